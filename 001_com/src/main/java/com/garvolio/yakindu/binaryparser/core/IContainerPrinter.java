package com.garvolio.yakindu.binaryparser.core;

/**
 * Abstract container printer interface class.
 */
public interface IContainerPrinter
{
	/**
	 * Sets the strategy that formats the printed properties.
	 * @param strategy The strategy to use for printer logic.
	 */
	void setPrinterStrategy(IContainerPrinterStrategy strategy);
	
	/**
	 * Gets the strategy that formats the printed properties.
	 * @return The strategy in use.
	 */
	IContainerPrinterStrategy getPrinterStrategy();
}
