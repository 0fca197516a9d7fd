/*
 * Runs one SAX parse of a customer ADL file with a CustomerHandler, which is given the caller's
 * label, non-unique and map-label maps together with the logger. It logs start, progress and the
 * handler's update count. After a successful parse it keeps the handler's virtual customer map for
 * getCustomerVirtualHM. An empty file gives a warning and a false result, and other failures
 * propagate.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class CustomerXMLMerger {

	// DATA
	private UlfLogger ulfLogger = null;
	private CustomerHandler custHandler = null;
	private HashMap<String, Element> customerVirtualHM = new HashMap<String, Element>();
				
	/**
	 * The logger is used at once, so a null logger throws NullPointerException here.
	 */
	public CustomerXMLMerger(UlfLogger tmpUlfLogger) {
		this.ulfLogger = tmpUlfLogger;
		this.ulfLogger.submitUlfLogMessage("CustomerXMLMerger started:", LogLevel.INFO);
	}
	
	// METHOD TO MERGE CUSTOMER RELATED INFORMATION
	public boolean processCustomerADL(String addressFilePath, HashMap<String, Element> labelHM, HashMap<String, ArrayList<Element>> nonUniqueHM, HashMap<String, Element> mapLabelHM)
			throws SAXException, Exception {
		try {
			XMLReader customerXMLReader = XMLReaderFactory.createXMLReader();
			// do not resolve external entities
			customerXMLReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			customerXMLReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Assigning handler and passing the calculator final hashmaps for seach and manipulation
			this.custHandler = new CustomerHandler(labelHM, nonUniqueHM, mapLabelHM, this.ulfLogger);
			customerXMLReader.setContentHandler(custHandler);		
			
			// parse current customer*.adl file
			this.ulfLogger.submitUlfLogMessage("Now parsing customer.adl file and updating Elements...", LogLevel.INFO);
			customerXMLReader.parse(new InputSource(new FileReader(addressFilePath)));
			
			this.ulfLogger.submitUlfLogMessage("...parsing and updating for this customer*.adl file finished. Number of parsed Elements: " + this.custHandler.getUpdateCounter(), LogLevel.INFO);

			// Replaced only after a full parse; on the empty-file path the previous map, initially
			// empty, is kept.
			this.customerVirtualHM = this.custHandler.getVirtualCustomerHM();
			return true;
			
		} catch (SAXException e) {
			// Detection relies on the parser's message text for a file with no content. A false
			// return tells the caller this run was skipped, while any other SAXException is
			// rethrown unchanged.
			if ((e.getMessage() != null) && e.getMessage().contains("Premature end of file")) {		
				this.ulfLogger.submitUlfLogMessage(addressFilePath + " is empty. "
						+ "This CustomerXMLMerger run will be skipped!", LogLevel.WARN);
				return false;
			} else {
				throw e;			
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	// --------------------------------------------------------------
	
	public HashMap<String, Element> getCustomerVirtualHM() {
		// Returns the field itself, not a copy.
		return this.customerVirtualHM;
	}


}
