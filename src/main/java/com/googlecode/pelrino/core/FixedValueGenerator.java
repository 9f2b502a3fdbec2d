package com.googlecode.pelrino.core;

/**
 * Returns the same, fixed value on every call to generate method.
 * 
 * @param <T>
 * 
 */
public class FixedValueGenerator<T> implements Generator<T> {
	/**
	 * The same reference is returned on every call, so a mutable value is shared by all callers.
	 */
	private T value;

	/**
	 * Constructs the generator.
	 * 
	 * @param value
	 *            the value that will be returned every time on the call to
	 *            generate method.
	 */
	public FixedValueGenerator(T value) {
		this.value = value;
	}

	@Override
	public T generate() {
		return value;
	}
}
