/*
 * Runnable that carries a Uri, a scale, a size and a TCallback to one of two workers. The untyped
 * target must be an ImageHelper for a nonzero mode and a FileImageHelper for mode 0.
 */
package com.dz.common;

import android.net.Uri;

import com.velvono.common.TCallback;

public final class ImageBitmapTask implements Runnable {

    public final Object target;

    public final Uri uri;

    public final float scale;

    public final int size;

    public final TCallback callback;

    public final int mode;

    @Override
    public final void run() {
        // The cast follows the mode, so a mismatched target and mode throws ClassCastException
        // when the task runs.
        if (mode != 0) {
            ((ImageHelper) target).processVideoInternal(uri, scale, size, callback);
        } else {
            FileImageHelper.run_handleCompressTask((FileImageHelper) target, uri, scale, size, callback);
        }

    }

    public ImageBitmapTask(Object target, Uri uri, float scale, int size, TCallback callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.uri = uri;
        this.scale = scale;
        this.size = size;
        this.callback = callback;
    }
}
