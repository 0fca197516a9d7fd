package com.garvolio.yakindu.binaryparser.core;

/**
 * String builder for bitmasks.
 */
public class BitmaskStringBuilder
{
	/** Separator for bitmask string elements. */
	private String        separator     = " | ";
	/** The internal string builder to create the bitmask string. */
	private StringBuilder stringBuilder = new StringBuilder();
	
	/**
	 * Set the separator for bitmask string elements.
	 * @param separator String to separate each bitmask string element (e.g. " | ").
	 */
	public void setSeparator(String separator)
	{
		// Only later add calls use the new separator; separators already appended stay as they
		// are.
		this.separator = separator;
	}
	
	/**
	 * Adds a string to the bitmask string. The separator will be inserted before the string if it is not the first element.
	 * @param str String to be inserted in the bitmask string.
	 */
	public void add(String str)
	{
		// The separator goes before every element except the first, so "A" then "B" gives "A | B".
		// An empty first string keeps the length 0, so the next element gets no separator.
		if (stringBuilder.length() > 0) stringBuilder.append(separator);
		stringBuilder.append(str);
	}
	
	/**
	 * Returns the bitmask string.
	 * @return Bitmask string, e.g. "VALUE1 | VALUE2 | VALUE 3".
	 */
	@Override
	public String toString()
	{
		return stringBuilder.toString();
	}
}
