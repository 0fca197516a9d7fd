/*
 * Defines callback points around the parsing and address-file writing phases, each returning a
 * boolean and allowed to throw. Checks follow the ELF, address-file and overall parsing steps, and
 * their findings are gathered by getAllCheckResults. HLAFactory binds a hooks object to its
 * calculator API through setAddresscalculatorAPI before handing it out, and properties and a
 * configuration check are exposed as well.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import java.util.List;
import java.util.Properties;

public interface IAddresscalculatorHooks {

	public void setAddresscalculatorAPI(IAddresscalculatorAPI addrCalcAPI);
	
	public boolean beforeParsing() throws Exception;
	
	public boolean isParseELFfirst() throws Exception;
	
	public boolean beforeELFParsing() throws Exception;
	
	public boolean afterELFParsing() throws Exception;
	
	public boolean beforeAddressfileParsing(boolean readAdfRequired)  throws Exception;
	
	public boolean afterAddressfileParsing()  throws Exception;
	
	public boolean afterParsing()  throws Exception;
	
	public boolean beforeAddressfileWriting() throws Exception;

	public boolean afterAddressfileWriting()  throws Exception;
	
	public void reset();
	
	public boolean checkAfterELFParsing() throws Exception;
	
	public boolean checkAfterAddressfileParsing() throws Exception;
	
	public boolean checkAfterParsing() throws Exception;
	
	public List<ICheckResult> getAllCheckResults();
	
	public void setProperties(Properties properties);

	public Properties getProperties();
	
	public boolean isConfigurationOK();
	
}
