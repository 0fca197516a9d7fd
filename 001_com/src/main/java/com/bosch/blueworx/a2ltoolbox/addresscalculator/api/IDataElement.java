/*
 * Describes a data element from debug or symbol information, adding structure, union, pointer,
 * array and bitfield traits to IElement. It carries links to its defining function and to its
 * parent data. Members and name parts let nested elements be walked and named hierarchically.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public interface IDataElement extends IElement {
	
	public IExecutable getDefFunction();

	public void setDefFunction(IExecutable exe);
	
	public boolean isNO_TYPE();
	
	@Override
	public boolean isFunctionStatic();
	
	@Override
	public void setFunctionStatic(boolean flag);

	public boolean isStructureMember();
	
	public void setStructureMember(boolean structureMember);

	public boolean isStruct();

	public void setStruct(boolean struct);
	
	public ArrayList<IDataElement> getMembers();
	
	public void addMember(IDataElement member);

	public void setPointer(boolean b);

	public boolean isPointer();

	public boolean isUnion();

	public void setUnion(boolean union);
	
	public boolean isStructOrUnion();

	public boolean isArray();
	
	public void setArrayElementByteSize(BigInteger size);
	
	/**
	 * @return the arrayElementByteSize
	 */
	public BigInteger getArrayElementByteSize();
	
	/**
	 * Each call adds one more array dimension from its low and high index. getArrayDimensionCount
	 * and getLastAddedArrayRange reflect the dimensions added so far.
	 */
	public void addArrayRange(BigInteger low, BigInteger high);
	
	public int getArrayDimensionCount();
	
	public IArrayRange getLastAddedArrayRange();
	
	public List<IArrayRange> getArrayRanges();
	
	public void setNotype(boolean b);
	
	public void setUnionMember(boolean b);
	
	public boolean isUnionMember();

	public void setNameParts(List<String> nameParts);
	
	public List<String> getNameParts();
	
	public String getHierarchicalName();
	
	public void setHierarchicalName(String hierarchicalName);
	
	public void setParentData(IDataElement data);
	
	public IDataElement getParentData();

	/**
	 * Bit offset and bit size together locate a bitfield member inside its storage unit.
	 */
	public void setBitOffset(int bitOffset);

	public int getBitOffset();

	public void setBitSize(int bitSize);

	public int getBitSize();
	
	public boolean isBitfield();
}
