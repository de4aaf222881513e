package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the device's EGL driver, which can't run here: Android's own EGLImpl and
 * EGLContextImpl have natives and are loaded outside Robolectric's sandbox, where nothing shadows
 * them. This one hands out numbered displays, configs, surfaces and contexts, keeps what is
 * current, and makes eglSwapBuffers wait one 60 Hz frame as a display does. It draws nothing.
 */
public class EGLImpl implements EGL10 {
	private long nextHandle = 1;
	private int error = EGL_SUCCESS;
	private EGLDisplay currentDisplay = EGL_NO_DISPLAY;
	private EGLSurface currentSurface = EGL_NO_SURFACE;
	private EGLContext currentContext = EGL_NO_CONTEXT;

	private synchronized long newHandle() {
		return nextHandle++;
	}

	/**
	 * The error is one field shared by every thread here, while EGL keeps the last error per
	 * thread.
	 */
	private boolean check(boolean valid, int failure) {
		error = valid ? EGL_SUCCESS : failure;
		return valid;
	}

	public EGLDisplay eglGetDisplay(Object displayId) {
		return new EGLDisplayImpl(displayId == EGL_DEFAULT_DISPLAY ? 1 : newHandle());
	}

	public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
		if (majorMinor != null && majorMinor.length >= 2) {
			majorMinor[0] = 1;
			majorMinor[1] = 4;
		}
		return check(display != EGL_NO_DISPLAY, EGL_BAD_DISPLAY);
	}

	public boolean eglTerminate(EGLDisplay display) {
		return check(display != EGL_NO_DISPLAY, EGL_BAD_DISPLAY);
	}

	public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
		return eglChooseConfig(display, new int[] { EGL_NONE }, configs, configSize, numConfig);
	}

	/**
	 * The attribute list is ignored and every slot up to configSize gets a new config, whereas EGL
	 * returns only configs that match the attributes.
	 */
	public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
		int count = configs == null ? 0 : Math.min(configSize, configs.length);
		for (int i = 0; i < count; i++) {
			configs[i] = new EGLConfigImpl(newHandle());
		}
		if (numConfig != null && numConfig.length > 0) {
			numConfig[0] = count;
		}
		return check(display != EGL_NO_DISPLAY, EGL_BAD_DISPLAY);
	}

	/**
	 * This always fails with EGL_BAD_ATTRIBUTE and leaves value untouched, unlike EGL, which fills
	 * in the config's attribute.
	 */
	public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
		return check(false, EGL_BAD_ATTRIBUTE);
	}

	public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
		return check(nativeWindow != null, EGL_BAD_NATIVE_WINDOW) ? new EGLSurfaceImpl(newHandle()) : EGL_NO_SURFACE;
	}

	public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
		return new EGLSurfaceImpl(newHandle());
	}

	public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
		return check(nativePixmap != null, EGL_BAD_NATIVE_PIXMAP) ? new EGLSurfaceImpl(newHandle()) : EGL_NO_SURFACE;
	}

	public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
		return check(surface != EGL_NO_SURFACE, EGL_BAD_SURFACE);
	}

	public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
		return check(false, EGL_BAD_ATTRIBUTE);
	}

	public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
		return check(config != null, EGL_BAD_CONFIG) ? new EGLContextImpl(newHandle()) : EGL_NO_CONTEXT;
	}

	public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
		return check(context != EGL_NO_CONTEXT, EGL_BAD_CONTEXT);
	}

	/**
	 * Current state is one set for all threads and is never checked, while EGL binds per thread
	 * and rejects bad handles.
	 */
	public synchronized boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
		currentDisplay = display;
		currentSurface = draw;
		currentContext = context;
		return check(true, EGL_SUCCESS);
	}

	public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
		return check(false, EGL_BAD_ATTRIBUTE);
	}

	public synchronized EGLContext eglGetCurrentContext() {
		return currentContext;
	}

	public synchronized EGLDisplay eglGetCurrentDisplay() {
		return currentDisplay;
	}

	public synchronized EGLSurface eglGetCurrentSurface(int readdraw) {
		return currentSurface;
	}

	public int eglGetError() {
		return error;
	}

	public String eglQueryString(EGLDisplay display, int name) {
		return name == EGL_VERSION ? "1.4" : name == EGL_VENDOR ? "stand-in" : "";
	}

	public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return check(surface != EGL_NO_SURFACE, EGL_BAD_SURFACE);
	}

	public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
		return check(false, EGL_BAD_NATIVE_PIXMAP);
	}

	public boolean eglReleaseThread() {
		return eglMakeCurrent(EGL_NO_DISPLAY, EGL_NO_SURFACE, EGL_NO_SURFACE, EGL_NO_CONTEXT);
	}

	public boolean eglWaitGL() {
		return true;
	}

	public boolean eglWaitNative(int engine, Object bindTarget) {
		return true;
	}
}
