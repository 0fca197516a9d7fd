package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

/**
 * Defines string constants for application properties.
 *
 */

//! The application may set parser properties to reflect the users choice
public interface AppPropertiesConstants {

    /**
     * Options are read with getProperty(key, "") and compared with equals, so only this exact
     * lowercase string enables one.
     */
    public static final String TRUE = "true";

    public static final String PARSER_LOCAL_VARIABLES = "parser.localVariables";

    public static final String PARSER_DWARF_VARIABLES_IN_FUNCTIONS = "parser.dwarf.variablesInFunctions";

    public static final String PARSER_NOTYPE = "parser.noType";

    public static final String PARSER_LOCAL_FUNCTIONS = "parser.localFunctions";


}
