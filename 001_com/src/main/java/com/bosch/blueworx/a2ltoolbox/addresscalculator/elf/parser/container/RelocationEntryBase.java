package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * base implementation of relocation entry
 */
public abstract class RelocationEntryBase implements IRelocationEntryBase {
	
	/** offset member of relocation entry */
	protected BigInteger offset;
	/** info member of relocation entry */
	protected BigInteger info;

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#getOffset()
	 */
	@Override
	public BigInteger getOffset() {
		return offset;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#setOffset(java.math.BigInteger)
	 */
	@Override
	public void setOffset(BigInteger offset) {
		// Stores the reference as given; null is accepted and is later returned by getOffset.
		this.offset = offset;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#getInfo()
	 */
	@Override
	public BigInteger getInfo() {
		return info;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#setInfo(java.math.BigInteger)
	 */
	@Override
	public void setInfo(BigInteger info) {
		// Stores the reference as given; both fields stay null until their setters are called.
		this.info = info;
	}

}
