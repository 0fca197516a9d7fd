package com.bosch.blueworx.a2ltoolbox.addresscalculator.parser;

/**
 * Abstract interface class for the bulk parser class.
 */
public interface IBulkParser extends IParser {
	/**
	 * Parses the given data and returns the generated data model.
	 * @param data The data to pass, NULL if source data is taken from previous {@link IParser#setProperties(java.util.Properties)} call.
	 * @return The parsed data model, NULL if an error occurs.
	 */
	Object parseAll(Object data);
}
