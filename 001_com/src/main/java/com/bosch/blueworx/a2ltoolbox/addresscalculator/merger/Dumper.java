package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;

/**
 * Writes a list of Elements to one ADL file, either as XML or in the old text format.
 */
public class Dumper {
	
	// Data
	private PrintWriter out;
	private String addressOutFile = "";
	private boolean defaultFlag = false;
	// Methods
	
	/**
	 * Create a new Dumper to write a given List of Elements into an address .adl file
	 * @param adlFile: filePath + '/' + fileName of the .adl file to be written
	 * @param calculateOutputCheapVDOutputFlag: flag passed on to each Element when it is written as XML
	 */	
	public Dumper(String adlFile, boolean calculateOutputCheapVDOutputFlag) {
		this.addressOutFile = adlFile;
		this.defaultFlag = calculateOutputCheapVDOutputFlag;
	}
	
	// writes the elements in the old text format
	public void dumpToOldFormat(List<Element> elemList) throws IOException { 
		try {
			// Checked first so that a directory path gives a clear message. An existing file is
			// overwritten.
			if (new File(addressOutFile).isDirectory())
				throw new IOException("Given output file '" + addressOutFile + "' points " + "to a directory and not to a file!");
						
			out = new PrintWriter(new BufferedWriter(new FileWriter(addressOutFile)));
			
			for (Element e : elemList) {
				e.printToText(out);
			}
			out.flush();
			out.close();
			if (out.checkError())
				throw new IOException("Could not write all data to the file");
		} catch (IOException e) {
			// Rethrown with the file path added, keeping only the original message.
			throw new IOException("Error while writing to file " + addressOutFile + ": " + e.getMessage());
		}
	}
	
	public void dump(List<Element> elemList) throws IOException {
		try {
			if (new File(addressOutFile).isDirectory())
				throw new IOException("Given output file '" + addressOutFile + "' points " + "to a directory and not to a file!");
			
			out = new PrintWriter(new BufferedWriter(new FileWriter(addressOutFile)));

			// The header and footer wrap all elements in one ADDRESS-CALCULATOR root element.
			makeFileHeader();
			for (Element e : elemList) {
				if (e.isTricoreBit()) {
				}
				// Every element is written with the same flag given to the constructor.
				e.printToXML(out, defaultFlag);
			}
			makeFileFooter();
			out.flush();
			out.close();
			if (out.checkError())
				throw new IOException("Could not write all data to the file");
		} catch (IOException e) {
			throw new IOException("Error while writing to file " + addressOutFile + ": " + e.getMessage());
		}
	}
			
	private void makeFileHeader() {		
		out.println("<?xml version='1.0'?>");
		out.println("<ADDRESS-CALCULATOR version='1.0'>");
	}

	private void makeFileFooter() {
		out.println("</ADDRESS-CALCULATOR>");
	}
	
}
