package com.yd.chopper.utils;

/**
 * Told when the app comes to the foreground or goes to the background.
 */
public interface OnAppStatusListener {

    /**
     * Runs on the main thread, where activity lifecycle callbacks arrive.
     */
    void onFront();

    void onBack();
}
