/*
 * Picks a first name by choosing between two delegate generators with equal odds and returning
 * whatever the chosen one produces.
 */
package com.googlecode.pelrino.people;

import com.googlecode.pelrino.core.Generator;

import java.util.Random;

/**
 * Generates person names without the last name.
 * 
 * 
 */
public class NameGenerator implements Generator<String> {
	private Random random;
	private Generator<String> maleNameGenerator;
	private Generator<String> femaleNameGenerator;

	public NameGenerator() {
		this.random = new Random();
		this.maleNameGenerator = new MaleNameGenerator();
		this.femaleNameGenerator = new FemaleNameGenerator();
	}

	public String generate() {
		// A draw below 0.5 selects the male generator and the rest select the female one; only the
		// chosen delegate is called.
		return (random.nextDouble() < 0.5 ? maleNameGenerator.generate() : femaleNameGenerator.generate());
	}
}
