/*
 * Reads one abbreviation table that starts at a given offset inside the abbreviation section. A
 * table is a run of declarations, each holding a code, a tag, a children flag and (name, form)
 * attribute pairs, and a zero code ends it. The parser seeks to the absolute position, registers
 * the finished table on the section under its offset and then restores the reader position.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AbbreviationTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class AbbreviationTableParser {

	public IAbbreviationTable parse(BinaryStreamReader reader, IAbbreviationSection abbrevSection, long offset) throws IOException {
		long bak = reader.getPosition();
		// The absolute position is the section's file offset plus the table offset; for example a
		// section at 0x1000 with offset 0x40 gives 0x1040.
		reader.seek(abbrevSection.getSectionHeader().getSectionOffset().longValue()+offset);
		
		IAbbreviationTable result = new AbbreviationTable(abbrevSection);
		
		while(true) {
			IAbbreviationDeclaration declaration = parseDeclaration(reader, result);
			if(declaration!=null) {
				result.addDeclaration(declaration);
			} else {
				break;
			}
		}
		// The table is registered even when it is empty, which happens when the first code read is
		// 0.
		abbrevSection.addAbbreviationTable(offset, result);
		
		// This restores the caller's position; if an exception is thrown earlier, the reader is
		// left wherever parsing stopped.
		reader.seek(bak);
		return result;
	}
	
	protected IAbbreviationDeclaration parseDeclaration(BinaryStreamReader reader, IAbbreviationTable table) throws IOException {
		IAbbreviationDeclaration result = null;
		
		// A code of zero is the terminator, so no tag or children flag is read after it.
		int code = reader.readULeb128AsInt();
		if(code==0) {
			//code==0, and abbr table ends
			return null;
		}
		
		result = new AbbreviationDeclaration(table);
		
		result.setCode(code);
		int tag = reader.readULeb128AsInt();
		result.setTag(tag);
		
		/*
		 * DW_CHILDREN_no	  = 0x00,
  		 * DW_CHILDREN_yes	  = 0x01
		 */
		result.setHasChildren(reader.readUInt8()==1);
		
		// Attribute pairs are read until the (0, 0) terminator.
		while(true) {
			IAttributeSpecification as = parseAttributeSpecification(reader, result);
			if(as!=null) {
				result.addAttributeSpecification(as);
			} else {
				break;
			}
		}
		
		return result;
		
	}
	
	protected IAttributeSpecification parseAttributeSpecification(BinaryStreamReader reader, IAbbreviationDeclaration declaration) throws IOException {
		IAttributeSpecification result = null;
		
		int name = reader.readULeb128AsInt();
		int form = reader.readULeb128AsInt();
		
		// Both values must be zero; a pair with only one zero is kept as a real attribute.
		if(name==0 && form==0) {
			//0,0 means the attribute list of this declaration ends
			return null;
		} else {
			result = new AttributeSpecification(declaration);
			result.setName(name);
			result.setForm(form);
		}
		
		return result;
	}
	
}
