package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.test;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer.ElfFilePrinter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.ElfUtils;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.IElfUtils;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.AttributeFilter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.DebugInfoCrawler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.DebugInfoEntryCrawler;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.DebugInfoEntryFilterChain;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo.TagFilter;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views.VariableView;
import com.garvolio.yakindu.binaryparser.core.BinaryFileReader;

import java.io.IOException;
import java.io.PrintStream;

public class Main {

	public static void main(final String[] args) {
		// With no argument, the program prints an error and returns without throwing.
		if (args.length < 1) {
			System.err.println("ERROR: ELF file name must be supplied as program argument");
			return;
		}

		try {
			// One timestamp serves both elapsed-time lines: the first covers parsing only, the
			// second the whole run including the dump.
			final long stamp = System.currentTimeMillis();

			// Create the necessary IO adapter
			final BinaryFileReader reader = new BinaryFileReader(args[0]);

			// Parse the binary file
			final IElfFile elf = new ElfFile(reader);

			// Test accessing some data
			final ISectionHeader sh = elf.getElfHeader().getSectionHeaders().iterator().next();
			// next() needs at least one section header; an empty list throws
			// NoSuchElementException, which the IOException handler does not catch.
			System.out.println(sh.getName());

			System.out.println("Elapsed time: " + (System.currentTimeMillis() - stamp) + " ms");

			final IElfUtils elfUtils = new ElfUtils();
			elfUtils.setElfFile(elf);

			// A null result skips every DWARF query below and goes straight to the dump.
			final IDebugInfoSection debugInfoSection = elfUtils.getDebugInfoSection();

			if (debugInfoSection != null) {
				// attribute 3 is DW_AT_name
				for (final IDebugInfoEntry entry : elfUtils.getAllFunctionsDwarf()) {
					// Prints each function's DW_AT_name attribute value through its toString.
					System.out.println(entry.getAttributeValue(IAttributeSpecification.DW_AT_NAME));
				}
				{
					// This crawler works on the whole section, so its walk can begin at the root.
					final DebugInfoCrawler crawler = new DebugInfoCrawler(debugInfoSection);

					// Create the following match clause:
					// root ->child ::match (DW_AT_name="main" && DecTag="DW_TAG_subprogram") ::or (DW_AT_name="s" && DecTag="DW_TAG_variable)
					final DebugInfoEntryFilterChain matchFilter = new DebugInfoEntryFilterChain(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, "main"));

					// and() adds the tag condition to the same chain as the name condition, so an
					// entry must satisfy both.
					matchFilter.and(new TagFilter(IAbbreviationDeclaration.DW_TAG_SUBPROGRAM));

					final DebugInfoEntryFilterChain orFilter = new DebugInfoEntryFilterChain(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, "s"));

					orFilter.and(new TagFilter(IAbbreviationDeclaration.DW_TAG_VARIABLE));

					crawler.root() //
							.child() //
							.match(matchFilter) //
							.or(orFilter);

					// Crawl the parsed DWARF debug info, returns always a list of entries because any crawl can start from multiple start entries ("or" joined)
					for (final IDebugInfoEntry entry : crawler.crawlAll()) {
						System.out.println(entry.getAttributeValue(IAttributeSpecification.DW_AT_NAME));
					}
				}

				// Only the function name is given here; a null result skips the static variable
				// lookup.
				final IDebugInfoEntry mainFctEntry = elfUtils.getFunctionDebugInfoEntry(null, null, "main");
				if (mainFctEntry != null) {
					// Unlike the section crawler above, this one is given its start entry when
					// crawl is called.
					final DebugInfoEntryCrawler crawler = new DebugInfoEntryCrawler();

					crawler.child() //
							.match(new AttributeFilter(IAttributeSpecification.DW_AT_NAME, "StaticVar_u8"));

					// The search starts at the main function's entry instead of the section root.
					final IDebugInfoEntry staticVarEntry = crawler.crawl(mainFctEntry);
					final VariableView staticVar = new VariableView(staticVarEntry);
					System.out.println(staticVar.getName());
				}

			}

			// Print file as dump into "<file>.dump"
			final PrintStream ps = new PrintStream(args[0] + ".dump");
			final ElfFilePrinter ep = new ElfFilePrinter();
			ep.print(ps, elf);

			System.out.println("Elapsed time: " + (System.currentTimeMillis() - stamp) + " ms");
		} catch (final IOException exep) {
			exep.printStackTrace();
		}
	}

	/**
	 * Lists a variable's members recursively, indenting 2 * indent spaces (indent 1 gives 2
	 * spaces), with offset and location in hex via longValue. Recursion ends at members that have
	 * no members of their own.
	 */
	public static void printMembers(final VariableView variable, final int indent) throws IOException {
		for (final VariableView member : variable.getMembers()) {
			for (int i = 0; i < 2 * indent; i++) {
				System.out.print(" ");
			}
			System.out.println(member.getName() + ": offset=0x" + Long.toHexString(member.getOffset().longValue()) + " location=0x" + Long.toHexString(member.getLocation().longValue()));
			printMembers(member, indent + 1);
		}
	}
}
