/*
 * Holds login state plus user and trade session values as public fields; every boolean flag
 * defaults to false and every string to null until set.
 */
package com.dz.app.main.web.bean;

public class JsUserInfoBean {
    public boolean isLogin;
    public String userId;
    public String nickName;
    public String orgCode;
    public String mobile;
    public boolean isTradeLogin;
    public boolean bindTrade;
    public String tradeAccount;
    public String sessionCode;
    public String sessionId;
    public String tradeToken;
    public String financierType;
    public String trade2faCode;
}
