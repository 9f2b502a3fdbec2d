package com.googlecode.pelrino.text;

import com.googlecode.pelrino.core.Generator;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Generates random set of characters. You need to specify how many characters the string should contain.
 * 
 * 
 */
public class RandomStringGenerator implements Generator<String> {
	private int count;
	private char[] chars;

	public RandomStringGenerator(int count, char[] chars) {
		this.count = count;
		// The array is stored as given, so later edits by the caller change the output.
		this.chars = chars;
	}

	public RandomStringGenerator(int count, String chars) {
		this.count = count;
		this.chars = chars.toCharArray();
	}

	public String generate() {
		// Each character is drawn from chars. An empty chars array throws an exception.
		return RandomStringUtils.random(count, chars);
	}
}
