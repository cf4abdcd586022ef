/*
 * A process-wide singleton front for the SDK that forwards almost every call unchanged to one
 * SdkDelegate built in its constructor. Game code reaches it through getInstance and passes
 * activity lifecycle events through the sdkon methods. applicationInit is the only method with its
 * own logic: it watches the app moving to the foreground or background and reports online time for
 * the logged-in user through Chopper. It reports code 1 on front and code 2 on back. That report
 * happens only while HuiWanMainSDK holds a token with a non-empty user ID.
 */
package com.evriVan.huiwanSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.PrivacyListener;
import com.evriVan.huiwanSdk.huiwan.base.SdkDelegate;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.verify.HuiWanLoginToken;
import com.yd.chopper.sdk.Chopper;
import com.yd.chopper.utils.AppFrontBackHelper;
import com.yd.chopper.utils.OnAppStatusListener;

public class HuiWanSDK {
    /**
     * Stays null until the first getInstance call, and from then on it holds the single shared
     * instance.
     */
    private static HuiWanSDK instance = null;
    private SdkDelegate sdk;

    private HuiWanSDK() {
        // The delegate is fixed for the life of this instance; every public method below reaches
        // it through this field.
        this.sdk = SdkDelegate.create();
    }

    /**
     * Creates the instance on first use, so every later call returns the same object and the same
     * delegate.
     */
    public static HuiWanSDK getInstance() {
        if (instance == null) {
            instance = new HuiWanSDK();
        }
        return instance;
    }

    /**
     * The context is cast to Application, so a non-Application context throws ClassCastException.
     * Each call registers a further helper, and each helper sends its own reports.
     */
    public void applicationInit (Context context){
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(((Application) context), new OnAppStatusListener() {
            @Override
            public void onFront() {
                LogUtil.d("应用进入前台");
                // No report is sent when nobody is logged in or the token has no user ID. For
                // example, a token whose user ID is empty is skipped on both front and back.
                if (HuiWanMainSDK.getInstance().getUToken() != null){
                    HuiWanLoginToken token = HuiWanMainSDK.getInstance().getUToken();
                    if (!TextUtils.isEmpty(token.getSdkUserID())){
                        Chopper.onlineTime(token.getSdkUserID(),1);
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
                    }
                }
            }
        });
    }

    public void init(Activity context,Boolean debug, String gameId, String gameSecret) {
        this.sdk.init(context,debug, gameId,gameSecret);
    }

    public boolean isLogging() {
        return this.sdk.isLogging();
    }

    public boolean isSupportExit() {
        return this.sdk.isSupportExit();
    }

    public void login() {
        this.sdk.login();
    }

    public void login(String userServer) {
        this.sdk.login(userServer);
    }

    public void logout() {
        this.sdk.logout();
    }

    /**
     * Returns whatever string the delegate produces for the order, unchanged.
     */
    public String order(OrderParams params) {
        return this.sdk.order(params);
    }

    /**
     * isServerPay is passed through unchanged to the delegate.
     */
    public void pay(PayParams params,boolean isServerPay){
        this.sdk.pay(params,isServerPay);
    }

    public void privacyDialog(Activity context, PrivacyListener listener){
        this.sdk.privacyDialog(context,listener);
    }

    public void realName(){
        this.sdk.realName();
    }

    public void runOnMainThread(Runnable runnable) {
        this.sdk.runOnMainThread(runnable);
    }

    public void sdkExit() {
        this.sdk.exit();
    }

    /**
     * The Activity must forward its own onActivityResult here, and the sdkon methods below, for
     * the delegate to see these events.
     */
    public void sdkonActivityResult(int requestCode, int resultCode, Intent data) {
        this.sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void sdkonDestroy(Context context) {
        this.sdk.onDestroy(context);
    }

    public void sdkonNewIntent(Intent intent) {
        this.sdk.onNewIntent(intent);
    }

    public void sdkonPause(Context context) {
        this.sdk.onPause(context);
    }

    public void sdkonRestart(Context context) {
        this.sdk.onRestart(context);
    }

    public void sdkonResume(Context context) {
        this.sdk.onResume(context);
    }

    public void sdkonStart(Context context) {
        this.sdk.onStart(context);
    }

    public void sdkonStop(Context context) {
        this.sdk.onStop(context);
    }

    public void setListener(HuiWanSDKListener listener) {
        this.sdk.setListener(listener);
    }

    public void share(ShareParams shareParams) {
        this.sdk.share(shareParams);
    }

    public void submitGame(UserGameData data) {
        this.sdk.submitGame(data);
    }


    public void switchLogin() {
        this.sdk.switchLogin();
    }
}
