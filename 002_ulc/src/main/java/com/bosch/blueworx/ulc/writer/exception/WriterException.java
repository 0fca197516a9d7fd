package com.bosch.blueworx.ulc.writer.exception;

import com.bosch.blueworx.ulc.LogFactory;

/**
 * Exception that is thrown when any error occurs during log file writing.
 *
 */
public class WriterException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new writer exception.
	 *
	 * @param message the message
	 * @param cause the cause
	 */
	public WriterException(String message, Throwable cause) {
		super(message,cause);
		// Every instance is written to the internal log when it is created, even if it is never
		// thrown. A cause without a message adds the text "null".
		if (cause != null) {
			LogFactory.writeToInternalLog(message + "\n" + cause.getMessage());
		} else {
			LogFactory.writeToInternalLog(message);
		}
	}

	/**
	 * Instantiates a new writer exception.
	 *
	 * @param message the message
	 */
	public WriterException(String message) {
		super(message);
		LogFactory.writeToInternalLog(message);
	}
}
