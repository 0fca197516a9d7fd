/*
 * Forwards each IElfHeaderBase getter and setter to one wrapped instance, adding no state or
 * checks. A subclass overrides only the accessors it wants to change. In a stack of decorators
 * each call passes inward until it reaches the object holding the fields, so setters write through
 * and every layer sees the new value.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Abstract base class for {@link IElfHeaderBase} decorators.
 */
public abstract class ElfHeaderDecoratorBase implements IElfHeaderBase
{
	// Decorated IElfHeaderBase instance
	protected IElfHeaderBase decoratedElfHeaderBase;
	
	
	/**
	 * Default constructor.
	 * @param decoratedElfHeaderBase IElfHeaderBase instance to decorate.
	 */
	public ElfHeaderDecoratorBase(IElfHeaderBase decoratedElfHeaderBase) {
		// Stored as given; if null, every accessor throws NullPointerException on use.
		// ElfHeaderDecorator passes the same object here.
		this.decoratedElfHeaderBase = decoratedElfHeaderBase;
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getType()
	 */
	@Override
	public int getType() {
		// No mapping or validation happens, so values outside ElfHeaderBase.getTypeEnumValues come
		// back unchanged.
		return decoratedElfHeaderBase.getType();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setType(int)
	 */
	@Override
	public void setType(int type) {
		decoratedElfHeaderBase.setType(type);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getMachine()
	 */
	@Override
	public int getMachine() {
		return decoratedElfHeaderBase.getMachine();
	}



	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setMachine(int)
	 */
	@Override
	public void setMachine(int machine) {
		// Like the other setters, no range check is made here.
		decoratedElfHeaderBase.setMachine(machine);
	}


	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getVersion()
	 */
	@Override
	public long getVersion() {
		return decoratedElfHeaderBase.getVersion();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setVersion(long)
	 */
	@Override
	public void setVersion(long version) {
		decoratedElfHeaderBase.setVersion(version);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getEntryPointAddress()
	 */
	@Override
	public BigInteger getEntryPointAddress() {
		// Returns the wrapped BigInteger reference itself; since BigInteger is immutable, it needs
		// no copy.
		return decoratedElfHeaderBase.getEntryPointAddress();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setEntryPointAddress(java.math.BigInteger)
	 */
	@Override
	public void setEntryPointAddress(BigInteger entryPointAddress) {
		decoratedElfHeaderBase.setEntryPointAddress(entryPointAddress);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getProgramHeadersOffset()
	 */
	@Override
	public BigInteger getProgramHeadersOffset() {
		// If the chain ends in ElfHeader, its parsing reads the offset field directly, so
		// overriding this getter does not move where program headers are read.
		return decoratedElfHeaderBase.getProgramHeadersOffset();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setProgramHeadersOffset(java.math.BigInteger)
	 */
	@Override
	public void setProgramHeadersOffset(BigInteger programHeadersOffset) {
		// Takes effect in ElfHeader only before the first getProgramHeaders call, since the parsed
		// list is kept afterwards.
		decoratedElfHeaderBase.setProgramHeadersOffset(programHeadersOffset);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionHeadersOffset()
	 */
	@Override
	public BigInteger getSectionHeadersOffset() {
		// Overrides here are likewise not seen by ElfHeader's section header parse.
		return decoratedElfHeaderBase.getSectionHeadersOffset();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionHeadersOffset(java.math.BigInteger)
	 */
	@Override
	public void setSectionHeadersOffset(BigInteger sectionHeadersOffset) {
		// Must be set before the first getSectionHeaders, getSectionHeader or getStringTable call
		// on ElfHeader; those reuse the list parsed first.
		decoratedElfHeaderBase.setSectionHeadersOffset(sectionHeadersOffset);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getMachineFlags()
	 */
	@Override
	public long getMachineFlags() {
		// Flags pass as a long; no bit is interpreted here.
		return decoratedElfHeaderBase.getMachineFlags();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setMachineFlags(long)
	 */
	@Override
	public void setMachineFlags(long machineFlags) {
		decoratedElfHeaderBase.setMachineFlags(machineFlags);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getElfHeaderSize()
	 */
	@Override
	public int getElfHeaderSize() {
		return decoratedElfHeaderBase.getElfHeaderSize();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setElfHeaderSize(int)
	 */
	@Override
	public void setElfHeaderSize(int elfHeaderSize) {
		decoratedElfHeaderBase.setElfHeaderSize(elfHeaderSize);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getProgramHeaderSize()
	 */
	@Override
	public int getProgramHeaderSize() {
		// ElfHeader's loop reads entries back to back through its parser and does not step by this
		// size.
		return decoratedElfHeaderBase.getProgramHeaderSize();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setProgramHeaderSize(int)
	 */
	@Override
	public void setProgramHeaderSize(int programHeaderSize) {
		decoratedElfHeaderBase.setProgramHeaderSize(programHeaderSize);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getProgramHeaderCount()
	 */
	@Override
	public int getProgramHeaderCount() {
		// ElfHeader's parse loop uses its own count field, so an override here does not change how
		// many entries are parsed.
		return decoratedElfHeaderBase.getProgramHeaderCount();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setProgramHeaderCount(int)
	 */
	@Override
	public void setProgramHeaderCount(int programHeaderCount) {
		// With ElfHeader at the end, setting 3 before the first getProgramHeaders call makes it
		// parse three entries; zero or less yields an empty list.
		decoratedElfHeaderBase.setProgramHeaderCount(programHeaderCount);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionHeaderSize()
	 */
	@Override
	public int getSectionHeaderSize() {
		return decoratedElfHeaderBase.getSectionHeaderSize();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionHeaderSize(int)
	 */
	@Override
	public void setSectionHeaderSize(int sectionHeaderSize) {
		decoratedElfHeaderBase.setSectionHeaderSize(sectionHeaderSize);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionHeaderCount()
	 */
	@Override
	public int getSectionHeaderCount() {
		// As with the program header count, ElfHeader parses by its own field, not through this
		// getter.
		return decoratedElfHeaderBase.getSectionHeaderCount();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionHeaderCount(int)
	 */
	@Override
	public void setSectionHeaderCount(int sectionHeaderCount) {
		// Set before the first section lookup, this controls how many entries ElfHeader parses.
		decoratedElfHeaderBase.setSectionHeaderCount(sectionHeaderCount);
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#getSectionNameStringTableIndex()
	 */
	@Override
	public int getSectionNameStringTableIndex() {
		// ElfHeader.getSectionNameStringTable calls its own getter and ElfHeaderDecorator forwards
		// that method inward, so overriding this index changes no returned table. ElfHeader gives
		// null for an index of 0 or below, or one at or past the section count.
		return decoratedElfHeaderBase.getSectionNameStringTableIndex();
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase#setSectionNameStringTableIndex(int)
	 */
	@Override
	public void setSectionNameStringTableIndex(int sectionNameStringTableIndex) {
		// ElfHeader reads the index on every getSectionNameStringTable call, so a new value
		// applies at once.
		decoratedElfHeaderBase.setSectionNameStringTableIndex(sectionNameStringTableIndex);
	}

}
