/*
 * Inflates a small in-chart overlay layout once and forwards clicks on its landscape button to an
 * OnItemCheckListener as the LANDSCAPE code. The visibility and icon setters act only after
 * inflate has created the views; before that they change nothing, because the views are still
 * null.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velvono.R;

public class IndexInChartHandler {

	public static final int MOVE_LEFT = 1;
	public static final int MOVE_RIGHT = 2;
	public static final int LANDSCAPE = 3;
	public static final int AB_HANDICAP = 5;
	public static final int ZOOM_OUT = 0;
	public static final int ZOOM_IN = 4;

	private boolean isInflated = false;
	private final Context mContext;
	private View mRootView;

	private ImageView mGo2LandscapeView;
	private OnItemCheckListener mListener;

	public IndexInChartHandler(Context context) {
		this.mContext = context;
	}

	/**
	 * Later calls return the cached root instead of inflating again. Inflation uses no parent, so
	 * the caller supplies layout params when it attaches the view.
	 */
	public View inflate() {
		if (isInflated) {
			return mRootView;
		}

		View root = LayoutInflater.from(this.mContext).inflate(R.layout.dz_item_index_in_chart, null);
		mGo2LandscapeView = root.findViewById(R.id.chart_landscape_id);
		mGo2LandscapeView.setOnClickListener(this::handleLandscapeClick);
		mRootView = root;
		isInflated = true;
		return root;
	}

	public void invisible() {
		if (this.mRootView != null) {
			this.mRootView.setVisibility(View.GONE);
		}
	}

	public void setLandscapeIcon(Drawable landscapeIcon) {
		if (this.mGo2LandscapeView != null) {
			this.mGo2LandscapeView.setImageDrawable(landscapeIcon);
		}
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		this.mListener = listener;
	}

	public void showLandscapeView(boolean isShow) {
		if (this.mGo2LandscapeView != null) {
			this.mGo2LandscapeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		}
	}

	public void visible() {
		if (this.mRootView != null) {
			this.mRootView.setVisibility(View.VISIBLE);
		}
	}

	public void setVisible(boolean isVisible) {
		if (isVisible) {
			setVisible();
		} else {
			setInvisible();
		}
	}

	private void setVisible() {
	}

	private void setInvisible() {
	}

	/**
	 * Clicks are dropped when no listener has been set.
	 */
	void handleLandscapeClick(View v) {
		if (this.mListener != null) {
			this.mListener.onItemChecked(LANDSCAPE);
		}
	}

	public interface OnItemCheckListener {
		void onItemChecked(int position);
	}
}
