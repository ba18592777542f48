/*
 * Switches a screen section between loading, empty, error, success and all-hidden states by
 * toggling the visibility of one success view, up to three status TextViews and up to four
 * optional parent layouts. Each public set-state method goes through setState, which applies the
 * visibility, text and top drawable, attaches or clears the retry click, and then notifies the
 * OnStateChangeListener. The status TextViews may be one shared instance, so each branch shows its
 * own view after hiding the others. Texts, drawables and layouts are read at each switch, so
 * setter changes appear only on the next state change.
 */
package com.velvono.quote;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvono.R;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.LogUtils;

/**
 * LoadingHelper
 * <p>
 * 加载帮助类,每次切换状态，都需要设置相应的参数
 */

public class LoadingHelper {
    /**
     * 切换状态方法
     *
     * @param state 状态
     */
    private void setState(State state) {
        // The four parent layouts are null-checked, but the success view and the three TextViews
        // are not; a null among them throws, and the catch below turns that into an onUnknownState
        // callback.
        try {
            if (state == State.LOADING) {
                if (mErrorLayout != null) mErrorLayout.setVisibility(View.GONE);
                if (mEmptyLayout != null) mEmptyLayout.setVisibility(View.GONE);
                if (mLoadingLayout != null) mLoadingLayout.setVisibility(View.VISIBLE);
                if (mNoneLayout != null) mNoneLayout.setVisibility(View.GONE);
                mSuccessView.setVisibility(View.GONE);
                // Empty and error are hidden before the loading view is shown at the end of this
                // branch; when one TextView serves all three states, the last visibility set wins
                // and leaves it visible.
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                // Clears any retry click left from the error state; otherwise a shared TextView
                // would still retry while showing the loading text.
                mErrorView.setOnClickListener(null);


                mLoadingView.setText(mLoadingTextId);
                mLoadingView.setVisibility(View.VISIBLE);
                // A null loading drawable removes any top drawable left from a previous state.
                mLoadingView.setCompoundDrawablesWithIntrinsicBounds(null, mLoadingDrawable, null, null);
                if (mStateChangeListener != null) {
                    // The parent argument is null when setParentLayout was never called.
                    mStateChangeListener.onLoadingState(this, mSuccessView, mLoadingLayout);
                }
                LogUtils.DEBUG.e(getClass().getSimpleName(), "ui状态设置：加载中");
            } else if (state == State.EMPTY) {
                if (mErrorLayout != null) mErrorLayout.setVisibility(View.GONE);
                if (mEmptyLayout != null) mEmptyLayout.setVisibility(View.VISIBLE);
                if (mLoadingLayout != null) mLoadingLayout.setVisibility(View.GONE);
                if (mNoneLayout != null) mNoneLayout.setVisibility(View.GONE);
                mSuccessView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                // Only a distinct error view is hidden here; a shared view is made visible as the
                // empty view a few lines down.
                if (mEmptyView != mErrorView) mErrorView.setVisibility(View.GONE);

                mEmptyView.setText(mEmptyTextId);
                mErrorView.setOnClickListener(null);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setCompoundDrawablesWithIntrinsicBounds(null, mEmptyDrawable, null, null);

                if (mStateChangeListener != null) {
                    mStateChangeListener.onEmptyState(this, mSuccessView, mEmptyLayout);
                }

                LogUtils.DEBUG.e(getClass().getSimpleName(), "ui状态设置：空数据");
            } else if (state == State.ERROR) {
                if (mErrorLayout != null) mErrorLayout.setVisibility(View.VISIBLE);
                if (mEmptyLayout != null) mEmptyLayout.setVisibility(View.GONE);
                if (mLoadingLayout != null) mLoadingLayout.setVisibility(View.GONE);
                if (mNoneLayout != null) mNoneLayout.setVisibility(View.GONE);
                mSuccessView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);

                mErrorView.setText(mErrorTextId);
                mErrorView.setCompoundDrawablesWithIntrinsicBounds(null, mErrorDrawable, null, null);
                // The retry click is attached only on entering the error state; every other branch
                // clears it from the error TextView.
                setRetryListener();
                if (mStateChangeListener != null) {
                    mStateChangeListener.onErrorState(this, mSuccessView, mErrorLayout);
                }

                LogUtils.DEBUG.e(getClass().getSimpleName(), "ui状态设置：错误");
            } else if (state == State.ALL_NONE) {
                // Hides everything, including the success view, except mNoneLayout if set; no text
                // or drawable is changed.
                if (mErrorLayout != null) mErrorLayout.setVisibility(View.GONE);
                if (mEmptyLayout != null) mEmptyLayout.setVisibility(View.GONE);
                if (mLoadingLayout != null) mLoadingLayout.setVisibility(View.GONE);
                if (mNoneLayout != null) mNoneLayout.setVisibility(View.VISIBLE);
                mSuccessView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mErrorView.setOnClickListener(null);
                mLoadingView.setVisibility(View.GONE);

                if (mStateChangeListener != null) {
                    mStateChangeListener.onNoneState(this, mSuccessView);
                }
                LogUtils.DEBUG.e(getClass().getSimpleName(), "ui状态设置：全隐藏");
            } else {
                if (mErrorLayout != null) mErrorLayout.setVisibility(View.GONE);
                if (mEmptyLayout != null) mEmptyLayout.setVisibility(View.GONE);
                if (mLoadingLayout != null) mLoadingLayout.setVisibility(View.GONE);
                if (mNoneLayout != null) mNoneLayout.setVisibility(View.GONE);
                mSuccessView.setVisibility(View.VISIBLE);
                mLoadingView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);

                // Puts the loading text back on the now hidden loading view; the empty and error
                // texts are left as they are.
                mLoadingView.setText(mLoadingTextId);
                mErrorView.setOnClickListener(null);

                if (mStateChangeListener != null) {
                    mStateChangeListener.onSuccessState(this, mSuccessView);
                }
                LogUtils.DEBUG.e(getClass().getSimpleName(), "ui状态设置：成功");
            }
        } catch (Exception e) {
            // Exceptions from the views or from a listener callback are logged and reported
            // through onUnknownState instead of reaching the caller, which can leave visibility
            // partly applied.
            e.printStackTrace();
            LogUtils.DEBUG.e(getClass().getSimpleName(), "ui状态设置异常，因为：" + e.getMessage());
            if (mStateChangeListener != null) {
                mStateChangeListener.onUnknownState(this, mSuccessView);
            }
        } finally {
            // Runs after every switch, including one that threw, so an override sees each
            // requested state exactly once.
            afterSettingState(state);
        }
    }

    /**
     * Empty hook for subclasses, called from setState's finally block.
     */
    @SuppressWarnings("WeakerAccess")
    public void afterSettingState(State state) {
    }

    /**
     * Set once in the constructor; the four-argument form may pass the same TextView more than
     * once.
     */
    private final TextView mLoadingView;
    private final TextView mEmptyView;
    private final TextView mErrorView;
    private final View mSuccessView;

    /**
     * Optional; every call on it is null-checked.
     */
    private OnStateChangeListener mStateChangeListener;

    /**
     * Null until setDrawable is called, which leaves the status views without a top drawable.
     */
    private Drawable mErrorDrawable;
    private Drawable mEmptyDrawable;
    private Drawable mLoadingDrawable;

    /**
     * Optional containers, null until setParentLayout; each is shown only in its own state, and
     * mNoneLayout only for ALL_NONE.
     */
    private ViewGroup mLoadingLayout;
    private ViewGroup mEmptyLayout;
    private ViewGroup mErrorLayout;
    private ViewGroup mNoneLayout;

    /**
     * String resource ids, set to defaults in the constructor and replaceable through the
     * view-text setters.
     */
    private int mLoadingTextId;
    private int mEmptyTextId;
    private int mErrorTextId;

    /**
     * Read at click time through getRetryListener, so setting it after the error state is shown
     * still takes effect.
     */
    private OnRetryListener mListener;

    /**
     * 构造方法
     *
     * @param successView 成功时显示的view
     * @param textView    加载中、空数据、加载错误共用的TextView
     */
    public LoadingHelper(View successView, TextView textView) {
        // Passing one TextView three times makes the loading, empty and error messages share a
        // single view.
        this(successView, textView, textView, textView);
    }

    @SuppressWarnings("WeakerAccess")
    public LoadingHelper(View successView, TextView loadingView,
                         TextView emptyView, TextView errorView) {
        mSuccessView = successView;

        mLoadingView = loadingView;
        mEmptyView = emptyView;
        mErrorView = errorView;

        mLoadingTextId = R.string.loading_data_in_child;
        mEmptyTextId = R.string.no_data_in_today;
        mErrorTextId = R.string.loading_fail_in_child;
    }

    /**
     * loading与empty与error的父ViewGroup
     * <p>设置相应的状态切换时的处理点击事件
     *
     * @param loadingParent loading的parent
     * @param emptyParent   empty的parent
     * @param errorParent   error的parent
     * @param noneParent    all_none的parent
     */
    public void setParentLayout(ViewGroup loadingParent, ViewGroup emptyParent,
                                ViewGroup errorParent, ViewGroup noneParent) {
        // Any argument may be null; setState skips null layouts.
        mLoadingLayout = loadingParent;
        mEmptyLayout = emptyParent;
        mErrorLayout = errorParent;
        mNoneLayout = noneParent;
    }

    /**
     * 设置加载不同阶段的drawable
     *
     * @param loadingDrawable 正在加载时的
     * @param emptyDrawable   空数据时的
     * @param errorDrawable   加载错误时的
     */
    public void setDrawable(Drawable loadingDrawable, Drawable emptyDrawable, Drawable errorDrawable) {
        mEmptyDrawable = emptyDrawable;
        mLoadingDrawable = loadingDrawable;
        mErrorDrawable = errorDrawable;
    }

    /**
     * 状态改变监听器设置
     *
     * @param listener 监听器
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.mStateChangeListener = listener;
    }

    /**
     * 设置重试监听器
     *
     * @param listener 监听器
     */
    public void setOnRetryListener(OnRetryListener listener) {
        this.mListener = listener;
    }

    /**
     * 空数据TextView显示文字设置，默认值：今天没有数据
     *
     * @param resId 资源id
     */
    public void setEmptyViewText(int resId) {
        mEmptyTextId = resId;
    }


    /**
     * 错误方法的TextView设置显示文字设置，默认值：加载失败
     *
     * @param resId 资源id
     */
    public void setErrorViewText(int resId) {
        mErrorTextId = resId;
    }

    /**
     * 加载中TextView显示文字设置，默认值：数据加载中
     *
     * @param resId 资源id
     */
    public void setLoadingViewText(int resId) {
        mLoadingTextId = resId;
    }

    /**
     * The click goes through AvoidDoubleClickListener; on a click it fetches the current retry
     * listener and calls onRetry only if one is set.
     */
    private void setRetryListener() {
        AvoidDoubleClickListener listener = new AvoidDoubleClickListener() {
            @Override
            public void onAvoidDoubleClick(View v) {
                if (getRetryListener(LoadingHelper.this) != null) {
                    getRetryListener(LoadingHelper.this).onRetry();
                }
            }
        };
        // Clicking anywhere on the error parent also retries, not only the text.
        if (mErrorLayout != null) mErrorLayout.setOnClickListener(listener);
        mErrorView.setOnClickListener(listener);
    }


    public void setLoadingState() {
        setState(State.LOADING);
    }

    public void setEmptyState() {
        setState(State.EMPTY);
    }

    public void setErrorState() {
        setState(State.ERROR);
    }

    public void setSuccessState() {
        setState(State.SUCCESS);
    }

    public void setAllNoneState() {
        setState(State.ALL_NONE);
    }

    /**
     * Static accessor used by the click listener built in setRetryListener.
     */
    public static OnRetryListener getRetryListener(LoadingHelper helper) {
        return helper.mListener;
    }


    /**
     * 重试接口
     * <p>
     * 用于ui显示错误状态下，进行重新请求数据
     */
    public interface OnRetryListener {
        void onRetry();
    }


    /**
     * 加载状态
     */
    @SuppressWarnings("WeakerAccess")
    public enum State {
        /**
         * 加载中
         */
        LOADING,

        /**
         * 空数据
         */
        EMPTY,

        /**
         * 错误
         */
        ERROR,

        /**
         * 成功
         */
        SUCCESS,

        /**
         * 全部隐藏
         */
        ALL_NONE
    }


    /**
     * Callbacks fired at the end of a non-throwing setState branch, after visibility is applied;
     * the three message states also receive their parent layout, which may be null.
     */
    public interface OnStateChangeListener {
        /**
         * 加载中状态时
         *
         * @param success view
         */
        void onLoadingState(LoadingHelper helper, View success, ViewGroup parent);

        /**
         * 空数据状态时
         *
         * @param success view
         */
        void onEmptyState(LoadingHelper helper, View success, ViewGroup parent);

        /**
         * 错误状态时
         *
         * @param success view
         */
        void onErrorState(LoadingHelper helper, View success, ViewGroup parent);


        /**
         * 成功状态时
         *
         * @param success view
         */
        void onSuccessState(LoadingHelper helper, View success);


        /**
         * 全隐藏时
         *
         * @param success view
         */
        void onNoneState(LoadingHelper helper, View success);

        /**
         * 未知状态时
         *
         * @param success view
         */
        void onUnknownState(LoadingHelper helper, View success);
    }

    /**
     * 简单状态改变接口适配器 {@link OnStateChangeListener}
     * <p>
     * 空方法
     */
    public static class SimpleStateChangeAdapter implements OnStateChangeListener {
        /**
         * Every method is empty, so a subclass overrides only the states it needs.
         */
        @Override
        public void onLoadingState(LoadingHelper helper, View success, ViewGroup parent) {

        }

        @Override
        public void onEmptyState(LoadingHelper helper, View success, ViewGroup parent) {

        }

        @Override
        public void onErrorState(LoadingHelper helper, View success, ViewGroup parent) {

        }

        @Override
        public void onSuccessState(LoadingHelper helper, View success) {

        }

        @Override
        public void onNoneState(LoadingHelper helper, View success) {

        }

        @Override
        public void onUnknownState(LoadingHelper helper, View success) {

        }
    }

}
