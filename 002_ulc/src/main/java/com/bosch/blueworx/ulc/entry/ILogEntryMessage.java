package com.bosch.blueworx.ulc.entry;

public interface ILogEntryMessage extends Cloneable, Comparable<ILogEntryMessage> {

  /**
   * Language a LogEntryMessage falls back to when it is created without one.
   */
  public static final Language DEFAULT_LANGUAGE = Language.EN;
  public static final String NO_MESSAGE_AVAILABLE = "<No message available>";

  /**
   * @return the language id of the message
   */
  public String getLanguageId();

  /**
   * 
   * @return the message
   */
  public String getMessage();

  public ILogEntryMessage clone();

}
