/*
 * Writes log entries as XML under a ULF-PROCESSING-LOG root element. It writes either a standalone
 * file opened from a path, or a fragment into a stream the caller supplies. Both constructors open
 * an XMLStreamWriter, but no XML is produced until the first write. That first write emits the
 * header and, when appending, re-emits the entries read back from the old file. Each write then
 * emits the common scope entry once, can drop duplicates by hash, serialises the entry and reports
 * it to the summary creator. close ends the root element, releases the streams and nulls the
 * writer, which is what isClosed, write and the setters test. Language and summary-creator
 * settings must come before the first write because the header and counts depend on them.
 */
package com.bosch.blueworx.ulc.writer.internal;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.entry.internal.LogEntryMessage;
import com.bosch.blueworx.ulc.reader.ReaderException;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;
import com.bosch.blueworx.ulc.summary.ISummaryCreator;
import com.bosch.blueworx.ulc.summary.SimpleLogLevelCtrSummaryCreator;
import com.bosch.blueworx.ulc.writer.exception.MandatoryPropsNotSetException;
import com.bosch.blueworx.ulc.writer.exception.WriterClosedException;
import com.bosch.blueworx.ulc.writer.exception.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class ULFLogWriter extends AbstractLogWriter {
    
    /**
     * Entries read back from the file being appended. They are written ahead of the first new
     * entry, or at close if nothing was written. The default is an empty list, so a non-appending
     * writer loops over nothing, and close clears it.
     */
    private Collection<ILogEntry> existingEntries = new ArrayList<>();
    
    /**
     * A null writer means closed. close sets it to null, and isClosed, write and every setter
     * check it.
     */
    private volatile XMLStreamWriter writer;
    
    /**
     * Hash values of entries already written, used only by the duplicate filter. LinkedHashSet.add
     * returns false for a hash already present, which is how repeats are detected.
     */
    private final Set<String> submittedEntries = new LinkedHashSet<>();
    
    /**
     * Common entries already written, so each is emitted only once even though it is checked
     * before every entry. Membership depends on LogEntry equality.
     */
    private final Set<LogEntry> submittedCommonEntries = new LinkedHashSet<>();
    
    /**
     * True for the path constructor and false for the stream constructor. It decides whether the
     * XML declaration, the ADMIN-DATA block and the end of document are written, and whether this
     * class closes the output stream.
     */
    private boolean standaloneLogFile = true;
    
    private FileOutputStream outputStream;

    /**
     * Stays true until the first write has emitted the header. While it is true, the language and
     * summary setters are still allowed, and close writes the header itself.
     */
    private boolean firstSubmit = true;
    
    /**
     * Constructor for a simple output file stream (as log file)
     * @param logfilePath The path to the log file
     * @param append If this flag is true the log entries contained in the given 
     *               log file will be part of this log file too (merge does _not_ take place)
     * @throws WriterException Some error happened while processing log file (e. g. log file name invalid)
     */
    public ULFLogWriter(String logfilePath, boolean append) throws WriterException {
        super(logfilePath, append, new SimpleLogLevelCtrSummaryCreator());
        this.standaloneLogFile = true;
        // The old file must be read before the FileOutputStream below opens the same path, because
        // opening it without the append flag truncates the file.
        if (append) {
            this.existingEntries = processLogFileToBeAppended();
            for (ILogEntry entry : this.existingEntries) {
                // Registers each read entry through the base class before any new entry is
                // written.
                addLogEntryId(entry);
            }
        }
        try {
            // Opens without the append flag, so the file is emptied here. From now on its previous
            // content exists only in existingEntries and is written back on the first write or at
            // close.
            this.outputStream = new FileOutputStream(getFilePath());
            this.writer = getWriter(outputStream);
        } catch (FileNotFoundException e) {
            // Raised when the path cannot be opened for writing, for example when it names a
            // directory or its parent folder is missing.
            throw new WriterException(WriterConstants.ERROR_FILE_PROBLEM + getLogFilePath(), e);
        }
    }
    
    private XMLStreamWriter getWriter(FileOutputStream fileOutputStream) throws WriterException {
        try {
            // The encoding matches the declaration that writeLogHeader writes for standalone
            // files.
            return XMLStreamWriterProvider.getInstance().getXMLStreamWriter(fileOutputStream, "ISO-8859-1");
        } catch (XMLStreamException e) {
            throw new WriterException(WriterConstants.ERROR_STREAM_WRITER_CREATION + getLogFilePath(), e);
        } catch (FactoryConfigurationError e) {
            throw new WriterException(WriterConstants.ERROR_STREAM_WRITER_CREATION + getLogFilePath(), e);
        }
    }
    
    /**
     * Constructor for a writer that writes the log to the given output stream.
     * 
     * <b>Usage notice:</b>
     * The methods setRootMessageLanguage and setExpectedMessageLanguages cannot be called
     * successfully on this writer instance!
     * 
     * @param logfileStream The output stream to store the created log to
     * @param logFilePath The path of the log file 
     *                    (needed for message formatting and consistency checks, writing is done to the output stream) 
     * @throws WriterException Some error happened while creating the writer on the stream
     */
    public ULFLogWriter(FileOutputStream logfileStream, String logFilePath) throws WriterException {    
        // The append flag is always false here, so a stream-based writer never merges old entries
        // and isAppending stays false.
        super(logFilePath, false, new SimpleLogLevelCtrSummaryCreator());
        if (logfileStream == null) {
            throw new IllegalArgumentException("Param logfileOutStream must not be null");
        }
        // In stream mode the caller owns the surrounding document and the stream. The header is
        // therefore reduced to the root element, and close leaves the stream open.
        this.standaloneLogFile = false;
        this.outputStream = logfileStream;
        this.writer = getWriter(logfileStream);
    }
    

    @Override
    public synchronized boolean close() {
        boolean returnCondForFinally = true;
        try {
            // A second close does nothing and reports success. The finally block still runs, but
            // every reference is already null.
            if (isClosed()) {
                return true;
            }
            // A writer closed without any write still gets its header and re-written old entries,
            // so the output is a complete document.
            if (firstSubmit) {
                writeLogHeader();
                if (isAppending()) {
                    for (ILogEntry entry : existingEntries) {
                        writeEntry(entry, true);
                        getSummaryCreator().entrySubmitted(entry);
                    }
                }
            }
            // Ends the root element that writeLogHeader left open.
            writer.writeCharacters("\n");
            writer.writeEndElement();   // end ULF-PROCESSING-LOG element
            // Only a standalone file is a full document. In stream mode the caller's enclosing XML
            // continues after this fragment.
            if (this.standaloneLogFile) {
                writer.writeEndDocument();
            }
            writer.flush();
            writer.close();
            if (this.standaloneLogFile) {
                outputStream.flush();
                outputStream.close();
            }
        } catch (XMLStreamException e) {
            LogFactory.writeToInternalLog("Error writing end tags in log file: " + getLogFilePath() + "\n" + e.getMessage());
            return false;
        } catch (IOException e) {
            LogFactory.writeToInternalLog("Error in closing outputstream: " + getLogFilePath() + "\n" + e.getMessage());
            return false;
        } finally {
            // Runs on every path, including the early return for an already closed writer, where
            // both references are null and only the clears take effect.
            try {
                if (writer != null) {  
                    writer.close();
                }
            } catch (XMLStreamException e) {
                LogFactory.writeToInternalLog("Error closing writer for log file: " + getLogFilePath() + "\n" + e.getMessage());
                returnCondForFinally = false;
            }
            // The caller's stream is never closed in stream mode, not even on failure.
            if (this.standaloneLogFile) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    LogFactory.writeToInternalLog("Error closing output stream to log file: " + getLogFilePath() + "\n" + e.getMessage());
                }
            }
            // Nulling the writer is what makes isClosed return true and makes later writes throw
            // WriterClosedException.
            writer = null;
            outputStream = null;
            existingEntries.clear();
            submittedCommonEntries.clear();
            submittedEntries.clear();
        }
        // Reached only when the try block did not return. The result is false only if the final
        // writer.close failed.
        return returnCondForFinally;
    }
    
    @Deprecated
    @Override
    public boolean closeLogFile() {
        // Removes this writer from the LogFactory registry before closing it.
        LogFactory.removeWriter(getId());
        return close();
    }
    
    @Override
    public synchronized boolean submit(ILogEntry logEntry) {
        // A WriterException is logged to the internal log and turned into false. Other exceptions
        // from write still reach the caller.
        try {
            return this.write(logEntry, true);
        } catch (WriterException e) {
            LogFactory.writeToInternalLog(e.getMessage());
            return false;
        }
    }
    
    @Override
    public synchronized boolean write(ILogEntry logEntry) {
        // Unlike submit, this does not catch anything. Because it declares no checked exceptions
        // yet calls a method throwing WriterException, that exception type must be unchecked, and
        // it reaches the caller.
        return this.write(logEntry, true);
    }

    /**
     * The steps run in this order: null check, closed check, id update, hash, mandatory-property
     * check, header on first use, common entry, duplicate filter, and finally the write and
     * summary update.
     */
    private boolean write(ILogEntry logEntry, boolean checkMandatoryProps) throws WriterClosedException, MandatoryPropsNotSetException, WriterException, IllegalArgumentException {
        if (logEntry == null) {
            throw new IllegalArgumentException("Param logEntry must not be null!");
        }
        if (writer == null) {
            throw new WriterClosedException(getLogFilePath());
        }
        this.updateUniqueEntryId(logEntry);
        String hashValue = null;
        // The duplicate filter needs the hash even when hash generation is off. Otherwise
        // hashValue stays null.
        if (this.isGenerateHashValue() || this.isDuplicateFilterActive()) {
             hashValue = updateHashValue(logEntry);
        }
        // createSummary passes false here, so the generated summary entry skips this check.
        if (checkMandatoryProps && LogFactory.mandatoryPropChkRequired()) {
            try {
                LogFactory.mandatoryPropsAreSet(logEntry, this.getCommonLogEntryData());
            } catch (MandatoryPropsNotSetException mpe) {
                // The missing properties are filled with defaults before rethrowing. The entry is
                // still not written by this call, and the header has not been written yet either.
                LogFactory.fillMandatoryPropsWithDefaultValue(logEntry, getCommonLogEntryData());
                throw mpe;
            }
        }
        if (this.firstSubmit) {
            // The header is written on the first submit
            try {
                writeLogHeader();
            } catch (XMLStreamException e) {
                throw new WriterException("Error during writing log file header into: " + getLogFilePath(), e);
            }
            // Old entries go out with isReadLogEntry set to true, so they keep their own scope
            // reference instead of getting the current common entry's.
            if (this.isAppending()) {
                // Write the already existing log entries and add them to the summary creator
                for (ILogEntry entry : existingEntries) {
                    writeEntry(entry, true);
                    getSummaryCreator().entrySubmitted(entry);
                }
            }
            // From here on, setRootMessageLanguage, setExpectedMessageLanguages and
            // setSummaryCreator throw.
            this.firstSubmit = false;
        }
        
        // The common entry is written before the first new entry, so it always comes before every
        // entry that refers to it through ULF-SCOPE-LOG-ENTRY-REF.
        this.submitCommonLogEntry();   // if set and not already done
        
        if (this.isDuplicateFilterActive()) {
            // Example: two entries with equal hashes. For the first, add returns true and it is
            // written. For the second, add returns false, so it is logged as a duplicate and false
            // is returned without updating the summary.
            if (!this.submittedEntries.add(hashValue)) {
                LogFactory.writeToInternalLog("Duplicate entry found!");
                return false;
            }
        }
        
        // Passing false marks this as a new entry, so it gets the scope reference to the common
        // entry.
        this.writeEntry(logEntry, false);
        getSummaryCreator().entrySubmitted(logEntry);
        return true;
    }
    
    /**
     * Reads the existing log file; if it does not exist, an empty list is returned
     * @return The successfully read list of log entries
     * @throws WriterException If the file cannot be read successfully
     */
    private Collection<ILogEntry> processLogFileToBeAppended() throws WriterException {
        // An existing empty file holds no entries; reading it would only give the reader's FATAL
        // entry.
        File file = new File(getLogFilePath());
        // A path that does not exist passes this check and ends in the FileNotFoundException
        // branch below.
        if (file.isFile() && file.length() == 0L) {
            return new ArrayList<>();
        }
        ULFLogReader reader = new ULFLogReader(getLogFilePath());
        try {
            reader.readFile();
            String baseLanguage = reader.getBaseLanguage();
            // Calls super directly because this class's own override would throw here. The writer
            // is still null during construction, and appending writers are refused.
            super.setRootMessageLanguage(LogEntryMessage.valueOf(baseLanguage));
            Collection<Language> expectedLanguages = reader.getExpectedLanguages();
            // The expected languages are taken over from the old file in the same way, so the
            // rewritten header matches it.
            super.setExpectedMessageLanguages(expectedLanguages.toArray(new Language[expectedLanguages.size()]));
            return reader.getEntries();
        } catch (ReaderException e) {
            throw new WriterException("The log file to be appended cannot be read successfully: " + getLogFilePath(), e);
        } catch (FileNotFoundException e) {
            // A missing file is only noted as info. The writer then starts an empty file as if not
            // appending.
            LogFactory.writeToInternalLog("Info: Log file to be appended to is not existing: " + getLogFilePath());
        }
        return new ArrayList<>();
    }    
    
    /**
     * The common entry passes through neither the duplicate filter nor the summary creator. The
     * cast requires it to be a LogEntry.
     */
    private void submitCommonLogEntry() throws WriterException {
        ILogEntry commonEntry = this.getCommonLogEntryData();
        if (commonEntry != null && !this.submittedCommonEntries.contains(commonEntry)) {
            this.updateUniqueEntryId(commonEntry);
            this.writeEntry(commonEntry, false);
            this.submittedCommonEntries.add((LogEntry) commonEntry);
        }
    }
    
    /**
     * Leaves ULF-PROCESSING-LOG open; close ends it. In stream mode only the root element is
     * written, without a declaration or ADMIN-DATA.
     */
    private void writeLogHeader() throws XMLStreamException {
        if (this.standaloneLogFile) {
            writer.writeStartDocument("ISO-8859-1", WriterConstants.XML_VERSION);
        }
        writer.writeCharacters("\n");
        writer.writeStartElement("ULF-PROCESSING-LOG");
        if (this.standaloneLogFile) {
            writer.writeCharacters("\n");
            writer.writeStartElement("ADMIN-DATA");
            writer.writeCharacters("\n");
            writer.writeStartElement("LANGUAGE");
            writer.writeCharacters(getRootMessageLanguage().toString());
            writer.writeEndElement();   // LANGUAGE
            writer.writeCharacters("\n");
            writer.writeStartElement("USED-LANGUAGES");
            // Writes one L-10 element per expected language, with the language's string form in
            // attribute L and its name as text.
            for (Language lang : getExpectedMessageLanguages()) {
                writer.writeCharacters("\n");
                writer.writeStartElement("L-10");
                writer.writeAttribute("L", lang.toString());
                writer.writeCharacters(lang.getName());
                writer.writeEndElement();   // L-10
            }
            writer.writeCharacters("\n");
            writer.writeEndElement();   // USED-LANGUAGES
            writer.writeCharacters("\n");
            writer.writeEndElement();   // ADMIN-DATA
        }
    }
    
    /**
     * Emits one LOG-ENTRY in this order: attributes, SHORT-NAME, DESC with one L-2 per message
     * language, CATEGORY, the ULF SDG, one SDG per annotation, then one SDG per remaining property
     * group. XMLStreamException is wrapped as WriterException.
     */
    private synchronized void writeEntry(ILogEntry logEntry, boolean isReadLogEntry) throws WriterException {
        try {
            // Placeholders are filled in before anything is read from the entry, so the messages
            // written below already contain the filled-in values.
            LogFactory.updatePlaceHolders(logEntry);
            writer.writeCharacters("\n");
            writer.writeStartElement("LOG-ENTRY");
            // The TI, S and T attributes are each written only when the value is not null.
            Object prop = logEntry.getMessageID();
            if (prop != null) {
                writer.writeAttribute("TI", prop.toString());
            }
            prop = logEntry.getHashValue();
            if (prop != null) {
                writer.writeAttribute("S", prop.toString());
            }
            prop = logEntry.getTimestampAsString();
            if (prop != null) {
                writer.writeAttribute("T", prop.toString());
            }
            writer.writeCharacters("\n");
            writer.writeStartElement("SHORT-NAME");
            writer.writeCharacters(logEntry.getId());
            writer.writeEndElement();   // SHORT-NAME
            writer.writeCharacters("\n");
            writer.writeStartElement("DESC");
            for (ILogEntryMessage msg : logEntry.getMessageInAllLanguages()) {
                writer.writeCharacters("\n");
                writer.writeStartElement("L-2");
                writer.writeAttribute("L", msg.getLanguageId());
                writer.writeCharacters(msg.getMessage());
                writer.writeEndElement();   // L tag 
            }
            writer.writeCharacters("\n");
            writer.writeEndElement();   // DESC
            writer.writeCharacters("\n");
            writer.writeStartElement("CATEGORY");
            writer.writeCharacters(logEntry.getLogLevel().toString());
            writer.writeEndElement();   // CATEGORY
            writer.writeCharacters("\n");
            writer.writeStartElement("SDG");
            writer.writeAttribute("GID", "ULF");
                // The scope reference is added only for a new entry, only when a common entry is
                // set, and never to the common entry itself, which is recognised by an equal id.
                if (!isReadLogEntry && this.getCommonLogEntryData() != null && !this.getCommonLogEntryData().getId().equals(logEntry.getId())) {
                    // write the scope reference _only_ for new entries (read entries have it already set in the SDGs)
                    writer.writeCharacters("\n");
                    writer.writeStartElement("SD");
                    writer.writeAttribute("GID", "ULF-SCOPE-LOG-ENTRY-REF");
                    writer.writeCharacters(this.getCommonLogEntryData().getId());
                    writer.writeEndElement();   // SD
                }
            // Each writeProperty call writes an SD only when the property exists, so missing
            // properties leave no empty elements.
            writeProperty("ULF", logEntry, "ULF-ARCH-COMP");
            // URL values come from dedicated getters and are passed through correctFileURL before
            // they are written.
            this.writeURLProperty(logEntry, "ULF-INCIDENT-BASE-URL", logEntry.getIncidentBaseURLAsString());
            for (String incidentUrl : logEntry.getIncidentURLsAsString()) {
                this.writeURLProperty(logEntry, "ULF-INCIDENT-URL", incidentUrl);
            }
            writeProperty("ULF", logEntry, "ULF-VALUE");
            writeProperty("ULF", logEntry, "ULF-PRIMARY-LOG-ENTRY-REF");
            // The value -1 means not set. A start column of -1 is therefore omitted, while 0 is
            // written.
            writeIntProperty("ULF", logEntry, "ULF-COLUMN-NUMBER-END");
            writeIntProperty("ULF", logEntry, "ULF-COLUMN-NUMBER-START");
            writeProperty("ULF", logEntry, "ULF-EXCEPTION-MESSAGE");
            writeProperty("ULF", logEntry, "ULF-SIGNATURE-ALG");
            this.writeURLProperty(logEntry, "ULF-HELP-URL", logEntry.getHelpURLAsString());
            writeIntProperty("ULF", logEntry, "ULF-LINE-NUMBER-END");
            writeIntProperty("ULF", logEntry, "ULF-LINE-NUMBER-START");
            writeProperty("ULF", logEntry, "ULF-LONG-NAME");
            writeProperty("ULF", logEntry, "ULF-OBJECT-CLASS");
            writeProperty("ULF", logEntry, "ULF-SHORT-NAME-PATH");
            writeProperty("ULF", logEntry, "ULF-THREADID");
            writeProperty("ULF", logEntry, "ULF-TOOL-NAME");
            writeProperty("ULF", logEntry, "ULF-TOOL-VERSION");
            writeProperty("ULF", logEntry, "ULF-PROCESSED-FILE");
            writeProperty("ULF", logEntry, "ULF-TOOL-EXEC");
            writeProperty("ULF", logEntry, "ULF-ELEM-NAME");
            writeProperty("ULF", logEntry, "ULF-ELEM-TYPE");
            writeProperty("ULF", logEntry, "ULF-DIFF-RESULT");
            writeProperty("ULF", logEntry, "ULF-RESOURCE-POS");
            writeProperty("ULF", logEntry, "DEFAULT_INCIDENT_URL");
            writeProperty("ULF", logEntry, "ULF-MSG-CATEGORY");
            // Read entries carry the original scope reference in their ULF group, and it is copied
            // through unchanged.
            if (isReadLogEntry) {
                // Read entries keep their own scope reference
                writeProperty("ULF", logEntry, "ULF-SCOPE-LOG-ENTRY-REF");
            }
            writer.writeCharacters("\n");
            writer.writeEndElement();   // SDG    
            for (ILogEntryAnnotation annot : logEntry.getAnnotations()) {
                writer.writeCharacters("\n");
                writer.writeStartElement("SDG");
                writer.writeAttribute("GID", "ULFANNOTATION");
                String comment = annot.getComment();
                String state = annot.getStateAsString();
                String timestamp = annot.getTimestampAsString();
                String username = annot.getUser();
                String details = annot.getUserHelp();
                String result = annot.getResultAsString();
                String type = annot.getTypeAsString();
                // "<Not available>" marks a missing comment, state or result, and that SD is then
                // skipped. The timestamp, user, user help and type SDs below are always written.
                if (!"<Not available>".equals(comment)) {
                    writer.writeCharacters("\n");
                    writer.writeStartElement("SD");
                    writer.writeAttribute("GID", "ULFANNOTATION-COMMENT");
                    writer.writeCharacters(comment);
                    writer.writeEndElement(); // SD 
                } 
                if (!"<Not available>".equals(state)) {
                    writer.writeCharacters("\n");
                    writer.writeStartElement("SD");
                    writer.writeAttribute("GID", "ULFANNOTATION-STATE");
                    writer.writeCharacters(state);
                    writer.writeEndElement(); // SD 
                }                
                if (!"<Not available>".equals(result)) {
                    writer.writeCharacters("\n");
                    writer.writeStartElement("SD");
                    writer.writeAttribute("GID", "ULFANNOTATION-RESULT");
                    writer.writeCharacters(result);
                    writer.writeEndElement(); // SD 
                }                
                // Each free-form annotation property becomes an SD whose GID is the property key.
                Map<String, String> prop1 = annot.getProperties();
                for (Map.Entry<String, String> e : prop1.entrySet()) {
                    writer.writeCharacters("\n");
                    writer.writeStartElement("SD");
                    writer.writeAttribute("GID", e.getKey());
                    writer.writeCharacters(e.getValue());
                    writer.writeEndElement(); // SD
                }
                writer.writeCharacters("\n");
                writer.writeStartElement("SD");
                writer.writeAttribute("GID", "ULFANNOTATION-TIMESTAMP");
                writer.writeCharacters(timestamp);
                writer.writeEndElement(); // SD 
                writer.writeCharacters("\n");
                writer.writeStartElement("SD");                
                writer.writeAttribute("GID", "ULFANNOTATION-USERNAME");                
                writer.writeCharacters(username);
                writer.writeEndElement(); // SD   
                writer.writeCharacters("\n");
                writer.writeStartElement("SD");
                writer.writeAttribute("GID", "ULFANNOTATION-USERHELP");   
                writer.writeCharacters(details);
                writer.writeEndElement(); // SD     
                writer.writeCharacters("\n");
                writer.writeStartElement("SD");
                writer.writeAttribute("GID", "ULFANNOTATION-TYPE");
                writer.writeCharacters(type);
                writer.writeEndElement(); // SD         
                writer.writeCharacters("\n");
                writer.writeEndElement(); // SDG        
            }
            for (final String topic : logEntry.getPropertyGroupNames()) {
                // ULF was already written above, and the TRANSIENT group is never persisted.
                if ("ULF".equals(topic) || "TRANSIENT".equals(topic)) {
                    continue;
                }
                Map<String, String> props = logEntry.getProperties(topic);
                // Empty or missing groups produce no SDG at all.
                if (props != null && props.size() > 0) {
                    writer.writeCharacters("\n");
                    writer.writeStartElement("SDG");
                    writer.writeAttribute("GID", topic);
                    for (String propName : props.keySet()) {
                        // Each value is looked up again through writeProperty, so null values
                        // inside the group are skipped.
                        writeProperty(topic, logEntry, propName);
                    }
                    writer.writeCharacters("\n");
                    writer.writeEndElement();   // SDG
                }
            }
            writer.writeCharacters("\n");
            writer.writeEndElement();   // LOG-ENTRY        
        } catch (XMLStreamException e) {
            throw new WriterException("Eror during writing LogEntry to file: " + this.getFilePath(), e);
        }
    }    
    
    /**
     * Writes nothing when the property is null; otherwise writes one SD with the property name as
     * GID and the value's string form as text.
     */
    private void writeProperty(String topic, ILogEntry entry, String propName) throws XMLStreamException {
        Object prop = entry.getProperty(topic, propName);
        if (prop != null) {
            writer.writeCharacters("\n");
            writer.writeStartElement("SD");
            writer.writeAttribute("GID", propName);
            writer.writeCharacters(prop.toString());
            writer.writeEndElement();   // SD
        }
    }
    
    /**
     * Same as writeProperty, except that the marker value -1 is treated like a missing value.
     */
    private void writeIntProperty(String subject, ILogEntry item, String propertyName) throws XMLStreamException {
        Object property = item.getProperty(subject, propertyName);
        if (property != null && !property.toString().equals("-1")) {
            writer.writeCharacters("\n");
            writer.writeStartElement("SD");
            writer.writeAttribute("GID", propertyName);
            writer.writeCharacters(property.toString());
            writer.writeEndElement();   // SD
        }        
    }    
    
    /**
     * The value is passed in separately because URL values are not read from the property map.
     */
    private void writeURLProperty(ILogEntry entry, String propName, String property) throws XMLStreamException {
        if (property != null) {
            writer.writeCharacters("\n");
            writer.writeStartElement("SD");
            writer.writeAttribute("GID", propName);
            writer.writeCharacters(LogEntry.correctFileURL(property));
            writer.writeEndElement();   // SD
        }
    }   
    

    /**
     * The checks run in order: closed, after the first write, appending (the languages come from
     * the old file), and stream mode (the header there has no ADMIN-DATA to carry them).
     */
    @Override
    public synchronized void setExpectedMessageLanguages(Language... languages) {
        if (writer == null) {
            throw new WriterClosedException("Error: Method setExpectedMessageLanguages() must be called before any call to closeLogFile()!");
        }
        if (!firstSubmit) {
            throw new IllegalArgumentException("Error: Method setExpectedMessageLanguages() must be called before any call to submit()!");
        }
        if (isAppending()) {
            throw new IllegalArgumentException("Error: In an appending writer the expected message languauges cannot be set!");
        }
        if (!this.standaloneLogFile) {
            throw new IllegalArgumentException("Error: In a writer that writes directly to a stream the expected message languauges cannot be set!");
        }
        super.setExpectedMessageLanguages(languages);
    }
    
    /**
     * The same four preconditions apply as for the expected languages, because the root language
     * is written into the same header block.
     */
    @Override
    public synchronized void setRootMessageLanguage(Language rootLanguage) {
        if (writer == null) {
            throw new WriterClosedException("Error: Method setRootMessageLanguage() must be called before any call to closeLogFile()!");
        }
        if (!firstSubmit) {
            throw new IllegalArgumentException("Error: Method setRootMessageLanguage() must be called before any call to submit()!");
        }
        if (isAppending()) {
            throw new IllegalArgumentException("Error: In an appending writer the root message languauge cannot be set!");
        }
        if (!this.standaloneLogFile) {
            throw new IllegalArgumentException("Error: In a writer that writes directly to a stream the root message languauge cannot be set!");
        }
        super.setRootMessageLanguage(rootLanguage);
    }
    

    /**
     * Must precede the first write so that the creator sees every entry, including the re-written
     * old ones. A closed writer gives IllegalArgumentException here, not WriterClosedException.
     */
    @Override
    public synchronized void setSummaryCreator(ISummaryCreator summaryCreator) {
        if (writer == null) {
            throw new IllegalArgumentException("Error: Method setSummaryCreator() must be called before any call to closeLogFile()!");
        }
        if (!firstSubmit) {
            throw new IllegalArgumentException("Error: Method setSummaryCreator() must be called before any call to submit()!");
        }
        super.setSummaryCreator(summaryCreator);
    }
    

    /**
     * The summary entry skips the mandatory-property check but is still subject to the duplicate
     * filter. It is also reported to the summary creator after being written.
     */
    @Override
    public synchronized boolean createSummary() {
        return write(getSummaryCreator().createSummaryEntry(), false);
    }

    @Override
    public synchronized boolean isClosed() {
        if (writer == null) {
            return true;
        }
        return false;
    }
    
    /**
     * Every entry is attempted even after a failure, and the results are combined with AND.
     * Example: three entries where the second is a duplicate are all processed and the result is
     * false. An exception from write stops the loop.
     */
    @Override
    public boolean writeAll(Collection<ILogEntry> logEntries){
        if (logEntries == null) {
            throw new IllegalArgumentException("Param logEntries must not be null!");
        }
        boolean result = true;
        for (ILogEntry entry: logEntries) {
            result &= write(entry);
        }
        return result;
    }

}
