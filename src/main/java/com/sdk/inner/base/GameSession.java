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
    public List<Account> accounts = new ArrayList<Account>();

    /**
     * 账号  u 用户名, p 密码
     */
    public static class Account {

        private String u;
        private String p;

        public Account(String u, String p) {
            this.u = u;
            this.p = p;
        }

        public String getU() {
            return u;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }
    }
}
