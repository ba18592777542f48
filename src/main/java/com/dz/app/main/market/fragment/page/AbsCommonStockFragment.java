/*
 * Reads the shared stock arguments from the fragment bundle into protected fields that subclasses
 * use. readBundle never leaves mStock null: it starts as an empty BaseStock and is replaced only
 * by a parcelled one.
 */
package com.dz.app.main.market.fragment.page;

import android.os.Bundle;

import com.dz.app.base.BaseFragment;
import com.dz.app.base.BaseStock;
import com.velvono.util.LogUtils;

/**
 * <p>所有需要股票基本字段的基类
 * <p>包含: {@link BaseStock}实例
 */
public abstract class AbsCommonStockFragment extends BaseFragment {

    protected BaseStock mStock = new BaseStock();
    protected int mPosition;
    protected String mPageFrom;
    protected boolean needGetDataCreating;

    @Override
    public void readBundle(Bundle args) {
        super.readBundle(args);
        BaseStock stock = null;
        if (null != args) {
            stock = args.getParcelable("object");
            mPosition = args.getInt("arg", 0);
            needGetDataCreating = args.getBoolean("needGetDataCreating", false);
            mPageFrom = args.getString("from", null);
        }
        // A missing bundle or an absent parcel falls back to a fresh empty stock, so later copy
        // calls on mStock need no null check.
        mStock = null == stock ? new BaseStock() : stock;
        LogUtils.DEBUG.i("readBundle:" + mStock);
    }
}
