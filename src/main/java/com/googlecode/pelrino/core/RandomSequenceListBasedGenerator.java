package com.googlecode.pelrino.core;

import java.util.List;
import java.util.Random;

/**
 * Returns a single, random (that is uniformly distributed random numbers based
 * generator is used) element from the list of values on the call to
 * {@code generate} method.
 * 
 * @param <T>
 * @see RandomSequenceArrayBasedGenerator
 */
public class RandomSequenceListBasedGenerator<T>
		extends
			ListBasedGeneratorBase<T> implements Generator<T> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	private Random random = new Random();

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public RandomSequenceListBasedGenerator(List<T> values) {
		// An empty list makes nextInt(0) throw IllegalArgumentException.
		super(values);
	}

	// ==========================================================================
	// Generator implementation
	// ==========================================================================
	/** Returns next value of this generator. */
	public T generate() {
		// Picks with replacement, so the same element can come back several times in a row.
		return values.get(random.nextInt(values.size()));
	}
}
