/*
 * Queued task for UserInfoPresenter: kind 0 calls runModHeadUrl and any other kind calls
 * runUploadFile. In both cases loginId is passed as the customer id and flag as the head URL or
 * the encoded file string.
 */
package com.dz.app.main.user.presenter;

public final class UserInfoRunnable implements Runnable {

    public UserInfoRunnable(UserInfoPresenter userInfoPresenter, int loginId, String flag, int kind) {
        this.kind = kind;
        this.presenter = userInfoPresenter;
        this.loginId = loginId;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                UserInfoPresenter.runModHeadUrl(this.presenter, this.loginId, this.flag);
                break;
            }
            // The presenter passes only 1 here, but any non-zero kind ends in an upload.
            default: {
                UserInfoPresenter.runUploadFile(this.presenter, this.loginId, this.flag);
                break;
            }
        }
    }

    public final int kind;
    public final UserInfoPresenter presenter;
    public final int loginId;
    public final String flag;
}
