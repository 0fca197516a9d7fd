/*
 * Runs StartXMLMerger.startMerging on a fixed .adl file, passing two element maps built in setUp.
 * One map holds a single unique element keyed by its label without prefix; the other holds a
 * one-item list keyed by the element's root label. The merger receives an UlfLogger that writes at
 * INFO level to a fixed Windows path. The merge test expects a true result and a unique map that
 * still holds one entry afterwards.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.StartXMLMerger;
import com.bosch.blueworx.ulc.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;

/**
 * This class provides testing of the methods of the <code>StartXMLMerger</code> class
 * 
 * 
 */
public class TestStartXMLMerger extends TestCase
{
  StartXMLMerger startxmlmerger = null;
  HashMap<String, Element> uniqueDataEleHM = null;
  HashMap<String, ArrayList<Element>> nonUniqueDataEleHM = null;
  UlfLogger ulflogger = null;

  /**
   * Set up test case.
   */
  @Before
  public void setUp() throws Exception
  {
    // The log file sits in a fixed Windows directory; setUp runs before each test method, so a new
    // logger is created each time.
    ulflogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_log.ulf");
    ulflogger.setLevelProperty(LogLevel.INFO);

    uniqueDataEleHM = new HashMap<String, Element>();
    nonUniqueDataEleHM = new HashMap<String, ArrayList<Element>>();

    Element element = new Element();
    element.setLabelName("element2");

    element.setAbsAddress(Integer.parseInt("00000005"));
    element.setCategory(Element.Categories.TRICOREBIT);
    element.setOffset(Integer.parseInt("4"));
    element.setBitPosition(Short.parseShort("5"));
    element.setNumberOfBits(Short.parseShort("3"));

    // The key is whatever getLabelWithoutPrefix returns, not necessarily the label "element2" set
    // above.
    uniqueDataEleHM.put(element.getLabelWithoutPrefix(), element);

    Element element1 = new Element();
    element1.setLabelName("nonuniqueele");

    ArrayList<Element> arraylist = new ArrayList<Element>();
    arraylist.add(element1);

    // Non-unique elements are grouped in lists under the key returned by getRootLabel.
    nonUniqueDataEleHM.put(element1.getRootLabel(), arraylist);

    startxmlmerger = new StartXMLMerger(this.ulflogger);

  }

  /**
   * Test method for {@link StartXMLMerger#StartXMLMerger(com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger)}
   */
  @Test
  public void testStartXMLMerger()
  {
    // Checks only that constructing the merger with the logger throws nothing.
    startxmlmerger = new StartXMLMerger(this.ulflogger);
  }

  /**
   * Test method for {@link StartXMLMerger#startMerging}.
   */
  @Test
  public void testStartMerging()
  {
    ulflogger.setLevelProperty(LogLevel.INFO);

    try
    {
      // The size is checked before and after the call, so the test fails if startMerging adds or
      // removes unique entries.
      assertEquals(1, uniqueDataEleHM.size());
      assertTrue("method did not return true", startxmlmerger.startMerging(
          "C:\\ELF_Parser_Testfiles\\results\\junit_testmapping.adl", uniqueDataEleHM, nonUniqueDataEleHM));
      assertEquals(1, uniqueDataEleHM.size());
    }
    catch (SAXException e)
    {
      // SAXException is caught first because Java requires the narrower catch to come before the
      // general Exception catch.
      fail("Unexpected SAXException occurred: " + e.getMessage());
    }
    catch (Exception e)
    {
      fail("Unexpected Exception occurred: " + e.getMessage());
    }
  }

}
