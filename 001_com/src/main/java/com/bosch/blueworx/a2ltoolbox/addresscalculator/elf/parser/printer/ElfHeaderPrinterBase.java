/*
 * Formats the common ELF header fields as labelled properties through the inherited printProperty,
 * one field per method, in a fixed order from e_type to e_shstrndx. Each method passes the ELF
 * field name, a descriptive label, a number and the raw value, plus a readable string where
 * ElfHeaderBase can decode the value. Only type, machine and version get decoded names; every
 * other field passes null and shows just its number. Because each field has its own protected
 * method, a subclass can change or drop one field without rewriting the sequence.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfHeaderBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase;
import com.garvolio.yakindu.binaryparser.core.ContainerPrinter;

import java.io.PrintStream;

public abstract class ElfHeaderPrinterBase extends ContainerPrinter {

	/**
	 * The call order here fixes the order of lines in the output, so reordering these calls
	 * reorders the dump.
	 */
	protected void print(PrintStream out, IElfHeaderBase elfHeader) {
		printType(out, elfHeader);
		printMachine(out, elfHeader);
		printVersion(out, elfHeader);
		printEntryPointAddress(out, elfHeader);
		printProgramHeadersOffset(out, elfHeader);
		printSectionHeadersOffset(out, elfHeader);
		printMachineFlags(out, elfHeader);
		printElfHeaderSize(out, elfHeader);
		printProgramHeaderSize(out, elfHeader);
		printProgramHeaderCount(out, elfHeader);
		printSectionHeaderSize(out, elfHeader);
		printSectionHeaderCount(out, elfHeader);
		printSectionNameStringTableIndex(out, elfHeader);
	}

	protected void printType(PrintStream out, IElfHeaderBase elfHeader) {
		int typeValue = elfHeader.getType();
		// The raw value and its decoded name are both handed on, so printProperty receives the
		// number as well as the name.
		String type = ElfHeaderBase.getTypeEnumString(typeValue);
		printProperty(out, "e_type", "type", 3, typeValue, type);
	}

	protected void printMachine(PrintStream out, IElfHeaderBase elfHeader) {
		int val = elfHeader.getMachine();
		String str = ElfHeaderBase.getMachineEnumString(val);
		printProperty(out, "e_machine", "machine", 3, val, str);
	}

	protected void printVersion(PrintStream out, IElfHeaderBase elfHeader) {
		// The version is read as a long, unlike type and machine, and decoded with the long-typed
		// lookup on ElfHeaderBase.
		long val = elfHeader.getVersion();
		String str = ElfHeaderBase.getVersionEnumString(val);
		printProperty(out, "e_version", "version", 5, val, str);
	}

	protected void printEntryPointAddress(PrintStream out, IElfHeaderBase elfHeader) {
		// Address and offset getters return a number object, so longValue() turns them into the
		// primitive long that printProperty takes; no name is looked up, hence the null string.
		long val = elfHeader.getEntryPointAddress().longValue();
		String str = null;
		printProperty(out, "e_entry", "entryPointAddress", 7, val, str);
	}

	protected void printProgramHeadersOffset(PrintStream out, IElfHeaderBase elfHeader) {
		long val = elfHeader.getProgramHeadersOffset().longValue();
		String str = null;
		printProperty(out, "e_phoff", "programHeadersOffset", 7, val, str);
	}

	protected void printSectionHeadersOffset(PrintStream out, IElfHeaderBase elfHeader) {
		long val = elfHeader.getSectionHeadersOffset().longValue();
		String str = null;
		printProperty(out, "e_shoff", "sectionHeadersOffset", 7, val, str);
	}

	protected void printMachineFlags(PrintStream out, IElfHeaderBase elfHeader) {
		// The flags word stays undecoded: null is passed, so only the raw number appears.
		long val = elfHeader.getMachineFlags();
		String str = null;
		printProperty(out, "e_flags", "machineFlags", 5, val, str);
	}

	protected void printElfHeaderSize(PrintStream out, IElfHeaderBase elfHeader) {
		int val = elfHeader.getElfHeaderSize();
		String str = null;
		printProperty(out, "e_ehsize", "elfHeaderSize", 3, val, str);
	}

	protected void printProgramHeaderSize(PrintStream out, IElfHeaderBase elfHeader) {
		int val = elfHeader.getProgramHeaderSize();
		String str = null;
		printProperty(out, "e_phentsize", "programHeaderSize", 3, val, str);
	}

	protected void printProgramHeaderCount(PrintStream out, IElfHeaderBase elfHeader) {
		int val = elfHeader.getProgramHeaderCount();
		String str = null;
		printProperty(out, "e_phnum", "programHeaderCount", 3, val, str);
	}

	protected void printSectionHeaderSize(PrintStream out, IElfHeaderBase elfHeader) {
		int val = elfHeader.getSectionHeaderSize();
		String str = null;
		printProperty(out, "e_shentsize", "sectionHeaderSize", 3, val, str);
	}

	protected void printSectionHeaderCount(PrintStream out, IElfHeaderBase elfHeader) {
		int val = elfHeader.getSectionHeaderCount();
		String str = null;
		printProperty(out, "e_shnum", "sectionHeaderCount", 3, val, str);
	}

	protected void printSectionNameStringTableIndex(PrintStream out, IElfHeaderBase elfHeader) {
		int val = elfHeader.getSectionNameStringTableIndex();
		String str = null;
		printProperty(out, "e_shstrndx", "sectionNameStringTableIndex", 3, val, str);
	}

}
