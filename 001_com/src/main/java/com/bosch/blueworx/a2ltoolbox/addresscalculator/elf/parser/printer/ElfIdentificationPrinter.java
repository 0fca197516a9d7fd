/*
 * Public entry that prints the ELF identification fields by delegating to the protected routine in
 * ElfIdentificationPrinterBase.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentification;

import java.io.PrintStream;

public class ElfIdentificationPrinter extends ElfIdentificationPrinterBase {

	public void print(PrintStream out, IElfIdentification elfIdentification) {
		super.print(out, elfIdentification);
	}

}
