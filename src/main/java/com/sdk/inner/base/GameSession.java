package com.sdk.inner.base;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前登录会话  LoginManager 登录后填写, 网页(WebDialog)读取
 */
public class GameSession {

    public String appId;
    public String sid;
    public String nickName;
    public LoginResult user;
    public LoginResult realNameInfo;
    /**
     * The account logged in; accounts holds the accounts kept on this device, saved again when a
     * password changes.
     */
    public Account account;
    /**
     * accounts starts non-null, so LoginManager can remove and add without a check. After a login,
     * account is the same object as the last entry here.
     */
    public List<Account> accounts = new ArrayList<Account>();

    /**
     * 账号: 用户名与密码
     */
    public static class Account {

        private String username;
        private String password;

        public Account(String username, String password) {
            this.username = username;
            this.password = password;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Changing the password in place also changes the entry in accounts when it is the same
         * object.
         */
        public void setPassword(String password) {
            this.password = password;
        }
    }
}
