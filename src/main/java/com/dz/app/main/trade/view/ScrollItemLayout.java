/*
 * Builds one table row from XML attributes: an optional fixed head view, an AHorizontalScrollView
 * to its right holding the scroll layout, and an optional expand view below. Scrolling the row
 * means scrolling that inner view: scrollTo is redirected to it, and setEventManager applies the
 * manager's scrollX after 200 ms. In non-header rows, OnTouchHelp detects drags, the row's own
 * press is cancelled, and the EventManager, when set, decides the touch result. Without attributes
 * nothing is inflated and the scroll view stays null, so the getters return null and scrollTo does
 * nothing.
 */
package com.dz.app.main.trade.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.main.trade.view.help.EventManager;
import com.dz.app.main.trade.view.help.OnTouchHelp;

public class ScrollItemLayout extends RelativeLayout {
    @Nullable
    private AHorizontalScrollView mAHorizontalScrollView;
    private View mHeadLayout, mExpandView, mTitlScollView;
    private boolean mIsHead;
    /**
     * Assigned from attributes before it is handed to the scroll view, so that unboxing never sees
     * null.
     */
    private Boolean supportChildClick;
    @Nullable
    private EventManager evemtManager;

    @NonNull
    private OnTouchHelp mTouchHelp;

    public ScrollItemLayout(Context context) {
        this(context, null);
    }

    public ScrollItemLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化参数
        initAttrs(context, attrs);

        // Created after initAttrs, which does not touch it; touch handling relies on it being
        // non-null.
        mTouchHelp = new OnTouchHelp();
    }

    /**
     * Static entry point used by the delayed lambda in setEventManager.
     */
    public static void applyEventManager(ScrollItemLayout scrollItemLayout, EventManager event) {
        scrollItemLayout.scrollToEventManager(event);
    }

    private View getExpandView(int expandLayoutId, int headId) {

        // -1 means no expand layout. The inflated view is placed below the head through the BELOW
        // rule.
        if (-1 != expandLayoutId) {
            View expandView = LayoutInflater.from(getContext()).inflate(expandLayoutId, null);
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, headId);
            addView(expandView, layoutParams);
            return expandView;
        }
        return null;
    }

    private View getHeadLayout(int headLayoutId) {

        if (-1 != headLayoutId) {
            // Inflating with this as parent but not attached keeps the XML layout params; addView
            // then attaches it.
            View headLayout = LayoutInflater.from(getContext()).inflate(headLayoutId, this, false);
            addView(headLayout);
            return headLayout;
        }
        return null;
    }

    /**
     * 初始化参数设置
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollItemLayout);
        int headLayoutId = a.getResourceId(R.styleable.ScrollItemLayout_head_layout, -1);
        int scrollLayoutId = a.getResourceId(R.styleable.ScrollItemLayout_scrollLayout, -1);
        int expandLayoutId = a.getResourceId(R.styleable.ScrollItemLayout_expandLayout, -1);
        mIsHead = a.getBoolean(R.styleable.ScrollItemLayout_isHead, false);
        supportChildClick = a.getBoolean(R.styleable.ScrollItemLayout_supportChildClick, false);
        a.recycle();
        //头布局
        mHeadLayout = getHeadLayout(headLayoutId);
        // getId returns -1 (View.NO_ID) when the head has no id, the same value used when there is
        // no head, so the position rules below need a head with an id.
        int headId = mHeadLayout != null ? mHeadLayout.getId() : -1;

        //水平滚动
        mAHorizontalScrollView = new AHorizontalScrollView(context);
        mAHorizontalScrollView.setIsHead(mIsHead);
        mAHorizontalScrollView.setSupportChildClick(supportChildClick);
        mAHorizontalScrollView.setHorizontalFadingEdgeEnabled(false);
        mAHorizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //标题布局
        getScrollLayout(scrollLayoutId, mAHorizontalScrollView);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, headId);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, headId);
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, headId);
        addView(mAHorizontalScrollView, layoutParams);
        //扩展
        mExpandView = getExpandView(expandLayoutId, headId);
    }

    private void scrollToEventManager(EventManager event) {
        if (event != null) {
            // Only the x offset is applied; y is always 0.
            scrollTo(event.getScrollX(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The scroll layout's root, or null when no scroll view or no content exists.
     */
    public View getContainView() {
        if (mAHorizontalScrollView != null) {
            return mAHorizontalScrollView.getChildAt(0);
        }
        return null;
    }

    public View getExpandLayout() {
        return mExpandView;
    }

    @Nullable
    public AHorizontalScrollView getScrollLayout() {
        return mAHorizontalScrollView;
    }

    /**
     * 设置标题滚动布局
     */
    private void getScrollLayout(int scrollLayoutId, ViewGroup viewGroup) {
        if (-1 != scrollLayoutId) {
            // Inflating with a root attaches the layout and returns that root, so this holds the
            // scroll view itself.
            mTitlScollView = View.inflate(getContext(), scrollLayoutId, viewGroup);
        }
    }

    public View getHeadLayout() {
        return mHeadLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Exceptions while deciding interception are printed and treated as "do not intercept".
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        try {
            // Header rows skip OnTouchHelp and the EventManager and use plain RelativeLayout
            // handling.
            if (!mIsHead) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchHelp.onDown(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // When OnTouchHelp reports a drag, a CANCEL is sent to the base handler to
                        // clear the pressed state. The action is then restored to MOVE, and
                        // parents are told not to intercept the rest of the gesture.
                        if (mTouchHelp.onMove(event)) {
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            super.onTouchEvent(event);
                            event.setAction(MotionEvent.ACTION_MOVE);
                            requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    default:
                        // UP, CANCEL and every other action go to up().
                        mTouchHelp.up(event);
                        break;
                }

                boolean handled = true;
                // MOVE never reaches the base handler and counts as handled.
                if (event.getAction() != MotionEvent.ACTION_MOVE) {
                    handled = super.onTouchEvent(event);
                }
                // When an EventManager is set, its result replaces the row's own.
                if (evemtManager != null) {
                    return evemtManager.onTouchEvent(event);
                }
                return handled;
            }
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The y value is ignored, and nothing happens until the scroll view exists.
        if (mAHorizontalScrollView != null) mAHorizontalScrollView.scrollTo(x, 0);
    }

    public void setEventManager(@Nullable EventManager evemtManager) {
        this.evemtManager = evemtManager;
        // Example: a manager whose scrollX is 150 moves this row's scroll view to x 150 about 200
        // ms later; a null manager posts a call that does nothing.
        postDelayed(() -> applyEventManager(this, evemtManager), 200);
    }

    public void setOnHeadClickListener(OnClickListener onHeadClickListener) {
        // Does nothing when the row has no head view.
        if (mHeadLayout != null)
            mHeadLayout.setOnClickListener(onHeadClickListener);
    }

    public void setScrollViewListener(AHorizontalScrollView.ScrollViewListener scrollViewListener) {
        if (mAHorizontalScrollView != null)
            mAHorizontalScrollView.setScrollViewListener(scrollViewListener);
    }
}
