/*
 * When executed, triggers a step of the upgrade download handler: mode 0 calls runShow, and any
 * other mode calls runStartDownload.
 */
package com.dz.app.main.launcher.upgrade;

public final class DownloadHandlerRunnable implements Runnable {

    public final int mode;
    public final UpgradeDownloadingHandler handler;

    public DownloadHandlerRunnable(UpgradeDownloadingHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    private static final int RUN_SHOW = 0;

    @Override
    public final void run() {
        switch (mode) {
            case RUN_SHOW:
                handler.runShow();
                break;
            default:
                handler.runStartDownload();
                break;
        }
    }
}
