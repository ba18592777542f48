package com.dz.common;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

/**
 * Both flags are fixed at creation and passed on as they are, along with the tapped index. Mode 0
 * selects the chooser path and other modes the picker path.
 */
public final class FileChooserClickListener implements DialogInterface.OnClickListener {

    public final FileChooserHelper helper;

    public final ValueCallback callback;

    public final boolean flag1;

    public final boolean flag2;

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (mode != 0) {
            helper.onOpenFileChooserItemSelected(callback, flag1, flag2, dialog, which);
        } else {
            helper.onShowFileChooserItemSelected(callback, flag1, flag2, dialog, which);
        }

    }

    public FileChooserClickListener(FileChooserHelper helper, ValueCallback callback, boolean flag1, boolean flag2, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.callback = callback;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }
}
