package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.zip.DataFormatException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parses an ADL address file in either the XML or the old text format and answers lookups by
 * symbol name.
 */
public class AddresscalculatorForA2lMerger implements IAddresscalculatorForA2lMerger {

	// DATA
	A2lMergerHandler xmlHandler = null;
	/**
	 * Static and shared by all instances. A2lMergerHandler reads it while indexing, so the last
	 * detection decides the duplicate rules.
	 */
	static boolean newFileFormat = true; // variable that must switch the parser algorithm if a new .adl file format exists

	// elements stored for faster lookup
	private HashMap<String, Element> labelHM = new HashMap<String, Element>();
	private HashMap<String, Element> mapLabelHM = new HashMap<String, Element>();
	/**
	 * These fields are overwritten from the current handler on every lookup.
	 */
	private HashMap<String, ArrayList<String>> nonUniqueLabelHM = new HashMap<String, ArrayList<String>>();
	
	// METHODS

	// methods implementing the interface methods

	@Override
	public ArrayList<Element> getAllDataElements() {
		// Requires a prior parseAddressFile; before that xmlHandler is null.
		return this.xmlHandler.getElemList();
	}

	@Override
	public Element getDataElement(String symbolName) throws NoSuchElementException, InvalidKeyException {
		// Before any parse, the lookup returns null instead of throwing.
		if (this.xmlHandler == null) {
			return null;
		}
		nonUniqueLabelHM = this.xmlHandler.getNonUniqueLabelHM();
		mapLabelHM = this.xmlHandler.getMapLabelHM();
		labelHM = this.xmlHandler.getLabelHM();

		// The ambiguity check runs first, so a name seen more than once always throws. After that,
		// map labels take precedence over plain labels.
		if (this.nonUniqueLabelHM.containsKey(symbolName)) {
			throw new InvalidKeyException("Element '" + symbolName + "' could be " + "found more than once as label name!");
		}
		if (mapLabelHM.containsKey(symbolName)) {
			return this.mapLabelHM.get(symbolName);
		} else if (labelHM.containsKey(symbolName)) {
			return this.labelHM.get(symbolName);
		}
		throw new NoSuchElementException("Element '" + symbolName + "' could not be found!");
	}

	@Override
	public void parseAddressFile(String addressFilePath)
			throws IOException, DataFormatException, SAXException {
		// check if file exists
		if (addressFilePath != null && addressFilePath.length() > 1) {
			// A path must be longer than one character and must exist.
			if (!new File(addressFilePath).exists())
				throw new IOException("The address file '" + addressFilePath + "' does" + " not exist or cannot be found!");
		} else
			throw new IOException(
					"The address file path '" + addressFilePath + "' is either null " + "or too short to define a file path!");

		// check if it is a valid xml file in new .adl format
		newFileFormat = this.detectADLFileFormat(addressFilePath);

		// now parsing of whole .adl file gets started
		if (newFileFormat) { // xml file format that must be parsed here		
			XMLReader xmlReader = XMLReaderFactory.createXMLReader();
			// do not resolve external entities
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// Assigning handler
			this.xmlHandler = new A2lMergerHandler();
			xmlReader.setContentHandler(xmlHandler);
			// trying to Pass the A2lMergerHandler to XMLReader			
			try {
				xmlReader.parse(new InputSource(new FileReader(addressFilePath)));
				// Duplicates are removed only after a complete parse.
				this.xmlHandler.removeRedundantElementsAfterParsing(); // remove non-unique labels from labelHM
			} catch (SAXException e) {
				// Unwraps the DataFormatException that the handler had to wrap, so callers get the
				// declared checked type.
				if (e.getException() instanceof DataFormatException)
					throw (DataFormatException) e.getException();
				else
					throw e;
			} catch (Exception e) {
				// Every other failure, including NumberFormatException, becomes an IOException
				// that keeps only the message.
				throw new IOException(e.getMessage());
			}
		} else { // old adl format that must be parsed here
			this.xmlHandler = new A2lMergerHandler();
			
			// try to Parse the old .adl file
			try {
				this.xmlHandler.parseOldAdlFile(addressFilePath);
			} catch (Exception e) {
				if (e instanceof DataFormatException)
					throw (DataFormatException) e;
				else
					throw new IOException(e.getMessage());
			}
			this.xmlHandler.removeRedundantElementsAfterParsing(); // remove non-unique labels from labelHM
		}
	}

	// METHODS TO DETECT IF THE .ADL FILE IS EITHER IN XML OR TEXT FORMAT

	/**
	 * True for the XML format, false for the old text format. Sets newFileFormat, so it decides the
	 * duplicate rules of the next parse.
	 */
	public boolean detectADLFileFormat(String adlFilePath) throws IOException {
		BufferedReader xmlTextReader = null;
		String line = "";

		try {
			xmlTextReader = new BufferedReader(new FileReader(adlFilePath));

			// firstly we check whether this given task is in one of the available ADL file formats
			// lines starting with "<" but not "<?xml" are skipped
			while ((line = xmlTextReader.readLine()) != null && line.length() != 0) {
				if (line.startsWith("<?xml")) { // xml file format that must be parsed here
					xmlTextReader.close();
					return newFileFormat = true;
				} else if (!line.startsWith("<")) { // old adl file format that must be parsed elsewhere
					xmlTextReader.close();
					return newFileFormat = false;					
				}
			}
			throw new IOException("Not able to detect whether the given ADL file '" + adlFilePath + "' is of old text- or new xml format!\n"
					+ "This ADL file is not formatted correctly, please assure a correct data format (either old text- or new xml format)!\n"
					+ "In addition the ADL file MUST NOT start with empty lines!");
			
		} catch (IOException e) {
			if (xmlTextReader != null) {
				try {
					xmlTextReader.close();
				} catch (IOException closeException) {
					// keep the original exception
				}
			}
			throw e;
		}
	}

	// TEST STRATEGY FOR A SET OF JUNIT TEST CASES
	// note: wrapper of detectADLFileFormat that the JUnit tests call
	public boolean detectADLFileFormat_FOR_TESTING_WITH_JUNIT_ONLY(String adlFilePath) throws IOException {
		return this.detectADLFileFormat(adlFilePath);
	}
}
