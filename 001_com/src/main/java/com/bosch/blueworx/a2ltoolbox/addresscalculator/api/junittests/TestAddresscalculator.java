/*
 * Drives Addresscalculator through its test-only entry points: argument parsing, usage, reading
 * parameter list files, loading application properties, doADCSettings and whole runs of main in
 * full and old mode. Most tests swap in their own UlfLogger by assigning the public ulfLogger
 * field before calling the class, so each writes to a separate log file. Valid argument arrays use
 * the form --name=value, and invalid ones are checked by expecting an exception. The tests depend
 * on ELF and list files at fixed Windows paths.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.Addresscalculator;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.ulc.LogLevel;

import java.io.IOException;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * All tests in this class refer to the class Addresscalculator in the package 
 * of the api: com.bosch.blueworx.a2ltoolbox.addresscalculator.api
 *
 */
public class TestAddresscalculator extends TestCase {

	/**
	 * setUp, called by JUnit 3 before each test method, gives every test a new Addresscalculator,
	 * a separate logger and a valid full-mode argument array.
	 */
	Addresscalculator adc = null; 
	String[] parameters = null;
	UlfLogger ulflogger = null;

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
		
		this.adc = new Addresscalculator();
		
		// This logger is only ever given a level in these tests; the calculator's own logger is
		// set through adc.ulfLogger.
		ulflogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_log3.ulf");
		
		parameters = new String[] 
		                   {
				"--full",
				"--elffile=C:\\ELF_Parser_Testfiles\\results\\CustomerC-Data\\edc17cp.elf",
				"--logfile=C:\\ELF_Parser_Testfiles\\edc17cp_log.ulf",
				"--adloutput=C:\\ELF_Parser_Testfiles\\results\\edc17cp.adl",
		        "--mapadllist=C:\\ELF_Parser_Testfiles\\results\\testmappingadl.lst",
		        "--custadllist=C:\\ELF_Parser_Testfiles\\results\\testcustomeradl.lst"
                           };	
	}
	
	
	/**
	 * tests the method parseArgs of the class Addresscalculator
	 */
	@Test
	public void testParseArgs() {

		try{

			ulflogger.setLevelProperty(LogLevel.INFO);
			// The calculator's logger is replaced and set to INFO before parsing, so this test's
			// messages go to their own log file.
			this.adc.ulfLogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_log5.ulf");
			this.adc.getUlfLogger().setLevelProperty(LogLevel.INFO);
			// The valid setUp arguments must parse without an exception; any exception here
			// reaches the outer catch and fails the test.
			adc.parseArgs_FOR_TESTING_WITH_JUNIT_ONLY(parameters);

			// This array uses a single-dash mode flag and leaves out --custadllist, and parsing it
			// must throw.
			String notFull = "-full";
			parameters = new String[] {					
					notFull,
					"--elffile=C:\\ELF_Parser_Testfiles\\results\\CustomerC-Data\\edc17cp.elf",
					"--logfile=C:\\ELF_Parser_Testfiles\\edc17cp_log.ulf",
					"--adloutput=C:\\ELF_Parser_Testfiles\\results\\edc17cp.adl",
			        "--mapadllist=C:\\ELF_Parser_Testfiles\\results\\testmappingadl.lst",			       
                                    };
			
			try{

				adc.parseArgs_FOR_TESTING_WITH_JUNIT_ONLY(parameters);

				// fail() throws AssertionFailedError, an Error rather than an Exception, so the
				// catch below cannot hide a missing rejection.
				fail("here an Exception should have been thrown but is not!");

			} catch(Exception e2){

				assertTrue(true);//intendedly reached when wrong parameters

			}			
			
			try{

				// A null argument array must also end in an exception rather than a normal return.
				adc.parseArgs_FOR_TESTING_WITH_JUNIT_ONLY(null);

				fail("here an Exception should have been thrown but is not!");

			} catch(Exception e2){

				assertTrue(true);//intendedly reached when wrong parameters

			}
			
			parameters = new String[] {					
					"--full",
					"--elffile = C:\\ELF_Parser_Testfiles\\results\\CustomerC-Data\\edc17cp.elf", //whitespaces around '=' make the argument invalid
					"--adloutput=C:\\ELF_Parser_Testfiles\\results\\edc17cp.adl"                      
                                    };
			
			try{

				adc.parseArgs_FOR_TESTING_WITH_JUNIT_ONLY(parameters);

				fail("here an Exception should have been thrown but is not!");

			} catch(Exception e2){
				assertTrue(true);//intendedly reached when wrong parameters

			}			
			
		}catch(Exception e){

			fail("Unexpected Exception occurred: "+e.getMessage());

		}
	}
	
	
	/**
	 * tests the method usage of the class Addresscalculator
	 */
	@Test
	public void testUsage() {

		try{

			// Only checks that the usage call does not throw; nothing it produces is compared.
			adc.usage_FOR_TESTING_WITH_JUNIT_ONLY();

		}catch(Exception e){

			fail("Unexpected Exception occurred: "+e.getMessage());

		}
	}
	

	/**
	 * tests the method fillParameterFileList of the class Addresscalculator
	 */
	@Test
	public void testFillParameterFileList() {

			ulflogger.setLevelProperty(LogLevel.INFO);
			this.adc.ulfLogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_log4.ulf");
			// The static launcherInstance is pointed at this test's calculator, so any code that
			// reaches the calculator through that field during the calls below gets this instance.
			Addresscalculator.launcherInstance = this.adc;
			this.adc.getUlfLogger().setLevelProperty(LogLevel.INFO);

			try {
				
				// The contract differs by input: a null name returns null, while an empty name
				// must throw IOException.
				assertNull("here the returned value must be null but is not!", this.adc.fillParameterFileList_FOR_TESTING_WITH_JUNIT_ONLY(null));
				
			
			} catch (IOException e1) {
				
				fail("Unexpected Exception occurred: "+e1.getMessage());
			}
			
			
			try {
				
				this.adc.fillParameterFileList_FOR_TESTING_WITH_JUNIT_ONLY("");
				
				fail("here an IOException should have been thrown but is not!");
			
			} catch (IOException e2) {
				
				assertTrue(true);//intendedly reached when file name is empty!
			}

			
			try {
					
				// The expected sizes 1, 0 and 2 follow from the contents of the three list files,
				// so editing those files changes these assertions.
				assertEquals("returned list size must be 1 but is not!", 1, this.adc.fillParameterFileList_FOR_TESTING_WITH_JUNIT_ONLY("C:\\ELF_Parser_Testfiles\\results\\junit_testlist.lst").size());	
			
			} catch (IOException e3) {
				
				fail("Unexpected exception occurred: "+e3.getMessage());
			}
			

			try {
				
				assertEquals("returned list size must be 0 but is not!", 0, this.adc.fillParameterFileList_FOR_TESTING_WITH_JUNIT_ONLY("C:\\ELF_Parser_Testfiles\\results\\junit_testlist2.lst").size());
			
			} catch (IOException e4) {
				
				fail("Unexpected exception occurred: "+e4.getMessage());
			}
			

			try {
				
				assertEquals("returned list size must be 2 but is not!", 2, this.adc.fillParameterFileList_FOR_TESTING_WITH_JUNIT_ONLY("C:\\ELF_Parser_Testfiles\\results\\junit_testlist3.lst").size());
			
			} catch (IOException e5) {
				
				fail("Unexpected exception occurred: "+e5.getMessage());
			}
	}
	
	
	/**
	 * tests the method initProperties of the class Addresscalculator
	 */
	@Test
	public void testInitProperties() {

		adc.ulfLogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_log4.ulf");
		adc.ulfLogger.setLevelProperty(LogLevel.WARN);

		String projectDir_NOT_AVAILABLE = "C:\\ELF_Parser_head\\com.bosch.blueworx.a2ltoolbox.addresscalculator.api\\application.properties";
		String projectDir_AVAILABLE = "C:\\ELF_Parser_head\\com.bosch.blueworx.a2ltoolbox.addresscalculator.api\\application.properties";
		
		try{

			// Only the absence of exceptions is asserted; no loaded property value is checked.
			adc.initApplicationProperties_FOR_JUNIT_TESTING_ONLY(projectDir_NOT_AVAILABLE);

			adc.initApplicationProperties_FOR_JUNIT_TESTING_ONLY(projectDir_AVAILABLE);

			assertTrue(true);

		}catch(Exception e){

			fail("Unexpected Exception occurred: "+e.getMessage());

		}
		
		
	}
	
	
	/**
	 * tests the static method main of the Addresscalculator
	 */
	@Test
	public void testMain() {

		this.adc.ulfLogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_logmain.ulf");
		this.adc.ulfLogger.setLevelProperty(LogLevel.WARN);

		parameters = new String[] 
	                   {
				"--full",
				"--elffile=C:\\ELF_Parser_Testfiles\\results\\CustomerC-Data\\edc17cp.elf",
				"--logfile=C:\\ELF_Parser_Testfiles\\edc17cp_log.ulf",
				"--adloutput=C:\\ELF_Parser_Testfiles\\results\\edc17cp.adl",
		        "--mapadllist=C:\\ELF_Parser_Testfiles\\results\\testmappingadl.lst",
		        "--custadllist=C:\\ELF_Parser_Testfiles\\results\\testcustomeradl.lst"
                           };

		try{
			// Runs the whole program on the same full-mode arguments as setUp; an exception prints
			// its stack trace and fails the test.
			this.adc.main_FOR_TESTING_WITH_JUNIT_ONLY(parameters);
			

		}catch(Exception e){
			
			e.printStackTrace();
			fail("unexpected exception: "+e.getMessage());
		}
	}

	
	/**
	 * tests the method doADCSettings of the class Addresscalculator on several cases
	 * regarding to the arguments parsed to it
	 */
	@Test
	public void testDoADCSettings() {
		
		//case full mode
		String[] params = 
			{
				"--full",
				"--elffile=C:\\ELF_Parser_Testfiles\\results\\Testfiles_mitUohne_debuginfo\\CustomerBMove_GLOBAL_DEBUG_y\\D17752_0525T_wd.elf",
				"--logfile=C:\\ELF_Parser_Testfiles\\ADC_log.ulf",
				"--adloutput=C:\\ELF_Parser_Testfiles\\results\\output.adl",
		        "--mapadllist=C:\\ELF_Parser_Testfiles\\results\\testmappingadl.lst",
			};
		
		try{

			// Full mode is accepted here with ELF file, log file, output and mapping list but no
			// --custadllist.
			this.adc.doADCSettings_FOR_TESTING_WITH_JUNIT_ONLY(params);

			assertTrue(true);

		}catch(Exception e){

			fail("Unexpected Exception occurred: "+e.getMessage());

		}		
		
		String[] params2 = 
		{
				"--elffile=C:\\ELF_Parser_Testfiles\\results\\CustomerC-Data\\edc17cp.elf"
		};
	
		try{

			// This passes only an ELF file and no mode option, so the call must throw.
			this.adc.doADCSettings_FOR_TESTING_WITH_JUNIT_ONLY(params2);

			fail("here an Exception should have been thrown but is not!");

		}catch(Exception e){
			
			assertTrue(true);//exactly this is the intention to test here!!!
		}	
	}
	
	/**
	 * Tests if the executables listed in an object list can be exported to an ADL file
	 * in old and full mode without raising any Exception
	 * 
	 * @throws Exception on unexpected Exceptions are raised
	 */
	public void testEXPORT_MODE()throws Exception {
		
		// Although it has no @Test annotation, this method still runs because JUnit 3 picks up
		// public methods whose names start with test.
		ulflogger.setLevelProperty(LogLevel.INFO);
		this.adc.ulfLogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_log5.ulf");
		this.adc.getUlfLogger().setLevelProperty(LogLevel.INFO);
		
		//#1 old mode
		String notFull = "--old";
		// Old mode takes its inputs from --objlist and the mapping list, with no --elffile.
		parameters = new String[] {					
				notFull,
				"--logfile=C:\\ELF_Parser_Testfiles\\customera_export_log1.ulf",				
				"--adloutput=C:\\ELF_Parser_Testfiles\\results\\customera_export1.adl",
		        "--mapadllist=C:\\ELF_Parser_Testfiles\\results\\CustomerA-Data\\mappinglist.lst",
		        "--objlist=C:\\ELF_Parser_Testfiles\\results\\CustomerA-Data\\objlist.lst"
                                    };
		
		try{

			adc.main_FOR_TESTING_WITH_JUNIT_ONLY(parameters);
			
			assertTrue(true);

		} catch(Exception e){
			e.printStackTrace();
			fail("unexpected exception: "+e.getMessage());
		}	
		
		
		//#2 full mode
        String isFull = "--full";
        // The full-mode run reuses the same mapping and object lists but writes a different log
        // and ADL file, so the outputs of the two runs stay apart.
        parameters = new String[] {                 
                isFull,
                "--logfile=C:\\ELF_Parser_Testfiles\\customera_export_log2.ulf",             
                "--adloutput=C:\\ELF_Parser_Testfiles\\results\\customera_export2.adl",
                "--mapadllist=C:\\ELF_Parser_Testfiles\\results\\CustomerA-Data\\mappinglist.lst",
                "--objlist=C:\\ELF_Parser_Testfiles\\results\\CustomerA-Data\\objlist.lst"
                                    };
		
		try{

			adc.main_FOR_TESTING_WITH_JUNIT_ONLY(parameters);
			
			assertTrue(true);

		} catch(Exception e){
			e.printStackTrace();
			fail("unexpected exception: "+e.getMessage());
		}		
		
	}
}
