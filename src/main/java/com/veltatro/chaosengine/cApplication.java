/*
 * Application base class holding an analytics tracking id, empty here, which a subclass can
 * assign.
 */
package com.veltatro.chaosengine;

import android.app.Application;

public class cApplication extends Application {
	protected String analyticsTrackingId = "";
}
