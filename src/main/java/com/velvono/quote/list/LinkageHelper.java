/*
 * Holds a list of views and scrolls all of them to the same position in one call, so they stay
 * aligned.
 */
package com.velvono.quote.list;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LinkageHelper {

    private List<View> mLinkageView;

    public LinkageHelper() {
    }

    public void addLinkageView(View view) {
        if (mLinkageView == null) {
            // The list is created on the first add; until then linkage does nothing.
            mLinkageView = new ArrayList<>(4);
        }
        mLinkageView.add(view);
    }

    public void linkage(int x, int y) {
        if (mLinkageView != null) {
            for (View view : mLinkageView) {
                // scrollTo moves the content to an absolute offset, so repeating a call with the
                // same values leaves the views unchanged.
                view.scrollTo(x, y);
            }
        }
    }

    public interface Linkage {
        //设置可正向联动的View，即在前面的View
        void addPositiveLinkageView(View view);

        //设置可负向联动的View，即在后面的View
        void addNegativeLinkageView(View view);

        //发起联动
        void linkage(int x, int y);

        //获取右侧列表的最大滚动的maxScrollX
        int getMaxScrollX();

        //设置右侧列表item的宽度
        void setItemWidth(int itemWidth);

        //设置右侧显示的数量
        void setVisibleCount(int visibleCount);

    }
}
