package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.Addresscalculator;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.CharArrayWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.DataFormatException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A Handler parses Elements from a mapping.adl file and updates
 * corresponding Elements in the ADL file(s).
 *
 */
public class Handler extends DefaultHandler {

  // Elementbuffer for start- and endElement
  private Element currMapEle;

  // Hashmaps for defined and "unique" local elements from parsing
  // "all_elements" XMLFile in AddrCalcApi

  private HashMap< String, Element> uniqueDataEleHM = null;
  private HashMap< String, ArrayList< Element> > nonUniqueDataEleHM = null; // mapping elements with a root label found here are skipped
  private HashMap< String, Element> virtualElementsHM = new HashMap< String, Element>(); // contains merged virt elements
  private HashMap< String, Element> mappingHM = new HashMap< String, Element>(); // contains mapping Elements (for access by MapLabel's)

  /**
   * Incremented at every MEMORY-ELEMENT start tag, so elements skipped later are counted too.
   */
  private int updateCounter = 0; // not only update, added as well

  /**
   * Collects the text of the current tag. characters() may deliver one text node in several
   * chunks, so the text is appended here and read at the end tag.
   */
  private CharArrayWriter contents = new CharArrayWriter();

  protected UlfLogger ulfLogger = null;

  /**
   * Creates a handler that updates the given data elements
   * with the information of a 'mapping_*.adl' file.
   *
   * @param uniqueDataEleHM stores the unique data elements from parsing
   * @param nonUniqueDataEleHM stores the nonunique data elements from parsing
   * @param ulfLogger logger for warnings
   */
  public Handler(HashMap< String, Element> uniqueDataEleHM, HashMap< String, ArrayList< Element> > nonUniqueDataEleHM, UlfLogger ulfLogger) {

    this.uniqueDataEleHM = uniqueDataEleHM;
    this.nonUniqueDataEleHM = nonUniqueDataEleHM;
    this.ulfLogger = ulfLogger;
  }

  /**
   * @return the updateCounter
   */
  public int getUpdateCounter() {
    return updateCounter;
  }

  /**
   * @param updateCounter the updateCounter to set
   */
  public void setUpdateCounter(int updateCounter) {
    this.updateCounter = updateCounter;
  }

  /* (non-Javadoc)
   * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
   */
  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

    // Cleared at every start tag, so at an end tag the buffer holds only the text since the
    // innermost start tag. Whitespace between child tags is dropped.
    contents.reset();

    if(localName.equals("MEMORY-ELEMENT")) {
      currMapEle = new Element();
      updateCounter++;
    }

  }

  /* (non-Javadoc)
   * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {


    // At end of MEMORY-ELEMENT tag finally try to correlate read in mapping and elf info

    if(localName.equals("MEMORY-ELEMENT")) {

      // Child tags have all been read by now. Both the label and the map label are mandatory for
      // every MEMORY-ELEMENT.
      if(currMapEle.getLabelName() == null || currMapEle.getMapLabelName() == null) {
        throw new SAXException("Error: Insufficient MEMORY-ELEMENT content: " +
            updateCounter + ". found mapping Element information" +
            " does NOT contain mandatory labelName and/or mapLabelName!");
      }

      Element e = null;

      // Any mapping entry whose root label is non-unique is skipped without updating anything. For
      // example, "buf[3].x" is skipped when "buf" is non-unique.
      if(nonUniqueDataEleHM.containsKey(currMapEle.getRootLabel())) {
        // simply skip currMapEle
        return;
      }

      // The lookup key drops the '%' prefix. A missing element aborts the whole parse, and only
      // the message depends on exportMode.
      if(uniqueDataEleHM.containsKey(currMapEle.getLabelWithoutPrefix()) == false) {

        if(Addresscalculator.exportMode) {
          throw new SAXException("Error: Element " + currMapEle.getLabelName() + " from " +
              "mapping_*.adl file was not found in given *.o files!");
        } else {
          throw new SAXException("Error: Element " + currMapEle.getLabelName() + " from " +
              "mapping_*.adl file was neither found in ELF file " +
              "nor in all_elements*.o files!");
        }

      }
      e = uniqueDataEleHM.get(currMapEle.getLabelWithoutPrefix());

      // SAX callbacks may only throw SAXException, so checked exceptions from the merge are
      // wrapped. This stops the parse.
      try {
        handleMappingInfo(e, currMapEle);
      } catch (Exception x) {
        throw new SAXException(x);
      }

    }

    // Store the contents of the child tags in the current mapping element

    if(localName.equals("LABEL-NAME")) {

      if(currMapEle.getLabelName() != null) {
        throw new SAXException(new DataFormatException("Found multiple occurrence of " +
            "tag LABEL-NAME within one MEMORY-ELEMENT in given mapping_*.adl file!!"));
      }

      if(contents.toString().length() > 0) {
        currMapEle.setLabelName(contents.toString());
      } else {
        throw new SAXException(new DataFormatException("Found an empty tag LABEL-NAME in given mapping_*.adl ADL file!!"));

      }
    }

    if(localName.equals("CATEGORY")) {

      // Relies on UNKNOWN being the default. A non-empty but unrecognised value leaves the
      // category at UNKNOWN without an error.
      if(currMapEle.getCategory() != Element.Categories.UNKNOWN) {
        throw new SAXException(new DataFormatException("Found multiple occurrence of " +
            "tag CATEGORY within one MEMORY-ELEMENT in given mapping_*.adl file!!"));
      }

      if(contents.toString().length() > 0) {

        if(contents.toString().equals("UNKNOWN")) {
          currMapEle.setCategory(Element.Categories.UNKNOWN);
        }

        if(contents.toString().equals("VARIABLE")) {
          currMapEle.setCategory(Element.Categories.VARIABLE);
        }

        if(contents.toString().equals("ARRAY")) {
          currMapEle.setCategory(Element.Categories.ARRAY);
        }

        if(contents.toString().equals("UNION")) {
          currMapEle.setCategory(Element.Categories.UNION);
        }

        if(contents.toString().equals("POINTER")) {
          currMapEle.setCategory(Element.Categories.POINTER);
        }

        if(contents.toString().equals("STRUCTURE")) {
          currMapEle.setCategory(Element.Categories.STRUCTURE);
        }

        if(contents.toString().equals("TRICOREBIT")) {
          currMapEle.setCategory(Element.Categories.TRICOREBIT);
          // TRICOREBIT also sets the flag that makes printToText append the bit position and
          // printToXML always print CATEGORY.
          currMapEle.setTricoreBit(true);
        }

      } else {
        throw new SAXException(new DataFormatException("Found an empty tag CATEGORY in " +
            "given mapping_*.adl ADL file!!"));
      }
    }


    // Location data must come only from the ELF elements, so a mapping file carrying it is
    // rejected outright.
    if(localName.equals("ABSOLUTE-ADDRESS")) {
      throw new SAXException("ABSOLUTE-ADDRESS information found in mapping_*.adl file for " +
          "MEMORY-ELEMENT '" + currMapEle.getLabelName() + "'.\n" +
          "This information must not be present within mapping_*.adl file!");
    }

    if(localName.equals("ROOT-OFFSET")) {
      throw new SAXException("ROOT-OFFSET information found in mapping_*.adl file for " +
          "MEMORY-ELEMENT '" + currMapEle.getLabelName() + "'.\n" +
          "This information must not be present within mapping_*.adl file!");
    }


    // SIZE, array information and compilation-unit tags are accepted but not stored; those values
    // come from the ELF element.
    if(localName.equals("SIZE")) {
      // ignored
    }

    if(localName.equals("ARRAY-NBR-ELEMENTS")) {
      // ignored
    }

    if(localName.equals("ARRAY-ELEMENT-SIZE")) {
      // ignored
    }

    if(localName.equals("BIT-POSITION")) {

      if(currMapEle.getBitPosition() != null) {
        throw new SAXException(new DataFormatException("Found multiple occurrence of " +
            "tag BIT-POSITION within one MEMORY-ELEMENT in given mapping_*.adl file!!"));
      }

      if(contents.toString().length() > 0) {
        // parseShort throws NumberFormatException for non-numeric text or values outside
        // -32768..32767. That is not a SAXException. A value of -1 reads back as unset.
        currMapEle.setBitPosition(Short.parseShort(contents.toString()));
      }	else {
        throw new SAXException(new DataFormatException("Found an empty tag BIT-POSITION in given mapping_*.adl ADL file!!"));
      }
    }

    if(localName.equals("NUMBER-OF-BITS")) {

      if(currMapEle.getNumberOfBits() != null) {
        throw new SAXException(new DataFormatException("Found multiple occurrence of " +
            "tag NUMBER-OF-BITS within one MEMORY-ELEMENT in given mapping_*.adl file!!"));
      }

      if(contents.toString().length() > 0) {
        currMapEle.setNumberOfBits(Short.parseShort(contents.toString()));
      }	else {
        throw new SAXException(new DataFormatException("Found an empty tag NUMBER-OF-BITS in given mapping_*.adl ADL file!!"));

      }
    }

    if(localName.equals("MAP-LABEL-NAME")) {

      if(currMapEle.getMapLabelName() != null) {
        throw new SAXException(new DataFormatException("Found multiple occurrence of " +
            "tag MAP-LABEL-NAME within one MEMORY-ELEMENT in given mapping_*.adl file!!"));
      }

      if(contents.toString().length() > 0) {
        currMapEle.setMapLabelName(contents.toString());
      } else {
        throw new SAXException(new DataFormatException("Found an empty tag MAP-LABEL-NAME in given mapping_*.adl ADL file!!"));
      }
    }

    if(localName.equals("COMP-UNIT-NAME")) {
      // ignored
    }

    if(localName.equals("COMP-UNIT-DIR")) {
      // ignored
    }

  }


  /**
   * Three cases. If the ELF element is unmapped, it takes the map label. If it already has the
   * same map label, only a warning is logged. If it has a different map label, the mapping element
   * becomes a virtual element at the same location.
   */
  private void handleMappingInfo(Element elfEle, Element mapEle) throws Exception {

    if(elfEle.getMapLabelName() == null) {

      elfEle.setMapLabelName(mapEle.getMapLabelName());

      if(mappingHM.containsKey(elfEle.getMapLabelName())) {
        throw new Exception("Multiple occurrence of MapLabelName " + elfEle.getMapLabelName() + " in mapping_*.adl files!");
      } else {
        mappingHM.put(elfEle.getMapLabelName(), elfEle);
      }

      // Bit information is copied onto the host only when the mapping gives both position and
      // count. A host that is itself a bitfield is rejected.
      if(mapEle.isBit() && mapEle.getNumberOfBits() != null) { // set bit position information of bit elements packed together with some other element at elfEle part in mappingHM

        if(elfEle.isBit() && elfEle.getNumberOfBits() != null) {
          throw new Exception("Error: Packed Bit with bit as host variable found " + elfEle.getLabelName());
        }

        elfEle.setBitPosition(mapEle.getBitPosition());
        elfEle.setNumberOfBits(mapEle.getNumberOfBits());
      }
    } else if(elfEle.getMapLabelName().equals(mapEle.getMapLabelName())) {
      ulfLogger.submitUlfLogMessage("Multiple occurrence of MapLabelName " + mapEle.getMapLabelName() + " in mapping_*.adl files!", LogLevel.WARN);
    } else { // case: elfEle already mapped to another mapLabelName

      // copy the location data of elfEle into mapEle and register mapEle as virtual element

      mapEle.setCompUnitDir(elfEle.getCompUnitDir());
      // Unset values are passed on as -1, the sentinel, so they stay unset on the virtual element.
      mapEle.setCompUnitName(elfEle.getCompUnitName());
      mapEle.setAbsAddress(elfEle.getAbsAddress() != null ? elfEle.getAbsAddress().longValue() : -1);
      mapEle.setOffset(elfEle.getOffset() != null ? elfEle.getOffset().longValue() : -1);
      mapEle.setSize(elfEle.getSize() != null ? elfEle.getSize().intValue() : -1);

      // A virtual bit cannot sit on a host that is itself a bitfield.
      if(elfEle.isBit() && elfEle.getNumberOfBits() != null && mapEle.isBit() && mapEle.getNumberOfBits() != null) {
        throw new Exception("Error: packed bit with bit as host variable found: " + mapEle.getLabelName());
      }

      // Map labels must be unique across both plain and virtual elements within this handler.
      if(mappingHM.containsKey(mapEle.getMapLabelName())) {
        throw new Exception("Error: multiple occurrence of MapLabelName " + mapEle.getMapLabelName() + " in mapping_*.adl files!");
      } else {
        virtualElementsHM.put(mapEle.getMapLabelName(), mapEle);
        mappingHM.put(mapEle.getMapLabelName(), mapEle);
      }

    }

  }

  /* (non-Javadoc)
   * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
   */
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    // write the characters in the buffer
    contents.write(ch, start, length);
  }


  /**
   * Getter method.
   *
   * Return the unique parsed elements.
   *
   * @return uniqueDataEleHM unique elements from parsing.
   */
  public HashMap< String, Element> getUniqueElements() {
    return uniqueDataEleHM;
  }

  /**
   * Getter method to return
   * @return virtualElementsHM the virtual element HashMap from parsing
   */
  public HashMap< String, Element> getVirtualElements() {
    return virtualElementsHM;
  }

  /**
   * Method to delete all stored data
   */
  public void clear() {
    // This map is the instance passed to the constructor, so the caller's map is emptied too.
    // mappingHM is emptied as well.
    uniqueDataEleHM.clear();
    virtualElementsHM.clear();
    mappingHM.clear();
  }

  /**
   * @return the mappingHM
   */
  public HashMap< String, Element> getMappingHM() {
    return mappingHM;
  }

}
