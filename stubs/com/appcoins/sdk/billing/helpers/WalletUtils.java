package com.appcoins.sdk.billing.helpers;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the AppCoins SDK's wallet helper (served by no registry here): a wallet counts as
 * installed when the wallet app's package is.
 */
public class WalletUtils {
	public static final String WALLET_PACKAGE = "com.appcoins.wallet";
	private static Context context;

	public static void setContext(Context appContext) {
		context = appContext;
	}

	public static boolean hasWalletInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WALLET_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
