package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

/**
 * It is a source file which can consume elements or addresses given to it by the Registry.
 */
public interface ISourceFile {

	
	/**
	 * Set the name of the source.
	 * @param sourceFileName as {@link String}
	 */
	void setSourceFileName(String sourceFileName);
	/**
	 * Get the name of the source file.
	 * 
	 * @return as {@link String}, can be null.
	 */
	String getSourceFileName();

	
	/**
	 * Get the end part of the Path: e.g. <code>/local/blueworx/builds/a/b/test.c </code> will return as <code>/a/b/test.c</code>
	 * @return the last part of the filename to the file, can be null
	 */
	String  getLastSourceFileNamePart();
	/**
	 * Get the path to the source file.
	 * 
	 * @return as {@link String}, can be null.
	 */
	String getPath();
	/**
	 * Get the whole full path and the filename
	 * @return as {@link String}
	 */
	String getFullPath();
	
	/**
	 * Set the path to the source file.
	 * For example you have an object of type SGN loaded from jar or loaded from file without knowing where the real source is.
	 * @param path
	 */
	void setPath(String path);
	
	/**
	 * Set the registry with which this object is related to.
	 * @param registry
	 */
	void setRegistry(IRegistry registry);
}
