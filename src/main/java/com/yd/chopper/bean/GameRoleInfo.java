/*
 * A plain text bean for role and payment reports: every field is a String, numbers such as level
 * or server id included, so callers turn numbers into text before setting them. No setter checks
 * its value, so passing null brings back the null that the "" start avoids.
 */
package com.yd.chopper.bean;

/**
 * Role data sent with the role and payment reports. Every field starts as "", because the form
 * POST cannot carry a null value; gameVersion has no setter, so it is always sent empty.
 */
public class GameRoleInfo {

    /**
     * This is text here, while PayParam keeps the server id as an int.
     */
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    /**
     * The role level as text, for example "35".
     */
    private String gameLevel = "";
    private String vip = "";
    private String gMoney = "";
    private String payWay = "";
    private String payGold = "";
    private String payGoldBefore = "";
    private String grade = "";
    private String power = "";
    private String sex = "";
    private String gameVersion = "";

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public void setGameLevel(String gameLevel) {
        this.gameLevel = gameLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getgMoney() {
        return gMoney;
    }

    public void setgMoney(String gMoney) {
        this.gMoney = gMoney;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getPayGold() {
        return payGold;
    }

    public void setPayGold(String payGold) {
        this.payGold = payGold;
    }

    public String getPayGoldBefore() {
        return payGoldBefore;
    }

    public void setPayGoldBefore(String payGoldBefore) {
        this.payGoldBefore = payGoldBefore;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGameVersion() {
        return gameVersion;
    }
}
