package com.googlecode.pelrino.text;

import com.googlecode.pelrino.core.Generator;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Generates random set of digits. You need to specify how many characters the string should contain.
 * 
 * 
 */
public class NumericStringGenerator implements Generator<String> {
	private int count;

	public NumericStringGenerator(int count) {
		this.count = count;
	}

	public String generate() {
		// Gives count digits as text, which may start with zeros.
		return RandomStringUtils.randomNumeric(count);
	}
}
