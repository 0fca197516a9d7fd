package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parser for Corelist
 */
public class CorelistHandler extends DefaultHandler 
{
	UlfLogger ulfLogger = null;
	private ShiftingInformation shiftInfo=null;		//adress shifting informatio parsed
	private List<ShiftingInformation> shiftInfoList=new ArrayList<ShiftingInformation>(); //list of shifting information that will be returned
	private int shiftInfoCounter = 0;			//count the number of address shifting definitions found
	/**
	 * Set equal to shiftInfoCounter when a CFGEXP_LINK_OFFSET closes, so inequality means a block
	 * is open.
	 */
	private int tempCounter = 0;					//temporary counter to count correct nested hierarchy of sub-tags in CFGEXP_LINK_OFFSET tag
	
    private CharArrayWriter contents = new CharArrayWriter();

    /**
     * constructor
     * @param ulfLogger	logfile
     */
    public CorelistHandler(UlfLogger ulfLogger)
    {
        super();
        this.ulfLogger = ulfLogger;
    }

    @Override
    public void startElement(String namespaceURI, String sName, // simple name
            String qName, // qualified name
            Attributes attrs) throws SAXException
    {
        // Text is collected from the last start tag on, so at the end of a leaf tag contents holds
        // only that tag's text, including any surrounding whitespace, which then fails the "0x"
        // check.
        contents.reset();
        if(sName.equals("CFGEXP_LINK_OFFSET"))
        {
        	shiftInfo = new ShiftingInformation();
        	// The entry is listed as soon as its block opens, before any of its three values are
        	// parsed.
        	shiftInfoList.add(shiftInfo);
        	shiftInfoCounter++;
        }
    }
   

    @Override
    public void endElement(String namespaceURI, String sName, // simple name
            String qName // qualified name
    ) throws SAXException
    {	
    	
    	// The counters differ only between the start and the end of a CFGEXP_LINK_OFFSET tag, so
    	// value tags outside such a block are ignored and shiftInfo is non-null here.
    	if(sName.equals("CFGEXP_START") && tempCounter != shiftInfoCounter) //only inside a CFGEXP_LINK_OFFSET tag that is not closed yet
    	{
        	String cfgexp_start="";
        	Integer hexCfgexp_start=null;
        	
	    	if(!contents.toString().startsWith("0x"))
	    	{
	    		throw new SAXException("Value of CFGEXP_START tag is not a valid hex address!!");
	    	}
	    	cfgexp_start = contents.toString().substring(2);
	    	
	    	//check if there are only hex digits
	    	String[] userrUpper = cfgexp_start.toUpperCase().split("[^A-F0-9]", -1);
	    	if(userrUpper.length>1)
	    	{
	    		throw new SAXException("Value of CFGEXP_START tag is not a valid hex address!!");
	    	}
	    	else //input is OK
	    	{
		    	//store the value
		    	if(shiftInfo.getCFGEXP_START()==null)
		    	{
		    		// The value must fit a signed long: "0x7FFFFFFFFFFFFFFF" is the largest
		    		// accepted, and a larger or empty value makes Long.parseLong throw
		    		// NumberFormatException instead of SAXException.
		    		shiftInfo.setCFGEXP_START(Long.parseLong(cfgexp_start, 16));
		    	}
		    	else
		    	{
		    		throw new SAXException("Multiple occurrence of tag information CFGEXP_START within one address shifting information tag CFGEXP_LINK_OFFSET!!");
		    	}
	    	}

    	}
		if(sName.equals("CFGEXP_END") && tempCounter != shiftInfoCounter)
    	{
        	String cfgexp_end="";
        	Integer hexCfgexp_end=null;
        	
	    	if(!contents.toString().startsWith("0x"))
	    	{
	    		throw new SAXException("Value of CFGEXP_END tag is not a valid hex address!!");
	    	}
	    	cfgexp_end = contents.toString().substring(2);
	    	
	    	//check if there are only hex digits
	    	String[] userrUpper = cfgexp_end.toUpperCase().split("[^A-F0-9]", -1);
	    	if(userrUpper.length>1)
	    	{
	    		throw new SAXException("Value of CFGEXP_END tag is not a valid hex address!!");
	    	}
	    	else //input is OK
	    	{
		    	//store the value
		    	if(shiftInfo.getCFGEXP_END()==null)
		    	{
		    		shiftInfo.setCFGEXP_END(Long.parseLong(cfgexp_end, 16));
		    	}
		    	else
		    	{
		    		throw new SAXException("Multiple occurrence of tag information CFGEXP_END within one address shifting information tag CFGEXP_LINK_OFFSET!!");
		    	}
		    }
    	}
		if(sName.equals("CFGEXP_MAP") && tempCounter != shiftInfoCounter)
    	{
        	String cfgexp_map="";
        	Long hexCfgexp_map=null;
        	
        	//check if valid hex string
        	if(!contents.toString().startsWith("0x"))
        	{
        		throw new SAXException("Value of CFGEXP_MAP tag is not a valid hex address!!");
        	}
        	cfgexp_map = contents.toString().substring(2);
	    	
	    	//check if there are only hex digits
	    	String[] userrUpper = cfgexp_map.toUpperCase().split("[^A-F0-9]", -1);
	    	if(userrUpper.length>1)
	    	{
	    		throw new SAXException("Value of CFGEXP_MAP tag is not a valid hex address!!");
	    	}
	    	else //input is OK
	    	{
		    	//store the value
		    	if(shiftInfo.getCFGEXP_MAP()==null)
		    	{
		    		shiftInfo.setCFGEXP_MAP(Long.parseLong(cfgexp_map, 16));
		    	}
		    	else
		    	{
		    		throw new SAXException("Multiple occurrence of tag information CFGEXP_MAP within one address shifting information tag CFGEXP_LINK_OFFSET!!");
		    	}
	    	}
    	}
    	//if complete tag has been read and tag was correctly nested check if complete set of information was present
		if(sName.equals("CFGEXP_LINK_OFFSET"))
		{
			// Closing the block makes the counters equal again, so stray value tags after it are
			// ignored until the next CFGEXP_LINK_OFFSET opens.
			tempCounter = shiftInfoCounter;
			
			//check if all 3 values CFGEXP_START, CFGEXP_END and CFGEXP_MAP are present!
			if(shiftInfo.getCFGEXP_END()==null || shiftInfo.getCFGEXP_MAP()==null || shiftInfo.getCFGEXP_START()==null)
			{
				throw new SAXException("Incomplete address shifting information, one of the 3 values CFGEXP_START, CFGEXP_END or CFGEXP_MAP is missing!");
			}
		}
    }


    @Override
    public void characters(char buf[], int offset, int len) throws SAXException
    {
        // SAX may deliver one text node in several chunks, so they are appended rather than
        // assigned.
        contents.write(buf, offset, len);
    }

	public List<ShiftingInformation> getShiftInfoList() 
	{
		// Returns the live list, not a copy.
		return shiftInfoList;
	}

}
