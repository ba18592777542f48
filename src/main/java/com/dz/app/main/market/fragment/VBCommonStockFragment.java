package com.dz.app.main.market.fragment;

import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.dz.app.base.BaseStock;
import com.dz.app.base.VBFragment;
import com.velvono.util.LogUtils;

/**
 * ViewBinding version of AbsCommonStockFragment: the base of pages that show one stock, read from
 * the "object" argument.
 */
public abstract class VBCommonStockFragment<V extends ViewBinding> extends VBFragment<V> {

    public BaseStock mStock = new BaseStock();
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
        // Never null after this call: a missing stock becomes an empty BaseStock.
        mStock = null == stock ? new BaseStock() : stock;
        LogUtils.DEBUG.i("readBundle:" + mStock);
    }
}
