package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IArrayRange;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.IElfUtils;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.FunctionView;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.SymbolView;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.VariableView;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of the DWARF2 update mode
 */
public class UpdaterFromDwarf2Impl extends AbstractUpdater {
	
	/**
	 * util for the source data (P-ELF)
	 */
	protected IElfUtils utils = null;
	
	/**
	 * CLASS
	 */
	private static final String CLASS = UpdaterFromDwarf2Impl.class.getSimpleName();
	
	/**
	 * Reports whether the ELF source carries DWARF debug information; setSource must have been
	 * given an IElfUtils before this is called.
	 */
	@Override
	public boolean isConfigurationOK() {
		return utils.hasDwarfDebugInformation();
	}
	
	/**
	 * Any source is passed to the base class, but only an IElfUtils also becomes utils; otherwise
	 * utils keeps its previous value and an error is logged.
	 */
	@Override
	public void setSource(Object source) {
		super.setSource(source);
		if(source != null &&  source instanceof IElfUtils)
			this.utils = (IElfUtils)source;
		else {
			getUlfLogger().submitUlfLogMessage("UpdaterFromELFImpl#update(): no valid source", LogLevel.ERROR);
		}
	}
	
	/**
	 * The source is checked again here, so an unusable source ends the update with false before
	 * anything is read.
	 */
	@Override
	public boolean update()  throws IOException {
		int i = 0; // PMD:SUPPRESS UnusedLocalVariable
		
		super.update();
		
		registry.setUlfLogger(getUlfLogger(), logfile);
		
		// update container with the data that is found in the elf file(s)
		if(source != null &&  source instanceof IElfUtils)
			this.utils = (IElfUtils)source;
		else {
			getUlfLogger().submitUlfLogMessage("UpdaterFromDwarf2Impl#update(): no valid source", LogLevel.ERROR);
			return false;
		}
		
		String infoStr = "Starting to search for DWARF2 debug info and trying to create high level objects from it...";
		getUlfLogger().submitUlfLogMessage(infoStr, LogLevel.DEBUG);
		
		// Functions must be in the registry before variables, because a variable defined inside a
		// function looks up that function by name and address.
		updatefunctions();
		updateVariables();
		
		return true;
	}
	
	/**
	 * Each DWARF variable with a location is merged into the one registry element with the same
	 * short name and address, or else added as a new element. Variables without a location are
	 * only logged and skipped.
	 */
	private void updateVariables() throws IOException {
		List allVariablesDwarf = utils.getAllVariablesDwarf();
		int nofvars = allVariablesDwarf.size();

		getUlfLogger().submitUlfLogMessage("Updating " + nofvars + " variables (DWARF)", LogLevel.INFO);
		for (Iterator i = allVariablesDwarf.iterator(); i.hasNext();) {
			IDebugInfoEntry entry = (IDebugInfoEntry) i.next();
			VariableView variableView;
			variableView = new VariableView (entry);
			IDataElement parentData = null;
			String shortName;
			if(deleteLeadingUnderscores)
				shortName = removeLeadingUnderscores(variableView.getName());
			else
				shortName = variableView.getName();
			
			if (variableView.getLocation() != null) {
				String msg = "Variable " + shortName + " Address " + "0x"+variableView.getLocation().toString(16)
				+ " Offset : " +variableView.getOffset();
				getUlfLogger().submitUlfLogMessage(msg, LogLevel.DEBUG);
							
				IDataElement newobj = null;
				
				// we will search for compatible variables by name and address and merge if we find any
				List shortNameAndAddrList = registry.findByShortNameAndAddress(shortName,variableView.getLocation(), true);
				// Only a single match is merged. Zero matches and several matches both create a
				// fresh element, and several matches also log a warning.
				if (1 == shortNameAndAddrList.size()) {
					newobj =(IDataElement) shortNameAndAddrList.get(0);
					newobj.setSource(IElement.SOURCE_DEBUG); // merged entries will count as coming from dwarf now
					getUlfLogger().submitUlfLogMessage("Merging entry for " + variableView.getAllNameParts("."), LogLevel.DEBUG);
				} else {
					newobj = HLAFactory.getFactory().createData();
					if(!variableView.isExtern())
						newobj.setFileStatic(true); // only static if not declared as external
					newobj.setSource(IElement.SOURCE_DEBUG);
					newobj.setAddress(variableView.getLocation());
					newobj.setHierarchicalName(variableView.getAllNameParts("."));
					newobj.setShortName(shortName);
					newobj.setNameParts(variableView.getAllNameParts());
					
					registry.add(newobj);
					if (shortNameAndAddrList.size() > 1) {
						String msg2 = "More than one entry (" + shortNameAndAddrList.size() + ") of " + newobj.getShortName()
						+ " found in registry.";
						getUlfLogger().submitUlfLogMessage(msg2, LogLevel.WARN);
					}
				}
				
				// Offset, file location, absolute flag and const flag are written for merged and
				// new elements alike, so DWARF values replace the earlier ones.
				newobj.setOffset(variableView.getOffset());
				setFileLocation(variableView, newobj);
				// Variable addresses are absolute only for an executable ELF file, while DWARF
				// functions are always marked absolute.
				newobj.setAbsoluteAddress(utils.isExecutableFile());
				newobj.setConst(variableView.isConst());
				// link to function (if applicable)
				IExecutable parentFunction = null;
				if (variableView.isDefinedInFunction()) {
					FunctionView parentFunctionView = variableView.getParentFunctionView();
					if (parentFunctionView != null) {
						msg = "Variable " + shortName + " is defined in function " + parentFunctionView.getName();
						getUlfLogger().submitUlfLogMessage(msg, LogLevel.DEBUG);
						newobj.setFunctionStatic(true);
						
						// Search function with matching addr in registry
						String funcShortName = parentFunctionView.getName();
						List functionList = registry.findByName(funcShortName);
						// A function that cannot be found is only logged, and the variable stays
						// function static without a defining function.
						if ((functionList == null) || (functionList.size() < 1)){
							getUlfLogger().submitUlfLogMessage("Could not resolve reference to function " + funcShortName, LogLevel.ERROR);
						} else {							
							for (Iterator fIt = functionList.iterator(); fIt.hasNext(); ){
								IElement anfunction = (IElement) fIt.next();
								// If several registry functions share this name and address, the
								// last one in the list becomes the defining function.
								if(anfunction.getAddress().equals(parentFunctionView.getAddress())){
									newobj.setDefFunction((IExecutable)anfunction);							
									parentFunction = (IExecutable)anfunction;
								}
							}
						}
					}
				} else if (newobj.getScope() == IElement.SCOPE_LOCAL) {	
					// No function involved => file static variable? 
					if (!newobj.isFunctionStatic()) {
						if(!variableView.isExtern())
							newobj.setFileStatic(true);
					}
				}
				
				// The recursion starts at level 0, with the variable itself as the root view.
				recurseAllMembers(variableView, newobj, variableView, parentFunction, 0);

			} else {
					String msg = "Variable " + shortName + " has no address. Skipping."; 
					getUlfLogger().submitUlfLogMessage(msg, LogLevel.DEBUG);
			}
		}
	}
	/**
	 * recursively fill out descendants and respective high level objects for the given (parent) data (structs and union members)
	 * 
	 * this commad has a side effect that it will compute the byte sie,
	 * element size and array ranges membervar of the given data object
	 * 
	 * @param lowLevelData
	 * @param highLevelData
	 * @throws IOException
	 */
		protected void recurseAllMembers(VariableView lowLevelData, IDataElement highLevelData, VariableView rootData, 
				IExecutable rootObject, int recursionLevel) throws IOException {
		IDataElement newChild;
		
		// Size, array ranges and bit info are set before the null check, because checkSomeTypes
		// guards against null by itself.
		checkSomeTypes (lowLevelData,  highLevelData);
		
		if(lowLevelData == null || highLevelData == null)
			return;
		
		// Only struct and union members are expanded. A pointer member is flagged and not
		// descended into, so the type it points to never produces children.
		if (lowLevelData.isStruct() || lowLevelData.isUnion()) {
			List members = lowLevelData.getMembers();
			if (members != null) {
				String logStr = lowLevelData.getAllNameParts() + " has " + members.size() + " members. recursing...";
				getUlfLogger().submitUlfLogMessage(logStr, LogLevel.DEBUG);
				for (Iterator j = members.iterator(); j.hasNext();) {
					VariableView ce = (VariableView) j.next();
					if(ce != null) {
						newChild = addMemberToHighLEvelApi(highLevelData, lowLevelData, ce, rootData, rootObject);
						// Each child is already registered by addMemberToHighLEvelApi, and it is
						// linked to its parent in both directions before its own members are
						// processed.
						highLevelData.addMember(newChild);
						newChild.setParentData(highLevelData);
						if ((ce.isPointer()))
							newChild.setPointer(true);
						else
							recurseAllMembers(ce, newChild, rootData, rootObject, recursionLevel + 1);
					}else {
						getUlfLogger().submitUlfLogMessage("Empty member returned from struct/union variable " + lowLevelData.getAllNameParts("."), LogLevel.WARN);
					}
				}
			}
		}
	}/*-- recurseAllMembers() --*/
		
	/**
	 * Checks type and size of new created variable 
	 * @param lowLevelData
	 * @param highLevelData
	 */
	private void checkSomeTypes(VariableView lowLevelData, IDataElement highLevelData) throws IOException {
		if(lowLevelData == null || highLevelData == null)
			return;
		//set union
		highLevelData.setUnion(lowLevelData.isUnion());
		//set struct
		highLevelData.setStruct(lowLevelData.isStruct());
		//calculate and set size
		long sizeValue = 0;
		sizeValue = lowLevelData.calculateByteSize();
		// A size of null or zero counts as unset. Any other existing size, such as one from the
		// symbol table, is kept, and a mismatch is only logged as FATAL.
		BigInteger size = new BigInteger(Long.toString(sizeValue));
		if(highLevelData.getSize() == null || highLevelData.getSize().equals(BigInteger.ZERO))
			highLevelData.setSize(size);
		else {//set size is already set -> check if size are equal
			if(!highLevelData.getSize().equals(size)) {
				ulfLogger.submitUlfLogMessage("Calculated size of " 
						+ highLevelData.getShortName() + " is not equal to size in symbol table! " 
						+ highLevelData.getSize().toString() + " != " + sizeValue + ", object " + highLevelData, LogLevel.FATAL);
			}
		}
		
		//array checks
		if (lowLevelData.isArray()) {
			// The byte size depends on the current array dimension, so the view is reset first to
			// get the size of the whole array.
			lowLevelData.resetToFirstArrayDimension();
			long elementSize = lowLevelData.calculateByteSize();
			//check if the byte size calculated above is equal to the one we get from Debug info of the array type
			if(highLevelData.getSize().longValue() != elementSize)
				ulfLogger.submitUlfLogMessage("Calculated array byte size does not value from debug. Var="+lowLevelData.getAllNameParts() + ", " + lowLevelData.getLocation().toString(16), LogLevel.FATAL);
			
			// The element size is the array byte size divided by the total element count. For
			// example, an int[3][4] of 48 bytes has 12 elements of 4 bytes. A count of 0 gives an
			// element size of 0 instead of dividing by zero.
			long allArrayDimesions = lowLevelData.getTotalArrayElementCount();
			if(allArrayDimesions > 0) 
				highLevelData.setArrayElementByteSize(BigInteger.valueOf(elementSize/allArrayDimesions));
			else
				highLevelData.setArrayElementByteSize(BigInteger.ZERO);
			
			// The view is reset again because the range loop walks the dimensions forward from the
			// first.
			lowLevelData.resetToFirstArrayDimension();
			for (int d = 0; d < lowLevelData.getArrayDimensionCount(); d++) {
				highLevelData.addArrayRange(lowLevelData.getArrayLow(), lowLevelData.getArrayHigh());
				IArrayRange lastRange = highLevelData.getLastAddedArrayRange();
				lowLevelData.moveToNextArrayDimension();
			}
			// The innermost (last) dimension advances by one element per index.
			IArrayRange endRange = highLevelData.getArrayRanges().get(
					lowLevelData.getArrayDimensionCount() - 1);
			endRange.setByteFactorForThisDimension(highLevelData.getArrayElementByteSize());
			
			//calculate the array factors now because we know the array dimensionality
			if (1 < lowLevelData.getArrayDimensionCount()) 
				for (int i = lowLevelData.getArrayDimensionCount() - 2; i >= 0; --i) {
					IArrayRange thisRange = highLevelData.getArrayRanges().get(i);
					IArrayRange nextRange = highLevelData.getArrayRanges().get(i + 1);
					thisRange.setByteFactorForThisDimension(nextRange.getByteFactorForThisDimension()
							.multiply(nextRange.getArrayElementCount()));
				}
		}
		
		//bit object handling
		VariableView.BitInfo bitInfo = lowLevelData.getBitInfo(); 
		// Bit offset and bit size are set only when the view reports bit info; otherwise the
		// element keeps its previous values.
		if(bitInfo != null) {
			highLevelData.setBitOffset(bitInfo.bitOffset);
			highLevelData.setBitSize(bitInfo.bitSize);
		}
		
	}
	/**
	 * update the functions found in the dwarf2 debug information
	 * @throws IOException 
	 */
	private void updatefunctions() throws IOException {
		List allFunctionsDwarf = utils.getAllFunctionsDwarf();
		int nofFunctions = allFunctionsDwarf.size();

		getUlfLogger().submitUlfLogMessage("Updating " + nofFunctions + " functions (DWARF)", LogLevel.INFO);
		for( Object o : allFunctionsDwarf){
			IDebugInfoEntry entry = (IDebugInfoEntry) o;
			FunctionView functionView = new FunctionView(entry);
			if (functionView.getAddress() != null) {
				String logStr = "function " + functionView.getName() + ", address=" + functionView.getAddress()+", size=" + functionView.getSize()+ ", inline=" + functionView.isInline(); 
				getUlfLogger().submitUlfLogMessage(logStr, LogLevel.DEBUG);
						
				IExecutable newobj = null;
				
				// Let's look for functions with equal shortName and addr in regsitry
				List shortNameAndAddrList = registry.findByShortNameAndAddress(functionView.getName(),functionView.getAddress(),true);
				// As with variables, only a single name-and-address match is merged. A new entry
				// gets only its name and address here.
				if (shortNameAndAddrList.size() == 1) {
					// match => merge
					newobj = (IExecutable) shortNameAndAddrList.get(0);
					getUlfLogger().submitUlfLogMessage("Merged entry for "+functionView.getName(), LogLevel.DEBUG);
				} else {
					// No match in registry => create a new entry
					newobj = HLAFactory.getFactory().createExecutable();
					newobj.setShortName(functionView.getName());
					newobj.setAddress(functionView.getAddress());
					registry.add(newobj);
					
				}
				
				// Source and absolute flag are set on merged entries too, so every matched
				// function counts as coming from DWARF.
				setFileLocation(functionView, newobj);
				newobj.setSource(IElement.SOURCE_DEBUG);
				newobj.setAbsoluteAddress(true);
				
			}
		}
	}
	

	/** 
	 * adds a member to the parent object.
	 * 
	 * additionally, it sets file and line of definition information for the member to the data given in the debug info
	 * 
	 * @param parentObject  object to add the created member to
	 * @param parentView	variable object that contains the member to create
	 * @param memberView	variable object that contains the member to create
	 * @param rootView
	 * @param rootObject 	the function object in which this member is defined (can be null)
	 * @return 				the created member
	 */
	protected IDataElement addMemberToHighLEvelApi(IDataElement parentObject, VariableView parentView, VariableView memberView, VariableView rootView, IExecutable rootObject) throws IOException {
		IDataElement newChild =  HLAFactory.getFactory().createData();
		newChild.setShortName(memberView.getName());
		newChild.setHierarchicalName(memberView.getAllNameParts(".")); // hierarchical name only to HLA
		newChild.setNameParts(memberView.getAllNameParts());
		
		setFileLocation(memberView, newChild);
		if(parentView.isStruct())
			newChild.setStructureMember(true);
		else if(parentView.isUnion())
			newChild.setUnionMember(true);
		
		newChild.setSource(IElement.SOURCE_DEBUG);
		// The member's address and size come from its own view, not from the parent.
		newChild.setAddress(memberView.getLocation());
		
		BigInteger memberSize = new BigInteger(Long.toString(memberView.calculateByteSize()));
		newChild.setSize(memberSize);
		// The absolute-address flag is inherited from the parent element.
		newChild.setAbsoluteAddress(parentObject.isAbsoluteAddress());
		// Connect it to the function the parent is defined in
		if(rootObject != null)
		    newChild.setDefFunction(rootObject);
		
		if (parentView.getLocation() != null) {
			// Offset and base address are set only when the member's location relative to the
			// parent's location can be resolved.
			if(memberView.getRelativeLocation(parentView.getLocation()) != null) {
				newChild.setOffset(memberView.getOffset());
				newChild.setBaseAddress(parentView.getLocation());
			}
			// A union member without its own offset takes the parent's offset. The offset is
			// written to the view as well, so the view and the element agree.
			if ((memberView.getOffset() == null)&&(parentObject.isUnion())) {
				newChild.setOffset(parentObject.getOffset());
				memberView.setOffset(parentObject.getOffset());
			}
		} else {
			String logStr = "Adding struct or union member to HLA: root view or its location missing: " + memberView.getName() + ", root=" + parentView.getAllNameParts(".");
			getUlfLogger().submitUlfLogMessage(logStr,LogLevel.WARN);
		}
		
		// Every member is also registered as an element of its own, besides being attached to its
		// parent by the caller.
		registry.add(newChild);
		
		return newChild;
	}/*-- addMemberToHighLEvelApi() --*/
	
	

	/**
	 * set the file (and some info about the occurence) to the given element
	 * @param view		the low level view of the symbol
	 * @param element	the HLA element
	 * @throws IOException 
	 */
	private void setFileLocation (	SymbolView view,IElement element 	) throws IOException{
		int compileUnitEntryIndex = 0;
		// Path and file name come from the first entry of the debug info that holds this symbol,
		// so all symbols of one debug info share them. The compile directory becomes the path and
		// the unit's name the file name; a missing one is passed on as null, which the registry keys as "void".
		IAttributeValue pathAv = view.getDebugInfoEntry().getDebugInfo().getEntries().get(compileUnitEntryIndex).getAttributeValue(IAttributeSpecification.DW_AT_COMP_DIR);
		IAttributeValue fileNameAv = view.getDebugInfoEntry().getDebugInfo().getEntries().get(compileUnitEntryIndex).getAttributeValue(IAttributeSpecification.DW_AT_NAME);
		element.setDefFile(pathAv != null ? pathAv.asString() : null, fileNameAv != null ? fileNameAv.asString() : null);
		// fill the other data on the location of declaration
		IAttributeValue av = view.getDebugInfoEntry().getAttributeValue(IAttributeSpecification.DW_AT_DECL_COLUMN);
		if (av!=null){
			if (av.isLong()) {
				element.setColumnDefFile(av.asLong());
			} else if(av.isBigInteger()) {
				element.setColumnDefFile(av.asBigInteger().longValue());
			}
		}

		av = view.getDebugInfoEntry().getAttributeValue(IAttributeSpecification.DW_AT_DECL_LINE);
		if (av!=null){
			if (av.isLong()) {
				element.setLineLumberDefFile(av.asLong());
			} else if(av.isBigInteger()) {
				element.setLineLumberDefFile(av.asBigInteger().longValue());
			}
		}
		
	}
}
