/*
 * Snaps a horizontal row of fund header cells to the nearest cell edge once horizontal scrolling
 * has stopped. ARecyclerView calls onAdsor with the window x of its scroll view's left edge and
 * that x plus the view's width. The loop finds the child whose span contains that right-edge value
 * and posts a scroll offset to the AnimationHelp. The constructors inflate nothing, so
 * initChildViews must be called to add the cells.
 */
package com.dz.app.main.trade.hold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.main.trade.view.ARecyclerView;
import com.dz.app.main.trade.view.help.AnimationHelp;

public class FundHoldHeadLayout extends LinearLayout implements ARecyclerView.OnAdsorbView {
    public FundHoldHeadLayout(Context context) {
        this(context, null);
        // init runs once per constructor in the delegation chain, so a one-argument construction
        // calls it three times; anything added to init must tolerate repeats.
        init(context);
    }

    public static void scrollAnimationTo(AnimationHelp adsorbAnimationRunnable, int pos) {
        applyScroll(adsorbAnimationRunnable, pos);
    }

    private static void applyScroll(AnimationHelp manuelAdsorbAnimationRunnable, int pos) {
        manuelAdsorbAnimationRunnable.setScroll(pos);
    }


    private void scrollByToParent(@NonNull AnimationHelp help, int pos) {
        // post defers setScroll to a later turn of the UI message loop, after the current layout
        // or touch pass.
        post(() -> applyScroll(help, pos));
    }

    public void initChildViews() {
        inflate(getContext(), R.layout.hold_fund_scroll_list_title_scroll, this);
    }

    public FundHoldHeadLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    private void init(Context context) {

    }

    public FundHoldHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onAdsor(int widgetX, int pos, @NonNull AnimationHelp animationHelp) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            int[] childLocation = new int[2];
            childView.getLocationOnScreen(childLocation);

            int childViewX = childLocation[0];

            // The first child's left edge lying exactly at widgetX means the row already sits at
            // its start, so offset 0 is sent and the search stops.
            if (i == 0 && childViewX - widgetX == 0) {
                scrollByToParent(animationHelp, 0);
                break;

            } else if (pos > childViewX && pos < childViewX + childView.getWidth()) {

                // Strict comparisons mean a pos exactly on a cell edge matches no child and
                // nothing is posted. Example: child at x 100 with width 80 and pos 130 gives 130 <
                // 140, so the offset is 100 - 130 = -30, a snap back to the left edge; pos 150
                // gives 100 + 80 - 150 = 30, a snap forward to the right edge.
                if (pos < (childViewX + childView.getWidth() / 2)) {
                    scrollByToParent(animationHelp, childViewX - pos);
                } else {
                    scrollByToParent(animationHelp, childViewX + childView.getMeasuredWidth() - pos);
                }
            }
        }
    }
}
