/*
 * Random test data: a generated person name, a 10-digit numeric string, and printable ASCII
 * strings of a given length.
 */
package com.zalnoza.lastcard;

import com.googlecode.pelrino.people.NameGenerator;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Utils for testing
 */
public class TestManager {
	public static boolean isRegistered = false;

	public static String getRandomNickname() {
		final NameGenerator generator = new NameGenerator();
		return generator.generate();
	}

	public static String getRandomPhone() {
		return RandomStringUtils.randomNumeric(10);
	}

	public static String getRandomString(int length) {
		return RandomStringUtils.randomAscii(length);
	}
}
