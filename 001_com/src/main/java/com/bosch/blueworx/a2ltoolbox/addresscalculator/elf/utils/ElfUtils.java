package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.AttributeFilter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.DebugInfoCrawler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.TagFilter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.FunctionView;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.VariableView;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * IElfUtils implementation for platform independent access to ELF file data
 *
 */
public class ElfUtils implements IElfUtils, AppPropertiesConstants {

	//! The opened elf file
	protected IElfFile file;

	//! Instance of the UlfLogger
	private UlfLogger ulfLogger = null;

	//! The log file location
	private String logfile = null;

	/**
	 * The filters hold no state of their own, so one shared instance of each serves every query.
	 */
	private GlobalSymbolFilter globalSymbolFilter = new GlobalSymbolFilter();

	private LocalSymbolFilter localSymbolFilter = new LocalSymbolFilter();

	private NoTypeSymbolFilter noTypeSymbolFilter = new NoTypeSymbolFilter();

	private ObjectSymbolFilter objectSymbolFilter = new ObjectSymbolFilter();

	private ObjectOrFileSymbolFilter objectOrFileSymbolFilter = new ObjectOrFileSymbolFilter();

	private FunctionSymbolFilter functionSymbolFilter = new FunctionSymbolFilter();

	//! Section name (eg ".symtab") -> List ISectionHeader
	protected Map<String, List<ISectionHeader>> sectionHeaderMap = null;

	//! Map of all entries in the symbol table: entry name -> list of the
	// entries with that name
	protected Map<String, List<ISymbolTableEntry>> objectSymbolMap = null;

	/**
	 * True if variables inside functions shall be searched
	 *
	 */
	protected boolean searchVariablesInFunctions = false;

	//! The application properties
	protected Properties properties = new Properties();

	/**
	 * Only the file is cleared. getSymbolMap keeps returning the old symbol map, because it
	 * re-runs init only when the map is null.
	 */
	public void discardElfFile() {
		file = null;
	}

	/**
	 * After this, getSymbolMap calls init, which returns early without a file and so leaves the
	 * map null.
	 */
	public void reset() {
		// throw away ELF file
		file = null;

		//! Map: Section name -> List ISectionHeader
		sectionHeaderMap = null;

		//! Map of all entries in the symbol table Entry name for which the entry
		// is mapped to a list
		objectSymbolMap = null;
	}

	/**
	 * Both maps are rebuilt from scratch, so entries of an earlier file are dropped. Without a
	 * file, init returns early and both maps keep their previous value.
	 */
	public void init() throws IOException {
		// no elf file
		if (!this.isValidElfFile()) return;

		// Hashtable rejects null keys, so every section and symbol name must be non-null here or
		// put throws.
		sectionHeaderMap = new Hashtable<String, List<ISectionHeader>>();
		objectSymbolMap = new Hashtable<String, List<ISymbolTableEntry>>();

		// init section header map
		for (ISectionHeader header : file.getElfHeader().getSectionHeaders()) {
			String key = header.getName();
			// Section names need not be unique, so each name maps to a list of headers in header
			// order.
			if (!sectionHeaderMap.containsKey(key))
					sectionHeaderMap.put(key, new ArrayList<ISectionHeader>());

			sectionHeaderMap.get(key).add(header);
		}

		// init object symbol map
		for (ISymbolTableEntry entry : this.getAllSymbolTableEntries()) {
			// Symbols sharing a name, such as local statics from different files, collect in one
			// list in table order.
			String key = entry.getName();
			if (!objectSymbolMap.containsKey(key))
					objectSymbolMap.put(key, new ArrayList<ISymbolTableEntry>());

			objectSymbolMap.get(key).add(entry);
		}
	}

	/**
	 * Passing null keeps the previous maps, since init then returns before touching them.
	 */
	public void setElfFile(IElfFile file) throws IOException {
		this.file = file;
		this.init();
	}

	@Override
	/**
	    Returns the ELF container handled by this utilities class
	    @return the ELF file container 
	*/
	public IElfFile getElfFile() {
		return file;
	}

	/**
	    Checks the availability of an ELF file. Every time when the utilities
	    class shell provide a feature, where an ELF file container must be handled
	    as an argument, the correctness of the given ELF container has to be 
	    checked before 
	*/
	public boolean isValidElfFile() {
		// Only the reference is checked. The file's contents are not validated.
		return file != null;
	}

	public boolean hasDebugInformation() throws IOException {
		// no elf file
		if (!this.isValidElfFile())
				return false;

		// Either format counts as debug information. DWARF is tested first because it is a single
		// map lookup.
		return this.hasDwarfDebugInformation() || this.hasStabsDebugInformation();

	}

	public ISymbolTable getSymbolTable() throws IOException {
		if (!this.isValidElfFile()) {
			// no elf file
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getSymbolTable(): elf file is not valid", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		// .symtab must occur exactly once. A missing or repeated section is logged and yields
		// null.
		if (!sectionHeaderMap.containsKey(".symtab")) { //$NON-NLS-1$
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getSymbolTable(): no .symtab section found", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		// Lists in the map are never empty, so any size other than one means two or more sections
		// share this name.
		if (sectionHeaderMap.get(".symtab").size() != 1) { //$NON-NLS-1$
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getSymbolTable(): expected one .symtab section. Found more.", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		// The cast assumes the section parsed for a .symtab header implements ISymbolTable.
		return (ISymbolTable)sectionHeaderMap.get(".symtab").get(0).getSection();
	}

	public IDebugInfoSection getDebugInfoSection() throws IOException {
		if (!this.isValidElfFile()) {
			// no elf file
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getDebugInfoSection(): elf file is not valid", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		if (!sectionHeaderMap.containsKey(".debug_info")) { //$NON-NLS-1$
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getDebugInfoSection(): no .debug_info section found", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		if (sectionHeaderMap.get(".debug_info").size() != 1) { //$NON-NLS-1$
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getDebugInfoSection(): expected one .debug_info section. Found more.", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		return (IDebugInfoSection)sectionHeaderMap.get(".debug_info").get(0).getSection();
	}

	/**
	 * The ULF logger
	 */
	public UlfLogger getUlfLogger() {
		return ulfLogger;
	}

	/**
	 * Every filter is evaluated for every entry, even after a mismatch. An empty filter array
	 * keeps all entries, and a null array yields null. The result keeps input order.
	 */
	public List<ISymbolTableEntry> filterSymbolTableEntriesMatchingAll(List<ISymbolTableEntry> input,
																	   ISymbolTableEntryFilter[] filters) {
		if (filters == null) {
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getSymbolTableEntriesMatchingAll(): filter array is null", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		ArrayList<ISymbolTableEntry> result = new ArrayList<ISymbolTableEntry>();
		for (ISymbolTableEntry entry : input) {
			boolean add = true;

			// for all filters
			for (int i = 0; i < filters.length; i++) {
				// entry does not match one of the filters
				if (!filters[i].matches(entry)) add = false;
			}

			if (add) result.add(entry);
		}

		return result;
	}

	/**
	 * An empty filter array keeps nothing, and a null array yields null. The result keeps input
	 * order.
	 */
	public List<ISymbolTableEntry> filterSymbolTableEntriesMatchingAny(List<ISymbolTableEntry> input,
																	   ISymbolTableEntryFilter[] filters) {
		if (filters == null) {
			if (ulfLogger != null) ulfLogger.submitUlfLogMessage("getSymbolTableEntriesMatchingAny(): filter array is null", //$NON-NLS-1$
										  LogLevel.ERROR);
			return null;
		}

		ArrayList<ISymbolTableEntry> result = new ArrayList<ISymbolTableEntry>();
		for (ISymbolTableEntry entry : input) {
			boolean add = false;

			// for all filters
			for (int i = 0; i < filters.length; i++) {
				// entry matches one of the filters
				if (filters[i].matches(entry)) add = true;
			}

			if (add) result.add(entry);
		}

		return result;
	}

	/**
	 * The map is built on first use. Without a file it stays null.
	 */
	public Map<String, List<ISymbolTableEntry>> getSymbolMap() throws IOException {
		if (this.objectSymbolMap == null) this.init();

		return this.objectSymbolMap;
	}

	public boolean hasDwarfDebugInformation() {
		if (!this.isValidElfFile()) {
			// no elf file
			return false;
		}

		return sectionHeaderMap.containsKey(".debug_info"); //$NON-NLS-1$
	}

	public boolean hasStabsDebugInformation() throws IOException {
		if (!this.isValidElfFile()) {
			// no elf file
			return false;
		}

		boolean result = false;
		for (ISectionHeader header : file.getElfHeader().getSectionHeaders()) {
			String name = header.getName();
			// String.matches must match the whole name, so the pattern accepts any name starting
			// with .stab, such as .stab and .stabstr.
			if (name.matches("\\.stab.*")) //$NON-NLS-1$
					result = true;
		}

		return result;
	}

	public boolean isExecutableFile() throws IOException {
		if (!this.isValidElfFile()) return false;

		return (file.getElfHeader().getType() == IElfHeaderBase.ET_EXEC);
	}

	public boolean isRelocatableFile() throws IOException {
		if (!this.isValidElfFile()) return false;

		return (file.getElfHeader().getType() == IElfHeaderBase.ET_REL);
	}

	public boolean isSharedObjectFile() throws IOException {
		if (!this.isValidElfFile()) return false;

		return (file.getElfHeader().getType() == IElfHeaderBase.ET_DYN);
	}

	/**
	 * Global functions come first, then local ones when parser.localFunctions is "true". The full
	 * table is filtered once per group.
	 */
	public List<ISymbolTableEntry> getAllGlobalFunctionSymbolTableEntries() throws IOException {
		if (!this.isValidElfFile()) return null;

		// global || ( local && local symbols enabled)
		List<ISymbolTableEntry> result =
			this.filterSymbolTableEntriesMatchingAll(this.getAllSymbolTableEntries(),
													 new ISymbolTableEntryFilter[] {
				globalSymbolFilter, functionSymbolFilter });

		// local symbols enabled
		if (properties.getProperty(PARSER_LOCAL_FUNCTIONS, "").equals(TRUE)) //$NON-NLS-1$
		result.addAll(this.filterSymbolTableEntriesMatchingAll(this.getAllSymbolTableEntries(),
															   new ISymbolTableEntryFilter[] {
				localSymbolFilter, functionSymbolFilter }));

		return result;
	}

	/**
	 * With parser.localVariables, local STT_FILE entries are returned as well. With parser.noType,
	 * no-type symbols of any binding are appended. The type sets are disjoint, so no entry appears
	 * twice.
	 */
	public List<ISymbolTableEntry> getAllGlobalVariableSymbolTableEntries() throws IOException {
		if (!this.isValidElfFile()) return null;

		// global || ( local && local symbols enabled)

		// global
		List<ISymbolTableEntry> result =
			this.filterSymbolTableEntriesMatchingAll(this.getAllSymbolTableEntries(),
													 new ISymbolTableEntryFilter[] {
				globalSymbolFilter, objectSymbolFilter });

		// local symbols enabled
		if (properties.getProperty(PARSER_LOCAL_VARIABLES, "").equals(TRUE)) //$NON-NLS-1$
		result.addAll(this.filterSymbolTableEntriesMatchingAll(this.getAllSymbolTableEntries(),
															   new ISymbolTableEntryFilter[] {
				localSymbolFilter, objectOrFileSymbolFilter }));

		// notype set at symbol
		if (properties.getProperty(PARSER_NOTYPE, "").equals(TRUE)) //$NON-NLS-1$
		result.addAll(this.filterSymbolTableEntriesMatchingAll(this.getAllSymbolTableEntries(),
															   new ISymbolTableEntryFilter[] {
				noTypeSymbolFilter }));

		return result;
	}

	public List<ISymbolTableEntry> getAllSymbolTableEntries() throws IOException {
		ISymbolTable symbolTable = this.getSymbolTable();
		// no .symtab section: no entries
		if (symbolTable == null) return new ArrayList<ISymbolTableEntry>();

		return symbolTable.getEntries();
	}

	/**
	 * Returns all "subprogram" tags in the compilation unit DIES
	 */
	public List<IDebugInfoEntry> getAllFunctionsDwarf() throws IOException {
		IDebugInfoSection infoSection = this.getDebugInfoSection();

		if (infoSection != null) {
			// init crawler
			DebugInfoCrawler crawler = new DebugInfoCrawler(infoSection);

			// crawl for subprograms (DW_TAG_subprogram) in the compilation units
			crawler.root().child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_SUBPROGRAM));

			// return all functions
			return crawler.crawlAll();
		}
		return null;
	}

	/**
	 * Returns all "variable" tags in the compilation unit DIES
	 */
	public List<IDebugInfoEntry> getAllVariablesDwarf() throws IOException {
		IDebugInfoSection infoSection = this.getDebugInfoSection();

		if (infoSection != null) {
			// init crawler
			DebugInfoCrawler crawler = new DebugInfoCrawler(infoSection);

			// crawl for all global variables (DW_TAG_variable) in the compilation unit
			crawler.root().child(0).match(new TagFilter(IAbbreviationDeclaration.DW_TAG_VARIABLE));

			// The second path, index 1, is added only when the property is "true". Variables found
			// inside subprograms then come back in the same list as unit-level ones.
			if (properties.getProperty(PARSER_DWARF_VARIABLES_IN_FUNCTIONS, "").equals(TRUE)) { //$NON-NLS-1$
				// crawl for all subprograms in the compilation unit and
				// check for variables in them
				crawler.root().child(1).match(new TagFilter(IAbbreviationDeclaration.DW_TAG_SUBPROGRAM));
				crawler.root().child(1).child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_VARIABLE));
			}

			// return all variables
			return crawler.crawlAll();
		}
		return null;
	}

	/**
	 * The result is null when there is no single .debug_info section.
	 */
	public IDebugInfoEntry getVariableDebugInfoEntry(String compilationDirectory,
													 String compilationUnitName,
													 String functionName,
													 String variableName) throws IOException {
		IDebugInfoSection infoSection = this.getDebugInfoSection();

		if (infoSection != null) {
			// init crawler
			DebugInfoCrawler crawler = new DebugInfoCrawler(infoSection);

			// crawl for compilation unit (DW_TAG_compile_unit, DW_AT_comp_dir, DW_AT_name)
			crawler.root().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_COMPILE_UNIT))
			.and(new AttributeFilter(IAttributeSpecification.DW_AT_COMP_DIR, compilationDirectory))
			.and(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, compilationUnitName));

			// A null function name searches for the variable directly under the compile unit.
			// Otherwise the search covers only the named subprogram.
			if (functionName != null) {
				crawler.root().child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_SUBPROGRAM))
				.and(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, functionName));
				crawler.root().child().child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_VARIABLE))
				.and(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, variableName));
			}
			else {
				crawler.root().child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_VARIABLE))
				.and(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, variableName));
			}

			// return the debug info entry for the given parameters
			return crawler.crawl();
		}
		return null;
	}

	public IDebugInfoEntry getFunctionDebugInfoEntry(String compilationDirectory,
													 String compilationUnitName,
													 String functionName) throws IOException {
		IDebugInfoSection infoSection = this.getDebugInfoSection();

		if (infoSection != null) {
			// init crawler
			DebugInfoCrawler crawler = new DebugInfoCrawler(infoSection);

			// crawl for compilation unit (DW_TAG_compile_unit, DW_AT_comp_dir, DW_AT_name)
			crawler.root().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_COMPILE_UNIT))
			.and(new AttributeFilter(IAttributeSpecification.DW_AT_COMP_DIR, compilationDirectory))
			.and(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, compilationUnitName));

			// crawl for function
			crawler.root().child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_SUBPROGRAM))
			.and(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, functionName));

			// return the debug info entry for the given parameters
			return crawler.crawl();
		}
		return null;
	}

	public FunctionView getFunctionView(String compilationDirectory,
										String compilationUnitName,
										String functionName) throws IOException {
		IDebugInfoEntry entry =
			this.getFunctionDebugInfoEntry(compilationDirectory, compilationUnitName,
										   functionName);
		// No matching entry gives null, never an empty view.
		if (entry != null) return new FunctionView(entry);

		return null;
	}

	public VariableView getVariableView(String compilationDirectory,
										String compilationUnitName,
										String functionName,
										String variableName) throws IOException {
		IDebugInfoEntry entry =
			this.getVariableDebugInfoEntry(compilationDirectory, compilationUnitName,
										   functionName, variableName);
		if (entry != null) return new VariableView(entry);

		return null;
	}

	/**
	 * The object is stored, not copied. Later changes by the caller take effect on the next query
	 * without re-init.
	 */
	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	public Properties getProperties() {
		return this.properties;
	}

	/**
	 * Setter for the ULF logger
	 * 
	 * @param ulfLogger
	 * @param logfile
	 */
	public void setUlfLogger(UlfLogger ulfLogger, String logfile) {
		this.ulfLogger = ulfLogger;
		this.logfile = logfile;
	}

	/**
	 * These are inner classes, so each instance holds a reference to its enclosing ElfUtils.
	 */
	public class GlobalSymbolFilter implements ISymbolTableEntryFilter {
		public boolean matches(ISymbolTableEntry entry) {
			// STB_WEAK symbols match neither this nor the local filter, so they never appear in the
			// global lists.
			if (entry == null) return false;

			return entry.getBinding() == ISymbolTableEntry.STB_GLOBAL;
		}
	}

	public class LocalSymbolFilter implements ISymbolTableEntryFilter {
		public boolean matches(ISymbolTableEntry entry) {
			if (entry == null) return false;

			return entry.getBinding() == ISymbolTableEntry.STB_LOCAL;
		}
	}

	public class NoTypeSymbolFilter implements ISymbolTableEntryFilter {
		public boolean matches(ISymbolTableEntry entry) {
			if (entry == null) return false;

			return entry.getType() == ISymbolTableEntry.STT_NOTYPE;
		}
	}

	public class ObjectSymbolFilter implements ISymbolTableEntryFilter {
		public boolean matches(ISymbolTableEntry entry) {
			if (entry == null) return false;

			return entry.getType() == ISymbolTableEntry.STT_OBJECT;
		}
	}

	public class ObjectOrFileSymbolFilter implements ISymbolTableEntryFilter {
		public boolean matches(ISymbolTableEntry entry) {
			if (entry == null) return false;

			int type = entry.getType();
			return (type == ISymbolTableEntry.STT_OBJECT) ||
				   (type == ISymbolTableEntry.STT_FILE);
		}
	}

	public class FunctionSymbolFilter implements ISymbolTableEntryFilter {
		public boolean matches(ISymbolTableEntry entry) {
			if (entry == null) return false;

			return entry.getType() == ISymbolTableEntry.STT_FUNC;
		}
	}

	/**
	 * Unlike the other filters, this one also accepts null entries.
	 */
	public class PassAllSymbolFilter implements ISymbolTableEntryFilter {
		public boolean matches(ISymbolTableEntry entry) {

			return true;
		}
	}
}
