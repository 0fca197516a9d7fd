package com.garvolio.yakindu.binaryparser.core;

import java.io.PrintStream;

/**
 * Abstract container printer class.
 */
public abstract class ContainerPrinter implements IContainerPrinter
{
	/** The printer strategy in use. */
	protected IContainerPrinterStrategy printerStrategy;
	
	/**
	 * Creates a new container printer instance.
	 */
	public ContainerPrinter()
	{
		// A default strategy is installed so that printProperty works without a call to
		// setPrinterStrategy.
		printerStrategy = new ContainerPrinterStrategy();
	}
	
	/**
	 * Creates a new container printer instance.
	 * @param printerStrategy The strategy to use for printer logic.
	 */
	public ContainerPrinter(IContainerPrinterStrategy printerStrategy)
	{
		this.printerStrategy = printerStrategy;
	}
	
	@Override
	public void setPrinterStrategy(IContainerPrinterStrategy strategy)
	{
		// A null strategy is accepted here and only fails on the next printProperty call.
		printerStrategy = strategy;
	}
	
	@Override
	public IContainerPrinterStrategy getPrinterStrategy()
	{
		return printerStrategy;
	}
	
	protected void printProperty(PrintStream stream, String name, String alias, int format, long value, String reference)
	{
		// Each call uses the current strategy, so replacing the strategy changes the format of all
		// later output.
		printerStrategy.printProperty(stream, name, alias, format, value, reference);
	}
}
