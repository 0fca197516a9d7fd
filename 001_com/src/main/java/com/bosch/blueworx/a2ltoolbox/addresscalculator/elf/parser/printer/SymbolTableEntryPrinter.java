/*
 * Prints one symbol table entry, starting with its resolved name and then the fields from
 * SymbolTableEntryPrinterBase. It replaces the base handling of the info field: for an
 * ISymbolTableEntry, the type and binding are printed as two separate decoded properties. Any
 * other entry falls back to the base version.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntryBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.SymbolTableEntryBase;

import java.io.IOException;
import java.io.PrintStream;

public class SymbolTableEntryPrinter extends SymbolTableEntryPrinterBase {

	public void print(PrintStream out, ISymbolTableEntry symbolTableEntry) throws IOException {
		printName(out, symbolTableEntry);
		super.print(out, symbolTableEntry);
	}

	protected void printName(PrintStream out, ISymbolTableEntry symbolTableEntry) throws IOException {
		out.println("name: " + symbolTableEntry.getName());
	}

	@Override
	protected void printInfo(PrintStream out, ISymbolTableEntryBase symbolTableEntry) {
		if (symbolTableEntry instanceof ISymbolTableEntry) {
			ISymbolTableEntry ste = (ISymbolTableEntry) symbolTableEntry;

			int typeValue = ste.getType();
			String type = SymbolTableEntryBase.getTypeEnumString(typeValue);
			// Type and binding each get their own line, with the raw value and its name from
			// SymbolTableEntryBase.
			printProperty(out, "type", null, 1, typeValue, type);

			int bindingValue = ste.getBinding();
			String binding = SymbolTableEntryBase.getBindingEnumString(bindingValue);
			printProperty(out, "binding", null, 1, bindingValue, binding);
		} else {
			super.printInfo(out, symbolTableEntry);
		}
	}

}
