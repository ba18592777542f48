/*
 * Queries the server for the latest product version. It posts the product key, child product key,
 * org code and app language as form parameters. The reply always comes back through the
 * CallbackAdapter as a list with at most one VersionBean, plus a code and a message. Code 0 with
 * one element means success. Any other code comes with an empty list.
 */
package com.dz.app.main.userset.presenter;

import com.dz.app.base.APIConfig;
import com.dz.app.main.user.presenter.AbstractModel;
import com.dz.app.main.userset.bean.VersionBean;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.common.CallbackAdapter;
import com.velvono.http.HttpFormParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;
import com.velvono.util.JsonUtil;

import java.util.List;

import org.json.JSONObject;

public class VersionModel extends AbstractModel {
    public void getVersion(String productKey, String childProductKey, String orgCode,
                           CallbackAdapter<VersionBean> callback) {
        HttpFormParams contentParams = new HttpFormParams();
        contentParams.put("productKey", productKey);
        contentParams.put("childProductKey", childProductKey);
        contentParams.put("orgCode", orgCode);
        contentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
        HttpUtils.post(APIConfig.getServerPath() + "/customer/query_lastProductVer",
                contentParams.toString(), new VolleyResponseListener() {
                    @Override
                    public void onErrorCode(int nErrcode, String msg) {
                        // Gives the shared force-offline handling a look at every error code
                        // before the presenter sees it.
                        VersionModel.this.handleForceOffline(BUtils.getApp(), nErrcode, msg);
                        if (callback != null) {
                            callback.callback(callback.createList(0), nErrcode, msg);
                        }
                    }

                    @Override
                    public void onSuccessCode(JSONObject response) {
                        if (callback != null) {
                            // The whole response object is mapped onto VersionBean, so its field
                            // names must match the bean's fields.
                            VersionBean versionItem = JsonUtil.jsonToBean(response.toString(), VersionBean.class);
                            if (versionItem != null) {
                                List<VersionBean> result = callback.createList(1);
                                result.add(versionItem);
                                callback.callback(result, 0, getMessage());
                            } else {
                                // A response that maps to no bean is still reported as a failure,
                                // using code 2018 and an empty list, so callers only need to check
                                // the code and the list size.
                                callback.callback(callback.createList(0), 2018, "empty data:" + getMessage());
                            }
                        }
                    }
                });
    }

}
