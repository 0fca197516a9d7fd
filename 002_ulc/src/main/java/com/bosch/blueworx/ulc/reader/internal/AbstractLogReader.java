/*
 * Base for local log readers that passes the file path to the file-processing superclass and
 * exposes it as the log file path. It also keeps a flag, true by default, that readers check
 * before filling mandatory properties with default values.
 */
package com.bosch.blueworx.ulc.reader.internal;

import com.bosch.blueworx.ulc.ILogReader;
import com.bosch.blueworx.ulc.internal.FileProcessor;

/**
 * This class should be the base class of each specific local log reader
 *
 */
public abstract class AbstractLogReader extends FileProcessor implements ILogReader
{
	private boolean setDefaultMandatoryProps = true;

	public AbstractLogReader(final String filePath)
	{
		super(filePath, false);
	}

	@Override
	public String getLogFilePath()
	{
		return getFilePath ();
	}



	@Override
  public boolean isSetMandatoryPropsToDefault()
  {
		return this.setDefaultMandatoryProps;
  }

	@Override
  public void setSetMandatoryPropsToDefault (final boolean setToDefault)
  {
		this.setDefaultMandatoryProps = setToDefault;
  }


}
