/*
 * Draws a random integer and spells it in Roman numerals by subtracting symbol values greedily,
 * from the largest to the smallest.
 */
package com.googlecode.pelrino.numbers;

import com.googlecode.pelrino.core.Generator;
import com.googlecode.pelrino.core.RandomBasedGeneratorBase;

/**
 * Generates roman numerals.
 * 
 * 
 */
public class RomanNumeralGenerator extends RandomBasedGeneratorBase
		implements
			Generator<String> {
	public String generate() {
		StringBuffer stringBuffer = new StringBuffer();
		
		// The range is 0 to 3999; a draw of 0 passes every loop and yields an empty string, while
		// 3999 gives MMMCMXCIX.
		int decimal = random.nextInt(4000);
		
		// Each loop appends its symbol while the remainder is at least its value; the subtractive
		// pairs CM, CD, XC, XL, IX and IV come before their smaller symbols, so 1994 becomes M,
		// CM, XC, IV.
		while (decimal >= 1000) {
			stringBuffer.append("M");
			decimal = decimal - 1000;
		}
		while (decimal >= 900) {
			stringBuffer.append("CM");
			decimal = decimal - 900;
		}
		while (decimal >= 500) {
			stringBuffer.append("D");
			decimal = decimal - 500;
		}
		while (decimal >= 400) {
			stringBuffer.append("CD");
			decimal = decimal - 400;
		}
		while (decimal >= 100) {
			stringBuffer.append("C");
			decimal = decimal - 100;
		}
		while (decimal >= 90) {
			stringBuffer.append("XC");
			decimal = decimal - 90;
		}
		while (decimal >= 50) {
			stringBuffer.append("L");
			decimal = decimal - 50;
		}
		while (decimal >= 40) {
			stringBuffer.append("XL");
			decimal = decimal - 40;
		}
		while (decimal >= 10) {
			stringBuffer.append("X");
			decimal = decimal - 10;
		}
		while (decimal >= 9) {
			stringBuffer.append("IX");
			decimal = decimal - 9;
		}
		while (decimal >= 5) {
			stringBuffer.append("V");
			decimal = decimal - 5;
		}
		while (decimal >= 4) {
			stringBuffer.append("IV");
			decimal = decimal - 4;
		}
		while (decimal >= 1) {
			stringBuffer.append("I");
			decimal = decimal - 1;
		}
		
		return stringBuffer.toString();
	}
}
