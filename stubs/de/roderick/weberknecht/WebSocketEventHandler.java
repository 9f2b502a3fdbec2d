/* Stand-in for the weberknecht websocket client: the events WebSocket hands on. */
package de.roderick.weberknecht;

public interface WebSocketEventHandler {
	void onOpen();
	void onMessage(WebSocketMessage message);
	void onClose();
	void onPing();
	void onPong();
}
