package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.FunctionView;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.VariableView;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Interface for platform independent access to ELF file data
 * 
 *  
 */
public interface IElfUtils 
{
	/**
	 * Sets the ELF file container handled by this utilities class
	 * 
	 * @param   elfFile
	 * 	        the ELF file container
	 * 
	 * @throws  IOException
	 */
	public void setElfFile(IElfFile elfFile) throws IOException;

	/**
	 * Returns the ELF file container handled by this utilities class
	 * 
	 * @return  the ELF file container 
	 */
	public IElfFile getElfFile();

	/**
	 * Discards the contained ELF file
	 */
	public void discardElfFile();

	/**
	 * Checks the availability of an ELF file. Every time when the utilities
	 * class shell provide a feature, where an ELF file container must be handled
	 * as an argument, the correctness of the given ELF container has to be
	 * checked before
	 * 
	 * @return  true if the contained ELF container reference is not null. 
	 */
	public boolean isValidElfFile();

	/**
	 * @return  <code>true</code>
	 *          if this is a valid ELF file and debug information is available
	 *          otherwise <code>false</code> is returned
	 */
	public boolean hasDebugInformation() throws IOException;

	/**
	 * @return	<code>true</code>
	 * 			if this is a valid ELF file and DWARF debug information is
	 * 			available otherwise <code>false</code> is returned
	 */
	public boolean hasDwarfDebugInformation();

	/**
	 * @return	<code>true</code>
	 * 			if this is a valid ELF file and STABS debug information is
	 * 			available otherwise <code>false</code> is returned
	 */
	public boolean hasStabsDebugInformation() throws IOException;

	/**
	 * @return	<code>true</code>
	 * 			if this is a valid ELF file and an executable otherwise
	 * 			<code>false</code> is returned
	 */
	public boolean isExecutableFile() throws IOException;

	/**
	 * @return  <code>true</code> 
	 * 	        if this is a valid ELF file and a relocatable file otherwise
	 * 			<code>false</code> is returned
	 */
	public boolean isRelocatableFile() throws IOException;

	/**
	 * @return  <code>true</code> 
	 * 	        if this is a valid ELF file and a shared object otherwise
	 * 			<code>false</code> is returned
	 */
	public boolean isSharedObjectFile() throws IOException;

	/**
	 * Gets the symbol table.
	 * 
	 * @return the symbol table extracted from the contained ELF file
	 * @throws IOException 
	 */
	public ISymbolTable getSymbolTable () throws IOException;

	/**
	 * Gets all entries of the symbol table.
	 * 
	 * @return the symbol table entries extracted from the contained ELF file
	 * @throws IOException 
	 */
	public List<ISymbolTableEntry> getAllSymbolTableEntries () throws IOException;

	/**
	 * Gets all the global variable entries of the symbol table.
	 * 
	 * @return the symbol table entries of the variables extracted from the contained ELF file
	 * @throws IOException 
	 */
	public List<ISymbolTableEntry> getAllGlobalVariableSymbolTableEntries () throws IOException;

	/**
	 * Gets all the global function entries of the symbol table.
	 * 
	 * @return the symbol table entries of the functions extracted from the contained ELF file
	 * @throws IOException 
	 */
	public List<ISymbolTableEntry> getAllGlobalFunctionSymbolTableEntries () throws IOException;

	/**
	 * Returns symbol table entries that matches all given Symbol Filters
	 * 
	 * @param input
	 *            Symbol table entries
	 * @param filters
	 *            Filters to be applied
	 * @return reduced list of symbol table entries
	 */
	public List<ISymbolTableEntry> filterSymbolTableEntriesMatchingAll (List<ISymbolTableEntry> input,
																		ISymbolTableEntryFilter[] filters);

	/**
	 * Returns symbol table entries that matches any of the given Symbol Filters
	 * 
	 * @param input
	 *            Symbol table entries
	 * @param filters
	 *            Filters to be applied
	 * @return reduced list of symbol table entries
	 */
	public List<ISymbolTableEntry> filterSymbolTableEntriesMatchingAny (List<ISymbolTableEntry> input,
																		ISymbolTableEntryFilter[] filters);

	/**
	 * In ElfUtils, this maps each symbol name to all entries with that name in table order. The
	 * map is built on first use.
	 */
	public Map<String, List<ISymbolTableEntry>> getSymbolMap () throws IOException;

	/**
	 * Gets the DWARF debug information section
	 * 
	 * @return the debug information extracted from the contained ELF file
	 * @throws IOException 
	 */
	public IDebugInfoSection getDebugInfoSection () throws IOException;

	/**
	 * Finds a variable entry within the compilation unit given by directory and name. With a null
	 * function name it is searched at unit level, otherwise inside that function. Returns null
	 * when nothing matches or there is no DWARF data.
	 */
	public IDebugInfoEntry getVariableDebugInfoEntry (String compilationDirectory,
													  String compilationUnitName,
													  String functionName,
													  String variableName) throws IOException;

	/**
	 * Finds a subprogram entry within the given compilation unit. Returns null when nothing
	 * matches or there is no DWARF data.
	 */
	public IDebugInfoEntry getFunctionDebugInfoEntry (String compilationDirectory,
													  String compilationUnitName,
													  String functionName) throws IOException;

	/**
	 * Wraps the result of getVariableDebugInfoEntry, and returns null when that is null.
	 */
	public VariableView getVariableView (String compilationDirectory,
										 String compilationUnitName,
										 String functionName,
										 String variableName) throws IOException;

	/**
	 * Wraps the result of getFunctionDebugInfoEntry, and returns null when that is null.
	 */
	public FunctionView getFunctionView (String compilationDirectory,
										 String compilationUnitName,
										 String functionName) throws IOException;

	/**
	 * Returns unit-level variables, plus variables inside functions when
	 * parser.dwarf.variablesInFunctions is "true". Returns null without a .debug_info section.
	 */
	public List<IDebugInfoEntry> getAllVariablesDwarf () throws IOException;

	/**
	 * Returns subprogram entries below the compilation units, or null without a .debug_info
	 * section.
	 */
	public List<IDebugInfoEntry> getAllFunctionsDwarf () throws IOException;

	/**
	 * Resets the extracted information. After that method is called this instance concludes to be emptied.
	 */
	public void reset ();

	/**
	 * Properties are read anew on each symbol or DWARF query, so a change applies without
	 * reloading the file.
	 */
	public void setProperties (Properties properties);

	public Properties getProperties ();

	/**
	 * Sets the ULF logger for the error messages; without one, nothing is logged
	 */
	public void setUlfLogger (UlfLogger ulfLogger, String logfile);
}
