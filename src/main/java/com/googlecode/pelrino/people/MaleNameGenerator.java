package com.googlecode.pelrino.people;

import com.googlecode.pelrino.core.RandomSequenceArrayBasedGenerator;

/**
 * Generates male first names, picked at random from a fixed list.
 * 
 */
public class MaleNameGenerator extends RandomSequenceArrayBasedGenerator<String> {
	/**
	 * Twenty names, the same count as the female list, kept public for callers to read.
	 */
	public static final String[] NAMES = { "James", "John", "Robert", "Michael", "William", "David",
			"Richard", "Joseph", "Thomas", "Charles", "Daniel", "Matthew", "Anthony", "Mark", "Paul",
			"Steven", "Andrew", "Kenneth", "George", "Peter" };

	public MaleNameGenerator() {
		super(NAMES);
	}
}
