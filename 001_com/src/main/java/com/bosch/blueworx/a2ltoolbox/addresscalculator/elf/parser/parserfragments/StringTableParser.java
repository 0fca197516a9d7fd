/*
 * Handles sections whose type is 3. It copies the whole section into a byte array, wraps it in a
 * string table container and leaves the reader where it started; subclasses can supply another
 * container through createStringTable.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.StringTable;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class StringTableParser implements ISectionParser {

	@Override
	public boolean canParse(ISectionHeader header) throws IOException {
		// SHT_STRTAB
		return header.getType()==3L;
	}

	@Override
	public Object parse(BinaryStreamReader reader, ISectionHeader header) throws IOException {
		// The size must fit a Java array length, so negative sizes and sizes needing more than 31
		// bits are rejected; for example 2^31 has bitLength 32.
		if(header.getSize().signum()<0 || header.getSize().bitLength()>31) {
			throw new IOException("Invalid string table size: "+header.getSize());
		}
		byte[] data = new byte[header.getSize().intValue()];
		long pos = reader.getPosition();
		reader.read(data);
		// The reader is moved back to its start position, so callers see it unmoved after the
		// copy.
		reader.seek(pos);
		IStringTable stringTable = createStringTable(header);
		stringTable.setData(data);
		return stringTable;
	}

	protected IStringTable createStringTable(ISectionHeader sectionHeader) {
		return new StringTable(sectionHeader);
	}
	
}
