/* Stand-in for the weberknecht websocket client: thrown when a connection can't be made. */
package de.roderick.weberknecht;

public class WebSocketException extends Exception {

	public WebSocketException(String message) {
		super(message);
	}
}
