/*
 * Contract of the address calculator: it takes lists of ELF files and address input files, parses
 * them, builds element maps and writes an address file through its dumper. Hooks, a registry,
 * properties and a logger are plugged in from outside. Check results can be updated and read back
 * as a list, and elements can be looked up by address.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorDumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public interface IAddresscalculatorAPI {
	
	/**
	 * flag making the difference between full and selective download
	 * @return the full flag
	 */
	public boolean isFullFlag();
	public void setFullFlag(boolean f);
	
	public IAddressCalculatorDumper getDumper();
	
	public void setAddressInFiles(ArrayList<String> addressInFiles);
	
	public boolean init();
	
	public void reset();
	
	public void resetLowLevel();
	
	public boolean startParsing() throws Exception;
	
	public ArrayList<String> getElffiles();

	public void setElffiles(ArrayList<String> elffiles);

	public ArrayList<String> getAddressInFiles();
	
	/**
	 * Takes four maps, one from unique key to element and one from key to a list of elements, once
	 * for data elements and once for sub-elements. The boolean reports whether processing
	 * succeeded.
	 */
	public boolean processHLobjectsAndStartCreatingElements(HashMap<String,Element> uniqueDataEleHM,
			HashMap<String,ArrayList<Element>> nonUniqueDataEleAL,
			HashMap<String,Element> uniqueSubEleHM,
			HashMap<String,ArrayList<Element>> nonUniqueSubEleHM) throws Exception;

	boolean writeToOldAdlFile() throws Exception;
	
	public boolean hasDebugInfo() throws IOException;
	
	public boolean readAddressfile(String adlFile) throws IOException;
	
	public UlfLogger getUlfLogger();
	
	public void setUlfLogger(UlfLogger ulfLogger, String filename);
	
	public boolean isConsole();
	
	public void setConsole(boolean console);
	
	public String getOutfile();

	public String getAdlfile();
	
	public void setOutfile(String filename);

	public void setAdlfile(String filename);
	
	/**
	 * The reverse link, from hooks to this API, is set by
	 * HLAFactory.createBasicAddressCalculatorHooks.
	 */
	public void setAddresscalculatorHooks(IAddresscalculatorHooks h);
	
	public IRegistry getRegistry();
	
	public void setRegistry(IRegistry r);
	
	public boolean isELFParsed();
	
	public boolean isAddressfileParsed();
	
	public boolean updateCheckResults(List<ICheckResult> results) ;

	public List<ICheckResult> getCheckResults();
	
	public List<IElement> findElementsForAddress(BigInteger address, boolean searchInOtherNames);
	
	public void cleanup();
	
	public void setProperties(Properties properties);

	public Properties getProperties();
	
	/**
	 * Takes one unique map and one map of element lists, shaped like those passed to
	 * processHLobjectsAndStartCreatingElements.
	 */
	public void cleanHMfromNonUniqueSubelements(HashMap<String, Element> DataEleHM,
			HashMap<String, ArrayList<Element>> nonUniqueDataEleHM) throws Exception;
	
}
