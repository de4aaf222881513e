/*
 * Configures the engine's base activity for this game. In onCreate it gives the wallet SDK the
 * application context and starts POA when a wallet is present. It then sets the storage path,
 * store license keys, the consumable or non-consumable type of each product ID and the ad-service
 * credentials. Finally it registers itself with the native interface before the base onCreate
 * runs. When the GL engine initializes, the JNI bridge is set up before the base engine, and the
 * native user app is created once per activity instance.
 */
package com.veltatro.multibreaker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;
import com.veltatro.chaosengine.cMyActivity;
import com.veltatro.chaosengine.cSoundInterface;
import com.veltatro.gameinterface.cGameInterface;

import javax.microedition.khronos.opengles.GL10;

public class cGameActivity extends cMyActivity {

    protected boolean userAppCreated;

    @Override
    protected void initEngine(GL10 gl) {
        // The JNI bridge is initialized before super.initEngine, and the native user app is
        // created only after the base engine setup has returned.
        cGameInterface.nativeInitJni();

        super.initEngine(gl);

        // If initEngine runs again on the same instance, this flag keeps nativeCreateUserApp to
        // the first run; onCreate clears it for each new instance.
        if (!userAppCreated) {
            cGameInterface.nativeCreateUserApp();
            userAppCreated = true;
        }

        // hasFocus is inherited state; if the window is unfocused when the engine comes up, all
        // audio is paused at once.
        if (!hasFocus) cSoundInterface.PauseAllAudio();
    }

    @Override
    public void onIdle() {
        super.onIdle();
    }

    public void launchPOA() {
        // POA starts only when WalletUtils reports an installed wallet; otherwise this method does
        // nothing.
        if(WalletUtils.hasWalletInstalled()){
            util.startPOA(this.getApplication(), this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //Set set application context to WalletUtils
        setApplicationContextSDK();
        //Start POA if a wallet is installed
        launchPOA();

        super.setStoragePath(getPackageName());

        userAppCreated = false;

        // Set store licence keys
        keyGooglePlay = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
        keyYandex = "YOUR_YANDEX_LICENSE_KEY";
        keyAppland = "YOUR_APPLAND_LICENSE_KEY";
        keyAptoide = "YOUR_APTOIDE_LICENSE_KEY";
        keySlideMe = "YOUR_SLIDEME_LICENSE_KEY";

        // Registers each in-app product ID with its type: all coin and crystal items and
        // pack_lifes are consumable, while the other packs, the duplicator, no-ads and wallpaper
        // items are non-consumable.
        extraParams.put("item_coins_1", skuTypeConsumable);
        extraParams.put("item_coins_2", skuTypeConsumable);
        extraParams.put("item_coins_3", skuTypeConsumable);
        extraParams.put("item_coins_4", skuTypeConsumable);
        extraParams.put("item_coins_5", skuTypeConsumable);
        extraParams.put("item_coins_6", skuTypeConsumable);
        extraParams.put("item_crystal_1", skuTypeConsumable);
        extraParams.put("item_crystal_2", skuTypeConsumable);
        extraParams.put("item_crystal_3", skuTypeConsumable);
        extraParams.put("item_crystal_4", skuTypeConsumable);
        extraParams.put("item_crystal_5", skuTypeConsumable);
        extraParams.put("item_crystal_6", skuTypeConsumable);
        extraParams.put("pack_2", skuTypeNonConsumable);
        extraParams.put("pack_3", skuTypeNonConsumable);
        extraParams.put("pack_4", skuTypeNonConsumable);
        extraParams.put("item_duplicator", skuTypeNonConsumable);
        extraParams.put("item_noads", skuTypeNonConsumable);
        extraParams.put("item_wallpaper_1", skuTypeNonConsumable);
        extraParams.put("pack_lifes", skuTypeConsumable);

        // Turns on billing and each ad or social service; their IDs and secrets are assigned
        // below.
        iabEnabled = true;
        chartboostEnabled = true;
        vungleEnabled = true;
        adsEnabled = true;
        facebookEnabled = true;
        tapjoyEnabled = true;

        currencyFlagPending = true;

        adUnitId = "YOUR_ADMOB_AD_UNIT_ID";

        chartboostId = "YOUR_CHARTBOOST_APP_ID";
        chartboostAppSig = "YOUR_CHARTBOOST_APP_SIGNATURE";

        // getInstallerPackageName returns null when the installer is unknown, such as for
        // sideloaded installs, so those keep the default Chartboost pair; any installer name
        // containing "amazon" switches to the Amazon pair.
        String installerPackage = getPackageManager().getInstallerPackageName(getPackageName());
        if (installerPackage != null && installerPackage.contains("amazon")) {
            Log.d("CHAOS_ENGINE", "Chartboost Amazon ID");
            chartboostId = "YOUR_CHARTBOOST_AMAZON_APP_ID";
            chartboostAppSig = "YOUR_CHARTBOOST_AMAZON_APP_SIGNATURE";
        }

        vungleAppId = "YOUR_VUNGLE_APP_ID";

        tapjoyAppId = "YOUR_TAPJOY_APP_ID";
        tapjoyAppSecret = "YOUR_TAPJOY_APP_SECRET";




        // The activity is registered with cGameInterface before super.onCreate, so it is already
        // set for anything the base setup triggers.
        cGameInterface.setActivity(this);
        super.onCreate(savedInstanceState);

        // Unlike the settings above, these two are assigned only after super.onCreate returns.
        useGameCenter = false;
        synchronizeScorePending = true;

        Drawable drawable = getResources().getDrawable(R.drawable.loader_screen);
        splashImage.setImageDrawable(drawable);

    }

    @Override
    public void onDestroy() {
        // These lifecycle overrides only log the event under the CHAOS_ENGINE tag and delegate to
        // the base class.
        Log.d("CHAOS_ENGINE", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Log.d("CHAOS_ENGINE", "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("CHAOS_ENGINE", "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d("CHAOS_ENGINE", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("CHAOS_ENGINE", "onStop");
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d("CHAOS_ENGINE", "onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!this.hasFocus) {
            }
        }
    }

    /**
     * Sets this application context to POA SDK.
     */
    public void setApplicationContextSDK() {
        // Passes the application context, which outlives this activity, rather than the activity
        // itself.
        WalletUtils.setContext(this.getApplicationContext());
    }
}
