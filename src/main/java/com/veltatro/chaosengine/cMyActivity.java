/*
 * Hosts a native game engine inside an Android activity. It builds a full-screen surface and runs
 * a dedicated render thread that owns the EGL context, and it bridges billing, ads, Facebook,
 * notifications, HTTP, keyboard and accelerometer input to native code through cJNILib. The render
 * thread starts only once the surface exists and the window has focus. startRenderer and
 * stopRenderer block on two semaphores until that thread has started, or has fully released its
 * EGL objects. Engine calls that need the UI thread become Message codes posted to Handlers, while
 * UI-thread callbacks set pending flags and fields that the render loop reads and clears on each
 * pass.
 */
package com.veltatro.chaosengine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veltatro.chaosengine.utils.cNotificationReceiver;
import com.chartboost.sdk.Chartboost;
import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.tapjoy.TapjoyConnect;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class cMyActivity extends Activity implements SensorEventListener, SurfaceHolder.Callback, PlayerNameListener, Runnable {
	/**
	 * Passed to cJNILib.init and AssetsHelper.init in onCreate; setStoragePath replaces it.
	 */
	public String storagePath = "";
	/**
	 * Keyboard input handed from dispatchKeyEvent on the UI thread to the render loop: one
	 * character in pendingInputText with hasPendingInput as its flag, plus a backspace flag; the
	 * loop forwards each to native code and clears the flag.
	 */
	private String pendingInputText = "";
	private boolean hasPendingInput = false;
	private boolean backspacePending = false;
	
	/**
	 * startRenderer waits on the first until run has begun; stopRenderer waits on the second until
	 * run has finished its teardown. Both are created in onCreate with zero permits, and run
	 * releases each of them once.
	 */
	private Semaphore renderStartSemaphore;
	private Semaphore renderStopSemaphore;
	protected RelativeLayout layout;
	protected ImageView splashImage;
	protected AdView adView;
	private GameSurfaceView surfaceView;
	private EGL10 egl;
	private EGLConfig eglConfig;
	/**
	 * Size passed to native init; captured from the surface view only before the first engine
	 * initialization, so later restarts reuse these values.
	 */
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * True between gaining and losing window focus; together with surfaceReady it decides when the
	 * renderer starts.
	 */
	protected boolean hasFocus;
	SensorManager sensorManager;
	private Sensor accelerometer;
	private boolean keyboardVisible;
	protected boolean engineInitialized;

	// Purchase support
	public boolean iabEnabled = false;
	/**
	 * Checked by the render loop before it starts a purchase or inventory query; while false,
	 * those requests show a retry toast and call initBillingHelper instead.
	 */
	protected boolean billingSetupDone = false;
	/**
	 * Counts initBillingHelper calls; only calls 1 to 5 build a helper, and onCreate and onRestart
	 * set it back to zero.
	 */
	int setupAttempts = 0;
	/**
	 * adRequested limits the banner request to one per ad view; adRequestAllowed must also be true
	 * for onWindowFocusChanged to make that request.
	 */
	protected boolean adRequested;
	protected boolean adRequestAllowed;
	protected boolean surfaceReady;
	/**
	 * Set by markPendingTask from any thread and cleared by the render loop just before it calls
	 * queueRenderEvent.
	 */
	protected boolean renderPending;

	// (arbitrary) request code for the purchase flow
	final static int RC_REQUEST = 10001;

	// The helper object
	c.a.a.j iabHelper;

	// Public keys of the supported stores
	protected String keyGooglePlay = "CONSTRUCT_YOUR_PUBLIC_KEY";
	protected String keyYandex = "CONSTRUCT_YOUR_PUBLIC_KEY";
	protected String keyAppland = "CONSTRUCT_YOUR_PUBLIC_KEY";
	protected String keySlideMe = "CONSTRUCT_YOUR_PUBLIC_KEY";
	protected String keyAptoide = "CONSTRUCT_YOUR_PUBLIC_KEY";

	// register the in app item ids and use these names
	protected String skuTypeConsumable = "CONSUMABLE";
	protected String skuTypeNonConsumable = "NON_CONSUMABLE";
	protected String subscriptionSku = "SUBSCRIPTION";

	private boolean pendingPurchase; // buy query pending
	boolean buyItemConfirmPending; // buy item confirmed, but query stock pending

	Stack<String> pendingPurchases; // list of purchases pending
	private boolean inventoryRestorePending; // get inventory restore pending

	// ADMOB
	protected String adUnitId = "ca-app-pub-ID";

	// CHARTBOOST
	protected String chartboostId = "chartboost_id";
	protected String chartboostAppSig = "chartboost_app_sig";

	// VUNGLE
	protected String vungleAppId = "vungle_app_id";

	// TAPJOY
	protected String tapjoyAppId = "tapjoy_app_id";
	protected String tapjoyAppSecret = "tapjoy_app_secret";

	// FACEBOOK SUPPORT
	public String fbName;
	public String fbDescription;
	public String fbLink;
	public String fbPicture;
	public String fbCaption;
	public String firstName;
	public String lastName;
	public String email;
	public String username;
	protected boolean retrieveUserInfoPending = false;
	protected boolean publishStatePending = false;
	protected boolean publishState = false;
	protected boolean connectPending = false;
	protected boolean connectSuccess = false;

	protected boolean chartboostEnabled = false;
	protected boolean adsEnabled = false;
	protected boolean vungleEnabled = false;
	protected boolean facebookEnabled = false;
	protected boolean tapjoyEnabled = false;
	protected boolean currencyFlagPending = false;
	protected boolean currencyPending = false;
	protected int currencyAmount = 0;
	
	// HandlerMessage for inter-thread communication
	private Handler renderHandler;
	private Handler adHandler;
	private Handler messageHandler;
	private Handler facebookHandler;
	
	protected final int defaultRenderMode = 3;

	final VunglePub vunglePub = VunglePub.getInstance();
	protected boolean adClickPending;
	protected boolean backPressed = false;

	c.a.a.a.a.j inventoryListener;
	c.a.a.a.a.h purchaseListener;
	c.a.a.a.a.f consumeListener;
	public Session.StatusCallback sessionCallback;

	static final List<String> publishPermissions = Arrays.asList("publish_actions");
	boolean pendingPublishReauth = false;
	
	private final EventListener vungleListener;
	/**
	 * Offline result hand-off: postHttpRequest stores a fixed error JSON in httpResult and sets
	 * the flag, and the render loop passes the text to nativeHTTPPostResult once.
	 */
	boolean httpResultPending = false;
	String httpResult = "";
	protected Map<String, String> extraParams = new HashMap<String, String>();

	/**
	 * Set by onPlayerNameReceived after the name is stored; the render loop then reads the stored
	 * name back and hands it to native code.
	 */
	private boolean playerNameRequested;
	protected boolean useGameCenter;
	protected boolean synchronizeScorePending;
	
	//////////////////////////////////////////////////
	public cMyActivity() {
		// Handlers created here bind to the looper of the thread that constructs the activity,
		// which is the main thread when the platform creates it, so messages sent from the render
		// thread run there. Every feature flag is cleared below; because Java runs this body
		// before a subclass constructor body, a subclass can set its flags in its own constructor
		// before onCreate checks them.
		renderHandler = new RenderEventHandler(this);
		adHandler = new AdEventHandler(this);
		messageHandler = new UiMessageHandler(this);
		inventoryListener = new InventoryQueryListener(this);
		purchaseListener = new PurchaseListener(this);
		consumeListener = new ConsumeListener(this);
		facebookHandler = new GameMessageHandler(this);
		sessionCallback = new SessionStatusCallback(this);
		vungleListener = new VungleEventListener(this);

		iabEnabled = false;
		chartboostEnabled = false;
		vungleEnabled = false;
		adsEnabled = false;
		facebookEnabled = false;
		tapjoyEnabled = false;
		backPressed = false;
		playerNameRequested = false;
		currencyFlagPending = false;
		synchronizeScorePending = false;
		useGameCenter = false;
		engineInitialized = false;
	}

	/**
	 * Counts a connected network as available only when it is not roaming: no active network, or a
	 * connected roaming one, gives false. This result gates HTTP posts, Facebook login, feed posts
	 * and friend requests.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean hasConnect = false;		
		if (networkInfo != null && networkInfo.isConnected())  {
			hasConnect = true;
			if (networkInfo.isRoaming()) {
				hasConnect = false;
			}			
		}
		return hasConnect;
	}

	/**
	 * Asks the package manager for the package and treats any exception, not only an unknown name,
	 * as not installed.
	 */
	public static boolean isPackageInstalled(Context context, String packagename) {
		PackageManager packageManager = context.getPackageManager();
		boolean installed = true;
		try {
			packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		} catch (Exception ex) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Runs on the UI thread from surfaceCreated or onWindowFocusChanged. rendering is set before
	 * the thread starts, so the loop in run sees true on its first check. The call then blocks
	 * until run releases the start semaphore, which it does before creating any EGL objects.
	 */
	private void startRenderer() {	
		Log.d("CHAOS_ENGINE", "startRenderer");
		if (!engineInitialized) {
			surfaceWidth = surfaceView.getWidth();
			surfaceHeight = surfaceView.getHeight();
		}
		rendering = true;
		new Thread(this, "render thread").start();
		renderStartSemaphore.acquireUninterruptibly();
	}

	/**
	 * Clearing rendering ends the render loop after its current pass. The wait then lasts until
	 * run's finally block releases the stop semaphore, after the EGL context and surface have been
	 * destroyed. With no render thread running, the method returns at once.
	 */
	final void stopRenderer() {
		Log.d("CHAOS_ENGINE", "stopRenderer");
		if (rendering) {
			rendering = false;
	        renderStopSemaphore.acquireUninterruptibly();
	    }
	}

	/**
	 * Returns only a store URL prefix; the caller appends a package name or publisher. showviews
	 * picks a detail page over a publisher search, and online picks the web store over the market
	 * scheme. For example, showviews false, online false and no recorded installer give the market
	 * publisher-search prefix. When the installer name contains one of the three checked
	 * substrings, that store's prefix replaces the default and online is ignored.
	 */
	public String buildStoreUrl(boolean showviews, boolean online) {
		String protocol = "";
		if (online) {
			protocol = "https://play.google.com/store/apps/";
		} else {
			protocol = "market://";
		}
		String url = showviews ? protocol + "details?id=" : protocol + "search?q=pub:";
	    String installer = getPackageManager().getInstallerPackageName(getPackageName());
	    if (installer != null) {
	    	if (installer.contains("amazon")) {
	    		url = showviews ? "amzn://apps/android?p=" : "amzn://apps/android?showAll=1&p=";
	    	} else if (installer.contains("samsung")) {
	    		url = showviews ? "http://apps.samsung.com/earth/topApps/topAppsDetail.as?productId=" : "http://apps.samsung.com/earth/topApps/topAppsDetail.as?developerId=";
			} else if (installer.contains("nokia")) {
				url = showviews ? "market://" + "details?id=" : "market://" + "search?q=";
			}	    	
	    }		
	    return url;
	}

	public void checkGooglePlayServices() {
		// Check for Google Play Services availability
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        // These three are the cases the library can offer to resolve. Other failures are only
        // logged.
        if (status != ConnectionResult.SUCCESS && (status == ConnectionResult.SERVICE_MISSING
                || status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || status == ConnectionResult.SERVICE_DISABLED)) {
        	// Recoverable error. Show a dialog prompting the user to install/update/enable Google Play Services
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, this, 1);
            // getErrorDialog can return null; the toast then gives the same advice instead.
            if (errorDialog != null) {
                errorDialog.show();
            } else {
                showToast("Something went wrong. Please make sure that you have the Play Store installed and that you are connected to the internet. Contact developer with details if this persists.", Toast.LENGTH_LONG);
            }
        }
        Log.d("GooglePlayServicesUtil Check", "Result is: " + status);		
	}

	/**
	 * Posts code 51 to facebookHandler with the message id in arg1 and its parameter in arg2,
	 * returning without waiting for it to be handled.
	 */
	public void sendStoreMessage(int messageID, int param) {		
		Message message = new Message();
		message.arg1 = messageID;
		message.arg2 = param;
		message.what = 51; // store message
		facebookHandler.sendMessage(message);
	}

	// SHOW ADS
	public void showAd(int adType, int network, int location, int slideEffect, int alignement) {
		// adType is sent as the message code itself, with location in arg1 and network in arg2. It
		// shares this handler with codes 20, 22, 23, 24, 50, 51, 53 and 54, so the handler tells
		// them apart only by value.
		Log.d("CHAOS_ENGINE", "Shaw Ads Called " + adType + " network " + network + " position " + location);
    	Message message = new Message();
    	message.arg1 = location;
    	message.arg2 = network;
    	message.what = adType;
        facebookHandler.sendMessage(message);
	}

	/**
	 * commit writes the name synchronously before playerNameRequested is set, so when the render
	 * loop sees the flag and reads the preference, it gets the new name.
	 */
	@Override
	public void onPlayerNameReceived(String playerName) {
		getSharedPreferences("player", MODE_PRIVATE).edit().putString("player_name", playerName).commit();
		playerNameRequested = true;
	}

	/**
	 * Posts code 10 with the text in the data bundle and the duration in arg1 instead of showing
	 * the toast directly, so the render thread can call it too.
	 */
	public void showToast(String message, int duration) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("message", message);
		msg.setData(bundle);
		msg.arg1 = duration;
		msg.what = 10; // toast
		messageHandler.sendMessage(msg);
	}

	/**
	 * With a network, the URL and parameters go to messageHandler as code 30. Without one nothing
	 * is sent; the fixed no_internet error JSON is stored and reaches native code on the next
	 * render loop pass.
	 */
	public void postHttpRequest(String url, String urlParameters) {
		boolean networkAvailable = isNetworkAvailable(this);
		if (networkAvailable) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("data", urlParameters);
			message.what = 30; // http request
			message.setData(bundle);
			messageHandler.sendMessage(message);
		} else {
			httpResultPending = true;
			httpResult = "{\"status\":\"KO\",\"error\":\"no_internet\"}";
		}
	}

	/**
	 * Fires once, at now plus delayMS, through an RTC_WAKEUP alarm; for example, delayMS 60000
	 * schedules the broadcast about one minute later and wakes the device for it. The notification
	 * content travels to cNotificationReceiver as intent extras.
	 */
	public void scheduleNotification(String contentTitle, String contentText, String largeIconName, int delayMS, int notificationId, int notifyMsgCount) {
		Calendar notifyTime = Calendar.getInstance();
		notifyTime.setTimeInMillis(System.currentTimeMillis());
		notifyTime.add(Calendar.MILLISECOND, delayMS);
		AlarmManager alarmManager = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		// The current time truncated to int becomes the PendingIntent request code, so schedules
		// made at different milliseconds get separate pending intents, and FLAG_UPDATE_CURRENT
		// replaces only one with a matching code.
		int notifyID = (int)System.currentTimeMillis();
		// getIdentifier returns 0 when no drawable has that name, and the default large icon is
		// used then.
		int largeIcon = getResources().getIdentifier(getPackageName() + ":drawable/" + largeIconName, null, null);
		if (largeIcon == 0) {
			largeIcon = DefaultIcons.largeIcon;
		}
		Intent notifyIntent = new Intent(this, cNotificationReceiver.class);
		notifyIntent.putExtra("ContentTitle", contentTitle);
		notifyIntent.putExtra("LargeIcon", largeIcon);
		notifyIntent.putExtra("ContentText", contentText);
		// The runtime class name, which is the subclass's name when a subclass is running.
		notifyIntent.putExtra("Class", this.getClass().getName());
		notifyIntent.putExtra("NotificationID", notificationId);
		notifyIntent.putExtra("NumMessages", notifyMsgCount);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notifyID, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, notifyTime.getTimeInMillis(), pendingIntent);
	}

	/**
	 * The five feed fields are stored on the activity only when a network is available;
	 * publishFacebookFeed then copies them into the post bundle.
	 */
	public void publishFeedPost(String name, String description, String caption, String link, String picture) {
		boolean networkAvailable = isNetworkAvailable(this);
		if (networkAvailable) {
	        fbName = name;
	        fbDescription = description;
	        fbCaption = caption;
	        fbLink = link;
	        fbPicture = picture;
	        publishFacebookFeed();
		} else {
			showToast("Une connexion internet est requise", Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Called on the render thread with its EGL context current. The first call initializes the
	 * native engine and sound, then gives native code focus. Later calls come after the surface
	 * and context were recreated, so native code restores its GL state at the same size. Focus is
	 * then passed as false and then true when the window has focus; otherwise audio is paused.
	 */
	protected void initEngine(GL10 gl10) {
		Configuration config = getResources().getConfiguration();
		// Native init receives the locale's display name, lowercased, rather than a language code.
		String language = config.locale.getDisplayName();
		if (!engineInitialized) {
			cJNILib.nativeInitEngine(engineInitialized, surfaceWidth, surfaceHeight, language.toLowerCase());
			cSoundInterface.nativeInitSoundLibrary();
			engineInitialized = true;
			cJNILib.nativeSetHasFocus(true);
		} else {
			cJNILib.nativeInitEngine(engineInitialized, surfaceWidth, surfaceHeight, language.toLowerCase());
			boolean restored = cJNILib.nativeRestoreContext(surfaceWidth, surfaceHeight);
			if (!restored) {
				Log.e("CHAOS_ENGINE", "Error while restore opengl context");
			}			
			if (hasFocus) {
				cSoundInterface.UnPauseAllAudio();
				cJNILib.nativeSetHasFocus(false);
				cJNILib.nativeSetHasFocus(true);
			} else {
				cSoundInterface.PauseAllAudio();
			}
		}
	}

	boolean releaseInventory(c.a.a.a.a.m inventory) {
		inventory.d();
		return true;
	}

	public void setStoragePath(String path) {
		storagePath = path;
	}
	
	/**
	 * Called on the render thread after the loop ends and before the EGL context is released; a
	 * subclass can override it to act while the context is still current.
	 */
	protected void onRenderPaused(GL10 gl10) {
		Log.d("CHAOS_ENGINE", "render pause called");
	}
	
	// posts an event to the main-thread handler
	protected boolean queueRenderEvent() {
		renderHandler.sendEmptyMessage(0);
		return true;
	}
	
	/**
	 * Called at the end of every render loop pass; empty here, so a subclass can add per-frame
	 * work on the render thread.
	 */
	public void onIdle() {
		
	}
	
	/**
	 * Pushes the item and sets the flag that the render loop checks on its next pass.
	 */
	public void queueBuyItem(String item) {
		pendingPurchase = true;
		pendingPurchases.push(item);
	}
	
	// asks the render thread to call queueRenderEvent
	public void markPendingTask() {
		renderPending = true;
	}

	void showBillingError(String msg) {
		Log.e("CHAOS_ENGINE", "**** ChaosEngine Billing Error: " + msg);
		showAlert("Error: " + msg);
	}

	/**
	 * Only key-down events are examined. Delete sets the backspace flag, and any other key with a
	 * character value stores that one character, replacing one still waiting for the render loop.
	 * The event always goes on to super, so back still reaches onKeyDown.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyCode = event.getKeyCode();
		    int unicodeChar = event.getUnicodeChar(event.getMetaState());
		    if (keyCode == KeyEvent.KEYCODE_DEL) {
		    	backspacePending = true;
		    } else if (unicodeChar != 0) {
				pendingInputText = Character.toString((char) unicodeChar);
				hasPendingInput = true;
		    }
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Posts code 1 to adHandler with no arguments.
	 */
	public void triggerAdEvent() {
		adHandler.sendEmptyMessage(1);
	}

	void showAlert(String msg) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(msg);
		bld.setNeutralButton("OK", null);
		Log.d("CHAOS_ENGINE", "Showing alert dialog: " + msg);
		bld.create().show();
	}

	/**
	 * A sixth or later call in a run of attempts does nothing; onCreate and onRestart reset the
	 * count. While the Google Play key still holds the placeholder text, the call throws instead
	 * of building a helper. Each other store is registered only once its key no longer contains
	 * the placeholder, and setup is started with an IabSetupListener bound to this activity.
	 */
	protected void initBillingHelper() {
		setupAttempts++;
		if (setupAttempts < 6) {
			if (keyGooglePlay.contains("CONSTRUCT_YOUR")) {
				throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
			}

			Log.d("CHAOS_ENGINE", "Creating IAB helper.");
			c.a.a.w iabBuilder = new c.a.a.w().a("com.google.play", keyGooglePlay);
			
			if (!keyYandex.contains("CONSTRUCT_YOUR")) {
				iabBuilder.a("com.yandex.store", keyYandex);
			}

			if (!keyAppland.contains("CONSTRUCT_YOUR")) {
				iabBuilder.a("Appland", keyAppland);
			}

			if (!keySlideMe.contains("CONSTRUCT_YOUR")) {
				iabBuilder.a("SlideME", keySlideMe);
			}

			if (!keyAptoide.contains("CONSTRUCT_YOUR")) {
				iabBuilder.a("cm.aptoide.pt", keyAptoide);
			}

			iabBuilder.a(0);
			iabHelper = new c.a.a.j(this, iabBuilder.a());

			Log.d("CHAOS_ENGINE", "Starting setup.");
			iabHelper.a(new IabSetupListener(this));
		}
	}

	/**
	 * Sets the flag only; the render loop starts the query once billing setup is done.
	 */
	public void requestInventoryRestore() {
		inventoryRestorePending = true;
	}
	
	/**
	 * SHOW_FORCED brings up the soft keyboard; keyboardVisible changes only when the input method
	 * service is found.
	 */
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0); 
			keyboardVisible = true;
		}
	}

	/**
	 * Hides the keyboard using the game surface's window token.
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) { 
			imm.hideSoftInputFromWindow(surfaceView.getWindowToken(), 0);
			keyboardVisible = false;
		}
	}

	// SOCIAL PLUGIN
	public void requestSocialLogin() {
		// Posts code 50 with no arguments.
		facebookHandler.sendEmptyMessage(50);
	} 

	public void requestStoreAction() {
		Message message = new Message();
		message.what = 53;
		facebookHandler.sendMessage(message);
	}

	public void requestStoreSync() {
		Message message = new Message();
		message.what = 54;
		facebookHandler.sendMessage(message);
	}

	/**
	 * Only the network check runs here; facebookHandler receives code 20 to start the login
	 * itself.
	 */
	public void startFacebookLogin() {
		boolean networkAvailable = isNetworkAvailable(this);		
		if (networkAvailable) {
			facebookHandler.sendEmptyMessage(20);
		} else {
			showToast("Une connexion internet est requise", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Returns false both when there is no active session and when the session is not open.
	 */
	public boolean isFacebookSessionOpen() {
		Session session = Session.getActiveSession();
		return session != null && session.isOpened();
	}

	public void closeFacebookSession() {
		Session session = Session.getActiveSession();
		if (!session.isClosed()) {
			session.closeAndClearTokenInformation();
	    }
	}

	// SENSOR
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * With Facebook enabled, every result goes first to the active session. With billing enabled
	 * it then goes to the helper, and super sees it only when no helper exists or the helper's
	 * call returns false.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (facebookEnabled) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
		if (iabEnabled) {
			if (iabHelper == null) {
				super.onActivityResult(requestCode, resultCode, data);
			} else	if (!iabHelper.a(requestCode, resultCode, data)) {
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d("CHAOS_ENGINE", "onActivityResult handled by IABUtil.");
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * super.onBackPressed is never called, so the activity is not finished here. The render loop
	 * picks up the flag and asks native code through nativeBackButton. With Chartboost enabled, a
	 * back press that Chartboost consumes sets no flag.
	 */
	@Override
	public void onBackPressed() {
		if (chartboostEnabled) {
			if (!Chartboost.onBackPressed()) {
				backPressed = true;
			}
		} else {
			backPressed = true;
		}
	}

	/**
	 * Only hardware keyboard changes are acted on; hiding the hardware keyboard sends a newline to
	 * native text input.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d("CHAOS_ENGINE", "onConfigurationChanged");
		// checks whether a hardware keyboard is available
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			Toast.makeText(this, "keyboard visible", Toast.LENGTH_SHORT).show();
			keyboardVisible = true;
		} else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			Toast.makeText(this, "keyboard hidden", Toast.LENGTH_SHORT).show();
			keyboardVisible = false;
			cJNILib.nativeInsertText("\n");
		}
	}

	/**
	 * The EGL display and config are chosen first. Window features are requested before
	 * setContentView, as the platform requires. Every feature flag must already be set when the
	 * blocks below check it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d("CHAOS_ENGINE", "onCreate");
		surfaceReady = false;
    	hasFocus = false;
   		renderStartSemaphore = new Semaphore(0);
   		renderStopSemaphore = new Semaphore(0);

   		// GL setup
   		egl = (EGL10) EGLContext.getEGL();
   		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

   		int[] version = new int[2];
   		egl.eglInitialize(display, version);

   		// Asks for a config with at least a 16-bit depth buffer and keeps only the first match;
   		// run uses this config for its window surface and context.
   		int[] configAttrs = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
   		EGLConfig[] configs = new EGLConfig[1];
   		int[] numConfigs = new int[1];

   		egl.eglChooseConfig(display, configAttrs, configs, 1, numConfigs);
   		eglConfig = configs[0];

    	keyboardVisible = false;
		accelZ = 0.0f;
		accelY = 0.0f;
		accelX = 0.0f;

		super.onCreate(savedInstanceState);

		// pass the asset manager and the activity to the native library
		cJNILib.init(getAssets(), this, storagePath);
		assetsHelper = new AssetsHelper();
		assetsHelper.init(getAssets(), this, storagePath);

		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		surfaceView = new GameSurfaceView(this);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
		surfaceView.getHolder().addCallback(this);

		sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		layout = new RelativeLayout(this);
		// The game surface is the first child, so the ad view added later is drawn above it.
		// splashImage is configured here but not added to the layout in this method.
		layout.addView(surfaceView);
		splashImage = new ImageView(this);
		splashImage.setAdjustViewBounds(true);
		splashImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		checkGooglePlayServices();
		setContentView(layout);

		// In-app billing state
		pendingPurchase = false;
		buyItemConfirmPending = false;
		pendingPurchases = new Stack<String>();
		inventoryRestorePending = false;
		iabHelper = null;
		setupAttempts = 0;

		// Billing state is reset on each creation. initBillingHelper runs now only when billing is
		// enabled, and run tries again on the render thread if the helper is still null.
		if (iabEnabled) {
			initBillingHelper();
		}

		if (adsEnabled) {
			adView = new AdView(this);
			adView.setAdUnitId(adUnitId);
			adView.setAdSize(AdSize.g);
			layout.addView(adView);
		}
		
		if (facebookEnabled) {
			// Restores the reauthorization flag written by onSaveInstanceState. A session is built
			// only when none is active: it is restored from the saved state when possible,
			// otherwise created new, and login starts at once when it loaded a cached token.
			if (savedInstanceState != null) {
				pendingPublishReauth = savedInstanceState.getBoolean("pendingPublishReauthorization", false);
			}
			Session session = Session.getActiveSession();
			if (session == null) {
				if (savedInstanceState != null) {
					session = Session.restoreSession(this, null, sessionCallback, savedInstanceState);
				}
				if (session == null) {
					session = new Session(this);
				}
				Session.setActiveSession(session);
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
					startFacebookLogin();
				}
			}
		}
		
		if (chartboostEnabled) {
			Chartboost.startWithAppId(this, chartboostId, chartboostAppSig);
			Chartboost.onCreate(this);
		}

		if (vungleEnabled) {
			vunglePub.init(this, vungleAppId);
			vunglePub.setEventListener(vungleListener);
		}
		
		if (tapjoyEnabled) {
			Hashtable<String, String> connectFlags = new Hashtable<String, String>();
			connectFlags.put("enable_logging", "false");
			String installerStore = getPackageManager().getInstallerPackageName(this.getPackageName());
			if (installerStore != null) {
				// The advertising id check is turned off when the installer name contains the
				// checked substring or Play services are unavailable; with no installer name
				// recorded, the flags stay as they are.
				if (installerStore.contains("amazon") || GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
					connectFlags.put("disable_advertising_id_check", "true");
				}
			}
			TapjoyConnect.requestTapjoyConnect(getApplicationContext(), tapjoyAppId, tapjoyAppSecret, connectFlags);
			OfferwallListener offerwallListener = new OfferwallListener(this);
			TapjoyConnect.getTapjoyConnectInstance().setTapjoyViewNotifier(offerwallListener);
			TapPointsListener pointsListener = new TapPointsListener(this);
			TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(pointsListener);
		}
	}
	
	// DESTROY
	@Override
	public void onDestroy() {
		// The native engine and assets are released before super.onDestroy; engineInitialized is
		// cleared so that a later initEngine on this instance takes the first-time branch.
		Log.d("CHAOS_ENGINE", "onDestroy");
		if (adsEnabled) {
			adView.destroy();
		}
		cJNILib.nativeDone();
		assetsHelper.release();
		engineInitialized = false;
		
		if (iabEnabled) {
			Log.d("CHAOS_ENGINE", "Destroying helper.");
			if (iabHelper != null) {
				iabHelper.a();
				iabHelper = null;
			}
		}
		
		if (chartboostEnabled) {
			Chartboost.onDestroy(this);
		}
		
		super.onDestroy();
	}

	/**
	 * Back is consumed here and routed to onBackPressed, returning true; other keys keep the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPause() {
		Log.d("CHAOS_ENGINE", "onPause");
		if (adsEnabled) {
			adView.pause();
		}
		if (vungleEnabled) {
			vunglePub.onPause();
		}
		
		if (chartboostEnabled) {
			Chartboost.onPause(this);
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Gives billing setup five fresh attempts when the activity comes back from stopped.
		setupAttempts = 0;
	}

	@Override
	public void onResume() {
		Log.d("CHAOS_ENGINE", "onResume");
		super.onResume();
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (vungleEnabled) {
			vunglePub.onResume();
		}
		if (adsEnabled) {
			adView.resume();
		}
		if (chartboostEnabled) {
			Chartboost.onResume(this);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	    super.onSaveInstanceState(outState);
	    // Stored under the key that onCreate reads back, together with the active Facebook
	    // session.
	    outState.putBoolean("pendingPublishReauthorization", 
	        pendingPublishReauth);
	    Session session = Session.getActiveSession();
	    Session.saveSession(session, outState);
	}

	// ACELEROMETER
	private float accelX;
	/**
	 * Accelerometer values written by onSensorChanged on the UI thread and passed to native code
	 * on every render loop pass.
	 */
	private float accelY;
	private float accelZ;

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			accelX = event.values[0];
			accelY = event.values[1];
			accelZ = event.values[2];
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			int rotation = d.getRotation();
			// Remaps axes for display rotations 1 and 3 (90 and 270 degrees). For example, values
			// (0.5, 9.8, 0) become accelX -9.8 and accelY 0.5 at rotation 1, and accelX 9.8 and
			// accelY -0.5 at rotation 3. Rotation 2 keeps the raw axes.
			if (rotation != 0) {
				if (rotation == 1) {
					accelX = -event.values[1]; 
					accelY = event.values[0];
				} else if(rotation == 3) {
					accelX = event.values[1]; 
					accelY = -event.values[0];
				}
			}
			break;
		}
	}

	/**
	 * The session callback added here is removed in onStop, so it stays registered only while the
	 * activity is started. Chartboost caches an interstitial for the Default location on each
	 * start.
	 */
	@Override
	public void onStart() {
		Log.d("CHAOS_ENGINE", "onStart");
		super.onStart();
		if (facebookEnabled) {
			Session.getActiveSession().addCallback(sessionCallback);
		}
		if (chartboostEnabled) {
			Chartboost.onStart(this);
			Chartboost.cacheInterstitial("Default");
		}
	}

	/**
	 * Audio is paused on every stop, whatever features are enabled.
	 */
	@Override
	public void onStop() {
		Log.d("CHAOS_ENGINE", "onStop");
		super.onStop();
		if (facebookEnabled) {
			Session.getActiveSession().removeCallback(sessionCallback);
		}
		if (chartboostEnabled) {
			Chartboost.onStop(this);
		}
		cSoundInterface.PauseAllAudio();
	}

	/**
	 * Acts only when focus actually changes, so repeated events with the same value do nothing.
	 * Gaining focus registers the accelerometer, starts the renderer if the surface already
	 * exists, and loads the banner once when requests are allowed. Losing focus pauses audio,
	 * blocks in stopRenderer until the render thread has torn down, and then stops sensor updates.
	 */
	@Override
	public void onWindowFocusChanged(boolean focused) {
		Log.d("CHAOS_ENGINE", "onWindowFocusChanged cMyActivity");
		if (focused && !hasFocus) {
			Log.d("CHAOS_ENGINE", "HaveFocus");
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			hasFocus = true;
			if (surfaceReady && !rendering) {
				startRenderer();
			}
			if (adRequestAllowed && !adRequested) {
				if (adsEnabled) {
					try {
						AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("B2DAE0F540CEB54B2CCFF48E54ED801B").build();
						adView.loadAd(adRequest);
						adRequested = true;
					} catch (NoClassDefFoundError err) {
						Log.e("CHAOS_ENGINE", err.getMessage());
						adsEnabled = false;
					}						 	 			
				}
			}
		} else if (!focused && hasFocus) {
			Log.d("CHAOS_ENGINE", "Not HaveFocus");
			cSoundInterface.PauseAllAudio();
			stopRenderer();
			sensorManager.unregisterListener(this);
			hasFocus = false;
		}
	}

	/**
	 * Posting needs a network and an open session holding publish_actions. Without that
	 * permission, it sets pendingPublishReauth, posts code 24 and returns without posting. With no
	 * open session, it only starts login, and only when the session has a cached token loaded, so
	 * no post is sent on that call.
	 */
	public void publishFacebookFeed() {
		boolean networkAvailable = isNetworkAvailable(this);
		if (!networkAvailable) {
			showToast("Une connexion internet est requise", Toast.LENGTH_LONG);
		} else if (isFacebookSessionOpen()) {
			if (!Session.getActiveSession().getPermissions().contains("publish_actions")) {
				pendingPublishReauth = true;
				facebookHandler.sendEmptyMessage(24);
				return;
			}
			Bundle postParams = new Bundle();
		    postParams.putString("name", fbName);
		    postParams.putString("caption", fbCaption);
		    postParams.putString("description", fbDescription);
		    postParams.putString("link", fbLink);
		    postParams.putString("picture", fbPicture);

			Message message = new Message();
			message.what = 22; // post to feed
			message.setData(postParams);
			facebookHandler.sendMessage(message);
		} else {
			Session session = Session.getActiveSession();
			if (session == null) {
				session = new Session(this);
				Session.setActiveSession(session);
			    if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
			    	startFacebookLogin();
			    }
			} else {
				if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
			    	startFacebookLogin();
			    }
			}
		}
	}

	/**
	 * Values are concatenated as they stand, so a null field appears as the text null inside
	 * quotes; a null email, for example, gives an email value of "null".
	 */
	public String getUserInfoJson() {
		String userInfo = "{\"username\":\"" + username + 
						  "\", \"firstname\":\"" + firstName +
						  "\", \"lastname\":\"" + lastName +
						  "\",\"email\":\"" + email + "\"}";
		return userInfo;
	}

	/**
	 * Posts code 23 only when a network is available.
	 */
	public void requestFacebookFriends() {
		boolean networkAvailable = isNetworkAvailable(this);
		if (networkAvailable) {
			facebookHandler.sendEmptyMessage(23);
		} else {
			showToast("Une connexion internet est requise", Toast.LENGTH_LONG);
		}
	}
	
	/**
	 * Body of the render thread. The EGL context is made current on this thread, so every native
	 * engine and render call below must stay here. UI-thread code reaches the loop only through
	 * the pending flags it polls on each pass, and each flag is cleared once handled.
	 */
	@Override
	public void run() {
		renderStartSemaphore.release();
		try {
			EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			EGLSurface surface = egl.eglCreateWindowSurface(display, eglConfig, surfaceView.getHolder(), null);
			EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, null);
			egl.eglMakeCurrent(display, surface, surface, context);
			GL10 gl = (GL10)context.getGL();

			// The show and remove messages bracket initEngine, so the splash covers the whole
			// native init.
			Message msg = new Message();
			msg.what = 40; // show splash
			messageHandler.sendMessage(msg);
							
			initEngine(gl);
						
			Message msg2 = new Message();
			msg2.what = 41; // remove splash
			messageHandler.sendMessage(msg2);
			
			// If onCreate did not create a billing helper, one is requested again here, once per
			// render thread start.
			if (iabEnabled) {
				if (iabHelper == null) {	
					initBillingHelper();
				}
			}

			while (rendering) {
				// A frame is drawn and the buffers are swapped only when nativeUpdate returns
				// true; the flag handling below runs on every pass either way.
				if (cJNILib.nativeUpdate()) {
					cJNILib.nativeRender();
					egl.eglSwapBuffers(display, surface);
				}
				
				if (renderPending) {
					renderPending = false;
					queueRenderEvent();
				}
				
				cJNILib.nativeAcceleroMeter(accelX, accelY, accelZ);
				
				if (playerNameRequested) {
					SharedPreferences playerPrefs = getSharedPreferences("player", MODE_PRIVATE);
					String playerName = playerPrefs.getString("player_name", "Player1");
					cJNILib.nativeSetPlayerName(playerName);
					playerNameRequested = false;
				}
				
				if (iabEnabled) {
					// The top stacked item is handed to the purchase call with RC_REQUEST; the
					// stack is then emptied and the flag cleared, whether setup was done or not.
					if (pendingPurchase) {
						if (!billingSetupDone) {
							showToast("An error occured. Please retry in a few seconds", Toast.LENGTH_LONG);
							initBillingHelper();
						} else {
							try {
								if (iabHelper != null) {
									iabHelper.a(this, pendingPurchases.pop(), RC_REQUEST, purchaseListener, "");
								}
							} catch (IllegalStateException err) {
								Log.e("CHAOS_ENGINE", "Error: " + err.getMessage());
								showToast("An error occured. Please restart the game: go to main menu"
										+ " and click back button and confirm to quit the game.", Toast.LENGTH_LONG);
							}
						}
						pendingPurchases.clear();
						pendingPurchase = false;
					}
					
					// Each item left on the stack goes to nativeBuyItemConfirmed, most recently
					// pushed first, until the stack is empty.
					if (buyItemConfirmPending) {
						Log.i("CHAOS_ENGINE", "CALL buyItemConfirmed");
						while (!pendingPurchases.empty()) {
							cJNILib.nativeBuyItemConfirmed(pendingPurchases.pop());
						}
						buyItemConfirmPending = false;
					}
				
					// The inventory query runs only after setup; otherwise the user is asked to
					// retry and setup is tried again. The flag is cleared either way, so a failed
					// request is not repeated on its own.
					if (inventoryRestorePending) {
						Log.d("CHAOS_ENGINE", "Call query inventory for restore transaction");
						if (!billingSetupDone) {
							showToast("An error occured. Please retry in a few seconds", Toast.LENGTH_LONG);
							initBillingHelper();
						} else {
							try {
								if (iabHelper != null) {
									iabHelper.a(inventoryListener);
		     					}
							} catch (IllegalStateException err) {
								Log.e("CHAOS_ENGINE", "Error: " + err.getMessage());
							}
						}
						inventoryRestorePending = false;
					}
				}
				
				if (backspacePending) {
					cJNILib.nativeDeleteBackward();
					backspacePending = false;
				}
				
				if (hasPendingInput) {
					cJNILib.nativeInsertText(pendingInputText);
					hasPendingInput = false;
				}				
				
				// The flag is cleared before the result is passed on.
				if (httpResultPending) {
					httpResultPending = false;
                    cJNILib.nativeHTTPPostResult(httpResult);
				}
				
				// Facebook outcomes arrive as flags set outside this loop, with publishState and
				// connectSuccess carrying the values; each value goes to native code and its flag
				// is cleared.
				if (facebookEnabled) {
					if (retrieveUserInfoPending) {
						cJNILib.nativeFacebookRetrieveUserInfosSuccess(true);
						retrieveUserInfoPending = false;					
					}
					if (publishStatePending) {
						cJNILib.nativeNotifyFacebookPublishState(publishState);
						publishStatePending = false;					
					}
					if (connectPending) {
						cJNILib.nativeFacebookConnectSuccess(connectSuccess);
						connectPending = false;
					}			
				}

				if (synchronizeScorePending) {
					cJNILib.nativeSynchronizedScore();
					synchronizeScorePending = false;
				}	
				
				if (adClickPending) {
					Log.d("CHAOS_ENGINE", "Native Click on Ads called");
					cJNILib.nativeClickOnAds();
					adClickPending = false;
				}
				
				if (tapjoyEnabled) {
					if (currencyPending) {
						currencyPending = false;
						// The amount is reset to zero after delivery, so the next award starts
						// from zero.
						cJNILib.nativeAddCurrency(currencyAmount);
						currencyAmount = 0;
					}
				}
				
				if (backPressed) {
					backPressed = false;
					// A false result from nativeBackButton is forwarded to renderHandler through
					// queueRenderEvent.
					boolean okPressed = cJNILib.nativeBackButton();
					if (!okPressed) {
						queueRenderEvent();
					}
				}
				
				onIdle();
			}
		
			// Teardown runs only when the loop ends normally: the hook runs first, then the
			// context is released from this thread, and then the context and surface are
			// destroyed.
			onRenderPaused(gl);
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroyContext(display, context);
			egl.eglDestroySurface(display, surface);
		} catch (Throwable throwable) {	
			// Any error, including one during EGL setup, is logged here, and the finally block
			// still releases the stop semaphore so that a waiting stopRenderer returns.
			Log.e("CHAOS_ENGINE","Fatal render thread error", throwable);
		} finally {
			renderStopSemaphore.release();
		}
	}
	
	/**
	 * Removes notifications this app has already shown; alarms set by scheduleNotification stay
	 * scheduled.
	 */
	public void cancelNotifications() {
		NotificationManager notifyManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		notifyManager.cancelAll();
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Logs the intent and request code before the normal start.
		Log.d("CHAOS_ENGINE", "startActivityForResult() intent: " + intent + " requestCode: " + requestCode);
		super.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Size changes are ignored; the engine keeps the size captured before its first init.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("CHAOS_ENGINE", "Surface Created");
		// Rendering starts here only if focus has already arrived; otherwise onWindowFocusChanged
		// starts it.
		surfaceReady = true;
		if (hasFocus && !rendering) {
			startRenderer();
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d("CHAOS_ENGINE", "Surface Destroyed");
		// stopRenderer blocks until the render thread has destroyed its EGL surface, so the
		// holder's surface is no longer in use when this returns.
		surfaceReady = false;
		stopRenderer();
	}

	/**
	 * Written on the UI thread and read by the render loop on every pass; volatile makes the false
	 * written by stopRenderer visible to that thread.
	 */
	private volatile boolean rendering;
	private AssetsHelper assetsHelper;

}
