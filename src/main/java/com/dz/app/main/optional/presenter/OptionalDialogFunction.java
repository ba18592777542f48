/*
 * Captures the context, list, two index arrays and callback of an add-optional action, so a
 * four-argument dialog callback can run that action later through the helper.
 */
package com.dz.app.main.optional.presenter;

import android.content.Context;
import android.content.DialogInterface;

import com.velvono.common.Callback;

import java.util.List;

import kotlin.jvm.functions.Function4;

public final class OptionalDialogFunction implements Function4 {
    public final Context context;
    public final Callback callback;
    public final int[] indexes;
    public final int[] extraIndexes;
    public final NewOptionalHelper helper;
    public final List list;

    public OptionalDialogFunction(NewOptionalHelper helper, Context context, List list, int[] indexes, int[] extraIndexes, Callback callback) {
        this.context = context;
        this.helper = helper;
        this.list = list;
        this.callback = callback;
        this.indexes = indexes;
        this.extraIndexes = extraIndexes;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The four arguments arrive untyped in the order dialog, helper Result, Integer and
        // String, and each is cast before being appended after the captured values.
        DialogInterface dialogInterface = (DialogInterface) obj;
        NewOptionalHelper.Result result = (NewOptionalHelper.Result) obj2;
        // Whatever onAddOptionalAction returns becomes this function's result unchanged.
        return this.helper.onAddOptionalAction(this.context, this.list, this.indexes, this.extraIndexes, this.callback, dialogInterface, result, (Integer) obj3, (String) obj4);
    }
}
