package com.bosch.blueworx.ulc.entry;

/**
 * Rank of one {@link ILogEntryAnnotation}.
 */
public enum AnnotationResult {

	/**
	 * LOW_PRIO
	 */
	LOW_PRIO,

	/**
	 * HIGH_PRIO
	 */
	HIGH_PRIO,

	/**
	 * HELP
	 */
	HELP;

}
