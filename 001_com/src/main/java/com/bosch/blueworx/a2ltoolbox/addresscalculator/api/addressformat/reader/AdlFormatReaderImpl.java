package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.reader;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorReader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.A2lMergerHandler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

/**
 * Reads an ADL file in the old text format from the stream given to init() into the registry.
 * setInputFormat, reset and setParam do nothing.
 */
public class AdlFormatReaderImpl implements IAddressCalculatorReader {
	
	protected UlfLogger ulfLogger;
	private String logfile =null;
	/** the class name of this reader*/
	private static final String CLASS = "AdlFormatReaderImpl";
	private IRegistry registry=null;
	private InputStream in=null;
	private int parsedObjectCount=0;
	
	/** additional properties for the reader*/
	private Properties properties= new Properties();


	
	
	public AdlFormatReaderImpl(){
	}


	@Override
	public void setInputFormat(int format) {
	
	}


	@Override
	public void reset() {
		
	}


	@Override
	public int getParsedObjectCount() {
		return parsedObjectCount;
	}


	@Override
	public boolean parseInput() throws Exception {
		A2lMergerHandler handler = new A2lMergerHandler();
		handler.parseOldAdlFile(in, "input stream");
		handler.removeRedundantElementsAfterParsing();
		parsedObjectCount = addToRegistry(registry, handler.getElemList());
		return true;
	}


	@Override
	public void init(IRegistry regOut, InputStream in) {
		this.registry=regOut;
		this.in=in;
	}

	/**
	 * Puts one data element per label into the registry, unless it already holds one with the
	 * same short name and address (e.g. from the ELF), or, for a label with '.' or '[', holds its
	 * root variable, which brings that label along. A "<file>_c%" label is file static.
	 * 
	 * @return the number of elements read
	 */
	static int addToRegistry(IRegistry registry, List<Element> elements) {
		for (Element element : elements) {
			String name = element.getLabelWithoutPrefix();
			if (registry.findByShortNameAndAddress(name, element.getAbsAddress(), true).isEmpty()
					&& (element.isRootElement() || registry.findByName(element.getRootLabel()).isEmpty())) {
				IDataElement data = HLAFactory.getFactory().createData();
				data.setShortName(name);
				data.setHierarchicalName(name);
				data.setAddress(element.getAbsAddress());
				data.setAbsoluteAddress(true);
				if (element.getLabelName().contains("_c%")) {
					data.setFileStatic(true);
					data.setDefFile("", element.getLabelName().substring(0, element.getLabelName().lastIndexOf('%')));
				}
				registry.add(data);
			}
		}
		return elements.size();
	}
	

	/**
	 * Not part of IAddressCalculatorReader, so callers need the concrete type to set the logger.
	 */
	public void setUlfLogger(UlfLogger ulfLogger,String logfile) {
		this.ulfLogger=ulfLogger;
		this.logfile=logfile;
	}




	@Override
	public void setParam(String key, String value) {
		
	}


	private UlfLogger getUlfLogger() {
		return ulfLogger;
	}


	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorReader#getProperties()
	 */
	@Override
	public Properties getProperties() {
		// Returns the held object itself, so changes made by the caller affect this reader.
		return properties;
	}


	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorReader#setProperties(java.util.Properties)
	 */
	@Override
	public void setProperties(Properties configAC) {
		// Replaces the whole set instead of merging. Passing null makes getProperties() return
		// null.
		this.properties=configAC;
	}




}
