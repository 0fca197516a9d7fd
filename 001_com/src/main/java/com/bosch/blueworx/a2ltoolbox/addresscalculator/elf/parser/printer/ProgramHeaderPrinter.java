/*
 * Public entry that prints one program header through the protected field sequence in
 * ProgramHeaderPrinterBase.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeader;

import java.io.PrintStream;

public class ProgramHeaderPrinter extends ProgramHeaderPrinterBase {

	public void print(PrintStream out, IProgramHeader programHeader) {
		super.print(out, programHeader);
	}

}
