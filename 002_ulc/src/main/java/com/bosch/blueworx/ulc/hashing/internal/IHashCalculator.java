package com.bosch.blueworx.ulc.hashing.internal;

import com.bosch.blueworx.ulc.ILogEntry;

/**
 * Calculator to calculate a hash-value for a given {@link ILogEntry}.
 */
public interface IHashCalculator {
	
	/**
	 * Calculate hash-value from {@link ILogEntry} according to algorithm
	 * 
	 * @param entry The {@link ILogEntry} to get the hash-value for.
	 */
	public String getHashValue(ILogEntry entry);	
}
