/*
 * Returns a new Date holding the clock time at the moment of each generate call.
 */
package com.googlecode.pelrino.dates;

import com.googlecode.pelrino.core.Generator;

import java.util.Date;

/**
 * Always returns current date.
 * 
 * 
 */
public class CurrentDateGenerator implements Generator<Date> {
	
	public Date generate() {
		return new Date();
	}
}
