/* Stand-in for the game server: a websocket server on loopback that answers registration, the
 * stats upload and the two leaderboards in plain JSON, keeping the players' totals in memory. */
package com.zalnoza.lastcard.server;

import com.zalnoza.lastcard.Utils;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameServer extends WebSocketServer {

	static class Player {
		String nickname;
		int played, won, points;
	}

	private final HashMap<String, Player> players = new HashMap<String, Player>();
	private final CountDownLatch started = new CountDownLatch(1);

	/** A server on 127.0.0.1 at the port (0: a free one). */
	public GameServer(int port) {
		super(new InetSocketAddress("127.0.0.1", port));
		setReuseAddr(true);
	}

	public static void main(String[] args) {
		GameServer server = new GameServer(Integer.parseInt(args[0]));
		server.start();
		System.out.println("Game server at ws://127.0.0.1:" + server.getPort() + "/");
	}

	/** Starts listening and returns once it does; getPort() then gives the bound port. */
	@Override
	public void start() {
		super.start();
		try {
			started.await();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void stop() {
		try {
			super.stop();
		} catch (InterruptedException e) {
		}
	}

	/** For tests: adds points to a player the server holds, making it if new. */
	public synchronized void addPlayer(String email, String nickname, int points) {
		player(email, nickname).points += points;
	}

	private Player player(String email, String nickname) {
		Player p = players.get(email);
		if(p == null)
			players.put(email, p = new Player());
		p.nickname = nickname;
		return p;
	}

	private ArrayList<Player> ranked() {
		ArrayList<Player> list = new ArrayList<Player>(players.values());
		list.sort((a, b) -> b.points - a.points);
		return list;
	}

	private JSONObject entry(Player p, int rank) throws JSONException {
		return new JSONObject().put("rank", rank).put("nickname", p.nickname).put("points", p.points);
	}

	private JSONArray board(int size) throws JSONException {
		JSONArray board = new JSONArray();
		ArrayList<Player> list = ranked();
		for(int i = 0; i < list.size() && i < size; i++)
			board.put(entry(list.get(i), i + 1));
		return board;
	}

	@Override
	public synchronized void onMessage(WebSocket conn, String message) {
		try {
			JSONObject msg = new JSONObject(Utils.getDecrypted(new JSONObject(message).getString("data")));
			String email = msg.optString("email");
			String nickname = msg.optString("nickname");
			if(nickname.isEmpty())
				nickname = email.split("@")[0];
			JSONObject reply = new JSONObject();
			switch(msg.optInt("serverAction", -1)) {
				case 0:
					reply.put("action", 11).put("nickname", nickname);
					break;
				case 8:
					Player p = player(email, nickname);
					p.played += msg.getInt("playedLocal");
					p.won += msg.getInt("wonLocal");
					p.points += msg.getInt("points");
					reply.put("action", 31).put("player", entry(p, ranked().indexOf(p) + 1)
							.put("playedLocal", p.played).put("wonLocal", p.won)
							.put("playedJoker", 0).put("playedOnline", 0));
					break;
				case 14:
					reply.put("action", 27).put("weeklyleaderboards", board(10));
					break;
				case 15:
					reply.put("action", 28).put("leaderboards", board(Integer.MAX_VALUE));
					break;
				default:
					return;
			}
			conn.send(reply.toString());
		} catch (Throwable e) {
			// Throwable: outside Android, Utils.log's android.util.Log throws an Error
			System.err.println("Game server: can't answer " + message + ": " + e);
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onError(WebSocket conn, Exception e) {
		System.err.println("Game server: " + e);
		// A null conn is a server error such as a failed bind; without this, start() would wait
		// forever.
		if(conn == null)
			started.countDown();
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
	}
}
