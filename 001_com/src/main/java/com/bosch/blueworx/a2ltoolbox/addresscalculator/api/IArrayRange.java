package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import java.math.BigInteger;

/**
 * Bounds of one array dimension. Low and high depend on compiler settings.
 */
public interface IArrayRange {
	/**
	 * default indexes for an array range are (low/high): 0 -1 or 1 2 or 2 3 etc. (depending on compiler settings!!!)
	 * @return true if it is a valid array range, false otherwise
	 */
	public boolean hasValidArrayIndexRange();
	public void setArrayLow(BigInteger low);
	public void setArrayHigh(BigInteger high);
	public BigInteger getArrayLow();
	public BigInteger getArrayHigh();
	public BigInteger getArrayElementCount();
	
	/**
	 * holds for one dimension the byte Factor which needs to be multiplied to the array index to get
	 * the byte offset.
	 * Thereby the byte factor can be found out using the maximum values of all other following array
	 * dimensions!
	 * @param factor
	 */
	public void setByteFactorForThisDimension(BigInteger factor);
	public BigInteger getByteFactorForThisDimension();
}
