/*
 * Name/value pair (campo, valor) that forms one entry of InputIngesta's attribute array. The
 * setters return this so that an entry can be built in one chained expression, and toString prints
 * both fields.
 */
package com.rensatec.aservicing.model.ingesta.input;

/*
 * Clase Atributo
 */
public class Atributo {

    private String campo = null;
    private String valor = null;

    /**
     * @return valor
     */
    public String getValor() {
        return valor;
    }

    /**
     * @param valor
     * @return Atributo
     */
    public Atributo setValor(String valor) {
        this.valor = valor;
        return this;
    }

    /**
     * @return campo
     */
    public String getCampo() {
        return campo;
    }

    /**
     * @param campo
     * @return Atributo
     */
    public Atributo setCampo(String campo) {
        this.campo = campo;
        return this;
    }

    @Override
    public String toString() {
        return String.format("Atributo [campo=%s, valor=%s]", this.campo, this.valor);
    }

}
