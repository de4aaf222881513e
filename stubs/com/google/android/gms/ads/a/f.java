package com.google.android.gms.ads.a;

import com.google.a.a.a.a_2;

/**
 * Stand-in for the ads SDK's mediation listener under its obfuscated name (see AdView): told of
 * each event of the adapter's ad.
 */
public interface f {
	void a(a_2 adapter);

	void a(a_2 adapter, int errorCode);

	void b(a_2 adapter);

	void c(a_2 adapter);

	void d(a_2 adapter);
}
