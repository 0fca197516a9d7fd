/*
 * Rewrites the bit positions of bitfield members from MSB-based to LSB-based numbering, changing
 * the elements of the map handed to the constructor in place. Each member is matched to its
 * bitfield root in that same map. The lookup uses the root name with any prefix up to the last '%'
 * removed, and the root's byte size caps the member's size. A member whose lookup or values fail
 * with a NullPointerException is logged as a warning and left unconverted, and the loop goes on
 * with the next one.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;

import java.util.HashMap;

public class BitfieldConverter {
	private UlfLogger ulfLogger = null;
	private HashMap<String,Element> uniqueDataEleHM = null;
	
	
	/**
	 * Stores the caller's map itself, not a copy, so every conversion shows through the caller's
	 * elements.
	 */
	public BitfieldConverter(UlfLogger ulfLogger, HashMap<String,Element> uniqueDataEleHM) {
		this.ulfLogger = ulfLogger;
		this.uniqueDataEleHM = uniqueDataEleHM;
	}
	
	public void convertMSBtoLSBorder(){
		for(Element tmpele: uniqueDataEleHM.values()){
			try{
				//only convert bit members with an absolute address that are not the bitfield root
				if((tmpele.getAbsAddress() == null) || (tmpele.isRootElement()==true)  || tmpele.isBit() == false ){
					continue;
				}
				ulfLogger.submitUlfLogMessage(tmpele.getLabelName()+ " is a bitfield member having MSB bit information, conversion to LSB bit information started...", LogLevel.DEBUG);
				int oldbitpos = tmpele.getBitPosition();
				int bitfieldbitsize = tmpele.getNumberOfBits();
				long tmpbitcalcaddress = tmpele.getAbsAddress().longValue();
				long addtooffset = 0;
				// get datatype size of (root)bitfield element
				
				Element rootele = uniqueDataEleHM.get(getBitfieldRootNameWithoutPrefix(tmpele.getBitfieldRoot()));
				// A root missing from the map makes this throw NullPointerException, which the
				// catch below turns into a warning for this element only.
				int rootdatasize = rootele.getSize();
				//set size for all elements of the bitfieldfamily to the size of the root for correct conversion
				if(rootdatasize < tmpele.getSize().intValue()){
					tmpele.setSize(rootdatasize);
				}
				//bit position inside one element of the bitfield data type
				int bitposFinal = (oldbitpos%(tmpele.getSize().intValue()*8)); 
				// Example: a 1-byte member at MSB position 10 with 3 bits gives 10 % 8 = 2, then 8
				// - 3 - 2 = 3 as its LSB position.
				long newbitpos = ((tmpele.getSize().intValue())*8)-bitfieldbitsize-bitposFinal;
				tmpele.setBitPosition((short)newbitpos);
				ulfLogger.submitUlfLogMessage("convertMSBtoLSBorder: converted bit position of "+tmpele.getLabelName()+" from "+bitposFinal+" to: "+newbitpos, LogLevel.DEBUG);
			}catch(NullPointerException nex){
				ulfLogger.submitUlfLogMessage("convertMSBtoLSBorder: Exception occurred during conversion of bit position of bitfield element "+tmpele.getLabelName()+"!\nConversion for this element skipped." , LogLevel.WARN);
			}
		}
	}
	
	/**
	 * Keeps only the part after the last '%', so "a%b" gives "b". A name without '%' passes
	 * through unchanged, and null gives an empty string instead of throwing.
	 */
	private  String getBitfieldRootNameWithoutPrefix(String bitfieldRoot) {
		String tmpbfRootNameNoPrefix = "";
		
		if(bitfieldRoot==null)
			return tmpbfRootNameNoPrefix;
		
		if(bitfieldRoot.contains("%")){
			String[] bfRootSplits= bitfieldRoot.split("\\%");
			tmpbfRootNameNoPrefix =bfRootSplits[bfRootSplits.length-1];
		}else{
			tmpbfRootNameNoPrefix =bitfieldRoot;
		}
		return tmpbfRootNameNoPrefix;
	}

}
