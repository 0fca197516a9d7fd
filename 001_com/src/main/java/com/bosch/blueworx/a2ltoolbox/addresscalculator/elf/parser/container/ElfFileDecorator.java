package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;

/**
 * Abstract base class for ELF file decorations to enhance functionality. Decorations can be stacked.
 */
public abstract class ElfFileDecorator implements IElfFile
{
	// Decorated ElfFile instance
	protected IElfFile decoratedElfFile;
	
	
	/**
	 * Default constructor.
	 * @param decoratedElfFile ElfFile instance to decorate.
	 */
	public ElfFileDecorator(IElfFile decoratedElfFile) {
		// Reads go to the wrapped file, so stacked decorators still end in the lazy parsing of the
		// innermost ElfFile. The setters are not implemented here, so concrete decorators must
		// supply them.
		this.decoratedElfFile = decoratedElfFile;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile#getElfHeader()
	 */
	@Override
	public IElfHeader getElfHeader() throws IOException {
		return decoratedElfFile.getElfHeader();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile#getElfIdentification()
	 */
	@Override
	public IElfIdentification getElfIdentification() throws IOException {
		return decoratedElfFile.getElfIdentification();
	}
	
}
