package com.google.android.gms.ads;

/** Stand-in for the ads SDK's banner sizes (see AdView), in dp; g is the standard banner. */
public class AdSize {
	public static final AdSize g = new AdSize(320, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
