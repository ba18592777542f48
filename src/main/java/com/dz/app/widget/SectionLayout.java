/*
 * A collapsible vertical section widget: a header row inflated from a layout, then a thin top
 * divider, a loading label, a content container for caller-supplied views and a bottom divider,
 * stacked in that order. Clicks on the title, the left icon or the layout itself go through
 * dispatchExpandClick, which can be vetoed by an OnExpandClickListener and is ignored while a
 * height animation runs. performClickEvent then flips isExpanded, rotates the icon, shows or hides
 * the loading label and bottom divider, and animates the content height. The height reused for
 * expanding is only captured when the section collapses.
 */
package com.dz.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.dz.app.R;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.util.UIUtils;

import java.io.Serializable;

/**
 * The type parameter only types the item-selection listener kept for subclasses; this class never
 * calls that listener.
 */
public class SectionLayout<T> extends LinearLayout {

	/**
	 * Plain data for setSection; only type is fixed at construction, and the other fields are read
	 * once when the section is applied.
	 */
	public static class Section implements Serializable {
		private final int type;
		
		public String title;
		public String subTitle;
		
		/**
		 * A value of 0 means "leave the current image"; setSection skips it.
		 */
		public int markIconId;
		public int moreIconId;
		
		public Section (final int type) {
			this.type = type;
		}
		
		public int getType () {
			return this.type;
		}
	}
	
	/**
	 * Returning true vetoes an expand or collapse triggered by a click; performExpandClick
	 * bypasses this check.
	 */
	public static interface OnExpandClickListener {
	     boolean isLastExpandedView (final ViewGroup parent, final View child);
	}
	
	private OnExpandClickListener mOnExpandClickListener;
	
	protected TextView mTitleView;
	protected TextView mSubTitleView;
	protected TextView mMarkView;
	protected ImageView mMoreView;
	protected ImageView mIconView;
	
	protected View mSectionView;
	
	/** 顶部分割线 */
	protected View mSectionDivideView;
	/**
	 * Holds the caller's child views; it starts GONE and is first made visible on the first
	 * expand.
	 */
	protected LinearLayout mContentView;
	
	protected View mMoreLayout;
	
	/** 加载中 */
	protected TextView mLoadingView;
	/** 子内容区底部分割线 */
	protected View mDivideView;
	
	/** 是否已经展开? */
	private boolean isExpanded = false;
	/**
	 * Stays 0 until the first collapse measures the content, so the first expand shows the content
	 * without a height animation.
	 */
	private int contentViewHeight = 0;

	protected OnItemSelectedListener<T> mOnItemSelectedListener;

    /**
     * Invoked only after an expand, never after a collapse.
     */
    private View.OnClickListener mListener;
	
	protected View mSectionLayout;

	/**
	 * Set while a height animation runs and cleared by its end callback; click handling is ignored
	 * in between.
	 */
	private boolean isAnimRunning = false;
	
	
	
	public SectionLayout(Context context) {
		super(context);
		
		init(context);
	}
	
	public SectionLayout(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public SectionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		init(context);
	}
	
	private TextView createTextView (final Context context) {
		final TextView textView = new TextView(context);
		textView.setText(R.string.loading_data_in_child);
		textView.setTextSize(12.0f);
		textView.setTextColor(BUtils.getColorByAttr(context, R.attr.market_ranking_loading));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				UIUtils.dp2px(context, 35));
		
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}
	
	/**
	 * Runs from every constructor, so the child order set here is the same however the view is
	 * created.
	 */
	private void init (final Context context) {
		setOrientation(LinearLayout.VERTICAL);
		
		// With a non-null root, inflate attaches item_section to this layout and returns the root,
		// so sectionView is this widget itself and the header becomes its first child.
		View sectionView = LayoutInflater.from(context).inflate(R.layout.item_section, this);
		
		mTitleView = sectionView.findViewById(R.id.center_title_id);
		mSubTitleView = sectionView.findViewById(R.id.sub_title_id);
		mMarkView = sectionView.findViewById(R.id.mark_id);
		mIconView = sectionView.findViewById(R.id.icon_id);
		mMoreView = sectionView.findViewById(R.id.more_id);
		mMoreLayout = sectionView.findViewById(R.id.more_layout_id);
		
		mSectionView = sectionView;
		mSectionLayout = sectionView.findViewById(R.id.section_layout_id);
		
		mContentView = new LinearLayout(context);
		mContentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContentView.setOrientation(LinearLayout.VERTICAL);		
		mContentView.setVisibility(View.GONE);
		
		mLoadingView = createTextView(context);
		mLoadingView.setVisibility(View.GONE);
		
		mDivideView = new View(context);
		mDivideView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, UIUtils.dp2px(context, 1)));
		mDivideView.setBackgroundColor(BUtils.getColorByAttr(context, R.attr.market_ranking_section_divider));
		mDivideView.setVisibility(View.GONE);
		
		// 顶部分割线
		mSectionDivideView = new View(context);
		mSectionDivideView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, 1));
		mSectionDivideView.setBackgroundColor(BUtils.getColorByAttr(context, R.attr.market_ranking_section_divider));
		// Add order fixes the vertical stacking: top divider, loading label, content, bottom
		// divider.
		addView(mSectionDivideView);
		
		addView(mLoadingView);
		addView(mContentView);
		addView(mDivideView);
		
		// Called from the constructor, so an override runs before the subclass's own field
		// initializers; it must not depend on them.
		if (!shutdownExpandingListener()) {
			setExpandingListener();
		}
		
		// Grows the icon's touch area by 20dp on each side so the small icon is easier to hit.
		int DEFAULT_TOUCH_AREA = UIUtils.dp2px(context, 20);
		UIUtils.expandViewTouchDelegate(mIconView, DEFAULT_TOUCH_AREA, DEFAULT_TOUCH_AREA,
				DEFAULT_TOUCH_AREA, DEFAULT_TOUCH_AREA);
		
		afterInitialization();
	}

	private synchronized boolean isAnimRunning () {
		return this.isAnimRunning;
	}

	/**
	 * Vetoed clicks and clicks during an animation are dropped without changing isExpanded.
	 */
	public void dispatchExpandClick (final View view) {
		if (isAnimRunning())
			return;
		
		OnExpandClickListener listener = this.mOnExpandClickListener;
		
		// The parent is cast to ViewGroup, so a listener assumes this widget sits in a ViewGroup.
		if (listener == null || !listener.isLastExpandedView((ViewGroup)getParent(), this)) {
			performClickEvent(view);
		}
	}
	
	/**
	 * Toggles state. Collapse measures the content height (for example 240px), animates 240 to 0
	 * and stores 240, so the next expand animates 0 to 240.
	 */
	private void performClickEvent (final View view) {
		if (isExpanded) {
			isExpanded = false;
			
			// 获取高度
			contentViewHeight = mContentView.getMeasuredHeight();
			
			// With no measured height (for example content never laid out) the collapse skips the
			// animation and the lock is never taken.
			if (contentViewHeight != 0) {
				setAnimRunning(true);
				AppUtil.startAnimationByHeight(mContentView, contentViewHeight, 0, 300)
						.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						setAnimRunning(false);
					}
				});
			}
			
			hideFirstContentChild();
			hideBottomDivideView();
			
			AppUtil.startAnimationByRotating(mIconView, 90, 0, 200);
		} else {
			isExpanded = true;
			
			mContentView.setVisibility(View.VISIBLE);
			
			showBottomDivideView();
			
			AppUtil.startAnimationByRotating(mIconView, 0, 90, 200);
			
			// The animation needs both a stored height and at least one child; otherwise the
			// content just appears.
			if (contentViewHeight != 0 && mContentView.getChildCount() > 0) {
				setAnimRunning(true);
				AppUtil.startAnimationByHeight(mContentView, 0, contentViewHeight, 300)
						.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						setAnimRunning(false);
					}
				});
			}
			
			// An empty content area shows the loading label so the user sees that children are
			// still to come.
			if (mContentView.getChildCount() == 0)
				showFirstContentChild();
			
			if(mListener != null){
				mListener.onClick(this);
			}
		}
	}
	
	private synchronized void setAnimRunning (final boolean b) {
		this.isAnimRunning = b;
	}
	
	/**
	 * 设置展开事件
	 */
	private void setExpandingListener () {
		// The same listener serves the title, the icon and the whole layout, so all three toggle
		// identically.
		View.OnClickListener listener = view -> dispatchExpandClick(view);
		
		mTitleView.setOnClickListener(listener);
		mIconView.setOnClickListener(listener);
		setOnClickListener(listener);
	}
	
	/**
	 * Empty hook called last in init, after all child views exist.
	 */
	public void afterInitialization () {
	}
	
	/**
	 * 添加一个内容View
	 */
	public void addContentChildView (final View view) {
		mContentView.addView(view);
	}
	
	public void addContentChildView (final View view, final int position) {
		mContentView.addView(view, position);
	}
	
	public void addContentChildView (final View view, final ViewGroup.LayoutParams layoutParams) {
		mContentView.addView(view, layoutParams);
	}
	
	public void addContentChildView (final View view, final int position, final ViewGroup.LayoutParams layoutParams) {
		mContentView.addView(view, position, layoutParams);
	}
	
	/**
	 * 获取指定位置的子内容View
	 */
	public View getContentChild (final int position) {
		int count = mContentView.getChildCount();
		
		return position < 0 || position >= count ? null : mContentView.getChildAt(position);
	}
	
	/**
	 * 获取子内容的数量
	 */
	public int getContentChildCount () {
		return mContentView.getChildCount();
	}
	
	/**
	 *  隐藏底部分割线
	 */
	public void hideBottomDivideView () {
		mDivideView.setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏首个内容View
	 */
	public void hideFirstContentChild () {
		mLoadingView.setVisibility(View.GONE);
	}
	
	/**
	 * 判断 是否已经展开?
	 * @return true展开; false折叠
	 */
	public boolean isExpanded () {
		return this.isExpanded;
	}
	
	/**
	 * 执行展开事件
	 */
	public void performExpandClick () {
		if (isAnimRunning())
			return;
		
		performClickEvent(mIconView);
	}
	
	/**
	 * 移除内容区的某个子内容
	 */
	public void removeContentChild (final int position) {
		int count = mContentView.getChildCount();
		
		if (position < 0 || position >= count)
			return;
		
		mContentView.removeViewAt(position);
	}
	
	/**
	 * 设置标题左边的图标
	 */
	public void setImageResource (final int resId) {
		mIconView.setImageResource(resId);
	}

    public void setOnExpandClickListener (final View.OnClickListener listener) {
        mListener = listener;
	}

	public void setOnItemSelectedListener (final OnItemSelectedListener<T> listener) {
		mOnItemSelectedListener = listener;
	}
	
	/**
	 * 设置"更多..."点击事件监听器
	 */
	public void setOnMoreClickListener (final View.OnClickListener listener) {
		mMoreLayout.setOnClickListener(listener);
        mSubTitleView.setOnClickListener(listener);
	}
	
	/**
	 * 设置栏目信息
	 */
	public void setSection (final Section section) {
		if (section != null) {
			// An empty title becomes "--"; an empty subtitle becomes "", which still makes the
			// subtitle visible.
			setTitle(TextUtils.isEmpty(section.title) ? "--" : section.title);
			setSubTitle(TextUtils.isEmpty(section.subTitle) ? "" : section.subTitle);
			
			if (section.markIconId != 0) {
				setImageResource(section.markIconId);
			}
			
			if (section.moreIconId != 0) {
				mMoreView.setImageResource(section.moreIconId);
			}
		}
		
		// The header, subtitle and "more" area all carry the section as their tag, so click
		// listeners can read it from the clicked view.
		mSectionView.setTag(section);
		mSubTitleView.setTag(section);
		mMoreLayout.setTag(section);
	}

    public void setSubTitle (final String label) {
		mSubTitleView.setText(label);

		// The subtitle is only ever made visible here; a null label leaves its visibility
		// unchanged.
		if (label != null)
			mSubTitleView.setVisibility(View.VISIBLE);

	}
	
	/**
	 * 设置标题
	 */
	public void setTitle (final String label) {
		mTitleView.setText(label);
	}
	
	/**
	 * 显示底部分割线
	 */
	public void showBottomDivideView () {
		mDivideView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示首个内容View
	 */
	public void showFirstContentChild () {
		mLoadingView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 显示/隐藏栏目顶部的分割线
	 */
	public void showSectionDivideView (final boolean b) {
		mSectionDivideView.setVisibility(b ? View.VISIBLE : View.GONE);
	}
	
	public void setOnExpandClickListener(OnExpandClickListener onExpandClickListener) {
		this.mOnExpandClickListener = onExpandClickListener;
	}
	
	/**
	 * Override to return true to keep the expand click handlers from being installed.
	 */
	public boolean shutdownExpandingListener () {
		return false;
	}
	
}
