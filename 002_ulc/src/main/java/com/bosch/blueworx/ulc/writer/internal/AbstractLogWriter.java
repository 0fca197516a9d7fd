package com.bosch.blueworx.ulc.writer.internal;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.ILogWriter;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.hashing.HashAlgorithm;
import com.bosch.blueworx.ulc.hashing.HashValueProvider;
import com.bosch.blueworx.ulc.internal.FileProcessor;
import com.bosch.blueworx.ulc.summary.ISummaryCreator;
import com.bosch.blueworx.ulc.summary.SimpleLogLevelCtrSummaryCreator;
import com.bosch.blueworx.ulc.writer.exception.WriterException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A non API abstract class implementing ILogWriter. An implementation of this class is used to write
 * log entries to log files.
 *
 */
public abstract class AbstractLogWriter extends FileProcessor implements ILogWriter {

	/** True if duplicate messages should be filtered out (not written) */
	private boolean duplicateFilterActive = false;

	/** True, if this writer appends to an existing log file. */
	private final boolean isAppending;


	/** ID of this log writer. By default set to the log file path, but may be replaced. */
	private String id = null;

	/** A template log entry containing data common to all the log entries in a log file. */
	private LogEntry commonLogEntry;

	/**
	 * A template log entry containing data common to all the log entries in a log file,
	 * superseded by commonLogEntry.
	 */
	private ILogEntry logEntryPrototype;

	/**
	 * Map containing all the entry Ids that have been already used for this writer associated
	 * with the corresponding ID prefix.
	 */
	private final Map<String, Set<Integer>> logEntryMap;

	/**
	 * Map containing all the highest entry IDs that have been already used for this writer associated
	 * with their corresponding ID prefix.
	 */
	private final Map<String, Integer> highestIdMap;

	/**
	 * The set of languages expected to be available in the log entry messages for this writer.
	 */
	private Language[] languages = new Language[]{ILogEntryMessage.DEFAULT_LANGUAGE};

	/**
	 * Language determining what a log entry's root message is.
	 */
	private Language rootLanguage = ILogEntryMessage.DEFAULT_LANGUAGE;

	/** Summary generator used to create the summary log entry of this writer.*/
	private ISummaryCreator summaryCreator = null;

	/** Flag to identify if the hash value shall be generated */
	private boolean generateHashValue = false;
	
	
	/**
	 * Instantiates a new abstract log writer.
	 *
	 * @param filePath the file path
	 * @param append flag indicating that new log entries shall be appended to an
	 * existing log file or do not delete its content
	 * @param summCreator the summ creator
	 */
	public AbstractLogWriter(String filePath, boolean append, ISummaryCreator summCreator) {
		// The append flag is not passed to the superclass; it is only kept in isAppending.
		super(filePath, true);

		logEntryMap = new HashMap<String, Set<Integer>>();
		highestIdMap = new HashMap<String, Integer>();

		isAppending = append;
		// A null creator is rejected because setCommonLogEntryData and resetSummary call it
		// without a null check.
		if (summCreator == null) {
			throw new IllegalArgumentException("summCreator must not be null");
		} else {
			summaryCreator = summCreator;
		}
		// The ID starts out as the file path until setId replaces it.
		this.id = filePath;
	}

	/**
	 * Instantiates a new abstract log writer.
	 *
	 * @param filePath the file path
	 * @param append the append
	 */
	public AbstractLogWriter(String filePath, boolean append) {
		this(filePath, append, new SimpleLogLevelCtrSummaryCreator());
	}

	/**
	 * Tells whether this writer was initialised in append mode.
	 *
	 * @return {@code true}, if data is added to the end of a log file or existing content
	 * is kept intact, {@code false} otherwise.
	 */
	public boolean isAppending() {
		return isAppending;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#getCommonLogEntryData()
	 */
	@Override
	public ILogEntry getCommonLogEntryData() {

		return commonLogEntry;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setCommonLogEntryData(com.bosch.blueworx.ulc.ILogEntry)
	 */
	@Override
	public void setCommonLogEntryData(ILogEntry logEntry)
	throws WriterException
	{
		// A non-null entry that is not a LogEntry throws a ClassCastException before the summary
		// creator is updated. Null passes the cast and clears the common level.
		commonLogEntry = (LogEntry) logEntry;
		//Update summary creator with the new log entry
		summaryCreator.commonEntrySet(logEntry);
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setDuplicateFilterActive(boolean)
	 */
	@Override
	public void setDuplicateFilterActive(boolean filterIsActive) {
		duplicateFilterActive = filterIsActive;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#getLogFilePath()
	 */
	@Override
	public String getLogFilePath() {
		return getFilePath();
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#isDuplicateFilterActive()
	 */
	@Override
	public boolean isDuplicateFilterActive() {
		return duplicateFilterActive;
	}

	/**
	 * Makes sure the given entry has an ID that is unique for this writer. An existing ID is kept
	 * if it ends with a number that has not been used for its prefix yet; otherwise a new ID is
	 * built from the entry's tool ID and version and the next highest number for that prefix.
	 * The ID maps are updated accordingly.
	 *
	 * @param entry the updated log entry.
	 */
	protected final void updateUniqueEntryId(ILogEntry entry) {
		// Example: the ID "tool_1.0_7" has prefix "tool_1.0_" and number 7. It is kept if 7 is not
		// yet used under that prefix. Otherwise, with tool "tool", version "1.0" and highest 9, it
		// becomes "tool_1.0_10".
		String prefix = null;
		Integer currentId = null;
		boolean needsUpdate = true;
		if (entry.getId() != null) {
			prefix = getEntryPrefix(entry);
			currentId = getEntryId(entry);
			final Set<Integer> usedIds = logEntryMap.get(prefix);
			// An existing ID is only kept if its trailing number parses and has not already been
			// registered under the same prefix.
			if (currentId != null && (usedIds == null || !usedIds.contains(currentId))) {

				// Maintain the highest IDs map adding the given id for the prefix
				maintainHighestIdMap(prefix, currentId);

				// Maintain the logEntryMap adding the given id for the prefix
				maintainLogMap(prefix, currentId);

				// Skip update and do nothing, the entry's ID is ready to use
				needsUpdate = false;
			}
		}
		if (needsUpdate) {
			// The new prefix comes from the tool fields, so it can differ from the prefix of the
			// rejected ID.
			prefix = getIdPrefix(entry.getToolID(), entry.getToolVersion());
			currentId = getNextHighestId(prefix);

			// Maintain the highest IDs map: update highest ID if needed (i.e. if the current id is the new highest)
			maintainHighestIdMap(prefix, currentId);

			// Maintain the logEntryMap adding the given id for the prefix
			maintainLogMap(prefix, currentId);

			// Set the new calculated ID
			entry.setId(prefix + currentId);
		}
	}

	/**
	 * Updates the log entry map with the given log entry prefix and entry Id.
	 *
	 * @param prefix the log entry prefix, as computed by {@link AbstractLogWriter#getIdPrefix(String, String)}
	 *  or taken from an existing entry ID.
	 *
	 * @param entryId the numeric log entry Id.
	 *
	 */
	private final void maintainLogMap(String prefix, Integer entryId) {
		// Get the used Ids for this prefix
		Set<Integer> ids = logEntryMap.get(prefix);
		// If there aren't already any log entries for this prefix
		if (ids == null) {
			// initialise the container for the used entry Ids
			ids = new HashSet<Integer>();
			logEntryMap.put(prefix, ids);
		}
		// Register the used Id
		ids.add(entryId);
	}

	/**
	 * Gets next highest id for the given log entry prefix.
	 * If no id has been registered for the prefix yet, returns 1.
	 *
	 * @param prefix the prefix
	 * @return the next highest id
	 */
	private final Integer getNextHighestId(String prefix) {
		// Example: highest 5 gives 6, and no entry gives 1. Gaps left by explicitly set IDs are
		// never filled.
		return highestIdMap.get(prefix) == null ? 1 : highestIdMap.get(prefix) + 1 ;
	}

	/**
	 * Maintain highest id map for the given log entry prefix: stores the id if none is
	 * registered for the prefix yet or if it is higher than the registered one.
	 *
	 * @param prefix the prefix
	 * @param entryId the id
	 */
	private final void maintainHighestIdMap(String prefix, Integer entryId) {
		// Get the current highest id for this prefix
		Integer highestIdAssigned = highestIdMap.get(prefix);
		// If there is no current highest id assigned or the current highest id is smaller than the new one
		if (highestIdAssigned == null || highestIdAssigned < entryId) {
			// Put the new highest id
			highestIdMap.put(prefix, entryId);
		}
	}

	/**
	 * Returns a log prefix for the given entry.
	 *
	 * @param entry the entry whose ID shall be computed.
	 * @return an entry prefix Id to combine with the entry Id.
	 */
	private final String getEntryPrefix(ILogEntry entry) {
		// The prefix keeps its trailing underscore so that prefix plus number rebuilds the ID,
		// matching the format of getIdPrefix. Example: "a_b_12" gives "a_b_". Without an
		// underscore the prefix is "", as getIdPrefix gives it for a blank tool and version.
		final int index = entry.getId().lastIndexOf('_');
		if (index != -1) {
			return entry.getId().substring(0, index + 1);
		} else {
			return "";
		}
	}

	/**
	 * Returns the log entry's ID.
	 *
	 * @param entry the entry whose ID shall be computed.
	 * @return an Id to combine with the entry prefix ID.
	 * returns {@code null} if the entry's is not properly formatted.
	 */
	private final Integer getEntryId(ILogEntry entry) {
		// Example: "tool_1.0_7" gives 7. A trailing underscore or an empty ID yields no parsable
		// token, so null is returned and a new ID is generated.
		final String[] tokens = entry.getId().split("_");
		try {
			return Integer.parseInt(tokens[tokens.length - 1]);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Gets the ID prefix for the given tool name and tool version.
	 *
	 * @param toolName the tool name
	 * @param toolVersion the tool version
	 * @return the prefix id
	 */
	public final static String getIdPrefix(String toolName, String toolVersion){
		// Examples: ("tool", "1.0") gives "tool_1.0_", ("tool", null) gives "tool_", and (null,
		// "1.0") gives "1.0_". If both are blank the result is "", so IDs are bare numbers.
		// Blankness is tested on trimmed values, but the untrimmed values are used.
		String idPrefix = "";
		if (toolName == null || toolName.trim().length() == 0) {
			if (toolVersion != null && toolVersion.trim().length() != 0) {
				idPrefix = toolVersion + "_";
			}
		} else if (toolVersion == null || toolVersion.trim().length() == 0) {
			idPrefix = toolName + "_";
		} else {
			idPrefix = toolName + "_" + toolVersion + "_";
		}
		return idPrefix;
	}
	
	/**
	 * Helper method to make sure the entry being written has a hash value.
	 *
	 * @param logEntry the log entry
	 * @return the existing or new hash value for the log entry
	 */
	protected final String updateHashValue(ILogEntry logEntry) {
		String hashValue = logEntry.getHashValue();

		// A hash is only computed when none is present. An existing value is returned unchanged,
		// even if the entry has changed since.
		if (hashValue == null) {
			// The algorithm is set before hashing so that the entry records DEFAULT alongside the
			// value computed with it.
			logEntry.setHashAlgorithm(HashAlgorithm.DEFAULT);
			hashValue = HashValueProvider.getInstance().getHashValue(logEntry, HashAlgorithm.DEFAULT);
			// Make sure the new value is set.
			logEntry.setProperty("ULF", "PROPERTY_HASH_VALUE", hashValue);
		}

		return hashValue;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setExpectedMessageLanguages(com.bosch.blueworx.ulc.entry.Language[])
	 */
	@Override
	public void setExpectedMessageLanguages(Language... languages) {
		// At least one expected language is required.
		if (languages == null) {
			throw new IllegalArgumentException("rootLanguage must not be null");
		}
		if (languages.length == 0) {
			throw new IllegalArgumentException("rootLanguage must not be empty");
		}
		// The array is cloned so that later changes by the caller do not affect this writer.
		this.languages = languages.clone();
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setRootMessageLanguage(com.bosch.blueworx.ulc.entry.Language)
	 */
	@Override
	public void setRootMessageLanguage(Language rootLanguage) {
		if (rootLanguage == null) {
			throw new IllegalArgumentException("rootLanguage must not be null");
		}
		this.rootLanguage = rootLanguage;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#getExpectedMessageLanguages()
	 */
	@Override
	public Language[] getExpectedMessageLanguages() {
		// A copy is returned so that callers cannot change the writer's languages.
		return Arrays.copyOf(languages, languages.length);
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#getRootMessageLanguage()
	 */
	@Override
	public Language getRootMessageLanguage() {
		return this.rootLanguage;
	}

	/**
	 * Assigns a unique ID to the given log entry.
	 *
	 * @param logEntry the log entry
	 * @see #updateUniqueEntryId(com.bosch.blueworx.ulc.ILogEntry)
	 */
	public void addLogEntryId(ILogEntry logEntry) {
		updateUniqueEntryId(logEntry);
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#createLogEntryPrototype()
	 */
	@Override
	@Deprecated
	public ILogEntry createLogEntryPrototype() {
		if (this.logEntryPrototype == null) {
			return null;
		}
		return this.logEntryPrototype.clone();
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setLogEntryPrototype(com.bosch.blueworx.ulc.ILogEntry)
	 */
	@Override
	@Deprecated
	public void setLogEntryPrototype(ILogEntry entryPrototype) {
		this.logEntryPrototype = entryPrototype;
	}

	/**
	 * Gets the summary creator used by this writer.
	 *
	 * @return the summary creator
	 */
	public ISummaryCreator getSummaryCreator() {
		return summaryCreator;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#resetSummary()
	 */
	@Override
	public void resetSummary() {
		this.summaryCreator.resetData();
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setSummaryCreator(com.bosch.blueworx.ulc.summary.ISummaryCreator)
	 */
	@Override
	public void setSummaryCreator(ISummaryCreator summaryCreator) {
		// The replacement does not receive earlier counts or the current common entry.
		if (summaryCreator == null) {
			throw new IllegalArgumentException("summaryCreator must not be null!");
		} else {
			this.summaryCreator = summaryCreator;
		}
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#getId()
	 */
	@Override
	public String getId() {
		return this.id;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setId(java.lang.String)
	 */
	@Override
	public void setId(String id) throws IllegalArgumentException {
		// Empty IDs are rejected as well as null ones.
		if (id == null || id.length() == 0) {
			throw new IllegalArgumentException("id must not be null");
		} else {
			this.id = id;
		}
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#isGenerateHashValue()
	 */
	@Override
	public boolean isGenerateHashValue() {
		return this.generateHashValue;
	}

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.ILogWriter#setGenerateHashValue(boolean)
	 */
	@Override
	public void setGenerateHashValue(boolean shallGenerateHashValue) {
		this.generateHashValue = shallGenerateHashValue;
	}
}
