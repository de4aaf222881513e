/*
 * Expects a c_2 made from an ad and a listener to turn each of its five calls into the matching
 * listener event, in call order, with the same ad and, for the failure, the same code.
 */
package com.google.a.a.a;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.a.f;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class c_2Test {

	@Test
	public void forwardsEachEventWithItsAdAndCode() {
		final a_2 ad = new a_2() {
		};
		final List<String> events = new ArrayList<String>();
		// Each method records its event and whether it got the very ad given to the forwarder, so
		// any other adapter shows as false.
		f listener = new f() {
			public void a(a_2 adapter) {
				events.add((adapter == ad) + " loaded");
			}

			public void a(a_2 adapter, int errorCode) {
				events.add((adapter == ad) + " failed " + errorCode);
			}

			public void b(a_2 adapter) {
				events.add((adapter == ad) + " opened");
			}

			public void c(a_2 adapter) {
				events.add((adapter == ad) + " closed");
			}

			public void d(a_2 adapter) {
				events.add((adapter == ad) + " left");
			}
		};
		c_2 forwarder = new c_2(ad, listener);
		forwarder.a();
		forwarder.a(3);
		forwarder.b();
		forwarder.c();
		forwarder.d();
		assertEquals(List.of("true loaded", "true failed 3", "true opened", "true closed", "true left"), events);
	}
}
