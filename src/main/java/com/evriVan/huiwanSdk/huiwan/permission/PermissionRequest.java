/*
 * Entry point for asking permissions: the constructor finds or attaches the shared fragment tagged
 * XPermission, setPermissions stores the list, and request decides whether to ask. Below API 23,
 * or when every listed permission is already granted, request calls onGranted directly. Otherwise
 * only the denied permissions go to the fragment, whose result later reaches the same callback.
 */
package com.evriVan.huiwanSdk.huiwan.permission;

import android.app.Activity;
import android.app.FragmentManager;

import java.util.List;

public class PermissionRequest {
    private Activity activity;
    private PermissionFragment fragment;
    private String[] permissions;


    public PermissionRequest (Activity activity) {
        this.activity = activity;
        fragment = findOrAddFragment(activity);
    }

    private PermissionFragment findOrAddFragment(Activity activity) {
        PermissionFragment permissionFragment = findFragment(activity);
        boolean isNewInstance = permissionFragment == null;
        if(isNewInstance) {
            permissionFragment = new PermissionFragment();
            FragmentManager fragmentManager = activity.getFragmentManager();
            //  commitAllowingStateLoss这个方法: 它会在退出了用户可见的生命周期后, 不保存状态地提交事务;
            fragmentManager.beginTransaction().add(permissionFragment, "XPermission").commitAllowingStateLoss();
            // Runs the add at once, so another PermissionRequest built on this activity finds the
            // fragment by tag instead of adding a second one.
            fragmentManager.executePendingTransactions();
        }

        return permissionFragment;
    }


    private PermissionFragment findFragment(Activity activity) {
        return (PermissionFragment)activity.getFragmentManager().findFragmentByTag("XPermission");
    }

    /**
     * Must be called before request on API 23 and above; with a null array, findDeniedPermissions
     * fails when it reads the array's length.
     */
    public PermissionRequest setPermissions(String... permission) {
        this.permissions = permission;
        return this;
    }

    public void request(PermissionCallback callback) {
        fragment.setCallback(callback);
        if(!PermissionUtils.isAboveMarshmallow()) {
            callback.onGranted();
        }else{
            List<String> deniedList = PermissionUtils.findDeniedPermissions(activity,permissions);
            if(deniedList.size() > 0) {
                fragment.requestPermissionsFor(activity,deniedList.toArray(new String[deniedList.size()]));
            }else {
                callback.onGranted();
            }
        }
    }
}
