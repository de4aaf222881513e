package com.veltatro.chaosengine;

import android.util.Log;

import com.tapjoy.TapjoyNotifier;

/**
 * Answer to the balance request made when the offerwall closes. Earned points reach the engine
 * through TapPointsListener; this only logs.
 */
class TapPointsCallback implements TapjoyNotifier {

	TapPointsCallback(OfferwallListener offerwallListener) {
	}

	@Override
	public void onPointsUpdated(String currencyName, int pointTotal) {
		Log.d("CHAOS_ENGINE", "Tap points: " + pointTotal + " " + currencyName);
	}

	@Override
	public void onPointsFailed(String error) {
		Log.e("CHAOS_ENGINE", "Tap points error: " + error);
	}
}
