package com.bosch.blueworx.ulc.entry;

import com.bosch.blueworx.ulc.LogFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for {@link ILogEntry} timestamp handling.
 */

public final class TimestampUtil {
  /**
   * Static members only, so the class cannot be instantiated.
   */
  private TimestampUtil() {
    // hide it!
  }

  /**
   * Matched against the whole trimmed string: time with comma milliseconds, weekday, month, day,
   * four-digit year, then a zone name.
   */
  private static final Pattern PATRN_SWB_WITH_TIMEZONE = Pattern.compile("[0-9]*:\\p{Digit}*:\\p{Digit}*,\\p{Digit}* [a-zA-Z]+ [a-zA-Z]+"
      + " \\p{Digit}* \\p{Digit}{4}+ [a-zA-Z]+");
  private static final Pattern PATRN_SWB_WITHOUT_TIMEZONE = Pattern.compile("[0-9]*:\\p{Digit}*:\\p{Digit}*,\\p{Digit}* [a-zA-Z]+"
      + " [a-zA-Z]+ \\p{Digit}* \\p{Digit}{4}+");
  private static final Pattern PATRN_CCHECKER_WITHOUT_TIMEZONE = Pattern.compile("\\p{Digit}*:\\p{Digit}*:\\p{Digit}* [a-zA-Z]+ [a-zA-Z]+ "
      + "\\p{Digit}* \\p{Digit}{4}+");
  private static final Pattern PATRN_CCHECKER_WITH_TIMEZONE = Pattern.compile("\\p{Digit}*:\\p{Digit}*:\\p{Digit}* [a-zA-Z]+ [a-zA-Z]+ "
      + "\\p{Digit}* \\p{Digit}{4}+ [a-zA-Z]+");
  /**
   * Shape "yyyy-MM-ddTHH:mm:ss.fraction", optionally followed by punctuation and digits, such as
   * the +0000 that getDateFromString puts in place of a trailing Z.
   */
  private static final Pattern PATRN_MSR = Pattern.compile("\\p{Digit}{4}+-\\p{Digit}{2}+-\\p{Digit}{2}+[T]" + "\\p{Digit}{2}+:\\p{Digit}{2}+:\\p{Digit}{2}+.\\p{Digit}*\\p{Punct}*+\\p{Digit}*");

  /**
   * Weekday and month names depend on the locale, which is why parsing retries with another
   * locale.
   */
  private static final String FORMAT_SWB_WITH_TIMEZONE = "HH:mm:ss,SSS EEE MMM d yyyy z";
  private static final String FORMAT_SWB_WITHOUT_TIMEZONE = "HH:mm:ss,SSS EEE MMM d yyyy";
  private static final String FORMAT_CCHECKER_WITHOUT_TIMEZONE = "HH:mm:ss EEE MMM d yyyy";
  private static final String FORMAT_CCHECKER_WITH_TIMEZONE = "HH:mm:ss EEE MMM d yyyy z";

  /**
   * Gets date from string.
   * 
   * @param timeStamp
   * @return the parsed date, or null if no known format matches
   */
  private static Date getDateFormat(final String timeStamp) {

    // Patterns are tried in this order and the first full match decides the format; no other
    // format is tried if that parse fails. Null means nothing matched or parsing failed.
    boolean isMatched;

    isMatched = isPatternMached(PATRN_SWB_WITH_TIMEZONE, timeStamp);
    if (isMatched) {
      return getULCDateFormat(timeStamp, FORMAT_SWB_WITH_TIMEZONE);
    }

    isMatched = isPatternMached(PATRN_SWB_WITHOUT_TIMEZONE, timeStamp);
    if (isMatched) {
      return getULCDateFormat(timeStamp, FORMAT_SWB_WITHOUT_TIMEZONE);
    }

    isMatched = isPatternMached(PATRN_CCHECKER_WITHOUT_TIMEZONE, timeStamp);
    if (isMatched) {
      return getULCDateFormat(timeStamp, FORMAT_CCHECKER_WITHOUT_TIMEZONE);
    }

    isMatched = isPatternMached(PATRN_CCHECKER_WITH_TIMEZONE, timeStamp);
    if (isMatched) {
      return getULCDateFormat(timeStamp, FORMAT_CCHECKER_WITH_TIMEZONE);
    }

    isMatched = isPatternMached(PATRN_MSR, timeStamp);
    if (isMatched) {
      // This is the same pattern as DATE_FORMAT_STRING, so strings produced by getStringFromDate
      // are parsed by this branch.
      return getULCDateFormat(timeStamp, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    return null;
  }

  /**
   * Is string pattern is matched with user timestamp string.
   * 
   * @param pattern
   * @param timestamp
   * @return true matched else false
   */
  private static boolean isPatternMached(final Pattern pattern, final String timestamp) {
    Matcher matcher;
    boolean isMatched;

    // matches() requires the whole string to match, not just a prefix.
    matcher = pattern.matcher(timestamp);
    isMatched = matcher.matches();

    return isMatched;
  }

  /**
   * Get Date from string by using given date format pattern.
   * 
   * @param timeStamp
   * @param dateFormatPattern
   * @return date value
   */
  private static Date getULCDateFormat(final String timeStamp, final String dateFormatPattern) {
    final Locale defaultLocale;
    final SimpleDateFormat sdfSource;
    Date date;

    date = null;
    defaultLocale = Locale.getDefault();
    // The first attempt uses the JVM default locale.
    sdfSource = new SimpleDateFormat(dateFormatPattern, defaultLocale);

    try {
      date = sdfSource.parse(timeStamp);
    } catch (final ParseException e) {
      // If the retry also fails, the failure is only logged and null is returned; no exception
      // reaches the caller.
      try {
        date = getULCDateFormatUsingLocale(timeStamp, dateFormatPattern, defaultLocale);
      } catch (final ParseException eN) {
        // The offset and message logged come from the first, default-locale attempt.
        LogFactory.writeToInternalLog("Given timestamp as string is not valid: \"" + timeStamp + "\" because of the following error at the position : " + e.getErrorOffset()
            + "\n" + e.getMessage());
      }
    }
    return date;
  }

  /**
   * Get Date from string by using specific Locale based.
   * 
   * @param timeStamp
   * @param dateFormatPattern
   * @return date value
   * @throws ParseException
   */
  private static Date getULCDateFormatUsingLocale(final String timeStamp, final String dateFormatPattern, final Locale defaultLocale) throws ParseException {

    final String defLocLang;
    final SimpleDateFormat sdfSourceEN;
    final SimpleDateFormat sdfSourceDE;
    Date date;
    date = null;
    // A non-English default locale retries in English; an English default retries in German.
    // Either way there is exactly one retry.
    defLocLang = defaultLocale.getLanguage();

    if (!defLocLang.equals(Locale.ENGLISH.getLanguage())) {
      sdfSourceEN = new SimpleDateFormat(dateFormatPattern, Locale.ENGLISH);
      date = sdfSourceEN.parse(timeStamp);
    } else if (!defLocLang.equals(Locale.GERMAN.getLanguage())) {
      sdfSourceDE = new SimpleDateFormat(dateFormatPattern, Locale.GERMAN);
      date = sdfSourceDE.parse(timeStamp);
    }

    return date;
  }

  /**
   * The {@link Calendar} for the current time in UTC.
   */
  private static final Calendar CALENDAR = new GregorianCalendar();

  /** The string format for a log entry timestamp. **/
  public static final String DATE_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

  /** The timezone the timestamp should be displayed. If nothing set UTC will be chosen. **/
  public static final String TIMESTAMP_TIMEZONE = "UTC";

  static {
    // Static initializers run in textual order, so CALENDAR already exists here.
    CALENDAR.setTimeZone(TimeZone.getTimeZone(TIMESTAMP_TIMEZONE));
  }

  /**
   * Parses a timestamp string into a date.
   * 
   * @param time
   * @return time (Date)
   * @throws IllegalArgumentException
   *           If time is null.
   */
  public static Date getDateFromString(final String time) throws IllegalArgumentException {
    Date date;
    String myTime = time;

    if (time == null) {
      throw new IllegalArgumentException("time must not be null");
    }

    // A trailing Z or z is replaced with the numeric offset that the 'Z' pattern letter expects.
    // For example, "...:00.000Z" becomes "...:00.000+0000".
    if (myTime.endsWith("Z") || myTime.endsWith("z")) {
      myTime = myTime.substring(0, myTime.length() - 1);
      myTime = myTime + "+0000";
    }

    // Trimming happens after the Z check, so a Z followed by whitespace is not replaced.
    date = getDateFormat(myTime.trim());

    return date;
  }

  /**
   * Returns timestamp from date format.
   * 
   * @param date
   * @return timestamp
   */
  public static String getStringFromDate(final Date date) {
    // A new formatter is created per call because SimpleDateFormat holds mutable state. It writes
    // the time in TIMESTAMP_TIMEZONE with that zone's offset, e.g. +0000 for UTC.
    final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING);
    DATE_FORMAT.setTimeZone(TimeZone.getTimeZone(TIMESTAMP_TIMEZONE));

    // A null date gives null rather than an exception.
    if (date == null) {
      return null;
    }
    return DATE_FORMAT.format(date);
  }

  /**
   * Returns the current time.
   * 
   * @return the current time.
   */
  public static Date getCurrentDate() {
    // This local calendar shadows the static CALENDAR. The returned Date is the current instant
    // regardless of zone.
    final Calendar CALENDAR = new GregorianCalendar();
    CALENDAR.setTimeInMillis(System.currentTimeMillis());
    return CALENDAR.getTime();
  }

}
