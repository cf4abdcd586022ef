package com.evriVan.huiwanSdk.huiwan;

/**
 * The player's answer to the privacy dialog.
 */
public interface PrivacyListener {

    /**
     * Each is called from the button of the same name in SdkDelegate.privacyDialog.
     */
    void onAgree();

    void onRefuse();
}
