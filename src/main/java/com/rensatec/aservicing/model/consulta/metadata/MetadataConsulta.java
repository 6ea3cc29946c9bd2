/*
 * Holds one field definition used to validate query input: field and display names, description,
 * type, minimum and maximum length, a mandatory flag, accepted values and a regular expression.
 * The constructor takes every value as a string and parses the two lengths to int. After
 * construction the object only exposes getters.
 */
package com.rensatec.aservicing.model.consulta.metadata;

public class MetadataConsulta {

	private String campo;
	private String nombre;
	private String descripcion;
	private String tipo;
	private int longitudMinima;
	private int longitudMaxima;
	private String obligatorio;
	private String valoresAceptados;
	private String regEx;

	public MetadataConsulta(String campo, String nombre, String descripcion, String tipo, String longitudMinima,
			String longitudMaxima, String obligatorio, String valoresAceptados, String regEx) {
		this.campo = campo;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.tipo = tipo;
		// Integer.parseInt does not trim, so "10" gives 10, while " 10", "" or null throw
		// NumberFormatException and no object is built.
		this.longitudMinima = Integer.parseInt(longitudMinima);
		this.longitudMaxima = Integer.parseInt(longitudMaxima);
		// The mandatory flag and the accepted values stay as raw strings; this class does not
		// interpret them.
		this.obligatorio = obligatorio;
		this.valoresAceptados = valoresAceptados;
		this.regEx = regEx;
	}

	public String getNombre() {
		return nombre;
	}

	public String getTipo() {
		return tipo;
	}

	public int getLongitudMinima() {
		return longitudMinima;
	}

	public int getLongitudMaxima() {
		return longitudMaxima;
	}

	public String getObligatorio() {
		return obligatorio;
	}

	public String getValoresAceptados() {
		return valoresAceptados;
	}

	public String getRegEx() {
		return regEx;
	}
	
	public String getCampo() {
		return campo;
	}

	public String getDescripcion() {
		return descripcion;
	}

}
