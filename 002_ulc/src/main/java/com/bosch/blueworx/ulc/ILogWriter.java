package com.bosch.blueworx.ulc;

import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.writer.IStreamLogWriter;

/**
 * Adds message-language settings to IStreamLogWriter. By their docs, these languages are used only
 * for information extraction. The root language also decides whose normalized message is written
 * with the entry.
 */
public interface ILogWriter extends IStreamLogWriter {

    /**
     * Sets expected languages which will be used as default for the message attribute within the log entry.<br />
     * At least one language must be set!<br />
     * The set languages are only be used for information extraction.
     *
     * @param expectedLanguages expected language(s) (e.g. en-US which is English language only)
     */
    void setExpectedMessageLanguages(Language... expectedLanguages);

    /**
     * Sets root message language.<br />
     * e.g. en-US which is English language only<br />
     * <br />
     * The set language is only be used for information extraction.<br /> <b>This option is similar to the method {@link com.bosch.blueworx.ulc.ILogWriter#setExpectedMessageLanguages(Language...)} but sets the root message
     * language explicitly (i.e. the language whose normalized message is written with the log entry).</b>
     *
     * @param rootMessageLanguage expected language (e.g. en-US which is English language only)
     */
    void setRootMessageLanguage(Language rootMessageLanguage);
}
