/*
 * Holds the string keys for log entry properties, such as the incident base URL key named by the
 * entry interfaces, plus a few default values. The private constructor means the class is only a
 * holder for constants.
 */
package com.bosch.blueworx.ulc;

public final class LogEntryConstants {

    /**
     * This key and the other keys whose values start with PROPERTY_ carry no ULF- prefix, unlike
     * most keys here. Keep that difference when matching stored property names.
     */
    public static final String PROPERTY_MESSAGE_ID = "PROPERTY_MESSAGE_ID";

    public static final String PROPERTY_HASH_VALUE = "PROPERTY_HASH_VALUE";

    /**
     * The key string does not repeat the constant's name, so search by the value ULF-SIGNATURE-ALG
     * when tracing where the hash algorithm is kept.
     */
    public static final String PROPERTY_HASH_ALG = "ULF-SIGNATURE-ALG";

    public static final String PROPERTY_ENTRY_ID = "PROPERTY_ENTRY_ID";

    public static final String PROPERTY_LOG_LEVEL = "PROPERTY_LOG_LEVEL";

    public static final String PROPERTY_ARCH_COMP_ID = "ULF-ARCH-COMP";

    public static final String PROPERTY_SHORT_NAME_PATH = "ULF-SHORT-NAME-PATH";

    public static final String PROPERTY_OBJECT_CLASS = "ULF-OBJECT-CLASS";

    public static final String PROPERTY_LONG_NAME = "ULF-LONG-NAME";

    public static final String PROPERTY_BASE_URL = "ULF-INCIDENT-BASE-URL";

    public static final String PROPERTY_INCIDENT_URL = "ULF-INCIDENT-URL";

    public static final String PROPERTY_COLUMN_END = "ULF-COLUMN-NUMBER-END";

    public static final String PROPERTY_COLUMN_START = "ULF-COLUMN-NUMBER-START";

    public static final String PROPERTY_EXCEPTION_MSG = "ULF-EXCEPTION-MESSAGE";

    public static final String PROPERTY_HELP_URL = "ULF-HELP-URL";

    public static final String PROPERTY_LINE_END = "ULF-LINE-NUMBER-END";

    public static final String PROPERTY_LINE_START = "ULF-LINE-NUMBER-START";

    /**
     * The key text says primary log entry reference, while the constant names the causing entry
     * reference. Per the entry interfaces, that reference holds either an entry ID or a hash
     * value.
     */
    public static final String PROPERTY_CAUSING_ENTRY_REF = "ULF-PRIMARY-LOG-ENTRY-REF";

    public static final String PROPERTY_COMMON_LOG_ENTRY_REF = "ULF-SCOPE-LOG-ENTRY-REF";

    public static final String PROPERTY_THREAD_ID = "ULF-THREADID";

    public static final String PROPERTY_TOOL_NAME = "ULF-TOOL-NAME";

    public static final String PROPERTY_TOOL_VERSION = "ULF-TOOL-VERSION";

    /**
     * The cause value is kept under the short key ULF-VALUE, not a key containing CAUSE.
     */
    public static final String PROPERTY_CAUSE_VALUE = "ULF-VALUE";

    public static final String PROPERTY_TIMESTAMP = "PROPERTY_TIMESTAMP";

    public static final String PROPERTY_PROCESSED_FILE = "ULF-PROCESSED-FILE";

    public static final String PROPERTY_KEY_ULF_TOOL_EXEC = "ULF-TOOL-EXEC";

    public static final String PROPERTY_KEY_ULF_ELEM_NAME = "ULF-ELEM-NAME";

    public static final String PROPERTY_KEY_ULF_ELEM_TYPE = "ULF-ELEM-TYPE";

    public static final String PROPERTY_KEY_ULF_DIFF_RESULT = "ULF-DIFF-RESULT";

    public static final String PROPERTY_RESOURCE_POS = "ULF-RESOURCE-POS";

    public static final String PROPERTY_KEY_ULF_MSG_CATEGORY = "ULF-MSG-CATEGORY";

    public static final String PROPERTY_NON_EXISTING_RES_URL = "ULF-NON-EXST-RES-URL";

    public static final String NOT_AVAILABLE = "<Not available>";

    public static final String PROPERTY_INTERNAL_MARKER = "INTERNAL_MARKER";

    /**
     * The URL default is the relative path ".", not an empty string. Code that tests for "no URL"
     * must allow for it.
     */
    public static final String DEFAULT_VALUE_URL = ".";

    /**
     * Kept as the text "false" rather than a boolean, because setProperty only accepts String
     * values.
     */
    public static final String DEFAULT_INTERNALMARKER_VALUE = "false";

    /**
     * Private constructor to avoid instantiation
     */
    private LogEntryConstants() {

    }
}
