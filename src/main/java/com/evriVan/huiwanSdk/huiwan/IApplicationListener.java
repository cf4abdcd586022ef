package com.evriVan.huiwanSdk.huiwan;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Implemented by the class named by the APPLICATION_PROXY_NAME meta-data; HuiWanMainApplication
 * hands its own callbacks on to it.
 */
public interface IApplicationListener {

    /**
     * Named after the Application callbacks they follow: attachBaseContext, onConfigurationChanged
     * and onCreate.
     */
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);

    void onProxyCreate();
}
