package com.googlecode.pelrino.core;

/**
 * A generator of {@code Boolean} values.
 *
 */
public class BooleanGenerator extends RandomBasedGeneratorBase
		implements
			Generator<Boolean> {
	/** Returns next random boolean value. */
	public Boolean generate() {
		// Each call draws from the shared random source, so the sequence depends on its seed.
		return random.nextBoolean();
	}
}
