package com.rensatec.aservicing.model.ingesta.output;

/*
 * Clase OutputError
 */
public class OutputError {

    private String codigo = null;
    private String mensaje = null;
    private String causa = null;

    /**
     * @return mensaje
     */
    public String getMensaje() {
        return mensaje;
    }

    /**
     * @param mensaje
     * @return OutputError
     */
    public OutputError setMensaje(String mensaje) {
        this.mensaje = mensaje;
        return this;
    }

    /**
     * @return causa
     */
    public String getCausa() {
        return causa;
    }

    /**
     * @param causa
     * @return OutputError
     */
    public OutputError setCausa(String causa) {
        // Stored as given, null included.
        this.causa = causa;
        return this;
    }

    /**
     * @param cause
     * @return OutputError
     */
    public OutputError setCausa(Throwable cause) {
        // A null Throwable becomes an empty string. A bare setCausa(null) does not compile,
        // because both overloads match and neither is more specific.
        this.causa = cause != null ? cause.toString() : "";
        return this;
    }

    /**
     * @return codigo
     */
    public String getCodigo() {
        return codigo;
    }

    /**
     * @param codigo
     * @return OutputError
     */
    public OutputError setCodigo(String codigo) {
        this.codigo = codigo;
        return this;
    }

}
