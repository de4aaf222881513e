package com.veltatro.chaosengine;

import android.os.Handler;
import android.os.Message;

/**
 * Receives triggerAdEvent's message 1 and hands the ad event to the engine through adClickPending.
 */
class AdEventHandler extends Handler {

	final cMyActivity activity;

	AdEventHandler(cMyActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.adClickPending = true;
		}
	}
}
