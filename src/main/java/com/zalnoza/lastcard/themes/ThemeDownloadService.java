/*
 * Keeps the stored external themes in line with the list returned by Constants.ALL_ADS_URL. Each
 * start spawns a thread that fetches that JSON array. Entries are then handled one at a time, each
 * callback calling downloadTheme with the next index. For each entry a Theme is built from its
 * "Advert" object. If both files on disk already match the reported sizes, only the row is saved;
 * otherwise the theme image and then the thumbnail are downloaded, and the row is saved after both
 * succeed. Every outcome moves on to the next index. After the last one, a flag is stored if any
 * completed theme's id was absent from the earlier snapshot, and the service stops itself.
 */
package com.zalnoza.lastcard.themes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zalnoza.lastcard.Constants;
import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.Utils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeDownloadService extends Service
{
	/**
	 * Snapshot of the external themes taken before any download; used only to decide whether a
	 * downloaded id is new.
	 */
	ArrayList<Theme> availableThemes;
	JSONArray resultsArray;
	boolean newThemes = false;
	AQuery aq;

	@Override
	public IBinder onBind( Intent intent )
	{
		// Binding is not offered; the service is driven through onStartCommand.
		return null;
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		Utils.log( "Starting download service" );
		super.onStartCommand( intent, flags, startId );

		// The work runs on a separate thread so onStartCommand returns at once. It uses the static
		// LastcardScreen.gs as its context.
		new Thread( new Runnable()
		{
			@Override
			public void run()
			{
				checkThemes( LastcardScreen.gs );
			}
		} ).start();

		return START_STICKY;
	}

	private void checkThemes( Context cxt )
	{
		// With no game context there is nothing to work with, so the service stops itself at once.
		if ( cxt == null )
		{
			stopSelf();
			return;
		}

		Utils.log( "Checking themes" );
		availableThemes = ThemeFunctions.getThemes( ThemeResourceType.EXTERNAL );
		aq = new AQuery( cxt );
		aq.ajax( Constants.ALL_ADS_URL, JSONArray.class, new AjaxCallback<JSONArray>()
		{
			@Override
			public void callback( String url, JSONArray json, AjaxStatus status )
			{
				if ( json != null )
				{
					Utils.log( "Got themes" );
					resultsArray = json;
					downloadTheme( 0 );
				}
				else
				{
					Utils.log( "Error getting themes" );
					stopSelf();
				}
			}
		} );
	}

	private void downloadTheme( final int i )
	{
		// Reaching the end of the array is the only place the chain ends after a successful fetch.
		if ( i >= resultsArray.length() )
		{
			Utils.log( "Stopping download service" );
			if ( newThemes ) Utils.saveNewThemesStatus( true );
			stopSelf();
		}
		else
		{
			Utils.log( "Downloading theme: " + i );
			try
			{
				// Each entry is expected to look like {"Advert": {...}}. Any missing key throws,
				// is caught below, and that entry is skipped.
				JSONObject tObject = resultsArray.getJSONObject( i ).getJSONObject( "Advert" );
				final Theme t = new Theme();
				t.id = tObject.getInt( "id" );
				t.name = tObject.getString( "title" );
				t.fontColor = tObject.getString( "color" );
				t.startDateString = tObject.getString( "startDate" );
				t.endDateString = tObject.getString( "endDate" );
				t.assetPath = t.getFilePath();

				// cost comes as a string. Text that is not a number throws NumberFormatException,
				// which skips the theme through the catch below.
				if ( tObject.has( "cost" ) ) t.coins = Integer.parseInt( tObject.getString( "cost" ) );
				else t.coins = 4000;

				String themeFileUrl = tObject.getString( "themeFile" );
				final String thumbnailFileUrl = tObject.getString( "thumbNail" );

				final File f = new File( t.assetPath + "/theme.png" );
				final File ft = new File( t.assetPath + "/thumbnail.png" );

				int fSize = tObject.getInt( "themeFileSize" );
				int tSize = tObject.getInt( "thumbnailSize" );

				// For example, theme.png holding 120000 bytes against a reported 120000, with the
				// thumbnail also matching, only refreshes the row. A missing file has length 0, so
				// it downloads unless its reported size is 0 too.
				if ( f.length() == fSize && ft.length() == tSize )
				{
					Utils.log( t.name + " already downloaded, just updating" );
					t.save();
					downloadTheme( i + 1 );
				}
				else
				{
					Utils.log( t.name + " re-downloading" );
					aq.download( themeFileUrl, f, new AjaxCallback<File>()
					{
						@Override
						public void callback( String url, File file, AjaxStatus status )
						{
							if ( file != null )
							{
								// The thumbnail is fetched only after the theme file succeeds. If
								// it then fails, the theme file stays on disk but the row is not
								// saved.
								aq.download( thumbnailFileUrl, ft, new AjaxCallback<File>()
								{
									@Override
									public void callback( String url, File file, AjaxStatus status )
									{
										if ( file != null )
										{
											t.save();
											boolean isNew = true;

											for ( Theme tt : availableThemes )
											{
												if ( tt.id == t.id )
												{
													isNew = false;
													break;
												}
											}

											if ( isNew ) newThemes = true;

											downloadTheme( i + 1 );
										}
										else
										{
											Utils.log( "Error downloading thumbnail file: " + status.getMessage() );
											downloadTheme( i + 1 );
										}
									}
								} );
							}
							else
							{
								Utils.log( "Error downloading theme file: " + status.getMessage() );
								downloadTheme( i + 1 );
							}
						}
					} );
				}
			}
			catch ( Exception ex )
			{
				Utils.log( "Error processing themes: " + ex.getMessage() );
				downloadTheme( i + 1 );
			}
		}
	}
}
