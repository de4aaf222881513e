/*
 * Checks the activity from start to destroy: configuration, stores, services and view order at
 * start, the render thread's call order on the first frame, stopping without focus and resuming
 * with a restored context, player names, and engine shutdown.
 */
package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.facebook.Session;
import com.google.android.gms.ads.AdView;
import com.tapjoy.TapjoyConnect;
import com.veltatro.multibreaker.cMyApplication;
import com.veltatro.standin.Engine;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GameLifecycleTest extends GameHarness {

	@Test
	public void startSetsUpStoresServicesAndViews() {
		assertTrue(activity.getApplication() instanceof cMyApplication);
		assertEquals("YOUR_ANALYTICS_TRACKING_ID", ((cMyApplication) activity.getApplication()).analyticsTrackingId);
		assertEquals("YOUR_GOOGLE_PLAY_LICENSE_KEY", activity.keyGooglePlay);
		// item_coins_1 is set up as a consumable and pack_2 as a non-consumable, which the billing
		// tests rely on.
		assertEquals(activity.skuTypeConsumable, activity.extraParams.get("item_coins_1"));
		assertEquals(activity.skuTypeNonConsumable, activity.extraParams.get("pack_2"));
		assertTrue(activity.iabEnabled && activity.adsEnabled && activity.facebookEnabled && activity.tapjoyEnabled);
		assertTrue(activity.billingSetupDone);
		assertNotNull(activity.splashImage.getDrawable());
		// The game surface comes first in the layout and the banner second.
		assertTrue(activity.layout.getChildAt(0) instanceof GameSurfaceView);
		assertTrue(activity.layout.getChildAt(1) instanceof AdView);
		assertNotNull(Session.getActiveSession());
		assertNotNull(TapjoyConnect.getTapjoyConnectInstance());
		Chartboost.showInterstitial("Default");
		assertEquals("Default", Chartboost.getShownLocation());
		// Before any surface exists, init with the package name is the only engine call.
		assertEquals(List.of("init(com.veltatro.multibreaker)"), Engine.calls());
	}

	@Test
	public void renderThreadInitialisesOncePausesAndRestores() {
		List<String> splash = new ArrayList<String>();
		// Logs each child added or removed so the test can check that the splash is shown and then
		// removed, once each, during the first frame.
		activity.layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			public void onChildViewAdded(View parent, View child) {
				splash.add(child == activity.splashImage ? "shown" : "other");
			}

			public void onChildViewRemoved(View parent, View child) {
				splash.add(child == activity.splashImage ? "removed" : "other");
			}
		});
		render();
		assertEquals(List.of("shown", "removed"), splash);
		List<String> calls = Engine.calls();
		int width = surface().getWidth();
		assertTrue(width > 0);
		// The first six engine calls must come in this order, with the surface's real size and the
		// default locale's display name in lower case.
		assertEquals(List.of("init(com.veltatro.multibreaker)", "nativeInitJni()",
				"nativeInitEngine(false, " + width + ", " + surface().getHeight() + ", english (united states))",
				"nativeInitSoundLibrary()", "nativeSetHasFocus(true)", "nativeCreateUserApp()"), calls.subList(0, 6));

		// Losing focus pauses audio and stops frames: frames(0) returns at once, and the frame
		// count must then stay unchanged.
		controller.windowFocusChanged(false);
		assertTrue(Engine.audioPaused());
		int frames = Engine.frames();
		frames(0);
		idle();
		assertEquals(frames, Engine.frames());

		// Regaining focus resumes audio and restores the context once, starting the engine again
		// with true and without creating the user app a second time.
		controller.windowFocusChanged(true);
		frames(2);
		assertFalse(Engine.audioPaused());
		assertEquals(1, Engine.count("nativeCreateUserApp"));
		assertEquals(1, Engine.count("nativeRestoreContext"));
		assertTrue(Engine.calls().contains("nativeInitEngine(true, " + width + ", " + surface().getHeight() + ", english (united states))"));
	}

	@Test
	public void playerNameReachesTheEngine() {
		render();
		activity.onPlayerNameReceived("Alice");
		frames(2);
		assertEquals("Alice", Engine.playerName());
		// A later name replaces the earlier one in the engine within two frames.
		activity.onPlayerNameReceived("Bob");
		frames(2);
		assertEquals("Bob", Engine.playerName());
	}

	@Test
	public void destroyTellsTheEngine() {
		// Destroying the activity calls nativeDone once and drops the billing helper.
		controller.pause().stop().destroy();
		assertEquals(1, Engine.count("nativeDone"));
		assertNull(activity.iabHelper);
	}
}
