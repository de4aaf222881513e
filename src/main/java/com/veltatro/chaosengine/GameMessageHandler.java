/*
 * Dispatches game requests by msg.what. Case 0 shows an ad from the provider that arg2 selects (1
 * Chartboost, 2 Vungle, 0 banner, 3 Tapjoy offers), but only when that provider is enabled. Case 4
 * hides the banner, 20 starts a Facebook login and 22 posts the message's data bundle to me/feed.
 * Case 23 fetches the user's profile when the session is open, and 24 asks for publish
 * permissions. Results come back through the callback classes, which set pending fields on the
 * activity.
 */
package com.veltatro.chaosengine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.google.android.gms.ads.AdRequest;
import com.tapjoy.TapjoyConnect;

class GameMessageHandler extends Handler {

	final cMyActivity activity;

	GameMessageHandler(cMyActivity myActivity) {
		activity = myActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if ((msg.arg2 == 1) && (activity.chartboostEnabled)) {
				Chartboost.showInterstitial("Default");
			} else if ((msg.arg2 == 2) && (activity.vungleEnabled)) {
				if (activity.vunglePub.isCachedAdAvailable())
					activity.vunglePub.playAd();
				else {
					Toast.makeText(activity.getApplicationContext(),
							Messages.videoNotReady, Toast.LENGTH_LONG).show();
				}
			} else {
				if ((msg.arg2 == 0) && (activity.adsEnabled)) {
					activity.adRequestAllowed = true;
					try {
						if ((activity.adRequestAllowed)
								&& (!activity.adRequested)) {
							// The banner is loaded only on the first show, because adRequested
							// keeps later shows from requesting it again.
							AdRequest adRequest = new AdRequest.Builder()
									.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
									.addTestDevice("B2DAE0F540CEB54B2CCFF48E54ED801B").build();
							activity.adView.loadAd(adRequest);
							activity.adRequested = true;
						}

						// Removing the view first lets it be re-added with new layout params,
						// since adding a view that already has a parent throws.
						activity.layout.removeView(activity.adView);
						activity.adView.setVisibility(View.VISIBLE);
						RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						// arg1 picks the position: 0 is top, 1 is centred and 2 is bottom. Any
						// other value adds no rule, so the banner sits at the layout's top-left.
						if (msg.arg1 == 0)
							layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						else if (msg.arg1 == 1)
							layout.addRule(RelativeLayout.CENTER_IN_PARENT);
						else if (msg.arg1 == 2)
							layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						activity.layout.addView(activity.adView, layout);
					} catch (NoClassDefFoundError e) {
						Log.e("CHAOS_ENGINE", e.getMessage());
						activity.adsEnabled = false;
					}
				} else if ((msg.arg2 == 3) && (activity.tapjoyEnabled)) {
					Log.d("CHAOS_ENGINE", "Show Tapjoy Offer");
					TapjoyConnect.getTapjoyConnectInstance().showOffers();
				}
			}
			break;
		case 4:
			activity.adRequestAllowed = false;
			if (activity.adsEnabled) {
				// Only an arg2 of -1 or 0 hides the banner; other values leave it shown, although
				// adRequestAllowed is already cleared.
				if ((msg.arg2 != -1) && (msg.arg2 != 0)) {
					break;
				}
				activity.adView.setVisibility(View.INVISIBLE);
				activity.layout.removeView(activity.adView);
				break;
			}
			break;
		case 20:
			Log.i("CHAOS_ENGINE", "Facebook login");
			new FacebookLoginTask(activity).execute();
			break;
		case 22:
			Session feedSession = Session.getActiveSession();
			if (feedSession == null)
				Log.d("CHAOS_ENGINE", "error session is null");
			new RequestAsyncTask(new Request(feedSession, "me/feed",
					msg.getData(), HttpMethod.POST, new FacebookPublishCallback(this))).execute();
			break;
		case 23:
			Session meSession = Session.getActiveSession();
			if ((meSession != null) && (meSession.isOpened()))
				Request.newMeRequest(meSession,
						new FacebookMeCallback(this)).executeAsync();
			break;
		case 24:
			Session.NewPermissionsRequest permissionsRequest = new Session.NewPermissionsRequest(activity, cMyActivity.publishPermissions);
			// Uses request code 3 and single sign-on with fallback to the web dialog.
			permissionsRequest.setRequestCode(3).setLoginBehavior(SessionLoginBehavior.SSO_WITH_FALLBACK);				
			Session.getActiveSession().requestNewPublishPermissions(permissionsRequest);
			break;
		case 51:
			Log.d("CHAOS_ENGINE", "submit score");
			Double.valueOf(new Integer(msg.arg1).doubleValue());
		}
	}
}
