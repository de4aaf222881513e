/*
 * Completes a consume request. When result.c() is true, the id from purchase.c() is queued on the
 * activity's pendingPurchases and buyItemConfirmPending is raised. Otherwise an error_consuming
 * event carrying result.a() is sent.
 */
package com.veltatro.chaosengine;

import android.util.Log;

import c.a.a.a.a.f;
import c.a.a.a.a.k;
import c.a.a.a.a.m;

class ConsumeListener implements f {

	final cMyActivity activity;
	
	ConsumeListener(cMyActivity myActivity) {
		activity = myActivity;
	}
	
	@Override
	public void a(m purchase, k result) {
        if (result.c()) {
        	activity.pendingPurchases.push(purchase.c());		
			activity.buyItemConfirmPending = true;
        }
        else {
            
        	Log.d("CHAOS_ENGINE","Error consuming item");
            cJNILib.sendEventData("inapp","error_consuming",""+result.a());	
        }
    }

}
