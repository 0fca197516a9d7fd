/*
 * Contract for printers of a section's contents: the registry asks canPrint first and calls print
 * on the same header only when canPrint answered true.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

import java.io.IOException;
import java.io.PrintStream;

public interface ISectionPrinter {

	public boolean canPrint(ISectionHeader sectionHeader) throws IOException;

	public void print(PrintStream out, ISectionHeader sectionHeader) throws IOException;

}
