/*
 * Reuses the index stock list unchanged except for its starting sort state, set after the parent
 * builds the layout.
 */
package com.dz.app.main.market.fragment.page;

import android.view.View;

import com.dz.app.base.BaseStock;
import com.velvono.common.IUpdatable;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.entity.ViewQuotation;

/**
 * Description: 个股列表Fragment
 */

public class HotStocksFragment extends IndexStocksFragment
        implements IUpdatable<ViewQuotation>, OnItemSelectedListener<BaseStock> {

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);

        // Runs after super.initLayout, so if the parent sets either field there, sortType 1 and
        // tag 0 on the change-percent header win.
        this.sortType = 1;
        this.mChangePctTitleView.setTag(Integer.valueOf(0));
    }
}
