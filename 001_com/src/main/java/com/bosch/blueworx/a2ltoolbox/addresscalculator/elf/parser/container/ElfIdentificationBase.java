package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

public abstract class ElfIdentificationBase implements IElfIdentificationBase
{
	// Fields
	protected int elfClass;
	/**
	 * ElfFile.parse compares this with ELFDATA2MSB to switch the reader to big-endian. Any other
	 * value leaves the reader's encoding unchanged.
	 */
	protected int dataEncoding;
	/**
	 * This is the identification's version field, held separately from the header's e_version.
	 */
	protected int version;
	protected int abiId;
	protected int abiVersion;

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getElfClass()
	 */
	@Override
	public int getElfClass() {
		// ElfFile.parse compares this with ELFCLASS64 to switch the reader to 8-byte mode. Any
		// other value leaves the reader's width unchanged.
		return elfClass;
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setElfClass(int)
	 */
	@Override
	public void setElfClass(int elfClass) {
		this.elfClass = elfClass;
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getDataEncoding()
	 */
	@Override
	public int getDataEncoding() {
		return dataEncoding;
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setDataEncoding(int)
	 */
	@Override
	public void setDataEncoding(int dataEncoding) {
		this.dataEncoding = dataEncoding;
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getVersion()
	 */
	@Override
	public int getVersion() {
		return version;
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setVersion(int)
	 */
	@Override
	public void setVersion(int version) {
		this.version = version;
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getAbiId()
	 */
	@Override
	public int getAbiId() {
		return abiId;
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setAbiId(int)
	 */
	@Override
	public void setAbiId(int abiId) {
		this.abiId = abiId;
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getAbiVersion()
	 */
	@Override
	public int getAbiVersion() {
		return abiVersion;
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setAbiVersion(int)
	 */
	@Override
	public void setAbiVersion(int abiVersion) {
		this.abiVersion = abiVersion;
	}
	
	
	/// Helper method
	
	// EI_CLASS
	private static int[] elfClassEnumValues = {
		ELFCLASSNONE,
		ELFCLASS32,
		ELFCLASS64
	};
	
	
	/**
	 * @return the list of valid values for elf class.
	 */
	public static int[] getElfClassEnumValues() {
		// Returns the shared static array itself, so changes by a caller are seen by all.
		return elfClassEnumValues;
	}
	

	/**
	 * Returns a string representation of a elf class value.
	 * @param value the elf class value.
	 * @return string representation of the value, <code>null</code> on unknown value.
	 */
	public static String getElfClassEnumString(int value) {
		// Unknown classes give null, so callers must check the result.
		String result = null;
		
		switch(value) {
			case ELFCLASSNONE:
				result = "ELFCLASSNONE";
				break;
			case ELFCLASS32:
				result = "ELFCLASS32";
				break;
			case ELFCLASS64:
				result = "ELFCLASS64";
				break;
		}
		
		return result;
	}
	

	// EI_DATA
	private static int[] dataEncodingEnumValues = {
		ELFDATANONE,
		ELFDATA2LSB,
		ELFDATA2MSB
	};
	
	
	/**
	 * @return the list of valid values for elf data encoding.
	 */
	public static int[] getDataEncodingEnumValues() {
		return dataEncodingEnumValues;
	}
	

	/**
	 * Returns a string representation of a elf data encoding value.
	 * @param value the elf data encoding value.
	 * @return string representation of the value, <code>null</code> on unknown value.
	 */
	public static String getDataEncodingEnumString(int value) {
		// Unknown encodings give null, so callers must check the result.
		String result = null;
		
		switch(value) {
			case ELFDATANONE:
				result = "ELFDATANONE";
				break;
			case ELFDATA2LSB:
				result = "ELFDATA2LSB";
				break;
			case ELFDATA2MSB:
				result = "ELFDATA2MSB";
				break;
		}
		
		return result;
	}
	

	// EI_OSABI
	private static int[] abiIdEnumValues = {
		ELFOSABI_SYSV,
		ELFOSABI_HPUX,
		ELFOSABI_STANDALONE
	};
	
	
	/**
	 * @return the list of valid values for elf object file ABI identifier.
	 */
	public static int[] getAbiIdEnumValues() {
		return abiIdEnumValues;
	}
	

	/**
	 * Returns a string representation of a elf object file ABI identifier value.
	 * @param value the elf object file ABI identifier value.
	 * @return string representation of the value, <code>null</code> on unknown value.
	 */
	public static String getAbiIdEnumString(int value) {
		String result = null;
		
		// Only three ABI identifiers are named; any other value gives null.
		switch(value) {
			case ELFOSABI_SYSV:
				result = "ELFOSABI_SYSV";
				break;
			case ELFOSABI_HPUX:
				result = "ELFOSABI_HPUX";
				break;
			case ELFOSABI_STANDALONE:
				result = "ELFOSABI_STANDALONE";
				break;
		}
		
		return result;
	}
	

}
