package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

/**
 * A factory for generating ElfUtils Defaults to the ElfUtils beans
 * 
 */
public class ElfUtilsFactory {

	protected static IElfUtils utils = null;

	/**
	 * One ElfUtils is created lazily and shared. After setInstance(null), the next call creates a
	 * fresh one.
	 */
	public static IElfUtils getInstance() {
		if (utils == null) utils = new ElfUtils();

		return utils;
	}

	public static void setInstance(IElfUtils _elfUtils) {
		utils = _elfUtils;
	}
}
