/*
 * Keeps one WebSocket link to the game server in static fields and routes messages both ways.
 * initializeConnection builds the socket and connects on a background thread. onOpen marks the
 * link as up and sends REGISTER, and the server's SUCCESSFULL_REGISTRATION reply saves the
 * nickname and flushes messageQueue. sendMessage adds identifying fields and sends an encrypted
 * copy when connected; otherwise it can queue the message and start a connection. processMessage
 * dispatches each incoming JSON reply by its action code to statistics and leaderboard code.
 */
package com.zalnoza.lastcard;

import static com.zalnoza.lastcard.CommonGameFunctions.loadLeaderBoards;
import static com.zalnoza.lastcard.CommonGameFunctions.loadTop10Boards;
import static com.zalnoza.lastcard.LastcardScreen.gs;

import de.roderick.weberknecht.WebSocket;
import de.roderick.weberknecht.WebSocketEventHandler;
import de.roderick.weberknecht.WebSocketException;
import de.roderick.weberknecht.WebSocketMessage;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.util.ArrayList;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFunctions {
	
	/**
	 * Set from the socket callbacks and the connect thread; together with isConnecting it stops
	 * initializeConnection from opening a second socket.
	 */
	public static boolean isConnected = false;
	public static boolean isConnecting = false;
	public static WebSocket websocket;
	/**
	 * Stamped onto every outgoing message; opponent is added only where the message has none of
	 * its own.
	 */
	public static String gameId = "", opponent = "";
	/**
	 * Created on first use. It holds messages sent offline with queue set to true, dropping older
	 * ones with the same serverAction, until registration succeeds.
	 */
	public static ArrayList<JSONObject> messageQueue;
	
	public static void initializeConnection(){
		
		Utils.log("Initializing connection");
		
		// Does nothing while a socket is open or being opened, or when Utils reports no internet
		// connection.
		if(!isConnected && !isConnecting && Utils.hasInternetConnection()){
			
			Utils.log("Connecting....");
			
			try {
				websocket = new WebSocket(new URI(Constants.WEBSOCKET_URL));
												
				websocket.setEventHandler(new WebSocketEventHandler(){

					@Override
					public void onClose() {
						// Resets both flags so the guard in initializeConnection lets a new
						// attempt through, then reconnects at once while the activity is visible.
						Utils.log("onClose()");
						isConnected = false;
						isConnecting = false;
						if(LastcardScreen.isActivityVisible)
							initializeConnection();
					}

					@Override
					public void onMessage(WebSocketMessage message) {
						processMessage(message.getText());
					}

					@Override
					public void onOpen() {
						Utils.log("onOpen()");
						isConnected = true;
						isConnecting = false;
						// Sent with queue false because isConnected was just set. It is still
						// dropped if no email is stored.
						register();
					}

					@Override
					public void onPing() {
						Utils.log("onPing()");
					}

					@Override
					public void onPong() {
						Utils.log("onPong()");
					}
					
				});
				
				// Set before the thread starts, so a call that arrives during the connect attempt
				// is turned away by the guard above.
				isConnecting = true;
				
				new Thread(new Runnable(){

					@Override
					public void run() {
						try{
							websocket.connect();
						}
						catch(WebSocketException e){
							Utils.log("WebSocketException during connection " + e.getMessage());
							// Clearing the flag lets a later call retry, while isConnected stays
							// false.
							isConnecting = false;
						}
						catch(Exception ex){
							Utils.log("Error connecting: " + ex.getMessage());
							isConnecting = false;
						}
					}
					
				}).start();
			} 
			catch (WebSocketException e) {
				Utils.log("WebSocketException " + e.getMessage());
			} 
			catch (URISyntaxException e) {
				Utils.log("URISyntaxException " + e.getMessage());
			}
		}
	}

	/**
	 * Drops every message while Statistics holds no email. Offline, a message with queue true is
	 * kept for after registration, and a connection attempt starts either way. Online, json is
	 * changed in place before the asynchronous send, so the caller's object gains the added
	 * fields.
	 */
	public static void sendMessage(final JSONObject json, final boolean queue){
		if(Statistics.getEmail().length() == 0)
			return;
		if(!isConnected){
			if(queue){
				if(messageQueue == null)
					messageQueue = new ArrayList<JSONObject>();
				
				try {
					// A message without serverAction throws here. It skips the duplicate check but
					// is still queued below.
					int serverAction = json.getInt("serverAction");
					
					// keep only the newest queued message per server action
					for(int i = 0; i < messageQueue.size(); i++) {
						if(messageQueue.get(i).getInt("serverAction") == serverAction)
							messageQueue.remove(i);
					}
				} catch (JSONException e1) {
					Utils.log("Error checking for duplicate entry");
				}
				
				messageQueue.add(json);
			}
			initializeConnection();
		}
		else{
			try {
				if(json.has("serverAction")){
					// GO_ONLINE is skipped while the activity is not visible.
					if(json.getInt("serverAction") == ServerAction.GO_ONLINE && !LastcardScreen.isActivityVisible)
						return;
				}
				// gameId, nickname, email and version always overwrite whatever the caller set.
				json.put("gameId", gameId);
				json.put("nickname", Statistics.getNickname());
				if(!json.has("opponent"))
					json.put("opponent", opponent);
				json.put("email", Statistics.getEmail());
				json.put("version", Constants.VERSION_CODE);

				new Thread(new Runnable(){

					@Override
					public void run() {
						try {
							JSONObject msg = new JSONObject();
							// The whole stamped message is encrypted by Utils.getEncrypted and
							// sent as the single data field of a new JSON object. Send failures
							// are only logged.
							msg.put("data", Utils.getEncrypted(json.toString()));
							Utils.log("Sending message -> " + msg.toString());
							websocket.send(msg.toString());
						} catch (Exception e) {
							Utils.log("Web socket exception while sending message");
						}
					}
					
				}).start();

			} catch (Exception e) {
				Utils.log("Exception while sending message " + e.getMessage());
			}
		}
	}

	public static void processMessage(String msg){
    	Utils.log("New Message: ");
    	Utils.log(msg);
    	try{
    		JSONObject response = new JSONObject(msg);
    		// Reading through toString accepts the action as either a JSON number or a numeric
    		// string; for example, 7 and "7" both give 7. Actions not listed below are ignored.
    		int action = Integer.parseInt(response.get("action").toString());
    		switch(action){
    			case ClientAction.SUCCESSFULL_REGISTRATION: onSuccessfullRegistration(response); break;
    			case ClientAction.ACCOUNT_STATS: Statistics.updateFromServer(response.getJSONObject("player"), true); break;
    			case ClientAction.TOP_10_RESULTS: loadTop10Boards(response.getJSONArray("weeklyleaderboards")); break;
    			case ClientAction.LEADERBOARDS_RESULTS: loadLeaderBoards(response.getJSONArray("leaderboards")); break;
    		}
    	}
    	catch(JSONException e){
    		Utils.log("Error processing server response");
    	}
	}
	
	public static void register(){
		try {
			JSONObject msg = new JSONObject();
			msg.put("serverAction", ServerAction.REGISTER);
			sendMessage(msg, false);
		} 
		catch (JSONException e) {
			Utils.log("Error while registering " + e.getMessage());
		}
	}
	
	/**
	 * Saves the nickname returned by the server, then sends each queued message with queue false
	 * and clears the queue afterwards.
	 */
	public static void onSuccessfullRegistration(JSONObject response){
		try {
			Statistics.saveNickname(response.getString("nickname"));
			
			if(messageQueue != null && messageQueue.size() > 0){
				for(JSONObject object : messageQueue) {
					sendMessage(object, false);
				}
				messageQueue.clear();
			}
		} 
		catch (JSONException e) {
			Utils.log("Error on connection Open : " + e.getMessage());
		}
	}
	
	public static void getLeaderboards(){
		final JSONObject msg = new JSONObject();
		try {
			msg.put("serverAction", ServerAction.GET_LEADERBOARDS);
			// Queued while offline, so the request goes out once registration completes.
			sendMessage(msg, true);
		} catch (JSONException e) {
			Utils.log("Error fetching leaderboards " + e.getMessage());
		}
	}
	
	/**
	 * Same flow as getLeaderboards, for the weekly top-10 request; the reply arrives as
	 * TOP_10_RESULTS.
	 */
	public static void getTop10(){
		final JSONObject msg = new JSONObject();
		try {
			msg.put("serverAction", ServerAction.GET_TOP_10);
			sendMessage(msg, true);
		} catch (JSONException e) {
			Utils.log("Error fetching leaderboards " + e.getMessage());
		}
	}
	
	/**
	 * Loads a keystore from the bundled raw resource as the trust store and builds an Apache
	 * SSLSocketFactory with the browser-compatible hostname verifier. Any failure is logged and
	 * null is returned, so callers must handle null.
	 */
	public static SSLSocketFactory getSocketFactory(){
		SSLSocketFactory socketFactory = null;
		
		try {
			//Let's now import our CA from the file.
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			InputStream in = gs.getResources().openRawResource(R.raw.mykeystore);
			try {
				trustStore.load(in, "matatu".toCharArray());
			} finally {
				// The stream is closed whether or not load succeeds, and errors while closing are
				// ignored.
				try { in.close(); } catch (Exception e) { }
			}
	
			socketFactory = new SSLSocketFactory(trustStore);
			socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	
	    }catch(Exception e){
	    	Utils.log("exception while initializing ssl socket factory: " + e.getMessage());
	    }
		
		return socketFactory;
		
	}
	
}
