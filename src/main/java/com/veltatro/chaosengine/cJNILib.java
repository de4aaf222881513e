/*
 * Declares the static native entry points through which the Java side drives the engine: startup,
 * per-frame update and render, input, and results from billing, Facebook, ads, currency and HTTP.
 * It also offers one helper that reads a stream into a string. Any native here throws
 * UnsatisfiedLinkError if it is called before its library is loaded.
 */
package com.veltatro.chaosengine;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bridge to the native engine. The natives are implemented by libChaosGame, which cGameInterface
 * loads.
 */
public class cJNILib {

	// pass the asset manager and the activity to the native library
	public static native void init(AssetManager assetManager, Activity activity, String storagePath);
	/**
	 * The lifecycle test expects initialized to be false at first start and true when the engine
	 * is set up again after focus returns and the context is restored.
	 */
	public static native void nativeInitEngine(boolean initialized, int width, int height, String language);
	public static native void nativeSetHasFocus(boolean hasFocus);
	public static native boolean nativeRestoreContext(int width, int height);
	public static native boolean nativeUpdate();
	public static native void nativeRender();
	public static native void nativeAcceleroMeter(float x, float y, float z);
	public static native void nativeSetPlayerName(String playerName);
	public static native void nativeBuyItemConfirmed(String item);
	public static native void nativeDeleteBackward();
	public static native void nativeInsertText(String text);
	public static native void nativeHTTPPostResult(String result);
	public static native void nativeFacebookRetrieveUserInfosSuccess(boolean success);
	public static native void nativeNotifyFacebookPublishState(boolean published);
	public static native void nativeFacebookConnectSuccess(boolean success);
	public static native void nativeSynchronizedScore();
	public static native void nativeClickOnAds();
	public static native void nativeAddCurrency(int amount);
	public static native boolean nativeBackButton();
	public static native void nativeDone();
	public static native void sendEventData(String category, String action, String label);

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies in chunks of up to 4096 bytes; read returns -1 only at end of stream, so a short
		// read is simply written as is and the loop goes on.
		byte[] buffer = new byte[4096];
		try {
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} finally {
			// Closed in finally so the stream is released even when a read throws; the IOException
			// still reaches the caller.
			in.close();
		}
		// Decodes only after every byte is gathered, so a multi-byte UTF-8 character split across
		// two reads still decodes whole; malformed sequences are replaced rather than thrown, and
		// an empty stream gives an empty string.
		return out.toString("UTF-8");
	}
}
