package com.dz.app.main.user.bean;

/**
 * The saved app config ("code_login" in theme_data).
 */
public class AppConfigBean {
    public String h5ServerUrl;
}
