/*
 * Builds the address calculator's runtime objects through one eagerly created singleton. Every
 * create method except createCheckResult first asks makeObject for a replacement under an "hla.*"
 * key. When that yields null, as the inherited base version always does, it constructs the default
 * implementation. Most products are then bound to one registry held in a static field, created
 * lazily on first request and shared by all later objects. Updaters and checkers also receive the
 * logger the factory holds at creation time. setDefaults records, for each key, the class name its
 * create method falls back to.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.AddressCalculatorHooksImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ArrayRangeImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.BasicCheckerImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.CheckResultImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.DataElement;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ExecutableImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.RegistryImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.SourceFileImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UpdaterFromDwarf2Impl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UpdaterFromELFImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UpdaterFromHightecELFImpl;
import com.bosch.blueworx.ulc.LogLevel;

public class HLAFactory extends FactoryBase
{
	/**
	 * Static, so one registry serves every object the factory creates; it stays null until
	 * createRegistry or setRegistry assigns it.
	 */
	protected static IRegistry registry = null;
	/**
	 * Created during class initialisation; getFactory returns this same instance on every call.
	 */
	protected static HLAFactory instance = new HLAFactory();
	private static final String CLASS = "HLAFactory";
	private static String logfile = null;

	/**
	 * protected constructor for singleton object
	 */
	protected HLAFactory()
	{
	}

	/**
	 * returns a singleton instance of an HLAFactory
	 * 
	 * @return the HLAFactory instance
	 */
	public static HLAFactory getFactory()
	{
		logfile = logfile;
		return instance;
	}

	/**
	 * creates an IDataElement instance (DataElement)
	 * 
	 * @return IDataElement instance
	 */
	public IDataElement createData()
	{

		final Object ret = null;

		// With the inherited makeObject this is null, which selects the DataElement default below.
		IDataElement tmpdata = (IDataElement) makeObject("hla.data");
		if (tmpdata == null)
		{
			tmpdata = new DataElement();
		}
		// Attaches the shared registry, creating it first if none exists yet.
		tmpdata.setRegistry(getRegistry());
		return tmpdata;
	}

	/**
	 * creates an IExecutable instance (ExecutableImpl)
	 * 
	 * @return IExecutable instance
	 */
	public IExecutable createExecutable()
	{
		final Object ret = null;

		IExecutable tmpexe = (IExecutable) makeObject("hla.executable");
		if (tmpexe == null)
		{
			tmpexe = new ExecutableImpl();
		}
		tmpexe.setRegistry(getRegistry());

		return tmpexe;
	}

	/**
	 * Delegates to createRegistry, so once a registry exists every call returns that same object.
	 */
	public IRegistry getRegistry()
	{
		return createRegistry();
	}

	/**
	 * creates an IRegistry instance (RegistryImpl)
	 * 
	 * @return IRegistry instance
	 */
	public IRegistry createRegistry()
	{
		// Two-stage fallback: a makeObject replacement is tried only while no registry is cached,
		// and RegistryImpl is built if that also yields null.
		if (registry == null)
		{
			registry = (IRegistry) makeObject("hla.registry");
		}
		if (registry == null)
		{
			registry = new RegistryImpl();
		}
		return registry;
	}

	/**
	 * sets an IRegistry instance
	 * 
	 * @param aRegistry
	 *            the created IRegistry instance
	 */
	public void setRegistry(IRegistry aRegistry)
	{
		// Replaces the registry handed to all later creations; passing null makes the next
		// createRegistry build a new one.
		registry = aRegistry;
	}

	/**
	 * creates an IUpdater instance (UpdaterFromELFImpl)
	 * 
	 * @return IUpdater instance
	 */
	public IUpdater createFromELFUpdater()
	{
		final Object ret = null;

		IUpdater tmpupdater = (IUpdater) makeObject("hla.fromELFUpdater");
		if (tmpupdater == null)
		{
			tmpupdater = new UpdaterFromELFImpl();
		}
		initUpdater(tmpupdater);

		return tmpupdater;
	}

	/**
	 * creates an DWARF based IUpdater instance (UpdaterFromDwarf2Impl)
	 * 
	 * @return IUpdater instance
	 */
	public IUpdater createFromDwarf2Updater(){
		final Object ret = null;
		IUpdater tmpupdater = (IUpdater) makeObject("hla.fromDwarf2Updater");
		if (tmpupdater == null)
		{
			tmpupdater = new UpdaterFromDwarf2Impl();
		}
		initUpdater(tmpupdater);
		
		return tmpupdater;
	}
	
	/**
	 * Unlike most products, the array range gets neither a registry nor a logger from the factory.
	 */
	public IArrayRange createArrayRange(){
		IArrayRange arrayRange = null;
		Object obj = null;
		if ((arrayRange == null) && (obj = makeObject("hla.arrayRange")) != null ){
			arrayRange = (IArrayRange)obj;
		}
	
		if (arrayRange == null )
			arrayRange = new ArrayRangeImpl();
		return arrayRange;
	}
	
	/**
	 * creates an IUpdater instance (UpdaterFromHightecELFImpl) for parsing Hightec Elf files
	 * 
	 * @return IUpdater instance
	 */
	public IUpdater createFromELFUpdaterHightec()
	{
		final Object ret = null;

		IUpdater tmpupdater = (IUpdater) makeObject("hla.fromELFUpdaterHightec");

		if (tmpupdater == null)
		{
			tmpupdater = new UpdaterFromHightecELFImpl();
		}
		initUpdater(tmpupdater);

		return tmpupdater;
	}

	/**
	 * init an IUpdater instance
	 * 
	 * @param anUpdater
	 *            the created IUpdater instance
	 */
	private void initUpdater(IUpdater anUpdater)
	{
		// Each updater gets the shared registry and the factory's current logger. A null updater
		// is logged as FATAL and rejected with a RuntimeException, so no unwired updater is
		// returned.
		if (anUpdater != null)
		{
			anUpdater.setRegistry(getRegistry());
			anUpdater.setUlfLogger(getUlfLogger(), logfile);
		}
		else
		{
			final String message = "HLAFactory:Updater " + "instance is null. ";

			ulfLogger.submitUlfLogMessage(message, LogLevel.FATAL);

			throw new RuntimeException("Error instantiating an Updater");
		}
	}

	/**
	 * creates an ICheckResult instance
	 * 
	 * @return ICheckResult instance
	 */
	public ICheckResult createCheckResult()
	{
		// Skips the makeObject lookup: always a fresh CheckResultImpl, with no registry or logger
		// attached.
		return new CheckResultImpl();
	}
	
	public IChecker createBasicChecker(){
		IChecker c = null;
		Object obj = null;
		if ((c == null) && (obj = makeObject("hla.basicChecker")) != null) c = (IChecker)obj;
		if (c == null) {
			c = new BasicCheckerImpl();
		}
		// The checker is wired with the logger first and then the shared registry.
		c.setUlfLogger(getUlfLogger(),logfile);
		c.setRegistry(getRegistry());
		return c;
	}

	/**
	 * creates and initialises a IAddresscalculatorHooks instance. basic hooks
	 * 
	 * @param mydl
	 *            the IAddresscalculatorAPI the hooks work on
	 * @return the IAddresscalculatorHooks instance
	 */
	public IAddresscalculatorHooks createBasicAddressCalculatorHooks(IAddresscalculatorAPI mydl){
		IAddresscalculatorHooks h = null;
		Object obj = null;
		 // On both paths the hooks are bound to the given API before returning. They receive no
		 // registry or logger from the factory.
		 if ((h == null) && (obj = makeObject("hla.basicHooks")) != null) {
			 h = (IAddresscalculatorHooks)obj;
		 }
		 if (h != null)
			 h.setAddresscalculatorAPI(mydl);
		 if (h == null) {
			 h = new AddressCalculatorHooksImpl();
			 //and initialize it
			 h.setAddresscalculatorAPI(mydl);
		 }
		 return h;
	}
	
	@Override
	public void setDefaults()
	{
		// Each key here matches the one its create method passes to makeObject and names the class
		// that method builds by default.
		factoryProperties.put("hla.data",
			"com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.DataElement");
		factoryProperties.put("hla.sourcefile", "com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.SourceFileImpl");
		
		factoryProperties.put("hla.executable", "com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.ExecutableImpl");
		factoryProperties.put("hla.registry", "com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.RegistryImpl");
		factoryProperties.put("hla.fromELFUpdater",
			"com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UpdaterFromELFImpl");
		factoryProperties.put("hla.fromELFUpdaterHightec",
			"com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UpdaterFromHightecELFImpl");
		factoryProperties.put("hla.basicChecker",
				"com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.BasicCheckerImpl");
		factoryProperties.put("hla.basicHooks", 
				"com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.AddressCalculatorHooksImpl");
		factoryProperties.put("hla.fromDwarf2Updater",
		"com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UpdaterFromDwarf2Impl");
	}
	
	public ISourceFile createSourceFile(String path,String name){
		ISourceFile sf=null;
		Object obj=null;
		if ((sf == null) && (obj = makeObject("hla.sourcefile")) != null ) sf=(ISourceFile)obj;
		if (sf == null ) sf=new SourceFileImpl();
		
		// Sets path and file name, then attaches the shared registry.
		sf.setPath(path);
		sf.setSourceFileName(name);
		sf.setRegistry(getRegistry());
		return sf;
	}

}
