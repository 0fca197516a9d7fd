/*
 * Holds three optional address values stored as longs, with -1 marking a value as unset. The
 * getters turn an unset value into null and any other value into a BigInteger, so a stored -1 can
 * never be read back.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import java.math.BigInteger;

public class ShiftingInformation {
	private long cFGEXP_START = (long) -1;
	private long cFGEXP_END = (long) -1;
	private long cFGEXP_MAP = (long) -1;

	public BigInteger getCFGEXP_START() {
		if (cFGEXP_START == BigInteger.valueOf(-1).longValue())
			return null;
		return BigInteger.valueOf(cFGEXP_START);
	}

	public void setCFGEXP_START(long cFGEXP_START) {
		this.cFGEXP_START = cFGEXP_START;
	}

	public BigInteger getCFGEXP_END() {
		if (cFGEXP_END == BigInteger.valueOf(-1).longValue())
			return null;
		return BigInteger.valueOf(cFGEXP_END);
	}

	public void setCFGEXP_END(long cFGEXP_END) {
		this.cFGEXP_END = cFGEXP_END;
	}

	public BigInteger getCFGEXP_MAP() {
		if (cFGEXP_MAP == BigInteger.valueOf(-1).longValue())
			return null;

		return BigInteger.valueOf(cFGEXP_MAP);
	}

	public void setCFGEXP_MAP(long cFGEXP_MAP) {
		this.cFGEXP_MAP = cFGEXP_MAP;
	}

}
