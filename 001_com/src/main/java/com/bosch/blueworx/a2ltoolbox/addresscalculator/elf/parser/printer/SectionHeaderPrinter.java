/*
 * Prints one section header: the resolved name, then the raw header fields from the base class,
 * then the section contents if the shared SectionPrinterRegistry holds a printer whose canPrint
 * accepts this header. When no printer matches, nothing more is printed.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

import java.io.IOException;
import java.io.PrintStream;

public class SectionHeaderPrinter extends SectionHeaderPrinterBase {

	public void print(PrintStream out, ISectionHeader sectionHeader) throws IOException {
		printName(out, sectionHeader);
		super.print(out, sectionHeader);

		ISectionPrinter printer = SectionPrinterRegistry.getInstance().getPrinter(sectionHeader);
		if (printer != null) {
			printer.print(out, sectionHeader);
		}
	}

	protected void printName(PrintStream out, ISectionHeader sectionHeader) throws IOException {
		out.println("name: " + sectionHeader.getName());
	}

}
