package com.bosch.blueworx.ulc.writer.exception;

/**
 * Exception that is thrown when a mandatory property of a log entry is not set.
 */
public class MandatoryPropsNotSetException extends WriterException {

	/**
	 * Fixed serial version for this WriterException subclass.
	 */
	private static final long serialVersionUID = 1L;

	/** Message printed by the exception. */
	public static final String msg = "Error: The mandatory property: \"%s\" is not set!";

	/**
	 * Instantiates a new mandatory props not set exception.
	 *
	 * @param fieldName the field name
	 */
	public MandatoryPropsNotSetException(String fieldName) {
		// The field name replaces %s, and a null name is printed as "null".
		super(String.format(msg, fieldName));
	}
}
