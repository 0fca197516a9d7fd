/*
 * Matches a log entry whose hash value exactly equals one of the comma-separated compare values.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

public class HashValueLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	public HashValueLogEntryMatcher(String hashCode) {
		super(hashCode);
	}

	/*
	 * (non-Javadoc)
	 * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
	 */
	@Override
	public boolean matches(IReadOnlyLogEntry entry) {

		if(entry == null) {
			return false;
		}
		String[] filterValue = LogEntryMatcherUtility.getPropertyValue(this.getCompareString());
		for (String value : filterValue) {
			// Calling equals on the split value keeps a null entry hash from throwing; it simply
			// fails to match.
			if (value.equals(entry.getHashValue())) {
				return true;
			}
		}
		return false;
	}
}
