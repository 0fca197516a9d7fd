/*
 * Collects every variable's hierarchical names, with each array element expanded, together with
 * their hexadecimal addresses into a table that maps each name to a list of addresses, then prints
 * one "name address" line per stored address. dump walks the registry's top-level data elements,
 * builds a view for each, stores its names and descends into its members through
 * processViewMembers. When a short name has more than one address, a file-static or
 * function-static variable is also stored under names prefixed with its sanitized source file name
 * or defining function name. All writes go through store into the shared nameAddressHash.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorDumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.HLVariableViewBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.VariableViewResult;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Dumps a list containing all variables and their addreses. Array-elements are
 * not summarized. I.e. each element in an array has a
 * seperate entry in the list. Static variables whose name has more than one
 * different address are additionally listed with the source file name or the
 * function name as prefix.
 */
public class A2lUpdaterFormatDumperImpl extends AbstractAddressCalculatorDumper implements IAddressCalculatorDumper {
	public static final String CLASS = "A2lUpdaterFormatDumperImpl";
	/**
	 * Each name keeps its addresses in insertion order and duplicates are kept, so a name stored
	 * twice with one address prints twice.
	 */
	protected java.util.Hashtable<String, List<String>> nameAddressHash = new Hashtable<String, List<String>>();

	/**
	 * Recurses depth first, storing every hierarchical name of each member before descending into
	 * that member's own members; a null prefix is treated as empty.
	 */
	public void processViewMembers(HLVariableViewBase view, String prefix)
	{
		if(prefix == null)
			prefix ="";

	    Iterator<HLVariableViewBase> memberIterator=view.getMembers().iterator();
	    while(memberIterator.hasNext())
	    {
	    	HLVariableViewBase current = memberIterator.next();

	        Iterator<VariableViewResult> keyIterator=current.getHierarchicalNames().iterator();
	        while(keyIterator.hasNext())
	        {
	        	VariableViewResult currentkey = keyIterator.next();
	            // toString(16) gives unpadded lowercase hex, which store turns into e.g. "1a2b" →
	            // "1A2Bh" under the key prefix+name, such as "main_c.s.a".
	            store(prefix+currentkey.getNameAsString(), currentkey.absoluteAddress.toString(16));
	        }
	    	// The same prefix is passed down, so nested members keep the file or function prefix.
	    	processViewMembers(current,prefix);
	    }
	}

	@Override
	public void dump() throws Exception {

		registry.getAllExecutable();
		List<IDataElement> variables = registry.getAllDataWithoutStructMembers();
		Iterator<IDataElement> variableIter = variables.iterator();

		while(variableIter.hasNext())
        {
			IDataElement var = variableIter.next();
			var.getShortName();
			//Detect multiple variables with the same name, but static
			String staticPrefix = null;
			    HLVariableViewBase view= new HLVariableViewBase();
			    view.setVariable(var);
			    // Both flags expand arrays, so each element, and each element of an enclosing
			    // array, gets its own entry.
			    view.setExpandArrayElementsForThis(true);
			    view.setExpandParentArrayElements(true);

	            // Prefixing happens only when the registry reports more than one distinct address
	            // for the short name; a variable that is neither file- nor function-static keeps a
	            // null prefix and is stored unprefixed only.
	            if(registry.numberOfDifferentAddressesForShortName(var.getShortName())>1) {
	            	if(var.isFileStatic()) {
	                    // Every non-alphanumeric character becomes an underscore, e.g. "main.c"
	                    // gives the prefix "main_c.".
	                    String fileName = var.getDefFile().getLastSourceFileNamePart().replaceAll("[^a-zA-Z0-9]","_");
	                    staticPrefix = fileName+".";
	                }
	                else if(var.isFunctionStatic()) {
	                    staticPrefix = var.getDefFunction().getShortName()+".";
	                }
	            }

                Iterator<VariableViewResult> keyIterator=view.getHierarchicalNames().iterator();
                while(keyIterator.hasNext())
                {
                	VariableViewResult currentkey = keyIterator.next();
                    store(currentkey.getNameAsString(), currentkey.absoluteAddress.toString(16));
                    // The unprefixed name is stored as well, so its list gathers the addresses of
                    // all same-named statics.
                    if (staticPrefix != null)
                    	store(staticPrefix+currentkey.getNameAsString(), currentkey.absoluteAddress.toString(16));
                }

			// Members are stored once with the prefix and again without it, mirroring the
			// top-level names above.
			if (staticPrefix != null) {
                	processViewMembers(view, staticPrefix);
			}
                processViewMembers(view, "");
        }

        // Hashtable key order is unspecified, so the output is not sorted by name or address.
        Iterator<String> iter = nameAddressHash.keySet().iterator();
        String name = null;
        while(iter.hasNext()) {
            name = iter.next();
            Iterator<String> it = nameAddressHash.get(name).iterator();

            while(it.hasNext()) {
                String addr = it.next();
                outPrintStream.println(name+" "+addr);
            }
        }

	}


	/**
	 * Stores function names with their address
	 * @param functionList
	 */
	private void writeFunctions(List<IExecutable> functionList) {
		IExecutable function;

		Iterator<IExecutable> functionIter = functionList.iterator();
		while (functionIter.hasNext()) {
			function = functionIter.next();
			// Functions with a null or empty short name are skipped.
			if (function.getShortName() != null && function.getShortName().length() > 0) {
				store(function.getShortName(), formatAddress(function, null));
			}
		}
	}

	private String formatAddress(BigInteger basicAddress, long offset) {
		// Adds the offset to the low 64 bits of the address and pads to eight uppercase hex
		// digits, e.g. 0x1234 + 4 → "00001238h".
		return String.format("%08Xh",basicAddress.longValue()+offset)  ;
	}

	private String formatAddress(IElement element, BigInteger offset) {
		String bitOffset = null;
		// A null offset means zero, so an element at 0x1234 formats as "00001234h".
		if (offset == null)
			offset = BigInteger.ZERO;
		if (bitOffset == null) {
			return String.format("%08Xh",element.getAddress().add(offset));
		}
		else {
			return String.format("%08Xh",element.getAddress().add(offset)).concat("."+bitOffset);
		}
    }

	protected void store(String name, String addr) {
		List<String> l;
		String hlname = name;

		addr = addr.toUpperCase()+"h";

		if(nameAddressHash.containsKey(hlname)==true)
		{
			l=nameAddressHash.get(hlname);
		}
		else
		{
			l=new ArrayList<String>();
		}

		l.add(addr);
		// Putting the same list back is harmless for an existing key and registers the new list
		// for a first-seen name.
		nameAddressHash.put(hlname, l);
	}


	/**
	 * Overridden to do nothing, so neither the logger nor the file name is recorded.
	 */
	@Override
	public void setUlfLogger(UlfLogger ulfLogger, String filename) {
	}
}
