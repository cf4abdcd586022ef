/*
 * Wraps one named SharedPreferences file. It writes through a single editor made in the
 * constructor and calls commit after each put, so every write is saved synchronously before the
 * method returns.
 */
package com.evriVan.huiwanSdk.huiwan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
    private Context context;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public SpUtils(Context context, String name) {
        this.context = context;
        preferences = context.getSharedPreferences(name, Context.MODE_APPEND);
        editor = preferences.edit();
    }

    /**
     * A null values unboxes and throws NullPointerException.
     */
    public void putBoolean(String key, Boolean values){
        editor.putBoolean(key , values);
        editor.commit();
    }

    public void putString(String key,String values){
        if(key != null){
            editor.putString(key, values);
            editor.commit();
        }
    }

    public String getString(String key,String defaultValue){
        return preferences.getString(key,defaultValue);
    }

    /**
     * A null defaultValue throws the same way when it is unboxed.
     */
    public boolean getBoolean(String key,Boolean defaultValue) {
        return preferences.getBoolean(key,defaultValue);
    }
}
