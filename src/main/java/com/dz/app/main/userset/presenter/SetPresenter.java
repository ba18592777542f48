/*
 * Runs the version check for the settings screen and turns the server's answer into View calls.
 * getVersion and getNewestVersion both go through requestVersion to VersionModel. The callback
 * either hands the first VersionBean to handleUpdate or retries while the retry budget lasts.
 * handleUpdate sends a manual check to showNewestVersion and an initial check to hintUpdate.
 */
package com.dz.app.main.userset.presenter;

import com.dz.app.base.APIConfig;
import com.dz.app.main.userset.bean.VersionBean;
import com.dz.common.AppUtil;
import com.velvono.common.CallbackAdapter;
import com.velvono.util.LogUtils;
import com.velvono.util.ThreadUtils;

import java.util.List;

public class SetPresenter implements SetContract.Presenter {
    private final SetContract.View view;
    private final VersionModel versionModel;
    /**
     * The retry budget is shared by every request this presenter makes, because it is only lowered
     * by retries. A new budget comes only from setRetryCount.
     */
    private int retryCount = 3;
    private boolean needRetryGettingVersion = true;
    /**
     * Remembers the mode of the last request, so that retryGettingVersion repeats a manual check
     * as manual and an initial one as initial.
     */
    private boolean isGettingVersion = false;

    public SetPresenter(SetContract.View view) {
        this.view = view;
        versionModel = new VersionModel();
    }

    @Override
    public void getNewestVersion() {
        getVersion(true);
    }

    @Override
    public void getVersion() {
        getVersion(false);
    }

    /**
     * 请求失败时是否需要重试
     */
    public void setNeedRetryGettingVersion(boolean needRetryGettingVersion) {
        this.needRetryGettingVersion = needRetryGettingVersion;
    }

    /**
     * @see #setNeedRetryGettingVersion(boolean)
     */
    public void setRetryCount(int retryCount) {
        // Negative counts are clamped to 0, which turns retries off without touching
        // needRetryGettingVersion.
        this.retryCount = Math.max(retryCount, 0);
    }

    /**
     * @param isNewestRequest 是否为点击手动检测更新时的请求
     */
    private void handleUpdate(VersionBean versionBean, boolean isNewestRequest) {
        String currVersion = APIConfig.getVersion();
        String minVersion = versionBean.getForceUpgradeVerNumber();
        String latestVersion = versionBean.getVersionNumber();
        boolean isForceUpgrade = AppUtil.bVerGoUp(currVersion, minVersion);
        boolean hasNewerVersion = AppUtil.bVerGoUp(currVersion, latestVersion);
        if (view != null) {
            // Forced upgrade takes precedence. If both checks hold, the view is given minVersion
            // rather than latestVersion. With neither, it gets an empty string and no dialog.
            if (isNewestRequest) {
                String beNewestVersion;
                if (isForceUpgrade) {
                    beNewestVersion = minVersion;
                } else if (hasNewerVersion) {
                    beNewestVersion = latestVersion;
                } else {
                    beNewestVersion = "";
                }
                boolean showDialog = isForceUpgrade || hasNewerVersion;
                view.showNewestVersion(beNewestVersion, showDialog);
            } else {
                // An initial check that needs a forced upgrade always reports hasNewVersion as
                // true, whatever the latest-version comparison said.
                if (isForceUpgrade) {
                    view.hintUpdate(versionBean, true, true);
                } else {
                    view.hintUpdate(versionBean, false, hasNewerVersion);
                }
            }
        }
    }

    private void getVersion(boolean isNewestRequest) {
        isGettingVersion = isNewestRequest;
        ThreadUtils.requestSync(() -> requestVersion(isNewestRequest));
    }

    public void requestVersion(boolean isNewestRequest) {
        final long start = System.currentTimeMillis();
        versionModel.getVersion(APIConfig.getProductKey(), APIConfig.getChannelType(), APIConfig.getOrgCode(), new CallbackAdapter<VersionBean>() {
            @Override
            public void callback(List<VersionBean> result, int code, String msg) {
                long end = System.currentTimeMillis();
                LogUtils.DEBUG.d("SetPresenter", "检测版本接口耗时：" + (end - start) + "ms");
                if (view != null) {
                    // Success needs both a non-empty list and code 0. VersionModel's 2018 "empty
                    // data" reply and HTTP error codes both fall through to the retry or failure
                    // branches.
                    if (result.size() > 0 && code == 0) {
                        handleUpdate(result.get(0), isNewestRequest);
                    } else if (needRetryGettingVersion && retryCount > 0) {
                        retryGettingVersion();
                    } else {
                        view.showMessage(msg);
                        // On final failure the view receives the server message and also
                        // showNewestVersion("", false), even when the request was an initial check
                        // and not a manual one.
                        view.showNewestVersion("", false);
                    }
                }
            }
        });
    }

    private void retryGettingVersion() {
        // Example: with the default budget of 3, three failed callbacks trigger three further
        // requests. The fourth failure reaches the showMessage branch in requestVersion.
        if (retryCount > 0) {
            --retryCount;
            getVersion(isGettingVersion);
        }
    }
}
