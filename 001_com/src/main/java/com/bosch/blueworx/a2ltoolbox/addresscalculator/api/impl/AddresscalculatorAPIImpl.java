package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.AppPropertiesConstants;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IAddresscalculatorAPI;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IAddresscalculatorHooks;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ICheckResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.AddressCalculatorFormatFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.AddresscalculatorException;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorDumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorReader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer.BoschAddressformatDumperImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.IReport;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.ReportFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtilsFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.IElfUtils;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.AddresscalculatorForA2lMerger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;
import com.garvolio.yakindu.binaryparser.core.BinaryFileReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * Hooks, logger and properties must be set before init() and startParsing(), which call them
 * without null checks.
 */
public class AddresscalculatorAPIImpl implements IAddresscalculatorAPI, AppPropertiesConstants  
{
	/**
	 * @return the reference to dumper
	 */
	public BoschAddressformatDumperImpl getDumper() 
	{
		return dumper;
	}

	/**
	 * @param dumper the reference to dumper to set
	 */
	public void setDumper(BoschAddressformatDumperImpl dumper) 
	{
		this.dumper = dumper;
	}

	public BoschAddressformatDumperImpl dumper = null;
	
	public boolean isFullFlag() 
	{
		return fullFlag;
	}

	public void setFullFlag(boolean fullFlag)
	{
		this.fullFlag = fullFlag;
	}

	/** if the objects have been successfully parsed out of the input files, this collection holds them all */
	private IRegistry registry = null;

	/** flag: the ELF/object file has been parsed */
	private boolean elfFileParsed = false;

	/** flag: the address file has been parsed */
	private boolean addressFileParsed = false;

	/** Low-level utility to access ELF/object files in a convenient way */
	private IElfUtils elfUtils = null;

	/** the uniform logger for this API. Must be set from the outside */
	protected UlfLogger ulfLogger = null;

	/** Name of the output file to be written to. */
	private String outfile = null;

	/** Name of the output old ADL file to be written to. */
	private String adloutfile = null;	

	/** Name of the log file to be written to. It is used to determine the file name for ADL full debug if this one is not given in the props. */
	private String logfile = null;

	/** flag: write debugging stuff to console */
	private boolean console = false;

	/** Collection of files which contain ELF/object data */
	private ArrayList<String> elffiles = new ArrayList<String>();

	/** Collection of files which contain address input data */
	private ArrayList<String> addressInFiles = new ArrayList<String>();

	/**  Registered hooks  */
	private IAddresscalculatorHooks hooks = null;

	/** Consolidated output from all the (active) checkers in the hooks */
	private final List<ICheckResult> checkResults = new ArrayList<ICheckResult>();

	/** Application properties	 */
	private Properties properties = new Properties();

	/** If "Complete" format is needed */
	private boolean fullFlag = false ;

	/** Now represents a framework for reporting *all* available information about the data in general. The technology to actually report the information to someone is separated to avoid dependencies. */
	private IReport report = ReportFactory.getReport();

	/** A thread that continuously sends out memory report, on conf freq, can be switched off via prop file */
	public Reporter reporter=null;
	
	/** initialize the service */
	public boolean init() 
	{
		// Creates the registry that reset(), the dumpers and the Reporter thread read, so init
		// must run first; the hooks must already be set, because init ends by asking them.
		registry = HLAFactory.getFactory().createRegistry();

		// Only the exact, case-sensitive value "true" starts the thread; a missing key defaults to
		// "" and leaves it off.
		if(properties.getProperty("general.useMonitorThread","").equals("true"))
		{
			reporter= new Reporter("Meminfo Thread");

			// Interval in seconds, 10 if absent; a non-numeric value throws NumberFormatException
			// before the thread starts.
			int freqSec = Integer.parseInt(properties.getProperty("general.monitorThreadFreqSec", "10"));

			reporter.setFreq(freqSec);

			reporter.start();
		}

		return hooks.isConfigurationOK();
	}

	//shutdown memory reporter thread!
	public void cleanup()
	{
		if(reporter!=null)
		{
			reporter.shutdown();
		}
	}
	
	/** Reset to be called to get a fresh start in the batch service */
	public void reset() 
	{
		// Order: low-level state first, then report, registry, hooks and check results; registry
		// and hooks must be non-null, so init and setAddresscalculatorHooks come first.
		resetLowLevel();

		//Reset the report
		report.clearAll();

		//Reset collections if used in hooks
		registry.reset();
		hooks.reset();
		checkResults.clear();
	}

	/**  as described for ElfUtils */
	public void resetLowLevel() 
	{
		elfFileParsed = false;
		addressFileParsed = false;

		// elfUtils stays null until readBinary has read an ELF file.
		if (elfUtils != null)
		{
			elfUtils.discardElfFile();
			elfUtils.reset();
		}
		// Output names are cleared too, so they must be set again before the next write.
		outfile = null;
		adloutfile = null;
		// The setters store the caller's lists, so these clear() calls empty the caller's lists as
		// well.
		elffiles.clear();
		addressInFiles.clear();

		//extra trigger to try release some mem in long term cases!
		if(properties.getProperty("general.garbageCollectAfterReset","").equals("true"))
		{
			Runtime.getRuntime().gc();
		}
	}

	/** 
	 * Core Function called from external by a client (Batch, GUI) to do the work. I.e. parse all given input files. <br>
	 * The sense of this method is to implement the GRAND FLOW of table "HLAPI use cases" :)<br><br>
	 * 
	 *  I.e.:
	 *  <ol>
	 *  <li>parse address file input</li>
	 *  <li>parse ELF/object file</li>
	 *  <li>link registry data with results from ELF/object file parsing (there should always be the registry data to first)</li>
	 *  <li>ask the hooks what we have to do next</li>
	 *  <li>depending on point 4: write out the filled registry / do fill the letters to be sent out</li>
	 *  </ol>
	 */
	@SuppressWarnings("unchecked")
	public boolean startParsing()  throws Exception
	{
		// Stays true when beforeParsing declines, so skipping both parsers is not itself a
		// failure.
		boolean ok = true;

		//give the properties also to the hooks 
		hooks.setProperties(properties);

		//call first hook
		if (hooks.beforeParsing())
		{
			// Heap limit in MBytes, e.g. 4294967296 bytes gives 4096.
			ulfLogger.submitUlfLogMessage("Max memory (MBytes)="+Runtime.getRuntime().maxMemory()/1024/1024, LogLevel.INFO);

			// Whichever parser runs first, the second one is skipped when the first returns false.
			if (hooks.isParseELFfirst())   //elf parser shall be the first one to be executed
			{
				ok = doParseElfFiles();   
				if (ok)
				{
					ok = doParseAddressFile(); 
				}       
			}
			else    //ad-file shall be first one to be parsed
			{
				timelog("Now parsing address file...",true);
				ok = doParseAddressFile(); 
				timelog("Address file parsed",false);

				if (ok)
				{
					ok = doParseElfFiles(); 
				}
			}
		}

		//finally: one should not forget to start this one!
		timelog("Starting actions after parsing...",true);
		// Runs even when beforeParsing returned false.
		hooks.afterParsing();
		
		timelog("...done",false);

		// A true result from a check hook means a problem was found and turns the overall result
		// to false.
		if (hooks.checkAfterParsing()) 
		{
			ok = false;
		}
		
		// This local list comes from the hooks and hides the field, so results gathered through
		// updateCheckResults are logged here only if the hooks return them.
		List<ICheckResult> checkResults = hooks.getAllCheckResults();

		ulfLogger.submitUlfLogMessage("Now processing check results", LogLevel.INFO);

		//Let's do something with the check results. For now only logging them and deciding based on the category
		for(ICheckResult cr : checkResults)
		{
			String checkerName = null;

			if (cr.getChecker() != null)
			{
				checkerName = cr.getChecker().getClass().getSimpleName();
			}
			else
			{
				checkerName = "unknown checker";
			}


			//For now let's say error and emergency mean bad and the rest is info

			if (cr.getCategory() == ICheckResult.CAT_ERROR || cr.getCategory() == ICheckResult.CAT_EMERGENCY) //nok
			{
				ulfLogger.submitUlfLogMessage(cr.getMessage(), LogLevel.ERROR);
			}
			else    //regular output
			{
				ulfLogger.submitUlfLogMessage(cr.getMessage(), LogLevel.INFO);
			}
		}

		return ok;
	}

	/** Do the ELF file parsing in order to get the details out */
	protected boolean doParseElfFiles() throws Exception
	{
		boolean ok = true;

		// With no ELF files none of the ELF hooks run, but the debug-info query below still does.
		if (elffiles.size() > 0)
		{
			timelog(null,true);
			hooks.beforeELFParsing();
			timelog( ".ELF/.o parser preparations done.",false);

			timelog("Parsing .ELF/.o file...",true);

			for (String elffile : elffiles)
			{
				// A file that fails is reported and the remaining files are still read.
				if (!readBinary(elffile))
				{
					ok = false;
					System.err.println("Failed to read .ELF/.o file "+elffile);
				}
			}

			timelog(".ELF/.o file parsed",false);

			timelog(null,true);
			hooks.afterELFParsing();
			
			// The memory reporter is stopped once the ELF files are parsed, not only in cleanup().
			if(reporter!=null)
			{
				reporter.shutdown();
			}

			timelog(".ELF/.o file preprocessing done",false);

			timelog(null,true);

			if (hooks.checkAfterELFParsing())
			{
				ok = false;
			}

			timelog(".ELF/.o file checks done",false);        	
		}

		getUlfLogger().submitUlfLogMessage("Debug information present: "+ hasDebugInfo(), LogLevel.INFO);

		return ok;
	}

	/** Do the A2L file parsing in order to get the details out */
	protected boolean doParseAddressFile() throws Exception
	{
		boolean ok = true;

		// The hook is told whether any address file was given; the before and after hooks run even
		// when none is.
		hooks.beforeAddressfileParsing( addressInFiles.size() > 0);

		if (addressInFiles.size() > 0)
		{
			int index = 0;

			// A reader that returns false ends in AddresscalculatorException with code 5.
			for (String addressInfile : addressInFiles)
			{
				if (!readAddressfile( addressInfile))
				{
					throw new AddresscalculatorException("Failed to read address file "+addressInfile, 5);
				}
			}

			if (ok )
			{
				addressFileParsed = true;
			}
		}

		hooks.afterAddressfileParsing();

		if (hooks.checkAfterAddressfileParsing())
		{
			ok = false;
		}

		return ok;
	}

	/**
	 * Fork function from doParseAddressFile
	 * @throws Exception 
	 */
	@Override
	public boolean processHLobjectsAndStartCreatingElements(HashMap<String,Element> uniqueDataEleHM, HashMap<String,ArrayList<Element>> nonUniqueDataEleHM, HashMap<String,Element> uniquesHM, HashMap<String,ArrayList<Element>> nonUniquesHM) throws Exception
	{		
		dumper= (BoschAddressformatDumperImpl) AddressCalculatorFormatFactory.getFactory().getAddressCalculatorDumper();

		dumper.setUlfLogger(ulfLogger, logfile);

		dumper.setProperties(properties);

		// Prefers outfile and falls back to adloutfile; with both null the File constructor throws
		// NullPointerException.
		File f = new File(outfile == null ? adloutfile : outfile);

		hooks.beforeAddressfileWriting();

		// FileOutputStream truncates an existing file.
		PrintStream ps = new PrintStream(new FileOutputStream(f));

		try
		{
		dumper.init(registry,ps);

		dumper.setFullFlag(fullFlag);

		//extra step of input data here. These are really dependent on the Dumper type. So to some up-cast should be done here. not so nice rel. Maybe generify at some point.
		dumper.setUniqueDataEleHM(uniqueDataEleHM);
		dumper.setNonUniqueDataEleHM(nonUniqueDataEleHM);

		dumper.setUniquesHM(uniquesHM);
		dumper.setNonUniquesHM(nonUniquesHM);

		dumper.dump();
		}
		finally
		{
			ps.close();
		}
		if (ps.checkError())
			throw new IOException("Could not write all data to the file " + f);

		hooks.afterAddressfileWriting();

		setDumper(dumper);

		return true;
	}

	/**
	 * This is the steering method for the adl dumper
	 * 
	 * //TODO: reduce redundant code, maybe use CFG_Merge only?
	 * 
	 * @return true if adl file was succesfully written. 
	 * @throws Exception
	 */
	public boolean writeToOldAdlFile() throws Exception
	{        
		IAddressCalculatorDumper adlDumper= AddressCalculatorFormatFactory.getFactory().getAdlDumper();

		adlDumper.setProperties(properties);

		adlDumper.setUlfLogger(ulfLogger, logfile);

		// adloutfile must be set; reset() clears it.
		File f = new File(adloutfile);

		getUlfLogger().submitUlfLogMessage("Using output adl file "+f, LogLevel.INFO);

		hooks.beforeAddressfileWriting();

		PrintStream ps = new PrintStream(new FileOutputStream(f));

		try
		{
		adlDumper.init(registry,ps);

		adlDumper.dump();
		}
		finally
		{
			ps.close();
		}
		if (ps.checkError())
			throw new IOException("Could not write all data to the file " + f);

		hooks.afterAddressfileWriting();

		return true;
	}

	/** read the binary ELF/object file */
	protected boolean readBinary(String elffile)
			throws IOException {

		// Each call assigns elfUtils and marks the ELF as parsed; it returns true or throws
		// IOException.
		BinaryFileReader binReader = new BinaryFileReader(elffile);
		ElfFile elffileContainer = new ElfFile(binReader);
		elfUtils = ElfUtilsFactory.getInstance();
		elfUtils.setUlfLogger(ulfLogger, logfile);
		elfUtils.setElfFile(elffileContainer);
		elfFileParsed = true;
		return true;
	}

	/**
	 * @return Collection of elf/out files which to parse
	 */
	public ArrayList<String> getElffiles() {
		return elffiles;
	}

	/**
	 * @param elffiles Collection of elf/out files which to parse
	 */
	public void setElffiles(ArrayList<String> elffiles) {
		this.elffiles = elffiles;
	}

	/**
	 * @return Collection of input address files which to parse
	 */
	public ArrayList<String> getAddressInFiles() {
		return addressInFiles;
	}

	/**
	 * @param addressInFiles Collection of input address files which to parse
	 */
	public void setAddressInFiles(ArrayList<String> addressInFiles) {
		this.addressInFiles = addressInFiles;
	}

	/** find out if the ELF/object file parsed contains debug information*/
	public boolean hasDebugInfo() throws IOException {

		// false while no ELF file has been read, since elfUtils starts as null.
		return this.elfUtils != null && this.elfUtils.hasDebugInformation();
	}

	/** read the address input file into the registry, with the reader for its format (XML or old text) */
	public boolean readAddressfile(String addressfile) throws IOException
	{
		AddressCalculatorFormatFactory factory = AddressCalculatorFormatFactory.getFactory();
		IAddressCalculatorReader reader = new AddresscalculatorForA2lMerger().detectADLFileFormat(addressfile) ? factory.getAddressCalculatorReader() : factory.getAdlReader();

		registry.setUlfLogger(ulfLogger, logfile);
		try (FileInputStream in = new FileInputStream(addressfile))
		{
			reader.init(registry, in);
			boolean ok = reader.parseInput();
			getUlfLogger().submitUlfLogMessage(reader.getParsedObjectCount() + " elements read from address file " + addressfile, LogLevel.INFO);
			return ok;
		}
		catch (Exception e)
		{
			throw new IOException(e.getMessage(), e);
		}
	}

	/** return the Uniform Logger */
	public UlfLogger getUlfLogger() {
		return ulfLogger;
	}

	/** set the Uniform Logger */
	public void setUlfLogger(UlfLogger ulfLogger, String logfile)
	{
		this.ulfLogger = ulfLogger;
		this.logfile = logfile;
	}

	/** should logging infos be written to console? */
	public boolean isConsole() {
		return console;
	}

	/**  set to "true" in order to write logging infos to console*/
	public void setConsole(boolean console) {
		this.console = console;
	}

	/** get the name of the output file*/
	public String getOutfile() {
		return outfile;
	}

	/** set the name of the output file*/
	public void setOutfile(String outfile) {
		this.outfile = outfile;
	}

	/** returns the Report instance */
	public IReport getReport() {
		return report;
	}

	/** sets the Report instance */
	public void setReport(IReport report) {
		this.report = report;
	}

	/** Call-back for the list of hooks. These can be commands on the Command Pattern, Policy of AOP. Currently everything can be found here! */
	public void setAddresscalculatorHooks(IAddresscalculatorHooks aHooks) {
		this.hooks = aHooks;
	}

	/** Returns the registry with all parsed data elements and additionals from ELF data container */
	public IRegistry getRegistry() {
		return registry;
	}

	/** Sets the (new) Registry */
	public void setRegistry(IRegistry registry)
	{
		this.registry = registry;
	}

	public boolean isAddressfileParsed() {
		return addressFileParsed;
	}

	public boolean isELFParsed() {
		return elfFileParsed;
	}

	/** @return the adlfile, e.g. Application_Complete_Good.adl */
	public String getAdlfile()
	{
		return adloutfile;
	}

	/** @param adloutfile the name of the final output file, e.g. Application_Complete_Good.adl */
	public void setAdlfile(String adloutfile)
	{
		this.adloutfile = adloutfile;
	}

	@Override
	//add check result(s) to the basket.
	public boolean updateCheckResults(List<ICheckResult> iCheckResult)
	{
		// Null or empty lists are ignored; duplicates are kept.
		if (iCheckResult != null && iCheckResult.size()>0)
		{
			checkResults.addAll(iCheckResult);
		}
		return true;
	}

	@Override
	// take the cumulated internal list
	public List<ICheckResult> getCheckResults()  
	{
		// Returns the live list; reset() clears it for every holder.
		return checkResults;
	}

	/** Intended to return the elements whose data box contains the given address; currently always returns null.
	 * 
	 * @param address the address in consideration
	 * @param checkForGettingSharedAddresses whether shared addresses should be considered
	 * @return null
	 */
	@Override
	public List<IElement> findElementsForAddress( BigInteger address, boolean checkForGettingSharedAddresses)
	{
		return null;
	}

	private long timestamp;

	private void timelog(String msg, boolean before)
	{
		// Free heap in MBytes, e.g. 536870912 bytes gives 512.
		long freeMemMBytes = Runtime.getRuntime().freeMemory()/1024/1024;

		if (before)
		{
			timestamp = System.currentTimeMillis();

			if(msg != null)
			{    
				ulfLogger.submitUlfLogMessage(msg, LogLevel.DEBUG);
			}
		}
		else 
		{
			// Measured from the last call with before=true; whole seconds, so 2500 ms logs as 2.
			long delta = System.currentTimeMillis() - timestamp;

			ulfLogger.submitUlfLogMessage(msg + ", time="+delta/1000+" sec."+" Free Mem (MBytes)="+freeMemMBytes, LogLevel.DEBUG);
		}
	}

	@Override
	public Properties getProperties() {
		return properties;
	}

	@Override
	public void setProperties(Properties properties) {
		this.properties=properties;
	}
	
	/**
	 * This method first searches the Datasets elements that might be non-unique and one level down
	 * - then it removes them in the HashMap - as the label and the HM key is the same.
	 * 
	 * @param elemHM
	 * @param nonuniqueElemHM
	 * @throws Exception
	 */
	public void cleanHMfromNonUniqueSubelements
	(HashMap<String,Element> elemHM, HashMap<String,ArrayList<Element>> nonuniqueElemHM) throws Exception
	{
		// Iterates over a copy so entries can be removed from elemHM without
		// ConcurrentModificationException.
		HashMap<String,Element> hmcopy = new HashMap<String,Element>();
		
		hmcopy.putAll(elemHM);
				
		for(Element value : hmcopy.values())
		{
			// Only elements whose root label already has a non-unique list are moved; other
			// entries stay.
			if(value!=null && nonuniqueElemHM.containsKey(value.getRootLabel()))
			{
				nonuniqueElemHM.get(value.getRootLabel()).add(value);

				// Removes by label without prefix, which must equal the map key for the entry to
				// go.
				elemHM.remove(value.getLabelWithoutPrefix());
				
				ulfLogger.submitUlfLogMessage("cleaned non-unique element from HM: "+value.getLabelWithoutPrefix(), LogLevel.DEBUG);
			}
		}
	}
	
	/**
	 * Simple thread that periodically wakes up to send report with no of elements and log it via UlfLogger
	 */
	public class Reporter extends Thread
	{
		/**
		 * Sleep interval in seconds; set before start().
		 */
		private int freq;
		private volatile boolean active = true;

		public void run()
		{
			super.run();

			// shutdown() takes effect only after the current sleep, up to freq seconds later;
			// interrupts are swallowed and the loop goes on.
			while (active)
			{		
				long mem = Runtime.getRuntime().freeMemory() / 1024 / 1024;
				// Reads the registry, which init creates before starting this thread.
				int count = registry.getElementCount();

				ulfLogger.submitUlfLogMessage("Free memory (MBytes): "+ mem+", HLAPI obj count="+ count  , LogLevel.INFO);

				try
				{
					// e.g. freq 10 sleeps 10000 ms.
					Thread.sleep(freq * 1000);
				} catch (InterruptedException e) {}
			}
		}

		public Reporter(String name)
		{
			super(name);
		}

		public void shutdown()
		{
			active=false;
		}
		public void setFreq(int freq)
		{
			this.freq = freq;
		}
	}
}
