/*
 * A RelativeLayout that stacks an optional header row, built from XML attributes, above a vertical
 * RecyclerView, and snaps the header's horizontal scroll once it settles. initAttrs inflates the
 * header as a ScrollItemLayout and routes its scroll view's settle reports to
 * mHorizontalScrollListener. If the header's scroll content implements OnAdsorbView, it becomes
 * the snap target. When scrolling stops, the listener passes that view the scroll view's window
 * edges and mAnimationHelp, which was built with this class as its AnimationHelpListener. The
 * constructor runs initAttrs before getContentView because the view tree depends on whether a
 * header exists.
 */
package com.dz.app.main.trade.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.main.trade.view.help.AnimationHelp;

public class ARecyclerView extends RelativeLayout implements AnimationHelpListener {
    //头高度设置值
    private static final int DEFAULT_ROW_HEAD_HEIGHT = 36;
    //标题布局
    @Nullable
    protected ScrollItemLayout mItemHeadLayout;
    //头高度
    protected float mRowHeadHeight = DEFAULT_ROW_HEAD_HEIGHT;
    //内容列表
    @NonNull
    protected RecyclerView mRowView;
    /**
     * Color of the one-pixel divider under the header; transparent unless set in XML.
     */
    protected int mHeadLineCOlor;
    @Nullable
    private OnAdsorbView onAdsorbView;
    AHorizontalScrollView.ScrollViewListener mHorizontalScrollListener = new AHorizontalScrollView.ScrollViewListener() {
        @Override
        public void onScrollChanged(int scrollType) {
            // Only a settled report (type 0) triggers snapping; moving reports (type 2) are
            // ignored.
            if (scrollType == 0) {
                if (onAdsorbView != null) {
                    int[] point = new int[2];
                    View animationView = getAnimationView();
                    if (animationView != null) {
                        animationView.getLocationInWindow(point);
                        // Example: a scroll view at window x 120 that is 600 wide gives
                        // onAdsor(120, 720, mAnimationHelp).
                        onAdsorbView.onAdsor(point[0], point[0] + getAnimationView().getMeasuredWidth(), mAnimationHelp);
                    }
                }
            }
        }
    };
    /**
     * Field initializers run right after super(), so this object exists before the constructor
     * body calls initAttrs, which sets its duration.
     */
    @NonNull
    private AnimationHelp mAnimationHelp = new AnimationHelp(this);


    public ARecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ARecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取参数设置
        initAttrs(context, attrs);
        //设置默认布局和属性
        mRowView = getItemView(context);
        mRowView.setId(R.id.row_view);
        // A LinearLayoutManager subclass that drops IndexOutOfBoundsException during layout.
        RecyclerViewLinearLayoutManager layoutManager = new RecyclerViewLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRowView.setLayoutManager(layoutManager);
        //添加内容布局
        addView(getContentView(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @NonNull
    private RecyclerView getItemView(Context context) {
        return new RecyclerView(context);
    }

    /**
     * 初始化布局属性
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ARecyclerView);
            // -1 marks "no header". When attrs is null nothing here runs, so the height stays at
            // 36 and there is no header.
            int mHeadlayoutId = a.getResourceId(R.styleable.ARecyclerView_item_head_layout, -1);
            int animationTime = a.getInteger(R.styleable.ARecyclerView_adsorb_animation_time, 300);
            // The default 36 is used directly as a pixel count, with no dp conversion.
            mRowHeadHeight = a.getDimensionPixelSize(R.styleable.ARecyclerView_row_head_height, DEFAULT_ROW_HEAD_HEIGHT);
            mHeadLineCOlor = a.getColor(R.styleable.ARecyclerView_head_line_color, Color.TRANSPARENT);
            a.recycle();
            mAnimationHelp.setAnimationDuration(animationTime);
            if (mHeadlayoutId != -1) {
                // The header layout's root must be a ScrollItemLayout, or this cast throws.
                mItemHeadLayout = (ScrollItemLayout) View.inflate(context, mHeadlayoutId, null);
                mItemHeadLayout.setScrollViewListener(mHorizontalScrollListener);
                // Only the scroll view's first child is checked as the snap target.
                if (mItemHeadLayout.getContainView() instanceof OnAdsorbView) {
                    onAdsorbView = (OnAdsorbView) mItemHeadLayout.getContainView();
                }
            }
        }
    }


    @Nullable
    @Override
    public View getAnimationView() {
        if (mItemHeadLayout != null)
            return mItemHeadLayout.getScrollLayout();
        return null;
    }

    public View getContentView(Context context) {
        // With a header: a vertical stack of the header at mRowHeadHeight, the divider and the
        // list. Without one, the list alone fills this layout.
        if (mItemHeadLayout != null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(mItemHeadLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)
                    mRowHeadHeight));
            View headLine = new View(context);
            headLine.setBackgroundColor(mHeadLineCOlor);
            linearLayout.addView(headLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            linearLayout.addView(mRowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return linearLayout;
        }
        return mRowView;
    }

    @Nullable
    public ScrollItemLayout getEventLayout() {
        return mItemHeadLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRowView;
    }

    /**
     * Horizontal offset of the header's scroll view, or 0 when there is no header.
     */
    @Override
    public int getViewScrollX() {
        if (mItemHeadLayout != null) {
            return mItemHeadLayout.getScrollLayout().getScrollX();
        }
        return 0;
    }

    /**
     * widgetX is the scroll view's left edge in window coordinates and x is that edge plus its
     * measured width.
     */
    public interface OnAdsorbView {
        void onAdsor(int widgetX, int x, @NonNull AnimationHelp animationHelp);
    }
}
