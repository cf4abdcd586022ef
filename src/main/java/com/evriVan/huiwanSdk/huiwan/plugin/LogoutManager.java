package com.evriVan.huiwanSdk.huiwan.plugin;

/**
 * Keeps a logout in progress from being asked for twice; HuiWanMainSDK.onLogout calls reset().
 */
public class LogoutManager {

	private static LogoutManager instance;
	private boolean loggingOut = false;

	private LogoutManager() {

	}

	public static LogoutManager getInstance() {
		if (instance == null) {
			instance = new LogoutManager();
		}
		return instance;
	}

	/**
	 * Starts a logout: false when one is already in progress.
	 */
	public boolean begin() {
		// The check and the set are separate steps with no lock, so the guard holds only for calls
		// from one thread.
		if (loggingOut) return false;
		loggingOut = true;
		return true;
	}

	public void reset() {
		loggingOut = false;
	}
}
