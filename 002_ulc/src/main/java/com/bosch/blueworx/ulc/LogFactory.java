package com.bosch.blueworx.ulc;

import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.entry.internal.LogEntryAnnotation;
import com.bosch.blueworx.ulc.internal.DefaultConsoleWriter;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;
import com.bosch.blueworx.ulc.writer.IAppendingLogWriter;
import com.bosch.blueworx.ulc.writer.IStreamLogWriter;
import com.bosch.blueworx.ulc.writer.exception.MandatoryPropsNotSetException;
import com.bosch.blueworx.ulc.writer.exception.WriterException;
import com.bosch.blueworx.ulc.writer.internal.ULFLogUpdateWriter;
import com.bosch.blueworx.ulc.writer.internal.ULFLogWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is a singleton providing constructors for reader and writer objects; Log readers and writers
 * should not be constructed using the new operator but using the appropriate method of this class
 *
 */
public class LogFactory {
	
/**
 * Message prefixes for internal-log failures; nothing in this class uses them.
 */
public static final String ERROR_CLOSING_INTERNAL_LOG_FILE = "Error closing stream to internal log file: ";
	public static final String ERROR_WRITING_TO_INTERNAL_LOG_FILE = "Error writing to internal log file: ";
	/**
	 * Value that fillMandatoryPropsWithDefaultValue writes in place of a missing message or tool
	 * id.
	 */
	public static final String NOT_AVAILABLE = "<Not available>";
	// This is an internally managed property that stores the info that a default incident URL has been filled
	public static final String DEFAULT_INCIDENT_URL = "DEFAULT_INCIDENT_URL";
	/**
	 * Holds the stream System.err referred to when this class was initialised, so a later
	 * System.setErr does not change it.
	 */
	public static final PrintStream STD_ERR = System.err;
	
	
	/**
	 * Readers bound by the deprecated getLogReader methods, keyed by the explicit id or, when that
	 * is null, by the file path. createLogReader never adds to this map.
	 */
	private final Map<String, ILogReader> readers = new HashMap<String, ILogReader>();

	/**
	 * Writers bound by the deprecated get* methods, using the same key rule. Writers from
	 * createLogWriter, createAppendingLogWriter and createLogUpdateWriter are never stored here,
	 * so any number of them may target one file.
	 */
	private final Map<String, ILogWriter> writers = new HashMap<String, ILogWriter>();
	
	private static LogFactory instance;
	
	private String internalLogFile;
	
	/**
	 * Used by writeToInternalLog until setInternalWriter replaces it.
	 */
	private ILogMessageWriter internalWriter = new DefaultConsoleWriter();

	/**
	 * Starts as false, so mandatory property checks stay off until
	 * setMandatoryPropChkRequired(true) is called.
	 */
	private boolean isMandPropChkRequired;

	/**
	 * Replaces the writer for every later writeToInternalLog call, including calls made from
	 * PlaceholderKeyMappings.
	 */
	public static void setInternalWriter(ILogMessageWriter writer) {
		LogFactory.getInstance().internalMessageWriter(writer);
	}
	
	/**
	 * Get mandatory property check flag.
	 * 
	 * @return
	 * 				<code>true</code> - property checks will be performed.
	 * 				<code>false</code> - all checks for mandatory properties are deactivated
	 */
	private boolean isMandatoryPropChkRequired() {
		return isMandPropChkRequired;
	}
	
	/**
	 * Get mandatory property check flag.
	 * 
	 * @return
	 * 				<code>true</code> - property checks will be performed.
	 * 				<code>false</code> - all checks for mandatory properties are deactivated
	 */
	public static boolean mandatoryPropChkRequired() {
		return getInstance().isMandatoryPropChkRequired();
	}
	
	/**
	 * Set mandatory property check flag.
	 * By default, this flag is set to <code>false</code> thus disabling mandatory checks.<br>
	 * Besides the flag, properties required for the check can be set up appropriately.
	 * 
	 * @param setPropChk
	 * 				<code>true</code> - checks for mandatory properties will be performed
	 * 				<code>false</code> - skip checks for mandatory properties 
	 */
	public static void setMandatoryPropChkRequired(boolean setPropChk) {
		getInstance().madatoryPropChkRequired(setPropChk);
	}
	
	/**
	 * Set mandatory property check flag.
	 * By default, this flag is set to <code>false</code> thus disabling mandatory checks.<br>
	 * Besides the flag, properties required for the check can be set up appropriately.
	 * 
	 * @param setPropChk
	 * 				<code>true</code> - checks for mandatory properties will be performed
	 * 				<code>false</code> - skip checks for mandatory properties 
	 */
	private void madatoryPropChkRequired(boolean setPropChk){
		isMandPropChkRequired = setPropChk;
	}
	
	/**
	 * Internal method to set the internal message writer
	 * @param writer
	 */
	private void internalMessageWriter(ILogMessageWriter writer) {
		internalWriter = writer;
	}
	
	public static String getInternalLogFile() {
		return getInstance().internalGetInternalLogFile();
	}

	private String internalGetInternalLogFile() {
		return internalLogFile;
	}
	
	private LogFactory() {
		
	}
	
	/**
	 * Singleton method to get the instance of the LogFactory
	 * @return
	 */
	private static synchronized LogFactory getInstance() {
		
		// The first call from any static method builds the instance, and every later call returns
		// that same object.
		if(instance == null) {
			instance = new LogFactory();
		}
		
		return instance;
		
	}
	
	/**
	 * Creates and returns a new instance of ILogEntry
	 * @return
	 */
	public static ILogEntry createLogEntry() {
		return getInstance().internalCreateLogEntry();
	}

	private LogEntry internalCreateLogEntry() {
		return new LogEntry();
	}
	
	/**
	 * Creates and returns a new instance of ILogEntryAnnotation
	 * @return
	 */
	public static ILogEntryAnnotation createLogEntryAnnotation(){
		return getInstance().internalCreateLogEntryAnnotation();
	}

	private ILogEntryAnnotation internalCreateLogEntryAnnotation() {
		return new LogEntryAnnotation();
	}

	/**
	 * sets the name of the internal log file
	 * @param logfile the name of the logfile to be used 
	 */
	public static void setInternalLogfile(String logfile) {
		getInstance().internalSetInternalLogfile(logfile);
	}

	private void internalSetInternalLogfile(String logfile) {
		internalLogFile = logfile;
	}
	
	/**
	 * writes a message to the internal log using the internal message writer
	 * @param msg message to be written
	 */
	public static void writeToInternalLog(String msg) {
		getInstance().internalWriteToInternalLog(msg);
	}
	
	private void internalWriteToInternalLog(String msg) {
		internalWriter.writeToLog(msg);
	}
	
	/**
	 * Get a new instance of an appending log writer.<br>
	 * <b>Caution</b>: If the log writer was already requested and still exists (e.g. it has not been closed by close()), this method throws an
	 * {@link IllegalArgumentException}.</br>
	 * 
	 * @param logFile the log file to be written to
	 * @return the new instance of IAppendingLogWriter
	 * @deprecated use LogFactory.createAppendingLogWriter(String)
	 */
	@Deprecated
	public static IAppendingLogWriter getAppendingLogWriter(String logFile) {
		// The id is null, so the writer is keyed by logFile. A second call for the same path
		// throws IllegalArgumentException while the first writer is still open.
		return getInstance().internalGetLogWriter(null, logFile, null, true);
	}

	private synchronized ILogWriter internalGetLogWriter(String logWriterId, String logFile, ILogEntry commonEntry, boolean append) {
		// When no id is given, the file path is the key. An explicit id equal to some path
		// therefore shares that path's slot.
		String id = logWriterId != null ? logWriterId : logFile;
		ILogWriter writer = writers.get(id);
		// Only an open writer blocks the id. A closed one is dropped and replaced by the new
		// writer.
		if (writer != null) {
			if (!writer.isClosed()) {
				throw new IllegalArgumentException("Writer with id: " + logFile + " is already set and not closed yet!");
			} else {
				writers.remove(id);
			}
		}
		writer = new ULFLogWriter(logFile, append);
		writer.setId(id);
		// The writer gets the result of clone() rather than the caller's object.
		if (commonEntry == null) {
			writer.setCommonLogEntryData(null);
		} else {
			writer.setCommonLogEntryData(commonEntry.clone());
		}
		// The map holds at most one writer per id.
		writers.put(id, writer);
		return writer;
	}
	
	/**
	 * Get a new instance of a log writer.<br>
	 * <b>Caution</b>: If the log writer was already requested and still exists (e.g. it has not been closed by close()), this method throws an
	 * {@link IllegalArgumentException}.</br>
	 * 
	 * @param logFile the log file to be written to
	 * @return the new instance of ILogWriter
	 * @deprecated use LogFactory.createLogWriter(String)
	 */
	@Deprecated
	public static ILogWriter getLogWriterForFile(String logFile){
		return getInstance().internalGetLogWriter(null, logFile, null, false);
	}
	
	/**
	 * Creates and returns a new {@link ILogWriter} writing to the given file.
	 * 
	 * @param logFile
	 * 				The file to write to.
	 * 				If the file already exists, its existing data will be overwritten.
	 * 
	 * @return the new {@link ILogWriter}
	 */
	public static ILogWriter createLogWriter(String logFile){
		// The writer is not registered, and append=false means an existing file is overwritten.
		return getInstance().internalCreateLogWriter(logFile, false, null);
	}
	
	/**
     * Creates an returns a new {@link ILogUpdateWriter}
     *
     * @param logFileName the log file to be written to
     * @return the new {@link ILogUpdateWriter}
     */
    public static ILogUpdateWriter createLogUpdateWriter(String logFileName) {
        // An update writer is always created in append mode and without common entry data.
        return getInstance().internalCreateLogUpdateWriter(logFileName, true, null);
    }

	/**
	 * Creates and returns a new {@link ILogWriter} writing to the given file.
	 * 
	 * @param logFile
	 * 				The file to write to.
	 * 				If the file already exists, its existing data will be overwritten.
	 * 
	 * @return the new {@link ILogWriter}
	 */
	public static ILogWriter createLogWriter(File logFile){		
		if(logFile == null) {
			throw new IllegalArgumentException("Param logFile must not be null!");
		}
		// The absolute path is taken at call time, so a relative File resolves against the current
		// working directory.
		return getInstance().internalCreateLogWriter(logFile.getAbsolutePath(), false, null);
	}

	/**
	 * Creates and returns a new {@link IAppendingLogWriter} writing to the given file.
	 * 
	 * @param logFile
	 * 				The file to append to or to create, if it does not exist.
	 * 
	 * @return the new {@link IAppendingLogWriter}
	 */
	public static IAppendingLogWriter createAppendingLogWriter(File logFile){		
		if(logFile == null) {
			throw new IllegalArgumentException("Param logFile must not be null!");
		}
		return getInstance().internalCreateLogWriter(logFile.getAbsolutePath(), true, null);
	}
	
	/**
	 * Creates and returns a new {@link IAppendingLogWriter} writing to the given file.
	 * 
	 * @param logFilePath
	 * 				The file to append to or to create, if it does not exist.
	 * 
	 * @return the new {@link IAppendingLogWriter}
	 */
	public static IAppendingLogWriter createAppendingLogWriter(String logFilePath){		
		return getInstance().internalCreateLogWriter(logFilePath, true, null);
	}

	/**
	 * Creates and returns a new {@link ILogWriter} writing to the given stream and inheriting common data from the given {@link ILogEntry} as default.
	 * 
	 * @param commonDataLogEntry
	 * 				The {@link ILogEntry} holding data to be inherited for all entries written to this log file.
	 * 
	 * @param stream
	 * 				The stream to write to.
	 * 
	 * @param logFilePath
	 * 				The path of the log file owning the stream.
	 * 
	 * @return the new {@link ILogWriter}
	 */
	public static ILogWriter createLogWriter(ILogEntry commonDataLogEntry, FileOutputStream stream, String logFilePath){
		// Wraps the caller's stream as is; logFilePath is only passed on as the owning file's
		// name. The writer is not registered.
		ILogWriter writer = new ULFLogWriter(stream, logFilePath);
		if (commonDataLogEntry == null) {
			writer.setCommonLogEntryData(null);
		} else {
			writer.setCommonLogEntryData(commonDataLogEntry.clone());
		}
		return writer;
		
	}
	
	/**
	 * Creates and returns a new {@link ILogWriter} writing to the given stream without common data.
	 * 
	 * @param stream
	 * 				The stream to write to.
	 * 
	 * @param logFilePath
	 * 				The path of the log file owning the stream.
	 * 
	 * @return the new {@link ILogWriter} wrapping given stream
	 */
	public static ILogWriter createLogWriter(FileOutputStream stream, String logFilePath){
		return createLogWriter(null, stream, logFilePath);
		
	}
	
	/**
	 * Creates and returns a new {@link ILogWriter} writing to the given file and inheriting common data from the given {@link ILogEntry} as default.
	 * 
	 * @param logFilePath
	 * 				The file to write to.
	 * 				If the file already exists, its existing data will be overwritten.
	 * 
	 * @param commonDataEntry
	 * 				The {@link ILogEntry} holding data to be inherited for all entries written to this log file.
	 * 
	 * @return the new {@link ILogWriter}
	 */
	public static ILogWriter createLogWriter(ILogEntry commonDataEntry, String logFilePath){
		return getInstance().internalCreateLogWriter(logFilePath, false, commonDataEntry);
	}
	
	/**
	 * Creates and returns a new {@link IAppendingLogWriter} writing to the given file and inheriting common data from the given {@link ILogEntry} as default.
	 * 
	 * @param logFilePath
	 * 				The file to append to or to create, if it does not exist.
	 * 
	 * @return the new {@link IAppendingLogWriter}
	 */
	public static IAppendingLogWriter createAppendingLogWriter(ILogEntry commonDataEntry, String logFilePath){		
		return getInstance().internalCreateLogWriter(logFilePath, true, commonDataEntry);
	}
	
	/**
	 * Creates and returns a new {@link ILogWriter} writing to the given file and inheriting common data from the given {@link ILogEntry} as default.
	 * 
	 * @param logFilePath
	 * 				The file to write to.
	 * 				If the file already exists, its existing data will be overwritten.
	 * 
	 * @param commonDataEntry
	 * 				The {@link ILogEntry} holding data to be inherited for all entries written to this log file.
	 * 
	 * @return the new {@link ILogWriter}
	 */
	public static ILogWriter createLogWriter(ILogEntry commonDataEntry, File logFile){
		if(logFile == null) {
			throw new IllegalArgumentException("Param logFile must not be null!");
		}
		return getInstance().internalCreateLogWriter(logFile.getAbsolutePath(), false, commonDataEntry);
	}
	
	/**
	 * Creates and returns a new {@link IAppendingLogWriter} writing to the given file and inheriting common data from the given {@link ILogEntry} as default.
	 *  
	 * @param logFile
	 * 				The file to append to or to create, if it does not exist.
	 * 
	 * @param commonDataEntry
	 * 				The {@link ILogEntry} holding data to be inherited for all entries written to the 'created' log file.
	 * 
	 * @return the new {@link IAppendingLogWriter}
	 */
	public static IAppendingLogWriter createAppendingLogWriter(ILogEntry commonDataEntry, File logFile){		
		if(logFile == null) {
			throw new IllegalArgumentException("Param logFile must not be null!");
		}
		return getInstance().internalCreateLogWriter(logFile.getAbsolutePath(), true, commonDataEntry);
	}
	
	/**
	 * All non-deprecated file-based writers are built here. Each call creates a fresh ULFLogWriter
	 * and records nothing in the writers map.
	 */
	private ILogWriter internalCreateLogWriter(String logFile, boolean append, ILogEntry commonDataEntry) {
		ILogWriter writer = new ULFLogWriter(logFile, append);
		if (commonDataEntry == null) {
			writer.setCommonLogEntryData(null);
		} else {
			writer.setCommonLogEntryData(commonDataEntry.clone());
		}
		return writer;
	}
	
	/**
	 * Same steps as internalCreateLogWriter, but builds a ULFLogUpdateWriter.
	 */
	private ILogUpdateWriter internalCreateLogUpdateWriter(String logFile, boolean append, ILogEntry commonDataEntry) {
	    ILogUpdateWriter writer = new ULFLogUpdateWriter(logFile, append);
	    if (commonDataEntry == null) {
	        writer.setCommonLogEntryData(null);
	    } else {
	        writer.setCommonLogEntryData(commonDataEntry.clone());
	    }
	    return writer;
	}

	/**
	 * Binds a new log writer to the given id; throws if a writer bound to this id is still open
	 * @param logWriterID id of the ILogWriter requested
	 * @param toolID the tools id 
	 * @param versionID the tools version
	 * @param logfile the full logfile name and path
	 * @param append set to true if existing logfile is to be appended
	 * @return the ILogWriter with the given id, or null if it could not be created
	 * @deprecated use LogFactory.createLogWriter
	 */
	@Deprecated
	public static ILogWriter getLogWriter(String logWriterID, String toolID, String versionID, String logfile, boolean append) {
		ILogWriter writer = null;
		// A WriterException is logged internally and turns into a null result. The
		// IllegalArgumentException for an id that is still open is not caught and propagates.
		try {
			writer = getInstance().internalGetLogWriter(logWriterID, logfile, null, append);
		} catch(WriterException e) {
			writeToInternalLog(e.getLocalizedMessage());
			return null;
		}
		
		// Tool id and version go into the writer's prototype entry; the common entry data was
		// already set to null above.
		ILogEntry entryProt = createLogEntry();
		entryProt.setToolID(toolID);
		entryProt.setToolVersion(versionID);
		writer.setLogEntryPrototype(entryProt);
		return writer;
	}

	/**
	 * Binds a new log writer to the given id; throws if a writer bound to this id is still open
	 * @param logWriterID the id in a string for the ILogWriter to bind to
	 * @param commonEntry the common log entry data for all log messages to be written
	 * @param logfile the full logfile name and path
	 * @param append set to true if existing logfile is to be appended
	 * @return the ILogWriter instance to be used
	 * @deprecated method is no longer supported use LogFactory.createLogWriter
	 */
	@Deprecated
	public static ILogWriter getLogWriter(String logWriterID, ILogEntry commonEntry, String logfile, boolean append) {
		return getInstance().internalGetLogWriter(logWriterID, logfile, commonEntry, append);
	}

	/**
	 * Binds a new log writer wrapping the given stream to the logfile path; throws if a writer bound to it is still open
	 * @param outStream the FileOutputStream of the logfile
	 * @param logfilePath the logfile's full name and path of the logfile owning this stream
	 * @return the ILogWriter instance to be used
	 * @deprecated method is no longer supported use LogFactory.createLogWriter
	 */
	@Deprecated
	public static IStreamLogWriter getLogWriter(FileOutputStream outStream, String logfilePath) {
		return getInstance().internalGetLogWriter(null, outStream, logfilePath);
	}

	/**
	 * Stream variant of the registry lookup. Unlike the file variant, it sets no common log entry
	 * data.
	 */
	private synchronized ILogWriter internalGetLogWriter(String logWriterId, FileOutputStream outStream, String logFile) {
		String id = logWriterId != null ? logWriterId : logFile;
		ILogWriter writer = writers.get(id);
		if (writer != null) {
			if (!writer.isClosed()) {
				throw new IllegalArgumentException("Writer with id: " + logFile + " is already set and not closed yet!");
			} else {
				writers.remove(id);
			}
		}
		writer = new ULFLogWriter(outStream, logFile);
		writers.put(id, writer);
		return writer;
	}

	/**
	 * Returns a new log reader bound to the given file; throws if a reader is already bound to it
	 * @param logFile name and full qualified path of the logfile
	 * @return the new ILogReader
	 * @deprecated use LogFactory.createLogReader
	 */
	@Deprecated
	public static ILogReader getLogReaderForFile(String logFile) {
		return getInstance().internalGetLogReader(null, logFile);
	}
	
	/**
	 * Returns a new log reader for the given file.
	 * 
	 * @param logFilePath the full qualified path of the log file
	 * @return the new @link{ILogReader}
	 */
	public static ILogReader createLogReader(String logFilePath) {
		return new ULFLogReader(logFilePath);
	}
	
	/**
	 * Returns a new log reader for the given file.
	 * 
	 * @param logFile the log file
	 * @return the new @link{ILogReader}
	 */
	public static ILogReader createLogReader(File logFile) {
		if(logFile == null) {
			throw new IllegalArgumentException("Param logFile must not be null!");
		}
		return new ULFLogReader(logFile.getAbsolutePath());
	}

	/**
	 * Binds a new log reader to the given id; throws if a reader is already bound to this id
	 * @param logReaderID id of the ILogReader requested
	 * @param logFile the filename to be used
	 * @return the ILogReader instance to be used
	 * @deprecated use LogFactory.createLogReader
	 */
	@Deprecated
	public static ILogReader getLogReader(String logReaderID, String logFile) {
		return getInstance().internalGetLogReader(logReaderID, logFile);
	}
	
	/**
	 * A reader slot is never freed by closing the reader; only removeReader clears it. Until then,
	 * a second request for the same id throws.
	 */
	private synchronized ILogReader internalGetLogReader(String logReaderId, String logFile) {
		String id = logReaderId != null ? logReaderId : logFile;
		ILogReader reader = readers.get(id);
		if (reader != null) {
			throw new IllegalArgumentException("Reader with id: " + logFile + " is already set and cannot be created!");
		}
		ULFLogReader logReader = new ULFLogReader(logFile);
		readers.put(id, logReader);
		return logReader;
	}


	/**
	 * Returns a log reader of an already known id
	 * @param logReaderId id of the ILogReader requested
	 * @return the ILogReader instance to be used OR null in case there is no such reader bound to the id
	 * @deprecated method will be removed, use LogFactory.createLogReader
	 */
	@Deprecated
	public static ILogReader getLogReader(String logReaderId) {
		if(logReaderId == null) {
			throw new IllegalArgumentException("logReaderId must not be null");
		}
		return getInstance().internalGetLogReaderForId(logReaderId);
	}
	
	private synchronized ILogReader internalGetLogReaderForId(String logReaderId) {
		return readers.get(logReaderId);
	}
	
	/**
	 * Removes an identified {@link ILogReader}.
	 * @param logReaderID id of the ILogReader to be removed
	 * @deprecated method will be removed, use LogFactory.createLogReader
	 */
	@Deprecated
	public static void removeReader(String logReaderID) {
		if(logReaderID == null) {
			throw new IllegalArgumentException("logReaderId must not be null");
		}
		getInstance().internalRemoveReader(logReaderID);
	}
	
	private synchronized void internalRemoveReader(String logReaderID) {
		readers.remove(logReaderID);	
	}
	
	/**
	 * Returns a log writer of an already known id
	 * @param logWriterId the id in a string for the ILogWriter to fetch
	 * @return the ILogWriter OR null in case there is no such writer bound to the id
	 * @deprecated use LogFactory.createLogWriter methods
	 */
	@Deprecated
	public static ILogWriter getLogWriter(String logWriterId) {
		if(logWriterId == null) {
			throw new IllegalArgumentException("logWriterId must not be null");
		}
		return getInstance().internalGetLogWriterForId(logWriterId);
	}
	
	private synchronized ILogWriter internalGetLogWriterForId(String logWriterId) {
		return writers.get(logWriterId);
	}
	
	
	/**
	 * Removes an identified {@link ILogWriter}.
	 * @param logWriterId id of the ILogWriter to remove
	 * @deprecated use LogFactory.createLogWriter methods
	 */
	@Deprecated
	public static void removeWriter(String logWriterId) {
		if(logWriterId == null) {
			throw new IllegalArgumentException("logWriterId must not be null");
		}
		getInstance().internalRemoveWriter(logWriterId);
	}
	
	private synchronized void internalRemoveWriter(String logWriterId) {
		writers.remove(logWriterId);	
	}
	
	/**
	 * Checks mandatory properties of given log entry.<br>
	 * 
	 * @param entry
	 * 				The entry to be checked.
	 * 
	 * @throws MandatoryPropsNotSetException
	 * 				Thrown if any mandatory property/properties of the given entry is/are not set.
	 */
	public static void mandatoryPropsAreSet(ILogEntry entry) throws MandatoryPropsNotSetException {
		// With no common entry, every mandatory property must be set on the entry itself.
		mandatoryPropsAreSet(entry, null);
	}
		
	/**
	 * Fills defaults using only the entry itself; returns true if anything was filled, including a
	 * generated id.
	 */
	public static boolean fillMandatoryPropsWithDefaultValue(ILogEntry entry) {
		return fillMandatoryPropsWithDefaultValue(entry, null);
	}
	
	/**
	 * Fills unset mandatory properties of given log entry with default values.<br>
	 * 
	 * @param entry
	 * 				The entry to be filled.
	 * @param commonEntry
	 * 				The entry holding common data for the given entry.
	 * 				A property set here is not filled in the given entry. 
	 * 
	 * @return true if the given entry was changed, otherwise false.
	 */
	public static boolean fillMandatoryPropsWithDefaultValue(ILogEntry entry, ILogEntry commonEntry) {
		// The id is filled first and counts toward the result. An entry without an id therefore
		// returns true even when all mandatory properties are set.
		boolean entryChanged = fillEntryIdIfNotSet(entry);
		
		// A property counts as set if either the entry or the common entry has it, and defaults
		// are written only into entry. A message counts as missing when it is null or has no
		// language at all.
		if((entry.getMessageInAllLanguages() == null || entry.getMessageInAllLanguages().size() == 0) &&
				(commonEntry == null || commonEntry.getMessageInAllLanguages() == null || commonEntry.getMessageInAllLanguages().isEmpty())) {
			entry.setMessage(NOT_AVAILABLE);
			entryChanged = true;
		}
		
		// A missing log level is filled with INFO.
		if(entry.getLogLevelAsString() == null && (commonEntry == null || commonEntry.getLogLevelAsString() == null)) {
			entry.setLogLevel(LogLevel.INFO);
			entryChanged = true;
		}
		
		if(entry.getToolID() == null && (commonEntry == null || commonEntry.getToolID() == null)) {
			entry.setToolID(NOT_AVAILABLE);
			entryChanged = true;
		}
		
		// The default incident path is ".". The DEFAULT_INCIDENT_URL flag under "ULF" records that
		// the path was defaulted, so hasDefaultIncidentURL can tell it apart from a caller's
		// value.
		if(entry.getIncidentURLsAsString().size() == 0 && (commonEntry == null || commonEntry.getIncidentURLsAsString().size() == 0)) {
			entry.addIncidentFilePath(".");
			entryChanged = true;
			entry.setProperty("ULF", DEFAULT_INCIDENT_URL, Boolean.toString(true));
		}
		
		return entryChanged;
	}
	
	public static boolean hasDefaultIncidentURL(IReadOnlyLogEntry entry) {
		
		// A missing property gives null, which Boolean.valueOf reads as false. Only "true", in any
		// case, yields true.
		String strdefaultIncidentURL = entry.getProperty("ULF", DEFAULT_INCIDENT_URL);
		
		if(Boolean.valueOf(strdefaultIncidentURL)){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Generates universally unique identifier (UUID) as string if the provided log entry has no Id defined. 
	 * 
	 * @param entry the log entry to set up the message Id.
	 * @return true if Id was filled, otherwise false.
	 */
	public static boolean fillEntryIdIfNotSet(ILogEntry entry) {
		boolean entryChanged = false;
		// An existing id is never overwritten; an empty string counts as set.
		if (entry.getId() == null){
			entry.setId(UUID.randomUUID().toString());
			entryChanged = true;
		}
		return entryChanged;
	}
	
	/**
	 * Checks mandatory properties of given log entry.<br>
	 * 
	 * @param entry
	 * 				The entry to be checked.
	 * @param commonEntry
	 * 				The entry holding common data for the given entry to be checked.
	 * 				The values are used if a mandatory property is not set in the given entry to be checked. 
	 * 
	 * @throws MandatoryPropsNotSetException
	 * 				Thrown if any mandatory property/properties of the given entry is/are not set.
	 */
	public static void mandatoryPropsAreSet(ILogEntry entry, ILogEntry commonEntry) throws MandatoryPropsNotSetException {
				
		// The checks run in a fixed order: message, log level, tool id, incident URL. The
		// exception names only the first one missing. Unlike the fill method, the id is not
		// checked.
		if((entry.getMessageInAllLanguages() == null || entry.getMessageInAllLanguages().size() == 0) &&
				(commonEntry == null || commonEntry.getMessageInAllLanguages() == null || commonEntry.getMessageInAllLanguages().isEmpty())) {
            throw new MandatoryPropsNotSetException("Message");
		}
		
		if(entry.getLogLevelAsString() == null && (commonEntry == null || commonEntry.getLogLevelAsString() == null)) {
			throw new MandatoryPropsNotSetException ("Log level");
		}
		
		if(entry.getToolID() == null && (commonEntry == null || commonEntry.getToolID() == null)) {
			throw new MandatoryPropsNotSetException ("Tool id");
		}
		
		if(entry.getIncidentURLsAsString().isEmpty() && (commonEntry == null || commonEntry.getIncidentURLsAsString().isEmpty())) {
			throw new MandatoryPropsNotSetException("Incident URL");
		}
		
	}
	
	/**
	 * Place holder pattern, a place holder is defined by '{{' and '}}'
	 */
	private static final Pattern placeHolderMatchers = Pattern.compile("\\{\\{[^\\{\\}\\p{Space}]+\\}\\}");
	
	/**
	 * Updates placeholder in log entry message.
	 * 
	 * @param logEntry Log entry that should be updated.
	 */
	public static void updatePlaceHolders(ILogEntry logEntry) {
		String msg = logEntry.getMessage();
		
		if(msg == null)
			return;
		
		// A placeholder is "{{" + one or more characters that are not braces or whitespace + "}}".
		// For example, "{{user}}" matches, while "{{ user }}" and "{{}}" do not.
		Matcher matcher = placeHolderMatchers.matcher(msg);
		
		List<String> placeHolders = new LinkedList<String>();
		// All matches are collected before anything is replaced, so a substituted value cannot
		// hide or shift a later match.
		while (matcher.find()) {
			placeHolders.add(msg.substring(matcher.start(), matcher.end()));
		}
		
		if (!placeHolders.isEmpty()) {
			for (String placeHolder : placeHolders) {
				String placeHolderValue = getPlaceHolderValue(logEntry, placeHolder);
				// An unresolved placeholder stays in the message verbatim. A placeholder found
				// twice is replaced at every occurrence on its first pass. A value containing
				// another collected placeholder's text is replaced again when that placeholder's
				// turn comes.
				if (placeHolderValue != null) {
					msg = msg.replace(placeHolder, placeHolderValue);
				}
			}
			// setMessage is called whenever at least one placeholder was found, even if none
			// resolved.
			logEntry.setMessage(msg);
		}
		
	}
	
	/**
	 * Returns the placeholder value of the given log entry.
	 * 
	 * @param logEntry Log entry that contains the properties and values.
	 * @param placeHolderName Name of the placeholder.
	 * @return Value of the placeholder if available otherwise {@code null}.
	 */
	private static String getPlaceHolderValue (ILogEntry logEntry, String placeHolderName) {
		// Strips the two-character delimiters, so "{{user}}" gives "user".
		String holderKey = placeHolderName.substring(2, placeHolderName.length()-2);
	    // A key mapped in mappings.properties replaces the placeholder name; an unmapped name is
	    // used as is.
	    String key = PlaceholderKeyMappings.getInstance().getTargetKey(holderKey);
	    
	    if (key == null) {
	        key = holderKey;
	    }
	    
		// A value under "CPA" takes precedence over one under "ULF".
		String value = logEntry.getProperty("CPA", key);
		
		if (value == null) {
			value = logEntry.getProperty("ULF", key);
		}
		
		return value;
	}
}
