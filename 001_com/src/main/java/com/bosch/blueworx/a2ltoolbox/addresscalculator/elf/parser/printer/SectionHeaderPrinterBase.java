/*
 * Prints the ten fields of an ELF section header, sh_name through sh_entsize, as labelled
 * properties through the inherited printProperty. The type is decoded into a name and the flags
 * into a bitmask string, both via static helpers on SectionHeaderBase; all other fields pass null
 * and show only their numbers. sh_name appears here only as a raw index; SectionHeaderPrinter
 * prints the resolved name ahead of this sequence.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.SectionHeaderBase;
import com.garvolio.yakindu.binaryparser.core.ContainerPrinter;

import java.io.PrintStream;

public abstract class SectionHeaderPrinterBase extends ContainerPrinter {

	/**
	 * The call order fixes the line order in the output; a subclass can override any single field
	 * method to alter or suppress that field.
	 */
	protected void print(PrintStream out, ISectionHeaderBase sectionHeader) {
		printNameIndex(out, sectionHeader);
		printType(out, sectionHeader);
		printFlags(out, sectionHeader);
		printStartAddress(out, sectionHeader);
		printSectionOffset(out, sectionHeader);
		printSize(out, sectionHeader);
		printLink(out, sectionHeader);
		printInfo(out, sectionHeader);
		printAddressAlignment(out, sectionHeader);
		printTableEntrySize(out, sectionHeader);
	}

	protected void printNameIndex(PrintStream out, ISectionHeaderBase sectionHeader) {
		long nameIndex = sectionHeader.getNameIndex();
		String nameIndexStr = null;
		printProperty(out, "sh_name", "nameIndex", 5, nameIndex, nameIndexStr);
	}

	protected void printType(PrintStream out, ISectionHeaderBase sectionHeader) {
		long type = sectionHeader.getType();
		String typeStr = SectionHeaderBase.getTypeEnumString(type);
		printProperty(out, "sh_type", "type", 5, type, typeStr);
	}

	protected void printFlags(PrintStream out, ISectionHeaderBase sectionHeader) {
		long flags = sectionHeader.getFlags();
		// Flags go to the bitmask formatter rather than an enum lookup, since several flag bits
		// can be set at once.
		String flagsStr = SectionHeaderBase.getFlagsBitmaskString(flags);
		printProperty(out, "sh_flags", "flags", 5, flags, flagsStr);
	}

	protected void printStartAddress(PrintStream out, ISectionHeaderBase sectionHeader) {
		// Address, offset, size, alignment and entry size come as number objects and are narrowed
		// with longValue(); name index, type, flags, link and info are assigned straight to a
		// long.
		long startAddress = sectionHeader.getStartAddress().longValue();
		String startAddressStr = null;
		printProperty(out, "sh_addr", "startAddress", 7, startAddress, startAddressStr);
	}

	protected void printSectionOffset(PrintStream out, ISectionHeaderBase sectionHeader) {
		long sectionOffset = sectionHeader.getSectionOffset().longValue();
		String sectionOffsetStr = null;
		printProperty(out, "sh_offset", "sectionOffset", 7, sectionOffset, sectionOffsetStr);
	}

	protected void printSize(PrintStream out, ISectionHeaderBase sectionHeader) {
		long size = sectionHeader.getSize().longValue();
		String sizeStr = null;
		printProperty(out, "sh_size", "size", 7, size, sizeStr);
	}

	protected void printLink(PrintStream out, ISectionHeaderBase sectionHeader) {
		// sh_link and sh_info are printed raw; what they refer to depends on the section type and
		// is not resolved here.
		long link = sectionHeader.getLink();
		String linkStr = null;
		printProperty(out, "sh_link", "link", 5, link, linkStr);
	}

	protected void printInfo(PrintStream out, ISectionHeaderBase sectionHeader) {
		long info = sectionHeader.getInfo();
		String infoStr = null;
		printProperty(out, "sh_info", "info", 5, info, infoStr);
	}

	protected void printAddressAlignment(PrintStream out, ISectionHeaderBase sectionHeader) {
		long addressAlignment = sectionHeader.getAddressAlignment().longValue();
		String addressAlignmentStr = null;
		printProperty(out, "sh_addralign", "addressAlignment", 7, addressAlignment, addressAlignmentStr);
	}

	protected void printTableEntrySize(PrintStream out, ISectionHeaderBase sectionHeader) {
		long tableEntrySize = sectionHeader.getTableEntrySize().longValue();
		String tableEntrySizeStr = null;
		printProperty(out, "sh_entsize", "tableEntrySize", 7, tableEntrySize, tableEntrySizeStr);
	}

}
