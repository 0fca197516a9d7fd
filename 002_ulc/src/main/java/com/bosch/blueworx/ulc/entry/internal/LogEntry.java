package com.bosch.blueworx.ulc.entry.internal;

import com.bosch.blueworx.ulc.AbstractLogEntry;
import com.bosch.blueworx.ulc.ComparatorUtil;
import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.LogLevel;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.entry.TimestampUtil;
import com.bosch.blueworx.ulc.hashing.HashAlgorithm;
import com.bosch.blueworx.ulc.hashing.HashValueProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends AbstractLogEntry, whose cached log level this class clears whenever the "ULF" level key
 * is changed or removed.
 */
@SuppressWarnings("deprecation")
public class LogEntry extends AbstractLogEntry implements ILogEntry {

    // Internal part (marked with INTERNAL are internal arrangements, e.g. performance improvement)
    private boolean stringPropertyHasChanged = true; // INTERNAL USE ONLY
    /**
     * Cached result of calculateStringPropertiesList. updateCachedData rebuilds it only while
     * stringPropertyHasChanged is true. Messages and annotations are not part of it, so changing
     * them leaves the flag as it is.
     */
    private String stringProperties = null; // INTERNAL USE ONLY

    public static final String WARNING_TRUNCATE_MSG = "MESSAGE TRUNCATED TO 12000 CHARACTERS: "; // warning string that is
                                                                                              // prefixed to message
                                                                                              // that is longer than
                                                                                              // 12000 characters

    public static final boolean SUPPRESS_HELP_URL = Boolean.TRUE.equals(Boolean.valueOf(System.getProperty("com.bosch.platform.suppress.helpurls")));

    /**
     * Position keys whose values setProperty and setProperties check with assertIntValueValidity
     * before storing them.
     */
    private static final String[] PROPERTIES_INT_TYPE = new String[] { LogEntry.PROPERTY_COLUMN_END, LogEntry.PROPERTY_COLUMN_START,
            LogEntry.PROPERTY_LINE_END, LogEntry.PROPERTY_LINE_START };

    /**
     * Set form of the array, so each setProperty call can test its key with one contains lookup.
     */
    protected static final Collection<String> PROPERTIES_INTEGER_TYPE = new HashSet<>(Arrays.asList(PROPERTIES_INT_TYPE));

    /**
     * Prefix of the internal-log text written when decodeURL cannot use ISO-8859-1.
     */
    private static final String ENCODING_IS_NOT_SUPPORTED = "Cannot decode URL string since encoding is not supported: ";

    /****************************************************************************************
     * The following private members are being used to implement the IReadOnlyLogEntry interface, but wrap the old ILogEntry interface.
     ***************************************************************************************/
    private String internalMarker; // INTERNAL USE ONLY

    /**
     * addAnnotation and editAnnotation store clones of what they are given, and getAnnotations
     * hands out clones, so callers do not hold the stored objects.
     */
    private final List<ILogEntryAnnotation> annotations = new ArrayList<>(0);

    /**
     * setMessage keeps one message per language id, compared ignoring case, by removing the old
     * one before it adds the new one.
     */
    private final List<ILogEntryMessage> messages = new ArrayList<>(1);

    /**
     * Maps group name to key to value. changeProperty creates groups on demand, and empty groups
     * can stay in the map.
     */
    private final Map<String, Map<String, String>> propertyGroupsMap = new HashMap<>(2);

    /**
     * Kept apart from the property groups. It holds either a corrected URL string or a relative
     * path, or null when none is set. calculateStringPropertiesList puts it first in the equality
     * string.
     */
    private String incidentURL;

    /**
     * The accessors below read and write several of these keys under the group "ULF". Some
     * constant names differ from their stored key strings, so only the strings matter when reading
     * stored properties.
     */
    @Deprecated
    public static final String PROPERTY_MESSAGE_ID = "PROPERTY_MESSAGE_ID";

    @Deprecated
    public static final String PROPERTY_HASH_VALUE = "PROPERTY_HASH_VALUE";

    @Deprecated
    public static final String PROPERTY_ENTRY_ID = "PROPERTY_ENTRY_ID";

    @Deprecated
    public static final String PROPERTY_LOG_LEVEL = "PROPERTY_LOG_LEVEL";

    @Deprecated
    public static final String PROPERTY_THREAD_ID = "ULF-THREADID";

    @Deprecated
    public static final String PROPERTY_TIMESTAMP = "PROPERTY_TIMESTAMP";

    @Deprecated
    public static final String PROPERTY_ARCH_COMP_ID = "ULF-ARCH-COMP";

    @Deprecated
    public static final String PROPERTY_SHORT_NAME_PATH = "ULF-SHORT-NAME-PATH";

    @Deprecated
    public static final String PROPERTY_OBJECT_CLASS = "ULF-OBJECT-CLASS";

    @Deprecated
    public static final String PROPERTY_LONG_NAME = "ULF-LONG-NAME";

    @Deprecated
    public static final String PROPERTY_EXCEPTION_MSG = "ULF-EXCEPTION-MESSAGE";

    @Deprecated
    public static final String PROPERTY_BASE_URL = "ULF-INCIDENT-BASE-URL";

    @Deprecated
    public static final String PROPERTY_HELP_URL = "ULF-HELP-URL";

    @Deprecated
    public static final String PROPERTY_COMMON_LOG_ENTRY_REF = "ULF-SCOPE-LOG-ENTRY-REF";

    @Deprecated
    public static final String PROPERTY_CAUSING_ENTRY_REF = "ULF-PRIMARY-LOG-ENTRY-REF";

    @Deprecated
    public static final String PROPERTY_HASH_ALG = "ULF-SIGNATURE-ALG";

    @Deprecated
    public static final String PROPERTY_TOOL_NAME = "ULF-TOOL-NAME";

    @Deprecated
    public static final String PROPERTY_TOOL_VERSION = "ULF-TOOL-VERSION";

    @Deprecated
    public static final String PROPERTY_RESOURCE_POS = "ULF-RESOURCE-POS";

    @Deprecated
    public static final String PROPERTY_CAUSE_VALUE = "ULF-VALUE";

    @Deprecated
    public static final String PROPERTY_INCIDENT_URL = "ULF-INCIDENT-URL";

    @Deprecated
    public static final String PROPERTY_LINE_START = "ULF-LINE-NUMBER-START";

    @Deprecated
    public static final String PROPERTY_LINE_END = "ULF-LINE-NUMBER-END";

    @Deprecated
    public static final String PROPERTY_COLUMN_START = "ULF-COLUMN-NUMBER-START";

    @Deprecated
    public static final String PROPERTY_COLUMN_END = "ULF-COLUMN-NUMBER-END";

    @Deprecated
    public static final String PROPERTY_PROCESSED_FILE = "ULF-PROCESSED-FILE";

    @Deprecated
    public static final String PROPERTY_KEY_ULF_TOOL_EXEC = "ULF-TOOL-EXEC";

    /**
     * Element/object name for an individual diff path
     */
    @Deprecated
    public static final String PROPERTY_KEY_ULF_ELEM_NAME = "ULF-ELEM-NAME";

    /**
     * Programing language type of an individual diff path
     */
    @Deprecated
    public static final String PROPERTY_KEY_ULF_ELEM_TYPE = "ULF-ELEM-TYPE";

    /**
     * A human readable diff value, it may contain sensitive information and should only exist after explicit info sharing
     */
    @Deprecated
    public static final String PROPERTY_KEY_ULF_DIFF_RESULT = "ULF-DIFF-RESULT";

    @Deprecated
    public static final String PROPERTY_KEY_ULF_MSG_CATEGORY = "ULF-MSG-CATEGORY";

    /**
     * changeProperty and setProperties reject any topic that contains this separator.
     */
    private static final String SEPARATOR_FOR_MARKER = ":";

    /**
     * Target form for file URLs. setIncidentBaseDir, setIncidentFilePath and correctFileURL all
     * build strings that start with it.
     */
    public static final String URL_FILE_PROTOCOL_PREFIX = "file:///";

    private static final String DOT = ".";

    private static final String SLASH = "/";

    /**
     * In Java source this is two backslash characters, which as a regular expression matches one
     * literal backslash. createValidPath uses it with replaceAll.
     */
    private static final String DOUBLE_BACKSLASH = "\\\\";

    /**
     * Single-slash file prefix. correctFileURL looks for it and widens it to
     * URL_FILE_PROTOCOL_PREFIX.
     */
    private static final String URL_FILE_PROTOCOL_PREFIX_JAVA = "file:/";

    /**
     * Create a new {@link LogEntry}. Instantiated w/o a hash value - only an explicit call to {@link #setHashValue(String)} will add a hash value.
     */
    public LogEntry() {
        // Every new entry therefore starts with -1 positions and the marker "true" in group "ULF".
        // clone calls clearData to drop these again before it copies.
        setDefaultValues();
    }

    /**
     * Set the default values, e.g. the start/end-position to -1
     */
    private void setDefaultValues() {
        // -1 passes checkIntValidity, whose minimum is -1, and checkEndPosition, which rejects
        // only 0. It is also the value getIntegerProperty returns for a missing key, so unset and
        // default read the same.
        setLineNumberEnd(-1);
        setLineNumberStart(-1);
        setColumnNumberEnd(-1);
        setColumnNumberStart(-1);

        // Set default value as "true"
        setInternalMarker("true");
    }

    /**
     * Sets the internal marker and stores it as ULF property.
     * 
     * @param internalMarker The marker string; only "true" (ignoring case) is read as true.
     */
    private void setInternalMarker(String internalMarker) {
        // isInternalMarker reads this field. The property copy below makes the marker part of the
        // equality string as well.
        this.internalMarker = internalMarker;
        // This goes through setProperty, so the constructor creates the "ULF" group here if it is
        // absent and sets the dirty flag.
        setProperty("ULF", "INTERNAL_MARKER", internalMarker);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj.getClass() == this.getClass()) {
            // Reached only when both objects have exactly the same runtime class.
            LogEntry otherLogEntry = (LogEntry)obj;

            // Update cached data before check
            updateCachedData(this);
            // The other entry's cache is rebuilt too, so equals can write the cached fields of
            // both objects.
            updateCachedData(otherLogEntry);

            // One string comparison covers the incident URL and all properties.
            if (!this.stringProperties.equals(otherLogEntry.stringProperties))
                return false;

            // Order of messages is ignored. After the size check, containsAll relies on the equals
            // of the message objects.
            if (this.messages.size() != otherLogEntry.messages.size())
                return false;

            // check equality of message objects
            final List<ILogEntryMessage> thisMsgs = this.messages;
            final List<ILogEntryMessage> otherMsgs = otherLogEntry.messages;
            if (!otherMsgs.containsAll(thisMsgs))
                return false;

            // check equality of annotations
            if (this.annotations.size() != otherLogEntry.annotations.size())
                return false;
            // Annotations are compared in the same order-free way, using the annotation class's
            // equals.
            if (!this.annotations.containsAll(otherLogEntry.annotations))
                return false;

            // obj equals this LogEntry
            return true;
        } else {
            // Objects of any other class are left to the superclass's equals.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // hashCode uses the same refreshed string as equals, so entries that equals accepts get
        // the same hash. Messages and annotations do not affect it.
        updateCachedData(this);
        if (this.stringProperties != null) {
            return this.stringProperties.hashCode();
        } else {
            return -1;
        }
    }

    private static void updateCachedData(LogEntry lEntry) {
        // Rebuilds only after a change, so repeated equals or hashCode calls on an unchanged entry
        // reuse the string.
        if (lEntry.stringPropertyHasChanged) {
            // Example: with no URL and groups {"ULF": {"B":"2","A":"1"}, "X": {}}, the result is
            // "ULFA1B2X".
            lEntry.stringProperties = calculateStringPropertiesList(lEntry);

            // cached data updated
            lEntry.stringPropertyHasChanged = false;
        }
    }

    private static String calculateStringPropertiesList(LogEntry lEntry) {
        StringBuilder stringList = new StringBuilder(500);
        // The incident URL comes first, in the decoded and corrected form from
        // getIncidentURLAsString.
        String incidentURLAsString = lEntry.getIncidentURLAsString();
        if (incidentURLAsString != null) {
            stringList.append(incidentURLAsString);
        }

        // append all groupnames, sort them to make sure the whole string list is predictable
        Set<String> propertyGroupNamesSet = lEntry.getPropertyGroupNames();
        String[] propertyGroupNames = propertyGroupNamesSet.toArray(new String[propertyGroupNamesSet.size()]);
        // Sorting makes the string independent of HashMap iteration order, and equals and hashCode
        // depend on that.
        Arrays.sort(propertyGroupNames);
        for (String topic : propertyGroupNames) {
            // Names, keys and values are appended with no separator. An empty group adds only its
            // name, because getProperties returns null for it.
            stringList.append(topic);

            // find all properties, sort them to have a predictable keyList
            Map<String, String> props = lEntry.getProperties(topic);
            if (props != null) {
                Set<String> keySet = props.keySet();
                String[] keys = keySet.toArray(new String[keySet.size()]);
                Arrays.sort(keys);
                for (String key : keys) {
                    // append key and value
                    stringList.append(key);
                    String value = props.get(key);
                    stringList.append(value);
                }
            }
        }
        return stringList.toString();
    }

    @Override
    public ILogEntry clone() {
        // Assumes the factory returns a LogEntry. The cast throws ClassCastException otherwise.
        LogEntry clone = (LogEntry)LogFactory.createLogEntry();
        // Removes the constructor's defaults (-1 positions and the marker property), so the clone
        // holds only data copied from this entry.
        clone.clearData();
        clone.incidentURL = this.incidentURL;

        final Collection<ILogEntryMessage> messages = getMessageInAllLanguages();
        for (ILogEntryMessage msg : messages) {
            // setMessage rebuilds each message. A stored message is at most 12000 characters long,
            // so it is not truncated again.
            clone.setMessage(msg.getMessage(), msg.getLanguageId());
        }

        final Collection<ILogEntryAnnotation> annotations = getAnnotations();
        for (ILogEntryAnnotation annot : annotations) {
            // getAnnotations already returns clones and addAnnotation clones once more. Equal
            // annotations collapse in the set getAnnotations returns, so the clone keeps one of
            // each.
            clone.addAnnotation(annot.clone());
        }

        for (String topic : getPropertyGroupNames()) {
            Map<String, String> props = getProperties(topic);
            // Empty groups give null here, so they are not recreated in the clone.
            if (props != null) {
                for (Map.Entry<String, String> entry : props.entrySet()) {
                    // changeProperty skips the "ULFANNOTATION" and integer checks of setProperty,
                    // so every non-empty group is copied, with keys and values trimmed.
                    clone.changeProperty(topic, entry.getKey(), entry.getValue());
                }
            }
        }

        // This replaces the raw field copied above with the decoded and corrected string, passed
        // again through setIncidentURL. There is zero or one such string.
        final Collection<String> urls = getIncidentURLsAsString();
        for (String url : urls) {
            clone.addIncidentURL(url);
        }
        // The cached string and its flag are copied as a pair.
        clone.stringProperties = this.stringProperties;
        clone.stringPropertyHasChanged = this.stringPropertyHasChanged;
        return clone;
    }

    /**
     * @return The internal map that contains the property groups. The map is NOT unmodifiable!
     */
    public Map<String, Map<String, String>> getPropertyGroupsMap() {
        // Changes made through this map do not set stringPropertyHasChanged, so the string used by
        // equals and hashCode can fall behind them.
        return this.propertyGroupsMap;

    }

    /****************************************************************************************
     * The following methods are being used to implement the IReadOnlyLogEntry interface, but wrap around the old ILogEntry interface.
     ***************************************************************************************/

    @Override
    @Deprecated
    public boolean setTimestampAsString(String time) {
        if (time == null) {
            setProperty("ULF", PROPERTY_TIMESTAMP, null);
            // allow to remove the timestamp
            return true;
        }

        boolean isvalidDateFormat = true;
        // TimestampUtil gives null for a string it cannot parse. The string is stored anyway, and
        // only the returned boolean reports that the format is invalid.
        Date date = TimestampUtil.getDateFromString(time);
        if (date == null) {
            // if the format of given time is invalid, deactivate timestamp update
            isvalidDateFormat = false;
        }
        setProperty("ULF", PROPERTY_TIMESTAMP, time);
        return isvalidDateFormat;
    }

    public void setTimestamp(String time) {
        // Stores the string as given. There is no format check and no result.
        setProperty("ULF", PROPERTY_TIMESTAMP, time);
    }

    @Override
    public Set<String> getPropertyGroupNames() {
        // Returns a copy, so callers can change the set without touching the groups.
        return new HashSet<>(this.propertyGroupsMap.keySet());
    }

    @Override
    public void setLineNumberStart(String lineNumber) {
        try {
            // parseInt throws NumberFormatException for null, blank or space-padded input, and the
            // method rethrows it as IllegalArgumentException. The original string is stored, and
            // setProperty checks it once more.
            int line = Integer.parseInt(lineNumber);
            checkIntValidity(line, -1); // INTERNAL, -1
            setProperty("ULF", PROPERTY_LINE_START, lineNumber);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }

    }

    @Override
    public void setLineNumberEnd(String lineNumber) {
        try {
            int line = Integer.parseInt(lineNumber);
            checkIntValidity(line, -1); // INTERNAL, -1
            // An end line of 0 is rejected, while -1 (unset) and any positive number pass.
            checkEndPosition(line);
            setProperty("ULF", PROPERTY_LINE_END, lineNumber);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void setLineNumberStart(int lineNumber) {
        checkIntValidity(lineNumber, -1); // INTERNAL, -1
        // The number is stored as its decimal string, the same form the String overload accepts.
        setProperty("ULF", PROPERTY_LINE_START, Integer.toString(lineNumber));
    }

    /**
     * INTERNAL CHECKER, checks lineNumber/columnNumberStart not to be smaller than the minValue.
     * 
     * @param intValue Value to be checked.
     * @param minValue The minimum allowed value.
     * @throws IllegalArgumentException If the intValue is smaller than the minValue.
     */
    private void checkIntValidity(int intValue, int minValue) throws IllegalArgumentException {
        // Example with minValue -1: -1 and 5 pass, and -2 throws.
        if (intValue < minValue) {
            throw new IllegalArgumentException("A value smaller than " + minValue + ": \"" + intValue + "\" is not allowed!");
        }
    }

    @Override
    public void setLineNumberEnd(int lineNumber) {
        checkIntValidity(lineNumber, -1); // INTERNAL, -1
        // Same rules as the String overload: the value must be at least -1 and must not be 0.
        checkEndPosition(lineNumber);
        setProperty("ULF", PROPERTY_LINE_END, Integer.toString(lineNumber));
    }

    /**
     * INTERNAL CHECKER, checks an end position not to be zero.
     * 
     * @param pos The end position number to be checked.
     * @throws IllegalArgumentException If the pos is 0.
     */
    private void checkEndPosition(int pos) throws IllegalArgumentException {
        if (pos == 0) {
            throw new IllegalArgumentException("The end can never be at index 0!");
        }
    }

    @Override
    public int getLineNumberStart() {
        // getIntegerProperty returns -1 when the key is absent.
        return getIntegerProperty(PROPERTY_LINE_START);
    }

    @Override
    public int getLineNumberEnd() {
        return getIntegerProperty(PROPERTY_LINE_END);
    }

    @Override
    public void setColumnNumberStart(String columnNumber) {
        try {
            // Same parsing and minimum check as setLineNumberStart(String).
            int column = Integer.parseInt(columnNumber);
            checkIntValidity(column, -1); // INTERNAL, -1
            setProperty("ULF", PROPERTY_COLUMN_START, columnNumber);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void setColumnNumberEnd(String columnNumber) {
        try {
            int column = Integer.parseInt(columnNumber);
            checkIntValidity(column, -1); // INTERNAL, -1
            // Unlike the line-end setters, this makes no checkEndPosition call, so 0 is accepted
            // as a column end.
            setProperty("ULF", PROPERTY_COLUMN_END, columnNumber);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public void setColumnNumberStart(int columnNumber) {
        checkIntValidity(columnNumber, -1); // INTERNAL, -1
        setProperty("ULF", PROPERTY_COLUMN_START, Integer.toString(columnNumber));
    }

    @Override
    public void setColumnNumberEnd(int columnNumber) {
        checkIntValidity(columnNumber, -1); // INTERNAL, -1
        // Accepts 0 for the same reason: only the -1 minimum is checked.
        setProperty("ULF", PROPERTY_COLUMN_END, Integer.toString(columnNumber));
    }

    @Override
    public int getColumnNumberStart() {
        return getIntegerProperty(PROPERTY_COLUMN_START);
    }

    @Override
    public int getColumnNumberEnd() {
        return getIntegerProperty(PROPERTY_COLUMN_END);
    }

    /**
     * @return The integer registered with the property. If the property is not found, it will return -1. Otherwise it will return the integer value of
     *         the property.
     */
    private int getIntegerProperty(String property) {
        String valueString = getProperty("ULF", property);
        // A missing key gives -1, the same as the default from setDefaultValues.
        if (valueString == null) {
            return -1;
        }
        // A value that passed assertIntValueValidity but lies outside the int range makes parseInt
        // throw NumberFormatException here.
        return Integer.parseInt(valueString);
    }

    @Override
    public void setThreadId(String threadId) {
        setProperty("ULF", PROPERTY_THREAD_ID, threadId);
    }

    @Override
    public String getThreadId() {
        return getProperty("ULF", PROPERTY_THREAD_ID);
    }

    @Override
    public void setIncidentBaseDir(String baseDir) {
        URL url = null;
        if (baseDir != null) {
            // Surrounding spaces are removed before the path is tested.
            File baseDirFile = new File(baseDir.trim());
            // A relative base dir throws, so only absolute paths reach the URL conversion.
            if (baseDirFile.isAbsolute()) {
                try {
                    url = new URL(URL_FILE_PROTOCOL_PREFIX + baseDirFile.getAbsolutePath().replaceFirst("^/", ""));
                } catch (MalformedURLException e) {
                    // On failure url stays null, so the call below removes the base URL property.
                    LogFactory.writeToInternalLog("Basedir cannot be converted to an URL: " + baseDir);
                }
            } else {
                throw new IllegalArgumentException("Base dir path is not absolute: " + baseDir);
            }
        }
        // A null baseDir also reaches this call with null and removes the property.
        setIncidentBaseURL(url);
    }

    @Override
    public void setIncidentBaseURL(URL baseURL) {
        if (baseURL == null) {
            String nullString = null;
            // The typed local chooses the String overload, which removes the property.
            setIncidentBaseURL(nullString);
        } else {
            setIncidentBaseURL(baseURL.toString());
        }
    }

    @Override
    public void setIncidentBaseURL(String baseURL) {
        setProperty("ULF", PROPERTY_BASE_URL, correctFileURL(baseURL));
    }

    @Override
    public String getIncidentBaseDir() {
        String dir = getProperty("ULF", PROPERTY_BASE_URL);
        // Gives a path only for a "file" URL. Other protocols give null, and invalid strings are
        // written to the internal log.
        return getPathFromURLString(dir, true);
    }

    @Override
    public URL getIncidentBaseURL() {
        String dir = getProperty("ULF", PROPERTY_BASE_URL);
        // The stored string is decoded before it is parsed, and a malformed one is logged and
        // gives null.
        return getURLFromString(dir, true);
    }

    @Override
    public String getIncidentBaseURLAsString() {
        String baseUrl = correctFileURL(getProperty("ULF", PROPERTY_BASE_URL));
        baseUrl = decodeURL(baseUrl);
        return baseUrl;
    }

    @Override
    public void setHelpURL(URL helpURL) {
        if (helpURL == null) {
            // The typed null chooses the String overload, which removes the help URL key.
            String nullString = null;
            setHelpURL(nullString);
        } else {
            setHelpURL(helpURL.toString());
        }
    }

    /**
     * If the incoming URL string is null, this method will return null. Otherwise it returns the trimmed string, where a "file:/" prefix that is not
     * followed by another "/" is replaced by "file:///".
     */
    public static String correctFileURL(String urlString) {
        if (urlString == null) {
            return null;
        }
        String correctedURLString = urlString.trim();
        if (correctedURLString.startsWith(URL_FILE_PROTOCOL_PREFIX_JAVA) && correctedURLString.charAt(6) != '/') {
            correctedURLString = URL_FILE_PROTOCOL_PREFIX + correctedURLString.substring(6);
        }
        return correctedURLString;
    }

    @Override
    public void setHelpURL(String helpURLString) {
        // The URL is stored as given. Correction and decoding happen only when it is read.
        setProperty("ULF", PROPERTY_HELP_URL, helpURLString);
    }

    @Override
    public String getHelpURLAsString() {
        // SUPPRESS_HELP_URL is read once when the class is loaded and is true only when the system
        // property is "true", ignoring case. The stored URL stays in place and is only hidden from
        // both getters.
        if (SUPPRESS_HELP_URL) {
            return null;
        }
        String helpUrl = correctFileURL(getProperty("ULF", PROPERTY_HELP_URL));
        helpUrl = decodeURL(helpUrl);
        return helpUrl;
    }

    @Override
    public URL getHelpURL() {
        String helpURLString = getHelpURLAsString();
        if (helpURLString == null) {
            return null;
        }
        try {
            // Built from the corrected and decoded string. A malformed one is logged and gives
            // null.
            return new URL(helpURLString);
        } catch (MalformedURLException e) {
            LogFactory.writeToInternalLog("Help url string is invalid: " + helpURLString);
            return null;
        }
    }

    @Override
    public void setExceptionMsg(String msg) {
        setProperty("ULF", PROPERTY_EXCEPTION_MSG, msg);
    }

    @Override
    public String getExceptionMsg() {
        return getProperty("ULF", PROPERTY_EXCEPTION_MSG);
    }

    @Override
    public void setArchLongName(String longName) {
        setProperty("ULF", PROPERTY_LONG_NAME, longName);
    }

    @Override
    public String getArchLongName() {
        return getProperty("ULF", PROPERTY_LONG_NAME);
    }

    @Override
    public void setArchCompId(String compId) {
        setProperty("ULF", PROPERTY_ARCH_COMP_ID, compId);
    }

    @Override
    public String getArchCompId() {
        return getProperty("ULF", PROPERTY_ARCH_COMP_ID);
    }

    @Override
    public void setCauseValue(String value) {
        setProperty("ULF", PROPERTY_CAUSE_VALUE, value);
    }

    @Override
    public String getCauseValue() {
        return getProperty("ULF", PROPERTY_CAUSE_VALUE);
    }

    @Override
    public void setArchObjectClass(String objectClass) {
        setProperty("ULF", PROPERTY_OBJECT_CLASS, objectClass);
    }

    @Override
    public String getArchObjectClass() {
        return getProperty("ULF", PROPERTY_OBJECT_CLASS);
    }

    @Override
    public void setArchShortNamePath(String shortNamePath) {
        setProperty("ULF", PROPERTY_SHORT_NAME_PATH, shortNamePath);
    }

    @Override
    public String getArchShortNamePath() {
        return getProperty("ULF", PROPERTY_SHORT_NAME_PATH);
    }

    @Override
    @Deprecated
    public void addIncidentFilePath(String filePath) {
        // This replaces instead of adding, because an entry holds only one incident location.
        setIncidentFilePath(filePath);
    }

    @Override
    public void setIncidentFilePath(String filePath) {
        if (filePath == null) {
            throw new IllegalArgumentException("filePath must not be null");
        }
        // Example: " .\dir\a.c " becomes "dir/a.c".
        String urlFilePath = createValidPath(filePath);
        File file = new File(urlFilePath);
        // isAbsolute follows the platform's File rules, so a drive-letter path such as "C:/a.c"
        // counts as absolute only on Windows.
        if (file.isAbsolute()) {
            setIncidentURL(URL_FILE_PROTOCOL_PREFIX + urlFilePath.replaceFirst("^/", ""));
        } else {
            // A relative path is stored directly, without correctFileURL or decoding. The flag is
            // set by hand because setIncidentURL is not called.
            this.incidentURL = urlFilePath;
            this.stringPropertyHasChanged = true;
        }
    }

    /**
     * Example: " .\dir\a.c " becomes "./dir/a.c", then "/dir/a.c", then "dir/a.c". A lone "." is
     * returned as it is. Only a leading "./" is removed; other leading dots and slashes are kept.
     */
    private static String createValidPath(String filePath) {
        String trimmedPath = filePath.trim();
        if (trimmedPath.equals(DOT)) {
            return trimmedPath;
        }
        // Every backslash becomes a forward slash, so Windows separators match URL paths.
        String urlFilePath = trimmedPath.replaceAll(DOUBLE_BACKSLASH, SLASH);
        if (urlFilePath.startsWith(DOT + SLASH)) {
            urlFilePath = urlFilePath.substring(1);

            if (urlFilePath.startsWith(SLASH)) {
                urlFilePath = urlFilePath.substring(1);
            }
        }
        return urlFilePath;
    }

    @Override
    @Deprecated
    public void addIncidentURL(URL incidentURL) {
        setIncidentURL(incidentURL);
    }

    @Override
    public void setIncidentURL(URL incidentURL) {
        if (incidentURL == null) {
            throw new IllegalArgumentException("filePath must not be null");
        }
        setIncidentURL(incidentURL.toString());
    }

    @Override
    @Deprecated
    public void addIncidentURL(String incidentURL) {
        setIncidentURL(incidentURL);
    }

    @Override
    public void setIncidentURL(String incidentURL) {
        if (incidentURL == null) {
            throw new IllegalArgumentException("filePath must not be null");
        }
        String url = incidentURL;
        url = correctFileURL(url.trim());
        this.incidentURL = url;
        // The incident URL is part of the equality string, so the cache must be rebuilt.
        this.stringPropertyHasChanged = true;
    }

    @Override
    public Collection<String> getIncidentFilePaths() {
        Collection<String> paths = new ArrayList<>();
        // Holds zero or one element, since the entry keeps a single incident location.
        String incidentFilePath = getIncidentFilePath();
        if (incidentFilePath != null) {
            paths.add(incidentFilePath);
        }
        return Collections.unmodifiableCollection(paths);
    }

    @Override
    public String getIncidentFilePath() {
        String urlTmp = this.incidentURL;
        if ((urlTmp != null) && (urlTmp.trim().length() > 0) && urlTmp.contains(":/")) {
            urlTmp = getPathFromURLString(urlTmp, false);
        }
        return urlTmp;
    }

    @Override
    public void clearIncidentFilePaths() {
        // The flag is set only when a value was actually removed, so clearing an empty entry keeps
        // the cache.
        if (this.incidentURL != null) {
            this.incidentURL = null;
            this.stringPropertyHasChanged = true;
        }
    }

    private static String getPathFromURLString(String urlString, boolean writeErrToIntLog) {
        // Called with false for incident URLs, so a bad incident URL gives null without a log
        // entry.
        URL url = getURLFromString(urlString, writeErrToIntLog);
        if (url == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(url.getProtocol())) {
            // The leading slash goes only before a drive letter: "/C:/a.c" gives "C:/a.c", while
            // "/home/a.c" stays absolute.
            String path = url.getPath().replaceFirst("^/(?=[A-Za-z]:)", "");
            path = LogEntry.decodeURL(path);
            return path;
        }
        return null;
    }

    private static String decodeURL(String urlString) {
        if (urlString == null) {
            return null;
        }
        String result = urlString;
        try {
            // Plus signs are kept and each %xx escape becomes one ISO-8859-1 character.
            // For example "a%20b+c" becomes "a b+c". A string with an invalid escape is kept as it is.
            result = URLDecoder.decode(result.replace("+", "%2B"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // In this case result still holds the undecoded input.
            LogFactory.writeToInternalLog(ENCODING_IS_NOT_SUPPORTED + "ISO-8859-1");
        } catch (IllegalArgumentException e) {
            result = urlString;
        }
        return result;

    }

    @Override
    public Collection<URL> getIncidentURLs() {
        Collection<URL> paths = new ArrayList<>();
        // Holds zero or one URL, and none when the stored value is a relative path or cannot be
        // parsed.
        URL url = getIncidentURL();
        if (url != null) {
            paths.add(url);
        }
        return Collections.unmodifiableCollection(paths);
    }

    @Override
    public URL getIncidentURL() {
        // Unlike the base URL, this writes nothing to the log and gives null when the value is
        // unset or malformed.
        return getURLFromString(this.incidentURL, false);
    }

    @Override
    public Collection<String> getIncidentURLsAsString() {
        Collection<String> paths = new ArrayList<>();
        String urlAsString = getIncidentURLAsString();
        if (urlAsString != null) {
            paths.add(urlAsString);
        }
        return Collections.unmodifiableCollection(paths);
    }

    @Override
    public String getIncidentURLAsString() {
        // Decoded first and corrected second, the reverse order of getIncidentBaseURLAsString.
        // clone and the equality string both use this form.
        String urlTmp = decodeURL(this.incidentURL);
        urlTmp = correctFileURL(urlTmp);
        return urlTmp;
    }

    private static URL getURLFromString(String urlString, boolean writeErrToIntLog) {
        if (urlString == null) {
            return null;
        }
        try {
            // The string is decoded before parsing, so "%20" reaches the URL constructor as a
            // space.
            return new URL(decodeURL(urlString));
        } catch (MalformedURLException e) {
            if (writeErrToIntLog) {
                LogFactory.writeToInternalLog("URL string \"" + urlString + "\" is invalid!");
            }
            return null;
        }
    }

    @Override
    public void unsetProperty(String topic, String key) {
        // Goes straight to changeProperty, so removal also works for integer keys, whose null
        // value setProperty would reject, and for the "ULFANNOTATION" group.
        changeProperty(topic, key, null);
    }

    @Override
    public void setProperty(String topic, String key, String value) {
        // Check whether the property group name is valid or not?
        if ("ULFANNOTATION".equals(topic)) {
            throw new IllegalArgumentException("The property group with name: ULFANNOTATION must not be changed!");
        }

        // Check, when property type is int
        if (PROPERTIES_INTEGER_TYPE.contains(key)) {
            // A null value for an integer key throws here, so these keys can be removed only
            // through unsetProperty or changeProperty.
            assertIntValueValidity(key, value);
        }
        changeProperty(topic, key, value);
    }

    /**
     * Check the validity of the given integer value for the given key.
     * 
     * @throws IllegalArgumentException If the given key is null or empty. Or if the given value is null, empty, or not an integer.
     */
    private void assertIntValueValidity(String key, String value) throws IllegalArgumentException {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("The property key can neither be null nor empty.");
        }
        if (value == null) {
            throw new IllegalArgumentException("Value for the property " + key + " cannot be null.");
        }

        // Only surrounding whitespace is ignored, which matches the trimming that changeProperty
        // applies when it stores the value.
        String trimmedVal = value.trim();
        if (trimmedVal.isEmpty()) {
            throw new IllegalArgumentException("Value for the property " + key + " cannot be empty.");
        }
        String invalidIntErrorMsg = null;
        int index = 0;
        // Examples: "-12" and "007" pass. "+5", "1.5", "- 3" and "--1" fail on their first
        // character that is not a digit.
        if (trimmedVal.charAt(index) == '-') { // permit only 1 minus
            index++;
        }
        // For "-" alone the message is set here, the loop below does not run, and the exception is
        // thrown at the end.
        if (index == trimmedVal.length()) {
            invalidIntErrorMsg = "Integer Value for the property " + key + " cannot contain only the 'minus' symbol.";
        }

        // Stops at the first invalid character. The range is not checked, so "99999999999" passes
        // here.
        for (; index < trimmedVal.length(); index++) {
            char c = trimmedVal.charAt(index);
            if (('0' <= c) && ('9' >= c)) {
                continue;
            } else {
                invalidIntErrorMsg = "Invalid character \"" + c + "\" is found in the given integer value for the property " + key;
                break;
            }
        }

        if (invalidIntErrorMsg != null) {
            throw new IllegalArgumentException(invalidIntErrorMsg);
        }
    }

    /**
     * Change the property without checking the validity of the group name or integer values. If the value is null, the property is removed.
     */
    public void changeProperty(String topic, String key, String value) {
        if (topic == null) {
            throw new IllegalArgumentException("topic must not be null");
        }
        // The same check guards setProperties.
        if (topic.contains(SEPARATOR_FOR_MARKER)) {
            throw new IllegalArgumentException("topic should not contain " + SEPARATOR_FOR_MARKER);
        }
        if (key == null) {
            throw new IllegalArgumentException("key must not be null");
        }

        // Topic and key are trimmed, so " ULF " and "ULF" name the same group here. getProperty
        // does not trim, so lookups must use the trimmed names.
        final String topicTrimmed = topic.trim();
        final String keyTrimmed = key.trim();

        // Entry exists?
        Map<String, String> props = this.propertyGroupsMap.get(topicTrimmed);
        // A group is created even when value is null. Removing a key from a group that does not
        // exist leaves an empty group, which getPropertyGroupNames still lists.
        if (props == null) {
            // no, create a new entry
            props = new HashMap<>();
            this.propertyGroupsMap.put(topicTrimmed, props);
        }
        if (value == null) {
            props.remove(keyTrimmed);
        } else {
            // Values are trimmed and interned, so "  x " is stored as "x".
            props.put(keyTrimmed, value.trim().intern());
        }
        this.stringPropertyHasChanged = true;

        // Any change to the level key, including its removal, clears the level cached in
        // AbstractLogEntry.
        if (topicTrimmed.equals("ULF") && keyTrimmed.equals(PROPERTY_LOG_LEVEL)) {
            super.setLogLevelCache(null);
        }
    }

    @Override
    public void setProperties(String topic, Map<String, String> propertyMap) {
        if (topic == null) {
            throw new IllegalArgumentException("topic must not be null");
        }
        if (topic.contains(SEPARATOR_FOR_MARKER)) {
            throw new IllegalArgumentException("topic should not contain " + SEPARATOR_FOR_MARKER);
        }

        // Check whether the property group name is valid or not?
        if ("ULFANNOTATION".equals(topic)) {
            throw new IllegalArgumentException("The property group with name: ULFANNOTATION must not be changed!");
        }

        // Every integer key is checked before anything is stored, so a bad value leaves the group
        // unchanged. The caller's map itself becomes the group, with the topic, keys and values
        // untrimmed, and later changes through that map do not set the dirty flag.
        if (propertyMap != null) {
            // check values for integer-type keys before setting properties
            for (String prop : PROPERTIES_INTEGER_TYPE) {
                if (propertyMap.containsKey(prop)) {
                    String value = propertyMap.get(prop);
                    assertIntValueValidity(prop, value);
                }
            }

            // cached data deleted
            this.propertyGroupsMap.put(topic, propertyMap);
        } else {
            // cached data deleted
            this.propertyGroupsMap.put(topic, new HashMap<String, String>());
        }
        // A null map leaves an empty group, which still adds its name to the equality string.
        this.stringPropertyHasChanged = true;
    }

    @Override
    public String getProperty(String topic, String key) {
        // No trimming happens here, unlike in changeProperty.
        Map<String, String> props = this.propertyGroupsMap.get(topic);
        if (props == null) {
            return null;
        }
        return props.get(key);
    }

    @Override
    public Map<String, String> getProperties(String topic) {
        Map<String, String> props = this.propertyGroupsMap.get(topic);
        // Both a missing group and an empty group give null. Otherwise a copy is returned, so
        // callers cannot change the stored group.
        if ((props == null) || (props.size() == 0)) {
            return null;
        }
        return new HashMap<>(props);
    }

    @Override
    public String getToolVersion() {
        return getProperty("ULF", PROPERTY_TOOL_VERSION);
    }

    @Override
    public String getTimestampAsString() {
        return getProperty("ULF", PROPERTY_TIMESTAMP);
    }

    @Override
    public void setToolVersion(String toolVersion) {
        setProperty("ULF", PROPERTY_TOOL_VERSION, toolVersion);
    }

    @Override
    public String getToolID() {
        return getProperty("ULF", PROPERTY_TOOL_NAME);
    }

    @Override
    public void setToolID(String toolID) {
        setProperty("ULF", PROPERTY_TOOL_NAME, toolID);
    }

    /**
     * @return the entryID of the parent entry
     */
    @Override
    public String getCausingEntryRef() {
        return getProperty("ULF", PROPERTY_CAUSING_ENTRY_REF);
    }

    @Override
    public void setCausingEntryRef(String entryId) {
        setProperty("ULF", PROPERTY_CAUSING_ENTRY_REF, entryId);
    }

    @Override
    public String getHashAlgorithm() {
        return getProperty("ULF", PROPERTY_HASH_ALG);
    }

    @Override
    public void setHashAlgorithm(HashAlgorithm hashAlgorithm) {
        if (hashAlgorithm == null) {
            // Removing the algorithm also removes the hash value, so no value is left without an
            // algorithm.
            setProperty("ULF", PROPERTY_HASH_ALG, null);
            setProperty("ULF", PROPERTY_HASH_VALUE, null);
        } else {
            setProperty("ULF", PROPERTY_HASH_ALG, hashAlgorithm.toString());
            // USER with no value gets "" as its value, so the value key exists afterwards.
            if (hashAlgorithm.equals(HashAlgorithm.USER) && (getHashValue() == null)) {
                setProperty("ULF", PROPERTY_HASH_VALUE, "");
            }
        }
    }

    @Override
    public String getHashValue() {
        return getProperty("ULF", PROPERTY_HASH_VALUE);
    }

    @Override
    public void setHashValue(String hashValue) {
        // Any non-null value, including "", marks the algorithm as USER. null removes both keys.
        setProperty("ULF", PROPERTY_HASH_VALUE, hashValue);
        if (hashValue != null) {
            setProperty("ULF", PROPERTY_HASH_ALG, HashAlgorithm.USER.toString());
        } else {
            setProperty("ULF", PROPERTY_HASH_ALG, null);
        }
    }

    @Override
    public String getId() {
        return getProperty("ULF", PROPERTY_ENTRY_ID);
    }

    @Override
    public void setId(String id) {
        setProperty("ULF", PROPERTY_ENTRY_ID, id);
    }

    /**
     * @return The internal log level stored as String in the ULF property "PROPERTY_LOG_LEVEL", can be null.
     */
    @Override
    protected String getLogLevelAsStringInternal() {
        return getProperty("ULF", PROPERTY_LOG_LEVEL);
    }

    @Override
    public void setLogLevel(LogLevel logLevel) {
        super.setLogLevelCache(logLevel);
        // A null level is stored as INFO, while in setLogLevel(String) null removes the key.
        if (logLevel != null) {
            setProperty("ULF", PROPERTY_LOG_LEVEL, logLevel.toString());
        } else {
            setProperty("ULF", PROPERTY_LOG_LEVEL, LogLevel.INFO.toString());
        }
    }

    @Override
    public void setLogLevel(String logLevel) {
        // The raw string is stored as given, apart from the "warning" alias, so the cached level
        // is dropped first.
        super.setLogLevelCache(null);
        if (logLevel == null) {
            setProperty("ULF", PROPERTY_LOG_LEVEL, null);
        } else if ("warning".equalsIgnoreCase(logLevel)) {
            // Make sure that the warning log level is mapped to the right warn level...
            setProperty("ULF", PROPERTY_LOG_LEVEL, LogLevel.WARN.toString());
        } else {
            // Otherwise set the given log level as it is.
            setProperty("ULF", PROPERTY_LOG_LEVEL, logLevel);
        }
    }

    /**
     * @return The message with the given language id, or null if there is none.
     */
    @Override
    public String getMessage(String language) {
        if (language == null) {
            throw new IllegalArgumentException("language must not be null");
        }
        // Returns the first message whose language id matches ignoring case, so "EN" finds a
        // message stored as "en".
        for (ILogEntryMessage msg : this.messages) {
            final String lang = msg.getLanguageId();
            if (language.equalsIgnoreCase(lang)) {
                return msg.getMessage();
            }
        }
        return null;
    }

    @Override
    public String getMessage(Language language) {
        if (language == null) {
            String nullString = null;
            // A null Language still goes to getMessage(String), which throws
            // IllegalArgumentException.
            return getMessage(nullString);
        }
        return getMessage(language.toString());
    }

    @Override
    public void setMessage(String message, String languageId) {
        if (languageId == null) {
            throw new IllegalArgumentException("languageId must not be null");
        }
        ILogEntryMessage msgToProcess = null;
        // The loop keeps the last match, and only that one is removed.
        for (ILogEntryMessage msg : this.messages) {
            if (languageId.equalsIgnoreCase(msg.getLanguageId())) {
                msgToProcess = msg;
            }
        }
        if (msgToProcess != null) {
            // Replacing moves the language to the end of the list. With a null message this is
            // only a removal.
            this.messages.remove(msgToProcess);
        }

        if (message != null) {
            // Example: for a 15000-character message, the 39-character prefix plus the trimmed
            // text is cut to 12000 characters, which keeps the first 11961 characters of the
            // message. A message of exactly 12000 characters is kept whole.
            if (message.length() > 12000) {
                StringBuffer truncatedMsg = new StringBuffer(WARNING_TRUNCATE_MSG);
                truncatedMsg.append(message.trim());
                this.messages.add(new LogEntryMessage(languageId, truncatedMsg.substring(0, 12000)));
            } else {
                this.messages.add(new LogEntryMessage(languageId, message));
            }
        }
    }

    @Override
    public void setMessage(String message, Language language) {
        // language must not be null, because its toString is called.
        setMessage(message, language.toString());
    }

    /**
     * @return A copy of all messages in all languages.
     */
    @Override
    public Collection<ILogEntryMessage> getMessageInAllLanguages() {
        Collection<ILogEntryMessage> copy = new ArrayList<>();
        for (ILogEntryMessage msg : this.messages) {
            // Each message is cloned, so changing the copies does not touch this entry.
            copy.add(msg.clone());
        }
        return copy;
    }

    @Override
    public String getMessageID() {
        return getProperty("ULF", PROPERTY_MESSAGE_ID);
    }

    @Override
    public void setMessageID(String messageID) {
        setProperty("ULF", PROPERTY_MESSAGE_ID, messageID);
    }

    @Override
    public String getResourcePosition() {
        return getProperty("ULF", PROPERTY_RESOURCE_POS);
    }

    @Override
    public void setResourcePosition(String resoucePosition) {
        setProperty("ULF", PROPERTY_RESOURCE_POS, resoucePosition);
    }

    @Override
    public void updateTimestamp() {
        Date date = TimestampUtil.getCurrentDate();
        String dateString = TimestampUtil.getStringFromDate(date);
        // The current time is stored in TimestampUtil's string format, replacing any earlier
        // value.
        setProperty("ULF", PROPERTY_TIMESTAMP, dateString);
    }

    @Override
    public Date getTimestamp() {
        String dateString = getTimestampAsString();
        if (dateString == null) {
            return null;
        }
        // A stored string that TimestampUtil cannot parse gives null, the same as a missing
        // timestamp.
        return TimestampUtil.getDateFromString(dateString);
    }

    @Override
    public Collection<ILogEntryAnnotation> getAnnotations() {
        // Copy of the annotations, keeping the insertion order
        Collection<ILogEntryAnnotation> copy = new LinkedHashSet<>();

        for (ILogEntryAnnotation annot : this.annotations) {
            // An annotation equal to one already copied collapses in the set, so the copy can be
            // smaller than the list.
            copy.add(annot.clone());
        }
        return copy;
    }

    @Override
    public void addAnnotation(ILogEntryAnnotation annotation) {
        // A null annotation throws NullPointerException at clone. The list accepts duplicates.
        this.annotations.add(annotation.clone());
    }

    @Override
    public boolean removeAnnotation(ILogEntryAnnotation annotation) {
        if (annotation == null) {
            throw new NullPointerException("annotations must not be null");
        }
        // Removes the first annotation that is equal to the argument. The argument need not be the
        // stored clone.
        return this.annotations.remove(annotation);
    }

    @Override
    public boolean editAnnotation(ILogEntryAnnotation origAnnotation, ILogEntryAnnotation changedAnnotation) {
        // Make definetely a copy
        final ILogEntryAnnotation clonedAnnot = changedAnnotation.clone();

        // Otherwise no key equal, therefore no change
        if (this.annotations.remove(origAnnotation)) {
            // ArrayList.add appends, so an edited annotation moves to the end of the list.
            if (this.annotations.add(clonedAnnot)) {
                return true; // Finally add the new annotation, and return true
            } else {
                this.annotations.add(origAnnotation); // We added the original annotation, thus return false
            }
        }
        // false when no annotation equal to origAnnotation is stored.
        return false;
    }

    @Override
    public void setHashAlgorithm(String hashAlgorithmName) {
        // Remove prior set hashValue. If the hashAlgorithm was deleted too
        if (hashAlgorithmName == null) {
            setProperty("ULF", PROPERTY_HASH_ALG, null);
            setProperty("ULF", PROPERTY_HASH_VALUE, null);
        } else {
            // We obtain null, if the string was invalid. But still the string will be set as ULF property then.
            HashAlgorithm alg = HashValueProvider.getInstance().getHashAlgorithmFromString(hashAlgorithmName);
            // An unknown name gives null, so only a recognized USER name creates the empty hash
            // value.
            if (HashAlgorithm.USER.equals(alg) && (getHashValue() == null)) {
                setProperty("ULF", PROPERTY_HASH_VALUE, "");
            }
        }

        // The name is stored as given even when it is unknown, and getHashAlgorithm returns it
        // unchanged.
        setProperty("ULF", PROPERTY_HASH_ALG, hashAlgorithmName);
    }

    @Override
    @Deprecated
    public void addProperties(String groupName, Map<String, String> propertyMap) {
        // Entries go through setProperty one at a time, so a bad integer value throws after the
        // earlier entries are stored. A null map throws NullPointerException.
        for (Map.Entry<String, String> entry : propertyMap.entrySet()) {
            setProperty(groupName, entry.getKey(), entry.getValue());
        }
    }

    @Override
    @Deprecated
    public void addProperty(String groupName, String key, String value) {
        setProperty(groupName, key, value);
    }

    @Override
    public void setMessage(String message) {
        if (message == null) {
            // Stricter than setMessage(String, String), where a null message removes the entry.
            throw new IllegalArgumentException("message must not be null");
        }
        setMessage(message, ILogEntryMessage.DEFAULT_LANGUAGE);
    }

    @Override
    public String getMessage() {
        // Returns null when no message is stored under the default language.
        return getMessage(ILogEntryMessage.DEFAULT_LANGUAGE);
    }

    @Override
    @Deprecated
    public boolean setTimestamp(Date timestamp) {
        if (timestamp == null) {
            setProperty("ULF", PROPERTY_TIMESTAMP, null);
            // allow to remove the timestamp
            return true;
        }
        // Returns true for any non-null date, since it is stored in TimestampUtil's own format.
        setProperty("ULF", PROPERTY_TIMESTAMP, TimestampUtil.getStringFromDate(timestamp));
        return true;
    }

    /**
     * Clear the current data of this entry.Annotations, properties, incident URLs / file paths and messages are cleared.
     */
    @Override
    public void clearData() {
        // This also drops the -1 positions and the marker property set by the constructor.
        // Position getters still return -1 because the keys are absent, and the internalMarker
        // field is left as it was.
        this.annotations.clear();
        this.incidentURL = null;
        this.messages.clear();
        this.propertyGroupsMap.clear();
        this.stringPropertyHasChanged = true;
        // The flag set above makes the next equals or hashCode rebuild the cache.
        this.stringProperties = null;
    }

    @Override
    public String toString() {
        // Can be null when no default-language message is set.
        return getMessage();
    }

    // // START - Methods needed to fulfill IReadOnlyLogEntry interface
    @Override
    public int compareTo(IReadOnlyLogEntry o1) {
        // The other entry is passed as the first argument and this entry as the second.
        return ComparatorUtil.generalLogEntryComparator(o1, this);
    }

    @Override
    public boolean isInternalMarker() {
        // Only "true", in any letter case, gives true, and null gives false.
        return Boolean.parseBoolean(this.internalMarker);
    }

    // // END - Methods needed to fulfill IReadOnlyLogEntry interface
}
