/*
 * Collects the twelve test classes of this package into one named JUnit 3 TestSuite, which a
 * runner obtains through the static suite() method.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import junit.framework.Test;
import junit.framework.TestSuite;

/**
 * This class is intended for running the JUnit Tests of the package com.bosch.blueworx.a2ltoolbox.addresscalculator.api
 *
 */
public class AllTests {

	/**
	 * Each addTestSuite call adds the public test-prefixed methods of a TestCase class; the string
	 * only names the suite in the runner output.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite("Test for com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests");
		//$JUnit-BEGIN$
		
		suite.addTestSuite(TestAddresscalculatorForA2lMerger.class);
		suite.addTestSuite(TestStartXMLMerger.class);
		suite.addTestSuite(TestDumper.class);
		suite.addTestSuite(TestElement.class);
		suite.addTestSuite(TestUlfLogger.class);
		suite.addTestSuite(TestBoschAddressformatDumperImpl.class);
		suite.addTestSuite(TestBitfieldConverter.class);
		suite.addTestSuite(TestShiftingInformation.class);
		suite.addTestSuite(TestCorelistAddressShifter.class);
		suite.addTestSuite(TestA2lMergerHandler.class);
		suite.addTestSuite(TestCustomerXMLMerger.class);
		suite.addTestSuite(TestAddresscalculator.class);
		//$JUnit-END$
		return suite;
	}
}
