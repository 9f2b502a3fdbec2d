/*
 * Static helpers that run the game's screen: they build a fresh table for a new round, show and
 * hide the colour picker ("askers"), and draw the pause and game-over overlays and the leaderboard
 * lists. They keep no state of their own beyond the loader, overlay, popUpOverlay, scroller and
 * title sprites; everything else is static state on LastcardScreen (scene, screen, gameOver,
 * gamePaused, colorOnTable, valueOnTable) and ResourceManager. newGame resets that state and
 * attaches entities in a fixed order before handing off to the mode's own setup. pauseGame and
 * showGameOver both rebuild a child scene through initializePauseScene, then scale its overlay in.
 * The leaderboard loaders work in two phases: with null they request data and show a loading
 * animation, and with a JSON array they fill the scroller.
 */
package com.zalnoza.lastcard;

import android.content.Intent;

import com.zalnoza.lastcard.classic.ClassicGameFunctions;

import java.util.ArrayList;
import java.util.HashMap;

import ly.count.android.api.Countly;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.json.JSONArray;

/**
 * Every member is static, so all callers share the one set of sprites and state held here.
 */
public class CommonGameFunctions {

    /**
     * The single loading animation; addLoader removes the previous one before creating a new one,
     * so repeated requests don't stack loaders.
     */
    public static AnimatedSprite loader;
    /**
     * Both start at scale 0 and are revealed by a ScaleModifier; overlay is replaced each time
     * initializePauseScene runs and popUpOverlay each time initializePopUpOverlay runs.
     */
    public static Sprite overlay, popUpOverlay;
    /**
     * One title of each pair is shown by moving it on screen while the other is parked at y=700,
     * above the 480-high visible area.
     */
    private static Sprite leaderboardsTopTitle, leaderBoardsBottomTitle, top10TopTitle, top10BottomTitle;
    /**
     * Created by showLeaderboardsMenuScreen; the bottom title buttons read its state, so it must
     * exist before they can be touched.
     */
    public static VerticalScroller scroller;
    public static final String cipherText = "mR83o4oW5HKr6UjSLN1ggbfO4dRzq2zSATmcjkZETMPhv8LhfbyXoeenGizP6ILg32bW9mh07iKToQD6wg";

    /**
     * Clears the scene and stores screenType first, so restartGame can rebuild the same mode
     * later. Entities are attached in drawing order: underlay, table, deck, turn markers, pause
     * button, askers, logo and points text. Later children draw on top, so reordering these calls
     * changes what covers what.
     */
    public static void newGame(ScreenType screenType) {

        LastcardScreen.scene.clearScene();
        LastcardScreen.screen = screenType;

        // Records the NEWGAME analytics event each time a round starts, restarts included.
        Countly.sharedInstance().recordEvent("NEWGAME");
        LastcardScreen.gameOver = false;
        LastcardScreen.gamePaused = false;
        // Clears what was played last game, so the first card of the new round is not checked
        // against the old one.
        LastcardScreen.colorOnTable = null;
        LastcardScreen.valueOnTable = null;
        // A new list, so sprites from the finished round are not carried over on the table.
        LastcardScreen.theme.table.spriteList = new ArrayList<>();
        LastcardScreen.scene.setBackground(new SpriteBackground(LastcardScreen.theme.background));

        // A fresh Deck for each round, created before the mode setup draws from it.
        LastcardScreen.deck = new Deck();

        // The underlay is attached before the askers, so it draws beneath them when both slide in.
        LastcardScreen.scene.attachChild(ResourceManager.whiteUnderlaySprite);
        addTable();
        addDeck();
        loadTurnSprites();
        addPauseButton();
        loadAskers();
        LastcardScreen.scene.attachChild(LastcardScreen.theme.logoSprite);
        // The Text is created with room for 5 characters, which caps how many digits it can
        // display, and it starts at "0".
        LastcardScreen.pointsText = new Text(710, 400, LastcardScreen.theme.themeFont, "0", 5, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(LastcardScreen.pointsText);

        // Only CLASSIC has mode-specific setup; any other screen type gets only the common table
        // built above.
        switch (screenType) {
            case CLASSIC:
                ClassicGameFunctions.newGame();
                break;
        }
    }

    /**
     * Shows the picker with HEART chosen, which also sets colorOnTable to HEART and clears
     * valueOnTable through showAskers.
     */
    public static void test() {
        showAskers(Color.HEART);
    }

    /**
     * The button dims to half alpha on press and on release plays the menu sound and pauses.
     * Returning true consumes every touch it receives, and registerTouchArea is what makes
     * onAreaTouched get called at all.
     */
    public static void addPauseButton() {
        Sprite pauseButton = new Sprite(740, 50, LastcardScreen.theme.pauseButtonTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;
                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                        pauseGame();
                        break;
                }
                return true;
            }
        };
        LastcardScreen.scene.attachChild(pauseButton);
        LastcardScreen.scene.registerTouchArea(pauseButton);
    }

    /**
     * Reuses the screen type that newGame stored, so a restart stays in the same mode.
     */
    public static void restartGame() {
        newGame(LastcardScreen.screen);
    }

    public static void addTable() {
        LastcardScreen.scene.attachChild(LastcardScreen.theme.table);
        // Registered as a touch area so the table's own touch handler receives events.
        LastcardScreen.scene.registerTouchArea(LastcardScreen.theme.table);
    }

    public static void addDeck() {
        // The draw pile is a CardSprite with the theme's card back and no Card behind it, placed
        // at (480, 240).
        CardSprite deck = new CardSprite(480, 240, LastcardScreen.theme.cardBackTextureRegion, null);
        deck.attach();
    }

    public static void loadTurnSprites() {
        // Both turn markers are parked at x=-50, just left of the visible area, until something
        // moves them in.
        LastcardScreen.theme.activeTurnSprite.setPosition(-50, 240);
        LastcardScreen.theme.inactiveTurnSprite.setPosition(-50, 240);
        LastcardScreen.scene.attachChild(LastcardScreen.theme.activeTurnSprite);
        LastcardScreen.scene.attachChild(LastcardScreen.theme.inactiveTurnSprite);
    }

    /**
     * The askers are attached and touch-registered once per round, then hidden straight away so
     * the round starts without the picker on screen.
     */
    public static void loadAskers() {
        for (Asker asker : ResourceManager.askers) {
            LastcardScreen.scene.attachChild(asker);
            LastcardScreen.scene.registerTouchArea(asker);
        }

        hideAskers();
    }

    /**
     * Each asker slides to (900, 240), beyond the 800-wide screen, over 0.5s. The underlay slides
     * from x=690 to 1100 at the same time; the move always starts from 690, wherever the underlay
     * currently is.
     */
    public static void hideAskers() {
        LastcardScreen.askersShowing = false;
        for (Asker asker : ResourceManager.askers) {
            asker.animate(900, 240, 0.5f);
        }

        ResourceManager.whiteUnderlaySprite.registerEntityModifier(new MoveXModifier(0.5f, 690, 1100));
    }

    /**
     * With a colour, that colour is recorded as colorOnTable with valueOnTable cleared, and only
     * the matching asker slides in at 1.5x scale while the rest go off screen. With null, nothing
     * is recorded and every asker returns to its own home x, y at normal scale, so the player can
     * choose.
     */
    public static void showAskers(Color color) {
        LastcardScreen.askersShowing = true;

        if (color != null) {
            LastcardScreen.colorOnTable = color;
            LastcardScreen.valueOnTable = null;
        }

        // The underlay slides in from 1100 to 690 in 0.4s, slightly faster than the askers' 0.5s
        // move.
        ResourceManager.whiteUnderlaySprite.registerEntityModifier(new MoveXModifier(0.4f, 1100, 690));

        for (Asker asker : ResourceManager.askers) {
            if (color != null) {
                if (asker.color == color) {
                    asker.animate(690, 240, 0.5f);
                    asker.setScale(1.5f);
                } else {
                    asker.animate(900, 240, 0.5f);
                    asker.setScale(1.0f);
                }
            } else {
                asker.setScale(1.0f);
                asker.animate(asker.x, asker.y, 0.5f);
            }
        }
    }

    /**
     * Deals seven rounds, drawing alternately for each hand, so 14 cards leave the deck and each
     * hand gets 7. hand1's cards are face up and draggable and hand2's are face down and fixed.
     * The hands are laid out once after the loop with a 0.5 argument instead of once per card.
     */
    public static void distributeCards(Hand hand1, Hand hand2) {
        for (int i = 0; i < 7; i++) {
            Card card = LastcardScreen.deck.draw();
            card.show = true;
            card.dragable = true;
            hand1.take(card, false);
            card = LastcardScreen.deck.draw();
            card.show = false;
            card.dragable = false;
            hand2.take(card, false);
        }

        hand1.reorganizeCards(0.5f);
        hand2.reorganizeCards(0.5f);
    }

    public static CardSprite getCardSprite(Card card, float x, float y) {
        HashMap<Card, CardSprite> sprites;
        // card.show picks the map: face-up cards use ResourceManager.cardFronts and face-down
        // cards the theme's cardBacks.
        if (card.show == true) {
            sprites = ResourceManager.cardFronts;
        } else {
            sprites = LastcardScreen.theme.cardBacks;
        }
        // The card must be a key in the chosen map; HashMap.get returns null otherwise and the
        // next line would throw a NullPointerException.
        CardSprite cardSprite = sprites.get(card);

        // The sprite's container is moved rather than the sprite itself, and rotation is reset to
        // 0 so a card left tilted elsewhere comes back upright.
        cardSprite.container.setPosition(x, y);
        cardSprite.setRotation(0);
        return cardSprite;
    }

    public static void addLoader(int x, int y) {
        if (loader != null) {
            LastcardScreen.scene.removeEntity(loader);
        }

        // A 100x30 animated sprite at the given point, flipped horizontally and played with the
        // LOADING_ANIMATION frame durations.
        loader = new AnimatedSprite(x, y, 100F, 30F, ResourceManager.loadingTextureRegion, LastcardScreen.getInstance().getVertexBufferObjectManager());
        LastcardScreen.scene.attachChild(loader);
        loader.setFlippedHorizontal(true);
        loader.animate(Constants.LOADING_ANIMATION);
    }

    public static void initializePauseScene() {
        // Drops any pause or game-over scene still attached, so only one overlay exists at a time.
        LastcardScreen.scene.clearChildScene();

        LastcardScreen.pauseScene = new Scene();
        // With the background disabled, the game table stays visible behind the overlay.
        LastcardScreen.pauseScene.setBackgroundEnabled(false);

        // A full-screen 800x480 overlay centred at (400, 240); the buttons added later are its
        // children, so they scale in and out with it.
        overlay = new Sprite(400, 240, 800, 480, ResourceManager.overlayTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.pauseScene.attachChild(overlay);

        // In AndEngine the flags are modal draw, modal update and modal touch: the parent scene
        // still draws, but its updates and touches stop while this child scene is set.
        LastcardScreen.scene.setChildScene(LastcardScreen.pauseScene, false, true, true);
        // Starts at scale 0, so nothing shows until showPauseScene grows it.
        overlay.setScale(0.0f);
    }

    /**
     * Attached to the main scene, not to a child scene, and kept invisible at scale 0 until
     * showPopUpOverlay.
     */
    public static void initializePopUpOverlay(int x, int y, float width, float height) {
        popUpOverlay = new Sprite(x, y, width, height, ResourceManager.popUpOverlayTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(popUpOverlay);
        popUpOverlay.setScale(0.0f);
    }

    public static void showPopUpOverlay() {
        popUpOverlay.registerEntityModifier(new ScaleModifier(0.3f, 0.0f, 1.0f));
    }

    public static void hidePopUpOverlay() {
        // Shrinks to 0 over 0.3s, then the sprite detaches itself, so a later pop-up needs
        // initializePopUpOverlay called again.
        popUpOverlay.registerEntityModifier(new ScaleModifier(0.3f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                pItem.detachSelf();
            }
        }));
    }

    public static void showPauseScene() {
        // Grows the overlay from 0 to full size over 0.3s.
        overlay.registerEntityModifier(new ScaleModifier(0.3f, 0.0f, 1.0f));
    }

    /**
     * Sets gamePaused and builds a fresh child scene on every call. The menu, resume and restart
     * buttons are attached to the overlay but registered on pauseScene, because the child scene
     * takes touches while it is set.
     */
    public static void pauseGame() {
        LastcardScreen.gamePaused = true;

        initializePauseScene();

        // The logo is near the top at y=415; the pause icon and title are both centred around
        // y=240 to 250, so they overlap.
        Sprite logo = new Sprite(400, 415, ResourceManager.logoTextureRegion, LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(logo);

        Sprite pauseIcon = new Sprite(400, 240, ResourceManager.pauseIconTextureRegion, LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(pauseIcon);

        Text title = new Text(400, 250, ResourceManager.pauseMenuTitleFont, "GAME PAUSED", LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(title);

        Sprite mainMenu = new Sprite(130, 80, ResourceManager.pauseMainMenuTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;
                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                        // Leaves the pause overlay for the main menu; no unpause step runs first.
                        MainMenuFunctions.showMainMenu();
                        break;
                }
                return true;
            }
        };
        overlay.attachChild(mainMenu);
        LastcardScreen.pauseScene.registerTouchArea(mainMenu);

        Sprite resume = new Sprite(400, 80, ResourceManager.pauseResumeTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;
                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                        // Resume clears gamePaused and shrinks the overlay; the child scene is
                        // removed only when that animation ends.
                        unpauseGame();
                        break;
                }
                return true;
            }
        };
        overlay.attachChild(resume);
        LastcardScreen.pauseScene.registerTouchArea(resume);

        Sprite restart = new Sprite(670, 80, ResourceManager.pauseRestartTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;
                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                        // Restart calls newGame, which clears the scene, including the child scene
                        // that holds this button.
                        restartGame();
                        break;
                }

                return true;
            }
        };
        overlay.attachChild(restart);
        LastcardScreen.pauseScene.registerTouchArea(restart);

        showPauseScene();
    }

    public static void hidePauseScene() {
        // Shrinks the overlay over 0.3s and removes the child scene only when it finishes, so the
        // game gets updates and touches back after the animation.
        overlay.registerEntityModifier(new ScaleModifier(0.3f, 1.0f, 0.0f, new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {

            }

            @Override
            public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
                LastcardScreen.scene.clearChildScene();
            }
        }));
    }

    public static void unpauseGame() {
        // The flag is cleared at once, before the 0.3s hide animation has finished.
        LastcardScreen.gamePaused = false;
        hidePauseScene();
    }

    /**
     * Sets gameOver, updates two sets of counters and shows the result overlay. Plain counters
     * under "total" are read, incremented and saved directly. Counters under "pending_upload" are
     * stored encrypted: each is decrypted, parsed, incremented and encrypted again. Games played
     * always goes up by one and games won only when playerWon is true. Statistics.upload runs
     * last, after the overlay is shown.
     */
    public static void showGameOver(boolean playerWon, int points) {
        LastcardScreen.gameOver = true;

        // Local Stats
        String playedStr = "playedLocal", wonStr = "wonLocal";

        // totalPoints includes this game's points before it is saved; the same value is shown
        // below as TOTAL POINTS.
        int totalPoints = Statistics.getPoints("total");
        totalPoints += points;
        Statistics.savePoints(totalPoints, "total");

        // If the decrypted text is not a whole number, Integer.parseInt throws
        // NumberFormatException and the overlay is never built. For example, stored "120" plus 30
        // points saves the encryption of "150".
        int pendingPoints = Integer.parseInt(Utils.getDecrypted(Statistics.getCipherPoints("pending_upload")));
        Statistics.saveCipherPoints(Utils.getEncrypted(Integer.toString(pendingPoints + points)), "pending_upload");

        int playedInt = Statistics.getGamesPlayed(playedStr, "total");
        playedInt++;
        Statistics.saveGamesPlayed(playedInt, playedStr, "total");

        // Same decrypt, add and encrypt pattern as the pending points, but always adding one game
        // played.
        int totalGamesPlayed = Integer.parseInt(Utils.getDecrypted(Statistics.getCipherGamesPlayed(playedStr, "pending_upload")));
        Statistics.saveCipherGamesPlayed(Utils.getEncrypted(Integer.toString(totalGamesPlayed + 1)), playedStr, "pending_upload");

        String title;
        if (playerWon) {
            title = "YOU WIN";
            LastcardScreen.playSound(ResourceManager.youWinSound);
            int wonInt = Statistics.getGamesWon(wonStr, "total");
            wonInt++;
            Statistics.saveGamesWon(wonInt, wonStr, "total");

            // The encrypted games-won count goes up only on a win, alongside the plain count.
            int totalGamesWon = Integer.parseInt(Utils.getDecrypted(Statistics.getCipherGamesWon(wonStr, "pending_upload")));
            Statistics.saveCipherGamesWon(Utils.getEncrypted(Integer.toString(totalGamesWon + 1)), wonStr, "pending_upload");
        } else {
            title = "YOU LOSE";
            LastcardScreen.playSound(ResourceManager.youLooseSound);
        }

        // The result screen reuses the pause scene setup, so it gets the same modal child scene
        // and an overlay that scales in.
        initializePauseScene();

        Sprite logo = new Sprite(400, 415, ResourceManager.logoTextureRegion, LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(logo);

        Text titleText = new Text(400, 280, ResourceManager.pauseMenuTitleFont, title, LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(titleText);

        Sprite rays = new Sprite(500, 270, ResourceManager.winBackgroundTextureRegion, LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(rays);

        // With 40 points from this game and 500 stored before, this shows "GAME POINTS: 40" and
        // the next line shows "TOTAL POINTS: 540".
        Text gamePointsTitle = new Text(400, 205, ResourceManager.white30Bold, "GAME POINTS: " + points, LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(gamePointsTitle);

        Text totalPointsTitle = new Text(400, 155, ResourceManager.white30Bold, "TOTAL POINTS: " + totalPoints, LastcardScreen.vertexBufferObjectManager);
        overlay.attachChild(totalPointsTitle);

        Sprite mainMenu = new Sprite(130, 80, ResourceManager.pauseMainMenuTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;
                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                        MainMenuFunctions.showMainMenu();
                        break;
                }
                return true;
            }
        };
        overlay.attachChild(mainMenu);
        LastcardScreen.pauseScene.registerTouchArea(mainMenu);

        Sprite newGame = new Sprite(400, 80, ResourceManager.pauseMenuNewGameTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;
                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                        // New game restarts in the stored screen mode, the same path as the pause
                        // menu's restart.
                        restartGame();
                        break;
                }
                return true;
            }
        };
        overlay.attachChild(newGame);
        LastcardScreen.pauseScene.registerTouchArea(newGame);

        Sprite share = new Sprite(670, 80, ResourceManager.pauseShareTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        // The SHARE event is recorded on press; the share chooser opens only on
                        // release.
                        Countly.sharedInstance().recordEvent("SHARE");
                        break;
                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                        shareLastCard();
                        break;
                }
                return true;
            }
        };
        overlay.attachChild(share);
        LastcardScreen.pauseScene.registerTouchArea(share);
        showPauseScene();
        // Runs after every result, win or loss, once the counters above have been saved.
        Statistics.upload();
    }

    public static void showLeaderboardsMenuScreen() {
        // Draws the background, then the scroller, then the top and bottom bars, so the bars cover
        // rows scrolled beneath them. Both top titles start at (400, 425) and the bottom titles at
        // y=42 and y=55; the loaders then move one of each pair off screen.
        LastcardScreen.scene.clearScene();

        Sprite background = new Sprite(400, 240, ResourceManager.genericBackgroundTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.setBackground(new SpriteBackground(background));

        Sprite bg = new Sprite(390, 193, ResourceManager.leaderboardsBackgroundTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(bg);

        // Other methods reach this scroller through the static field.
        scroller = new VerticalScroller(390, 340, 640, 1000, 100, LastcardScreen.scene);
        LastcardScreen.scene.attachChild(scroller);

        Sprite top = new Sprite(400, 240, 800, 480, ResourceManager.topBarTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(top);

        Sprite bottom = new Sprite(400, 55, ResourceManager.bottomBarTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(bottom);

        Sprite leaderboards = new Sprite(106, 425, ResourceManager.leaderboardsTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(leaderboards);
        leaderboards.setScale(0.75f);

        leaderboardsTopTitle = new Sprite(400, 425, ResourceManager.leaderboardTopTitleTextureRegion, LastcardScreen.vertexBufferObjectManager);
        leaderboardsTopTitle.setScale(0.75f);

        // The bottom-bar button that switches to the top-ten list.
        top10BottomTitle = new Sprite(400, 42, ResourceManager.top10TitleTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;

                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        // only react while the scroller is at rest
                        if (scroller.state == 0) {
                            LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                            loadTop10Boards(null);
                        }
                        break;
                }

                return true;
            }
        };

        // The bottom-bar button that switches back to the leaderboards list.
        leaderBoardsBottomTitle = new Sprite(400, 55, ResourceManager.leaderboardsTitleTextureRegion, LastcardScreen.vertexBufferObjectManager) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        setAlpha(0.5f);
                        break;

                    case TouchEvent.ACTION_UP:
                        setAlpha(1.0f);
                        if (scroller.state == 0) {
                            LastcardScreen.playSound(ResourceManager.menuSelectionSound);
                            loadLeaderBoards(null);
                        }
                        break;
                }

                return true;
            }
        };

        top10TopTitle = new Sprite(400, 425, ResourceManager.top10TopTitleTextureRegion, LastcardScreen.vertexBufferObjectManager);
        top10TopTitle.setScale(0.75f);


        LastcardScreen.scene.attachChild(leaderboardsTopTitle);

        LastcardScreen.scene.attachChild(top10BottomTitle);
        LastcardScreen.scene.registerTouchArea(top10BottomTitle);

        LastcardScreen.scene.attachChild(leaderBoardsBottomTitle);
        LastcardScreen.scene.registerTouchArea(leaderBoardsBottomTitle);

        LastcardScreen.scene.attachChild(top10TopTitle);

    }

    /**
     * A JSON reply is dropped if the user has moved to another screen since the request, so a late
     * leaderboards response cannot overwrite the top-ten list. With null, it switches to
     * LEADERBOARDS, shows the leaderboards title and the top-ten button, requests data and shows
     * the loader. With data, it fills the scroller, showing "No Leaders Yet" when there are no
     * players, and removes the loader.
     */
    public static void loadLeaderBoards(JSONArray jPlayers) {
        if (jPlayers != null && LastcardScreen.screen != ScreenType.LEADERBOARDS) {
            return;
        }

        LastcardScreen.screen = ScreenType.LEADERBOARDS;
        Countly.sharedInstance().recordEvent("SHOWLEADERBOARDS");
        scroller.clearAll();
        // Shown pieces sit at y=425 (top) or y=42 (bottom); hidden ones are parked at y=700, above
        // the screen.
        leaderboardsTopTitle.setPosition(400, 425);
        leaderBoardsBottomTitle.setPosition(400, 700);
        top10TopTitle.setPosition(400, 700);
        top10BottomTitle.setPosition(400, 42);

        if (jPlayers == null) {
            NetworkFunctions.getLeaderboards();
            addLoader(400, 200);
        } else {
            scroller.addPlayers(Utils.getPlayersFromJSON(jPlayers), "No Leaders Yet");
            LastcardScreen.scene.removeEntity(loader);
        }
    }

    /**
     * Mirrors loadLeaderBoards for the TOPTEN screen, with the roles of the two title pairs
     * swapped.
     */
    public static void loadTop10Boards(JSONArray jPlayers) {
        if (jPlayers != null && LastcardScreen.screen != ScreenType.TOPTEN) {
            return;
        }

        LastcardScreen.screen = ScreenType.TOPTEN;
        Countly.sharedInstance().recordEvent("TOPTEN");
        scroller.clearAll();
        // Hides the leaderboards top title, moves its bottom button into view, shows the top-ten
        // title and parks the top-ten button.
        leaderboardsTopTitle.setPosition(400, 700);
        leaderBoardsBottomTitle.setPosition(400, 42);
        top10TopTitle.setPosition(400, 425);
        top10BottomTitle.setPosition(400, 700);

        if (jPlayers == null) {
            NetworkFunctions.getTop10();
            addLoader(400, 200);
        } else {
            scroller.addPlayers(Utils.getPlayersFromJSON(jPlayers), "No Leaders Yet");
            LastcardScreen.scene.removeEntity(loader);
        }
    }

    public static void shareLastCard() {
        // ACTION_SEND with type text/plain, wrapped in a chooser so the user picks which app
        // shares the text.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBodyText = "Enjoy Last Card on your Android Smart Phone, get it from Google Play Store https://play.google.com/store/apps/details?id=com.zalnoza.lastcard";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Last Card");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
        LastcardScreen.gs.startActivity(Intent.createChooser(sharingIntent, "Share via"));
        // Marks a system dialog as showing once the chooser has been started.
        LastcardScreen.dialogShowing = true;
    }

    public static void showThemesTip() {
        // A 280x120 bubble at (640, 220) with two lines of text at y=250 and y=220 placed over it.
        Sprite wordBubble = new Sprite(640, 220, 280, 120, ResourceManager.wordBubbleTextureRegion, LastcardScreen.vertexBufferObjectManager);
        LastcardScreen.scene.attachChild(wordBubble);

        Text tipText = new Text(640, 250, ResourceManager.helpFont, "YOU CAN NOW CUSTOMIZE YOUR GAME.", LastcardScreen.vertexBufferObjectManager);
        Text tip2Text = new Text(640, 220, ResourceManager.helpFont, "SELECT A THEME!", LastcardScreen.vertexBufferObjectManager);

        LastcardScreen.scene.attachChild(tipText);
        LastcardScreen.scene.attachChild(tip2Text);

        // Records the tip as shown under the "select_a_theme" key.
        Utils.saveTipStatus(true, "select_a_theme");
    }
}
