package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Matches a log entry against it's message id
 */
public class MsgIdLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

    /**
     * @param msgId
     *            the message id to match against
     */
    public MsgIdLogEntryMatcher(String msgId) {
        super(msgId);
    }

    /**
     * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
     */
    @Override
    public boolean matches(IReadOnlyLogEntry entry) {
        if (entry == null) {
            return false;
        }
        // Exact, case-sensitive comparison without wildcards. A null message id gives false.
        return this.getCompareString().equals(entry.getMessageID());

    }
}
