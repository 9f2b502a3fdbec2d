/* Stand-in for the weberknecht websocket client: a received text message. */
package de.roderick.weberknecht;

public class WebSocketMessage {

	private final String text;

	public WebSocketMessage(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
