package com.bosch.blueworx.a2ltoolbox.addresscalculator.parser;

import java.util.Properties;

/**
 * Interface class for the abstract parser class.
 */
public interface IParser {
	/**
	 * Resets the parser state.
	 */
	void reset();
	
	/**
	 * Sets the properties of the parser.
	 * @param properties Properties to set.
	 */
	void setProperties(Properties properties);
	
	/**
	 * Gets the properties of the parser.
	 * @return Reference to the parser properties.
	 */
	Properties getProperties();
}
