/*
 * SQLite helper for a themes.db database holding one themes table; it creates the table on first
 * open and, on a version change, drops and recreates it, which discards stored rows.
 */
package com.zalnoza.lastcard;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "themes.db";
	/**
	 * Raising this runs onUpgrade, which drops all saved themes.
	 */
	private static final int DATABASE_VERSION = 1;
	
	
	public DatabaseManager(Context context){
		super(context, DATABASE_NAME,null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String themeTableQuery = "CREATE TABLE themes "
				+ "(id INTEGER PRIMARY KEY, name TEXT, path TEXT, color TEXT, cost TEXT, active INTEGER, start_date INTEGER, end_date INTEGER)";
		Utils.log(themeTableQuery);
		db.execSQL(themeTableQuery);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS themes");
		onCreate(db);
	}

	
}
