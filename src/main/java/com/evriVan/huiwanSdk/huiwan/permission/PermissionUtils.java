package com.evriVan.huiwanSdk.huiwan.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {


    /**
     * M (API 23) and above ask for dangerous permissions at runtime; below it PermissionRequest
     * treats them as granted without asking.
     */
    public static boolean isAboveMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * find the denied permission in the list
     *
     */
    public static List<String> findDeniedPermissions(Context context, String... permission) {
        List<String> denyPermissions = new ArrayList<>();
        if (permission.length != 0) {
            for (String value : permission) {

                // check the permission
                int permissionCode = ContextCompat.checkSelfPermission(context, value);
                LogUtil.e("permissionCode:" + permissionCode);
                // Only PERMISSION_DENIED is collected; any other code is treated as granted.
                if (permissionCode == PackageManager.PERMISSION_DENIED) {
                    denyPermissions.add(value);
                }
            }
        }
        return denyPermissions;
    }
}
