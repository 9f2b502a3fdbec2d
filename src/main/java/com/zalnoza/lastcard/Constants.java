package com.zalnoza.lastcard;

public class Constants {
	
	
	public static final boolean LOG = true;
	
	// Settings: a system property points each server address elsewhere, e.g. at this machine.
	public static final String WEBSOCKET_URL = System.getProperty("lastcard.websocket.url", "wss://game-server.example:8082/");
	public static final String ALL_ADS_URL = System.getProperty("lastcard.themes.url", "http://adverts.example/api/adverts/");
	
	public static final String LOG_TAG = "LASTCARD";
	
	public static final boolean SIMULATION_ENABLED = false;
	public static final boolean INTERNET = true;
	public static final boolean DEV = false;
	/**
	 * Version number of the app build.
	 */
	public static final int VERSION_CODE = 5;
	
	
	//Animation lengths
	public static final int LOADING_ANIMATION = 100;

}
