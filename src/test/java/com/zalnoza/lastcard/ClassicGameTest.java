/*
 * Drives classic games end to end under Robolectric by tapping scene coordinates through
 * TestSupport, and checks move rules, the deck and saved statistics directly. Most game tests
 * start the app, tap the classic entry on the main menu and then call deal to swap the random deal
 * for fixed hands once it is the player's turn. The phone plays and cards are drawn on worker
 * threads, so tests wait through awaitMyTurn and settle until those threads end before reading the
 * shared statics, and quiet does the same after each test.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.zalnoza.lastcard.classic.ClassicGameFunctions;
import com.zalnoza.lastcard.classic.ClassicHand;
import com.zalnoza.lastcard.classic.ClassicLocalHand;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.input.touch.TouchEvent;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class ClassicGameTest {

	/**
	 * The top card is the eight of hearts. My five of hearts matches its suit, my nine of clubs
	 * matches neither its suit nor its value, and of the phone's king of hearts and three of
	 * spades only the king can follow the five.
	 */
	@Test
	public void playsAClassicGameByTouch() throws InterruptedException {
		TestSupport.start();
		TestSupport.tap(400, 170);
		assertEquals(ScreenType.CLASSIC, LastcardScreen.screen);
		deal(Card.EIGHT_HEART, new Card[] { Card.FIVE_HEART, Card.NINE_CLUB }, Card.KING_HEART, Card.THREE_SPADE);
		ClassicLocalHand me = ClassicGameFunctions.localHand;
		ArrayList<CardSprite> table = LastcardScreen.theme.table.spriteList;
		CardSprite five = me.sprites.get(0), nine = me.sprites.get(1);
		// The deck refuses before the phone has played (the hand's size below shows it).
		TestSupport.tap(480, 240);
		// A card follows the finger; an invalid one is refused and snaps back.
		float x = nine.initialX, y = nine.initialY;
		TestSupport.touch(x, y, TouchEvent.ACTION_DOWN);
		TestSupport.touch(x + 20, y + 30, TouchEvent.ACTION_MOVE);
		// While the card is held, its container follows the finger's 30 in y.
		assertEquals(y + 30, nine.container.getY(), 0.1f);
		TestSupport.touch(x + 20, y + 30, TouchEvent.ACTION_UP);
		// Released as an invalid move, the card returns to the y it was laid out at.
		assertEquals(y, nine.container.getY(), 0.1f);
		TestSupport.tap(five);
		assertEquals(Arrays.asList(five), table);
		assertTrue(Card.FIVE_HEART.isOnTable);
		// The phone answers with its best valid card and the turn comes back.
		awaitMyTurn();
		assertEquals(Arrays.asList(nine), me.sprites);
		assertEquals(Card.KING_HEART, table.get(1).card);
		// toggleTurn puts the active marker at the local hand's y and the other marker at the
		// phone's, so these values place my hand at 60 and the phone's at 420.
		assertEquals(60, LastcardScreen.theme.activeTurnSprite.getY(), 0);
		assertEquals(420, LastcardScreen.theme.inactiveTurnSprite.getY(), 0);
		// Releasing a table card fans the table out, the top card last.
		TestSupport.tap(table.get(1));
		assertTrue(five.container.getX() < table.get(1).container.getX());
		assertEquals(240, five.container.getY(), 0);
		// Now the deck draws; the phone, with no valid card, draws too.
		TestSupport.tap(480, 240);
		// Neither my nine of clubs nor the phone's three of spades can follow the king, so each
		// hand grows from one card to two.
		TestSupport.await(() -> me.sprites.size() == 2 && ClassicGameFunctions.droidHand.sprites.size() == 2);
		awaitMyTurn();
	}

	/**
	 * The phone holds the three and four of clubs and the jack of spades, none a heart or an
	 * eight, so after my eight of hearts it draws and goes from three cards to four.
	 */
	@Test
	public void passesTheTurnByTappingTheTable() throws InterruptedException {
		TestSupport.start();
		TestSupport.tap(400, 170);
		deal(Card.FIVE_HEART, new Card[] { Card.EIGHT_HEART, Card.SIX_SPADE }, Card.THREE_CLUB, Card.FOUR_CLUB, Card.JACK_SPADE);
		ClassicLocalHand me = ClassicGameFunctions.localHand;
		TestSupport.tap(me.sprites.get(0));
		// The phone has no heart or eight and draws; my six of spades is no valid card either.
		awaitMyTurn();
		assertEquals(4, ClassicGameFunctions.droidHand.sprites.size());
		assertFalse(me.hasValidMove());
		// The deck refuses, as the phone played no card; the table passes the turn.
		TestSupport.tap(480, 240);
		assertEquals(Turn.MYTURN, LastcardScreen.turn);
		assertEquals(1, me.sprites.size());
		// A tap on the table at (60, 300) ends my turn without a draw: the turn passes to the
		// phone and my hand stays at one card.
		TestSupport.tap(60, 300);
		assertEquals(Turn.DROID, LastcardScreen.turn);
		assertEquals(1, me.sprites.size());
	}

	/**
	 * (740, 50) opens the pause overlay; on it, (400, 80) resumes, (670, 80) restarts with new
	 * hands and (130, 80) quits to the main menu.
	 */
	@Test
	public void pauseOverlay() throws InterruptedException {
		TestSupport.start();
		TestSupport.tap(400, 170);
		awaitMyTurn();
		TestSupport.tap(740, 50);
		assertTrue(LastcardScreen.gamePaused);
		assertTrue(TestSupport.texts(LastcardScreen.scene.getChildScene()).contains("GAME PAUSED"));
		TestSupport.tap(400, 80);
		assertFalse(LastcardScreen.gamePaused || LastcardScreen.scene.hasChildScene());
		ClassicLocalHand old = ClassicGameFunctions.localHand;
		TestSupport.tap(740, 50);
		TestSupport.tap(670, 80);
		assertNotSame(old, ClassicGameFunctions.localHand);
		assertFalse(LastcardScreen.gamePaused || LastcardScreen.scene.hasChildScene());
		// The restart deals a new game, so the test waits again before pausing it.
		awaitMyTurn();
		TestSupport.tap(740, 50);
		TestSupport.tap(130, 80);
		assertEquals(ScreenType.MAIN_MENU, LastcardScreen.screen);
	}

	@Test
	public void gameOverOverlay() throws InterruptedException {
		LastcardScreen activity = TestSupport.start();
		// The total is read before play, so the expected total does not depend on points saved by
		// earlier games.
		int total = Statistics.getPoints("total");
		TestSupport.tap(400, 170);
		// My only card, the nine of hearts, follows the five, which empties my hand and wins.
		deal(Card.FIVE_HEART, new Card[] { Card.NINE_HEART }, Card.KING_CLUB);
		TestSupport.tap(ClassicGameFunctions.localHand.sprites.get(0));
		awaitOverlay("YOU WIN", "GAME POINTS: 5", "TOTAL POINTS: " + (total + 5));
		TestSupport.tap(670, 80);
		// On the game-over overlay, (670, 80) starts a share chooser that wraps an ACTION_SEND
		// intent, and (400, 80) starts a new game, which deal then waits for.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		TestSupport.tap(400, 80);
		// This time the phone's king of hearts follows my nine and empties its hand, so the loss
		// adds no points and the total stays the same.
		deal(Card.FIVE_HEART, new Card[] { Card.NINE_HEART, Card.TWO_CLUB }, Card.KING_HEART);
		TestSupport.tap(ClassicGameFunctions.localHand.sprites.get(0));
		awaitOverlay("YOU LOSE", "GAME POINTS: 0", "TOTAL POINTS: " + (total + 5));
		assertEquals(420, LastcardScreen.theme.activeTurnSprite.getY(), 0);
		TestSupport.tap(130, 80);
		assertEquals(ScreenType.MAIN_MENU, LastcardScreen.screen);
	}

	/**
	 * Back is pressed right after my last card, before the delayed game-over check has run; the
	 * check still shows the win and counts it, though the screen has already gone to the main
	 * menu.
	 */
	@Test
	public void aWinCountsWhenBackIsPressedBeforeTheGameOverCheck() throws InterruptedException {
		LastcardScreen activity = TestSupport.start();
		int won = Statistics.getGamesWon();
		TestSupport.tap(400, 170);
		deal(Card.FIVE_HEART, new Card[] { Card.NINE_HEART }, Card.KING_CLUB);
		TestSupport.tap(ClassicGameFunctions.localHand.sprites.get(0));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ScreenType.MAIN_MENU, LastcardScreen.screen);
		awaitOverlay("YOU WIN", "GAME POINTS: 5");
		assertEquals(won + 1, Statistics.getGamesWon());
	}

	@Test
	public void validMoves() {
		ClassicHand hand = new ClassicHand();
		// With no suit or value on the table, any card can be played.
		LastcardScreen.colorOnTable = null;
		LastcardScreen.valueOnTable = null;
		assertTrue(hand.isValidMove(Card.SEVEN_CLUB));
		LastcardScreen.colorOnTable = Color.HEART;
		LastcardScreen.valueOnTable = Value.FIVE;
		assertTrue(hand.isValidMove(Card.SEVEN_HEART));
		assertTrue(hand.isValidMove(Card.FIVE_CLUB));
		// An ace is valid on any suit and value.
		assertTrue(hand.isValidMove(Card.ACE_SPADE));
		assertFalse(hand.isValidMove(Card.SEVEN_CLUB));
		// The suit an ace asked for (an asker leaves no value), and an ace with its suit.
		LastcardScreen.colorOnTable = Color.CLUB;
		LastcardScreen.valueOnTable = null;
		assertTrue(hand.isValidMove(Card.SEVEN_CLUB));
		assertFalse(hand.isValidMove(Card.SEVEN_HEART));
		LastcardScreen.valueOnTable = Value.ACE;
		assertTrue(hand.isValidMove(Card.KING_CLUB));
		assertFalse(hand.isValidMove(Card.KING_HEART));
		// Missiles are answered only by missiles.
		hand.pendingMissles = 2;
		LastcardScreen.colorOnTable = Color.SPADE;
		LastcardScreen.valueOnTable = Value.TWO;
		assertTrue(hand.isValidMove(Card.TWO_HEART));
		assertFalse(hand.isValidMove(Card.FIVE_SPADE));
		assertFalse(hand.isValidMove(Card.ACE_SPADE));
	}

	@Test
	public void missilesArePassedOnAndDrawn() throws InterruptedException {
		TestSupport.start();
		TestSupport.tap(400, 170);
		deal(Card.TWO_SPADE, new Card[] { Card.TWO_HEART, Card.FIVE_CLUB }, Card.FIVE_HEART);
		ClassicLocalHand me = ClassicGameFunctions.localHand;
		// A pending count of 2 stands for a two already aimed at me; my two of hearts adds its own
		// weight of 2, so 4 pass on to the phone.
		me.pendingMissles = 2;
		TestSupport.tap(me.sprites.get(0));
		// 2 + 2 go on to the phone, which has no missile and draws 4.
		awaitMyTurn();
		// The phone's only card, the five of hearts, is no missile, so it draws all 4 and holds 5.
		assertEquals(5, ClassicGameFunctions.droidHand.sprites.size());
		// Drawing clears the pending count, and neither hand keeps one.
		assertEquals(0, ClassicGameFunctions.droidHand.pendingMissles + me.pendingMissles);
		assertEquals("2", LastcardScreen.pointsText.getText().toString());
	}

	/**
	 * A ten lets me play again. The ace after it asks for a suit, and until one is picked a tap on
	 * a card leaves it in hand.
	 */
	@Test
	public void tenPlaysAgainAndAnAceAsksForASuit() throws InterruptedException {
		TestSupport.start();
		TestSupport.tap(400, 170);
		deal(Card.FIVE_HEART, new Card[] { Card.TEN_HEART, Card.ACE_CLUB, Card.FIVE_SPADE }, Card.THREE_HEART);
		ClassicLocalHand me = ClassicGameFunctions.localHand;
		CardSprite five = me.sprites.get(2);
		TestSupport.tap(me.sprites.get(0));
		assertEquals(Turn.MYTURN, LastcardScreen.turn);
		// After the ten, index 0 is the ace of clubs, which is valid on any card.
		TestSupport.tap(me.sprites.get(0));
		// The ten's multiplier and the ace's point.
		assertEquals("2", LastcardScreen.pointsText.getText().toString());
		assertTrue(me.hasPendingAsk);
		TestSupport.tap(five);
		assertEquals(Arrays.asList(five), me.sprites);
		// (645, 190) on the ask panel picks spades.
		TestSupport.tap(645, 190);
		assertEquals(Color.SPADE, LastcardScreen.colorOnTable);
		assertNull(LastcardScreen.valueOnTable);
		// The phone has no spade and draws.
		awaitMyTurn();
		assertEquals(2, ClassicGameFunctions.droidHand.sprites.size());
	}

	@Test
	public void bestColorWeighsTheCards() {
		Hand hand = new ClassicHand();
		assertNull(hand.getBestColor());
		for (Card c : new Card[] { Card.TWO_SPADE, Card.TWO_HEART, Card.ACE_HEART, Card.THREE_HEART, Card.SIX_CLUB }) {
			hand.sprites.add(new CardSprite(0, 0, null, c));
			if (c == Card.TWO_SPADE)
				assertEquals(Color.SPADE, hand.getBestColor());
		}
		// Hearts 1 + 1 + (3 + 1), clubs 6 + 1.
		assertEquals(Color.CLUB, hand.getBestColor());
	}

	@Test
	public void deckRecyclesTheTableCardsButTheTopOne() {
		TestSupport.start();
		Deck deck = new Deck();
		// A new Deck holds the 52 suit cards but not the two jokers.
		assertEquals(52, deck.cardList.size());
		ArrayList<CardSprite> table = LastcardScreen.theme.table.spriteList = new ArrayList<>();
		for (Card c : new Card[] { Card.ACE_CLUB, Card.TWO_CLUB, Card.THREE_CLUB }) {
			// Three clubs move from the deck to the table, which leaves 49 cards to draw and the
			// three of clubs on top.
			deck.remove(c);
			c.isOnTable = true;
			table.add(ResourceManager.cardFronts.get(c));
		}
		// Drawing all 49 empties the deck. It then refills from the ace and two of clubs on the
		// table, clears their flags and leaves the three as the table's only card.
		for (int i = 0; i < 49; i++)
			deck.draw();
		assertEquals(Arrays.asList(Card.ACE_CLUB, Card.TWO_CLUB), deck.cardList);
		assertFalse(Card.ACE_CLUB.isOnTable);
		assertEquals(Arrays.asList(ResourceManager.cardFronts.get(Card.THREE_CLUB)), table);
		// The deck runs out with only the top card on the table; a card played since is drawn.
		deck.draw();
		deck.draw();
		table.add(ResourceManager.cardFronts.get(Card.FOUR_CLUB));
		// When the deck is empty again, the four is on top, so the three beneath it is the one
		// card to recycle and draw.
		assertEquals(Card.THREE_CLUB, deck.draw());
	}

	/**
	 * A win worth 7 adds 7 points, one game played and one game won to both the totals and the
	 * pending upload. A loss worth 3 adds 3 points and one game played but no win, for 10 points
	 * and 2 games in all.
	 */
	@Test
	public void gameOverSavesTheLocalStatistics() {
		TestSupport.start();
		int[] s = stats();
		CommonGameFunctions.showGameOver(true, 7);
		assertArrayEquals(new int[] { s[0] + 7, s[1] + 1, s[2] + 1, s[3] + 7, s[4] + 1, s[5] + 1 }, stats());
		CommonGameFunctions.showGameOver(false, 3);
		assertArrayEquals(new int[] { s[0] + 10, s[1] + 2, s[2] + 1, s[3] + 10, s[4] + 2, s[5] + 1 }, stats());
	}

	/** Total points, played, won, then the same pending upload. */
	private static int[] stats() {
		// The pending-upload figures are stored encrypted, so each is decrypted through Utils
		// before parsing; a null from a failed decryption would make parseInt throw.
		String p = Statistics.STATISTIC_PENDING_UPLOAD;
		return new int[] { Statistics.getPoints("total"), Statistics.getGamesPlayed(), Statistics.getGamesWon(),
				Integer.parseInt(Utils.getDecrypted(Statistics.getCipherPoints(p))),
				Integer.parseInt(Utils.getDecrypted(Statistics.getCipherGamesPlayed(Statistics.PLAYED_LOCAL, p))),
				Integer.parseInt(Utils.getDecrypted(Statistics.getCipherGamesWon(Statistics.WON_LOCAL, p))) };
	}

	/** Once it is my turn in the new game, sets the table's top card and both hands. */
	private static void deal(Card top, Card[] mine, Card... phone) throws InterruptedException {
		// Waiting first keeps the phone's thread off the hands while they are swapped, and a hand
		// of 7 cards shows a fresh deal.
		awaitMyTurn();
		assertEquals(7, ClassicGameFunctions.localHand.sprites.size());
		for (CardSprite s : LastcardScreen.theme.table.spriteList)
			s.remove();
		LastcardScreen.theme.table.spriteList.clear();
		// Only the suit and value on the table are set; no sprite is placed on the table.
		LastcardScreen.colorOnTable = top.mColor;
		LastcardScreen.valueOnTable = top.mValue;
		give(ClassicGameFunctions.localHand, mine);
		give(ClassicGameFunctions.droidHand, phone);
	}

	private static void give(Hand h, Card[] cards) {
		for (CardSprite s : h.sprites)
			s.remove();
		h.sprites.clear();
		h.pendingMissles = 0;
		h.hasPendingPlay = false;
		for (Card c : cards) {
			// The shared enum flags are reset, and cards are face up only in my hand; taking each
			// card off the deck keeps it from being drawn twice.
			c.show = h.isLocal;
			c.isOnTable = false;
			LastcardScreen.deck.remove(c);
			h.take(c, false);
		}
		h.reorganizeCards(0);
	}

	/** A failed test leaves no phone playing into the next. */
	@After
	public void quiet() throws InterruptedException {
		settle();
	}

	/** Waits for my turn with no worker thread of the game (the phone, drawing) running. */
	private static void awaitMyTurn() throws InterruptedException {
		// The turn can read MYTURN while a worker thread is still ending, so the wait repeats
		// until settle finds no such thread.
		do
			TestSupport.await(() -> LastcardScreen.turn == Turn.MYTURN);
		while (settle());
	}

	private static boolean settle() throws InterruptedException {
		boolean any = false;
		// A game thread runs an anonymous class of Hand or LastcardScreen, so a stack frame such
		// as lastcard.LastcardScreen$1.run matches.
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (Arrays.toString(t.getStackTrace()).matches(".*lastcard\\.(Hand|LastcardScreen)\\$.*")) {
				// Each thread gets 10 seconds to end, and one still alive fails the test.
				t.join(10000);
				assertFalse(t.isAlive());
				any = true;
			}
		return any;
	}

	/** The game-over check runs a second after the last card. */
	private static void awaitOverlay(String... texts) throws InterruptedException {
		TestSupport.await(() -> LastcardScreen.scene.hasChildScene());
		// Settling lets any game thread still running finish before the overlay's texts are read.
		settle();
		assertTrue(TestSupport.texts(LastcardScreen.pauseScene).containsAll(Arrays.asList(texts)));
	}
}
