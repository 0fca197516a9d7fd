package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.List;

public interface IElement {
	
	/**
	 * Scope values 1 to 5 are exclusive choices, not flags.
	 */
	int SCOPE_GLOBAL = 1;
	
	int SCOPE_LOCAL = 2;
	
	int SCOPE_WEAK = 3;
	
	int SCOPE_FILESTATIC = 4;
	
	public static int SCOPE_FUNCTIONSTATIC = 5;
	
	/**
	 * Source values are 0 or single bits, so one element can record several sources through
	 * setSource and removeSource.
	 */
	public static int SOURCE_UNKNOWN = 0;
	
	public static int SOURCE_SYMTAB = 1;
	
	public static int SOURCE_DEBUG = 2;
	
	public static int SOURCE_ADDRFILE = 4;
	
	public static int SOURCE_OTHER = 8;
	
	/**
	 * Category codes are unique bytes from 0 to 8. Their numeric order does not follow declaration
	 * order.
	 */
	public static byte INT_CAT_UNKNOWN = 0;
	
	public static byte INT_CAT_POINTER = 4;
	
	public static byte INT_CAT_VARIABLE = 5;
	
	public static byte INT_CAT_STRUCTURE = 2;
	
	public static byte INT_CAT_UNION = 3;
	
	public static byte INT_CAT_ARRAY = 1;
	
	//this is for bit / bitfield support
	//for bitfield with offset starting from left
	public static byte INT_CAT_PACKEDBIT = 8;	
	//when only one bit is allowed
	public static byte INT_CAT_SINGLEBIT = 7;
	//when no packed storage with bits left at front
	//of a bytegroup or bitfield in bitfields is needed
	public static byte INT_CAT_BITFIELD = 6;	
	
	public BigInteger getBaseAddress();
	
	public BigInteger getSize();
	
	public String getLogicalName();
	
	public String getCName();
	
	public void setSource(int source);

    public void removeSource(int source);
	
	public boolean isFromSource(int source);
	
	public String getShortName();
	
	public void setShortName(String shortName);

	/**
	 * The returned boolean reports whether the name was set.
	 */
	public boolean setShortName(String shortName, boolean forceUnique);
	
	public void setSize(BigInteger size);
	
	public void setReferenceToSTE(ISymbolTableEntry ste) ; 
	
	public ISymbolTableEntry getReferenceToSTE();
	
	public long getLineNumberDefFile();
	
	public void setLineLumberDefFile(long lineNumberdef);
	
	public long getColumnDefDFile();
	
	public void setColumnDefFile(long colNumberDef);
	
	public BigInteger getAddress();
	
	/**
	 * The offset is added to getAddress unless the element is absolute.
	 */
	public BigInteger getOffset();
	
	public void setAddress(BigInteger address);
	
	/**
	 * 
	 * @param offset the offset from symbol table to add or set to element 
	 */
	public void setOffset(BigInteger offset);
	
	/**
	 * 
	 * @param base to be the base address or objects belonging to a unit
	 */
	public void setBaseAddress(BigInteger base);
	
	/**
	 * 
	 * @return true if value set of absoluteAddress return  getBaseAddress() else getAddress()+offset
	 */
	public boolean isAbsoluteAddress();
	
	/**
	 * 
	 * @param absoluteAddress flag indicates for an element whether is represents an absolute address
	 * @see method isAbsoluteAddress();
	 */
	public void setAbsoluteAddress(boolean absoluteAddress) ;
	
	public void setRegistry(IRegistry r);
	
	public void setScope(int scope);
	
	public int getScope();
	
    public String getScopeAsString();
		
	public void setMetaInfo(String key, String value);
	
	public String getMetaInfo(String key);
	
	public Enumeration<String> getMetaKeys();
	
	public boolean isFileStatic();
	
	public void setFileStatic(boolean fileStatic);
	
	public boolean isFunctionStatic();
	
	public void setFunctionStatic(boolean functionStatic);
	
	public void setDefFile(ISourceFile df);
	
	public void setDefFile(String path, String file);
	
	public ISourceFile getDefFile();
	
	/**
	 * Combines base, address and offset as described for isAbsoluteAddress.
	 */
	public BigInteger getEffectiveAddress();
	
	public void setConst(boolean isConst);
	
	public boolean isConst();
	
	public void setSymtabIndex(int index);
	
	public int getSymtabIndex();
	
	/**
	 * Extra names for the same element. They can be added, removed or cleared one at a time.
	 */
	public List<String> getAlternativeNames();
	
	public void addAlternativeName(String alternativeName);
	
	public boolean removeAlternativeName(String alternativeName);

	public void clearAllAlternativeNames();
}
