/*
 * Wraps a DWARF debug-info entry for a variable or structure member and answers questions about it
 * by following DW_AT_type references: its type chain, whether it is an array, pointer, struct,
 * union, extern, const or bitfield, its byte size, and its absolute location or offset. Struct and
 * union members are built lazily as child views that hold their parent, so location, offset and
 * full dotted names come from walking up that parent chain. Most answers are cached in fields on
 * first use. Array dimensions are read through a cursor: resetToFirstArrayDimension must run
 * before the bound getters return anything, and moveToNextArrayDimension steps it forward.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntryContainer;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VariableView extends SymbolView {
   /**
    * Cached product of all dimension sizes; -1 means not yet computed, which
    * getTotalArrayElementCount checks.
    */
   protected long totalArrayElementCount = -1;

   /**
    * Dimension cursor state: the subrange entries of the array type, the current one and its index
    * (-1 before a reset), and its bounds, filled by resetToFirstArrayDimension and
    * moveToNextArrayDimension.
    */
   protected ArrayList<IDebugInfoEntry> cachedSubrangeDies = null;

   protected IDebugInfoEntry actualSubrangeDie = null;

   protected int actualSubrangeIndex = -1;

   /**
    * Stays -1 until getArrayDimensionCount has counted the subranges of an array.
    */
   protected int arrayDimensions = -1;

   protected BigInteger actualLowBound = null;

   protected BigInteger actualHighBound = null;

   /**
    * Bracket string from getArrayAsString; once built it is never rebuilt.
    */
   protected String arrayString = null;

   /**
    * Enclosing struct or union view, null for a top-level variable; getMembers sets it for each
    * member it creates.
    */
   private VariableView parent;

   private IDebugInfoEntry type;

   private IDebugInfoEntry superType;

   /**
    * In each flag pair the Tested flag tells whether the Cache value is valid, so a cached false
    * is not recomputed.
    */
   private boolean isIsArrayTested = false;

   private boolean isArrayCache = false;

   private boolean pointerTested = false;

   private boolean isPointerCache = false;

   private boolean isIsExternTested = false;

   private boolean isExternCache = false;

   /**
    * Name caches: the list of parts from the root down, and the joined string for the separator
    * held in allNamePartsSeparatorCache.
    */
   private List<String> allNamePartsListCache = null;

   private String allNamePartsCache = null;

   private String allNamePartsSeparatorCache = null;

   private List<VariableView> members;

   /**
    * States for structOrUnionType; TYPE_UNKNOWN means testStructOrUnion has not run yet.
    */
   private final byte TYPE_UNKNOWN = 0;

   private final byte TYPE_NEITHER_STRUCT_NOR_UNION = 1;

   private final byte TYPE_STRUCT = 2;

   private final byte TYPE_UNION = 3;

   private byte structOrUnionType = TYPE_UNKNOWN;

   public VariableView(IDebugInfoEntry pDIE) {
      super(pDIE);
   }

   /**
    * Used by getMembers so that each member knows its enclosing view.
    */
   protected VariableView(IDebugInfoEntry pDIE, VariableView pParent) {
      super(pDIE);
      parent = pParent;
   }

   public VariableView getParent() {
      return parent;
   }

   /**
    * Resolves DW_AT_type once; if the entry has no type, null is stored and the lookup runs again
    * on each call.
    */
   public IDebugInfoEntry getType() throws IOException {
      if (type == null)
         type = getType(debugInfoEntry);
      return type;
   }

   /**
    * Last entry at the end of the DW_AT_type chain, cached the same way as getType.
    */
   public IDebugInfoEntry getSuperType() throws IOException {
      if (superType == null)
         superType = getSuperType(debugInfoEntry);
      return superType;
   }

   @Override
   protected IAttributeValue getLocationValue() {
      // Struct members carry DW_AT_data_member_location and variables DW_AT_location; any other
      // tag has no location value.
      switch (debugInfoEntry.getAbbreviationDeclaration().getTag()) {
         case IAbbreviationDeclaration.DW_TAG_MEMBER:
            return debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_DATA_MEMBER_LOCATION);
         case IAbbreviationDeclaration.DW_TAG_VARIABLE:
            return debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_LOCATION);
         default:
            return null;
      }
   }

   @Override
   public BigInteger getLocation() {
      // a member of a union (DW_TAG_member inside DW_TAG_union_type) shares the location of the union
      if (getDebugInfoEntry().getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_MEMBER && ((IDebugInfoEntry) getDebugInfoEntry().getParent()).getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_UNION_TYPE) {
         return getParent().getLocation();
      }
      // Cached in the inherited location field. A top-level view passes zero as its base; a member
      // passes its parent's location, and if that is null the location stays null and is computed
      // again on the next call.
      if (location == null) {
         BigInteger parentLocation = BigInteger.ZERO;
         if (parent != null) {
            parentLocation = parent.getLocation();
         }
         if (parentLocation != null) {
            location = getRelativeLocation(parentLocation);
         }

      }
      return location;
   }

   public BigInteger getOffset() throws IOException {
      // The root of a view tree has offset zero; each member's offset is derived from its parent's
      // offset, so for a chain a.b.c the offsets build from a downward.
      if (offset == null) {
         if (isUnion()) {
            offset = BigInteger.ZERO;
         }

         if (getParent() != null) {
            BigInteger parentOffset = getParent().getOffset();
            if (parentOffset != null)
               offset = getRelativeLocation(parentOffset);
         } else {
            offset = BigInteger.ZERO;
         }

      }

      return offset;
   }

   public VariableView getMember(String pPath) throws IOException {
      // Splits a dotted path and descends one member level per part, taking the first member whose
      // name matches. Empty parts from leading, trailing or doubled dots are skipped, so "" or "."
      // returns this view; any part without a match returns null. Example: "cfg.mode" looks for
      // member cfg here, then for mode inside cfg.
      String cParts[] = pPath.split("\\.");

      VariableView cMemberView = this;
      for (int i = 0; i < cParts.length; i++) {
         if (cParts[i].length() == 0)
            continue;

         boolean cFound = false;
         List<VariableView> cMembers = cMemberView.getMembers();
         for (VariableView cMember : cMembers) {
            if (cParts[i].equals(cMember.getName())) {
               cMemberView = cMember;
               cFound = true;
               break;
            }

         }
         if (!cFound) {
            return null;
         }
      }

      return cMemberView;
   }

   public List<VariableView> getMembers() throws IOException {
      // Built once. The union test runs first and the struct test only if that fails. For an array
      // of structs the type search passes through the array type, so the members are those of the
      // element struct. Each child entry of the struct or union type becomes a view with this as
      // parent, which links member locations and names to this view.
      if (members == null) {
         members = new ArrayList<VariableView>();
         boolean cIsUnion = VariableView.isUnionOrStruct(getDebugInfoEntry(), true);
         boolean cIsStruct = !cIsUnion && VariableView.isUnionOrStruct(getDebugInfoEntry(), false);

         if (cIsUnion || cIsStruct) {
            IDebugInfoEntry cType = searchStructOrUnionType(getDebugInfoEntry());

            if (cType != null) {
               List<IDebugInfoEntry> cDIEs = cType.getEntries();
               for (IDebugInfoEntry cDIE : cDIEs) {
                  members.add(new VariableView(cDIE, this));
               }
            } else {
               System.err.println("FATAL: found no struct or union type...");
            }

         }

      }

      return members;
   }

   public boolean isDefinedInFunction() {
      // Only the direct parent is checked, so it must itself be a subprogram entry.
      if (debugInfoEntry != null) {
         IDebugInfoEntryContainer cParent = debugInfoEntry.getParent();
         if (cParent != null) {
            if (cParent instanceof IDebugInfoEntry) {
               if (((IDebugInfoEntry) cParent).getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_SUBPROGRAM) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   public FunctionView getParentFunctionView() {
      // Builds a new FunctionView around the enclosing subprogram entry on each call; null when
      // the variable is not directly inside one.
      if (isDefinedInFunction()) {
         IDebugInfoEntryContainer cParent = debugInfoEntry.getParent();
         if (cParent != null) {
            if (cParent instanceof IDebugInfoEntry) {
               return new FunctionView((IDebugInfoEntry) cParent);
            }
         }
      }

      return null;
   }

   public List<String> getAllNameParts() {
      // Parts run from the outermost variable down to this one: the own name goes in first and
      // each ancestor's name is inserted at the front. Example: member b of member a of variable s
      // gives [s, a, b]. Anonymous levels appear as null or empty names.
      if (allNamePartsListCache == null) {
         allNamePartsListCache = new ArrayList<>();

         allNamePartsListCache.add(getName());
         recurseParentVariableNames(allNamePartsListCache, this);
      }

      return allNamePartsListCache;
   }

   public String getAllNameParts(String pSeparator) {

      // Only one joined string is cached; a call with a different separator discards it and
      // rebuilds, and the new separator becomes the cached one.
      if (allNamePartsSeparatorCache == null || allNamePartsSeparatorCache.equals(pSeparator) == false) {
         allNamePartsCache = null;
         allNamePartsSeparatorCache = null;
      } else if (allNamePartsCache != null) {
         return allNamePartsCache;
      }
      StringBuffer cBuf = new StringBuffer();
      Iterator<String> cIter = getAllNameParts().iterator();
      while (cIter.hasNext()) {
         String cPart = cIter.next();
         // Empty parts are skipped, and the separator is written only after non-empty ones, so [s,
         // "", b] with "." gives "s.b". When the last part is empty, the separator written after
         // the previous part would be left at the end; a trailing '.' is removed, so [s, ""] gives
         // "s".
         if (cPart != null && cPart.length() > 0) {
            cBuf.append(cPart);
            if (cIter.hasNext()) {
               cBuf.append(pSeparator);
            }
         } else if (cIter.hasNext() == false) {
            if (cBuf.length() > 0 && cBuf.charAt(cBuf.length() - 1) == '.') {
               cBuf.deleteCharAt(cBuf.length() - 1);
            }
         }
      }

      allNamePartsCache = cBuf.toString();
      allNamePartsSeparatorCache = pSeparator;

      return allNamePartsCache;
   }

   public boolean isAnonymousStructOrUnion() throws IOException {
      if ((getName() == null || getName().length() == 0) && (isStruct() || isUnion())) {
         return true;
      }
      return false;
   }

   private void recurseParentVariableNames(List<String> pList, VariableView pVariable) {
      // Stops at the root view, whose parent is null; the recursion depth equals the nesting
      // depth.
      if (pVariable != null && pVariable.getParent() != null) {
         VariableView cParent = pVariable.getParent();
         pList.add(0, cParent.getName());

         recurseParentVariableNames(pList, cParent);
      }
   }

   // /////////////////////////
   // static utility functions
   // /////////////////////////
   public static IDebugInfoEntry getType(IDebugInfoEntry pDIE) throws IOException {
      // DW_AT_type holds a reference stored as a BigInteger; it is converted to long and resolved
      // through the entry's debug info. Null when the entry is null, has no type attribute, or the
      // attribute is not a BigInteger.
      if (pDIE != null) {
         IAttributeValue cTypeAttr = pDIE.getAttributeValue(IAttributeSpecification.DW_AT_TYPE);
         if (cTypeAttr != null && cTypeAttr.isBigInteger()) {
            return pDIE.getDebugInfo().findEntry(cTypeAttr.asBigInteger().longValue());
         }
      }
      return null;
   }

   public static IDebugInfoEntry getSuperType(IDebugInfoEntry pDIE) throws IOException {
      // Follows DW_AT_type until an entry has none and returns that last entry, so variable,
      // typedef, const, base type yields the base type. An entry without a type returns itself;
      // null input returns null.
      while (true) {
         IDebugInfoEntry cType = VariableView.getType(pDIE);
         if (cType != null) {
            pDIE = cType;
         } else {
            return pDIE;
         }
      }
   }

   public boolean isArray() throws IOException {
      // Cached via isIsArrayTested so that a false result is not recomputed.
      if (!isIsArrayTested) {
         isArrayCache = isArray(getDebugInfoEntry());
         isIsArrayTested = true;
      }
      return isArrayCache;
   }

   public boolean isArray(IDebugInfoEntry pDIE) throws IOException {
      IDebugInfoEntry cArrayDIE = getNextArrayDie(pDIE);
      return (cArrayDIE != null);
   }

   private static IDebugInfoEntry getNextArrayDie(IDebugInfoEntry pDIE) throws IOException {
      // The entry itself counts when it is already an array type; otherwise only typedef, const
      // and volatile are looked through, so a pointer to an array is not an array.
      if (pDIE.getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_ARRAY_TYPE) {
         return pDIE;
      }

      IDebugInfoEntry cType = getType(pDIE);
      if (cType != null) {
         switch (cType.getAbbreviationDeclaration().getTag()) {
            case IAbbreviationDeclaration.DW_TAG_ARRAY_TYPE:
               return cType;

            case IAbbreviationDeclaration.DW_TAG_CONST_TYPE:
            case IAbbreviationDeclaration.DW_TAG_TYPEDEF:
            case IAbbreviationDeclaration.DW_TAG_VOLATILE_TYPE:
               return getNextArrayDie(cType);
         }
      }
      return null;
   }

   public boolean isUnion() throws IOException {
      testStructOrUnion();
      return structOrUnionType == TYPE_UNION;
   }

   public boolean isStruct() throws IOException {
      testStructOrUnion();
      return structOrUnionType == TYPE_STRUCT;
   }

   private void testStructOrUnion() throws IOException {
      if (structOrUnionType == TYPE_UNKNOWN) {
         // Union is tested first; the result is stored once in structOrUnionType.
         if (VariableView.isUnionOrStruct(getDebugInfoEntry(), true)) {
            structOrUnionType = TYPE_UNION;
         } else if (VariableView.isUnionOrStruct(getDebugInfoEntry(), false)) {
            structOrUnionType = TYPE_STRUCT;
         } else {
            structOrUnionType = TYPE_NEITHER_STRUCT_NOR_UNION;
         }
      }
   }

   private static IDebugInfoEntry searchStructOrUnionType(IDebugInfoEntry pDIE) throws IOException {
      // Resolves through arrays, qualifiers, typedefs and the variable or member itself down to
      // the struct or union type entry. A type lookup that returns null falls into the default
      // branch and yields null, as does any other tag such as a pointer.
      switch (pDIE.getAbbreviationDeclaration().getTag()) {
         case IAbbreviationDeclaration.DW_TAG_UNION_TYPE:
         case IAbbreviationDeclaration.DW_TAG_STRUCTURE_TYPE:
            return pDIE;

         case IAbbreviationDeclaration.DW_TAG_ARRAY_TYPE:
         case IAbbreviationDeclaration.DW_TAG_CONST_TYPE:
         case IAbbreviationDeclaration.DW_TAG_VARIABLE:
         case IAbbreviationDeclaration.DW_TAG_MEMBER:
         case IAbbreviationDeclaration.DW_TAG_TYPEDEF:
         case IAbbreviationDeclaration.DW_TAG_VOLATILE_TYPE: {
            IDebugInfoEntry cType = getType(pDIE);
            if (cType != null) {
               return searchStructOrUnionType(cType);
            }
         }

         default:
            return null;
      }
   }

   public static boolean isUnionOrStruct(IDebugInfoEntry pDIE, boolean pIsUnion) throws IOException {
      // pIsUnion selects which kind is asked for. Arrays, qualifiers, typedefs, variables and
      // members are looked through via DW_AT_type, so an array of structs counts as a struct; a
      // missing type falls through to the default and gives false, and pointers stop the search.
      switch (pDIE.getAbbreviationDeclaration().getTag()) {
         case IAbbreviationDeclaration.DW_TAG_UNION_TYPE:
            if (pIsUnion) {
               return true;
            }
            return false;
         case IAbbreviationDeclaration.DW_TAG_STRUCTURE_TYPE:
            if (pIsUnion) {
               return false;
            }
            return true;

         case IAbbreviationDeclaration.DW_TAG_ARRAY_TYPE:
         case IAbbreviationDeclaration.DW_TAG_CONST_TYPE:
         case IAbbreviationDeclaration.DW_TAG_VARIABLE:
         case IAbbreviationDeclaration.DW_TAG_MEMBER:
         case IAbbreviationDeclaration.DW_TAG_TYPEDEF:
         case IAbbreviationDeclaration.DW_TAG_VOLATILE_TYPE: {
            IDebugInfoEntry cType = getType(pDIE);
            if (cType != null) {
               return isUnionOrStruct(cType, pIsUnion);
            }
         }

         default:
            return false;
      }
   }

   public static boolean isPointer(IDebugInfoEntry pDIE) throws IOException {
      // Looks through typedef, const and volatile only; an array of pointers is not a pointer,
      // since array types are not followed.
      if (pDIE.getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_POINTER_TYPE) {
         return true;
      } else {
         IDebugInfoEntry cType = getType(pDIE);
         if (cType != null) {
            int cTag = cType.getAbbreviationDeclaration().getTag();
            if (cTag == IAbbreviationDeclaration.DW_TAG_POINTER_TYPE) {
               return true;
            }

            // check type (typedef, const, volatile)
            if (cTag == IAbbreviationDeclaration.DW_TAG_TYPEDEF
                  || cTag == IAbbreviationDeclaration.DW_TAG_CONST_TYPE
                  || cTag == IAbbreviationDeclaration.DW_TAG_VOLATILE_TYPE) {
               return VariableView.isPointer(cType);
            }
         }
      }
      return false;
   }

   public long calculateByteSize() throws IOException {
      return calculateByteSize(getDebugInfoEntry());
   }

   private static long calculateByteSize(IDebugInfoEntry pDIE) throws IOException {
      // Size in bytes derived from the type tree; zero for null input or for entries that carry no
      // usable size.
      long cSize = 0;
      if (pDIE == null) {
         return 0;
      }

      int cTag = pDIE.getAbbreviationDeclaration().getTag();
      IDebugInfoEntry cType = VariableView.getType(pDIE);

      switch (cTag) {

         // A struct with DW_AT_byte_size uses that value; otherwise its members' sizes are summed,
         // with no padding between them.
         case IAbbreviationDeclaration.DW_TAG_STRUCTURE_TYPE: {
            IAttributeValue cAttr = pDIE.getAttributeValue(IAttributeSpecification.DW_AT_BYTE_SIZE);
            if (cAttr != null) {
               cSize = cAttr.asLong();
               return cSize;
            } else {
               List<IDebugInfoEntry> cDIEs = pDIE.getEntries();
               for (IDebugInfoEntry cSubDIE : cDIEs) {
                  cSize += VariableView.calculateByteSize(cSubDIE);
               }

               return cSize;
            }
         }

         // Element count times element size, for example int[3][4] with a 4-byte int gives 12 * 4
         // = 48; an array type without DW_AT_type gives zero.
         case IAbbreviationDeclaration.DW_TAG_ARRAY_TYPE:
            if (cType != null) {
               long arrayCount = getArrayElementCount(pDIE);
               long elementSize = calculateByteSize(cType);
               cSize = arrayCount * elementSize;
            }
            return cSize;

         case IAbbreviationDeclaration.DW_TAG_TYPEDEF:
         case IAbbreviationDeclaration.DW_TAG_CONST_TYPE:
         case IAbbreviationDeclaration.DW_TAG_VOLATILE_TYPE: {
            if (cType != null) {
               cSize = VariableView.calculateByteSize(cType);
            }
            return cSize;
         }
         // Leaf types take DW_AT_byte_size directly, or zero if it is absent.
         case IAbbreviationDeclaration.DW_TAG_POINTER_TYPE:
         case IAbbreviationDeclaration.DW_TAG_BASE_TYPE:
         case IAbbreviationDeclaration.DW_TAG_ENUMERATION_TYPE: {
            IAttributeValue cAttr = pDIE.getAttributeValue(IAttributeSpecification.DW_AT_BYTE_SIZE);
            if (cAttr != null) {
               cSize = cAttr.asLong();
            }
            return cSize;
         }

         // A union without DW_AT_byte_size takes the size of its largest member; control then
         // leaves the switch and goes on to the final type step below.
         case IAbbreviationDeclaration.DW_TAG_UNION_TYPE: {
            IAttributeValue cAttr = pDIE.getAttributeValue(IAttributeSpecification.DW_AT_BYTE_SIZE);
            if (cAttr != null) {
               cSize = cAttr.asLong();
            } else {
               // a union is as large as its largest member
               List<IDebugInfoEntry> cDIEs = pDIE.getEntries();
               long cMaxSize = 0;
               long cSubSize = 0;
               for (IDebugInfoEntry cSubDIE : cDIEs) {
                  cSubSize = VariableView.calculateByteSize(cSubDIE);
                  if (cSubSize > cMaxSize)
                     cMaxSize = cSubSize;
               }
               cSize = cMaxSize;
            }
         }

         default:
            break;
      }
      // Entries not returned above, such as variables and members, take the size of their
      // DW_AT_type; when there is no type, the value from the switch is kept.
      if (cType != null) {
         cSize = VariableView.calculateByteSize(cType);
      }
      return cSize;
   }

   public long getTotalArrayElementCount() throws IOException {
      if (!isArray())
         return 0;

      // -1 marks the cache as empty; the count is the product over all dimensions.
      if (totalArrayElementCount == -1) {
         totalArrayElementCount = getArrayElementCount(getDebugInfoEntry());
      }

      return totalArrayElementCount;
   }

   private static long getArrayElementCount(IDebugInfoEntry pDIE) throws IOException {
      // Reaches the array type through typedef, const and volatile; a non-array entry gives zero.
      IDebugInfoEntry cArrayDIE = VariableView.getNextArrayDie(pDIE);

      if (pDIE != null & cArrayDIE == null)
         return 0;

      List<IDebugInfoEntry> cDIEs = cArrayDIE.getEntries();
      long cElements = 0;
      long cLowerBound = 0;
      long cUpperBound = 0;

      if (cDIEs == null)
         return 0;
      // Multiplies the counts of all subrange children, for example 0..2 and 0..3 give 3, then 3 *
      // 4 = 12. A subrange with neither bound, or a count of zero or less, leaves the product
      // unchanged; children with other tags are ignored.
      for (IDebugInfoEntry cDIE : cDIEs) {
         long cCurrentDim = 0;
         if (cDIE.getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_SUBRANGE_TYPE) {
            IAttributeValue cLowAttr = cDIE.getAttributeValue(IAttributeSpecification.DW_AT_LOWER_BOUND);
            IAttributeValue cUpperAttr = cDIE.getAttributeValue(IAttributeSpecification.DW_AT_UPPER_BOUND);
            if (cLowAttr == null && cUpperAttr == null) {
               cCurrentDim = 0;
            } else {
               if (cLowAttr != null)
                  cLowerBound = cLowAttr.asLong();
               if (cUpperAttr != null)
                  cUpperBound = cUpperAttr.asLong();
               cCurrentDim = cUpperBound - cLowerBound + 1;
            }

         }

         // if array dimension found, multiply with actual dimension
         if (cCurrentDim > 0) {
            if (cElements == 0) {
               cElements = cCurrentDim;
            } else {
               cElements *= cCurrentDim;
            }
         }

      }

      return cElements;
   }

   public boolean isPointer() throws IOException {
      // Cached with pointerTested so that a false answer is also kept.
      if (!pointerTested) {
         isPointerCache = isPointer(debugInfoEntry);
         pointerTested = true;
      }
      return isPointerCache;
   }

   private static IAttributeValue getTypeAttributeValue(IDebugInfoEntry pDIEType, int pAttributeName) throws IOException {
      IAttributeValue cAttributeValue = null;

      List<IDebugInfoEntry> cSubrangeDIEs = getSubrangeDIEs(VariableView.getNextArrayDie(pDIEType));

      // only the first subrange is looked at
      for (IDebugInfoEntry cDIE : cSubrangeDIEs) {
         cAttributeValue = cDIE.getAttributeValue(pAttributeName);
         break;
      }

      return cAttributeValue;
   }

   /**
    * Lower bound of the dimension under the cursor; null before resetToFirstArrayDimension.
    */
   public BigInteger getArrayLow() {
      return actualLowBound;
   }

   /**
    * Element count of the dimension the cursor is on, for example 0..9 gives 10. It is zero before
    * resetToFirstArrayDimension and whenever the upper bound is below zero.
    */
   public BigInteger getArrayElementCount() {
      if (getArrayLow() == null || getArrayHigh() == null || getArrayHigh().longValue() < 0) {
         return BigInteger.ZERO;
      } else {
         return getArrayHigh().subtract(getArrayLow()).add(BigInteger.ONE);
      }
   }

   public BigInteger getArrayHigh() {
      return actualHighBound;
   }

   /**
    * The byte size of the array's element type, for example 4 for int[3][4]; null for non-arrays.
    */
   public BigInteger getElementByteSizeFromDwarf() throws IOException {
      IDebugInfoEntry cArrayDIE = VariableView.getNextArrayDie(this.getDebugInfoEntry());
      if (cArrayDIE != null) {
         return BigInteger.valueOf(VariableView.calculateByteSize(VariableView.getType(cArrayDIE)));
      }
      return null;
   }

   public int getArrayDimensionCount() throws IOException {
      // Counts the subrange children of the array type; a non-array gives zero without touching
      // the cache.
      if (!isArray())
         return 0;

      if (arrayDimensions >= 0) {
         return arrayDimensions;
      }

      List<IDebugInfoEntry> cSubrangeDies = VariableView.getSubrangeDIEs(VariableView.getNextArrayDie(getDebugInfoEntry()));

      if (cSubrangeDies != null)
         arrayDimensions = cSubrangeDies.size();
      else
         arrayDimensions = 0;

      return arrayDimensions;
   }

   public boolean resetToFirstArrayDimension() throws IOException {
      // The cursor is cleared first, so a non-array or an array without subranges leaves no
      // current dimension.
      actualSubrangeDie = null;
      actualSubrangeIndex = -1;

      if (!isArray())
         return false;

      // The cast holds because getSubrangeDIEs always builds an ArrayList; the list is kept so
      // later moves can step through it.
      cachedSubrangeDies = (ArrayList<IDebugInfoEntry>) VariableView.getSubrangeDIEs(VariableView.getNextArrayDie(getDebugInfoEntry()));

      if (cachedSubrangeDies == null || cachedSubrangeDies.size() == 0)
         return false;

      actualSubrangeDie = cachedSubrangeDies.get(0);
      actualSubrangeIndex = 0;
      extractCurrentArrayBounds();

      return true;
   }

   private void extractCurrentArrayBounds() {
      // A missing DW_AT_lower_bound or DW_AT_upper_bound is read as zero, so a subrange with
      // neither gives 0..0 and an element count of one.
      actualLowBound = null;
      actualHighBound = null;

      if (actualSubrangeDie != null) {
         IAttributeValue cLowerAttr = actualSubrangeDie.getAttributeValue(IAttributeSpecification.DW_AT_LOWER_BOUND);
         actualLowBound = cLowerAttr != null ? cLowerAttr.asBigInteger() : BigInteger.ZERO;

         IAttributeValue cUpperAttr = actualSubrangeDie.getAttributeValue(IAttributeSpecification.DW_AT_UPPER_BOUND);
         actualHighBound = cUpperAttr != null ? cUpperAttr.asBigInteger() : BigInteger.ZERO;
      }

   }

   public boolean hasNextArrayDimension() {
      // True only when a subrange exists after the current index; with a single dimension, or
      // before any reset, there is none.
      if (cachedSubrangeDies == null || cachedSubrangeDies.size() <= 1 || actualSubrangeIndex >= cachedSubrangeDies.size() - 1)
         return false;

      return true;
   }

   public boolean moveToNextArrayDimension() {
      if (!hasNextArrayDimension() || cachedSubrangeDies == null)
         return false;

      // The index is incremented before the read, then the bounds are refreshed for the new
      // dimension.
      actualSubrangeDie = cachedSubrangeDies.get(++actualSubrangeIndex);
      this.extractCurrentArrayBounds();

      if (actualSubrangeDie == null)
         return false;

      return true;
   }

   protected static List<IDebugInfoEntry> getSubrangeDIEs(IDebugInfoEntry pArrayDefinitionDIE) throws IOException {
      // Collects only DW_TAG_subrange_type children, in the order the entry lists them, which is
      // the order of the dimensions; a null array entry gives an empty list.
      ArrayList<IDebugInfoEntry> cSubrangeList = new ArrayList<IDebugInfoEntry>();
      if (pArrayDefinitionDIE != null) {
         List<IDebugInfoEntry> cDIEs = pArrayDefinitionDIE.getEntries();
         for (IDebugInfoEntry cDIE : cDIEs) {
            if (cDIE.getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_SUBRANGE_TYPE) {
               cSubrangeList.add(cDIE);
            }
         }
      }
      return cSubrangeList;
   }

   @Override
   public String getName() {
      return super.getName();
   }

   public String getArrayAsString() throws IOException {
      if (arrayString == null) {
         // Built once from the per-dimension counts, for example "[3][4]" for int[3][4], and an
         // empty string for a non-array.
         ArrayList<BigInteger> cSizeParts = (ArrayList<BigInteger>) getArraySizeParts();
         if (cSizeParts != null) {
            StringBuffer cBuf = new StringBuffer();
            for (int i = 0; i < cSizeParts.size(); i++) {
               cBuf.append('[').append(cSizeParts.get(i).toString()).append(']');
            }

            arrayString = cBuf.toString();
         } else {
            arrayString = "";
         }
      }

      return arrayString;
   }

   public List<BigInteger> getArraySizeParts() throws IOException {
      // Walks the dimension cursor from the first dimension to the last, so afterwards the cursor
      // rests on the last dimension and the bound getters report that one.
      ArrayList<BigInteger> cResult = new ArrayList<BigInteger>();
      if (isArray()) {
         resetToFirstArrayDimension();
         cResult.add(this.getArrayElementCount());

         while (hasNextArrayDimension()) {
            moveToNextArrayDimension();
            cResult.add(this.getArrayElementCount());
         }
      }

      return cResult;
   }

   public boolean isExtern() throws IOException {
      // Cached with isIsExternTested so a false result is kept too.
      if (!isIsExternTested) {
         isExternCache = isExtern(getDebugInfoEntry());
         isIsExternTested = true;
      }

      return isExternCache;
   }

   private static boolean isExtern(IDebugInfoEntry pDIE) throws IOException {
      if (pDIE != null) {
         // Entries other than variables follow DW_AT_type, which leads through type entries and
         // finally to null, so only a variable entry can yield true. For a variable, the mere
         // presence of DW_AT_external decides; its value is not read.
         if (pDIE.getAbbreviationDeclaration().getTag() != IAbbreviationDeclaration.DW_TAG_VARIABLE) {
            return VariableView.isExtern(VariableView.getType(pDIE));
         } else {
            IAttributeValue cAttrValue = pDIE.getAttributeValue(IAttributeSpecification.DW_AT_EXTERNAL);
            if (cAttrValue != null) {
               return true;
            }
         }
      }
      return false;
   }

   public boolean isConst() throws IOException {
      return VariableView.isConst(getDebugInfoEntry());
   }

   private static boolean isConst(IDebugInfoEntry pDIE) throws IOException {
      if (pDIE != null) {
         // Only the entry and, for a variable, its direct type are examined: a variable whose type
         // is a const type is const, while a typedef or volatile entry in between is not looked
         // through.
         int cTag = pDIE.getAbbreviationDeclaration().getTag();
         if (cTag == IAbbreviationDeclaration.DW_TAG_CONST_TYPE) {
            return true;
         } else if (cTag == IAbbreviationDeclaration.DW_TAG_VARIABLE) {
            return VariableView.isConst(VariableView.getType(pDIE));
         }
      }
      return false;
   }

   public BitInfo getBitInfo() throws IOException {
      // Stays null unless a bitfield entry carrying both DW_AT_bit_size and DW_AT_bit_offset is
      // found.
      BitInfo cBitInfo = null;

      IDebugInfoEntry cDIE = findBitfieldDie(this.getDebugInfoEntry());
      if (cDIE != null) {
         IAttributeValue cAttrBitSize = cDIE.getAttributeValue(IAttributeSpecification.DW_AT_BIT_SIZE);
         IAttributeValue cAttrBitOffset = cDIE.getAttributeValue(IAttributeSpecification.DW_AT_BIT_OFFSET);
         int cBitOffset = 0;
         int cBitSize = 0;

         if (cAttrBitOffset != null && cAttrBitSize != null) {
            cBitSize = cAttrBitSize.asInteger();
            cBitOffset = cAttrBitOffset.asInteger();

            return new BitInfo(cBitSize, cBitOffset);
         }
      }

      return cBitInfo;
   }

   private static IDebugInfoEntry findBitfieldDie(IDebugInfoEntry pDIE) throws IOException {
      if (pDIE != null) {
         int cTag = pDIE.getAbbreviationDeclaration().getTag();
         // A member or variable is a bitfield entry only when it carries both bit attributes
         // itself; its type is not followed. Qualifier and typedef entries forward to their type.
         switch (cTag) {
            case IAbbreviationDeclaration.DW_TAG_MEMBER:
            case IAbbreviationDeclaration.DW_TAG_VARIABLE:
               if (pDIE.getAttributeValue(IAttributeSpecification.DW_AT_BIT_OFFSET) != null && pDIE.getAttributeValue(IAttributeSpecification.DW_AT_BIT_SIZE) != null)
                  return pDIE;
               break;

            case IAbbreviationDeclaration.DW_TAG_CONST_TYPE:
            case IAbbreviationDeclaration.DW_TAG_TYPEDEF:
            case IAbbreviationDeclaration.DW_TAG_VOLATILE_TYPE: {
               return findBitfieldDie(VariableView.getType(pDIE));
            }

            default:
               return null;
         }
      }

      return null;
   }

   /**
    * Plain holder of a bitfield's width and offset as read from DWARF; as an inner class, each
    * instance is tied to a VariableView.
    */
   public class BitInfo {
      public int bitSize = 0;

      public int bitOffset = 0;

      public BitInfo(int pBitSize, int pBitOffset) {
         bitSize = pBitSize;
         bitOffset = pBitOffset;
      }
   }

   /**
    * Overrides the cached offset; getOffset then returns this value, and members compute their
    * offsets from it.
    */
   public void setOffset(BigInteger pOffset) {
      offset = pOffset;
   }
}
