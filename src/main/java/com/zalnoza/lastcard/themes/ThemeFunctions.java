/*
 * Runs the theme picker screen: it lists themes, shows them as a sliding carousel of thumbnails,
 * and lets the player apply a theme or buy one with coins. getThemes returns three built-in asset
 * themes or reads external ones from a SQLite table, and loadSprites joins both lists and pairs
 * each kept theme with a thumbnail sprite at the same index. showThemes builds the scene and then
 * calls show, which animates the current thumbnail and its neighbours and swaps the buy and select
 * buttons. All state is static and shared by these methods and the touch handlers, so showThemes
 * must run before show, applyMoveAction, getCurrentScrollItem or any button. The active theme is
 * kept as a JSON string in shared preferences.
 */
package com.zalnoza.lastcard.themes;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.zalnoza.lastcard.CommonGameFunctions;
import com.zalnoza.lastcard.DatabaseManager;
import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.ResourceManager;
import com.zalnoza.lastcard.ScreenType;
import com.zalnoza.lastcard.Utils;
import com.zalnoza.lastcard.iap.PurchaseFunctions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import ly.count.android.api.Countly;

import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeFunctions {
	/**
	 * Table and column names for external themes; getThemes reads its rows by column position
	 * through SELECT *, not by these names, so the table's column order matters.
	 */
	public final static String TABLE_NAME = "themes";
    public final static String COLUMN_ID = "id";
    public final static String COLUMN_NAME = "name";
    public final static String COLUMN_PATH = "path";
    public final static String COLUMN_COLOR = "color";
    public final static String COLUMN_COST = "cost";
    public final static String COLUMN_START_DATE = "start_date";
    public final static String COLUMN_END_DATE = "end_date";
    public final static String COLUMN_ACTIVE = "active";
    
	/**
	 * Fetched again on every getActiveTheme and saveActiveTheme call, so it needs
	 * LastcardScreen.gs to be set by then.
	 */
	private static SharedPreferences preferences = null;
	/**
	 * Runs parallel to themes: index i here is the thumbnail of themes index i.
	 */
	private static ArrayList<Sprite> thumbs = null;
	/**
	 * External themes come first and built-in asset themes follow, in the order loadSprites adds
	 * them.
	 */
	private static ArrayList<Theme> themes  = null;
	
	private static Sprite leftArrow;
	private static Sprite rightArrow;
	private static Sprite titleBackground;
	
	/**
	 * select and buy sit at the same spot (400, 50); refreshActionButtons moves whichever does not
	 * apply to x = -400, off the 800-wide view.
	 */
	private static Sprite select, buy, lock, costBg;
	private static Text coinsText;
	private static Text costText;
	private static Text titleText;
	
	
	/**
	 * Index into both themes and thumbs; being static and not reset by showThemes, the screen
	 * reopens at the last viewed theme.
	 */
	public static int currentPosition = 0;
	
	/**
	 * Absolute path under the app's internal files directory, with a trailing slash.
	 */
	public static String getThemesDir(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/themes/";
	}
	
	/**
	 * Reads the saved JSON; if none is stored, or it cannot be parsed, the built-in default is
	 * saved and returned instead, so later calls find a stored value.
	 */
	public static Theme getActiveTheme() {
		Theme t = null;
		String themeData = null;

		preferences = LastcardScreen.gs.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
		themeData   = preferences.getString("active_theme", null);
		
		// First run: the default is written to preferences and then parsed below like any stored
		// value.
		if(themeData == null) {
			Theme defaultTheme = new Theme("Default", "default", "#aa0000", ThemeResourceType.ASSETS);
			themeData    = defaultTheme.toJSONObject().toString();
			
			ThemeFunctions.saveActiveTheme(themeData);
		}
		
		try {
			JSONObject themeObject = new JSONObject(themeData);
			
			t = new Theme();
			
			t.name  = themeObject.getString("name");
			t.assetPath  = themeObject.getString("path");
			t.fontColor = themeObject.getString("color");

			// Entries saved without a "type" key are treated as asset themes.
			if(themeObject.has("type"))
				t.resourceType = ThemeResourceType.valueOf(themeObject.getString("type"));			
			else
				t.resourceType = ThemeResourceType.ASSETS;
			
		} catch (JSONException e) {
			t = new Theme("Default", "default", "#aa0000", ThemeResourceType.ASSETS);

			ThemeFunctions.saveActiveTheme(t.toJSONObject().toString());
		}
		return t;
	}
	
	/**
	 * commit writes synchronously, so the value is on disk when this returns.
	 */
	public static void saveActiveTheme(String themeData) {
		preferences = LastcardScreen.gs.getSharedPreferences("Preferences",Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = preferences.edit();
        editor.putString("active_theme", themeData);
        editor.commit();
	}
	
	/**
	 * ASSETS yields a fixed list of three themes with ids 1, 2 and 4; any other type reads every
	 * row of the themes table and keeps only the usable ones.
	 */
	public static ArrayList<Theme> getThemes(ThemeResourceType type) {
		ArrayList<Theme> list = new ArrayList<Theme>();

		if(type == ThemeResourceType.ASSETS) {
			Theme o = new Theme();
			o.name = "Default";
			o.assetPath = "default";
	    	o.fontColor = "#9d0000";
	    	o.id = 1;
	    	o.resourceType = ThemeResourceType.ASSETS;
			list.add(o);
			
			o = new Theme();
			o.name = "Space";
			o.assetPath = "space";
	    	o.fontColor = "#3ab8ec";
	    	o.id = 2;
	    	o.resourceType = ThemeResourceType.ASSETS;
			list.add(o);
			
			o = new Theme();
			o.name = "New Zealand";
			o.assetPath = "nz";
	    	o.fontColor = "#00857d";
	    	o.id = 4;
	    	o.resourceType = ThemeResourceType.ASSETS;
			list.add(o);
		} else {
			// Without the activity there is no database to open, so an empty list is returned.
			if(LastcardScreen.gs == null) return list;
		
			SQLiteDatabase db;
			Cursor cursor;
			db = new DatabaseManager(LastcardScreen.gs).getReadableDatabase();
			String query = "SELECT * FROM " + TABLE_NAME;
			cursor = db.rawQuery(query, null);
		    
		    if (cursor.moveToFirst()) {
		        do {
		        	try {
			        	Theme theme = new Theme();
			        	theme.id = cursor.getInt(0);
		        		theme.name = cursor.getString(1);				        		
		        		theme.assetPath = cursor.getString(2);
		        		theme.fontColor = cursor.getString(3);
		        		theme.startDateString = cursor.getString(6);
		        		theme.endDateString = cursor.getString(7);
		        		// The cost is stored encrypted; it is decrypted and parsed, and a
		        		// decrypted value of 0 becomes 4000. A value that does not parse throws
		        		// and drops the row through the catch below.
		        		theme.coins = Integer.parseInt(Utils.getDecrypted(cursor.getString(4)));
		        		if(theme.coins == 0) theme.coins = 4000;
		        		theme.resourceType = ThemeResourceType.EXTERNAL;
						
		        		// Both dates must match the yyyy-MM-dd pattern; the parsed Date is
		        		// midnight at the start of that day.
		        		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		        		theme.startDate     = dateFormat.parse(theme.startDateString);
		        		theme.endDate     = dateFormat.parse(theme.endDateString);
		        		
		        		Date today = new GregorianCalendar().getTime();

		        		/**
		        		 * Only themes within their date range are kept, unless they were bought;
		        		 * all others are deleted.
		        		 */
		        		if((!theme.startDate.before(today) || !theme.endDate.after(today)) && !theme.isPurchased()) {
		        			// As dates are midnight, the theme stays from its start day (midnight
		        			// is before now) and goes on its end day itself, since that midnight
		        			// is no longer after now. continue still runs the while condition, so
		        			// the cursor advances.
		        			theme.delete();
		        			continue;
		        		}
				        
				        list.add(theme);
		        	} catch (Exception e) {
		        		// A row that fails to parse is skipped without being deleted, so it is
		        		// tried again on the next call.
		        		Utils.log("Error parsing dates: " + e.getMessage());
		        	}
		        } while (cursor.moveToNext());
		    }
	
		    cursor.close();
		    db.close();
		}
		
	    return list;
	}
	
	/**
	 * Clears the scene, marks the screen as CUSTOMIZE and records an analytics event before
	 * building widgets; loadSprites must run first because the title and cost texts read themes at
	 * currentPosition.
	 */
	public static void showThemes() {		
		LastcardScreen.scene.clearScene();
		LastcardScreen.screen = ScreenType.CUSTOMIZE;
		Countly.sharedInstance().recordEvent("CUSTOMIZE");
		
		loadSprites();
		
		final Sprite bg = new Sprite(400, 240, 800, 480, ResourceManager.genericBackgroundTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.setBackground(new SpriteBackground(bg));
		
		Sprite background = new Sprite(400, 240, 800, 480, ResourceManager.themesBackgroundTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(background); background.setZIndex(1);

		Sprite title = new Sprite(400, 420, ResourceManager.themesTitleTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(title);
		title.setScale(0.75f);

		Sprite icon = new Sprite(100, 400, ResourceManager.themesIconTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(icon);
		icon.setScale(0.8f);
		
		/** The left scroll arrow */
		leftArrow = new Sprite(90, 180, ResourceManager.redArrowTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
				    case TouchEvent.ACTION_DOWN:
					    setAlpha(0.5f);
				    break;
				  	case TouchEvent.ACTION_UP:
				  		setAlpha(1f);
			
						LastcardScreen.playSound(ResourceManager.menuSelectionSound);
						show(currentPosition-1, 1f, false);
			    	break;
					default:
				}
				return true;
			}
		};
		
		// The arrow reuses the right arrow's texture, so it is mirrored to point left.
		leftArrow.setFlippedHorizontal(true);
		LastcardScreen.scene.attachChild(leftArrow); LastcardScreen.scene.registerTouchArea(leftArrow);

		/** The right scroll arrow */
		rightArrow = new Sprite(710, 180, ResourceManager.redArrowTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
				    case TouchEvent.ACTION_DOWN:
					    setAlpha(0.5f);
				    break;
				  	case TouchEvent.ACTION_UP:
				  		setAlpha(1f);

						LastcardScreen.playSound(ResourceManager.menuSelectionSound);
						show(currentPosition+1, -1f, false);
			    	break;
					default:
				}
				return true;
			}
		};
		
		LastcardScreen.scene.attachChild(rightArrow); LastcardScreen.scene.registerTouchArea(rightArrow);
		
		// Saves the shown theme as active on every tap, but reloads resources and swaps
		// LastcardScreen.theme only when its asset path differs, ignoring case, from the current
		// one.
		select = new Sprite(400, 50, ResourceManager.selectTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setAlpha(0.5f);
					break;

				  	case TouchEvent.ACTION_UP:
				  		setAlpha(1f);
						LastcardScreen.playSound(ResourceManager.menuSelectionSound);

						final Theme t = themes.get(currentPosition);
						saveActiveTheme(t.toJSONObject().toString());
						
						if(!LastcardScreen.theme.assetPath.equalsIgnoreCase(t.assetPath)) {
							t.loadResources();
							LastcardScreen.theme = t;
							
							// The Toast is posted to the Android UI thread, as it cannot be shown
							// from the thread handling the touch.
							LastcardScreen.gs.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(LastcardScreen.gs, t.name + " theme applied", Toast.LENGTH_SHORT).show();
								}
							});
						}
			    	break;
					default:
				}
				return true;
			}
		};

		LastcardScreen.scene.attachChild(select); LastcardScreen.scene.registerTouchArea(select);
		select.setScale(1.25f);
		
		// show later sets its width to the title text width plus 50.
		titleBackground = new Sprite(400, 345, ResourceManager.currentThemeTitleBackground, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(titleBackground);
		
		// Shown over unpurchased themes only; refreshActionButtons toggles it.
		lock = new Sprite(400, 240, ResourceManager.lockTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(lock); lock.setScale(0.75f);
		
		// Tapping it runs buyCurrentTheme, which checks the coin balance.
		buy = new Sprite(400, 50, ResourceManager.buyTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setAlpha(0.5f);
					break;

				  	case TouchEvent.ACTION_UP:
				  		setAlpha(1f);
						LastcardScreen.playSound(ResourceManager.menuSelectionSound);
						buyCurrentTheme();
			    	break;
					default:
				}
				return true;
			}
		};

		LastcardScreen.scene.attachChild(buy); LastcardScreen.scene.registerTouchArea(buy);
		buy.setScale(1.25f);
		
		// Holds up to 100 characters, so every theme name later set by show must fit.
		titleText = new Text(400, 345, ResourceManager.leaderBoardListFont, themes.get(currentPosition).name, 100, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(titleText);
		
		costBg = new Sprite(400, 140, ResourceManager.costBackgroundTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(costBg);
		
		// Holds up to 10 characters; a cost of 4000 is shown as "4,000", five characters.
		costText = new Text(420, 140, ResourceManager.leaderBoardListFont, Integer.toString(themes.get(currentPosition).coins), 10, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(costText);
		
		Sprite cIcon = new Sprite(600, 400, ResourceManager.coinTextureRegion, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(cIcon);
		cIcon.setScale(0.75f);
		
		// %,d groups thousands by the default locale, e.g. 12345 becomes "12,345".
		coinsText = new Text(700, 400, ResourceManager.coinShopCoinsFont, String.format("%,d", Utils.getCoins()), 10, LastcardScreen.vertexBufferObjectManager);
		LastcardScreen.scene.attachChild(coinsText);
		
		// Direction -1 makes the current thumbnail slide in from x = 600.
		show(currentPosition, -1f, false);
	}
	
	/**
	 * Clamps pos into range, makes it current, and over 0.5 s moves the current thumbnail to x =
	 * 400 at full scale and each neighbour to 200 or 600 at 0.75 scale, parking all others
	 * off-screen. direction > 0 means the move went to a lower index; fromCurrentPos starts the
	 * current sprite from wherever it is, such as after applyMoveAction dragged it.
	 */
	public static void show(int pos, float direction, boolean fromCurrentPos) {
		// A left tap at index 0 asks for -1, which becomes 0.
		if(pos < 0) pos = 0;
		// Indexes thumbs and themes with the same pos; loadSprites keeps the two lists aligned.
		if(pos > thumbs.size()-1) pos = thumbs.size()-1;
		
		Utils.log("Showing: " + pos + " Purchased: " + themes.get(pos).isPurchased());
		currentPosition = pos;
		
		titleText.setText(themes.get(currentPosition).name);
		// Leaves 50 px of padding around the title text.
		titleBackground.setWidth(titleText.getWidth()+50);
		
		// A missing neighbour is -1: with 3 themes and pos 2, leftPos is 1 and rightPos 3 becomes
		// -1.
		int leftPos = pos-1;
		if(leftPos < 0 || leftPos > thumbs.size()-1) leftPos = -1;

		int rightPos = pos+1;
		if(rightPos < 0 || rightPos > thumbs.size()-1) rightPos = -1;

		/* The arrows display logic */
		if(pos == 0) {
			leftArrow.clearEntityModifiers();
			leftArrow.registerEntityModifier(new MoveXModifier(0.5f, 90, -100));
		} else if(leftArrow.getX() != 90) {
			leftArrow.clearEntityModifiers();
			leftArrow.registerEntityModifier(new MoveXModifier(0.5f, -100, 90));
		}
		
		// Same for the right arrow, which leaves to x = 900 at the last item.
		if(pos == thumbs.size()-1) {
			rightArrow.clearEntityModifiers();
			rightArrow.registerEntityModifier(new MoveXModifier(0.5f, 710, 900));
		} else if(rightArrow.getX() != 710) {
			rightArrow.clearEntityModifiers();
			rightArrow.registerEntityModifier(new MoveXModifier(0.5f, 900, 710));
		}

		// Thumbnails that are neither current nor neighbours are parked at x = 2000, outside the
		// view.
		for(int i=0;i<thumbs.size();i++) {
			if(i != pos && i != leftPos && i != rightPos) {
				Sprite s = thumbs.get(i);
				s.setPosition(2000, 180);
			}
		}
		
		if(leftPos != -1) {
			Sprite left = thumbs.get(leftPos); left.setZIndex(5); left.setAlpha(0.5f);
			// Going to a lower index the new left neighbour enters from off-screen at -500; going
			// higher it was the current item, so it starts at 400 and moves to 200 while shrinking
			// from 1 to 0.75.
			float leftStartX = direction > 0 ? -500 : 400;
			
			MoveXModifier m = new MoveXModifier(0.5f, leftStartX, 200);
			ScaleModifier sc = new ScaleModifier(0.5f, 1f, 0.75f);
			ParallelEntityModifier p = new ParallelEntityModifier(m, sc);
			
			left.registerEntityModifier(p);
		}
		
		Sprite s = thumbs.get(pos);
		// The new current was the left neighbour (about 180) when moving to a lower index, or the
		// right one (600) when moving higher.
		float xOrigin = direction > 0 ? 180 : 600;
		xOrigin = fromCurrentPos ? s.getX() : xOrigin;
			
		s.setZIndex(6);
		s.setAlpha(1f);

		MoveXModifier mx = new MoveXModifier(0.5f, xOrigin, 400);
		ScaleModifier scl = new ScaleModifier(0.5f, 0.75f, 1f);
		ParallelEntityModifier pm = new ParallelEntityModifier(mx, scl);
		s.registerEntityModifier(pm);

		if(rightPos != -1) {
			Sprite right = thumbs.get(rightPos); right.setZIndex(5); right.setAlpha(0.5f);
			// Moving to a lower index the right neighbour was the current item at 400; moving
			// higher it enters from off-screen at 1000.
			float rightStartX = direction > 0 ? 400 : 1000;
			
			MoveXModifier m = new MoveXModifier(0.5f, rightStartX, 600);
			ScaleModifier sc = new ScaleModifier(0.5f, 1f, 0.75f);
			ParallelEntityModifier p = new ParallelEntityModifier(m, sc);
			
			right.registerEntityModifier(p);
		}
		
		refreshActionButtons();
		LastcardScreen.playSound(ResourceManager.cardDrawSound);
		
		// The z-indexes set above take effect only once the children are sorted.
		LastcardScreen.scene.sortChildren(true);
	}
	
    /**
     * Each theme gets its own 500x300 texture atlas for its thumbnail: asset themes load
     * themes/<path>/thumbnail.png from the APK, external ones <path>/thumbnail.png from disk. A
     * theme whose thumbnail cannot be made is removed from themes, and one whose loading throws
     * also has delete called on it.
     */
    private static void loadSprites() {
        themes = getThemes(ThemeResourceType.EXTERNAL);
        themes.addAll(getThemes(ThemeResourceType.ASSETS));
        
        Utils.log("Themes got: " + themes.size());

    	thumbs = new ArrayList<Sprite>();
    	ITextureRegion thumbTR = null;
    	
        for(int i=0;i<themes.size();i++) {
	        Theme t = themes.get(i);
	        
			BitmapTextureAtlas atlas;
			atlas = new BitmapTextureAtlas(LastcardScreen.gs.getTextureManager(), 500, 300, TextureOptions.BILINEAR);
			
			if(t.resourceType == ThemeResourceType.ASSETS) {
				thumbTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, LastcardScreen.gs, "themes/" + t.assetPath + "/thumbnail.png", 0, 0);
			} else {
				try {
					File file = new File(t.assetPath + "/thumbnail.png");
	
					// File.length is 0 for a missing file too, so an absent thumbnail lands in the
					// else branch.
					if(file.length() != 0) {
						FileBitmapTextureAtlasSource fileTextureSource = FileBitmapTextureAtlasSource.create(file);
				    	BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, fileTextureSource, 0, 0);
				    	
				    	thumbTR = TextureRegionFactory.extractFromTexture(atlas);
					} else {
						Utils.log("No file found for: " + t.name);
						thumbTR = null;
					}
				} catch(Exception e) {
					Utils.log("Error loading external theme, sometimes due to low disk space -> " + t.name);
					t.delete();
					thumbTR = null;
				}
			}
			
			// A theme without a thumbnail leaves the list, so themes and thumbs stay aligned.
			if(thumbTR != null) {
		    	// The atlas is loaded only when a region was made; each sprite is 443x267 and
		    	// starts at (400, 180) until show places it.
		    	atlas.load();
		    	Sprite s = new Thumbnail(400, 180, 443, 267, thumbTR, LastcardScreen.vertexBufferObjectManager, LastcardScreen.scene);
		    	thumbs.add(s);
		    	
				LastcardScreen.scene.attachChild(s); LastcardScreen.scene.registerTouchArea(s);
			} else {
				// i-- revisits the same index, which after removal holds the next theme: removing
				// at i = 1 makes the loop read the old index 2 as i = 1.
				themes.remove(i--);
			}
		}
	}
	
	/**
	 * Shifts the current thumbnail and its neighbours by distance without animation, e.g. -30
	 * moves 400, 200 and 600 to 370, 170 and 570; currentPosition is clamped locally but not
	 * changed.
	 */
	public static void applyMoveAction(float distance) {
		int pos = currentPosition;
		
		if(pos < 0) pos = 0;
		if(pos > thumbs.size()-1) pos = thumbs.size()-1;
		
		int leftPos = pos-1;
		if(leftPos < 0 || leftPos > thumbs.size()-1) leftPos = -1;

		int rightPos = pos+1;
		if(rightPos < 0 || rightPos > thumbs.size()-1) rightPos = -1;

		Sprite current = thumbs.get(pos);
		current.setX(current.getX()+distance);
			
		if(leftPos != -1) {
			Sprite left = thumbs.get(leftPos);
			left.setX(left.getX()+distance);
		}
		
		if(rightPos != -1) {
			Sprite right = thumbs.get(rightPos);
			right.setX(right.getX()+distance);
		}
	}
	
	/**
	 * Does no bounds check; it relies on show having clamped currentPosition.
	 */
	public static Sprite getCurrentScrollItem() {
		return thumbs.get(currentPosition);
	}
	
	/**
	 * A purchased theme shows select and hides the lock and cost; otherwise buy, the lock and the
	 * formatted cost are shown.
	 */
	private static void refreshActionButtons() {
		Theme t = themes.get(currentPosition);
		
		if(t.isPurchased()) {
			select.setX(400);
			buy.setX(-400);

			lock.setVisible(false);
			costBg.setVisible(false);
			costText.setVisible(false);
		} else {
			select.setX(-400);
			buy.setX(400);
			
			lock.setVisible(true);
			costBg.setVisible(true);
			costText.setVisible(true);
			costText.setText(String.format("%,d", t.coins));
		}
	}
	
	/**
	 * Buys when the balance is at least the cost: with 4000 coins and a cost of 4000, the balance
	 * drops to 0 and the theme is bought; with fewer coins the pop-up opens instead.
	 */
	private static void buyCurrentTheme() {
		Theme t        = themes.get(currentPosition);
		int myCoins    = Utils.getCoins();
		
		if(myCoins < t.coins) {
			showInsufficientCoinsPopUp();
		} else {
			Utils.incrementCoins(t.coins * -1);
			t.buy();
			
			refreshActionButtons();
			
			// coinsText belongs to this screen, so it is updated only while the CUSTOMIZE screen
			// is showing.
			if(LastcardScreen.screen == ScreenType.CUSTOMIZE)
				coinsText.setText(String.format("%,d", Utils.getCoins()));
		}
	}
	
	/**
	 * The buttons are attached to the pop-up overlay but registered as touch areas on the main
	 * scene; the overlay is shown only after all its children are attached.
	 */
	private static void showInsufficientCoinsPopUp() {
		CommonGameFunctions.initializePopUpOverlay(400, 240, 400f, 240f);
		
		Sprite close    = new Sprite(390,  220,  ResourceManager.closeButtonTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setAlpha(0.5f);
					break;

				  	case TouchEvent.ACTION_UP:
				  		setAlpha(1f);
						LastcardScreen.playSound(ResourceManager.menuSelectionSound);
						
						CommonGameFunctions.hidePopUpOverlay();
			    	break;
					default:
				}
				return true;
			}
		};
		CommonGameFunctions.popUpOverlay.attachChild(close);
		LastcardScreen.scene.registerTouchArea(close);
		close.setScale(0.75f);

		Sprite buy = new Sprite(300, 40, ResourceManager.buyButtonTextureRegion, LastcardScreen.vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				switch(pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						setAlpha(0.5f);
					break;

				  	case TouchEvent.ACTION_UP:
				  		setAlpha(1f);
						LastcardScreen.playSound(ResourceManager.menuSelectionSound);
						// Opens the coin purchase menu, leaving this pop-up's own state to that
						// menu.
						PurchaseFunctions.showCoinsMenu();
			    	break;
					default:
				}
				return true;
			}
		};
		CommonGameFunctions.popUpOverlay.attachChild(buy);
		LastcardScreen.scene.registerTouchArea(buy);
		buy.setScale(0.75f);
	
		Text message =  new Text(200, 150, ResourceManager.leaderBoardListFont, "You have insufficient coins\n     to buy this theme.",
				 LastcardScreen.vertexBufferObjectManager);
		CommonGameFunctions.popUpOverlay.attachChild(message);
		
		Text hint =  new Text(200, 90, ResourceManager.leaderBoardListFont, "Please buy some coins.",
				 LastcardScreen.vertexBufferObjectManager);
		CommonGameFunctions.popUpOverlay.attachChild(hint);

		CommonGameFunctions.showPopUpOverlay();
	}
}
