package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.ISectionParser;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.SectionParserRegistry;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

/**
 * Section header whose content can be parsed lazily from the file, and whose name is looked up in
 * the section name string table.
 */
public class SectionHeader extends SectionHeaderBase implements ISectionHeader {
	
	/** 
	 * optional reader from which section 
	 * content is read on demand 
	 */
	protected BinaryStreamReader reader;
	/** ELF header this section header belongs to */
	protected IElfHeader elfHeader;
	/** parsed section content */
	protected Object section;
	/** name of section */
	private String name;
	
	/**
	 * Without a reader, getSection returns only what setSection stored.
	 */
	public SectionHeader(IElfHeader elfHeader) {
		this.elfHeader = elfHeader;
	}

	public SectionHeader(BinaryStreamReader reader, IElfHeader elfHeader) {
		this.reader = reader;
		this.elfHeader = elfHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader#getElfHeader()
	 */
	@Override
	public IElfHeader getElfHeader() {
		return elfHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader#getName()
	 */
	@Override
	public String getName() throws IOException {
		if (name == null) {
			IStringTable sectionNameStringTable = elfHeader.getSectionNameStringTable();
			
			if (sectionNameStringTable != null) {
				// The name index is narrowed to int, because the string table lookup takes an int
				// offset.
				name = sectionNameStringTable.getString((int)getNameIndex());
			}
			
			// An empty result is not cached, so the lookup is repeated until a name is found.
			return name != null ? name : ""; //$NON-NLS-1$
		}
		
		return name;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader#getSection()
	 */
	@Override
	public Object getSection() throws IOException {
		// Parsed only once. If no parser is registered, or parsing yields null, the read is tried
		// again on the next call.
		if (section == null && reader != null) {
			// read the section from file on demand
			ISectionParser parser = SectionParserRegistry.getInstance().getParser(this);
			
			if (parser != null) {
				// remember current reading position
				long position = reader.getPosition();

				// sectionOffset must be set before the first call.
				reader.seek(sectionOffset.longValue());

				section = parser.parse(reader, this);

				// reset reading position
				reader.seek(position);
			}
		}
		
		return section;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader#setSection(java.lang.Object)
	 */
	@Override
	public void setSection(Object section) {
		// Setting a value stops the lazy read; setting null allows it to happen again.
		this.section = section;
	}
}
