/*
 * Writes the registry's data elements as an XML-like address document to the inherited output
 * stream. dump runs the inherited dump first, then writes a header stamped with the current time,
 * a functions element, a variables element and the closing root tag, in that fixed order so the
 * tags nest. Inside variables, makeDataContent walks the top-level data and formatOneVariable
 * writes each element, recursing into struct and union members with one more tab of indentation
 * per level. Each element's text is gathered in a buffer and then printed, so nested members land
 * between their parent's opening and closing lines.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IArrayRange;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Dumps the A2L nested structure. 
 */
public class BoschNestedAddressFormatDumperImpl extends AbstractAddressCalculatorDumper {
	
	public static final String CLASS = "BoschNestedAddressFormatDumperImpl";
	
	public BoschNestedAddressFormatDumperImpl() {
		super();
	}
	
	/**
	 * Ignores both arguments; this dumper keeps no logger of its own.
	 */
	public void setUlfLogger(UlfLogger logger, String logfile) { 
	}
	

	public void dump() throws Exception {
		super.dump();
		
		makeFileHeader();
		makeFunctionProlog();
			
			makeFunctionEpilog();
		makeDataProlog();
			makeDataContent();
		makeDataEpilog();
		makeFileFooter();
	}
		
	private void makeDataEpilog() {
		this.outPrintStream.println("</variables>");
	}

	private void makeDataContent() {
		// Struct members are left out here because formatOneVariable reaches them through their
		// parent, so each member is written once, nested under it.
		List<IDataElement> vars = this.registry.getAllDataWithoutStructMembers();
		Iterator<IDataElement>it = vars.iterator();
		while(it.hasNext() ) {
			IDataElement ide = it.next();
			formatOneVariable(ide, 0);
		}
	}

	/**
	 * Level sets the extra indentation: an element at level 0 writes its opening tag after one
	 * tab, and a member at level 1 writes it after two tabs.
	 */
	private void formatOneVariable(IDataElement ide, int level) {
		StringBuffer sb = new StringBuffer();
		String tabs = makeTabs(level);
		sb.append(tabs).append("\t<variable shortName='").append(ide.getShortName()).append("'>").append("\n");
		
		if (ide.isPointer()) {
			sb.append(tabs).append("\t\t<pointer value='true'/>").append("\n");
		}

		if (ide.isArray()) {
			sb.append(tabs).append("\t\t<dims> ").append("\n");
			List<IArrayRange> arrayRanges = ide.getArrayRanges();
			Iterator<IArrayRange> arrayRangesIt = arrayRanges.iterator();
			while(arrayRangesIt.hasNext()) {
				IArrayRange ar = arrayRangesIt.next();
				sb.append(tabs).append("\t\t\t<dim ");
				
				// Without a valid index range the dimension is written as a bare dim tag with no
				// attributes.
				if (ar.hasValidArrayIndexRange()) {
					sb.append("minIndex='").append(ar.getArrayLow().longValue()).append("'  ");
					sb.append("maxIndex='").append(ar.getArrayHigh().longValue()).append("' ");
					sb.append("byteMul='").append(ar.getByteFactorForThisDimension().longValue()).append("' ");
					if (ide.getArrayElementByteSize() != null) 
						sb.append("elementByteSize='").append(ide.getArrayElementByteSize().longValue()).append("' ");
				}
				
				sb.append("/>").append("\n");
			}
			sb.append(tabs).append("\t\t</dims> ").append("\n");
		}
		
		if (ide.getDefFunction() != null) 
			sb.append(tabs).append("\t\t<parent function='" + ide.getDefFunction().getShortName()).append("'/>").append("\n");
		
		makeElementInfo(sb, ide, tabs);
		
		if (ide.isStruct() || ide.isUnion()) {
			sb.append(tabs).append(ide.isUnion() ? " \t\t<unionMembers>" : "\t\t<structureMembers>\n");
			int maxdepth = 1;
			// The buffer is printed and cleared before the members are written, because each
			// recursive call prints straight to the stream; without this the parent's opening
			// lines would appear after its members.
			this.outPrintStream.print(sb.toString());
			sb.setLength(0);
			List<IDataElement> members = ide.getMembers();
			Iterator<IDataElement> it = members.iterator();
			while (it.hasNext()) {
				IDataElement me = it.next();
				formatOneVariable(me, level+maxdepth);
			}
			sb.append(tabs).append(ide.isUnion() ? " \t\t</unionMembers>" : "\t\t</structureMembers>\n");
		}
		
		// The bitfield line comes after any member list, just before the closing variable tag.
		if ( ide.isBitfield() ){
			sb.append(tabs).append(" \t\t<bitfield bitsize='").append(ide.getBitSize()).append("' offset='").append(ide.getBitOffset()).append("'/>\n");
		}

		sb.append(tabs).append("\t</variable>\n");

		this.outPrintStream.print(sb.toString());
		
	}

	/**
	 * Returns one tab per level, and an empty string for level 0 or below.
	 */
	private String makeTabs(int level) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < level; i++)
			sb.append("\t");
		return sb.toString();
	}

	/**
	 * Appends memory, size, meta and location lines to sb without printing anything; a null spaces
	 * prefix counts as empty. Each address that is not null is written in base 16 after '0x', so
	 * 4096 becomes 0x1000.
	 */
	protected void makeElementInfo(StringBuffer sb, IDataElement ide, String spaces){
		if (spaces == null)
			spaces= "";
		if (ide.getBaseAddress() != null)
			sb.append(spaces).append("\t\t<memory baseAddress='0x" + ide.getBaseAddress().toString(16)).append("'/>\n");
		if (ide.getAddress() != null)
			sb.append(spaces).append("\t\t<memory absAddress='0x").append(ide.getAddress().toString(16)).append("'/>\n");
		if (ide.getOffset() != null)
			sb.append(spaces).append("\t\t<memory offset='0x").append(ide.getOffset().toString(16)).append("'/>\n");
		
		sb.append(spaces).append("\t\t<size bytes='").append(ide.getSize()).append("'/>\n");
		
		// Each meta key gives one meta line holding the value from getMetaInfo; a null enumeration
		// writes no meta lines.
		Enumeration<?> metaKeys = ide.getMetaKeys();
		
		if (metaKeys != null) {			
			if( metaKeys.hasMoreElements() ) {
				while (metaKeys.hasMoreElements()) {
					String key = (String) metaKeys.nextElement();
					String value = ide.getMetaInfo(key);		
					sb.append(spaces).append("\t\t<meta ");
					sb.append("key='").append(key).append("' value='").append(value).append("' " );
					sb.append("/>\n ");
				} 
			}
		}
		
		sb.append(spaces).append("\t\t<location scope='").append(ide.getScopeAsString()).append("' ");
		// Each flag is written as 'true' or 'false' depending on whether the element is marked as
		// coming from that source.
		sb.append("fromSymtab='").append(ide.isFromSource(IElement.SOURCE_SYMTAB) ? "true": "false").append("' ");
		sb.append("fromDebugInfo='").append(ide.isFromSource(IElement.SOURCE_DEBUG) ? "true": "false").append("' ");
		sb.append("fromAddressFile='").append(ide.isFromSource(IElement.SOURCE_ADDRFILE) ? "true": "false").append("' ");
		sb.append("/>\n");
	}
	
	

	private void makeDataProlog() {
		this.outPrintStream.println("<variables>");
	}

	private void makeFileFooter() {
		this.outPrintStream.println("</BoschAddressInfo>");
	}

	private void makeFunctionEpilog() {
		this.outPrintStream.println("</functions>");
	}

	private void makeFunctionProlog() {
		this.outPrintStream.println("<functions>");
	}

	private void makeFileHeader() {
		// The timestamp uses the default locale for day and month names.
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern("EEE, d MMM yyyy HH:mm:ss");		
		outPrintStream.println("<?xml version='1.0'?>\n" +
				 "<BoschAddressInfo time='"+sdf.format(new Date())+"'>\n");
	}

}
