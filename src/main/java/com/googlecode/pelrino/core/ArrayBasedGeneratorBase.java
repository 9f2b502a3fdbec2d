/*
 * Holds the array of candidate values that array-based generators choose from; subclasses read the
 * protected values field for each result.
 */
package com.googlecode.pelrino.core;

public abstract class ArrayBasedGeneratorBase<T> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	protected T[] values;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public ArrayBasedGeneratorBase(T... values) {
		// The array is stored by reference, not copied.
		this.values = values;
	}
}
