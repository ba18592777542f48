/*
 * Dialog item click listener for choosing files. It keeps the helper, the ValueCallback and the
 * video and image flags, then forwards them with the dialog and the chosen item index to a
 * FileChooserHelper handler.
 */
package com.dz.common;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

public final class FileChooserClickListener implements DialogInterface.OnClickListener {

    public final FileChooserHelper helper;

    public final ValueCallback callback;

    public final boolean isVideo;

    public final boolean isImage;

    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 goes to onShowFileChooserItemSelected and any other mode to
        // onOpenFileChooserItemSelected; both receive the same five arguments.
        if (mode != 0) {
            helper.onOpenFileChooserItemSelected(callback, isVideo, isImage, dialog, which);
        } else {
            helper.onShowFileChooserItemSelected(callback, isVideo, isImage, dialog, which);
        }

    }

    public FileChooserClickListener(FileChooserHelper helper, ValueCallback callback, boolean isVideo, boolean isImage, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.callback = callback;
        this.isVideo = isVideo;
        this.isImage = isImage;
    }
}
