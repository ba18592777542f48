/*
 * Image capture listener that hands the captured bitmap, its file and the GIF flag, together with
 * the stored ValueCallback, to FileChooserHelper.
 */
package com.dz.common;

import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import java.io.File;

public final class FileImageCaptureListener implements FileImageHelper.OnImageCaptureListener {

    public final FileChooserHelper helper;

    public final ValueCallback callback;

    public final int mode;

    @Override
    public final void onImageCaptured(Bitmap bitmap, File file, boolean isGif) {
        // Any nonzero mode calls invokeChoosePhotoResult; mode 0 calls
        // invokeChoosePhotoListResult.
        if (mode != 0) {
            helper.invokeChoosePhotoResult(callback, bitmap, file, isGif);
        } else {
            helper.invokeChoosePhotoListResult(callback, bitmap, file, isGif);
        }

    }

    public FileImageCaptureListener(FileChooserHelper helper, ValueCallback callback, int mode) {
        this.mode = mode;
        this.helper = helper;
        this.callback = callback;
    }
}
