package com.bosch.blueworx.ulc.entry;

/**
 * Language of a log entry message. {@link #toString()} gives the abbreviation, which is what
 * the log files hold and what {@code LogEntryMessage.valueOf} turns back into the language.
 */
public enum Language {

	/**
	 * English
	 */
	EN("EN", "English"),

	/**
	 * German
	 */
	DE("DE", "German"),

	/**
	 * French
	 */
	FR("FR", "French"),

	/**
	 * Spanish
	 */
	ES("ES", "Spanish"),

	/**
	 * Italian
	 */
	IT("IT", "Italian"),

	/**
	 * Japanese
	 */
	JP("JP", "Japanese"),

	/**
	 * Unknown language
	 */
	UNKNOWN("UNKNOWN", "Unknown");

	private final String abbreviation;
	private final String name;

	private Language(final String abbreviation, final String name) {
		this.abbreviation = abbreviation;
		this.name = name;
	}

	/**
	 * @return the upper-case abbreviation, e.g. "EN"
	 */
	public String getAbbreviation() {
		return abbreviation;
	}

	/**
	 * @return the display name, e.g. "English"
	 */
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return abbreviation;
	}
}
