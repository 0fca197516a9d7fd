/*
 * JUnit 3 tests for ElfUtils, run against an ELF model built in memory instead of a parsed file.
 * setUp attaches console and file appenders to the root logger, then builds an ElfFile whose
 * ElfHeader has machine 8. It hands that file to ElfUtils and calls init, so every test starts
 * with no section headers. Tests add mock section headers with chosen names (.symtab, .debug_info,
 * .stabs) and mostly rerun init before checking the result. tearDown detaches the appenders again.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.test;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.SectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.SymbolTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtilsFactory;

import java.io.IOException;

import junit.framework.TestCase;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

/**
 * tests ElfUtils.
 * there's a MockSectionHeader class whose name can be set by the test.
 */
public class ElfUtilsTest extends TestCase {

	IElfFile elfFile;
	/**
	 * The factory result is cast to the concrete ElfUtils type; any other implementation would
	 * fail with ClassCastException when the test instance is created.
	 */
	ElfUtils u = (ElfUtils) ElfUtilsFactory.getInstance();
	ElfHeader elfHeader;

	/**
	 * Static and shared by all tests: setUp adds appenders on every run, so tearDown must remove
	 * them or output would repeat once per earlier test.
	 */
	private static Logger logger = Logger.getRootLogger();
	private UlfLogger ulfLogger = null;
	private ConsoleAppender conApp = null;
	private FileAppender fileApp = null;

	@Override
	protected void setUp() throws Exception {
		// A failure while setting up logging is only printed, so the ELF fixture below is still
		// built.
		try {
			final SimpleLayout layout = new SimpleLayout();

			conApp = new ConsoleAppender(layout);
			logger.addAppender(conApp);

			// append is false, so the log file is truncated on every setUp and keeps only the
			// latest test's output.
			fileApp = new FileAppender(layout, "ElfUtilsTest.log", false);
			logger.addAppender(fileApp);

			logger.setLevel(Level.DEBUG);
		} catch (final Exception e) {
			System.out.println(e);
		}
		elfFile = new ElfFile();
		elfHeader = new ElfHeader(elfFile);
		elfHeader.setMachine(0x0008); //MIPS
		elfFile.setElfHeader(elfHeader);
		u.setElfFile(elfFile);
		// ulfLogger is still null at this point and is passed on as is, together with the log file
		// name.
		u.setUlfLogger(ulfLogger, "ElfUtilsTest.log");
		// The first init sees a header with no section headers, which every "absent" assertion
		// below relies on.
		u.init();
	}

	/**
	 * create a section header holding a symbol table
	 *
	 * @return the section header
	 */
	private ISectionHeader createSymbolTable(final IElfHeader eh) {
		MockSectionHeader msh;
		msh = new MockSectionHeader(eh);
		msh.setName(".symtab");
		// Type 2 is the ELF symbol table section type, matching the .symtab name and the
		// SymbolTable content.
		msh.setType(2L);
		msh.setSection(new SymbolTable(msh));

		return msh;
	}

	private ISectionHeader createDwarfHeader(final IElfHeader eh) {
		// Built like the symbol table helper except for the name and type 1; the section content
		// is again a SymbolTable.
		MockSectionHeader msh;
		msh = new MockSectionHeader(eh);
		msh.setName(".debug_info");
		msh.setType(1L);
		msh.setSection(new SymbolTable(msh));
		return msh;
	}

	private ISectionHeader createStabsHeader(final IElfHeader eh) {
		MockSectionHeader msh;
		msh = new MockSectionHeader(eh);
		msh.setName(".stabs");
		msh.setType(1L);
		msh.setSection(new SymbolTable(msh));
		return msh;
	}

	@Override
	protected void tearDown() throws Exception {
		// Null checks cover a setUp that failed before an appender was created.
		if (conApp != null) {
			logger.removeAppender(conApp);
			conApp.close();
		}
		if (fileApp != null) {
			logger.removeAppender(fileApp);
			fileApp.close();
		}
		// Clearing the fields drops this test instance's references to the fixture.
		elfFile = null;
		u = null;
		elfHeader = null;
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#hasDebugInformation()}
	 *
	 * @throws IOException
	 */
	public void testHasDebugInformation() throws IOException {
		// The first check runs on the empty fixture; init is called again after the .debug_info
		// header is added, before the positive check.
		assertFalse(u.hasDebugInformation());
		elfFile.getElfHeader().addSectionHeader(createDwarfHeader(elfFile.getElfHeader()));
		u.init();
		assertTrue(u.hasDebugInformation());
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#isValidElfFile()}
	 */
	public void testIsValidElfFile() {
		assertTrue(u.isValidElfFile());
		// After the file is discarded, the same instance must report it as invalid.
		u.discardElfFile();
		assertFalse(u.isValidElfFile());
	}

	public void testGetSymbolTable() throws IOException {
		// No .symtab header exists yet, so null is expected until one is added and init is rerun.
		assertNull(u.getSymbolTable());

		elfHeader.addSectionHeader(createSymbolTable(elfHeader));
		u.init();
		assertNotNull(u.getSymbolTable());

	}

	/**
	 * test method for
	 * {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#getAllGlobalFunctionSymbolTableEntries()}
	 */
	public void testGetAllGlobalFunctionSymbolTableEntries() {
		fail("Not yet implemented");
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#getAllGlobalVariableSymbolTableEntries()}
	 */
	public void testGetAllGlobalVariableSymbolTableEntries() {
		fail("Not yet implemented");
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#getAllSymbolTableEntries()}
	 */
	public void testGetAllSymbolTableEntries() {
		fail("Not yet implemented");
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#filterSymbolTableEntriesMatchingAll(java.util.List)}
	 */
	public void testFilterSymbolTableEntriesMatchingAll() {
		fail("Not yet implemented");
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#filterSymbolTableEntriesMatchingAny(java.util.List)}
	 */
	public void testFilterSymbolTableEntriesMatchingAny() {
		fail("Not yet implemented");
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#hasDwarfDebugInformation()}.
	 *
	 * @throws IOException
	 */
	public void testHasDwarfDebugInformation() throws IOException {
		assertFalse(u.hasDwarfDebugInformation());
		elfFile.getElfHeader().addSectionHeader(createDwarfHeader(elfFile.getElfHeader()));
		u.init();
		assertTrue("Now should have Dwarf Debug Info", u.hasDwarfDebugInformation());
	}

	/**
	 * test method for {@link com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils#hasStabsDebugInformation()}.
	 *
	 * @throws IOException
	 */
	public void testHasStabsDebugInformation() throws IOException {
		// Unlike the other header tests, no init call follows the added .stabs header before the
		// positive assertion.
		assertFalse(u.hasStabsDebugInformation());

		elfFile.getElfHeader().addSectionHeader(createStabsHeader(elfFile.getElfHeader()));
		assertTrue(u.hasStabsDebugInformation()); // expected to be found without running u.init()
	}

	/**
	 * mock section header whose name can be set by the caller
	 */
	private class MockSectionHeader extends SectionHeader {
		/**
		 * Null means no name override, and getName then returns the parsed name from
		 * SectionHeader.
		 */
		private String mockName = null;

		public MockSectionHeader(final IElfHeader elfHeader) {
			super(elfHeader);
		}

		@Override
		public String getName() throws IOException {
			if (mockName != null) {
				return (mockName);
			} else {
				return (super.getName());
			}
		}

		/**
		 * overrides section.name, so caller can set what comes back from getName()
		 *
		 * @param string use this string in section
		 */
		public void setName(final String string) {
			mockName = string;
		}
	}

}
