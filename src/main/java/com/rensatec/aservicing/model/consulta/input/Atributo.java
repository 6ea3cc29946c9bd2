package com.rensatec.aservicing.model.consulta.input;

/**
 * Pair of field name and value. The setters return this so calls can be chained.
 */
public class Atributo {
	private String campo = null;
	private String valor = null;

	public String getValor() {
		return valor;
	}

	public Atributo setValor(String valor) {
		this.valor = valor;

		return this;
	}

	public String getCampo() {
		return campo;
	}

	public Atributo setCampo(String campo) {
		this.campo = campo;

		return this;
	}
}
