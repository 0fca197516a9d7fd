/*
 * Property group, key and value that are set on the log entry created when a ULF file cannot be
 * parsed.
 */
package com.bosch.blueworx.ulc.reader.internal;

public class ULFReaderConstants{
	public static final String PROPERTY_GROUP_ULF = "ULF_LOGGING";
	public static final String ULF_FILE_BROKEN = "ULF Log File is broken";
	public static final String ULF_EDITOR_ID = "org.eclipse.wst.xml.ui.internal.tabletree.XMLMultiPageEditorPart";


	private ULFReaderConstants() {
		// Static access only
	}
}
