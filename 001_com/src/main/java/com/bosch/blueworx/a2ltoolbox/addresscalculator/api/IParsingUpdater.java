/*
 * An IUpdater that also carries an IParser, set and read through one accessor pair.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.parser.IParser;

public interface IParsingUpdater extends IUpdater {
	
	public void setParser(IParser p);
	
	public IParser getParser();

}
