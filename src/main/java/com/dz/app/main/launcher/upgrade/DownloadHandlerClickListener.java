/*
 * Forwards a tap to the upgrade download handler: mode 0 calls handleInitCancel, and any other
 * mode calls handleProgressCancel, each receiving the clicked view.
 */
package com.dz.app.main.launcher.upgrade;

import android.view.View;

public final class DownloadHandlerClickListener implements View.OnClickListener {

    public final int mode;
    public final UpgradeDownloadingHandler handler;

    public DownloadHandlerClickListener(UpgradeDownloadingHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    private static final int CANCEL_HOTFIX = 0;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case CANCEL_HOTFIX:
                handler.handleInitCancel(view);
                break;
            default:
                handler.handleProgressCancel(view);
                break;
        }
    }
}
