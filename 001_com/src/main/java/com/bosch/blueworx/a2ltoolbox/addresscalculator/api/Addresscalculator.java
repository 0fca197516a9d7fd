/*
 * Runs the address calculator from the command line and writes the resulting address list to one
 * output file. parseArgs reads the options into a single launcher instance. doADCSettings then
 * builds the API object, the logger, the properties, the factory defaults and the input file
 * lists. In normal mode main runs these stages in a fixed order: ELF parsing, object files,
 * mapping files, customer files, then core link offsets. In export mode only object files and
 * mapping files are processed. Each stage rebuilds the shared elementsToDump list, which is sorted
 * at the end and written in the new or old format. Errors in any stage are logged and end the
 * process with exit code 1.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static com.bosch.blueworx.ulc.LogLevel.ERROR;
import static com.bosch.blueworx.ulc.LogLevel.INFO;
import static com.bosch.blueworx.ulc.LogLevel.WARN;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.AddressCalculatorFormatFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.AddresscalculatorException;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer.BoschAddressformatDumperImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.AddresscalculatorAPIImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.CorelistAddressShifter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.CustomerXMLMerger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Dumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.StartXMLMerger;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.xml.sax.SAXException;

/**
 * Mixes static state with per-run state. The static flags (exportMode, underscore,
 * dollarUnderscore, doObjectParsing, printHLObjects, singleObjectFile) are set by parseArgs and
 * doADCSettings. The per-run state lives on the launcherInstance that doADCSettings creates, and
 * main reaches it only through that static field.
 */
public class Addresscalculator {
		
	/**
	 * Set at the end of parseArgs for every non-null argument array. It is true only when
	 * mapadllist, objlist and logfile are given and corelist, custadllist and ELF files are not.
	 * Because it is static, a later parseArgs call in the same JVM overwrites it.
	 */
	public static boolean exportMode = false;
	public ArrayList<String> elffiles = new ArrayList<String>(); 	//elffiles as named parameter -e or --elffile=<elfFile>
	/**
	 * doADCSettings checks only the first entry for existence before the whole list is handed to
	 * the API.
	 */
	private  final ArrayList<String> adlInputFiles = new ArrayList<String>();
	/**
	 * These four lists are replaced by fillParameterFileList in doADCSettings. Each becomes null
	 * when its list option was not given, because that method returns null for a null path.
	 */
	private ArrayList<String> objFilesList = new ArrayList<String>();
	private ArrayList<String> mapAdlFilesList = new ArrayList<String>();
	private ArrayList<String> custAdlFilesList = new ArrayList<String>();
	private ArrayList<String> coreXmlFilesList = new ArrayList<String>();
	/**
	 * The current result set. main replaces its contents after each stage, so whichever stage ran
	 * last decides which elements are sorted and written. The core stage may also replace the list
	 * object itself with the shifter's result.
	 */
	private List<Element> elementsToDump = new ArrayList<Element>();
	/**
	 * Empty unless --propspath or -p= sets it. readProperties puts it in front of both property
	 * file names.
	 */
	private String propertiesPath = "";
	//named params (paths contain the .xml and .o-file list fetched from the txt-file)
	private String corelistPath = null;		
	private String newOutputAdlfile = null;	
	private String oldOutputAdlfile = null;	
	public String logfile = null;
	private String mapadllistFile = null;	
	private String objlistFile = null;		
	private String custadllistFile = null;	
	/**
	 * Gets one line for every recognised option in parseArgs. It is logged only after the logger
	 * exists, because options are parsed before the log file name is known.
	 */
	private String parseInfo = "";
	private static IAddresscalculatorAPI apiInstance = null;
	private static StartXMLMerger merger = null;
	private static CustomerXMLMerger customerMerger = null;
	public static Addresscalculator launcherInstance = null;
	public UlfLogger ulfLogger = null;
	/**
	 * Set when the --elffile value ends in ".o". doADCSettings falls back to it only when no other
	 * ELF file was given.
	 */
	public static String singleObjectFile = null;
	/**
	 * Static flags set by --underscore and --dollar in parseArgs.
	 */
	public static boolean underscore = false;
	public static boolean dollarUnderscore = false;
	/**
	 * parseArgs keeps full and old from both being true. defaultFlag becomes true in main when
	 * neither is set, or in parseArgs in export mode. It is passed to both Dumper calls.
	 */
	private boolean full = false;
	private boolean old = false;
	private boolean defaultFlag = false;
	/**
	 * Cleared in doADCSettings for each setup, then set to true in main just before object files
	 * are parsed, in either mode.
	 */
	public static boolean doObjectParsing = false;
	public static boolean printHLObjects = false;
	/**
	 * Start of the run in milliseconds. Every timing message subtracts it and divides by 1000, so
	 * all stage times are truncated to whole seconds.
	 */
	private final long startTimeTicks = System.currentTimeMillis();	

	private final Properties factoryProperties = new Properties(); //factory.properties file name is fixed -> no commandline option!
	private final Properties applicationProperties = new Properties();	

	
	
 /**
	* The static method Addresscalculator.main(params) is the starting point    
	* for the execution of the Addresscalculator.                
	* </p> 
	* Processing order: 
	* <p>
	* 1.) init Addresscalculator
	* 2.) parse ELF file
	* 3.) parse all_elements*.o file(s)
	* 4.) parse mapadl*.xml file(s)
	* 5.) parse custadl*.xml file(s)
	* 6.)	parse coreCfg*.xml file(s)
	* 7.) sort information and dump the adl file to disk	
	* 
	* @param args -
	* <b>expected command line paremeters</b><p>
	*	--elffile=&lt;elfFile&gt;<br>
	*	[--propspath=&lt;propertyFilePath&gt;]<br> 
	*	--logfile=&lt;logfileName&gt;<br>
	*	--adloutput=&lt;adlFileName&gt;<br>
	* </p>
	* <table border=1 cellspacing=0 summary="Addresscalculator parameters">
	*<tr bgcolor="#CCCCFF" style="text-align:left";><th>Parameter</th><th>explanation</th></tr>
	*<tr><td>--elffile=&lt;elfFile&gt; or -e=&lt;elfFile&gt;</td><td>name of the ELF file to read.</td></tr>
	* <tr><td>--propspath=&lt;propertyFilePath&gt;</td><td>option to overwrite default path for application- (and factory-) properties</td></tr>
	* <tr><td>--logfile=&lt;logfileName&gt;</td><td>log file name.</td></tr>
	* <tr><td>--adloutput=&lt;adlfileName&gt;</td><td>name of the adl output file.</td></tr>
	*	<tr><td>--dollar</td><td>Enable search for variables starting with dollar+underscore sign</td></tr>
	*	<tr><td>--underscore</td><td>Enable search for variables starting with underscore</td></tr>
	*	<tr><td>--full</td><td>full output flag in adl xml format</td></tr>
	* </table>
	* </p> 
	*/
	public static void main(String[] args) {
		//Element objects -> ELF file
		@SuppressWarnings("unchecked")
		HashMap<String, Element> elementMap = new HashMap<String, Element>();  //the key!!= Root Elementname
		//non unique root Elements
		@SuppressWarnings("unchecked")
		HashMap<String, ArrayList<Element>> nonUniqueRootsHM = new HashMap<String, ArrayList<Element>>();
		
		//Element objects -> all_elements*.o files		
		@SuppressWarnings("unchecked")
		HashMap<String, Element> objectElementMap = new HashMap<String, Element>();
		// objectElementMap and objectHlMap collect results from object files. In normal mode they
		// are kept apart from the ELF maps and merged into them once after the object loop. In
		// export mode they are passed in swapped positions.
		@SuppressWarnings("unchecked")
		HashMap<String, ArrayList<Element>> objectHlMap = new HashMap<String, ArrayList<Element>>();

		// At least three arguments are required; with fewer, usage is printed and the JVM exits
		// with 1. apiInstance is static, so it is non-null here only if an earlier call in the
		// same JVM created it.
		if (args == null || args.length <= 2) {
			System.err.println("Not enough parameters given to run Addresscalculator!");
			Addresscalculator.usage();
			if(apiInstance!=null)apiInstance.cleanup();
			System.exit(1);
		}

		// Sets apiInstance, launcherInstance, the logger, the properties and the file lists. All
		// code below depends on these statics being set.
		doADCSettings(args);

		// If init reports false, the run stops with exit code 1 before any file is parsed.
		if (! apiInstance.init() ){
			launcherInstance.ulfLogger.submitUlfLogMessage("Configuration error: Insufficient input resources", LogLevel.FATAL);
			launcherInstance.exitProgram(1);
		}
		
		if(!exportMode){ //professional mode
			try {
				launcherInstance.ulfLogger.submitUlfLogMessage("Now starting ELF processing...", LogLevel.SYSTEM);
				// startParsing reads the inputs set in doADCSettings: the ELF files, or the single
				// object file. Elements are created only when it succeeds. On failure a warning is
				// logged, but the later stages still run with empty maps.
				if(apiInstance.startParsing()) {
					// With neither --full nor --old the reduced default format is chosen.
					// defaultFlag is later passed to the Dumper, and the output name is given to
					// the API here.
					if(!launcherInstance.full && !launcherInstance.old){ //default output
						launcherInstance.ulfLogger.submitUlfLogMessage("Default (reduced xml) adl output will be generated later.", LogLevel.INFO);
						launcherInstance.defaultFlag = true;
						apiInstance.setOutfile(launcherInstance.newOutputAdlfile);
					} else {
						launcherInstance.ulfLogger.submitUlfLogMessage((launcherInstance.full?"Full (xml)":"Old (text based)") +" adl output will be generated later.", INFO);
					}
					// Fills elementMap and records roots reported as not unique in
					// nonUniqueRootsHM. Those roots are logged, their sub-elements are removed
					// from elementMap, and the remaining values become the first dump list.
					if ( apiInstance.processHLobjectsAndStartCreatingElements(elementMap,nonUniqueRootsHM, objectElementMap, objectHlMap)) {
						for(String keyName : nonUniqueRootsHM.keySet()){
							launcherInstance.ulfLogger.submitUlfLogMessage("Root Element \'"+ keyName + "\' and all its sub Elements are not unique\n" +
																"and therefore will not appear in the resulting ADL file!", INFO);
						}
						//clean non unique Roots and sub elements
						apiInstance.cleanHMfromNonUniqueSubelements(elementMap, nonUniqueRootsHM);
						//put into elements list for dumping and address shifting
						launcherInstance.elementsToDump.addAll(elementMap.values());	
					}
				}else{
					launcherInstance.ulfLogger.submitUlfLogMessage("Processing was NOT successful. View logfile for more details", WARN);
				}
			} catch (AddresscalculatorException e) {
				// Both catch blocks log only the top stack frame's method name and line number. A
				// line number of zero or below, which is what Java reports when the line is
				// unknown, is printed as 'unknownLine'.
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Error: " + e.getMessage() + " at " +
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			} catch (Exception e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("General Exception: " + e.getMessage() + " at " +
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			} finally { //called in any case after try or catch
				// cleanup runs after the ELF stage whether it succeeded or failed. The same
				// apiInstance is reset and used again below for the object files.
				if(apiInstance!=null) {
					apiInstance.cleanup();
				}
			}
						
			//end of ELF handling
			long endParsingElfTicks = System.currentTimeMillis();
			// Example: 12,700 ms since start gives 12 seconds. Later stages subtract this value to
			// report only their own share.
			long endParsingElfSeconds = (endParsingElfTicks-launcherInstance.startTimeTicks)/1000;
			
			launcherInstance.ulfLogger.submitUlfLogMessage("ELF Processing took " + endParsingElfSeconds +" seconds." +
					" Now processing objFileList...", LogLevel.SYSTEM);
			
			// reset is called before each new parse, here and inside the object loop below. The
			// output file is set again because its choice depends on --old.
			apiInstance.reset();
			apiInstance.setOutfile(launcherInstance.old? launcherInstance.oldOutputAdlfile: launcherInstance.newOutputAdlfile);
			
			//now parsing all_elements*.o file(s) and process read elements 
			try{
				// Entered only when --objlist was given. objFilesList then holds only those listed
				// paths that existed when the list was read.
				if(launcherInstance.objlistFile != null){ 
					ArrayList<String> singleFileList = new ArrayList<String>();
					Addresscalculator.doObjectParsing = true; //parser should collect no Obj *.o-objects and overwrite Elf, because Elf is parsed before		
					int numObjFiles = launcherInstance.objFilesList.size();
					// Each object file is parsed on its own: a one-entry list replaces the API's
					// input, and reset plus setOutfile follow every parse. The four result maps
					// are not cleared between iterations, so they collect results from all files.
					if (numObjFiles > 0) {
						for (int i = 0; i < numObjFiles; ++i) {	//process*.o-file(s) one at a time
								singleFileList.clear();
								singleFileList.add(launcherInstance.objFilesList.get(i));
								apiInstance.setElffiles(singleFileList);
								apiInstance.startParsing(); 
								apiInstance.processHLobjectsAndStartCreatingElements(elementMap, nonUniqueRootsHM, objectElementMap, objectHlMap);
								apiInstance.reset();
								apiInstance.setOutfile(launcherInstance.old? launcherInstance.oldOutputAdlfile: launcherInstance.newOutputAdlfile);
						}	
						// The object files were parsed one by one into objectElementMap. Their
						// data is merged into the ELF elements only once, after the loop. The cast
						// on the next line requires getDumper() to return that dumper
						// implementation. Any other type throws ClassCastException, which the
						// catch below turns into exit code 1.
						//clean sub elements of roots that are not unique across the object files
						apiInstance.cleanHMfromNonUniqueSubelements(objectElementMap, objectHlMap);
						// Only the ELF-side maps carry data past this stage. elementsToDump is
						// rebuilt from elementMap below, so the merged object data is what later
						// stages and the dump see.
						objectHlMap.clear();
						((BoschAddressformatDumperImpl)apiInstance.getDumper()).mergeELFandObjectData(objectElementMap,nonUniqueRootsHM); //merge
						// objectElementMap is merged, clear it afterwards
						objectElementMap.clear();	
						launcherInstance.elementsToDump.clear(); //clear: no re-dump of Elements parsed from ELF!
						launcherInstance.elementsToDump.addAll(elementMap.values());	
					}else{
						// Reached when the list file was empty or none of its lines named an
						// existing file of more than one character.
						launcherInstance.ulfLogger.submitUlfLogMessage("Given objFileList is empty --> processing of all_elements*.o object information won't be started.", INFO);
					}	
				}else{
					launcherInstance.ulfLogger.submitUlfLogMessage("No objFileList given --> processing of all_elements object information won't be started.", INFO);
				}			
			}catch(Exception e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Error while processing all_elements object file(s): " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}			
			// Runs in normal mode after the object stage, even when no object list was given. It
			// changes elementMap, which the mapping and customer stages read next.
			new BitfieldConverter(launcherInstance.ulfLogger, elementMap).convertMSBtoLSBorder();	// byteorder2objorder
			long endParsingObjectFilesTicks = System.currentTimeMillis();
			// Object stage time is the total seconds so far minus the ELF seconds. For example, 30
			// total minus 12 for ELF gives 18.
			long endObjectFilesParsingSeconds = (endParsingObjectFilesTicks-launcherInstance.startTimeTicks)/1000-endParsingElfSeconds; //sec needed objs
			
			launcherInstance.ulfLogger.submitUlfLogMessage("Processing objFileList took " + endObjectFilesParsingSeconds +" seconds." +
					" Now processing mapadllist...", LogLevel.SYSTEM);

			// now mapping part --Elements from mapping*.xml file(s) get their labels/names from elementMap
			long endMapParsingSeconds = 0; //sec. needed for mapadllist
			// mappingValueHashMap gathers translated names from all mapping files and is passed to
			// the customer stage. vElemHM's virtual elements are added to the dump list again
			// after the customer stage.
			HashMap<String, Element> mappingValueHashMap = new HashMap<String, Element>();
			HashMap<String, Element> vElemHM = new HashMap<String, Element>();
			try{
				// Skipped when --old is set, so old-format output in normal mode never gets this
				// stage's created or virtual elements.
				if(!(launcherInstance.mapadllistFile == null) && !launcherInstance.old){
					merger = new StartXMLMerger(launcherInstance.getUlfLogger());
					int numMapFiles = launcherInstance.mapAdlFilesList.size();			
					int fileCount1st = 0;
					HashMap<String, Element> cElemHM = new HashMap<String, Element>();
					//parse all mapping*.xml files 
					for(fileCount1st = 0; fileCount1st <= numMapFiles-1; fileCount1st++){
						// startMerging is given elementMap and nonUniqueRootsHM for each file. A
						// false result only skips that file. The dump list is replaced only when
						// the last file merges successfully.
						if (merger.startMerging(launcherInstance.mapAdlFilesList.get(fileCount1st), elementMap, nonUniqueRootsHM)) {
							launcherInstance.ulfLogger.submitUlfLogMessage("XMLMerger run successfully completed for "+
									(fileCount1st+1)+". mapping*.adl file out of "+
										launcherInstance.mapAdlFilesList.size()+" files.", INFO);
							//adding in each run
							cElemHM.putAll(merger.getCEleHM()); // cElemHM includes every created Elements form all mapping files							
							// Because putAll is used, a later mapping file replaces an earlier
							// file's entry with the same key.
							vElemHM.putAll(merger.getVirtualHM()); // vElemHM includes every virtual Element from mapping files
							mappingValueHashMap.putAll(merger.getMappingHM()); //includes every translated name from mapping files
							if(fileCount1st==numMapFiles-1){ //last mapping file
								launcherInstance.elementsToDump.clear(); //clear: no re-dump of Elements parsed from ELF and object files!
								launcherInstance.elementsToDump.addAll(cElemHM.values()); // take over mapping Elements
								launcherInstance.elementsToDump.addAll(vElemHM.values()); // take over virtual Elements
							}
						} else{
							launcherInstance.ulfLogger.submitUlfLogMessage("XMLMerger run skipped for "+
									(fileCount1st+1)+". mapping*.adl file out of "+
										launcherInstance.mapAdlFilesList.size()+" files.", WARN);
						}
					}	
				}else{
					launcherInstance.ulfLogger.submitUlfLogMessage("Either no mapadllist given or \"old\" output is set --> mapping" +
							" won't be started.", INFO);
				}
			}catch(SAXException e) { 
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Error while Parsing the files within mapadllist: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}catch(Exception e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Error: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}finally{
				long endMapParsingTicks = System.currentTimeMillis();
				// Mapping seconds are the running total minus the ELF and object seconds. Each
				// figure is truncated separately, so the stage times may not add up exactly to the
				// total.
				endMapParsingSeconds = (endMapParsingTicks-launcherInstance.startTimeTicks)/1000-endParsingElfSeconds-endObjectFilesParsingSeconds;
				launcherInstance.ulfLogger.submitUlfLogMessage("Processing mapadllist took " + endMapParsingSeconds +" seconds." +
						" Now processing custadllist...", LogLevel.SYSTEM);
			}
				
			//now using customer information (offset and name mapping) 
			//map information within mapHashMap in CustomerXMLMerger to elements of elementMap from HLO, ELF, all_elements*.o, mapping*.adl
			long endParsingCustomerTicks = 0;
			long endParsingCustomerSeconds = 0; //sec. for custadl taken

			/** custVMap - Customer virtualHashMap*/
			HashMap<String, Element> custVMap = new HashMap<String, Element>();
			try{
				// Runs in both old and new output modes whenever --custadllist was given. There is
				// no check on --old here.
				if(launcherInstance.custadllistFile != null){
					// Holds the last index, not the count. With an empty list it is -1, the loop
					// body never runs, and elementsToDump stays as the mapping stage left it.
					int numCustAdlFiles = launcherInstance.custAdlFilesList.size()-1;
					customerMerger = new CustomerXMLMerger(launcherInstance.ulfLogger);					
					for(int fileCounter =0; fileCounter <= numCustAdlFiles; fileCounter++) {						
						// Each customer file is applied to elementMap, using the names gathered
						// from the mapping files. custVMap collects the virtual elements across
						// all customer files.
						customerMerger.processCustomerADL(launcherInstance.custAdlFilesList.get(fileCounter),
								elementMap, nonUniqueRootsHM, mappingValueHashMap);						
						
						custVMap.putAll(customerMerger.getCustomerVirtualHM());
						
						// After the last customer file the dump list is rebuilt from elementMap
						// plus both virtual maps. Elements that exist only in the mapping stage's
						// created-element map are not added back.
						if( fileCounter==numCustAdlFiles ){ //last customer file
							launcherInstance.elementsToDump.clear();
							launcherInstance.elementsToDump.addAll(elementMap.values()); //take over old and new elements
							launcherInstance.elementsToDump.addAll(vElemHM.values());
							launcherInstance.elementsToDump.addAll(custVMap.values());
						}
					}
				}else{
					launcherInstance.ulfLogger.submitUlfLogMessage("No custadllist given --> processing of customer adl information won't be started.", INFO);
				}
				}catch(SAXException e) { 
					StackTraceElement[] trace = e.getStackTrace();
					launcherInstance.ulfLogger.submitUlfLogMessage("Error while Parsing the files within custadllist: " + e.getMessage() + " at "+
							(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
							(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
					launcherInstance.exitProgram(1);
				}catch(Exception e) {
					StackTraceElement[] trace = e.getStackTrace();
					launcherInstance.ulfLogger.submitUlfLogMessage("Error: " + e.getMessage() + " at "+
							(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
							(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
					launcherInstance.exitProgram(1);
				}finally{
					endParsingCustomerTicks = System.currentTimeMillis();
					endParsingCustomerSeconds = (endParsingCustomerTicks-launcherInstance.startTimeTicks)/1000-endParsingElfSeconds-endObjectFilesParsingSeconds-endMapParsingSeconds;
					launcherInstance.ulfLogger.submitUlfLogMessage("Processing custadllist took " + endParsingCustomerSeconds +" seconds." +
							" Now processing corelist...", LogLevel.SYSTEM);
				}

				// now apply the corecfg link offsets
				long corelistMergeTicks = 0;
				long corelistMergeSeconds = 0; //sec needed for corelist
				try{
					// coreXmlFilesList is null when --corelist was not given, and then this stage
					// is skipped.
					if (launcherInstance.coreXmlFilesList != null) {
			 			int totalBundledFiles = launcherInstance.coreXmlFilesList.size();
						// The shifter gets the current dump list. After the last file parses and
						// no element lacks an address, shiftAddresses supplies the new dump list.
						CorelistAddressShifter shifter = new CorelistAddressShifter(launcherInstance.getUlfLogger(),launcherInstance.elementsToDump);
						int lastFileIndex = totalBundledFiles-1;
				 		int j = 0;
						for(j = 0; j<=lastFileIndex; j++){
							// A file that parseLinkOffset cannot read only logs a warning. The
							// null check and the shifting run only when the last file parses, so
							// if the last file fails, addresses are not shifted.
							if(shifter.parseLinkOffset(launcherInstance.coreXmlFilesList.get(j))) {
								launcherInstance.ulfLogger.submitUlfLogMessage("Merged_corecfg*.xml file '"+
										 launcherInstance.coreXmlFilesList.get(j)+"' successfully parsed.", INFO);
								if( j==lastFileIndex){ //last corecfg file
									launcherInstance.ulfLogger.submitUlfLogMessage("Now checking whether there are any Elements with missing" +
											" address information...", INFO);
									List<String> nullList = shifter.performAddressesNullCheck(); 
									// If any element has no address at all, the run ends with exit
									// code 1 before anything is written.
									if(!nullList.isEmpty()){ //means: some Elements have no address at all!
										launcherInstance.ulfLogger.submitUlfLogMessage("...for the following Elements address information " +
												"could neither be found in ELF file and .o files nor in customer*.adl files:\n"+
												nullList.toString(), ERROR);
										launcherInstance.exitProgram(1);
									}else{
										launcherInstance.ulfLogger.submitUlfLogMessage("No Elements with missing address found.", INFO);
										launcherInstance.elementsToDump = shifter.shiftAddresses();
										launcherInstance.ulfLogger.submitUlfLogMessage("Successfully shifted affected Element addresses.", INFO);
									}							
								}
							}else{
								launcherInstance.ulfLogger.submitUlfLogMessage("Parsing of shifting information skipped for "+
										 (j+1)+". merged_corecfg*.xml file out of "+ 
										 launcherInstance.coreXmlFilesList.size()+" files. " +
												"No information could be extracted.", WARN);
							}
						}	
					}	
				}	catch(SAXException e) { 
					StackTraceElement[] trace = e.getStackTrace();
					launcherInstance.ulfLogger.submitUlfLogMessage("Error while Parsing the files within corelist: " + e.getMessage() + " at "+
							(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
							(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
					launcherInstance.exitProgram(1);
				}catch(Exception e) {
					StackTraceElement[] trace = e.getStackTrace();
					launcherInstance.ulfLogger.submitUlfLogMessage("Error: " + e.getMessage() + " at "+
							(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
							(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
					launcherInstance.exitProgram(1);
				}finally{
					long endParsingCorelistTicks = System.currentTimeMillis();
					corelistMergeSeconds = (endParsingCorelistTicks-launcherInstance.startTimeTicks)/1000-endParsingElfSeconds-
							endObjectFilesParsingSeconds-endMapParsingSeconds-endParsingCustomerSeconds;
					launcherInstance.ulfLogger.submitUlfLogMessage("Processing corelist took " + corelistMergeSeconds +" seconds.", LogLevel.SYSTEM);
				}
		} else{ //dump exportMode process
			// Export mode: object files take the ELF file's place and are followed by mapping
			// files. parseArgs only picks this mode when no corelist or custadllist was given, so
			// those stages are never needed here.
			launcherInstance.ulfLogger.submitUlfLogMessage("EXPORT-MODE: Now processing objlist...", LogLevel.SYSTEM);
			long objectParsingTicks = 0;
			long objectParsingSeconds = 0; //sec objlist taken
			try{
				if(launcherInstance.objlistFile != null){ 
					ArrayList<String> singleFileList = new ArrayList<String>(); 
					Addresscalculator.doObjectParsing = true; //parser should collect no Obj *.o-objects and overwrite Elf, because Elf is parsed before		
					// The output file is set once before the loop and again after each reset
					// inside it.
					apiInstance.setOutfile(launcherInstance.old? launcherInstance.oldOutputAdlfile: launcherInstance.newOutputAdlfile);
					int numObjFiles = launcherInstance.objFilesList.size();
					if (numObjFiles > 0) {
						for (int i = 0; i < numObjFiles; ++i) {	//process*.o-file(s) one at a time
								singleFileList.clear();
								singleFileList.add(launcherInstance.objFilesList.get(i));
								apiInstance.setElffiles(singleFileList);
								apiInstance.startParsing(); 
								// The maps are passed in a different order than in normal mode.
								// objectElementMap and objectHlMap take the first two parameters,
								// and elementMap and nonUniqueRootsHM take the last two.
								// elementMap is the map that is cleaned and dumped below.
								apiInstance.processHLobjectsAndStartCreatingElements(objectElementMap, objectHlMap,elementMap, nonUniqueRootsHM);	
								apiInstance.reset();
								apiInstance.setOutfile(launcherInstance.old? launcherInstance.oldOutputAdlfile: launcherInstance.newOutputAdlfile);
						}	
						for(String keyName : nonUniqueRootsHM.keySet()){
							launcherInstance.ulfLogger.submitUlfLogMessage("Root Element \'"+ keyName + "\' and all its sub Elements are not unique\n" +
																"and therefore will not appear in the resulting ADL file!", INFO);
						}
						//clean non unique Roots and sub elements
						apiInstance.cleanHMfromNonUniqueSubelements(elementMap, nonUniqueRootsHM);
						// After cleaning, both object maps are emptied, and elementMap alone
						// becomes the dump list.
						objectHlMap.clear();
						objectElementMap.clear();
						launcherInstance.elementsToDump.clear(); //clear: no re-dump of Elements parsed from ELF!
						launcherInstance.elementsToDump.addAll(elementMap.values());	
					}else{
						launcherInstance.ulfLogger.submitUlfLogMessage("Given objFileList is empty --> processing of *.o object information " +
									  "won't be started", INFO);
					}
				}else{
					launcherInstance.ulfLogger.submitUlfLogMessage("No objFileList given --> processing of object information " +
							"won't be started.", INFO);
				}
			}catch(Exception e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Error while processing EXPORT-MODE object file(s): " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}finally{
				objectParsingTicks = System.currentTimeMillis();
				// Total seconds since start. Export mode has no ELF stage to subtract.
				objectParsingSeconds = (objectParsingTicks-launcherInstance.startTimeTicks)/1000;//sec objlist taken
				launcherInstance.ulfLogger.submitUlfLogMessage("EXPORT-MODE: Processing objlist took " + objectParsingSeconds +" seconds." +
				" Now processing mapadllist...", LogLevel.SYSTEM);
			}

			try{
				//now processing mapadllist -------------------------------------------------------------
				HashMap<String, Element> virtualHM = new HashMap<String, Element>();					
				// Unlike normal mode, --old is not checked here. In export mode parseArgs has
				// already cleared old unless --full was given.
				if(!(launcherInstance.mapadllistFile == null)) {
					StartXMLMerger merger = new StartXMLMerger(launcherInstance.getUlfLogger());
					// Holds the last index, not the count. An empty list makes it -1, and the loop
					// then does nothing.
					int totalBundledFiles = launcherInstance.mapAdlFilesList.size()-1;			
					int j = 0;
					HashMap<String, Element> cElemHM2 = new HashMap<String, Element>();
					for(j = 0; j<=totalBundledFiles; j++){
						if (merger.startMerging(launcherInstance.mapAdlFilesList.get(j), elementMap, nonUniqueRootsHM)) {
							launcherInstance.ulfLogger.submitUlfLogMessage("XMLMerger run successfully completed for "+
									(j+1)+". mapping*.adl file out of "+
										launcherInstance.mapAdlFilesList.size()+" files.", INFO);
							cElemHM2.putAll(merger.getCEleHM()); 
							virtualHM.putAll(merger.getVirtualHM());
							// As in normal mode, the dump list is replaced only when the last
							// mapping file merges successfully.
							if(j==totalBundledFiles){ //last mapping file
								launcherInstance.elementsToDump.clear(); //clear: no re-dump of Elements parsed from ELF!
								launcherInstance.elementsToDump.addAll(cElemHM2.values()); 
								launcherInstance.elementsToDump.addAll(virtualHM.values());															
							}
						} else{
							launcherInstance.ulfLogger.submitUlfLogMessage("XMLMerger run skipped for "+
									(j+1)+". mapping*.adl file out of "+
										launcherInstance.mapAdlFilesList.size()+" files.", WARN);
						}
					}
				}else{
					launcherInstance.ulfLogger.submitUlfLogMessage("Either no mapadllist given or \"old\" output is set --> mapping" +
							" won't be started.", INFO);
				}
			}catch(SAXException e) { 
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Error while Parsing the EXPORT-MODE files within mapadllist: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}catch(Exception e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Error in EXPORT-MODE: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}finally{
				long mapadlObjectParsingTicks = System.currentTimeMillis();
				long mapadlObjectParsingSeconds = (mapadlObjectParsingTicks-launcherInstance.startTimeTicks)/1000;
				// Mapping seconds equal the total seconds minus the object seconds. For example,
				// 40 minus 25 gives 15.
				mapadlObjectParsingSeconds = mapadlObjectParsingSeconds -objectParsingSeconds; //sec mapadl taken
				launcherInstance.ulfLogger.submitUlfLogMessage("EXPORT-MODE: Processing mapadllist took " + mapadlObjectParsingSeconds+" seconds.", LogLevel.SYSTEM);
			}
		}		
			
			//Now sort Element information and dump it to file
			try
			{
				// The output name is getOutfile when that is set, otherwise getAdlfile. The same
				// expression is used for this message and for both Dumper constructions.
				launcherInstance.ulfLogger.submitUlfLogMessage("Now sorting Element information and writing it to file\n"+ 
										(apiInstance.getOutfile()==null? apiInstance.getAdlfile():apiInstance.getOutfile())
										+"...", LogLevel.SYSTEM);
				//sorting "finished" element data
				@SuppressWarnings("unchecked")
				Comparator<Object> ec = new ElementComparator();
				// ElementComparator fixes the order of elements in the written file. The list is
				// sorted in place before either format is written.
				Collections.sort(launcherInstance.elementsToDump, ec);
				// The new format (default or full) is written by dump, and --old by
				// dumpToOldFormat. Both Dumper objects receive defaultFlag.
				if(!launcherInstance.old){
					Dumper dumper = new Dumper((apiInstance.getOutfile()==null? apiInstance.getAdlfile():apiInstance.getOutfile()), launcherInstance.defaultFlag);
					long startDumpTicks = System.currentTimeMillis();
					long startDumpSeconds = (startDumpTicks-launcherInstance.startTimeTicks)/1000;
					dumper.dump(launcherInstance.elementsToDump);
					long endDumpTicks = System.currentTimeMillis();
					// Start and end are each truncated to seconds before subtracting. A 900 ms
					// dump can therefore be reported as 0 or 1 seconds.
					long endDumpSeconds = (endDumpTicks-launcherInstance.startTimeTicks)/1000-startDumpSeconds;
					launcherInstance.ulfLogger.submitUlfLogMessage("...Element information sorted and file written. " +
							"Needed "+endDumpSeconds+" seconds.", LogLevel.SYSTEM);
				} else if(launcherInstance.old){
					Dumper dumper = new Dumper((apiInstance.getOutfile()==null? apiInstance.getAdlfile():apiInstance.getOutfile()), launcherInstance.defaultFlag);
					long startDumpTicksOld = System.currentTimeMillis();
					long startDumpSecondsOld = (startDumpTicksOld-launcherInstance.startTimeTicks)/1000;
					dumper.dumpToOldFormat(launcherInstance.elementsToDump);
					long endDumpTicksOld = System.currentTimeMillis();
					long endDumpSecondsOld = (endDumpTicksOld-launcherInstance.startTimeTicks)/1000-startDumpSecondsOld;
					launcherInstance.ulfLogger.submitUlfLogMessage("...Element information sorted and file written. " +
							"Needed "+endDumpSecondsOld+" seconds.", LogLevel.SYSTEM);
				}
			} catch(FileNotFoundException e) {
				// FileNotFoundException is a subclass of IOException, so Java requires it to be
				// caught first to get its own message.
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("FileNotFoundException: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);			
			} catch(IOException e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("IOException: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}catch(Exception e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("Exception: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}
		// Normal end: logs the total time, cleans up the API, closes the log writer and exits with
		// 0.
		launcherInstance.exitProgram(0);
	}
	
	/**
	 * Public test entry to the private setup. Each call replaces the static apiInstance and
	 * launcherInstance.
	 */
	public void doADCSettings_FOR_TESTING_WITH_JUNIT_ONLY(String[] args) {
		doADCSettings(args);
	}
	
	
	
	private static void doADCSettings(String[] args) { //called by main resp. JUnit test class
		// apiInstance exists before parseArgs runs, so an exitProgram triggered by a bad option
		// still calls cleanup on it.
		apiInstance = new AddresscalculatorAPIImpl(); //first create an instance
		launcherInstance = new Addresscalculator();
		try {
			// The only exception parseArgs throws itself is for a null array; bad options exit
			// inside it. ulfLogger is still null here, so exitProgram skips the time message and
			// the writer close.
			launcherInstance.parseArgs(args);
		} catch (Exception e) {
			System.err.println("Error: no parameters given!");
			Addresscalculator.usage();
			launcherInstance.exitProgram(1);
		}
		apiInstance.setFullFlag(launcherInstance.full);
		
		// Static, so it is cleared on every setup before object parsing can set it again.
		doObjectParsing = false;

		// The logger must exist before the properties are read, because readProperties and
		// fillParameterFileList log through it. Without --logfile the run stops here.
		if (launcherInstance.logfile != null) {
			launcherInstance.ulfLogger = new UlfLogger(launcherInstance.logfile);
		} else {
			System.err.println("Error: no logfile given!");
			Addresscalculator.usage();
			launcherInstance.exitProgram(1);
		}
		// WARN is the level until application.properties is loaded. Then
		// logging.ulfLevelForConsole replaces it. LogLevel.valueOf needs that key to be present
		// and to match a constant name exactly.
		launcherInstance.ulfLogger.setLevelProperty(LogLevel.WARN);
		launcherInstance.initApplicationsProperties("application.properties");
		launcherInstance.ulfLogger.setLevelProperty(LogLevel.valueOf(launcherInstance.applicationProperties.getProperty("logging.ulfLevelForConsole")));
		
		launcherInstance.ulfLogger.submitUlfLogMessage("Addresscalculator started...", LogLevel.SYSTEM);

		launcherInstance.ulfLogger.submitUlfLogMessage("Arguments parsed:\n" + launcherInstance.parseInfo, LogLevel.SYSTEM);
		// The API logs through the same logger and log file as the launcher.
		apiInstance.setUlfLogger(launcherInstance.getUlfLogger(),launcherInstance.logfile); 
		
		// Initialize factory
		launcherInstance.initFactoryProperties("factory.properties");
		apiInstance.setProperties(launcherInstance.applicationProperties);
		HLAFactory.getFactory().setUlfLogger(launcherInstance.ulfLogger, launcherInstance.logfile);	
		// Order matters: defaults are set on both factories first, and factory.properties
		// overrides them afterwards. If that file is missing, readProperties only logs a warning
		// and the defaults stay.
		HLAFactory.getFactory().setDefaults(); //For HLA
		AddressCalculatorFormatFactory.getFactory().setDefaults(); //For LLA
		HLAFactory.getFactory().setFactoryProperties(launcherInstance.factoryProperties); // overwrite defaults
		AddressCalculatorFormatFactory.getFactory().setFactoryProperties(launcherInstance.factoryProperties);//HLA + LLA
		
		// Only the first adl input file is checked for existence, and then the whole list goes to
		// the API.
		if (launcherInstance.adlInputFiles.size() > 0){
			if (new File(launcherInstance.adlInputFiles.get(0)).exists()) {
				apiInstance.setAddressInFiles(launcherInstance.adlInputFiles); 
			} else {
				launcherInstance.ulfLogger.submitUlfLogMessage("Error: given adl file does not exist or cannot be found.", ERROR);
				launcherInstance.exitProgram(1);
			}
		}
		// Export mode takes no ELF input, so this check is skipped there. Otherwise the ELF list
		// has priority, then the single .o file from --elffile; with neither, the run exits.
		if(!exportMode){
			if (launcherInstance.elffiles.size() > 0){
				if (new File(launcherInstance.elffiles.get(0)).exists()) {
					apiInstance.setElffiles(launcherInstance.elffiles);
				} else {
					launcherInstance.ulfLogger.submitUlfLogMessage("Error: given ELF file does not exist or cannot be found.", ERROR);
					launcherInstance.exitProgram(1);
				}
			}else if(singleObjectFile == null){
				launcherInstance.ulfLogger.submitUlfLogMessage("Error: no ELF file given as input! Please specify an ELF file as input.", ERROR);
				Addresscalculator.usage();
				launcherInstance.exitProgram(1);
			}else if(new File(singleObjectFile).exists()){
				ArrayList<String> singleFileList = new ArrayList<String>();
				singleFileList.add(singleObjectFile);
				apiInstance.setElffiles(singleFileList);
			}else{
				launcherInstance.ulfLogger.submitUlfLogMessage("Error: given object file does not exist or cannot be found.", ERROR);
				launcherInstance.exitProgram(1);
			}
		}
		// --full sets the outfile and --old sets the adl file. The default format sets neither
		// here; main sets the outfile later.
		if (launcherInstance.full) {
			apiInstance.setOutfile(launcherInstance.newOutputAdlfile);
		}
		if (launcherInstance.old) {
			apiInstance.setAdlfile(launcherInstance.oldOutputAdlfile);			
		}
		// --adloutput sets both names at once, so this error means --adloutput was missing.
		if (launcherInstance.newOutputAdlfile==null && launcherInstance.oldOutputAdlfile==null){
			launcherInstance.ulfLogger.submitUlfLogMessage("Error: no output file given! Please specify an output file.", ERROR);
			Addresscalculator.usage();
			launcherInstance.exitProgram(1);
		}
		apiInstance.setConsole(true);
		
			// The hooks are created after the factory has received factory.properties, so any
			// values from that file are already in place.
			apiInstance.setAddresscalculatorHooks(HLAFactory.getFactory().createBasicAddressCalculatorHooks(apiInstance));
		
			try {
				// Each list is null when its option was missing, and main checks for that through
				// the path fields or the list itself. An IOException from any list ends the run
				// with 1.
				launcherInstance.coreXmlFilesList = fillParameterFileList((launcherInstance.corelistPath));
				launcherInstance.mapAdlFilesList = fillParameterFileList((launcherInstance.mapadllistFile));
				launcherInstance.custAdlFilesList = fillParameterFileList((launcherInstance.custadllistFile));
				launcherInstance.objFilesList = fillParameterFileList((launcherInstance.objlistFile));
			} catch (IOException e) {
				StackTraceElement[] trace = e.getStackTrace();
				launcherInstance.ulfLogger.submitUlfLogMessage("List file reading exception: " + e.getMessage() + " at "+
						(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
						(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				launcherInstance.exitProgram(1);
			}
		
	}
	
	
	public ArrayList<String> fillParameterFileList_FOR_TESTING_WITH_JUNIT_ONLY (String pathToListFile) throws IOException{
		return fillParameterFileList(pathToListFile);
	}

 /**
	* Opens the given list file, creates an ArrayList for the list of file paths, 
	* reads the given list line-wise, checks the file existence of each file, 
	* and then fills the ArrayList and returns it eventually. 
	* 
	* @param pathToListFile
	* @return list of all file paths (that exist == okay files) to be processed fileInputList (ArrayList<String>),
	* or null if no list file is given
	* @throws IOException 
	*/
	private static ArrayList<String> fillParameterFileList(String pathToListFile) throws IOException{
		// A null path returns null instead of an empty list, so callers can tell a missing option
		// apart from an empty list file.
		if(pathToListFile != null){
			try{						
				ArrayList<String> fileInputList = new ArrayList<String>();
				BufferedReader bFReader = null;
				String fileLineStr = null;
				int lineCount = 0;
				
				bFReader = new BufferedReader(new FileReader(pathToListFile));
				try {
				while ((fileLineStr = bFReader.readLine()) != null ){
					if (fileLineStr.length() > 1){	
						// Existence is checked once, when the list is read. A file deleted later
						// is not noticed here.
						if (new File(fileLineStr).exists()){
							fileInputList.add(fileLineStr);
							lineCount++;
						} else{
							lineCount++;
							// Uses the static launcher's logger, so this method depends on
							// doADCSettings having created it first.
							launcherInstance.ulfLogger.submitUlfLogMessage("Line " + lineCount +" contains a file path" 
										+" to a file which does not exist or cannot be opened: (" 
								+fileLineStr+")." +" This file won't be processed.", WARN);
						}
					}
				}				
				} finally {
					// Closes the reader even when readLine throws. The exception then goes to the
					// outer catch.
					bFReader.close();
				}
				return fileInputList;
			}catch(IOException e){
				// Any IOException from opening, reading or closing is replaced by a new one whose
				// message names the list file.
				throw new IOException("The attempt to open the given list file \'"+
						pathToListFile+"\' has failed!\nCannot find or open this file.");
			}
		}else{
			return null;
		}
	}
	
	public void initApplicationProperties_FOR_JUNIT_TESTING_ONLY(String propertiesfileName){	//for testing only
		initApplicationsProperties(propertiesfileName);
	}
	
	/**
	 * Loads application.properties. A missing file only logs a warning, leaves the Properties
	 * empty, and makes later getProperty calls return null.
	 */
	protected void initApplicationsProperties(String propertiesfileName){
		readProperties(applicationProperties, propertiesfileName);
	}
	
	protected void initFactoryProperties(String propertiesfileName){
		readProperties(factoryProperties, propertiesfileName);
	}
	
	/**
	 * Loads the named file into the given Properties and logs problems instead of throwing. A
	 * missing file or an open failure returns with the Properties unchanged; a load failure may
	 * leave it partly filled.
	 */
	protected void readProperties(Properties properties, String propertiesfileName){
		// propertiesPath stays the initial empty literal unless --propspath was given. The name is
		// joined with File.separator, so path "cfg" gives "cfg/application.properties" on Linux.
		if(propertiesPath != ""){
			propertiesfileName = propertiesPath+File.separator+propertiesfileName;
		}
		FileInputStream fileInputStream = null;
		
		// Without a properties path, a relative name is resolved against the working directory.
		File propertiesFileFIL = new File(propertiesfileName);
		if( !propertiesFileFIL.exists() ) {
			ulfLogger.submitUlfLogMessage("readProperties(): "+ propertiesfileName + " file does not exist or cannot be found!", LogLevel.WARN);
			return;
		}
		try {
			fileInputStream = new FileInputStream(propertiesFileFIL);
		} catch (FileNotFoundException e) {
			StackTraceElement[] trace = e.getStackTrace();
			ulfLogger.submitUlfLogMessage(propertiesfileName+" can't be read: "+ e.getMessage() + " at "+
					(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
					(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"),ERROR);
			return;
		}
		try {
			properties.load(fileInputStream);
			ulfLogger.submitUlfLogMessage("Successfully loaded data from properties file " + propertiesfileName, LogLevel.INFO);
		} catch (IOException e) {
			StackTraceElement[] trace = e.getStackTrace();
			ulfLogger.submitUlfLogMessage(propertiesfileName+" IOException: " + e.getMessage() + " at "+
					(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
					(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
		}finally{
				// The stream is always open when this finally block runs, because both early
				// returns happen before the try.
				try {
					fileInputStream.close();
				} catch (IOException e) {
					StackTraceElement[] trace = e.getStackTrace();
					ulfLogger.submitUlfLogMessage("Not able to close fileInputStream: " + e.getMessage() + " at "+
							(trace.length>0 ? trace[0].getMethodName() : "unknownSource") + " in line "+
							(trace.length>0 && trace[0].getLineNumber()>0 ? trace[0].getLineNumber() : "'unknownLine'"), ERROR);
				}                
		}
	}
	

	public void parseArgs_FOR_TESTING_WITH_JUNIT_ONLY(String[] args) throws Exception{
		parseArgs(args);
	}
	
	public void main_FOR_TESTING_WITH_JUNIT_ONLY(String[] args) throws Exception{
		main(args);
	}
	
	private void parseArgs(String[] args) throws Exception {
		if (args!=null) {
			// Each recognised branch advances argIndex itself. A bad or unknown option calls
			// exitProgram, which ends the JVM, so the loop never repeats on the same argument.
			Integer argIndex = 0;
			for (;argIndex < args.length;) {
				// --HLO selects old output and sets the static printHLObjects flag. Of --HLO,
				// --full and --old, the last one given wins, since each sets both full and old.
				if ( args[argIndex].equals("--HLO") ) {
					full 	= false;
					old 	= true;
					printHLObjects = true;
					++argIndex;
					parseInfo += "Option '--HLO' set.\n";
				} else if ( args[argIndex].equals("--full") ) {
					full 	= true;
					old 	= false;
					defaultFlag = false;
					++argIndex;
					parseInfo += "Option '--full' set.\n";
				} else if (  args[argIndex].equals("--old") ) {
					old = true;
					full = false;
					defaultFlag = false;
					++argIndex;
					parseInfo += "Option '--old' set.\n";
				} else if ( args[argIndex].equals("--dollar") ) {
					dollarUnderscore 	= true;
					++argIndex;
					parseInfo += "Option '--dollar' set.\n";
				} else if ( args[argIndex].equals("--underscore") ) {
					underscore = true;
					++argIndex;
					parseInfo += "Option '--underscore' set.\n";
				} else if ( args[argIndex].startsWith("--propspath=") || args[argIndex].startsWith("-p=") ) {
					// split("=") must produce exactly two parts. "-p=cfg" gives "-p" and "cfg".
					// "-p=" gives one part, because trailing empty strings are dropped, and a
					// value containing '=' gives three; both are rejected. The same rule holds for
					// every option below.
					String[] param = args[argIndex].split("="); ///"^--propspath=.*" or -p
					if (param.length==2 ) {
						propertiesPath = param[1];
						parseInfo += "Properties path '"+propertiesPath +"' set.\n";
						++argIndex;
					} else {
						System.err.println("Missing or illegal parameter setting for --propspath|-p :'"+args[argIndex]+"'!!"+
								"\nAddressCalculator will exit.");
						Addresscalculator.usage();
						exitProgram(1);
					}
				}  else if ( args[argIndex].startsWith("--corelist=")  || args[argIndex].startsWith("-r=")) {
					String[] param = args[argIndex].split("="); ///"^--corelist=.*"
					if (param.length==2 ) {
						corelistPath = param[1];
						parseInfo += "Corelist path '"+corelistPath +"' set.\n";
						++argIndex;
					} else {
						System.err.println("Missing or illegal parameter setting for --corelist|-r :'"+args[argIndex]+"'!!"+
																	 "\nAddressCalculator will exit.");
						Addresscalculator.usage();
						exitProgram(1);
					}
			} else if ( args[argIndex].startsWith("--elffile=") || args[argIndex].startsWith("-e=")) {
				String[] param = args[argIndex].split("="); ///"^--elffile=.*"
				// A value ending in ".o" goes to singleObjectFile, and a later one replaces an
				// earlier one. Other values add up in elffiles when --elffile is repeated.
				if (param.length==2 ) {	//a .o file is taken as single object file
					if(param[1].endsWith(".o")){ 
						singleObjectFile = param[1];						
						parseInfo += "Input single object file '"+param[1] +"' set.\n";
					}else{
						elffiles.add(param[1]);
						parseInfo += "Input ELF file '"+param[1] +"' set.\n";
					}
					++argIndex;
				} else {
					System.err.println("Missing or illegal parameter setting for --elffile|-e :'"+args[argIndex]+"'!!"+
							"\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
				}
			} else if ( args[argIndex].startsWith("--adlinput=") || args[argIndex].startsWith("-i=")) {
				String[] param = args[argIndex].split("="); ///"^--adlinput=.*"
				if (param.length==2 ) {
					adlInputFiles.add(param[1]);
					parseInfo += "Input Address file '"+param[1] +"' set.\n";
					++argIndex;
				} else {
					System.err.println("Missing or illegal parameter setting for --adlinput|-i :'"+args[argIndex]+"'!!"+
							"\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
				}
			} else if ( args[argIndex].startsWith("--adloutput=") || args[argIndex].startsWith("-a=")) {
				String[] param = args[argIndex].split("="); ///"^--adloutput=.*"
				// One --adloutput value fills both output fields, so the old and new output names
				// are always equal.
				if (param.length==2 ) {
					newOutputAdlfile = param[1];
					oldOutputAdlfile = param[1];
					parseInfo += "Output file '"+param[1] +"' set.\n";
					++argIndex;
				} else {
					System.err.println("Missing or illegal parameter setting for -adloutput|-a :'"+args[argIndex]+"'!!"+
													"\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
				}
			} else if ( args[argIndex].startsWith("--logfile=") || args[argIndex].startsWith("-l=")) {
				String[] param = args[argIndex].split("="); ///"^--logfile=.*"
				if (param.length==2 ) {
					logfile = param[1];
					parseInfo += "Log file '"+param[1] +"' set.\n";
					++argIndex;
				} else {
					System.err.println("Missing or illegal parameter setting for --logfile|-l :'"+args[argIndex]+"'!!"+
							"\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
				}
			} else if ( args[argIndex].startsWith("--mapadllist=") ||args[argIndex].startsWith("-m=")) {
				String[] param = args[argIndex].split("="); ///"^--mapadllist=.*"
				if (param.length==2 ) {
					mapadllistFile = param[1];
					parseInfo += "Input mapadllist '"+param[1] +"' set.\n";
					++argIndex;
				} else {
					System.err.println("Missing or illegal parameter setting for --mapadllist|-m :'"+args[argIndex]+"'!!"+
							"\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
				}
			} else if ( args[argIndex].startsWith("--objlist=") || args[argIndex].startsWith("-o=")) {
				String[] param = args[argIndex].split("="); ///"^--objlist=.*"
				if (param.length==2 ) {
					objlistFile = param[1];
					parseInfo += "Input objlist '"+param[1] +"' set.\n";
					++argIndex;
				} else {
					System.err.println("Missing or illegal parameter setting for --objlist|-o :'"+args[argIndex]+"'!!"+
							"\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
				}
			} else if ( args[argIndex].startsWith("--custadllist=") || args[argIndex].startsWith("-c=")) {
				String[] param = args[argIndex].split("="); ///"^--custadllist=.*"
				if (param.length==2 ) {
					custadllistFile = param[1];
					parseInfo += "Input custadllist '"+param[1] +"' set.\n";
					++argIndex;
				} else {
					System.err.println("Missing or illegal parameter setting for --custadllist|-c :'"+args[argIndex]+"'!!"+
							"\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
					}
			} else {
					System.err.println("Unknown/illegal option or parameter '"+args[argIndex]+"'\nAddressCalculator will exit.");
					Addresscalculator.usage();
					exitProgram(1);
			}
		} //end for loop
			// Export mode requires mapadllist, objlist and logfile, with no corelist, no
			// custadllist and an empty elffiles list. A single .o given through --elffile does not
			// count as an ELF file here, so it does not prevent export mode.
			if( mapadllistFile!= null && objlistFile!= null && logfile != null && 
					corelistPath==null && custadllistFile == null && elffiles.isEmpty()){ //meaning DUMP-Mode
				exportMode = true;
				parseInfo += "ADC's EXPORT MODE was selected by giving parameters" +
						" mapadllist + objlist + logfile!\nIn case option '--old' was selected" +
						" it will be switched to default!!\n"; //just info
						// In export mode the old format is never kept. Unless --full was given,
						// old is cleared and defaultFlag is set, whether or not --old appeared.
						if (!defaultFlag && !full){
							old = false;
							defaultFlag = true;
							parseInfo += "Option '--old' switched to default!";
						}
			}else{
				exportMode = false;
			}
		}else{ //#if args not null
			// Only a null array gets here. doADCSettings catches this, prints usage and exits.
			throw new Exception("No parameters were given!");
		}
	}
	
	
	public void usage_FOR_TESTING_WITH_JUNIT_ONLY() { //for JUnit testing purposes only
		usage();
	}
	
	/**
	 * Prints to stderr and returns. Every caller exits right after it.
	 */
	private static void usage() {
 		System.err.println("USAGE:\n" + 
				"Calculate addresses from ELF file:\n"+
 				"addresscalculator [--full|--old] --elffile=<ElfFile> --adloutput=<AdlOutputFile> \n" +
 				"[--objlist=<ObjectList>] [--custadllist=<CustomerAdlList>] [--extractfile=<ExtractFile>] \n" +
 				"[--mapadllist=<MapAdlList>] --logfile=<UlfLogFile> [--corelist=<CoreList>]\n\n" +
				"Generate adl offset file from object:\n" + 
 				"addresscalculator [--full] --elffile=<ObjectFile> --adloutput=<AdlOutputFile> \n" +
 				"[--extractfile=<ExtractFile>] --logfile=<UlfLogFile> [--corelist=<CoreList>]\n\n" +
				"Generate adl file from exported object files with mapping information:\n" + 
 				"addresscalculator [--full] --objlist=<ObjectList> --adloutput=<AdlOutputFile> \n" +
 				"--logfile=<UlfLogFile> --mapadllist=<MapAdlList>\n\n\n" +
				"OPTIONS:\n" +
				" --full            : output of full info in xml format\n"+
				" --old             : old output in old adl format\n"+
				" if neither --full nor --old option is set then an adl file in xml format with reduced information is generated\n" +
				"\nPARAMETERS:\n" +
				"-e, --elffile=<ElfFile>            : ELF file with or without debug info\n" +
				"-m, --mapadllist=<MapAdlList>      : list of adl files in xml format containing mapping info from data code generator\n" +
 				"-o, --objlist=<ObjectList>         : list of object files with debug info\n" +
 				"-c, --custadllist<CustomerAdlList> : list of customer adl files containing offset and/or mapping info\n" +
 				"-x, --extractfile=<ExtractFile>    : text file containing labels that are to be extracted from output adl file\n" +
 				"-i, --adlinput=<InputAdlFile>      : input adl file in xml or old format\n" +
 				"-l, --logfile=<UlfLogFile>         : output log file\n" +
 				"-a, --adloutput=<AdlOutputFile>    : output adl file\n" +
 				"-r, --corelist=<CoreList>          : list of merged_export*.xml files with address shifting information\n" +
	 			"\nSee user guide for more detailed information.\n");
	}
		
	public UlfLogger getUlfLogger(){
		return ulfLogger;
	}

	public boolean isDefaultFlag() {
		return defaultFlag;
	}

	/*
	 * logs the total elapsed time, cleans up the API instance, closes the logfile and exits
	 */
	private void exitProgram(int exitCode){
		// The time is measured from launcherInstance's start, whichever instance this is called
		// on. Before the logger exists, only cleanup and exit happen.
		if(ulfLogger != null){
			ulfLogger.submitUlfLogMessage("Addresscalculator: Total elapsed time since start: " + 
					(System.currentTimeMillis()-launcherInstance.startTimeTicks)/1000 +
					" seconds.", LogLevel.SYSTEM);
		}
		if(apiInstance != null){apiInstance.cleanup();};
		// The log writer is closed after the final time message has been submitted.
		if(ulfLogger != null){ulfLogger.writer.close();}
		// System.exit does not return, so no statement after any exitProgram call runs.
		System.exit(exitCode);
	}
	
}
