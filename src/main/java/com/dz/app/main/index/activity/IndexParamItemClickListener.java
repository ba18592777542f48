package com.dz.app.main.index.activity;

import android.view.View;

import com.velvono.quote.index.entity.Param;

/**
 * Carries one row's holder and Param so the activity's add/reduce know which parameter the click
 * changes. kind 0 adds; every other value reduces.
 */
public final class IndexParamItemClickListener implements View.OnClickListener {
    public final int kind;

    public final IndexParamModifyActivity activity;

    public final IndexParamModifyActivity.ContentViewHolder holder;

    public final Param param;

    public IndexParamItemClickListener(IndexParamModifyActivity indexParamModifyActivity, IndexParamModifyActivity.ContentViewHolder contentViewHolder, Param param, int kind) {
        this.kind = kind;
        this.activity = indexParamModifyActivity;
        this.holder = contentViewHolder;
        this.param = param;
    }

    @Override
    public final void onClick(View view) {
        // Both branches pass the same holder and Param, so only the handler differs.
        if (this.kind == 0) {
            this.activity.add(this.holder, this.param);
        } else {
            this.activity.reduce(this.holder, this.param);
        }
    }
}
