/*
 * Collects memory-element records from an ADL address file into lookup maps. It works either as a
 * SAX content handler for the XML format or through parseOldAdlFile for the line-based text
 * format. In the XML path, startElement opens a new Element for each MEMORY-ELEMENT and clears the
 * text buffer, and characters fills the buffer. endElement then copies the buffered text into the
 * matching Element field, rejecting empty or repeated tags. Both paths hand finished Elements to
 * putToHashMap_XMLTEXT, whose duplicate rules depend on the static newFileFormat flag of
 * AddresscalculatorForA2lMerger, and removeRedundantElementsAfterParsing must run once parsing
 * ends.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.DataFormatException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class A2lMergerHandler extends DefaultHandler {
	// DATA
	private Element element;
	// labelName labelX[.bitposition]
	private HashMap<String, Element> labelHM = new HashMap<String, Element>();
	// mapLabelName
	private HashMap<String, Element> mapLabelHM = new HashMap<String, Element>();
	/**
	 * Holds keys from getLabelWithoutPrefix that occurred more than once among elements without a
	 * map label name. In the XML format the value lists each distinct full label name seen under
	 * the key; in the text format the value is null and only the key matters.
	 */
	private HashMap<String, ArrayList<String>> nonUniqueLabelHM = new HashMap<String, ArrayList<String>>();

	private int elemCounter = 0;
	/**
	 * Text buffer for the current tag: it is reset at each element start and appended to by
	 * characters, which a SAX parser may call several times for one text node.
	 */
	private CharArrayWriter contents = new CharArrayWriter();
	
	// METHODS
	public ArrayList<Element> getElemList () {
		// Builds a fresh list on each call from the values of both maps, so changing the list does
		// not touch the maps. Order follows HashMap iteration and is not defined, and keys removed
		// by removeRedundantElementsAfterParsing do not appear.
		ArrayList<Element> tmpList = new ArrayList<Element>();
		if (!this.labelHM.isEmpty()) {
			tmpList.addAll(labelHM.values());
		}
		if (!this.mapLabelHM.isEmpty()) {
			tmpList.addAll(mapLabelHM.values());
		}
		
		return tmpList;
	}

	public HashMap<String, Element> getLabelHM() {
		// Returns the map field itself, not a copy, so changes made by the caller are seen by this
		// handler and the other way round; the other two map getters behave the same.
		return labelHM;
	}

	public HashMap<String, ArrayList<String>> getNonUniqueLabelHM() {
		return nonUniqueLabelHM;
	}
	
	public HashMap<String, Element> getMapLabelHM() {
		return mapLabelHM;
	}

	// methods that are overridden

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// Clearing on every start means that at a leaf end tag the buffer holds only that leaf's
		// text. The text is never trimmed, so whitespace around a value reaches the parsers below;
		// for example ' 0x10' fails the 0x check.
		this.contents.reset();

		if (localName.equals("MEMORY-ELEMENT")) {
			this.element = new Element();
			elemCounter++;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Each branch below first checks its getter for a value already set, to reject a repeated
		// tag within one MEMORY-ELEMENT, and then rejects empty text. The DataFormatException is
		// wrapped in SAXException because endElement may only throw that checked type.
		try {
			if (localName.equals("LABEL-NAME")) {
				if (this.element.getLabelName() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag LABEL-NAME within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						this.element.setLabelName(contents.toString());
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag LABEL-NAME in given ADL file!!"));
					}
				}
			}

			if (localName.equals("CATEGORY")) {
				if (this.element.getCategory() != Element.Categories.UNKNOWN) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag CATEGORY within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					// Text matching none of the category names below sets nothing and raises no
					// error.
					if (contents.toString().length() > 0) {
						if (contents.toString().equals("UNKNOWN")) {
							this.element.setCategory(Element.Categories.UNKNOWN);
						}
						if (contents.toString().equals("VARIABLE")) {
							this.element.setCategory(Element.Categories.VARIABLE);
						}
						if (contents.toString().equals("ARRAY")) {
							this.element.setCategory(Element.Categories.ARRAY);
						}
						if (contents.toString().equals("UNION")) {
							this.element.setCategory(Element.Categories.UNION);
						}
						if (contents.toString().equals("POINTER")) {
							this.element.setCategory(Element.Categories.POINTER);
						}
						if (contents.toString().equals("STRUCTURE")) {
							this.element.setCategory(Element.Categories.STRUCTURE);
						}
						// TRICOREBIT is the one category that also sets the tricore-bit flag on
						// the element.
						if (contents.toString().equals("TRICOREBIT")) {
							this.element.setCategory(Element.Categories.TRICOREBIT);
							this.element.setTricoreBit(true);
						}
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag CATEGORY in given ADL file!!"));
					}
				}
			}

			if (localName.equals("ABSOLUTE-ADDRESS")) {
				if (this.element.getAbsAddress() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag ABSOLUTE-ADDRESS within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						// Addresses must carry the 0x prefix and are read as hex: '0x1A2B' becomes
						// '1A2B', which parses to 6699. Text too large for a long throws
						// NumberFormatException, which the outer catch handles.
						if (contents.toString().startsWith("0x")) {
							this.element.setAbsAddress(Long.parseLong(contents.toString().substring(2), 16));
						} else {
							throw new SAXException(new DataFormatException("Found an ABSOLUTE-ADDRESS content '"
									+ contents.toString() + "' in the given ADL file that does NOT fulfil the "
									+ "defined standard format 0x<hex_address>!!"));
						}
					} else {
						throw new SAXException(
								new DataFormatException("Found an empty tag ABSOLUTE-ADDRESS in given ADL file!!"));
					}
				}
			}

			if (localName.equals("ROOT-OFFSET")) {
				if (this.element.getOffset() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag ROOT-OFFSET within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						if (contents.toString().startsWith("0x")) {
							// Uses the same 0x hex rule as ABSOLUTE-ADDRESS, so '0x20' gives an
							// offset of 32.
							this.element.setOffset(Long.parseLong(contents.toString().substring(2), 16));
						} else {
							throw new SAXException(new DataFormatException("Found a ROOT-OFFSET content '"
									+ contents.toString() + "' in the given ADL file that does NOT fulfil the "
									+ "defined standard format 0x<hex_offset>!!"));
						}
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag ROOT-OFFSET in given ADL file!!"));
					}
				}
			}

			if (localName.equals("SIZE")) {
				if (this.element.getSize() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag SIZE within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						// SIZE is decimal, unlike the hex address and offset, so '0x10' here
						// throws NumberFormatException.
						this.element.setSize(Integer.parseInt(contents.toString()));
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag SIZE in given ADL file!!"));
					}
				}
			}

			if (localName.equals("ARRAY-NBR-ELEMENTS")) {
				if (this.element.getArrayNbrElement() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag ARRAY-NBR-ELEMENTS within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						this.element.setArrayNbrElement(Integer.parseInt(contents.toString()));
					} else {
						throw new SAXException(
								new DataFormatException("Found an empty tag ARRAY-NBR-ELEMENTS in given ADL file!!"));
					}
				}
			}

			if (localName.equals("ARRAY-ELEMENT-SIZE")) {
				if (this.element.getArrayElementSize() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag ARRAY-ELEMENT-SIZE within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						this.element.setArrayElementSize(Integer.parseInt(contents.toString()));
					} else {
						throw new SAXException(
								new DataFormatException("Found an empty tag ARRAY-ELEMENT-SIZE in given ADL file!!"));
					}
				}
			}

			if (localName.equals("BIT-POSITION")) {
				if (this.element.getBitPosition() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag BIT-POSITION within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						// Short.parseShort accepts only -32768 to 32767; larger text throws
						// NumberFormatException, and the same holds for NUMBER-OF-BITS.
						this.element.setBitPosition(Short.parseShort(contents.toString()));
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag BIT-POSITION in given ADL file!!"));
					}
				}
			}

			if (localName.equals("NUMBER-OF-BITS")) {
				if (this.element.getNumberOfBits() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag NUMBER-OF-BITS within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						this.element.setNumberOfBits(Short.parseShort(contents.toString()));
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag NUMBER-OF-BITS in given ADL file!!"));
					}
				}
			}

			if (localName.equals("MAP-LABEL-NAME")) {
				if (this.element.getMapLabelName() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag MAP-LABEL-NAME within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						this.element.setMapLabelName(contents.toString());
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag MAP-LABEL-NAME in given ADL file!!"));
					}
				}
			}

			if (localName.equals("COMP-UNIT-NAME")) {
				if (this.element.getCompUnitName() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag COMP-UNIT-NAME within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						this.element.setCompUnitName(contents.toString());
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag COMP-UNIT-NAME in given ADL file!!"));
					}
				}
			}

			if (localName.equals("COMP-UNIT-DIR")) {
				if (this.element.getCompUnitDir() != null) {
					throw new SAXException(new DataFormatException(
							"Found multiple occurrence of tag COMP-UNIT-DIR within one MEMORY-ELEMENT in given ADL file!!"));
				} else {
					if (contents.toString().length() > 0) {
						this.element.setCompUnitDir(contents.toString());
					} else {
						throw new SAXException(new DataFormatException("Found an empty tag COMP-UNIT-DIR in given ADL file!!"));
					}
				}
			}

		} catch (NumberFormatException e) {
			// The exception is rethrown as a new NumberFormatException carrying only the message.
			// It leaves the handler unchecked instead of as a SAXException with a
			// DataFormatException cause.
			throw new NumberFormatException(e.getMessage());
		}

		// Runs after the field branches, so a MEMORY-ELEMENT is stored only once its LABEL-NAME is
		// known. Storage errors are wrapped in SAXException like the field errors.
		if (localName.equals("MEMORY-ELEMENT")) {
			if (this.element.getLabelName() == null) { // no label found for MEMORY-ELEMENT
				throw new SAXException(new DataFormatException("Found a MEMORY-ELEMENT that has no label name in given ADL file!!"));
			} else {
				try {
					this.putToHashMap_XMLTEXT(this.element);
				} catch (DataFormatException e) {
					throw new SAXException(e);
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// call from startElement until endElement
		this.contents.write(ch, start, length);
	}

	/**
	 * Elements without a map label name go into labelHM under getLabelWithoutPrefix, and elements
	 * with one go into mapLabelHM under that name, where any repeat throws. The method reads the
	 * static newFileFormat, so the value set by the latest format detection decides the duplicate
	 * rules here.
	 */
	public void putToHashMap_XMLTEXT(Element elem) throws DataFormatException {
		if (elem.getMapLabelName() == null) { // labelName-mapLabelName = 1:1:
			// On a key collision labelHM keeps the first Element; later ones are only recorded in
			// nonUniqueLabelHM.
			if (labelHM.containsKey(elem.getLabelWithoutPrefix())) {
				if (AddresscalculatorForA2lMerger.newFileFormat) { // FORMAT: new .adl format
					if (nonUniqueLabelHM.containsKey(elem.getLabelWithoutPrefix())) { // key already stored in nonUniqueHM
						// In the XML format the same full label twice is an error, but different
						// full labels sharing one key are collected. For example, if labels A and
						// B both give key K, the list under K becomes [A, B], and a third label C
						// is appended.
						if (nonUniqueLabelHM.get(elem.getLabelWithoutPrefix()).contains(elem.getLabelName())) {
							throw new DataFormatException("Found multiple Elements with same labelName '" + elem.getLabelName() + "'!");
						} else {
							nonUniqueLabelHM.get(elem.getLabelWithoutPrefix()).add(elem.getLabelName());
						}
					} else { // labelName now gets into nonUniqueHM
						if (labelHM.get(elem.getLabelWithoutPrefix()).getLabelName().equals(elem.getLabelName())) {
							throw new DataFormatException("Found multiple Elements with same labelName '" + elem.getLabelName() + "'!");
						} else {
							ArrayList<String> lList = new ArrayList<String>();
							lList.add(labelHM.get(elem.getLabelWithoutPrefix()).getLabelName()); // old element
							lList.add(elem.getLabelName()); // current element
							nonUniqueLabelHM.put(elem.getLabelWithoutPrefix(), lList);
						}
					}
				} else { // FORMAT: old .adl format
					if (!nonUniqueLabelHM.containsKey(elem.getLabelWithoutPrefix())) { // labelName now gets into nonUniqueHM
						// In the text format the key is only marked with a null list, and no
						// exception is thrown, even when the full label name repeats.
						nonUniqueLabelHM.put(elem.getLabelWithoutPrefix(), null);
					}
				}
			} else { // labelName is stored for first time
				labelHM.put(elem.getLabelWithoutPrefix(), elem);
			}
		} else { // labelName-mapLabelName = N:1:
			if (mapLabelHM.containsKey(elem.getMapLabelName())) {
				throw new DataFormatException("Found multiple Elements with same mapLabelName '" + elem.getMapLabelName() + "'!");
			} else {
				mapLabelHM.put(elem.getMapLabelName(), elem);
			}
		}
	}

	/**
	 * Drops from labelHM every key recorded as non-unique, so such a key no longer resolves to the
	 * first Element stored; mapLabelHM is untouched. If this ran before parsing ended, a later
	 * element with a dropped key would be stored in labelHM again.
	 */
	public void removeRedundantElementsAfterParsing() {
		// look for duplicate entries in labelHM and nonUniqueHM and remove them from labelHM
		for (String iter : nonUniqueLabelHM.keySet()) {
			if (labelHM.containsKey(iter)) {
				labelHM.remove(iter);
			}
		}
	}

	// METHODS FOR PARSING OLD ADL TEXT FORMAT

	public void parseOldAdlFile(String adlFilePath) throws Exception {
		// Always closes the stream in finally, even when parsing throws.
		FileInputStream in = new FileInputStream(adlFilePath);
		try {
			parseOldAdlFile(in, adlFilePath);
		} finally {
			in.close();
		}
	}

	/** Reads the old text format from a stream; adlFilePath only names it in the messages. */
	public void parseOldAdlFile(InputStream in, String adlFilePath) throws Exception {
		// String format: <elementName> <address>.<bitPos>
		BufferedReader textReader = new BufferedReader(new InputStreamReader(in));
		String line = "";
		String[] props = null;
		Element elem = null;
		try {
			while((line = textReader.readLine()) != null) {
				// firstly we check whether this given task is at all the old adl file format to analyze
				if (line.startsWith("<") || line.startsWith("<?xml")) { // we have an xml file in .adl file format
					// Any line beginning with '<' marks the file as XML and stops parsing with an
					// error, so this path only accepts the text format.
					throw new DataFormatException("parseOldAdlFile() method has recognized that the ADL file"
							+ "'" + adlFilePath + "' is NOT of old text format!! Parsing stopped.");
				}
				
				// next line of adl file gets read now
				if (line.trim().equals("")) { // ignore empty lines
					continue;
				} else {
					// Splits on runs of tabs and spaces, and trailing whitespace leaves no extra
					// token because split drops trailing empty strings. Leading whitespace does
					// produce an empty first token: ' name 0x10' yields three parts and is
					// rejected, while ' 0x10' yields two parts with an empty name.
					props = line.split("[[\\t]+[ ]+]+"); // split line by tabs or tab and whitespaces or whitespaces
					elem = new Element();

					// a valid line of a ADL file that contains an A2L symbol name and an associated address, may look like this:
					// <name> <address>[.<bitpos>]
					if (props.length > 2) {
						throw new DataFormatException("parseOldAdlFile() method has recognized that the given ADL file contains a malformatted line: '"
								+ line + "'\n" + "There seems to be more information than the expected <name>"
								+ " <address>[.<bitpos>]! Parsing stopped.");
					} else if (props.length < 2) {
						throw new DataFormatException("parseOldAdlFile() method has recognized that the given ADL file contains a malformatted line: '"
								+ line + "'\n" + "There seems to be less information than the expected <name>"
								+ " <address>[.<bitpos>]! Parsing stopped.");
					} else {
						if (props[0].isEmpty()) {
							throw new DataFormatException("parseOldAdlFile() method has recognized that the given ADL file contains a malformatted line: '"
									+ line + "'\n" + "There seems to be no labelName information! Parsing stopped.");
						} else {
							elem.setLabelName(props[0]);
						}
						if (props[props.length - 1].isEmpty()) { // address part is empty
							throw new DataFormatException("parseOldAdlFile() method has recognized that the given ADL file contains a malformatted line: '"
									+ line + "'\n" + "There seems to be no address information! Parsing stopped.");
						} else {
							String tempStr = props[props.length - 1];
							// The 0x prefix is optional here, unlike in the XML format, and the
							// rest is always read as hex, so '1000' and '0x1000' both give 4096.
							if (tempStr.startsWith("0x")) { // long address value in hex with 0x + xx
								tempStr = tempStr.substring(2);
							}
							if (tempStr.contains(".")) { // bitfield
								// For example, '0x8000.3' becomes '8000.3', giving address 0x8000
								// = 32768. For a label without a dot it also gives bit position 3
								// and the tricore-bit flag; for a label containing a dot only the
								// address is kept.
								String[] addr_bit = tempStr.split("\\."); // get addr value first and bitfield value second
								elem.setAbsAddress(Long.parseLong(addr_bit[0], 16));

								if (!elem.getLabelName().contains(".")) { // TRICORE bit
									elem.setTricoreBit(true);
									elem.setBitPosition(Short.parseShort(addr_bit[addr_bit.length - 1]));
								}
							} else { // full element value with absAddress and without bitfield
								elem.setAbsAddress(Long.parseLong(tempStr, 16));
							}
						}
					}
					// Each parsed line is stored under the same rules as an XML element, so the
					// null-marker branch for duplicates applies only when newFileFormat is false.
					this.putToHashMap_XMLTEXT(elem);
				}
			}
		} catch (DataFormatException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}
	}
}
