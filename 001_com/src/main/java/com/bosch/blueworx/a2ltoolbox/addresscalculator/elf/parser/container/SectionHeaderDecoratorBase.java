/*
 * Wraps another section header and forwards every field getter and setter of the base interface to
 * it, keeping no field values itself. A subclass overrides single accessors to adjust what callers
 * see. Reads and writes it does not override go to the wrapped header, which remains the one owner
 * of the data.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

public abstract class SectionHeaderDecoratorBase implements ISectionHeaderBase {
	
	/** decorated object */
	protected ISectionHeaderBase decoratedSectionHeaderBase;

	/**
	 * The wrapped header is shared, not copied: code holding it directly and code holding this
	 * decorator see the same values. A null argument fails at the first forwarded call.
	 */
	public SectionHeaderDecoratorBase(ISectionHeaderBase decoratedSectionHeaderBase) {
		this.decoratedSectionHeaderBase = decoratedSectionHeaderBase;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getNameIndex()
	 */
	@Override
	public long getNameIndex() {
		return decoratedSectionHeaderBase.getNameIndex();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setNameIndex(long)
	 */
	@Override
	public void setNameIndex(long nameIndex) {
		// When the wrapped header is a SectionHeader that has already resolved its name, changing
		// the index here does not change getName, since that class caches the first name it reads.
		decoratedSectionHeaderBase.setNameIndex(nameIndex);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getType()
	 */
	@Override
	public long getType() {
		// Each getter reads the wrapped header on every call, so values set on it after this
		// decorator was built are visible at once.
		return decoratedSectionHeaderBase.getType();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setType(long)
	 */
	@Override
	public void setType(long type) {
		decoratedSectionHeaderBase.setType(type);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getFlags()
	 */
	@Override
	public long getFlags() {
		return decoratedSectionHeaderBase.getFlags();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setFlags(long)
	 */
	@Override
	public void setFlags(long flags) {
		decoratedSectionHeaderBase.setFlags(flags);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getStartAddress()
	 */
	@Override
	public BigInteger getStartAddress() {
		return decoratedSectionHeaderBase.getStartAddress();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setStartAddress(java.math.BigInteger)
	 */
	@Override
	public void setStartAddress(BigInteger startAddress) {
		decoratedSectionHeaderBase.setStartAddress(startAddress);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getSectionOffset()
	 */
	@Override
	public BigInteger getSectionOffset() {
		return decoratedSectionHeaderBase.getSectionOffset();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setSectionOffset(java.math.BigInteger)
	 */
	@Override
	public void setSectionOffset(BigInteger sectionOffset) {
		// Setting the offset through the decorator moves where a wrapped SectionHeader seeks when
		// it next parses its section, but only if getSection has not cached a result yet.
		decoratedSectionHeaderBase.setSectionOffset(sectionOffset);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getSize()
	 */
	@Override
	public BigInteger getSize() {
		return decoratedSectionHeaderBase.getSize();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setSize(java.math.BigInteger)
	 */
	@Override
	public void setSize(BigInteger size) {
		decoratedSectionHeaderBase.setSize(size);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getLink()
	 */
	@Override
	public long getLink() {
		return decoratedSectionHeaderBase.getLink();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setLink(long)
	 */
	@Override
	public void setLink(long link) {
		// For the header of a symbol table, the link value picks the string table that
		// SymbolTable.getStringTable loads, so changing it redirects symbol-name lookups not yet
		// cached.
		decoratedSectionHeaderBase.setLink(link);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getInfo()
	 */
	@Override
	public long getInfo() {
		return decoratedSectionHeaderBase.getInfo();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setInfo(long)
	 */
	@Override
	public void setInfo(long info) {
		decoratedSectionHeaderBase.setInfo(info);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getAddressAlignment()
	 */
	@Override
	public BigInteger getAddressAlignment() {
		return decoratedSectionHeaderBase.getAddressAlignment();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setAddressAlignment(java.math.BigInteger)
	 */
	@Override
	public void setAddressAlignment(BigInteger addressAlignment) {
		decoratedSectionHeaderBase.setAddressAlignment(addressAlignment);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#getTableEntrySize()
	 */
	@Override
	public BigInteger getTableEntrySize() {
		return decoratedSectionHeaderBase.getTableEntrySize();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase#setTableEntrySize(java.math.BigInteger)
	 */
	@Override
	public void setTableEntrySize(BigInteger tableEntrySize) {
		decoratedSectionHeaderBase.setTableEntrySize(tableEntrySize);
	}

}
