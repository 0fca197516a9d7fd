/*
 * Matches a log entry by passing the whole compare string and its incident file path to
 * StringMatcherUtil.
 */
package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

public class IncidentFilePathMatcher extends AbstractSingleStringLogEntryMatcher {

	public IncidentFilePathMatcher(String incidentFilePath) {
		super(incidentFilePath);
	}

	@Override
	public boolean matches(IReadOnlyLogEntry entry) {

		if(entry == null) {
			return false;
		}	

		String path = entry.getIncidentFilePath();
		// Unlike the other matchers, commas are not split here.
		if(StringMatcherUtil.match(this.getCompareString(),path) == true) {
			return true;
		}

		return false;
	}
}
