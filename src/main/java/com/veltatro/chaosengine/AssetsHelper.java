package com.veltatro.chaosengine;

import android.app.Activity;
import android.content.res.AssetManager;

/**
 * Keeps the asset manager, the activity and the storage path for the engine side while the
 * activity lives.
 */
class AssetsHelper {
	AssetManager assetManager;
	Activity activity;
	String storagePath;

	void init(AssetManager assets, Activity owner, String path) {
		assetManager = assets;
		activity = owner;
		storagePath = path;
	}

	void release() {
		assetManager = null;
		activity = null;
		storagePath = null;
	}
}
