package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost SDK (served by no registry here). It shows nothing real: it keeps
 * which locations have an interstitial cached and which one is on screen. An interstitial is
 * shown only once cached, and back closes a shown one.
 */
public class Chartboost {
	private static final Set<String> cached = new HashSet<String>();
	private static String shownLocation;
	private static Activity host;

	public static synchronized void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.d("Chartboost", "started for " + appId);
		cached.clear();
		shownLocation = null;
	}

	public static synchronized void onCreate(Activity activity) {
		host = activity;
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static synchronized void onDestroy(Activity activity) {
		if (host == activity) {
			host = null;
			shownLocation = null;
		}
	}

	public static synchronized void cacheInterstitial(String location) {
		cached.add(location);
	}

	public static synchronized void showInterstitial(String location) {
		if (host != null && cached.remove(location)) {
			shownLocation = location;
		}
	}

	/** The location of the interstitial on screen, or null. */
	public static synchronized String getShownLocation() {
		return shownLocation;
	}

	/** True when back closed a shown interstitial. */
	public static synchronized boolean onBackPressed() {
		if (shownLocation == null) {
			return false;
		}
		shownLocation = null;
		return true;
	}
}
