/*
 * Pairs a nickname view with its presenter: modNickName takes an int customer id, and the view has
 * modSuccess and showMessage.
 */
package com.dz.app.main.user.presenter;

import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

/**
 * 修改昵称.
 */
public interface ModifyNickNameContract {

    interface View extends BaseView<Presenter> {

        void modSuccess();

        void showMessage(String text);
    }

    interface Presenter extends BasePresenter {

        void modNickName(int customerId, String nickName);
    }
}
