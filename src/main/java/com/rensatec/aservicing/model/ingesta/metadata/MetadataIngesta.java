/*
 * Immutable set of rules for one ingestion field: identifier, name, description, type, length
 * bounds, a required flag, accepted values and a pattern. All nine arrive as strings, and the
 * constructor converts only the two lengths. The other seven are kept as given and exposed through
 * getters, and there are no setters.
 */
package com.rensatec.aservicing.model.ingesta.metadata;

/*
 * Clase MetadataIngesta
 */
public class MetadataIngesta {

	private String campo;
	private String nombre;
	private String descripcion;
	private String tipo;
	private int longitudMinima;
	private int longitudMaxima;
	private String obligatorio;
	private String valoresAceptados;
	private String regEx;

	public MetadataIngesta(String campo, String nombre, String descripcion, String tipo, String longitudMinima,
			String longitudMaxima, String obligatorio, String valoresAceptados, String regEx) {
		this.campo = campo;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.tipo = tipo;
		// Integer.parseInt neither trims nor accepts empty text, so "5" gives 5, while "" or " 5"
		// throws NumberFormatException and no object is created.
		this.longitudMinima = Integer.parseInt(longitudMinima);
		this.longitudMaxima = Integer.parseInt(longitudMaxima);
		this.obligatorio = obligatorio;
		this.valoresAceptados = valoresAceptados;
		this.regEx = regEx;
	}

	public String getNombre() {
		return this.nombre;
	}

	public String getTipo() {
		return this.tipo;
	}

	public int getLongitudMinima() {
		return this.longitudMinima;
	}

	public int getLongitudMaxima() {
		return this.longitudMaxima;
	}

	public String getObligatorio() {
		return this.obligatorio;
	}

	public String getValoresAceptados() {
		return this.valoresAceptados;
	}

	public String getRegEx() {
		return this.regEx;
	}

	public String getCampo() {
		return this.campo;
	}

	public String getDescripcion() {
		return this.descripcion;
	}
}
