package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.zip.DataFormatException;

import org.xml.sax.SAXException;

/**
 * This interface provides function to parse
 * different ADL files and stores them internally
 * so they can be requested later on.
 *
 */
public interface IAddresscalculatorForA2lMerger {

  /**
   * Parses the input file that must be an ADL file and stores
   * its elements internally.
   *
   * @param filename name of ADL file to parse
   * @throws IOException if the file cannot be read
   * @throws DataFormatException if the file content is invalid
   * @throws SAXException if the XML parsing fails
   */
  public void parseAddressFile(String filename) throws IOException, DataFormatException, SAXException;

  /**
   * Returns a requested Element of type Element.
   * @param label the label of the requested element
   * @return Element the found element of type Element
   * @throws NoSuchElementException
   */
  public Element getDataElement(String label) throws NoSuchElementException, InvalidKeyException;

  /**
   * Provide a list of all data elements.
   *
   * @return list of Element and their SubElements.
   */
  public ArrayList< Element> getAllDataElements();

}
