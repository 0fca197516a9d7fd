package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Matches the tool id against some string. A '*' is regarded as a wildcard.
 */
public class ToolIdLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

    /**
     * @param toolId
     *            the toolId to compare
     */
    public ToolIdLogEntryMatcher(String toolId) {
        super(toolId);
    }

    /**
     * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
     */
    @Override
    public boolean matches(IReadOnlyLogEntry entry) {
        if (entry == null) {
            return false;
        }
        // Whole-string wildcard match on the trimmed tool id. A null tool id gives false.
        return StringMatcherUtil.match(this.getCompareString(), entry.getToolID());
    }
}
