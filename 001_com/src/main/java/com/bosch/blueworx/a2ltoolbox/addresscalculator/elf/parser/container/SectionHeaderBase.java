/*
 * Holds the raw fields of an ELF section header as plain get/set pairs and supplies the ELF
 * constant tables for section types (SHT_), flags (SHF_) and reserved section indices (SHN_). Each
 * table has an array of its values, a getter returning that array, and a lookup turning an exact
 * value back into its name. Flags also have a bitmask decoder that walks the flag array.
 * SectionHeader builds on these fields to add name lookup and lazy section parsing.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import com.garvolio.yakindu.binaryparser.core.BitmaskStringBuilder;

import java.math.BigInteger;

public abstract class SectionHeaderBase implements ISectionHeaderBase {
	
	/** offset in string table of string with name of section */
	protected long nameIndex;
	/** type of section, one of values defined in {@link #getTypeEnumValues()} */
	protected long type;
	/** flags of section, values defined in {@link #getFlagsEnumValues()} */
	protected long flags;
	/** address this section is mapped at */
	protected BigInteger startAddress;
	/** offset of section start within ELF file */
	protected BigInteger sectionOffset;
	/** size of section in bytes */
	protected BigInteger size;
	/** index of linked section, see ELF spec for details */
	protected long link;
	/** further information, see ELF spec for details */
	protected long info;
	/** memory alignment of section content */
	protected BigInteger addressAlignment;
	/** size of single entry if section contains table with fixed sized entries */
	protected BigInteger tableEntrySize;
	
	/**
	 * The name index is an offset into the section-name string table; SectionHeader.getName casts
	 * it to int and reads the string found there.
	 */
	@Override
	public long getNameIndex() {
		return nameIndex;
	}
	
	@Override
	public void setNameIndex(long nameIndex) {
		this.nameIndex = nameIndex;
	}
	
	@Override
	public long getType() {
		return type;
	}
	
	@Override
	public void setType(long type) {
		this.type = type;
	}
	
	@Override
	public long getFlags() {
		return flags;
	}
	
	@Override
	public void setFlags(long flags) {
		this.flags = flags;
	}
	
	@Override
	public BigInteger getStartAddress() {
		return startAddress;
	}
	
	@Override
	public void setStartAddress(BigInteger startAddress) {
		this.startAddress = startAddress;
	}
	
	@Override
	public BigInteger getSectionOffset() {
		return sectionOffset;
	}
	
	@Override
	public void setSectionOffset(BigInteger sectionOffset) {
		this.sectionOffset = sectionOffset;
	}
	
	@Override
	public BigInteger getSize() {
		return size;
	}
	
	@Override
	public void setSize(BigInteger size) {
		this.size = size;
	}
	
	@Override
	public long getLink() {
		return link;
	}
	
	@Override
	public void setLink(long link) {
		this.link = link;
	}
	
	@Override
	public long getInfo() {
		return info;
	}
	
	@Override
	public void setInfo(long info) {
		this.info = info;
	}
	
	@Override
	public BigInteger getAddressAlignment() {
		return addressAlignment;
	}
	
	@Override
	public void setAddressAlignment(BigInteger addressAlignment) {
		this.addressAlignment = addressAlignment;
	}
	
	@Override
	public BigInteger getTableEntrySize() {
		return tableEntrySize;
	}
	
	@Override
	public void setTableEntrySize(BigInteger tableEntrySize) {
		this.tableEntrySize = tableEntrySize;
	}
	
	/**
	 * Section type values from the ELF specification; type holds one of them or a value inside one
	 * of the reserved ranges below.
	 */
	public static final long SHT_NULL = 0x0;
	
	public static final long SHT_PROGBITS = 0x1;
	
	public static final long SHT_SYMTAB = 0x2;
	
	public static final long SHT_STRTAB = 0x3;
	
	public static final long SHT_RELA = 0x4;
	
	public static final long SHT_HASH = 0x5;
	
	public static final long SHT_DYNAMIC = 0x6;
	
	public static final long SHT_NOTE = 0x7;
	
	public static final long SHT_NOBITS = 0x8;
	
	public static final long SHT_REL = 0x9;
	
	public static final long SHT_SHLIB = 0xa;
	
	public static final long SHT_DYNSYM = 0xb;
	
	/**
	 * LOOS/HIOS, LOPROC/HIPROC and LOUSER/HIUSER bound ranges; getTypeEnumString names only the
	 * bounds themselves, so a value such as 0x60000001 gets null.
	 */
	public static final long SHT_LOOS = 0x60000000;
	
	public static final long SHT_HIOS = 0x6fffffff;
	
	public static final long SHT_LOPROC = 0x70000000;
	
	public static final long SHT_HIPROC = 0x7fffffff;
	
	/** long literal, so bit 31 is not sign-extended */
	public static final long SHT_LOUSER = 0x80000000L;
	
	/** long literal, so bit 31 is not sign-extended */
	public static final long SHT_HIUSER = 0xffffffffL;
	
	/**
	 * The order here fixes the order returned by getTypeEnumValues; getTypeEnumString does not
	 * read this array but compares against the constants.
	 */
	private static long[] typeEnumValues = new long[] {
		SHT_NULL, SHT_PROGBITS, SHT_SYMTAB, SHT_STRTAB, 
		SHT_RELA, SHT_HASH, SHT_DYNAMIC, SHT_NOTE, 
		SHT_NOBITS, SHT_REL, SHT_SHLIB, SHT_DYNSYM, 
		SHT_LOOS, SHT_HIOS, SHT_LOPROC, SHT_HIPROC, 
		SHT_LOUSER, SHT_HIUSER
	};
	
	/**
	 * Returns the static array itself, not a copy, so writes by a caller change it for every later
	 * caller.
	 */
	public static long[] getTypeEnumValues() {
		return typeEnumValues;
	}
	
	/**
	 * Maps an exact type value to its constant name by comparison and returns null for any value
	 * not equal to one of the eighteen constants, e.g. SHT_RELA (4) gives "SHT_RELA" but 0x13
	 * gives null.
	 */
	public static String getTypeEnumString(long enumValue) {
		String string = null;
		
		if (enumValue == SHT_NULL) {
			string = "SHT_NULL"; //$NON-NLS-1$
		} else if (enumValue == SHT_PROGBITS) {
			string = "SHT_PROGBITS"; //$NON-NLS-1$
		} else if (enumValue == SHT_SYMTAB) {
			string = "SHT_SYMTAB"; //$NON-NLS-1$
		} else if (enumValue == SHT_STRTAB) {
			string = "SHT_STRTAB"; //$NON-NLS-1$
		} else if (enumValue == SHT_RELA) {
			string = "SHT_RELA"; //$NON-NLS-1$
		} else if (enumValue == SHT_HASH) {
			string = "SHT_HASH"; //$NON-NLS-1$
		} else if (enumValue == SHT_DYNAMIC) {
			string = "SHT_DYNAMIC"; //$NON-NLS-1$
		} else if (enumValue == SHT_NOTE) {
			string = "SHT_NOTE"; //$NON-NLS-1$
		} else if (enumValue == SHT_NOBITS) {
			string = "SHT_NOBITS"; //$NON-NLS-1$
		} else if (enumValue == SHT_REL) {
			string = "SHT_REL"; //$NON-NLS-1$
		} else if (enumValue == SHT_SHLIB) {
			string = "SHT_SHLIB"; //$NON-NLS-1$
		} else if (enumValue == SHT_DYNSYM) {
			string = "SHT_DYNSYM"; //$NON-NLS-1$
		} else if (enumValue == SHT_LOOS) {
			string = "SHT_LOOS"; //$NON-NLS-1$
		} else if (enumValue == SHT_HIOS) {
			string = "SHT_HIOS"; //$NON-NLS-1$
		} else if (enumValue == SHT_LOPROC) {
			string = "SHT_LOPROC"; //$NON-NLS-1$
		} else if (enumValue == SHT_HIPROC) {
			string = "SHT_HIPROC"; //$NON-NLS-1$
		} else if (enumValue == SHT_LOUSER) {
			string = "SHT_LOUSER"; //$NON-NLS-1$
		} else if (enumValue == SHT_HIUSER) {
			string = "SHT_HIUSER"; //$NON-NLS-1$
		}
		
		return string;
	}
	
	public static final long SHF_WRITE = 0x1;
	
	public static final long SHF_ALLOC = 0x2;
	
	public static final long SHF_EXECINSTR = 0x4;
	
	/**
	 * SHF_MASKOS and SHF_MASKPROC are multi-bit masks, not single flags; the bitmask decoder
	 * reports them when any of their bits is set.
	 */
	public static final long SHF_MASKOS = 0x0ff00000;
	
	/** long literal, so bit 31 is not sign-extended */
	public static final long SHF_MASKPROC = 0xf0000000L;
	
	/**
	 * getFlagsBitmaskString walks this array in order, so it decides which names are reported and
	 * in which order.
	 */
	private static long[] flagsEnumValues = new long[] {
		SHF_WRITE, SHF_ALLOC, SHF_EXECINSTR, 
		SHF_MASKOS, SHF_MASKPROC
	};
	
	/**
	 * Returns the live array; a caller changing an element changes what getFlagsBitmaskString
	 * tests.
	 */
	public static long[] getFlagsEnumValues() {
		return flagsEnumValues;
	}
	
	/**
	 * Matches one exact flag or mask value, so a combined value such as 0x3 gives null;
	 * getFlagsBitmaskString handles combinations.
	 */
	public static String getFlagsEnumString(long enumValue) {
		String string = null;
		
		if (enumValue == SHF_WRITE) {
			string = "SHF_WRITE"; //$NON-NLS-1$
		} else if (enumValue == SHF_ALLOC) {
			string = "SHF_ALLOC"; //$NON-NLS-1$
		} else if (enumValue == SHF_EXECINSTR) {
			string = "SHF_EXECINSTR"; //$NON-NLS-1$
		} else if (enumValue == SHF_MASKOS) {
			string = "SHF_MASKOS"; //$NON-NLS-1$
		} else if (enumValue == SHF_MASKPROC) {
			string = "SHF_MASKPROC"; //$NON-NLS-1$
		}
	
		return string;
	}
	
	/**
	 * @param bitmaskValue flags of a section
	 * @return names of all flags set in the given value
	 */
	public static String getFlagsBitmaskString(long bitmaskValue) {
		// Example: 0x3 adds SHF_WRITE then SHF_ALLOC; 0x10000001 adds SHF_WRITE and SHF_MASKPROC,
		// since bit 28 falls inside 0xf0000000. Bits covered by no entry, such as 0x8, are dropped
		// silently.
		BitmaskStringBuilder builder = new BitmaskStringBuilder();
		for(int i = 0; i < flagsEnumValues.length; ++i) {
			if ((bitmaskValue & flagsEnumValues[i]) != 0) {
				builder.add(getFlagsEnumString(flagsEnumValues[i]));
			}
		}
		
		return builder.toString();
	}
	
	/**
	 * Reserved section index values from the ELF specification, as int; SHN_LOPROC..SHN_HIPROC and
	 * SHN_LOOS..SHN_HIOS bound ranges whose inner values have no name here.
	 */
	public static final int SHN_UNDEF = 0x0;
	
	public static final int SHN_LOPROC = 0xff00;
	
	public static final int SHN_HIPROC = 0xff1f;
	
	public static final int SHN_LOOS = 0xff20;
	
	public static final int SHN_HIOS = 0xff3f;
	
	public static final int SHN_ABS = 0xfff1;
	
	public static final int SHN_COMMON = 0xfff2;
	
	public static final int SHN_HIRESERVE = 0xffff;
	
	private static int[] sectionIndexEnumValues = new int[] {
		SHN_UNDEF, SHN_LOPROC, SHN_HIPROC, SHN_LOOS, 
		SHN_HIOS, SHN_ABS, SHN_COMMON, SHN_HIRESERVE
	};
	
	/**
	 * Returns the shared array itself, like the other value getters.
	 */
	public static int[] getSectionIndexEnumValues() {
		return sectionIndexEnumValues;
	}
	
	/**
	 * Returns null for any index that is not exactly one of the eight constants, including
	 * ordinary section indices such as 1.
	 */
	public static String getSectionIndexEnumString(int enumValue) {
		String string = null;
		
		if (enumValue == SHN_UNDEF) {
			string = "SHN_UNDEF"; //$NON-NLS-1$
		} else if (enumValue == SHN_LOPROC) {
			string = "SHN_LOPROC"; //$NON-NLS-1$
		} else if (enumValue == SHN_HIPROC) {
			string = "SHN_HIPROC"; //$NON-NLS-1$
		} else if (enumValue == SHN_LOOS) {
			string = "SHN_LOOS"; //$NON-NLS-1$
		} else if (enumValue == SHN_HIOS) {
			string = "SHN_HIOS"; //$NON-NLS-1$
		} else if (enumValue == SHN_ABS) {
			string = "SHN_ABS"; //$NON-NLS-1$
		} else if (enumValue == SHN_COMMON) {
			string = "SHN_COMMON"; //$NON-NLS-1$
		} else if (enumValue == SHN_HIRESERVE) {
			string = "SHN_HIRESERVE"; //$NON-NLS-1$
		}
		
		return string;
	}
}
