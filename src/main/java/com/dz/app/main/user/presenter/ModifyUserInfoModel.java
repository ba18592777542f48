/*
 * Sends profile changes and reads the profile for a session. modifyIconUrl and modifyNickName
 * share modifyUserInfo, which posts only the fields that are non-empty, so each call changes one
 * field. queryUserInfo parses the reply into a UserInfoBean. Every error passes through
 * handleForceOffline first.
 */
package com.dz.app.main.user.presenter;

import android.text.TextUtils;

import com.dz.app.base.APIConfig;
import com.dz.app.main.user.bean.UserInfoBean;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.common.CallbackAdapter;
import com.velvono.common.IUpdatable;
import com.velvono.http.HttpFormParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseAdapter;
import com.velvono.http.VolleyResponseListener;
import com.velvono.util.EncryptUtil;
import com.velvono.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModifyUserInfoModel extends AbstractModel {
    /**
     * Example: modifyNickName(7, "Amy", l) sends customerId 7, language and the encoded nickName,
     * with no iconUrl because null is skipped. modifyIconUrl(7, url, l) sends iconUrl but no
     * nickName because the empty string is skipped.
     */
    private void modifyUserInfo(int customerId, String nickName, String iconUrl,
                                IUpdatable<JSONObject> listener) {
        HttpFormParams contentParams = new HttpFormParams();
        contentParams.put("customerId", customerId);
        contentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
        if (!TextUtils.isEmpty(iconUrl)) {
            contentParams.put("iconUrl", iconUrl);
        }
        if (!TextUtils.isEmpty(nickName)) {
            // The nickname is passed through EncryptUtil.encodeUrlParam before it goes into the
            // body, while iconUrl is added as given.
            contentParams.put("nickName", EncryptUtil.encodeUrlParam(nickName));
        }
        String url = APIConfig.getServerPath() + "/customer/update_cust";
        // On success, non-null data is wrapped in a list of one element; a null payload goes to
        // onUpdateEmptyList.
        HttpUtils.post(url, contentParams.toString(), new VolleyResponseListener() {
            @Override
            public void onErrorCode(int code, String errorMsg) {
                handleForceOffline(BUtils.getApp(), code, errorMsg);
                if (listener != null) {
                    listener.onUpdateError(code, errorMsg);
                }
            }

            @Override
            public void onSuccessCode(JSONObject data) {
                if (listener != null) {
                    if (data != null) {
                        List<JSONObject> jsons = new ArrayList<>(1);
                        jsons.add(data);
                        listener.onUpdateDataList(jsons, getCode(), getMessage());
                    } else {
                        listener.onUpdateEmptyList(getMessage());
                    }
                }
            }
        });
    }

    public void modifyIconUrl(int customerId, String iconUrl, IUpdatable<JSONObject> listener) {
        modifyUserInfo(customerId, "", iconUrl, listener);
    }

    public void modifyNickName(int customerId, String nickName, IUpdatable<JSONObject> listener) {
        modifyUserInfo(customerId, nickName, null, listener);
    }

    /**
     * On success, reports one parsed UserInfoBean with code 0. Errors go through
     * handleForceOffline and then VolleyResponseAdapter's own handling of the callback.
     */
    public void queryUserInfo(String sessionCode, CallbackAdapter<UserInfoBean> callback) {
        HttpFormParams contentParams = new HttpFormParams();
        contentParams.put("sessionCode", sessionCode);
        contentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
        String url = APIConfig.getServerPath() + "/customer/query_custInfo";
        // Unlike the update request, this body comes from build() rather than toString().
        HttpUtils.post(url, contentParams.build(), new VolleyResponseAdapter<UserInfoBean>(callback) {
            @Override
            public void onErrorCode(int code, String errorMsg) {
                handleForceOffline(BUtils.getApp(), code, errorMsg);
                super.onErrorCode(code, errorMsg);
            }

            @Override
            public void onSuccessCode(JSONObject response) {
                if (callback != null) {
                    // JsonUtil converts the whole response object into the bean.
                    UserInfoBean userInfo = JsonUtil.jsonToBean(response.toString(), UserInfoBean.class);
                    // callback.createList supplies the list and the code 0 is hard-coded;
                    // UserInfoPresenter treats code 0 with a non-empty list as success.
                    List<UserInfoBean> userInfos = callback.createList(1);
                    userInfos.add(userInfo);
                    callback.callback(userInfos, 0, getMessage());
                }
            }
        });
    }
}
