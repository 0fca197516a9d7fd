/*
 * Tests CustomerXMLMerger.processCustomerADL, which takes an ADL file path and three maps built in
 * setUp and is expected to add entries to those maps from valid files. The unique map keys
 * elements by label without prefix, the non-unique map groups them by root label, and the mapping
 * map keys them by map label. setUp leaves the maps at 4, 3 and 2 entries for unique, mapping and
 * non-unique, and testProcessCustomerADL checks those sizes before and after each valid file. An
 * empty file must return false, while malformed and old text-format files must raise SAXException.
 * All files are read from fixed absolute paths on the local drive.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.CustomerXMLMerger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXException;

public class TestCustomerXMLMerger extends TestCase {
	
	CustomerXMLMerger custmerger = null;
		
	UlfLogger ulflogger = null;
	/**
	 * Unique data elements keyed by getLabelWithoutPrefix; processCustomerADL can add to it.
	 */
	HashMap<String, Element> uniqueDataEleHM = null;
	/**
	 * Non-unique elements keyed by getRootLabel, each key holding a list of elements.
	 */
	HashMap<String, ArrayList<Element>> nonUniqueDataEleHM = null;
	/**
	 * Mapped elements keyed by getMapLabelName; an element can sit here and in the unique map at
	 * the same time.
	 */
	HashMap<String, Element> mappingHM = null;
	
	@Before
	public void setUp() throws Exception {
		
		ulflogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\junittest_log.ulf");
		ulflogger.setLevelProperty(com.bosch.blueworx.ulc.LogLevel.INFO);
		
		custmerger = new CustomerXMLMerger(ulflogger);
		uniqueDataEleHM = new HashMap<String, Element>();
		nonUniqueDataEleHM = new HashMap<String, ArrayList<Element>>();
		mappingHM = new HashMap<String, Element>();
		
		Element dataele1 = new Element();
		dataele1.setLabelName("element1");
		// Integer.parseInt with radix 16 is enough here because every test address is far below
		// Integer.MAX_VALUE.
		dataele1.setAbsAddress(Integer.parseInt("00000005", 16));
		dataele1.setCategory(Element.Categories.TRICOREBIT);
		dataele1.setOffset(4L);
		dataele1.setBitPosition((short)5);
		dataele1.setNumberOfBits((short)3);
		uniqueDataEleHM.put(dataele1.getLabelWithoutPrefix(), dataele1);
		
		Element nonuniequdataele1 = new Element();
		nonuniequdataele1.setLabelName("nonuniqueele1");
		nonuniequdataele1.setAbsAddress(Integer.parseInt("00200000", 16));		
		ArrayList<Element> nonuniqueList = new ArrayList<Element>();
		nonuniqueList.add(nonuniequdataele1);
		// The root label is the key, and the value is a one-element list.
		nonUniqueDataEleHM.put(nonuniequdataele1.getRootLabel(), nonuniqueList);
		
		Element mapele1 = new Element();
		mapele1.setLabelName("tricorebit1");
		mapele1.setMapLabelName("tricorebit1MAP");
		mapele1.setAbsAddress(Integer.parseInt("00000001", 16));		
		mappingHM.put(mapele1.getMapLabelName(), mapele1);
		
		Element dataele3 = new Element();
		dataele3.setLabelName("element2");
		dataele3.setAbsAddress(Integer.parseInt("0000000A", 16));
		dataele3.setCategory(Element.Categories.ARRAY);
		dataele3.setArrayNbrElement(4);
		dataele3.setArrayElementSize(2);
		// element2 is an array, and its entries element2[0] and element2[1] follow as separate
		// VARIABLE elements in the same map.
		uniqueDataEleHM.put(dataele3.getLabelWithoutPrefix(), dataele3);
		
		Element dataele4 = new Element();
		dataele4.setLabelName("element2[0]");
		dataele4.setAbsAddress(Integer.parseInt("0000000B", 16));
		dataele4.setCategory(Element.Categories.VARIABLE);
		dataele4.setSize(2);
		dataele4.setOffset(2L);	
		uniqueDataEleHM.put(dataele4.getLabelWithoutPrefix(), dataele4);
		
		Element dataele5 = new Element();
		dataele5.setLabelName("element2[1]");
		dataele5.setAbsAddress(Integer.parseInt("0000000E", 16));
		dataele5.setMapLabelName("arrayelement2MAPdifferent");
		dataele5.setCategory(Element.Categories.VARIABLE);
		dataele5.setSize(2);
		dataele5.setOffset(2L);	
		uniqueDataEleHM.put(dataele5.getLabelWithoutPrefix(), dataele5);
		// dataele5 goes into both the unique map and the mapping map.
		mappingHM.put(dataele5.getMapLabelName(), dataele5);
		
		Element dataele6 = new Element();
		dataele6.setLabelName("element2[1]");
		dataele6.setAbsAddress(Integer.parseInt("0000000E", 16));
		dataele6.setMapLabelName("arrayelement2MAP");
		dataele6.setCategory(Element.Categories.VARIABLE);
		dataele6.setSize(2);
		dataele6.setOffset(2L);
		// dataele6 repeats the label of dataele5, so it is expected to take the same unique key
		// and replace it. Its different map label still adds a separate mapping entry, so five
		// puts leave four unique entries and three mapping entries.
		uniqueDataEleHM.put(dataele6.getLabelWithoutPrefix(), dataele6);
		mappingHM.put(dataele6.getMapLabelName(), dataele6);
		
		// This element goes into the non-unique map, which gives that map two root-label entries.
		Element nonuniquedataele2 = new Element();
		nonuniquedataele2.setLabelName("nonuniqueele2");
		nonuniquedataele2.setAbsAddress(Integer.parseInt("00300000", 16));		
		ArrayList<Element> nonuniqueList2 = new ArrayList<Element>();
		nonuniqueList2.add(nonuniquedataele2);
		nonUniqueDataEleHM.put(nonuniquedataele2.getRootLabel(), nonuniqueList2);
		
	}

	@Test
	public void testProcessCustomerADL() {		
		
		final String path1 = "C:\\ELF_Parser_Testfiles\\results\\testcustomer_empty.adl";		
		final String path2 = "C:\\ELF_Parser_Testfiles\\results\\testcustomer_malformatted1.adl";
		final String path3 = "C:\\ELF_Parser_Testfiles\\results\\testcustomer_malformatted2.adl";
		final String path4 = "C:\\ELF_Parser_Testfiles\\results\\testcustomer_old.adl";
		final String path5 = "C:\\ELF_Parser_Testfiles\\results\\testcustomer.adl";		
		final String path6 = "C:\\ELF_Parser_Testfiles\\results\\testcustomer2.adl";
		
		int before1 = 0, before2 = 0, before3 = 0;
		int after1 = 0, after2 = 0, after3 = 0;
		
		//test for empty adl file
		try {
			// An empty file passes only when the method returns false; a true return or any
			// exception fails the test.
			if(custmerger.processCustomerADL(path1, uniqueDataEleHM, nonUniqueDataEleHM, mappingHM)){
				fail("adl file is empty, should have returned false here!");						
			} else {
				assertTrue(true);
			}				
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
			fail("unexpected saxexception: " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}
		
		//test for malformatted adl file
		try {
			// The call must throw SAXException. Reaching the fail line means it returned normally,
			// and any other exception type also fails the test.
			custmerger.processCustomerADL(path2, uniqueDataEleHM, nonUniqueDataEleHM, mappingHM);
			fail("adl file is malformatted, should have failed here!"); //prevent crash without exception
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}		
		
		//test for malformatted adl file
		try {
			custmerger.processCustomerADL(path3, uniqueDataEleHM, nonUniqueDataEleHM, mappingHM);
			fail("adl file is malformatted, should have failed here!"); //prevent crash without exception
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}	
		
		//test for old text-formatted adl file, expected to be rejected
		try {
			custmerger.processCustomerADL(path4, uniqueDataEleHM, nonUniqueDataEleHM, mappingHM);
			fail("adl file is old textformatted, should have failed here!");
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
			assertTrue(true);
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}
				
		//test for correct adl file
		try {
			// The counts 3, 2 and 4 come from setUp: three distinct map labels, two root labels,
			// and four unique labels after dataele6 took the key of dataele5.
			before1 = mappingHM.size();
			before2 = nonUniqueDataEleHM.size();
			before3 = uniqueDataEleHM.size();			
			assertEquals(3, before1);
			assertEquals(2, before2);
			assertEquals(4, before3);
			
			
			// This valid file is expected to leave every map size unchanged.
			custmerger.processCustomerADL(path5, uniqueDataEleHM, nonUniqueDataEleHM, mappingHM);
			
			after1 = mappingHM.size();
			after2 = nonUniqueDataEleHM.size();
			after3 = uniqueDataEleHM.size();									
			assertEquals(3, after1);
			assertEquals(2, after2);
			assertEquals(4, after3);
			
			assertTrue(true);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
			fail("unexpected saxexception: " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}
		
		//test for correct adl file with 2 new entries
		try {
			// The sizes are asserted again so the growth below is measured from the known baseline
			// left by the previous file.
			before1 = mappingHM.size();
			before2 = nonUniqueDataEleHM.size();
			before3 = uniqueDataEleHM.size();			
			assertEquals(3, before1);
			assertEquals(2, before2);
			assertEquals(4, before3);
			
			// testcustomer2.adl is expected to add two entries to both the mapping map (3 to 5)
			// and the unique map (4 to 6), and none to the non-unique map.
			custmerger.processCustomerADL(path6, uniqueDataEleHM, nonUniqueDataEleHM, mappingHM);
			
			after1 = mappingHM.size();
			after2 = nonUniqueDataEleHM.size();
			after3 = uniqueDataEleHM.size();						
			assertEquals(5, after1);
			assertEquals(2, after2);
			assertEquals(6, after3);
			
			assertTrue(true);
		} catch (org.xml.sax.SAXException e) {
			e.printStackTrace();
			fail("unexpected saxexception: " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			fail("unexpected exception: " + e.getMessage());
		}		
		
	}

}
