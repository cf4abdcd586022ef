/*
 * Carries one role event from the game and turns it into the JSON text that
 * LoginManager.submitExtraData hands to the channel SDK. The setters may run in any order, and
 * toString reads every field at once, so it should be called after the last setter. The int fields
 * always appear in the JSON, as 0 when never set.
 */
package com.evriVan.huiwanSdk.huiwan.param;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The role data a game submits; dataType tells create-role, enter-game or level-up.
 */
public class UserGameData {
    /**
     * These are the dataType codes; the class never checks that dataType holds one of them.
     */
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;

    private int dataType;
    private int serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    private int roleLevel;
    private String userID;
    private String userName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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
        // Each put adds one key. If a put throws, the catch logs it and the object built so far is
        // still returned, so the text can lack the later keys.
        JSONObject jo = new JSONObject();
        try {
            jo.put("dataType", dataType);
            // serverID and roleLevel go in as JSON numbers, not strings; for example, 7 gives
            // "serverID":7.
            jo.put("serverID", serverID);
            jo.put("serverName", serverName);
            jo.put("roleID", roleID);
            jo.put("roleName", roleName);
            jo.put("roleLevel", roleLevel);
            jo.put("userID", userID);
            jo.put("userName", userName);
        } catch (JSONException e) {
            LogUtil.e("UserGameData.toString:" + e.getMessage());
        }
        return jo.toString();
    }
}
