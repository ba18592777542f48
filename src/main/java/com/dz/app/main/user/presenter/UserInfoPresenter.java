/*
 * Handles avatar changes for the user screen. modHeadUrl sets a known icon URL. uploadFile encodes
 * an image file and uploads it, then queries the profile again to learn the new icon URL. Both
 * queue a UserInfoRunnable (kind 0 or 1) through ThreadUtils.requestSync; it calls the static run*
 * helpers, which call the private do* methods. Results reach the view as modSuccess, uploadSuccess
 * or showMessage.
 */
package com.dz.app.main.user.presenter;

import android.text.TextUtils;

import com.dz.app.base.APIConfig;
import com.dz.app.main.user.bean.UserInfoBean;
import com.dz.common.AccountUtil;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.common.CallbackAdapter;
import com.velvono.common.IUpdatable;
import com.velvono.common.UpdatableAdapter;
import com.velvono.http.HttpFormParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyCompleteListener;
import com.velvono.util.EncryptUtil;
import com.velvono.util.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInfoPresenter implements UserInfoContract.Presenter {

    /**
     * Each presenter owns its own models; UploadFileModel's constructor is private, so only this
     * class creates it.
     */
    private final UploadFileModel uploadFileModel;
    private final ModifyUserInfoModel modifyUserInfoModel;

    private final UserInfoContract.View view;

    public UserInfoPresenter(UserInfoContract.View view) {
        this.view = view;
        uploadFileModel = new UploadFileModel();
        modifyUserInfoModel = new ModifyUserInfoModel();
    }

    // Entry points used by UserInfoRunnable
    public static void runModHeadUrl(UserInfoPresenter presenter, int customerId, String headUrl) {
        presenter.doModHeadUrl(customerId, headUrl);
    }

    public static void runUploadFile(UserInfoPresenter presenter, int customerId, String uploadFile) {
        presenter.doUploadFile(customerId, uploadFile);
    }

    @Override
    public void modHeadUrl(int customerId, String headUrl) {
        // A null or empty URL is dropped without any view callback.
        if (TextUtils.isEmpty(headUrl)) {
            return;
        }
        // Kind 0 makes UserInfoRunnable call runModHeadUrl.
        ThreadUtils.requestSync(new UserInfoRunnable(this, customerId, headUrl, 0));
    }

    @Override
    public void uploadFile(int customerId, File file) {
        // The file is encoded here, before queuing, and the runnable carries the encoded string in
        // place of a URL.
        String base64String = EncryptUtil.getFileBase64StringByUrlSafe(file);
        // Kind 1 makes UserInfoRunnable call runUploadFile.
        ThreadUtils.requestSync(new UserInfoRunnable(this, customerId, base64String, 1));
    }

    private void doModHeadUrl(int customerId, String headUrl) {
        modifyUserInfoModel.modifyIconUrl(customerId, headUrl, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataList, int code, String message) {
                // Only success is signalled; the response data is not read.
                if (view != null) {
                    view.modSuccess();
                }
            }

            @Override
            public void onUpdateError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.showMessage(errorMessage);
                }
            }
        });
    }

    private void doUploadFile(final int customerId, String uploadFile) {
        uploadFileModel.uploadFile(customerId, uploadFile, new UpdatableAdapter<JSONObject>() {
            @Override
            public void onUpdateDataList(List<JSONObject> dataList, int code, String message) {
                // After a successful upload, the new icon URL is not read from the upload reply
                // but fetched with the current session code.
                modifyUserInfoModel.queryUserInfo(AccountUtil.getSessionCode(), new CallbackAdapter<UserInfoBean>() {
                    @Override
                    public void callback(List<UserInfoBean> data, int code, String msg) {
                        if (view != null) {
                            // Success needs both a non-empty list and code 0, which queryUserInfo
                            // sets. Otherwise uploadSuccess(null) tells the view the upload
                            // succeeded but no URL is known.
                            if (data.size() > 0 && code == 0) {
                                String headImgUrl = data.get(0).getIconUrl();
                                view.uploadSuccess(headImgUrl);
                            } else {
                                view.uploadSuccess(null);
                            }
                        }
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String errorMessage) {
                if (view != null) {
                    view.showMessage(errorMessage);
                }
            }
        });
    }

    public static class UploadFileModel extends AbstractModel {
        private UploadFileModel() {}

        /**
         * The file field carries the encoded string, and suffix is always png, whatever the file
         * was.
         */
        public void uploadFile(int customerId, String uploadFile, IUpdatable<JSONObject> listener) {
            HttpFormParams contentParams = new HttpFormParams();
            contentParams.put("customerId", customerId);
            contentParams.put("suffix", "png");
            contentParams.put("file", uploadFile);
            contentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
            String content = contentParams.toString();
            String url = APIConfig.getServerPath() + "/customer/set_headImg";
            // Uses VolleyCompleteListener but maps responses like the other models: on failure,
            // the offline check and then onUpdateError; on success, a list of one element or
            // onUpdateEmptyList.
            HttpUtils.post(url, content, new VolleyCompleteListener() {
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
    }

}
