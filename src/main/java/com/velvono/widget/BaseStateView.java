/*
 * Switches, according to a ViewState, between a frame holding the loading, empty and error views
 * (child 0) and the subclass's data view (child 1). setState records the state, shows the matching
 * view and, for LOADING, calls loadData. Subclasses therefore start a fetch by setting LOADING and
 * end it by setting SUCCESS, EMPTY or ERROR. Clicks on the state views reach the onClick hook, and
 * a click on the error view also retries.
 */
package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewSwitcher;

public abstract class BaseStateView extends ViewSwitcher {

    public enum ViewState {
        LOADING,

        ERROR,

        EMPTY,

        /**业务数据显示界面*/
        SUCCESS
    }
    public View loadingView;
    public View dataView;
    public View errorView;
    public View emptyView;


    /**
     * Null until the first setState. Before then the frame is displayed with all three state views
     * GONE.
     */
    public ViewState state;

    public BaseStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseStateView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs inside the constructor, so the abstract getters are called before any subclass field
     * initializers or constructor body have run.
     */
    private void init() {
        FrameLayout layout = new FrameLayout(getContext());

        loadingView = getLoadingView();
        emptyView = getEmptyView();
        errorView = getErrorView();

        // The loading, empty and error getters must return non-null views, because they are added
        // and hidden here without checks.
        layout.addView(loadingView);
        layout.addView(emptyView);
        layout.addView(errorView);

        loadingView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        dataView = getDataView();

        addView(layout, 0);
        if(dataView != null) {
            addView(dataView, 1);
        }
        initListener();
    }

    private void initListener() {
        if(errorView != null) {
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseStateView.this.onClick(ViewState.ERROR);
                    // Setting LOADING after the hook calls loadData, so a tap on the error view
                    // retries.
                    setState(ViewState.LOADING);
                }
            });
        }

        if(emptyView != null) {
            emptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseStateView.this.onClick(ViewState.EMPTY);
                }
            });
        }

        if(loadingView != null) {
            loadingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseStateView.this.onClick(ViewState.LOADING);
                }
            });
        }
    }

    public void onClick(ViewState state) {
    }

    public abstract void loadData();

    public abstract View getEmptyView();

    public abstract View getErrorView();

    public abstract View getLoadingView();

    public abstract View getDataView();

    private void show() {
        // 显示界面
        showPagerView();

        // 加载数据
        if (state == ViewState.LOADING) {
            loadData();
        }
    }

    private void showPagerView() {
        if (state == ViewState.LOADING && loadingView != null) {
            errorView.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            setDisplayedChild(0);
        } else if (state == ViewState.ERROR && errorView != null) {
            errorView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            setDisplayedChild(0);
        } else if (state == ViewState.EMPTY && emptyView != null) {
            errorView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            setDisplayedChild(0);
        } else if (state == ViewState.SUCCESS && dataView != null) {
            setDisplayedChild(1);
        }
    }

    /**
     * Every call with LOADING triggers loadData again, even when the state was already LOADING.
     */
    public void setState(ViewState state) {
        this.state = state;
        show();
    }
}
