package com.bosch.blueworx.ulc.hashing;

/**
 * Hash algorithm, e.g. default Hash algorithm, given by ulc-core, or user defined hash algorithm.
 */
public enum HashAlgorithm {
	
	/** Default Hash algorithm implemented in ulc-core. */
	DEFAULT,
	
	/** Value written by user into ULF file is used as hash value. */
	USER;
	
}
