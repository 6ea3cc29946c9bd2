/*
 * CustomException with error code "005", built either with the default "Error transaccional"
 * message or with a caller's message, and always with a cause; the no-argument constructor sets no
 * code.
 */
package com.rensatec.aservicing.exception;

public class TransactionalException005 extends CustomException {
	private static final long serialVersionUID = 1L;

	public TransactionalException005(){
		
	}
	
	public TransactionalException005(Throwable cause) {
		super("Error transaccional", cause);

		super.setCodigo_error("005");
	}
	
	public TransactionalException005(String message, Throwable cause) {
		super(message, cause);

		super.setCodigo_error("005");
	}
}
