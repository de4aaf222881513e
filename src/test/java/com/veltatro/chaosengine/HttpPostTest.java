/*
 * Posts through the activity to a local HTTP server and checks what the engine receives: the reply
 * body on status 200, and a KO JSON with the status code, or with no_internet when there is no
 * network.
 */
package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.veltatro.standin.Engine;

import org.junit.After;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class HttpPostTest extends GameHarness {
	private HttpServer server;
	/**
	 * Written on the server's thread and read by the test thread, so it is volatile.
	 */
	private volatile String received;

	private String serve() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build the base URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			received = exchange.getRequestMethod() + " " + exchange.getRequestURI();
			byte[] body = "{\"status\":\"OK\"}".getBytes(StandardCharsets.UTF_8);
			// Only /score answers 200; every other path gets 404 with the same body.
			int code = exchange.getRequestURI().getPath().equals("/score") ? 200 : 404;
			exchange.sendResponseHeaders(code, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		if (server != null) {
			// stop(0) closes the server at once, without waiting for open exchanges.
			server.stop(0);
		}
	}

	@Test
	public void replyReachesTheEngineAndFailuresBecomeKoJson() throws Exception {
		String base = serve();
		render();
		activity.postHttpRequest(base + "/score", "player=1&score=20");
		waitFor(() -> Engine.httpResult() != null);
		assertEquals("{\"status\":\"OK\"}", Engine.httpResult());
		// The data travels as the query string of a POST, as the recorded request line shows.
		assertEquals("POST /score?player=1&score=20", received);

		activity.postHttpRequest(base + "/missing", "a=1");
		waitFor(() -> Engine.httpResult().contains("404"));
		assertEquals("{\"status\":\"KO\",\"error\":\"status code not 200 : 404\"}", Engine.httpResult());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the request is not sent and the engine gets the no_internet
		// error.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.postHttpRequest(base + "/score", "a=2");
		waitFor(() -> Engine.httpResult().contains("no_internet"));
		assertEquals("{\"status\":\"KO\",\"error\":\"no_internet\"}", Engine.httpResult());
	}
}
