/*
 * A section layout for HotStock items that opens already expanded with its icon, divider and mark
 * hidden. It feeds the list and item listener to its first content child.
 */
package com.dz.app.main.market.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dz.app.entity.HotStock;
import com.dz.app.widget.SectionLayout;
import com.dz.app.widget.StockHotLayout;

import java.util.List;

public class HotSectionLayout extends SectionLayout<HotStock> {

    public HotSectionLayout(Context context) {
        super(context);
    }

    public HotSectionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotSectionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean shutdownExpandingListener() {
        return true;
    }

    @Override
    public void afterInitialization() {
        mIconView.setVisibility(GONE); //隐藏Icon
        mSectionDivideView.setVisibility(GONE); //隐藏组标题下的分隔线
        mMarkView.setVisibility(INVISIBLE); //隐藏组标
        // Runs after the header views are hidden so the section shows its content at once.
        performExpandClick(); //展开分组
        hideFirstContentChild();
        showBottomDivideView();
    }

    public void updateView(List<HotStock> stock) {
        // A null or empty list leaves the current content untouched.
        if (stock != null && stock.size() > 0) {
            final View v = getContentChild(0);
            // Acts only when the first content child is a StockHotLayout; the item listener is
            // re-applied on every update.
            if (v instanceof StockHotLayout) {
                StockHotLayout hotLayout = (StockHotLayout) v;
                hotLayout.updateView(stock);
                hotLayout.setOnItemSelectedListener(mOnItemSelectedListener);
            }
        }
    }
}
