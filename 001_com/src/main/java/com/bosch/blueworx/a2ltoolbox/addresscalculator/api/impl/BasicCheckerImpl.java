package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.HLAFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ICheckResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IDataElement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 * - this one is a Visitor of the contents in the Registry
 * - in this example, it loops over all data the registry provides
 * - it counts duplicate entries by short name; no check results are produced yet
 * 
 */
public class BasicCheckerImpl extends AbstractChecker
{	
	ArrayList<ICheckResult> results = new ArrayList<ICheckResult>();
	
	/** The check impl. */
	@SuppressWarnings("unchecked")
	public boolean check() 
	{
		// Names seen so far; a name already here marks a duplicate.
		HashSet<String> dataset = new HashSet<String>();
		    	
    	Hashtable<String,Integer> doubledEntries = new Hashtable<String,Integer>();
    	
    	//example: get data from api
    	List<IDataElement> theDataELements = registry.getAllData();
    	
    	// Tallies of file-static and other elements; they are not returned.
    	int isFilestatic = 0;
    	
    	int isNotFilestatic = 0;
    	
    	//example: loop over all elements provided by the registry
    	for (IDataElement e : theDataELements)
    	{
    		
    		//example: get details about the found element
    		String name = e.getShortName();
    		
    		if (e.isFileStatic())
    		{
    			isFilestatic ++;
    		}
    		else
    		{
    			isNotFilestatic ++;
    		}
    		
    		//now build a duplicate statistics
    		if (dataset.contains(name)) //found a duplicate
    		{
    			//check if existing
    			if ( !doubledEntries.containsKey(name))
    			{
    				// The first repeat stores 1 and is incremented right after, so the count
    				// includes the first occurrence: three elements with the same name end with 3.
    				doubledEntries.put(name, 1);
    			}
    			
    			//add occurrence of this element
    			int curr = doubledEntries.get(e.getShortName());
    			curr++;
    			doubledEntries.put(e.getShortName(), new Integer(curr));
    		}
    		else  
    		{
    			//New entry here. So okay so far
    			dataset.add(e.getShortName());
    		}
    	}
    	
    	Set<String> elset = doubledEntries.keySet();
    	
    	for (String element2: elset)
    	{
    		int count = doubledEntries.get(element2);
    	}
    	
    	// Always returns false.
    	return false;
	}  
	
	@Override
	public List<ICheckResult> getCheckResults() 
	{
		ICheckResult result = HLAFactory.getFactory().createCheckResult();
                		
		// results is never filled in this class, so this returns an empty list unless a subclass
		// adds to it.
		return results;
	}

	@Override
	public void reset() 
	{
		results.clear();
	}
}
