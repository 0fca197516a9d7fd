package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Matches the properties of a log entry.
 */
public class PropertyLogEntryMatcher implements ILogEntryMatcher {

    /**
     * Compare key value
     */
    private final String propKey;

    /**
     * Compare value, may hold several values. A "*" wildcard is possible for
     * wildcard matchers. (MyValue* means: value begins with MyValue)
     */
    private final String propValue;

    /**
     * Compare topic value
     */
    private final String propTopic;

    /**
     * Whether this matcher matches the wilcards
     */
    private final boolean isWildcardMatcher;

    /**
     * @param propTopic
     *            compare value for the topic
     * @param propKey
     *            the key to match
     * @param propValue
     *            the value to compare, '*' is a wildcard for wildcard
     *            matchers. May hold several values
     * @param isWildcardMatcher
     *            whether the wildcards are used for matching
     */
    public PropertyLogEntryMatcher(String propTopic, String propKey, String propValue, boolean isWildcardMatcher) {
        // All three values are required, so equals, toString and hashCode never see null fields.
        if (propKey == null || propValue == null || propTopic == null) {
            throw new IllegalArgumentException("Input params must not be null"); //$NON-NLS-1$
        }
        this.propKey = propKey;
        this.propValue = propValue;
        this.propTopic = propTopic;
        this.isWildcardMatcher = isWildcardMatcher;
    }

    /**
     * Only compares the value without wildcards
     * @param propTopic
     *            the topic check against
     * @param propKey
     *            the key to match
     * @param propValue
     *            the value to compare
     * @see #PropertyLogEntryMatcher(String, String, String, boolean)
     */
    public PropertyLogEntryMatcher(String propTopic, String propKey, String propValue) {
        // Exact comparison of each value, with no wildcard handling.
        this(propTopic, propKey, propValue, false);
    }

    /**
     * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
     */
    @Override
    public boolean matches(IReadOnlyLogEntry entry) {
        if (entry == null) {
            return false;
        }
        // If this is null, neither branch can match: equals(null) is false and
        // StringMatcherUtil.match returns false on null.
        String entryPropValue = entry.getProperty(this.getPropTopic(), this.getPropKey());
        // propValue may hold several values. A match against any one of them is enough.
        String[] filterValue = LogEntryMatcherUtility.getPropertyValue(this.getPropValue());

        if (!this.isWildcardMatcher) {
            for (String value : filterValue) {
                // Exact and case-sensitive.
                if (value.equals(entryPropValue)) {
                    return true;
                }
            }
        }
        else {
            for (String value : filterValue) {
                // Whole-string wildcard match on the trimmed entry value.
                if (StringMatcherUtil.match(value, entryPropValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @return the propKey
     */
    public String getPropKey() {
        return this.propKey;
    }

    /**
     * @return the propValue
     */
    public String getPropValue() {
        return this.propValue;
    }

    /**
     * @return the propTopic
     */
    public String getPropTopic() {
        return this.propTopic;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "(" + this.propTopic + "," //$NON-NLS-1$ //$NON-NLS-2$
                + this.propKey + "," + this.propValue + ")"; //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // isWildcardMatcher is not compared, so an exact and a wildcard matcher with the same
        // topic, key and value are equal.
        if (obj != null && obj.getClass() == this.getClass()) {
            PropertyLogEntryMatcher other = (PropertyLogEntryMatcher) obj;
            if (!this.propKey.equals(other.getPropKey())) {
                return false;
            }
            if (!this.propTopic.equals(other.getPropTopic())) {
                return false;
            }
            if (!this.propValue.equals(other.getPropValue())) {
                return false;
            }
            return true;
        }
        return super.equals(obj);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Derived from toString, which holds the same three fields equals compares. Equal objects
        // therefore hash alike, but any change to toString changes hashes.
        return this.toString().hashCode();
    }
}
