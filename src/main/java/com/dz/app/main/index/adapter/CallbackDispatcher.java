/*
 * Routes a TCallback result to one of ten handlers, chosen by the kind fixed at construction. Each
 * handler receives the stored target and argument together with the result, code and detail given
 * to nextStep. The result is cast to the type that handler expects, and nothing is checked before
 * the casts. So whoever builds the dispatcher must pair kind with matching target, argument and
 * result types, or a ClassCastException appears only when the callback fires.
 */
package com.dz.app.main.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dz.app.main.login.fragment.FootprintFragment;
import com.dz.app.main.login.fragment.LoginFlowFragment;
import com.dz.app.main.optional.adapter.EditGroupAdapter;
import com.dz.app.main.optional.entity.NewOptionalGroup;
import com.dz.app.main.optional.fragment.OptionalListEditFragment;
import com.dz.app.main.web.activity.PdfActivity;
import com.dz.app.manager.QuoteUrlImpl;
import com.dz.app.widget.SimpleCurveView;
import com.dz.common.DzWigetExtKt;
import com.dz.common.IpCheckerManager;
import com.velvono.common.TCallback;
import com.velvono.quote.index.IndexCacheData;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Shared result callback; {@code kind} selects which handler receives the result.
 */
public final class CallbackDispatcher implements TCallback {
    /**
     * Fixed for the object's lifetime; it selects both the handler and the casts applied to
     * target, argument and result.
     */
    public final int kind;
    /**
     * Usually the receiver or first parameter of the handler; for kinds 5 and 7 the roles swap,
     * and argument is the receiver while target is passed as a value.
     */
    public final Object target;
    public final Object argument;

    public CallbackDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void nextStep(Object result, int code, String detail) {
        // Kinds outside 0 to 8, negative ones included, are not rejected but fall into the
        // IpCheckerManager branch.
        switch (kind) {
            case 0:
                // Kind 0 goes through a static helper, so the adapter is passed as the first
                // argument instead of being the receiver.
                IndexSettingAdapter.onDeleteDialogResult((IndexSettingAdapter) target, (IndexCacheData) argument, (String) result, code, detail);
                break;
            case 1:
                ((FootprintFragment) target).onBitmapLoaded((String) argument, (Bitmap) result, code, detail);
                break;
            case 2:
                ((LoginFlowFragment) target).scrollKeepVisibleView((View) argument, (Integer) result, detail);
                break;
            case 3:
                ((EditGroupAdapter) target).handleDeleteConfirm((NewOptionalGroup) argument, (String) result, code, detail);
                break;
            case 4:
                ((OptionalListEditFragment) target).forwardShowDeleteDialog((List) argument, (String) result, code, detail);
                break;
            case 5:
                ((PdfActivity) argument).onDownloadComplete((File) target, (InputStream) result, code, detail);
                break;
            case 6:
                // The checking object is handed to a companion-object helper; the result is cast
                // to JSONObject, so any other result type fails here.
                QuoteUrlImpl.CheckingIp.Companion.onIpChecked((QuoteUrlImpl.CheckingIp) target, (String) argument, (JSONObject) result, code, detail);
                break;
            case 7:
                ((SimpleCurveView) argument).invalidateIfKeyMatches((String) target, (SimpleCurveView.CurveWrapData) result, code, detail);
                break;
            case 8:
                DzWigetExtKt.openIpoPage((Context) target, (View) result, code, detail);
                break;
            default:
                // The target must be a Kotlin one-argument function, which the manager receives
                // along with the Context and the IpInfo result.
                IpCheckerManager.INSTANCE.deliverIp((Function1) target, (Context) argument, (IpCheckerManager.IpInfo) result, code, detail);
                break;
        }
    }
}
