/*
 * One check finding: a message, the object it concerns, the checker that produced it, and a
 * severity taken from the inherited ICategory constants.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

public interface ICheckResult extends ICategory
{
	
	public void setMessage(String message);
	
	public String getMessage();
	
	public void setOriginRessource(Object o);
	
	public Object getOriginRessource();
	
	public void setChecker(IChecker checker);
	
	public IChecker getChecker();
	
	public void setCategory(int cat);
	
	public int getCategory();

}
