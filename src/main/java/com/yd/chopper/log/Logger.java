package com.yd.chopper.log;

import android.util.Log;

import com.yd.chopper.sdk.Chopper;

/**
 * Log output of the reporting calls, all under the tag "chopper". Debug lines appear only when
 * Chopper's debug mode is on; the other levels always appear.
 */
public class Logger {

    private static final String TAG = "chopper";

    public static void debug(String msg) {
        // The debug mode is read on every call, so switching it takes effect on the next line.
        if (Chopper.getDebugMode()) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
