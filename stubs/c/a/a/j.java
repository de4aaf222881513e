package c.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import c.a.a.a.a.f;
import c.a.a.a.a.h;
import c.a.a.a.a.i;
import c.a.a.a.a.k;
import c.a.a.a.a.l;
import c.a.a.a.a.m;

/**
 * Stand-in for the in-app billing helper and the store behind it (served by no registry here).
 * Nothing is paid: a purchase ends in a failed result unless a test's own call to markPaid has
 * paid for that SKU. The store keeps its owned SKUs in its own preferences: the inventory holds the
 * paid SKUs not yet consumed, and consuming takes one away. Results reach the listeners on the
 * main thread, as the real store's do; the buy screen is an activity started for result, and its
 * result comes back through a(int, int, Intent).
 */
public class j {
	public static final String ACTION_BUY = "c.a.a.BUY";
	static final String STORE = "billing_store";
	static final String UNAVAILABLE = "store_unavailable";

	private final Context context;
	private final w options;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean setupDone;
	private boolean disposed;
	private int purchaseRequestCode = -1;
	private String purchaseSku;
	private String purchasePayload;
	private h purchaseListener;

	public j(Context context, w options) {
		this.context = context.getApplicationContext();
		this.options = options;
	}

	/** A test's own call: the player has paid for sku. */
	public static void markPaid(Context context, String sku) {
		store(context).edit().putBoolean(sku, true).commit();
	}

	/** A test's own call: the store can't be reached, so setup fails. */
	public static void setStoreAvailable(Context context, boolean available) {
		store(context).edit().putBoolean(UNAVAILABLE, !available).commit();
	}

	private static SharedPreferences store(Context context) {
		return context.getApplicationContext().getSharedPreferences(STORE, 0);
	}

	private void checkReady() {
		if (disposed || !setupDone) {
			throw new IllegalStateException("Billing helper is not set up.");
		}
	}

	/** Setup: it succeeds when the store is reachable and a key was given for it. */
	public void a(final i listener) {
		final boolean ok = !store(context).getBoolean(UNAVAILABLE, false) && !options.storeKeys.isEmpty();
		setupDone = ok;
		mainHandler.post(new Runnable() {
			public void run() {
				listener.a(ok ? new k(0, "Setup successful.") : new k(3, "Billing service unavailable on device."));
			}
		});
	}

	/** Inventory query. */
	public void a(final c.a.a.a.a.j listener) {
		checkReady();
		final l inventory = new l();
		for (String sku : store(context).getAll().keySet()) {
			if (!sku.equals(UNAVAILABLE)) {
				inventory.purchases.put(sku, new m(sku, "token-" + sku));
			}
		}
		mainHandler.post(new Runnable() {
			public void run() {
				listener.a(new k(0, "Inventory refresh successful."), inventory);
			}
		});
	}

	/** Consumes one owned purchase. */
	public void a(final m purchase, final f listener) {
		checkReady();
		final boolean owned = store(context).contains(purchase.c());
		store(context).edit().remove(purchase.c()).commit();
		mainHandler.post(new Runnable() {
			public void run() {
				listener.a(purchase, owned ? new k(0, "Successful consume of sku " + purchase.c())
						: new k(8, "Item not owned: " + purchase.c()));
			}
		});
	}

	/** Purchase flow: opens the store's buy screen for result with requestCode. */
	public void a(final Activity activity, String sku, final int requestCode, h listener, String payload) {
		checkReady();
		purchaseRequestCode = requestCode;
		purchaseSku = sku;
		purchasePayload = payload;
		purchaseListener = listener;
		final Intent buy = new Intent(ACTION_BUY).putExtra("sku", sku);
		mainHandler.post(new Runnable() {
			public void run() {
				activity.startActivityForResult(buy, requestCode);
			}
		});
	}

	/** An activity result: true when it answers the pending purchase flow. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		h listener = purchaseListener;
		purchaseListener = null;
		purchaseRequestCode = -1;
		if (resultCode == Activity.RESULT_OK && store(context).contains(purchaseSku)) {
			listener.a(new k(0, "Success"), new m(purchaseSku, purchasePayload));
		} else if (resultCode == Activity.RESULT_OK) {
			listener.a(new k(-1003, "Purchase not paid: " + purchaseSku), null);
		} else {
			listener.a(new k(-1005, "User cancelled."), null);
		}
		return true;
	}

	/** Dispose. */
	public void a() {
		disposed = true;
		purchaseListener = null;
	}
}
