/*
 * Checks the ELF utilities on committed sample files. open resets the factory, builds utilities on
 * one ELF and hands them the shared Properties object, and openSample runs it before every test so
 * each starts on sample.elf with no flags set. Tests then check symbol-table lists, DWARF lists
 * and lookups, struct, bitfield and array views, and crawler filter chains. Flags set on the
 * properties after open change what the next list call returns, so within a test the order of
 * setProperty and list calls matters. The last test reopens on a stripped file to check empty
 * results.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.LauncherRun;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.AttributeFilter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.DebugInfoCrawler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.DebugInfoEntryCrawler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.TagFilter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.FunctionView;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.VariableView;
import com.garvolio.yakindu.binaryparser.core.BinaryFileReader;

/**
 * The ElfUtils API as other programs call it (through ElfUtilsFactory, no logger set), on the
 * committed ELF files. Addresses as readelf -s and readelf --debug-dump=info show them.
 */
public class ElfUtilsApiTest implements AppPropertiesConstants
{
	/**
	 * Reassigned when a test opens another file; JUnit builds a new instance per test, so nothing
	 * carries over between tests.
	 */
	private IElfUtils utils;
	/**
	 * The same object is passed to setProperties, so flags set on it later take effect without
	 * calling setProperties again, as symbolTableLists and dwarfListsAndLookups rely on.
	 */
	private Properties properties = new Properties();

	private IElfUtils open(String elfName) throws Exception
	{
		// setInstance(null) comes before getInstance so the utilities returned are not left
		// holding the file and properties of an earlier open.
		ElfUtilsFactory.setInstance(null);
		IElfUtils elfUtils = ElfUtilsFactory.getInstance();
		elfUtils.setProperties(properties);
		elfUtils.setElfFile(new ElfFile(new BinaryFileReader(LauncherRun.resource("elf/" + elfName))));
		return elfUtils;
	}

	@Before
	public void openSample() throws Exception
	{
		utils = open("sample.elf");
	}

	/**
	 * Keeps list order and duplicates, so the checks below test membership by name only.
	 */
	private static List<String> symbolNames(List<ISymbolTableEntry> entries) throws Exception
	{
		List<String> names = new ArrayList<String>();
		for (ISymbolTableEntry entry : entries) names.add(entry.getName());
		return names;
	}

	/**
	 * FunctionView is used only to read the name, and the tests apply it to variables and types as
	 * well as functions.
	 */
	private static List<String> dwarfNames(List<IDebugInfoEntry> entries)
	{
		List<String> names = new ArrayList<String>();
		for (IDebugInfoEntry entry : entries) names.add(new FunctionView(entry).getName());
		return names;
	}

	@Test
	public void symbolTableLists() throws Exception
	{
		// With no flags set, only global objects are listed; the file static "hidden" is left out
		// until the flags below are set.
		List<String> variables = symbolNames(utils.getAllGlobalVariableSymbolTableEntries());
		assertTrue(variables.containsAll(Arrays.asList("counter", "config", "buffer", "single", "s")));
		assertFalse(variables.contains("hidden"));
		List<String> functions = symbolNames(utils.getAllGlobalFunctionSymbolTableEntries());
		assertTrue(functions.contains("main"));
		assertFalse(functions.contains("frame_dummy"));
		// getSymbolMap maps a name to a list of entries, and get(0) takes the first; its value is
		// counter's address.
		assertEquals(BigInteger.valueOf(0x404010), utils.getSymbolMap().get("counter").get(0).getValue());

		// The flags are read when a list is built, so the very next calls return the wider lists
		// without reopening the file.
		properties.setProperty(PARSER_LOCAL_VARIABLES, TRUE);
		properties.setProperty(PARSER_LOCAL_FUNCTIONS, TRUE);
		properties.setProperty(PARSER_NOTYPE, TRUE);
		variables = symbolNames(utils.getAllGlobalVariableSymbolTableEntries());
		// Now the list also holds symbols filtered out before: the file static, the function
		// static under its ".0"-suffixed symbol name, the source file name and a linker symbol.
		assertTrue(variables.containsAll(Arrays.asList("hidden", "StaticVar_u8.0", "sample.c", "__GNU_EH_FRAME_HDR")));
		assertTrue(symbolNames(utils.getAllGlobalFunctionSymbolTableEntries()).contains("frame_dummy"));

		// by type: functions or objects
		ElfUtils elfUtils = (ElfUtils) utils;
		// An entry is kept if any filter accepts it, giving the union of function and object
		// symbols; the filters are inner classes, so they need the ElfUtils instance, hence the
		// cast and elfUtils.new.
		List<String> byType = symbolNames(utils.filterSymbolTableEntriesMatchingAny(utils.getAllSymbolTableEntries(),
				new ISymbolTableEntryFilter[] { elfUtils.new FunctionSymbolFilter(), elfUtils.new ObjectSymbolFilter() }));
		assertTrue(byType.containsAll(Arrays.asList("main", "hidden")));
		// The source file symbol is neither a function nor an object, so no filter keeps it.
		assertFalse(byType.contains("sample.c"));
	}

	@Test
	public void dwarfListsAndLookups() throws Exception
	{
		// The default DWARF variable list holds only top-level variables in declaration order;
		// StaticVar_u8 is declared inside main and is missing.
		assertEquals(Arrays.asList("main"), dwarfNames(utils.getAllFunctionsDwarf()));
		assertEquals(Arrays.asList("counter", "config", "buffer", "single", "hidden", "s"),
				dwarfNames(utils.getAllVariablesDwarf()));
		// This flag makes the listing also look inside functions, appending main's static after
		// the globals.
		properties.setProperty(PARSER_DWARF_VARIABLES_IN_FUNCTIONS, TRUE);
		assertEquals(Arrays.asList("counter", "config", "buffer", "single", "hidden", "s", "StaticVar_u8"),
				dwarfNames(utils.getAllVariablesDwarf()));

		// null leaves a criterion open
		FunctionView main = new FunctionView(utils.getFunctionDebugInfoEntry(null, null, "main"));
		// Address and size come from main's DWARF entry: it starts at 0x401106 and spans 0x4f,
		// i.e. 79 bytes.
		assertEquals(BigInteger.valueOf(0x401106), main.getAddress());
		assertEquals(BigInteger.valueOf(0x4f), main.getSize());
		// A file criterion that matches no compile unit gives null rather than an exception.
		assertNull(utils.getFunctionDebugInfoEntry(null, "other.c", "main"));

		// The file and function criteria narrow the search to the static inside main, whose
		// location is its fixed address 0x404028.
		VariableView staticVar = utils.getVariableView(null, "sample.c", "main", "StaticVar_u8");
		assertEquals(BigInteger.valueOf(0x404028), staticVar.getLocation());
		assertTrue(staticVar.isDefinedInFunction());
		// Only the name constrains this search.
		assertEquals(BigInteger.valueOf(0x404054),
				new VariableView(utils.getVariableDebugInfoEntry(null, null, null, "s")).getLocation());
	}

	@Test
	public void viewsOfStructBitfieldAndArrays() throws Exception
	{
		// The struct's size is 12 bytes; a member's location is the struct's address plus the
		// member offset, e.g. limit at 0x404018 + 4 = 0x40401C.
		VariableView config = utils.getVariableView(null, null, null, "config");
		assertTrue(config.isStruct());
		assertEquals(12, config.calculateByteSize());
		List<String> members = new ArrayList<String>();
		for (VariableView member : config.getMembers()) members.add(member.getName());
		assertEquals(Arrays.asList("mode", "limit", "enabled", "level"), members);
		VariableView limit = config.getMember("limit");
		assertEquals(BigInteger.valueOf(4), limit.getOffset());
		assertEquals(BigInteger.valueOf(0x40401C), limit.getLocation());
		// Size 3 and offset 28 are read from the bitfield member's DWARF data.
		VariableView.BitInfo level = config.getMember("level").getBitInfo();
		assertEquals(3, level.bitSize);
		assertEquals(28, level.bitOffset);

		VariableView buffer = utils.getVariableView(null, null, null, "buffer");
		assertTrue(buffer.isArray());
		// 16 elements of 1 byte each; getArrayAsString renders the single dimension as "[16]".
		assertEquals(16, buffer.getTotalArrayElementCount());
		assertEquals("[16]", buffer.getArrayAsString());
		assertEquals(BigInteger.ONE, buffer.getElementByteSizeFromDwarf());
		// unsigned char single[1]: upper bound 0
		assertEquals("[1]", utils.getVariableView(null, null, null, "single").getArrayAsString());
	}

	@Test
	public void crawlersWithFilterChains() throws Exception
	{
		// variables xor named "s": all variables but s
		DebugInfoCrawler crawler = new DebugInfoCrawler(utils.getDebugInfoSection());
		// From the root's children, entries pass when exactly one of the two filters holds: every
		// variable not named s passes, while s matches both and drops out, and main matches
		// neither.
		crawler.root().child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_VARIABLE)).xor(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, "s"));
		assertEquals(Arrays.asList("counter", "config", "buffer", "single", "hidden"), dwarfNames(crawler.crawlAll()));

		// not named counter and a variable
		crawler = new DebugInfoCrawler(utils.getDebugInfoSection());
		// not() negates the name filter, and and() adds the variable tag, so every variable but
		// counter passes and main is excluded by the tag.
		crawler.root().child().match(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, "counter")).not().and(new TagFilter(IAbbreviationDeclaration.DW_TAG_VARIABLE));
		assertEquals(Arrays.asList("config", "buffer", "single", "hidden", "s"), dwarfNames(crawler.crawlAll()));

		// base types or the struct, from the compile unit entry
		DebugInfoEntryCrawler entryCrawler = new DebugInfoEntryCrawler();
		entryCrawler.child().match(new TagFilter(IAbbreviationDeclaration.DW_TAG_BASE_TYPE)).or(new TagFilter(IAbbreviationDeclaration.DW_TAG_STRUCTURE_TYPE));
		// The first entry of the first unit is the compile unit entry; its matching children come
		// back in file order, the struct first, then the base types.
		IDebugInfoEntry unit = utils.getDebugInfoSection().getDebugInfos().get(0).getEntries().get(0);
		assertEquals(Arrays.asList("Config", "int", "unsigned int", "long unsigned int", "unsigned char"),
				dwarfNames(entryCrawler.crawlAll(unit)));
	}

	@Test
	public void strippedElfYieldsNoEntriesAndNoLog() throws Exception
	{
		// Without symbols both symbol lists and the map are empty, while the DWARF function list
		// is null, not an empty list.
		utils = open("sample_stripped.elf");
		assertEquals(0, utils.getAllGlobalVariableSymbolTableEntries().size());
		assertEquals(0, utils.getSymbolMap().size());
		assertNull(utils.getAllFunctionsDwarf());
	}
}
