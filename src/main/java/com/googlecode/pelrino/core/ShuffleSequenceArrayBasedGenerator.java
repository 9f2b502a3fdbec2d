package com.googlecode.pelrino.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Returns a single, random (that is uniformly distributed random numbers based
 * generator is used) element from the list of values on the call to
 * {@code generate} method.<br>
 * <br>
 * This generator differs from
 * {@link com.googlecode.pelrino.core.RandomSequenceArrayBasedGenerator
 * RandomSequenceArrayBasedGenerator} in that it will return elements always in
 * some random order, but with each cycle through elements in a sequence, it
 * will return every time the full set of elements for this generator but in
 * different order than on previous pass through.<br>
 * <br>
 * If this generator is returning five elements by the first, second and third
 * time when you call {@code generate}, it will return also all of these same
 * five elements, but in different order from before, but also always returning
 * every element of the list passed to the constructor of this generator.<br>
 * <br>
 * You can turn off the shuffling behavior described above by setting
 * {@code reShuffle} constructor's property to {@code false}:<br>
 * <br>
 * <em>String characters[] = new String[] { "A", "B", "C", "D", "E" };</em><br>
 * <em>Generator<String> stringGenerator = new ShuffleSequenceArrayBasedGenerator<String>(false, characters);<br>
 * <br>
 * // Loop through values 100 times<br>
 * for (int i = 0; i < 100; i++) {</em><br>
 * &nbsp;&nbsp;&nbsp;&nbsp;<em>String value = stringGenerator.generate();</em><br>
 * &nbsp;&nbsp;&nbsp;&nbsp;<em>System.out.println("Generated: " + value);</em><br>
 * <em>}</em><br>
 * 
 * @param <T>
 */
public class ShuffleSequenceArrayBasedGenerator<T>
		extends
			ArrayBasedGeneratorBase<T> implements Generator<T> {
	// ==========================================================================
	// Properties
	// ==========================================================================
	private int index = 0;
	/**
	 * A Boolean object, so passing null makes the reshuffle check throw NullPointerException when
	 * unboxed.
	 */
	private Boolean reShuffle;

	// ==========================================================================
	// Constructors
	// ==========================================================================
	public ShuffleSequenceArrayBasedGenerator(Boolean reShuffle, T... values) {
		// The caller's array is stored and then shuffled in place, so the caller sees it
		// reordered.
		super(values);
		this.reShuffle = reShuffle;
		index = 0;
		// The first pass is always shuffled, even when reShuffle is false. Only later passes keep
		// that first order.
		shuffleValues();
	}

	// ==========================================================================
	// Generator implementation
	// ==========================================================================
	/** Returns next value of this generator. */
	public T generate() {
		// The value is read before any reshuffle, so the element handed out always belongs to the
		// pass just completed.
		T value = values[index++ % values.length];
		// After the last element of a pass (for example the 5th of 5), the index is a multiple of
		// the length, which triggers a reshuffle for the next pass. An empty array throws
		// ArithmeticException here.
		if  ((index % values.length == 0) && (reShuffle)) {
			shuffleValues();
		}
		return value;
	}

	private void shuffleValues() {
		// Arrays.asList writes through to values, so Collections.shuffle reorders the array
		// itself.
		List<T> valuesAsList = Arrays.asList(values);
		Collections.shuffle(valuesAsList);
		// toArray fills the same array because it is large enough, so this assignment leaves
		// values as the same object.
		values = valuesAsList.toArray(values);
	}
}
