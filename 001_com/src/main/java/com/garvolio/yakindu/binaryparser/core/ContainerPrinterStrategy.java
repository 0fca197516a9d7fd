/*
 * Prints one container property as a single line: the alias followed by the name in parentheses,
 * or the name alone when alias is null, then a colon, the value, and " -> reference" only when a
 * reference is given.
 */
package com.garvolio.yakindu.binaryparser.core;

import java.io.PrintStream;

/**
 * Default container printer implementation.
 */
public class ContainerPrinterStrategy implements IContainerPrinterStrategy
{
	@Override
	public void printProperty(PrintStream stream, String name, String alias, int format, long value, String reference)
	{
	    StringBuilder stringBuilder = new StringBuilder();
	    
	    stringBuilder.append((alias != null) ? alias : name);
        if (alias != null)
        {
            stringBuilder.append(" (");
            stringBuilder.append(name);
            stringBuilder.append(")");
        }
        stringBuilder.append(": ");
	    
	    // Formats 5 and 7 are printed as hexadecimal values.
	    if ((format == 5)||
	        (format == 7))
	    {
	        // Lowercase hex without padding, so 255 prints "0xff" and -1 prints
	        // "0xffffffffffffffff".
	        stringBuilder.append(String.format("0x%x", value));
	    }
	    else
	    {
	        stringBuilder.append(value);
	    }

	    if (reference != null)
	    {
	        stringBuilder.append(" -> ");
	        stringBuilder.append(reference);
	    }
	    
	    stream.println(stringBuilder);
	}
}
