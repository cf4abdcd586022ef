/*
 * A base Application that can delegate to an optional IApplicationListener. The listener's class
 * name is read from the meta-data key APPLICATION_PROXY_NAME and the class is built through its
 * no-argument constructor. attachBaseContext creates it, and since the framework calls
 * attachBaseContext before onCreate, onCreate and onConfigurationChanged find it already set.
 * onTerminate flushes LogWriter.
 */
package com.evriVan.huiwanSdk.huiwan;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.log.LogWriter;

public class HuiWanMainApplication extends Application {

    private IApplicationListener proxy;

    /**
     * Returns null when the meta-data is absent or empty, or when the class cannot be loaded,
     * instantiated or accessed; those three failures are only logged.
     */
    private IApplicationListener createProxy() {
        String proxyClass = HuiWanMainTools.getMetaData(this, "APPLICATION_PROXY_NAME");
        if (proxyClass == null || HuiWanMainTools.isNullOrEmpty(proxyClass)) {
            Log.d("sdk", "No ProxyApplication");
            return null;
        }
        IApplicationListener mProxy = null;
        try {
            Class appClass = Class.forName(proxyClass);
            mProxy = (IApplicationListener) appClass.newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.e("initProxyApplication:" + e.getMessage());
        } catch (InstantiationException e) {
            LogUtil.e("initProxyApplication:" + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.e("initProxyApplication:" + e.getMessage());
        }
        return mProxy;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // HuiWanMainSDK receives the base context before the proxy exists, and so before the
        // proxy's own attach hook runs.
        HuiWanMainSDK.getInstance().onAppAttachBaseContext(base);
        this.proxy = createProxy();
        Log.d("huiwanSDK", "ProxyApplication:" + this.proxy);
        if (this.proxy != null) {
            this.proxy.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.proxy != null) {
            this.proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this.proxy != null) {
            this.proxy.onProxyCreate();
        }
    }

    @Override
    public void onTerminate() {
        // Buffered logs are flushed before the framework's terminate handling.
        LogWriter.flush();
        super.onTerminate();
    }
}
