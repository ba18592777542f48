/*
 * Binds the shared quote-list fragment to this app's theme and global configuration.
 * createSettingAdapter builds a fresh adapter each call and fills its sort icons, help icon and
 * list colors from attributes of the current context's theme, so the values follow whatever theme
 * that context carries. The font scale and quote URL are taken from GlobalConfig rather than per
 * fragment. The swipe refresh color is the theme's primary color.
 */
package com.dz.app.main.market.fragment;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dz.app.R;
import com.dz.app.manager.GlobalConfig;
import com.velvono.quote.QuoteUrl;
import com.velvono.quote.list.AbsNewBaseStockQuoteFragment;
import com.velvono.quote.list.StockQuoteFragment;
import com.velvono.util.UIUtils;

public abstract class AbsBaseStockQuoteFragment<G> extends AbsNewBaseStockQuoteFragment<G> {
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public StockQuoteFragment.SettingAdapter createSettingAdapter() {
        // All attribute lookups below go through this one context.
        Context context = getContext();
        StockQuoteFragment.SettingAdapter adapter = new StockQuoteFragment.SettingAdapter();
        adapter.sortUp = UIUtils.getDrawableByAttr(context, R.attr.sort_up);
        adapter.sortDown = UIUtils.getDrawableByAttr(context, R.attr.sort_down);
        adapter.sortNone = UIUtils.getDrawableByAttr(context, R.attr.sort_none);
        adapter.questionIcon = UIUtils.getDrawableByAttr(context, R.attr.icon_doubt);
        adapter.backgroundColor = UIUtils.getColorByAttr(context, R.attr.quote_list_bg);
        adapter.listTitleBackgroundColor = UIUtils.getColorByAttr(context, R.attr.quote_list_title_bg);
        adapter.listTitleColor = UIUtils.getColorByAttr(context, R.attr.quote_list_title_text);
        adapter.listItemBackgroundColor = UIUtils.getColorByAttr(context, R.attr.quote_list_item_bg);
        adapter.listItemTitleColor = UIUtils.getColorByAttr(context, R.attr.quote_list_item_title);
        adapter.listDivideColor = UIUtils.getColorByAttr(context, R.attr.quote_list_item_divide);
        adapter.listFooterBackgroundColor = UIUtils.getColorByAttr(context, R.attr.quote_list_item_footer_bg);
        adapter.listLoadingColor = UIUtils.getColorByAttr(context, R.attr.quote_list_loading);
        adapter.listLoadingFailedColor = UIUtils.getColorByAttr(context, R.attr.quote_list_loading);
        return adapter;
    }

    @Override
    public float getFontScale(Context context) {
        return GlobalConfig.INSTANCE.getFontScale(context);
    }

    @Override
    public @NonNull QuoteUrl<?> getQuoteUrl() {
        return GlobalConfig.INSTANCE.getQuoteUrl();
    }

    @Override
    public int getSwipeRefreshColor() {
        return  UIUtils.getColorByAttr(getContext(), R.attr.colorPrimary);
    }

    @Override
    public boolean needFirstTitleSort() {
        // Every subclass reports false here unless it overrides this.
        return false;
    }
}
