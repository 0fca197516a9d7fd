/*
 * Hooks called around the parsing and address-file steps of the address calculator; most of them
 * only return true. After ELF parsing, afterELFParsing runs factory-made updaters that bring ELF
 * symbol data, further ELF data and DWARF debug data from the shared ELF utilities into the
 * registry, all with the same properties. checkAfterParsing runs the basic checker and gathers its
 * results into a list kept until reset. setAddresscalculatorAPI must be called before
 * afterELFParsing, the check hooks or isConfigurationOK, since these use the api or the logger
 * taken from it.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.Addresscalculator;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IAddresscalculatorAPI;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IAddresscalculatorHooks;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ICheckResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IChecker;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IUpdater;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.AddresscalculatorException;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtilsFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.IElfUtils;
import com.bosch.blueworx.ulc.LogLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Get information out of the symtab and the dwarf2 and the debugfile(Hightec).
 * @see IAddresscalculatorHooks
 */
public class AddressCalculatorHooksImpl implements IAddresscalculatorHooks {
    private static final String CLASS = "AddressCalculatorHooksImpl";
	
    protected IAddresscalculatorAPI api = null;

	/**
	 * Taken from ElfUtilsFactory in the constructor and passed as the source to every updater in
	 * afterELFParsing.
	 */
	IElfUtils elfUtils = null;

	protected UlfLogger  ulfLogger = null;	
	/**
	 * Grows with each checkAfterParsing call and is emptied only by reset.
	 */
	private List<ICheckResult> checkResults = new ArrayList<ICheckResult>();
	private Properties properties = new Properties();

	public Properties getProperties() {
		return this.properties;
	}
	public void setProperties(Properties properties) {
		this.properties = properties;
		// Forwards the new properties to the ELF utilities so they read the same settings as the
		// updaters.
		if(this.elfUtils != null) {
			this.elfUtils.setProperties( this.properties );
		}
	}
	
	public AddressCalculatorHooksImpl() {
		super();
		this.elfUtils = ElfUtilsFactory.getInstance();
	}
	
	/**
	 * @see IAddresscalculatorHooks#afterAddressfileParsing()
	 */
	public boolean afterAddressfileParsing() throws Exception {
		return true;
	}
	/**
	 * @see IAddresscalculatorHooks#afterAddressfileWriting()
	 */
	public boolean afterAddressfileWriting() throws Exception {
		return true;
	}
	/**
	 * @see IAddresscalculatorHooks#afterELFParsing()
	 */
	public boolean afterELFParsing() throws Exception {
		// The two ELF updaters run only when the api reports an ELF file was parsed and the file
		// is executable; a bad configuration or failed update throws AddresscalculatorException
		// with code 6, except a failed update of the second updater, which uses code 2, and either
		// throw skips the later updaters.
		if (this.api.isELFParsed()) {
			if (this.elfUtils.isExecutableFile()) {
				IUpdater updElf = HLAFactory.getFactory().createFromELFUpdater();			
				updElf.setProperties( this.properties );
				updElf.setSource(this.elfUtils);
				if (updElf.isConfigurationOK()) {
					if (!updElf.update()) 					
						throw new AddresscalculatorException("Updating from ELF was not successful", 6);		
				} else {					
					throw new AddresscalculatorException("ELF updater not configured correctly", 6);					
				}
				
				IUpdater updHightecElf = HLAFactory.getFactory().createFromELFUpdaterHightec();			
				updHightecElf.setProperties( this.properties );
				updHightecElf.setSource(this.elfUtils);
				if (updHightecElf.isConfigurationOK()) {
					if (!updHightecElf.update()) 					
						throw new AddresscalculatorException("Updating from ELF was not successful", 2);		
				} else {					
					throw new AddresscalculatorException("Error updating Hightec ELF information", 6);					
				}
			}
		}
			
		// Also check for Dwarf2		
		if (elfUtils.hasDwarfDebugInformation()) {
			IUpdater updDwarf = HLAFactory.getFactory().createFromDwarf2Updater();
			updDwarf.setProperties( this.properties );
			updDwarf.setSource(elfUtils);
			
			if (updDwarf.isConfigurationOK()) 
				updDwarf.update();				
		}
		return true;
	}
	
	/**
	 * @see IAddresscalculatorHooks#afterParsing()
	 */
	public boolean afterParsing() throws Exception {
		return true;
	}
	/**
	 * @see IAddresscalculatorHooks#beforeAddressfileParsing(boolean)
	 */
	public boolean beforeAddressfileParsing(boolean readAdfRequired) throws Exception {
		return true;
	}
	/**
	 * @see IAddresscalculatorHooks#beforeAddressfileWriting()
	 */
	public boolean beforeAddressfileWriting() throws Exception {
		return true;
	}
	/**
	 * @see IAddresscalculatorHooks#beforeELFParsing()
	 */
	public boolean beforeELFParsing() throws Exception {
		return true;
	}
	/**
	 * @see IAddresscalculatorHooks#beforeParsing()
	 */
	public boolean beforeParsing() throws Exception {
		return true;
	}
	
	
	/**
	 * @see IAddresscalculatorHooks#isParseELFfirst()
	 */
	public boolean isParseELFfirst() throws Exception {
		return true;
	}


	/**
	 * @see IAddresscalculatorHooks#setAddresscalculatorAPI(IAddresscalculatorAPI)
	 */
	public void setAddresscalculatorAPI(IAddresscalculatorAPI api) {
		this.api = api;	
		// The logger is copied from the api here, so the check hooks log to the api's logger.
		this.ulfLogger = api.getUlfLogger();
	}

	public void reset() {
		this.checkResults.clear();
	}
	
	
	/**
	 * @see IAddresscalculatorHooks#checkAfterAddressfileParsing()
	 */
	public boolean checkAfterAddressfileParsing() throws Exception {
		ulfLogger.submitUlfLogMessage(CLASS + "#checkAfterAddressfileParsing: Implement me!", LogLevel.DEBUG);		
		return false;
	}

	/**
	 * @see IAddresscalculatorHooks#checkAfterELFParsing()
	 */
	public boolean checkAfterELFParsing() throws Exception {
		ulfLogger.submitUlfLogMessage(CLASS + "#checkAfterELFParsing: Implement me!", LogLevel.DEBUG);		
		return false;
	}
	/**
	 * @see IAddresscalculatorHooks#checkAfterParsing()
	 * Runs the basic checker and collects its results.
	 */
	public boolean checkAfterParsing() throws Exception {
		IChecker basicChecker = HLAFactory.getFactory().createBasicChecker();
		// The checker's verdict becomes the hook's result, and its results are appended rather
		// than replacing earlier ones.
		boolean checkput = basicChecker.check();
		

		this.checkResults.addAll(basicChecker.getCheckResults());
		ulfLogger.submitUlfLogMessage(CLASS + "#checkAfterParsing: Improve me with real checkers!", LogLevel.DEBUG);		
		return checkput;
	}
	/**
	 * @see IAddresscalculatorHooks#getAllCheckResults()
	 */
	public List<ICheckResult> getAllCheckResults() {
		// Returns the held list itself, so later checkAfterParsing or reset calls change what
		// callers see.
		return this.checkResults;
	}
	public boolean isConfigurationOK() {
		boolean isConfigurationOK = false;
		// Either a non-empty list of ELF files or a non-empty list of address input files is
		// enough; a null or empty list counts as none.
		if ( api.getElffiles() != null && api.getElffiles().size() > 0) {
			isConfigurationOK = true;
		}
		else if ( api.getAddressInFiles() != null && api.getAddressInFiles().size() > 0) {
			isConfigurationOK = true;
		}
		
		// The static export mode flag makes the configuration count as OK whatever files are
		// given.
		if(Addresscalculator.exportMode)
			isConfigurationOK = true;
		
		return isConfigurationOK;
	}
}
