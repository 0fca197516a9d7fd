/*
 * Checks how A2lMergerHandler sorts Element objects into its label map, its map-label map and its
 * non-unique map, how it cuts them down after parsing, and how parseOldAdlFile accepts or rejects
 * fixed files on disk. The handler is created in a field initialiser, so under JUnit 3 each test
 * method gets a fresh one. setUp, which JUnit 3 finds by name rather than by @Before, rebuilds the
 * four elements before each test. Within a test, every putToHashMap_XMLTEXT call adds to the same
 * maps, so each expected size builds on the earlier calls.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.A2lMergerHandler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;

import java.io.IOException;
import java.util.zip.DataFormatException;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * All tests in this class refer to the class A2lMergerHandler in the
 * package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger of the api
 *
 */
public class TestA2lMergerHandler extends TestCase {

	Element elem1, elem2, elem3, elem4;
	A2lMergerHandler a2lmh = new A2lMergerHandler();

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
		// The four elements cover three cases: elem1 and elem4 share the text after the percent
		// sign, elem3 alone has a map label, and elem2 has a plain unique label.
		elem1 = new Element();
		elem2 = new Element();
		elem3 = new Element();
		elem4 = new Element();
		elem1.setLabelName("hallo%elem1name");
		elem2.setLabelName("elem2name");
		elem3.setLabelName("elem3");
		elem3.setMapLabelName("elem3map");
		elem4.setLabelName("bla%elem1name");
	}

	/**
	 * tests the method putToHashMap_XMLTEXT of the class A2lMergerHandler
	 */
	@Test
	public void testPutToHashMap_XMLTEXT() {
		
		try {
			a2lmh.putToHashMap_XMLTEXT(elem1);
			// The label map is keyed by the text after '%', so "hallo%elem1name" is stored under
			// "elem1name" while the element keeps its full name.
			assertEquals("not equal", "hallo%elem1name", a2lmh.getLabelHM().get("elem1name").getLabelName());
			assertEquals("not equal", 1, a2lmh.getLabelHM().size());
			assertEquals("not equal", elem1, a2lmh.getLabelHM().get("elem1name"));
			
			a2lmh.putToHashMap_XMLTEXT(elem2);
			assertEquals("not equal", "elem2name", a2lmh.getLabelHM().get(elem2.getLabelName()).getLabelName());
			assertEquals("not equal", 2, a2lmh.getLabelHM().size());
			assertEquals("not equal", elem2, a2lmh.getLabelHM().get(elem2.getLabelName()));
			
			// An element with a map label name goes into the map-label map under that map name,
			// and the label map stays at two entries.
			a2lmh.putToHashMap_XMLTEXT(elem3);
			assertEquals("not equal", "elem3", a2lmh.getMapLabelHM().get(elem3.getMapLabelName()).getLabelName());
			assertEquals("not equal", 2, a2lmh.getLabelHM().size());
			assertEquals("not equal", 1, a2lmh.getMapLabelHM().size());
			assertEquals("not equal", elem3, a2lmh.getMapLabelHM().get(elem3.getMapLabelName()));
			
			// elem4 collides with elem1 on the key "elem1name", so both full names are listed in
			// arrival order in the non-unique map and the label map gains no new entry.
			a2lmh.putToHashMap_XMLTEXT(elem4);
			assertEquals("not equal", "hallo%elem1name", a2lmh.getNonUniqueLabelHM().get("elem1name").get(0));
			assertEquals("not equal", "bla%elem1name", a2lmh.getNonUniqueLabelHM().get("elem1name").get(1));
			assertEquals("not equal", 2, a2lmh.getLabelHM().size());
			assertEquals("not equal", 1, a2lmh.getNonUniqueLabelHM().size());

		} catch (DataFormatException e) {
			
			fail("Unexpected DataFormatException: "+e.getMessage());
		}

		try {
			// elem2's label is already a key in the label map, so putting it again must throw; the
			// fail() on the next line raises an Error, which catch (Exception) does not swallow.
			a2lmh.putToHashMap_XMLTEXT(elem2);//diesmal voller erfolg fuer DataFormatException-Exception!
			fail("Expected DataFormatException to be raised, but is not.");		
		
		} catch (Exception e) {
			
			assertTrue(true);//exactly this is the intention!
		}
	}
	
	
	/**
	 * tests the method removeRedundantElementsAfterParsing of the class A2lMergerHandler
	 */
	@Test
	public void testRemoveRedundantElementsAfterParsing() {
		
		// The maps are emptied so the sizes below count only the four elements added here.
		a2lmh.getLabelHM().clear();
		a2lmh.getMapLabelHM().clear();
		a2lmh.getNonUniqueLabelHM().clear();
		
		try {
			a2lmh.putToHashMap_XMLTEXT(elem1);
			a2lmh.putToHashMap_XMLTEXT(elem2);
			a2lmh.putToHashMap_XMLTEXT(elem3);
			a2lmh.putToHashMap_XMLTEXT(elem4);
			
			assertEquals("not equal", 2, a2lmh.getLabelHM().size());
			assertEquals("not equal", 1, a2lmh.getNonUniqueLabelHM().size());
			assertEquals("not equal", 1, a2lmh.getMapLabelHM().size());

		} catch (DataFormatException e1) {
			
			fail("Unexpected DataFormatException: "+e1.getMessage());
		}
		
		// After this call the label map drops from two entries to one, while the non-unique and
		// map-label maps keep one entry each.
		a2lmh.removeRedundantElementsAfterParsing();	
		
		//LabelHM: reduced to one element (len==1)
		assertEquals("not equal", 1, a2lmh.getLabelHM().size());
		assertEquals("not equal", 1, a2lmh.getNonUniqueLabelHM().size());
		//MapLabelHM: no modification (len==1)
		assertEquals("not equal", 1, a2lmh.getMapLabelHM().size());
	}

	
	
	/**
	 * tests the method parseOldAdlFile of the class A2lMergerHandler
	 */
	@Test
	public void testParseOldAdlFile() {
		
		try{
			a2lmh.parseOldAdlFile("C:\\ELF_Parser_Testfiles\\results\\edc17cp_adlmod_old.adl");
			
			// The element list and all three maps are cleared after each successful parse so that
			// the next file is parsed into empty state.
			a2lmh.getElemList().clear();
			a2lmh.getLabelHM().clear();
			a2lmh.getMapLabelHM().clear();
			a2lmh.getNonUniqueLabelHM().clear();
			
		} catch(IOException e1){
			
			fail("unexpected IOException: "+e1.getMessage());
			
		} catch(DataFormatException e2){
			
			fail("unexpected DataFormatException: "+e2.getMessage());
			
		} catch(Exception e3){
			
			fail("unexpected Exception: "+e3.getMessage());
			
		}
		
		try{
			a2lmh.parseOldAdlFile("C:\\ELF_Parser_Testfiles\\results\\Testfiles_mitUohne_debug\\CustomerBMove_nodebug\\results\\tricore_elf_wod_wo_old.adl");
			
			a2lmh.getElemList().clear();
			a2lmh.getLabelHM().clear();
			a2lmh.getMapLabelHM().clear();
			a2lmh.getNonUniqueLabelHM().clear();
			
		} catch(IOException e1){
			
			fail("unexpected IOException: "+e1.getMessage());
			
		} catch(DataFormatException e2){
			
			fail("unexpected DataFormatException: "+e2.getMessage());
			
		} catch(Exception e3){
			
			fail("unexpected Exception: "+e3.getMessage());
			
		}
		
		
		try{
			// This file and the next must be rejected with DataFormatException; a normal return,
			// an IOException or any other exception fails the test.
			a2lmh.parseOldAdlFile("C:\\ELF_Parser_Testfiles\\results\\Testfiles_mitUohne_debug\\CustomerBMove_nodebug\\results\\tricore_elf_wod_wo_full.adl");
			
			fail("DataFormatException expected, but was not raised!");
			
		} catch(IOException e1){
			
			fail("unexpected IOException: "+e1.getMessage());
			
		} catch(DataFormatException e2){
			
			assertTrue(true);
			
		} catch(Exception e3){
			
			fail("unexpected Exception: "+e3.getMessage());
			
		}
		
		try{
			a2lmh.parseOldAdlFile("C:\\ELF_Parser_Testfiles\\results\\testa2lmerger_old.adl");
			
			fail("DataFormatException expected, but was not raised!");
			
		} catch(IOException e1){
			
			e1.printStackTrace();
			fail("unexpected IOException: "+e1.getMessage());
			
		} catch(DataFormatException e2){
			
			e2.printStackTrace();
			assertTrue(true);
			
		} catch(Exception e3){
			
			e3.printStackTrace();
			fail("unexpected Exception: "+e3.getMessage());
			
		}
	}
}
