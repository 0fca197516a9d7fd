/*
 * Marks registry variables as TriCore bit objects, using symbol table entries whose names end in
 * ".pos". The full symbol table is walked in order, and the index of the latest FILE symbol is
 * remembered. Each NOTYPE symbol with global or local binding and a ".pos" name is matched to
 * registry elements named without the suffix. The first unmarked one after that FILE symbol
 * receives the symbol's value as "bitpos" metadata plus a "tricoreBitType" flag. This relies on
 * the registry already holding elements whose symtab indices refer to this same table.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.IElfUtils;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class UpdaterFromHightecELFImpl extends AbstractUpdater {
	
	/**
	 * a UlfLogger object instance to direct the log messages somewhere
	 */
	private UlfLogger ulfLogger = null;
	private String logfile = null;
	
	/**
	 * util for the source data (P-ELF)
	 */
	protected IElfUtils utils = null;
	
	/**
	 * CLASS
	 */
	private static final String CLASS = UpdaterFromHightecELFImpl.class.getSimpleName();
	
	private List<ISymbolTableEntry> allSymbolTableEntries = null;
	
	@Override
	public boolean update() throws IOException {
		int i = 0; // PMD:SUPPRESS UnusedLocalVariable
		
				// update container with the data that is found in the elf file(s)
				if(source != null &&  source instanceof IElfUtils)
					this.utils = (IElfUtils)source;
				else {
					getUlfLogger().submitUlfLogMessage("UpdaterFromHightecELFImpl#update(): no valid source", LogLevel.ERROR);
					return false;
				}
				
				// Cached so that FILE and ".pos" symbols can be turned into table positions with
				// indexOf during the loop below.
				this.allSymbolTableEntries = utils.getAllSymbolTableEntries();
				
				getUlfLogger().submitUlfLogMessage("UpdaterFromHightecELFImpl: updating data...", LogLevel.DEBUG);
				
		        List allSymbolTableEntries = utils.getAllSymbolTableEntries();
		        Hashtable<String, Integer> fileNameHash = new Hashtable<String, Integer>();

		        // Stays 0 until a FILE symbol is seen, so before that any element with a symtab
		        // index above 0 qualifies.
		        int fileIndex = 0;
		        
				for (Iterator j = allSymbolTableEntries.iterator(); j.hasNext();) {
					ISymbolTableEntry ste = (ISymbolTableEntry) j.next();
					
					if(ste.getType() == ISymbolTableEntry.STT_FILE) 
					{
					  fileIndex = this.allSymbolTableEntries.indexOf(ste);
					}

					// bit position symbols: NOTYPE, GLOBAL or LOCAL binding, name ending in ".pos"
					if (ste.getType() == ISymbolTableEntry.STT_NOTYPE
							&& (ste.getBinding() == ISymbolTableEntry.STB_GLOBAL || ste.getBinding() == ISymbolTableEntry.STB_LOCAL)
							&& ste.getName().endsWith(".pos"))
					{
						int bitPosIndex = this.allSymbolTableEntries.indexOf(ste);
						String name = ste.getName();
						
						// Identify matching var
						String chopped = name.substring(0, name.length() - 4);
						getUlfLogger().submitUlfLogMessage("Bitpos candidate: " + name + ", looking for " + chopped, LogLevel.DEBUG);
						
						List varList = this.registry.findByName(chopped);

						if (varList != null && varList.size() >= 1) {
							// take the first not yet marked variable following the current file symbol
							IElement data = null;
							// Example: the FILE symbol is at 10 and candidates sit at 8, 14 and
							// 12. Index 8 is excluded as not after the file and 12 wins as the
							// lowest. A second "flag.pos" in the same file then skips the already
							// marked 12 and takes 14.
							int lowestIndex = Integer.MAX_VALUE;
							for (Iterator k = varList.iterator(); k.hasNext();) {
								IElement elem = (IElement) k.next();
								int symTabId = elem.getSymtabIndex();
								if (symTabId > fileIndex && elem.getMetaInfo("tricoreBitType") == null
										&& symTabId < lowestIndex) {
									data = elem;
									lowestIndex = symTabId;
								}
							}
							
							if (data != null) {
								// The value is stored in decimal form, while the log line below
								// shows the address in hex.
								data.setMetaInfo("bitpos", ste.getValue().toString());
								data.setMetaInfo("tricoreBitType", "true");
								
								getUlfLogger().submitUlfLogMessage("identified variable "+chopped+" as _bit type "+"with address " + data.getAddress().toString(16) + " and bitpos "+ste.getValue(), LogLevel.DEBUG);
							}
						}
					}
				}
				
				// Returns true whenever the source is valid, whether or not any bit symbol was
				// matched.
				return true;
	}
}
