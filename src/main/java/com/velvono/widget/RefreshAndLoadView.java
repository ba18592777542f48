/*
 * Combines pull-down refresh from SwipeRefreshLayout with pull-up load-more for its first ListView
 * child. That child gets this view as its scroll listener and a blank footer. dispatchTouchEvent
 * records where each gesture goes down and comes up, and both a release and every list scroll ask
 * canLoad whether the list is at its end after an upward drag. loadData then shows a loading
 * footer and calls OnLoadListener after a delay. The caller must call finishLoadingMore to remove
 * the footer and reset the drag positions before another load can start.
 */
package com.velvono.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvono.R;
import com.velvono.util.UIUtils;

/**
 * 有交互数据的自定义顶部刷新、底部加载更多的Listview
 */
public class RefreshAndLoadView extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
	/**
	 * Set on each ACTION_DOWN and consumed by the next canChildScrollUp call.
	 */
	public boolean allowDown = true;  //记录是否允许下拉刷新
	private ListView mListView;
	private TextView listViewFooter;
	private OnLoadListener mOnLoadListener;
	/**
	 * True while the loading footer is shown; setLoading keeps the flag and the footer in step.
	 */
	private boolean isLoading = false; //是否处于上拉加载状态
	private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
	/**
	 * Blocks further loadData calls until finishLoadingMore clears it, so repeated scroll
	 * callbacks do not schedule duplicate loads.
	 */
	private boolean isLoadingMore = false;  //是否正在等待加载回调
	/**
	 * Raw screen Y of the last down and up events; mLastY stays 0 until a release, and canLoad
	 * requires it to be positive.
	 */
	private int mTouchSlop, mYDown, mLastY;
	/**
	 * Milliseconds between showing the loading footer and calling onLoad.
	 */
	private long loadDelayTime = 1000;
	private boolean isEnableLoading = false; // 是否允许加载更多
	// 在没有数据的时候隐藏到footerview,在下拉的时候才显示
	private boolean isLoadMoreFooterAdded = false;
	private boolean abandonInterception = false; // 放弃拦截触摸事件
	public AbsListView.OnScrollListener listOnScrollListener = null;
	/**
	 * Context
	 */
	private final Context context;

	public RefreshAndLoadView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public RefreshAndLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Used by the posted Runnable, so the listener is read when the delay ends rather than when
	 * the load was scheduled.
	 */
	public static OnLoadListener getOnLoadListener(
			RefreshAndLoadView refreshAndLoadView) {
		return refreshAndLoadView.mOnLoadListener;
	}

	private void addEmptyFooter() {
		if (mListView == null) {
			return;
		}
		// 添加一个尾部使滚动列表可以滚动到最底部
		View padView = new View(getContext());
		mListView.addFooterView(padView, null, false);
	}

	public static SwipeRefreshLayout.OnRefreshListener getRefreshListener(RefreshAndLoadView refreshAndLoadView) {
		return refreshAndLoadView.mRefreshListener;
	}

	/**
	 * All four must hold: the list shows its last item, no loading footer is shown yet, a release
	 * has been recorded, and the drag went up by at least the touch slop.
	 */
	private boolean canLoad() {
		return isBottom() && !isLoading && mLastY > 0 && isPullUp();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		listViewFooter = createFooterView();


        setColorSchemeColors(UIUtils.getColor(getContext(), R.color.stock_red));
        // Children declared in layout XML are added after construction, in which case this finds
        // no ListView and onViewAdded captures the list instead.
        if (mListView == null) {
			mListView = initListView();

			addEmptyFooter();
		}
	}

	private ListView initListView() {
		if (getChildCount() > 0) {
			View child = getChildAt(0);
			if (child instanceof ListView) {
				ListView newListView = (ListView) child;
				newListView.setOnScrollListener(this);
				return newListView;
			}
		}
		return null;
	}

	private boolean isBottom() {
		if (mListView != null
				&& mListView.getAdapter() != null
				&& mListView.getAdapter().getCount() > 0) {
			// getChildAt counts only the views on screen, so the last visible position minus the
			// first gives the last row's index among them.
			View lastChildView = mListView.getChildAt(mListView
					.getLastVisiblePosition() - mListView.getFirstVisiblePosition());
			if (lastChildView != null) {
				int bottomChildCoord = lastChildView.getBottom(); //位置视图底部坐标
				int listViewBottom = mListView.getDividerHeight()
						+ bottomChildCoord;
				// If the last row's bottom plus one divider is less than the list's getBottom(),
				// the list is not treated as being at its end.
				if (listViewBottom < mListView.getBottom()) {
					return false;
				}
			}

			// Once the adapter is wrapped to show footers, getAdapter returns the wrapper, and its
			// count includes the footer views.
			if (mListView.getLastVisiblePosition() == mListView.getAdapter()
					.getCount() - 1)
				return true;
		}
		return false;
	}

	private boolean isPullUp() {
		// A finger that goes down at Y=900 and comes up at Y=850, with a slop of 24, gives 50 >=
		// 24 and counts as a pull-up; a downward drag gives a negative difference and fails.
		return (mYDown - mLastY) >= mTouchSlop;
	}

	private void loadData() {

		if (mOnLoadListener != null && !isLoadingMore) {
            //设置状态 loadingMore == true
			isLoadingMore = true;
			setLoading(true);

			// The footer appears at once, while onLoad runs loadDelayTime milliseconds later on
			// the view's handler.
			getHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					getOnLoadListener(RefreshAndLoadView.this).onLoad();  //执行load请求
				}
			}, loadDelayTime);
		}
	}

	public void autoPullRefresh() {
		// Posted so it runs on the UI thread after pending work. setRefreshing(true) alone does
		// not call the refresh listener, so the listener is called directly.
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				setRefreshing(true);
				if (getRefreshListener(RefreshAndLoadView.this) != null) {
					getRefreshListener(RefreshAndLoadView.this).onRefresh();
				}
			}
		});
	}

	@Override
	public boolean canChildScrollUp() {
		// After each ACTION_DOWN, the first query reports that the list cannot scroll up, which
		// lets the refresh gesture begin; later queries in the same gesture use the default check.
		if (allowDown) {
			allowDown = false;
			return false;
		} else {
			return super.canChildScrollUp();
		}
	}

	public TextView createFooterView() {
		return createFooterView(getContext());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
        // Positions are recorded before the event is passed on, so the load check on release sees
        // where this gesture started and ended.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                mLastY = (int) event.getRawY();
                if (isEnableLoading && canLoad()) {
                    loadData();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                allowDown = true;
                mYDown = (int) event.getRawY();
                break;
        }

		return super.dispatchTouchEvent(event);
	}

	/**
	 * Must be called after each onLoad; until then isLoadingMore blocks new loads.
	 */
	public void finishLoadingMore() {

		isLoadingMore = false;
		setLoading(false);
	}

	public void finishRefreshing() {
		setRefreshing(false);
	}

	/**
	 * @return ListView
	 */
	public ListView getInnerListView() {
		return mListView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When set, this layout never takes a gesture away from its children, so no refresh drag
		// can start from it.
		if (abandonInterception) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Scroll callbacks run the same check, so a list that keeps scrolling to its end after a
		// release can start a load without another touch.
		if (isEnableLoading && canLoad()) {
			loadData();
		}
		if (listOnScrollListener != null) {
			listOnScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listOnScrollListener != null) {
			listOnScrollListener.onScrollStateChanged(view, scrollState);
		}

	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// 添加一个尾部使滚动列表可以滚动到最底部
		if (mListView == null && child != null && child instanceof ListView) {
			mListView = (ListView) child;
			mListView.setOnScrollListener(this);
			addEmptyFooter();
		}

	}

	public void setAbandonInterception(boolean abandonInterception) {
		this.abandonInterception = abandonInterception;
	}

	public void setIsEnableLoading(boolean isEnable) {
		this.isEnableLoading = isEnable;
	}

	public void setListOnScrollListener(AbsListView.OnScrollListener l) {
		this.listOnScrollListener = l;
	}

	public void setListViewFooter(TextView listViewFooter) {
		this.listViewFooter = listViewFooter;
	}

	public void setLoadDelayTime(long loadDelayTime) {
		this.loadDelayTime = loadDelayTime;
	}

	public void setLoading(boolean isLoading) {
		// Passing the current state again does nothing, so the footer is added or removed only
		// when the state changes.
		if (mListView == null || this.isLoading == isLoading) {
			return;
		}
		this.isLoading = isLoading;
		if (isLoading) {
			if (!isLoadMoreFooterAdded) {
				isLoadMoreFooterAdded = true;
				mListView.addFooterView(listViewFooter, null, false);
			}

			// 适配器未被包装时重新设置, 使尾部视图生效
			if (!(mListView.getAdapter() instanceof HeaderViewListAdapter))
				mListView.setAdapter(mListView.getAdapter());
		} else {
			if (isLoadMoreFooterAdded) {
				isLoadMoreFooterAdded = false;
				mListView.removeFooterView(listViewFooter);
			}

			// Clearing both Y values makes canLoad fail until the next release records a new
			// position.
			mYDown = 0;
			mLastY = 0;
		}

	}

	public void setOnLoadListener(OnLoadListener mOnLoadListener) {
		this.mOnLoadListener = mOnLoadListener;
	}

	@Override
	public void setOnRefreshListener(
			SwipeRefreshLayout.OnRefreshListener listener) {
		mRefreshListener = listener;
		super.setOnRefreshListener(listener);
	}

    private TextView createFooterView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(R.string.loading_more);
        // Converts 10dp to pixels and rounds to the nearest: at density 2.75 this is 27.5 + 0.5,
        // giving 28.
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()) + 0.5);
        textView.setPadding(0, padding, 0, padding);
        textView.setTextColor(Color.parseColor("#333333"));
        // The unit is sp, the default for setTextSize(float).
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

	/**
	 * 加载更多的监听器
	 * 
	 */
	public interface OnLoadListener {
		public void onLoad();
	}

}
