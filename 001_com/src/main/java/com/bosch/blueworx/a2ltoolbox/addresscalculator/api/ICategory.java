/*
 * Severity levels for check results, rising from info at 1 to emergency at 4.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

public interface ICategory{
	
	public static final int CAT_INFO = 1;
	
	public static final int CAT_WARN = 2;
	
	public static final int CAT_ERROR = 3;
	
	public static final int CAT_EMERGENCY = 4;
}
