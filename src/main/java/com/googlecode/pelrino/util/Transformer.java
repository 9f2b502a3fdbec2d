package com.googlecode.pelrino.util;

/**
 * A generic interface for transforming input values into some output values.
 *
 */
public interface Transformer<S, T> {
	/**
	 * Transforms the input value into an output value.
	 *
	 * @param input   the input value
	 *
	 * @return the transformed value
	 */
	public T transform(S input);
}
