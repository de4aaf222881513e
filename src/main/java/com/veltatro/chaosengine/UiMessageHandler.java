package com.veltatro.chaosengine;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread work asked for by other threads: 10 toast, 30 HTTP post, 40 show the splash over
 * the game surface, 41 remove it.
 */
class UiMessageHandler extends Handler {

	final cMyActivity activity;

	UiMessageHandler(cMyActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10:
			Toast.makeText(activity, msg.getData().getString("message"), msg.arg1).show();
			break;
		case 30:
			new HttpPostTask(activity).execute(msg.getData().getString("url"), msg.getData().getString("data"));
			break;
		case 40:
			if (activity.splashImage.getParent() == null) {
				activity.layout.addView(activity.splashImage);
			}
			break;
		case 41:
			activity.layout.removeView(activity.splashImage);
			break;
		}
	}
}
