package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads address-shift ranges from an XML file and moves element addresses that fall inside them;
 * elements are changed in place.
 */
public class CorelistAddressShifter 
{
	private UlfLogger ulfLogger = null;
	public List<Element> elementList = null;
	private CorelistHandler corelistHandler = null;
	public List<ShiftingInformation> shiftInfoList = new ArrayList<ShiftingInformation>();
	
	/**
	 * Constructor
	 */
	public CorelistAddressShifter (UlfLogger ul, List<Element>  list)
	{
		ulfLogger = ul;
		elementList = list;
	}
	
	/**
	 * Returns boolean true if linkoffset file has been found and parsed completely. 
	 * @param filePath
	 * @return
	 * @throws SAXException
	 * @throws Exception
	 */
	public boolean parseLinkOffset (String filePath) throws SAXException, Exception
	{
		// A null path or a directory returns false without logging; a missing file logs a warning
		// and returns false.
		if (filePath != null && !new File(filePath).isDirectory()) 
		{
			if (new File(filePath).exists())
			{
				try
				{
					SAXParserFactory factory = SAXParserFactory.newInstance() ;
					factory.setValidating(false) ; //No validation because the information file has no DTD defined
					
					factory.setFeature("http://xml.org/sax/features/namespaces", true) ; //Namespaces
					factory.setFeature("http://xml.org/sax/features/validation", false) ; //No validation
					// The DTD and external entities are neither loaded nor resolved; a parser that
					// does not support one of these features throws when it is set.
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false) ; //No DTD wanted
					factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) ; //No DTD wanted
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false) ; //No external entities
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) ; //No external entities
					
					SAXParser parser = factory.newSAXParser() ;
						
					corelistHandler = new CorelistHandler(ulfLogger) ;
						
					ulfLogger.submitUlfLogMessage("Now parsing address shifting information...", LogLevel.INFO);	
						
					// FileReader decodes with the platform default charset.
					parser.parse(new InputSource(new FileReader(filePath)), corelistHandler) ;
					
					//The following handles issues with the file in testCase parseLinkOffsetFileTesterOffsetFileNotExisting
					try
					{
						// Entries add to those from earlier calls; nothing clears shiftInfoList.
						shiftInfoList.addAll(corelistHandler.getShiftInfoList());
						return true;
					}
					//Return boolean true although the handler provided no shift list
					catch (NullPointerException ex)
					{
						return true;
					}
				}
				catch (SAXException ex) //parsing failed
				{
					StackTraceElement[] text = ex.getStackTrace();
					ulfLogger.submitUlfLogMessage("Error occurred during parsing of '" + filePath + "': "
							+ ex.getMessage() + " at " + ((text.length > 0) ? text[0].getMethodName() : "unknownSource")
							+ " in line " + ((text.length > 0 && text[0].getLineNumber() > 0) ? text[0].getLineNumber() : "'unknownLine'"),
							LogLevel.ERROR);	
					// Only SAXException is logged, with the first stack frame, before rethrowing;
					// other exceptions pass through unlogged.
					throw ex;
				}				
			}
			else
			{
				ulfLogger.submitUlfLogMessage("File '" + filePath + "' cannot be found.",
						LogLevel.WARN);
				return false;
			}
		}
		return false;
	}
	
	public List<Element> shiftAddresses() throws Exception
	{
		// Nothing to shift: the same list is returned untouched.
		if (shiftInfoList.isEmpty())
			{
				return elementList;
			}

		// An element with a null address throws NullPointerException in the range check;
		// performAddressesNullCheck lists such labels beforehand.
		for (Element element : elementList)
		{
			///The following for-loop compares the value of 'GLOB_ADDR' of element with the addresses provided in the shift-list and calculates the address' shift if necessary
			for (int i=0; i<=shiftInfoList.size()-1; i++)
			{
				// Inclusive range check; an entry with start above end is skipped. Values are read
				// with longValue, so bits beyond 64 are lost. Example: start 0x1000, end 0x1FFF,
				// map 0x8000 moves 0x1234 to 0x8234.
				if (shiftInfoList.get(i).getCFGEXP_START().longValue() <= shiftInfoList.get(i).getCFGEXP_END().longValue() 
									&& shiftInfoList.get(i).getCFGEXP_START().longValue() <= element.getAbsAddress().longValue() 
									&& element.getAbsAddress().longValue() <= shiftInfoList.get(i).getCFGEXP_END().longValue())
				{						
					String oldAddressString = element.getAbsAddress().toString(16).toUpperCase();
					element.setAbsAddress(element.getAbsAddress().longValue() - shiftInfoList.get(i).getCFGEXP_START().longValue() + shiftInfoList.get(i).getCFGEXP_MAP().longValue());	
					String newAddressString = element.getAbsAddress().toString(16).toUpperCase();
					ulfLogger.submitUlfLogMessage("Shifted address of '" + element.getLabelName() + "' from " + oldAddressString + " to " + newAddressString + ".", LogLevel.INFO);
					// Ends the inner loop after this pass, so only the first matching entry
					// applies and a shifted address is not checked against later entries.
					i=shiftInfoList.size()-1;
				}									
			}
		}
			
		return elementList;
	}

	/**
	 * Labels of elements without an absolute address, in list order; empty when all have one.
	 */
	public List<String> performAddressesNullCheck()
	{
		List<String> nullAddressLabels = new ArrayList<String>();
		
		for (Element element : elementList)
		{
			if (element.getAbsAddress() == null)
			{
				nullAddressLabels.add(element.getLabelName());
			}
		}
		return nullAddressLabels;
	}	
}
