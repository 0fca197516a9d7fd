/*
 * Prints one line per function, then one line per top-level variable, each as "name address" with
 * an eight-digit lowercase hex address. Names are cut at their first dot by deleteDot unless they
 * contain ".pos", and variables whose names contain ".pos" are left out. Each variable starting
 * with "DATA_" is followed by one line per direct member. writeAddress appends ".bitpos" when the
 * element's metadata holds that key.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorDumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Dumps a list containing all functions and variables with their address.
 * Members of variables whose name starts with "DATA_" are listed separately.
 */
public class AdlFormatDumperForProofOfConceptTestImpl extends AbstractAddressCalculatorDumper implements
		IAddressCalculatorDumper {
	/**
	 * Current class name.
	 */
	public static final String CLASS = "AdlFormatDumperForProofOfConceptTestImpl";

	public void dump() throws Exception {

		// Throws ConfigurationException if init did not supply both the registry and the output
		// stream.
		super.dump();

		// all functions
		List<IExecutable> functionList = registry.getAllExecutable();
		IExecutable function;
		Iterator<IExecutable> functionIter = functionList.iterator();
		while (functionIter.hasNext()) {
			function = functionIter.next();
			if (function.getShortName().length() > 0)
                outPrintStream.println(deleteDot(function.getShortName())+" "+String.format("%08X",function.getAddress()).toLowerCase());
		}

		// all variables
		List<IDataElement> varList = registry.getAllDataWithoutStructMembers();
		IDataElement var;
		Iterator<IDataElement> varIter = varList.iterator();
		while (varIter.hasNext()) {
			var = varIter.next();
			if (!var.getShortName().contains(".pos")) {
                // Only direct members are listed, one level deep, after the variable's own line.
                if(var.getShortName().startsWith("DATA_")) {
                    outPrintStream.println(deleteDot(var.getShortName())+" "+writeAddress(var));
                    List<IDataElement> memberList;
                    memberList=var.getMembers();
                    for(IDataElement currentMember : memberList) {
                        String newName = currentMember.getShortName();
                        // A leading underscore is dropped, e.g. "_count" → "count".
                        if(currentMember.getShortName().startsWith("_")){
                            newName=currentMember.getShortName().substring(1);
                        }
                        outPrintStream.println(deleteDot(newName)+" "+writeAddress(currentMember));
                    }
                    continue;
                } else
                    outPrintStream.println(deleteDot(var.getShortName())+" "+writeAddress(var));
            }
		}
	}



	/**
	 * Scans every metadata key, and if "bitpos" occurs more than once, the last value wins.
	 */
	private String writeAddress(IDataElement element) {

		Enumeration<String> metaKeys = element.getMetaKeys();

		String bitposition = null;

		boolean bitposition_given =false;
		boolean isBitType = false;
		int bitlength = 0;
		if (metaKeys != null )
		{
			if ( metaKeys.hasMoreElements() ) {
				while (metaKeys.hasMoreElements()) {
					String key = metaKeys.nextElement();

					String value = element.getMetaInfo(key);

					if (key.equals("bitpos")) {
						bitposition_given = true;
						bitposition = value;
					}
					if (key.equals("tricoreBitType") && value.equals("true"))
						isBitType = true;
				}
			}
		}

//		return a string with bit position
		if(bitposition_given==true && bitposition != null)
		{
            // The whole string is lowered, bit position included, e.g. address 0x1000 with bitpos
            // "3" → "00001000.3".
            return String.format("%08X",element.getAddress()).concat("."+bitposition).toLowerCase();
		}
// no bit position given
		 else {
		    return String.format("%08X",element.getAddress()).toLowerCase();
		  }

	}

	/**
	 * Keeps the text before the first dot, e.g. "a.b.c" → "a"; names containing ".pos" are
	 * returned unchanged.
	 */
	private String deleteDot(String currentMember) {

	    if(currentMember.contains(".") && !currentMember.contains(".pos")) {
            int position=currentMember.indexOf(".");
            currentMember=currentMember.substring(0,position);
	    }
        return currentMember;
    }

	/**
	 * Overridden to do nothing, so the logger and log file name are not stored.
	 */
	@Override
	public void setUlfLogger(UlfLogger ulfLogger, String filename) {
	}


}
