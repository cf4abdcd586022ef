/*
 * Reads the active connection from ConnectivityManager and maps it to one of four int codes. Any
 * exception, such as a missing service or permission, gives NETWORK_NONE.
 */
package com.yd.chopper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * The codes are the method's return values, not the ConnectivityManager type numbers.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * The type of the active connection: 0 none (or not readable), 1 wifi, 2 mobile, 3 any other
     * connected type. Needs ACCESS_NETWORK_STATE.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that is still connecting, or none at all, counts as none.
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NETWORK_WIFI;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
            // For example, ethernet or bluetooth tethering gives 3.
            return NETWORK_OTHER;
        } catch (Exception e) {
            return NETWORK_NONE;
        }
    }
}
