/*
 * Wraps another string table and passes each call to it, so a subclass can override single lookups
 * while the data and section header stay with the wrapped table.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.util.Iterator;

public abstract class StringTableDecorator implements IStringTable {
	
	/** decorated object */
	protected IStringTable decoratedStringTable;
	
	public StringTableDecorator(IStringTable decoratedStringTable) {
		this.decoratedStringTable = decoratedStringTable;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#getSectionHeader()
	 */
	@Override
	public ISectionHeader getSectionHeader() {
		return decoratedStringTable.getSectionHeader();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#setData(byte[])
	 */
	@Override
	public void setData(byte[] data) {
		// Data set here goes into the wrapped table, so lookups through either object read the
		// same bytes.
		decoratedStringTable.setData(data);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#getString(int)
	 */
	@Override
	public String getString(int index) {
		return decoratedStringTable.getString(index);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#iterator()
	 */
	@Override
	public Iterator<IEntry> iterator() {
		// The iterator comes from the wrapped table and reads its data, not any override of
		// getString in a subclass.
		return decoratedStringTable.iterator();
	}

}
