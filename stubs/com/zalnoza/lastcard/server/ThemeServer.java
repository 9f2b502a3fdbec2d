/* Stand-in for the theme server: an HTTP server on loopback serving the files of a folder
 * (GET /a/b -> folder/a/b, so the list at /api/adverts/ is the file folder/api/adverts). */
package com.zalnoza.lastcard.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ThemeServer {

	private final HttpServer server;

	/** A server on 127.0.0.1 at the port (0: a free one) for the files under folder. */
	public ThemeServer(int port, final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if(body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	public static void main(String[] args) throws IOException {
		ThemeServer server = new ThemeServer(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
		System.out.println("Theme server at http://127.0.0.1:" + server.getPort() + "/");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}
}
