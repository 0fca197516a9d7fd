package com.bosch.blueworx.ulc.internal;

/**
 * Constants for use within project scope.
 */
public class UlfConstants {

	/**
	 * Default encoding used to read log-files.
	 * <br>
	 * <b>Default:</b> <code>ISO-8859-1</code>
	 */
	public static final String LOG_FILE_ENCODING = "ISO-8859-1";

	/** Tag name for root element of ULF file. */
	public static final String TAG_ULF_PROCESSING_LOG = "ULF-PROCESSING-LOG";

	/** Tag name for container element of one single log entry. */
	public static final String TAG_LOG_ENTRY = "LOG-ENTRY";

	/**
	 * Tag name for short name string of a containing element, i.e. {@link #TAG_LOG_ENTRY} usually.
	 */
	public static final String TAG_SHORT_NAME = "SHORT-NAME";

	/** Tag name for Special Data Groups (SDG). */
	public static final String TAG_SDG = "SDG";

	/**
	 * Tag name for Special Data (SD).
	 */
	public static final String TAG_SD = "SD";

	/** Tag name for description typically used for {@link #TAG_LOG_ENTRY}. */
	public static final String TAG_DESC = "DESC";

	/**
	 * Tag name for category, used for {@link #TAG_LOG_ENTRY}s that can be put into a category.
	 */
	public static final String TAG_CATEGORY = "CATEGORY";

	/** Tag name for administrative data. */
	public static final String TAG_ADMIN_DATA = "ADMIN-DATA";
	
	/**
	 * Tag name for language-settings.
	 * 
	 * @see #TAG_L_10
	 * @see #TAG_L_2
	 */
	public static final String TAG_LANGUAGE = "LANGUAGE";

	/**
	 * Use this constant to get/set a Language location-code (LCID) to use for message localization.
	 */
	public static final String TAG_L_10 = "L-10";
	
	/**
	 * Use this constant to get/set the log's used language-code per ISO-639.
	 */
	public static final String TAG_L_2 = "L-2";
	
	/** The list of used languages as defined by norm. */
	public static final String TAG_USED_LANGUAGES = "USED-LANGUAGES";
	
	/** Used as attribute value to hold timestamp information, on {@link #TAG_LOG_ENTRY} nodes. */
	public static final String LOG_ENTRY_ATTR_TI = "TI";

	/** Used as attribute value to hold log-level information, on {@link #TAG_LOG_ENTRY} nodes. */
	public static final String LOG_ENTRY_ATTR_S = "S";

	/** Used as attribute value to hold Tool ID information, on {@link #TAG_LOG_ENTRY} nodes. */
	public static final String LOG_ENTRY_ATTR_T = "T";

	/**
	 * Prefix to select L-type representation of language.
	 * 
	 * @see #TAG_LANGUAGE
	 */
	public static final String LANGUAGE_ATTR_L_PREFIX = "L";

	/** Used in general as the attribute value for GID property, on ULF events. */
	public static final String SDG_GID_ULF = "ULF";

	/** Used as attribute value to hold GID information, on {@link #TAG_SD} nodes. */
	public static final String SD_ATTR_GID = "GID";

	/**
	 * SD specific for Incident URL only. Used as attribute value to hold GID information, on {@link #TAG_SD} nodes.
	 */
	public static final String SD_INCIDENT_URL = "ULF-INCIDENT-URL";

	/** Used as attribute value to hold GID information, on {@link #TAG_SD} nodes of annotations. */
	public static final String SDG_GID_ULF_ANNOTATION = "ULFANNOTATION";

	/**
	 * These are the SD names inside annotation groups whose GID is SDG_GID_ULF_ANNOTATION. Each
	 * name is that GID followed by a hyphen and the attribute. The values must match the names in
	 * ULF files exactly, so changing one stops the matching entries from being found.
	 */
	public static final String SD_ANNOTATION_COMMENT = "ULFANNOTATION-COMMENT";
	public static final String SD_ANNOTATION_USER = "ULFANNOTATION-USERNAME";
	public static final String SD_ANNOTATION_STATE = "ULFANNOTATION-STATE";
	public static final String SD_ANNOTATION_TIMESTAMP = "ULFANNOTATION-TIMESTAMP";
	public static final String SD_ANNOTATION_USERHELP = "ULFANNOTATION-USERHELP";
	public static final String SD_ANNOTATION_TYPE = "ULFANNOTATION-TYPE";
	public static final String SD_ANNOTATION_RESULT = "ULFANNOTATION-RESULT";
	
	/**
	 * Construction is blocked so the class stays a holder of constants only.
	 */
	private UlfConstants() {
		/* Constructor must not be unnecessarily used as all values are statics, hence external construction  is prohibited with this private constructor only. */
	}
}
