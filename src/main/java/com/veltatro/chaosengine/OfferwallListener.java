/*
 * Reacts to the Tapjoy offer wall. Audio is paused once the wall is shown and resumed when it
 * closes. Closing also requests the current tap points through a TapPointsCallback built from this
 * listener.
 */
package com.veltatro.chaosengine;

import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyViewNotifier;

class OfferwallListener implements TapjoyViewNotifier {
	
	final cMyActivity activity;

	OfferwallListener(cMyActivity myActivity) {
		activity = myActivity;
	}
	
    @Override
    public void viewWillOpen(int viewType) {
            Log.v("CHAOS_ENGINE", "Video is about to be shown");
    }

    @Override
    public void viewDidOpen(int viewType) {
            Log.v("CHAOS_ENGINE", "Offerwall has been shown");
            // Pairs with the UnPauseAllAudio call in viewDidClose.
            cSoundInterface.PauseAllAudio();
    }

    @Override
    public void viewWillClose(int viewType) {
            Log.v("CHAOS_ENGINE", "Offerwall is about to go away");
    }

    @Override
    public void viewDidClose(int viewType) {
            Log.v("CHAOS_ENGINE", "Offerwall has closed");

            // Tap Points might have changed, so fetch them again.
            TapjoyConnect.getTapjoyConnectInstance().getTapPoints( new TapPointsCallback(this) );
            cSoundInterface.UnPauseAllAudio();
    }
}
