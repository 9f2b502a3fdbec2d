/* Stand-in for the weberknecht websocket client: hands on to Java-WebSocket's client (ws:// and wss://). */
package de.roderick.weberknecht;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocket {

	private WebSocketEventHandler handler;
	private final WebSocketClient client;

	public WebSocket(URI uri) throws WebSocketException {
		client = new WebSocketClient(uri) {
			public void onOpen(ServerHandshake handshake) {
				handler.onOpen();
			}

			public void onMessage(String text) {
				handler.onMessage(new WebSocketMessage(text));
			}

			public void onClose(int code, String reason, boolean remote) {
				// a connection that never opened ends in connect()'s exception, not in a close
				if(code != CloseFrame.NEVER_CONNECTED)
					handler.onClose();
			}

			public void onError(Exception e) {
			}

			public void onWebsocketPing(org.java_websocket.WebSocket conn, Framedata f) {
				super.onWebsocketPing(conn, f);
				handler.onPing();
			}

			public void onWebsocketPong(org.java_websocket.WebSocket conn, Framedata f) {
				handler.onPong();
			}
		};
	}

	public void setEventHandler(WebSocketEventHandler handler) {
		this.handler = handler;
	}

	/** Opens the connection; returns once it is open. */
	public void connect() throws WebSocketException {
		try {
			if(client.connectBlocking())
				return;
		} catch (InterruptedException e) {
		}
		throw new WebSocketException("Cannot connect to " + client.getURI());
	}

	public void send(String text) {
		client.send(text);
	}
}
