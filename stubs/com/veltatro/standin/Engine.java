/*
 * Unlike the native methods it shadows, whose code lives in the native library, each shadow here
 * only records its call and updates the fields the tests read, so tests see the calls and kept
 * state, never native output.
 */
package com.veltatro.standin;

import android.app.Activity;
import android.content.res.AssetManager;

import com.veltatro.chaosengine.cJNILib;
import com.veltatro.chaosengine.cSoundInterface;
import com.veltatro.gameinterface.cGameInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native engine (libChaosGame), which can't run here: Robolectric shadows of the
 * natives of cJNILib, cSoundInterface and cGameInterface, registered in
 * src/test/resources/robolectric.properties. It records every call in order with its arguments,
 * keeps what the calls build, answers nativeUpdate and nativeRestoreContext true, and answers
 * nativeBackButton false, since it has no menu to go back in.
 */
public class Engine {
	private static final List<String> calls = new ArrayList<String>();
	private static final StringBuilder text = new StringBuilder();
	private static final List<String> confirmedItems = new ArrayList<String>();
	private static int currency;
	private static int frames;
	private static boolean audioPaused;
	private static String httpResult;
	private static String playerName;
	private static String lastEvent;

	static synchronized void record(String method, Object... args) {
		String list = Arrays.deepToString(args);
		calls.add(method + "(" + list.substring(1, list.length() - 1) + ")");
	}

	public static synchronized void reset() {
		calls.clear();
		text.setLength(0);
		confirmedItems.clear();
		currency = 0;
		frames = 0;
		audioPaused = false;
		httpResult = null;
		playerName = null;
		lastEvent = null;
	}

	public static synchronized List<String> calls() {
		return new ArrayList<String>(calls);
	}

	/** How many calls of that method the engine received. */
	public static synchronized int count(String method) {
		int n = 0;
		for (String call : calls) {
			if (call.startsWith(method + "(")) {
				n++;
			}
		}
		return n;
	}

	public static synchronized String text() {
		return text.toString();
	}

	public static synchronized List<String> confirmedItems() {
		return new ArrayList<String>(confirmedItems);
	}

	public static synchronized int currency() {
		return currency;
	}

	public static synchronized int frames() {
		return frames;
	}

	public static synchronized boolean audioPaused() {
		return audioPaused;
	}

	public static synchronized String httpResult() {
		return httpResult;
	}

	public static synchronized String playerName() {
		return playerName;
	}

	public static synchronized String lastEvent() {
		return lastEvent;
	}

	@Implements(cJNILib.class)
	public static class JNILib {
		@Implementation
		protected static void init(AssetManager assetManager, Activity activity, String storagePath) {
			record("init", storagePath);
		}

		@Implementation
		protected static void nativeInitEngine(boolean initialized, int width, int height, String language) {
			record("nativeInitEngine", initialized, width, height, language);
		}

		@Implementation
		protected static void nativeSetHasFocus(boolean hasFocus) {
			record("nativeSetHasFocus", hasFocus);
		}

		@Implementation
		protected static boolean nativeRestoreContext(int width, int height) {
			record("nativeRestoreContext", width, height);
			return true;
		}

		@Implementation
		protected static boolean nativeUpdate() {
			record("nativeUpdate");
			return true;
		}

		@Implementation
		protected static void nativeRender() {
			synchronized (Engine.class) {
				record("nativeRender");
				frames++;
			}
		}

		@Implementation
		protected static void nativeAcceleroMeter(float x, float y, float z) {
			record("nativeAcceleroMeter", x, y, z);
		}

		@Implementation
		protected static void nativeSetPlayerName(String name) {
			synchronized (Engine.class) {
				record("nativeSetPlayerName", name);
				playerName = name;
			}
		}

		@Implementation
		protected static void nativeBuyItemConfirmed(String item) {
			synchronized (Engine.class) {
				record("nativeBuyItemConfirmed", item);
				confirmedItems.add(item);
			}
		}

		@Implementation
		protected static void nativeDeleteBackward() {
			synchronized (Engine.class) {
				record("nativeDeleteBackward");
				if (text.length() > 0) {
					text.setLength(text.length() - 1);
				}
			}
		}

		@Implementation
		protected static void nativeInsertText(String inserted) {
			synchronized (Engine.class) {
				record("nativeInsertText", inserted);
				text.append(inserted);
			}
		}

		@Implementation
		protected static void nativeHTTPPostResult(String result) {
			synchronized (Engine.class) {
				record("nativeHTTPPostResult", result);
				httpResult = result;
			}
		}

		@Implementation
		protected static void nativeFacebookRetrieveUserInfosSuccess(boolean success) {
			record("nativeFacebookRetrieveUserInfosSuccess", success);
		}

		@Implementation
		protected static void nativeNotifyFacebookPublishState(boolean published) {
			record("nativeNotifyFacebookPublishState", published);
		}

		@Implementation
		protected static void nativeFacebookConnectSuccess(boolean success) {
			record("nativeFacebookConnectSuccess", success);
		}

		@Implementation
		protected static void nativeSynchronizedScore() {
			record("nativeSynchronizedScore");
		}

		@Implementation
		protected static void nativeClickOnAds() {
			record("nativeClickOnAds");
		}

		@Implementation
		protected static void nativeAddCurrency(int amount) {
			synchronized (Engine.class) {
				record("nativeAddCurrency", amount);
				currency += amount;
			}
		}

		@Implementation
		protected static boolean nativeBackButton() {
			record("nativeBackButton");
			return false;
		}

		@Implementation
		protected static void nativeDone() {
			record("nativeDone");
		}

		@Implementation
		protected static void sendEventData(String category, String action, String label) {
			synchronized (Engine.class) {
				record("sendEventData", category, action, label);
				lastEvent = category + "/" + action + "/" + label;
			}
		}
	}

	@Implements(cSoundInterface.class)
	public static class SoundInterface {
		@Implementation
		protected static void nativeInitSoundLibrary() {
			record("nativeInitSoundLibrary");
		}

		@Implementation
		protected static void PauseAllAudio() {
			synchronized (Engine.class) {
				record("PauseAllAudio");
				audioPaused = true;
			}
		}

		@Implementation
		protected static void UnPauseAllAudio() {
			synchronized (Engine.class) {
				record("UnPauseAllAudio");
				audioPaused = false;
			}
		}
	}

	@Implements(cGameInterface.class)
	public static class GameInterface {
		@Implementation
		protected static void nativeInitJni() {
			record("nativeInitJni");
		}

		@Implementation
		protected static void nativeCreateUserApp() {
			record("nativeCreateUserApp");
		}
	}
}
