package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.ElfHeaderParser;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.ElfIdentificationParser;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

/**
 * Container for one ELF file. The identification and header are parsed together from the reader on
 * first access through either getter, unless both were set beforehand.
 */
public class ElfFile implements IElfFile
{
	// Fields
	private IElfIdentification elfIdentification;
	private IElfHeader elfHeader;
	
	// Reader for stream based parsing
	protected BinaryStreamReader reader;
	
	
	/**
	 * Default Constructor.
	 */
	public ElfFile() { }
	
	
	/**
	 * Constructs a new ElfFile object utilizing the given BinaryStreamReader.
	 * @param reader Binary Stream Reader for ELF file parsing.
	 */
	public ElfFile(BinaryStreamReader reader) {
		this.reader = reader;
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile#getElfIdentification()
	 */
	@Override
	public IElfIdentification getElfIdentification() throws IOException {
		// parse() assigns both fields, so a header set through setElfHeader is replaced when the
		// identification is still null and a reader exists.
		if (elfIdentification == null) {
			parse();
		}
		// Stays null when no reader was given, since parse() then does nothing.
		return elfIdentification;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile#setElfIdentification(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentification)
	 */
	@Override
	public void setElfIdentification(IElfIdentification elfIdentification) {
		this.elfIdentification = elfIdentification;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile#getElfHeader()
	 */
	@Override
	public IElfHeader getElfHeader() throws IOException {
		if (elfHeader == null) {
			parse();
		}
		return elfHeader;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile#setElfHeader(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader)
	 */
	@Override
	public void setElfHeader(IElfHeader elfHeader) {
		this.elfHeader = elfHeader;
	}
	
	
	/**
	 * Parses the binary stream referenced by {@link this#reader}.
	 * <p><b>important note:</b> settings within the corresponding BinaryStreamReader like endianess etc. are
	 * updated during parsing so that a further evaluation is made in the same way.</p>
	 */
	protected void parse() throws IOException {
		// Without a reader (default constructor) nothing is read and both parts stay as set
		// through the setters.
		if (reader != null) {
			// prepare
			reader.seek(0);
			
			// parse ELF Identification part
			elfIdentification = createElfIdentificationParser().parse(reader, this);
			
			// parse ELF 32/64 header part
			if (elfIdentification.getElfClass() == IElfIdentification.ELFCLASS64) {
				// The width must be set before the header is parsed, because entry address and
				// header offsets are 8 bytes wide in 64-bit files.
				reader.setXmode(8); // 64-bit
			}
			
			// Only big-endian changes the reader; otherwise it keeps its current encoding. Neither
			// setting is reset afterwards, and later program and section header reads rely on
			// them.
			if (elfIdentification.getDataEncoding() == IElfIdentification.ELFDATA2MSB) {
				reader.setDataEncoding(1); // Motorola
			}
			
			elfHeader = createElfHeaderParser().parse(reader, this);
		}
	}
	
	
	/**
	 * Returns a {@link ElfIdentificationParser} instance. This method is intended to be overwritten by sub classes
	 * to provide special ones.
	 * @return {@link ElfIdentificationParser} instance.
	 */
	protected ElfIdentificationParser createElfIdentificationParser() {
		return new ElfIdentificationParser();
	}
	
	
	/**
	 * Returns a {@link ElfHeaderParser} instance. This method is intended to be overwritten by sub classes
	 * to provide special ones.
	 * @return {@link ElfHeaderParser} instance.
	 */
	protected ElfHeaderParser createElfHeaderParser() {
		return new ElfHeaderParser();
	}
	
}
