/*
 * Holds a user's profile as five String fields with plain getters and setters; each field stays
 * null until it is set.
 */
package com.dz.app.main.user.bean;

/**
 * The user's profile as the user-info query returns it.
 */
public class UserInfoBean {
    /**
     * The customer id is kept as a String here, while the nickname and avatar presenters take an
     * int customerId, so callers must convert it.
     */
    private String customerId;
    private String loginName;
    private String nickName;
    private String mobile;
    private String iconUrl;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
