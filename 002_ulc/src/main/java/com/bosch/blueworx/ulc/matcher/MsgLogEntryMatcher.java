package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;

/**
 * Matches a log entry against the message strings. Each message in all language
 * will be matched.
 */
public class MsgLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

    /**
     * @param msg
     *            the message to match against
     */
    public MsgLogEntryMatcher(String msg) {
        super(msg);
    }

    /**
     * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
     */
    @Override
    public boolean matches(IReadOnlyLogEntry entry) {
        if (entry == null) {
            return false;
        }
        // Succeeds if the message in any one language matches. An entry without messages gives
        // false.
        for (ILogEntryMessage msg : entry.getMessageInAllLanguages()) {
            // The compare string is a wildcard pattern that must cover the whole trimmed message.
            if (StringMatcherUtil.match(this.getCompareString(), msg.getMessage())) {
                return true;
            }
        }
        return false;
    }

}
