/*
 * Horizontal strip of three MarketIndexItem cells that show market indexes. Sizing comes from the
 * constructor arguments or from XML attributes, and must be set before initView because building
 * the cells reads needCalculateWidth and fitNameTextSize. Cells start with a "--" placeholder.
 * updateView then fills them by list position, optionally touching only entries flagged as pushed,
 * and sets each cell's visibility from the list size and hideEmptyItem. Public setters restyle all
 * three cells, or set the margins of one, after construction, and clicks report the cell's tag,
 * cast to BaseStock, with its index.
 */
package com.dz.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.ThemeUtil;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.Fields;
import com.velvono.quote.entity.ViewStock;
import com.velvono.util.UIUtils;
import com.velvono.widget.MarketIndexItem;

import java.util.List;

/**
 * <pre>
 *     desc   : Simple market index layout (up to three is supported)
 * </pre>
 */
public class StockIndexLayout extends LinearLayout {

    /**
     * Three cells are always created, so every public setter can assume none is null after
     * construction.
     */
    private MarketIndexItem mIndexItem1, mIndexItem2, mIndexItem3;
    private OnItemSelectedListener<BaseStock> mListener;
    // 需要计算item宽度
    private boolean needCalculateWidth;
    // 默认不隐藏空item
    private boolean hideEmptyItem = false;
    // item名称的文字大小
    private float fitNameTextSize;


    public StockIndexLayout(Context context) {
        // Defaults to weighted, equal-width cells and a name text size of 0.
        this(context, false, 0f);
    }

    public StockIndexLayout(Context context, boolean needCalculateWidth, float fitNameTextSize) {
        super(context);
        // These fields are assigned before initView because createIndexItem and createLayoutParams
        // read them.
        this.needCalculateWidth = needCalculateWidth;
        this.fitNameTextSize = fitNameTextSize;
        initView(context);
    }

    public StockIndexLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // readAttrs must run before initView so that the XML sizing options take effect on the
        // cells.
        readAttrs(context, attrs);
        initView(context);
    }

    public StockIndexLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
        initView(context);
    }

    // Entry points used by the item click listeners
    public static void dispatchSecondItemClick(StockIndexLayout layout, View view) {
        layout.handleSecondItemClick(view);
    }

    public static void dispatchThirdItemClick(StockIndexLayout layout, View view) {
        layout.handleThirdItemClick(view);
    }

    public static void dispatchFirstItemClick(StockIndexLayout layout, View view) {
        layout.handleFirstItemClick(view);
    }

    //计算控件宽度
    private int calculateItemWidth() {
        // For example, on a 1080px screen where 25dp converts to 75px, each cell is (1080 - 75) /
        // 3 = 335px. This width is used only when needCalculateWidth is true.
        return (getResources().getDisplayMetrics().widthPixels
                - UIUtils.dp2px(getContext(), 25f)) / 3;
    }

    private ViewStock createEmptyBaseStock() {
        BaseStock stock = new BaseStock();
        // The "--" name and code and the NaN price and last close mark the cell as having no quote
        // yet.
        stock.name = "--";
        stock.code = "--";
        stock.price = Double.NaN;
        stock.lastClose = Double.NaN;
        stock.dec = 2;
        return stock.createViewStock();
    }

    private MarketIndexItem createIndexItem(Context context, int pos) {
        MarketIndexItem item = new MarketIndexItem(context);
        // 设置item默认文字颜色
        item.setDefaultTextColor(UIUtils.getColorByAttr(context, R.attr.market_index_text));
        item.setBackgroundResource(R.drawable.layer_market_hot_item);
        item.setLayoutParams(createLayoutParams(pos));
        item.setFitNameTextSize(fitNameTextSize);
        // The placeholder is always rendered in TW. The first updateView replaces it using the
        // language from ThemeUtil.getLanguage.
        item.updateView(createEmptyBaseStock(), Fields.Language.TW);
        TextView[] views = item.getViews();
        // The first three text views of the cell get the app fonts. Any exception, including
        // getViews returning fewer than three views, is caught and printed, and the cell keeps its
        // default fonts.
        try {
            GlobalConfig.INSTANCE.setNewFonts(context, new TextView[]{views[0], views[1], views[2]});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    private LinearLayout.LayoutParams createLayoutParams(int pos) {
        // A true needCalculateWidth gives a fixed width with no weight. Otherwise, a zero width
        // plus weight 1 splits the width left after margins equally among the three cells.
        LinearLayout.LayoutParams params = needCalculateWidth ?
                new LinearLayout.LayoutParams(calculateItemWidth(), LinearLayout.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (!needCalculateWidth) params.weight = 1f;
        // For example, if 5dp converts to 15px, halfM is 7, so the outer edges get 15px and each
        // inner gap is 7 + 7 = 14px. Top and bottom margins use halfM.
        int margin = UIUtils.dp2px(getContext(), 5f);
        int halfM = margin / 2;
        params.topMargin = halfM;
        params.bottomMargin = halfM;
        switch (pos) {
            case 0:
                params.leftMargin = margin;
                params.rightMargin = halfM;
                break;
            case 1:
                params.leftMargin = halfM;
                params.rightMargin = halfM;
                break;
            case 2:
                params.leftMargin = halfM;
                params.rightMargin = margin;
                break;
        }
        return params;
    }

    private void initView(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOrientation(HORIZONTAL);
        mIndexItem1 = createIndexItem(context, 0);
        mIndexItem2 = createIndexItem(context, 1);
        mIndexItem3 = createIndexItem(context, 2);
        addView(mIndexItem1);
        addView(mIndexItem2);
        addView(mIndexItem3);

        mIndexItem1.setOnClickListener(new StockIndexClickListener(this,0));
        mIndexItem2.setOnClickListener(new StockIndexClickListener(this,1));
        mIndexItem3.setOnClickListener(new StockIndexClickListener(this,2));
    }

    private void handleFirstItemClick(View v) {
        if (mListener != null) {
            mListener.onItemSelected(v, (BaseStock) v.getTag(), 0);
        }
    }

    private void handleSecondItemClick(View v) {
        if (mListener != null) {
            mListener.onItemSelected(v, (BaseStock) v.getTag(), 1);
        }
    }

    private void handleThirdItemClick(View v) {
        if (mListener != null) {
            mListener.onItemSelected(v, (BaseStock) v.getTag(), 2);
        }
    }

    // 获取自定义属性参数
    private void readAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // A missing attribute yields false and 0. The size is read in pixels and converted to
            // sp before it is stored, and recycle follows reading.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StockIndexLayout, 0, 0);
            needCalculateWidth = array.getBoolean(R.styleable.StockIndexLayout_needCalculateWidth, false);
            fitNameTextSize = UIUtils.px2sp(context, array.getDimensionPixelSize(R.styleable.StockIndexLayout_fitNameTextSize, 0));
            array.recycle();
        }
    }

    /**
     * set item layout params
     *
     * @param item index item
     */
    private void setItemLayoutParams(MarketIndexItem item, int leftM, int topM, int rightM, int bottomM) {
        // A null item, or one without layout params, is skipped silently. setLayoutParams
        // re-applies the edited params so the new margins take effect.
        if (item != null) {
            LinearLayout.LayoutParams params = (LayoutParams) item.getLayoutParams();
            if (params != null) {
                params.leftMargin = leftM;
                params.topMargin = topM;
                params.rightMargin = rightM;
                params.bottomMargin = bottomM;
                item.setLayoutParams(params);
            }
        }
    }

    /**
     * set change pct down color
     */
    public final void setChangePctDown(int defaultId, int darkId, int eyesId) {
        // The same three resource ids go to every cell, one for each of the default, dark and eyes
        // themes.
        mIndexItem1.setChangePctDown(defaultId, darkId, eyesId);
        mIndexItem2.setChangePctDown(defaultId, darkId, eyesId);
        mIndexItem3.setChangePctDown(defaultId, darkId, eyesId);
    }

    /**
     * set  change pct even color
     */
    public final void setChangePctEven(int defaultId, int darkId, int eyesId) {
        mIndexItem1.setChangePctEven(defaultId, darkId, eyesId);
        mIndexItem2.setChangePctEven(defaultId, darkId, eyesId);
        mIndexItem3.setChangePctEven(defaultId, darkId, eyesId);
    }

    /**
     * set change pct red color
     */
    public final void setChangePctRed(int defaultId, int darkId, int eyesId) {
        mIndexItem1.setChangePctRed(defaultId, darkId, eyesId);
        mIndexItem2.setChangePctRed(defaultId, darkId, eyesId);
        mIndexItem3.setChangePctRed(defaultId, darkId, eyesId);
    }

    /**
     * set item background resource
     *
     * @param resId resource id
     */
    public final void setItemBackgroundResource(int resId) {
        mIndexItem1.setBackgroundResource(resId);
        mIndexItem2.setBackgroundResource(resId);
        mIndexItem3.setBackgroundResource(resId);
    }

    /**
     * 设置name
     *
     * @param colorId 颜色
     */
    public final void setNameTextColor(int colorId) {
        mIndexItem1.setNameTextColor(colorId);
        mIndexItem2.setNameTextColor(colorId);
        mIndexItem3.setNameTextColor(colorId);
    }

    public final void setFirstItemLayoutParams(int leftM, int topM, int rightM, int bottomM) {
        setItemLayoutParams(mIndexItem1, leftM, topM, rightM, bottomM);
    }

    public final void setSecondItemLayoutParams(int leftM, int topM, int rightM, int bottomM) {
        setItemLayoutParams(mIndexItem2, leftM, topM, rightM, bottomM);
    }

    public final void setThirdItemLayoutParams(int leftM, int topM, int rightM, int bottomM) {
        setItemLayoutParams(mIndexItem3, leftM, topM, rightM, bottomM);
    }

    /**
     * 设置是否隐藏无数据的item
     *
     * @param hideEmptyItem 是否隐藏
     */
    public void setHideEmptyItem(boolean hideEmptyItem) {
        // Takes effect only on the next updateView call, because visibility is set only there.
        this.hideEmptyItem = hideEmptyItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<BaseStock> listener) {
        mListener = listener;
    }

    public void updateView(List<BaseStock> stocks) {
        updateView(stocks, false);
    }

    /**
     * 仅更新有推送数据的item
     *
     * @param stocks 数据源
     */
    public void updateViewPushing(List<BaseStock> stocks) {
        updateView(stocks, true);
    }

    /**
     * 更新数据源
     *
     * @param onlyPush 是否仅更新有推送数据的item
     * @param stocks   数据源
     */
    public void updateView(List<BaseStock> stocks, boolean onlyPush) {
        // Cells are matched to list positions, so entries past the third are read but never
        // displayed.
        if (stocks != null && stocks.size() > 0) {
            int size = stocks.size();
            Fields.Language language = ThemeUtil.getLanguage(getContext());
            for (int i = 0; i < size; i++) {
                BaseStock baseStock = stocks.get(i);
                // A skipped entry still keeps its position, so its cell retains the earlier data
                // rather than shifting later entries down.
                if (onlyPush && !baseStock.isCopyPush()) {
                    continue;
                }
                switch (i) {
                    case 0:
                        mIndexItem1.updateView(stocks.get(i).createViewStock(), language);
                        break;
                    case 1:
                        mIndexItem2.updateView(stocks.get(i).createViewStock(), language);
                        break;
                    case 2:
                        mIndexItem3.updateView(stocks.get(i).createViewStock(), language);
                        break;
                    default:
                        break;
                }
                // The push flag is cleared once the entry has been handled, including entries past
                // the third. A later pushing update skips the entry until it is flagged again.
                baseStock.setCopyPushState(false);
            }
            // INVISIBLE keeps a cell's space so the remaining cells do not stretch. For example, a
            // list of two entries with hideEmptyItem on leaves cell 3 invisible and cell 2
            // visible.
            if (hideEmptyItem) {
                mIndexItem3.setVisibility(size < 3 ? View.INVISIBLE : View.VISIBLE);
                mIndexItem2.setVisibility(size < 2 ? View.INVISIBLE : View.VISIBLE);
            } else {
                mIndexItem3.setVisibility(View.VISIBLE);
                mIndexItem2.setVisibility(View.VISIBLE);
            }
            // With any data present, the first cell is always shown.
            mIndexItem1.setVisibility(View.VISIBLE);
        } else {
            // For a null or empty list, GONE collapses all three cells when hiding is on.
            // Otherwise the cells stay visible with whatever they showed before.
            mIndexItem3.setVisibility(hideEmptyItem ? View.GONE : View.VISIBLE);
            mIndexItem2.setVisibility(hideEmptyItem ? View.GONE : View.VISIBLE);
            mIndexItem1.setVisibility(hideEmptyItem ? View.GONE : View.VISIBLE);
        }
    }
}
