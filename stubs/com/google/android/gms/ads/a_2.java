package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener under its obfuscated name (see AdView): a() loaded,
 * a(int) failed with an error code, b() opened, c() closed, d() left the application. Each does
 * nothing unless overridden.
 */
public abstract class a_2 {
	public void a() {
	}

	public void a(int errorCode) {
	}

	public void b() {
	}

	public void c() {
	}

	public void d() {
	}
}
