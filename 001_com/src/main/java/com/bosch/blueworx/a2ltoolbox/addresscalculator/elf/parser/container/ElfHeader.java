package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.ProgramHeaderParser;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.SectionHeaderParser;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the header fields and the program and section header lists, each parsed from the reader on
 * its own first access.
 */
public class ElfHeader extends ElfHeaderBase implements IElfHeader
{
	// Fields
	private IElfFile elfFile;
	/**
	 * null means not yet parsed. After parsing the list is non-null even with zero entries, so
	 * each list is parsed at most once.
	 */
	private List<IProgramHeader> programHeaders;
	private List<ISectionHeader> sectionHeaders;
	
	// Reader for stream based parsing
	protected BinaryStreamReader reader;
	
	
	/**
	 * Default constructor.
	 */
	public ElfHeader(IElfFile elfFile) {
		// Without a reader both lists parse to empty unless filled through the add methods.
		this.elfFile = elfFile;
	}
	
	
	/**
	 * Constructor allowing to define a BinaryStreamReader for parsing.
	 */
	public ElfHeader(BinaryStreamReader reader, IElfFile elfFile) {
		// The reader's width and byte-order settings are used as they stand when the lists are
		// parsed later.
		this.reader = reader;
		this.elfFile = elfFile;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getElfFile()
	 */
	@Override
	public IElfFile getElfFile() {
		return elfFile;
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getProgramHeaders()
	 */
	@Override
	public List<IProgramHeader> getProgramHeaders() throws IOException {
		// lazy parse and create for program headers ...
		if (programHeaders == null) {
			// Seeks to the program header offset and restores the previous reader position
			// afterwards, so the caller's position is kept. Without a reader, or with a count of
			// zero or less, the list ends up empty, not null.
			parseProgramHeaders();
		}
		
		return programHeaders;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#addProgramHeader(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeader)
	 */
	@Override
	public void addProgramHeader(IProgramHeader header) {
		// Adding before the first get creates the list, which then counts as parsed, so the
		// entries in the stream are never read afterwards.
		if (programHeaders == null) {
			programHeaders = new ArrayList<IProgramHeader>();
		}
		programHeaders.add(header);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#removeProgramHeader(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeader)
	 */
	@Override
	public void removeProgramHeader(IProgramHeader header) {
		// Before any parse this does nothing and does not trigger parsing.
		if (programHeaders != null) {
			programHeaders.remove(header);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getSectionHeaders()
	 */
	@Override
	public List<ISectionHeader> getSectionHeaders() throws IOException {
		// lazy parse and create for section headers ...
		if (sectionHeaders == null) {
			// Same lazy parse as for program headers, here at the section header offset.
			// getSectionHeader and getStringTable trigger it as well.
			parseSectionHeaders();
		}
		return sectionHeaders;
	}
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getSectionHeader(java.lang.String)
	 */
	@Override
	public ISectionHeader getSectionHeader(String name) throws IOException {
		// Linear search returning the first header with that name, or null if none matches.
		// getName() is called on every header, so each must report a non-null name.
		ISectionHeader result = null; 
		for (ISectionHeader sectionHeader : getSectionHeaders()) {
			if (sectionHeader.getName().equals(name)) {
				result = sectionHeader; 
				break;
			}
		}
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#addSectionHeader(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader)
	 */
	@Override
	public void addSectionHeader(ISectionHeader header) {
		if (sectionHeaders == null) {
			sectionHeaders = new ArrayList<ISectionHeader>();
		}
		sectionHeaders.add(header);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#removeSectionHeader(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader)
	 */
	@Override
	public void removeSectionHeader(ISectionHeader header) {
		if (sectionHeaders != null) {
			sectionHeaders.remove(header);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getStringTable(int)
	 */
	@Override
	public StringTable getStringTable(int index) throws IOException {
		// lazily parse section headers first
		if (sectionHeaders == null) {
			// Same lazy step as in getSectionHeaders, so the size check below never sees a null
			// list.
			parseSectionHeaders();
		}
		
		// if valid section header and holding a string table
		if ((index > 0) && (index < sectionHeaders.size())) {
			ISectionHeader header = sectionHeaders.get(index);
			if (header.getSection() instanceof StringTable) {
				return (StringTable)header.getSection();
			}
		}
		return null;
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getSectionNameStringTable()
	 */
	@Override
	public StringTable getSectionNameStringTable() throws IOException {
		// Returns null when the stored index is 0 or out of range.
		return getStringTable(getSectionNameStringTableIndex());
	}
	
	
	/**
	 * Parses the program header entries stored in the binary stream referenced by {@link this#reader} and
	 * initializes the corresponding list member with them.
	 * Called internally by {@link this#getProgramHeaders()} if necessary.
	 */
	protected void parseProgramHeaders() throws IOException {
		// initialize list for parsed program header entries 
		programHeaders = new ArrayList<IProgramHeader>();
		
		// do we have program headers to read?
		if ((reader != null) && (programHeaderCount > 0)) {
			// obtain head instance for program header
			ProgramHeaderParser programHeaderParser = createProgramHeaderParser();
			
			// store current binary stream (read) position
			long originalPosition = reader.getPosition();
			
			// seek program header position within stream
			reader.seek(programHeadersOffset.longValue());
			
			// parse the entries
			for (int i = 0; i < programHeaderCount; i++) {
				// parse program header entry ...
				IProgramHeader programHeader = programHeaderParser.parse(reader, this);
				
				// ... and add it to its dedicated list
				programHeaders.add(programHeader);
			}
			
			// restore binary stream (read) position
			reader.seek(originalPosition);
		}
	}
	
	
	/**
	 * Parses the section header entries stored in the binary stream referenced by {@link this#reader} and
	 * initializes the corresponding list member with them.
	 * Called internally by {@link this#getSectionHeaders()} if necessary.
	 */
	protected void parseSectionHeaders() throws IOException {
		// initialize list for parsed section header entries 
		sectionHeaders = new ArrayList<ISectionHeader>();
		
		// do we have section headers to read?
		if ((reader != null) && (sectionHeaderCount > 0)) {
			// obtain head instance for section header entries
			SectionHeaderParser sectionHeaderParser = createSectionHeaderParser();
			
			// store current binary stream (read) position
			long originalPosition = reader.getPosition();
			
			// seek section header position within stream
			reader.seek(sectionHeadersOffset.longValue());
			
			// parse the entries
			for (int i = 0; i < sectionHeaderCount; i++) {
				// parse section header entry ...
				ISectionHeader sectionHeader = sectionHeaderParser.parse(reader, this);
				
				// ... and add it to its dedicated list
				sectionHeaders.add(sectionHeader);
			}
			
			// restore binary stream (read) position
			reader.seek(originalPosition);
		}
	}
	
	
	/**
	 * Returns a {@link ProgramHeaderParser} instance. This method is intended to be overwritten by sub classes
	 * to provide special ones.
	 * @return {@link ProgramHeaderParser} instance.
	 */
	protected ProgramHeaderParser createProgramHeaderParser() {
		// Called once per program header parse; one instance reads all entries.
		return new ProgramHeaderParser();
	}
	
	
	/**
	 * Returns a {@link SectionHeaderParser} instance. This method is intended to be overwritten by sub classes
	 * to provide special ones.
	 * @return {@link SectionHeaderParser} instance.
	 */
	protected SectionHeaderParser createSectionHeaderParser() {
		// Called once per section header parse; one instance reads all entries.
		return new SectionHeaderParser();
	}
	
}
