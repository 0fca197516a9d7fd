package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Entry matcher combining several sub matchers
 */
public class LogEntryMultiMatcher implements ILogEntryMatcher {

    /**
     * Contained matchers
     */
    private final List<ILogEntryMatcher> matchers;

    /**
     * True if all matchers must match the entry, else a single matching
     * subMatcher is sufficient
     */
    private final boolean allMustMatch;

    /**
     * @param allMatchersMustMatch
     *            if true only the entries that match <b>all</b> subMatchers
     *            match
     * @param matchers
     *            compare filters which are used to match the Log Entries
     */
    public LogEntryMultiMatcher(boolean allMatchersMustMatch, ILogEntryMatcher... matchers) {
        // The list is created before the argument check because a final field must be assigned on
        // every path that completes normally.
        this.matchers = new ArrayList<ILogEntryMatcher>();
        // A null or empty array is rejected, but null elements inside it are kept and count as
        // non-matching in matches.
        if (matchers == null || matchers.length == 0) {
            throw new IllegalArgumentException(
                    "Param matchers must be given and must contain at least on matcher"); //$NON-NLS-1$
        }
        this.allMustMatch = allMatchersMustMatch;

        // The elements are copied into this matcher's own list, so later writes to the caller's
        // array have no effect here.
        for (ILogEntryMatcher logEntryMatcher : matchers) {
            this.getMatchers().add(logEntryMatcher);
        }
    }

    /**
     * @param matchers
     *            compare filters which are used to match the Log Entries
     */
    public LogEntryMultiMatcher(Collection<ILogEntryMatcher> matchers) {
        // Defaults to AND semantics: every sub matcher must match.
        this(true, matchers);
    }

    /**
     * @param allMatchersMustMatch
     *            if true only the entries that match <b>all</b> subMatchers
     *            match
     * @param matchers
     *            compare filters which are used to match the Log Entries
     */
    public LogEntryMultiMatcher(boolean allMatchersMustMatch, Collection<ILogEntryMatcher> matchers) {
        this.matchers = new ArrayList<ILogEntryMatcher>();
        // Same rule as the array constructor: null or empty is rejected, null elements are kept.
        if (matchers == null || matchers.isEmpty()) {
            throw new IllegalArgumentException(
                    "Param matchers must be given and must contain at least on matcher"); //$NON-NLS-1$
        }
        this.allMustMatch = allMatchersMustMatch;
        // Copies the references into the list returned by getMatchers; that live list can still be
        // changed by callers later.
        this.getMatchers().addAll(matchers);
    }

    /**
     * @param matchers
     *            compare filters which are used to match the Log Entries
     */
    public LogEntryMultiMatcher(ILogEntryMatcher... matchers) {
        // Defaults to AND semantics, like the Collection overload.
        this(true, matchers);
    }

    /**
     * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
     */
    @Override
    public boolean matches(IReadOnlyLogEntry entry) {
        if (entry == null) {
            return false;
        }
        // In AND mode this stays true until a sub matcher fails. In OR mode each result overwrites
        // it, so the outcome is the result of the last sub matcher evaluated.
        boolean isMatching = true;

        for (ILogEntryMatcher matcher : this.getMatchers()) {
            // A null sub matcher gives false in AND mode. In OR mode a later matching sub matcher
            // still turns the result to true.
            if (matcher == null) {
                // must match but is null
                isMatching = false;
            }
            else {
                boolean isMatchingTemp = matcher.matches(entry);
                if (this.isAllMustMatch()) {
                    // AND short-circuits: after the first non-match, later sub matchers are never
                    // called.
                    isMatching &= isMatchingTemp;
                    if (!isMatching) {
                        break;
                    }
                }
                else {
                    // OR short-circuits: after the first match, later sub matchers are never
                    // called.
                    isMatching = isMatchingTemp;
                    if (isMatching) {
                        break;
                    }
                }
            }
        }
        return isMatching;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Exact class comparison, so a subclass instance is never equal. Otherwise this falls back
        // to Object identity.
        if (obj != null && obj.getClass() == this.getClass()) {
            LogEntryMultiMatcher other = (LogEntryMultiMatcher) obj;
            boolean isEqual = true;

            isEqual &= this.allMustMatch == other.isAllMustMatch();
            // Sub matchers are compared by position, so the same matchers in a different order are
            // not equal. The size check keeps the indexed loop in range.
            if (this.matchers.size() != other.getMatchers().size()) {
                return false;
            }

            for (int i = 0; i < this.matchers.size() && isEqual; i++) {
                final ILogEntryMatcher subMatcher = this.matchers.get(i);
                final ILogEntryMatcher otherSubMatcher = other.getMatchers().get(i);
                isEqual &= subMatcher == null ? otherSubMatcher == null : subMatcher.equals(otherSubMatcher);
            }
            return isEqual;
        }
        return super.equals(obj);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231/1237 are the values Boolean.hashCode uses. The list hash is also order-sensitive,
        // which keeps it consistent with equals.
        result = prime * result + (this.allMustMatch ? 1231 : 1237);
        result = prime * result + ((this.matchers == null) ? 0 : this.matchers.hashCode());
        return result;
    }

    /**
     * @return true if all subfilter must match the entry, else a single
     *         match is sufficient
     */
    public boolean isAllMustMatch() {
        return this.allMustMatch;
    }

    /**
     * @return the matchers
     */
    public List<ILogEntryMatcher> getMatchers() {
        return this.matchers;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Produces e.g. "LogEntryMultiMatcher[true,A,B]" for two sub matchers A and B.
        StringBuffer result = new StringBuffer(this.getClass().getSimpleName()
                + "[" + this.allMustMatch); //$NON-NLS-1$
        for (ILogEntryMatcher matcher : this.matchers) {
            result.append("," + matcher); //$NON-NLS-1$
        }
        result.append("]"); //$NON-NLS-1$
        return result.toString();
    }
}
