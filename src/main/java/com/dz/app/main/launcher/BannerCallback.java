/*
 * Routes a TCallback result to one of two handlers. With kind 0, a downloaded stream goes to the
 * bitmap service's decode step. With any other kind, a dialog event goes to the banner dialog
 * click handler. The four stored objects change meaning with kind and are cast without checks.
 */
package com.dz.app.main.launcher;

import android.content.Context;
import android.content.DialogInterface;

import com.dz.app.base.BaseFragment;
import com.dz.app.entity.BannerItem;
import com.dz.common.DzWigetExtKt;
import com.velvono.common.TCallback;

import java.io.InputStream;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Shared result callback; {@code kind} selects which handler receives the result.
 */
public final class BannerCallback implements TCallback {
    /**
     * 0 selects the download branch; any other value, negative included, selects the dialog
     * branch.
     */
    public final int kind;
    /**
     * For kind 0 this holds the DownloadBitmapService receiver; otherwise it holds the BannerItem.
     */
    public final Object item;
    /**
     * Holds a String for kind 0 and a Context otherwise, hence the Object type.
     */
    public final Object context;
    public final Object fragment;
    /**
     * A Function2 for kind 0 and a Function0 for the dialog branch; the branch casts it to the
     * matching arity.
     */
    public final Function callback;

    public BannerCallback(Object item, Object context, Object fragment, Function callback, int kind) {
        this.kind = kind;
        this.item = item;
        this.context = context;
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void nextStep(Object result, int code, String detail) {
        switch (kind) {
            case 0:
                ((DownloadBitmapService) item).decodeBitmapCallback((String) context, (String) fragment, (Function2) callback, (InputStream) result, code, detail);
                break;
            default:
                // The result is cast to DialogInterface here, so only dialog callbacks may use a
                // non-zero kind.
                DzWigetExtKt.onBannerDialogClick((BannerItem) item, (Context) context, (BaseFragment) fragment, (Function0) callback, (DialogInterface) result, code, detail);
                break;
        }
    }
}
