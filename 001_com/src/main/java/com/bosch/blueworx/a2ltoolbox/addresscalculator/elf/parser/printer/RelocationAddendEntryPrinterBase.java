/*
 * Extends the relocation entry dump with the addend: the base fields r_offset and r_info come
 * first, then r_addend, which is read as a primitive long and printed without a decoded name.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntryBase;

import java.io.PrintStream;

public abstract class RelocationAddendEntryPrinterBase extends RelocationEntryPrinterBase {

	protected void print(PrintStream out, IRelocationAddendEntryBase relocationEntry) {
		super.print(out, relocationEntry);
		printAddend(out, relocationEntry);
	}

	protected void printAddend(PrintStream out, IRelocationAddendEntryBase relocationEntry) {
		long addend = relocationEntry.getAddend();
		String addendStr = null;
		printProperty(out, "r_addend", "addend", 6, addend, addendStr);
	}

}
