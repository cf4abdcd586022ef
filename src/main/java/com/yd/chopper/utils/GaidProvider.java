package com.yd.chopper.utils;

import android.content.Context;

/**
 * Google's advertising id, reached through reflection so that Google Play services stays an
 * optional dependency. Blocks while Play services answers, so call it off the main thread.
 */
public class GaidProvider {

    /**
     * Throws when Play services is absent from the app (ClassNotFoundException) or cannot give
     * the id.
     */
    public static String getGaid(Context context) throws Exception {
        // This throws ClassNotFoundException when Play services' ads identifier library is not in
        // the app.
        Class<?> advertisingIdClient = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        // getAdvertisingIdInfo is a static method, so null is passed as the target.
        Object info = advertisingIdClient.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
        // The nested Info class is named with '$', its binary name, and also loaded by name, so no
        // compile-time reference to Play services remains.
        Class<?> infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
        return (String) infoClass.getMethod("getId").invoke(info);
    }
}
