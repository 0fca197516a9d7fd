package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views;

import java.math.BigInteger;

/**
 * basic data struct to keep the infos about each "hierarchical" variable name, fully expanded with all possible array ranges like
 * abc[1].def[3].xyz.lgh[4][2]
 * 
 */
public class VariableViewResult
{

    /**
     * Codes stored in type. TYPE_ARRAY is set only by array expansion. TYPE_UNKNOWN stays on
     * results nobody typed, such as the root placeholder.
     */
    public static final byte TYPE_UNKNOWN = 0;

    public static final byte TYPE_ARRAY = 1;

    public static final byte TYPE_STRUCT = 2;

    public static final byte TYPE_UNION = 3;

    public static final byte TYPE_POINTER = 4;

    public static final byte TYPE_VAR = 5;

    public static final byte TYPE_BITFIELD = 6;

    /**
     * the hierarchical name
     */
    public String name = ""; //$NON-NLS-1$

    /**
     * the address of this hierarchical name
     */
    public BigInteger absoluteAddress = BigInteger.ZERO;

    /**
     * the offset for this hierarchical name
     */
    public BigInteger offset = BigInteger.ZERO;

    /**
     * indicator of array or pointer or struct
     */
    public byte type = TYPE_UNKNOWN;

    public VariableViewResult(String name, BigInteger absoluteAddress, BigInteger offset)
    {
        super();
        this.name = name;
        this.absoluteAddress = absoluteAddress;
        this.offset = offset;
    }

    /**
     * Offset stays zero.
     */
    public VariableViewResult(String name, BigInteger absoluteAddress)
    {
        super();
        this.name = name;
        this.absoluteAddress = absoluteAddress;
    }

    /**
     * Empty name, zero address and zero offset. getHierarchicalNames treats the empty name as a
     * root.
     */
    public VariableViewResult()
    {
    }

    /**
     * like directly access of member .name, this call returns the name as String, may be overridden by subclasses...
     * 
     * @return the hierarchical name
     */
    public String getNameAsString()
    {
        return name;
    }

}
