package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Checks simply if a property key of topic is set to some value.
 */
public class PropertySetLogEntryMatcher implements ILogEntryMatcher {

    /**
     * Specific key for a topic
     */
    private final String propKey;

    /**
     * Specific topic value
     */
    private final String propTopic;

    /**
     * @param propTopic
     *            the topic to check for
     * @param propKey
     *            the key to check for
     */
    public PropertySetLogEntryMatcher(String propTopic, String propKey) {
        // Both values are required, so equals, toString and hashCode never see null fields.
        if (propKey == null || propTopic == null) {
            throw new IllegalArgumentException("Input params must not be null"); //$NON-NLS-1$
        }
        this.propKey = propKey;
        this.propTopic = propTopic;
    }

    /**
     * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
     */
    @Override
    public boolean matches(IReadOnlyLogEntry entry) {
        if (entry == null) {
            return false;
        }
        // Only presence counts: any non-null value, even an empty string, means the property is
        // set. The value's content is never checked.
        String entryPropValue = entry.getProperty(this.getPropTopic(), this.getPropKey());
        if (entryPropValue != null) {
            return true;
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
     * @return the propTopic
     */
    public String getPropTopic() {
        return this.propTopic;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Exact class comparison, so subclass instances are never equal. Otherwise this falls back
        // to Object identity.
        if (obj != null && obj.getClass() == this.getClass()) {
            PropertySetLogEntryMatcher other = (PropertySetLogEntryMatcher) obj;
            if (!this.propKey.equals(other.getPropKey())) {
                return false;
            }
            if (!this.propTopic.equals(other.getPropTopic())) {
                return false;
            }
            return true;
        }
        return super.equals(obj);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + this.propTopic + "," //$NON-NLS-1$ //$NON-NLS-2$
                + this.propKey + ")"; //$NON-NLS-1$
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Derived from toString, which holds exactly the two fields equals compares. Keep the two
        // in sync.
        return this.toString().hashCode();
    }
}
