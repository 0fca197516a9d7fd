/*
 * Holds a trimmed message text with an upper-cased language id, and maps language abbreviations to
 * Language constants. The hash is computed once in the constructor from both fields, which are
 * assigned only there. equals requires the same class, the same text by compareTo and the same
 * language id, so equal messages hash alike.
 */
package com.bosch.blueworx.ulc.entry.internal;

import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.entry.Language;

/**
 * Represents a translated message of a log entry.
 *
 */
public class LogEntryMessage implements ILogEntryMessage {

    @Override
    public ILogEntryMessage clone() {
        try {
            // No field changes after construction, so the shallow copy from Object.clone is
            // enough; the interface extends Cloneable, so the catch does not run in practice.
            return (ILogEntryMessage) super.clone();
        } catch (final CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public static Language valueOf(final String text) {
        // Compares the upper-cased text with each language's getAbbreviation() in turn and gives
        // UNKNOWN when none matches; null text throws NullPointerException here.
        final String strUpperCase = text.toUpperCase();
        if (Language.EN.getAbbreviation().equals(strUpperCase)) {
            return Language.EN;
        }
        if (Language.JP.getAbbreviation().equals(strUpperCase)) {
            return Language.JP;
        }
        if (Language.DE.getAbbreviation().equals(strUpperCase)) {
            return Language.DE;
        }
        if (Language.IT.getAbbreviation().equals(strUpperCase)) {
            return Language.IT;
        }
        if (Language.ES.getAbbreviation().equals(strUpperCase)) {
            return Language.ES;
        }
        if (Language.FR.getAbbreviation().equals(strUpperCase)) {
            return Language.FR;
        }
        return Language.UNKNOWN;
    }

    private String languageId = "";
    private final String message;
    private final int hashCode;

    @Override
    public String getLanguageId() {
        return languageId;
    }

    @Override
    public String getMessage() {
        return message;

    }

    public LogEntryMessage(final String languageId, final String message) {
        if (message == null) {
            throw new IllegalArgumentException("message must not be null!");
        }
        this.message = message.trim();

        if (languageId != null) {
            // Upper-casing makes "de" and "DE" the same id, so the two compare equal and hash
            // alike.
            this.languageId = languageId.toUpperCase();
        } else {
            this.languageId = DEFAULT_LANGUAGE.toString();
        }

        // Cached because message and languageId are set only here; e.g. message "Hi" with id "EN"
        // hashes the string "HiEN".
        hashCode = (getMessage() + getLanguageId()).hashCode();

    }

    public LogEntryMessage(final Language language, final String message) {
        this((language == null) ? DEFAULT_LANGUAGE.toString() : language.toString(), message);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if ((obj != null) && (obj.getClass() == getClass())) {
            final ILogEntryMessage other = (ILogEntryMessage) obj;

            // Equality goes through compareTo for the message text and also checks the language id.
            if ((compareTo(other) == 0) && getLanguageId().equals(other.getLanguageId())) {
                return true;
            }
            return false;
        }

        // Object.equals is identity, already ruled out above, so this returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public int compareTo(final ILogEntryMessage other) {
        // Only the message text is compared, so two messages in different languages can give 0;
        // other must be a LogEntryMessage, or the cast throws ClassCastException.
        return compareMessages(this, (LogEntryMessage) other);
    }

    private static int compareMessages(final LogEntryMessage msg1, final LogEntryMessage msg2) {
        return msg1.getMessage().compareTo(msg2.getMessage());
    }

    @Override
    public String toString() {
        return languageId + " - " + getMessage();
    }
}
