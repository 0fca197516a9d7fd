/*
 * Base for checkers: it holds the registry a checker works on and the logger settings, leaving the
 * check itself, its results and reset to subclasses. A caller sets the registry and logger through
 * the setters before calling check.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ICheckResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IChecker;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;

import java.util.List;

/**
 * Basic class for all checker
 */
public abstract class AbstractChecker implements IChecker {
	
	protected IRegistry registry = null;
	protected UlfLogger  ulfLogger = null;
	private String logfile = null;

	
	public AbstractChecker() {
		super();
	}
	
	/**
	 * @see IChecker#check()
	 */
	public abstract boolean check();	

	/**
	 * @see IChecker#getRegistry()
	 */
	public IRegistry getRegistry() { return this.registry; }
	
	/**
	 * @see IChecker#isConfigurationOK()
	 */
	public boolean isConfigurationOK() {
		// Reports false unless a subclass overrides it.
		return false;
	}

	/**
	 * @see IChecker#reset()
	 */
	public abstract void reset(); 
	
	/**
	 * @see IChecker#setUlfLogger(UlfLogger, String)
	 */
	public void setUlfLogger(UlfLogger ulfLogger, String logfile) { 
		this.ulfLogger = ulfLogger;
		// The log file name is kept only in this private field; subclasses reach the logger
		// through the protected ulfLogger field.
		this.logfile  = logfile;
	}
	/**
	 * @see IChecker#setRegistry(IRegistry)
	 */
	public void setRegistry(IRegistry registry) { this.registry = registry; }

	public abstract List<ICheckResult> getCheckResults();
	

}
