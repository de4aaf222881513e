package com.veltatro.chaosengine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.veltatro.standin.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as Android starts it, with Robolectric as the host: the manifest's application,
 * then its launcher activity, created, started, resumed and made visible. It then does what the
 * window manager does and Robolectric does not (window focus, the game surface created), lets the
 * render thread run, prints what the engine stand-in received, takes the focus away and destroys
 * the activity. Run it with the command in README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		Engine.reset();
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		System.out.println("launcher activity: " + info.activityInfo.name);
		Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcherClass, launcher).setup();
		cMyActivity activity = (cMyActivity) controller.get();

		controller.windowFocusChanged(true);
		for (int i = 0; i < activity.layout.getChildCount(); i++) {
			if (activity.layout.getChildAt(i) instanceof GameSurfaceView) {
				activity.surfaceCreated(((GameSurfaceView) activity.layout.getChildAt(i)).getHolder());
			}
		}
		long end = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		controller.windowFocusChanged(false);
		controller.pause().stop().destroy();

		int frameCalls = 0;
		for (String call : Engine.calls()) {
			if (isFrameCall(call)) {
				frameCalls++;
			} else {
				System.out.println("engine: " + call);
			}
		}
		System.out.println("engine: " + Engine.frames() + " frames rendered (" + frameCalls
				+ " calls of nativeUpdate, nativeRender and nativeAcceleroMeter, not listed)");
	}

	private static boolean isFrameCall(String call) {
		return call.startsWith("nativeUpdate(") || call.startsWith("nativeRender(") || call.startsWith("nativeAcceleroMeter(");
	}
}
