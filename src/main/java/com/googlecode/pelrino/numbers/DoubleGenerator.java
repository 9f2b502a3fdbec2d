/*
 * Returns a random double from the inherited Random, from 0.0 inclusive up to 1.0 exclusive.
 */
package com.googlecode.pelrino.numbers;

import com.googlecode.pelrino.core.Generator;
import com.googlecode.pelrino.core.RandomBasedGeneratorBase;

public class DoubleGenerator extends RandomBasedGeneratorBase implements Generator<Double> {
	public Double generate() {
		return random.nextDouble();
	}
}
