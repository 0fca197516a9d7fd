/*
 * A check over the registry's contents. HLAFactory supplies a logger and the shared registry, and
 * the findings are read back through getCheckResults.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.util.List;

public interface IChecker {
	
	public void setRegistry(IRegistry registry);
	
	public IRegistry getRegistry();
	
	public boolean isConfigurationOK();

	public boolean check();

	public List<ICheckResult> getCheckResults();

	public void reset();
	
	public void setUlfLogger(UlfLogger ulfLogger, String logfile);

}
