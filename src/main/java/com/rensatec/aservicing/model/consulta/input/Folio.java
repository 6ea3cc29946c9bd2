/*
 * Holds one folioDigitalizacion value for a query request; the getter returns null until the
 * setter has been called.
 */
package com.rensatec.aservicing.model.consulta.input;

public class Folio {
	private String folioDigitalizacion = null;

	public String getFolioDigitalizacion() {
		return folioDigitalizacion;
	}

	public void setFolioDigitalizacion(String folioDigitalizacion) {
		this.folioDigitalizacion = folioDigitalizacion;
	}
	
	
}
