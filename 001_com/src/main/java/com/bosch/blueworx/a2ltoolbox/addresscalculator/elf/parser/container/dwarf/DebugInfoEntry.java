/*
 * Holds one parsed debugging entry: the abbreviation declaration describing its layout, its
 * attribute values, its byte range and its child entries. Attribute values are appended by the
 * parser and looked up by attribute name. Children either arrive through addEntry or are parsed on
 * the first getEntries call. Parsing happens only when the entry was built with a reader. It uses
 * a DebugInfoEntryListParser that starts at this entry's end offset and is given this entry as
 * parent.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf.DebugInfoEntryListParser;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DebugInfoEntry implements IDebugInfoEntry {
	private IDebugInfo debugInfo;
	private IAbbreviationDeclaration abbreviationDeclaration;
	private List<IAttributeValue> attributeValues = new ArrayList<IAttributeValue>();
	private IDebugInfoEntryContainer parent;
	/**
	 * Null means the children are not loaded yet; the first getEntries or addEntry call creates
	 * the list.
	 */
	private List<IDebugInfoEntry> entries;
	private long offset;
	/**
	 * Position just past this entry's own data; getEntries seeks here because the first child
	 * starts there.
	 */
	private long end;
	
	/**
	 * Null with the two-argument constructor. Such an entry gets children only through addEntry,
	 * and otherwise getEntries returns an empty list.
	 */
	protected BinaryStreamReader reader;
	
	public DebugInfoEntry(IDebugInfo debugInfo, IDebugInfoEntryContainer parent) {
		this.debugInfo = debugInfo;
		this.parent = parent;
	}
	
	public DebugInfoEntry(BinaryStreamReader reader, IDebugInfo debugInfo, IDebugInfoEntryContainer parent) {
		this.reader = reader;
		this.debugInfo = debugInfo;
		this.parent = parent;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#getDebugInfo()
	 */
	@Override
	public IDebugInfo getDebugInfo() {
		return debugInfo;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#getAbbreviationDeclaration()
	 */
	@Override
	public IAbbreviationDeclaration getAbbreviationDeclaration() {
		return abbreviationDeclaration;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#setAbbreviationDeclaration(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationDeclaration)
	 */
	@Override
	public void setAbbreviationDeclaration(IAbbreviationDeclaration abbreviationDeclaration) {
		this.abbreviationDeclaration = abbreviationDeclaration;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#getAttributeValues()
	 */
	@Override
	public List<IAttributeValue> getAttributeValues() {
		return attributeValues;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#getAttributeValue(int)
	 */
	@Override
	public IAttributeValue getAttributeValue(int name) {
		// Returns the first value whose specification name equals the argument, or null if none
		// matches. With duplicate names the earlier value wins. For example, asking for DW_AT_NAME
		// compares 0x03 against each name in list order.
		IAttributeValue attributeValue = null;
		for (IAttributeValue value : this.attributeValues) {
			if (value.getSpecification().getName() == name) {
				attributeValue = value;
				break;
			}
		}
		return attributeValue;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#addAttributeValue(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue)
	 */
	@Override
	public void addAttributeValue(IAttributeValue attributeValue) {
		this.attributeValues.add(attributeValue);
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#removeAttributeValue(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue)
	 */
	@Override
	public void removeAttributeValue(IAttributeValue attributeValue) {
		this.attributeValues.remove(attributeValue);
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#getParent()
	 */
	@Override
	public IDebugInfoEntryContainer getParent() {
		return parent;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#getOffset()
	 */
	@Override
	public long getOffset() {
		return offset;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#setOffset(long)
	 */
	@Override
	public void setOffset(long offset) {
		this.offset = offset;
	}
	
	/**
	 * @return the end
	 */
	@Override
	public long getEnd() {
		return end;
	}
	
	/**
	 * @param end the end to set
	 */
	@Override
	public void setEnd(long end) {
		this.end = end;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#getEntries()
	 */
	@Override
	public List<IDebugInfoEntry> getEntries() throws IOException {
		// Children are parsed at most once. The list is created before parsing, so later calls
		// return it as it is, even when it is empty; a failed parse is retried on the next call.
		if (this.entries == null) {
			this.entries = new ArrayList<IDebugInfoEntry>();
			
			if (this.reader != null) {
				// A reader-backed entry needs its declaration set before getEntries runs. When the
				// declaration says there are no children, the empty list stays.
				if (this.abbreviationDeclaration.hasChildren()) {
					DebugInfoEntryListParser parser = createDebugInfoEntriesParser();
					// The reader is shared, so its position is saved here and restored in the
					// finally block whether or not parsing succeeds.
					long position = this.reader.getPosition();
					boolean parsed = false;
					try {
						this.reader.seek(this.end);
						// The list created above already exists, so any children the parser passes
						// back through addEntry on this entry are collected in it.
						parser.parse(this.reader, debugInfo, this);
						parsed = true;
					} finally {
						if (!parsed) {
							// Dropping the list also drops children added before the failure, so a
							// retry does not duplicate them.
							this.entries = null;
						}
						this.reader.seek(position);
					}
				}
			}
		}
		
		return entries;
	}
	
	/**
	 * Creates a {@link DebugInfoEntryListParser} instance.
	 * 
	 * @return a new parser for the child entries
	 */
	protected DebugInfoEntryListParser createDebugInfoEntriesParser() {
		return new DebugInfoEntryListParser();
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry#addEntry(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry)
	 */
	@Override
	public void addEntry(IDebugInfoEntry entry) {
		// If this runs before the first getEntries, the list becomes non-null. getEntries then
		// skips parsing and returns only the entries added this way.
		if (entries == null) {
			entries = new ArrayList<IDebugInfoEntry>();
		}
		
		entries.add(entry);		
	}
}
