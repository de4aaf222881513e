package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view (no ad service is reached here). It shows nothing real:
 * its size sets its height, and it keeps the request it was given until destroyed.
 */
public class AdView extends View {
	private AdRequest request;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String id) {
	}

	public void setAdSize(AdSize size) {
		setMinimumHeight(size.height);
	}

	public void loadAd(AdRequest adRequest) {
		request = adRequest;
	}

	/** The request that loaded this banner, or null while none has. */
	public AdRequest getLoadedRequest() {
		return destroyed ? null : request;
	}

	public void destroy() {
		destroyed = true;
	}

	public void pause() {
	}

	public void resume() {
	}
}
