package com.google.android.gms.ads;

/** Stand-in for the ads SDK's banner sizes (see AdView); g is the standard banner, 50 dp high. */
public class AdSize {
	public static final AdSize g = new AdSize(50);

	final int height;

	AdSize(int height) {
		this.height = height;
	}
}
