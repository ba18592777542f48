/*
 * Runnable that either opens stock detail or shows an add-group message. The constructor decides
 * which: the first sets kind 0 and the second kind 1. Fields are typed Object and shared by both
 * forms, so their meaning depends on kind.
 */
package com.dz.app.main.market.activity;

import android.content.Context;
import android.os.Bundle;

import com.dz.app.main.optional.entity.AddGroupResult;
import com.dz.app.main.optional.fragment.OptionalGroupEditFragment;
import com.dz.app.main.optional.fragment.OptionalGroupEditContract;

import java.util.List;

public final class OptionalGroupRunnable implements Runnable {

    public final Object data;
    public final int position;
    public final Object extra;
    public final Object context;
    public final String name;

    public final int kind;

    public OptionalGroupRunnable(List list, Bundle bundle, int position, Context context, String symbol) {
        kind = 0;
        data = list;
        extra = bundle;
        this.position = position;
        this.context = context;
        name = symbol;
    }

    /**
     * Field roles shift in this form: code goes into name, the fragment into extra, and the
     * trailing name argument into context, which run casts back to String.
     */
    public OptionalGroupRunnable(AddGroupResult groupResult, int position, String code, OptionalGroupEditFragment fragment, String name) {
        kind = 1;
        data = groupResult;
        this.position = position;
        this.name = code;
        extra = fragment;
        context = name;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                StockDetailActivity.launchDetail((List) data, (Bundle) extra, position, (Context) context, name);
                break;

            default:
                OptionalGroupEditContract.showAddGroupMessage((AddGroupResult) data, position, name, (OptionalGroupEditFragment) extra, (String) context);
                break;
        }
    }
}
