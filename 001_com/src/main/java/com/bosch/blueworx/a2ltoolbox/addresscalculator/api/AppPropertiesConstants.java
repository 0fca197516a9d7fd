/*
 * Holds the property keys that configure naming, parsing, monitoring, garbage collection and the
 * address-file dumper. The keys are dotted strings that start with their area, such as "parser."
 * or "dumper.boschadl.", and are grouped by that area.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

/**
 * interface listing the keys of the configurable application properties
 */
public interface AppPropertiesConstants
{
	
	//general parsing / updating
	public static final String NAMING_UPDATER_DELETE_UNDERSCORE_PREFIX = "naming.updater.deleteUnderscorePrefix";
	
	
	//Parser / general
	public static final String PARSER_LOCAL_VARIABLES = "parser.localVariables";
	public static final String PARSER_LOCAL_FUNCTIONS = "parser.localFunctions";
	public static final String PARSER_NOTYPE = "parser.noType";

	
	//Parser - DWARF specific
	public static final String PARSER_DWARF_VARIABLES_IN_FUNCTIONS = "parser.dwarf.variablesInFunctions";
	
	//General
	public static final String GENERAL_USE_MONITOR_THREAD = "general.useMonitorThread";
	public static final String GENERAL_MONITOR_THREAD_FREQ_SEC = "general.monitorThreadFreqSec";
	public static final String GENERAL_GARBAGE_COLLECT_AFTER_RESET = "general.garbageCollectAfterReset";
	
	//Dumper / other
	public static final String DUMPER_BOSCHADL_ALWAYSFILESTATICPREFIX = "dumper.boschadl.alwaysCompleteFilestaticPrefix";
	public static final String DUMPER_BOSCHADL_SKIPFUNCSTATICVARS = "dumper.boschadl.skipFunctionStaticVars";

	//constants
	public static final String TRUE = "true";
	/**
	 * Together with TRUE, gives the two string spellings a boolean property value is compared
	 * against, since these keys map to string values.
	 */
	public static final String FALSE = "false";
	
}
