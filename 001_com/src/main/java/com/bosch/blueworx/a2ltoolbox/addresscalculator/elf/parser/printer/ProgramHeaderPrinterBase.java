/*
 * Prints one program header as eight labelled properties in a fixed order, from p_type to p_align,
 * through the inherited printProperty. Only the type is decoded to a name, via ProgramHeaderBase;
 * offsets, addresses, sizes, flags and alignment pass a null string and show only their numbers.
 * Each field has its own protected method so a subclass can change one without touching the
 * others.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ProgramHeaderBase;
import com.garvolio.yakindu.binaryparser.core.ContainerPrinter;

import java.io.PrintStream;

public abstract class ProgramHeaderPrinterBase extends ContainerPrinter {

	protected void print(PrintStream out, IProgramHeaderBase programHeader) {
		printType(out, programHeader);
		printSegmentOffset(out, programHeader);
		printVirtualStartAddress(out, programHeader);
		printPhysicalStartAddress(out, programHeader);
		printFileSize(out, programHeader);
		printMemorySize(out, programHeader);
		printFlags(out, programHeader);
		printAlignment(out, programHeader);
	}

	protected void printType(PrintStream out, IProgramHeaderBase programHeader) {
		// The type is read as a long and decoded by the long-typed lookup on ProgramHeaderBase;
		// both number and name go to printProperty.
		long typeValue = programHeader.getType();
		String type = ProgramHeaderBase.getTypeEnumString(typeValue);
		printProperty(out, "p_type", "type", 5, typeValue, type);
	}

	protected void printSegmentOffset(PrintStream out, IProgramHeaderBase programHeader) {
		// Offsets, addresses, sizes and alignment come as number objects and are narrowed with
		// longValue() before printing.
		long val = programHeader.getSegmentOffset().longValue();
		String str = null;
		printProperty(out, "p_offset", "segmentOffset", 7, val, str);
	}

	protected void printVirtualStartAddress(PrintStream out, IProgramHeaderBase programHeader) {
		long val = programHeader.getVirtualStartAddress().longValue();
		String str = null;
		printProperty(out, "p_vaddr", "virtualStartAddress", 7, val, str);
	}

	protected void printPhysicalStartAddress(PrintStream out, IProgramHeaderBase programHeader) {
		long val = programHeader.getPhysicalStartAddress().longValue();
		String str = null;
		printProperty(out, "p_paddr", "physicalStartAddress", 7, val, str);
	}

	protected void printFileSize(PrintStream out, IProgramHeaderBase programHeader) {
		long val = programHeader.getFileSize().longValue();
		String str = null;
		printProperty(out, "p_filesz", "fileSize", 7, val, str);
	}

	protected void printMemorySize(PrintStream out, IProgramHeaderBase programHeader) {
		long val = programHeader.getMemorySize().longValue();
		String str = null;
		printProperty(out, "p_memsz", "memorySize", 7, val, str);
	}

	protected void printFlags(PrintStream out, IProgramHeaderBase programHeader) {
		// Unlike sh_flags in the section header dump, p_flags is not decoded into bit names; only
		// the raw long is printed.
		long val = programHeader.getFlags();
		String str = null;
		printProperty(out, "p_flags", "flags", 5, val, str);
	}

	protected void printAlignment(PrintStream out, IProgramHeaderBase programHeader) {
		long val = programHeader.getAlignment().longValue();
		String str = null;
		printProperty(out, "p_align", "alignment", 7, val, str);
	}

}
