/*
 * Hands out the dumper and reader implementations for the address format, creating each one lazily
 * on its first request and caching it in a field. For the address dumper, ADL dumper and address
 * reader, the getter first asks FactoryBase.makeObject for the object configured under a property
 * key, and uses a built-in implementation if that returns null. The ADL reader getter never
 * consults a key. A setter replaces the cached object, and later getter calls return it unchanged.
 * getFactory keeps one shared instance.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.FactoryBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.reader.AdlFormatReaderImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.reader.BoschAddressFormatReaderImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer.AdlFormatDumperForProofOfConceptTestImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer.BoschAddressformatDumperImpl;

public class AddressCalculatorFormatFactory  extends FactoryBase {
	
	protected IAddressCalculatorDumper addressDumper=null;
	protected  IAddressCalculatorDumper adlDumper =null;
	protected IAddressCalculatorReader addressReader=null;
	protected  IAddressCalculatorReader adlReader  =null;
	
	/**
	 * Created on the first call to getFactory and reused afterwards; nothing in this class clears
	 * it.
	 */
	static AddressCalculatorFormatFactory instance=null;
	
	
	/**
	 * The null check comes first, so a dumper that was set or created earlier is returned rather
	 * than rebuilt; the default dumper is used only when the "af.dumper" lookup yields null.
	 */
	public IAddressCalculatorDumper getAddressCalculatorDumper() {
		if (addressDumper==null) {
			addressDumper = (IAddressCalculatorDumper)this.makeObject("af.dumper");
		}
		if (addressDumper==null) {
			// set default dumper
			addressDumper = new BoschAddressformatDumperImpl();
		}
		return addressDumper;
	}

	public void setAddressCalculatorDumper(IAddressCalculatorDumper addressDumper) {
		this.addressDumper = addressDumper;
	}

	/**
	 * setDefaults stores no value under "af.adldumper", so this getter falls back to the built-in
	 * ADL dumper whenever makeObject returns null for that key.
	 */
	public IAddressCalculatorDumper getAdlDumper() {
		if (adlDumper==null) {
			adlDumper = (IAddressCalculatorDumper)this.makeObject("af.adldumper");
		}
		if (adlDumper==null) {
			// set default dumper
			adlDumper = new AdlFormatDumperForProofOfConceptTestImpl();
		}
		
		return adlDumper;
	}

	public void setAdlDumper(IAddressCalculatorDumper adlDumper) {
		this.adlDumper = adlDumper;
	}

	public IAddressCalculatorReader getAddressCalculatorReader() {
		if (addressReader==null) {
			addressReader = (IAddressCalculatorReader)this.makeObject("af.reader");
		}
		if (addressReader==null) {
			// set default reader
			addressReader = new BoschAddressFormatReaderImpl();
		}
		return addressReader;
	}

	public void setAddressCalculatorReader(IAddressCalculatorReader addressReader) {
		this.addressReader = addressReader;
	}

	/**
	 * No property key is used here; the ADL reader comes only from setAdlReader or the built-in
	 * default.
	 */
	public IAddressCalculatorReader getAdlReader() {
		if (adlReader==null) {
			// set ADL object as default
			adlReader = new AdlFormatReaderImpl();
		}
		return adlReader;
	}

	public void setAdlReader(IAddressCalculatorReader adlReader) {
		this.adlReader = adlReader;
	}
	
	/**
	 * Maps the "af.dumper" and "af.reader" keys to the class names of the built-in
	 * implementations, which the getters then look up through makeObject.
	 */
	@Override
	public void setDefaults() {
		factoryProperties.put("af.dumper", "com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer.BoschAddressformatDumperImpl");
		factoryProperties.put("af.reader", "com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.reader.BoschAddressFormatReaderImpl");
	}
	


	
	public static AddressCalculatorFormatFactory getFactory() {
		if (instance==null) {
			instance = new AddressCalculatorFormatFactory();
		}
		return instance;
	}
	

}
