/*
 * Handles the end of billing setup. On failure it reports error_startup, shows an error only once
 * setupAttempts reaches 5, calls iabHelper.a() and drops the helper. On success it marks
 * billingSetupDone and starts the inventory query with the activity's inventoryListener.
 */
package com.veltatro.chaosengine;

import android.util.Log;

import c.a.a.a.a.i;
import c.a.a.a.a.k;

class IabSetupListener implements i {
	
	final cMyActivity activity;
	
	IabSetupListener(cMyActivity myActivity) {
		activity = myActivity;
	}
	
	@Override
	public void a(k result) {
        Log.d("CHAOS_ENGINE", "Setup finished.");
        if (!result.c()) {
            // Oh no, there was a problem.
        	activity.billingSetupDone = false;
            cJNILib.sendEventData("inapp","error_startup",""+result.a());
            Log.e("CHAOS_ENGINE","error setup openiab");
            
            if (activity.setupAttempts >= 5)
            {	
            	activity.showBillingError("Problem setting up in-app billing: " + result);
            }
            if (activity.iabHelper != null) {
                activity.iabHelper.a();
                activity.iabHelper = null;
            }
            return;
        }
        // If the helper was cleared while setup ran, the success is ignored and billingSetupDone
        // keeps its old value.
        if (activity.iabHelper == null)
        {	
        	return;
        }
        activity.billingSetupDone = true;
        // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("CHAOS_ENGINE", "Setup successful. Querying inventory.");
        activity.iabHelper.a(activity.inventoryListener);
    }
}
