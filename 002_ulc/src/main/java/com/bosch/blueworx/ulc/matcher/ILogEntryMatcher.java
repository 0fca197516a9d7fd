package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Every implementation in this package returns false for a null entry.
 */
public interface ILogEntryMatcher {

	/**
	 * Get the result of a matching operation between the given {@link IReadOnlyLogEntry} and the internal filter-string.
	 */
	public boolean matches(IReadOnlyLogEntry entry);
}
