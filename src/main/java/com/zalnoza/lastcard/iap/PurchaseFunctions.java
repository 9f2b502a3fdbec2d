/*
 * Sells coin packages through Google Play in-app billing and credits the coins in the game.
 * initializeIAP sets up the shared IabHelper and, once setup succeeds, queries owned items so that
 * a leftover starter purchase can be consumed. showCoinsMenu fills the SKU-to-coins map and draws
 * the shop, where the icon and the price sprite of each offer call makePurchase with that offer's
 * tag. A finished purchase whose payload matches is logged to Countly and consumed, and the
 * consume callback adds the package's coins and refreshes the balance text.
 */
package com.zalnoza.lastcard.iap;

import android.content.Context;

import com.zalnoza.lastcard.LastcardScreen;
import com.zalnoza.lastcard.ResourceManager;
import com.zalnoza.lastcard.ScreenType;
import com.zalnoza.lastcard.Utils;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.api.Countly;

import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

/**
 * Every member is static, so the helper, the package map, the chosen tag and the balance text are
 * shared by the menu code and the billing callbacks.
 */
public class PurchaseFunctions 
{
	// Tail part of the Google Play IAP public key
	private static final String IAP_PUBLIC_KEY = "+UV6GCfh4r4+KT0/lGV99odTtOKQIiRnpoBh90V/yLDk74leI4Ckl/zRLMrmJCMEDb1mdwQdjE6h+h4VMtlfeVjUz41XIRcKxyURlm8ZM70ytWSbF7NYXZkG5ROLOqt0vWlBIubdMZzRAHX703RobqUzNuWdVUwVVzwgKP3wddOZ6mTtY66g072LRJbRqnFpAa+XI0uOUv4AKeW7+xeIyp0zzsnvkG7mcVefYwq5ZKzZPwIDAQAB";
	
	
	// SKU's with ID
	private final static String SKU_PACKAGE_1 = "com.zalnoza.lastcard.starter"; 
	private final static String SKU_PACKAGE_2 = "com.zalnoza.lastcard.midranger"; 
	private final static String SKU_PACKAGE_3 = "com.zalnoza.lastcard.bowler";
	
	/**
	 * Offer index from the latest makePurchase call, or -1 before any call; the purchase callback
	 * reads it to name the package and price in analytics.
	 */
	static int currentTag = -1;
	
	
	/**
	 * Maps each SKU to the coins it grants; makePurchase, verifyDeveloperPayload and the consume
	 * callback all read it, so showCoinsMenu must have run first.
	 */
	private static HashMap<String, Integer> packages;
	
	// Coin text
	private static Text coinsText;
	
	// The helper object
    public static IabHelper mHelper;
	
	
	public static void initializeIAP(Context cxt)
	{
		// Loads the stored purchases into the screen's shared state before billing starts.
		LastcardScreen.purchases = Utils.getPurchases();
		
		// The helper is built with the public key string returned by getKey.
		mHelper = new IabHelper(cxt, getKey());
		
		// Setup finishes asynchronously, and the inventory query is only issued from inside this
		// callback after setup succeeds.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
            
				// On failure no inventory query is made.
				if (!result.isSuccess()) {
					Utils.log("Problem setting up IAP");
					return;
				}
				mHelper.queryInventoryAsync(mGotInventoryListener);
            }
		});
	}
	
	
	public static void showCoinsMenu()
	{
		// Rebuilt each time the shop opens; the values are coin amounts, for example 25000 for the
		// midranger SKU.
		packages = new HashMap<String, Integer>();
		packages.put(SKU_PACKAGE_1, 5000);
		packages.put(SKU_PACKAGE_2, 25000);
		packages.put(SKU_PACKAGE_3, 50000);
		
		// Remove all first
		LastcardScreen.scene.clearScene();
		// The consume callback checks this value before it writes to coinsText.
		LastcardScreen.screen = ScreenType.COINSHOP;
		
		Countly.sharedInstance().recordEvent("COINSHOP");
		
		/* BACKGROUND */
        Sprite background = new Sprite(400.0f, 240.0f, ResourceManager.genericBackgroundTextureRegion,
        		LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.setBackground(new SpriteBackground(background));
        /* END OF BACKGROUND */
        
        
        // SHOW "SHOP" at top
        final Sprite title = new Sprite(400.0f, 410.0f, 
        		ResourceManager.shopTitleTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(title);
        
        // Show Coins text
        Sprite coins = new Sprite(620.0f, 390.0f,
        		ResourceManager.coinTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(coins);
        // The coin icon is drawn at half size beside the balance.
        coins.setScale(0.5f);
        
        // Formats the balance with grouping separators, for example 25000 as 25,000, in a Text
        // sized for at most 10 characters.
        coinsText = new Text(710.0f, 390.0f, ResourceManager.coinShopCoinsFont, String.format("%,d",Utils.getCoins()), 10, 
        		LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(coinsText);
        
      
        
        
        
        /* Coins on Icon */
        // OFFER #1
        Sprite o1 = new Sprite(140, 250, 
        		ResourceManager.coinPackageIconTextureRegion1, LastcardScreen.vertexBufferObjectManager)
        {
        	// All six offer sprites share this touch pattern: a press dims the sprite to half
        	// alpha, and a release restores it, plays the click and buys the package for this
        	// sprite's tag; returning true consumes every event.
        	@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY)
            {
				switch(pSceneTouchEvent.getAction())
                {
                	// Press down
	                case TouchEvent.ACTION_DOWN:
	                	setAlpha(0.5f);
	                	break;
	                case TouchEvent.ACTION_UP:
	                	setAlpha(1.0f);
	                	LastcardScreen.playSound(ResourceManager.menuSelectionSound);
	                	
	                	// getTag returns the value set with setTag below, which is 0 for this
	                	// offer.
	                	PurchaseFunctions.makePurchase(getTag());
	                	
	                	break;
	            }

                return true;
            }
        };
        o1.setTag(0);
        LastcardScreen.scene.attachChild(o1);
        // The scene only sends touches to onAreaTouched for sprites registered as touch areas.
        LastcardScreen.scene.registerTouchArea(o1);
        
	               
        
        /* Costs on Icon */
        // OFFER #1
        Sprite c1 = new Sprite(140, 135, 
        		ResourceManager.coinPackageCostTextureRegion1, LastcardScreen.vertexBufferObjectManager)
        {
        	@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY)
            {
				switch(pSceneTouchEvent.getAction())
                {
                	// Press down
	                case TouchEvent.ACTION_DOWN:
	                	setAlpha(0.5f);
	                	break;
	                case TouchEvent.ACTION_UP:
	                	setAlpha(1.0f);
	                	LastcardScreen.playSound(ResourceManager.menuSelectionSound);
	                	
	                	PurchaseFunctions.makePurchase(getTag());
	                	
	                	break;
	            }

                return true;
            }
        };
        // Uses the same tag as the icon, so tapping either the price or the icon buys the same
        // package.
        c1.setTag(0);
        LastcardScreen.scene.attachChild(c1);
        LastcardScreen.scene.registerTouchArea(c1);
        
        
        
        
        /* Coins on Icon */
        // OFFER #2
        Sprite o2 = new Sprite(400, 250, 
        		ResourceManager.coinPackageIconTextureRegion2, LastcardScreen.vertexBufferObjectManager)
        {
        	@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY)
            {
				switch(pSceneTouchEvent.getAction())
                {
                	// Press down
	                case TouchEvent.ACTION_DOWN:
	                	setAlpha(0.5f);
	                	break;
	                case TouchEvent.ACTION_UP:
	                	setAlpha(1.0f);
	                	LastcardScreen.playSound(ResourceManager.menuSelectionSound);
	                	
	                	PurchaseFunctions.makePurchase(getTag());
	                	
	                	break;
	            }

                return true;
            }
        };
        // Tag 1 selects the midranger SKU, which grants 25000 coins and is logged at 2.99.
        o2.setTag(1);
        LastcardScreen.scene.attachChild(o2);
        LastcardScreen.scene.registerTouchArea(o2);

	               
        
        /* Costs on Icon */
        // OFFER #2
        Sprite c2 = new Sprite(400, 135, 
        		ResourceManager.coinPackageCostTextureRegion2, LastcardScreen.vertexBufferObjectManager)
        {
        	@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY)
            {
				switch(pSceneTouchEvent.getAction())
                {
                	// Press down
	                case TouchEvent.ACTION_DOWN:
	                	setAlpha(0.5f);
	                	break;
	                case TouchEvent.ACTION_UP:
	                	setAlpha(1.0f);
	                	LastcardScreen.playSound(ResourceManager.menuSelectionSound);
	                	
	                	PurchaseFunctions.makePurchase(getTag());
	                	
	                	break;
	            }

                return true;
            }
        };
        // The price sprite for the second offer shares tag 1 with its icon.
        c2.setTag(1);
        LastcardScreen.scene.attachChild(c2);
        LastcardScreen.scene.registerTouchArea(c2);
        
     
        
        // OFFER #3
        Sprite o3 = new Sprite(660, 250, 
        		ResourceManager.coinPackageIconTextureRegion3, LastcardScreen.vertexBufferObjectManager)
        {
        	@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY)
            {
				switch(pSceneTouchEvent.getAction())
                {
                	// Press down
	                case TouchEvent.ACTION_DOWN:
	                	setAlpha(0.5f);
	                	break;
	                case TouchEvent.ACTION_UP:
	                	setAlpha(1.0f);
	                	LastcardScreen.playSound(ResourceManager.menuSelectionSound);
	                	
	                	PurchaseFunctions.makePurchase(getTag());

	                	break;
	            }

                return true;
            }
        };
        // Tag 2 selects the bowler SKU, which grants 50000 coins and is logged at 4.99.
        o3.setTag(2);
        LastcardScreen.scene.attachChild(o3);
        LastcardScreen.scene.registerTouchArea(o3);    
        
        
        
        
        /* Costs on Icon */
        // OFFER #3
        Sprite c3 = new Sprite(660, 135, 
        		ResourceManager.coinPackageCostTextureRegion3, LastcardScreen.vertexBufferObjectManager)
        {
        	@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                            final float pTouchAreaLocalX,
                            final float pTouchAreaLocalY)
            {
				switch(pSceneTouchEvent.getAction())
                {
                	// Press down
	                case TouchEvent.ACTION_DOWN:
	                	setAlpha(0.5f);
	                	break;
	                case TouchEvent.ACTION_UP:
	                	setAlpha(1.0f);
	                	LastcardScreen.playSound(ResourceManager.menuSelectionSound);
	                	
	                	PurchaseFunctions.makePurchase(getTag());
	                	
	                	break;
	            }

                return true;
            }
        };
        c3.setTag(2);
        LastcardScreen.scene.attachChild(c3);
        LastcardScreen.scene.registerTouchArea(c3);    
        
        
        
        
        
        
        
        
        
        
        // Bottom
        Sprite bottomSprite = new Sprite(400.0f, 45.0f, ResourceManager.shopBottomTextureRegion, LastcardScreen.vertexBufferObjectManager); 
        // The bottom strip is attached without a touch area, so it does not react to taps.
        LastcardScreen.scene.attachChild(bottomSprite);
        
        
	}
	
	
	/**
	 * Starts a Play purchase for offer tag 0, 1 or 2; packages must already have been filled by
	 * showCoinsMenu.
	 */
	public static void makePurchase(int tag)
	{
		// Saved so the purchase callback can log this offer's SKU and price.
		currentTag = tag;
		String sku = getSKUByIndex(tag);
		Utils.log("Making purchase: " + sku);
		// The payload is getEncrypted applied to the SKU followed by its coin count, for example
		// "com.zalnoza.lastcard.bowler50000" for tag 2; verifyDeveloperPayload rebuilds the same
		// string to compare against.
		String payload = Utils.getEncrypted(sku + String.valueOf(packages.get(sku)));
		Utils.log("Payload: " + payload);
		
		// Request code for the purchase flow
		int RC_REQUEST = 11002;
		// 11002 is the request code passed to the flow; the outcome arrives in
		// mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(LastcardScreen.gs, sku, RC_REQUEST, 
                mPurchaseFinishedListener, payload);
	}
	
	// Get key used
	private static String getKey()
	{
		// Public key string that initializeIAP passes to IabHelper.
		return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkqGLosFV5IU98EgWhJg4EzmR83o4oW5HKr6UjSLN1ggbfO4dRzq2zSATmcjkZETMPhv8LhfbyXoeenGizP6ILg32bW9mh07iKToQD6wg+UV6GCfh4r4+KT0/lGV99odTtOKQIiRnpoBh90V/yLDk74leI4Ckl/zRLMrmJCMEDb1mdwQdjE6h+h4VMtlfeVjUz41XIRcKxyURlm8ZM70ytWSbF7NYXZkG5ROLOqt0vWlBIubdMZzRAHX703RobqUzNuWdVUwVVzwgKP3wddOZ6mTtY66g072LRJbRqnFpAa+XI0uOUv4AKeW7+xeIyp0zzsnvkG7mcVefYwq5ZKzZPwIDAQAB";
	}
	
	
	
	/**
	 * Runs when a purchase flow ends; only a success whose payload matches goes on to analytics
	 * and consumption.
	 */
	private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
        {

            // Returns early if mHelper has been cleared, before any other field is used.
            if (mHelper == null) return;

            if (result.isFailure()) 
            {
            	Utils.log("Failed to purchase item");
            }
            else
            {
	            // Verify payload
	            if (!verifyDeveloperPayload(purchase)) 
	            {
	                Utils.log("Error purchasing. Authenticity verification failed.");
	            }
	            else
	            {
	            	Utils.log("Purchase successful: " + purchase.getSku());
	            	
	            	Map<String, String> seg = new HashMap<String, String>();
	            	// The package name comes from currentTag rather than purchase.getSku(), so it
	            	// reflects the last offer tapped.
	            	seg.put("package", getSKUByIndex(currentTag));
	            	// Records one purchase, using the price from getCostByTag as its sum, for
	            	// example 2.99 for tag 1.
	            	Countly.sharedInstance().recordEvent("COINS_PURCHASE", seg, 1, getCostByTag(currentTag));
	            	
	            	// Coins are granted only after consumption succeeds, in
	            	// mConsumeFinishedListener, and consuming also lets the same SKU be bought
	            	// again.
	            	mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	            }
            }
        }
    };
    
    // Called when consumption is complete
    private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
    {
    	public void onConsumeFinished(Purchase purchase, IabResult result) 
    	{
    		Utils.log("Consume finished for: " + purchase.getSku());
    		
    		if (mHelper == null) return;

    		// A failed consume adds no coins.
    		if (result.isSuccess())
    		{
    			Utils.log("Consumed: " + purchase.getSku());
    			
    			// Bonus coins
    			Utils.incrementCoins(packages.get(purchase.getSku()));
    			
    			// If screen is visible, update
    			if (LastcardScreen.screen == ScreenType.COINSHOP)
    				coinsText.setText(String.format("%,d", Utils.getCoins()));
    		}
    	}
    };
    
    // Listener that's called when we finish querying the items and subscriptions we own
    private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
    {
    	public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
    	{
    		Utils.log("Query inventory finished.");

    		
    		// Have we been disposed of in the meantime? If so, quit.
    		if (mHelper == null) return;
    		
    		// Is it a failure?
    		if (result.isFailure()) {
    			Utils.log("Failed to get inventory");
    			return;
    		}
    		
    		Utils.log("Query inventory was successful.");
    		
    		
    		// Consume a verified package 1 purchase that is still owned
    		Purchase disclaimer = inventory.getPurchase(SKU_PACKAGE_1);

    		// Only the starter SKU is checked here; an owned purchase with a matching payload goes
    		// straight to consumption, which then credits its coins.
    		if (disclaimer != null && verifyDeveloperPayload(disclaimer)) 
    		{
    			Utils.log("We have package 1, consuming it");
    			mHelper.consumeAsync(inventory.getPurchase(SKU_PACKAGE_1), mConsumeFinishedListener);
    		}
    	}
    };
    
    private static boolean verifyDeveloperPayload(Purchase p) 
    {
    	String payload = p.getDeveloperPayload();
    	// Despite its name, this holds the coin amount, and a SKU absent from packages throws a
    	// NullPointerException when the value is unboxed.
    	int cost = packages.get(p.getSku());
    	
    	Utils.log("Verfiying payload: " + p.getSku() + " -> " + payload);
    	
        // Matches only when the payload equals getEncrypted of the SKU plus its coin amount, the
        // same form that makePurchase sent.
        return payload.equals(Utils.getEncrypted(p.getSku() + Integer.toString(cost)));
    }
    
	/**
	 * Maps offer index 0, 1 and 2 to the three SKUs.
	 */
	private static String getSKUByIndex(int i)
	{
		// Any other index falls back to the starter SKU.
		String sku = SKU_PACKAGE_1;
		switch (i)
		{
			case 0:
				sku = SKU_PACKAGE_1;
				break;
			case 1:
				sku = SKU_PACKAGE_2;
				break;
			case 2:
				sku = SKU_PACKAGE_3;
				break;
		}
		return sku;
	}
	
	
	/**
	 * Price for each offer tag, used only as the analytics sum.
	 */
	private static double getCostByTag(int tag)
	{
		// Any other tag falls back to 0.99, the starter price.
		double cost = 0.99;
		switch (tag)
		{
			case 0:
				cost = 0.99;
				break;
			case 1:
				cost = 2.99;
				break;
			case 2:
				cost = 4.99;
				break;
		}
		return cost;
	}

}
