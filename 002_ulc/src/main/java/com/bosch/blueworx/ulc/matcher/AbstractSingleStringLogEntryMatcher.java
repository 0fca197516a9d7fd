/*
 * Base for matchers that filter log entries by one fixed comparison string, which subclasses read
 * through getCompareString in their matches implementations. The string is checked for null once
 * at construction and never changes afterwards, so equality, hashing and the text form rely on it
 * without further null checks.
 */
package com.bosch.blueworx.ulc.matcher;

public abstract class AbstractSingleStringLogEntryMatcher implements ILogEntryMatcher {

	/** The string to compare this matcher with. */
	private String compareString;
	
	@SuppressWarnings("unused")
	private AbstractSingleStringLogEntryMatcher() {
		
	}
	
	public AbstractSingleStringLogEntryMatcher(String stringToCompare) {
		this();
		if(stringToCompare == null) {
			throw new IllegalArgumentException("Param stringToCompare must not be null");
		}
		this.compareString = stringToCompare;
	}
	
	/**
	 * @return the compareString
	 */
	public String getCompareString() {
		return this.compareString;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		
		if(obj == null) {
			return false;
		}
		// Equality needs the identical runtime class; an object of any other class reaches
		// Object's identity check and so is never equal.
		if(obj.getClass() == this.getClass()) {
			AbstractSingleStringLogEntryMatcher matcher = (AbstractSingleStringLogEntryMatcher) obj;
			return this.compareString.equals(matcher.getCompareString());
		} else {
			return super.equals(obj);
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return (this.getClass().getName() + this.getCompareString()).hashCode();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		
		return this.getClass().getSimpleName() + "(" + this.getCompareString() + ")";
	}
}
