package com.bosch.blueworx.ulc.internal;

import java.io.File;

/**
 * File processor.
 */
public class FileProcessor {
	
	/** The file path of the file to process. */
	private String filePath;
	
	/**
	 * Get the file path of this processor
	 * 
	 * @return The filePath of this processor, maybe <code>null</code>.
	 */
	public String getFilePath() {
		return this.filePath;
	}
	
	/**
	 * Unlike the constructor, this setter does no null or folder check.
	 */
	@Deprecated
	protected void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	/**
	 * private default ctor
	 */
	private FileProcessor() {
		
	}
	
	/**
	 * File processor constructor
	 * 
	 * @param filePath path of the file to process
	 * @param createSubFolders true for sub-folder creation, false otherwise
	 * 
	 * @throws IllegalArgumentException if the filePath is null or any sub-folder creation fails or the given filePath points to a folder
	 */
	public FileProcessor(String filePath, boolean createSubFolders) {
		this();
		
		if (filePath == null) {
			throw new IllegalArgumentException("filePath must not be null");
		}

		// This check runs before any folder is created, so a directory path fails without creating
		// anything.
		if(new File(filePath).isDirectory()) {
			throw new IllegalArgumentException("filePath must not point to a folder");
		}
		
		// Folders are created only when requested. Otherwise a missing parent folder is not
		// detected here.
		if (createSubFolders && !createSubFolders(filePath)) {
			throw new IllegalArgumentException("parent folder/s could not be creted" + " for the provided filePath :" + filePath);
		}
		
		this.filePath = filePath;
	}

	/**
	 * Create the sub-folders if specified as parent-folds for the provided file-path.
	 * 
	 * @param filePath The file-path to create all sub-folders for.
	 * 
	 * @return <code>true</code> if any sub-folders existed or were (re)created , <code>false</code> if creation failed.
	 */
	private boolean createSubFolders(String filePath) {
		File file = new File(filePath);
		File parent = file.getParentFile();
		// A bare file name has no parent folder, so nothing needs to be created.
		if (parent == null) {
			return true;
		}
		boolean exists = parent.exists();
		if (!exists) {
			// mkdirs creates every missing ancestor. A false result here makes the constructor
			// throw.
			exists = parent.mkdirs();
		}
		return exists;
	}
}
