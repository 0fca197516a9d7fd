package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.Element;

import java.util.Comparator;

/**
 * Comparator for sorting Elements. First criterion is label name, second criterion is map label. 
 *
 */
public class ElementComparator implements Comparator<Object>
{
	/**
	 * Both arguments must be Elements with non-null label and map label names. Otherwise this
	 * throws a cast or null pointer exception.
	 */
	@Override
	public int compare(Object o1, Object o2)
	{
		int cmpResult;
		
		String o1ln = ((Element)o1).getLabelName();
		String o2ln = ((Element)o2).getLabelName();
		
		// Case-sensitive String order.
		cmpResult = o1ln.compareTo(o2ln);
		
		if(cmpResult==0){
			cmpResult = ((Element)o1).getMapLabelName().compareTo(((Element)o2).getMapLabelName());
		}
		
		return cmpResult;
	}
}
