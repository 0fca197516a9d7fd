package com.garvolio.yakindu.binaryparser.core;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Abstract binary stream reader class.
 */
public abstract class BinaryStreamReader
{
	/** Defines the least significant byte first data encoding mode. */
	public static final int LSB       = 0;
	/** Defines the most significant byte first data encoding mode. */
	public static final int MSB       = 1;
	/** Defines the generic integer size for 32 bit systems. */
	public static final int XMODE_32  = 4;
	/** Defines the generic integer size for 64 bit systems. */
	public static final int XMODE_64  = 8;
	
	/** The data encoding format used by the reader. */
	protected int dataEncoding = LSB;
	/** The generic integer size of the binary stream. */
	protected int xmode        = XMODE_32;
	/** The internally buffered stream data. Max. 64 bit + leading sign byte. */
	private byte[] buffer = new byte[9];
	
	/**
	 * Gets the data encoding mode (i.e. LSB or MSB).
	 * @return The data encoding mode of the binary stream.
	 */
	public int getDataEncoding()
	{
		return dataEncoding;
	}
	
	/**
	 * Sets the data encoding mode (i.e. LSB or MSB).
	 * @param dataEncoding The new data encoding mode of the binary stream.
	 */
	public void setDataEncoding(int dataEncoding)
	{
		this.dataEncoding = dataEncoding;
	}
	
	/**
	 * Gets the generic integer size of the binary stream (i.e. 32 or 64 bit).
	 * @return The generic integer size of the binary stream.
	 */
	public int getXmode()
	{
		return xmode;
	}
	
	/**
	 * Sets the generic integer size for the binary stream (i.e. 32 or 64 bit).
	 * @param xmode The new generic integer size of the binary stream.
	 */
	public void setXmode(int xmode)
	{
		this.xmode = xmode;
	}
	
	/**
	 * Gets the current position in the binary stream.
	 * @return The position in the binary stream.
	 * @throws IOException In case the position cannot be retrieved.
	 */
	abstract public long getPosition() throws IOException;
	
	/**
	 * Seeks to the given position in the binary stream.
	 * @param position The position in the binary stream.
	 * @throws IOException In case the position cannot be set.
	 */
	abstract public void seek(long position) throws IOException;
	
	/**
	 * Skips the given number bytes.
	 * @param count Number of bytes to skip.
	 * @throws IOException Throws an IO exception in case something went wrong.
	 */
	public void skip(int count) throws IOException
	{
		// The default skip is built on seek; readers with a cheaper native skip override it.
		seek(getPosition() + count);
	}
	
	/**
	 * Reads a single byte of the stream.
	 * @return The read byte value.
	 * @throws IOException Throws an IO exception in case something went wrong.
	 */
	abstract public int read() throws IOException;
	
	/**
	 * Reads a single byte of the stream.
	 * @return The read byte value.
	 * @throws IOException Throws an IO exception in case something went wrong.
	 */
	public byte readByte() throws IOException
	{
		// The cast keeps only the low 8 bits, so 0xFF becomes -1.
		return (byte)read();
	}
	
	/**
	 * Reads single bytes of the stream to fill the given target array.
	 * @param target The byte array to be read.
	 * @throws IOException Throws an IO exception in case something went wrong.
	 */
	public void read(byte[] target) throws IOException
	{
		read(target, 0, target.length);
	}
	
	/**
	 * Reads bytes of the stream to fill the given target array, using the given offset and length.
	 * @param target The byte array to be read.
	 * @param offset The offset in target of the beginning of the data to be read.
	 * @param length The number of bytes to be read.
	 * @throws IOException Throws an IO exception in case something went wrong.
	 */
	abstract public void read(byte[] target, int offset, int length) throws IOException;
	
	/**
	 * Reads the given transfer value and checks if it matches the input parameter.
	 * @throws IOException In case the values do not match or reading fails.
	 */
	public void readLiteral(int value) throws IOException
	{
		if (read() != value)
		{
			throw new IOException();
		}
	}
	
	/**
	 * Reads a string literal and checks if it matches the input parameter.
	 * @param value Defines the string literal to be read.
	 * @return The number of bytes read.
	 * @throws IOException In case the values do not match or if reading fails.
	 */
	public int readLiteral(String value) throws IOException
	{
		// getBytes uses the platform default charset, so the byte count can differ from the
		// character count; that is why the byte length is returned.
		byte[] reference = value.getBytes();
		// This local array shadows the shared field, so literals longer than 9 bytes fit and the
		// field is left untouched.
		byte[] buffer    = new byte[reference.length];
		
		read(buffer); if (!Arrays.equals(reference, buffer)) throw new IOException();
		return buffer.length;
	}
	
	/**
	 * Reads an 8-bit signed integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public int readInt8() throws IOException
	{
		return readByte();
	}
	
	/**
	 * Reads an 8-bit unsigned integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public int readUInt8() throws IOException
	{
		return read();
	}
	
	/**
	 * Reads a 16-bit signed integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public int readInt16() throws IOException
	{
		// The short cast sign-extends, so 0xFFFE reads as -2.
		return (short)readUInt16();
	}
	
	/**
	 * Reads a 16-bit unsigned integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public int readUInt16() throws IOException
	{
		read(buffer, 0, 2);
		// Masking with 0xFF stops negative bytes from sign-extending. For example, LSB bytes 0x34
		// 0x12 give 0x1234.
		return (dataEncoding == LSB) ? ((buffer[1] & 0xFF) << 8) | ((buffer[0] & 0xFF) << 0) :
		                               ((buffer[0] & 0xFF) << 8) | ((buffer[1] & 0xFF) << 0);
	}
	
	/**
	 * Reads a 32-bit signed integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public int readInt32() throws IOException
	{
		// Narrowing keeps the low 32 bits, so 0xFFFFFFFF reads as -1.
		return (int)readUInt32();
	}
	
	/**
	 * Reads a 32-bit unsigned integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public long readUInt32() throws IOException
	{
		read(buffer, 0, 4);
		// The top byte is widened to long before the 24-bit shift, so a high byte of 0x80 or more
		// cannot make the result negative; 0xFFFFFFFF stays 4294967295.
		return (dataEncoding == LSB) ? ((long)(buffer[3] & 0xFF) << 24) | ((buffer[2] & 0xFF) << 16) | ((buffer[1] & 0xFF) << 8) | ((buffer[0] & 0xFF) << 0) :
		                               ((long)(buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8) | ((buffer[3] & 0xFF) << 0);
	}
	
	/**
	 * Reads a 64-bit signed integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public long readInt64() throws IOException
	{
		read(buffer, 0, 8);
		// 0xFFL widens each byte to long before shifting. Java takes int shift distances modulo
		// 32, so an int shift by 32 or more would wrap.
		return (dataEncoding == LSB) ? ((buffer[7] & 0xFFL) << 56) | ((buffer[6] & 0xFFL) << 48) |
		                               ((buffer[5] & 0xFFL) << 40) | ((buffer[4] & 0xFFL) << 32) |
		                               ((buffer[3] & 0xFFL) << 24) | ((buffer[2] & 0xFFL) << 16) |
		                               ((buffer[1] & 0xFFL) << 8 ) | ((buffer[0] & 0xFFL) << 0 ) :
			 	                       ((buffer[0] & 0xFFL) << 56) | ((buffer[1] & 0xFFL) << 48) |
		                               ((buffer[2] & 0xFFL) << 40) | ((buffer[3] & 0xFFL) << 32) |
		                               ((buffer[4] & 0xFFL) << 24) | ((buffer[5] & 0xFFL) << 16) |
		                               ((buffer[6] & 0xFFL) << 8 ) | ((buffer[7] & 0xFFL) << 0 );
	}
	
	/**
	 * Reads a 64-bit unsigned integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public BigInteger readUInt64() throws IOException
	{
		// A leading zero byte stops BigInteger's two's-complement constructor from reading a set
		// top bit as a sign. Eight 0xFF bytes then give 2^64-1, not -1.
		buffer[0] = 0;
		
		read(buffer, 1, 8);
		// BigInteger expects big-endian bytes, so LSB data is reversed in place from index 1,
		// leaving the zero byte first.
		if (dataEncoding == LSB) reverseBuffer(buffer, 1, 8);
		
		return new BigInteger(Arrays.copyOfRange(buffer, 0, 9));
	}
	
	/**
	 * Reads a generic signed integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public long readIntX() throws IOException
	{
		// Any xmode other than XMODE_32 reads 64 bits.
		return (xmode == XMODE_32) ? readInt32() : readInt64();
	}
	
	/**
	 * Reads a generic unsigned integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public BigInteger readUIntX() throws IOException
	{
		buffer[0] = 0;
		
		// xmode is a byte count and must be at most 8, because the buffer holds 8 data bytes after
		// the sign byte.
		read(buffer, 1, xmode);
		if (dataEncoding == LSB) reverseBuffer(buffer, 1, xmode);
		
		// The copy ends at xmode + 1, so stale bytes left by earlier wider reads are excluded. For
		// XMODE_32 only buffer[0..4] is used.
		return new BigInteger(Arrays.copyOfRange(buffer, 0, xmode + 1));
	}
	
	/**
	 * Reads a LEB128 encoded signed integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public BigInteger readLeb128() throws IOException
	{
		BigInteger value = BigInteger.ZERO;
		int        bits  = 0;
		int        current;
		
		do
		{
			current = read(); if (current < 0) throw new IOException();
			// Each byte adds its low 7 bits, least significant group first, and bit 7 marks that
			// another byte follows. For example, 0xE5 0x8E 0x26 gives 624485.
			value   = value.or(BigInteger.valueOf(current & 0x7F).shiftLeft(bits));
			bits   += 7;
		}
		while ((current & 0x80) != 0);
		
		// Bit 6 of the last byte is the sign bit. All bits above the read width are set by OR-ing
		// with -(2^bits), so the single byte 0x7F gives 127 | -128 = -1.
		if ((current & 0x40) != 0)
		{
			value = value.or(BigInteger.ONE.shiftLeft(bits).negate());
		}
		
		return value;
	}
	
	/**
	 * Reads a LEB128 encoded unsigned integer.
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public BigInteger readULeb128() throws IOException
	{
		BigInteger value = BigInteger.ZERO;
		int        bits  = 0;
		int        current;
		
		do
		{
			current = read(); if (current < 0) throw new IOException();
			value   = value.or(BigInteger.valueOf(current & 0x7F).shiftLeft(bits));
			bits   += 7;
		}
		while ((current & 0x80) != 0);
		
		return value;
	}
	
	/**
	 * Reads a LEB128 encoded integer (32-bit signed).
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public int readLeb128AsInt() throws IOException
	{
		int value = 0;
		int bits  = 0;
		int current;
			
		do
		{
			current = read(); if (current < 0) throw new IOException();
			// Values must fit in 32 bits, because Java takes int shift distances modulo 32 and
			// further groups would land on low bits.
			value   |= (current & 0x7F) << bits;
			bits    += 7;
		}
		while ((current & 0x80) != 0);
		
		// The bits < 32 guard avoids 1 << 32, which Java evaluates as 1 << 0. For example, the
		// single byte 0x40 gives 64 | -128 = -64.
		if ((bits < 32) && ((current & 0x40) != 0))
		{
			value |= -(1 << bits);
		}
		
		return value;
	}
	
	/**
	 * Reads a LEB128 encoded integer (32-bit unsigned).
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public int readULeb128AsInt() throws IOException
	{
		int value = 0;
		int bits  = 0;
		int current;
		
		do
		{
			current = read(); if (current < 0) throw new IOException();
			value   |= (current & 0x7F) << bits;
			bits    += 7;
		}
		while ((current & 0x80) != 0);
		
		return value;
	}
	
	/**
	 * Reads a LEB128 encoded integer (64-bit signed).
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public long readLeb128AsLong() throws IOException
	{
		long value = 0;
		int  bits  = 0;
		int  current;
		
		do
		{
			current = read(); if (current < 0) throw new IOException();
			value   |= ((long)(current & 0x7F)) << bits;
			bits    += 7;
		}
		while ((current & 0x80) != 0);
		
		// Same rule for 64 bits: 1L << 64 would evaluate as 1L, and 0x7F still gives -1.
		if ((bits < 64) && ((current & 0x40) != 0))
		{
			value |= -(1L << bits);
		}
		
		return value;
	}
	
	/**
	 * Reads a LEB128 encoded integer (64-bit unsigned).
	 * @return The read integer value.
	 * @throws IOException In case reading fails.
	 */
	public long readULeb128AsLong() throws IOException
	{
		long value = 0;
		int  bits  = 0;
		int  current;
		
		do
		{
			current = read(); if (current < 0) throw new IOException();
			value   |= ((long)(current & 0x7F)) << bits;
			bits    += 7;
		}
		while ((current & 0x80) != 0);
		
		return value;
	}
	
	/**
	 * Reads a null-terminated C-style string (one character per byte).
	 * @return The read string.
	 * @throws IOException In case reading fails.
	 */
	public String readCString() throws IOException
	{
		StringBuilder result = new StringBuilder();
		
		while (true)
		{
			int current = read(); if (current < 0) throw new IOException();
			
			// The terminating zero byte is consumed but not appended.
			if (current == 0)
			{
				break;
			}

			// Each byte becomes one char from 0 to 255; multi-byte encodings are not decoded.
			result.append((char)current);
		}
		
		return result.toString();
	}
	
	/**
	 * Reverses a subset of a byte array.
	 * @param array The array to reverse.
	 * @param start Index of first element (inclusive).
	 * @param count Number of elements to reverse in this array.
	 */
	private static void reverseBuffer(byte[] array, int start, int count)
	{
		// Pairs are swapped from both ends toward the middle, and an odd middle element stays put.
		// For example, start 1 and count 4 swap 1 with 4 and 2 with 3.
		int last = start + count - 1;
		int i    = start;
		int j    = last;
		
		for ( ; i < j; i++, j--)
		{
			byte temp = array[i];
			array[i] = array[j];
		    array[j] = temp;
		}
	}
}
