/*
 * Adds the ISectionHeader calls for the ELF header, the name and the parsed section to the
 * field-forwarding base, sending them to the same wrapped header.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;

public abstract class SectionHeaderDecorator extends SectionHeaderDecoratorBase implements ISectionHeader {
	
	/** decorated object */
	protected ISectionHeader decoratedSectionHeader;

	public SectionHeaderDecorator(ISectionHeader decoratedSectionHeader) {
		super(decoratedSectionHeader);
		// Kept a second time under the wider type because the base class stores it only as
		// ISectionHeaderBase; both fields point to one object.
		this.decoratedSectionHeader = decoratedSectionHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader#getElfHeader()
	 */
	@Override
	public IElfHeader getElfHeader() {
		return decoratedSectionHeader.getElfHeader();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader#getName()
	 */
	@Override
	public String getName() throws IOException {
		return decoratedSectionHeader.getName();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader#getSection()
	 */
	@Override
	public Object getSection() throws IOException {
		return decoratedSectionHeader.getSection();
	}
}
