package com.vungle.publisher;

/** Stand-in for the Vungle SDK's event listener (see VunglePub). */
public interface EventListener {
	void onAdEnd(boolean completed);

	void onAdStart();

	void onAdUnavailable(String reason);

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoLengthMillis);

	void onCachedAdAvailable();
}
