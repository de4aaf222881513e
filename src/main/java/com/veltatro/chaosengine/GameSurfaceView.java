package com.veltatro.chaosengine;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The surface the render thread draws to; cMyActivity is its holder's callback.
 */
public class GameSurfaceView extends SurfaceView {

	public GameSurfaceView(Context context) {
		super(context);
	}
}
