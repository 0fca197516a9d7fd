/*
 * A checked exception for address calculation failures that can carry an integer status code; the
 * status stays 0 unless the message-and-status constructor supplies one.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat;

public class AddresscalculatorException extends Exception {
	
	protected int status=0;

	public AddresscalculatorException() {
		
	}

	public AddresscalculatorException(String message) {
		super(message);
		
	}

	public AddresscalculatorException(String message, int status) {
		super(message);
		this.status=status;
		
	}


	public AddresscalculatorException(Throwable cause) {
		super(cause);
		
	}

	public AddresscalculatorException(String message, Throwable cause) {
		super(message, cause);
	}

	public int getStatus() {
		return status;
	}



}
