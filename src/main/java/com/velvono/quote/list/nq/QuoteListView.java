/*
 * A ListView whose rows scroll sideways together with a pinned title row while the list itself
 * scrolls vertically. Each touch gesture is judged horizontal or vertical. A horizontal drag
 * cancels the list's own handling and sends the same dx to the title row and to every visible
 * QuoteRow; on release it may add a fling distance worked out from velocity. An internal
 * OnScrollListener reports a vertical offset while scrolling. When scrolling goes idle it reports
 * top or bottom, realigns rows to the title row's scrollX, then signals stop. Horizontal alignment
 * does nothing until addTitleRow has supplied the title row.
 */
package com.velvono.quote.list.nq;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.velvono.util.LogUtils;

import java.util.ArrayList;

public class QuoteListView extends ListView{

    private static final String TAG = "QuoteListView";


    /**
     * Receives the events relayed by the internal scroll listener. onScrollChanged fires only
     * while the scroll state is not idle. onScrollTop and onScrollBottom fire only on an idle
     * transition at the matching edge. onScrollStop fires on every idle transition, after the rows
     * are realigned.
     */
    public interface OnNewScrollListener {


        void onScrollStop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollChanged(int newScrollY, int oldScrollY);

    }

    /**
     * The title row's child scrollX is the offset every visible QuoteRow is snapped to; it stays
     * null until addTitleRow.
     */
    private QuoteRow mTitleRow;
    private LinearLayout mHeaderLayout;
    private FrameLayout mTitleLayout;
    private QuoteFooter mFooterCell;
    private OnNewScrollListener mOnNewScrollListener;

    /**
     * False from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and passed as the animate argument
     * of startScroll, so drags pass false and release flings pass true.
     */
    private boolean isActionUp = false;
    /**
     * Last vertical offset computed in onScroll; it is read back as the old value on the next
     * call.
     */
    private int lastScrollY = 0;
    /**
     * Width of the first cell taken from the title row's factory; 0 until addTitleRow finds a
     * size.
     */
    private int mFirstColumnWidth = 0;

    /**
     * X at ACTION_DOWN; total horizontal travel from here must reach touchSlop before a drag
     * counts as horizontal.
     */
    private float beginX;
    /**
     * Position of the previous event; consecutive deltas decide direction and supply dx. After
     * DOWN falls through to updateXY, the first MOVE delta is measured from the press point.
     */
    private float lastX, lastY;
    /**
     * Latched true once a gesture is judged horizontal, then kept for the rest of it; cleared on
     * ACTION_DOWN and in onScrollStop.
     */
    private boolean isMoveLR;
    private int touchSlop;

    /**
     * Obtained lazily on the first event of a gesture and recycled at release, so each gesture
     * starts with an empty tracker.
     */
    private VelocityTracker mVelocityTracker;
    private int mMinVelocity, mMaxVelocity;

    public QuoteListView(Context context) {
        super(context);
        init(context);
    }

    public QuoteListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuoteListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only the list's current children are touched, meaning the on-screen rows; header and footer
     * views are skipped because they are not QuoteRow.
     */
    private void fitChildScrollX(){
        if (mTitleRow != null) {
            int scrollX = mTitleRow.getChildScrollX();
            int childLen = getChildCount();
            for (int i = 0; i < childLen; i++) {
                View childView = getChildAt(i);
                if (childView instanceof QuoteRow) {
                    ((QuoteRow) childView).scrollToX(scrollX);
                }
            }
        }
    }

    /**
     * Clearing isMoveLR here lets a settled list start the next gesture undecided.
     */
    public void onScrollStop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        isMoveLR=false;
        if (mOnNewScrollListener != null) {
            mOnNewScrollListener.onScrollStop(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void onScrollTop(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnNewScrollListener != null) {
            mOnNewScrollListener.onScrollTop(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The footer is shown before the listener hears of the bottom, so a listener that starts
     * loading already has the indicator visible.
     */
    public void onScrollBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        showLoadingMore();
        if (mOnNewScrollListener != null) {
            mOnNewScrollListener.onScrollBottom(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The createHeaderLayout and createFooterView factories are public, so a subclass returning
     * null from either skips adding that header or footer.
     */
    private void init(Context context){
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        mMinVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
        // The anonymous listener caches the last onScroll values because onScrollStateChanged
        // receives only the state, yet its edge checks need the visible range.
        setOnScrollListener(new AbsListView.OnScrollListener() {
            int firstVisibleItem = 0;
            int visibleItemCount = 0;
            int totalItemCount = 0;
            int scrollState = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;


                // 这是滚动时持续被调用的代码段
                int oldScrollY = lastScrollY;
                // An empty list has no first child, so the method returns without touching
                // lastScrollY.
                View c = view.getChildAt(0);
                if (c == null) {
                    return;
                }
                int top = c.getTop();
                int headerHeight = c.getHeight();
                // Assumes every row is as tall as the first visible child. Example: top -30,
                // padding 0, first visible position 2, height 100 gives 30 + 200 = 230.
                int newScrollY = -top + view.getPaddingTop() + view.getFirstVisiblePosition() * headerHeight;

                if (c != mHeaderLayout) {
                    // List View的第一个View不是表头header时，旧的Y坐标记为0
                    oldScrollY = 0;
                }
                lastScrollY = newScrollY;
                if(mOnNewScrollListener != null && scrollState != OnScrollListener.SCROLL_STATE_IDLE) { // 控件滚动状态不为“空闲”时回调列表滚动监听
                    LogUtils.DEBUG.v(TAG, "-----onScroll()>>onScrollChanged()  scrollState="+scrollState+"-----");
                    mOnNewScrollListener.onScrollChanged(newScrollY, oldScrollY);
                }


            }


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUtils.DEBUG.v(TAG, "-----onScrollStateChanged()  scrollState="+scrollState+"-----");
                this.scrollState = scrollState;

                // totalItemCount counts header and footer views too, so the bottom edge means the
                // footer is visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Requiring firstVisibleItem != 0 keeps a list that fits on one screen from
                    // reporting bottom. With 5 items all visible, first is 0 and last is 4, so
                    // neither this check nor the top check passes.
                    if (firstVisibleItem != 0 && view.getLastVisiblePosition() == totalItemCount - 1) {
                        onScrollBottom(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }

                    if (firstVisibleItem == 0 && view.getLastVisiblePosition() != totalItemCount - 1) {
                        onScrollTop(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }

                    // 滚动停止后处理对齐
                    fitChildScrollX();
                    // 自动滚动到停止状态先处理对齐再触发滚动停止监听
                    onScrollStop(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        mHeaderLayout = createHeaderLayout();
        mFooterCell = createFooterView();

        mTitleLayout = new FrameLayout(getContext());
        mTitleLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        if(mHeaderLayout!=null){
            mHeaderLayout.addView(mTitleLayout);
            addHeaderView(mHeaderLayout, null, true);
            setHeaderDividersEnabled(false);
        }

        if (mFooterCell != null) {
            mFooterCell.createCellView(context);
            mFooterCell.setAlwaysShowing(isAlwaysShowingFooter());

            LinearLayout footerLayout = mFooterCell.getFooterLayout();
            if (footerLayout != null) {
                addFooterView(footerLayout);
                mFooterCell.hideFooterContentView();
            }
        }
    }

    /**
     * Lets the title row report a stop itself when a horizontal drag ends without a fling.
     */
    private void doCallScrollStopListener() {
        if (mTitleRow != null) {
            mTitleRow.doCallScrollStopListener();
        }
    }


    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    // 计算滑动的距离
    // velocity 当前的瞬时速度
    // max 最大速度
    // 利用瞬时速度占最大速度的比来乘以2500得到最终的滑动距离。
    private int getFlingDistance(int velocity, int max) {
        final float n = 1.0f * Math.abs(velocity) / max;
        if (n < 0.12f) { // 速度比较小的时候不再滑动了。
            return 0;
        }
        return (int) (n * 2500);
    }

    /**
     * The title row moves first, then each visible QuoteRow gets the same dx; with no title row
     * nothing moves.
     */
    private void startScroll(int dx, int velocity, boolean animate){
        if(mTitleRow!=null){
            mTitleRow.startScroll(dx, velocity, animate);
            int childLen = getChildCount();
            for(int i=0; i< childLen; i++){
                View childView = getChildAt(i);
                if(childView instanceof QuoteRow){
                    ((QuoteRow) childView).startScroll(dx, velocity, animate);
                }
            }
        }
    }

    /**
     * Every event feeds the velocity tracker. Paths that return early call updateXY themselves, so
     * lastX and lastY always track the latest event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                beginX = x;
                //early reset isMoveLR
                isMoveLR=false;
                //early reset action_up mark
                isActionUp=false;
                break;
            case MotionEvent.ACTION_MOVE:
                float xDiff = lastX - x;
                float yDiff = lastY - y;
                // Horizontal when the last step moved more in x than in y and total x travel
                // reached touchSlop. Example: slop 16, beginX 100, x 120, xDiff -5, yDiff 2 is
                // horizontal.
                boolean recomText = Math.abs(xDiff)>Math.abs(yDiff) && Math.abs(x-beginX)>=touchSlop;
                if(isMoveLR || recomText){// 水平滚动
                    // Only on the first horizontal MOVE a synthetic CANCEL goes to the ListView so
                    // it drops its own gesture. Later MOVEs return true without calling super, so
                    // the list stops scrolling vertically.
                    if(!isMoveLR){
                        MotionEvent cancelEvent = MotionEvent.obtain(ev);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    isMoveLR = true;
                    // xDiff is lastX - x, so a finger moving left gives a positive dx.
                    startScroll((int) xDiff, 0, isActionUp);
                    updateXY(x, y);
                    return true;
                }else{// 垂直滚动
                    isMoveLR = false;
                    // 取消水平滚动并恢复控件状态
                    fitChildScrollX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isActionUp = true;
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second, the same units as mMaxVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int)velocityTracker.getXVelocity();
                int distance = getFlingDistance(velocityX, mMaxVelocity);
                // A positive velocityX (finger moving right) becomes a negative dx, matching the
                // drag sign. Example: 4000 against max 8000 gives startScroll(-1250, 1300, true).
                if (distance != 0 && velocityX > 0) {
                    LogUtils.DEBUG.d(TAG,"----------------快速的向右滑--------------------"+"|"+velocityX+"/"+mMaxVelocity+"/"+mMinVelocity);
                    if(isMoveLR) startScroll(-distance,1300, isActionUp);
                } else if (distance != 0 && velocityX < 0) {
                    LogUtils.DEBUG.d(TAG, "----------------快速的向左滑--------------------" + "|" + velocityX + "/" + mMaxVelocity + "/" + mMinVelocity);
                    if(isMoveLR) startScroll(distance,1300, isActionUp);
                }else {
                    LogUtils.DEBUG.d(TAG, "----------------慢慢的滑动--------------------" + "|" + velocityX + "/" + mMaxVelocity + "/" + mMinVelocity+"-----"+isMoveLR);
                    if(isMoveLR){
                        fitChildScrollX();// 可以按住文字，减缓滑速，只要不抬起手指，View就会恢复到初始状态。
                        doCallScrollStopListener();
                    }
                }if(!isMoveLR) fitChildScrollX();
                recycleVelocityTracker();
                // A horizontal gesture consumes its release, so ListView never sees the ACTION_UP
                // of that drag.
                if(isMoveLR){
                    updateXY(x, y);
                    return true;
                }
                break;
            default:
                break;
        }
        updateXY(x, y);
        return super.onTouchEvent(ev);
    }

    private void updateXY(float x, float y) {
        this.lastX=x;
        this.lastY=y;
    }


    /**
     * Each call adds titleRow to the title layout and replaces its scroll-stop listener. The
     * listener passed in may be null and is then simply not called.
     */
    public void addTitleRow(final QuoteRow titleRow, final QuoteRowOtherCellLayout.OnScrollStopListener listener) {
        mTitleRow = titleRow;

        if (mTitleLayout != null && mTitleRow != null) {
            // 设置高度
            QuoteRow.QuoteRowFactory rowFactory = titleRow.getQuoteRowFactory();
            if (rowFactory != null) {
                Rect firstSize = rowFactory.getFirstCellSize();
                if (firstSize != null) {
                    // Only the height is changed, so the params serve whether or not mTitleLayout
                    // sits in the LinearLayout header.
                    ViewGroup.LayoutParams headerParams = mTitleLayout.getLayoutParams();

                    // 只设置高度, 宽度为match_parent
                    headerParams.height = firstSize.height();
                    mTitleLayout.setLayoutParams(headerParams);

                    // Kept so callers can size the fixed first column to match the title row.
                    mFirstColumnWidth = firstSize.width();
                }
            }
            mTitleLayout.addView(titleRow);
            // The wrapper forwards every title event to the caller's listener; on stop it first
            // realigns visible rows.
            mTitleRow.setOnScrollStopListener(new QuoteRowOtherCellLayout.OnScrollStopListener() {
                @Override
                public void onScrollChanged(QuoteRowOtherCellLayout cellLayout, int scrollX, int scrollY) {
                    LogUtils.DEBUG.i(TAG, "------标题正在滚动：" + "scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
                    if (listener != null) {
                        listener.onScrollChanged(cellLayout, scrollX, scrollY);
                    }
                }

                @Override
                public void onScrollLeftRightChanged(QuoteRowOtherCellLayout cellLayout, boolean isLeft, boolean isRight) {
                    LogUtils.DEBUG.i(TAG, "------标题正在左右滚动：" + "isLeft=" + isLeft + ", isEnd=" + isRight + "------");
                    if (listener != null) {
                        listener.onScrollLeftRightChanged(cellLayout, isLeft, isRight);
                    }
                }

                @Override
                public void onScrollStop(QuoteRowOtherCellLayout cellLayout, int scrollX, int scrollY) {
                    LogUtils.DEBUG.i(TAG, "------标题停止滚动：" + "scrollX=" + scrollX + ", scrollY=" + scrollY + "------");

                    // Rows that scrolled while the title settled are snapped to its final offset
                    // before the caller is told.
                    fitChildScrollX();

                    if (listener != null) {
                        listener.onScrollStop(cellLayout, scrollX, scrollY);
                    }
                }

                @Override
                public void onScrollFinalFinished(QuoteRowOtherCellLayout cellLayout, int scrollX, int scrollY) {
                    LogUtils.DEBUG.i(TAG, "------标题结束滚动：" + "scrollX=" + scrollX + ", scrollY=" + scrollY + "------");
                    if (listener != null) {
                        listener.onScrollFinalFinished(cellLayout, scrollX, scrollY);
                    }
                }
            });
        }
    }

    /**
     * Goes through QuoteFooter, so it does nothing when createFooterView returned null.
     */
    public void addView2FooterLayout(View childView) {
        if (mFooterCell != null) {
            mFooterCell.addView2FooterLayout(childView);
        }
    }

    public void addView2HeaderLayout(View childView) {
        if (childView != null && mHeaderLayout != null) {
            // Index 0 places the view above the title layout added in init.
            mHeaderLayout.addView(childView, 0);
        }
    }

    /**
     * Called from init, so an override runs during construction before any subclass field
     * initialisers.
     */
    public QuoteFooter createFooterView() {
        return new QuoteFooter(getContext());
    }

    public LinearLayout createHeaderLayout() {
        return createLinearLayout();
    }

    private LinearLayout createLinearLayout() {
        LinearLayout headerLayout = new LinearLayout(getContext());
        // 设置垂直布局
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        // 设置布局大小
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        return headerLayout;
    }

    /**
     * Counterpart of showLoadingMore: hides the footer content through
     * hideFooterContentViewForResult.
     */
    public void finishLoadingMore() {
        if (mFooterCell != null) {
            mFooterCell.hideFooterContentViewForResult();
        }
    }

    public int getFirstColumnWidth() {
        return mFirstColumnWidth;
    }

    /**
     * Relative to the header layout that holds the title layout; 0 only if there is no title
     * layout.
     */
    public int getHeaderTop() {
        if (mTitleLayout != null) {
            return mTitleLayout.getTop();
        }
        return 0;
    }

    public FrameLayout getTitleLayout() {
        return mTitleLayout;
    }

    public boolean hasListHeaderLayout() {
        return mHeaderLayout != null;
    }

    public boolean isAlwaysShowingFooter() {
        return mFooterCell != null && mFooterCell.isAlwaysShowing();
    }

    public boolean isMovingLeftRight(){
        return isMoveLR;
    }

    /**
     * Walks every ancestor, so a ViewPager at any depth above the list counts.
     */
    public boolean isNestedViewPager() {
        ViewParent viewParent = getParent();
        while (viewParent != null) {
            if (viewParent instanceof ViewPager) {
                return true;
            }

            viewParent = viewParent.getParent();
        }

        return false;
    }

    /**
     * 是否已经向左滑动到尾部
     */
    public boolean isScrollLeftEnd() {
        return mTitleRow != null && mTitleRow.isScrollLeftEnd();
    }

    /**
     * 是否已经向右滑动到头
     */
    public boolean isScrollRightEnd() {
        return mTitleRow != null && mTitleRow.isScrollRightEnd();
    }

    public void setAlwaysShowingFooter(boolean alwaysShowingFooter) {
        if (mFooterCell != null) {
            mFooterCell.setAlwaysShowing(alwaysShowingFooter);
        }
    }

    /**
     * A backgroundColor of Integer.MAX_VALUE leaves the footer background unchanged; a null
     * textCell makes the call do nothing.
     */
    public void setFooterStyle(int backgroundColor, DataCell textCell) {
        if (mFooterCell != null && textCell != null) {
            ArrayList<DataCell> cells = new ArrayList<DataCell>(1);
            cells.add(textCell);
            mFooterCell.handlerCell(cells);

            if (backgroundColor != Integer.MAX_VALUE) {
                mFooterCell.setBackground(backgroundColor);
            }
        }
    }

    public void setFooterText(String footerText) {
        if (mFooterCell != null) {
            // The text goes through setFooterStyle as a single cell, with Integer.MAX_VALUE passed
            // as background so the background is not replaced.
            DataCell textCell = new DataCell();
            textCell.text = footerText;
            textCell.textColor = Integer.MAX_VALUE;
            textCell.textSize = 0.0f;

            setFooterStyle(Integer.MAX_VALUE, textCell);
        }
    }

    public void setHeaderLayoutBackground(int resid) {
        if (mHeaderLayout != null) {
            mHeaderLayout.setBackgroundColor(resid);
        }
    }



    public void setOnNewScrollListener(OnNewScrollListener onNewScrollListener) {
        mOnNewScrollListener = onNewScrollListener;
    }

    /**
     * Shows the footer content and then selects position getCount(), so the list jumps toward its
     * end; without a footer it does nothing.
     */
    public void showLoadingMore() {
        if (mFooterCell != null) {
            mFooterCell.showFooterContentView();
            setSelection(getCount());
        }
    }


}
