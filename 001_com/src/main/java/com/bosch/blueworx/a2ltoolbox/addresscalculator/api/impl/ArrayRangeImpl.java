package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IArrayRange;

import java.math.BigInteger;

/**
 * Index range of one array dimension; the high bound decides whether the range is valid at all.
 */
public class ArrayRangeImpl implements IArrayRange
{
	/** low index */
	protected BigInteger arrayLow = BigInteger.ZERO;
	
	/** high index */
	protected BigInteger arrayHigh = null;

	
	/** index factor into linear distance */
	protected BigInteger byteFactorForThisLevel = BigInteger.ZERO;

	/** @return number of array elements without multiplying with the array Element Size, i.e. arrayHigh - arrayLow + 1 */
	public BigInteger getArrayElementCount()
	{
		// Inclusive count, e.g. low 2 and high 5 give 4; an unset high or a high below low gives
		// 0.
		if ( hasValidArrayIndexRange() && getArrayHigh().compareTo( getArrayLow() ) >= 0 )
		{
			
			return getArrayHigh().subtract( getArrayLow()).add( BigInteger.ONE);
		}
		else
		{
			return BigInteger.ZERO;
		}
	}

	/** @return highest array index for this level, null if not set */
	public BigInteger getArrayHigh()
	{
		if ( arrayHigh != null )
		{
			return arrayHigh;
		}
		else
		{
			return null;
		}
		
	}

	/** @return lowest array index for this level, never null! */
	public BigInteger getArrayLow()
	{
		// A null low bound, possible through setArrayLow(null), is read as 0.
		if ( arrayLow != null )
		{
			return arrayLow;
		}
		else
		{
			return BigInteger.ZERO;
		}
		
	}

	/** set the upper range */
	public void setArrayHigh(BigInteger arrayHigh) {
		this.arrayHigh = arrayHigh;
	}

	/** set the lower range */
	public void setArrayLow(BigInteger arrayLow) {
		this.arrayLow = arrayLow;
	}

	@Override
	public boolean hasValidArrayIndexRange() {
		
		// Depends only on the high bound; the low bound defaults to 0.
		return arrayHigh != null;
	}

	/** get byteFactorForThisDimension */
	public BigInteger getByteFactorForThisDimension() {
		return byteFactorForThisLevel;
	}

	/** set byteFactorForThisDimension */
	public void setByteFactorForThisDimension(BigInteger byteFactorForThisLevel) {
		this.byteFactorForThisLevel = byteFactorForThisLevel;
	}
}
