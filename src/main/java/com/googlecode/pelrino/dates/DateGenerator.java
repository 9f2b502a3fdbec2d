/*
 * Produces dates spread uniformly between two instants by scaling a random fraction of the span in
 * milliseconds.
 */
package com.googlecode.pelrino.dates;

import com.googlecode.pelrino.core.Generator;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Generates dates between some start date and end date. Dates will have uniform distribution.
 * 
 * 
 */
public class DateGenerator implements Generator<Date> {
	private Long startTime;
	private Long endTime;
	private Random random;

	public DateGenerator(Date start, Date end) {
		this.startTime = start.getTime();
		this.endTime = end.getTime();
		this.random = new Random();
	}

	public DateGenerator(Calendar start, Calendar end) {
		this(start.getTime(), end.getTime());
	}

	public Date generate() {
		// nextDouble lies in [0, 1), so results run from start up to but not including end; for
		// example, start 1000, end 3000 and a draw of 0.25 give 1000 + 500 = 1500 ms.
		return new Date(startTime
				+ Double
						.valueOf((endTime - startTime) * random.nextDouble())
						.longValue());
	}
}
