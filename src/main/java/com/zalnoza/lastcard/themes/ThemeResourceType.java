package com.zalnoza.lastcard.themes;

/**
 * Says where a theme's files are read from.
 */
public enum ThemeResourceType {
	/**
	 * The app should load resource from it's own assets
	 */
	ASSETS,
	
	/**
	 * The app should load resource from the themes directory
	 */
	EXTERNAL
}
