package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the device's EGL context (see EGLImpl) with no GL behind it, since no GL
 * driver runs here, so getGL answers null.
 */
public class EGLContextImpl extends EGLContext {
	/** EGL10 makes EGL_NO_CONTEXT with this constructor. */
	public EGLContextImpl(long ctx) {
	}

	@Override
	public GL getGL() {
		return null;
	}
}
