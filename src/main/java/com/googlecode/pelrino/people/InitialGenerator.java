/*
 * Returns one random letter from Commons Lang followed by a period, such as "K.".
 */
package com.googlecode.pelrino.people;

import com.googlecode.pelrino.core.Generator;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Generates initials.
 * 
 * 
 */
public class InitialGenerator implements Generator<String> {
	public String generate() {
		return new StringBuilder(RandomStringUtils.randomAlphabetic(1)).append(".").toString();
	}
}
