package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf.DebugInfoEntryListParser;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Header values of one unit of debug info plus its tree of entries. With a reader, the entries are
 * parsed lazily on the first getEntries call.
 */
public class DebugInfo implements IDebugInfo {
	// Instance fields
	protected BinaryStreamReader reader;
	private IDebugInfoSection debugInfoSection;
	private boolean dwarf64;
	private long offset;
	private long firstEntryOffset;
	private long length;
	private long end;
	private int version;
	private long abbreviationTableOffset;
	private int addressSize;
	private IAbbreviationTable abbreviationTable;
	private IStringTable stringTable;
	private List<IDebugInfoEntry> entries;

	// Constructors
	public DebugInfo(IDebugInfoSection debugInfoSection) {
		// Without a reader, entries are only collected via addEntry
		this.debugInfoSection = debugInfoSection;
	}

	/**
	 * The reader may be shared with other code; getEntries puts its position back after parsing.
	 */
	public DebugInfo(BinaryStreamReader reader, IDebugInfoSection debugInfoSection) {
		this.reader = reader;
		this.debugInfoSection = debugInfoSection;
	}

	// Properties
	public IDebugInfoSection getDebugInfoSection() {
		return debugInfoSection;
	}

	public boolean isDwarf64() {
		return dwarf64;
	}

	public void setDwarf64(boolean dwarf64) {
		this.dwarf64 = dwarf64;
	}

	public long getOffset() {
		return offset;
	}

	public void setOffset(long offset) {
		this.offset = offset;
	}

	public long getFirstEntryOffset() {
		return firstEntryOffset;
	}

	public void setFirstEntryOffset(long firstEntryOffset) {
		this.firstEntryOffset = firstEntryOffset;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public long getAbbreviationTableOffset() {
		return abbreviationTableOffset;
	}

	public void setAbbreviationTableOffset(long abbreviationTableOffset) {
		this.abbreviationTableOffset = abbreviationTableOffset;
	}

	public int getAddressSize() {
		return addressSize;
	}

	public void setAddressSize(int addressSize) {
		this.addressSize = addressSize;
	}

	public IAbbreviationTable getAbbreviationTable() {
		return abbreviationTable;
	}

	public void setAbbreviationTable(IAbbreviationTable abbreviationTable) {
		this.abbreviationTable = abbreviationTable;
	}
	
	public IStringTable getStringTable() throws IOException {
		if (stringTable == null) {
			// Requires the abbreviation table to be set. The result is cached only when .debug_str
			// is a string table; otherwise null is returned and the lookup repeats on the next
			// call.
			ISectionHeader sectionHeader = abbreviationTable.getAbbreviationSection().getSectionHeader().getElfHeader().getSectionHeader(".debug_str");
			if (sectionHeader.getSection() instanceof IStringTable) {
				stringTable = (IStringTable) sectionHeader.getSection();
			}
		}
		return stringTable;
	}

	/**
	 * Assumes the entries on each level are in ascending offset order. The target can only lie
	 * under the last entry whose offset is below it. For example, with siblings at 0x0b, 0x40 and
	 * 0x90, a search for 0x55 stops at 0x90 and descends into the children of 0x40.
	 */
	public IDebugInfoEntry findEntry(long offset) throws IOException {
		// The general problem here is finding the right level in the tree hierarchy of DebugInfoEntries
		
		// Keep track of the previous DebugInfoEntry
		IDebugInfoEntry debugInfoEntry = null;
		
		// Keep track of the DebugInfoEntries to search in
		Iterator<IDebugInfoEntry> debugInfoEntryIterator = getEntries().iterator();
		
		// Walk down the tree level by level
		while (debugInfoEntryIterator.hasNext()) {
			IDebugInfoEntry nextDebugInfoEntry = debugInfoEntryIterator.next();
			
			// Check if we found the right DebugInfoEntry
			if (nextDebugInfoEntry.getOffset() == offset) {
				return nextDebugInfoEntry;
			}
			
			// Check if we have passed the requested offset on this level
			if (nextDebugInfoEntry.getOffset() > offset) {
				// Check if there is no previous DebugInfoEntry to drill into
				if (debugInfoEntry == null) {
					// The target lies before the first entry on this level, so it is not in the
					// tree.
					return null;
				} else {
					// Drill down in the tree hierarchy via the DebugInfoEntry
					debugInfoEntryIterator = debugInfoEntry.getEntries().iterator();
					
					// Reset the previous debugInfoEntry
					debugInfoEntry = null;
					
					// Lets proceed
					continue;				
				}
			}
			
			// Check if we have reached the last DebugInfoEntry on this level
			if (!debugInfoEntryIterator.hasNext()) {
				// Drill down in the tree hierarchy via the last DebugInfoEntry on this level
				debugInfoEntryIterator = nextDebugInfoEntry.getEntries().iterator();
				
				// Reset the previous debugInfoEntry
				debugInfoEntry = null;
				
				// Lets proceed
				continue;
			}
			
			// Remember the current DebugInfoEntry for possible future usage
			debugInfoEntry = nextDebugInfoEntry;
		}
		
		// No result
		return null;
	}

	public List<IDebugInfoEntry> getEntries() throws IOException {
		// Check if the entries have already been parsed
		if (entries == null) {
			// If addEntry ran before this, entries is already non-null and the reader is never
			// parsed. Without a reader, the list stays empty and later calls return it as is.
			entries = new ArrayList<IDebugInfoEntry>();
			
			// Check if we have input
			if (reader != null) {
				// Create the parser
				DebugInfoEntryListParser parser = createDebugInfoEntryListParser();
				
				// Parse the DebugInfoEntry's
				// Remember to first get the reader to the right position
				long position = reader.getPosition();
				// firstEntryOffset must be set beforehand; it is an absolute position for the
				// reader.
				reader.seek(firstEntryOffset);
				try {
					parser.parse(reader, this, this);
				} catch (IOException e) {
					entries = null;
					throw e;
				} finally {
					// Reset the reader
					reader.seek(position);
				}
			}
		}
		return entries;
	}

	public void addEntry(IDebugInfoEntry entry) {
		if (entries == null) {
			entries = new ArrayList<IDebugInfoEntry>();
		}
		entries.add(entry);
	}

	/**
	 * Subclasses can override this to supply a different parser.
	 */
	protected DebugInfoEntryListParser createDebugInfoEntryListParser() {
		return new DebugInfoEntryListParser();
	}
}
