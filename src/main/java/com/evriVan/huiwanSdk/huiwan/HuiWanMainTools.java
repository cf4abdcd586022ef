package com.evriVan.huiwanSdk.huiwan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.evriVan.huiwanSdk.huiwan.utils.SpUtils;
import com.yd.chopper.utils.DeviceUtils;

import java.util.UUID;

public class HuiWanMainTools {
    private static final String PREFS_NAME = "huiwanSdk";

    /**
     * The application's meta-data value as text (numbers and booleans too); null when the key is
     * absent.
     */
    public static String getMetaData(Context context, String key) {
        // MetaDataLoader reads the meta-data once and keeps it, so every key comes from the same
        // Bundle.
        return MetaDataLoader.getInstance().loadDeveloperInfo(context).getString(key);
    }

    public static String getMetaData(Context context, String key, String def) {
        String value = getMetaData(context, key);
        return value == null ? def : value;
    }

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * The value kept under key by setSharePreferences, or "" when none.
     */
    public static String getStringKeyForValue(Context context, String key) {
        // Every call opens the same huiwanSdk preferences, so all keys share one store.
        return new SpUtils(context, PREFS_NAME).getString(key, "");
    }

    public static void setSharePreferences(Context context, String key, String value) {
        new SpUtils(context, PREFS_NAME).putString(key, value);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Made on the first call and kept in the preferences, so the device keeps one UUID.
     */
    public static String createUUID(Context context) {
        String uuid = getStringKeyForValue(context, "uuid");
        // Empty covers both never stored and a stored empty string; either gets a fresh UUID,
        // which is then kept.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            setSharePreferences(context, "uuid", uuid);
        }
        return uuid;
    }

    /**
     * Whether READ_PHONE_STATE is granted.
     */
    public static boolean checkPermission(Context context) {
        // This only checks the grant; it never asks the player.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static String getDeviceID(Context context) {
        return DeviceUtils.getImei(context);
    }

    public static String getAndroidID(Context context) {
        return DeviceUtils.getAndroidId(context);
    }
}
