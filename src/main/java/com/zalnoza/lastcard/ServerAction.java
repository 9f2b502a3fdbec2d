/*
 * Defines integer action codes as static constants, with gaps between values, such as none from 1
 * to 5.
 */
package com.zalnoza.lastcard;

public class ServerAction {

	public static final int REGISTER = 0;
	
	public static final int GO_ONLINE = 6;
	
	public static final int GO_OFFLINE = 7;
	
	public static final int UPLOAD_STATS = 8;
	
	public static final int GET_TOP_10 = 14;
	
	public static final int GET_LEADERBOARDS = 15;
	
	public static final int GET_ACCOUNTS = 17;
	
}
