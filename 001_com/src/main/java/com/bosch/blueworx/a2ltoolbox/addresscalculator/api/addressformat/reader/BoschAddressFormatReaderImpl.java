package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.reader;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorReader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.A2lMergerHandler;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.InputStream;
import java.util.Properties;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Reads an ADL file in the XML format from the stream given to init() into the registry.
 * setInputFormat, reset and setParam log through ulfLogger, so setUlfLogger, which is only
 * reachable through this concrete type, must be called before them.
 */
public class BoschAddressFormatReaderImpl implements IAddressCalculatorReader {
	

	protected UlfLogger ulfLogger;
	private String logfile = null;
	/** the class name of this reader*/
	private static final String CLASS = "BoschAddressFormatReaderImpl";
	private IRegistry registry = null;
	private InputStream in = null;
	private int parsedObjectCount = 0;
	
	/** additional properties for the reader*/
	private Properties properties= new Properties();

	public BoschAddressFormatReaderImpl(){
	}



	@Override
	public int getParsedObjectCount() {
		return parsedObjectCount;
	}

	
	@Override
	public void init(IRegistry regOut, InputStream in) {
		this.registry = regOut;
		this.in = in;
	}

	
	@Override
	public boolean parseInput() throws Exception {
		A2lMergerHandler handler = new A2lMergerHandler();
		XMLReader xmlReader = XMLReaderFactory.createXMLReader();
		// do not resolve external entities
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		xmlReader.setContentHandler(handler);
		xmlReader.parse(new InputSource(in));
		handler.removeRedundantElementsAfterParsing();
		parsedObjectCount = AdlFormatReaderImpl.addToRegistry(registry, handler.getElemList());
		return true;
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
