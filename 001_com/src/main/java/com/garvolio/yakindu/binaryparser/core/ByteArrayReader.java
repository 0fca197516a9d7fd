package com.garvolio.yakindu.binaryparser.core;

import java.io.IOException;

/**
 * Byte array implementation of the binary stream reader.
 */
public class ByteArrayReader extends BinaryStreamReader
{
	/** Reference to the input data stream. */
	private byte[] array;
	/** Reference to the current read position. */
	private int    position;
	
	/**
	 * Creates a new byte array reader instance.
	 * @param array Input byte array.
	 */
	public ByteArrayReader(byte[] array)
	{
		this.array = array;
	}
	
	@Override
	public long getPosition() throws IOException
	{
		return position;
	}
	
	/**
	 * Gets the length of the input data.
	 * @return The number of bytes in the input array.
	 * @throws IOException Never thrown by this implementation.
	 */
	public long getLength() throws IOException
	{
		return array.length;
	}
	
	@Override
	public int read() throws IOException
	{
		try
		{
			// Masking gives 0 to 255. The index expression is evaluated before the bounds check,
			// so a read past the end still advances position by one before the IOException.
			return 0xFF & array[position++];
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
	}
	
	@Override
	public byte readByte() throws IOException
	{
		try
		{
			return array[position++];
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
	}
	
	@Override
	public void read(byte[] target) throws IOException
	{
		try
		{
			// arraycopy checks bounds before copying anything, so on failure the target is
			// untouched and position does not advance.
			System.arraycopy(array, position, target, 0, target.length);
			position += target.length;
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
	}
	
	@Override
	public void read(byte[] target, int offset, int length) throws IOException
	{
		try
		{
			System.arraycopy(array, position, target, offset, length);
			position += length;
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
	}
	
	@Override
	public void seek(long position) throws IOException
	{
		// seek does no bounds check and narrows the position to int; an out-of-range position only
		// fails on the next read.
		this.position = (int)position;
	}
	
	/**
	 * Skips the given number bytes.
	 * @param count Number of bytes to skip.
	 * @throws IOException Throws an IO exception in case something went wrong.
	 */
	@Override
	public void skip(int count) throws IOException
	{
		// Skipping past the end is allowed and is only noticed by the next read.
		position += count;
	}
}
