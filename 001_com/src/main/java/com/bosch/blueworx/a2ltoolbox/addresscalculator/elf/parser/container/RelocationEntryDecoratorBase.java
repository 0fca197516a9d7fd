/*
 * Forwards the offset and info accessors of a relocation entry to a wrapped entry, so subclasses
 * can add behaviour while the values stay in one place, the wrapped object.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * base decorator for relocation entries
 */
public abstract class RelocationEntryDecoratorBase implements IRelocationEntryBase {

	/** decorated object */
	protected IRelocationEntryBase decoratedRelocationEntryBase;
	
	/**
	 * constructor
	 * @param decoratedRelocationEntryBase the decorated object
	 */
	public RelocationEntryDecoratorBase(IRelocationEntryBase decoratedRelocationEntryBase) {
		// A null argument is stored as given and fails with a NullPointerException at the first
		// forwarded call.
		this.decoratedRelocationEntryBase = decoratedRelocationEntryBase;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#getOffset()
	 */
	@Override
	public BigInteger getOffset() {
		return decoratedRelocationEntryBase.getOffset();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#setOffset(java.math.BigInteger)
	 */
	@Override
	public void setOffset(BigInteger offset) {
		// Setters write through, so the new offset is seen both here and by any code holding the
		// wrapped entry directly.
		decoratedRelocationEntryBase.setOffset(offset);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#getInfo()
	 */
	@Override
	public BigInteger getInfo() {
		return decoratedRelocationEntryBase.getInfo();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase#setInfo(java.math.BigInteger)
	 */
	@Override
	public void setInfo(BigInteger info) {
		decoratedRelocationEntryBase.setInfo(info);
	}

}
