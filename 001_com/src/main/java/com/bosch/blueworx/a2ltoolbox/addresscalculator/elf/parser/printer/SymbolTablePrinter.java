/*
 * Prints the symbol table entries of a section whose parsed section object is a symbol table.
 * canPrint tests the section's runtime type, and print writes a separator and a heading, then
 * hands every entry to one entry printer followed by a blank line. print casts without checking,
 * so it must only be called after canPrint returned true; otherwise it throws ClassCastException.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;

import java.io.IOException;
import java.io.PrintStream;

public class SymbolTablePrinter implements ISectionPrinter {

	public SymbolTablePrinter() {
	}

	@Override
	public boolean canPrint(final ISectionHeader sectionHeader) throws IOException {
		return (sectionHeader.getSection() instanceof ISymbolTable);
	}

	@Override
	public void print(final PrintStream ps, final ISectionHeader sectionHeader) throws IOException {
		ps.println("---");
		ps.println("Symbol Table Entries:");

		// One entry printer is created per call and reused for every entry of the table.
		final SymbolTableEntryPrinter printer = createSymbolTableEntryPrinter();

		final ISymbolTable symbolTable = (ISymbolTable) sectionHeader.getSection();
		for (final ISymbolTableEntry entry : symbolTable.getEntries()) {
			printer.print(ps, entry);
			ps.println();
		}

	}

	/**
	 * A subclass can override this to supply a different entry printer without changing the loop
	 * in print.
	 */
	protected SymbolTableEntryPrinter createSymbolTableEntryPrinter() {
		return new SymbolTableEntryPrinter();
	}

}
