package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Matcher which matches the tool version of the entry, this matcher does not accept wildcards.
 */
public class ToolVersionLogEntryMatcher extends AbstractSingleStringLogEntryMatcher {

	/**
	 * @param toolVersion
	 *            The version, may contain several values to match against
	 */
	public ToolVersionLogEntryMatcher(String toolVersion) {
	    super(toolVersion);
	}
	
	/**
	 * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
	 */
	@Override
	public boolean matches(IReadOnlyLogEntry entry) {
		if (entry == null) {
			return false;
		}
		// The compare string is split into several values on every call. A match against any one
		// of them is enough.
		String[] values = LogEntryMatcherUtility.getPropertyValue(this.getCompareString());
		for (String value : values) {
			// Exact, case-sensitive equality. A null tool version never matches.
			if (value.equals(entry.getToolVersion())) {
				return true;
			}
		}
		return false;
	}

}
