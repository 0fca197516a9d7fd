/*
 * Prints the ELF header fields, then every program header and every section header in the order
 * the header returns them. A blank line follows the header block and each single entry. The two
 * entry printers come from overridable factories and are created once per call, then reused for
 * every entry of their kind.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

import java.io.IOException;
import java.io.PrintStream;

public class ElfHeaderPrinter extends ElfHeaderPrinterBase {

	public void print(PrintStream out, IElfHeader elfHeader) throws IOException {
		super.print(out, elfHeader);
		out.println();

		ProgramHeaderPrinter programHeaderPrinter = createProgramHeaderPrinter();
		for (IProgramHeader h : elfHeader.getProgramHeaders()) {
			programHeaderPrinter.print(out, h);
			out.println();
		}
		SectionHeaderPrinter sectionHeaderPrinter = createSectionHeaderPrinter();
		for (ISectionHeader h : elfHeader.getSectionHeaders()) {
			sectionHeaderPrinter.print(out, h);
			out.println();
		}

	}

	protected ProgramHeaderPrinter createProgramHeaderPrinter() {
		return new ProgramHeaderPrinter();
	}

	protected SectionHeaderPrinter createSectionHeaderPrinter() {
		return new SectionHeaderPrinter();
	}

}
