/*
 * Turns the registry's data elements into memory Element records, then files them by label into a
 * map of unique elements and a map of non-unique elements. dump() walks every variable that is not
 * a struct member and works out a file-name or function-name prefix for statics. It then calls
 * createElement for the bare and prefixed names and recurses into members through
 * processViewMembers. createElement derives the category, address, offset, size, array and bit
 * data and compile-unit fields, then either prints the element or passes it to
 * processCreatedElement. That method fills the ELF maps or the object-file maps, depending on
 * Addresscalculator.doObjectParsing. mergeELFandObjectData later checks object-file elements
 * against the ELF maps, and dumpFunctionsInfo writes functions as tagged MEMORY-ELEMENT blocks to
 * outPrintStream.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.Addresscalculator;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.AppPropertiesConstants;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.ArrayVariableViewResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.HLVariableViewBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.VariableViewResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BoschAddressformatDumperImpl extends AbstractAddressCalculatorDumper implements AppPropertiesConstants {
  public final static String CLASS = "BoschAddressformatDumperImpl";
  
  /**
   * Incremented once for each createElement call that gets past the empty-label and ".pos" checks,
   * including elements that are dropped later.
   */
  int i = 0;
  int n = 0;
  /**
   * Defaults to true; dump() clears it only when the property value is exactly "false", so a
   * missing or misspelled property keeps it set.
   */
  boolean alwaysWriteFileAtFileStaticVars = true;
  /**
   * Cleared by dump() only when the property equals "false"; while set, function-static variables
   * produce no elements at all.
   */
  boolean skipFunctionStaticVars = true;
  protected UlfLogger ulfLogger = null;
  private String logfile = null;
  private boolean fullFlag = false;

  // from ELF file
  private final boolean doObjectParsing = Addresscalculator.doObjectParsing;
  /**
   * Keyed by label without prefix; on a label clash, processCreatedElement moves the entries out
   * of this map into nonUniqueElementsHM.
   */
  private HashMap<String, Element> uniqueElementsHM = new HashMap<String, Element>();
  /**
   * Keyed by root label, not by full label, so every element sharing a clashing root ends up in
   * one list.
   */
  private HashMap<String, ArrayList<Element>> nonUniqueElementsHM = new HashMap<String, ArrayList<Element>>();
  // from Object file
  private HashMap<String, Element> uniquesHM = new HashMap<String, Element>();
  /**
   * Same unique / non-unique scheme as the ELF maps; createElement fills these instead when
   * Addresscalculator.doObjectParsing is set.
   */
  private HashMap<String, ArrayList<Element>> nonUniquesHM = new HashMap<String, ArrayList<Element>>();

  private HashMap<String, Element> bitfieldHM = new HashMap<String, Element>();
  
  public List<Element> elementListForDumping = new LinkedList<Element>();

  public HashMap<String, Element> cElementsHM = new HashMap<String, Element>();  
  
  protected Hashtable<String, List<String>> nameAddressHash = new Hashtable<String, List<String>>();

  public boolean isFullFlag() {
    return fullFlag;
  }
  
  /**
   * @param fullFlag the flag to set
   */
  public void setFullFlag(boolean fullFlag) {
    this.fullFlag = fullFlag;
  }
  
  @Override
  public void setUlfLogger(UlfLogger ulfLogger, String logfile){    
    this.ulfLogger = ulfLogger;
    this.logfile = logfile;
  }
  
  /**
   * Both fields are still null at this point, so a real logger must be supplied through
   * setUlfLogger before dump() or processCreatedElement log anything.
   */
  public BoschAddressformatDumperImpl(){
    setUlfLogger(ulfLogger, logfile);
  };

  /**
   * Depth-first walk over the member tree: each member's hierarchical names get elements under the
   * same prefix before its own members are visited, so parents are created before children. A null
   * prefix is treated as an empty one.
   */
  public void processViewMembers(HLVariableViewBase viewBase, String prefix) throws Exception {
    if (prefix == null) {
      prefix = "";
    }
    Iterator<HLVariableViewBase> iterator = viewBase.getMembers().iterator();
    while (iterator.hasNext()) {
        HLVariableViewBase member = iterator.next();
        Iterator<VariableViewResult> iterator2 = member.getHierarchicalNames().iterator();
        while (iterator2.hasNext()) {
          VariableViewResult vvr = iterator2.next();
          try {
            createElement(prefix, vvr, member.getVariable());
          }
          catch (Exception e) {
            // Only the message survives the rewrap; the original exception type and stack trace
            // are not kept.
            throw new Exception(e.getMessage());
          }
        }
        processViewMembers(member, prefix);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer.AbstractAddressCalculatorDumper#dump()
   */
  @Override
  public void dump() throws Exception {
    
    long CurTime = System.currentTimeMillis(); 
    
 	// Property must read exactly "false"; any other value, or an absent key (default ""), leaves
 	// the prefix behaviour on.
 	if (properties.getProperty("dumper.boschadl.alwaysCompleteFilestaticPrefix", "").equals("false"))
      alwaysWriteFileAtFileStaticVars = false;


    if (properties.getProperty("dumper.boschadl.skipFunctionStaticVars", "").equals("false")) {
      skipFunctionStaticVars = false;
    }
    
    // Struct members are not listed here; they are reached through processViewMembers from their
    // enclosing variable's view.
    List<IDataElement> atomicDataList = registry.getAllDataWithoutStructMembers();
    for (IDataElement variable : atomicDataList) {
      
      String prefix = null;
      HLVariableViewBase variableView = new HLVariableViewBase();
      variableView.setVariable(variable);
  	  variableView.setExpandArrayElementsForThis(true);
  	  variableView.setExpandParentArrayElements(true);
      // A prefix is computed when prefixing is forced or the short name resolves to more than one
      // address; only file-static and function-static variables get one, all others keep a null
      // prefix.
      if (alwaysWriteFileAtFileStaticVars || registry.numberOfDifferentAddressesForShortName(variable.getShortName()) > 1){
        if (variable.isFileStatic()) {
          String fileName = variable.getDefFile().getLastSourceFileNamePart();
          // Any character outside letters and digits becomes an underscore, e.g. a source part
          // "can_if.c" yields the prefix "can_if_c%".
          fileName = fileName.replaceAll("[^a-zA-Z0-9]", "_");
          prefix = fileName + "%";
        }
        else if (variable.isFunctionStatic()) {
          prefix = variable.getDefFunction().getShortName() + "%";
        }
      }
      List<VariableViewResult> views = variableView.getHierarchicalNames();

      // The skip is checked after the view names are built, so function statics still cost the
      // expansion but create no elements.
      if (variable.isFunctionStatic() && skipFunctionStaticVars) {
        ulfLogger.submitUlfLogMessage("BoschAddressFormatDumper: Skipping function static variable " + prefix + variable.getShortName(), LogLevel.DEBUG);        
        continue;
      }
      for (VariableViewResult vvr : views) {
        // When prefixing is forced for a file static, the prefix is always set here; a length over
        // 1 means the file name was non-empty, so only the prefixed label is written. A bare "%"
        // prefix lets the unprefixed label through as well.
        if((alwaysWriteFileAtFileStaticVars && variable.isFileStatic()) && prefix.length()>1) {
          String variableName = variable.getShortName();
          ulfLogger.submitUlfLogMessage("Filestatic without file prefix suppressed:" + variableName,LogLevel.DEBUG);   
        } else {
          createElement("", vvr, variable);
        }
        // The prefixed label is produced in addition to, not instead of, any bare label above.
        if (prefix != null) {
          createElement(prefix, vvr, variable);
        }
      }
      // Members get only the prefixed label when a prefix exists; unlike the top-level names, no
      // bare member label is produced.
      if(prefix!= null){
        processViewMembers(variableView, prefix);
      }else{
          processViewMembers(variableView, "");
        }
    }    
  }

  /**
   * Functions with a null or empty short name are skipped; each remaining one becomes one
   * MEMORY-ELEMENT block.
   */
  private void writeFunctions(List<IExecutable> functions) {
    for (IExecutable exec : functions) {
      if (exec.getShortName() != null && exec.getShortName().length() > 0) {
        dumpFunctionsInfo(exec);
      }
    }
  }

  public void createElement(String prefix, VariableViewResult vvr, IDataElement variable) throws Exception { 

    // Elements whose label comes out empty are ignored, and ".pos" labels of NO_TYPE variables are
    // dropped before any Element is built.
    if (!"".equals(prefix + vvr.getNameAsString()) && prefix + vvr.getNameAsString() != null) {
        
    	if ((prefix + vvr.getNameAsString()).endsWith(".pos") && variable.isNO_TYPE())
        	return;    
    } else {
      return;
    }
    
    Element object = new Element();

    object.setLabelName(new String(prefix + vvr.getNameAsString()));
    
    // TODO check VariableViewResult.type versus isBit which comes from DataElement
    
    i++;

    // Bitfields are recorded as VARIABLE; a type matching none of these constants leaves the
    // category at whatever Element starts with.
    if (vvr.type == VariableViewResult.TYPE_ARRAY)
      object.setCategory(Element.Categories.ARRAY);
    else if (vvr.type == VariableViewResult.TYPE_UNION)
      object.setCategory(Element.Categories.UNION);
    else if (vvr.type == VariableViewResult.TYPE_STRUCT)
      object.setCategory(Element.Categories.STRUCTURE);
    else if (vvr.type == VariableViewResult.TYPE_VAR)
      object.setCategory(Element.Categories.VARIABLE);
    else if (vvr.type == VariableViewResult.TYPE_BITFIELD)
      object.setCategory(Element.Categories.VARIABLE);
    else if (vvr.type == VariableViewResult.TYPE_POINTER)
      object.setCategory(Element.Categories.POINTER);
    else if (vvr.type == VariableViewResult.TYPE_UNKNOWN)
      object.setCategory(Element.Categories.UNKNOWN);
    
    // The mask also discards any bits above 32, e.g. an address of 0x100000010 is stored as 0x10.
    if(variable.isAbsoluteAddress()) {
    	// switch to unsigned 32bit, values over 0x7FFFFFFF are otherwise interpreted as negative numbers
    	object.setAbsAddress(Long.valueOf(vvr.absoluteAddress.longValue() & 0xFFFFFFFFL));
    }

    // For arrays with a view type other than 1, and for bitfields, the offset is variable offset
    // plus view offset (8 + 4 = 12), or the view offset alone when the variable has none. Every
    // other case falls back to 0 when the variable offset is missing.
    if (variable.isArray() && vvr.type != 1) {
    	// array element: take the offset from the VVR
    	object.setOffset(Long.valueOf((variable.getOffset() != null) ? variable.getOffset().add(vvr.offset).longValue() : vvr.offset.longValue()));
    } else {
    	// bitfield: take the offset from the VVR
    	if (vvr.type == VariableViewResult.TYPE_BITFIELD)
            object.setOffset(Long.valueOf(((variable.getOffset() != null) ? variable.getOffset().add(vvr.offset).longValue() : vvr.offset.longValue())));
    	else
           object.setOffset(Long.valueOf((variable.getOffset() != null)?variable.getOffset().add(vvr.offset).longValue():BigInteger.ZERO.longValue()));
    }

    // Element size here is later overridden for array views by the per-dimension values below.
    if (variable.isArray() && vvr.type != 1) {
    	// array element: use the size of one array element
    	object.setSize(Integer.valueOf(variable.getArrayElementByteSize().intValue()));
   	} else {
        object.setSize(Integer.valueOf(variable.getSize().intValue()));
    }

    // Check If it is an array to set ArrayNumberOfElements
    if (vvr.type == VariableViewResult.TYPE_ARRAY && vvr instanceof ArrayVariableViewResult) {
    	object.setArrayNbrElement(Integer.valueOf(((ArrayVariableViewResult) vvr).restCountOfElements.intValue()));
    	object.setArrayElementSize(Integer.valueOf(((ArrayVariableViewResult) vvr).arrayElementSizeForThisDimension.intValue()));
    	object.setSize(Integer.valueOf(((ArrayVariableViewResult) vvr).restSizeForThisDimension.intValue()));
    }

    // TODO use varaible.isBitField() and restrict also the use of bitposition

    // Check set BitPosition
    boolean tricoreBitFlag = false;
    boolean bitposFlag = false;
    String bitposString = null;
    
    // Scans the metadata for a "bitpos" value and a "tricoreBitType" flag; the flag counts only
    // when its value is exactly "true".
    Enumeration<String> enums = variable.getMetaKeys();
    if (null != enums && enums.hasMoreElements()) {

      while (enums.hasMoreElements()) {
        String key = enums.nextElement();
        String value = variable.getMetaInfo(key);
        
        if (key.equals("bitpos")) {
          bitposFlag = true;
          bitposString = value;
        }

        if (key.equals("tricoreBitType") && value.equals("true"))
          tricoreBitFlag = true;
      }
    }

    // An explicit "bitpos" entry takes priority; in that branch the bit count is not set here and
    // keeps the value the Element already holds.
    if (bitposFlag && (null != bitposString)) {
      // Short.parseShort throws NumberFormatException for non-numeric text or values outside
      // -32768..32767, which aborts the whole dump.
      object.setBitPosition(Short.valueOf(Short.parseShort(bitposString)));
    } else {
      // The int is passed through a string into a short, so a bit offset or bit size outside the
      // short range throws instead of being truncated.
      object.setBitPosition(Short.valueOf(Short.parseShort(Integer.toString(variable.getBitOffset()))));
      object.setNumberOfBits(Short.valueOf(Short.parseShort(Integer.toString(variable.getBitSize()))));
      // In export mode or object parsing mode, the bit position from the variable is replaced by
      // -1.
      if (Addresscalculator.exportMode || Addresscalculator.doObjectParsing) {
        object.setBitPosition((short) -1);
      }
    }

    // A tricore bit flagged through metadata is always one bit wide, but only a root element is
    // recategorised as TRICOREBIT.
    if (tricoreBitFlag && bitposFlag) {
      object.setNumberOfBits(Short.valueOf(Short.parseShort(new String("1"))));
      if (object.isRootElement()) {
        object.setTricoreBit(true);
        object.setCategory(Element.Categories.TRICOREBIT);
      }
    } else {
      // Without the metadata flag, a root element that is a bit and exactly one bit wide is
      // treated as a tricore bit too.
      if (object.isRootElement() && (object.isBit() && object.getNumberOfBits().shortValue() == 1)) {
        object.setTricoreBit(true);
        object.setCategory(Element.Categories.TRICOREBIT);
      }
    }

    // A width of 0 means no bit information; both fields are set to -1 so downstream code sees a
    // single marker.
    if (object.getNumberOfBits().shortValue() == 0) {
      object.setNumberOfBits((short) -1); 
      object.setBitPosition((short) -1);
    }
    // NO_TYPE variables never carry compile-unit data, even if a defining file is present.
    if (!variable.isNO_TYPE()) {
      object.setCompUnitName((variable.getDefFile() != null)?new String(variable.getDefFile().getLastSourceFileNamePart()):null);
      object.setCompUnitDir((variable.getDefFile() != null)?new String(variable.getDefFile().getPath()):null);
    } else {
      object.setCompUnitName(null);
      object.setCompUnitDir(null);
    }

    object.setNotype(variable.isNO_TYPE());


    // Root elements carry -1 as offset; a root without compile-unit directory, such as a NO_TYPE
    // root, becomes UNKNOWN unless it is a tricore bit.
    if (object.isRootElement()) {
      object.setOffset((long) -1);
      if (object.getCompUnitDir() == null && !object.isTricoreBit()) {
        object.setCategory(Element.Categories.UNKNOWN);
      }
    }

    // When the last dot-separated segment is all digits, e.g. "a.b.12", and the element is static,
    // it is dropped here and never stored.
    String[] labelParts = object.getLabelName().split("\\.");
    if (labelParts[labelParts.length - 1].matches("[\\d]+")) {
      if (object.isStatic()) {
        return;
      }
    }

    // check if element is bitfield
    if (object.getCategory()==Element.Categories.VARIABLE && vvr.type==6) {
	  if (object.isRootElement()) {
		  object.setBitfieldRoot(object.getLabelName());
	  } else if (object.getLabelName().contains(".")) {
		  String[] rootLabelParts = object.getLabelName().split("\\.");
		  String newRoot = rootLabelParts[0];
		  for (int a=1;a<rootLabelParts.length-1;a++) {
			  newRoot = newRoot+"."+rootLabelParts[a];
		  }
		  object.setBitfieldRoot(newRoot);
	  }
    }
      
    // Selects the target maps: ELF maps when not parsing object files, object-file maps otherwise;
    // with printHLObjects set, nothing is stored and the element is only printed.
    if (!Addresscalculator.doObjectParsing) { // check it reading from ELF or Object files
      if (Addresscalculator.printHLObjects) {
        System.out.println(object.getLabelName() + ": address: " + object.getAbsAddress() + " offset: " + (object.getOffset()!=null?object.getOffset().toString(16).toUpperCase():"not available")
        		           + " bitposition: " + object.getBitPosition() + " NOTYPE: " + object.isNotype());
      } else {        
        try {
          processCreatedElement(object, getUniqueDataEleHM(), getNonUniqueDataEleHM());  
        } catch (Exception e) {
          throw e;
        }        
      }
    } else {
      if (Addresscalculator.printHLObjects) {
          System.out.println(object.getLabelName() + " " + object.getAbsAddress() + " " + object.getOffset() +  " " + object.getBitPosition() + " NOTYPE: " + object.isNotype());
      }
      else {
        try {
          processCreatedElement(object, getUniquesHM(), getNonUniquesHM());
        } catch (Exception e) {
          throw e;
        }
      }
    }
    return;
  }

  /**
   * Copies object-file array dimensions (-1 when absent) and category onto the matching ELF
   * element found by label without prefix. Tricore bits keep their category. An ELF element
   * without compile unit gets offset -1. A missing ELF match throws.
   */
  public void processObjectfileRootElement(Element objectFileElement) throws Exception {   
    Element uniqueElement = null;
    if (getUniqueDataEleHM().containsKey(objectFileElement.getLabelWithoutPrefix())) {	    // search in ELF file for this root
      uniqueElement = getUniqueDataEleHM().get(objectFileElement.getLabelWithoutPrefix());  // get corresponding element
      if (uniqueElement.getCompUnitName() == null) {
        uniqueElement.setOffset((long) -1);
      }
      // bring in information from object file:
      uniqueElement.setArrayElementSize(((objectFileElement.getArrayElementSize() != null) ? objectFileElement.getArrayElementSize().intValue() : -1));
      uniqueElement.setArrayNbrElement(((objectFileElement.getArrayNbrElement() != null) ? objectFileElement.getArrayNbrElement().intValue() : -1));
      if (!uniqueElement.isTricoreBit()) {
        uniqueElement.setCategory(objectFileElement.getCategory());
      }
    } else {
      throw new Exception(new StringBuilder()
      .append("Error: Root Element for '")
      .append(objectFileElement.getLabelName())
      .append("' in ")
      .append("all_element*.o could not be found in ELF file.").toString());
    }  
  }
  
  /**
   * The root must exist in the ELF unique map. The sub-element's address is then root address plus
   * its offset, e.g. 0x1000 + 0x10 = 0x1010. A label already known must match that address or an
   * exception is thrown; an unknown label is added with the root's compile-unit data.
   */
  public void processObjectfileSubElement(Element element) throws Exception {
	  Element uniqueElement = null;
	  Element rootElement = null;

	  if (getUniqueDataEleHM().containsKey(element.getRootLabel())) {
      rootElement = getUniqueDataEleHM().get(element.getRootLabel());
        if (getUniqueDataEleHM().containsKey(element.getLabelWithoutPrefix())) {
          uniqueElement = getUniqueDataEleHM().get(element.getLabelWithoutPrefix());
          element.setAbsAddress(rootElement.getAbsAddress().longValue() + element.getOffset().longValue());
          if (element.getAbsAddress().equals(uniqueElement.getAbsAddress())) {
            return;
          } else {
            throw new Exception("Error: address information for label '" + element.getLabelName() + "' is inconsistent in all_elements*.o ("
                                  + element.getAbsAddress().toString(16) + ") and ELF file ("
                                  + uniqueElement.getAbsAddress().toString(16) + ")!");
          }
        } else {
            element.setAbsAddress(rootElement.getAbsAddress().longValue() + element.getOffset().longValue());
            element.setCompUnitName(rootElement.getCompUnitName());
            element.setCompUnitDir(rootElement.getCompUnitDir());
            getUniqueDataEleHM().put(element.getLabelWithoutPrefix(), element);
          }
      } else {
          throw new Exception("Error: root Element for '" + element.getLabelName()
        		      + "' within all_elements*.o could not be found in ELF file!");
        }
  }

  /**
   * Stores the element in the unique map. If a non-NOTYPE label is already
   * present, both elements are moved to the non-unique map under their root
   * label; NOTYPE elements are kept only once.
   */
  public void processCreatedElement(Element elementElf, HashMap<String, Element> uniqueElementMap,
                                    HashMap<String, ArrayList<Element>> nonUniqueElementMap) throws Exception {
    
    // NOTYPE duplicates are compared by address, with a missing address counted as -1. An equal
    // address is ignored silently; a different one is logged at INFO, and in both cases the first
    // element stays.
    if (elementElf.isNotype()) {
        if (uniqueElementMap.containsKey(elementElf.getLabelWithoutPrefix())) {
          Element uniqueElement = uniqueElementMap.get(elementElf.getLabelWithoutPrefix());
            BigInteger b1 = new BigInteger((elementElf.getAbsAddress() == null) ? "-1" : elementElf.getAbsAddress().toString());
            BigInteger b2 = new BigInteger((uniqueElement.getAbsAddress() == null) ? "-1" : uniqueElement.getAbsAddress().toString());
            if (b1.compareTo(b2) == 0) {
              return;
            }
          ulfLogger.submitUlfLogMessage("Same NOTYPE Element " + elementElf.getLabelName() + " found" + " with different addresses!", LogLevel.INFO);
          return;
        } else {
          uniqueElementMap.put(elementElf.getLabelWithoutPrefix(), elementElf);
        }
    } else {
        // Once a root label is non-unique, every later element with that root joins its list, even
        // if its own label was never seen. Example: a second "x" finds "x" in the unique map, so
        // both go into a new list [new, old] under "x" and are removed from the unique map.
        if (nonUniqueElementMap.containsKey(elementElf.getRootLabel())) {
          ArrayList<Element> elementList = nonUniqueElementMap.get(elementElf.getRootLabel());
          elementList.add(elementElf);
        } else if (uniqueElementMap.containsKey(elementElf.getLabelWithoutPrefix())) {
            ArrayList<Element> elementList = new ArrayList<Element>();
            elementList.add(elementElf);
            elementList.add(uniqueElementMap.get(elementElf.getLabelWithoutPrefix()));
            nonUniqueElementMap.put(elementElf.getRootLabel(), elementList);
            uniqueElementMap.remove(elementElf.getLabelWithoutPrefix());
        } else {
            uniqueElementMap.put(elementElf.getLabelWithoutPrefix(), elementElf);
          }
   	 }
    }

  
  /**
   * Entries whose root label is non-unique are skipped. Roots and sub-elements are resolved
   * against getUniqueDataEleHM(), not against the passed map, and the first error ends the merge.
   */
  public void mergeELFandObjectData(HashMap<String, Element> elf, HashMap<String, ArrayList<Element>> objectFile) throws Exception {
    for (Element elfRoot : elf.values()) {
      if (objectFile.containsKey(elfRoot.getRootLabel())) {
	      continue;
	  }
      if (elfRoot.isRootElement()) {
    	  processObjectfileRootElement(elfRoot);
      } else {
    	  processObjectfileSubElement(elfRoot);
      }
    }
  }

  /**
   * Writes one block in fixed tag order: label, category FUNCTION, address, offset as "0x" plus
   * upper-case hex, size, compile-unit name and directory. The last two are empty when no defining
   * file is known.
   */
  private void dumpFunctionsInfo(IExecutable executable) {
    makeElementProlog();

    makeLabelNameProlog();
    outPrintStream.print(executable.getShortName());
    makeLabelNameEpilog();

    makeCategoryProlog();
    outPrintStream.print("FUNCTION");
    makeCategoryEpilog();

    makeAbsAddressProlog();
    outPrintStream.print(formatAddress(executable.getAddress()));
    makeAbsAddressEpilog();

    makeOffsetProlog();
    outPrintStream.print("0x" + executable.getOffset().toString(16).toUpperCase());
    makeOffsetEpilog();

    makeSizeProlog();
    outPrintStream.print(executable.getSize());
    makeSizeEpilog();

    makeCompUnitNameProlog();
    outPrintStream.print(executable.getDefFile() != null ? executable.getDefFile().getLastSourceFileNamePart() : "");
    makeCompUnitNameEpilog();

    makeCompUnitDirProlog();
    outPrintStream.print(executable.getDefFile() != null ? executable.getDefFile().getPath() : "");
    makeCompUnitDirEpilog();

    makeElementEpilog();
  }

  /**
   * The prolog and epilog helpers always come in pairs: each prolog indents its tag with a tab,
   * and each epilog closes the tag and ends the line.
   */
  private void makeCompUnitDirProlog() {
    outPrintStream.print("\t<COMP-UNIT-DIR>");
  }

  private void makeCompUnitDirEpilog() {
    outPrintStream.print("</COMP-UNIT-DIR>\n");
  }

  private void makeCompUnitNameProlog() {
    outPrintStream.print("\t<COMP-UNIT-NAME>");
  }

  private void makeCompUnitNameEpilog() {
    outPrintStream.print("</COMP-UNIT-NAME>\n");
  }

  private void makeSizeProlog() {
    outPrintStream.print("\t<SIZE>");
  }

  private void makeSizeEpilog() {
    outPrintStream.print("</SIZE>\n");
  }

  private void makeOffsetProlog() {
    outPrintStream.print("\t<ROOT-OFFSET>");
  }

  private void makeOffsetEpilog() {
    outPrintStream.print("</ROOT-OFFSET>\n");
  }

  private void makeAbsAddressProlog() {
    outPrintStream.print("\t<ABSOLUTE-ADDRESS>");
  }

  private void makeAbsAddressEpilog() {
    outPrintStream.print("</ABSOLUTE-ADDRESS>\n");
  }

  private void makeCategoryProlog() {
    outPrintStream.print("\t<CATEGORY>");
  }

  private void makeCategoryEpilog() {
    outPrintStream.print("</CATEGORY>\n");
  }

  private void makeLabelNameProlog() {
    outPrintStream.print("\t<LABEL-NAME>");
  }

  private void makeLabelNameEpilog() {
    outPrintStream.print("</LABEL-NAME>\n");
  }

  private void makeElementProlog() {
    outPrintStream.print("<MEMORY-ELEMENT>\n");
  }

  private void makeElementEpilog() {
    outPrintStream.print("</MEMORY-ELEMENT>\n");
  }

  /**
   * Pads to at least eight upper-case hex digits, e.g. 500 gives "0x000001F4"; only the low 64
   * bits are used, so a negative long prints as 16 digits.
   */
  private String formatAddress(BigInteger address) {
    String hex = "0x" + String.format("%08X", ((long) (address.longValue())));
    return hex;
  }

  /**
   * Looks only at the root label in the non-unique map; an element absent from both maps also
   * counts as unique.
   */
  public boolean isElementUnique(Element test, HashMap<String, ArrayList<Element>> nonUnique) {
    if (nonUnique.containsKey(test.getRootLabel())) {
        return false;
      } else {
        return true;
    }
  }
  public HashMap<String, Element> getCElementsHM() {
    return cElementsHM;
  }

  /**
   * Setters swap the whole map reference; the processing methods read the maps through these
   * getters, so later calls use the new map.
   */
  public void setUniqueDataEleHM(HashMap<String, Element> setElementsHM) {
    this.uniqueElementsHM = setElementsHM;
  }

  public HashMap<String, Element> getUniqueDataEleHM() {
    return uniqueElementsHM;
  }

  public HashMap<String, ArrayList<Element>> getNonUniqueDataEleHM() {
    return nonUniqueElementsHM;
  }

  public void setNonUniqueDataEleHM(HashMap<String, ArrayList<Element>> setElementsHM) {
    this.nonUniqueElementsHM = setElementsHM;
  }

  public HashMap<String, Element> getUniquesHM() {
    return uniquesHM;
  }

  public void setUniquesHM(HashMap<String, Element> uniquesHM) {
    this.uniquesHM = uniquesHM;
  }

  public HashMap<String, ArrayList<Element>> getNonUniquesHM() {
    return nonUniquesHM;
  }

  public void setNonUniquesHM(HashMap<String, ArrayList<Element>> nonUniquesHM) {
    this.nonUniquesHM = nonUniquesHM;
  }

  public void setBitfieldHM(HashMap<String, Element> bitfieldHM) {
    this.bitfieldHM = bitfieldHM;
  }

}
