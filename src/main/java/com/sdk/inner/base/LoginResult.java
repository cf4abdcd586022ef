/*
 * Holds the values of one login as a plain mutable bean: each of the sixteen private fields has
 * one getter and one setter that read or write it directly, with no checks, copies or derived
 * values, so whatever a caller sets is returned unchanged.
 */
package com.sdk.inner.base;

/**
 * 登录对象  字段 这里只 设置一些字段
 */
public class LoginResult {

    /**
     * String fields have no initializer and stay null until their setter runs, so a fresh object
     * returns null rather than an empty string for uuid, session id, names and extension.
     */
    private String uuid;
    private String sessionId;
    private String username;
    private String nickname;
    private String extension;
    /**
     * Every boolean flag starts false except showAllFloat, so a result that was only partly filled
     * reports false for each flag nobody set.
     */
    private boolean trueName = false;
    private boolean trueNameSwitch = false;
    private boolean trueNameLoginSwitch = false;
    private boolean passTrueName = false;
    private boolean isAdult = false;
    /**
     * With no initializer passState reads 0 until setPassState is called; the class gives no
     * meaning to any particular value.
     */
    private int passState;
    private boolean isOldUser = false;
    /**
     * The only flag that defaults to true: a result that never calls setShowAllFloat still reports
     * true from isShowAllFloat.
     */
    private boolean showAllFloat = true;
    private boolean showShare = false;
    private boolean showNotice = false;
    private boolean showGift = false;


    public String getExtension() {
        return extension;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPassState() {
        return passState;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public boolean isOldUser() {
        return isOldUser;
    }

    public boolean isPassTrueName() {
        return passTrueName;
    }

    public boolean isShowAllFloat() {
        return showAllFloat;
    }

    public boolean isShowGift() {
        return showGift;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isTrueName() {
        return trueName;
    }

    public boolean isTrueNameLoginSwitch() {
        return trueNameLoginSwitch;
    }

    public boolean isTrueNameSwitch() {
        return trueNameSwitch;
    }

    /**
     * The property here is "adult", so setAdult writes the isAdult field; isOldUser and setOldUser
     * follow the same naming.
     */
    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOldUser(boolean oldUser) {
        isOldUser = oldUser;
    }

    public void setPassState(int passState) {
        this.passState = passState;
    }

    public void setPassTrueName(boolean passTrueName) {
        this.passTrueName = passTrueName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShowAllFloat(boolean showAllFloat) {
        this.showAllFloat = showAllFloat;
    }

    public void setShowGift(boolean showGift) {
        this.showGift = showGift;
    }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public void setTrueName(boolean trueName) {
        this.trueName = trueName;
    }

    public void setTrueNameLoginSwitch(boolean trueNameLoginSwitch) {
        this.trueNameLoginSwitch = trueNameLoginSwitch;
    }

    public void setTrueNameSwitch(boolean trueNameSwitch) {
        this.trueNameSwitch = trueNameSwitch;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
