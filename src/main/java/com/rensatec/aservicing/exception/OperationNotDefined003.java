/*
 * Wraps a cause under a fixed message saying the chosen operation is not defined in the MSD, with
 * error code "003"; the no-argument constructor sets neither.
 */
package com.rensatec.aservicing.exception;

public class OperationNotDefined003 extends CustomException {
	private static final long serialVersionUID = 1L;

	public OperationNotDefined003(){
		
	}
	
	public OperationNotDefined003(Throwable cause) {
		super("La operación seleccionada no esta definida en el MSD", cause);

		super.setCodigo_error("003");
	}
}
