/*
 * Finishes a purchase flow. A result where d() is true is reported as error_purchase and dropped.
 * Otherwise the purchase must pass releaseInventory and have its SKU recorded in extraParams. It
 * is then queued or consumed by its recorded type, as InventoryQueryListener does for items
 * already owned.
 */
package com.veltatro.chaosengine;

import android.util.Log;

import c.a.a.a.a.h;
import c.a.a.a.a.k;
import c.a.a.a.a.m;

class PurchaseListener implements h {

	final cMyActivity activity;
	
	PurchaseListener(cMyActivity myActivity) {
		activity = myActivity;
	}
	
	@Override
	public void a(k result, m purchase) {

        if (result.d()) {

            Log.d("CHAOS_ENGINE","Error purchasing: " + result);
            cJNILib.sendEventData("inapp","error_purchase",""+result.a());	

            return;
        }
        else {
        	// A purchase rejected by releaseInventory is shown to the player as an authenticity
        	// failure and is not delivered.
        	if (!activity.releaseInventory(purchase)) {
                activity.showBillingError("Error purchasing. Authenticity verification failed.");
                return;
            }
        	
        	// Purchases whose SKU is not listed in extraParams are only logged.
        	if (!activity.extraParams.containsKey(purchase.c()))
        	{
        		Log.d("CHAOS_ENGINE","SKU not recorded");
        		return;
        	}
        	
        	String value = activity.extraParams.get(purchase.c());
        	if (value.equals(activity.skuTypeNonConsumable))
			{
				activity.pendingPurchases.push(purchase.c());		
				activity.buyItemConfirmPending = true;
			}
			else if (value.equals(activity.skuTypeConsumable))
			{
				activity.iabHelper.a( purchase, activity.consumeListener);
			}
        	else if (value.equals(activity.subscriptionSku))
			{
				activity.pendingPurchases.push(purchase.c());		
				activity.buyItemConfirmPending = true;
			}
			else
				Log.d("CHAOS_ENGINE","UNKNOW ITEM TYPE");
        }
	}
}
