package com.bosch.blueworx.ulc;

import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.hashing.HashAlgorithm;

import java.net.URL;
import java.util.Date;
import java.util.Map;

/**
 * Modifiable log entry, adding setters to IReadOnlyLogEntry. Most fields can be set from a String
 * or from a typed value (int, URL, LogLevel, HashAlgorithm, Language). By their own docs, the
 * deprecated add* methods overwrite rather than append, because an entry holds at most one
 * incident path and one incident URL. Properties are grouped by name. TRANSIENT and ULF are the
 * group names defined here, and ULFANNOTATION is a group name documented as invalid.
 */
public interface ILogEntry extends IReadOnlyLogEntry {

    /**
     * Property group name for transient properties.
     */
    String PROPERTY_GROUP_TRANSIENT = "TRANSIENT";

    /**
     * Property group name for custom properties conforming to ULF specification.
     */
    String PROPERTY_GROUP_ULF = "ULF";

    /**
     * Invalid property group 'ULFANNOTATION'.
     */
    String INVALID_PROPERTY_GROUP_ANNOT = "ULFANNOTATION";

    /**
     * Sets line number
     *
     * @param lineNumber line number (e.g. within incident file)
     */
    void setLineNumberStart(String lineNumber);

    /**
     * Sets line number end
     *
     * @param lineNumber line number (e.g. within incident file)
     */
    void setLineNumberEnd(String lineNumber);

    /**
     * Clears all data within LogEntry.
     */
    void clearData();

    /**
     * Sets line number
     *
     * @param lineNumber line number (e.g. within incident file)
     */
    void setLineNumberStart(int lineNumber);

    /**
     * Sets line number end
     *
     * @param lineNumber line number (e.g. within incident file)
     */
    void setLineNumberEnd(int lineNumber);

    /**
     * Sets column number start
     *
     * @param columnNumber column number within a line (e.g. within incident file)
     */
    void setColumnNumberStart(String columnNumber);

    /**
     * Sets column number end
     *
     * @param columnNumber column number within a line (e.g. within incident file)
     */
    void setColumnNumberEnd(String columnNumber);

    /**
     * Sets column number start
     *
     * @param columnNumber column number within a line (e.g. within incident file)
     */
    void setColumnNumberStart(int columnNumber);

    /**
     * Sets column number end
     *
     * @param columnNumber column number within a line (e.g. within incident file)
     */
    void setColumnNumberEnd(int columnNumber);

    /**
     * Sets thread ID
     *
     * @param threadId thread ID (e.g. of thread that produced the log message)
     */
    void setThreadId(String threadId);

    /**
     * Sets base directory for all incident files.
     *
     * @param baseDir base directory
     */
    void setIncidentBaseDir(String baseDir);

    /**
     * Sets base URL for all incident URLs.
     *
     * @param baseUrl base URL
     *
     */
    void setIncidentBaseURL(URL baseUrl);

    /**
     * Sets base URL for all incident URLs.
     *
     * @param baseUrl base URL as string
     */
    void setIncidentBaseURL(String baseUrl);

    /**
     * Sets help URL.
     *
     * @param helpUrl help URL
     */
    void setHelpURL(URL helpUrl);

    /**
     * Sets help URL.
     *
     * @param helpUrl help URL as string
     */
    void setHelpURL(String helpUrl);

    /**
     * Sets exception message.<br />
     * If exception message already set, value will be overwritten!
     *
     * @param exceptionMsg exception message
     */
    void setExceptionMsg(String exceptionMsg);

    /**
     * Set archLongName according to the ULF specification
     *
     * @param longName
     */
    void setArchLongName(String longName);

    /**
     * Set archCompId according to the ULF specification
     *
     * @param compId
     */
    void setArchCompId(String compId);

    /**
     * Sets the cause value, read back by getCauseValue().
     */
    void setCauseValue(String causeValue);

    /**
     * Set archObjectClass according to the ULF specification
     *
     * @param objectClass
     */
    void setArchObjectClass(String objectClass);

    /**
     * Set archShortName according to the ULF specification
     *
     * @param shortNamePath
     */
    void setArchShortNamePath(String shortNamePath);

    /**
     * Adds incident file path.<br />
     * If incident file path already set, value will be overwritten!
     *
     * @param filePath incident file path
     */
    void setIncidentFilePath(String filePath);

    /**
     * Adds incident file path.<br />
     * If incident file path already set, value will be overwritten!<br />
     *
     * @param filePath incident file path
     *
     * @deprecated A LogEntry can have one or no incident file path. Use {@link #setProperty} instead.
     */
    @Deprecated
    void addIncidentFilePath(String filePath);

    /**
     * Adds incident URL.<br />
     * If incident URL already set, value will be overwritten!
     *
     * @param incidentUrl incident URL (incident must described according to the ULF specification)
     */
    void setIncidentURL(URL incidentUrl);

    /**
     * Adds incident URL.<br />
     * If incident URL already set, value will be overwritten!
     *
     * @param incidentUrl incident URL (incident must described according to the ULF specification)
     *
     * @deprecated A LogEntry can have one or no incident URL. Use {@link #setProperty} instead.
     */
    @Deprecated
    void addIncidentURL(URL incidentUrl);

    /**
     * Adds incident URL.<br />
     * If incident URL already set, value will be overwritten!
     *
     * @param incidentUrl incident URL as string (incident must described according to the ULF specification)
     */
    void setIncidentURL(String incidentUrl);

    /**
     * Adds incident URL.<br />
     * If incident URL is already set, value will be overwritten!
     *
     * @param incidentUrl incident URL as string (incident must described according to the ULF specification)
     *
     * @deprecated A LogEntry can have one or no incident URL. Use {@link #setProperty} instead.
     */
    @Deprecated
    void addIncidentURL(String incidentUrl);

    /**
     * Removes property with given group and name from this log entry.
     *
     * @param group PropertyGroup with custom supplier name, e.g. 'ULF'
     * @param name Name of property
     */
    void unsetProperty(String group, String name);

    /**
     * Sets the property with given group and name to the given value (replacing the current value).
     *
     * @param group PropertyGroup with custom supplier name, e.g. 'ULF'
     * @param name Name of property to set
     * @param value the value of property
     */
    void setProperty(String group, String name, String value);

    /**
     * Set all properties of the given group.<br />
     * This method does overwrite all properties which are already set.
     *
     * @param group PropertyGroup with custom supplier name, e.g. 'ULF'
     * @param properties Map with property key value pairs
     */
    void setProperties(String group, Map<String, String> properties);

    /**
     * Sets property of given group.<br />
     * If already a property with the given key exists, then its value will be overwritten!
     *
     * @param group PropertyGroup with custom supplier name, e.g. 'ULF'
     * @param name Name of property to set
     * @param value Value of property
     *
     * @deprecated using this method will overwrite already existing values. Use {@link #setProperty} instead.
     */
    @Deprecated
    void addProperty(String group, String name, String value);

    /**
     * Adds all properties of given group.<br />
     * If an already existing property key will be used, then its value will be
     * overwritten!
     *
     * @param group PropertyGroup with custom supplier name, e.g. 'ULF'
     * @param properties Map with property key value pairs
     *
     * @deprecated using this method will overwrite already existing values. Use {@link #setProperty} instead.
     */
    @Deprecated
    void addProperties(String group, Map<String, String> properties);

    /**
     * Set the toolHeader's tool version according to the ULF specification<br />
     * Tool version must correspond to the ULF specification
     *
     * @param toolVersion
     */
    void setToolVersion(String toolVersion);

    /**
     * Set the toolHeader's toolId according to the ULF specification
     *
     * @param toolId
     */
    void setToolID(String toolId);

    /**
     * Sets causing entry reference to specified log entry according to the ULF specification<br />
     * Either entry ID or hash value must be set for causing entry reference!
     *
     * @param causingEntryRef Entry ID or hash value of causing entry
     */
    void setCausingEntryRef(String causingEntryRef);

    /**
     * Sets hash algorithm.<br />
     * Hash algorithm must correspond to the ULF specification
     *
     * @param hashAlgorithm hash algorithm
     */
    void setHashAlgorithm(HashAlgorithm hashAlgorithm);

    /**
     * Sets hash algorithm.<br />
     * Hash algorithm must correspond to the ULF specification
     *
     * @param hashAlgorithm hash algorithm as string
     */
    void setHashAlgorithm(String hashAlgorithm);

    /**
     * Sets hash value.
     *
     * @param hashValue hash value as string
     */
    void setHashValue(String hashValue);

    /**
     * Sets log level
     *
     * @param logLevel LogLevel
     */
    void setLogLevel(LogLevel logLevel);

    /**
     * Sets log level
     *
     * @param logLevel LogLevel as string
     */
    void setLogLevel(String logLevel);

    /**
     * Sets message with given language. <br />
     * If already a message exists with the same language, then it will be overwritten!
     *
     * @param message message
     * @param language enumeration language
     */
    void setMessage(String message, Language language);

    /**
     * Sets message with given language. <br />
     * If already a message exists with the same language, then it will be overwritten!
     *
     * @param message message
     * @param language language as string
     */
    void setMessage(String message, String language);

    /**
     * Sets message with default language.<br />
     * If already a message exists with the default language, then it will be overwritten!
     *
     * @param message message (Message with default language)
     */
    void setMessage(String message);

    /**
     * Sets message ID.
     *
     * @param messageId message ID
     */
    void setMessageID(String messageId);

    /**
     * Sets resource position
     *
     * @param resourcePosition resource position
     */
    void setResourcePosition(String resourcePosition);

    /**
     * Sets log ID
     *
     * @param id log ID
     */
    void setId(String id);

    /**
     * Updates timestamp to current time
     */
    void updateTimestamp();

    /**
     * Adds annotation.<br />
     * Annotation must correspond to the ULF specification
     *
     * @param annotation annotation
     */
    void addAnnotation(ILogEntryAnnotation annotation);

    /**
     * Removes log entry annotation.
     *
     * @param annotation log entry annotation
     *
     * @return true if annotation exists, otherwise false
     */
    boolean removeAnnotation(ILogEntryAnnotation annotation);

    /**
     * Edits annotation.<br />
     * If there is an different annotation which contain the same annotation ID, then that annotation will be replaced!<br />
     * After replacement the new annotation is part of the log entry.<br />
     * Annotation must correspond to the ULF specification
     *
     * @param oldAnnotation old log entry annotation
     * @param newAnnotation new log entry annotation
     *
     * @return true if annotation exists, otherwise false
     */
    boolean editAnnotation(ILogEntryAnnotation oldAnnotation, ILogEntryAnnotation newAnnotation);

    /**
     * Sets timestamp.<br />
     * If a timestamp already exists, then it will be overwritten!
     *
     * @param timestamp timestamp
     *
     * @deprecated Use {@link #updateTimestamp()} or {@link #setTimestampAsString} instead.
     */
    @Deprecated
    boolean setTimestamp(Date timestamp);

    /**
     * Set timestamp.<br />
     * If a timestamp exists then it will be overwritten!
     *
     * @param timestamp timestamp as string
     *
     * @return true, if timestamp is correct. Otherwise false
     */
    boolean setTimestampAsString(String timestamp);

    /**
     * Clear all incident file paths.
     */
    void clearIncidentFilePaths();
}
