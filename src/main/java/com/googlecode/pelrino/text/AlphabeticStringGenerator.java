package com.googlecode.pelrino.text;

import com.googlecode.pelrino.core.Generator;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Generates random set of letters. You need to specify how many characters the string should contain.
 * 
 * 
 */
public class AlphabeticStringGenerator implements Generator<String> {
	private int count;

	public AlphabeticStringGenerator(int count) {
		this.count = count;
	}

	public String generate() {
		// Gives count letters. A count of zero gives an empty string, and a negative count throws.
		return RandomStringUtils.randomAlphabetic(count);
	}
}
