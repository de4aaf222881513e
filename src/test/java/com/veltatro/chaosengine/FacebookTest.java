/*
 * Covers Facebook login, feed publishing, user info and session save and restore, answered by a
 * local Graph server, with outcomes read from the engine's recorded calls. The harness clears any
 * active session and each test sets a known user first. Login results travel as pending flags, so
 * they reach the engine only on frames drawn while the window has focus.
 */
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
import com.veltatro.standin.GraphServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class FacebookTest extends GameHarness {
	@Before
	public void startGraphServer() {
		GraphServer.install();
		GraphServer.setUser("jdoe", "John", "Doe", "john@example.org");
	}

	/**
	 * Opens the active session with a test token holding exactly the given permissions, then runs
	 * the main looper so that status callbacks fire.
	 */
	private void openSession(String... permissions) {
		Session.getActiveSession().open(AccessToken.createFromExistingAccessToken("token", null, null,
				AccessTokenSource.TEST_USER, List.of(permissions)), null);
		idle();
	}

	@Test
	public void loginOfflineToasts() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, starting a login only shows the toast.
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
		// Starting the login screen takes window focus from the game.
		assertFalse(activity.hasFocus);
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// A cancelled login reaches the engine as failure only after focus returns, because
		// frames, and with them the pending flags, run only with focus.
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		idle();
		controller.windowFocusChanged(true);
		waitFor(() -> Engine.calls().contains("nativeFacebookConnectSuccess(false)"));

		// A new session with the activity's callback attached reports success once it opens.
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
		// With only public_profile, publishing first asks for the publish permission with request
		// code 3 and marks a re-auth as pending.
		assertTrue(activity.pendingPublishReauth);
		IntentForResult permissionRequest = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(3, permissionRequest.requestCode);
		shadowOf(activity).receiveResult(permissionRequest.intent, Activity.RESULT_CANCELED, null);

		Session.setActiveSession(new Session(activity));
		// A session that already holds publish_actions posts straight away; the feed entry carries
		// the description form-encoded, with spaces as plus signs.
		openSession("public_profile", "publish_actions");
		activity.publishFeedPost("Score", "I scored 20", "MultiBreaker", "https://example.org", "https://example.org/p.png");
		waitFor(() -> Engine.calls().contains("nativeNotifyFacebookPublishState(true)"));
		assertTrue(GraphServer.feed().get(0).contains("description=I+scored+20"));
		// Once the server refuses posts, publishing again reports false to the engine.
		GraphServer.refuseFeedPosts(true);
		activity.publishFacebookFeed();
		waitFor(() -> Engine.calls().contains("nativeNotifyFacebookPublishState(false)"));
	}

	@Test
	public void userInfoIsFetchedAndReported() {
		render();
		openSession("public_profile", "email");
		activity.requestFacebookFriends();
		waitFor(() -> Engine.calls().contains("nativeFacebookRetrieveUserInfosSuccess(true)"));
		// The JSON is built from the user set in startGraphServer, with the fields in this order.
		assertEquals("{\"username\":\"jdoe\", \"firstname\":\"John\", \"lastname\":\"Doe\",\"email\":\"john@example.org\"}",
				activity.getUserInfoJson());
	}

	@Test
	public void sessionStateIsSavedRestoredAndClosed() {
		openSession("public_profile");
		// The pending re-auth flag and the open session survive a save and restore into a new
		// activity, even with the active session cleared in between.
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
