/*
 * Integer codes for client actions; each constant names one kind of result.
 */
package com.zalnoza.lastcard;

public class ClientAction {
	
	public static final int TOP_10_RESULTS = 27;
	public static final int LEADERBOARDS_RESULTS = 28;
	public static final int SUCCESSFULL_REGISTRATION = 11;
	public static final int ACCOUNT_STATS = 31;

}
