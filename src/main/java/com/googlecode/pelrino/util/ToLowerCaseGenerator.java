package com.googlecode.pelrino.util;

/**
 * Converts a String value to its lower case version.
 *
 */
public class ToLowerCaseGenerator implements Transformer<String, String> {
	@Override
	public String transform(String input) {
		// Throws NullPointerException on null input; uses the default locale, so results can
		// differ by device language.
		return input.toLowerCase();
	}
}
