package com.bosch.blueworx.ulc.hashing.internal;

import com.bosch.blueworx.ulc.ILogEntry;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Default implementation of hash-value calculator.
 */
public class DefaultHashCalculator implements IHashCalculator {
	private static final String STRING_COLON = ":";
	private static final String STRING_FORWARDSLASH = "/";
	private static final String STRING_BACKSLASH = "\\\\";
	/**
	 * Placed between every pair of fields, so the hashed text keeps the boundaries between fields.
	 */
	private static final Character FIELD_SEP_CHAR = '\u25BA';
	
	
	/**
	 * Calculate hash-value from {@link ILogEntry} according to algorithm
	 * <br>
	 * <code>
	 * 	Begin  		i.e. Log Entry  Line number 
	 * 	<field separator>
	 * 	Semantic 	i.e. combination of Messageprefix and message
	 * 	<field separator> 
	 * 	MessageId 	i.e. Message ID
	 * 	<field separator>
	 * 	Filename 	i.e. last part of real file name, e.g. the name of a NVM-memory 
	 * 	<field separator> 
	 * 	Severity 	i.e. Severity
	 * 	<field separator> 
	 * 	Tool ID 	i.e. Tool ID
	 * 	<field separator> 
	 * 	Tool Version Tool,  Version
	 * 	<field separator> 
	 * 	File End 	i.e. Line Number ending
	 * 	<field separator> 
	 * 	File Offset Start, i.e. offset within the line, where the incident starts
	 * 	<field separator>
	 *  File Offset End, i.e. offset within the line, where the incident ends
	 *  <field separator>
	 * 	Elem Name, i.e. ULF Element Name, if any, e.g. "Signal Name"
	 * 	<field separator> 
	 * 	Resource Position
	 * </code>
	 * 
	 * @param entry The {@link ILogEntry} to get the hash-value for.
	 * 
	 * @return The calculated hash-value according to the corresponding hash-algorithm.
	 */
	@Override
	public String getHashValue(ILogEntry entry) {
		
		// The field order below is part of the hash. Reordering, adding or removing a field
		// changes every DEFAULT hash, so stored hashes would stop matching.
		final StringBuilder strBuilder = new StringBuilder();
		
		strBuilder.append(entry.getLineNumberStart());
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(mergePrefixWithMessage(entry));
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getMessageID());
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(getNormalizedFileName(entry));
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getLogLevelAsString());
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getToolID());
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getToolVersion());
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getLineNumberEnd());
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getColumnNumberStart());
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getColumnNumberEnd());
		strBuilder.append(FIELD_SEP_CHAR);
		// A missing property is appended by StringBuilder as the text "null". This holds for any
		// null field.
		strBuilder.append(entry.getProperty("ULF", "ULF-ELEM-NAME"));
		strBuilder.append(FIELD_SEP_CHAR);
		strBuilder.append(entry.getResourcePosition());
		
		byte[] md5;
		try {
			md5 = MessageDigest.getInstance("MD5").digest(strBuilder.toString().getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected in practice; it is
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
		// Signum 1 reads the 16 digest bytes as a non-negative number. toString(16) drops leading
		// zeros, so a digest whose first byte is 0x0A gives 31 hex digits instead of 32.
		BigInteger number = new BigInteger(1, md5);
		return number.toString(16);
	}

	/**
	 * Merge prefix and message: if a message category is set, it is put in front of the message,
	 * separated by a colon.
	 * 
	 * @param entry The {@link ILogEntry}.
	 * @return The merged String.
	 */
	public static String mergePrefixWithMessage(ILogEntry entry) {
		
		// The category is read from the ULF group. If it is null or empty, the message is used
		// alone.
		String messagePrefix = entry.getProperty("ULF", "ULF-MSG-CATEGORY");
		
		if (messagePrefix != null && !messagePrefix.isEmpty()) {
			// For example, category "Syntax" and message "x" give "Syntax:x".
			return new StringBuilder(messagePrefix).append(STRING_COLON).append(entry.getMessage()).toString();
		} else {
			return entry.getMessage();
		}
	}

	/**
	 * Gets the normalized file name according to the following rules:
	 * <br>
	 * Last part of real file name, e.g. the name of a NVM-memory 
	 */
	public static String getNormalizedFileName(ILogEntry entry) {
		
		String toReturn  = "";
		String filePath = null;
		
		// Only the first incident URL is used. A null or empty collection leaves the name empty.
		if(entry.getIncidentURLsAsString() != null && !entry.getIncidentURLsAsString().isEmpty() && entry.getIncidentURLsAsString().iterator().hasNext()) {
			filePath = entry.getIncidentURLsAsString().iterator().next();
		}
		
		if(filePath != null) {
			/* cast to lower case also */
			toReturn = filePath.toLowerCase().trim().replaceAll(STRING_BACKSLASH, STRING_FORWARDSLASH);
			// Strips a leading relative "./" prefix.
			if(toReturn.startsWith("./") || toReturn.startsWith(".\\")) {
				toReturn = toReturn.substring(2, toReturn.length());
			}
		}
				
		// Keeps only the last path segment, e.g. "c:/data/nvm.bin" gives "nvm.bin".
		return new File(toReturn).getName();
	}
}
