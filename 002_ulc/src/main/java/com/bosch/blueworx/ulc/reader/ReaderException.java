/*
 * Unchecked exception for log-reading failures that also writes its message, plus the cause's
 * message on a new line when there is a cause, to the internal log.
 */
package com.bosch.blueworx.ulc.reader;

import com.bosch.blueworx.ulc.LogFactory;

public class ReaderException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ReaderException(final String message, final Throwable cause) {
		super(message, cause);
		if(cause != null) {
			LogFactory.writeToInternalLog(message + "\n" + cause.getMessage());
		} else {
			LogFactory.writeToInternalLog(message);
		}
	}
	
}
