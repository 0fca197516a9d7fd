package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;

/**
 * Interface definition of an ELF file container class. Provides access to file
 * common information.
 */
public interface IElfFile
{

	/**
	 * @return the ELF file Identification part of the file.
	 * @throws IOException
	 *             on binary stream read failures.
	 */
	public IElfIdentification getElfIdentification() throws IOException;

	/**
	 * defines the elf identification part of the file
	 * @param elfIdentification
	 */
	public void setElfIdentification(IElfIdentification elfIdentification);

	/**
	 * @return the ELF file header part of the file.
	 * @throws IOException
	 *             on binary stream read failures.
	 */
	public IElfHeader getElfHeader() throws IOException;
	
	
	/**
	 * defines the elf file header
	 * @param elfHeader
	 */
	public void setElfHeader(IElfHeader elfHeader);
	
}
