/*
 * Checks the activity's store, network, package and toast helpers. The store URL prefix depends on
 * the installer package recorded for the app. The network counts only when an active connection is
 * not roaming. A store message leads the engine to get one nativeSynchronizedScore call once
 * frames have run.
 */
package com.veltatro.chaosengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.veltatro.standin.Engine;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class StoreAndNetworkTest extends GameHarness {

	@Test
	public void storeUrlFollowsTheInstaller() {
		// Before any installer is set, these are the Google Play forms: (true, true) gives a web
		// details link and (false, false) a market search.
		assertEquals("https://play.google.com/store/apps/details?id=", activity.buildStoreUrl(true, true));
		assertEquals("market://search?q=pub:", activity.buildStoreUrl(false, false));
		activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.amazon.venezia");
		assertEquals("amzn://apps/android?p=", activity.buildStoreUrl(true, true));
		activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.sec.android.app.samsungapps");
		assertEquals("http://apps.samsung.com/earth/topApps/topAppsDetail.as?developerId=", activity.buildStoreUrl(false, true));
	}

	@Test
	public void networkCountsOnlyWhenConnectedAndNotRoaming() {
		// The default active network, before any change, already counts as available.
		assertTrue(cMyActivity.isNetworkAvailable(activity));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo roaming = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		roaming.setRoaming(true);
		shadowOf(cm).setActiveNetworkInfo(roaming);
		assertFalse(cMyActivity.isNetworkAvailable(activity));
		// A null active network, as with no connection at all, also counts as unavailable.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(cMyActivity.isNetworkAvailable(activity));
	}

	@Test
	public void packageCheckToastStoreMessageAndScoreSync() {
		assertTrue(cMyActivity.isPackageInstalled(activity, activity.getPackageName()));
		assertFalse(cMyActivity.isPackageInstalled(activity, "com.example.missing"));
		activity.showToast("Saved", Toast.LENGTH_LONG);
		activity.sendStoreMessage(2, 150);
		idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		render();
		frames(2);
		assertEquals(1, Engine.count("nativeSynchronizedScore"));
	}
}
