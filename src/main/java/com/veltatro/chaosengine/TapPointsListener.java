/*
 * Stores Tapjoy's earned-points amount on the activity and raises currencyPending.
 */
package com.veltatro.chaosengine;

import com.tapjoy.TapjoyEarnedPointsNotifier;

class TapPointsListener implements TapjoyEarnedPointsNotifier {

	final cMyActivity activity;

	TapPointsListener(cMyActivity myActivity) {
		activity = myActivity;
	}
		
    @Override
    public void earnedTapPoints(int amount) {
    	activity.currencyPending = true;
    	activity.currencyAmount = amount;
    }

}
