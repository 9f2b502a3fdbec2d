/*
 * Represents one visual theme: its name, font colour, image location, price and availability
 * dates, plus the sprites, texture regions and fonts built from its image. loadResources reads one
 * 1024×1024 image, either a packaged asset or an external file, into a texture atlas, cuts fixed
 * rectangles out of it and builds sprites and two fonts. Call it before any of the sprite, region,
 * font or cardBacks fields are used; unLoadResources releases the atlas. save, delete and
 * getFilePath keep the theme's row in the "themes" table in step by id. buy and isPurchased work
 * through the shared LastcardScreen.purchases JSON array.
 */
package com.zalnoza.lastcard.themes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnoza.lastcard.Card;
import com.zalnoza.lastcard.CardSprite;
import com.zalnoza.lastcard.DatabaseManager;
import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.TableSprite;
import com.zalnoza.lastcard.Utils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class Theme
{
	public String
		assetPath,
		name,
		fontColor,
		startDateString,
		endDateString;
	public ThemeResourceType resourceType;
	public TableSprite table;
	public Sprite background,
		inactiveTurnSprite,
		activeTurnSprite,
		logoSprite;
	public TextureRegion
		cardBackTextureRegion,
		pauseButtonTextureRegion;
	public BitmapTextureAtlas themeTextureAtlas;
	public int
		id,
		coins = 4000;
	public Font
		themeFont,
		themeFontSmall;
	public Date startDate, endDate;
	
	/**
	 * Stays null until loadResources runs.
	 */
	public HashMap<Card, CardSprite> cardBacks = null;

	public Theme()
	{}

	/**
	 * id is not set here, so it stays 0 until assigned.
	 */
	public Theme( String _name, String _path, String _fontColor, ThemeResourceType _resourceType )
	{
		assetPath = _path;
		name = _name;
		fontColor = _fontColor;
		resourceType = _resourceType;
	}
	
	/**
	 * Writes only name, path, colour and type; id, coins and dates are left out. If a put throws,
	 * the partly filled object is still returned.
	 */
	public JSONObject toJSONObject()
	{
		JSONObject o = new JSONObject();
		
		try
		{
			o.put( "name", name );
			o.put( "path", assetPath );
			o.put( "color", fontColor );
			o.put( "type", resourceType.toString() );
		}
		catch ( JSONException er )
		{
			Utils.log( "Error converting theme to JSON Object" );
		}

		return o;
	}

	public void loadResources()
	{
		Utils.log( "Loading Theme Resources: " + name );

		themeTextureAtlas = new BitmapTextureAtlas( LastcardScreen.gs.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA );

		// Asset themes resolve to "themes/<assetPath>/theme.png" inside the APK; for any other
		// type, assetPath is a directory on the file system.
		if ( resourceType == ThemeResourceType.ASSETS ) BitmapTextureAtlasTextureRegionFactory.createFromAsset( themeTextureAtlas, LastcardScreen.gs, "themes/" + assetPath + "/theme.png", 0, 0 );
		else
		{
			try
			{
				File file = new File( assetPath + "/theme.png" );

				// File.length() is 0 both for a missing file and for an empty one, so either case
				// takes the fallback branch.
				if ( file.length() != 0 )
				{
					FileBitmapTextureAtlasSource fileTextureSource = FileBitmapTextureAtlasSource.create( file );
					BitmapTextureAtlasTextureRegionFactory.createFromSource( themeTextureAtlas, fileTextureSource, 0, 0 );
				}
				else
				{
					Utils.log( "No file found for: " + name );
					// The fallback replaces the global LastcardScreen.theme and fills this atlas
					// with that theme's packaged image, while this object keeps its own name,
					// colour and path.
					LastcardScreen.theme = ThemeFunctions.getActiveTheme();
					BitmapTextureAtlasTextureRegionFactory.createFromAsset( themeTextureAtlas, LastcardScreen.gs, "themes/" + LastcardScreen.theme.assetPath + "/theme.png", 0, 0 );
				}

			}
			catch ( Exception e )
			{
				Utils.log( "Error loading external theme, sometimes due to low disk space -> " + name );
				LastcardScreen.theme = ThemeFunctions.getActiveTheme();
				BitmapTextureAtlasTextureRegionFactory.createFromAsset( themeTextureAtlas, LastcardScreen.gs, "themes/" + LastcardScreen.theme.assetPath + "/theme.png", 0, 0 );
			}
		}

		// Regions within the theme texture
		TextureRegion backgroundTR = TextureRegionFactory.extractFromTexture( themeTextureAtlas, 0, 0, 800, 480 );
		// Every theme image must follow one fixed layout: an 800×480 background at the top left,
		// the table from y = 481, and the small images in the column from x = 807.
		TextureRegion tableTR = TextureRegionFactory.extractFromTexture( themeTextureAtlas, 0, 481, 569, 250 );
		TextureRegion inactiveTurnTR = TextureRegionFactory.extractFromTexture( themeTextureAtlas, 807, 112, 32, 23 );
		TextureRegion activeTurnTR = TextureRegionFactory.extractFromTexture( themeTextureAtlas, 857, 112, 31, 23 );
		pauseButtonTextureRegion = TextureRegionFactory.extractFromTexture( themeTextureAtlas, 886, 0, 79, 75 );
		TextureRegion cardBackTR = TextureRegionFactory.extractFromTexture( themeTextureAtlas, 808, 0, 72, 95 );
		TextureRegion logoTR = TextureRegionFactory.extractFromTexture( themeTextureAtlas, 907, 97, 108, 37 );

		logoSprite = new Sprite( 710, 448, logoTR, LastcardScreen.vertexBufferObjectManager );
		table = new TableSprite( 300, 240, tableTR );
		background = new Sprite( 400, 240, backgroundTR, LastcardScreen.vertexBufferObjectManager );
		inactiveTurnSprite = new Sprite( -50, 240, inactiveTurnTR, LastcardScreen.vertexBufferObjectManager );
		activeTurnSprite = new Sprite( -50, 240, activeTurnTR, LastcardScreen.vertexBufferObjectManager );
		cardBackTextureRegion = cardBackTR;

		cardBacks = new HashMap<Card, CardSprite>();
		// Each Card value gets its own sprite, and all of them share the one card-back region.
		for ( Card c : Card.values() ) cardBacks.put( c, new CardSprite( 0, 0, cardBackTR, c ) );
		// The atlas is loaded only after the regions have been cut from it.
		themeTextureAtlas.load();

		// Loading Fonts
		if ( fontColor.startsWith( "#" ) == false ) fontColor = "#" + fontColor;
		// A colour such as "ff0000" has just become "#ff0000". This changes the field itself, so a
		// later save stores the prefixed form. The asset base path set here is global to
		// FontFactory.
		FontFactory.setAssetBasePath( "fonts/" );
		themeFont = LastcardScreen.fontManager.getFont( 35f, fontColor, false, "HVD_Comic_Serif_Pro.otf" );
		themeFontSmall = LastcardScreen.fontManager.getFont( 10f, fontColor, false, "HVD_Comic_Serif_Pro.otf" );
	}

	public void unLoadResources()
	{
		themeTextureAtlas.unload();
	}

	/**
	 * Upserts by id: if a row exists it is updated, otherwise a new row is inserted. Either way
	 * the row is marked active = 1.
	 */
	public void save()
	{
		DatabaseManager db = new DatabaseManager( LastcardScreen.gs );
		SQLiteDatabase database = db.getWritableDatabase();

		ContentValues v = new ContentValues();
		v.put( "name", name );
		v.put( "color", fontColor );
		v.put( "path", assetPath );
		v.put( "active", 1 );
		// coins goes in as its decimal text, so 4000 becomes "4000" before Utils.getEncrypted.
		v.put( "cost", Utils.getEncrypted( Integer.toString( coins ) ) );
		v.put( "end_date", endDateString );
		v.put( "start_date", startDateString );

		String query = "SELECT * FROM themes WHERE id = " + id;

		Cursor cursor = database.rawQuery( query, null );

		if ( cursor.moveToFirst() )
		{
			Utils.log( "Updating Theme: " + name );
			String args[] = { Integer.toString( id ) };
			database.update( "themes", v, "id = ?", args );
		}
		else
		{
			Utils.log( "Inserting new Theme: " + name );
			// The id is added only for an insert, because an update already selects the row by id.
			v.put( "id", id );
			database.insert( "themes", null, v );
		}

		cursor.close();
		database.close();
	}

	/**
	 * The stored path is read before the row is removed. With no row, the path stays "", that File
	 * is not a directory, and nothing on disk is touched. Only files directly inside the directory
	 * are deleted before the directory itself.
	 */
	public void delete()
	{
		DatabaseManager db = new DatabaseManager( LastcardScreen.gs );
		SQLiteDatabase database = db.getWritableDatabase();

		String query = "SELECT path FROM themes WHERE id = " + id;

		Cursor c = database.rawQuery( query, null );

		String path = "";

		if ( c.moveToFirst() ) path = c.getString( 0 );

		query = "DELETE FROM themes WHERE id = " + id;
		database.execSQL( query );

		File dir = new File( path );

		if ( dir.isDirectory() )
		{
			for ( File f : dir.listFiles() ) f.delete();

			dir.delete();
		}

		c.close();
		database.close();
	}

	/**
	 * Prefers the path stored for this id. Otherwise it builds one from the themes directory, the
	 * name with separators replaced by '_', and the id. For example, name "A/B" with id 7 gives
	 * "<themesDir>A_B_7", passed through Utils.getCleanString.
	 */
	public String getFilePath()
	{
		String path = "";
		DatabaseManager db = new DatabaseManager( LastcardScreen.gs );
		SQLiteDatabase database = db.getReadableDatabase();

		String query = "SELECT path FROM themes WHERE id = " + id;

		Cursor cursor = database.rawQuery( query, null );

		if ( cursor.moveToFirst() ) path = cursor.getString( 0 );
		else path = Utils.getCleanString( ThemeFunctions.getThemesDir( LastcardScreen.gs ) + this.name.replace( File.separatorChar, '_' ) + "_" + this.id );

		cursor.close();
		database.close();

		return path;
	}

	/**
	 * Purchases are reloaded from storage before the id is appended, so the append starts from the
	 * saved list. The id is appended even if it is already there.
	 */
	public void buy()
	{
		Utils.log( "Buying: " + name );
		LastcardScreen.purchases = Utils.getPurchases();
		LastcardScreen.purchases.put( id );
		Utils.savePurchases( LastcardScreen.purchases );
	}

	/**
	 * Packaged asset themes always count as owned. Other themes do a linear scan of
	 * LastcardScreen.purchases, which must already be loaded. An entry that cannot be read as an
	 * int is logged and skipped.
	 */
	public boolean isPurchased()
	{
		if ( resourceType == ThemeResourceType.ASSETS ) return true;

		boolean value = false;

		for ( int i = 0; i < LastcardScreen.purchases.length(); i++ )
		{
			try
			{
				if ( LastcardScreen.purchases.getInt( i ) == id ) return true;
			}
			catch ( JSONException ex )
			{
				Utils.log( "Error getting purchase state: " + ex.getMessage() );
			}
		}

		return value;
	}
}
