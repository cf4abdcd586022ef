package com.evriVan.example;

import android.content.Context;
import android.content.res.Configuration;

import com.evriVan.huiwanSdk.huiwan.IApplicationListener;

/**
 * The example game's application proxy, named by the manifest's APPLICATION_PROXY_NAME meta-data:
 * HuiWanSDKApplication hands it the application's start.
 */
public class ExampleProxyApplication implements IApplicationListener {

    /**
     * Each callback only prints, so the example's output shows the order in which the application
     * proxy is called.
     */
    @Override
    public void onProxyAttachBaseContext(Context base) {
        System.out.println("[game] proxy attachBaseContext");
    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {
        System.out.println("[game] proxy configurationChanged");
    }

    @Override
    public void onProxyCreate() {
        System.out.println("[game] proxy onCreate");
    }
}
