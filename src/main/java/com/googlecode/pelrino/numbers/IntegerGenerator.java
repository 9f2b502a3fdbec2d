package com.googlecode.pelrino.numbers;

import com.googlecode.pelrino.core.Generator;
import com.googlecode.pelrino.core.RandomBasedGeneratorBase;

/**
 * Generator of random integer numbers. On the call to {@code generate} method
 * this generator will return an Integer object. If on construction of this
 * object there was an {@code n} argument provided, then generated integer
 * numbers will range between 0 and {@code n} - 1.
 * 
 * 
 */
public class IntegerGenerator extends RandomBasedGeneratorBase
		implements
			Generator<Integer> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	private Integer n;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public IntegerGenerator() {
		// A null n means generate covers the full int range, negative values included.
		this.n = null;
	}

	public IntegerGenerator(Integer n) {
		this.n = n;
	}

	// ==========================================================================
	// Generator implementation
	// ==========================================================================
	@Override
	public Integer generate() {
		// When n is set the result lies in 0 to n-1. An n of zero or less throws
		// IllegalArgumentException.
		return (n != null
				? random.nextInt(n)
				: random.nextInt());
	}
}
