/*
 * Stand-in for TokenRet of the phone-number one-click sign-in SDK (com.mobile.auth.gatewayauth),
 * which no registry serves: a result's JSON read into its code and token.
 */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {

    private String mCode;
    private String mToken;

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        TokenRet ret = new TokenRet();
        ret.mCode = object.optString("code");
        ret.mToken = object.optString("token");
        return ret;
    }

    public String getCode() {
        return mCode;
    }

    public String getToken() {
        return mToken;
    }
}
