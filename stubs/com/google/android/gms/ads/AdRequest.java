package com.google.android.gms.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the ads SDK's request (see AdView): the test devices it names. */
public class AdRequest {
	/**
	 * A plain word here; the SDK's constant is the emulator's device ID.
	 */
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final Set<String> testDevices;

	AdRequest(Set<String> devices) {
		testDevices = Collections.unmodifiableSet(new LinkedHashSet<String>(devices));
	}

	public Set<String> getTestDevices() {
		return testDevices;
	}

	public static class Builder {
		private final Set<String> devices = new LinkedHashSet<String>();

		public Builder addTestDevice(String deviceId) {
			devices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(devices);
		}
	}
}
