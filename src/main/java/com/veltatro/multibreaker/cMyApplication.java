/*
 * Gives the wallet SDK the application context before anything else in onCreate, logs creation
 * under its own tag, then sets the analytics tracking ID once the base onCreate has returned.
 */
package com.veltatro.multibreaker;

import android.util.Log;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.veltatro.chaosengine.cApplication;

public class cMyApplication extends cApplication {

    private static String logTag = "multibreaker";

    @Override
    public void onCreate() {

        //Set set application context to WalletUtils
        setApplicationContextSDK();

        Log.d(cMyApplication.logTag, "Application created");

        super.onCreate();
        analyticsTrackingId = "YOUR_ANALYTICS_TRACKING_ID";
    }

    /**
     * Sets this application context to POA SDK.
     */
    public void setApplicationContextSDK() {
        WalletUtils.setContext(getApplicationContext());
    }
}
