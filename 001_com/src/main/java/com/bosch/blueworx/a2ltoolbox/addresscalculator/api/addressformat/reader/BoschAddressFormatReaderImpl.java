package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.reader;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorReader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.InputStream;
import java.util.Properties;

/**
 * Every interface method except the property accessors logs through ulfLogger. setUlfLogger must
 * therefore be called first, and it is only reachable through this concrete type.
 */
public class BoschAddressFormatReaderImpl implements IAddressCalculatorReader {
	

	protected UlfLogger ulfLogger;
	private String logfile = null;
	/** the class name of this reader*/
	private static final String CLASS = "BoschAddressFormatReaderImpl";
	
	/** additional properties for the reader*/
	private Properties properties= new Properties();

	public BoschAddressFormatReaderImpl(){
	}



	@Override
	public int getParsedObjectCount() {
		ulfLogger.submitUlfLogMessage("BoschAddressFormatReaderImpl: Implement me !!!!",LogLevel.DEBUG);
		// Always 0, regardless of input.
		return 0;
	}

	
	@Override
	public void init(IRegistry regOut, InputStream in) {
		ulfLogger.submitUlfLogMessage("BoschAddressFormatReaderImpl: Implement me !!!!",LogLevel.DEBUG);
		
	}

	
	@Override
	public boolean parseInput() throws Exception {
		ulfLogger.submitUlfLogMessage("BoschAddressFormatReaderImpl: Implement me !!!!",LogLevel.DEBUG);
		// Always false, so no input is ever reported as parsed.
		return false;
	}

	
	@Override
	public void reset() {
		ulfLogger.submitUlfLogMessage("BoschAddressFormatReaderImpl: Implement me !!!!",LogLevel.DEBUG);


	}

	
	@Override
	public void setInputFormat(int format) {
		ulfLogger.submitUlfLogMessage("BoschAddressFormatReaderImpl: Implement me !!!!",LogLevel.DEBUG);
		
	}

	public void setUlfLogger(UlfLogger ulfLogger,String logfile) {
		this.ulfLogger=ulfLogger;
		this.logfile=logfile;
	}

	@Override
	public void setParam(String key, String value) {
		ulfLogger.submitUlfLogMessage("BoschAddressFormatReaderImpl: Implement me !!!!",LogLevel.DEBUG);
		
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
