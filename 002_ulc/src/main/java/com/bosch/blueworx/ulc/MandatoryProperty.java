package com.bosch.blueworx.ulc;

/**
 * Enum of all mandatory logging properties.
 *
 */
public enum MandatoryProperty {

	/**
	 * These are the same four properties that LogFactory.mandatoryPropsAreSet checks.
	 */
	TOOL_ID,
	MESSAGE,
	LOG_LEVEL,
	INCIDENT_URL;
}
