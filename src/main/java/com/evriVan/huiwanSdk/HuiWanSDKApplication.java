/*
 * An application class that adds two things on top of HuiWanMainApplication. It keeps a static
 * list of activities, added through addActivity and finished and emptied together by createProxy.
 * In onCreate it runs the parent's setup first, which includes the proxy's onProxyCreate. It then
 * registers a foreground/background listener. For a logged-in user with a non-empty ID, that
 * listener reports online time (1 front, 2 back) and runs an anti-addiction check with the same
 * code.
 */
package com.evriVan.huiwanSdk;

import android.app.Activity;
import android.text.TextUtils;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainApplication;
import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.evriVan.huiwanSdk.huiwan.verify.VerifyApi;
import com.yd.chopper.sdk.Chopper;
import com.yd.chopper.utils.AppFrontBackHelper;
import com.yd.chopper.utils.OnAppStatusListener;

import java.util.LinkedList;
import java.util.List;

public class HuiWanSDKApplication extends HuiWanMainApplication {

    /**
     * Static, so one list is shared across the process, and it keeps activities in the order they
     * were added.
     */
    private static final List<Activity> activities = new LinkedList<>();

    public static void createProxy() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Clearing after finishing means a second call finishes nothing already handled.
        activities.clear();
    }

    public static void addActivity(Activity activity) {

        activities.add(activity);
    }

    private static HuiWanSDKApplication instance;

    @Override
    public void onCreate() {
        // Set before super.onCreate so the instance is available while the parent runs its proxy.
        instance = this;
        super.onCreate();
        //应用进入前台或后台监听
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(this, new OnAppStatusListener() {
            @Override
            public void onFront() {
                LogUtil.d("应用进入前台");
                if (HuiWanMainSDK.getInstance().getUToken() != null){
                    HuiWanLoginToken token = HuiWanMainSDK.getInstance().getUToken();
                    if (!TextUtils.isEmpty(token.getSdkUserID())){
                        Chopper.onlineTime(token.getSdkUserID(),1);
                        //防沉迷检测
                        VerifyApi.checkAntiAddiction(HuiWanSDKApplication.this,token.getSdkUsername(),1);
                    }

                }

            }

            @Override
            public void onBack() {
                LogUtil.d("应用进入后台");
                if (HuiWanMainSDK.getInstance().getUToken() != null){
                    HuiWanLoginToken token = HuiWanMainSDK.getInstance().getUToken();
                    if (!TextUtils.isEmpty(token.getSdkUserID())){
                        Chopper.onlineTime(token.getSdkUserID(),2);
                        //防沉迷检测
                        VerifyApi.checkAntiAddiction(HuiWanSDKApplication.this,token.getSdkUsername(),2);
                    }
                }
            }
        });
    }




}
