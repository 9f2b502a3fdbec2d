package com.googlecode.pelrino.core;

/**
 * Base class for generators that are wrapping other generators, for instance
 * the {@code CollectionGeneratorBase} generator.
 * 
 * 
 * @param <T>
 */
public abstract class GeneratorWrapperBase<T> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	protected Generator<T> generator;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public GeneratorWrapperBase(Generator<T> generator) {
		// Stored as given. Subclasses call it on every generate, so it must not be null.
		this.generator = generator;
	}
}
