/*
 * Exercises the address calculator used by the A2L merger against address files in a fixed local
 * test directory. setUp builds a fresh calculator and parses one address file before each test, so
 * every test method starts from that parsed state; testParseAddressFile then runs further parses
 * on the same instance. Lookups go through getDataElement with a dotted key, and each failure case
 * is checked by expecting one specific exception type. Because the class extends TestCase, JUnit 3
 * rules apply: test methods are found by the "test" name prefix and setUp by its name, not through
 * the annotations.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.A2lMergerHandler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.AddresscalculatorForA2lMerger;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.util.NoSuchElementException;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * JUnit test for the class AddresscalculatorForA2lMerger.
 * <p>Test file: TestAddresscalculatorForA2lMerger.java</p>
 */
public class TestAddresscalculatorForA2lMerger extends TestCase 
{
	AddresscalculatorForA2lMerger	adcfora2lmerger=null;
	A2lMergerHandler				a2lmergerhandler=null;

	@Before
	public void setUp() throws Exception 
	{
		adcfora2lmerger=new AddresscalculatorForA2lMerger();
		adcfora2lmerger.parseAddressFile("C:\\ELF_Parser_Testfiles\\results\\testedc17cp.adl");
			
	
    }
	
	@Test
	public void testAddresscalculatorForA2lMerger() {
		assertTrue(true);
	}
	
	@Test
	public void testGetAllDataElements() {
		assertNotNull(adcfora2lmerger.getAllDataElements());
		assertTrue(adcfora2lmerger.getAllDataElements().size()>0);
	}
	
	/**
	 * This method has no Test annotation but still runs, because JUnit 3 picks up any public
	 * method whose name starts with "test".
	 */
	public void testDetectADLFileFormat() {
		try
		{
			// Detection returns true for the newer XML format, as the assertion message states.
			assertTrue("This file should be detected to be of new xml format, but was not!",adcfora2lmerger.detectADLFileFormat_FOR_TESTING_WITH_JUNIT_ONLY("C:\\ELF_Parser_Testfiles\\results\\testedc17cp.adl"));			
		}
		catch(IOException e)
		{
			fail("Unexpected IOException: "+e.getMessage());
		}
		
		try
		{
			// False is expected here, meaning the older text format.
			assertFalse("This file should be detected to be of old text format, but was not!",adcfora2lmerger.detectADLFileFormat_FOR_TESTING_WITH_JUNIT_ONLY("C:\\ELF_Parser_Testfiles\\results\\edc17cp_adlmod_old.adl"));			
		}
		catch(IOException e)
		{
			fail("Unexpected IOException: "+e.getMessage());
		}
		
		try
		{
			assertTrue("This file should be detected to be of new xml format, but was not!",adcfora2lmerger.detectADLFileFormat_FOR_TESTING_WITH_JUNIT_ONLY("C:\\ELF_Parser_Testfiles\\results\\saxexception.adl"));			
			// fail throws an AssertionFailedError, which is not an IOException, so it escapes the
			// catch below and fails the test if detection returns normally.
			fail("Expected IOException to be raised, but was not.");
		}
		catch(IOException e)
		{
			assertTrue(true);
		}
	}
	
	@Test
	public void testGetDataElement() {
		//test for Data elements which should be found
		try {
			// The key has a prefix, a dot and the label; the next assertion expects getLabelName
			// to return only the part after the dot.
			assertNotNull(adcfora2lmerger.getDataElement("blablabla_sjfsf.VECT_ASMod_LamSens_dir"));
			assertEquals("VECT_ASMod_LamSens_dir", adcfora2lmerger.getDataElement("blablabla_sjfsf.VECT_ASMod_LamSens_dir").getLabelName());
		    // The absolute address is written in base 16, upper-cased and given a "0x" prefix, so
		    // an address of 0x801E32B0 compares equal as text.
		    assertEquals("0x801E32B0","0x"+adcfora2lmerger.getDataElement("blablabla_sjfsf.VECT_ASMod_LamSens_dir").getAbsAddress().toString(16).toUpperCase());
		} 
		catch (InvalidKeyException e) 
		{
			fail("Unexpected InvalidKeyException: "+e.getMessage());
		} 
		catch (NoSuchElementException e) 
		{
			fail("Unexpected NoSuchElementException: "+e.getMessage());	
		}
		catch(Exception e)
		{
			fail("Unexpected Exception: "+e.getMessage());
		}
		
		//test with Data element which does not exist
		try {
			// This lookup is expected to throw NoSuchElementException rather than return null, so
			// assertNull never decides the outcome.
			assertNull(adcfora2lmerger.getDataElement("VECT"));
			// fail throws an Error, so the catch(Exception) branch below does not swallow it.
			fail("NoSuchElementException should have been thrown, but was not.");
		} 
		catch (InvalidKeyException e) 
		{
			fail("Unexpected InvalidKeyException: "+e.getMessage());
		} 
		catch (NoSuchElementException e) 
		{
			assertTrue(true);	
		}
		catch(Exception e)
		{
			fail("Unexpected Exception: "+e.getMessage());
		}
		
		//test with Data element with invalid format of the name
		try {
			// The hyphen in this name is expected to make the key format invalid, which should
			// raise InvalidKeyException before any search.
			assertNotNull(adcfora2lmerger.getDataElement("os_timerSP-hallo"));
			fail("InvalidKeyException should have been thrown, but is not.");
		} 
		catch (InvalidKeyException e) 
		{
			assertTrue(true);
		} 
		catch (NoSuchElementException e) 
		{
			fail("Unexpected NoSuchElementException: "+e.getMessage());	
		}
		catch(Exception e)
		{
			fail("Unexpected Exception: "+e.getMessage());
		}
	}
	
	@Test
	public void testParseAddressFile() {
		//with nonexisting file
		try {
			adcfora2lmerger.parseAddressFile("C:\\ELF_Parser_Testfiles\\results\\gibtsnicht.adl");
			fail("IOException expected but not raised!");
		}
		catch(IOException e)
		{
			//test O.K.
			assertTrue(true);
		}
		catch(SAXException e)
		{
			fail("unexpected SAXException occurred: "+e.getMessage());
		}
		catch(Exception e)
		{
			fail("unexpected Exception occurred: "+e.getMessage());
		}
		
		//with null filename
		try {
			// A null name must surface as an IOException; a NullPointerException would land in the
			// generic catch and fail the test.
			adcfora2lmerger.parseAddressFile(null);
			fail("IOException expected but not raised!");
		}
		catch(IOException e)
		{
			assertTrue(true);
		}
		catch(SAXException e)
		{
			fail("unexpected SAXException occurred: "+e.getMessage());
		}
		catch(Exception e)
		{
			fail("unexpected Exception occurred: "+e.getMessage());
		}
		//with invalid adl file/not well formatted adl file
		try
		{
			// A badly formed file must be reported as an IOException, since a SAXException here
			// counts as a failure.
			adcfora2lmerger.parseAddressFile("C:\\ELF_Parser_Testfiles\\results\\Testfiles_mitUohne_debug\\AcmeProject_nodebug\\results\\junit_badformatted_full.adl");
			fail("IOException expected but not raised!");
		}
		catch(IOException e)
		{
			assertTrue(true);
		}
		catch(SAXException e)
		{
			fail("unexpected SAXException occurred: "+e.getMessage());
		}
		catch(Exception e)
		{
			fail("unexpected Exception occurred: "+e.getMessage());
		}
		//with valid adl file
		try
		{
			adcfora2lmerger.parseAddressFile("C:\\ELF_Parser_Testfiles\\results\\Testfiles_mitUohne_debug\\AcmeProject_nodebug\\results\\tricore_elf_wod_wo_full.adl");
			// Both arguments are autoboxed, and Integer caches 0, so assertNotSame fails only when
			// the size is 0, working as a non-empty check.
			assertNotSame(0,adcfora2lmerger.getAllDataElements().size());
		}
		catch(IOException e)
		{
			fail("unexpected IOException occurred: "+e.getMessage());
		}
		catch(SAXException e)
		{
			fail("unexpected SAXException occurred: "+e.getMessage());
		}
		catch(Exception e)
		{
			fail("unexpected Exception occurred: "+e.getMessage());
		}
	}
}
