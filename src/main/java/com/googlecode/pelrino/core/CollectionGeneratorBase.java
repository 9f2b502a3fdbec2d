/*
 * Builds a collection by calling a wrapped element generator a fixed number of times. Subclasses
 * supply the empty collection through createCollection, and generate fills it before returning it.
 */
package com.googlecode.pelrino.core;

import java.util.Collection;

public abstract class CollectionGeneratorBase<S, T extends Collection<S>>
		extends
			GeneratorWrapperBase<S> implements Generator<T> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	protected int count;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public CollectionGeneratorBase(int count, Generator<S> generator) {
		super(generator);
		this.count = count;
	}

	// ==========================================================================
	// Generator implementation
	// ==========================================================================
	@Override
	public T generate() {
		T collection = createCollection();
		// Adds count elements, so a count of zero or below yields an empty collection; a set may
		// hold fewer than count elements when the element generator repeats a value.
		for (int i = 0; i < count; i++) {
			collection.add(generator.generate());
		}
		return collection;
	}

	/**
	 * Called once at the start of every generate call; the returned collection receives all the
	 * generated elements.
	 */
	protected abstract T createCollection();
}
