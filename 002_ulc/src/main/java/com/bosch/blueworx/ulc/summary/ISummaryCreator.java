package com.bosch.blueworx.ulc.summary;

import com.bosch.blueworx.ulc.ILogEntry;

/**
 * A summary creator is responsible for collecting information about a series of log entries handled by
 * a log writer and generating a summary log entry from it. The summary entry uses {@link #TOOL_ID}
 * as its tool ID.
 *
 */
public interface ISummaryCreator {

	/**
	 * The tool ID to use in the dedicated summary log entry.
	 */
	public static final String TOOL_ID = "SUMMARY";

	/**
	 * Method that is called when a log entry is removed from a log writer's log data, so that the
	 * collected summary data can be updated accordingly.
	 *
	 * @param logEntry the log entry removed.
	 */
	public void entryRemoved(ILogEntry logEntry);

	/**
	 * Method that is called to trigger summary data collection.
	 *
	 * @param logEntry the log entry submitted.
	 */
	public void entrySubmitted(ILogEntry logEntry);

	/**
	 * Method to be called when a common log entry for a log file is set or changed. If {@code null} is passed
	 * as log entry, the common log entry is deleted.
	 * @param logEntry the log entry to use or {@code null}.
	 */
	public void commonEntrySet(ILogEntry logEntry);

	/**
	 * Resets already collected data.
	 */
	public void resetData();

	/**
	 * Creates a log entry summarising the collected data.
	 *
	 * @return a summary entry.
	 */
	public ILogEntry createSummaryEntry();

}
