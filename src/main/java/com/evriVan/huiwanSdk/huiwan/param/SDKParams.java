package com.evriVan.huiwanSdk.huiwan.param;

import android.os.Bundle;

/**
 * The developer info: the application's meta-data, read as text.
 */
public class SDKParams {
    private Bundle bundle;

    /**
     * bundle may be null (an application without meta-data): then nothing is contained.
     */
    public SDKParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * True only when a bundle exists and holds a non-null value under key.
     */
    public boolean contains(String key) {
        return bundle != null && bundle.get(key) != null;
    }

    /**
     * The value as text (a Bundle keeps numbers as Integer), or null when absent.
     */
    public String getString(String key) {
        // An Integer 5 comes back as "5"; an absent key gives null, never the text "null".
        return contains(key) ? String.valueOf(bundle.get(key)) : null;
    }
}
