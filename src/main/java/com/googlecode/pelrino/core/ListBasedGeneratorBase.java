package com.googlecode.pelrino.core;

import java.util.List;

/**
 * Base class for list based generators that are choosing an element from a
 * list of values in some way.
 * 
 * 
 * @param <T>
 * @see RandomSequenceListBasedGenerator
 */
public class ListBasedGeneratorBase<T> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	protected List<T> values;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public ListBasedGeneratorBase(List<T> values) {
		// The list is stored without copying, so an empty list makes random picks fail.
		this.values = values;
	}
}
