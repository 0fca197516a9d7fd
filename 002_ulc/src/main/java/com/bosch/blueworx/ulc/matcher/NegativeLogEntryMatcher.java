package com.bosch.blueworx.ulc.matcher;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

/**
 * Matcher which returns the negated boolean result of a passed in matcher.
 */
public class NegativeLogEntryMatcher implements ILogEntryMatcher {

	/**
	 * Contained matcher
	 */
	private final ILogEntryMatcher matcher;
	
	/**
	 * @param matcher
	 *            the matcher which is used
	 */
	public NegativeLogEntryMatcher(ILogEntryMatcher matcher) {
		this.matcher = matcher;
	}
	
	/**
	 * @see com.bosch.blueworx.ulc.matcher.ILogEntryMatcher#matches(com.bosch.blueworx.ulc.IReadOnlyLogEntry)
	 */
	@Override
	public boolean matches(IReadOnlyLogEntry entry) {
		// A null entry gives false, not the negation true.
		if (entry == null) {
			return false;
		}
		return (!this.matcher.matches(entry));
	}
}
