package com.bosch.blueworx.ulc.reader.internal;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.LogLevel;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.entry.internal.LogEntryMessage;
import com.bosch.blueworx.ulc.hashing.HashAlgorithm;
import com.bosch.blueworx.ulc.hashing.HashValueProvider;
import com.bosch.blueworx.ulc.reader.ReaderException;
import com.bosch.blueworx.ulc.reader.internal.states.ILogReaderState;
import com.bosch.blueworx.ulc.reader.internal.states.StartState;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.events.XMLEvent;

/**
 * This class is used for reading and parsing log files from local disc as a list of log entries
 *
 */

public class ULFLogReader extends AbstractLogReader {
	/**
	 * Every readXML call starts from this one shared state object; each handler returns the state
	 * for the next event.
	 */
	public static final ILogReaderState START_STATE = new StartState();

	private static final String CORRUPT_ULF_FILE = "The ULF Log File contains errors and some or all log entries may not have been read properly. Correct the errors in the file to resolve this issue.";
	private static final String CORRUPT_ULF_FILE_TOOL_ID = "ULF";

	/**
	 * Generic entries are stored in here
	 */
	private final Map<String, LogEntry> entriesMap = new HashMap<String, LogEntry> ();

	/**
	 * generic entries without ids are stored in here. They do not have an id and therefore
	 * no reference can exist
	 */
	private final Set<LogEntry> entriesWithoutId = new LinkedHashSet<LogEntry> ();

	/**
	 * All log entries in the file (generic and specific) are stored in here
	 */
	private final List<ILogEntry> entries = new LinkedList<ILogEntry> ();

	private String language;

	private final HashSet<Language> expectedLanguages = new HashSet<Language> ();


	public ULFLogReader(final String filePath) {
		super(filePath);
	}

	/**
	 * Every entry goes into the ordered list; only entries with an id are also indexed by id so
	 * that others can reference them.
	 */
	public void addEntry(final LogEntry entry)
	{
		entries.add(entry);

		final String id = entry.getId();
		if (id != null) //the entry must have an id to be considered a generic entry
		{
			// On a duplicate id the first entry keeps it, so references to that id resolve to the
			// first one; this entry gets a generated id instead.
			if(entriesMap.get(id) != null) {
				entry.setId(null);
				LogFactory.fillEntryIdIfNotSet(entry);
				LogFactory.writeToInternalLog("Log Entry with short name " + id + " " +
									"already exists in the log file " + getFilePath() + ". " +
									"New short name "+ entry.getId() +" is generated for this log entry!");
			}

			// The id is read again after the possible regeneration, so the map key always matches
			// the entry's current id.
			entriesMap.put(entry.getId(), entry);
		}
		else
		{
			//this entry may reference another one but can't be referenced itself
			entriesWithoutId.add(entry);//store entries without id separately
		}
	}


	//common log entry -> referencing entry, important: make sure that the referenced entry exists
	private void fillEntryWithCommonLogEntryData(final ILogEntry referencingEntry, final ILogEntry commonLogEntry)
	{
	    // Copies each field the referencing entry leaves unset (null, -1 positions, UNKNOWN level)
	    // from the common entry; values already present win, while incident URLs are added to the
	    // existing ones. Defaults are filled and the hash computed only after all merging, so both
	    // reflect the merged values.
	    Object information = referencingEntry.getIncidentBaseURLAsString();
	    if(information == null) {
	    	referencingEntry.setIncidentBaseURL(commonLogEntry.getIncidentBaseURL());
	    }

	    //Address
	    information = referencingEntry.getCausingEntryRef();
	    if (information == null) {
	    	referencingEntry.setCausingEntryRef(commonLogEntry.getCausingEntryRef());
	    }

	    //Incident
	    //add all incident URLs of the common entry
	    for (final String incidentUrl : commonLogEntry.getIncidentURLsAsString())
	    {
	    	referencingEntry.addIncidentURL (incidentUrl);
	    }

	    // hash algorithm
	    mergeHashAlgorithm(referencingEntry, commonLogEntry);

	    information = referencingEntry.getHelpURLAsString();
	    if(information == null) {
	    	referencingEntry.setHelpURL(commonLogEntry.getHelpURL());
	    }

	    // UNKNOWN counts as unset, so the common entry's level replaces it.
	    information = referencingEntry.getLogLevel();
	    if(information == null || information.equals(LogLevel.UNKNOWN)) {
	    	referencingEntry.setLogLevel(commonLogEntry.getLogLevelAsString());
	    }

	    // log message
	    mergeMessage(referencingEntry, commonLogEntry);

	    information = referencingEntry.getMessageID();
	    if(information == null) {
	    	referencingEntry.setMessageID(commonLogEntry.getMessageID());
	    }

	    //Tool
	    information = referencingEntry.getThreadId();
	    if(information == null) {
	    	referencingEntry.setThreadId(commonLogEntry.getThreadId());
	    }

	    information = referencingEntry.getToolID();
	    if(information == null) {
	    	referencingEntry.setToolID(commonLogEntry.getToolID());
	    }
	    information = referencingEntry.getToolVersion();
	    if(information == null) {
	    	referencingEntry.setToolVersion(commonLogEntry.getToolVersion());
	    }
	    // position
	    mergeIntegerProperties(referencingEntry, commonLogEntry);

	    information = referencingEntry.getArchCompId();
	    if(information == null) {
	    	referencingEntry.setArchCompId(commonLogEntry.getArchCompId());
	    }

	    information = referencingEntry.getArchLongName();
	    if(information == null) {
	    	referencingEntry.setArchLongName(commonLogEntry.getArchLongName());
	    }

	    information = referencingEntry.getArchObjectClass();
	    if(information == null) {
	    	referencingEntry.setArchObjectClass(commonLogEntry.getArchObjectClass());
	    }

	    information = referencingEntry.getArchShortNamePath();
	    if(information == null) {
	    	referencingEntry.setArchShortNamePath(commonLogEntry.getArchShortNamePath());
	    }

	    //JavaDetails
	    information = referencingEntry.getCauseValue();
	    if(information == null) {
	    	referencingEntry.setCauseValue(commonLogEntry.getCauseValue());
	    }

	    information = referencingEntry.getExceptionMsg();
	    if(information == null) {
	    	referencingEntry.setExceptionMsg(commonLogEntry.getExceptionMsg());
	    }

	    //Remove the @scope-log-entry-ref property as the referenced common entry data is merged with this log entry
	    referencingEntry.unsetProperty("ULF", "ULF-SCOPE-LOG-ENTRY-REF");

	  //re-calculate all mandatory properties for the referencing log entry
	    LogFactory.fillMandatoryPropsWithDefaultValue(referencingEntry);

		//generated hash value
	    referencingEntry.setHashValue(HashValueProvider.getInstance().getHashValue(
	    		referencingEntry, HashValueProvider.getInstance().getHashAlgorithmFromString(
	    				referencingEntry.getHashAlgorithm())));
	}

	/**
	 * Treats -1 as an unset position and copies each of the four fields independently; e.g. a line
	 * start of 10 with the rest -1 keeps 10 and takes the other three from the common entry.
	 * Returns true if any field was copied.
	 */
	private boolean mergeIntegerProperties (final ILogEntry referencingEntry, final ILogEntry commonLogEntry)
	{
		boolean isMerged = false;
		int informationInt = referencingEntry.getColumnNumberEnd();
		if (informationInt == -1)
		{
			isMerged = true;
			referencingEntry.setColumnNumberEnd(commonLogEntry.getColumnNumberEnd());
		}

		informationInt = referencingEntry.getColumnNumberStart();
		if (informationInt == -1)
		{
			isMerged = true;
			referencingEntry.setColumnNumberStart(commonLogEntry.getColumnNumberStart());
		}

		informationInt = referencingEntry.getLineNumberEnd();
		if (informationInt == -1)
		{
			isMerged = true;
			referencingEntry.setLineNumberEnd(commonLogEntry.getLineNumberEnd());
		}

		informationInt = referencingEntry.getLineNumberStart();
		if (informationInt == -1)
		{
			isMerged = true;
			referencingEntry.setLineNumberStart(commonLogEntry.getLineNumberStart());
		}

		return isMerged;
	}

	/**
	 * Keeps the referencing entry's message for each language it already has and adds the common
	 * entry's other languages; when a message is copied the referencing entry must be a LogEntry,
	 * or the cast throws ClassCastException.
	 */
	private boolean mergeMessage(final ILogEntry referencingEntry, final ILogEntry commonLogEntry)
	{
		boolean isMessageSet = false;
		for(final ILogEntryMessage msg : commonLogEntry.getMessageInAllLanguages())
		{
			if(referencingEntry.getMessage(msg.getLanguageId()) == null) //only set if not set previously
			{
				isMessageSet = true;
				((LogEntry) referencingEntry).setMessage(msg.getMessage(), msg.getLanguageId());
			}
		}
		return isMessageSet;
	}

	/**
	 * Null on the referencing entry: take the common entry's algorithm, DEFAULT when that resolves
	 * to null, and leave it null when it is USER. USER on the referencing entry becomes DEFAULT;
	 * any other value is kept. Returns true if an algorithm was set.
	 */
	private boolean mergeHashAlgorithm(final ILogEntry referencingEntry, final ILogEntry commonLogEntry)
	{
		boolean hashAlgoSet = false;
		final HashAlgorithm commonEntryAlg = HashValueProvider.getInstance().getHashAlgorithmFromString(commonLogEntry.getHashAlgorithm());
		if(referencingEntry.getHashAlgorithm() == null)
		{
			if(!HashAlgorithm.USER.equals(commonEntryAlg))
			{
				if(commonEntryAlg != null) {
					hashAlgoSet = true;
					referencingEntry.setHashAlgorithm(commonEntryAlg);
				} else {
					hashAlgoSet = true;
					referencingEntry.setHashAlgorithm(HashAlgorithm.DEFAULT);
				}

			}

		} else if(HashAlgorithm.USER.toString().equals((referencingEntry.getHashAlgorithm())))
		{
			hashAlgoSet = true;
			referencingEntry.setHashAlgorithm(HashAlgorithm.DEFAULT);
		}
		return hashAlgoSet;
	}

	/**
	 * Returns the reader's own list, not a copy, so changes by the caller show up in the reader.
	 */
	public List<ILogEntry> getEntries()
	{
	    return entries;
	}

	@Override
	@Deprecated
	public List<ILogEntry> loadLogFile() throws ReaderException, FileNotFoundException
	{
		// Drops this path's reader from LogFactory before reading.
		LogFactory.removeReader(this.getFilePath());
		return read();
	}
	/**
	   * Loads and parses the log file into its {@link ILogEntry} structures.
	   *
	   * @return read log entries
	   *
	   * @exception FileNotFoundException
	   */
	  @Override
	  public List<ILogEntry> read() throws FileNotFoundException
	  {
	    // Parsing must finish before post-processing, because an entry may reference a common
	    // entry that appears later in the file. Entries are never cleared, so reading again with
	    // the same reader adds a second set.
	    readFile();

	    postProcessEntries();

	    return getEntries();
	  }

	  private void postProcessEntries()
	  {
	    // Every added entry lands in the map or in entriesWithoutId, so both being empty means
	    // nothing was read.
	    if (this.entriesMap.size() == 0 && this.entriesWithoutId.isEmpty())
	    {
	      return;
	    }
	    // The first pass collects every referenced id, so the second pass can recognise common
	    // entries wherever they sit in the file.
	    final Set<String> commonLogEntryIds = new HashSet<String> ();

	    final Collection<ILogEntry> allReadEntries = getEntries ();

	    for (final ILogEntry entry : allReadEntries)
	    {
	      final String commonEntryId = entry.getProperty("ULF", "ULF-SCOPE-LOG-ENTRY-REF");
	      if (commonEntryId != null)
	      {
	        commonLogEntryIds.add(commonEntryId);
	      }
	    }

	    final Set<LogEntry> entriesToRemove = new HashSet<LogEntry> ();
	    for (final ILogEntry entry : allReadEntries)
	    {
	      //check if the log entry references another log entry
	      final String commonEntryId = entry.getProperty("ULF", "ULF-SCOPE-LOG-ENTRY-REF");
	      if(commonEntryId != null) //if it references another log entry replace the property by the referenced log entry data
	      {
	    	final LogEntry commonLogEntry = this.entriesMap.get(commonEntryId);

	        // A resolved common entry is merged in and later removed; an unresolved reference
	        // keeps its scope property and the entry stays unmerged.
	        if(commonLogEntry != null)
	        {
	        	fillEntryWithCommonLogEntryData(entry, commonLogEntry);
	        	entriesToRemove.add(commonLogEntry);
	        }
	        else
	        {
	          //referencing a non existing entry, only log it
	          LogFactory.writeToInternalLog("ULFLogReader: Entry with id \"" + entry.getId() + "\" is referencing a non existing entry with id \"" + commonEntryId + "\"!"); //$NON-NLS-1$ //$NON-NLS-2$
	        }
	      }
	      else //no reference use the data from this log entry
	      {
	        boolean entryChanged = false;
	        final String entryId = entry.getId();
	        // Only entries that nothing references get defaults, and only while the flag is on;
	        // common entries are left as read.
	        if((entryId == null || !commonLogEntryIds.contains(entryId)) && isSetMandatoryPropsToDefault()) //exclude generic entries (common log entries)
	        {
	          entryChanged = LogFactory.fillMandatoryPropsWithDefaultValue(entry);
	        }

	        //if mandatory properties have been filled, recalculate the hash value and store it in the log entry
	        if(entryChanged)
	        {
	          final HashAlgorithm hashAlgorithm = HashValueProvider.getInstance().getHashAlgorithmFromString(entry.getHashAlgorithm());
	          // The hash is recomputed only when defaults changed the entry and its algorithm
	          // string resolves to an algorithm.
	          if (hashAlgorithm != null)
	          {
	            entry.setHashValue(HashValueProvider.getInstance().getHashValue(entry, hashAlgorithm));
	          }
	        }
	      }
	    }

	    //remove all common log entries
	    for (final ILogEntry entry : entriesToRemove)
	    {
	      // Common entries that no entry references stay in both the map and the list.
	      this.entriesMap.remove (entry.getId ());
	    }

	    //Remove earlier stored common entries from the entry list
	    final Iterator<ILogEntry> iterator = this.entries.iterator();
	    while (iterator.hasNext())
	    {
	      final ILogEntry logEntry = iterator.next();
	      if(entriesToRemove.contains(logEntry))
	      {
	        iterator.remove();
	      }
	    }
	  }

	  /**
	   * Loads and parses the log file into its {@link ILogEntry} structures.
	   *
	   * @exception FileNotFoundException
	   */
	public void readFile() throws FileNotFoundException
	{
		XMLStreamReader xmlStreamReader;
		try
		{
			// A missing file propagates as FileNotFoundException; other creation failures become
			// ReaderException.
			xmlStreamReader = XMLStreamReaderProvider.getInstance ().getXMLStreamReader (getLogFilePath ());
		}
		catch (final XMLStreamException e)
		{
			throw new ReaderException(CloseXMLStreamReaderUtil.ERROR_STREAM_READER_CREATION + getLogFilePath (), e);
		}
		catch (final FactoryConfigurationError e)
		{
			throw new ReaderException(CloseXMLStreamReaderUtil.ERROR_STREAM_READER_CREATION + getLogFilePath (), e);
		}
		try
		{
			// Any exception while parsing becomes a FATAL entry with id ULF, keeping the entries
			// read before the failure; addEntry renames it if that id is already taken.
			readXML (xmlStreamReader);
		}
		catch (final Exception e1)
		{
			// in case of an exception add an entry with information. The caller of this method is responsible for posting that entry
			final LogEntry logEntry = new LogEntry ();
			logEntry.setLogLevel (LogLevel.FATAL);
			logEntry.setMessage (CORRUPT_ULF_FILE);
			logEntry.setToolID (CORRUPT_ULF_FILE_TOOL_ID);
			logEntry.setId (CORRUPT_ULF_FILE_TOOL_ID);
			logEntry.setResourcePosition (getLogFilePath ());
			logEntry.setIncidentFilePath (getLogFilePath ());
			// Position where the stream reader stopped, pointing the user at the failure.
			logEntry.setLineNumberStart (xmlStreamReader.getLocation ().getLineNumber ());
			logEntry.setColumnNumberStart (xmlStreamReader.getLocation ().getColumnNumber ());
			logEntry.setExceptionMsg (e1.getLocalizedMessage ());
			logEntry.setProperty (ULFReaderConstants.PROPERTY_GROUP_ULF,
					ULFReaderConstants.ULF_FILE_BROKEN, ULFReaderConstants.ULF_EDITOR_ID);
			addEntry (logEntry);
		}
		finally
		{
			CloseXMLStreamReaderUtil clsXMLStrObj = new CloseXMLStreamReaderUtil();
			// A failure to close still throws ReaderException, even after a parse error was
			// recorded as an entry.
			clsXMLStrObj.closeXMLStreamReader(xmlStreamReader, getLogFilePath());
		}
	}

	private void readXML(final XMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		ILogReaderState state = START_STATE;
		// next() moves past the initial START_DOCUMENT event, so the loop sees the events after
		// it; the returned state replaces the current one.
		while (xmlStreamReader.hasNext())
		{
			switch (xmlStreamReader.next())
			{
				case XMLEvent.ATTRIBUTE:
					state = state.handleAttribute(xmlStreamReader, this);
					break;
				case XMLEvent.CDATA:
					state = state.handleCDATA(xmlStreamReader, this);
					break;
				case XMLEvent.CHARACTERS:
					state = state.handleCharacters(xmlStreamReader, this);
					break;
				case XMLEvent.COMMENT:
					state = state.handleComment(xmlStreamReader, this);
					break;
				case XMLEvent.DTD:
					state = state.handleDTD(xmlStreamReader, this);
					break;
				case XMLEvent.END_DOCUMENT:
					state = state.handleEndDocument(xmlStreamReader, this);
					break;
				case XMLEvent.END_ELEMENT:
					state = state.handleEndElement(xmlStreamReader, this);
					break;
				case XMLEvent.ENTITY_DECLARATION:
					state = state.handleEntityDeclaration(xmlStreamReader, this);
					break;
				case XMLEvent.ENTITY_REFERENCE:
					state = state.handleEntityReference(xmlStreamReader, this);
					break;
				case XMLEvent.NAMESPACE:
					state = state.handleNamespace(xmlStreamReader, this);
					break;
				case XMLEvent.NOTATION_DECLARATION:
					state = state.handleNotationDeclaration(xmlStreamReader, this);
					break;
				case XMLEvent.PROCESSING_INSTRUCTION:
					state = state.handleProcessingInstruction(xmlStreamReader, this);
					break;
				case XMLEvent.SPACE:
					state = state.handleSpace(xmlStreamReader, this);
					break;
				case XMLEvent.START_DOCUMENT:
					state = state.handleStartDocument(xmlStreamReader, this);
					break;
				case XMLEvent.START_ELEMENT:
					state = state.handleStartElement(xmlStreamReader, this);
					break;
			}
		}
	}

	/**
	 * Sets the base language of the log file, unless it has already been set.
	 *
	 * @param baseLanguage
	 *            the base language the log file uses.
	 */
	public void setBaseLanguage(final String baseLanguage)
	{
		// The first call wins; later calls are ignored.
		if(language == null) { // set language only in case it was not explicitly set via this method
			language = baseLanguage;
		}
	}

	public String getBaseLanguage() {
		// Without a set language the default language's string is returned.
		if(language == null) {
			return ILogEntryMessage.DEFAULT_LANGUAGE.toString();
		}
		return language;
	}

	/**
	 * Adds a expected language from the log file. The reader collects all languages of messages from the log file
	 * @param langStr the language id found in the log file
	 */
	public void addExpectedMessageLanguage(final String langStr) {
		final Language lang = LogEntryMessage.valueOf(langStr);
		// Unknown ids are only logged; the set drops duplicates.
		if(!lang.equals(Language.UNKNOWN)) {
			expectedLanguages.add(lang);
		} else {
			LogFactory.writeToInternalLog("Unknown language id \"" + langStr +
			 "\" found in log file " + getLogFilePath());
		}

	}

	/**
	 * Returns all languages that were found in the log file (as keywords).
	 * If none were found the default language is returned.
	 * @return the expected languages
	 */
	public Collection<Language> getExpectedLanguages() {
		// With no languages found a new mutable set holding only the default is returned,
		// otherwise a read-only view of the live set.
		if(expectedLanguages.isEmpty()) {
			final Collection<Language> result = new HashSet<Language> ();
			result.add(ILogEntryMessage.DEFAULT_LANGUAGE);
			return result;
		}
		return Collections.unmodifiableCollection(expectedLanguages);
	}

	@Override
	@Deprecated
	public List<ILogEntry> loadLogFile(final String logFile)
	{
			// Changes this reader's file path before loading; FileNotFoundException becomes
			// IllegalArgumentException and ReaderException is wrapped in RuntimeException.
			setFilePath(logFile);
			try {
				return loadLogFile();
			} catch (final FileNotFoundException e) {
				throw new IllegalArgumentException(e);
			} catch (final ReaderException e) {
				throw new RuntimeException(e);
			}
	}
}
