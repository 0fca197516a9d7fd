package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.reader;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorReader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.io.InputStream;
import java.util.Properties;

/**
 * Every reader operation does nothing. parseInput() always returns false and
 * getParsedObjectCount() always returns 0, whatever was passed to init().
 */
public class AdlFormatReaderImpl implements IAddressCalculatorReader {
	
	protected UlfLogger ulfLogger;
	private String logfile =null;
	/** the class name of this reader*/
	private static final String CLASS = "AdlFormatReaderImpl";
	private IRegistry registry=null;
	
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
		return 0;
	}


	@Override
	public boolean parseInput() throws Exception {
		return false;
	}


	@Override
	public void init(IRegistry regOut, InputStream in) {
		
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
