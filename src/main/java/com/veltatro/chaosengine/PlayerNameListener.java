/*
 * Callback that delivers a player's name as a plain string once it is known.
 */
package com.veltatro.chaosengine;

public interface PlayerNameListener {
	void onPlayerNameReceived(String playerName);
}
