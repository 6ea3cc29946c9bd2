/*
 * Wraps a JSON parsing cause under a fixed invalid-JSON message and error code "004"; the
 * no-argument constructor sets neither.
 */
package com.rensatec.aservicing.exception;

public class InvalidJSON004 extends CustomException {
	private static final long serialVersionUID = 1L;

	public InvalidJSON004(){
		
	}
	
	public InvalidJSON004(Throwable cause) {
		super("Error el JSON recibido es invalido", cause);

		super.setCodigo_error("004");
	}
}
