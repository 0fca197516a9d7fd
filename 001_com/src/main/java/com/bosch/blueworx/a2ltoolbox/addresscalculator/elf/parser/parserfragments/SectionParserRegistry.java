/*
 * Keeps one shared, ordered list of section parsers and returns the first parser that accepts a
 * given section header, so list order decides which parser wins when more than one could match.
 * The list starts with six built-in parsers. Callers can add, insert, replace or remove parsers by
 * class, which changes lookup for every later user of the shared instance. Class-based positioning
 * goes through getParserIndex, which finds the first entry that is an instance of the given class.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf.AbbreviationSectionParser;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf.DebugInfoSectionParser;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf.DebugStringTableParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SectionParserRegistry {

	private static SectionParserRegistry instance;
	private List<ISectionParser> parsers;
	
	private SectionParserRegistry() {
		super();
		this.parsers = new ArrayList<>();
		this.parsers.add(new StringTableParser());
		this.parsers.add(new SymbolTableParser());
		this.parsers.add(new DebugStringTableParser());
		this.parsers.add(new DebugInfoSectionParser());
		this.parsers.add(new AbbreviationSectionParser());
		this.parsers.add(new RelocationAddendTableParser());
	}
	
	/**
	 * The instance is created on the first call and reused after that, so changes made to its list
	 * persist across callers.
	 */
	public static SectionParserRegistry getInstance() {
		if(instance==null) {
			instance = new SectionParserRegistry();
		}
		return instance;
	}
	
	/**
	 * Returns null when no parser in the list accepts the header.
	 */
	public ISectionParser getParser(ISectionHeader sectionHeader) throws IOException {
		ISectionParser result = null;
		for(ISectionParser parser : this.parsers) {
			if(parser.canParse(sectionHeader)) {
				result=parser;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Matching uses isInstance, so a subclass instance satisfies a superclass argument; the first
	 * such entry is returned, or null if none matches.
	 */
	public ISectionParser getParser(Class<? extends ISectionParser> clazz) {
		ISectionParser result = null;
		for(ISectionParser parser : parsers) {
			if(clazz.isInstance(parser)) {
				result = parser;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Returns the live list, so changes made through it affect later lookups directly.
	 */
	public List<ISectionParser> getParsers() {
		return parsers;
	}
	
	public void appendParser(ISectionParser parser) {
		this.parsers.add(parser);
	}
	
	public void prependParser(ISectionParser parser) {
		this.parsers.add(0, parser);
	}
	
	public void insertParserBefore(Class<? extends ISectionParser> parserClass, ISectionParser parser) {
		int index = getParserIndex(parserClass);
		// When no parser of that class is present, the new parser goes to the front instead of
		// failing.
		if(index<0) {
			index=0;
		}
		this.parsers.add(index,parser);
	}
	
	public void insertParserAfter(Class<? extends ISectionParser> parserClass, ISectionParser parser) {
		int index = getParserIndex(parserClass);
		if(index>=0) {
			this.parsers.add(index+1,parser);
		} else {
			this.parsers.add(parser);
		}
	}

	public void replaceParser(Class<? extends ISectionParser> parserClass, ISectionParser parser) {
		int index = getParserIndex(parserClass);
		// Only the first matching entry is replaced; nothing is added when none matches.
		if(index>=0) {
			this.parsers.set(index, parser);
		}
	}
	
	public void removeParser(ISectionParser parser) {
		this.parsers.remove(parser);
	}

	public void removeParser(Class<? extends ISectionParser> parserClass) {
		// Removes every entry that is an instance of the class, subclasses included.
		this.parsers.removeIf(parser -> parserClass.isInstance(parser));
	}
	
	public void clearParsers() {
		this.parsers.clear();
	}
	
	private int getParserIndex(Class<? extends ISectionParser> parserClass) {
		int result = -1;
		int i=0;
		for(ISectionParser parser : this.parsers) {
			if(parserClass.isInstance(parser)) {
				result=i;
				break;
			}
			i++;
		}
		return result;
	}
	
}
