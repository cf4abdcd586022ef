package com.evriVan.huiwanSdk.huiwan.permission;

/**
 * Result of a PermissionRequest.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();

    /**
     * onCancelled is a separate outcome; unlike onNeverAskAgain, it has no default that maps it to
     * onDenied.
     */
    void onCancelled();

    /**
     * A permission refused for good counts as denied unless the caller says otherwise.
     */
    default void onNeverAskAgain() {
        onDenied();
    }
}
