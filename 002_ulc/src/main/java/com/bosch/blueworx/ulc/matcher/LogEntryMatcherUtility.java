package com.bosch.blueworx.ulc.matcher;

import java.util.Arrays;
import java.util.List;

public class LogEntryMatcherUtility {

	private static final String SEPERATOR = ",";

	 /**
	  * default private ctor that must not be used.
	  */
	private LogEntryMatcherUtility() {
		
	};
	
	/**
	 * Checking for multiple occurrence of symbol `,` in the string
	 * @param propertyValue
	 * @return String[] if match else single element String
	 */
	public static String[] getPropertyValue(String propertyValue){
		
		// This follows String.split: nothing is trimmed and trailing empty parts are dropped, so
		// "a,,b," gives ["a","","b"].
		if (propertyValue.indexOf(LogEntryMatcherUtility.SEPERATOR) != -1) {
			return propertyValue.split(LogEntryMatcherUtility.SEPERATOR);
		} else {
			return new String[]{propertyValue};
		}
	}
	
	/**
	 * Checking for multiple occurrence of symbol `,` in the string
	 * @param propertyValue
	 * @return List of String if match else single element list String
	 */
	public static List<String> getPropertyValueAsArrayList(String propertyValue){
		
		// Arrays.asList returns a fixed-size list, so adding or removing elements throws
		// UnsupportedOperationException.
		if (propertyValue.indexOf(LogEntryMatcherUtility.SEPERATOR) != -1) {
			return Arrays.asList(propertyValue.split(LogEntryMatcherUtility.SEPERATOR));
		} else {
			return Arrays.asList(new String[]{propertyValue});
		}
	}
}
