package com.evriVan.huiwanSdk.huiwan.log;

import android.util.Log;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;

/**
 * The SDK's log: android.util.Log under one tag, and each line written also kept by LogWriter.
 */
public class LogUtil {
    private static final String TAG = "huiwanSDK";

    /**
     * Writes only in debug mode (meta-data SHOW_LOG, else the value init was given).
     */
    public static void d(String msg) {
        if (HuiWanMainSDK.getInstance().isDebug()) {
            // String.valueOf writes a null msg as "null"; the file line gets the same by
            // concatenation.
            Log.d(TAG, String.valueOf(msg));
            LogWriter.write("D/" + TAG + ": " + msg);
        }
    }

    /**
     * Errors are written whatever the debug mode.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
        LogWriter.write("E/" + TAG + ": " + msg);
    }
}
