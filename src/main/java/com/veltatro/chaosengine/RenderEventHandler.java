package com.veltatro.chaosengine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Receives queueRenderEvent's message 0 on the main thread: the engine did not take a back press
 * (or markPendingTask asked for it), so quitting is left to the activity.
 */
class RenderEventHandler extends Handler {

	final cMyActivity activity;

	RenderEventHandler(cMyActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Log.d("CHAOS_ENGINE", "render event: finishing");
			activity.finish();
		}
	}
}
