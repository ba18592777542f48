/*
 * Dismiss listener that passes the captured ValueCallback and the dismissed dialog back to
 * FileChooserHelper.
 */
package com.dz.common;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

public final class FileChooserDismissListener implements DialogInterface.OnDismissListener {

    public final FileChooserHelper helper;

    public final int mode;

    public final ValueCallback callback;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Mode 0 calls onShowFileChooserDismissed and every other value
        // onOpenFileChooserDismissed, the same split FileChooserClickListener uses.
        if (mode != 0) {
            helper.onOpenFileChooserDismissed(callback, dialog);
        } else {
            helper.onShowFileChooserDismissed(callback, dialog);
        }
    }

    public FileChooserDismissListener(FileChooserHelper helper, ValueCallback callback, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.callback = callback;
    }
}
