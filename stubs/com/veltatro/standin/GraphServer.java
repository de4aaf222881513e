package com.veltatro.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for Facebook's Graph server, which can't be reached here. Once install() has put it in
 * place (URL's stream handler factory, once per JVM), https requests to graph.facebook.com reach it
 * and any other https host fails as having no network. It answers the two requests the game makes:
 * "me" with the signed-in user that setUser() gave, and a POST to "me/feed", which it keeps and
 * answers with a new post id, or refuses with a Graph error after refuseFeedPosts(true).
 */
public class GraphServer {
	private static boolean installed;
	private static String user;
	private static boolean refuseFeedPosts;
	private static final List<String> feed = new ArrayList<String>();

	/** Puts the server in place if it isn't yet, with no user signed in and an empty feed. */
	public static synchronized void install() {
		user = null;
		refuseFeedPosts = false;
		feed.clear();
		if (!installed) {
			installed = true;
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				protected URLConnection openConnection(URL url) throws IOException {
					if (!url.getHost().equals("graph.facebook.com")) {
						throw new IOException("no network here: " + url);
					}
					return new GraphConnection(url);
				}
			});
		}
	}

	public static synchronized void setUser(String username, String firstName, String lastName, String email) {
		user = "{\"username\":\"" + username + "\",\"first_name\":\"" + firstName + "\",\"last_name\":\""
				+ lastName + "\",\"email\":\"" + email + "\"}";
	}

	public static synchronized void refuseFeedPosts(boolean refuse) {
		refuseFeedPosts = refuse;
	}

	/** The feed posts kept as their form-encoded bodies, oldest first. */
	public static synchronized List<String> feed() {
		return new ArrayList<String>(feed);
	}

	private static String error(String message, int code) {
		return "{\"error\":{\"message\":\"" + message + "\",\"type\":\"OAuthException\",\"code\":" + code + "}}";
	}

	private static synchronized String answer(URL url, String method, String body) {
		if (url.getPath().endsWith("/me/feed") && "POST".equals(method)) {
			if (refuseFeedPosts) {
				return error("Duplicate status message", 506);
			}
			feed.add(body);
			return "{\"id\":\"" + feed.size() + "\"}";
		}
		if (url.getPath().endsWith("/me")) {
			return user != null ? user : error("An active access token must be used", 2500);
		}
		return error("Unknown path components: " + url.getPath(), 2500);
	}

	private static class GraphConnection extends HttpURLConnection {
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();
		private String reply;

		GraphConnection(URL url) {
			super(url);
		}

		private String reply() throws IOException {
			if (reply == null) {
				InputStream sent = new ByteArrayInputStream(body.toByteArray());
				if (body.size() > 0 && "gzip".equals(getRequestProperty("Content-Encoding"))) {
					sent = new GZIPInputStream(sent);
				}
				reply = answer(url, method, new String(sent.readAllBytes(), StandardCharsets.UTF_8));
			}
			return reply;
		}

		public void connect() {
		}

		public void disconnect() {
		}

		public boolean usingProxy() {
			return false;
		}

		public OutputStream getOutputStream() {
			return body;
		}

		public int getResponseCode() throws IOException {
			return reply().contains("\"error\"") ? 400 : 200;
		}

		public InputStream getInputStream() throws IOException {
			return new ByteArrayInputStream(reply().getBytes(StandardCharsets.UTF_8));
		}

		public InputStream getErrorStream() {
			return new ByteArrayInputStream(reply.getBytes(StandardCharsets.UTF_8));
		}
	}
}
