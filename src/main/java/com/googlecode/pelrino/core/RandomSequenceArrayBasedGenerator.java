package com.googlecode.pelrino.core;

import java.util.Random;

/**
 * Returns a single, random (that is uniformly distributed random numbers based
 * generator is used) element from the list of values on the call to
 * {@code generate} method.
 * 
 * @param <T>
 * @see RandomSequenceListBasedGenerator
 */
public class RandomSequenceArrayBasedGenerator<T>
		extends
			ArrayBasedGeneratorBase<T> implements Generator<T> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	private Random random = new Random();

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public RandomSequenceArrayBasedGenerator(T... values) {
		// Values are stored as given. An empty array makes nextInt(0) throw
		// IllegalArgumentException.
		super(values);
	}

	// ==========================================================================
	// Generator implementation
	// ==========================================================================
	/** Returns next value of this generator. */
	public T generate() {		
		// Picks uniformly with replacement, so values may repeat before all of them have appeared.
		return values[random.nextInt(values.length)];
	}
}
