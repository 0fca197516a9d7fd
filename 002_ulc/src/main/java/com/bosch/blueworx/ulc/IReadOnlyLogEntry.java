package com.bosch.blueworx.ulc;

import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.entry.Language;

import java.net.URL;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * A read-only kind of {@link ILogEntry}.
 * User may not change log entry data, i.e. all modifying methods are not declared in this interface -> read-only.
 */
public interface IReadOnlyLogEntry extends Cloneable, Comparable<IReadOnlyLogEntry> {
    /**
     * Creates a modifiable copy of this log entry.
     *
     * @return the copied {@link ILogEntry}
     */
    ILogEntry clone();

    /**
     * Gets collection of annotations.<br />
     * If no annotation exists, then returned collection is empty.
     *
     * @return all annotations for this logEntry as unmodifiable view.
     */
    Collection<ILogEntryAnnotation> getAnnotations();

    /**
     * Gets archCompId
     *
     * @return archCompId
     */
    String getArchCompId();

    /**
     * Gets archLongName
     *
     * @return archLongName
     */
    String getArchLongName();

    /**
     * Gets archObjectClass
     *
     * @return archObjectClass
     */
    String getArchObjectClass();

    /**
     * Gets archShortNamePath
     *
     * @return
     */
    String getArchShortNamePath();

    /**
     * Gets causeValue
     *
     * @return
     */
    String getCauseValue();

    /**
     * Gets causing entry reference to specified log entry according to the ULF specification<br />
     * The causing entry reference can be either an log entry ID or an hash value.
     *
     * @return Entry ID or hash value of causing entry
     */
    String getCausingEntryRef();

    /**
     * Gets colum number end
     *
     * @return column number end
     */
    int getColumnNumberEnd();

    /**
     * Gets colum number start
     *
     * @return column number start
     */
    int getColumnNumberStart();

    /**
     * Exception Message
     *
     * @return Exception Message
     */
    String getExceptionMsg();

    /**
     * Gets hash algorithm
     *
     * @return
     */
    String getHashAlgorithm();

    /**
     * Gets hash value
     *
     * @return
     */
    String getHashValue();

    /**
     * Gets help URL
     *
     * @return help URL
     */
    URL getHelpURL();

    /**
     * Gets help URL as String
     *
     * @return help URL as String
     */
    String getHelpURLAsString();

    /**
     * Gets log ID
     *
     * @return log ID
     */
    String getId();

    /**
     * Gets incident base directory.
     *
     * @return
     */
    String getIncidentBaseDir();

    /**
     * @return property value {@link LogEntryConstants#PROPERTY_BASE_URL}
     *
     * @see #getIncidentURL()
     */
    URL getIncidentBaseURL();

    /**
     * @return value of property with key: {@link LogEntryConstants#PROPERTY_BASE_URL}
     */
    String getIncidentBaseURLAsString();

    /**
     * Gets incident file path.<br />
     * If no incident file path is set, then an empty string will be returned.
     *
     * @return
     */
    String getIncidentFilePath();

    /**
     * Gets collection of incident file paths<br />
     * If no incident file path is set, then an empty list will be returned.
     *
     * @return
     *
     * @deprecated A LogEntry can have zero or one incident file path. Therefore this method will return zero or one element only.<br />
     *             For the elements use {@link #getIncidentFilePath()} instead.
     */
    @Deprecated
    Collection<String> getIncidentFilePaths();

    /**
     * Gets incident URL as {@link URL}
     *
     * @return incident URL
     */
    URL getIncidentURL();

    /**
     * Gets collections of incident URLs as {@link URL}
     *
     * @return list of incident URLs
     *
     * @deprecated A LogEntry can have one or no incident URL. Therefore this method will return zero or one elements only.<br />
     *             For the element use {@link #getIncidentURL()} instead.
     */
    @Deprecated
    Collection<URL> getIncidentURLs();

    /**
     * Gets incident URL
     *
     * @return incident URL as {@link String}
     */
    String getIncidentURLAsString();

    /**
     * Gets collections of incident URLs as String
     *
     * @return list of incident URLs as String
     *
     * @deprecated A LogEntry can have one or no incident URL. Therefore this method will return zero or one elements only.<br />
     *             For the element use {@link #getIncidentURLAsString()} instead.
     */
    @Deprecated
    Collection<String> getIncidentURLsAsString();

    /**
     * Gets line number end
     *
     * @return line number end
     */
    int getLineNumberEnd();

    /**
     * Gets line number start
     *
     * @return line number start
     */
    int getLineNumberStart();

    /**
     * Gets log level
     *
     * @return LogLevel
     */
    LogLevel getLogLevel();

    /**
     * Gets log level as string
     *
     * @return log level as string
     */
    @Deprecated
    String getLogLevelAsString();

    /**
     * Gets message (with default language).
     *
     * @return message (with default language)
     */
    String getMessage();

    /**
     * Gets message with given language.<br />
     * If a message with the given language not exists, then a message without language will be returned.
     *
     * @param language enumeration language
     *
     * @return message as string with the desired language
     */
    String getMessage(Language language);

    /**
     * Gets a message with given language, given as string.
     * <p>
     * When the internal message of this entry contains a message for the given language,
     * then this messages is returned. If there is no message for the given language,
     * then the root message, i.e. the original provided message, is returned.
     * </p>
     * <p>
     * The specified language must be in ISO-639 or ISO-3166 format
     * </p>
     *
     * @param lang language as ISO-639 format or ISO-3166 format
     *
     * @return the message for the logEntry in the given language, otherwise the root message
     */
    String getMessage(String lang);

    /**
     * Gets message ID
     *
     * @return messageID
     */
    String getMessageID();

    /**
     * Gets resource position
     *
     * @return resource position
     */
    String getResourcePosition();

    /**
     * Gets the message of this log entry in all available languages. The messages may be provided to the method {@link ILogEntry#setMessage(String, Language)}.
     *
     * @return a collection containing all language-message pairs
     */
    Collection<ILogEntryMessage> getMessageInAllLanguages();

    /**
     * Gets a map with all properties for the given propertyGroup.
     *
     * @param propertyGroup properties with custom supplier name, e.g. 'ULF'
     * @return map with all properties. The map can be empty but can not be {@code null}
     */

    Map<String, String> getProperties(String propertyGroup);

    /**
     * Gets the value of the property with the given name from the given group.
     *
     * @param propertyGroup name of the referenced group
     * @param name name of the property
     *
     * @return property value.<br />
     *         If no value with given name in given group exists, then an empty string will be returned!
     */

    String getProperty(String propertyGroup, String name);

    /**
     * Returns a set of the groups names that are stored for the current log Entry.
     *
     * @return set of group names
     */

    Set<String> getPropertyGroupNames();

    /**
     * Gets thread ID
     *
     * @return thread ID
     */
    String getThreadId();

    /**
     * Gets timestamp.
     *
     * @return timestamp
     */
    Date getTimestamp();

    /**
     * Gets timestamp as string
     *
     * @return timestamp as string
     */
    String getTimestampAsString();

    /**
     * Gets toolID of toolHeader
     *
     * @return toolID of toolHeader
     */
    String getToolID();

    /**
     * Gets tool version from toolHeader
     *
     * @return tool version from toolHeader
     */
    String getToolVersion();

    /**
     * @return if the log entry marked as internal or not, i.e. is not part of the usual log entries and contains some internal information for the reader.
     */
    boolean isInternalMarker();
}
