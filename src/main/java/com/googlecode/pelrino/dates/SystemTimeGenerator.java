package com.googlecode.pelrino.dates;

import com.googlecode.pelrino.core.Generator;

/**
 * Always returns current system time in milliseconds.
 * 
 * 
 */
public class SystemTimeGenerator implements Generator<Long> {
	public Long generate() {
		// Wall-clock time, so it can jump backward or forward when the clock is changed.
		return System.currentTimeMillis();
	}
}
