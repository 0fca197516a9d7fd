/*
 * Prints the contents of any section whose parsed content is a string table: a separator line, a
 * heading, then one line per entry with its index and string.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable;

import java.io.IOException;
import java.io.PrintStream;

public class StringTablePrinter implements ISectionPrinter {

	@Override
	public boolean canPrint(ISectionHeader sectionHeader) throws IOException {
		return sectionHeader.getSection() instanceof IStringTable;
	}

	@Override
	public void print(PrintStream out, ISectionHeader sectionHeader) throws IOException {
		out.println("---");
		out.println("String Table Entries:");

		// The cast relies on canPrint having returned true for this header; otherwise it throws
		// ClassCastException.
		IStringTable st = (IStringTable) sectionHeader.getSection();
		for (IStringTable.IEntry e : st) {
			out.println(e.getIndex() + ": " + e.getString());
		}
	}

}
