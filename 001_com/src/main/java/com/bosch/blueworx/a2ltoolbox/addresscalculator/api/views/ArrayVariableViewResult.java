/*
 * Extends the plain name, address and offset result with the bookkeeping HLVariableViewBase
 * computes when it expands an array dimension by dimension. The extra fields record which
 * dimension an entry belongs to, how many elements the next level has, and the byte sizes used to
 * split it.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views;

import java.math.BigInteger;

/**
 * class which keeps the calculated infos about each "hierarchical" variable name, fully expanded with all possible array ranges like
 * abc[1].def[3].xyz.lgh[4][2]
 * 
 */
public class ArrayVariableViewResult extends VariableViewResult
{

    /**
     * Index of the dimension an intermediate sub-array entry belongs to; stays 0 for the
     * whole-array entry and the last-dimension elements.
     */
    public int dimensionLevel = 0;

    public BigInteger countOfElementsForThisDimension = BigInteger.ZERO;

    public BigInteger restSizeForThisDimension = BigInteger.ZERO;

    /**
     * Element count of the next level down (dimension 0's count for the whole-array entry), used
     * as the divisor for arrayElementSizeForThisDimension.
     */
    public BigInteger restCountOfElements = BigInteger.ZERO;

    public BigInteger arrayElementSizeForThisDimension = BigInteger.ZERO;

    public ArrayVariableViewResult(String name, BigInteger absoluteAddress, BigInteger offset)
    {
        super(name, absoluteAddress, offset);
    }

    public ArrayVariableViewResult(String name, BigInteger absoluteAddress)
    {
        super(name, absoluteAddress);
    }

    public ArrayVariableViewResult()
    {
    }

    /**
     * Copies only the array bookkeeping; name, address, offset and type are set separately by the
     * caller.
     */
    public void cloneMemberValuesTo(ArrayVariableViewResult avvr)
    {
        avvr.dimensionLevel = this.dimensionLevel;
        avvr.restCountOfElements = this.restCountOfElements;
        avvr.restSizeForThisDimension = this.restSizeForThisDimension;
        avvr.arrayElementSizeForThisDimension = this.arrayElementSizeForThisDimension;
        avvr.countOfElementsForThisDimension = this.countOfElementsForThisDimension; 
    }

}
