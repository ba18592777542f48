/*
 * Host fragment that reads the list type, sort type and sort direction from its arguments and maps
 * the optional stock code to a list-request stock. It then embeds a NewHSHKStockQuoteFragment
 * configured with those values in its layout. Show and hide events are forwarded to the child. A
 * show call with false re-posts itself every 500 ms until isInitDone returns true, and then
 * forwards the show.
 */
package com.dz.app.main.market.hkstock.hkhs.fragment;

import android.os.Bundle;
import android.view.View;

import com.dz.app.R;
import com.dz.app.base.BaseFragment;
import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.app.base.SymbolMark;
import com.dz.app.entity.Field;
import com.velvono.quote.StockType;
import com.velvono.quote.entity.ViewSimpleStock;

public class HSHKPagerFragment extends BaseFragment {

    private NewHSHKStockQuoteFragment mFragment;

    @Override
    public void initLayout(View root) {


        SymbolMark object = new BaseStock(-1, "");
        SimpleStock symbolForList;
        int type;
        int sortType;
        int desc;
        SimpleStock simpleStock = SimpleStock.EMPTY;

        // With no arguments the defaults are type -1 (not shown), sort type 2 and direction 1.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
            // Only type -1 leaves the fragment unmarked as shown; any other type marks it shown.
            setFragmentShown(type != -1);
            sortType = arguments.getInt("arg1");
            desc = arguments.getInt("arg2");
            SimpleStock parcelable = arguments.getParcelable("object");
            if (parcelable != null) {
                object.marketId = parcelable.marketId;
                object.code = parcelable.code;
                simpleStock = parcelable;
            }
        } else {
            type = -1;
            sortType = 2;
            desc = 1;
        }

        // The mapped ViewSimpleStock is wrapped in a new SimpleStock so it can go into the child's
        // bundle under "object1".
        symbolForList = new SimpleStock(getSimpleStockForList(simpleStock));


        mFragment = new NewHSHKStockQuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("arg1", sortType);
        bundle.putInt("arg2", desc);
        bundle.putParcelable("object1", symbolForList);
        // The child gets the same sort settings twice, as plain ints and as a Field.
        bundle.putParcelable("object", new Field(sortType, desc));
        bundle.putBoolean("fragmentShow", type != -1);
        mFragment.setArguments(bundle);

        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved, at the cost of the change not being kept if that state is restored.
        getChildFragmentManager().beginTransaction()
                .add(R.id.stock_quote_root_layout_id, mFragment)
                .commitAllowingStateLoss();

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_market_hshk_pager;
    }

    @Override
    public void onFragmentShown(boolean r) {
        super.onFragmentShown(r);

        if (r) {
            if (null != mFragment) {
                mFragment.onFragmentShown();
            }
            return;
        }

        // try again once initialisation has finished
        post(() -> onFragmentShown(isInitDone()), 500L);
    }


    @Override
    public void onFragmentHidden(boolean r) {
        super.onFragmentHidden(r);
        // isAdded keeps a hide from reaching the child before its add transaction has run.
        if (null != mFragment && mFragment.isAdded()) {
            mFragment.onFragmentHidden();
        }
    }


    /**
     * Example: code "SZHK04" gives StockType.HK_GGT_S_FOR_LIST. A null stock or any code outside
     * the four listed gives a new SimpleStock(-1, "", 1).
     */
    private ViewSimpleStock getSimpleStockForList(SimpleStock simpleStock) {
        if (null != simpleStock) {
            if ("SHHK04".equals(simpleStock.code)) {//港股通沪
                return StockType.HK_GGT_H_FOR_LIST;
            } else if ("SZHK04".equals(simpleStock.code)) {
                return StockType.HK_GGT_S_FOR_LIST;
            } else if ("SHHK05".equals(simpleStock.code)) {
                return StockType.HK_HGT_FOR_LIST;
            } else if ("SZHK05".equals(simpleStock.code)) {
                return StockType.HK_SGT_FOR_LIST;
            }
        }

        return new SimpleStock(-1, "", 1);
    }
}
