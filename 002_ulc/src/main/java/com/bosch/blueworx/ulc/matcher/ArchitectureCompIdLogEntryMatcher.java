/*
 * Matches a log entry whose architecture component id fits one of the comma-separated compare
 * values, judged by StringMatcherUtil.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

public class ArchitectureCompIdLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	public ArchitectureCompIdLogEntryMatcher(String stringToCompare) {
		super(stringToCompare);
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
			// Each filter value goes first and the entry's id second; the loop stops at the first
			// hit.
			if (StringMatcherUtil.match(value, entry.getArchCompId())) {
				return true;
			}
		}
		return false;
	}
}
