package com.bosch.blueworx.ulc.entry;

import com.bosch.blueworx.ulc.entry.internal.LogEntryAnnotation;

import java.util.Date;
import java.util.Map;

/**
 * Interface for log entry annotations. A {@link ILogEntryAnnotation} could be
 * added to a {@link ILogEntry}.
 */
public interface ILogEntryAnnotation extends Cloneable, Comparable<ILogEntryAnnotation> {

	/**
	 * Returns the concrete class rather than the interface type, so callers get a
	 * LogEntryAnnotation without a cast.
	 */
	public LogEntryAnnotation clone();

	/**
	 * Sets a free comment.
	 * 
	 * @param comment
	 */
	public void setComment(final String comment);

	/**
	 * Stores the enum name as the state text, which getState maps back case-insensitively.
	 */
	public void setState(final LogEntryState state);

	/**
	 * Sets a free String to global state.
	 * 
	 * @param state
	 */
	public void setState(final String state);

	/**
	 * Returns global state of {@link ILogEntryAnnotation}.
	 * 
	 * @return {@link LogEntryState}
	 */
	public LogEntryState getState();

	/**
	 * Returns global state as String.
	 * 
	 * @return state (String)
	 */
	public String getStateAsString();

	/**
	 * In LogEntryAnnotation a null or blank user becomes an empty string; other values are
	 * trimmed.
	 */
	public void setUser(final String user);

	/**
	 * 
	 * @return user (String)
	 */
	public String getUser();

	/**
	 * 
	 * @return Date
	 */
	public Date getTimestamp();

	/**
	 * 
	 * @return timestamp as String
	 */
	public String getTimestampAsString();

	/**
	 * Sets the timestamp to the current time, formatted with TimestampUtil.DATE_FORMAT_STRING.
	 */
	public void updateTimestamp();

	/**
	 * Sets time as String for internal use.
	 * 
	 * @param time
	 */
	public void setTimestamp(String time);

	/**
	 * 
	 * @return Comment (String)
	 */
	public String getComment();

	/**
	 * This is the raw stored text. It may name no AnnotationType, in which case getType returns
	 * null in LogEntryAnnotation.
	 */
	public String getTypeAsString();

	/**
	 * 
	 * @return {@link AnnotationType}
	 */
	public AnnotationType getType();

	/**
	 * 
	 * @param type
	 */
	public void setType(AnnotationType type);

	/**
	 * Free-text form of setType. The value is trimmed but not checked against AnnotationType.
	 */
	public void setType(String type);

	/**
	 * Sets result as String for internal use.
	 * 
	 * @param result
	 */
	public void setResult(String result);

	/**
	 * Sets result.
	 * 
	 * @param effect
	 */
	public void setResult(AnnotationResult effect);

	/**
	 * 
	 * @return {@link AnnotationResult}
	 */
	public AnnotationResult getResult();

	/**
	 * 
	 * @return result as String
	 */
	public String getResultAsString();

	/**
	 * Sets user help, e.g. if type is 'help'.
	 * 
	 * @param help
	 */
	public void setUserHelp(String help);

	/**
	 * Returns user help, e.g. if type is 'help'.
	 * 
	 * @return user help (String)
	 */
	public String getUserHelp();

	/**
	 * Returns property of a {@link ILogEntryAnnotation}.
	 * 
	 * @param propertyName
	 * @return property value as String
	 */
	public String getProperty(String propertyName);

	/**
	 * Returns all properties of a {@link ILogEntryAnnotation}.
	 * 
	 * @return Map
	 */
	public Map<String, String> getProperties();

	/**
	 * Sets a property to a {@link ILogEntryAnnotation}.
	 * 
	 * @param propertyName
	 * @param propertyValue
	 */
	public void setProperty(String propertyName, String propertyValue);

}
