/*
 * Adds to the inherited identification fields a link to the owning ELF file, fixed by the
 * constructor.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

public class ElfIdentification extends ElfIdentificationBase implements IElfIdentification
{
	// Fields
	private IElfFile elfFile;
	
	
	/**
	 * Default constructor.
	 */
	public ElfIdentification(IElfFile elfFile) {
		this.elfFile = elfFile;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentification#getElfFile()
	 */
	@Override
	public IElfFile getElfFile() {
		// No setter exists, so this link never changes after construction.
		return elfFile;
	}

}
