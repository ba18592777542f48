/*
 * Drag-and-drop reordering for a ListView. onInterceptTouchEvent and onTouchEvent both feed
 * handleStartGesture, which records the touched row and calls startDrag on down, on a mostly
 * vertical move, or on long press, depending on the mode. startDrag draws the row into a bitmap on
 * the list overlay and hides the real row. While dragging, moveFloat places that copy, tracks the
 * row under its middle and drives autoScroll. stopDrag removes the copy, shows the row again and
 * reports positions with headers subtracted.
 */
package com.velvono.widget.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velvono.R;

/**
 * 可拖动排序的 ListView。按住拖动把手（drag_handle_id 指定的子 view；未指定时长按整行）
 * 开始拖动，被拖的行以浮层跟随手指，靠近上下边缘时列表自动滚动，松手时把原位置和目标位置
 * （均为去掉 header 后的数据下标）交给 DropListener。
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * The values of drag_start_mode. With a handle, a drag starts on touching it, after a vertical
     * drag on it, or after a long press. Without a handle id, only a long press on a row starts
     * one.
     */
    private static final int ON_DOWN = 0;
    private static final int ON_DRAG = 1;
    private static final int ON_LONG_PRESS = 2;

    private DropListener mDropListener;
    private boolean mDragEnabled = true;
    private int mDragHandleId;
    private int mDragStartMode = ON_DOWN;
    /**
     * Opacity of the floating copy, from 0 to 1, scaled to 0..255 when applied; 0.8 gives 204.
     */
    private float mFloatAlpha = 0.8f;
    private int mFloatBackgroundColor;
    /**
     * The first value is the fraction of the list height at the top and bottom where auto-scroll
     * starts. The second is the largest scroll step as a fraction of the row height.
     */
    private float mDragScrollStart = 0.3f;
    private float mMaxScrollSpeed = 0.5f;

    private final GestureDetector mLongPressDetector;
    private int mDownX;
    private int mDownY;
    /**
     * The row under the last ACTION_DOWN that may start a drag, or INVALID_POSITION. It is cleared
     * on up, on cancel and once a drag starts.
     */
    private int mPendingPosition = INVALID_POSITION;

    private boolean mDragging;
    /**
     * Both are adapter positions that include headers; stopDrag subtracts the header count before
     * reporting them.
     */
    private int mFromPosition;
    private int mToPosition;
    /**
     * Distance from the touch point to the top of the dragged row, kept so the floating copy stays
     * at the same spot under the finger.
     */
    private int mTouchOffsetY;
    private int mFloatLeft;
    private int mFloatHeight;
    private BitmapDrawable mFloatDrawable;
    /**
     * The on-screen view of the dragged row, hidden while its copy floats. It can change when
     * scrolling recycles views.
     */
    private View mHiddenView;
    private int mLastY;
    /**
     * True while the runnable posted after a scroll step is pending, so no new step starts until
     * that runnable has run.
     */
    private boolean mScrollPosted;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragSortListView);
            mDragEnabled = a.getBoolean(R.styleable.DragSortListView_drag_enabled, true);
            mDragHandleId = a.getResourceId(R.styleable.DragSortListView_drag_handle_id, 0);
            mDragStartMode = a.getInt(R.styleable.DragSortListView_drag_start_mode, ON_DOWN);
            mFloatAlpha = a.getFloat(R.styleable.DragSortListView_float_alpha, mFloatAlpha);
            mFloatBackgroundColor = a.getColor(R.styleable.DragSortListView_float_background_color, 0);
            mDragScrollStart = a.getFloat(R.styleable.DragSortListView_drag_scroll_start, mDragScrollStart);
            mMaxScrollSpeed = a.getFloat(R.styleable.DragSortListView_max_drag_scroll_speed, mMaxScrollSpeed);
            a.recycle();
        }
        // A long press starts a drag only for a row recorded by the last down, and never while a
        // drag is already running.
        mLongPressDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (mPendingPosition != INVALID_POSITION && !mDragging) {
                    startDrag(mPendingPosition, (int) e.getY());
                }
            }
        });
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * 触点所在的数据行（不含 header/footer），并且落在拖动把手上；否则为 INVALID_POSITION。
     */
    private int hitPosition(int x, int y, boolean requireHandle) {
        // Positions inside headers or footers are rejected, so only data rows can be dragged.
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION || position < getHeaderViewsCount()
                || position >= getCount() - getFooterViewsCount()) {
            return INVALID_POSITION;
        }
        if (!requireHandle) {
            return position;
        }
        // The child index is the position minus the first visible position, because the list holds
        // views only for visible rows.
        View item = getChildAt(position - getFirstVisiblePosition());
        View handle = item.findViewById(mDragHandleId);
        if (handle == null || handle.getVisibility() != VISIBLE) {
            return INVALID_POSITION;
        }
        Rect rect = new Rect();
        handle.getHitRect(rect);
        // getHitRect is relative to the handle's parent, so the rect is shifted by each ancestor's
        // left and top up to the row, then by the row's own offset. This puts it in list
        // coordinates for the comparison with x and y.
        View parent = (View) handle.getParent();
        while (parent != null && parent != item) {
            rect.offset(parent.getLeft(), parent.getTop());
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        rect.offset(item.getLeft(), item.getTop());
        return rect.contains(x, y) ? position : INVALID_POSITION;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With dragging disabled or no adapter set, the list behaves as a plain ListView.
        if (!mDragEnabled || getAdapter() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // Once a drag is running, every event is intercepted, so the rest of the gesture goes to
        // onTouchEvent.
        if (mDragging) {
            return true;
        }
        handleStartGesture(ev);
        // Returning true on the event that started the drag takes the gesture away from the child
        // that received ACTION_DOWN.
        return mDragging || super.onInterceptTouchEvent(ev);
    }

    private void handleStartGesture(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // A handle id of 0 means no handle is set. Any touched data row then qualifies, but only a
        // long press can start the drag.
        boolean useHandle = mDragHandleId != 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                // Example: with a handle in ON_DRAG mode, a down on the handle of row 3 stores 3,
                // and a later move of 12 px down and 2 px sideways passes the checks below and
                // starts the drag.
                mPendingPosition = hitPosition(x, y, useHandle);
                if (useHandle && mDragStartMode == ON_DOWN && mPendingPosition != INVALID_POSITION) {
                    startDrag(mPendingPosition, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The move must be more vertical than horizontal and longer than 8 px, so jitter
                // or a sideways swipe does not start a drag.
                if (useHandle && mDragStartMode == ON_DRAG && mPendingPosition != INVALID_POSITION
                        && Math.abs(y - mDownY) > Math.abs(x - mDownX) && Math.abs(y - mDownY) > 8) {
                    startDrag(mPendingPosition, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the row here stops a later long-press callback from starting a drag
                // after the finger has lifted.
                mPendingPosition = INVALID_POSITION;
                break;
            default:
                break;
        }
        // In long-press mode, or with no handle, the detector is fed every event so it can time
        // the press from ACTION_DOWN.
        if (!useHandle || mDragStartMode == ON_LONG_PRESS) {
            mLongPressDetector.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Both touch paths try to start a drag, because events can reach onTouchEvent without
        // passing through onInterceptTouchEvent, for example when no child took ACTION_DOWN.
        if (!mDragging) {
            if (mDragEnabled && getAdapter() != null) {
                handleStartGesture(ev);
            }
            if (!mDragging) {
                return super.onTouchEvent(ev);
            }
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat(y);
                break;
            case MotionEvent.ACTION_UP:
                // The final position is applied before the drop, so the target row matches where
                // the finger lifted.
                moveFloat(y);
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the drag without calling the drop listener.
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag(int position, int y) {
        View item = getChildAt(position - getFirstVisiblePosition());
        // A row that is off screen or has no size yet cannot be drawn, so no drag starts and
        // mDragging stays false.
        if (item == null || item.getWidth() == 0 || item.getHeight() == 0) {
            return;
        }
        // The row is drawn into a bitmap over the optional background colour. The bitmap is added
        // to the list overlay, so it draws above all rows without being a child view.
        Bitmap bitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (mFloatBackgroundColor != 0) {
            canvas.drawColor(mFloatBackgroundColor);
        }
        item.draw(canvas);
        mFloatDrawable = new BitmapDrawable(getResources(), bitmap);
        mFloatDrawable.setAlpha((int) (255 * mFloatAlpha));
        mFloatLeft = item.getLeft();
        mFloatHeight = item.getHeight();
        mTouchOffsetY = y - item.getTop();
        getOverlay().add(mFloatDrawable);

        mHiddenView = item;
        // INVISIBLE keeps the row's space in the layout, leaving a gap where the dragged row was.
        item.setVisibility(INVISIBLE);
        mFromPosition = position;
        mToPosition = position;
        mDragging = true;
        mPendingPosition = INVALID_POSITION;
        // Stops ancestors, such as an outer scrolling container, from taking over the gesture
        // while the drag runs.
        getParent().requestDisallowInterceptTouchEvent(true);
        moveFloat(y);
    }

    private void moveFloat(int y) {
        mLastY = y;
        // The copy's top follows the finger minus the grab offset, clamped inside the list.
        // Example: list height 1000, row height 100, finger at 950 and offset 30 give 920, which
        // is clamped to 900.
        int top = Math.max(0, Math.min(y - mTouchOffsetY, getHeight() - mFloatHeight));
        mFloatDrawable.setBounds(mFloatLeft, top, mFloatLeft + mFloatDrawable.getIntrinsicWidth(), top + mFloatHeight);

        // The target is the row at the list's horizontal centre and the copy's vertical middle,
        // clamped to the data rows. When that point hits no row, the previous target is kept.
        int position = pointToPosition(getWidth() / 2, top + mFloatHeight / 2);
        if (position != INVALID_POSITION) {
            int first = getHeaderViewsCount();
            int last = getCount() - getFooterViewsCount() - 1;
            mToPosition = Math.max(first, Math.min(position, last));
        }
        autoScroll(y);
        invalidate();
    }

    /**
     * 手指进入上下各 drag_scroll_start 比例的区域时，按深入程度滚动列表。
     */
    private void autoScroll(int y) {
        int height = getHeight();
        // Example: height 1000 and scroll start 0.3 give 300 px zones. Row height 100 and speed
        // 0.5 give maxStep 51, so a finger at y 150 scrolls up 25 px per step and a finger at y 0
        // scrolls up 51 px.
        float zone = height * mDragScrollStart;
        int maxStep = (int) (mFloatHeight * mMaxScrollSpeed) + 1;
        int dy = 0;
        if (y < zone && canScrollVertically(-1)) {
            dy = -(int) (maxStep * (zone - y) / zone);
        } else if (y > height - zone && canScrollVertically(1)) {
            dy = (int) (maxStep * (y - (height - zone)) / zone);
        }
        if (dy != 0 && !mScrollPosted) {
            mScrollPosted = true;
            // After the scroll, updateHiddenView re-hides the dragged row in case its view
            // changed. The posted runnable then repeats moveFloat at the last finger position, so
            // scrolling continues while the finger rests in the zone.
            scrollListBy(dy);
            updateHiddenView();
            post(new Runnable() {
                @Override
                public void run() {
                    mScrollPosted = false;
                    if (mDragging) {
                        moveFloat(mLastY);
                    }
                }
            });
        }
    }

    private void updateHiddenView() {
        // The view is null when the dragged row has scrolled off screen. In that case the old view
        // is shown again and nothing is hidden.
        View item = getChildAt(mFromPosition - getFirstVisiblePosition());
        if (item != mHiddenView) {
            if (mHiddenView != null) {
                mHiddenView.setVisibility(VISIBLE);
            }
            mHiddenView = item;
            if (item != null) {
                item.setVisibility(INVISIBLE);
            }
        }
    }

    private void stopDrag(boolean drop) {
        // This is cleared first so that a pending auto-scroll runnable no longer calls moveFloat.
        mDragging = false;
        if (mFloatDrawable != null) {
            getOverlay().remove(mFloatDrawable);
            mFloatDrawable = null;
        }
        if (mHiddenView != null) {
            mHiddenView.setVisibility(VISIBLE);
            mHiddenView = null;
        }
        int headers = getHeaderViewsCount();
        int from = mFromPosition - headers;
        int to = mToPosition - headers;
        // Example: with one header, a drag from position 2 to 5 reports drop(1, 4), and dropping
        // back on the start row reports nothing. The list does not reorder rows itself; it only
        // redraws.
        if (drop && from != to && mDropListener != null) {
            mDropListener.drop(from, to);
        }
        invalidate();
    }
}
