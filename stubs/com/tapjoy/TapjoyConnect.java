package com.tapjoy;

import android.content.Context;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK (served by no registry here). It shows nothing real: showOffers opens
 * the offerwall, closeOffers is the player closing it, and completeOffer is an offer the player
 * completed in a run or test. getTapPoints answers the balance and reports any gain since its last
 * answer to the earned-points listener.
 */
public class TapjoyConnect {
	public static final int VIEW_OFFERWALL = 0;
	private static TapjoyConnect instance;

	private TapjoyViewNotifier viewNotifier;
	private TapjoyEarnedPointsNotifier earnedNotifier;
	private boolean offersOpen;
	private int balance;
	private int reportedBalance;

	public static synchronized void requestTapjoyConnect(Context context, String appId, String secretKey, Hashtable<String, String> flags) {
		instance = new TapjoyConnect();
	}

	public static synchronized TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setTapjoyViewNotifier(TapjoyViewNotifier notifier) {
		viewNotifier = notifier;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		earnedNotifier = notifier;
	}

	public void showOffers() {
		if (offersOpen) {
			return;
		}
		offersOpen = true;
		if (viewNotifier != null) {
			viewNotifier.viewWillOpen(VIEW_OFFERWALL);
			viewNotifier.viewDidOpen(VIEW_OFFERWALL);
		}
	}

	public boolean isOffersOpen() {
		return offersOpen;
	}

	/** The player closes the offerwall. */
	public void closeOffers() {
		if (!offersOpen) {
			return;
		}
		offersOpen = false;
		if (viewNotifier != null) {
			viewNotifier.viewWillClose(VIEW_OFFERWALL);
			viewNotifier.viewDidClose(VIEW_OFFERWALL);
		}
	}

	/** The player completed an offer worth points. */
	public synchronized void completeOffer(int points) {
		balance += points;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		int total;
		int gained;
		synchronized (this) {
			total = balance;
			gained = balance - reportedBalance;
			reportedBalance = balance;
		}
		notifier.onPointsUpdated("points", total);
		if (gained > 0 && earnedNotifier != null) {
			earnedNotifier.earnedTapPoints(gained);
		}
	}
}
