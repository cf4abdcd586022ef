/*
 * Hooks mirroring the Activity's own callbacks, with onActivityResult and onNewIntent passing
 * their arguments through; onCreate comes in two forms, with and without the Activity.
 */
package com.evriVan.huiwanSdk.huiwan;

import android.app.Activity;
import android.content.Intent;

/**
 * Lifecycle of the game Activity, handed in through HuiWanMainSDK.setActivityCallback.
 */
public interface IActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate();

    void onCreate(Activity activity);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onRestart();

    void onResume();

    void onStart();

    void onStop();
}
