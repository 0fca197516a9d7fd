package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorDumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Dumps a list containing all variables and functions with their address,
 * sorted by address.
 */
public class AdlFormatDumperImpl extends AbstractAddressCalculatorDumper implements IAddressCalculatorDumper {
	/**
	 * Current class name.
	 */
	public static final String CLASS = "AdlFormatDumperImpl";

    public void dump() throws Exception {

        super.dump();

        // all functions
        List<IExecutable> funktions =registry.getAllExecutable();

        // all variables
        List<IDataElement> variable = registry.getAllData();


        // names grouped by address, sorted by address
        TreeMap<String, List<String>> result = new TreeMap<String, List<String>>();


        // Data is collected before functions, so at a shared address the data names are printed
        // first. Each list keeps insertion order.
        setAllData(variable,result);

        setAllFunctions(funktions,result);

        // Keys are zero-padded upper-case hex strings, so string order matches numeric order while
        // addresses fit in eight digits. An address with a bit position sorts right after the
        // plain one, e.g. 0000A000 comes before 0000A000.3.
        writeToAdlFile( result);
    }

    /**
     * writes each name with its address to the ADL-File
     *
     * @param result
     */
    private void writeToAdlFile(Map<String, List<String>> result)
    {
        int i = 0;
        for(Map.Entry<String, List<String>> entry:result.entrySet()) {
            String address =entry.getKey();
            // The cast holds because setAllData and setAllFunctions only ever put ArrayLists into
            // the map.
            ArrayList<String> names = (ArrayList<String>) entry.getValue();

            for(String name:names) {
                // write Name on ADL-File
                outPrintStream.print(name);
                getSpace(name.length());

                    outPrintStream.println(address);
            }
        }
    }

    /**
     * Collects all data elements by address
     *
     * @param list
     */
    private void setAllData(List<IDataElement> list, Map<String, List<String>> result)
	{
	    for(IDataElement var:list)
	    {
	            // write to result
                String address = writeAddress(var);
                if(!result.containsKey(address)) {
                    result.put(address, new ArrayList<String>());
                }
                result.get(address).add(writeName(var));
	    }
	}

	/**
	 * Collects all function names by address
	 *
	 * @param list
	 */
	private void setAllFunctions(List<IExecutable> list,Map<String, List<String>> result)
	{
	    for(IExecutable functionElement:list)
	    {
                String address = writeAddress(functionElement);
                if(!result.containsKey(address)) {
                    result.put(address, new ArrayList<String>());
                }
                result.get(address).add(functionElement.getShortName());
	    }
	}

	/**
	 * Writes the padding spaces after a name of the given length
	 * @param nameLength
	 */
	private void getSpace(int nameLength) {

		// Pads so the address starts at column 34, e.g. a 10-character name gets 23 spaces (33 -
		// 10). Names of 32 characters or more get a single space.
		if(nameLength < 32) {
			for(int i=nameLength;i<=(32); i++ ) {
				outPrintStream.print(" ");
			}
		}
		else {
			outPrintStream.print(" ");
		}

	}

	private String writeName(IDataElement var) {
        return var.getShortName();
    }

    private String writeLastMemberName(String name) {
        String s = name;
        String[] memberNames = null;
        while (s.contains("."))
        {
            memberNames = s.split("\\.");
            s = memberNames[memberNames.length-1];
        }
        return s;
    }

    /**
     * returns the address, with bit position if one is given
     * @param element
     * @return
     */
    private String writeAddress(IElement element) {

        // Get meta keys
        Enumeration<String> metaKeys = element.getMetaKeys();

        String bitposition = null;
        if (metaKeys != null)
        {
            // A null enumeration means no meta data, and a bitpos entry with a null value counts
            // as absent; either case gives the plain address.
            while (metaKeys.hasMoreElements()) {
                String key = metaKeys.nextElement();
                // Meta key
                String value = element.getMetaInfo(key);

                if (key.equals("bitpos")) {
                    bitposition = value;
                }
            }
        }

        //return a string with bit position
        if(bitposition == null)
        {
            return String.format("%08X",element.getAddress());
        }
        else {
        return String.format("%08X",element.getAddress()).concat("."+bitposition);
        }

    }

    @Override
    public void setUlfLogger(UlfLogger ulfLogger, String filename) {
    }
}
