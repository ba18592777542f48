/*
 * Pairs a view with a presenter for recovering or changing a password. The presenter can request a
 * code, recover by mobile and code, or reset with the old password, and the view gets the results
 * through its callbacks.
 */
package com.dz.app.main.user.presenter;

import android.content.Context;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * 忘记密码 / 修改密码.
 */
public interface ForgetPasswordContract {

    interface View extends BaseView<Presenter> {

        void codeSuccess();

        void forgetPasswordSuccess(String content);

        void resetPasswordSuccess(String content);

        void showMessage(String text);
    }

    interface Presenter extends BasePresenter {

        /**
         * Recovery needs no old password, only the mobile number and a verification code.
         */
        void forgetPassword(String mobile, String password, String verificationCode);

        /**
         * A reset needs the old password instead of a code.
         */
        void resetPassword(Context context, String oldPassword, String newPassword);

        void getCode(String mobile, String tranche);
    }
}
