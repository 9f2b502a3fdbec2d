package com.googlecode.pelrino.text;

import com.googlecode.pelrino.core.Generator;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Generates random set of letters and numbers. You need to specify how many characters the string should contain.
 * 
 * 
 */
public class AlphanumericStringGenerator implements Generator<String> {
	private int count;

	public AlphanumericStringGenerator(int count) {
		this.count = count;
	}

	public String generate() {
		// Gives count characters mixing letters and digits. A negative count throws.
		return RandomStringUtils.randomAlphanumeric(count);
	}
}
