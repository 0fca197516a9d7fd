package com.bosch.blueworx.a2ltoolbox.addresscalculator.parser;

import java.io.IOException;

/**
 * Abstract interface class for the callback parser class.
 */
public interface ICallbackParser {
	/**
	 * Parses the object by objects of a higher data model.
	 * @param data The data to pass, NULL if source data is taken from previous {@link IParser#setProperties(java.util.Properties)} call.
	 * @return The result of the parsing run.
	 * @throws IOException In case reading the source data fails.
	 */
	boolean parseObjectByObject(Object data) throws IOException;
	
	/**
	 * Adds a new listener to the parser.
	 * In case a new object was successfully parsed, the callback function of all listening classes is invoked.
	 * @param listener Reference to the class implementing the new object listener interface.
	 */
	void addNewObjectListener(INewObjectListener listener);
	
	/**
	 * Removes a listener from the parser.
	 * In case a new object was successfully parsed, the callback function of all listening classes is invoked.
	 * @param listener Reference to the class implementing the new object listener interface.
	 */
	void removeNewObjectListener(INewObjectListener listener);
	
	/**
	 * Checks if all data has been processed and the stop condition has been met.
	 * @return TRUE if parsing has finished, FALSE otherwise.
	 */
	boolean isParsingFinished();
}
