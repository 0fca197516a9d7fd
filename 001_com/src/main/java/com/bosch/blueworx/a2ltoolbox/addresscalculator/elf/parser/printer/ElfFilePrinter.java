/*
 * Writes a text dump of a parsed ELF file: first the identification block, then the main header
 * together with its program and section headers, with a blank line after each of the two parts.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile;

import java.io.IOException;
import java.io.PrintStream;

public class ElfFilePrinter {

	public void print(PrintStream out, IElfFile elfFile) throws IOException {
		createElfIdentificationPrinter().print(out, elfFile.getElfIdentification());
		out.println();

		createElfHeaderPrinter().print(out, elfFile.getElfHeader());
		out.println();
	}

	/**
	 * The two protected factories let a subclass swap in its own printer for either part while
	 * keeping the order of the dump.
	 */
	protected ElfIdentificationPrinter createElfIdentificationPrinter() {
		return new ElfIdentificationPrinter();
	}

	protected ElfHeaderPrinter createElfHeaderPrinter() {
		return new ElfHeaderPrinter();
	}

}
