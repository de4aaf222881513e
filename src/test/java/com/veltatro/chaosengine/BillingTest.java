/*
 * Exercises in-app purchases through the activity: buying through the store's buy screen,
 * confirmation to the engine, consumption of consumables, error events for unpaid or cancelled
 * items, silence for unknown ones, inventory restore, and setup retries that end in an alert.
 * Purchases run off the main thread, so each step waits for its effect rather than checking at
 * once.
 */
package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.veltatro.standin.Engine;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import c.a.a.j;

public class BillingTest extends GameHarness {

	/** Buys sku through the store's buy screen, which answers resultCode. */
	private void buy(String sku, int resultCode) {
		// The buy starts on another thread, so the helper waits until the request for a result is
		// started, checks its request code and sku, then feeds back the result code as the store
		// screen would.
		activity.queueBuyItem(sku);
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		IntentForResult buyScreen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(cMyActivity.RC_REQUEST, buyScreen.requestCode);
		assertEquals(sku, buyScreen.intent.getStringExtra("sku"));
		shadowOf(activity).receiveResult(buyScreen.intent, resultCode, null);
	}

	private boolean owned(String sku) {
		// An item still listed in the store's preferences is owned; a consumed item no longer
		// appears there.
		return activity.getSharedPreferences("billing_store", 0).contains(sku);
	}

	@Test
	public void paidItemsAreConfirmedConsumablesConsumedFirst() {
		render();
		// Both items are marked paid first so that the buys succeed.
		j.markPaid(activity, "item_coins_1");
		j.markPaid(activity, "pack_2");
		buy("item_coins_1", Activity.RESULT_OK);
		waitFor(() -> Engine.confirmedItems().contains("item_coins_1"));
		// item_coins_1 is a consumable in extraParams, so it is consumed after confirmation and no
		// longer owned; pack_2 is not, so it stays owned.
		assertFalse(owned("item_coins_1"));
		buy("pack_2", Activity.RESULT_OK);
		waitFor(() -> Engine.confirmedItems().contains("pack_2"));
		assertTrue(owned("pack_2"));
	}

	@Test
	public void unpaidCancelledOrUnknownPurchasesConfirmNothing() {
		render();
		buy("item_coins_2", Activity.RESULT_OK);
		// An unpaid buy reports error code -1003 and a cancelled one -1005, each as a single
		// sendEventData event.
		waitFor(() -> "inapp/error_purchase/-1003".equals(Engine.lastEvent()));
		buy("item_coins_2", Activity.RESULT_CANCELED);
		waitFor(() -> "inapp/error_purchase/-1005".equals(Engine.lastEvent()));
		j.markPaid(activity, "item_unknown");
		// An unknown sku, though paid, is neither confirmed nor reported, so the event count stays
		// at the two errors above.
		buy("item_unknown", Activity.RESULT_OK);
		frames(3);
		assertTrue(Engine.confirmedItems().isEmpty());
		assertEquals(2, Engine.count("sendEventData"));
	}

	@Test
	public void resultsForOtherRequestsAreNotTheHelpers() {
		assertFalse(activity.iabHelper.a(cMyActivity.RC_REQUEST, Activity.RESULT_OK, new Intent()));
		// A result for a request code other than RC_REQUEST must leave billing set up.
		activity.onActivityResult(1, Activity.RESULT_OK, null);
		assertTrue(activity.billingSetupDone);
	}

	@Test
	public void restoreConfirmsOwnedItems() {
		render();
		j.markPaid(activity, "item_crystal_1");
		j.markPaid(activity, "item_noads");
		activity.requestInventoryRestore();
		// Restoring confirms both owned items; the crystal item ends up consumed while item_noads
		// stays owned.
		waitFor(() -> Engine.confirmedItems().size() == 2);
		assertTrue(Engine.confirmedItems().containsAll(List.of("item_crystal_1", "item_noads")));
		assertFalse(owned("item_crystal_1"));
		assertTrue(owned("item_noads"));
	}

	@Test
	public void failedSetupReportsEachTimeAndAlertsFromTheFifth() {
		j.setStoreAvailable(activity, false);
		// Startup set up billing once, so with the store unavailable these are attempts 2 to 4:
		// each sends one error_startup event with code 3, making three, and the helper stays null.
		for (int attempt = 2; attempt <= 4; attempt++) {
			activity.initBillingHelper();
			idle();
		}
		assertEquals(3, Collections.frequency(Engine.calls(), "sendEventData(inapp, error_startup, 3)"));
		assertNull(activity.iabHelper);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.initBillingHelper();
		idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The fifth attempt shows a new alert rather than an earlier one, with the setup error
		// text.
		assertTrue(alert != before && alert.isShowing());
		assertTrue(shadowOf(alert).getMessage().toString().startsWith("Error: Problem setting up in-app billing"));
		activity.initBillingHelper();
		idle();
		// After the sixth attempt the error_startup count stands at four.
		assertEquals(4, Collections.frequency(Engine.calls(), "sendEventData(inapp, error_startup, 3)"));
	}

	@Test
	public void buyingBeforeSetupToastsAndRetriesSetup() {
		j.setStoreAvailable(activity, false);
		activity.initBillingHelper();
		idle();
		assertFalse(activity.billingSetupDone);
		render();
		// Setup fails at start, and the render loop keeps retrying it until three attempts are
		// counted.
		waitFor(() -> activity.setupAttempts == 3);
		activity.queueBuyItem("item_coins_1");
		// Buying before setup shows a toast and triggers a fourth attempt, and no buy screen
		// opens.
		waitFor(() -> activity.setupAttempts == 4);
		assertEquals("An error occured. Please retry in a few seconds", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).peekNextStartedActivityForResult());
	}
}
