/*
 * Checks that ShiftingInformation starts with its three CFGEXP values (start, end and map) unset,
 * and that each accepts a long and returns it as a BigInteger. Each getter test first asserts null
 * on a fresh object, then sets a value and compares it with a BigInteger; the setter tests only
 * set and compare. setUp runs before every test method, as TestCase arranges, so the initial null
 * checks hold whatever order the tests run in.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation;

import java.math.BigInteger;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * This class provides testing of the methods of the <code>ShiftingInformation</code> class
 * 
 * 
 */
public class TestShiftingInformation extends TestCase{

  /**
   * Two separate instances receive different numbers in each test, such as 10 and 20, so a value
   * stored on one must not appear on the other.
   */
  ShiftingInformation shiftInfo1 = null;
  ShiftingInformation shiftInfo2 = null;
  
	/**
	 * Overrides TestCase.setUp, so new instances replace any values a previous test set.
	 */
	@Before
	public void setUp() throws Exception {
		shiftInfo1 = new ShiftingInformation();
		shiftInfo2 = new ShiftingInformation();
		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation#getCFGEXP_START()}.
	 */
	@Test
	public void testGetCFGEXP_START() {
		
		// A newly built ShiftingInformation must report no start value before any setter call.
		assertNull("start value 1 has to be null, but is not", shiftInfo1.getCFGEXP_START());
		assertNull("start value 2 has to be null, but is not", shiftInfo2.getCFGEXP_START());
			
		// The setters take a long (10L), while the assertions below expect the getters to return a
		// BigInteger.
		shiftInfo1.setCFGEXP_START(10L);
		shiftInfo2.setCFGEXP_START(20L);
		
		assertNotNull("start value 1 has to be NOT null, but is", shiftInfo1.getCFGEXP_START());
		assertNotNull("start value 2 has to be NOT null, but is", shiftInfo2.getCFGEXP_START());
		
		// assertEquals relies on BigInteger.equals, which compares numeric value, so
		// BigInteger.TEN matches a result built from 10L; a Long 10 would not match.
		assertEquals("start value 1 has to be 10, but is not", BigInteger.TEN,shiftInfo1.getCFGEXP_START());
		assertEquals("start value 2 has to be 20, but is not", BigInteger.valueOf(20L),shiftInfo2.getCFGEXP_START());
		
		
		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation#setCFGEXP_START}.
	 */
	@Test
	public void testSetCFGEXP_START() {

		// These values differ from those in testGetCFGEXP_START, but because setUp runs again,
		// this test starts from null either way.
		shiftInfo1.setCFGEXP_START(30L);
		shiftInfo2.setCFGEXP_START(70L);
		
		assertNotNull("start value 1 has to be NOT null, but is", shiftInfo1.getCFGEXP_START());
		assertNotNull("start value 2 has to be NOT null, but is", shiftInfo2.getCFGEXP_START());
		
		assertEquals("start value 1 has to be 30, but is not", BigInteger.valueOf(30L),shiftInfo1.getCFGEXP_START());
		assertEquals("start value 2 has to be 70, but is not", BigInteger.valueOf(70L),shiftInfo2.getCFGEXP_START());

	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation#getCFGEXP_END()}.
	 */
	@Test
	public void testGetCFGEXP_END() {
		// The end value is likewise null until it is set.
		assertNull("end value 1 has to be null, but is not", shiftInfo1.getCFGEXP_END());
		assertNull("end value 2 has to be null, but is not", shiftInfo2.getCFGEXP_END());

		shiftInfo1.setCFGEXP_END(1000L);
		shiftInfo2.setCFGEXP_END(2000L);
		
		assertNotNull("end value 1 has to be NOT null, but is", shiftInfo1.getCFGEXP_END());
		assertNotNull("end value 2 has to be NOT null, but is", shiftInfo2.getCFGEXP_END());
		
		assertEquals("end value 1 has to be 1000, but is not", BigInteger.valueOf(1000L),shiftInfo1.getCFGEXP_END());
		assertEquals("end value 2 has to be 2000, but is not", BigInteger.valueOf(2000L),shiftInfo2.getCFGEXP_END());

	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation#setCFGEXP_END}.
	 */
	@Test
	public void testSetCFGEXP_END() {
		shiftInfo1.setCFGEXP_END(3000L);
		shiftInfo2.setCFGEXP_END(7000L);
		
		
		// Each instance must now hold its own end value, 3000 and 7000 respectively.
		assertNotNull("start value 1 has to be NOT null, but is", shiftInfo1.getCFGEXP_END());
		assertNotNull("start value 2 has to be NOT null, but is", shiftInfo2.getCFGEXP_END());
		
		assertEquals("start value 1 has to be 3000, but is not", BigInteger.valueOf(3000L),shiftInfo1.getCFGEXP_END());
		assertEquals("start value 2 has to be 7000, but is not", BigInteger.valueOf(7000L),shiftInfo2.getCFGEXP_END());
		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation#getCFGEXP_MAP()}.
	 */
	@Test
	public void testGetCFGEXP_MAP() {
		// The map value is also null on a fresh instance.
		assertNull("map value 1 has to be null, but is not", shiftInfo1.getCFGEXP_MAP());
		assertNull("map value 2 has to be null, but is not", shiftInfo2.getCFGEXP_MAP());
		
		shiftInfo1.setCFGEXP_MAP(4000L);
		shiftInfo2.setCFGEXP_MAP(6000L);
		
		assertNotNull("map value 1 has to be NOT null, but is", shiftInfo1.getCFGEXP_MAP());
		assertNotNull("map value 2 has to be NOT null, but is", shiftInfo2.getCFGEXP_MAP());
		
		assertEquals("map value 1 has to be 4000, but is not", BigInteger.valueOf(4000L),shiftInfo1.getCFGEXP_MAP());
		assertEquals("map value 2 has to be 6000, but is not", BigInteger.valueOf(6000L),shiftInfo2.getCFGEXP_MAP());
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ShiftingInformation#setCFGEXP_MAP}.
	 */
	@Test
	public void testSetCFGEXP_MAP() {
		shiftInfo1.setCFGEXP_MAP(14000L);
		shiftInfo2.setCFGEXP_MAP(17000L);
		
		
		assertNotNull("start value 1 has to be NOT null, but is", shiftInfo1.getCFGEXP_MAP());
		assertNotNull("start value 2 has to be NOT null, but is", shiftInfo2.getCFGEXP_MAP());
		
		// 14000 and 17000 must come back as BigIntegers of equal value.
		assertEquals("start value 1 has to be 14000, but is not", BigInteger.valueOf(14000L),shiftInfo1.getCFGEXP_MAP());
		assertEquals("start value 2 has to be 17000, but is not", BigInteger.valueOf(17000L),shiftInfo2.getCFGEXP_MAP());

	}

}
