/*
 * Wraps an IDataElement as a node in a tree of views and turns it into every hierarchical name it
 * can be reached by, each with an address and offset. getMembers builds child views lazily from
 * struct or union members and links each child back to its parent. getHierarchicalNames first
 * recurses up through the parents to get their names. It then pairs each parent name with each of
 * this node's own names from getOwnNames. For arrays, expandDimension walks the dimensions
 * depth-first, emitting the whole array, every sub-array and every element with offsets derived
 * from each dimension's byte factor.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IArrayRange;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class HLVariableViewBase
{

    /**
     * Must be set before getMembers, getHierarchicalNames or getOwnNames is called, since they
     * read it without a null check.
     */
    protected IDataElement variable = null;

    /**
     * Stays null until the first getMembers call and is then reused, so later changes to the
     * wrapped element's members are not picked up.
     */
    protected List<HLVariableViewBase> children = null;

    /**
     * Null marks a root; getHierarchicalNames stops recursing there.
     */
    protected HLVariableViewBase parent = null;

    protected boolean expandParentArrayElements = true;

    protected boolean expandArrayElementsForThis = true;

    /**
     * @return returns the internal DataElement, which is represented by this HLVariableViewBase object
     */
    public IDataElement getVariable()
    {
        return variable;
    }

    public void setVariable(IDataElement iDataElement)
    {
        this.variable = iDataElement;
    }

    public HLVariableViewBase getParentView()
    {
        return parent;
    }

    public void setParentView(HLVariableViewBase iDataElementRepresentation)
    {
        this.parent = iDataElementRepresentation;
    }

    /**
     * @return the children of this IDataElement, wrapped as HLVariableViewBase objects. the list is created on first call and
     *         cached afterwards.
     */
    public List<HLVariableViewBase> getMembers()
    {

        if (children == null)
        {
            // Only structs and unions get child views; any other element gets an empty list, so
            // callers never see null.
            if (variable.isStructOrUnion())
            {
                children = new ArrayList<HLVariableViewBase>();

                List<IDataElement> grandChildren = variable.getMembers();
                
                if(grandChildren!=null)
                {
                
                    for (IDataElement grandChild : grandChildren)
                    {
    
                        HLVariableViewBase child = new HLVariableViewBase();
                        child.setVariable(grandChild);
                        // The back link lets each child prefix its names with this node's names in
                        // getHierarchicalNames.
                        child.setParentView(this);
                        children.add(child);
    
                    }
                }
            }
            else
            {
                children = new ArrayList<HLVariableViewBase>(0);
            }
        }

        return children;

    }

    /**
     * combines the hierarchical names of the parent view with the own names of this view.
     * 
     * @return a list of all possible hierarchical names with their addresses and offsets.
     * 
     */

    public List<VariableViewResult> getHierarchicalNames()
    {
        Object o = null;

        List<VariableViewResult> myNames = new ArrayList<VariableViewResult>();

        List<VariableViewResult> parentNames = null;

        if (parent != null)
        {
            parentNames = parent.getHierarchicalNames();
        }
        else
        {
            // A root gets one placeholder parent with an empty name and zero offset, so the loop
            // below still runs once per own name.
            parentNames = new ArrayList<VariableViewResult>(1);
            parentNames.add(new VariableViewResult());
        }

        getOwnNames(myNames);

        // go through all parent names and through own names for each parent name

        List<VariableViewResult> returnNames = new ArrayList<VariableViewResult>();

        int count = 0;
        
        // The result can hold up to (parent names × own names) entries; for example, parents
        // "a[0]" and "a[1]" with own name "x" give "a[0].x" and "a[1].x".
        for (VariableViewResult parentName : parentNames)
        {

            for (VariableViewResult myName : myNames)
            {

                VariableViewResult finalName = null;

                // create correct type variable
                if (myName instanceof ArrayVariableViewResult)
                {
                    finalName = new ArrayVariableViewResult();
                }
                else
                {
                    finalName = new VariableViewResult();
                }

                // absolute address is own address plus parent offset
                finalName.absoluteAddress = myName.absoluteAddress.add(parentName.offset);

                if (count > 0)
                {
                    finalName.absoluteAddress = finalName.absoluteAddress.add(BigInteger.valueOf(count));
                }
                // Offsets build up along the path, so a deep name's offset is the sum of the
                // offsets of every level above it plus its own.
                finalName.offset = parentName.offset.add(myName.offset.add(BigInteger.valueOf(count)));

                finalName.type = myName.type;
                
                // Copies the dimension bookkeeping from the own name; the combined offset and
                // address computed above are kept.
                if(finalName instanceof ArrayVariableViewResult)
                {
                    ((ArrayVariableViewResult) myName).cloneMemberValuesTo((ArrayVariableViewResult) finalName);
                }

                // name is name of parent plus own name, or own name alone if parent is rooted
                if (parentName.name == null || parentName.name.length() <= 0)
                {
                    finalName.name = myName.name;
                }
                else
                {
                    // members of array elements are only kept below a parent name that already contains an index
                    if (!variable.isStructureMember() && !variable.isUnionMember() || variable.getParentData() == null
                        || !variable.getParentData().isArray() || parentName.name.contains("[")) //$NON-NLS-1$
                    {
                        if (myName.name == null || myName.name.length() <= 0)
                        {
                            // A member with an empty name still gets its own path segment under
                            // the parent.
                            finalName.name = parentName.name + ".ELFDUMMY"; //$NON-NLS-1$
                        }
                        else
                        {
                            finalName.name = parentName.name + "." + myName.name; //$NON-NLS-1$
                        }
                    }
                    else
                    {
                        // A null here tells the check below to leave this pairing out.
                        finalName = null;
                    }
                }

                if (finalName != null)
                {
                    returnNames.add(finalName);
                }

            }

        }

        return returnNames;
    }

    /**
     * Appends to the caller's list rather than returning a new one. A non-array gives one entry
     * with its short name, address and a zero offset; an array gives the expansion from dimension
     * 0.
     */
    public void getOwnNames(List<VariableViewResult> ownNames)
    {

        if (variable.isArray())
        {
            expandDimension(ownNames, 0, variable.getShortName(), BigInteger.ZERO);
        }
        else
        {
            VariableViewResult myName = new VariableViewResult(variable.getShortName(), variable.getAddress());
            myName.type = extractType(getVariable());
            ownNames.add(myName);
        }

    }

    // recursively adds the names of all elements of the given dimension and of all deeper dimensions
    protected void expandDimension(List<VariableViewResult> ownNames, int dimension, String parentNamePrefix, BigInteger parentOffset)
    {

        // init for dim 0:
        if (dimension == 0)
        {

            // The whole-array entry comes first and carries the bare name and the start address.
            ArrayVariableViewResult myName = new ArrayVariableViewResult(parentNamePrefix, variable.getAddress().add(parentOffset));

            myName.type = VariableViewResult.TYPE_ARRAY;

            myName.restSizeForThisDimension = variable.getSize();

            if (variable.getArrayRanges() != null && variable.getArrayRanges().size() > 0)
            {

                myName.restCountOfElements = variable.getArrayRanges().get(dimension).getArrayElementCount();

                // avoid division by zero for arrays without elements
                if (myName.restCountOfElements.equals(BigInteger.ZERO))
                {
                    myName.arrayElementSizeForThisDimension = BigInteger.ZERO;
                }
                else
                {
                    // For example, a 24-byte array whose first dimension has 3 elements gives an
                    // element size of 8.
                    myName.arrayElementSizeForThisDimension = myName.restSizeForThisDimension.divide(myName.restCountOfElements);
                }

            }

            ownNames.add(myName);

        }

        // Without array ranges only the whole-array entry added above is produced.
        if (variable.getArrayRanges() == null || variable.getArrayRanges().size() == 0)
        {
            return;
        }

        IArrayRange ar = variable.getArrayRanges().get(dimension);

        // The name uses the declared indices from low to high, while dimIndex counts from 0, so
        // offsets are relative to the low bound.
        long pos = ar.getArrayLow().longValue();
        long posMax = ar.getArrayHigh().longValue();
        long dimIndex = 0;

        // A null, zero or negative element count yields no element entries for this dimension.
        if (ar.getArrayElementCount() == null || ar.getArrayElementCount().compareTo(BigInteger.ZERO) <= 0)
        {
            return;
        }

        while (pos <= posMax)
        {

            // For example, with low bound 1, byte factor 8 and parent offset 0, "a[1]" gets offset
            // 0 and "a[2]" gets offset 8.
            BigInteger currentOffset = ar.getByteFactorForThisDimension().multiply(BigInteger.valueOf(dimIndex)).add(parentOffset);
            ArrayVariableViewResult myNTmp = new ArrayVariableViewResult("" + parentNamePrefix + "[" + pos + "]", variable.getAddress() //$NON-NLS-1$ //$NON-NLS-2$
                .add(currentOffset), currentOffset);

            myNTmp.type = extractType(getVariable());

            // Dimensions that are not the last produce a sub-array entry and recurse straight
            // away, so the order is depth-first: a, a[0], a[0][0], a[0][1], a[1], and so on.
            if ((variable.getArrayDimensionCount() - 1) > dimension)
            {
                // expand deeply
                myNTmp.type = VariableViewResult.TYPE_ARRAY;
                myNTmp.dimensionLevel = dimension;

                myNTmp.restCountOfElements = variable.getArrayRanges().get(dimension + 1).getArrayElementCount();
                // The size of one sub-array is this dimension's byte factor. For int a[3][2] with
                // a factor of 8 and 2 next-level elements, the element size is 8 / 2 = 4.
                myNTmp.restSizeForThisDimension = variable.getArrayRanges().get(dimension).getByteFactorForThisDimension();
                // avoid division by zero for arrays without elements
                if (myNTmp.restCountOfElements.equals(BigInteger.ZERO))
                {
                    myNTmp.arrayElementSizeForThisDimension = BigInteger.ZERO;
                }
                else
                {
                    myNTmp.arrayElementSizeForThisDimension = myNTmp.restSizeForThisDimension.divide(myNTmp.restCountOfElements);
                }

                ownNames.add(myNTmp);

                // The sub-array's name becomes the prefix and its offset the base for the next
                // dimension, so indices and offsets accumulate, e.g. "a[1][0]".
                expandDimension(ownNames, dimension + 1, myNTmp.name, currentOffset);

            }
            else
            {
                // last dimension, no further expansion.
                ownNames.add(myNTmp);

            }

            pos++;
            dimIndex++;
        }

    }

    public void setExpandParentArrayElements(boolean expandParentArrayElements)
    {
        this.expandParentArrayElements = expandParentArrayElements;
    }

    public void setExpandArrayElementsForThis(boolean b)
    {
        this.expandArrayElementsForThis = b;
    }

    /**
     * The first matching test wins, in this order: pointer, union, struct, bitfield, otherwise
     * plain variable; it never returns TYPE_ARRAY or TYPE_UNKNOWN.
     */
    private static byte extractType(IDataElement e)
    {
        byte retVal=0;
        
        if(e.isPointer()) {
            retVal=VariableViewResult.TYPE_POINTER;
        }
        else
        if(e.isUnion()) {
            retVal=VariableViewResult.TYPE_UNION;
        }
        else
        if(e.isStruct()) {
            retVal=VariableViewResult.TYPE_STRUCT;
        }
        else
        if(e.isBitfield()) {
            retVal=VariableViewResult.TYPE_BITFIELD;
        }
        else {
            retVal=VariableViewResult.TYPE_VAR;
        }
       
        return retVal;
    }

}
