package com.appcoins;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.appcoins.sdk.billing.helpers.WalletUtils;

/**
 * Stand-in for the AppCoins SDK's proof of attention (served by no registry here): it asks the
 * installed wallet to start counting this app's session.
 */
public class util {
	public static final String ACTION_START_POA = "com.appcoins.wallet.START_POA";

	public static void startPOA(Application application, Activity activity) {
		Intent intent = new Intent(ACTION_START_POA).setPackage(WalletUtils.WALLET_PACKAGE)
				.putExtra("package", application.getPackageName());
		activity.startService(intent);
	}
}
