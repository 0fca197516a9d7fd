/*
 * Keeps a registry of program elements, executables and data, and looks them up by short name,
 * hierarchical name, address and source file path. add files each element into the general list,
 * into either the executable or the data list, and into per-name lists held in hash tables.
 * Lookups read those tables: findByName rebuilds the short-name table only when it is empty, and
 * the short-name table feeds the address and alias searches. updateReverseList builds a separate
 * table from address to names, expanding data elements through HLVariableViewBase views. reset
 * empties every container, and the reverse table is then rebuilt only on demand.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ISourceFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.HLVariableViewBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.views.VariableViewResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;
import com.bosch.blueworx.ulc.LogLevel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class RegistryImpl implements IRegistry {
	/**
	 * Ulf Logger
	 */
	public UlfLogger ulfLogger = null;
	public String logfile = null;

	/****** containers ***********************/
	/**
	 * List of newly created Elements merge() method
	 */
	protected List<Element> newElements = new ArrayList<Element>();
	/**
	 * storage of all elements
	 */
	protected List<IElement> elements = new ArrayList<IElement>();
	/**
	 * list of all data objects it is managed in sync with the elements list
	 */
	public List<IDataElement> data = new ArrayList<IDataElement>();
	/**
	 * list of all executable objects it is managed in sync with the elements
	 * list
	 */
	protected List<IExecutable> exes = new ArrayList<IExecutable>();

	/**
	 * placeholder for returning empty list
	 */
	protected List<IElement> emptyElementList = new ArrayList<IElement>();

	/**
	 * hash into the elements via the name!
	 */
	public Hashtable<String, List<IElement>> shortNameHash = new Hashtable<String, List<IElement>>();
	/**
	 * Maps each non-null hierarchical name of a data element to the elements that carry it. Only
	 * add and remove maintain it, and updateHashes does not rebuild it.
	 */
	public Hashtable<String, List<IElement>> hierarchicalNameHash = new Hashtable<String, List<IElement>>();

	protected List<ISourceFile> sourceFiles = new ArrayList<ISourceFile>();
	/**
	 * Keys come from makeFullPath, so a file is found only by the same path and name pair it was
	 * stored under.
	 */
	protected Hashtable<String, ISourceFile> sourceFileHash = new Hashtable<String, ISourceFile>();

	/**
	 * Maps an address to every name stored for it. It stays null until updateReverseList runs.
	 */
	protected Hashtable<BigInteger, List<String>> reverseHash = null;

	@Override
	public void addSourceFile(ISourceFile sourceFile) {
		if (sourceFile != null) {
			// Adding a second file with the same full path keeps both files in the list, but the
			// hash then points only to the later one.
			sourceFiles.add(sourceFile);
			sourceFileHash.put(sourceFile.getFullPath(), sourceFile);
		} else {
			ulfLogger.submitUlfLogMessage("RegistryImpl#addSourceFile: file is null!", LogLevel.WARN);
		}
	}

	@Override
	public ISourceFile findFile(String path, String sourceFileName) {
		String key = makeFullPath(path, sourceFileName);
		if (sourceFileHash.containsKey(key)) {
			return sourceFileHash.get(key);
		}
		return null;
	}

	@Override
	public String makeFullPath(String path, String sourceFileName) {
		// Null parts become "void", so path "src" with a null name gives the key "src#void".
		if (path == null) {
			path = "void";
		}
		if (sourceFileName == null) {
			sourceFileName = "void";
		}
		return path + "#" + sourceFileName;
	}

	/**
	 * add an IElement to this registry <br>
	 * only IElement and subclasses may be added
	 * 
	 */
	public void add(IElement element) {
		// The executable check comes first, so an element that is both kinds goes only into exes.
		if (element instanceof IExecutable) {
			IExecutable iExecutable = (IExecutable) element;
			exes.add(iExecutable);
		} else if (element instanceof IDataElement) {
			IDataElement iDataElement = (IDataElement) element;
			data.add(iDataElement);
		} else {
			String msg = "RegistryImpl#add: Unknown type " + element.getClass().getName();
			ulfLogger.submitUlfLogMessage(msg, LogLevel.ERROR);
		}
		// An element of an unknown type is still stored and hashed by name after the error is
		// logged.
		elements.add(element);
		List<IElement> tmpListMap = null;
		String key = element.getShortName();

		if (element instanceof IDataElement) {
			IDataElement iDataElement = (IDataElement) element;
			String hierarchicalName = iDataElement.getHierarchicalName();
			if (hierarchicalName != null) {
				// Elements that share a hierarchical name collect in one list, and elements with a
				// null name are not indexed by it.
				if (!hierarchicalNameHash.containsKey(hierarchicalName)) {
					tmpListMap = new ArrayList<IElement>();
					hierarchicalNameHash.put(hierarchicalName, tmpListMap);
				}
				tmpListMap = hierarchicalNameHash.get(hierarchicalName);
				tmpListMap.add(element);
			}
		}

		/* Symbol */
		if (key != null) {
			if (shortNameHash.containsKey(key)) {
				tmpListMap = shortNameHash.get(key);
			} else {
				tmpListMap = new ArrayList<IElement>();
				shortNameHash.put(key, tmpListMap);
			}
			tmpListMap.add(element);
		} else {
			// The element stays in elements and can still be found by hierarchical name, but
			// findByName cannot reach it.
			ulfLogger.submitUlfLogMessage("Element  " + element + "has no short name!", LogLevel.WARN);
		}
	}

	/**
	 * find all objects for the given symbol name elements without a symbol are
	 * NOT added to the search list!
	 */
	public List<IElement> findByName(String name) {
		// An empty table is taken as never built, so the first lookup rebuilds it from
		// getAllElements.
		if (shortNameHash.size() == 0) {
			updateHashes();
		}
		List<IElement> elems = null;
		if (shortNameHash.containsKey(name)) {
			elems = shortNameHash.get(name);
		} else {
			// Misses return one shared list, and hits return the live list from the hash, so
			// callers must not modify either one.
			elems = this.emptyElementList;
		}
		return elems;
	}

	public List<IElement> findByQualifiedName(String name) {
		throw new RuntimeException("Not implemented: RegistryImpl#findByQualifiedName()");
	}

	public List<IDataElement> getAllData() {
		return data;
	}

	public List<IDataElement> getAllDataWithoutStructMembers() {
		// A new list is built on each call, keeping only elements that are neither structure nor
		// union members.
		List<IDataElement> elems = new ArrayList<IDataElement>();
		for (IDataElement elem : data) {
			if (!elem.isStructureMember()) {
				if (!elem.isUnionMember()) {
					elems.add(elem);
				}
			}
		}
		return elems;
	}

	public List<IElement> getAllElements() {
		// The list is only rebuilt from data and exes if it is null. Otherwise it is returned as
		// it is.
		if (elements == null) {
			elements = new ArrayList<IElement>();
			elements.addAll(data);
			elements.addAll(exes);
		}
		return elements;
	}

	public List<IExecutable> getAllExecutable() {
		return exes;
	}

	public int getElementCount() {
		return elements.size();
	}

	public IElement remove(IElement element) {
		IElement el = null;
		// The element is also dropped from data, exes and the name hashes.
		if (elements.remove(element)) {
			// Removal uses equals and drops the first match from each list, and emptied name lists
			// stay in the hashes.
			el = element;
			data.remove(element);
			exes.remove(element);
			for (List<IElement> lstByName : shortNameHash.values()) {
				lstByName.remove(element);
			}
			for (List<IElement> lstByName : hierarchicalNameHash.values()) {
				lstByName.remove(element);
			}
		} else {
			// An element not found by equals is not removed, and the method returns null.
			String msg = "RegistryImpl#remove(): Implement removal of similar IElement !!";
			ulfLogger.submitUlfLogMessage(msg, LogLevel.ERROR);
		}
		return el;
	}

	protected void updateHashes() {
		// Only the short-name table is rebuilt. Elements with a null short name are skipped, and
		// hierarchicalNameHash is left as it is.
		shortNameHash.clear();
		ulfLogger.submitUlfLogMessage("update Hashes()", LogLevel.INFO);
		List<IElement> allElements = getAllElements();
		for (IElement element : allElements) {
			if (element.getShortName() == null) {
				continue;
			}
			if (!shortNameHash.containsKey(element.getShortName())) {
				shortNameHash.put(element.getShortName(), new ArrayList<IElement>());
			}
			shortNameHash.get(element.getShortName()).add(element);
		}
	}

	/********** cache invalidation methods ****************/
	public void reset() {
		// The reverse hash is dropped and rebuilt on demand.
		shortNameHash.clear();
		hierarchicalNameHash.clear();
		sourceFileHash.clear();
		reverseHash = null;
		this.elements.clear();
		this.data.clear();
		this.exes.clear();
		this.sourceFiles.clear();
	}

	public List<IElement> findByQualifiedNameAndAddress(String qualifiedName, BigInteger address) {
		return findByQualifiedNameAndAddress(qualifiedName, address, true);
	}

	@Override
	public List<IElement> getAllAliasElements(String qualifiedName, BigInteger address) {
		List<IElement> lst = new ArrayList<IElement>();
		String strippedName = stripName(qualifiedName);

		// Keys are matched by prefix, so "speed" also matches "speedMax". A key's elements count
		// only if their effective address equals the given one.
		for (String myKey : shortNameHash.keySet()) {
			if (myKey.startsWith(strippedName)) {
				List<IElement> lstElements = shortNameHash.get(myKey);
				if (lstElements != null) {
					for (IElement element : lstElements) {
						BigInteger elementsaddress = element.getEffectiveAddress();
						if (elementsaddress.equals(address)) {
							lst.add(element);
						}
					}
				}
			}
		}
		return lst;
	}

	@Override
	public List<IElement> getAllAliasElements(IElement element) {
		// Aliases are found through the element's own short name and effective address, so the
		// result includes the element itself if it is registered.
		String myname = element.getShortName();
		BigInteger address = element.getEffectiveAddress();
		return getAllAliasElements(myname, address);
	}

	@Override
	public int numberOfDifferentAddressesForShortName(String shortName) {
		List<IElement> elements = findByName(shortName);
		int retval = 0;

		HashSet<BigInteger> addressSet = new HashSet<>();
		if ((elements != null) && (elements.size() != 0)) {
			// A single match counts as 1 even if its address is null. Several matches count their
			// distinct non-null addresses, so addresses 0x10, 0x10 and null give 1.
			if (elements.size() == 1) {
				retval = 1;
			} else {
				for (IElement element : elements) {
					if (element.getAddress() != null) {
						addressSet.add(element.getAddress());
					}
				}
				retval = addressSet.size();
			}
		}

		return retval;
	}

	public List<IElement> findByShortNameAndAddress(String shortName, BigInteger address) {
		return findByShortNameAndAddress(shortName, address, true);
	}

	@Override
	public List<IElement> findByName(String name, boolean shortName) {
		if (shortName) {
			return findByName(name);
		}
		List<IElement> lst = new ArrayList<IElement>();
		// Every key is compared after stripName, and this path reads shortNameHash directly
		// without triggering updateHashes.
		String strippedName = stripName(name);
		for (String key : shortNameHash.keySet()) {
			String tmp = stripName(key);
			if (tmp.equals(strippedName)) {
				lst.addAll(shortNameHash.get(key));
			}
		}
		return lst;
	}

	public String stripName(String name) {
		String ret = name;
		// Only names ending in a dot, any further dots and then '%' are cut at their first dot.
		// "a.b.%" becomes "a", while "a.b%" stays unchanged.
		if (name.matches("^.*\\.\\.*%")) {
			int pos = name.indexOf('.');
			ret = name.substring(0, pos);
		}
		return ret;
	}

	@Override
	public List<IElement> findByQualifiedName(String name, boolean shortName) {
		throw new RuntimeException("Not implemented: RegistryImpl#findByQualifiedName()");
	}

	@Override
	public List<IElement> findByQualifiedNameAndAddress(String qualifiedName, BigInteger address, boolean shortName) {
		throw new RuntimeException("Not implemented: RegistryImpl#findByQualifiedNameAndAddress()");
	}

	@Override
	public List<IElement> findByShortNameAndAddress(String shortName, BigInteger address, boolean exactElement) {
		// The candidates come from the exact lookup when exactElement is true and from the
		// stripped-name lookup otherwise. They are then filtered on the plain address, skipping
		// null addresses.
		List<IElement> lstPass1 = findByName(shortName, exactElement);
		List<IElement> lst = new ArrayList<IElement>();
		for (IElement element : lstPass1) {
			BigInteger elementsaddress = element.getAddress();
			if ((elementsaddress != null) && elementsaddress.equals(address)) {
				lst.add(element);
			}
		}
		return lst;
	}

	@Override
	public boolean updateReverseList() {
		boolean ret = true;
		// Each call starts a fresh table: first the function addresses, then every top-level data
		// element expanded through its view.
		reverseHash = new Hashtable<>();
		storeFunctions(getAllExecutable());
		List<IDataElement> lst = getAllDataWithoutStructMembers();

		for (IDataElement element : lst) {
			String visibilityPrefix = null;
			HLVariableViewBase view = new HLVariableViewBase();
			view.setVariable(element);
			view.setExpandArrayElementsForThis(true);
			view.setExpandParentArrayElements(true);
			// A short name with more than one distinct address is also stored under a prefixed
			// name. File statics get a prefix from the source file, and function statics get the
			// function name and a dot.
			if (numberOfDifferentAddressesForShortName(element.getShortName()) > 1) {
				if (element.isFileStatic()) {
					String sourceName = element.getDefFile().getLastSourceFileNamePart();
					// Non-alphanumeric characters become '_', so "main.c" yields the prefix
					// "main_c%".
					sourceName = sourceName.replaceAll("[^a-zA-Z0-9]", "_");
					visibilityPrefix = sourceName + "%";
				} else if (element.isFunctionStatic()) {
					String functionName = element.getDefFunction().getShortName();
					visibilityPrefix = functionName + ".";
				}
			}

			List<VariableViewResult> unrolledContext = view.getHierarchicalNames();
			for (VariableViewResult var : unrolledContext) {
				BigInteger address = var.absoluteAddress;
				String name = var.getNameAsString();
				// Names are stored both plain and, when a prefix applies, prefixed, so both
				// spellings resolve to the same address.
				storeReverse(name, address);
				if (visibilityPrefix != null) {
					storeReverse(visibilityPrefix + name, address);
				}

			}
			if (visibilityPrefix != null) {
				processViewMembers(view, visibilityPrefix);
			}
			// Members are stored unprefixed in every case, and also with the prefix when one
			// applies.
			processViewMembers(view, "");
		}

		return ret;
	}

	private void storeReverse(String key, BigInteger value) {
		// Null keys or addresses are ignored. Repeated names are appended again rather than
		// deduplicated.
		if ((reverseHash != null) && (key != null) && (value != null)) {
			List<String> lst = null;
			if (reverseHash.containsKey(value)) {
				lst = reverseHash.get(value);
			} else {
				lst = new ArrayList<String>();
				reverseHash.put(value, lst);
			}
			lst.add(key);
		}
	}

	private void processViewMembers(HLVariableViewBase view, String visibilityPrefix) {
		if (visibilityPrefix == null) {
			visibilityPrefix = "";
		}
		// Descends through nested members depth-first and stores each member's expanded names
		// under the same prefix.
		List<HLVariableViewBase> memberList = view.getMembers();
		for (HLVariableViewBase hlVariableViewBase : memberList) {
			List<VariableViewResult> unrolledContext = hlVariableViewBase.getHierarchicalNames();
			for (VariableViewResult var : unrolledContext) {
				BigInteger address = var.absoluteAddress;
				String name = var.getNameAsString();
				storeReverse(visibilityPrefix + name, address);
			}
			processViewMembers(hlVariableViewBase, visibilityPrefix);
		}

	}

	private void storeFunctions(List<IExecutable> functions) {
		for (IExecutable iExecutable : functions) {

			// Functions with a null or empty short name get no entry.
			if (iExecutable.getShortName() != null) {
				if (iExecutable.getShortName().length() > 0) {
					storeReverse(iExecutable.getShortName(), iExecutable.getAddress());
				}
			}
		}
	}

	@Override
	public List<String> findElementsForAddress(String address, boolean shortName, boolean noerror) {
		// The table is built lazily only when noerror is true. Otherwise a missing table yields
		// null.
		if ((reverseHash == null) && (noerror)) {
			updateReverseList();
		}
		if (reverseHash != null) {
			// The address is parsed as hexadecimal, so "1A2B" looks up 6699, and an unknown
			// address returns null.
			return reverseHash.get(new BigInteger(address, 16));
		}
		return null;
	}

	@Override
	public void setUlfLogger(UlfLogger ulfLogger, String logfile) {
		this.logfile = logfile;
		this.ulfLogger = ulfLogger;
	}
}
