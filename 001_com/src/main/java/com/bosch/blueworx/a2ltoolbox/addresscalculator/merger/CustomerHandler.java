/*
 * Reads the MEMORY-ELEMENT records of a customer ADL document with SAX and merges each one into
 * lookup maps that the caller owns. While a record is open, the text of each child tag is gathered
 * in a shared buffer and parsed into the current Element when that tag closes. When the record
 * itself closes, it is resolved against the maps in one of four ways. It can update an existing
 * entry in place, become a new entry derived from a known root element, be merged with an entry
 * that has the same map label, or be kept as a virtual counterpart. Any conflict that cannot be
 * resolved is raised as a SAXException, which ends the parse.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.CharArrayWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.DataFormatException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CustomerHandler extends DefaultHandler {

	/**
	 * Keyed by label without prefix. The constructor replaces this initial map with the caller's
	 * map, so every entry added or updated here is visible to the caller.
	 */
	private HashMap<String, Element> uniqueDataEleHM = new HashMap<String, Element>();
	/**
	 * Only its keys are consulted. A record whose root label is a key here is dropped at its
	 * closing tag, with no checks and no merge.
	 */
	private HashMap<String, ArrayList<Element>> nonUniqueDataEleHM = new HashMap<String, ArrayList<Element>>();
	/**
	 * Keyed by map label name. It is used to detect a later record that carries a map label
	 * already in use, so that the two can be merged.
	 */
	private HashMap<String, Element> mappingHM = new HashMap<String, Element>();
	/**
	 * Only this handler fills this map. It holds customer records whose label matches a known
	 * entry but whose map label differs from that entry's map label.
	 */
	private HashMap<String, Element> virtualCustomerHM = new HashMap<String, Element>();
	/**
	 * The record being parsed. A new one is created at each MEMORY-ELEMENT start tag, and every
	 * child tag's closing handler writes into it.
	 */
	private Element custEle;
	/**
	 * Counts MEMORY-ELEMENT start tags, so its value is the 1-based position of the current
	 * record. For example, if the third record lacks a label, the error text reads "content: 3".
	 */
	private int updateCounter = 0;
	/**
	 * Holds only the text seen since the most recent start tag of any kind. For a leaf tag such as
	 * SIZE, that text is exactly the tag's own content.
	 */
	private CharArrayWriter contents = new CharArrayWriter();
	private UlfLogger ulfLogger;

	/**
	 * The maps are stored by reference, not copied. All later puts and in-place updates therefore
	 * land in the caller's maps.
	 */
	public CustomerHandler (HashMap<String, Element> uniqueDataEleHM, HashMap<String, ArrayList<Element>> nonUniqueDataEleHM, HashMap<String, Element> mappingHM, UlfLogger ulfLogger) {
		this.uniqueDataEleHM = uniqueDataEleHM;
		this.nonUniqueDataEleHM = nonUniqueDataEleHM;
		this.mappingHM = mappingHM;
		this.ulfLogger = ulfLogger;
	}

	public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException {
		// The buffer is reset on every start tag, not only on MEMORY-ELEMENT. This keeps each leaf
		// tag's text from mixing with the text of earlier siblings. Tag matching here and in
		// endElement uses localName, which SAX fills in when namespace processing is on.
		contents.reset();
		if (localName.equals("MEMORY-ELEMENT")) {
			custEle = new Element();
			updateCounter += 1;
		}
	}

	public void endElement (String uri, String localName, String qName) throws SAXException {

		// At this point all child tags of the record have closed, so every field the record
		// supplies is already set. The resolution below only reads those fields and the shared
		// maps.
		if (localName.equals("MEMORY-ELEMENT")) {

			// LABEL-NAME is the one mandatory child tag. Every lookup below depends on it.
			if (custEle.getLabelName() == null) {
				throw new SAXException( "Error: Insufficient MEMORY-ELEMENT content: " + updateCounter
						+ ". found customer Element information"
						+ " does NOT contain mandatory labelName!");
			}

			if (this.nonUniqueDataEleHM.containsKey(this.custEle.getRootLabel())) {
				return;
			}

			// Records that carry a map label must also keep mappingHM consistent. Records without
			// one take the simpler branch further below.
			if (custEle.getMapLabelName() != null) {
				//check for multiple occurrences of same mapLabelName already referring to one element
				if (this.mappingHM.containsKey(custEle.getMapLabelName())) {

					Element el = this.mappingHM.get(custEle.getMapLabelName());
					ulfLogger.submitUlfLogMessage( "Multiple occurrence of MapLabelName " + custEle.getMapLabelName() + " from customer_*.adl file! "
							+ "Trying to merge both Elements..."
							, LogLevel.INFO );
					try {
						checkNmergeMultiples (el, custEle);
					}
					catch (Exception e) {
						throw new SAXException(e);
					}
					return;
				}
				// The label is already known, so the existing entry is the base the customer
				// record is checked against.
				if (this.uniqueDataEleHM.containsKey(custEle.getLabelWithoutPrefix())) {
					Element temp = this.uniqueDataEleHM.get(custEle.getLabelWithoutPrefix());
					if (temp.getMapLabelName() != null) {

						// Same label and same map label: the customer's values fill gaps in the
						// existing entry, and any conflict aborts the parse.
						if (temp.getMapLabelName().equals(custEle.getMapLabelName())) {
							try {
								checkNupdateCEle (temp, custEle);
							} catch (Exception e) {
								throw new SAXException(e);
							}
						}
						else {
							//Customer Elements with same LabelWithoutPrefix but differing MapLabelNames
							//are merged with the first occurrence and additionally stored
							//as virtual counterpart in a separate HashMap
							try {
								// Here the direction is reversed: the customer record takes its
								// address and missing fields from the existing entry. The customer
								// record is not put into uniqueDataEleHM, and the existing entry
								// keeps its own map label.
								checkNupdateCustEleVirtual(temp, custEle);
							} catch (Exception e) {
								throw new SAXException(e);
							}
							// A virtual counterpart is recorded only when its map label is new.
							// Otherwise it is merged with the holder of that map label.
							if (!this.mappingHM.containsKey(custEle.getMapLabelName())) {
								this.mappingHM.put(custEle.getMapLabelName(), custEle);
								this.virtualCustomerHM.put(custEle.getMapLabelName(), custEle);
							}
							else {
								Element el = this.mappingHM.get(custEle.getMapLabelName());
								ulfLogger.submitUlfLogMessage( "Multiple occurrence of MapLabelName " + custEle.getMapLabelName() + " from customer_*.adl file! "
										+ "Trying to merge both Elements..."
										, LogLevel.INFO );
								try {
									checkNmergeMultiples (el, custEle);
								}
								catch (Exception e) {
									throw new SAXException(e);
								}
								return;
							}
						}
					}
					else {
						// The existing entry had no map label, so it adopts the customer's map
						// label before reconciling. It is not added to mappingHM here.
						temp.setMapLabelName(custEle.getMapLabelName());
						try {
							checkNupdateCEle (temp, custEle);
						} catch (Exception e) {
							throw new SAXException(e);
						}
					}
				}
				else {
					// A root element cannot be derived from another entry. If its label is
					// unknown, nothing is left to try.
					if (custEle.isRootElement()) {
						throw new SAXException( "Error: Element " + custEle.getLabelName() + " from customer_*.adl "
								+ "file was neither found in ELF "
								+ "file nor in all_elements*.o or mapping_*.adl files!");
					}
					// The label is unknown but its root is known, so the customer record itself
					// becomes a new entry, placed beside its root.
					if (this.uniqueDataEleHM.containsKey(custEle.getRootLabel())) {
						Element temp = this.uniqueDataEleHM.get(custEle.getRootLabel());
						Element newElement = custEle;
						// The put happens before the map-label check. A record later merged at the
						// branch below therefore still remains in uniqueDataEleHM under its own
						// label.
						this.uniqueDataEleHM.put(newElement.getLabelWithoutPrefix(), newElement);
						// Computes the new entry's absolute address from the root and copies the
						// root's compilation-unit data. Both are needed before other code reads
						// the entry.
						checkNupdateCustEle(newElement, temp);
						if (!this.mappingHM.containsKey(newElement.getMapLabelName())) {
							this.mappingHM.put(newElement.getMapLabelName(), newElement);
						}
						else {
							Element el = this.mappingHM.get(custEle.getMapLabelName());
							ulfLogger.submitUlfLogMessage( "Multiple occurrence of MapLabelName " + custEle.getMapLabelName() + " from customer_*.adl file! "
									+ "Trying to merge both Elements..."
									, LogLevel.INFO );
							try {
								checkNmergeMultiples (el, custEle);
							}
							catch (Exception e) {
								throw new SAXException(e);
							}
							return;
						}
					}
					else {
						throw new SAXException( "Error: a root Element for " + custEle.getLabelName() + " from customer_*.adl could neither "
								+ "be found in ELF file nor in all_elements_*.o files!");
					}
				}
			}
			else {
				// Without a map label, the same label and root resolution applies, but mappingHM
				// is never touched.
				if (this.uniqueDataEleHM.containsKey(custEle.getLabelWithoutPrefix())) {
					Element temp = this.uniqueDataEleHM.get(custEle.getLabelWithoutPrefix());
					try {
						checkNupdateCEle (temp, custEle);
					} catch (Exception e) {
						throw new SAXException(e);
					}
				}
				else {
					if (custEle.isRootElement()) {
						throw new SAXException( "Error: Element " + custEle.getLabelName() + " from customer_*.adl file "
								+ "was neither found in ELF file "
								+ "nor in all_elements*.o or mapping_*.adl files!");
					}
					// For example, with root label R known at address 0x1000 and a ROOT-OFFSET of
					// 0x10, the new entry is stored under its own label with an address of 0x1010.
					if (this.uniqueDataEleHM.containsKey(custEle.getRootLabel())) {
						Element temp = this.uniqueDataEleHM.get(custEle.getRootLabel());
						Element newElement = custEle;
						this.uniqueDataEleHM.put(newElement.getLabelWithoutPrefix(), newElement);
						checkNupdateCustEle(newElement, temp);
					}
					else {
						throw new SAXException( "Error: a root Element for " + custEle.getLabelName() + " from customer_*.adl "
								+ "could neither be found in ELF file "
								+ "nor in all_elements_*.o files!");
					}
				}
			}

		}

		// Each field tag may appear at most once per record and must not be empty. Both violations
		// are wrapped DataFormatExceptions that stop the parse.
		if (localName.equals("LABEL-NAME")) {
			if (this.custEle.getLabelName() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag LABEL-NAME within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					this.custEle.setLabelName(contents.toString());
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag LABEL-NAME in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("CATEGORY")) {
			// The duplicate test treats any category other than UNKNOWN as already set. A record
			// whose first CATEGORY tag reads UNKNOWN therefore passes this test again.
			if (this.custEle.getCategory() != Element.Categories.UNKNOWN) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag CATEGORY within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				// The text is compared against the listed names one by one. Text that matches none
				// of them leaves the category unchanged, with no error.
				if (contents.toString().length() > 0) {
					if (contents.toString().equals("UNKNOWN")) {
						this.custEle.setCategory(Element.Categories.UNKNOWN);
					}
					if (contents.toString().equals("VARIABLE")) {
						this.custEle.setCategory(Element.Categories.VARIABLE);
					}
					if (contents.toString().equals("ARRAY")) {
						this.custEle.setCategory(Element.Categories.ARRAY);
					}
					if (contents.toString().equals("UNION")) {
						this.custEle.setCategory(Element.Categories.UNION);
					}
					if (contents.toString().equals("POINTER")) {
						this.custEle.setCategory(Element.Categories.POINTER);
					}
					if (contents.toString().equals("STRUCTURE")) {
						this.custEle.setCategory(Element.Categories.STRUCTURE);
					}
					if (contents.toString().equals("TRICOREBIT")) {
						this.custEle.setCategory(Element.Categories.TRICOREBIT);
						// The TRICOREBIT flag makes the bit comparisons in the update methods skip
						// this record's bit checks. In the virtual case, the flag lets the
						// existing entry's bits replace the record's own bits.
						this.custEle.setTricoreBit(true);
					}
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag CATEGORY in given mapping_*.adl ADL file!!"));
				}
			}

		}

		// This tag is accepted but ignored. The absolute address is always derived from the root
		// element or copied from the existing entry.
		if (localName.equals("ABSOLUTE-ADDRESS")) {
			//currently abs. address from adl not used
		}

		if (localName.equals("ROOT-OFFSET")) {
			if (this.custEle.getOffset() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag ROOT-OFFSET within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// Only lowercase "0x" followed by hex digits is accepted. For example, "0x1A"
					// is stored as 26. Text with a different prefix is rejected, and invalid hex
					// digits make parseLong throw a NumberFormatException instead of a
					// SAXException.
					if (contents.toString().startsWith("0x")) {
						this.custEle.setOffset(Long.parseLong(contents.toString().substring(2), 16));
					}
					else {
						throw new SAXException(new DataFormatException("Found a ROOT-OFFSET content '" + contents.toString() + "' in the given customer_*.adl file that does NOT fulfill the defined standard format 0x<hex_offset>!!"));
					}
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag ROOT-OFFSET in given ADL file!!"));
				}
			}
		}

		if (localName.equals("SIZE")) {
			if (this.custEle.getSize() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag SIZE within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// Parsed as a decimal int. Non-numeric text throws NumberFormatException,
					// which leaves the parser unwrapped.
					this.custEle.setSize(Integer.parseInt(contents.toString()));
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag SIZE in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("ARRAY-NBR-ELEMENTS")) {
			if (this.custEle.getArrayNbrElement() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag ARRAY-NBR-ELEMENTS within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// Decimal, with the same parse rules as SIZE.
					this.custEle.setArrayNbrElement(Integer.parseInt(contents.toString()));
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag ARRAY-NBR-ELEMENTS in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("ARRAY-ELEMENT-SIZE")) {
			if (this.custEle.getArrayElementSize() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag ARRAY-ELEMENT-SIZE within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// Decimal, with the same parse rules as SIZE.
					this.custEle.setArrayElementSize(Integer.parseInt(contents.toString()));
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag ARRAY-ELEMENT-SIZE in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("BIT-POSITION")) {
			if (this.custEle.getBitPosition() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag BIT-POSITION within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// Parsed as a short, so only values from -32768 to 32767 are accepted.
					this.custEle.setBitPosition(Short.parseShort(contents.toString()));
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag BIT-POSITION in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("NUMBER-OF-BITS")) {
			if (this.custEle.getNumberOfBits() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag NUMBER-OF-BITS within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// Parsed as a short, so only values from -32768 to 32767 are accepted.
					this.custEle.setNumberOfBits(Short.parseShort(contents.toString()));
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag NUMBER-OF-BITS in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("MAP-LABEL-NAME")) {
			if (this.custEle.getMapLabelName() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag MAP-LABEL-NAME within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// This value decides which branch the record's closing tag takes, and it is
					// the key used in mappingHM.
					this.custEle.setMapLabelName(contents.toString());
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag MAP-LABEL-NAME in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("COMP-UNIT-NAME")) {
			if (this.custEle.getCompUnitName() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag COMP-UNIT-NAME within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// May be overwritten by the root's value when the record is derived from a
					// root or stored as a virtual counterpart.
					this.custEle.setCompUnitName(contents.toString());
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag COMP-UNIT-NAME in given customer_*.adl file!!"));
				}
			}
		}

		if (localName.equals("COMP-UNIT-DIR")) {
			if (this.custEle.getCompUnitDir() != null) {
				throw new SAXException(new DataFormatException("Found multiple occurrence of tag COMP-UNIT-DIR within one MEMORY-ELEMENT in given customer_*.adl file!!"));
			}
			else {
				if (contents.toString().length() > 0) {
					// May be overwritten by the root's value when the record is derived from a
					// root or stored as a virtual counterpart.
					this.custEle.setCompUnitDir(contents.toString());
				}
				else {
					throw new SAXException(new DataFormatException("Found an empty tag COMP-UNIT-DIR in given customer_*.adl file!!"));
				}
			}
		}

	}

	/**
	 * Reconciles a second record into the entry that already owns the same map label; the existing
	 * entry is the one changed. Category and offset conflicts throw, while size and array
	 * differences only log a warning. Unlike checkNupdateCEle, a size or array value missing from
	 * the existing entry is not filled in from the other record.
	 */
	private void checkNmergeMultiples (Element tempEl, Element custEl) throws Exception {
		if (doMatch (tempEl, custEl)) {
			//MATCH FOUND; Process with customer Element from here
			if ( (!tempEl.isTricoreBit()) && (tempEl.getCategory() != Element.Categories.VARIABLE)) {
				if (tempEl.getCategory() != custEl.getCategory()) {
					if (tempEl.getCategory() != Element.Categories.UNKNOWN && custEl.getCategory() != Element.Categories.UNKNOWN) {
						throw new Exception( "Error: Category of Element " + custEl.getLabelName() + ":" + custEl.getCategory() + " from customer_*.adl file differs from the found category of Element "
								+ tempEl.getLabelName() + ":" + tempEl.getCategory() + " having the same MapLabelName!");
					}
				}
			}

			// Refines a loose category. For example, an existing entry of VARIABLE meeting
			// STRUCTURE becomes STRUCTURE, but an incoming UNKNOWN never overwrites anything.
			if (tempEl.getCategory() == Element.Categories.VARIABLE || tempEl.getCategory() == Element.Categories.UNKNOWN) {
				if (custEl.getCategory() != Element.Categories.UNKNOWN) {
					tempEl.setCategory(custEl.getCategory());
				}
			}

			// Offsets must be equal when both are present. Comparing them through their decimal
			// strings as BigInteger values gives an exact numeric test.
			if ((tempEl.getOffset() != null) && (custEl.getOffset() != null)) {
				if (new BigInteger(tempEl.getOffset().toString()).compareTo(new BigInteger(custEl.getOffset().toString())) != 0) {
					throw new Exception( "Error: Offset of Element " + custEl.getLabelName() + ":" + custEl.getOffset().toString(16) + " from customer_*.adl file differs from the found offset of Element "
							+ tempEl.getLabelName() + ":" + tempEl.getOffset().toString(16) + " having the same MapLabelName!");
				}
			}
			// When only the incoming record has an offset, it fills the gap.
			if (tempEl.getOffset() == null && custEl.getOffset() != null) {
				tempEl.setOffset(custEl.getOffset().longValue());
			}

			if ((tempEl.getSize() != null) && (custEl.getSize() != null )) {
				if (new Integer(tempEl.getSize().toString()).compareTo(new Integer(custEl.getSize().toString())) != 0) {
					this.ulfLogger.submitUlfLogMessage( "Size of Element " + custEl.getLabelName() + ":" + custEl.getSize() + " from customer_*.adl file differs from the found size of Element "
							+ tempEl.getLabelName() + ":" + tempEl.getSize() + " having the same MapLabelName!", LogLevel.WARN );
				}
			}

			if ((tempEl.getArrayNbrElement() != null) && (custEl.getArrayNbrElement() != null )) {
				if (new Integer(tempEl.getArrayNbrElement().toString()).compareTo(new Integer(custEl.getArrayNbrElement().toString())) != 0) {
					this.ulfLogger.submitUlfLogMessage( "ArrayNumberElement of Element " + custEl.getLabelName() + ":" + custEl.getArrayNbrElement() + " from customer_*.adl file differs from the found ArrayNumberElement of Element "
							+ tempEl.getLabelName() + ":" + tempEl.getArrayNbrElement() + " having the same MapLabelName!", LogLevel.WARN );
				}
			}

			if ((tempEl.getArrayElementSize() != null) && (custEl.getArrayElementSize() != null )) {
				if (new Integer(tempEl.getArrayElementSize().toString()).compareTo(new Integer(custEl.getArrayElementSize().toString())) != 0) {
					this.ulfLogger.submitUlfLogMessage( "ArrayElementSize of Element " + custEl.getLabelName() + ":" + custEl.getArrayElementSize() + " from customer_*.adl file differs from the found ArrayElementSize of Element "
							+ tempEl.getLabelName() + ":" + tempEl.getArrayElementSize() + " having the same MapLabelName!", LogLevel.WARN );
				}
			}


			// Bit data is compared only when both records carry both values. A TRICOREBIT incoming
			// record is exempt, so its bits never cause an error.
			if ((tempEl.getBitPosition() != null) && (custEl.getBitPosition() != null ) && (tempEl.getNumberOfBits() != null) && (custEl.getNumberOfBits() != null )) {
				Short tempBitPos = new Short(tempEl.getBitPosition().toString());
				Short custBitPos = new Short(custEl.getBitPosition().toString());
				Short tempNumBit = new Short(tempEl.getNumberOfBits().toString());
				Short custNumBit = new Short(custEl.getNumberOfBits().toString());
				if (!custEl.isTricoreBit()) {
					if ((tempBitPos.compareTo(custBitPos) != 0) || (tempNumBit.compareTo(custNumBit) != 0)) {
						throw new Exception( "Error: Bit information of Element " + custEl.getLabelName() + ":bitposition = " + custEl.getBitPosition()
						+ ":numberOfBits = " + custEl.getNumberOfBits() + " from customer_*.adl "
						+ "file differs from the found bit information of Element " + tempEl.getLabelName() + ":bitPosition = "
						+ tempEl.getBitPosition() + ":numberOfBits = " + tempEl.getNumberOfBits() + " from ELF/all_elements*.o file!");
					}
				}
			}

			// The incoming bits are adopted only when the existing entry has neither bit value. A
			// half-filled pair is left as it is.
			if ((tempEl.getBitPosition() == null) && (tempEl.getNumberOfBits() == null )
					&& (custEl.getBitPosition() != null) && (custEl.getNumberOfBits() != null )) {
				tempEl.setBitPosition(custEl.getBitPosition());
				tempEl.setNumberOfBits(custEl.getNumberOfBits());
			}

			ulfLogger.submitUlfLogMessage( "...successfully merged multiple Elements having the same MapLabelName " + custEl.getMapLabelName() + "."
					, LogLevel.INFO );
			return;
		}
		else {
			// Reached when the labels differ even though the map label is shared. This case is
			// always fatal.
			throw new Exception( "...merging of multiple Elements having the same MapLabelName has failed: Elements are not matching!!\n"
					+ "Already existing Element: " + tempEl.getLabelName()
					+ "\nCustomer Element: " + custEl.getLabelName() + "." );
		}

	}

	/**
	 * Both the map label and the full label name must be equal. The tempEl map label must be
	 * non-null, because equals is called on it.
	 */
	private boolean doMatch (Element tempEl, Element custEl) {
		//merge also checks for MapLabelName to be identical
		if ((tempEl.getMapLabelName()).equals(custEl.getMapLabelName()) && (tempEl.getLabelName()).equals(custEl.getLabelName())) {
			return true;
		}
		return false;
	}

	/**
	 * The first argument is the new derived entry and the second is its root. The address is the
	 * root's absolute address plus the offset. For example, 0x2000 plus 0x8 gives 0x2008, and -1
	 * is stored when no offset was given. The root's absolute address must be set, since longValue
	 * is called on it.
	 */
	private void checkNupdateCustEle (Element custEle, Element temp) {

		if (custEle.getOffset() == null) {
			custEle.setAbsAddress(-1l);
		}
		else {
			custEle.setAbsAddress(temp.getAbsAddress().longValue() + custEle.getOffset().longValue());
		}

		// The root's compilation-unit values replace whatever the record declared, even when they
		// are null.
		custEle.setCompUnitDir(temp.getCompUnitDir());
		custEle.setCompUnitName(temp.getCompUnitName());

	}

	/**
	 * Fills the customer record from the existing entry; the existing entry itself is not changed.
	 * Its category test has no VARIABLE or TRICOREBIT exemption, and the category is never
	 * adopted. The absolute address is always copied, and offsets must agree.
	 */
	private void checkNupdateCustEleVirtual (Element temp, Element custEle) throws Exception {

		if (temp.getCategory() != custEle.getCategory()) {
			if (temp.getCategory() != Element.Categories.UNKNOWN && custEle.getCategory() != Element.Categories.UNKNOWN) {
				throw new Exception( "Error: Category of Element " + custEle.getLabelName() + ":" + custEle.getCategory() + " from customer_*.adl "
						+ "file differs from the found category of Element " + temp.getLabelName() + ":" + temp.getCategory() + " from ELF/all_elements*.o file!");
			}
		}

		custEle.setAbsAddress(temp.getAbsAddress().longValue());

		if (temp.getOffset() != null && custEle.getOffset() != null) {
			if (new BigInteger(temp.getOffset().toString()).compareTo(new BigInteger(custEle.getOffset().toString())) != 0) {
				throw new Exception( "Error: Offset of Element " + custEle.getLabelName() + ":" + custEle.getOffset().toString(16) + " from customer_*.adl file differs from the found offset of Element "
						+ temp.getLabelName() + ":" + temp.getOffset().toString(16) + " from ELF/all_elements*.o file!");
			}
		}
		// Only missing values are copied. A present but differing size or array value keeps the
		// customer's value and only logs a warning.
		if (temp.getOffset() != null && custEle.getOffset() == null) {
			custEle.setOffset(temp.getOffset().longValue());
		}

		if (temp.getSize() != null && custEle.getSize() != null) {
			if (new Integer(temp.getSize().toString()).compareTo(new Integer(custEle.getSize().toString())) != 0) {
				this.ulfLogger.submitUlfLogMessage( "Size of Element " + custEle.getLabelName() + ":" + custEle.getSize() + " from customer_*.adl file differs from the found size of Element "
						+ temp.getLabelName() + ":" + temp.getSize() + " from ELF/all_elements*.o file!", LogLevel.WARN );
			}
		}
		if (temp.getSize() != null && custEle.getSize() == null) {
			custEle.setSize(temp.getSize());
		}

		if (temp.getArrayNbrElement() != null && custEle.getArrayNbrElement() != null) {
			if (new Integer(temp.getArrayNbrElement().toString()).compareTo(new Integer(custEle.getArrayNbrElement().toString())) != 0) {
				this.ulfLogger.submitUlfLogMessage( "ArrayNumberElement of Element " + custEle.getLabelName() + ":" + custEle.getArrayNbrElement() + " from customer_*.adl file differs from the found ArrayNumberElement of Element "
						+ temp.getLabelName() + ":" + temp.getArrayNbrElement() + " from ELF/all_elements*.o file!", LogLevel.WARN );
			}
		}
		if (temp.getArrayNbrElement() != null && custEle.getArrayNbrElement() == null) {
			custEle.setArrayNbrElement(temp.getArrayNbrElement());
		}

		if (temp.getArrayElementSize() != null && custEle.getArrayElementSize() != null) {
			if (new Integer(temp.getArrayElementSize().toString()).compareTo(new Integer(custEle.getArrayElementSize().toString())) != 0) {
				this.ulfLogger.submitUlfLogMessage( "ArrayElementSize of Element " + custEle.getLabelName() + ":" + custEle.getArrayElementSize() + " from customer_*.adl file differs from the found ArrayElementSize of Element "
						+ temp.getLabelName() + ":" + temp.getArrayElementSize() + " from ELF/all_elements*.o file!", LogLevel.WARN );
			}
		}
		if (temp.getArrayElementSize() != null && custEle.getArrayElementSize() == null) {
			custEle.setArrayElementSize(temp.getArrayElementSize());
		}

		// No comparison takes place here. When all four bit values are present and the record is
		// TRICOREBIT, the entry's bits replace the record's; in every other case the record keeps
		// its own bits.
		if (temp.getBitPosition() != null && custEle.getBitPosition() != null && temp.getNumberOfBits() != null && custEle.getNumberOfBits() != null)  {
			Short tempBitPos = new Short(temp.getBitPosition().toString());
			Short custBitPos = new Short(custEle.getBitPosition().toString());
			Short tempNumBit = new Short(temp.getNumberOfBits().toString());
			Short custNumBit = new Short(custEle.getNumberOfBits().toString());
			if (custEle.isTricoreBit()) {
				custEle.setBitPosition(temp.getBitPosition());
				custEle.setNumberOfBits(temp.getNumberOfBits());
			}
		}

		// The record is stored as a counterpart of the existing entry, so it takes that entry's
		// compilation-unit data.
		custEle.setCompUnitDir(temp.getCompUnitDir());
		custEle.setCompUnitName(temp.getCompUnitName());

	}

	/**
	 * Reconciles a customer record into an existing entry with the same label; the entry is
	 * updated in place. It applies the same category, offset and bit rules as
	 * checkNmergeMultiples, and it also fills a missing size or array value from the record.
	 */
	private void checkNupdateCEle (Element tempEl, Element custEl) throws Exception {

		if ((!tempEl.isTricoreBit()) && (tempEl.getCategory() != Element.Categories.VARIABLE)) {
			if (tempEl.getCategory() != custEl.getCategory()) {
				if (tempEl.getCategory() != Element.Categories.UNKNOWN && custEl.getCategory() != Element.Categories.UNKNOWN) {
					throw new Exception( "Error: Category of Element " + custEl.getLabelName() + ":" + custEl.getCategory() + " from customer_*.adl file differs from the found category of Element "
							+ tempEl.getLabelName() + ":" + tempEl.getCategory() + " from ELF/all_elements*.o file!");
				}
			}
		}

		if (tempEl.getCategory() == Element.Categories.VARIABLE || tempEl.getCategory() == Element.Categories.UNKNOWN) {
			if (custEl.getCategory() != Element.Categories.UNKNOWN) {
				tempEl.setCategory(custEl.getCategory());
			}
		}

		if ((tempEl.getOffset() != null) && (custEl.getOffset() != null)) {
			if (new BigInteger(tempEl.getOffset().toString()).compareTo(new BigInteger(custEl.getOffset().toString())) != 0) {
				throw new Exception( "Error: Offset of Element " + custEl.getLabelName() + ":" + custEl.getOffset().toString(16) + " from customer_*.adl file differs from the found offset of Element "
						+ tempEl.getLabelName() + ":" + tempEl.getOffset().toString(16) + " from ELF/all_elements*.o file!");
			}
		}
		// For example, an entry with no offset meeting a record offset of 0x20 stores 32. An entry
		// holding 16 meeting a record offset of 16 passes unchanged.
		if (tempEl.getOffset() == null && custEl.getOffset() != null) {
			tempEl.setOffset(custEl.getOffset().longValue());
		}

		if ((tempEl.getSize() != null) && (custEl.getSize() != null )) {
			if (new Integer(tempEl.getSize().toString()).compareTo(new Integer(custEl.getSize().toString())) != 0) {
				this.ulfLogger.submitUlfLogMessage( "Size of Element " + custEl.getLabelName() + ":" + custEl.getSize() + " from customer_*.adl file differs from the found size of Element "
						+ tempEl.getLabelName() + ":" + tempEl.getSize() + " from ELF/all_elements*.o file!", LogLevel.WARN );
			}
		}
		// The record's size fills a gap only. A differing present value was already reported as a
		// warning above and is kept.
		if (tempEl.getSize() == null && custEl.getSize() != null) {
			tempEl.setSize(custEl.getSize());
		}

		if ((tempEl.getArrayNbrElement() != null) && (custEl.getArrayNbrElement() != null )) {
			if (new Integer(tempEl.getArrayNbrElement().toString()).compareTo(new Integer(custEl.getArrayNbrElement().toString())) != 0) {
				this.ulfLogger.submitUlfLogMessage( "ArrayNumberElement of Element " + custEl.getLabelName() + ":" + custEl.getArrayNbrElement() + " from customer_*.adl file differs from the found ArrayNumberElement of Element "
						+ tempEl.getLabelName() + ":" + tempEl.getArrayNbrElement() + " from ELF/all_elements*.o file!", LogLevel.WARN );
			}
		}
		if (tempEl.getArrayNbrElement() == null && custEl.getArrayNbrElement() != null) {
			tempEl.setArrayNbrElement(custEl.getArrayNbrElement());
		}

		if ((tempEl.getArrayElementSize() != null) && (custEl.getArrayElementSize() != null )) {
			if (new Integer(tempEl.getArrayElementSize().toString()).compareTo(new Integer(custEl.getArrayElementSize().toString())) != 0) {
				this.ulfLogger.submitUlfLogMessage( "ArrayElementSize of Element " + custEl.getLabelName() + ":" + custEl.getArrayElementSize() + " from customer_*.adl file differs from the found ArrayElementSize of Element "
						+ tempEl.getLabelName() + ":" + tempEl.getArrayElementSize() + " from ELF/all_elements*.o file!", LogLevel.WARN );
			}
		}
		if (tempEl.getArrayElementSize() == null && custEl.getArrayElementSize() != null) {
			tempEl.setArrayElementSize(custEl.getArrayElementSize());
		}

		if ((tempEl.getBitPosition() != null) && (custEl.getBitPosition() != null ) && (tempEl.getNumberOfBits() != null) && (custEl.getNumberOfBits() != null )) {
			Short tempBitPos = new Short(tempEl.getBitPosition().toString());
			Short custBitPos = new Short(custEl.getBitPosition().toString());
			Short tempNumBit = new Short(tempEl.getNumberOfBits().toString());
			Short custNumBit = new Short(custEl.getNumberOfBits().toString());
			// A TRICOREBIT record skips the check, because its bits are not required to agree with
			// those of the known entry.
			if (!custEl.isTricoreBit()) {
				if ((tempBitPos.compareTo(custBitPos) != 0) || (tempNumBit.compareTo(custNumBit) != 0)) {
					throw new Exception( "Error: Bit information of Element " + custEl.getLabelName() + ":bitposition = " + custEl.getBitPosition()
					+ ":numberOfBits = " + custEl.getNumberOfBits() + " from customer_*.adl "
					+ "file differs from the found bit information of Element " + tempEl.getLabelName() + ":bitPosition = "
					+ tempEl.getBitPosition() + ":numberOfBits = " + tempEl.getNumberOfBits() + " from ELF/all_elements*.o file!");
				}
			}
		}

		if ((tempEl.getBitPosition() == null) && (tempEl.getNumberOfBits() == null )
				&& (custEl.getBitPosition() != null) && (custEl.getNumberOfBits() != null )) {
			tempEl.setBitPosition(custEl.getBitPosition());
			tempEl.setNumberOfBits(custEl.getNumberOfBits());
		}

	}

	public void characters (char ch[], int start, int length) throws SAXException {
		// SAX may deliver one tag's text across several calls. Appending them collects the full
		// text, which is reset at the next start tag.
		contents.write(ch, start, length);
	}

	/**
	 * Counts every started record, including records skipped or merged away, not only those added.
	 */
	public int getUpdateCounter() {
		return updateCounter;
	}

	/**
	 * Returns the live internal map, so a caller can read and change the handler's virtual entries
	 * through it.
	 */
	public HashMap<String, Element> getVirtualCustomerHM() {
		return virtualCustomerHM;
	}

}
