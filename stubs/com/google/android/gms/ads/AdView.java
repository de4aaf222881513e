package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view (served by no registry here under these names). It shows
 * nothing real: it keeps its unit id, size, the request it was given and its lifecycle state.
 */
public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;
	private AdRequest request;
	private boolean paused;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdSize(AdSize size) {
		adSize = size;
		setMinimumHeight(size.height);
	}

	public void loadAd(AdRequest adRequest) {
		if (adUnitId == null || adSize == null) {
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		}
		request = adRequest;
	}

	/** The request that loaded this banner, or null while none has. */
	public AdRequest getLoadedRequest() {
		return destroyed ? null : request;
	}

	/** Destroy. */
	public void a() {
		destroyed = true;
	}

	/** Pause. */
	public void c() {
		paused = true;
	}

	/** Resume. */
	public void d() {
		paused = false;
	}
}
