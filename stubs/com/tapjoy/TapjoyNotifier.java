package com.tapjoy;

/** Stand-in for the Tapjoy SDK's balance answer (see TapjoyConnect). */
public interface TapjoyNotifier {
	void onPointsUpdated(String currencyName, int pointTotal);

	void onPointsFailed(String error);
}
