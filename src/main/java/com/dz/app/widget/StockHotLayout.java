/*
 * Horizontal strip of three MarketHotItem cells, each showing a hot block and its lead stock.
 * Every constructor builds the cells through initView, prefilling each from an empty HotStock so
 * placeholders show before data arrives. updateView fills the cells by list position and stores
 * each HotStock as that cell's tag. Each cell gets a StockHotLayoutClickListener carrying its
 * index, and the click handlers pass the cell's tag and that index to the listener set through
 * setOnItemSelectedListener.
 */
package com.dz.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.entity.HotStock;
import com.dz.common.ThemeUtil;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.Fields;
import com.velvono.quote.entity.ViewBlock;
import com.velvono.util.UIUtils;
import com.velvono.widget.MarketHotItem;

import java.util.List;

/**
 * <pre>
 *     desc   : Stock hot layout widget
 * </pre>
 */
public class StockHotLayout extends LinearLayout {

    /**
     * Fixed at three cells; index 0, 1 and 2 map to item 1, 2 and 3 in every method.
     */
    private MarketHotItem mHotItem1, mHotItem2, mHotItem3;
    private OnItemSelectedListener<HotStock> mListener;

    public StockHotLayout(Context context) {
        super(context);
        initView(context);
    }

    public StockHotLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StockHotLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // Entry points used by the item click listeners
    public static void dispatchFirstItemClick(StockHotLayout layout, View view) {
        layout.handleFirstItemClick(view);
    }

    public static void dispatchSecondItemClick(StockHotLayout layout, View view) {
        layout.handleSecondItemClick(view);
    }

    public static void dispatchThirdItemClick(StockHotLayout layout, View view) {
        layout.handleThirdItemClick(view);
    }

    //计算控件宽度
    private int calculateItemWidth() {
        // Screen width minus 12dp, split in three. For example, on a 1080px screen where 12dp
        // converts to 36px, each cell is (1080 - 36) / 3 = 348px, and integer division drops any
        // remainder.
        return (getResources().getDisplayMetrics().widthPixels
                - UIUtils.dp2px(getContext(), 12f)) / 3;
    }

    private MarketHotItem createHotItem(Context context, int index) {
        MarketHotItem item = new MarketHotItem(context);
        item.setLayoutParams(createLayoutParams(index));
        // get(0) has no size check here, unlike updateView, so the empty HotStock must carry at
        // least one stock.
        HotStock hotStock = HotStock.createEmptyHotStock();
        BaseStock stock = hotStock.stocks.get(0);
        Fields.Language language;
        // The placeholder text follows the theme's language: TW when ThemeUtil reports it,
        // otherwise CN.
        if (ThemeUtil.isTW(context)) {
            language = Fields.Language.TW;
        } else {
            language = Fields.Language.CN;
        }
        ViewBlock block = ViewBlock.Companion.create(hotStock.ID, hotStock.Code, hotStock.BlockName, hotStock.AvgRise, hotStock.WeightRise
                , stock.marketId, stock.code, stock.name, stock.getChange(), stock.getChangePct(), stock.price, stock.dec);
        item.updateView(block, language);
        item.setBackgroundResource(R.drawable.layer_market_hot_bg);
        return item;
    }

    private LinearLayout.LayoutParams createLayoutParams(int index) {
        // The computed width is only a starting size; weight 1 on all three cells shares any
        // remaining width equally among them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(calculateItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        int margin = UIUtils.dp2px(getContext(), 10f);
        int margin2 = UIUtils.dp2px(getContext(), 5f);
        params.topMargin = margin;
        params.bottomMargin = margin2;
        // Only the outer edges get a 5dp side margin, left on the first cell and right on the
        // third, so the middle cell sits flush with both neighbours. Any other index keeps the
        // default zero side margins.
        switch (index) {
            case 0:
                params.leftMargin = margin2;
                params.rightMargin = 0;
                break;
            case 1:
                params.leftMargin = 0;
                params.rightMargin = 0;
                break;
            case 2:
                params.leftMargin = 0;
                params.rightMargin = margin2;
                break;
        }
        return params;
    }

    private void initView(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOrientation(HORIZONTAL);
        mHotItem1 = createHotItem(context, 0);
        mHotItem2 = createHotItem(context, 1);
        mHotItem3 = createHotItem(context, 2);
        addView(mHotItem1);
        addView(mHotItem2);
        addView(mHotItem3);

        // The index passed here must match the cell's position, because it is the index reported
        // to the listener.
        mHotItem1.setOnClickListener(new StockHotLayoutClickListener(this,0));
        mHotItem2.setOnClickListener(new StockHotLayoutClickListener(this,1));
        mHotItem3.setOnClickListener(new StockHotLayoutClickListener(this,2));
    }

    /**
     * The tag is cast to HotStock, so any tag of another type throws here; the tag is set in
     * updateView, so before the first update the listener can receive null.
     */
    private void handleFirstItemClick(View v) {
        if (mListener != null) {
            mListener.onItemSelected(v, (HotStock) v.getTag(), 0);
        }
    }

    private void handleSecondItemClick(View v) {
        if (mListener != null) {
            mListener.onItemSelected(v, (HotStock) v.getTag(), 1);
        }
    }

    private void handleThirdItemClick(View v) {
        if (mListener != null) {
            mListener.onItemSelected(v, (HotStock) v.getTag(), 2);
        }
    }

    /**
     * Passing null makes later clicks do nothing, since each handler checks for a listener first.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener<HotStock> listener) {
        mListener = listener;
    }

    /**
     * Update data source
     *
     * @param stocks HotStock data list
     */
    public void updateView(List<HotStock> stocks) {
        // A null or empty list leaves every cell as it was, whether that is the placeholder or
        // earlier data.
        if (stocks == null || stocks.size() <= 0) return;
        int size = stocks.size();
        Fields.Language language;
        if (ThemeUtil.isTW(getContext())) {
            language = Fields.Language.TW;
        } else {
            language = Fields.Language.CN;
        }
        // Entries past the third fall to the switch default and are ignored. A shorter list
        // updates only the leading cells: with two entries, cells 1 and 2 change, while cell 3
        // keeps its previous block and tag.
        for (int i = 0; i < size; i++) {
            HotStock hotStock = stocks.get(i);
            BaseStock stock;
            // A block with no stocks still renders, using a blank BaseStock for the stock half of
            // the view.
            if (hotStock.stocks == null || hotStock.stocks.size() == 0) {
                stock = new BaseStock();
            } else {
                stock = hotStock.stocks.get(0);
            }
            ViewBlock block = ViewBlock.Companion.create(hotStock.ID, hotStock.Code, hotStock.BlockName, hotStock.AvgRise, hotStock.WeightRise
                    , stock.marketId, stock.code, stock.name, stock.getChange(), stock.getChangePct(), stock.price, stock.dec);
            switch (i) {
                case 0:
                    mHotItem1.updateView(block, language);
                    mHotItem1.setTag(hotStock);
                    break;
                case 1:
                    mHotItem2.updateView(block, language);
                    mHotItem2.setTag(hotStock);
                    break;
                case 2:
                    mHotItem3.updateView(block, language);
                    mHotItem3.setTag(hotStock);
                    break;
                default:
                    break;
            }
        }
    }
}
