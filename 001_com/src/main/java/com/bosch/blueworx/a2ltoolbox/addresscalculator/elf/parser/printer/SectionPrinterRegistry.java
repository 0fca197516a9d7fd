/*
 * Holds the process-wide, ordered list of section content printers and picks the first one that
 * accepts a given section header. The single instance is created lazily with the string table,
 * symbol table and debug info printers, in that order. The mutators add, reorder, replace or
 * remove printers, and any change affects every later lookup, including those made from
 * SectionHeaderPrinter.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer.dwarf.DebugInfoSectionPrinter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SectionPrinterRegistry {

	private static SectionPrinterRegistry instance;

	private List<ISectionPrinter> printers;

	private SectionPrinterRegistry() {
		printers = new ArrayList<ISectionPrinter>();
		printers.add(new StringTablePrinter());
		printers.add(new SymbolTablePrinter());
		printers.add(new DebugInfoSectionPrinter());
	}

	public static SectionPrinterRegistry getInstance() {
		if (instance == null)
			instance = new SectionPrinterRegistry();
		return instance;
	}

	/**
	 * First match wins, so list order decides which printer handles a section that several could
	 * accept; null means no printer fits.
	 */
	public ISectionPrinter getPrinter(ISectionHeader sectionHeader) throws IOException {
		for (ISectionPrinter p : printers) {
			if (p.canPrint(sectionHeader))
				return p;
		}
		return null;
	}

	public ISectionPrinter getPrinter(Class<? extends ISectionPrinter> clazz) {
		for (ISectionPrinter p : printers) {
			if (clazz.isInstance(p))
				return p;
		}
		return null;
	}

	/**
	 * Returns the live list itself, so changes made through it change the registry.
	 */
	public List<ISectionPrinter> getPrinters() {
		return printers;
	}

	public void appendPrinter(ISectionPrinter sectionPrinter) {
		printers.add(sectionPrinter);
	}

	public void prependPrinter(ISectionPrinter sectionPrinter) {
		printers.add(0, sectionPrinter);
	}

	/**
	 * If no printer of that class exists, the new one goes to the front; isInstance matching means
	 * subclasses count too.
	 */
	public void insertPrinterBefore(Class<? extends ISectionPrinter> clazz, ISectionPrinter printer) {
		int index = getPrinterIndex(clazz);
		if (index < 0)
			index = 0;
		printers.add(index, printer);
	}

	/**
	 * Example: with the defaults, inserting after SymbolTablePrinter finds index 1 and adds at 2,
	 * ahead of the debug info printer; with no match the printer is appended.
	 */
	public void insertPrinterAfter(Class<? extends ISectionPrinter> clazz, ISectionPrinter printer) {
		int index = getPrinterIndex(clazz);
		if (index >= 0)
			printers.add(index + 1, printer);
		else
			printers.add(printer);
	}

	/**
	 * Only the first matching printer is replaced; with no match nothing changes.
	 */
	public void replacePrinter(Class<? extends ISectionPrinter> clazz, ISectionPrinter sectionPrinter) {
		int index = getPrinterIndex(clazz);
		if (index >= 0) {
			printers.set(index, sectionPrinter);
		}
	}

	public void removePrinter(ISectionPrinter sectionPrinter) {
		printers.remove(sectionPrinter);
	}

	/**
	 * Removes every printer of that class or a subclass, not just the first.
	 */
	public void removePrinter(Class<? extends ISectionPrinter> clazz) {
		printers.removeIf(clazz::isInstance);
	}

	public void clearPrinters() {
		printers.clear();
	}

	private int getPrinterIndex(Class<? extends ISectionPrinter> clazz) {
		int index = 0;
		for (ISectionPrinter p : printers) {
			if (clazz.isInstance(p))
				return index;
			index++;
		}
		return -1;
	}

}
