/*
 * Holds one annotation on a log entry as trimmed strings plus a map of extra properties, and gives
 * typed views of them by case-insensitive lookup in the LogEntryState, AnnotationType and
 * AnnotationResult enums. Setters turn null or blank text into an empty string, and setTimestamp
 * rejects blank input, so every string field stays non-null. equals, hashCode and compareTo rely
 * on that. The timestamp is kept as text: updateTimestamp writes the current time through
 * TimestampUtil, and getTimestamp parses it back, returning null when no known format matches.
 * compareTo orders annotations field by field, with the greater value first.
 */
package com.bosch.blueworx.ulc.entry.internal;

import com.bosch.blueworx.ulc.entry.AnnotationResult;
import com.bosch.blueworx.ulc.entry.AnnotationType;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.LogEntryState;
import com.bosch.blueworx.ulc.entry.TimestampUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class LogEntryAnnotation implements ILogEntryAnnotation {

	/** state, e.g. 'open' */
	private String state = "";

	/** user */
	private String user = "";

	/** comment text */
	private String comment = "";

	/** help text */
	private String details = "";

	/** timestamp */
	private String timestamp = "";

	/** type, e.g. 'assessment' */
	private String type = "";

	/** result, e.g. 'high prio' */
	private String result = "";

	/** additional properties */
	private Map<String, String> properties = new HashMap<String, String>();

	/**
	 * super.clone copies fields one by one; the clone then gets its own copy of the
	 * properties map.
	 */
	@Override
	public final LogEntryAnnotation clone() {
		LogEntryAnnotation clone;
		clone = null;

		try {
			// The shallow copy shares nothing mutable but the properties map, since every other
			// field is an immutable String.
			clone = (LogEntryAnnotation) super.clone();
		} catch (CloneNotSupportedException e) {
			// ILogEntryAnnotation extends Cloneable, so super.clone does not throw here; the wrap
			// only satisfies the checked exception.
			throw new RuntimeException(e);
		}
		clone.properties = new HashMap<String, String>(properties);
		return clone;

	}

	/**
	 * Default CTOR.
	 */
	public LogEntryAnnotation() {
		// A new annotation starts with the creation time in UTC, a string ending in +0000, so it
		// is never without a timestamp.
		updateTimestamp();
		type = AnnotationType.COMMENT.toString();
	}

	/**
	 * CTOR with the most important parameters.
	 * 
	 * @param type
	 * @param details
	 * @param user
	 */
	public LogEntryAnnotation(final String type, final String details, final String user) {
		this();

		// Any text is kept after trimming, e.g. " assessment " is stored as "assessment" and
		// getType maps it to ASSESSMENT; text matching no constant makes getType return null.
		setType(type);
		setUserHelp(details);
		setUser(user);
	}

	/**
	 * CTOR with the most important parameters.
	 * 
	 * @param type
	 * @param details
	 * @param user
	 */
	public LogEntryAnnotation(final AnnotationType type, final String details, final String user) {
		this();

		// Unlike the String constructor, a null type throws IllegalArgumentException here.
		setType(type);
		setUserHelp(details);
		setUser(user);
	}

	@Override
	public final void setComment(final String comment) {
		// Blank or null comments are stored as an empty string, so equals, hashCode and compareTo
		// can call String methods on the field without null checks.
		if ((comment == null) || (comment.trim().length() == 0)) {
			this.comment = "";
		} else {
			this.comment = comment.trim();
		}
	}

	@Override
	public final String getComment() {
		return comment;
	}

	@Override
	public final void setState(final LogEntryState state) {
		if (state == null) {
			throw new IllegalArgumentException("Param state must not be null");
		}

		// Stores the constant name, e.g. FIX_AVAILABLE becomes "FIX_AVAILABLE", which getState()
		// maps back.
		this.state = state.toString();
	}

	@Override
	public final void setState(final String state) {
		if ((state == null) || (state.trim().length() == 0)) {
			this.state = "";
		} else {
			this.state = state.trim();
		}
	}

	/**
	 * Get state from string.
	 * 
	 * @param state
	 * @return the matching state, or null
	 */
	public static LogEntryState getState(String state) {
		// Matching ignores case, so "open" and "OPEN" both give OPEN; a null or empty argument
		// matches no constant and yields null.
		for (LogEntryState entryState : LogEntryState.values()) {
			if (entryState.toString().equalsIgnoreCase(state)) {
				return entryState;
			}
		}
		return null;
	}

	/**
	 * Get effect from string.
	 * 
	 * @param effect
	 * @return the matching result, or null
	 */
	public static AnnotationResult getEffect(String effect) {
		// Same case-insensitive lookup as getState(String), over AnnotationResult.
		for (AnnotationResult entryEffect : AnnotationResult.values()) {
			if (entryEffect.toString().equalsIgnoreCase(effect)) {
				return entryEffect;
			}
		}
		return null;
	}

	/**
	 * Get type from string.
	 * 
	 * @param type
	 * @return the matching type, or null
	 */
	public static AnnotationType getType(String type) {
		for (AnnotationType entryType : AnnotationType.values()) {
			if (entryType.toString().equalsIgnoreCase(type)) {
				return entryType;
			}
		}
		return null;
	}

	@Override
	public final LogEntryState getState() {
		// Free text set through setState(String) that names no constant gives null here, while
		// getStateAsString still returns it.
		return getState(state);
	}

	@Override
	public final String getStateAsString() {
		return state;
	}

	@Override
	public final void setUser(String user) {
		if ((user == null) || (user.trim().length() == 0)) {
			this.user = "";
		} else {
			this.user = user.trim();
		}
	}

	@Override
	public final String getUser() {
		return user;
	}

	@Override
	public final void setTimestamp(String time) {
		if ((time == null) || (time.trim().length() == 0)) {
			// Unlike the other setters, blank input is rejected rather than stored as empty, so
			// the timestamp is never empty.
			throw new IllegalArgumentException("time must not be null or empty");
		}

		this.timestamp = time.trim();
	}

	@Override
	public final Date getTimestamp() {
		Date time;

		if (timestamp == null) {
			return null;
		}

		// Parsing happens on each call; a trailing Z is read as +0000, and text that none of
		// TimestampUtil's formats matches yields null.
		time = TimestampUtil.getDateFromString(timestamp);
		if (time == null) {
			return null;
		}
		return time;
	}

	@Override
	public final String getTimestampAsString() {
		if (timestamp == null) {
			return null;
		}

		return timestamp;
	}

	@Override
	public final void updateTimestamp() {
		Date date;

		date = TimestampUtil.getCurrentDate();
		// Formats with yyyy-MM-dd'T'HH:mm:ss.SSSZ in UTC, a form that getDateFromString parses
		// back.
		timestamp = TimestampUtil.getStringFromDate(date);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		// Exact class match, so a subclass instance never equals a LogEntryAnnotation, even with
		// the same fields.
		if (getClass() != obj.getClass()) {
			return false;
		}

		LogEntryAnnotation other;
		other = (LogEntryAnnotation) obj;

		// Every field is non-null under the setters' rules, so equals is called on it directly;
		// all seven strings and the properties map must match.
		if (!timestamp.equals(other.timestamp)) {
			return false;
		}

		if (!type.equals(other.type)) {
			return false;
		}

		if (!comment.equals(other.comment)) {
			return false;
		}

		if (!state.equals(other.state)) {
			return false;
		}

		if (!user.equals(other.user)) {
			return false;
		}

		if (!result.equals(other.result)) {
			return false;
		}

		if (!details.equals(other.details)) {
			return false;
		}

		if (!properties.equals(other.properties)) {
			return false;
		}

		return true;
	}

	@Override
	public final int hashCode() {
		StringBuilder strBuilder;
		int hashresult;

		strBuilder = new StringBuilder();
		// The seven string fields compared in equals are joined, so equal annotations build the
		// same string and hash alike.
		strBuilder.append(getComment());
		strBuilder.append(getStateAsString());
		strBuilder.append(getUser());
		strBuilder.append(getTimestampAsString());
		strBuilder.append(getTypeAsString());
		strBuilder.append(getUserHelp());
		strBuilder.append(getResultAsString());

		hashresult = 31 * strBuilder.toString().hashCode();

		hashresult += (!properties.isEmpty()) ? 0 : properties.hashCode();

		return hashresult;
	}

	@Override
	public final int compareTo(ILogEntryAnnotation o) {
		String thisTimeStamp, otherTimeStampe;
		int timeCompare, typeCompare, commentCompare, stateCompare, userCompare, resultCompare, detialsCompare, propertiesCompare;

		// compare timestamp
		thisTimeStamp = getTimestampAsString();
		otherTimeStampe = o.getTimestampAsString();
		// Each step negates String.compareTo, giving descending order. For timestamps written by
		// updateTimestamp, which share one width and the +0000 offset, a later time is the larger
		// string and so sorts first.
		timeCompare = thisTimeStamp.compareTo(otherTimeStampe);
		if (timeCompare != 0) {
			return timeCompare * -1;
		}

		// compare type
		String thistype, othertype;
		thistype = getTypeAsString();
		othertype = o.getTypeAsString();

		typeCompare = thistype.compareTo(othertype);
		if (typeCompare != 0) {
			return typeCompare * -1;
		}

		// compare comment
		String thiscomment, othercomment;

		thiscomment = getComment();
		othercomment = o.getComment();

		commentCompare = thiscomment.compareTo(othercomment);
		if (commentCompare != 0) {
			return commentCompare * -1;
		}
		// comparison of state
		String thisstate, otherstate;
		thisstate = getStateAsString();
		otherstate = o.getStateAsString();

		stateCompare = thisstate.compareTo(otherstate);
		if (stateCompare != 0) {
			return stateCompare * -1;
		}

		// comparison of user
		String thisuser, otheruser;

		thisuser = getUser();
		otheruser = o.getUser();
		userCompare = thisuser.compareTo(otheruser);
		if (userCompare != 0) {
			return userCompare * -1;
		}

		// comparison of result

		String thisresult, otherresult;
		thisresult = getResultAsString();
		otherresult = o.getResultAsString();

		resultCompare = thisresult.compareTo(otherresult);
		if (resultCompare != 0) {
			return resultCompare * -1;
		}

		// comparison of details(user help)

		String thisdetails, otherdetails;

		thisdetails = getUserHelp();
		otherdetails = o.getUserHelp();
		detialsCompare = thisdetails.compareTo(otherdetails);
		if (detialsCompare != 0) {
			return detialsCompare * -1;
		}

		// comparison of property

		Map<String, String> thisproperty, otherproperty;
		thisproperty = getProperties();
		otherproperty = o.getProperties();

		// The keys of both annotations are visited in sorted order. A missing value sorts after
		// a present one.
		Set<String> keys = new TreeSet<String>(thisproperty.keySet());
		keys.addAll(otherproperty.keySet());
		for (String key : keys) {
			String thisvalue = thisproperty.get(key);
			String othervalue = otherproperty.get(key);
			if ((thisvalue == null) ? (othervalue == null) : thisvalue.equals(othervalue)) {
				continue;
			}
			if (thisvalue == null) {
				return 1;
			}
			if (othervalue == null) {
				return -1;
			}
			// The value is present on both sides but differs: the larger one sorts first, as with
			// the string fields.
			propertiesCompare = thisvalue.compareTo(othervalue);
			if (propertiesCompare != 0) {
				return propertiesCompare * -1;
			}
		}
		// For two LogEntryAnnotation objects this is zero only when every field and every property
		// value match, as equals requires.
		return 0;
	}

	@Override
	public final AnnotationType getType() {
		// Same lookup as getType(String): an unmatched type string gives null.
		return getType(type);
	}

	@Override
	public final String getTypeAsString() {
		return type;
	}

	@Override
	public final void setType(final AnnotationType type) {
		if (type == null) {
			throw new IllegalArgumentException("Param type must not be null");
		}
		this.type = type.toString();
	}

	@Override
	public final void setType(final String type) {
		if ((type == null) || (type.trim().length() == 0)) {
			this.type = "";
		} else {
			this.type = type.trim();
		}
	}

	@Override
	public final String getUserHelp() {
		return details;
	}

	@Override
	public final AnnotationResult getResult() {
		return getEffect(result);
	}

	@Override
	public final String getResultAsString() {
		return result;
	}

	@Override
	public final void setUserHelp(String details) {
		if ((details == null) || (details.trim().length() == 0)) {
			this.details = "";
		} else {
			this.details = details.trim();
		}
	}

	@Override
	public final void setResult(String result) {
		if ((result == null) || (result.trim().length() == 0)) {
			this.result = "";
		} else {
			this.result = result.trim();
		}
	}

	@Override
	public final void setResult(AnnotationResult result) {
		if (result == null) {
			throw new IllegalArgumentException("Param result must not be null");
		}
		this.result = result.toString();
	}

	@Override
	public final String getProperty(final String propertyName) {
		return properties.get(propertyName);
	}

	@Override
	public final void setProperty(String propertyName, String propertyValue) {
		if (propertyName == null) {
			throw new IllegalArgumentException("Param propertyName must not be null");
		}
		if (propertyValue == null) {
			throw new IllegalArgumentException("Param propertyValue must not be null");
		}
		// A repeated name replaces the earlier value.
		properties.put(propertyName, propertyValue);
	}

	@Override
	public final Map<String, String> getProperties() {
		// Returns the internal map itself, so changes made through it alter this annotation and
		// its equality, hash and ordering.
		return properties;
	}

}
