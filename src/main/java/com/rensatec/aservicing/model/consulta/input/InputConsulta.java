/*
 * Query request model holding an application title, a list of folios and field/value attributes,
 * with setters that return this for chaining. It extends JSONObject, but its data lives in its own
 * fields, not in the JSON map. toJsonString and toJSONObject build a new JSONObject from the
 * public getters, and toString delegates to toJsonString. getValorAtributo looks up one attribute
 * value by its campo.
 */
package com.rensatec.aservicing.model.consulta.input;

import com.rensatec.aservicing.exception.CustomException;
import com.rensatec.aservicing.model.JsonContract;

import org.json.JSONObject;

public class InputConsulta extends JSONObject implements JsonContract {

	private String tituloAplicacion = null;
	private Folio[] folio;
	private Atributo[] atributos;

	/**
	 * A request that leaves out the folios has none, so an empty array is returned.
	 */
	public Folio[] getFolio() {
		return folio == null ? new Folio[0] : folio;
	}

	public InputConsulta setFolio(Folio[] folio) {
		this.folio = folio;
		
		return this;
	}

	public Atributo[] getAtributos() {
		return atributos;
	}

	public InputConsulta setAtributos(Atributo[] atributos) {
		this.atributos = atributos;

		return this;
	}

	public String getTituloAplicacion() {
		return tituloAplicacion;
	}

	public InputConsulta setTituloAplicacion(String tituloAplicacion) {
		this.tituloAplicacion = tituloAplicacion;

		return this;
	}

	public String toJsonString() {
		// The org.json bean constructor reads the public no-argument getters, so the folio array
		// is emitted empty rather than null.
		return new JSONObject(this).toString();
	}

	public String toString() {
		return this.toJsonString();
	}

	public String getValorAtributo(String campo) throws CustomException {
		// A null atributos array or a null campo throws NullPointerException. With duplicate
		// campos the first match wins, so for [{campo "a", valor "1"}, {campo "a", valor "2"}] a
		// lookup of "a" returns "1".
		for (Atributo atributo : atributos) {
			if (campo.equals(atributo.getCampo()))
				return atributo.getValor();
		}

		// A campo with no match is an error, not a null result.
		throw new CustomException(String.format("Atributo con el campo: \"%s\" no encontrado", campo));
	}
	
	public JSONObject toJSONObject() {
		return new JSONObject(this);
	}
}
