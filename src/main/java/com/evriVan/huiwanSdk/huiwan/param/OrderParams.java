/*
 * Holds one order's fields and serialises them through toString, the only way they leave the
 * object, since it has no getters. Primitive fields always appear in the JSON, as zero when never
 * set, while unset String fields are dropped.
 */
package com.evriVan.huiwanSdk.huiwan.param;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order sent to the server (cp.pay.create); money and total are in cents.
 */
public class OrderParams {
    private String isClientPay;
    /**
     * An int here, while PayParams keeps uid as a String.
     */
    private int uid;
    private int nums;
    /**
     * A float, so whole cent amounts stay exact only up to 16,777,216; JSONObject.put widens it to
     * double.
     */
    private float money;
    private float total;
    private String gameOrder;
    private String productID;
    private String productName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    private int serverID;
    private String serverName;
    private String notifyUrl;
    /**
     * Free text; a JSON string set here is nested as an escaped string value, not as an object.
     */
    private String extension;

    public void setIsClientPay(String isClientPay) {
        this.isClientPay = isClientPay;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public void setGameOrder(String gameOrder) {
        this.gameOrder = gameOrder;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * A JSON object of the fields, which VerifyApi.createOrder parses; a null field is left out.
     */
    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, which is how unset Strings drop
            // out.
            jo.put("isClientPay", isClientPay);
            jo.put("uid", uid);
            jo.put("nums", nums);
            jo.put("money", money);
            jo.put("total", total);
            jo.put("gameOrder", gameOrder);
            jo.put("productID", productID);
            jo.put("productName", productName);
            jo.put("roleID", roleID);
            jo.put("roleName", roleName);
            jo.put("roleLevel", roleLevel);
            jo.put("serverID", serverID);
            jo.put("serverName", serverName);
            jo.put("notifyUrl", notifyUrl);
            jo.put("extension", extension);
        } catch (JSONException e) {
            LogUtil.e("OrderParams.toString:" + e.getMessage());
        }
        return jo.toString();
    }
}
