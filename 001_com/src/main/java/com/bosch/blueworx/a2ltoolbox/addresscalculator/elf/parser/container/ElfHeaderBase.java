package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Basic implementation of the interface {@link IElfHeaderBase}. This base classes holds all ELF header values for
 * the further extension of specialized sub classes.
 */
public abstract class ElfHeaderBase implements IElfHeaderBase
{
	/// Fields
	protected int type;
	protected int machine;
	protected long version;
	/**
	 * Addresses and offsets are BigInteger so that unsigned 64-bit values above Long.MAX_VALUE
	 * fit.
	 */
	protected BigInteger entryPointAddress;
	/**
	 * ElfHeader seeks with longValue(), so the offset must fit in a signed long. It must be
	 * non-null whenever the program header count is positive.
	 */
	protected BigInteger programHeadersOffset;
	/**
	 * Same rules as the program header offset: non-null when the section count is positive, and
	 * within signed long range for seeking.
	 */
	protected BigInteger sectionHeadersOffset;
	protected long machineFlags;
	protected int elfHeaderSize;
	protected int programHeaderSize;
	/**
	 * ElfHeader reads exactly this many entries; zero or a negative value gives an empty list.
	 */
	protected int programHeaderCount;
	protected int sectionHeaderSize;
	/**
	 * ElfHeader reads exactly this many entries; zero or a negative value gives an empty list.
	 */
	protected int sectionHeaderCount;
	/**
	 * Index into the section header list. A value of 0 makes getSectionNameStringTable return
	 * null.
	 */
	protected int sectionNameStringTableIndex;
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getType()
	 */
	@Override
	public int getType() {
		return type;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setType(int)
	 */
	@Override
	public void setType(int type) {
		this.type = type;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getMachine()
	 */
	@Override
	public int getMachine() {
		return machine;
	}



	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setMachine(int)
	 */
	@Override
	public void setMachine(int machine) {
		this.machine = machine;
	}


	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getVersion()
	 */
	@Override
	public long getVersion() {
		return version;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setVersion(long)
	 */
	@Override
	public void setVersion(long version) {
		this.version = version;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getEntryPointAddress()
	 */
	@Override
	public BigInteger getEntryPointAddress() {
		return entryPointAddress;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setEntryPointAddress(java.math.BigInteger)
	 */
	@Override
	public void setEntryPointAddress(BigInteger entryPointAddress) {
		this.entryPointAddress = entryPointAddress;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getProgramHeadersOffset()
	 */
	@Override
	public BigInteger getProgramHeadersOffset() {
		return programHeadersOffset;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setProgramHeadersOffset(java.math.BigInteger)
	 */
	@Override
	public void setProgramHeadersOffset(BigInteger programHeadersOffset) {
		this.programHeadersOffset = programHeadersOffset;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionHeadersOffset()
	 */
	@Override
	public BigInteger getSectionHeadersOffset() {
		return sectionHeadersOffset;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionHeadersOffset(java.math.BigInteger)
	 */
	@Override
	public void setSectionHeadersOffset(BigInteger sectionHeadersOffset) {
		this.sectionHeadersOffset = sectionHeadersOffset;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getMachineFlags()
	 */
	@Override
	public long getMachineFlags() {
		return machineFlags;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setMachineFlags(long)
	 */
	@Override
	public void setMachineFlags(long machineFlags) {
		this.machineFlags = machineFlags;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getElfHeaderSize()
	 */
	@Override
	public int getElfHeaderSize() {
		return elfHeaderSize;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setElfHeaderSize(int)
	 */
	@Override
	public void setElfHeaderSize(int elfHeaderSize) {
		this.elfHeaderSize = elfHeaderSize;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getProgramHeaderSize()
	 */
	@Override
	public int getProgramHeaderSize() {
		return programHeaderSize;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setProgramHeaderSize(int)
	 */
	@Override
	public void setProgramHeaderSize(int programHeaderSize) {
		this.programHeaderSize = programHeaderSize;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getProgramHeaderCount()
	 */
	@Override
	public int getProgramHeaderCount() {
		return programHeaderCount;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setProgramHeaderCount(int)
	 */
	@Override
	public void setProgramHeaderCount(int programHeaderCount) {
		this.programHeaderCount = programHeaderCount;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionHeaderSize()
	 */
	@Override
	public int getSectionHeaderSize() {
		return sectionHeaderSize;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionHeaderSize(int)
	 */
	@Override
	public void setSectionHeaderSize(int sectionHeaderSize) {
		this.sectionHeaderSize = sectionHeaderSize;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionHeaderCount()
	 */
	@Override
	public int getSectionHeaderCount() {
		return sectionHeaderCount;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionHeaderCount(int)
	 */
	@Override
	public void setSectionHeaderCount(int sectionHeaderCount) {
		this.sectionHeaderCount = sectionHeaderCount;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionNameStringTableIndex()
	 */
	@Override
	public int getSectionNameStringTableIndex() {
		return sectionNameStringTableIndex;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionNameStringTableIndex(int)
	 */
	@Override
	public void setSectionNameStringTableIndex(int sectionNameStringTableIndex) {
		this.sectionNameStringTableIndex = sectionNameStringTableIndex;
	}
	
	
	/// Helper values and methods
	
	// e_type
	private static int[] typeEnumValues = {
		ET_NONE,
		ET_REL,
		ET_EXEC,
		ET_DYN,
		ET_CORE,
		ET_LOOS,
		ET_HIOS,
		ET_LOPROC,
		ET_HIPROC
	};
	
	
	/**
	 * @return the list of valid values for e_type.
	 */
	public static int[] getTypeEnumValues() {
		// Returns the shared static array itself, so a caller that changes an element changes it
		// for every later caller.
		return typeEnumValues;
	}
	

	/**
	 * Returns a string representation of a e_type value.
	 * @param value the e_type value.
	 * @return string representation of the value, <code>null</code> on unknown value.
	 */
	public static String getTypeEnumString(int value) {
		// Unknown values give null, so callers must check before using the string. Of the OS and
		// processor ranges only the bounds are named; values in between also give null.
		String result = null;
		
		// switch needs compile-time constants, so the ET_ values must stay constant fields. Two
		// equal constants would not compile.
		switch(value) {
			case ET_NONE:
				result = "ET_NONE";
				break;
			case ET_REL:
				result = "ET_REL";
				break;
			case ET_EXEC:
				result = "ET_EXEC";
				break;
			case ET_DYN:
				result = "ET_DYN";
				break;
			case ET_CORE:
				result = "ET_CORE";
				break;
			case ET_LOOS:
				result = "ET_LOOS";
				break;
			case ET_HIOS:
				result = "ET_HIOS";
				break;
			case ET_LOPROC:
				result = "ET_LOPROC";
				break;
			case ET_HIPROC:
				result = "ET_HIPROC";
				break;
		}
		
		return result;
	}
	

	// e_machine
	private static int[] machineEnumValues = {
		EM_NONE,
		EM_M32,
		EM_SPARC,
		EM_386,
		EM_68K,
		EM_88K,
		EM_860,
		EM_MIPS,
		EM_TRICORE
	};
	
	
	/**
	 * @return the list of valid values for e_machine.
	 */
	public static int[] getMachineEnumValues() {
		// Returns the shared static array itself; changes by a caller are seen by all.
		return machineEnumValues;
	}
	

	/**
	 * Returns a string representation of a e_machine value.
	 * @param value the e_machine value.
	 * @return string representation of the value, <code>null</code> on unknown value.
	 */
	public static String getMachineEnumString(int value) {
		// Only the listed machines are named; any other e_machine gives null.
		String result = null;
		
		switch(value) {
			case EM_NONE:
				result = "EM_NONE";
				break;
			case EM_M32:
				result = "EM_M32";
				break;
			case EM_SPARC:
				result = "EM_SPARC";
				break;
			case EM_386:
				result = "EM_386";
				break;
			case EM_68K:
				result = "EM_68K";
				break;
			case EM_88K:
				result = "EM_88K";
				break;
			case EM_860:
				result = "EM_860";
				break;
			case EM_MIPS:
				result = "EM_MIPS";
				break;
			case EM_TRICORE:
				result = "EM_TRICORE";
				break;
		}
		
		return result;
	}
	

	// e_version
	private static long[] versionEnumValues = {
		EV_NONE,
		EV_CURRENT
	};
	
	
	/**
	 * @return the list of valid values for e_version.
	 */
	public static long[] getVersionEnumValues() {
		// Returns the shared static array itself; changes by a caller are seen by all.
		return versionEnumValues;
	}
	

	/**
	 * Returns a string representation of a e_version value.
	 * @param value the e_version value.
	 * @return string representation of the value, <code>null</code> on unknown value.
	 */
	public static String getVersionEnumString(long value) {
		// An if-chain is used because switch cannot take a long value.
		String result = null;
		
		if (value == EV_NONE) {
			result = "EV_NONE";
		} else if (value == EV_CURRENT) {
			result = "EV_CURRENT";
		}
		
		return result;
	}
	
}
