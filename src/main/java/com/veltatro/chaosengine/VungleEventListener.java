package com.veltatro.chaosengine;

import android.util.Log;

import com.vungle.publisher.EventListener;

class VungleEventListener implements EventListener {

	final cMyActivity activity;

	VungleEventListener(cMyActivity myActivity) {
		activity = myActivity;
	}
	
    @Override
    public void onAdEnd(boolean completed) {
    }

    @Override
    public void onAdStart() {
    }

    @Override
    public void onAdUnavailable(String reason) {

    }
    
    /**
     * watched is the number of milliseconds they watched.
     * videoLength is the length of the video in milliseconds.
     * A view counts as completed once at least 80% of the video was watched.
     */
    @Override
    public void onVideoView(boolean isCompletedView, int watched,
            int videoLength) {
    	// The cast avoids integer division: 24000 of 30000 ms gives 0.8 and counts.
    	// isCompletedView is not consulted; videoLength 0 yields Infinity, or NaN when watched is
    	// 0.
    	if ((double) watched/videoLength >= 0.8) {
            Log.i("CHAOS_ENGINE", "completed view");	
            activity.adClickPending = true;	    	
    	}
    }

    @Override
    public void onCachedAdAvailable() {
    }

}
