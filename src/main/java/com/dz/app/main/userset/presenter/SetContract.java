/*
 * Defines the contract between the settings screen and its version-check presenter. The Presenter
 * starts either a manual or an initial check, and the View receives the outcome as a
 * newest-version notice, an update hint or a plain message.
 */
package com.dz.app.main.userset.presenter;

import com.dz.app.main.userset.bean.VersionBean;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;

public interface SetContract {
    interface View extends BaseView<Presenter> {
        void showNewestVersion(String newVersionNumber, boolean showDialog);

        /**
         * @param versionBean    版本信息
         * @param isForceUpgrade 是否强制更新
         * @param hasNewVersion  是否有新的版本
         */
        void hintUpdate(VersionBean versionBean, boolean isForceUpgrade, boolean hasNewVersion);

        void showMessage(String message);
    }

    interface Presenter extends BasePresenter {
        /**
         * 手动检测最新版本
         */
        void getNewestVersion();

        /**
         * 初始化时获取版本
         */
        void getVersion();
    }

    /**
     * Implements every View method with an empty body, so a subclass overrides only the callbacks
     * it needs and ignores the rest.
     */
    class SimpleView implements View {
        @Override
        public void setPresenter(Presenter presenter) {

        }

        @Override
        public void showNewestVersion(String newVersionNumber, boolean showDialog) {

        }

        @Override
        public void hintUpdate(VersionBean versionBean, boolean isForceUpgrade, boolean hasNewVersion) {

        }

        @Override
        public void showMessage(String message) {

        }
    }
}
