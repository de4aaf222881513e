package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.inputmethod.InputMethodManager;

import com.chartboost.sdk.Chartboost;
import com.veltatro.standin.Engine;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

public class PlayerInputTest extends GameHarness {

	private void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		frames(2);
	}

	@Test
	public void keysAndBackspaceReachTheEngineAndKeyboardShowsAndHides() {
		render();
		press(KeyEvent.KEYCODE_H);
		press(KeyEvent.KEYCODE_I);
		press(KeyEvent.KEYCODE_DEL);
		press(KeyEvent.KEYCODE_O);
		// The keys are H, I, delete and O; the delete removes the I, which leaves "ho".
		assertEquals("ho", Engine.text());

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		activity.showKeyboard();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		activity.hideKeyboard();
		assertFalse(shadowOf(imm).isSoftInputVisible());

		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
		activity.onConfigurationChanged(config);
		assertEquals("ho\n", Engine.text());
		assertEquals("keyboard hidden", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accelerometerAxesFollowTheDisplayRotation() {
		render();
		// Each case pairs a rotation with the engine's expected (x, y, z) for the reading (0.5,
		// 9.5, 1.0). At 90 the result is (-y, x), at 270 it is (y, -x), and at 0 and 180 the axes
		// pass through unchanged.
		for (Object[] c : new Object[][] { { Surface.ROTATION_0, "(0.5, 9.5, 1.0)" }, { Surface.ROTATION_90, "(-9.5, 0.5, 1.0)" },
				{ Surface.ROTATION_180, "(0.5, 9.5, 1.0)" }, { Surface.ROTATION_270, "(9.5, -0.5, 1.0)" } }) {
			shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation((Integer) c[0]);
			activity.onSensorChanged(SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER),
					new float[] { 0.5f, 9.5f, 1.0f }).build());
			frames(2);
			// The expected text follows how Engine.record formats a call: the name, then its
			// arguments separated by commas inside parentheses.
			assertTrue(c[1].toString(), Engine.calls().contains("nativeAcceleroMeter" + c[1]));
		}
	}

	@Test
	public void backClosesAShownInterstitialFirstThenTheEngineLetsTheGameFinish() {
		render();
		Chartboost.showInterstitial("Default");
		// The interstitial takes this first back, so the engine gets no nativeBackButton and the
		// activity stays open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(Chartboost.getShownLocation());
		frames(2);
		assertEquals(0, Engine.count("nativeBackButton"));
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With nothing on screen, back reaches the engine, whose nativeBackButton answers false,
		// and the activity then finishes.
		waitFor(() -> activity.isFinishing());
		assertEquals(1, Engine.count("nativeBackButton"));
	}

	@Test
	public void pendingTaskFinishesTheGame() {
		render();
		activity.markPendingTask();
		waitFor(() -> activity.isFinishing());
	}
}
