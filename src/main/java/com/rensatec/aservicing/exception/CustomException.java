package com.rensatec.aservicing.exception;

/**
 * Base of the coded exceptions. Code "000" stands until a subclass sets its own.
 */
public class CustomException extends Exception {
	private static final long serialVersionUID = 1L;
	private String codigo_error = "000";

	public CustomException(){
		
	}
	
	public CustomException(String message) {
		super(message);
	}
	
	public CustomException(String message, Throwable cause) {
		super(message, cause);
	}

	public String getCodigo_error() {
		return codigo_error;
	}

	public void setCodigo_error(String codigo_error) {
		this.codigo_error = codigo_error;
	}
}
