/*
 * Prints the six fields of a symbol table entry through the inherited printProperty helper,
 * passing each field's symbol name, property name, a per-field number and the value. print fixes
 * the order of the fields, and each field has its own protected method, so a subclass can change
 * how one field is printed and keep that order.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntryBase;
import com.garvolio.yakindu.binaryparser.core.ContainerPrinter;

import java.io.PrintStream;

public abstract class SymbolTableEntryPrinterBase extends ContainerPrinter {

	/**
	 * The order is name index, value, size, info, other, section header index; a subclass
	 * overriding print instead of a single step takes over this order.
	 */
	protected void print(final PrintStream ps, final ISymbolTableEntryBase entryInfo) {
		printNameIndex(ps, entryInfo);
		printValue(ps, entryInfo);
		printSize(ps, entryInfo);
		printInfo(ps, entryInfo);
		printOther(ps, entryInfo);
		printSectionHeaderIndex(ps, entryInfo);
	}

	protected void printNameIndex(final PrintStream ps, final ISymbolTableEntryBase entryInfo) {
		printProperty(ps, "st_name", "nameIndex", 5, entryInfo.getNameIndex(), null);
	}

	protected void printValue(final PrintStream ps, final ISymbolTableEntryBase entryInfo) {
		// Value and size are converted with longValue() before printing, so they reach
		// printProperty as long like the other fields.
		printProperty(ps, "st_value", "value", 7, entryInfo.getValue().longValue(), null);
	}

	protected void printSize(final PrintStream ps, final ISymbolTableEntryBase entryInfo) {
		printProperty(ps, "st_size", "size", 7, entryInfo.getSize().longValue(), null);
	}

	protected void printInfo(final PrintStream ps, final ISymbolTableEntryBase entryInfo) {
		printProperty(ps, "st_info", "info", 1, entryInfo.getInfo(), null);
	}

	protected void printOther(final PrintStream ps, final ISymbolTableEntryBase entryInfo) {
		printProperty(ps, "st_other", "other", 1, entryInfo.getOther(), null);
	}

	protected void printSectionHeaderIndex(final PrintStream ps, final ISymbolTableEntryBase entryInfo) {
		printProperty(ps, "st_shndx", "sectionHeaderIndex", 3, entryInfo.getSectionHeaderIndex(), null);
	}

}
