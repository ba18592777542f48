/*
 * Moves a header's child views between a source layout in the content area and a fixed shadow
 * layout, based on scroll direction and a threshold. Call setSourceHeaderLayout first: mDivideTop
 * starts at -1, and handleShadowHeaderLayout ignores scrolls until it is set. Scrolling down to or
 * past the threshold moves the children into the shadow layout, shows it at the source height, and
 * reports true. Scrolling up to or above it moves them back, hides the shadow and reports false.
 * isShowShadowHeader makes the listener fire only when the state changes.
 */
package com.velvono.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 交易模块 公共阴影区域 处理类
 * 处理阴影区和内容区域之间相互转变
 */
public final class ShadowHeaderLayoutHandler {

    private final LinearLayout mShadowHeaderLayout;

    private LinearLayout mSourceHeaderLayout;
    private OnStateChangeListener mListener;
    // 阴影区域的高度
    private int mSourceHeaderHeight;
    // 区分内容区域是否可以对用户可见的阀值
    private int mDivideTop = -1;
    // 阴影区是否已显示
    private boolean isShowShadowHeader = false;

    public ShadowHeaderLayoutHandler(LinearLayout mShadowHeaderLayout) {
        this.mShadowHeaderLayout = mShadowHeaderLayout;
        // Throws at construction, so a built handler always has a non-null shadow layout.
        if (mShadowHeaderLayout == null) {
            throw new NullPointerException("浮动布局不能为null。");
        }
    }

    /**
     * 转移视图
     */
    private void transferChildView(LinearLayout srcLayout, LinearLayout targetLayout) {
        // If the target already has children, the move counts as done and only a relayout is
        // requested. This keeps repeated calls during continued scrolling cheap.
        int targetLayoutChildCount = targetLayout.getChildCount();
        if (targetLayoutChildCount > 0) {// 子View已在目标布局中
            targetLayout.requestLayout();
            return;
        }
        int srcLayoutChildCount = srcLayout.getChildCount();
        // Children are copied to a list first, because removing while indexing would shift
        // positions. With 3 children, removing index 0 turns the old index 1 into index 0.
        List<View> childViews = new ArrayList<>(srcLayoutChildCount);
        targetLayout.removeAllViews();// 确保已移除子View
        int i;
        for (i = 0; i < srcLayoutChildCount; i++) {// 取出正在显示的View
            childViews.add(srcLayout.getChildAt(i));
        }
        for (i = 0; i < srcLayoutChildCount; i++) {// 分配至目标布局
            View view = childViews.get(i);
            // Each view is removed from its parent before being added, since Android rejects
            // adding a view that still has a parent.
            srcLayout.removeView(view);
            targetLayout.addView(view);
        }
    }

    public void handleShadowHeaderLayout(int scrollY, int oldY) {
        if (mDivideTop != -1) {
            /**
             * 判断两次触发的滚动事件，根据内容区域滚定的出来判断区域是隐现或隐藏
             */
            if (scrollY > oldY && scrollY >= mDivideTop) {
                // 刚好滚动至该区域，需要将数据转移到阴影区域上面进行显示
                if (mSourceHeaderLayout != null) {
                    transferChildView(mSourceHeaderLayout, mShadowHeaderLayout);

                    mShadowHeaderLayout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mShadowHeaderLayout.getLayoutParams();
                    // Height is written only when it differs, which avoids a needless
                    // setLayoutParams. Null params leave the height unchanged.
                    if (layoutParams != null && layoutParams.height != mSourceHeaderHeight) {
                        layoutParams.height = mSourceHeaderHeight;
                        mShadowHeaderLayout.setLayoutParams(layoutParams);
                    }
                    if (!isShowShadowHeader) {
                        isShowShadowHeader = true;
                        if (mListener != null) {
                            mListener.onStateChanged(true);
                        }
                    }
                }

            } else if (oldY > scrollY && scrollY <= mDivideTop) {
                // 滚动离开该区域，需要将数据转移回内容区域进行显示
                if (mSourceHeaderLayout != null) {
                    transferChildView(mShadowHeaderLayout, mSourceHeaderLayout);
                }
                // Unlike the show branch, the shadow is hidden even when no source layout is set.
                mShadowHeaderLayout.setVisibility(View.GONE);
                if (isShowShadowHeader) {
                    isShowShadowHeader = false;
                    if (mListener != null) {
                        mListener.onStateChanged(false);
                    }
                }
            }
        }
    }

    /**
     * 判断阴影区是不是显示出来
     */
    public boolean isShadowHeaderLayoutShown() {
        // Reads the view's actual visibility, not the isShowShadowHeader flag.
        return mShadowHeaderLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 监听阴影区的隐现状态
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * 设置需要转移的的数据源，并且监听内容区滚动状态，切换数据源;
     */
    public void setSourceHeaderLayout(LinearLayout layout, int headerHeight, int divideTop) {
        // Passing divideTop -1 switches scroll handling off again.
        mSourceHeaderLayout = layout;
        mSourceHeaderHeight = headerHeight;
        mDivideTop = divideTop;
    }

    public interface OnStateChangeListener {
        /**
         * @param shown 显示还是隐藏
         */
        void onStateChanged(boolean shown);

    }
}
