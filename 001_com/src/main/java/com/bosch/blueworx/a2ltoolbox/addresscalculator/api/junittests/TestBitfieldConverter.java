/*
 * Checks that BitfieldConverter, given a logger and a map of elements keyed by label, leaves
 * already ordered bit positions in place after conversion. setUp builds two structure roots with
 * bitfield members that name their root, then hands the shared map to the converter. The test
 * reads positions back from that same map, so the converter must update the element objects it was
 * given. Only the members of bitfield1 are asserted.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.BitfieldConverter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;

import java.util.HashMap;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * JUnit test for the class BitfieldConverter.
 * <p>Test file: TestBitfieldConverter.java</p>
 */
public class TestBitfieldConverter extends TestCase 
{
	BitfieldConverter converter;
	UlfLogger 		  ulflogger;
	
	/**
	 * JUnit 3 creates a new test instance for each test method, so every test starts with a fresh
	 * map.
	 */
	HashMap<String,Element> uniqueDataEleHM = new HashMap<String, Element>();

	@Before
	public void setUp() throws Exception 
	{
		// The logger writes to a log file at a fixed path, with its level set to WARN.
		ulflogger=new UlfLogger("C:\\ELF_Parser_Testfiles\\results\\ADC-79\\junit_logfile.ulf");
		ulflogger.setLevelProperty(LogLevel.WARN);
		
		// First root: a 4-byte structure at address 123456789 with offset 0.
		Element e1=new Element();
		e1.setLabelName("bitfield1");
		e1.setAbsAddress(Long.parseLong("123456789"));
		e1.setOffset(Long.parseLong("0"));
		e1.setCategory(Element.Categories.STRUCTURE);
		e1.setSize(4);
		e1.setCompUnitName("compname1");
		e1.setCompUnitDir("compdir1");
		
		// Members e2 to e5 share the root's address and cover bits 0–2, 3–7, 8–13 and 14–22, each
		// starting where the previous one ends; 23 bits fit in the root's 32.
		Element e2=new Element();
		e2.setLabelName("bitfield1.bitelem1");
		e2.setAbsAddress(Long.parseLong("123456789"));
		e2.setCategory(Element.Categories.VARIABLE);
		e2.setBitPosition((short)0);
		e2.setNumberOfBits((short)3);
		e2.setBitfieldRoot("bitfield1");
		
		Element e3=new Element();
		e3.setLabelName("bitfield1.bitelem2");
		e3.setAbsAddress(Long.parseLong("123456789"));
		e3.setCategory(Element.Categories.VARIABLE);
		e3.setBitPosition((short)3);
		e3.setNumberOfBits((short)5);
		e3.setBitfieldRoot("bitfield1");
		
		Element e4=new Element();
		e4.setLabelName("bitfield1.bitelem3");
		e4.setAbsAddress(Long.parseLong("123456789"));
		e4.setCategory(Element.Categories.VARIABLE);
		e4.setBitPosition((short)8);
		e4.setNumberOfBits((short)6);
		e4.setBitfieldRoot("bitfield1");
		
		Element e5=new Element();
		e5.setLabelName("bitfield1.bitelem4");
		e5.setAbsAddress(Long.parseLong("123456789"));
		e5.setCategory(Element.Categories.VARIABLE);
		e5.setBitPosition((short)14);
		e5.setNumberOfBits((short)9);
		e5.setBitfieldRoot("bitfield1");
		
		// Second root: a 6-byte structure with its own compile unit.
		Element e6=new Element();
		e6.setLabelName("bitfield2");
		e6.setAbsAddress(Long.parseLong("12456666"));
		e6.setOffset(Long.parseLong("0"));
		e6.setCategory(Element.Categories.STRUCTURE);
		e6.setSize(6);
		e6.setCompUnitName("compname2");
		e6.setCompUnitDir("compdir2");
		
		// e7 and e8 have no absolute address and both cover bits 6–14, so they overlap; the test
		// asserts nothing about them.
		Element e7=new Element();
		e7.setLabelName("bitfield2.bitelem1");
		e7.setCategory(Element.Categories.VARIABLE);
		e7.setBitPosition((short)6);
		e7.setNumberOfBits((short)9);
		e7.setBitfieldRoot("bitfield2");
		
		Element e8=new Element();
		e8.setLabelName("bitfield2.bitelem2");
		e8.setCategory(Element.Categories.VARIABLE);
		e8.setBitPosition((short)6);
		e8.setNumberOfBits((short)9);
		e8.setBitfieldRoot("bitfield2");
		
		// The test later looks up the full dotted labels, so it relies on getLabelWithoutPrefix
		// returning these labels unchanged.
		uniqueDataEleHM.put(e1.getLabelWithoutPrefix(), e1);
		uniqueDataEleHM.put(e2.getLabelWithoutPrefix(), e2);
		uniqueDataEleHM.put(e3.getLabelWithoutPrefix(), e3);
		uniqueDataEleHM.put(e4.getLabelWithoutPrefix(), e4);
		uniqueDataEleHM.put(e5.getLabelWithoutPrefix(), e5);
		uniqueDataEleHM.put(e6.getLabelWithoutPrefix(), e6);
		uniqueDataEleHM.put(e7.getLabelWithoutPrefix(), e7);
		uniqueDataEleHM.put(e8.getLabelWithoutPrefix(), e8);
		
		converter=new BitfieldConverter(ulflogger, uniqueDataEleHM);
	}

	@Test
	public void testConvertMSBtoLSBorder()
	{
		try 
		{
			// Conversion works in place on the elements in the map passed to the constructor.
			converter.convertMSBtoLSBorder();
			
			//now the bitpositions should be in correct LSB order:
			assertEquals((short)0,uniqueDataEleHM.get("bitfield1.bitelem1").getBitPosition().shortValue());
			// The expected values 0, 3, 8 and 14 equal those set in setUp, so the conversion must
			// leave this layout unchanged.
			assertEquals((short)3,uniqueDataEleHM.get("bitfield1.bitelem2").getBitPosition().shortValue());
			assertEquals((short)8,uniqueDataEleHM.get("bitfield1.bitelem3").getBitPosition().shortValue());
			assertEquals((short)14,uniqueDataEleHM.get("bitfield1.bitelem4").getBitPosition().shortValue());
		} 
		catch (Exception e) 
		{
			// The stack trace is printed before fail so the origin of the exception shows in the
			// output.
			e.printStackTrace();
			fail("Unexpected Exception occurred: "+e.getMessage());
		}
	}
 
}
