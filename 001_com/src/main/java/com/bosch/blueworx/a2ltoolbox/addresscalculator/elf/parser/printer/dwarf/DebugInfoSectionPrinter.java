/*
 * Dumps a DWARF debug-info section as indented text. print loops over the section's debug info
 * units and prints each unit's version and address size, then every top-level entry through
 * printDebugInfoEntry. That method recurses into child entries with level + 1, so nesting shows as
 * four more spaces per level. Tags and attribute names print as their known names, or as hex when
 * no name is known. print casts the section, so canPrint must have returned true first.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfo;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.printer.ISectionPrinter;

import java.io.IOException;
import java.io.PrintStream;

public class DebugInfoSectionPrinter implements ISectionPrinter {

	/**
	 * Spaces per nesting level: an entry at level 2 is indented by 8 spaces.
	 */
	private static final int INDENT = 4;

	public DebugInfoSectionPrinter() {
	}

	@Override
	public boolean canPrint(final ISectionHeader sectionHeader) throws IOException {
		return (sectionHeader.getSection() instanceof IDebugInfoSection);
	}

	@Override
	public void print(final PrintStream ps, final ISectionHeader sectionHeader) throws IOException {
		ps.println("---");

		final IDebugInfoSection section = (IDebugInfoSection) sectionHeader.getSection();
		for (final IDebugInfo debugInfo : section.getDebugInfos()) {
			ps.println("*** Debug Info ***");
			printDebugInfo(ps, debugInfo);
			ps.println();
		}
	}

	protected void printDebugInfo(final PrintStream ps, final IDebugInfo debugInfo) throws IOException {
		ps.println("Version: " + debugInfo.getVersion());
		ps.println("Address Size: " + debugInfo.getAddressSize());
		// The "~~~ Entries:" heading is printed before each top-level entry, not once per unit.
		for (final IDebugInfoEntry entry : debugInfo.getEntries()) {
			ps.println("~~~ Entries:");
			printDebugInfoEntry(ps, entry, 0);
			ps.println();
		}
	}

	protected void printDebugInfoEntry(final PrintStream ps, final IDebugInfoEntry entry, final int level) throws IOException {
		// getTagEnumString yields null for a tag without a known name; the else branch then prints
		// the tag in hex, for example tag 17 as "0x11".
		final String tagString = AbbreviationDeclaration.getTagEnumString(entry.getAbbreviationDeclaration().getTag());

		printIndent(ps, level);
		if (tagString != null) {
			ps.print(tagString);
		} else {
			ps.print("0x" + Integer.toHexString(entry.getAbbreviationDeclaration().getTag()));
		}
		ps.println(" (Offset: " + entry.getOffset() + ")");

		// Attribute lines use the same indent as their entry's tag line, marked with "> ", and
		// child entries follow one level deeper.
		for (final IAttributeValue attributeValue : entry.getAttributeValues()) {
			printIndent(ps, level);
			ps.print("> ");
			printAttributeValue(ps, attributeValue);
		}

		for (final IDebugInfoEntry childEntry : entry.getEntries()) {
			printDebugInfoEntry(ps, childEntry, level + 1);
		}
	}

	protected void printAttributeValue(final PrintStream ps, final IAttributeValue attributeValue) {
		final IAttributeSpecification spec = attributeValue.getSpecification();
		String name = AttributeSpecification.getNameEnumString(spec.getName());
		if (name == null) {
			// Same hex fallback as for tags, used when the attribute name has no known string.
			name = "0x" + Integer.toHexString(spec.getName());
		}

		// The name plus colon is left-aligned in 28 characters; a longer name is not cut off and
		// pushes the value further right. The value text comes from the attribute value's
		// toString.
		ps.println(String.format("%-28s %s", name + ":", attributeValue));
	}

	/**
	 * Writes level * INDENT spaces; level 0 writes none.
	 */
	protected void printIndent(final PrintStream ps, final int level) {
		for (int i = 0; i < level * INDENT; i++) {
			ps.print(' ');
		}
	}

}
