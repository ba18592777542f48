/*
 * Wires every tappable part of a detail-screen title bar to one click handler that routes each tap
 * by view id to a registered listener. The handler covers the back icon and its layout, the left
 * and right icons, search, the open-other-app entry, the title and the subtitle. The subtitle
 * switches between a plain code line and a coloured price-plus-change line. A switch runs
 * AppUtil's 200 ms animation (arguments 1f to 0f) on the subtitle and swaps the text in its end
 * callback. The shared fields showMode and isAnimationEnd record which content is showing and
 * whether the switch into price mode has finished.
 */
package com.dz.app.main.market.widget;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.velvono.util.AvoidDoubleClickListener;

/**
 * The same instance is registered on every clickable child in the constructor, so all taps arrive
 * in onAvoidDoubleClick.
 */
public class CommonDetailTitleHandler extends AvoidDoubleClickListener {
    /**
     * The two subtitle modes; showMode starts in STOCK_CODE.
     */
    private static final int CHANGE_PCT = 1;
    private static final int STOCK_CODE = 0;

    private final View mLeftLayout;
    private final View mRightLayout;
    private final View mOpenOtherAppLayout;

    private final TextView mSubtitleView;
    private final TextView mTitleView;

    private OnCommonDetailTitleClickListener mListener;

    /**
     * Set false when a switch into price mode starts and true in that animation's end callback;
     * while it is false, price updates in price mode are dropped.
     */
    private boolean isAnimationEnd = false;
    private int showMode = STOCK_CODE;

    public CommonDetailTitleHandler(View view) {
        mTitleView = view.findViewById(R.id.center_title_id);
        mSubtitleView = view.findViewById(R.id.sub_title_id);

        mLeftLayout = view.findViewById(R.id.left_icon_layout_id);
        mRightLayout = view.findViewById(R.id.right_icon_layout_id);
        mOpenOtherAppLayout = view.findViewById(R.id.refresh_layout_id);

        final View backLayout = view.findViewById(R.id.back_icon_layout_id);
        backLayout.setOnClickListener(this);
        final View backIcon = view.findViewById(R.id.back_icon_id);
        backIcon.setOnClickListener(this);

        mLeftLayout.setOnClickListener(this);
        mRightLayout.setOnClickListener(this);
        mOpenOtherAppLayout.setOnClickListener(this);
        final View search = view.findViewById(R.id.search_layout_id);
        search.setOnClickListener(this);
        // The open-other-app entry starts hidden until hideOrShowOpenOtherAppView(true) is called.
        mOpenOtherAppLayout.setVisibility(View.GONE);

        mTitleView.setOnClickListener(this);
        mSubtitleView.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    public String getTitle() {
        return mTitleView.getText().toString();
    }

    public void handlePriceAndChangePct(final String price, final String changePct, final int color) {
        // A hidden or gone subtitle ignores the update and also leaves showMode unchanged.
        if (mSubtitleView.getVisibility() != View.VISIBLE) return;
        // Two tab characters separate the parts, e.g. "10.50\t\t+1.20%".
        final String text = price + "\t\t" + changePct;
        // Trace: the first call in code mode starts the animation and sets CHANGE_PCT at once. A
        // second call within the 200 ms sees CHANGE_PCT with isAnimationEnd false and is dropped,
        // so the first call's text is what appears.
        if (showMode == STOCK_CODE) {
            isAnimationEnd = false;
            AppUtil.startAnimationForView(mSubtitleView, 1f, 0f, 200, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimationEnd = true;
                    mSubtitleView.setTextColor(color);
                    mSubtitleView.setText(text);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            if (isAnimationEnd) {
                mSubtitleView.setTextColor(color);
                mSubtitleView.setText(text);
            }
        }
        // The mode flips immediately, not when the animation ends.
        showMode = CHANGE_PCT;
    }

    public void handleStockCode(final String code) {
        if (mSubtitleView.getVisibility() != View.VISIBLE) return;
        // Only leaving price mode animates. The colour is reset to the theme attribute
        // app_subtitle because price mode left a custom colour.
        if (showMode == CHANGE_PCT) {
            AppUtil.startAnimationForView(mSubtitleView, 1f, 0f, 200, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSubtitleView.setTextColor(BUtils.getColorByAttr(mSubtitleView.getContext(), R.attr.app_subtitle));
                    mSubtitleView.setText(code);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            mSubtitleView.setTextColor(BUtils.getColorByAttr(mSubtitleView.getContext(), R.attr.app_subtitle));
            mSubtitleView.setText(code);
        }
        showMode = STOCK_CODE;
    }

    public void hideLeftRightChangeIcon() {
        // Null checks keep this safe to call if the layout lacks these ids.
        if (mLeftLayout != null) mLeftLayout.setVisibility(View.INVISIBLE);
        if (mRightLayout != null) mRightLayout.setVisibility(View.INVISIBLE);
    }

    public void hideOrShowOpenOtherAppView(boolean isShow) {
        mOpenOtherAppLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAvoidDoubleClick(View view) {
        // Taps arriving before a listener is set are ignored.
        if (mListener == null) return;
        final int id = view.getId();
        // Both the back icon and its layout map to onBackClicked; ids matching no branch do
        // nothing.
        if (id == R.id.back_icon_id || id == R.id.back_icon_layout_id) {
            mListener.onBackClicked(view);
        } else if (id == R.id.left_icon_layout_id) {
            mListener.onLeftIconClicked(view);
        } else if (id == R.id.right_icon_layout_id) {
            mListener.onRightIconClicked(view);
        } else if (id == R.id.search_layout_id) {
            mListener.onSearchClicked(view);
        } else if (id == R.id.refresh_layout_id) {
            mListener.onOpenOtherAppClicked(view);
        } else if (id == R.id.sub_title_id || id == R.id.center_title_id) {
            mListener.onTitleClicked(view);
        }
    }

    public void setOnCommonDetailTitleClickListener(OnCommonDetailTitleClickListener listener) {
        mListener = listener;
    }

    public void setSubtitle(String text) {
        // Writes the text directly without touching showMode or the colour, so the next handle
        // call still decides by the old mode.
        mSubtitleView.setText(text);
    }

    public void setSubtitleVisible(int visible) {
        mSubtitleView.setVisibility(visible);
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            // Posting defers the change to the view's message queue, so getTitle called right
            // after may still return the old text.
            mTitleView.post(() -> setTitleText(title));
        }
    }

    /**
     * One callback per tappable region.
     */
    public interface OnCommonDetailTitleClickListener {
        void onBackClicked(View view);

        void onLeftIconClicked(View view);

        void onRightIconClicked(View view);

        void onSearchClicked(View view);

        void onOpenOtherAppClicked(View view);
        void onTitleClicked(View view);
    }
}
