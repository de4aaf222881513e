/*
 * Loads the native ChaosGame library once, when the class is first used, and declares its JNI
 * entry points. A load failure is only logged. It also keeps the game activity given to
 * setActivity in a static field.
 */
package com.veltatro.gameinterface;

import android.util.Log;

import com.veltatro.multibreaker.cGameActivity;

public class cGameInterface {
	
	static {
	    try {
			System.loadLibrary("ChaosGame");
	    } catch (UnsatisfiedLinkError e) {
	    	Log.d("CHAOS_ENGINE", "cannot load lib ChaosGame");
		}
	}
	

	private static cGameActivity activity;
	
	public static void setActivity(cGameActivity gameActivity) {
		activity = gameActivity;
	}

	public static native void nativeCreateUserApp();
	public static native void nativeInitJni();
}
