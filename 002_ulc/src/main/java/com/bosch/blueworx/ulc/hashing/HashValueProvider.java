package com.bosch.blueworx.ulc.hashing;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.hashing.internal.DefaultHashCalculator;
import com.bosch.blueworx.ulc.hashing.internal.IHashCalculator;

import java.util.HashMap;
import java.util.Map;

/**
 * Provider to get hash values for {@link ILogEntry} object(s).
 */
public class HashValueProvider {
	/** Instance of this class. */
	private static HashValueProvider instance;
	
	/** Provider calculators to calculate hash-values. */
	private final Map<HashAlgorithm, IHashCalculator> calculators = new HashMap<>();
	
	/**
	 * Create instance of this class.
	 */
	private HashValueProvider() {
		
		// Only DEFAULT gets a calculator. Any new non-USER constant needs its own entry here, or
		// the lookup in getHashValue returns null.
		this.calculators.put(HashAlgorithm.DEFAULT, new DefaultHashCalculator());
	}
	
	/**
	 * Static initializer method to obtain the single object of this class.
	 * 
	 * @return The internal object of this class.
	 */
	public static HashValueProvider getInstance() {
		
		// The instance is created on the first call and reused for every later call.
		if(instance == null) {
			instance = new HashValueProvider();
		}
		return instance;
	}
	
	/**
	 * Get hash-value for given {@link ILogEntry} object according to the implemented algorithm.<br>
	 * For {@link HashAlgorithm#USER} the method {@link ILogEntry#getHashValue()} is used to get the hash-value.<br>
	 * For {@link HashAlgorithm#DEFAULT} the method {@link DefaultHashCalculator#getHashValue(ILogEntry)} is used.
	 * 
	 * @param entry The {@link ILogEntry} object to get the hash-value for, must not be <code>null</code>.
	 * @param alg The {@link HashAlgorithm} to use, must not be <code>null</code>.
	 * @return The hash-Value for the given {@link ILogEntry} object.
	 * 
	 * @throws IllegalArgumentException In case any parameter is null.
	 */
	public String getHashValue(ILogEntry entry, HashAlgorithm alg) {
		
		if(entry == null) {
			throw new IllegalArgumentException("entry must not be null");
		}
		if(alg == null) {
			throw new IllegalArgumentException("alg must not be null");
		}
		
		// USER takes the hash value stored on the entry as it is, and nothing is computed.
		if(alg.equals(HashAlgorithm.USER)) {
			return entry.getHashValue();
		} else {
			// The map holds only algorithms registered in the constructor; an unregistered one
			// throws NullPointerException here.
			return this.calculators.get(alg).getHashValue(entry);
		}
	}
	
	/**
	 * Get {@link HashAlgorithm} from given algorithm-name (case-insensitive).
	 * 
	 * @param alg The alogrithm-name to get the {@link HashAlgorithm} for, may be <code>null</code>.
	 * @return The {@link HashAlgorithm} if found, {@link HashAlgorithm#USER} for an unknown name,
	 *         <code>null</code> if the given name is <code>null</code>.
	 */
	public HashAlgorithm getHashAlgorithmFromString(String alg) {
		
		if(alg == null) {
			return null;
		}
		
		// Case is ignored, so "default" and "Default" both give DEFAULT. Any other non-null name
		// gives USER.
		if(HashAlgorithm.DEFAULT.toString().equalsIgnoreCase(alg)) {
			return HashAlgorithm.DEFAULT;
		} else if(HashAlgorithm.USER.toString().equalsIgnoreCase(alg)) {
			return HashAlgorithm.USER;
		} else {
			return HashAlgorithm.USER;
		}
	}
}
