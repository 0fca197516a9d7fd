/*
 * Tests Dumper.dump and dumpToOldFormat with two dumpers, one built with a file path and one with
 * the results directory path. Each test expects a NullPointerException for a null list and a
 * normal write for a one-element list. It expects an IOException when the directory dumper writes.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Dumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

public class TestDumper extends TestCase {
	
	Dumper dumper;
	Dumper dumper2 = null;
	
	@Before
	public void setUp(){		
		dumper = new Dumper("C:\\ELF_Parser_Testfiles\\results\\junit_"
				+ "edc17cp.adl", false);
		dumper2 = new Dumper("C:\\ELF_Parser_Testfiles\\results\\", false);
	}

	@Test
	public void testDump() {
		
		List<Element> elementList = null;
		Element elem1 = new Element();

		// test for nullpointer exception
		try {			
			dumper.dump(elementList);
			fail("Should have thrown a NullPointerException");
		} catch (NullPointerException npe) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();			
			fail(e.toString());
		}
		
		elementList = new ArrayList<Element>();		
		// Integer.parseInt without a radix reads "00000001" as decimal 1, so the address is 1 and
		// the offset is 0.
		elem1.setAbsAddress(Integer.parseInt("00000001"));
		elem1.setLabelName("junit-test_labelname");
		elem1.setOffset(Integer.parseInt("0"));				
		elementList.add(elem1);		
		
		try {			
			dumper.dump(elementList);
		} catch (Exception e) {
			fail("unexpected Exception occurred: " + e.getMessage());
		}		

		// test for FileNotFound exception (wrong filepath)
		try {			
			// Only IOException is caught here, so any other exception escapes and ends the test as
			// an error rather than a failure.
			dumper2.dump(elementList);
			fail("Should have thrown a FileNotFoundException");
		} catch (IOException e) {
			assertTrue(true);
		}		

	}
	
	@Test
	public void testDumpToOldFormat(){
		List<Element> elementList = null;
		Element elem1 = new Element();

		// test for nullpointer exception
		try {			
			dumper.dumpToOldFormat(elementList);
			fail("Should have thrown a NullPointerException");
		} catch (NullPointerException npe) {
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();			
			fail(e.toString());
		}
		
		elementList = new ArrayList<Element>();		
		elem1.setAbsAddress(Integer.parseInt("00000001"));
		elem1.setLabelName("junit-test_labelname");
		elem1.setOffset(Integer.parseInt("0"));
		elem1.setBitPosition((short) -1);				
		elementList.add(elem1);		
		
		try {			
			dumper.dumpToOldFormat(elementList);
		} catch (Exception e) {
			fail("unexpected Exception occurred: " + e.getMessage());
		}		

		// test for FileNotFound exception (wrong filepath)
		try {			
			dumper2.dumpToOldFormat(elementList);
			fail("Should have thrown a FileNotFoundException");
		} catch (IOException e) {
			assertTrue(true);
		}		
	}
}
