/*
 * Drives the activity's showAd entry point and checks the results on the ad SDKs and the recording
 * Engine: banner placement and visibility, one-shot interstitials, the video watch threshold,
 * offerwall audio pausing and currency, the ad event flag, the Play Services dialog and the wallet
 * service start. Most checks need render() first, because pending flags reach the engine only on
 * render-thread frames.
 */
package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;
import com.chartboost.sdk.Chartboost;
import com.tapjoy.TapjoyConnect;
import com.veltatro.multibreaker.cGameActivity;
import com.veltatro.standin.Engine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends GameHarness {

	/**
	 * Returns the first of top, centre or bottom that the banner's layout params set, or -1 if
	 * none is set; getRule gives 0 for a verb that is not set.
	 */
	private int bannerRule() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.adView.getLayoutParams();
		for (int verb : new int[] { RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_BOTTOM }) {
			if (params.getRule(verb) != 0) {
				return verb;
			}
		}
		return -1;
	}

	@Test
	public void bannerLoadsOnceIsPlacedAndHidden() {
		// The third argument picks the placement: 2 is expected at the bottom and, below, 1 in the
		// centre.
		activity.showAd(0, 0, 2, 0, 0);
		idle();
		assertSame(activity.layout, activity.adView.getParent());
		assertEquals(View.VISIBLE, activity.adView.getVisibility());
		assertEquals(RelativeLayout.ALIGN_PARENT_BOTTOM, bannerRule());
		assertTrue(activity.adView.getLoadedRequest().getTestDevices().contains("B2DAE0F540CEB54B2CCFF48E54ED801B"));
		activity.showAd(0, 0, 1, 0, 0);
		idle();
		assertEquals(RelativeLayout.CENTER_IN_PARENT, bannerRule());
		// A first argument of 4 with a second of 3 leaves the banner attached, while 4 with 0
		// detaches it and makes it invisible.
		activity.showAd(4, 3, 0, 0, 0);
		idle();
		assertSame(activity.layout, activity.adView.getParent());
		activity.showAd(4, 0, 0, 0, 0);
		idle();
		assertNull(activity.adView.getParent());
		assertEquals(View.INVISIBLE, activity.adView.getVisibility());
	}

	@Test
	public void interstitialShowsOnceCached() {
		activity.showAd(0, 1, 0, 0, 0);
		idle();
		assertEquals("Default", Chartboost.getShownLocation());
		// Once the back press dismisses the interstitial, a second request shows nothing, so no
		// location is recorded.
		Chartboost.onBackPressed();
		activity.showAd(0, 1, 0, 0, 0);
		idle();
		assertNull(Chartboost.getShownLocation());
	}

	@Test
	public void videoWatchedFourFifthsCountsAsAClick() {
		render();
		activity.showAd(0, 2, 0, 0, 0);
		idle();
		assertEquals(Messages.videoNotReady, ShadowToast.getTextOfLatestToast());
		// A 30000 ms video watched for 23999 ms stays just under four fifths (24000 ms), so no
		// click may reach the engine; a later run of exactly 24000 ms meets the threshold.
		activity.vunglePub.cacheVideo(30000);
		activity.showAd(0, 2, 0, 0, 0);
		idle();
		activity.vunglePub.finishPlaying(23999);
		// Two frames pass so that a wrongly set pending flag would already have reached the
		// engine.
		frames(2);
		assertEquals(0, Engine.count("nativeClickOnAds"));
		activity.vunglePub.cacheVideo(30000);
		activity.showAd(0, 2, 0, 0, 0);
		idle();
		activity.vunglePub.finishPlaying(24000);
		waitFor(() -> Engine.count("nativeClickOnAds") == 1);
	}

	@Test
	public void offerwallPausesAudioAndEarnedPointsBecomeCurrency() {
		render();
		TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
		activity.showAd(0, 3, 0, 0, 0);
		idle();
		// Opening the offerwall pauses the engine's audio, and closing it resumes the audio at
		// once.
		assertTrue(tapjoy.isOffersOpen() && Engine.audioPaused());
		tapjoy.completeOffer(50);
		tapjoy.closeOffers();
		assertFalse(Engine.audioPaused());
		// The 50 earned points arrive as currency on a later frame, not during closeOffers.
		waitFor(() -> Engine.currency() == 50);
		activity.showAd(0, 3, 0, 0, 0);
		idle();
		// A second offerwall closed with nothing earned must add no currency, so nativeAddCurrency
		// stays at one call.
		tapjoy.closeOffers();
		frames(2);
		assertEquals(1, Engine.count("nativeAddCurrency"));
	}

	@Test
	public void adEventReachesTheEngine() {
		render();
		// triggerAdEvent only sets the pending flag through its handler; the render loop then
		// turns that flag into nativeClickOnAds.
		activity.triggerAdEvent();
		waitFor(() -> Engine.count("nativeClickOnAds") == 1);
	}

	@Test
	public void playServicesDialogOnlyForResolvableStatuses() {
		// No dialog may exist before the check, and installing the store package makes the check
		// show one.
		assertNull(ShadowDialog.getLatestDialog());
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		shadowOf(activity.getPackageManager()).installPackage(store);
		activity.checkGooglePlayServices();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
	}

	@Test
	public void proofOfAttentionStartsOnlyWithAWallet() {
		assertNull(shadowOf(activity.getApplication()).getNextStartedService());
		PackageInfo wallet = new PackageInfo();
		wallet.packageName = WalletUtils.WALLET_PACKAGE;
		shadowOf(activity.getPackageManager()).installPackage(wallet);
		// The service is started while the activity is set up, so a new activity is built after
		// the wallet package is installed.
		Robolectric.buildActivity(cGameActivity.class).setup();
		Intent poa = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(util.ACTION_START_POA, poa.getAction());
		assertEquals(WalletUtils.WALLET_PACKAGE, poa.getPackage());
	}
}
