package com.veltatro.chaosengine;

import android.util.Log;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Tells the engine the outcome of a Facebook login on the next loop pass: opened is success,
 * closed (or failed) is failure.
 */
class SessionStatusCallback implements Session.StatusCallback {

	final cMyActivity activity;

	SessionStatusCallback(cMyActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public void call(Session session, SessionState state, Exception exception) {
		Log.d("CHAOS_ENGINE", "Facebook session state: " + state);
		if (state.isOpened()) {
			activity.connectSuccess = true;
			activity.connectPending = true;
		} else if (state.isClosed()) {
			activity.connectSuccess = false;
			activity.connectPending = true;
		}
	}
}
