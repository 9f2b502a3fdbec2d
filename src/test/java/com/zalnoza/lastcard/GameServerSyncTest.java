/*
 * Tests the app's exchange with the loopback GameServer: statistics upload, the two leaderboards,
 * and the message queue kept while offline or connecting. Each test calls TestSupport.start, which
 * starts new servers and the activity and resets the NetworkFunctions connection fields. Replies
 * come in on the websocket thread, so tests poll with TestSupport.await, which also runs the main
 * looper. Tests that simulate a connection state set those static fields (isConnected,
 * isConnecting, messageQueue, websocket) directly after start.
 */
package com.zalnoza.lastcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.List;

import org.andengine.input.touch.TouchEvent;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-land")
public class GameServerSyncTest {

	/**
	 * Registers a "com.google" account in Robolectric's shadow AccountManager. Call it after
	 * TestSupport.start, which creates the application it registers with; without it,
	 * withoutAnEmailNothingIsSent shows that no upload goes out.
	 */
	private static void addAccount() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ann@example.com", "com.google"));
	}

	/** The scene shows all the texts; false while a reply on the websocket thread is changing it. */
	private static boolean shows(String... texts) {
		try {
			// containsAll ignores order and repeats, so each text only has to appear somewhere in
			// the scene tree.
			return TestSupport.texts().containsAll(Arrays.asList(texts));
		} catch (RuntimeException e) {
			return false;
		}
	}

	@Test
	public void aFinishedGamesStatsComeBackFromTheServerAsTheTotals() {
		TestSupport.start();
		addAccount();
		TestSupport.gameServer.addPlayer("ann@example.com", "ann", 100);
		// A won game worth 12 points. The upload reaches server action 8, which adds playedLocal,
		// wonLocal and points to the stored player and replies with the new totals.
		CommonGameFunctions.showGameOver(true, 12);
		// 112: the 100 the server held plus the 12 sent
		TestSupport.await(() -> Statistics.getPoints("total") == 112
				&& "0".equals(Utils.getDecrypted(Statistics.getCipherPoints("pending_upload"))));
		// The server held played 0 and won 0 for ann, so the reply gives 0+1 for both.
		assertEquals(1, Statistics.getGamesPlayed());
		assertEquals(1, Statistics.getGamesWon());
		// The pending played count decrypts to "0" once the reply has been taken in.
		assertEquals("0", Utils.getDecrypted(Statistics.getCipherGamesPlayed("playedLocal", "pending_upload")));
		// The server stores the nickname the message carries, falling back to the part of the
		// email before "@". Both give "ann".
		assertEquals("ann", Statistics.getNickname());
	}

	@Test
	public void theLeaderboardsListThePlayersTheServerHolds() {
		TestSupport.start();
		addAccount();
		// Opens the weekly board (TOPTEN), which asks the server for action 14.
		TestSupport.tap(175, 120);
		assertEquals(ScreenType.TOPTEN, LastcardScreen.screen);
		// The server holds no players yet, so board(10) is empty and the scene shows the
		// empty-board text.
		TestSupport.await(() -> shows("No Leaders Yet"));
		// These players are added after the weekly reply, so only the all-time request below sees
		// them.
		TestSupport.gameServer.addPlayer("bob@example.com", "bob", 50);
		TestSupport.gameServer.addPlayer("cid@example.com", "cid", 30);
		// the bottom title now offers the all-time board
		TestSupport.tap(400, 42);
		assertEquals(ScreenType.LEADERBOARDS, LastcardScreen.screen);
		// Action 15 ranks by points, highest first: bob 50 at rank 1, then cid 30.
		TestSupport.await(() -> shows("bob", "50", "cid", "30"));
		assertFalse(TestSupport.texts().contains("No Leaders Yet"));
	}

	@Test
	public void withoutAnEmailNothingIsSent() {
		TestSupport.start();
		// as if the start had not connected: a send would queue and connect
		NetworkFunctions.isConnected = false;
		NetworkFunctions.isConnecting = false;
		NetworkFunctions.messageQueue = null;
		NetworkFunctions.websocket = null;
		// No account was added, so there is no email. The asserts show that no queue was created,
		// no socket was opened and no connection was started.
		Statistics.upload();
		assertNull(NetworkFunctions.messageQueue);
		assertNull(NetworkFunctions.websocket);
		assertFalse(NetworkFunctions.isConnecting);
	}

	@Test
	public void aQueuedMessageKeepsOnlyTheNewestPerServerAction() throws Exception {
		TestSupport.start();
		addAccount();
		NetworkFunctions.isConnected = false;
		// a connection under way: the queue waits for it
		NetworkFunctions.isConnecting = true;
		NetworkFunctions.messageQueue = null;
		NetworkFunctions.sendMessage(new JSONObject().put("serverAction", 8).put("points", 1), true);
		NetworkFunctions.sendMessage(new JSONObject().put("serverAction", 15), true);
		NetworkFunctions.sendMessage(new JSONObject().put("serverAction", 8).put("points", 2), true);
		List<JSONObject> queue = NetworkFunctions.messageQueue;
		// The first action-8 message (points 1) was dropped. The newest one is appended after
		// action 15, giving [15, 8 with points 2].
		assertEquals(2, queue.size());
		assertEquals(15, queue.get(0).getInt("serverAction"));
		assertEquals(2, queue.get(1).getInt("points"));
		NetworkFunctions.isConnecting = false;
	}

	@Test
	public void offlineARequestIsQueuedAndSentOnceConnected() throws Exception {
		TestSupport.start();
		addAccount();
		ConnectivityManager cm = (ConnectivityManager) LastcardScreen.gs.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the device look offline, so getTop10 queues its request
		// without trying to connect.
		shadowOf(cm).setActiveNetworkInfo(null);
		NetworkFunctions.getTop10();
		assertEquals(14, NetworkFunctions.messageQueue.get(0).getInt("serverAction"));
		assertFalse(NetworkFunctions.isConnecting);
		// The same NetworkInfo is restored; initializeConnection then connects and sends
		// everything queued, leaving the queue empty.
		shadowOf(cm).setActiveNetworkInfo(network);
		NetworkFunctions.initializeConnection();
		TestSupport.await(() -> NetworkFunctions.messageQueue.isEmpty());
	}

	@Test
	public void aLateTopTenReplyOnTheAllTimeBoardIsDropped() {
		TestSupport.start();
		CommonGameFunctions.showLeaderboardsMenuScreen();
		CommonGameFunctions.loadLeaderBoards(null);
		// Replies are fed straight to processMessage, so no server exchange takes part; action 28
		// fills the all-time board.
		NetworkFunctions.processMessage("{\"action\":28,\"leaderboards\":[{\"rank\":1,\"nickname\":\"bob\",\"points\":50}]}");
		List<String> shown = TestSupport.texts();
		assertTrue(shown.contains("bob"));
		// A weekly (action 27) reply arriving while the all-time board is shown.
		NetworkFunctions.processMessage("{\"action\":27,\"weeklyleaderboards\":[{\"rank\":1,\"nickname\":\"cid\",\"points\":30}]}");
		assertEquals(ScreenType.LEADERBOARDS, LastcardScreen.screen);
		// shown was captured before the late reply, so equal lists mean no text was added or
		// removed.
		assertEquals(shown, TestSupport.texts());
	}

	@Test
	public void theBoardScrollsOnlyAsFarAsItsRows() {
		TestSupport.start();
		CommonGameFunctions.showLeaderboardsMenuScreen();
		CommonGameFunctions.loadLeaderBoards(null);
		StringBuilder rows = new StringBuilder();
		for (int i = 1; i <= 5; i++)
			rows.append(i > 1 ? "," : "").append("{\"rank\":" + i + ",\"nickname\":\"p" + i + "\",\"points\":" + (60 - i) + "}");
		NetworkFunctions.processMessage("{\"action\":28,\"leaderboards\":[" + rows + "]}");
		VerticalScroller scroller = CommonGameFunctions.scroller;
		float y = scroller.getY();
		TestSupport.touch(400, 200, TouchEvent.ACTION_DOWN);
		TestSupport.touch(400, 260, TouchEvent.ACTION_MOVE);
		TestSupport.touch(400, 400, TouchEvent.ACTION_MOVE);
		assertEquals(1, scroller.state);
		// Of the 200 dragged so far, the board has followed 140.
		assertEquals(y + 140, scroller.getY(), 0.1f);
		// five rows, three in view: two rows further at most
		TestSupport.touch(400, 900, TouchEvent.ACTION_MOVE);
		// Two rows of 100 each: the drag to 900 stops at y+200.
		assertEquals(y + 200, scroller.getY(), 0.1f);
		TestSupport.touch(400, 900, TouchEvent.ACTION_UP);
		// Lifting the finger returns the scroller to state 0.
		assertEquals(0, scroller.state);
	}
}
