/*
 * Reads the identification bytes that open an ELF file into a container: a magic prefix, five
 * one-byte fields and a reserved tail. doParse adds the same skip-to-expected-length step as the
 * other parsers.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public abstract class ElfIdentificationParserBase {

	/**
	 * Returns bytes read minus expectBytesRead and skips only a positive shortfall. With 0
	 * expected it returns the full count read.
	 */
	protected final int doParse(BinaryStreamReader binaryStreamReader, IElfIdentificationBase elfIdentificationBase, int expectBytesRead) throws IOException {
		final int remainingBytes = expectBytesRead - this.readValues(binaryStreamReader, elfIdentificationBase);
		// skip the unread rest of the expected length
		if (remainingBytes > 0) {
			binaryStreamReader.skip(remainingBytes);
		}
		return -remainingBytes;
	}

	protected int readValues(BinaryStreamReader binaryStreamReader, IElfIdentificationBase elfIdentificationBase) throws IOException {
		int bytesRead = 0;

		// The return value of the leading 0x7f match is not used, so that byte is counted by hand
		// on the next line. The count for the string literal comes from readLiteral itself.
		binaryStreamReader.readLiteral(0x7f);
		bytesRead++;
		bytesRead += binaryStreamReader.readLiteral("ELF");
		// The five one-byte fields must be read in this order because each one consumes the next
		// byte of the stream.
		bytesRead += this.readElfClass(binaryStreamReader, elfIdentificationBase);
		bytesRead += this.readDataEncoding(binaryStreamReader, elfIdentificationBase);
		bytesRead += this.readVersion(binaryStreamReader, elfIdentificationBase);
		bytesRead += this.readAbiId(binaryStreamReader, elfIdentificationBase);
		bytesRead += this.readAbiVersion(binaryStreamReader, elfIdentificationBase);
		// The seven reserved bytes are skipped without being stored. If the three-character
		// literal counts as 3, the total is 1+3+5+7 = 16 bytes.
		binaryStreamReader.skip(7);
		bytesRead += 7;

		return bytesRead;
	}

	protected int readElfClass(BinaryStreamReader binaryStreamReader, IElfIdentificationBase elfIdentificationBase) throws IOException {
		elfIdentificationBase.setElfClass(binaryStreamReader.readUInt8());
		return 1;
	}

	protected int readDataEncoding(BinaryStreamReader binaryStreamReader, IElfIdentificationBase elfIdentificationBase) throws IOException {
		elfIdentificationBase.setDataEncoding(binaryStreamReader.readUInt8());
		return 1;
	}

	protected int readVersion(BinaryStreamReader binaryStreamReader, IElfIdentificationBase elfIdentificationBase) throws IOException {
		elfIdentificationBase.setVersion(binaryStreamReader.readUInt8());
		return 1;
	}

	protected int readAbiId(BinaryStreamReader binaryStreamReader, IElfIdentificationBase elfIdentificationBase) throws IOException {
		elfIdentificationBase.setAbiId(binaryStreamReader.readUInt8());
		return 1;
	}

	protected int readAbiVersion(BinaryStreamReader binaryStreamReader, IElfIdentificationBase elfIdentificationBase) throws IOException {
		elfIdentificationBase.setAbiVersion(binaryStreamReader.readUInt8());
		return 1;
	}

}
