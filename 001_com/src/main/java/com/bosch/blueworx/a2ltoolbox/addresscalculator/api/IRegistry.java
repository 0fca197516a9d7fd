package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.math.BigInteger;
import java.util.List;

/**
 * This interface defines all methods needed by the update mechanism in order to update all found data 
 * inside a source file.
 */
public interface IRegistry {
	
	
	/**
	 * Get all registered elements.
	 * 
	 * @return all elements stored inside the registry. The returned list is not linked to the registry i.e.
	 * a changed of the list has no influence to the data inside the registry 
	 */
	List<IElement> getAllElements();
	
	/**
	 * Get all registered data (i.e. not all registered elements, only elements of type IDataElement are returned).
	 * 
	 * @return the resulted elements stored inside the registry. The returned list is not linked to the registry i.e.
	 * a changed of the list has no influence to the data inside the registry 
	 */
	List<IDataElement> getAllData();
	
	/**
	 * Get all registered executables (i.e. not all registered elements, only elements of type IExecutable are returned).
	 * 
	 * @return the found elements stored inside the registry. The returned list is not linked to the registry i.e.
	 * a changed of the list has no influence to the data inside the registry 
	 */
	List<IExecutable> getAllExecutable();
	
	/**
	 * Get all registered elements matching the given parameter.
	 *  
	 * @param shortName the short name to search
	 * @param address   the address to search
	 * @param isGlobal  <code>true</code> means that only elements that are marked as global will be returned (i.e. elements that are marked as static will be ignored)
	 * @return the found elements. The returned list is not linked to the registry i.e.
	 * a changed of the list has no influence to the data inside the registry 
	 */
	List<IElement> findByShortNameAndAddress(String shortName,BigInteger address,boolean isGlobal);
	
	/**
	 * @return number of registered elements inside the registry.
	 */
	int getElementCount();
	
	/**
	 * Add an element to the registry.
	 * 
	 * @param element the elements to add to the registry
	 */
	void add(IElement element);
	
	/**
	 * Remove the element element and all aliases from the registry.
	 * 
	 * @param element the element to remove for the registry.
	 */
	IElement remove(IElement element);
	
	/**
	 * Find element with the given qualified name (global elements only).
	 * 
	 * @param qName for searching
	 * @return a list of zero or only one element
	 */
	List<IElement> findByQualifiedName(String qName);
	
	/**
	 * Find element with the given qualified name 
	 * 
	 * @param qName for searching
	 * @param isGlobal is <true> for searching only global elements otherwise also no global elements will be found
	 * @return a list of zero or only one element
	 */
	List<IElement> findByQualifiedName(String qName,boolean isGlobal);
	
	/** 
	  * Find element with the given name (global elements only)
	  * 
	  * @param shortname to search
	  * @return list of elements matching name, can be empty
	  */
	List<IElement> findByName(String shortname);
	
	
	/**
	 * Find element with the given name
	 * 
	 * @param shortname    to search
	 * @param isGlobal     is <true> for getting only global elements
	 * @return list of elements matching name, can be empty list
	 */
	List<IElement> findByName(String shortname,boolean isGlobal);
	
	/**
	 * Find element with the given full qualified name (for use by suppressfile)
	 * 
	 * @param qName  to search
	 * @param address to search
	 * @param isGlobal is <true> for getting only global elements
	 * @return list of elements matching name, can be empty list
	 */
	List<IElement> findByQualifiedNameAndAddress(String qName, BigInteger address,boolean isGlobal);
	
	/** 
	  * sets the ulfLogger and the logFile
	  * 
	  * @param ulfLogger the ULF logger
	  * @param logFile   the name of the log file
	  */
	void setUlfLogger(UlfLogger ulfLogger, String logFile);
	
	/** 
	  * All entries of the registry will be removed.<br>
	  * Logger and logFile already set remain untouched
	  */
	void reset();
	
	/** 
	  * Setter method for adding a ISourceFile object to the registry.<br>
	  * Internally, this.registry created by factory is associated with the sourcefile object <br>
	  *  
	  * @param sourceFile
	  */
	void addSourceFile(ISourceFile sourceFile);
	
	/** 
	  * Method for finding a desired file in  the registry.<br>
	  * <br>
	  *  The path and file name will be compared for finding a file.<br>   
	  *  
	  *  @param path to be compared for the desired file
	  *  @param fileName  to be compared, it can be SGN object or source file name
	  *  @return Interface object of ISourceFile if not null.
	  */
	ISourceFile findFile(String path, String fileName);
	
	/** 
	  * Method for combining the path and the file name to build the total path of a source File.<br>
	  * <br>
	  *  path and file name  will be combined and this will help for finding proper source file inside the registry.<br>   
	  *  
	  *  @param path to be prefixed in front of the file name
	  *  @param fileName the source file name
	  *  
	  *  @return combined full path of the desired file.
	  */
	String makeFullPath(String path, String fileName);
	
	/**
	 * Get all registered data (i.e. all registered elements, but no structure element are members)  of type IDataElement.
	 * 
	 * @return the resulted list of data member (but no aliases) stored inside the registry. The returned list is not linked to the registry i.e.
	 * a changed of the list has no influence to the data inside the registry 
	 */
	List<IDataElement> getAllDataWithoutStructMembers();
	
	/**
	 * Sometime it is necessary to clarify with whom an address is shared.This can be done with this method. This can is helpful buy noise analysis
	 * because the address can changed unexpected.
	 * 
	 * @param addrAsString      a the possible address shared withone ore more identifiers 
	 *                          (hexadecimal digits without 0x, e.g. 40401c)
	 * @param considerAlias     if <true> then also the use aliases will be considered for the search if <false> then alias will be ignored.
	 * @param considerStructure if <true> then also the use structure members will be considered for the search if <false> then structure members will be ignored.
	 * @return a list of unique ids how it is described in the SGN (so with namespace or module prefix) 
	 */
	List<String> findElementsForAddress(String addrAsString, boolean considerAlias,boolean considerStructure);
	
	/**
	 * updates the revers list (i.e. mapping from address to elements)
	 * 
	 * @return <true> if update was successful otherwise <false> will be returned
	 */
	boolean updateReverseList();
	
	/**
	 * Get number of different addresses for a specific short name. This is necessary for noise analysis. In this case the same alias element 
	 * with same short name has often more than two different addresses.
	 *      
	 * @param shortName the short name to check i.e. 'name'
	 * @return the number of different addresses of elements with this short name
	 */
	int numberOfDifferentAddressesForShortName(String  shortName);
	
	/**
	 * Get all previous record of an IElement object.
	 * 
	 * @param element will be used for finding element in the registry.
	 * @return all previous or cloned versions of a IElement object. The returned list is not linked to the registry i.e.
	 * a changed of the list has no influence to the data inside the registry 
	 */
	List<IElement> getAllAliasElements(IElement element);
	
	/**
	 * Get all previous of a given IElement object this is identified by the shortName and the address.
	 * 
	 * @param shortName the shortName of the element.
	 * @param address the address of the element.
	 * @return all previous or cloned versions of a IElement object. The returned list is not linked to the registry i.e.
	 * a changed of the list has no influence to the data inside the registry 
	 */
	List<IElement> getAllAliasElements(String shortName,BigInteger address);
}
