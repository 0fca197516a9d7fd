package com.garvolio.yakindu.binaryparser.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * File implementation of the binary stream reader.
 */
public class BinaryFileReader extends BinaryStreamReader
{
	/** Reference to the input file. */
	private RandomAccessFile file;
	
	/**
	 * Creates a new file reader instance.
	 * @param file Input file.
	 * @throws FileNotFoundException In case the input file does not exist.
	 */
	public BinaryFileReader(File file) throws FileNotFoundException
	{
		this.file = new RandomAccessFile(file, "r");
	}
	
	/**
	 * Creates a new file reader instance.
	 * @param file Input file.
	 * @throws FileNotFoundException In case the input file does not exist.
	 */
	public BinaryFileReader(String file) throws FileNotFoundException
	{
		this.file = new RandomAccessFile(file, "r");
	}
	
	@Override
	public long getPosition() throws IOException
	{
		return file.getFilePointer();
	}
	
	@Override
	public void seek(long position) throws IOException
	{
		file.seek(position);
	}
	
	@Override
	public void skip(int count) throws IOException
	{
		// skipBytes may skip fewer bytes than asked, for example near the end of the file. A short
		// skip is therefore raised as an error instead of leaving the position short.
		if (file.skipBytes(count) != count)
		{
			throw new IOException();
		}
	}
	
	@Override
	public int read() throws IOException
	{
		// RandomAccessFile returns -1 at end of file instead of throwing, so callers get -1 rather
		// than a byte value.
		return file.read();
	}
	
	@Override
	public void read(byte[] target) throws IOException
	{
		// readFully throws EOFException if fewer bytes remain, so callers never see a partly
		// filled target.
		file.readFully(target);
	}
	
	@Override
	public void read(byte[] target, int offset, int length) throws IOException
	{
		file.readFully(target, offset, length);
	}
	
	/**
	 * Closes the underlying input stream.
	 * @throws IOException In case an error occurs while closing the data source.
	 */
	public void close() throws IOException
	{
		file.close();
	}
}
