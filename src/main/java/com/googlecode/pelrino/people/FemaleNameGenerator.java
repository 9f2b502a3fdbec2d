package com.googlecode.pelrino.people;

import com.googlecode.pelrino.core.RandomSequenceArrayBasedGenerator;

/**
 * Generates female first names, picked at random from a fixed list.
 * 
 */
public class FemaleNameGenerator extends RandomSequenceArrayBasedGenerator<String> {
	/**
	 * Twenty names, the same count as the male list; public so callers can read the list picked
	 * from.
	 */
	public static final String[] NAMES = { "Mary", "Patricia", "Jennifer", "Linda", "Elizabeth",
			"Barbara", "Susan", "Jessica", "Sarah", "Karen", "Nancy", "Lisa", "Margaret", "Sandra",
			"Ashley", "Emily", "Donna", "Michelle", "Carol", "Amanda" };

	public FemaleNameGenerator() {
		super(NAMES);
	}
}
