package com.tapjoy;

/** Stand-in for the Tapjoy SDK's earned-points listener (see TapjoyConnect). */
public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
