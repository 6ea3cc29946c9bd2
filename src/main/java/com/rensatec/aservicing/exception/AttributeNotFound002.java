/*
 * CustomException that tags itself with error code "002" when built with a message; the
 * no-argument constructor sets no code.
 */
package com.rensatec.aservicing.exception;

public class AttributeNotFound002 extends CustomException {
	private static final long serialVersionUID = 1L;

	public AttributeNotFound002(){
		
	}
	
	public AttributeNotFound002(String message, Throwable cause) {
		super(message, cause);

		super.setCodigo_error("002");
	}
	
	public AttributeNotFound002(String message) {
		super(message);

		super.setCodigo_error("002");
	}
}
