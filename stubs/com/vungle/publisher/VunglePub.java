package com.vungle.publisher;

import android.content.Context;

/**
 * Stand-in for the Vungle publisher SDK (served by no registry here). It plays nothing real: a
 * video is cached when a run or test calls cacheVideo with its length, playAd starts it, and
 * finishPlaying says how long the player watched, which the listener then hears.
 */
public class VunglePub {
	private static final VunglePub instance = new VunglePub();

	private EventListener listener;
	private int cachedLength = -1;
	private int playingLength = -1;

	public static VunglePub getInstance() {
		return instance;
	}

	public synchronized void init(Context context, String appId) {
		cachedLength = -1;
		playingLength = -1;
	}

	public synchronized void setEventListener(EventListener eventListener) {
		listener = eventListener;
	}

	/** A run or test says a video of that length has downloaded. */
	public void cacheVideo(int lengthMillis) {
		synchronized (this) {
			cachedLength = lengthMillis;
		}
		if (listener != null) {
			listener.onCachedAdAvailable();
		}
	}

	public synchronized boolean isCachedAdAvailable() {
		return cachedLength >= 0;
	}

	public void playAd() {
		boolean available;
		synchronized (this) {
			available = cachedLength >= 0 && playingLength < 0;
			if (available) {
				playingLength = cachedLength;
				cachedLength = -1;
			}
		}
		if (listener == null) {
			return;
		}
		if (available) {
			listener.onAdStart();
		} else {
			listener.onAdUnavailable("No cached ad");
		}
	}

	/** A run or test says the player closed the playing video after watchedMillis. */
	public void finishPlaying(int watchedMillis) {
		int length;
		synchronized (this) {
			length = playingLength;
			playingLength = -1;
		}
		if (length < 0 || listener == null) {
			return;
		}
		int watched = Math.min(watchedMillis, length);
		listener.onVideoView(watched == length, watched, length);
		listener.onAdEnd(watched == length);
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
