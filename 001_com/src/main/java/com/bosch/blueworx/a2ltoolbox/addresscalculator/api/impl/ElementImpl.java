package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ISourceFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

/**
 * standard implemenation of IElement
 */
public class ElementImpl implements IElement
{
	/** address of a symbol (only with absolute addressing) */
	protected BigInteger address;

	/** base address of a symbol (used for relative addressing) */
	protected BigInteger baseAddress;

	/** column number, on which the symbol is defined */
	protected long column;

	/** line number, on which the symbol is defined */
	protected long line;

	/** reference to symbol file definition (can be also common) */
	protected ISourceFile defFile = null;

	/** list of optional information "metadata" about elements */
	protected Properties metaInfo = null;

	/** offset address (added to base address in case of relative addressing) */
	protected BigInteger offset = new BigInteger("0");

	/** short anme of symbol (hierarchical name will be stored in A2ltoolbox.DataElement) */
	protected String shortName = null;

	/** reference to registy containing symbols */
	protected IRegistry registry = null;

	/** bit flags of the sources this symbol comes from */
	protected int sources = 0;

	/** size in bytes of an element (DWORD:4, ...) */
	protected BigInteger size = offset;

	/** addressing mode of this symbol */
	protected boolean isAbsoluteAddress = false;

	/** flag: static and defined outside local function scopes */
	protected boolean fileStatic = false;

	/** flag: static but defined within  function scopes */
	protected boolean functionStatic = false;

	/** index in symbol table from ELF file */
	protected int symtabIndex = -1;

	/** flag: this symbos is a constant value */
	protected boolean constval = false;

	/** list of alternative names of this symbol (needed to hanle duplicates) */
	protected ArrayList<String> alternativeNames = null;

	/** scope in which this symbol is defined inside the given programm (0: unknown) */
	protected int scope = 0;

	/** reference to symbol table entry from ELF file */
	protected ISymbolTableEntry ste = null;

	/**
	 * returns static flag
	 * 
	 * @return A2ltoolbox.ElementImpl#fileStatic
	 * @see IElement#isFileStatic()
	 */
	public boolean isFileStatic()
	{
		return fileStatic;
	}

	/**
	 * sets static flag
	 * 
	 * @see A2ltoolbox.ElementImpl#fileStatic
	 */
	public void setFileStatic(boolean fileStatic)
	{
		// After either setter the two static flags are always opposite, so passing false here
		// makes the element function static.
		this.fileStatic = fileStatic;
		if (fileStatic)
		{
			scope = SCOPE_FILESTATIC;
		}

		// Clearing the flag does not reset scope, which keeps its earlier value.
		functionStatic = !fileStatic; //opposite!
	}
	
	/**
	 * returns function/local static flag
	 * 
	 * @return A2ltoolbox.ElementImpl#functionStatic
	 * @see IElement#isFunctionStatic()
	 */
	public boolean isFunctionStatic()
	{
		return functionStatic;
	}

	/**
	 * sets static flag
	 * 
	 * @see A2ltoolbox.ElementImpl#functionStatic
	 */
	public void setFunctionStatic(boolean functionStatic)
	{
		// Same pairing as setFileStatic, with scope 5; false here leaves scope unchanged and sets
		// the file static flag.
		this.functionStatic = functionStatic;
		this.fileStatic = !functionStatic; //opposite!
		if (functionStatic)
		{
			scope = SCOPE_FUNCTIONSTATIC;
		}
	}

	/**
	 * return the size of an element
	 * 
	 * @return A2ltoolbox.ElementImpl#size
	 * @see A2ltoolbox.ElementImpl#size
	 * @see IElement#getSize()
	 */
	public BigInteger getSize()
	{
		return size;
	}

	/**
	 * sets the size of an element
	 * 
	 * @see A2ltoolbox.ElementImpl#size
	 */
	public void setSize(BigInteger size)
	{
		this.size = size;
	}

	/**
	 * gets the address of an element (for absolute mode)
	 * 
	 * @return address of an element
	 * @see A2ltoolbox.ElementImpl#address
	 * @see IElement#getAddress()
	 */
	public BigInteger getAddress()
	{
		return this.address;
	}

	/**
	 * get the base address of an element (for relative mode)
	 * 
	 * @return base address
	 * @see A2ltoolbox.ElementImpl#baseAddress
	 * @see IElement#getBaseAddress()
	 */
	public BigInteger getBaseAddress()
	{
		return this.baseAddress;
	}

	/**
	 * get the column number of symol defintion in source file
	 * 
	 * @return A2ltoolbox.ElementImpl#column
	 * 
	 * @see A2ltoolbox.ElementImpl#column
	 * @see IElement#getColumnDefDFile()
	 */
	public long getColumnDefDFile()
	{
		return this.column;
	}

	/**
	 * get the line number of symol defintion in source file
	 * 
	 * @return A2ltoolbox.ElementImpl#line
	 * @see A2ltoolbox.ElementImpl#line
	 * @see IElement#getLineNumberDefFile()
	 */
	public long getLineNumberDefFile()
	{
		return this.line;
	}

	/**
	 * get the offset of a symbol
	 * 
	 * @return A2ltoolbox.ElementImpl#offset
	 * @see A2ltoolbox.ElementImpl#offset
	 * @see IElement#getOffset()
	 */
	public BigInteger getOffset()
	{
		return this.offset;
	}

	/**
	 * get the short-name of a symbol
	 * 
	 * @return A2ltoolbox.ElementImpl#shortName
	 * 
	 * @see A2ltoolbox.ElementImpl#shortName
	 * @see IElement#getShortName()
	 */
	public String getShortName()
	{
		return this.shortName;
	}

	/**
	 * sets the symbol address
	 * 
	 * @see A2ltoolbox.ElementImpl#address
	 * 
	 * @see IElement#setAddress(BigInteger)
	 */
	public void setAddress(BigInteger address)
	{
		this.address = address;
	}

	/**
	 * sets the symbol base address
	 * 
	 * @see A2ltoolbox.ElementImpl#baseAddress
	 * @see IElement#setBaseAddress(BigInteger)
	 */
	public void setBaseAddress(BigInteger baseAddress)
	{
		this.baseAddress = baseAddress;
	}

	/**
	 * set the column number of symol defintion in source file
	 * 
	 * @see A2ltoolbox.ElementImpl#column
	 * @see IElement#setColumnDefFile(long)
	 */
	public void setColumnDefFile(long column)
	{
		this.column = column;
	}

	/**
	 * set the line number of symbol defintion in source file
	 * 
	 * @see A2ltoolbox.ElementImpl#line
	 * @see IElement#setLineLumberDefFile(long)
	 */
	public void setLineLumberDefFile(long line)
	{
		this.line = line;
	}

	/**
	 * set the offset to symol address
	 * 
	 * @see A2ltoolbox.ElementImpl#offset
	 * @see IElement#setOffset(BigInteger)
	 */
	public void setOffset(BigInteger offset)
	{
		this.offset = offset;
	}

	/**
	 * set registry batabase in which this symbol is registered
	 * 
	 * @see A2ltoolbox.ElementImpl#registry
	 * @see IElement#setRegistry(IRegistry) 
	 */
	public void setRegistry(IRegistry registry)
	{
		this.registry = registry;
	}

	/**
	 * set short name of element
	 * 
	 * @see A2ltoolbox.ElementImpl#shortName
	 * @see IElement#setShortName(String)
	 */
	public void setShortName(String name)
	{
		this.shortName = name;
	}
	
	/**
	 * check if element comes from one of the given sources
	 * 
	 * @return true if one of the given source flags is set
	 * 
	 * @see A2ltoolbox.ElementImpl#sources
	 * @see IElement#isFromSource(int)
	 */
	public boolean isFromSource(int value)
	{
		// True if any of the given bits is set; a value of 0 always gives false.
		return (this.sources & value) != 0;
	}

	/**
	 * clears the given source flags
	 * 
	 * @see A2ltoolbox.ElementImpl#sources
	 * @see IElement#removeSource(int)
	 */
	public void removeSource(int value)
	{
		// Clears only the given bits and keeps all others.
		this.sources = this.sources & (~value);
	}

	/**
	 * sets the given source flags
	 * 
	 * @see A2ltoolbox.ElementImpl#sources
	 * @see IElement#setSource(int)
	 */
	public void setSource(int value)
	{
		// Adds bits; bits already set stay set.
		this.sources = this.sources | value;
	}

	public int getScope()
	{
		return scope;
	}

	public String getScopeAsString()
	{
		// The five scope codes are named; 0, the default, and any other value report "unknown".
		switch (scope)
		{
			case SCOPE_GLOBAL:
				return "global";
			case SCOPE_LOCAL:
				return "local";
			case SCOPE_WEAK:
				return "weak";
			case SCOPE_FILESTATIC:
				return "filestatic";
			case SCOPE_FUNCTIONSTATIC:
				return "functionstatic";
			default:
				return "unknown";
		}
	}

	/**
	 * No range check; values outside 1 to 5 show as "unknown".
	 */
	public void setScope(int scope)
	{
		this.scope = scope;
	}

	public ISymbolTableEntry getReferenceToSTE()
	{
		return ste;
	}

	public void setReferenceToSTE(ISymbolTableEntry ste)
	{
		this.ste = ste;
	}

	public String getMetaInfo(String key)
	{
		if (this.metaInfo == null)
		{
			// No metadata set yet means every key reads as null.
			return null;
		}
		else
		{
			return this.metaInfo.getProperty(key);
		}
	}

	public void setMetaInfo(String key, String value)
	{
		if (this.metaInfo == null)
		{
			this.metaInfo = new Properties();
		}
		// Properties is a Hashtable, so a null key or value throws NullPointerException.
		this.metaInfo.put(key, value);
	}

	public Enumeration getMetaKeys()
	{
		// Returns null, not an empty enumeration, when no metadata was ever set.
		if (this.metaInfo == null)
		{
			return null;
		}
		else
		{
			return this.metaInfo.keys();
		}
	}

	public boolean isAbsoluteAddress()
	{
		return this.isAbsoluteAddress;
	}

	public void setAbsoluteAddress(boolean val)
	{
		this.isAbsoluteAddress = val;
	}

	/**
	 * Returns the defFile.
	 * 
	 * @return ISourceFile
	 */
	public ISourceFile getDefFile()
	{
		return defFile;
	}

	/**
	 * Sets the defFile.
	 * 
	 * @param srcFile
	 *        The defFile to set
	 */
	public void setDefFile(ISourceFile srcFile)
	{
		this.defFile = srcFile;
	}

	/**
	 * Sets the defFile, looked up in the registry; a new source file is created and registered if not found.
	 * 
	 * @param dirName
	 *        directory of the source file
	 * @param fn
	 *        name of the source file
	 */
	public void setDefFile(String dirName, String fn)
	{
		// The registry must be set before this call; a file found there is shared, otherwise a new
		// one is created and registered so later lookups reuse it.
		ISourceFile srcFile = registry.findFile(dirName, fn);
		if (srcFile == null)
		{
			srcFile = HLAFactory.getFactory().createSourceFile(dirName, fn);
			registry.addSourceFile(srcFile);
		}
		this.defFile = srcFile;
	}

	/**
	 * is element a constant
	 * 
	 * @return A2ltoolbox.ElementImpl#constval
	 * @see A2ltoolbox.ElementImpl#constval
	 * @see IElement#isConst()
	 */
	public boolean isConst()
	{
		return constval;
	}

	/**
	 * element is constval
	 * 
	 * @see A2ltoolbox.ElementImpl#constval
	 * @see A2ltoolbox.ElementImpl#isConst()
	 * @param constval	constval of symbol
	 */
	public void setConst(boolean constval)
	{
		this.constval = constval;
	}

	public void addAlternativeName(String name)
	{
		if(alternativeNames==null)
		{
			alternativeNames = new ArrayList<String>(2);
		}
		
		// Duplicates are skipped, so each name occurs at most once.
		if(alternativeNames.contains(name)==false)
        {
			alternativeNames.add(name);
        }
	}

	public void clearAllAlternativeNames()
	{
		if(alternativeNames!=null)
		{
			alternativeNames.clear();
		}
	}

	public List<String> getAlternativeNames()
	{
		if(alternativeNames!=null)
		{
			return alternativeNames;
		}
		else
		{
			// The empty list is fresh and not stored, so adding to it does not change the element;
			// a non-null result otherwise is the live list.
			return new ArrayList<String>(0);
		}
	}

	public BigInteger getEffectiveAddress()
	{
		// May be null; subclasses such as DataElement compute it from base address and offset
		// instead.
		return address;
	}

	/**
	 * removes an alternative name from the list of alternative names
	 */
	public boolean removeAlternativeName(String name)
	{
		if(alternativeNames!=null)
		{
			// Returns true only if the name was present; one occurrence is removed.
			return alternativeNames.remove(name);
		}
		else
		{
			return false;
		}
	}

	/**
	 * set a new name for an element. If there is already an existing name, add it to the alternative-names list
	 * 
	 * @param newname	new name which is set with this call of the method
	 * @param useAsAlternativeName	keep the current name as alternative name
	 * @return true: if the current name was added as alternative name, false otherwise
	 */
	public boolean setShortName(String newname, boolean useAsAlternativeName)
	{
		boolean rename = false;
		
		// Example: with name "a", setShortName("b", true) stores "a" as an alternative name and
		// returns true; repeating it changes nothing more and returns false. The new name is not
		// removed from the alternative names.
		if(useAsAlternativeName == true 
				&& getShortName()!=null
				&& getShortName().length()>0
				&& getShortName().equals(newname)==false //not already another name
				&& getAlternativeNames().contains(getShortName())==false //not already found in the list of alternative names
				)
		{
			addAlternativeName(getShortName()); //add current name as alternative name to list of alternative names
			rename=true; //indicate that rename took place
		}
		
		setShortName(newname); //use the new name

		return rename;
	}

	public String getCName()
	{
		return null;
	}

	public String getLogicalName()
	{
		return null;
	}

	public int getSymtabIndex()
	{
		// -1 until an index is set.
		return symtabIndex;
	}

	public void setSymtabIndex(int symtabIndex)
	{
		this.symtabIndex = symtabIndex;
	}

}
