package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IArrayRange;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * class representing the interface IDataElement
 */
public class DataElement extends ElementImpl implements IDataElement
{

	/** reference to the defining function */
	protected IExecutable defFunction = null;

	/** if this data item is a substructure element */
	protected boolean structureMember = false;

	/** if this data item is a struct */
	protected boolean struct = false;
	/**
	 * Reported through isNO_TYPE().
	 */
	protected boolean notype = false;

	/** if this data item is a union element */
	protected boolean union = false;

	/**
	 * if this data item is a substructure element/union element, this is the reference to the list of members
	 */
	protected ArrayList<IDataElement> structOrUnionMembers = null;

	/** if this data item is a member of a union */
	protected boolean unionMember = false;

	/** hierarchical name as list of name parts */
	protected List<String> nameParts;

	/** hierarchical name */
	protected String hierarchicalName = null;

	/** reference to the parent composite */
	protected IDataElement parentData = null;

	/** is a pointer */
	protected boolean pointer = false;

	/** is an array type */
	protected boolean isArray;

	/** list of array-ranges in case of array-type */
	protected ArrayList<IArrayRange> arrayRanges = null;
	/**
	 * Target of getLastAddedArrayRange(), which creates a range when this is null.
	 */
	protected IArrayRange lastAddedArrayRange = null;

	/** byte size of an array element */
	protected BigInteger arrayElementSize = null;

	/** size of a data element if it is a bitfield */
	protected int bitSize = 0;

	/** offset of a data element if it is a bitfield */
	protected int bitOffset = 0;

	/**
	 * gets the hierarchical name, falls back to the short name if none is set
	 */
	public String getHierarchicalName()
	{
		// Falls back to the short name only when no hierarchical name is set; null when both are
		// unset.
		if (hierarchicalName == null && shortName != null)
		{
			return shortName;
		}
		else
		{
			return hierarchicalName;
		}
	}

	/**
	 * sets the hierarchical name
	 * 
	 * @param hierarchicalName  hierarchical name of an element
	 */
	public void setHierarchicalName(String hierarchicalName)
	{
		this.hierarchicalName = hierarchicalName;
	}

	/**
	 * gets the flag during assignment of members if this element is a member of a composite
	 */
	public boolean isUnionMember()
	{
		return unionMember;
	}

	/**
	 * sets the flag during assignment of members if this element is a member of a composite
	 * 
	 * @param unionMember	yes/no
	 * @see IDataElement#setUnionMember(boolean)
	 */
	public void setUnionMember(boolean unionMember)
	{
		this.unionMember = unionMember;
	}

	/**
	 * get list of members or null
	 * 
	 * @return List of members
	 */
	public ArrayList<IDataElement> getMembers()
	{
		return structOrUnionMembers;
	}

	/**
	 * adds a member to the structure
	 * 
	 * @param element memeber to add
	 * @see IDataElement#addMember(IDataElement)
	 */
	public void addMember(IDataElement element)
	{
		// A null member is ignored; the list stays null until the first real member, so
		// getMembers() can return null.
		if (element == null)
		{
			return;
		}
		// Adding any non-null member sets the struct flag, also on an element already flagged as
		// union.
		struct = true;
		if (structOrUnionMembers == null)
		{
			structOrUnionMembers = new ArrayList<IDataElement>();
		}
		structOrUnionMembers.add(element);
	}

	/** this data item is a substructure element */
	public boolean isStructureMember()
	{
		return structureMember;
	}

	/** this data item is a substructure element */
	public void setStructureMember(boolean structureMember)
	{
		this.structureMember = structureMember;
	}

	/**
	 * check if an element is either an struct or an union
	 * 
	 * @return A2ltoolbox.DataElement#union || A2ltoolbox.DataElement#struct 
	 */
	public boolean isStructOrUnion()
	{
		return isStruct() || isUnion();
	}

	/**
	 * check if an element is an struct
	 * 
	 * @return true if struct
	 * @see A2ltoolbox.DataElement#struct
	 */
	public boolean isStruct()
	{
		return struct;
	}

	/**
	 * set element type to be a struct
	 * 
	 * @param struct A2ltoolbox.DataElement#struct
	 */
	public void setStruct(boolean struct)
	{
		this.struct = struct;
	}

	/**
	 * get function responsible for address calculation
	 * 
	 * @return IExecutable instance
	 * @see A2ltoolbox.DataElement#defFunction
	 */
	public IExecutable getDefFunction()
	{
		return defFunction;
	}

	/**
	 * set function responsible for address calculation
	 * 
	 * @param defFunction new instance of IExecutable_ref, responsible for address calculation
	 * 
	 * @see A2ltoolbox.DataElement#defFunction
	 */
	public void setDefFunction(IExecutable defFunction)
	{
		this.defFunction = defFunction;
	}

	/**
	 * set pointer flag
	 * 
	 * @param pointer true if element is a pointer
	 * 
	 * @see A2ltoolbox.DataElement#pointer
	 */
	public void setPointer(boolean pointer)
	{
		this.pointer = pointer;
	}

	/**
	 * is element a pointer
	 * 
	 * @return A2ltoolbox.DataElement#pointer
	 */
	public boolean isPointer()
	{
		return pointer;
	}

	/**
	 * is element an array
	 * 
	 * @return true if at leaset one array range is defined
	 * 
	 * @see A2ltoolbox.DataElement#arrayRanges
	 * @see IDataElement#isArray()
	 */
	public boolean isArray()
	{
		// Derived from the range list, not from the isArray field: null or empty means not an
		// array.
		return arrayRanges != null && arrayRanges.size() > 0;
	}

	/**
	 * is element a "union"
	 * 
	 * @return true if union
	 * 
	 * @see IDataElement#isUnion()
	 */
	public boolean isUnion()
	{
		return union;
	}

	/**
	 * set a union
	 * 
	 * @see IDataElement#setUnion(boolean)
	 */
	public void setUnion(boolean union)
	{
		this.union = union;
	}

	/**
	 * get the hierachical name of a symbol as list of names
	 * 
	 * @see IDataElement#getNameParts()
	 */
	public List<String> getNameParts()
	{
		return nameParts;
	}

	/**
	 * set the hierachical name of a symbol as list of names
	 * 
	 * @see IDataElement#setNameParts(List)
	 */
	public void setNameParts(List<String> nameParts)
	{
		this.nameParts = nameParts;
	}

	/**
	 * get parent of data element (struct or union)
	 * 
	 * @return get instance of IDataElement_ref
	 * 
	 * @see IDataElement#getParentData()
	 */
	public IDataElement getParentData()
	{
		return parentData;
	}

	/**
	 * set the parent data element
	 * 
	 * @see IDataElement#setParentData(IDataElement)
	 */
	public void setParentData(IDataElement parentData)
	{
		this.parentData = parentData;
	}

	/**
	 * add a range to the array or multiple dimensions
	 * 
	 * @param low start index of range
	 * @param high end index of range
	 * 
	 * @see IDataElement#addArrayRange(BigInteger, BigInteger)
	 */
	public void addArrayRange(BigInteger low, BigInteger high)
	{
		// A range without a high bound is dropped without notice; a null low bound is stored as
		// given.
		if (high != null)
		{
			if (arrayRanges == null)
			{
				arrayRanges = new ArrayList<IArrayRange>();
			}

			IArrayRange arrayRange = HLAFactory.getFactory().createArrayRange();

			arrayRange.setArrayLow(low);
			arrayRange.setArrayHigh(high);
			arrayRanges.add(arrayRange);
			// Only ranges actually stored become the last added one.
			lastAddedArrayRange = arrayRange;
		}
	}

	/**
	 * get number of dimensions of an array
	 * 
	 * @return number of dimensions
	 * 
	 * @see IDataElement#getArrayDimensionCount()
	 */
	public int getArrayDimensionCount()
	{
		if (arrayRanges == null)
		{
			return 0;
		}
		else
		{
			return arrayRanges.size();
		}
	}

	/**
	 * get list of array ranges
	 * 
	 * @return list of ranges
	 * 
	 * @see IDataElement#getArrayRanges()
	 */
	public List<IArrayRange> getArrayRanges()
	{
		return arrayRanges;
	}

	/**
	 * get array range, recently added to a data element
	 * 
	 * @return A2ltoolbox.DataElement#lastAddedArrayRange
	 * 
	 * @see A2ltoolbox.DataElement#lastAddedArrayRange
	 * @see IDataElement#getLastAddedArrayRange()
	 */
	public IArrayRange getLastAddedArrayRange()
	{
		if (lastAddedArrayRange == null)
		{
			// Never returns null: if no range exists yet, a range with low null and high zero is
			// created, which also makes isArray() true and the dimension count 1.
			addArrayRange(null, BigInteger.ZERO);
		}
		return lastAddedArrayRange;
	}

	/**
	 * set a size of an array element
	 * 
	 * @param arrayElementSize byte size of an array element
	 * 
	 * @see A2ltoolbox.DataElement#arrayElementSize
	 */
	public void setArrayElementByteSize(BigInteger arrayElementSize)
	{
		this.arrayElementSize = arrayElementSize;
	}

	/**
	 * get byte size of an array element
	 * 
	 * @return A2ltoolbox.DataElement#arrayElementSize
	 * 
	 * @see A2ltoolbox.DataElement#arrayElementSize
	 * @see IDataElement#getArrayElementByteSize()
	 */
	public BigInteger getArrayElementByteSize()
	{
		return arrayElementSize;
	}

	/**
	 * get element size for bitfields
	 * 
	 * @return size in bit
	 * @see IDataElement#getBitSize()
	 */
	public int getBitSize()
	{
		return bitSize;
	}

	/**
	 * set the element size for bitfields
	 * 
	 * @see IDataElement#setBitSize(int)
	 */
	public void setBitSize(int bitSize)
	{
		this.bitSize = bitSize;
	}

	/**
	 * get element offset for bitfields
	 * 
	 * @return offset size in bit
	 * 
	 * @see IDataElement#getBitOffset()
	 */
	public int getBitOffset()
	{
		return bitOffset;
	}

	/**
	 * set the element offset for bitfields
	 * 
	 * @see IDataElement#setBitOffset(int)
	 */
	public void setBitOffset(int bitOffset)
	{
		this.bitOffset = bitOffset;
	}

	/**
	 * is the element a bitfield
	 * 
	 * @return is element a bitfield
	 * 
	 * @see IDataElement#isBitfield()
	 */
	public boolean isBitfield()
	{
		// bitSize defaults to 0, so an element is a bitfield only after a positive size is set.
		return bitSize > 0;
	}

	/**
	 * get the effective address of an element, using the offset and base address
	 * 
	 * @return effective address of an element
	 * @see IDataElement#getEffectiveAddress()
	 */
	public BigInteger getEffectiveAddress()
	{
		BigInteger eA = null;
		// Base plus offset wins when both are set, e.g. base 0x1000 plus offset 0x20 gives 0x1020;
		// otherwise the plain address is used, and ZERO when that is null too, so the result is
		// never null.
		if (getBaseAddress() != null && getOffset() != null)
		{
			eA = getBaseAddress().add(getOffset());
		}
		if (eA == null)
		{
			eA = getAddress(); // use plain address
		}
		if (eA == null)
		{
			return BigInteger.ZERO;
		}
		else
		{
			return eA;
		}
	}

	/**
	 * returns the plain address of the element
	 * 
	 * @return this.address
	 * 
	 * @see IElement#getAddress()
	 */
	public BigInteger getAddress()
	{
		return super.getAddress();
	}

	public boolean isNO_TYPE()
	{
		return notype;
	}

	public void setNotype(boolean notype)
	{
		this.notype = notype;

	}
}
