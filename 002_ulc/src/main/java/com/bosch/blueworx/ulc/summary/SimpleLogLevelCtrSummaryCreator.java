package com.bosch.blueworx.ulc.summary;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.LogLevel;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.entry.internal.LogEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple default ulc middleware implementation of {@link ISummaryCreator}.
 * 
 *
 */
public class SimpleLogLevelCtrSummaryCreator implements ISummaryCreator {

	/** Map containing a counter for all the logLevel */
	private final Map<LogLevel, Integer> ctrsMap = new HashMap<LogLevel, Integer>();

	/** The common entry current log level */
	private LogLevel commonEntryLvl = null;

	/**
	 * Instantiates a new simple log level ctr summary creator.
	 */
	public SimpleLogLevelCtrSummaryCreator() {
		super();
		// Every level must be seeded with 0 here, because entrySubmitted and entryRemoved unbox
		// the stored counter, and a level missing from the map would throw a NullPointerException.
		resetData();
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.summary.ISummaryCreator#commonEntrySet(com.bosch.blueworx.ulc.ILogEntry)
	 */
	@Override
	public void commonEntrySet(ILogEntry logEntry) {
		if (logEntry == null) {
			commonEntryLvl = null;
		} else {
			// Only the level is kept, because it is the only part of the common entry used for
			// counting entries that have no level of their own.
			commonEntryLvl = logEntry.getLogLevel();
		}
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.summary.ISummaryCreator#createSummaryEntry()
	 */
	@Override
	public ILogEntry createSummaryEntry() {
		ILogEntry entry = new LogEntry();
		entry.setLogLevel(LogLevel.SYSTEM);
		entry.setToolID(TOOL_ID);

		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append("Summary:\n\n");

		// This fixes the order of the summary lines, most severe first. A level counted but not
		// listed here is left out of the text.
		final LogLevel[] lvls = new LogLevel[]{LogLevel.FATAL, LogLevel.ERROR, LogLevel.WARN, LogLevel.INFO, LogLevel.DEBUG, LogLevel.SYSTEM, LogLevel.METRIC, LogLevel.UNKNOWN};

		for (LogLevel lvl : lvls) {
			strBuilder.append(lvl.toString() + ": " + ctrsMap.get(lvl) + " log entries\n");
		}

		entry.setMessage(strBuilder.toString(), Language.EN);
		return entry;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.summary.ISummaryCreator#entrySubmitted(com.bosch.blueworx.ulc.ILogEntry)
	 */
	@Override
	public void entrySubmitted(ILogEntry logEntry) {
		// An entry without a level is counted under the common entry's level, or under INFO if
		// there is none. entryRemoved uses the same fallback so that the counters stay balanced.
		final LogLevel lvl = logEntry.getLogLevel();
		// If the log entry has a log level 
		if (lvl != null) {
			// Increase by one the counter for this log level
			getCtrsMap().put(lvl, getCtrsMap().get(lvl) + 1);

			// If there's a common log entry
		} else if (this.commonEntryLvl != null) {
			// Increase by one the counter for the common log level
			getCtrsMap().put(commonEntryLvl, getCtrsMap().get(commonEntryLvl) + 1);

			// Otherwise, count the entry as INFO
		} else {
			// Increase by one the counter for the INFO log level
			getCtrsMap().put(LogLevel.INFO, getCtrsMap().get(LogLevel.INFO) + 1);
		}
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.summary.ISummaryCreator#entryRemoved(com.bosch.blueworx.ulc.ILogEntry)
	 */
	@Override
	public void entryRemoved(ILogEntry logEntry) {
		// The fallback uses the common level current at removal time. Counters are not bounded
		// below, so removing more entries than were submitted gives negative counts.
		final LogLevel lvl = logEntry.getLogLevel();

		// If the log entry has a log level 
		if (lvl != null) {
			// Decrease by one the counter for this log level
			getCtrsMap().put(lvl, getCtrsMap().get(lvl) - 1);

			// If there's a common log entry
		} else if (this.commonEntryLvl != null) {
			// Decrease by one the counter for the common log level
			getCtrsMap().put(commonEntryLvl, getCtrsMap().get(commonEntryLvl) - 1);

			// Otherwise, count the entry as INFO
		} else {
			// Decrease by one the counter for the INFO log level
			getCtrsMap().put(LogLevel.INFO, getCtrsMap().get(LogLevel.INFO) - 1);
		}
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.summary.ISummaryCreator#resetData()
	 */
	@Override
	public void resetData() {
		// Existing counters are overwritten rather than the map being cleared. This list must
		// cover every level that can be counted or printed.
		getCtrsMap().put(LogLevel.DEBUG, 0);
		getCtrsMap().put(LogLevel.ERROR, 0);
		getCtrsMap().put(LogLevel.FATAL, 0);
		getCtrsMap().put(LogLevel.INFO, 0);
		getCtrsMap().put(LogLevel.SYSTEM, 0);
		getCtrsMap().put(LogLevel.UNKNOWN, 0);
		getCtrsMap().put(LogLevel.WARN, 0);
		getCtrsMap().put(LogLevel.METRIC, 0);
	}

	/**
	 * Gets the ctrs map.
	 *
	 * @return the ctrs map
	 */
	public Map<LogLevel, Integer> getCtrsMap() {
		return ctrsMap;
	}

}
