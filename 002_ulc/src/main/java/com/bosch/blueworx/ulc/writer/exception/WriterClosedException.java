package com.bosch.blueworx.ulc.writer.exception;

/**
 * Exception that is thrown when a writer is used after it has already been closed.
 *
 */
public class WriterClosedException extends WriterException {

	/**
	 * Fixed serial version for this WriterException subclass.
	 */
	private static final long serialVersionUID = 1L;

	/** The message printed by this exception. */
	public static final String msg = "Error: The writer to logfile \"%s\" is already closed!";

	/**
	 * Instantiates a new writer closed exception.
	 *
	 * @param logFilePath the log file path
	 */
	public WriterClosedException(String logFilePath) {
		// The path replaces %s, and a null path is printed as "null".
		super(String.format(msg,logFilePath));
	}
}
