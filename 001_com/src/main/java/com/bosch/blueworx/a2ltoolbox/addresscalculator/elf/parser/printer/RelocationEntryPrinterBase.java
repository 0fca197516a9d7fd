/*
 * Prints the two fields every relocation entry carries, r_offset then r_info, as raw numbers
 * through the inherited printProperty. Neither is decoded, so the symbol index and relocation type
 * held in r_info are not split out.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase;
import com.garvolio.yakindu.binaryparser.core.ContainerPrinter;

import java.io.PrintStream;

public abstract class RelocationEntryPrinterBase extends ContainerPrinter {

	protected void print(PrintStream out, IRelocationEntryBase relocationEntry) {
		printOffset(out, relocationEntry);
		printInfo(out, relocationEntry);
	}

	protected void printOffset(PrintStream out, IRelocationEntryBase relocationEntry) {
		// Both getters return number objects, which are narrowed with longValue().
		long offset = relocationEntry.getOffset().longValue();
		String offsetStr = null;
		printProperty(out, "r_offset", "offset", 7, offset, offsetStr);
	}

	protected void printInfo(PrintStream out, IRelocationEntryBase relocationEntry) {
		long info = relocationEntry.getInfo().longValue();
		String infoStr = null;
		printProperty(out, "r_info", "info", 7, info, infoStr);
	}

}
