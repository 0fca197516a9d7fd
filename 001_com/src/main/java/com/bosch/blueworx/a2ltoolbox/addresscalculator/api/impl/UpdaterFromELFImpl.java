/*
 * Fills the registry from the ELF symbol table in two passes: global function symbols become
 * executables, then global variable symbols become data elements. A function is added only if no
 * registry element of that name exists yet, and a variable only if no element with the same short
 * name and address exists; the skipped variables are counted as doubles. FILE symbols are turned
 * into source files, and the latest one becomes the definition file of the local-binding variables
 * that follow it. The source must be an IElfUtils, otherwise update logs an error and returns
 * false.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ISourceFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.IElfUtils;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * TODO: (low) implement multiple symtab entries with the same name
 */

public class UpdaterFromELFImpl extends AbstractUpdater {
	
	/**
	 * util for the source data (P-ELF)
	 */
	protected IElfUtils utils = null;
	
	/**
	 * CLASS
	 */
	private static final String CLASS = UpdaterFromELFImpl.class.getSimpleName();
	
	/**
	 * Set from utils.isExecutableFile() at each update and copied into the absolute-address flag
	 * of every function and variable created here.
	 */
	protected boolean isExecutableElfFile = false;
	
	/**
	 * counter to increment dummy file names
	 */
	protected static long dummyFileCounter = 0;
	/**
	 * file name prefix for elf-only objects
	 */
	protected String dummyFilePrefix = "DUMMYFILE_";
	
	@Override
	public boolean update()  throws IOException {
		// The superclass update runs before the source is checked, so it also runs when this
		// method returns false.
		super.update();
		ISymbolTableEntry entry = null;
		IExecutable function = null;
		IDataElement newobj = null;
		ISourceFile sourcefile = null;
		
		int nofFunctions = 0;
		int nofVars = 0;
		// Counts variable symbols skipped because a registry entry with the same short name and
		// address already exists; it is only reported in the closing log line.
		int doubles = 0;
		// update container with the data that is found in the elf file(s)
		if(source != null &&  source instanceof IElfUtils)
			this.utils = (IElfUtils)source;
		else {
			getUlfLogger().submitUlfLogMessage("UpdaterFromELFImpl#update(): no valid source", LogLevel.ERROR);
			return false;
		}
		
		this.isExecutableElfFile = utils.isExecutableFile();
		
		getUlfLogger().submitUlfLogMessage("UpdaterFromELFImpl: updating functions...", LogLevel.DEBUG);
		
		registry.setUlfLogger(getUlfLogger(), logfile);
		
		// funcs
		List allSymbolTableFuncEntries = utils.getAllGlobalFunctionSymbolTableEntries();
		
		// Function names are used as they stand; the removal of leading underscores applies only
		// to variables below.
		for(Iterator j = allSymbolTableFuncEntries.iterator();j.hasNext();) {
			entry = (ISymbolTableEntry) j.next(); 
			
			String shortName;
			shortName = entry.getName();
			
			List shortNameAndAddrList = registry.findByName(shortName);
				
			// Any element found under this name blocks creation, so of several function symbols
			// sharing a name only the first one reaches the registry.
			if ((shortNameAndAddrList != null) && (0 != shortNameAndAddrList.size())) {
				// name already known => skip
                //TODO: in case of multiple symtab entries with the same name we will need to run the matching on addr,size,type,nature here and respect the static modifiers...
				getUlfLogger().submitUlfLogMessage("TODO: Implement update of multiple equal names in UpdaterFromELFImpl", LogLevel.DEBUG);
			} else {
				// No match in registry => create a new entry
				function = HLAFactory.getFactory().createExecutable();
				
				// indexOf searches the full symbol table list, so this is the position of the
				// first equal entry there, or -1 if the entry is not in that list.
				function.setSymtabIndex(utils.getAllSymbolTableEntries().indexOf(entry));
				function.setAddress(entry.getValue());
				function.setShortName(shortName);
				String str = "function "+function.getShortName()+ " with address "+function.getAddress().toString(16);
				getUlfLogger().submitUlfLogMessage(str, LogLevel.DEBUG);
					
				function.setSource(IElement.SOURCE_SYMTAB);
				function.setSize(entry.getSize());
				function.setAbsoluteAddress(this.isExecutableElfFile);
				function.setReferenceToSTE(entry);
				nofFunctions = nofFunctions + 1;
				registry.add(function);
				
			}
		}
		getUlfLogger().submitUlfLogMessage("UpdaterFromELFImpl: ... "+nofFunctions+" functions updated", LogLevel.DEBUG);
		
		getUlfLogger().submitUlfLogMessage("UpdaterFromELFImpl: updating  variables...", LogLevel.DEBUG);
		// Variables
		List allSymbolTableEntries = utils.getAllGlobalVariableSymbolTableEntries();
		String fileName = "NO-FILE";  
		for(Iterator j = allSymbolTableEntries.iterator();j.hasNext();) {
			entry = (ISymbolTableEntry) j.next(); 
			String shortName;
			if(deleteLeadingUnderscores)
				shortName = removeLeadingUnderscores(entry.getName());
			else
				shortName = entry.getName();
        
			// symbol of type FILE
			if (ISymbolTableEntry.STT_FILE == entry.getType()) {
				// The source file gets an empty path and the symbol's short name. Because
				// sourcefile keeps only the latest FILE symbol, each later local variable is
				// attributed to the nearest FILE symbol before it in list order.
				sourcefile = HLAFactory.getFactory().createSourceFile("", shortName);
                registry.addSourceFile(sourcefile);
				
			} else {
				
				// Only a match on both the short name and the address counts as a double; the same
				// name at another address still creates a new element.
				List shortNameAndAddrList = registry.findByShortNameAndAddress(shortName,entry.getValue(), true);
				
				if ((shortNameAndAddrList != null) && (shortNameAndAddrList.size() > 0)) {	
					String msg = "Found double variables " + shortName + " with address " + entry.getValue().toString(16) + " in symtab";
					getUlfLogger().submitUlfLogMessage(msg, LogLevel.DEBUG);
					
					// symbol of type OBJECT or FUNC
					if ((entry.getType() == ISymbolTableEntry.STT_OBJECT) || 
						(entry.getType() == ISymbolTableEntry.STT_FUNC)) {
						
						 // The extra message is written only for OBJECT and FUNC symbols, but
						 // every matched entry is counted and skipped.
						 getUlfLogger().submitUlfLogMessage("There are double symtab objects (variable or function) " + shortName + " at address " + entry.getValue().toString(16) + " with the same address!", LogLevel.INFO);
					}
					
					doubles++;
					continue;
				}
				
				newobj = HLAFactory.getFactory().createData();
				newobj.setSymtabIndex(utils.getAllSymbolTableEntries().indexOf(entry));
				
				newobj.setAddress(entry.getValue());
				
				// Test for NOTYPE
				if (entry.getType() == ISymbolTableEntry.STT_NOTYPE) {
					newobj.setNotype(true);
				} else {
					newobj.setNotype(false);
				}
			
				// TODO: Retrieve other symtab data e.g. visbility
				newobj.setShortName(shortName);
								
				int binding = entry.getBinding();
				
				// Bindings other than local, global and weak leave the scope at 0.
				int scope = 0;
				
				// map symbol binding (local, global, weak) to scope
				if (binding == ISymbolTableEntry.STB_LOCAL) {
					scope = IElement.SCOPE_LOCAL;
				} else if (binding == ISymbolTableEntry.STB_GLOBAL)  {
					scope = IElement.SCOPE_GLOBAL;
				} else if (binding == ISymbolTableEntry.STB_WEAK)  {
					scope = IElement.SCOPE_WEAK;
				} else {
					scope = 0;
				}
								
				newobj.setScope(scope);
				String s = "variable "+newobj.getShortName()+ " with address "+newobj.getAddress().toString(16);
				getUlfLogger().submitUlfLogMessage(s,LogLevel.DEBUG);
				// Only local-binding symbols are marked file static and given a definition file;
				// global and weak ones keep no file here.
				if (newobj.getScope() == IElement.SCOPE_LOCAL)
				{
					newobj.setFileStatic(true);
					if (sourcefile != null) {
						newobj.setDefFile(sourcefile);						
					} else {
						// Post-increment makes the first dummy file DUMMYFILE_0 and the next
						// DUMMYFILE_1. The counter is static, so numbering continues across
						// instances and repeated updates instead of restarting.
						ISourceFile dummyFile = HLAFactory.getFactory().createSourceFile("",dummyFilePrefix + Long.toString(dummyFileCounter++));
						registry.addSourceFile(dummyFile);
						newobj.setDefFile(dummyFile);
					}
				}
               
				newobj.setSource(IElement.SOURCE_SYMTAB);
				
				newobj.setReferenceToSTE(entry);
				newobj.setAbsoluteAddress(this.isExecutableElfFile);
				
				newobj.setSize(entry.getSize());

                nofVars = nofVars + 1;
                registry.add(newobj);
			}
		}
		getUlfLogger().submitUlfLogMessage("UpdaterFromELFImpl: ... "+nofVars+" variables updated and "+doubles+" multiple symtable objects skipped", LogLevel.DEBUG);
		
		// Returns true once the source is valid, even if every symbol was skipped.
		return true;
	}
}
