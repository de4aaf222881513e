package com.veltatro.chaosengine;

/**
 * The native engine's sound library.
 */
public class cSoundInterface {
	public static native void nativeInitSoundLibrary();
	public static native void PauseAllAudio();
	public static native void UnPauseAllAudio();
}
