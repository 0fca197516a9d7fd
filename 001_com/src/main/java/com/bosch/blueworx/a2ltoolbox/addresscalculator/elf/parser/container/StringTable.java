/*
 * Keeps the raw bytes of a string section and reads NUL-terminated strings from them, either at a
 * given offset through getString or one after another through the iterator. setData must run
 * before either, as both read the array directly.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.util.Iterator;

public class StringTable implements IStringTable {
	
	/** section this string table belongs to */
	private ISectionHeader sectionHeader;
	/** content of string table */
	private byte[] data;
	
	public StringTable(ISectionHeader sectionHeader) {
		this.sectionHeader = sectionHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#getSectionHeader()
	 */
	@Override
	public ISectionHeader getSectionHeader() {
		return sectionHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#setData(byte[])
	 */
	@Override
	public void setData(byte[] data) {
		this.data = data;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#getString(int)
	 */
	@Override
	public String getString(int index) {
		// An index at or past the end of the data skips the loop and yields ""; for bytes
		// 0,'a','b',0 index 1 gives "ab" and index 0 gives "". Bytes are decoded with the platform
		// default charset.
		if (index < 0) {
			throw new IllegalArgumentException();
		}
		
		int end = index;
		
		while (end < data.length && data[end] != 0) {
			++end;
		}
		
		return end > index? new String(data, index, end - index) : ""; //$NON-NLS-1$
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable#iterator()
	 */
	@Override
	public Iterator<IEntry> iterator() {
		return new Iterator<IEntry>() {
			private int start;
			private int index;

			@Override
			public boolean hasNext() {
				return index < data.length;
			}

			@Override
			public IEntry next() {
				// Trace for bytes 0,'a','b',0: the first call stops at once and returns (0, ""),
				// the second returns (1, "ab") and leaves index at 4, so hasNext turns false; a
				// final string without a NUL ends at the array end.
				while (index < data.length && data[index] != 0) {
					++index;
				}
				
				Entry entry = new Entry(start, new String(data, start, index - start));
				start = ++index;
				
				return entry;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	private class Entry implements IStringTable.IEntry {

		/** index of string within string table */
		private int index;
		/** string content */
		private String string;
		
		public Entry(int index, String string) {
			this.index = index;
			this.string = string;
		}
		
		/**
		 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable.IEntry#getIndex()
		 */
		@Override
		public int getIndex() {
			return index;
		}

		/**
		 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable.IEntry#getString()
		 */
		@Override
		public String getString() {
			return string;
		}
	}
}
