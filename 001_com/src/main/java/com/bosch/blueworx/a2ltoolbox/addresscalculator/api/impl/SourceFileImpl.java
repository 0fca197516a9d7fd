/*
 * Describes a source file by a path and a file name. Its full path comes from the registry's
 * makeFullPath, so setRegistry must be called before getFullPath. It can also return the part of
 * the file name after the last directory separator.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ISourceFile;

public class SourceFileImpl implements ISourceFile {
	public IRegistry registry = null;

	private String sourceFileName = null;
	private String path = null;

	@Override
	public void setRegistry(IRegistry registry) {
		this.registry = registry;
	}

	@Override
	public String getFullPath() {
		return registry.makeFullPath(getPath(), getSourceFileName());
	}

	public String getPath() {
		return this.path;
	}

	public String getSourceFileName() {
		return this.sourceFileName;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	@Override
	public String getLastSourceFileNamePart() {
		String ret = getSourceFileName();
		if (ret != null) {
			int pos = -1;
			// Splits only names longer than one character. A name containing '/' is cut after its
			// last '/', so "src/app/main.c" gives "main.c". A name with only backslashes is cut
			// after its last backslash, and a null name gives "".
			if ((ret.length() > 1) && ((ret.contains("/") || ret.contains("\\")))) {
				pos = ret.lastIndexOf('/');
				if (pos < 0) {
					pos = ret.lastIndexOf('\\');
				}
				if (pos >= 0) {
					ret = ret.substring(pos + 1);
				}
			}
		} else {
			ret = "";
		}
		return ret;
	}
}
