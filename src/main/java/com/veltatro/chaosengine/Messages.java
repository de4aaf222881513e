/*
 * Holds user-facing text; videoNotReady is the toast shown when a video ad is asked for before one
 * is cached.
 */
package com.veltatro.chaosengine;

class Messages {
	static final String videoNotReady = "No video is ready yet. Please try again later.";
}
