package com.rensatec.aservicing.model.consulta.input;

/**
 * Package-private pair of field name and value. The setters return this so calls can be chained.
 */
class Atributo {
	private String campo = null;
	private String valor = null;

	String getValor() {
		return valor;
	}

	public Atributo setValor(String valor) {
		this.valor = valor;

		return this;
	}

	String getCampo() {
		return campo;
	}

	public Atributo setCampo(String campo) {
		this.campo = campo;

		return this;
	}
}
