/*
 * Headless fragment that runs the platform runtime-permission request and turns its result into
 * one PermissionCallback call. PermissionRequest attaches it, sets the callback, then calls
 * requestPermissionsFor, which stores the activity that is later used to recheck each permission
 * when the result arrives. It is retained across configuration changes and keeps both references
 * until onDestroy clears them.
 */
package com.evriVan.huiwanSdk.huiwan.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class PermissionFragment extends Fragment {

    /**
     * Must be set by requestPermissionsFor on this same instance before the result comes back,
     * because the recheck in onRequestPermissionsResult reads it.
     */
    private Activity activity;
    private PermissionCallback callback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //告诉FragmentManager，当配置发生变化时，需要继续保存当前Fragment的状态
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Once these are cleared, a late granted result finds callback null, so notifyGranted does
        // nothing.
        activity = null;
        callback = null;
        super.onDestroy();
    }

    public void requestPermissionsFor(Activity activity, String[] permissions) {
        LogUtil.e("requestPermissions1111111111111");
        this.activity = activity;
        // 在api>=23的情况下才执行动态判断权限的逻辑
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 66 is the value matched in onRequestPermissionsResult, which ignores
            // results that carry any other code. Below API 23 nothing is asked and no callback
            // fires, which is why PermissionRequest answers those devices itself.
            requestPermissions(permissions, 66);
        }

    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 66) {
            // Rechecks live state rather than trusting grantResults; only the permissions still
            // denied go to handleDenied.
            List<String> deniedList = PermissionUtils.findDeniedPermissions(activity,permissions);
            if(deniedList.size() > 0) {
                handleDenied(deniedList.toArray(new String[0]));
            }else{
                notifyGranted();
            }
        }

    }


    /**
     * Fires the callback once, as the first denied permission tells: onNeverAskAgain or onDenied.
     * Unlike notifyGranted it has no null check, so a result arriving after onDestroy or without
     * setCallback throws.
     */
    private void handleDenied(String[] permissions) {
        // 检查被拒绝的权限，用户选择了不再询问则回调onNeverAskAgain，否则回调onDenied，只回调一次
        for (int i =0; i < permissions.length;i++) {
            // The version test sits inside the loop, so below API 23 the loop ends without any
            // callback.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if(!shouldShowRequestPermissionRationale(permissions[i])){
                    callback.onNeverAskAgain();
                }else{
                    callback.onDenied();
                }
                return;
            }
        }

    }

    private void notifyGranted() {
        if(callback != null) {
            callback.onGranted();
        }
    }
}
