/*
 * Holds the payment fields that PayManager.pay fills from the game's PayParams and the login
 * token, for ThirdPartyReport to read. It is a plain bean: no setter checks or changes its value,
 * so the String fields stay null until set. PayManager sets each of them and uses "" for the ones
 * it has no value for.
 */
package com.sdk.inner.base;

/**
 * 支付上报参数  ThirdPartyReport 读取
 */
public class PayParam {

    /**
     * This is an int here, while GameRoleInfo keeps the server id as text.
     */
    private int serverId;
    private String serverName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    /**
     * Filled from PayParams.getVip, with "" in place of null.
     */
    private String payLevel;
    private int coinNum;
    /**
     * PayManager.pay always sets payGold through sex to "".
     */
    private String payGold;
    private String payGoldBefore;
    private String grade;
    private String power;
    private String sex;
    /**
     * uid and userName come from the SDK login token, not from the game's params.
     */
    private String uid;
    private String userName;
    /**
     * This is the total, not the unit price: buyNum times price.
     */
    private int price;
    private String orderId;
    /**
     * The product ID as text; the channel's wdPay gets the same ID parsed to an int.
     */
    private String goodsID;


    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public String getPayLevel() {
        return payLevel;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getPayGold() {
        return payGold;
    }

    public String getPayGoldBefore() {
        return payGoldBefore;
    }

    public String getGrade() {
        return grade;
    }

    public String getPower() {
        return power;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getPrice() {
        return price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public void setPayGold(String payGold) {
        this.payGold = payGold;
    }

    public void setPayGoldBefore(String payGoldBefore) {
        this.payGoldBefore = payGoldBefore;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }
}
