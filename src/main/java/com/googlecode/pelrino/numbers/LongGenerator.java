package com.googlecode.pelrino.numbers;

import com.googlecode.pelrino.core.Generator;
import com.googlecode.pelrino.core.RandomBasedGeneratorBase;

/**
 * Generator of random long numbers. On the call to <code>generate</code> method
 * this generator will return an Long object at any time.
 * 
 * 
 */
public class LongGenerator extends RandomBasedGeneratorBase
		implements
			Generator<Long> {
	@Override
	public Long generate() {
		// Can be any long value, including negative ones.
		return random.nextLong();
	}
}
