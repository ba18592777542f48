/*
 * Pairs the user-info view with a presenter that uploads an avatar file and sets the head URL.
 */
package com.dz.app.main.user.presenter;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

import java.io.File;

/**
 * 用户信息: 头像上传和修改.
 */
public interface UserInfoContract {

    interface View extends BaseView<Presenter> {

        void modSuccess();

        void uploadSuccess(String url);

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {

        void modHeadUrl(int customerId, String headUrl);

        /**
         * The upload only yields a url through uploadSuccess; setting it as the avatar is a
         * separate modHeadUrl call.
         */
        void uploadFile(int customerId, File file);
    }
}
