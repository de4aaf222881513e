package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.veltatro.multibreaker.cGameActivity;
import com.veltatro.standin.Engine;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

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
import java.util.List;

public class FacebookTest extends GameHarness {
	private static boolean graphRouted;
	private static volatile String feedReply;

	/** The Graph API, answered here as it answers: the user for "me", feedReply for a feed post. */
	private static class GraphConnection extends HttpURLConnection {
		GraphConnection(URL url) {
			super(url);
		}

		private String reply() {
			return url.getPath().endsWith("/me/feed") ? feedReply
					: "{\"id\":\"7\",\"username\":\"jdoe\",\"first_name\":\"John\",\"last_name\":\"Doe\",\"email\":\"john@example.org\"}";
		}

		public void connect() {
		}

		public void disconnect() {
		}

		public boolean usingProxy() {
			return false;
		}

		public OutputStream getOutputStream() {
			return new ByteArrayOutputStream();
		}

		public int getResponseCode() {
			return reply().contains("\"error\"") ? 400 : 200;
		}

		public InputStream getInputStream() {
			return new ByteArrayInputStream(reply().getBytes(StandardCharsets.UTF_8));
		}

		public InputStream getErrorStream() {
			return getInputStream();
		}
	}

	@Before
	public void routeGraphHere() {
		feedReply = "{\"id\":\"1_2\"}";
		if (!graphRouted) {
			graphRouted = true;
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

	private void openSession(String... permissions) {
		Session.getActiveSession().open(AccessToken.createFromExistingAccessToken("token", null, null,
				AccessTokenSource.TEST_USER, List.of(permissions)), null);
		idle();
	}

	@Test
	public void loginOfflineToasts() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.startFacebookLogin();
		idle();
		assertEquals("Une connexion internet est requise", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginResultReachesTheEngine() {
		render();
		activity.startFacebookLogin();
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		assertFalse(activity.hasFocus);
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		idle();
		controller.windowFocusChanged(true);
		waitFor(() -> Engine.calls().contains("nativeFacebookConnectSuccess(false)"));

		Session.setActiveSession(new Session(activity));
		Session.getActiveSession().addCallback(activity.sessionCallback);
		openSession("public_profile");
		waitFor(() -> Engine.calls().contains("nativeFacebookConnectSuccess(true)"));
	}

	@Test
	public void feedPostAsksPublishPermissionFirstThenReportsTheOutcome() {
		render();
		openSession("public_profile");
		activity.publishFeedPost("Score", "I scored 20", "MultiBreaker", "https://example.org", "https://example.org/p.png");
		idle();
		assertTrue(activity.pendingPublishReauth);
		IntentForResult permissionRequest = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3, permissionRequest.requestCode);
		shadowOf(activity).receiveResult(permissionRequest.intent, Activity.RESULT_CANCELED, null);

		Session.setActiveSession(new Session(activity));
		openSession("public_profile", "publish_actions");
		activity.publishFeedPost("Score", "I scored 20", "MultiBreaker", "https://example.org", "https://example.org/p.png");
		waitFor(() -> Engine.calls().contains("nativeNotifyFacebookPublishState(true)"));
		feedReply = "{\"error\":{\"message\":\"Duplicate status message\",\"type\":\"OAuthException\",\"code\":506}}";
		activity.publishFacebookFeed();
		waitFor(() -> Engine.calls().contains("nativeNotifyFacebookPublishState(false)"));
	}

	@Test
	public void userInfoIsFetchedAndReported() {
		render();
		openSession("public_profile", "email");
		activity.requestFacebookFriends();
		waitFor(() -> Engine.calls().contains("nativeFacebookRetrieveUserInfosSuccess(true)"));
		assertEquals("{\"username\":\"jdoe\", \"firstname\":\"John\", \"lastname\":\"Doe\",\"email\":\"john@example.org\"}",
				activity.getUserInfoJson());
	}

	@Test
	public void sessionStateIsSavedRestoredAndClosed() {
		openSession("public_profile");
		activity.pendingPublishReauth = true;
		Bundle saved = new Bundle();
		activity.onSaveInstanceState(saved);
		Session.setActiveSession(null);
		cGameActivity restored = Robolectric.buildActivity(cGameActivity.class).setup(saved).get();
		assertTrue(((cMyActivity) restored).pendingPublishReauth);
		assertTrue(Session.getActiveSession().isOpened());
		restored.closeFacebookSession();
		idle();
		assertTrue(Session.getActiveSession().isClosed());
	}
}
