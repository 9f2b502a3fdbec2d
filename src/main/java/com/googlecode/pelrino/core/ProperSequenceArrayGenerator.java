package com.googlecode.pelrino.core;

/**
 * Generates values from a list in a proper sequence order.
 * 
 * @param <T>
 * 
 */
public class ProperSequenceArrayGenerator<T>
		extends
			ArrayBasedGeneratorBase<T> implements Generator<T> {
	/**
	 * Counts calls. The modulo keeps the position inside the array.
	 */
	private int index = 0;
	
	public ProperSequenceArrayGenerator(T... values) {
		super(values);
	}
	
	/** Returns next value of this generator. */
	public T generate() {
		// With 3 values, calls return index 0, 1, 2, 0 and so on. An empty array throws
		// ArithmeticException. After Integer.MAX_VALUE calls the index goes negative and the
		// lookup throws.
		return values[index++ % values.length];
	}

}
