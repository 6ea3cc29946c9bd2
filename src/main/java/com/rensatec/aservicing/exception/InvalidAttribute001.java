/*
 * CustomException that tags itself with error code "001" when built with a message; the
 * no-argument constructor sets no code.
 */
package com.rensatec.aservicing.exception;

public class InvalidAttribute001 extends CustomException {
	private static final long serialVersionUID = 1L;

	public InvalidAttribute001(){
		
	}
	
	public InvalidAttribute001(String message, Throwable cause) {
		super(message, cause);

		super.setCodigo_error("001");
	}
	
	public InvalidAttribute001(String message) {
		super(message);

		super.setCodigo_error("001");
	}
}
