package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ICheckResult;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IChecker;

/**
 * Returned in the collection of check results, and available to browse/display them off course.
 */

public class CheckResultImpl implements ICheckResult
{
    /** Category, which represents the importance and to some extent the type of the command execution, and with this of the result
     * It allows browsing between different severity levels
     * 
     * 1 debug
     * 2 warning
     * 3 error
     * 4 fatal (able to hide)
     */
    protected int category = 0;
    
    /** textual explanation about the CheckResult. Could be a simple flag (marker or "NOK"). */
    protected String message = "";
    
    /** link to the ressource which has been analyzed, e.g. the DataObject/Registry, that is a check-result for, if found. It means for example, that one data object, or a complete data object group might not been conform to some rules */
    protected Object originRessource = null;

    /** The checker itself! */
    IChecker checker =  null;
    
    /**
     * The default category 0 is outside the listed 1 to 4; startParsing logs only 3 and 4 as
     * errors, so 0 is logged as info.
     */
    @Override
	public int getCategory() {
		return category;
	}

	
	@Override
	public String getMessage() {
		return message;
	}


	@Override
	public Object getOriginRessource() {
		return originRessource;
	}


	@Override
	public void setCategory(int category) {
		this.category = category;
		
	}


	@Override
	public void setMessage(String message) {
		this.message = message;
		
	}


	@Override
	public void setOriginRessource(Object originRessource) {
		this.originRessource = originRessource;
		
	}


	@Override
	public IChecker getChecker() {
		return checker;
	}


	/**
	 * The checker may stay null; startParsing then names the source "unknown checker".
	 */
	@Override
	public void setChecker(IChecker checker) {
		this.checker = checker;
		
	}

}
