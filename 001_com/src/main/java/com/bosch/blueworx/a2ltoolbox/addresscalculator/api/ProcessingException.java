/*
 * A checked exception that can carry a flag telling callers whether processing should stop; the
 * flag stays false unless set by the message-and-flag constructor or setStopProcessing.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

public class ProcessingException extends Exception{
	
	/*
	 * flag indicating whether processing has been stopped for some reasons
	 */
	protected boolean stopProcessing=false;
	public boolean isStopProcessing() {
		return stopProcessing;
	}
	public void setStopProcessing(boolean stopProcessing) {
		this.stopProcessing = stopProcessing;
	}

	public ProcessingException() {
	}

	public ProcessingException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * This is the only constructor that sets the stop flag; the others leave it false.
	 */
	public ProcessingException(String message, boolean stopProcess) {
		super(message);
		this.stopProcessing=stopProcess;
	}

	public ProcessingException(Throwable cause) {
		super(cause);
	}

		
}
