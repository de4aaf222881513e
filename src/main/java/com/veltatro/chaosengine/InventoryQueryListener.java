/*
 * Reconciles owned items after the inventory query. Each SKU in extraParams that inventory.a
 * returns and releaseInventory accepts is handled by its recorded type. Non-consumables and
 * subscriptions are queued on pendingPurchases with buyItemConfirmPending raised. Consumables go
 * to iabHelper.a with consumeListener, which queues them only when that call reports back with
 * result.c() true.
 */
package com.veltatro.chaosengine;

import android.util.Log;

import java.util.Iterator;

import c.a.a.a.a.j;
import c.a.a.a.a.k;
import c.a.a.a.a.l;
import c.a.a.a.a.m;

class InventoryQueryListener implements j {

	
	final cMyActivity activity;

	InventoryQueryListener(cMyActivity myActivity) {
		activity = myActivity;
	}
	
	@Override
	public void a(k result, l inventory) {
		Log.d("CHAOS_ENGINE","Query inventory finished.");
		
		// Have we been disposed of in the meantime? If so, quit.
		if (activity.iabHelper == null) return;

		// Is it a failure?
		if (result.d()) {
			cJNILib.sendEventData("inapp","error_startup",""+result.a());			
			if (activity.setupAttempts >= 5)
			{
				activity.showBillingError("Failed to query inventory: " + result);
			}
			activity.billingSetupDone = false;
			activity.iabHelper.a();
			activity.iabHelper = null;
			return;
		}

		Log.d("CHAOS_ENGINE","Query inventory was successful.");
		// extraParams maps each SKU to its type string, and SKUs for which the inventory has no
		// purchase are skipped.
		Iterator ite = activity.extraParams.keySet().iterator();
		while(ite.hasNext())
		{
			String key = ite.next().toString();
			String value = activity.extraParams.get(key);
			m purchase = inventory.a(key);
			if (purchase == null) continue;
			if (!activity.releaseInventory(purchase)) continue;
		
			if (value.equals(activity.skuTypeNonConsumable))
			{
				activity.pendingPurchases.push(key);
				activity.buyItemConfirmPending = true;
			}
			else if (value.equals(activity.skuTypeConsumable))
			{
				activity.iabHelper.a( purchase, activity.consumeListener);
			}
			else if (value.equals(activity.subscriptionSku))
			{
				// Subscriptions queue purchase.c(), whereas non-consumables queue the map key.
				activity.pendingPurchases.push(purchase.c());		
				activity.buyItemConfirmPending = true;
			}
			else
				Log.d("CHAOS_ENGINE","UNKNOW ITEM TYPE");
		}
		
		Log.d("CHAOS_ENGINE", "Initial inventory query finished; enabling main UI.");
	}
}
