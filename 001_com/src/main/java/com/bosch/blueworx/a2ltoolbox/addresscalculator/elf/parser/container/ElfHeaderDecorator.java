package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;
import java.util.List;

/**
 * Abstract base class for ELF header decorations to enhance functionality. Decorations can be stacked.
 */
public abstract class ElfHeaderDecorator extends ElfHeaderDecoratorBase implements IElfHeader
{
	// Decorated IElfHeader instance
	protected IElfHeader decoratedElfHeader;
	
	
	/**
	 * Default constructor.
	 * @param decoratedElfHeader IElfHeader instance to decorate.
	 */
	public ElfHeaderDecorator(IElfHeader decoratedElfHeader) {
		// The same object goes to the base, so field getters and setters also reach it; both
		// references always point to one instance.
		super(decoratedElfHeader);
		// Kept with its full type because the base stores it only as IElfHeaderBase. List add and
		// remove methods, getSectionHeader and getStringTable are not forwarded here, so concrete
		// decorators must supply them.
		this.decoratedElfHeader = decoratedElfHeader;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getElfFile()
	 */
	@Override
	public IElfFile getElfFile() {
		// Returns the wrapped header's file, not a decorated file.
		return decoratedElfHeader.getElfFile();
	}


	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getProgramHeaders()
	 */
	@Override
	public List<IProgramHeader> getProgramHeaders() throws IOException {
		return decoratedElfHeader.getProgramHeaders();
	}


	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getSectionHeaders()
	 */
	@Override
	public List<ISectionHeader> getSectionHeaders() throws IOException {
		return decoratedElfHeader.getSectionHeaders();
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader#getSectionNameStringTable()
	 */
	@Override
	public StringTable getSectionNameStringTable() throws IOException {
		return decoratedElfHeader.getSectionNameStringTable();
	}
	
}
