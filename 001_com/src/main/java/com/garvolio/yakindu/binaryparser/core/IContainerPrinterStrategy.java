package com.garvolio.yakindu.binaryparser.core;

import java.io.PrintStream;

/**
 * Abstract container printer interface class.
 */
public interface IContainerPrinterStrategy
{
	/**
	 * Prints a single property of a container.
	 * @param stream Reference to the output stream for the print function.
	 * @param name Name of the property.
	 * @param alias Optional: Property alias (i.e. a secondary name).
	 * @param format Yakindu value converter format definition.
	 * @param value Value to be printed, if the format implements fixed types.
	 * @param reference Optional: Reference to data stored in an other container.
	 */
	void printProperty(PrintStream stream, String name, String alias, int format, long value, String reference);
}
