/*
 * JUnit tests that run BoschAddressformatDumperImpl through its element-processing calls and check
 * the sizes of the two maps it exposes through getUniqueDataEleHM and getNonUniqueDataEleHM. Each
 * test gives the dumper the ULF logger built in setUp, raises that logger to WARN, and then builds
 * Element or DataElement inputs by hand. Most tests pass elements to processCreatedElement one at
 * a time and assert both map sizes after each call, so the order of the calls sets the expected
 * counts. The object-file tests first register elements and then pass sub or root elements that
 * refer to them by label. One test sets the static Addresscalculator.singleObjectFile, which is
 * state held outside the dumper.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.Addresscalculator;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer.BoschAddressformatDumperImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.DataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.SourceFileImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.VariableViewResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element.Categories;
import com.bosch.blueworx.ulc.LogLevel;

import java.math.BigInteger;
import java.util.HashMap;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

/**
 * Extends the JUnit 3 TestCase and also carries JUnit 4 annotations; setUp has the name of
 * TestCase's own hook, so it runs before each test method under either runner.
 */
public class TestBoschAddressformatDumperImpl extends TestCase {

    /**
     * A field initializer runs once per test-class instance, and JUnit creates a new instance for
     * every test method, so each test gets its own dumper. The first size assertions in each test,
     * which expect exactly one entry after one call, depend on this fresh state.
     */
    BoschAddressformatDumperImpl boschADLdumper = new BoschAddressformatDumperImpl();

    /**
     * Assigned in setUp rather than at declaration; every test passes this same object to
     * setUlfLogger before it uses the dumper.
     */
    UlfLogger ulflogger;

    @Before
    public void setUp() throws Exception {
        // Every test passes this log-file path a second time, as the second argument to
        // setUlfLogger.
        ulflogger = new UlfLogger("C:\\ELF_Parser_Testfiles\\results\\ADC-75\\junit_logfile.ulf"); //$NON-NLS-1$
    }

    /**
     * Tests {@code createElement(String, VariableViewResult, IDataElement)}.
     */
    @Test
    public void testCreateElement() {
        //
        // set the properties
        //
        boschADLdumper.setUlfLogger(ulflogger, "C:\\ELF_Parser_Testfiles\\results\\ADC-75\\junit_logfile.ulf"); //$NON-NLS-1$
        // Sets the level on the same logger object just handed to the dumper, after the
        // setUlfLogger call.
        ulflogger.setLevelProperty(LogLevel.WARN);

        // The '%' character also separates the parts of labels such as "prefix%elem1.subelem" and
        // "static_c%elem1" in the tests below.
        String prefix = "prefix%";

        //
        // set up the properties of the element
        //
        IDataElement dataelement = new DataElement();

        // The decimal string is parsed to the long 123456789 and then wrapped, so the element's
        // address is the BigInteger 123456789.
        dataelement.setAddress(BigInteger.valueOf((Long.parseLong("123456789")))); //$NON-NLS-1$
        // The element is one bit wide at bit offset 1, with a size of BigInteger.ONE set further
        // down.
        dataelement.setBitSize(1);
        dataelement.setBitOffset(1);

        // Set before the two getDefFile calls that follow, which fill in the file name and
        // directory through the object they return.
        dataelement.setDefFile(new SourceFileImpl());
        dataelement.getDefFile().setSourceFileName("compfile.c");    //$NON-NLS-1$
        dataelement.getDefFile().setPath("compdir");   //$NON-NLS-1$

        // The short name contains a dot, the same form as the "elem1.subelem" labels used in the
        // processCreatedElement tests.
        dataelement.setShortName("struct.idata1"); //$NON-NLS-1$
        dataelement.setSize(BigInteger.ONE);

        // The test never sets the offset on dataelement, so getOffset returns whatever DataElement
        // starts with. The address passed here is the 123456789 set above.
        VariableViewResult displayResult = new VariableViewResult(dataelement.getShortName(), dataelement.getAddress(), dataelement.getOffset());
        // The type and name are set on the public fields after construction; name and offset
        // receive the same values already given to the constructor.
        displayResult.type = VariableViewResult.TYPE_VAR;
        displayResult.name = dataelement.getShortName();
        displayResult.offset = dataelement.getOffset();
        // Called after displayResult has been built and before createElement, so the
        // absolute-address flag is set on dataelement when the dumper receives it.
        dataelement.setAbsoluteAddress(true);

        // The test checks only that createElement completes; any exception it throws turns into a
        // test failure carrying that exception's message.
        try {
            boschADLdumper.createElement(prefix, displayResult, dataelement);
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }

    }

    /**
     * Tests {@code processCreatedElement(Element, HashMap, HashMap)}.
     */
    @Test
    public void testProcessCreatedElement() {
        //
        // set the properties
        //
        boschADLdumper.setUlfLogger(ulflogger, "C:\\ELF_Parser_Testfiles\\results\\ADC-75\\junit_logfile.ulf"); //$NON-NLS-1$
        ulflogger.setLevelProperty(LogLevel.WARN);

        // Root element for this test: an ARRAY labelled "elem1" at address 123456789, offset 0,
        // with 10 elements of element size 100 and a size of 100.
        final Element element = new Element();
        element.setLabelName("elem1");
        element.setAbsAddress(Long.parseLong("123456789"));
        element.setOffset(Long.parseLong("0"));
        element.setCategory(Categories.ARRAY);
        element.setArrayElementSize(100);
        element.setArrayNbrElement(10);
        element.setSize(100);
        element.setCompUnitName("compname1"); //$NON-NLS-1$
        element.setCompUnitDir("compdir1");   //$NON-NLS-1$

        // Its label is "prefix%" followed by a name that starts with "elem1.", so it combines the
        // prefix used in testCreateElement with the root label above.
        final Element elementlinkname = new Element();
        elementlinkname.setLabelName("prefix%elem1.subelem");
        elementlinkname.setAbsAddress(Long.parseLong("987654321"));
        elementlinkname.setOffset(Long.parseLong("2"));
        elementlinkname.setCategory(Categories.VARIABLE);
        // A single bit at position 7 in a one-byte variable.
        elementlinkname.setBitPosition((short) 7);
        elementlinkname.setNumberOfBits((short) 1);
        elementlinkname.setSize(1);

        // Same label as elementlinkname without the "prefix%" part, with a different address
        // (987654351 instead of 987654321).
        final Element elementlinkname2 = new Element();
        elementlinkname2.setLabelName("elem1.subelem");
        elementlinkname2.setAbsAddress(Long.parseLong("987654351"));
        elementlinkname2.setOffset(Long.parseLong("2"));
        elementlinkname2.setCategory(Categories.VARIABLE);
        elementlinkname2.setBitPosition((short) 7);
        elementlinkname2.setNumberOfBits((short) 1);
        elementlinkname2.setSize(1);

        // Label made of "static_c%" and the root label "elem1", with no compilation unit set.
        final Element elementlinkname3 = new Element();
        elementlinkname3.setLabelName("static_c%elem1");
        elementlinkname3.setAbsAddress(Long.parseLong("123498765"));
        elementlinkname3.setOffset(Long.parseLong("4"));
        elementlinkname3.setCategory(Categories.VARIABLE);
        elementlinkname3.setSize(4);

        try {
            // The maps returned by the getters are passed back into the call, and the assertions
            // read them again through the same getters. This means the expected counts describe
            // the dumper's own maps after each call.
            boschADLdumper.processCreatedElement(element, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("uniqueDataEleHM should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
            assertEquals("size of nonUniqueDataEleHM should be 0, but is not!", 0, boschADLdumper.getNonUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        // element was saved in the uniqueDataEleMap

        try {
            // Expected result: the unique map grows from 1 to 2 entries and the non-unique map
            // stays empty.
            boschADLdumper.processCreatedElement(elementlinkname, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("uniqueDataEleHM should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 2, but is not!", 2, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
            assertEquals("size of nonUniqueDataEleHM should be 0, but is not!", 0, boschADLdumper.getNonUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        // elementlinkname was saved in the uniqueDataEleMap

        try {
            // Counts before this call are 2 unique and 0 non-unique; the test expects 1 and 1
            // afterwards. Both maps together still hold 2 entries, not 3.
            boschADLdumper.processCreatedElement(elementlinkname2, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("uniqueDataEleHM should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
            assertEquals("size of nonUniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getNonUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        // uniqueDataEleMap shrinks to one entry, nonUniqueDataEleMap gets one entry

        try {
            // In this test, without singleObjectFile set, the "static_c%" element leaves the
            // counts at 1 and 1.
            boschADLdumper.processCreatedElement(elementlinkname3, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("cElementsH should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
            assertEquals("size of nonUniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getNonUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        // sizes of both maps stay unchanged for the "static_c" element
    }// end testProcessCreatedElement()

    /**
     * Tests {@code processCreatedElement(Element, HashMap, HashMap)} with a single object file set.
     */
    @Test
    public void testProcessSingleObjectFileElement() {
        //
        // set the properties
        //
        final String tmpObjFilePath = "C:\\ELF_Parser_Testfiles-results\\results\\VWT5-Data\\_merged_dat.o";
        // singleObjectFile is static on Addresscalculator, so this path stays set for any test
        // that runs later in the same JVM.
        Addresscalculator.singleObjectFile = tmpObjFilePath;
        boschADLdumper.setUlfLogger(ulflogger, "C:\\ELF_Parser_Testfiles\\results\\ADC-75\\junit_logfile.ulf"); //$NON-NLS-1$
        ulflogger.setLevelProperty(LogLevel.WARN);

        // None of the elements in this test gets an absolute address; only offsets are set (2, 5
        // and 4).
        final Element element = new Element();
        element.setLabelName("elem1");
        element.setOffset(Long.parseLong("2"));
        element.setCategory(Categories.ARRAY);
        element.setArrayElementSize(100);
        element.setArrayNbrElement(10);
        element.setSize(100);
        element.setCompUnitName("compname1"); //$NON-NLS-1$
        element.setCompUnitDir("compdir1");   //$NON-NLS-1$

        final Element elementlinkname = new Element();
        elementlinkname.setLabelName("elem2");
        elementlinkname.setOffset(Long.parseLong("5"));
        // Uses the TRICOREBIT category instead of VARIABLE, with one bit at position 7.
        elementlinkname.setCategory(Categories.TRICOREBIT);
        elementlinkname.setBitPosition((short) 7);
        elementlinkname.setNumberOfBits((short) 1);
        elementlinkname.setSize(1);

        final Element elementlinkname2 = new Element();
        elementlinkname2.setLabelName("static_c%elem1");
        elementlinkname2.setOffset(Long.parseLong("4"));
        elementlinkname2.setCategory(Categories.VARIABLE);
        elementlinkname2.setSize(4);

        try {
            boschADLdumper.processCreatedElement(element, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("uniqueDataEleHM should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
            assertEquals("size of nonUniqueDataEleHM should be 0, but is not!", 0, boschADLdumper.getNonUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        // element was saved in the uniqueDataEleMap

        try {
            boschADLdumper.processCreatedElement(elementlinkname, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("uniqueDataEleHM should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 2, but is not!", 2, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
            assertEquals("size of nonUniqueDataEleHM should be 0, but is not!", 0, boschADLdumper.getNonUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        // elementlinkname was saved in the uniqueDataEleMap

        try {
            // In contrast to the previous test, here the "static_c%elem1" element is expected to
            // change the counts from 2 unique and 0 non-unique to 1 and 1. The difference is that
            // singleObjectFile is set and no addresses are given.
            boschADLdumper.processCreatedElement(elementlinkname2, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("uniqueDataEleHM should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
            assertEquals("size of nonUniqueDataEleHM should be 1, but is not!", 1, boschADLdumper.getNonUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        // uniqueDataEleMap shrinks to one entry, nonUniqueDataEleMap gets one entry
    }// end testProcessSingleObjectFileElement()

    /**
     * Tests {@code processObjectfileSubElement(Element)}.
     */
    @Test
    public void testProcessObjectfileSubElement() {
        //
        // set the properties
        //
        boschADLdumper.setUlfLogger(ulflogger, "C:\\ELF_Parser_Testfiles\\results\\ADC-75\\junit_logfile.ulf"); //$NON-NLS-1$
        ulflogger.setLevelProperty(LogLevel.WARN);

        // The label "rootelement" matches the part before the dot in subelementlinkname's label
        // "rootelement.subelement".
        final Element element = new Element();
        element.setLabelName("rootelement");
        element.setAbsAddress(Long.parseLong("12345678"));
        element.setOffset(Long.parseLong("0"));
        element.setCategory(Categories.ARRAY);
        element.setArrayElementSize(100);
        element.setArrayNbrElement(10);
        element.setSize(100);
        element.setCompUnitName("compname1"); //$NON-NLS-1$
        element.setCompUnitDir("compdir1");   //$NON-NLS-1$

        final Element elementlinkname2 = new Element();
        elementlinkname2.setLabelName("elem2");
        // The address is -1, unlike the root element's 12345678; the same holds for
        // elementlinkname3.
        elementlinkname2.setAbsAddress(-1);
        elementlinkname2.setOffset(Long.parseLong("5"));
        elementlinkname2.setCategory(Categories.TRICOREBIT);
        elementlinkname2.setBitPosition((short) 7);
        elementlinkname2.setNumberOfBits((short) 1);
        elementlinkname2.setSize(1);

        final Element elementlinkname3 = new Element();
        elementlinkname3.setLabelName("static_c%elem3");
        elementlinkname3.setAbsAddress(-1);
        elementlinkname3.setOffset(Long.parseLong("4"));
        elementlinkname3.setCategory(Categories.VARIABLE);
        elementlinkname3.setSize(4);

        // Only label, address and offset are set; no category or size is given.
        final Element subelementlinkname = new Element();
        subelementlinkname.setLabelName("rootelement.subelement");
        subelementlinkname.setAbsAddress(Long.parseLong("12345681"));
        subelementlinkname.setOffset(Long.parseLong("8"));

        // Its label starts with "rootelement2", a name that was never passed to
        // processCreatedElement.
        final Element subelementlinkname2 = new Element();
        subelementlinkname2.setLabelName("rootelement2.subelement2");
        subelementlinkname2.setAbsAddress(Long.parseLong("12345687"));
        subelementlinkname2.setOffset(Long.parseLong("14"));

        try {
            // All three processCreatedElement calls must come before processObjectfileSubElement,
            // so that "rootelement" is already stored when the sub element refers to it by label.
            boschADLdumper.processCreatedElement(element, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            boschADLdumper.processCreatedElement(elementlinkname2, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            boschADLdumper.processCreatedElement(elementlinkname3, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());

            boschADLdumper.processObjectfileSubElement(subelementlinkname);
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
        try {
            // Either outcome passes. No assertion runs if the call completes, and the catch
            // asserts a constant true. The catch takes only Exception, so an Error thrown here
            // would still end the test.
            boschADLdumper.processObjectfileSubElement(subelementlinkname2);
        } catch (Exception e) {
            // "rootelement2" was never processed, so an exception is acceptable here
            assertTrue(true);
        }
    }// end testProcessObjectfileSubElement()

    /**
     * Tests {@code processObjectfileRootElement(Element)}.
     */
    @Test
    public void testProcessObjectfileRootElement() {
        //
        // set the properties
        //
        boschADLdumper.setUlfLogger(ulflogger, "C:\\ELF_Parser_Testfiles\\results\\ADC-75\\junit_logfile.ulf"); //$NON-NLS-1$
        ulflogger.setLevelProperty(LogLevel.WARN);

        // An ARRAY with the label "rootelement1", address -1 and offset 2. Its label is the same
        // as rootelementlinkname's below.
        final Element element = new Element();
        element.setLabelName("rootelement1");
        element.setAbsAddress(-1);
        element.setOffset(Long.parseLong("2"));
        element.setCategory(Categories.ARRAY);
        element.setArrayElementSize(100);
        element.setArrayNbrElement(10);
        element.setSize(100);
        element.setCompUnitName("compname1"); //$NON-NLS-1$
        element.setCompUnitDir("compdir1");   //$NON-NLS-1$

        final Element elementlinkname2 = new Element();
        elementlinkname2.setLabelName("elem2");
        elementlinkname2.setAbsAddress(-1);
        elementlinkname2.setOffset(Long.parseLong("5"));
        elementlinkname2.setCategory(Categories.TRICOREBIT);
        elementlinkname2.setBitPosition((short) 7);
        elementlinkname2.setNumberOfBits((short) 1);
        elementlinkname2.setSize(1);

        final Element elementlinkname3 = new Element();
        elementlinkname3.setLabelName("static_c%elem3");
        elementlinkname3.setAbsAddress(-1);
        elementlinkname3.setOffset(Long.parseLong("4"));
        elementlinkname3.setCategory(Categories.VARIABLE);
        elementlinkname3.setSize(4);

        // Carries the address 12345678 and offset 0 for "rootelement1".
        final Element rootelementlinkname = new Element();
        rootelementlinkname.setLabelName("rootelement1");
        rootelementlinkname.setAbsAddress(Long.parseLong("12345678"));
        rootelementlinkname.setOffset(Long.parseLong("0"));

        final Element rootelementlinkname2 = new Element();
        rootelementlinkname2.setLabelName("rootelement2");
        rootelementlinkname2.setAbsAddress(Long.parseLong("87654321"));
        rootelementlinkname2.setOffset(Long.parseLong("0"));

        try {
            // Called before any element is processed, so no label is stored yet. As in the
            // sub-element test, the test passes whether this call throws or not.
            boschADLdumper.processObjectfileRootElement(rootelementlinkname2);
            // "rootelement2" was not processed before, so an exception is acceptable here
        } catch (Exception e) {
            assertTrue("", true); //$NON-NLS-1$
        }

        try {
            // These three elements are processed first, so that processObjectfileRootElement on
            // the following line finds "rootelement1" already stored. This call must not throw.
            boschADLdumper.processCreatedElement(element, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            boschADLdumper.processCreatedElement(elementlinkname2, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            boschADLdumper.processCreatedElement(elementlinkname3, boschADLdumper.getUniqueDataEleHM(), boschADLdumper.getNonUniqueDataEleHM());
            boschADLdumper.processObjectfileRootElement(rootelementlinkname);
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
    }// end testProcessObjectfileRootElement()

    /**
     * Tests {@code mergeELFandObjectData(HashMap, HashMap)}.
     */
    @Test
    public void testMergeELFandObjectData() {
        //
        // set the properties
        //
        boschADLdumper.setUlfLogger(ulflogger, "C:\\ELF_Parser_Testfiles\\results\\ADC-75\\junit_logfile.ulf"); //$NON-NLS-1$
        ulflogger.setLevelProperty(LogLevel.WARN);

        // Keyed by the full dotted label of each element. All three keys begin with
        // "rootelement1.", the label seeded directly into the unique map below.
        final HashMap<String, Element> hmwithObjectfileElementsHM = new HashMap<>();

        final Element element = new Element();
        element.setLabelName("rootelement1.element1");
        element.setAbsAddress(-1);
        element.setOffset(Long.parseLong("4"));
        element.setCategory(Categories.ARRAY);
        element.setArrayElementSize(200);
        element.setArrayNbrElement(10);
        element.setSize(200);
        element.setCompUnitName("comp1"); //$NON-NLS-1$
        element.setCompUnitDir("dir1");   //$NON-NLS-1$

        final Element elementlinkname2 = new Element();
        elementlinkname2.setLabelName("rootelement1.element2");
        elementlinkname2.setAbsAddress(-1);
        elementlinkname2.setOffset(Long.parseLong("6"));
        elementlinkname2.setCategory(Categories.VARIABLE);
        elementlinkname2.setBitPosition((short) 5);
        elementlinkname2.setNumberOfBits((short) 1);
        elementlinkname2.setSize(1);

        final Element elementlinkname3 = new Element();
        elementlinkname3.setLabelName("rootelement1.element3");
        elementlinkname3.setAbsAddress(-1);
        elementlinkname3.setOffset(Long.parseLong("6"));
        elementlinkname3.setCategory(Categories.VARIABLE);
        elementlinkname3.setSize(6);

        // Placed straight into the dumper's unique map with put, without going through
        // processCreatedElement, so the map starts this test with exactly one entry.
        final Element rootelement = new Element();
        rootelement.setLabelName("rootelement1");
        rootelement.setAbsAddress(Long.parseLong("12345678"));
        rootelement.setOffset(Long.parseLong("0"));
        boschADLdumper.getUniqueDataEleHM().put("rootelement1", rootelement);

        hmwithObjectfileElementsHM.put("rootelement1.element1", element);
        hmwithObjectfileElementsHM.put("rootelement1.element2", elementlinkname2);
        hmwithObjectfileElementsHM.put("rootelement1.element3", elementlinkname3);

        try {
            // The non-unique map passed in is the dumper's own and is still empty at this point.
            // The expected unique size of 4 is the 1 seeded root plus the 3 object-file elements.
            boschADLdumper.mergeELFandObjectData(hmwithObjectfileElementsHM, boschADLdumper.getNonUniqueDataEleHM());
            assertNotNull("uniqueDataEleHM should not be null!", boschADLdumper.getUniqueDataEleHM()); //$NON-NLS-1$
            assertEquals("size of uniqueDataEleHM should be 4, but is not!", 4, boschADLdumper.getUniqueDataEleHM().size()); //$NON-NLS-1$
        } catch (Exception e) {
            fail("Unexpected Exception occurred: " + e.getMessage()); //$NON-NLS-1$
        }
    }// end testMergeELFandObjectData()

}// end TestBoschAddressformatDumperImpl
