package com.evriVan.huiwanSdk.huiwan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.SDKParams;

/**
 * Loads the application's meta-data for HuiWanMainSDK.onAppAttachBaseContext.
 */
public class MetaDataLoader {
    private static MetaDataLoader instance;
    private Bundle metaData;

    private MetaDataLoader() {
    }

    public static MetaDataLoader getInstance() {
        if (instance == null) {
            instance = new MetaDataLoader();
        }
        return instance;
    }

    /**
     * Reads the meta-data Bundle and keeps it; it is null when the application has none.
     */
    public void init(Context context) {
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed read leaves metaData null, so the next loadMetaData reads again.
            metaData = null;
            LogUtil.e("MetaDataLoader:" + e.getMessage());
        }
    }

    /**
     * The Bundle kept by init, read now when init has not kept one.
     */
    public Bundle loadMetaData(Context context) {
        // An application with no meta-data keeps null here, so every call repeats the package
        // lookup.
        if (metaData == null) {
            init(context);
        }
        return metaData;
    }

    public SDKParams loadDeveloperInfo(Context context) {
        // A new SDKParams on each call, over the kept Bundle.
        return new SDKParams(loadMetaData(context));
    }
}
