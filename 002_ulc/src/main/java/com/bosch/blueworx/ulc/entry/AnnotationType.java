package com.bosch.blueworx.ulc.entry;

/**
 * Type of one {@link ILogEntryAnnotation}.
 */
public enum AnnotationType {
	
	/**
	 * COMMENT
	 */
	COMMENT,
	
	/**
	 * ASSESSMENT
	 */
	ASSESSMENT;
}
