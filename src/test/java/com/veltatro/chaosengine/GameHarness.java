package com.veltatro.chaosengine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;
import com.veltatro.multibreaker.cGameActivity;
import com.veltatro.standin.Engine;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Starts the game for each test as GameStart does; render() adds the window manager's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	protected ActivityController<cGameActivity> controller;
	protected cMyActivity activity;

	@Before
	public void startGame() {
		Engine.reset();
		// A fresh process: Facebook's active session and the context its token cache was read from.
		Session.setActiveSession(null);
		ReflectionHelpers.setStaticField(Session.class, "staticContext", null);
		controller = Robolectric.buildActivity(cGameActivity.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void stopRenderThread() {
		activity.stopRenderer();
	}

	/** Window focus and the game surface, then the first frame. */
	void render() {
		controller.windowFocusChanged(true);
		activity.surfaceCreated(surface().getHolder());
		waitFor(() -> Engine.frames() > 0);
	}

	GameSurfaceView surface() {
		for (int i = 0; i < activity.layout.getChildCount(); i++) {
			if (activity.layout.getChildAt(i) instanceof GameSurfaceView) {
				return (GameSurfaceView) activity.layout.getChildAt(i);
			}
		}
		throw new AssertionError("no game surface");
	}

	/** Lets a few frames pass, so that pending flags reach the engine. */
	void frames(int count) {
		int target = Engine.frames() + count;
		waitFor(() -> Engine.frames() >= target);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}
}
