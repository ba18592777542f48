/*
 * Receives the result of a bitmap or GIF fetch and hands it on. Kind 0 passes the stream to the
 * download service's GIF-saving step. Kind 1 stores a decoded bitmap in a cache through BUtils.
 * Each constructor fixes its own kind, so the field types always match their branch.
 */
package com.dz.app.main.launcher;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import com.dz.common.BUtils;
import com.dz.common.BitmapCacheMap;
import com.velvono.common.TCallback;

import java.io.InputStream;

import kotlin.jvm.functions.Function2;

/**
 * Bitmap download callback; {@code kind} selects which handler receives the result.
 */
public final class LauncherBitmapCallback implements TCallback {
    public final int kind;
    /**
     * Both a DownloadBitmapService and an Activity fit in a ContextWrapper, which is why this
     * field can serve both branches.
     */
    public final ContextWrapper context;
    /**
     * Holds a Function2 for kind 0 and a BitmapCacheMap for kind 1, hence the Object type.
     */
    public final Object cache;
    public final String name;

    /**
     * Sets kind 0; note the parameter order (name, service, function) differs from the other
     * constructor.
     */
    public LauncherBitmapCallback(String name, DownloadBitmapService context, Function2 cache) {
        this.kind = 0;
        this.name = name;
        this.context = context;
        this.cache = cache;
    }

    /**
     * Sets kind 1 for caching a decoded bitmap under name.
     */
    public LauncherBitmapCallback(Activity context, BitmapCacheMap cache, String name) {
        this.kind = 1;
        this.context = context;
        this.cache = cache;
        this.name = name;
    }

    @Override
    public final void nextStep(Object result, int code, String detail) {
        switch (kind) {
            case 0:
                ((DownloadBitmapService) context).saveGifCallback(name, (Function2) cache, (InputStream) result, code, detail);
                break;
            default:
                // The result is cast to Bitmap, so this branch expects a decoded image rather than
                // a stream.
                BUtils.saveBitmapToCache((Activity) context, (BitmapCacheMap) cache, name, (Bitmap) result, code, detail);
                break;
        }
    }
}
