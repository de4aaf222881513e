package com.veltatro.chaosengine;

/**
 * Notification icons used when no drawable of the given name exists.
 */
public class DefaultIcons {
	public static int defaultIcon = android.R.drawable.sym_def_app_icon;
	public static int largeIcon = android.R.drawable.sym_def_app_icon;
}
