package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Merges one mapping_*.adl file into the ELF elements and exposes the updated, virtual and
 * map-label maps.
 */
public class StartXMLMerger {

  public HashMap< String, Element> cEleHM = new HashMap< String, Element>(); // unique Elf elements
  public HashMap< String, Element> virtualHM = new HashMap< String, Element>(); // virtual elements of mapping_* file (*.adl relevant info as well...)
  public HashMap< String, Element> mappingHM = new HashMap< String, Element>(); // mapping Elements (from mapping_* file) by MapLabel (including only unique elf as well as virtual elements)

  private UlfLogger ulfLogger = null;

  private Handler xmlHandler = null;

  /*
   * Get the ULF_Logger
   *
   * @return ulfLogger to send logging to
   */
  public UlfLogger getUlfLogger() {
    return ulfLogger;
  }

  /*
   * Constructor of the class.
   *
   * @param ulfLogger get a ULF Logger
   */
  public StartXMLMerger(UlfLogger ulfLogger) {
    this.ulfLogger = ulfLogger;
    ulfLogger.submitUlfLogMessage("XMLMerger started:", LogLevel.INFO);
  }

  /*
   * Start the scanner now.
   * @param adlInput name and path of mapping_*.adl file
   * @param uniqueDataEleHM Hashmap with elf info to add or update
   * @param nonUniqueDataEleHM Hashmap with nonunique elf elements
   */
  public boolean startMerging(String adlInput, HashMap< String, Element> uniqueDataEleHM, HashMap< String, ArrayList< Element> > nonUniqueDataEleHM) throws SAXException, Exception {

    // create a XMLReader (provides a Java interface for the SAX XML parser)
    // then set the ContentHandler. This class receives notification of
    // document events.

    try {

      // Files of at most 2 bytes are treated as empty and skipped with a false result. File.length
      // returns 0 for a missing file, so a missing file is skipped the same way.
      if((new File(adlInput)).length() <= 2) {

        ulfLogger.submitUlfLogMessage(adlInput + " is empty. This XMLMerger run will be skipped!", LogLevel.WARN);

        return false;
      }

      ulfLogger.submitUlfLogMessage("Current number of Elements: " + uniqueDataEleHM.size(), LogLevel.INFO);

      XMLReader xr = XMLReaderFactory.createXMLReader();
      // do not resolve external entities
      xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
      xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // A fresh Handler per call means the map-label checks cover only this file. Elements that
      // got a map label in an earlier call take the "already mapped" path.
      xmlHandler = new Handler(uniqueDataEleHM, nonUniqueDataEleHM, getUlfLogger());
      xr.setContentHandler(xmlHandler);

      // Parse the mapping_file and handle desired data in xmlHandler
      ulfLogger.submitUlfLogMessage("Now parsing mapping.adl file and updating Elements...", LogLevel.INFO);
      // FileReader decodes with the platform default charset.
      xr.parse(new InputSource(new FileReader(adlInput)));

      ulfLogger.submitUlfLogMessage("...parsing finished. Number of Elements to be updated/added: " + xmlHandler.getUpdateCounter(), LogLevel.INFO);

      // get modified elements.
      cEleHM = xmlHandler.getUniqueElements();
      // get virtual elements
      virtualHM = xmlHandler.getVirtualElements();
      // get root Elements for mapLabels
      mappingHM = xmlHandler.getMappingHM();

      // The total counts ELF elements plus virtual elements; skipped non-unique entries are not
      // included.
      ulfLogger.submitUlfLogMessage("...updating finished. Total number of all Elements after parsing and updating: " +
          (xmlHandler.getVirtualElements().size() + xmlHandler.getUniqueElements().size()), LogLevel.INFO);

      return true;

    } catch (SAXException e) {

      // Whitespace-only content makes the parser report "Premature end of file". Detection depends
      // on that exact message text.
      if(e.getMessage().contains("Premature end of file")) { // mapping_* was empty or contents only blanks, therefore skip...

        ulfLogger.submitUlfLogMessage(adlInput + " is empty. This XMLMerger run will be skipped!", LogLevel.WARN);
        return false;

      } else {
        throw new SAXException(e);
      }

    } catch (Exception e) {
      // Only the message is kept; the original exception type and stack trace are not passed on.
      throw new Exception(e.getMessage());
    }

  }

  /**
   * @return the xmlHandler
   */
  public Handler getXmlHandler() {
    return xmlHandler;
  }

  /**
   * @return the cEleHM
   */
  public HashMap< String, Element> getCEleHM() {
    return cEleHM;
  }

  /**
   * @return the virtualHM
   */
  public HashMap< String, Element> getVirtualHM() {
    return virtualHM;
  }

  /**
   * @return the mappingHM
   */
  public HashMap< String, Element> getMappingHM() {
    return mappingHM;
  }

}
