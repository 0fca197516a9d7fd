package com.bosch.blueworx.ulc.writer;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.summary.ISummaryCreator;

import java.util.Collection;

/**
 * This interface is used to write log entries to log files.
 *
 */
public interface IAppendingLogWriter {

	/**
	 * Set the id of the writer
	 * @param id the id to use
	 */
	void setId(String id);

	/**
	 * Return the id of the writer
	 * @return String
	 */
	String getId();

	/**
	 * Closes the log file. Once closed, the log file cannot be appended to.
	 * 
	 * @return True, when a file existed to close. False otherwise
	 *
	 * @deprecated Use {@link #close()} instead.
	 */
	@Deprecated
	boolean closeLogFile();
	/**
	 * Closes the log file. Once closed, the log file cannot be appended to.
	 * 
	 * @return True, when a file existed to close. False otherwise
	 *
	 */
	boolean close();

	/**
	 * Gets the log entry containing common log data (tool ID, comment etc.) for this log file or
	 * {@code null} if none has been set.
	 * 
	 * @return the common data log entry
	 */
	ILogEntry getCommonLogEntryData();

	/**
	 * Gets the path of the log file being used by this writer.
	 *
	 * @return a string containing the path to the log file.
	 */
	String getLogFilePath();

	/**
	 * {@code true}, if the writer doesn't allow writing identical log entries to the same log file.
	 *
	 * @return {@code true} if duplicate messages are filtered out.
	 */
	boolean isDuplicateFilterActive();

	/**
	 * Activates or deactivates the duplicate filter of this writer. If the filter is active, duplicate
	 * messages will NOT be written to the log file.
	 *
	 * @param isActive the isActive to set
	 */
	void setDuplicateFilterActive(boolean isActive);

	/**
	 * Sets the common log entry data for this log file. If such an entry has already been set, it is simply
	 * replaced by the new one.
	 *
	 * @see #getCommonLogEntryData()
	 * @param logEntry the log entry to use.
	 */
	void setCommonLogEntryData(ILogEntry logEntry);

	/**
	 * Appends a new entry to the log file.
	 * <br>
	 * <br>
	 * If no common log entry has been set via {@link #setCommonLogEntryData(ILogEntry)}, the mandatory fields
	 * tool name, version and Id must all be filled.<br>
	 * <br>Otherwise, the values present in the common log entry are
	 * treated as fall back for these fields.
	 *
	 * @param logEntry a log entry to append, must be non-null.
	 * @return {@code true} if the message could be added to this log file, {@code false} otherwise.
	 */
	boolean submit(ILogEntry logEntry);
	
	/**
	 * Appends a new read-only entry to the log file. The default implementation writes nothing
	 * and returns {@code false}.
	 *
	 * @param logEntry a log entry to write, must be non-null.
	 * @return {@code true} if the message could be added to this log file, {@code false} otherwise.
	 */
	public default boolean submit(IReadOnlyLogEntry logEntry) {
		// Read-only entries are rejected unless an implementation overrides this method. Nothing
		// is written, so callers can treat false as "not added".
		return false;
	}

	/**
	 * Writes a new log entry to the log file. If the writer was set up to filter duplicate entries and the
	 * currently submitted entry is already present in the file, this method just returns {@code false}.
	 *
	 * @param logEntry a single log entry to write.
	 * @return {@code true} if data was written, {@code false} otherwise.
	 */
	boolean write(ILogEntry logEntry);

	/**
	 * Writes a collection of log entries to the log file.
	 *
	 * @param logEntries a collection of log entries to add to this writer's log file.
	 * @return if any or all entries from the collection were written to the log file.
	 */
	boolean writeAll(Collection<ILogEntry> logEntries);

	/**
	 * Gets the expected message languages.
	 *
	 * @return the expected languages.
	 */
	Language[] getExpectedMessageLanguages();

	/**
	 * Gets the root message language.
	 *
	 * @return the root language.
	 */
	Language getRootMessageLanguage();

	/**
	 * Creates a clone of the set log entry prototype.
	 * @return a clone of the log entry prototype or {@code null} if none is set.
	 *
	 * @deprecated Use {@link #setCommonLogEntryData(ILogEntry)} instead.
	 */
	@Deprecated
	ILogEntry createLogEntryPrototype();

	/**
	 * Sets the log entry prototype data for this log file. If such has already been set, it is simply
	 * replaced by the new one.
	 *
	 * @deprecated Use {@link #setCommonLogEntryData(ILogEntry)} instead.
	 *
	 * @param entryPrototype the entry prototype to use.
	 */
	@Deprecated
	void setLogEntryPrototype(ILogEntry entryPrototype);

	/**
	 * Creates a summary message as described by {@link ISummaryCreator} for this writer.
	 *
	 * @return {@code true} if the summary could be written to the log, {@code false} otherwise.
	 */
	boolean createSummary();

	/**
	 * Resets the summary data collected for this writer.
	 */
	void resetSummary();

	/**
	 * Sets a summary creator for this writer.
	 *
	 * @param summaryCreator the summary creator to use, replacing the old creator.
	 */
	void setSummaryCreator(ISummaryCreator summaryCreator);

	/**
	 * @return true, if this writer is already closed.
	 */
	boolean isClosed();

    /**
     * Set the flag to indicate that the hash value shall be generated.
     *
     * @param shallGenerateHashValue {@code true} to generate a hash value.
     *
     */
    void setGenerateHashValue(boolean shallGenerateHashValue);

	/**
	 * This method is used to get the state of the flag indicating if the hash value shall be generated
	 *
	 * @return The state of the flag.
	 *
	 */
	boolean isGenerateHashValue();


}
