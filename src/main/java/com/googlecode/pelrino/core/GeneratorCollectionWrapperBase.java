/*
 * Keeps a group of generators of any element types for subclasses, taken either as an argument
 * list or as an existing collection.
 */
package com.googlecode.pelrino.core;

import java.util.Arrays;
import java.util.Collection;

public abstract class GeneratorCollectionWrapperBase {
	// ==========================================================================
	// Properties
	// ==========================================================================
	protected Collection<Generator<?>> generators;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public GeneratorCollectionWrapperBase(Generator<?>... generators) {
		// Arrays.asList gives a fixed-size list backed by the argument array, so adding to or
		// removing from generators throws UnsupportedOperationException.
		this.generators = Arrays.asList(generators);
	}

	public GeneratorCollectionWrapperBase(
			Collection<Generator<?>> generators) {
		// The collection is kept by reference, not copied.
		this.generators = generators;
	}
}
