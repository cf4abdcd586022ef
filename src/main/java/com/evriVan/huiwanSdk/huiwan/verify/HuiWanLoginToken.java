package com.evriVan.huiwanSdk.huiwan.verify;

/**
 * The server's answer to a login check; only a token built from the six values is a success.
 */
public class HuiWanLoginToken {
    private String userID;
    private String sdkUserID;
    private String username;
    private String sdkUserName;
    private String token;
    private String extension;
    private String errorMsg;
    private boolean suc = false;

    /**
     * A failure without a message.
     */
    public HuiWanLoginToken() {
    }

    /**
     * A failure with the server's message.
     */
    public HuiWanLoginToken(String errorMsg) {
        // A null errorMsg still gives a failure.
        this.errorMsg = errorMsg;
    }

    /**
     * None of the six values is checked, so nulls still give a token that counts as a success.
     */
    public HuiWanLoginToken(String userID, String sdkUserID, String username, String sdkUserName, String token, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.username = username;
        this.sdkUserName = sdkUserName;
        this.token = token;
        this.extension = extension;
        this.suc = true;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    /**
     * This returns sdkUserName; username and token have no getter in this class.
     */
    public String getSdkUsername() {
        return sdkUserName;
    }

    public String getExtension() {
        return extension;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuc() {
        return suc;
    }

    /**
     * For the log: the token and the extension (which may carry a password and keys) are left out.
     */
    @Override
    public String toString() {
        return "HuiWanLoginToken{suc=" + suc
                + ", userID=" + userID
                + ", sdkUserID=" + sdkUserID
                + ", username=" + username
                + ", sdkUserName=" + sdkUserName
                + ", errorMsg=" + errorMsg + "}";
    }
}
