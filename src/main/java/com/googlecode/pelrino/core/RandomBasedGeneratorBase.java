package com.googlecode.pelrino.core;

import java.util.Random;

/**
 * Base class for generators that are using a random number generators for their
 * need. You can share one random number generator object between couple of
 * generators in a chain, if only this would make a sense for your particular
 * scenario.
 * 
 * 
 */
public abstract class RandomBasedGeneratorBase {
	// ==========================================================================
	// Properties
	// ==========================================================================
	/** Random number generator. */
	protected Random random;
	
	// ==========================================================================
	// Constructors
	// ==========================================================================
	public RandomBasedGeneratorBase() {
		// Each instance gets its own unseeded source, so output cannot be repeated.
		this.random = new Random();
	}

	/**
	 * Passing a seeded or shared Random gives repeatable output. A null here fails on the first
	 * generate.
	 */
	public RandomBasedGeneratorBase(Random random) {
		this.random = random;
	}
}
