package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.Addresscalculator;

import java.io.PrintWriter;
import java.math.BigInteger;

/**
 * Contains the information to a Dataelement
 * of an ADL file.
 */
public class Element {

  /**
   * Both the label and the map label are stored exactly as read; lookups use the forms returned by
   * getRootLabel and getLabelWithoutPrefix.
   */
  private String labelName = null;	// name of data element
  /**
   * Typed as a plain Enum, holding Categories values. UNKNOWN doubles as "not yet set", which
   * Handler uses to reject a second CATEGORY tag.
   */
  private Enum category = Categories.UNKNOWN;	// type of data element

  // absolute address of element (not initialized will be null)
  private long absAddress = -1;

  // offset from root element (not initialized will be null)
  private long offset = -1;

  /**
   * The numeric fields use -1 as the unset marker. Their getters turn -1 into null, so a stored -1
   * always reads back as absent.
   */
  private int size = -1;	// size in byte of element (not initialized will be null)
  private int arrayNbrElement = -1;	// number of array elements (not initialized will be null)
  private int arrayElementSize = -1;	// size in byte of every array element (not initialized will be null)
  private short bitPosition = -1;	// bitPosition of bitfield (TRISCORE Bits (not initialized will be null)
  private short numberOfBits = -1;	// number of bits in bitfield (TRISCORE Bits (not initialized will be null)
  private String mapLabelName = null;	// corresponding label of global config of create_mapping_adl (not initialized will be null)
  private String compUnitName = null;	// compilation unit name (not initialized will be null)
  private String compUnitDir = null;	// compilation unit path (not initialized will be null)

  private boolean notype = false; 		// no associated type of element
  private boolean staticUnique = false;	// unique Static element
  private boolean tricoreBit = false;	// is element a tricore bit (custom category)
  private String bitfieldRoot = null;	// For a D_BITFIELD_ELEMENT: contains root info (.first / .last / .last2)

  public enum Categories { UNKNOWN, VARIABLE, ARRAY, STRUCTURE, POINTER, UNION, TRICOREBIT };

  /**
   * Default constructor of object Element.
   */
  public Element() {

  }

  /**
   * Return the name of the data element as a String.
   *
   * @return labelName name of the data element as a String.
   */
  public String getLabelName() { return labelName; }

  /**
   * Set the labelname of an memory element.
   *
   * @param labelName set it as the name for labe.
   */
  public void setLabelName(String labelName) {
    this.labelName = labelName;
  }

  /**
   * Return the type of the data element as a enumeration Categories.
   */
  public Enum getCategory() { return category; }

  /**
   * Set the type of data element.
   *
   * @param category set it as the category.
   */
  public void setCategory(Enum category) {
    this.category = category;
  }

  /**
   * Returns the absolute address of data element as BigInteger.
   *
   * @return absolute address of data element as BigInteger.
   */
  public BigInteger getAbsAddress() {

    // -1 is the unset marker, so an address of -1 reads back as null rather than as a value.
    if(absAddress == -1) {
      return null;
    } else {
      return BigInteger.valueOf(absAddress);
    }
  }

  /**
   * Set the absolute address of data element as BigInteger.
   *
   * @param absAddress set the absolute address of data element as BigInteger.
   */
  public void setAbsAddress(long absAddress) {
    this.absAddress = absAddress;
  }

  /**
   * Returns the offset from root address (e.g. from structure) of this element as BigInteger.
   *
   * @return offset from root address of this element.
   */
  public BigInteger getOffset() {
    if(offset == -1) {
      return null;
    } else {
      return BigInteger.valueOf(offset);
    }
  }

  /**
   * Sets the offset from root address.
   *
   * @param offset for data element.
   */
  public void setOffset(long offset) {
    this.offset = offset;
  }

  /**
   * Returns the size, in bytes, of this element.
   *
   * @return size in bytes of this element.
   */
  public Integer getSize() {

    // -1 means unset; any other value, including 0, is returned as a size.
    if(size == -1){
      return null;
    } else {
      return new Integer(size);
    }
  }

  /**
   * Sets the size, in bytes, of this element..
   *
   * @param size in byte of this element.
   */
  public void setSize(int size) {
    this.size = size;
  }

  /**
   * Returns the number of array elements,
   * if this element is an array (category ARRAY).
   *
   * @return number of array elements.
   */
  public Integer getArrayNbrElement() {

    if (arrayNbrElement == -1) {
      return null;
    } else {
      return new Integer(arrayNbrElement);
    }
  }

  /**
   * Sets the number of array elements.
   *
   * @param arrayNbrElement for data element.
   */
  public void setArrayNbrElement(int arrayNbrElement) {
    this.arrayNbrElement = arrayNbrElement;
  }

  /**
   * Returns the size, in bytes, of every array element,
   * if element is an array (category ARRAY)
   *
   * @return size in bytes of one array element.
   */
  public Integer getArrayElementSize() {

    if (arrayElementSize == -1) {
      return null;
    } else {
      return new Integer(arrayElementSize);
    }
  }

  /**
   * Sets the element size of every array element.
   *
   * @param arrayElementSize for array data element.
   */
  public void setArrayElementSize(int arrayElementSize) {
    this.arrayElementSize = arrayElementSize;
  }

  /**
   * Returns the start position of the bit.
   *
   * @return bitPosition as short.
   */
  public Short getBitPosition() {
    // -1 means unset. isBit depends on this getter, so any other position makes the element count
    // as a bit.
    if(bitPosition == -1){
      return null;
    } else {
      return new Short(bitPosition);
    }
  }

  /**
   * Sets the start position of the bit.
   *
   * @param bitPosition for data element.
   */
  public void setBitPosition(short bitPosition) {
    this.bitPosition = bitPosition;
  }

  /**
   * Returns the number of bits.
   *
   * @return numberOfBits as short.
   */
  public Short getNumberOfBits() {

    if(numberOfBits == -1){
      return null;
    } else {
      return new Short(numberOfBits);
    }
  }

  /**
   * Sets the elements number of bits.
   *
   * @param numberOfBits for data element be set as short.
   */
  public void setNumberOfBits(short numberOfBits) {
    this.numberOfBits = numberOfBits;
  }

  /**
   * Returns the global mapping label name (corresponding label for label of
   * global config file of create_mapping_adl).
   *
   * @return global mapping label name of the data element as a String.
   */
  public String getMapLabelName() {
    return mapLabelName;
  }

  /**
   * Sets the global mapping label name for the data element
   * (corresponding label for label of global config file of create_mapping_adl).
   *
   * @param mapLabelName
   */
  public void setMapLabelName(String mapLabelName) {
    this.mapLabelName = mapLabelName;
  }

  /**
   * Returns the name of the compilation unit of this data element.
   *
   * @return compUnitName name of compilation unit of data element as a String.
   */
  public String getCompUnitName() {
    // An empty name is treated like no name, so printToXML omits the COMP-UNIT-NAME tag for "".
    return (compUnitName != null && !compUnitName.isEmpty()) ? compUnitName : null;
  }

  /**
   * Sets the name of the compilation unit of this data element.
   *
   * @param compUnitName
   */
  public void setCompUnitName(String compUnitName) {
    this.compUnitName = compUnitName;
  }

  /**
   * Returns the path of the compilation unit as string.
   *
   * @return compUnitDir path of compilation unit of data element as a String.
   */
  public String getCompUnitDir() {
    return (compUnitDir != null && !compUnitDir.isEmpty()) ? compUnitDir : null;
  }

  /**
   * Stores the path of the compilation unit as string.
   *
   * @param compUnitDir of compilation unit data element.
   */
  public void setCompUnitDir(String compUnitDir) {
    this.compUnitDir = compUnitDir;
  }

  /**
   * Returns a boolean, true if memory element has no type
   * otherwise return false.
   *
   * @return notype boolean value.
   */
  public boolean isNotype() {
    return notype;
  }

  /**
   * Sets the memory element that it has no type.
   *
   * @param notype
   */
  public void setNotype(boolean notype) {
    this.notype = notype;
  }

  /**
   * Returns a boolean if a static data element is unique (only memory element
   * with this label name and address).
   *
   * @return boolean value if static data element is unique.
   */
  public boolean isStaticUnique() {
    return staticUnique;
  }

  /**
   * Set if a static data element is unique.
   *
   * @param staticUnique
   */
  public void setStaticUnique(boolean staticUnique) {
    this.staticUnique = staticUnique;
  }

  /**
   * Returns the "root" information for this Element,
   * if this is a Element which represents special bitfield parts (.first, .last, .last2)
   *
   * @return bitfieldRoot.
   */
  public String getBitfieldRoot() {
    return bitfieldRoot;
  }

  /**
   * Sets the "bitFieldRoot" information for this Element representing a
   * .first / .last / .last2 bitfield part.
   *
   * @param bitfieldRoot
   */
  public void setBitfieldRoot(String bitfieldRoot) {
    this.bitfieldRoot = bitfieldRoot;
  }

  /**
   * Print out all available information of this. Use only the available information.
   * Available means that all objects are not null, except true for booleans.
   *
   * @param writer as a PrintWriter object.
   * @param compact out put option.
   */
  public void printToXML(PrintWriter writer, boolean compact) {

    writer.println("<MEMORY-ELEMENT>");

    if(getLabelName() != null) {
      writer.println("\t<LABEL-NAME>" + getLabelName() +"</LABEL-NAME>");
    }

    // && binds tighter than ||, so a tricore bit always prints CATEGORY, even in compact mode. Any
    // other element prints it only outside compact mode.
    if(getCategory() != null && compact == false || isTricoreBit() == true) {
      writer.println("\t<CATEGORY>" + getCategory() +"</CATEGORY>");
    }

    if(getAbsAddress() != null) {
      // Printed as unsigned upper-case hex, e.g. 6699 gives "0x1A2B". A negative value prints as
      // 16 hex digits.
      writer.println("\t<ABSOLUTE-ADDRESS>0x" + Long.toHexString(getAbsAddress().longValue()).toUpperCase() +"</ABSOLUTE-ADDRESS>");
    }

    if(getOffset() != null) {
      writer.println("\t<ROOT-OFFSET>0x" + Long.toHexString(getOffset().longValue()).toUpperCase() +"</ROOT-OFFSET>");
    }

    // In compact mode SIZE is kept only for bitfield parts, i.e. elements with a bitfieldRoot.
    if(getSize() != null && compact == false || (getSize() != null && getBitfieldRoot() != null)) {
      writer.println("\t<SIZE>" + getSize() +"</SIZE>");
    }

    if(getArrayNbrElement() != null && compact == false) {
      writer.println("\t<ARRAY-NBR-ELEMENTS>" + getArrayNbrElement() +"</ARRAY-NBR-ELEMENTS>");
    }

    if(getArrayElementSize() != null && compact == false) {
      writer.println("\t<ARRAY-ELEMENT-SIZE>" + getArrayElementSize() +"</ARRAY-ELEMENT-SIZE>");
    }

    // Bit position and bit count are printed in both modes whenever they are set.
    if(getBitPosition() != null) {
      writer.println("\t<BIT-POSITION>" + getBitPosition() +"</BIT-POSITION>");
    }

    if(getNumberOfBits() != null) {
      writer.println("\t<NUMBER-OF-BITS>" + getNumberOfBits() +"</NUMBER-OF-BITS>");
    }

    if(getMapLabelName() != null) {
      writer.println("\t<MAP-LABEL-NAME>" + getMapLabelName() +"</MAP-LABEL-NAME>");
    }

    if(getCompUnitName() != null && compact == false) {
      writer.println("\t<COMP-UNIT-NAME>" + getCompUnitName() +"</COMP-UNIT-NAME>");
    }

    if(getCompUnitDir() != null && getCompUnitDir().length() > 0 && compact == false) {
      writer.println("\t<COMP-UNIT-DIR>" + getCompUnitDir() +"</COMP-UNIT-DIR>");
    }

    writer.println("</MEMORY-ELEMENT>");
  }


  /**
   * Prints the label and its hex address (or its root offset, for a single
   * object file) as one text line.
   *
   * @param writer as a PrintWriter object.
   */
  public void printToText(PrintWriter writer) {

    // Prints nothing when there is neither a label with an address nor single-object-file mode.
    String[] splitArr = null;

    if(getLabelName() != null && getAbsAddress() != null) {

      // For "DATA_" labels only the text after the first "._" is printed, e.g. "DATA_mod._counter"
      // gives "counter". Without "._" the whole label is printed.
      if (getLabelName().startsWith("DATA_")) {
        splitArr = getLabelName().split("\\._", 2);
        writer.print(((splitArr.length == 2) ? splitArr[1] : getLabelName()) + "\t" + Long.toHexString(getAbsAddress().longValue()).toUpperCase());
      } else {
        // Other labels drop everything up to the last '%', e.g. "mod.c%speed" gives "speed".
        writer.print(getLabelWithoutPrefix() + "\t" + Long.toHexString(getAbsAddress().longValue()).toUpperCase());
      }

      // The bit position is appended only for tricore bits, e.g. "flag\t1A2B.3".
      if((getBitPosition() != null) && isTricoreBit()) {
        writer.print("." + getBitPosition());
      }

      writer.println();

    } else {

      // Without an absolute address a line is written only in single-object-file mode. It uses the
      // root offset, or "not available" when the offset is unset.
      if(Addresscalculator.singleObjectFile != null) {

        if(getLabelName() != null) {

          if (getLabelName().startsWith("DATA_")) {
            splitArr = getLabelName().split("\\._", 2);
            writer.print(((splitArr.length == 2) ? splitArr[1] : getLabelName()) + "\t" +((getOffset() != null) ? Long.toHexString(getOffset().longValue()).toUpperCase() : "not available"));
          } else {
            writer.print(getLabelWithoutPrefix() + "\t" +((getOffset() != null) ? Long.toHexString(getOffset().longValue()).toUpperCase() : "not available"));
          }

          if ((getBitPosition() != null) && isTricoreBit()) {
            writer.print("." + getBitPosition());
          }

          writer.println();
        }

      }

    }

  }


	/**
	 * Return true if this is a "root element", otherwise false.
	 * A root element does not have a parent and therefore does
	 * not contain in labelname any special character like '.' or '['.
	 *
	 * @return true if this is a "root element", false otherwise.
	 */
  public boolean isRootElement() {

    // Requires a label name; a null label throws NullPointerException. Only '.' and '[' are
    // checked, so a static label like "mod.c%var" still counts as root.
    int specialChar = 0;

    if((getLabelName().contains(".") == false) && (getLabelName().contains("[") == false)) {
      specialChar = 1;
    }

    return (specialChar == 1) ? true : false;
  }


  /**
   * Strips the '%' prefix, then cuts at the first '.' and the first '['. For example,
   * "mod.c%buf[3].x" gives "buf". Handler uses this to skip elements whose root is non-unique.
   */
  public String getRootLabel() {
    String partLabel[] = getLabelName().split("\\%");
    return partLabel[partLabel.length - 1].split("\\.")[0].split("\\[")[0];
  }

  /**
   * Returns the text after the last '%', or the whole label if there is none. This is the key used
   * to look up ELF elements in Handler.
   */
  public String getLabelWithoutPrefix() {
    String partLabel[] = getLabelName().split("\\%");
    return partLabel[partLabel.length - 1];
  }


  /**
   * Static elements are exactly those whose label carries a '%' prefix.
   */
  public boolean isStatic() {
    return (getLabelName().contains("%")) ? true : false;
  }

  public boolean isTricoreBit() {
    return tricoreBit;
  }

  public void setTricoreBit(boolean tricoreBit) {
    this.tricoreBit = tricoreBit;
  }

  /**
   * True whenever a bit position is set, regardless of the tricoreBit flag.
   */
  public boolean isBit() {
    return (getBitPosition() != null) ? true : false;
  }
}
