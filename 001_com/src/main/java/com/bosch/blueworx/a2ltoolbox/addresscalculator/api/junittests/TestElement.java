/*
 * Exercises the getters, setters, print methods and isBit of the merger's Element using two
 * fixture objects built in setUp. The first, element, is an ARRAY with both bit fields set to -1.
 * The second, element2, is a VARIABLE whose size and array fields are -1, with bit position 5 and
 * 3 bits. Because the class extends TestCase, setUp runs before each test method, so every test
 * starts from fresh objects and no setter test affects another test. The getter tests fix how
 * Element reads back the -1 and null inputs, and the print tests write both elements to fixed
 * files in a Windows directory.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * This class provides testing of the methods of the <code>Element</code> class
 * 
 * 
 */
public class TestElement extends TestCase{

  /**
   * Array-like fixture: absolute address 1, offset 0, size 2, two array elements of size 4, no bit
   * data, and all three name fields set.
   */
  Element element = null;
  /**
   * Scalar-like fixture: address 5, offset 4, bit position 5 spanning 3 bits, while size, the
   * array fields and the three name fields are given -1 or null.
   */
  Element element2 = null;

  /**
   * Writer shared by the two print tests; each test opens its own file into it and closes it at
   * the end.
   */
  PrintWriter out = null;
  
  
	/**
	 * Overrides TestCase.setUp, which the TestCase machinery calls before every test method, so
	 * each test gets newly built elements.
	 */
	@Before
	public void setUp() throws Exception {
		
		element = new Element();
        element2 = new Element();
		
		/*
		 * set labelname for the given elements
		 */
		element.setLabelName("element1");
		element2.setLabelName("element2");
		
		/*
		 * set category
		 */
		element.setCategory(Element.Categories.ARRAY);
		element2.setCategory(Element.Categories.VARIABLE);
		
        /*
         * set absAddress
         */
        element.setAbsAddress(Integer.parseInt("00000001"));
        // Integer.parseInt reads these strings as decimal and drops the leading zeros, so the
        // addresses become 1 and 5.
        element2.setAbsAddress(Integer.parseInt("00000005"));
        
        /*
         * set offset
         */
        element.setOffset(Integer.parseInt("0"));
        element2.setOffset(Integer.parseInt("4"));
        
        /*
         * set size
         */
        element.setSize(Integer.parseInt("2"));
        // -1 is passed for values element2 lacks; testGetSize, testGetArrayNbrElement and
        // testGetArrayElementSize expect the getters to return null for it.
        element2.setSize(-1);
        
       
        
        /*
         * set arrayNbrElements
         */
        element.setArrayNbrElement(Integer.parseInt("2"));
        element2.setArrayNbrElement(-1);
        
        /*
         * set arrayElementsize
         */
        element.setArrayElementSize(Integer.parseInt("4"));
        element2.setArrayElementSize(-1);
        
        /*
         * set bitPosition
         */
        element.setBitPosition((short) -1);
        // element gets -1 for its bit position and width; the getter tests expect null back, and
        // testIsBit expects isBit to be false for it.
        element2.setBitPosition(Short.parseShort("5"));
        
        
        /*
         * set nbrOfBits
         */
        element.setNumberOfBits((short) -1);
        element2.setNumberOfBits(Short.parseShort("3"));
        
        
        /*
         * set mapLabelName
         */
        element.setMapLabelName("maplabelname1");
        // element2 gets null for all three name fields, and the matching getter tests expect
        // exactly null back.
        element2.setMapLabelName(null);
        
        /*
         * set compUnitName
         */
        element.setCompUnitName("compunitname1");
        element2.setCompUnitName(null);
        
        
        /*
         * set compUnitDir
         */
        element.setCompUnitDir("compunitdir1");
        element2.setCompUnitDir(null);
      
	
		
		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setLabelName(java.lang.String)}.
	 */
	@Test
	public void testSetLabelName() {
		
		// The setter tests only check that the calls throw nothing; they repeat the values setUp
		// already stored and assert no stored value.
		try{
			 element.setLabelName("element1");
			 element2.setLabelName("element2");
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getLabelName()}.
	 */
	@Test
	public void testGetLabelName() {
		String labelname1 = "";
		String labelname2 = "";
		// Assertion failures are Errors, not Exceptions, so the catch below turns only unexpected
		// exceptions, such as a NullPointerException from a getter, into a failure, and failed
		// asserts pass through unchanged.
		try{
			 labelname1 = element.getLabelName();
			 labelname2 = element2.getLabelName();
			 
			 if(labelname1==null || labelname1 == ""){
				 fail("labelname1 MUST NOT be null or empty since it is mandatory!");
			 }else{
				 // assertEquals compares with equals, so the getter must return the same text that
				 // setUp stored.
				 assertEquals("labelnames MUST be equal but are not!","element1", labelname1);
			 }
			
			 if(labelname2 == null || labelname2 == ""){
				 fail("labelname2 MUST NOT be null or empty since it is mandatory!");
			 }else{
				 assertEquals("labelnames MUST be equal but are not!","element2", labelname2);
			 }
			
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setCategory(com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element.Categories)}.
	 */
	@Test
	public void testSetCategory() {
		try{
			 element.setCategory(Element.Categories.ARRAY);
			 element2.setCategory(Element.Categories.VARIABLE);
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}	
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getCategory()}.
	 */
	@Test
	public void testGetCategory() {
		
		String category1 = "";
		String category2 = "";
		try{
			 // If getCategory returned null, calling toString here would throw a
			 // NullPointerException, which the catch reports as a failure before the null checks
			 // below are reached.
			 category1 = element.getCategory().toString();
			 category2 = element2.getCategory().toString();
			 
			 if(category1 == null || category1 == ""){
				  fail("this Element's category MUST NOT be null or empty since it has been set to 'ARRAY'!");
			 }else{
				 // The expected text "ARRAY" relies on the category's toString giving the
				 // constant's name.
				 assertEquals("categories MUST be equal but are not!", "ARRAY", category1);
			 }
			 
			 if(category2 == null || category2 == ""){
				  fail("this Element's category MUST NOT be null or empty since it has been set to 'VARIABLE'!");
			 }else{
				 assertEquals("categories MUST be equal but are not!", "VARIABLE", category2);
			 }
			 
			 
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}			
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setAbsAddress(int)}.
	 */
	@Test
	public void testSetAbsAddress() {
		try{
			 element.setAbsAddress(Integer.parseInt("00000001"));
			 element2.setAbsAddress(Integer.parseInt("00000005"));
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}	
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getAbsAddress()}.
	 */
	@Test
	public void testGetAbsAddress() {
		
		String absAddress1 = "";
		String absAddress2 = "";
		try{
			 // The getter's result goes through toString(16), is upper-cased and gets the 0x
			 // prefix; the assertions expect "0x1" and "0x5" for the decimal 1 and 5 set in setUp,
			 // with no leading zeros.
			 absAddress1 = "0x"+element.getAbsAddress().toString(16).toUpperCase();
			 absAddress2 = "0x"+element2.getAbsAddress().toString(16).toUpperCase();
			 
			 if(absAddress1 == null || absAddress1 == ""){
				  fail("this Element's absAddress MUST NOT be null or empty since it has been set to '0x00000001'!");
			 }else{
				 assertEquals("absAdresses MUST be equal but are not!", "0x1", absAddress1);
			 }
			 
			 if(absAddress2 == null || absAddress2 == ""){
				  fail("this Element's absAddress MUST NOT be null or empty since it has been set to '0x00000005'!");
			 }else{
				 assertEquals("absAdresses MUST be equal but are not!", "0x5", absAddress2);
			 }
			 
			 
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setOffset(int)}.
	 */
	@Test
	public void testSetOffset() {
		try{
			 element.setOffset(Integer.parseInt("0"));
			 element2.setOffset(Integer.parseInt("4"));
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}	
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getOffset()}.
	 */
	@Test
	public void testGetOffset() {
		
		String offset1 = "";
		String offset2 = "";
		try{
			 // Same rendering as in the address test: the assertions expect offset 0 to read "0x0"
			 // and offset 4 to read "0x4".
			 offset1 = "0x"+element.getOffset().toString(16).toUpperCase();
			 offset2 = "0x"+element2.getOffset().toString(16).toUpperCase();
			 
			 if(offset1 == null || offset1 == "-1"){
				  fail("this Element's offset MUST NOT be null or empty since it has been set to '0x0'!");
			 }else{
				 assertEquals("offsets MUST be equal but are not!", "0x0", offset1);
			 }
			 
			 if(offset2 == null || offset2 == "-1"){
				  fail("this Element's offset MUST NOT be null or empty since it has been set to '0x4'!");
			 }else{
				 assertEquals("offsets MUST be equal but are not!", "0x4", offset2);
			 }
			 
			 
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setSize(int)}.
	 */
	@Test
	public void testSetSize() {
		try{
			 element.setSize(Integer.parseInt("2"));
			 element2.setSize(-1);
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}	
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getSize()}.
	 */
	@Test
	public void testGetSize() {
		
		try{
			 
			 if(element.getSize()==null){
				  fail("this Element's size MUST NOT be null since it has been set to '2'!");
			 }else{
				 // assertEquals uses equals, so getSize must return an Integer equal to 2; a value
				 // of another boxed type, such as a Long 2, would not match.
				 assertEquals("sizes MUST be equal but are not!", new Integer(2), element.getSize());
			 }
			 
			 // This branch asserts nothing; the assertEquals below is what requires element2's
			 // size to come back null after setSize(-1).
			 if(element2.getSize()==null){
				  assertTrue(true);
			 }
			 assertEquals("sizes MUST be equal but are not!", null, element2.getSize());
			 
			 
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}	
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setArrayNbrElement(java.lang.Integer)}.
	 */
	@Test
	public void testSetArrayNbrElement() {
		try{
			 element.setArrayNbrElement(Integer.parseInt("2"));
			 element2.setArrayNbrElement(-1);
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}	
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getArrayNbrElement()}.
	 */
	@Test
	public void testGetArrayNbrElement() {
		
		try{
			 if(element.getArrayNbrElement()==null){
				  fail("this Element's arrayNbrElements MUST NOT be null since it has been set to '2'!");
			 }else{
				 // The array count set in setUp as 2 must come back as an Integer equal to 2.
				 assertEquals("arrayNbrElements MUST be equal but are not!", new Integer(2), element.getArrayNbrElement());
			 }
			 
			 if(element2.getArrayNbrElement()==null){
				  assertTrue(true);
			 }
			 // The -1 element count given to element2 must read back as null.
			 assertEquals("arrayNbrElements MUST be equal but are not!", null, element2.getArrayNbrElement());
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}	
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setArrayElementSize(java.lang.Integer)}.
	 */
	@Test
	public void testSetArrayElementSize() {
		try{
			 element.setArrayElementSize(Integer.parseInt("4"));
			 element2.setArrayElementSize(-1);
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getArrayElementSize()}.
	 */
	@Test
	public void testGetArrayElementSize() {
		try{
			 if(element.getArrayElementSize()==null){
				  fail("this Element's arrayElementSize MUST NOT be null since it has been set to '4'!");
			 }else{
				 // The element size of 4 must come back as an Integer equal to 4.
				 assertEquals("arrayElementSizes MUST be equal but are not!", new Integer(4), element.getArrayElementSize());
			 }
			 
			 if(element2.getArrayElementSize()==null){
				  assertTrue(true);
			 }
			 assertEquals("arrayElementSizes MUST be equal but are not!", null, element2.getArrayElementSize());
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setBitPosition(java.lang.Short)}.
	 */
	@Test
	public void testSetBitPosition() {
		try{
			 element.setBitPosition((short) -1);
			 element2.setBitPosition(Short.parseShort("5"));
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getBitPosition()}.
	 */
	@Test
	public void testGetBitPosition() {
		try{
			 // element's bit position was set to -1 and must read back as null; any non-null value
			 // fails here.
			 if(element.getBitPosition()==null){
				  assertTrue( true);
			 }else{
				 fail("this Element's bitPosition MUST NOT be set to anything else than null," +
				 		"since it has been set to be no bit!");
			 }
			 assertEquals("bitPositions MUST be equal but are not!", null, element.getBitPosition());
			 
			 if(element2.getBitPosition()==null){
				  assertTrue(true);
			 }
			 // element2's bit position must come back as a Short equal to 5; an Integer 5 would
			 // not satisfy equals.
			 assertEquals("bitPositions MUST be equal but are not!", new Short((short) 5), element2.getBitPosition());
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
		
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setNumberOfBits(java.lang.Short)}.
	 */
	@Test
	public void testSetNumberOfBits() {
		try{
			 element.setNumberOfBits((short) -1);
			 element2.setNumberOfBits(Short.parseShort("3"));
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getNumberOfBits()}.
	 */
	@Test
	public void testGetNumberOfBits() {
		
		try{
			 // As with the bit position, a bit count set to -1 must read back as null.
			 if(element.getNumberOfBits()==null){
				  assertTrue( true);
			 }else{
				 fail("this Element's nbrOfBits MUST NOT be set to anything else than null," +
				 		"since it has been set to be no bit!");
			 }
			 assertEquals("nbrOfBits MUST be equal but are not!", null, element.getNumberOfBits());
			 
			 if(element2.getNumberOfBits()==null){
				  fail("this Element's nbrOfBits MUST NOT be null since it has been set to '3'!");
			 }
			 // element2's 3 bits must come back as a Short equal to 3.
			 assertEquals("nbrOfBits MUST be equal but are not!", new Short((short) 3), element2.getNumberOfBits());
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setMapLabelName(java.lang.String)}.
	 */
	@Test
	public void testSetMapLabelName() {
		try{
			 element.setMapLabelName("maplabelname1");
			 // Passing null checks only that the setter accepts null without throwing.
			 element2.setMapLabelName(null);
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getMapLabelName()}.
	 */
	@Test
	public void testGetMapLabelName() {
		
		String maplabelname1 = "";
		String maplabelname2 = "";
		try{
			 maplabelname1 = element.getMapLabelName();
			 maplabelname2 = element2.getMapLabelName();
			 
			 if(maplabelname1==null || maplabelname1 == ""){
				  fail("this Element's maplabelname MUST NOT be null or empty since it has been set to 'maplabelname1'!");
			 }else{	
				assertEquals("maplabelnames MUST be equal but are not!", "maplabelname1", maplabelname1);
			 }
			 
			 // Null or empty passes this branch, but the assertEquals below then requires exactly
			 // null, so an empty string would fail there.
			 if(maplabelname2==null || maplabelname2 == ""){
				  assertTrue(true);
			 }else{
				 fail("this Element's maplabelname MUST NOT be set to anything else than null or empty String," +
				 		"since it has been set to have no maplabelname!");
			 }
			 assertEquals("maplabelnames MUST be equal but are not!", null, maplabelname2);
			 
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setCompUnitName(java.lang.String)}.
	 */
	@Test
	public void testSetCompUnitName() {
		try{
			 element.setCompUnitName("compunitname1");
			 // This empty string never reaches testGetCompUnitName, because setUp runs again first
			 // and resets element2's unit name to null.
			 element2.setCompUnitName("");
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getCompUnitName()}.
	 */
	@Test
	public void testGetCompUnitName() {
		
		String compunitname1 = "";
		String compunitname2 = "";
		try{
			 compunitname1 = element.getCompUnitName();
			 compunitname2 = element2.getCompUnitName();
			 
			 if(compunitname1==null || compunitname1 == ""){
				  fail("this Element's compunitname MUST NOT be null or empty since it has been set to 'compunitname1'!");
			 }else{	
				assertEquals("compunitnames MUST be equal but are not!", "compunitname1", compunitname1);
			 }
			 
			 if(compunitname2==null || compunitname2 == ""){
				  assertTrue(true);
			 }else{
				 fail("this Element's compunitname MUST NOT be set to anything else than null or empty String," +
				 		"since it has been set to have no compunitname!");
			 }
			 // Requires null, the unit name setUp gives element2.
			 assertEquals("compunitnames MUST be equal but are not!", null, compunitname2);
			 
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#setCompUnitDir(java.lang.String)}.
	 */
	@Test
	public void testSetCompUnitDir() {
		try{
			 element.setCompUnitDir("compunitdir1");
			 // As in testSetCompUnitName, the empty string set here stays within this test.
			 element2.setCompUnitDir("");
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}

	/**
	 * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#getCompUnitDir()}.
	 */
	@Test
	public void testGetCompUnitDir() {
		String compunitdir1 = "";
		String compunitdir2 = "";
		try{
			 compunitdir1 = element.getCompUnitDir();
			 compunitdir2 = element2.getCompUnitDir();
			 
			 if(compunitdir1==null || compunitdir1 == ""){
				  fail("this Element's compunitdir MUST NOT be null or empty since it has been set to 'compunitdir1'!");
			 }else{	
				assertEquals("compunitdirs MUST be equal but are not!", "compunitdir1", compunitdir1);
			 }
			 
			 if(compunitdir2==null || compunitdir2 == ""){
				  assertTrue(true);
			 }else{
				 fail("this Element's compunitdir MUST NOT be set to anything else than null or empty String," +
				 		"since it has been set to have no compunitdir!");
			 }
			 assertEquals("compunitdirs MUST be equal but are not!", null, compunitdir2);
			 
		}catch(Exception e){
			fail("Exception occurred: "+e.getMessage());
		}
	}
	
	
	/**
     * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#printToXML(java.io.PrintWriter, boolean)}
     */
	@Test
	public void testPrintToXML()
	{    
	   try
	   {
          // Opens the output file in a fixed Windows directory; if the file cannot be created, for
          // example because the directory is missing, FileWriter raises a FileNotFoundException,
          // which the first catch turns into a failure.
          out = new PrintWriter(new BufferedWriter(new FileWriter( "C:\\ELF_Parser_Testfiles\\results\\junit_edc17cp.adl" )));
          // Writes the XML declaration and the opening root tag by hand, so each element's output
          // lands between the opening and closing ADDRESS-CALCULATOR tags.
          out.print("<?xml version='1.0'?>\n<ADDRESS-CALCULATOR version='0.9.1'>\n");
          
          List<Element> elementlist = new LinkedList<Element>();
          elementlist.add(element);
          elementlist.add(element2);
          
          for(Element e: elementlist)
          {
             // false is passed for both elements; the test checks only that printing throws
             // nothing, not what the file contains.
             e.printToXML(out,false);
          }
        
          out.print("</ADDRESS-CALCULATOR>\n");
          // Closing flushes the BufferedWriter; without it, buffered output might never reach the
          // file.
          out.close();
	   } 
	   catch (FileNotFoundException e)
	   {
          // This catch must come before the general Exception catch, since Java rejects a catch
          // for a subclass placed after one for its superclass.
          fail("File could not be found: "+e.getMessage());
	   }
	   catch (Exception e)
	   {
          fail("Exception occurred: "+e.getMessage());
	   }
	    
    }
	
	
	/**
     * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#printToText(java.io.PrintWriter)}
     */
    @Test
    public void testPrintToText()
    {    
       try
       {
          // Plain-text counterpart of testPrintToXML, written to its own file with no header or
          // footer around the elements.
          out = new PrintWriter(new BufferedWriter(new FileWriter( "C:\\ELF_Parser_Testfiles\\results\\junit_edc17cp_text.adl" )));
          
          List<Element> elementlist = new LinkedList<Element>();
          elementlist.add(element);
          elementlist.add(element2);
          
          for(Element e: elementlist)
          {
             e.printToText(out);
          }
          // Closing flushes the buffered text to the file, as in the XML test.
          out.close();
        
       } 
       catch (FileNotFoundException e)
       {
          fail("File could not be found: "+e.getMessage());
       }
       catch (Exception e)
       {
          fail("Exception occurred: "+e.getMessage());
       }
        
    }
	
   
    /**
     * Test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element#isBit()}.
     */
    @Test
    public void testIsBit()
    {
     boolean isbit1 = false;
     boolean isbit2 = false;
     try {
       // The test expects isBit to be false for element, whose bit position and width are -1, and
       // true for element2, with bit position 5 and 3 bits.
       isbit1 = element.isBit();
       isbit2 = element2.isBit();
    
       if(!isbit1){
        assertTrue(true);
       }else{
        fail("this Element MUST NOT be detected to be a bit, since it has been set to be no bit!");
       }
       
       if(!isbit2){
         fail("this Element MUST NOT be detected to be no bit, since it has been set to be a bit!");
        }else{
         assertTrue(true);
        }
    
    
     }catch(Exception e){
      fail("Exception occurred: "+e.getMessage());
     }
    }
	
}
