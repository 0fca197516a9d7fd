/*
 * Prints the identification block of an ELF file as five labelled properties in a fixed order:
 * class, data encoding, version, OS ABI and ABI version. Each field has its own protected method
 * that reads the value, looks up a readable name on ElfIdentificationBase where one exists, and
 * hands both to the inherited printProperty together with the EI_ field name and a descriptive
 * label.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfIdentificationBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase;
import com.garvolio.yakindu.binaryparser.core.ContainerPrinter;

import java.io.PrintStream;

public abstract class ElfIdentificationPrinterBase extends ContainerPrinter {

	protected void print(PrintStream out, IElfIdentificationBase elfIdentification) {
		printElfClass(out, elfIdentification);
		printDataEncoding(out, elfIdentification);
		printVersion(out, elfIdentification);
		printAbiId(out, elfIdentification);
		printAbiVersion(out, elfIdentification);
	}

	protected void printElfClass(PrintStream out, IElfIdentificationBase elfIdentification) {
		int elfClassValue = elfIdentification.getElfClass();
		String elfClass = ElfIdentificationBase.getElfClassEnumString(elfClassValue);
		printProperty(out, "EI_CLASS", "elfClass", 1, elfClassValue, elfClass);
	}

	protected void printDataEncoding(PrintStream out, IElfIdentificationBase elfIdentification) {
		int dataEncodingValue = elfIdentification.getDataEncoding();
		String dataEncoding = ElfIdentificationBase.getDataEncodingEnumString(dataEncodingValue);
		printProperty(out, "EI_DATA", "dataEncoding", 1, dataEncodingValue, dataEncoding);
	}

	protected void printVersion(PrintStream out, IElfIdentificationBase elfIdentification) {
		int versionValue = elfIdentification.getVersion();
		// Version and ABI version have no name lookup, so null is passed and only the number is
		// shown; class, encoding and OS ABI get decoded names.
		String version = null;
		printProperty(out, "EI_VERSION", "version", 1, versionValue, version);
	}

	protected void printAbiId(PrintStream out, IElfIdentificationBase elfIdentification) {
		int abiIdValue = elfIdentification.getAbiId();
		String abiId = ElfIdentificationBase.getAbiIdEnumString(abiIdValue);
		printProperty(out, "EI_OSABI", "abiId", 1, abiIdValue, abiId);
	}

	protected void printAbiVersion(PrintStream out, IElfIdentificationBase elfIdentification) {
		int abiVersionValue = elfIdentification.getAbiVersion();
		String abiVersion = null;
		printProperty(out, "EI_ABIVERSION", "abiVersion", 1, abiVersionValue, abiVersion);
	}

}
