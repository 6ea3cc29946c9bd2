/*
 * Success body for an ingestion response, carrying only folioDigitalizacion. Its setter returns
 * this so that it can be chained inside Output.setExito.
 */
package com.rensatec.aservicing.model.ingesta.output;

public class OutputExito {

    private String folioDigitalizacion = null;

    /**
     * @return folioDigitalizacion
     */
    public String getFolioDigitalizacion() {
        return folioDigitalizacion;
    }

    /**
     * @param folioDigitalizacion
     * @return OutputExito
     */
    public OutputExito setFolioDigitalizacion(String folioDigitalizacion) {
        this.folioDigitalizacion = folioDigitalizacion;
        return this;
    }

}
