/*
 * Checked error raised when a DWARF location expression cannot be evaluated or parsed.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

public class LocationExpressionException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	public LocationExpressionException()
	{
		super();
	}

	public LocationExpressionException(String message)
	{
		super(message);
	}
}
