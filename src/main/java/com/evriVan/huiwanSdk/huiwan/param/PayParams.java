/*
 * Carries a purchase from the game through HuiWanSDK.pay; its getters feed the purchase reports in
 * HuiWanEvent, and toString gives a JSON form. The setters store values with no checks, so zero,
 * negative or null values pass through unchanged. Unlike OrderParams, price is an int per item
 * rather than a float total.
 */
package com.evriVan.huiwanSdk.huiwan.param;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the game pays for; price is per item, buyNum the count.
 */
public class PayParams {
    private int serverID;
    private int roleLevel;
    /**
     * Multiplied by price in HuiWanEvent.trPurchaseEvent and passed as the quantity to
     * GameReportHelper.onEventPurchase.
     */
    private int buyNum;
    /**
     * Per-item price; the reported amount is buyNum × price in int arithmetic, so a product past
     * Integer.MAX_VALUE wraps negative.
     */
    private int price;
    /**
     * Sent to Chopper as the role's in-game money, as text.
     */
    private int coinNum;
    private String productID;
    private String productName;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * May stay null; trPurchaseEvent sets the role's vip only when it is not.
     */
    private String vip;
    private String payNotifyUrl;
    private String extension;
    /**
     * Order ID passed to Chopper.payment by trPurchaseEvent.
     */
    private String orderID;
    /**
     * A String, unlike OrderParams' int uid; given to Chopper.payment together with userName.
     */
    private String uid;
    private String userName;

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A JSON object of the fields; a null field is left out.
     */
    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            // Primitives are always written, as zero when unset; a null String value removes its
            // key.
            jo.put("serverID", serverID);
            jo.put("roleLevel", roleLevel);
            jo.put("buyNum", buyNum);
            jo.put("price", price);
            jo.put("coinNum", coinNum);
            jo.put("productID", productID);
            jo.put("productName", productName);
            jo.put("serverName", serverName);
            jo.put("roleID", roleID);
            jo.put("roleName", roleName);
            jo.put("vip", vip);
            jo.put("payNotifyUrl", payNotifyUrl);
            jo.put("extension", extension);
            jo.put("orderID", orderID);
            jo.put("uid", uid);
            jo.put("userName", userName);
        } catch (JSONException e) {
            // If a put throws, the puts after it are skipped and the partial object is still
            // returned.
            LogUtil.e("PayParams.toString:" + e.getMessage());
        }
        return jo.toString();
    }
}
