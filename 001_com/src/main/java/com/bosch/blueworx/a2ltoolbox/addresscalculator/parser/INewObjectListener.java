package com.bosch.blueworx.a2ltoolbox.addresscalculator.parser;

/**
 * Abstract interface class for the new object listener class.
 */
public interface INewObjectListener {
	/**
	 * Notification callback for the listener implementing this interface.
	 * @param newObject Reference to the new parsed object.
	 * @param parser Reference to the parser.
	 * @return TRUE in case the parsing shall be continued, FALSE otherwise.
	 */
	boolean newObjectParsed(Object newObject, ICallbackParser parser);
}
