/*
 * Runs the forgot-password, change-password and SMS-code flows. forgetPassword and resetPassword
 * queue lambdas through ThreadUtils.requestSync; these go through the static run* helpers to the
 * private do* methods, while getCode queues a DispatchRunnable instead. The do* methods call
 * ResetPwdModel or CodeModel with an UpdatableAdapter. The models post form bodies to server
 * endpoints and report through IUpdatable. The adapters turn a success into the matching view
 * callback and an error into view.showMessage.
 */
package com.dz.app.main.user.presenter;

import android.content.Context;

import com.dz.app.base.APIConfig;
import com.dz.app.main.launcher.upgrade.DispatchRunnable;
import com.dz.common.AccountUtil;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.common.IUpdatable;
import com.velvono.common.UpdatableAdapter;
import com.velvono.http.HttpFormParams;
import com.velvono.http.HttpUtils;
import com.velvono.http.VolleyResponseListener;
import com.velvono.util.EncryptUtil;
import com.velvono.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ForgetPasswordPresenter implements ForgetPasswordContract.Presenter {

    /**
     * Both models are created once per presenter and never replaced; their private constructors
     * leave this enclosing class as the only place that can create them.
     */
    private final ResetPwdModel resetPwdModel;
    private final CodeModel codeModel;

    private final ForgetPasswordContract.View view;

    /**
     * May be null; every adapter callback checks it before use.
     */
    public ForgetPasswordPresenter(ForgetPasswordContract.View view) {
        this.view = view;
        resetPwdModel = new ResetPwdModel();
        codeModel = new CodeModel();
    }

    // Entry points used by the queued dispatch tasks
    public static void runForgetPassword(ForgetPasswordPresenter presenter, String mobile, String password, String verificationCode) {
        presenter.doForgetPassword(mobile, password, verificationCode);
    }

    public static void runResetPassword(ForgetPasswordPresenter presenter, Context context, String oldPassword, String newPassword) {
        presenter.doResetPassword(context, oldPassword, newPassword);
    }

    /**
     * Static helpers let a queued task reach the private do* methods using only a presenter
     * reference.
     */
    public static void runGetCode(ForgetPasswordPresenter presenter, String mobile, String tranche) {
        presenter.doGetCode(mobile, tranche);
    }

    @Override
    public void forgetPassword(String mobile, String password, String verificationCode) {
        // The lambda captures the plain-text password; hashing happens later, in doForgetPassword.
        ThreadUtils.requestSync(() -> runForgetPassword(this, mobile, password, verificationCode));
    }

    @Override
    public void resetPassword(Context context, String oldPassword, String newPassword) {
        ThreadUtils.requestSync(() -> runResetPassword(this, context, oldPassword, newPassword));
    }

    @Override
    public void getCode(String mobile,String tranche) {
        // Unlike the other two methods, queues a DispatchRunnable built from this presenter, the
        // code 10 and both strings, not a lambda.
        ThreadUtils.requestSync(new DispatchRunnable(this, 10, mobile, tranche));
    }

    private void doForgetPassword(String mobile, String password, String verificationCode) {
        try {
            // The password is passed through EncryptUtil.encryptSHA256Str before it is sent, and
            // the org code is read from APIConfig at call time.
            resetPwdModel.forgetPassword(mobile, APIConfig.getOrgCode(),
                    EncryptUtil.encryptSHA256Str(password), verificationCode,
                    new UpdatableAdapter<JSONObject>() {
                @Override
                public void onUpdateDataList(List<JSONObject> dataList, int code, String message) {
                    if (view != null) {
                        view.forgetPasswordSuccess(message);
                    }
                }

                @Override
                public void onUpdateError(int errorCode, String errorMessage) {
                    if (view != null) {
                        view.showMessage(errorMessage);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while hashing or starting the request are only printed, so the
            // view gets no message for them.
            e.printStackTrace();
        }
    }
    private void doGetCode(String mobile, String tranche) {
        // Nothing here catches an exception from codeModel, so it propagates to whatever runs the
        // task.
        codeModel.getForgetPasswordCode(mobile, APIConfig.getOrgCode(),
                tranche, new UpdatableAdapter<JSONObject>() {
                    @Override
                    public void onUpdateDataList(List<JSONObject> dataList, int code, String message) {
                        if (view != null) {
                            // codeSuccess takes no arguments, so the server message is not passed
                            // on.
                            view.codeSuccess();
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

    private void doResetPassword(Context context, String oldPassword, String newPassword) {
        // The customer id is read from the stored account before the try block, so a failure here
        // is not caught by it.
        int customerId = AccountUtil.getCustomerId(context);
        try {
            // The old and new passwords are both passed through the same EncryptUtil call before
            // they are sent.
            resetPwdModel.resetPassword(customerId, EncryptUtil.encryptSHA256Str(oldPassword),
                    EncryptUtil.encryptSHA256Str(newPassword), new UpdatableAdapter<JSONObject>() {
                @Override
                public void onUpdateDataList(List<JSONObject> dataList, int code, String message) {
                    if (view != null) {
                        view.resetPasswordSuccess(message);
                    }
                }

                @Override
                public void onUpdateError(int errorCode, String errorMessage) {
                    if (view != null) {
                        view.showMessage(errorMessage);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to /customer/reset_pwd and /customer/modify_pwd; both requests map their responses the
     * same way.
     */
    public static class ResetPwdModel extends AbstractModel {
        private ResetPwdModel() {}

        /**
         * Sends mobile, orgCode, pwd (already passed through EncryptUtil by the caller),
         * verificationCode and the app language.
         */
        public void forgetPassword(String mobile, String orgCode, String password, String verificationCode, IUpdatable<JSONObject> listener) {
            HttpFormParams contentParams = new HttpFormParams();
            contentParams.put("mobile", mobile);
            contentParams.put("orgCode", orgCode);
            contentParams.put("pwd", password);
            contentParams.put("verificationCode", verificationCode);
            contentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
            // The body is the toString() form of the params; queryUserInfo in ModifyUserInfoModel
            // uses build() instead.
            String content = contentParams.toString();
            String url = APIConfig.getServerPath() + "/customer/reset_pwd";
            HttpUtils.post(url, content, new VolleyResponseListener() {
                @Override
                public void onErrorCode(int code, String errorMsg) {
                    // The offline check runs first, so the force-offline dialog can appear even
                    // though the listener still receives the error.
                    handleForceOffline(BUtils.getApp(), code, errorMsg);
                    if (listener != null) {
                        listener.onUpdateError(code, errorMsg);
                    }
                }

                @Override
                public void onSuccessCode(JSONObject data) {
                    if (listener != null) {
                        // A success without a payload goes to onUpdateEmptyList with the message;
                        // otherwise the payload is wrapped in a list of one element.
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

        /**
         * customerId comes from the stored account, and pwd and pwdNew must already have been
         * passed through EncryptUtil by the caller.
         */
        public void resetPassword(int customerId, String password, String newPassword, IUpdatable<JSONObject> listener) {
            HttpFormParams contentParams = new HttpFormParams();
            contentParams.put("customerId", customerId);
            contentParams.put("pwd", password);
            contentParams.put("pwdNew", newPassword);
            contentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
            String content = contentParams.toString();
            String url = APIConfig.getServerPath() + "/customer/modify_pwd";
            HttpUtils.post(url, content, new VolleyResponseListener() {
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
    /**
     * Requests an SMS captcha from /customer/sendSmsCaptcha.
     */
    public static class CodeModel extends AbstractModel {
        private CodeModel() {}

        public void getForgetPasswordCode(String mobile, String orgCode,String tranche, IUpdatable<JSONObject> listener) {
            // This path always sends use 2 and passes tranche through unchanged.
            getCode(mobile, orgCode, 2,tranche, listener);
        }

        /**
         * Puts mobile, orgCode, use, tranche and language into the form body.
         */
        private void getCode(String mobile, String orgCode, int use, String tranche,IUpdatable<JSONObject> listener) {
            HttpFormParams contentParams = new HttpFormParams();
            contentParams.put("mobile", mobile);
            contentParams.put("orgCode", orgCode);
            contentParams.put("use", use);
            contentParams.put("tranche", tranche);
            contentParams.put("language", ThemeUtil.getLanguageForParams(BUtils.getApp()));
            String content = contentParams.toString();
            String url = APIConfig.getServerPath() + "/customer/sendSmsCaptcha";
            HttpUtils.post(url, content, new VolleyResponseListener() {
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
                            // Here getCode() is the listener's inherited no-argument method, not
                            // CodeModel's private five-argument getCode. Java resolves the name in
                            // the innermost class that has a member called getCode, which is the
                            // anonymous listener.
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
