/*
 * Tests CorelistAddressShifter against two fixture elements whose absolute addresses are set in
 * setUp. parseLinkOffset is expected to read core-configuration XML files into the shifter's
 * shiftInfoList. shiftAddresses then rewrites element addresses from that list, and
 * performAddressesNullCheck returns the labels of elements that have no address.
 * testShiftAddresses calls testParseLinkOffset to fill the shift list first, so the two tests
 * share state through the shifter. The log file and input files use fixed absolute paths on the
 * local drive, so the tests pass only where those files exist.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.CorelistAddressShifter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * The Class TestCorelistAddressShifter.
 *
 */
public class TestCorelistAddressShifter extends TestCase {

	/** The clashifter. */
	CorelistAddressShifter clashifter = null;

	/** The ulflogger. */
	UlfLogger ulflogger = null;

	/** The elem list. */
	List<Element> elemList = new ArrayList<Element>();

	/** The shift info list. */
	public List<ShiftingInformation> shiftInfoList = new ArrayList<ShiftingInformation>();

	/**
	 * Sets up the test fixture.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	@Before
	public void setUp() throws Exception {
		// A new logger and shifter are built before every test, so each test starts from an empty
		// shift list; the first assertion in testParseLinkOffset relies on that.
		ulflogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\results\\junit_logfile.ulf");
		clashifter = new CorelistAddressShifter(ulflogger, elemList);

		Element elem1 = new Element();
		elem1.setLabelName("elem1");
		// Long.parseLong is needed here because 0xA0000000 = 2684354560 is above Integer.MAX_VALUE
		// (2147483647), so Integer.parseInt with radix 16 would throw NumberFormatException.
		elem1.setAbsAddress(Long.parseLong("A0000000", 16));
		elem1.setOffset(4L);
		elem1.setSize(2);
		elem1.setCategory(Element.Categories.VARIABLE);
		elem1.setCompUnitName("unitname1");
		// The elements are added after the shifter was constructed with this list, and the tests
		// that use them assign elemList to clashifter.elementList again before calling the
		// shifter.
		elemList.add(elem1);

		Element elem2 = new Element();
		elem2.setLabelName("elem2");
		elem2.setAbsAddress(Long.parseLong("B0000012", 16));
		elem2.setOffset(2L);
		elem2.setSize(4);
		elem2.setCategory(Element.Categories.VARIABLE);
		elem2.setCompUnitName("unitname2");
		elemList.add(elem2);

		// Holds the shift list the shifter has at setup time; testParseLinkOffset reads the field
		// again after parsing, so it refers to whatever list the shifter holds after the last
		// call.
		shiftInfoList = clashifter.shiftInfoList;
	}

	/**
	 * Test parse link offset.
	 */
	@Test
	public void testParseLinkOffset() {
		ulflogger.setLevelProperty(com.bosch.blueworx.ulc.LogLevel.WARN);

		final String path1 = "C:\\ELF_Parser_Testfiles\\results\\ProjectA-Data\\merged_corecfg_export.xml"; // 1 shift unit
		final String path2 = "C:\\ELF_Parser_Testfiles\\results\\ProjectA-Data\\merged_corecfg_export2.xml"; // 3 shift units
		final String path3 = "C:\\ELF_Parser_Testfiles\\results\\ProjectA-Data\\merged_corecfg_export3.xml"; // 4 shift units
		final String path4 = "C:\\ELF_Parser_Testfiles\\results\\ProjectA-Data\\merged_corecfg_export4.xml"; // 4 shift units
		final String path5 = null;
		final String path6 = "gibtsnicht";

		// perform a valid test
		try {
			// The expected sizes 1, 3, 4, 4 match each file's own unit count rather than a running
			// total, which would be 12 after path4. Each successful parse must therefore leave
			// only that file's units in the list.
			assertTrue("shift info list is not empty, but should be", clashifter.shiftInfoList.isEmpty());
			assertTrue("method did not return true, although it should have!", clashifter.parseLinkOffset(path1));
			assertNotNull("shift info list is null, but should not be", clashifter.shiftInfoList);
			assertEquals("list size should be 1, but is not", 1, clashifter.shiftInfoList.size());
			
		} catch (org.xml.sax.SAXException e) {
			fail("unexpected saxexception occurred: " + e.getMessage());
		} catch (Exception e) {
			fail("unexpected exception occurred: " + e.getMessage());
		}

		// perform a valid test
		try {
			assertTrue("method did not return true, although it should have!", clashifter.parseLinkOffset(path2));
			assertNotNull("shift info list is null, but should not be", clashifter.shiftInfoList);
			assertEquals("list size should be 3, but is not", 3, clashifter.shiftInfoList.size());
			
		} catch (org.xml.sax.SAXException e) {
			fail("unexpected saxexception occurred: " + e.getMessage());
		} catch (Exception e) {
			fail("unexpected exception occurred: " + e.getMessage());
		}

		// perform a valid test
		try {
			assertTrue("method did not return true, although it should have!", clashifter.parseLinkOffset(path3));
			assertNotNull("shift info list is null, but should not be", clashifter.shiftInfoList);
			assertEquals("list size should be 4, but is not", 4, clashifter.shiftInfoList.size());
			
		} catch (org.xml.sax.SAXException e) {
			fail("unexpected saxexception occurred: " + e.getMessage());
		} catch (Exception e) {
			fail("unexpected exception occurred: " + e.getMessage());
		}

		// perform another valid test
		try {
			assertTrue("method did not return true, although it should have!", clashifter.parseLinkOffset(path4));
			assertNotNull("shift info list is null, but should not be", clashifter.shiftInfoList);
			assertEquals("list size should be 4, but is not", 4, clashifter.shiftInfoList.size());
			
		} catch (org.xml.sax.SAXException e) {
			fail("unexpected saxexception occurred: " + e.getMessage());
		} catch (Exception e) {
			fail("unexpected exception occurred: " + e.getMessage());
		}

		// test for null as input
		try {
			// A null path must give false rather than throw; any exception, SAX or other, fails
			// the test.
			assertFalse("method did not return false, although it should have!", clashifter.parseLinkOffset(path5));
		} catch (org.xml.sax.SAXException e) {
			fail("unexpected saxexception occurred: " + e.getMessage());
		} catch (Exception e) {
			fail("unexpected exception occurred: " + e.getMessage());
		}

		// test for nonexistent file as input
		try {
			assertFalse("method did not return false, although it should have!", clashifter.parseLinkOffset(path6));

		} catch (org.xml.sax.SAXException e) {
			fail("unexpected saxexception occurred: " + e.getMessage());
		} catch (Exception e) {
			fail("unexpected exception occurred: " + e.getMessage());
		}

		// keep the parsed shift information for the shift address test
		shiftInfoList = clashifter.shiftInfoList;
	}

	/**
	 * Test shift addresses.
	 */
	@Test
	public void testShiftAddresses() {
		ulflogger.setLevelProperty(com.bosch.blueworx.ulc.LogLevel.WARN);

		// The fixture list is assigned directly, so the shift acts on elem1 and elem2 whatever
		// list the constructor kept.
		clashifter.elementList = elemList;

		// use parse test to fill shiftList for shift test
		testParseLinkOffset();

		try {
			// The starting addresses are checked first, so a later mismatch can only come from
			// shiftAddresses. getAbsAddress is compared with BigInteger values, so the expected
			// value must also be a BigInteger for equals to match.
			assertEquals("address 1 should be A0000000 = 2684354560", BigInteger.valueOf(Long.parseLong("A0000000", 16)),
					clashifter.elementList.get(0).getAbsAddress());
			assertEquals("address 2 should be B0000012 = 2952790034", BigInteger.valueOf(Long.parseLong("B0000012", 16)),
					clashifter.elementList.get(1).getAbsAddress());

			// With the shift list left by the parse test, elem1 is expected to move from
			// 0xA0000000 to 0x80000000, a drop of 0x20000000 = 536870912. elem2 at 0xB0000012 is
			// expected to stay unchanged.
			clashifter.shiftAddresses();

			// shift address for elem1 = 0x80000000 = 2147483648
			assertEquals("address 1 should be 80000000 = 2147483648", BigInteger.valueOf(Long.parseLong("80000000", 16)),
					clashifter.elementList.get(0).getAbsAddress());
			assertEquals("address 2 should be B0000012 = 2952790034", BigInteger.valueOf(Long.parseLong("B0000012", 16)),
					clashifter.elementList.get(1).getAbsAddress());

		} catch (Exception e) {
			fail("unexpected exception occurred: " + e.getMessage());
		}
	}
	
	/**
	 * Test perform addresses null check.
	 */
	@Test
	public void testPerformAddressesNullCheck() {
		ulflogger.setLevelProperty(com.bosch.blueworx.ulc.LogLevel.WARN);
		
		List<String> elemsWithoutAddress = new ArrayList<String>();

		// Only the label is set, so these two elements have no address, unlike elem1 and elem2
		// from setUp.
		Element nullelem1 = new Element();
		nullelem1.setLabelName("badEle1");
		
		Element nullelem2 = new Element();
		nullelem2.setLabelName("badEle2");
		
		elemList.add(nullelem1); //list contains elem1, elem2 and nullelem1
		elemList.add(nullelem2); //list contains elem1, elem2, nullelem1 and nullelem2
		clashifter.elementList = elemList;
		
		// Of the four listed elements, only the two without an address are expected back, as a
		// list of their labels.
		elemsWithoutAddress = clashifter.performAddressesNullCheck();		
		
		// The empty check gives its own failure message before the exact count is asserted.
		if(elemsWithoutAddress.isEmpty()){
			fail("Elements without address information were not found, but should have been found!");
		} else {									
			assertEquals(2, elemsWithoutAddress.size());   //two elements should have been detected, since addresses are null	
		}		
	}
}
