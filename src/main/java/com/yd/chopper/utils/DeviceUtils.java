package com.yd.chopper.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.evriVan.huiwanSdk.huiwan.utils.MD5Utils;

import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Device and app lookups for the base map, and the request signature. The identifier lookups
 * give "" when the value cannot be read, so the caller keeps its earlier value.
 */
public class DeviceUtils {

    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * sign = md5(k1=v1&k2=v2&...&kn=vn + appKey): the entries in ascending key order, each as
     * key=value, joined with '&', with the app key appended directly (no separator). MD5 is
     * MD5Utils.getMD5, 32 lowercase hex characters.
     */
    public static String generateSign(String appKey, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key and leaves the caller's map as it was. A null key throws
        // here. Example: {b=2, a=1} with app key K signs md5("a=1&b=2K").
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // The '&' goes only between entries, so an empty map signs the app key alone.
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Keys and values are appended as they are, without URL encoding. A null value becomes
            // the text "null".
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        sb.append(appKey);
        return MD5Utils.getMD5(sb.toString());
    }

    /**
     * Needs READ_PHONE_STATE; without it, or where the system refuses the device id (Android 10
     * and later), "" is returned.
     */
    public static String getImei(Context context) {
        try {
            // Using this process's pid and uid tests the app's own grant, whatever Context is
            // passed.
            if (context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From Android 10 this throws SecurityException for ordinary apps, and the catch turns
            // that into "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        try {
            // Reading ANDROID_ID needs no permission.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId == null ? "" : androidId;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The hardware address of wlan0 as upper-case hex pairs joined with ':', or "" when there is
     * no such interface or its address cannot be read.
     */
    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(":");
                }
                // A negative byte still prints as two digits, e.g. bytes {0x02, 0xA1} give
                // "02:A1".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The versionName of this app, or "unknown" when it is not set or cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks only for the basic package info.
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "unknown" : versionName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * The package name as the package manager knows it, or "unknown" when the package cannot be
     * found.
     */
    public static String getPackageName(Context context) {
        try {
            // This normally equals context.getPackageName(). The lookup adds only the "unknown"
            // fallback.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * The name of the process with the given pid, from the running app processes. When that list
     * has no match, Application.getProcessName() (Android 9 and later) gives this process's name;
     * before Android 9 the result is then null.
     */
    public static String getProcessName(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // This list may be null, and may hold only this app's own processes.
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            // Falls through to the name of this process.
        }
        // This fallback names the calling process whatever pid was asked for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * n characters drawn from letters and digits.
     */
    public static String getRandomString(int length) {
        // A negative length throws here, and zero gives an empty string.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
