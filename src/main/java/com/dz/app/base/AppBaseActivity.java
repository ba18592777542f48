/*
 * Base activity with a shared title bar (back, centre title, search, tips, right-hand text) above
 * a content container. initView binds the bar views and takes the title from the "title" intent
 * extra. It then fills mContentLayout, either with the view from getChildContentRoot or by
 * inflating getContentLayoutResource, and passes the result to initContentView. initData depends
 * on the views bound in initView: it wires the click listeners and then calls initContentData.
 * Each click goes through a package-private run method to an overridable on hook, so subclasses
 * change behaviour by overriding the hook.
 */
package com.dz.app.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dz.app.R;
import com.dz.app.main.search.GlobalSearchActivity;
import com.dz.app.main.web.activity.WebActivity;
import com.velvono.app.WrapData;
import com.velvono.util.LogUtils;

/**
 * App基本Activity，提供带标题栏（返回、搜索、问号、右侧文字按钮）的界面
 */
public abstract class AppBaseActivity extends LightModeActivity {
    protected ImageView mQuestionView;
    protected ImageView mSearchView;
    protected TextView mRightTextView;
    protected TextView mTitleView;
    protected LinearLayout mContentLayout;
    protected View mBackLayout;
    protected TextView mBackView;
    protected View mQuestionViewLayout;
    protected View mSearchViewLayout;

    /**
     * 获取内容根视图
     */
    public final LinearLayout getChildContentView() {
        return this.mContentLayout;
    }

    /**
     * Returning a non-null view skips inflation and hands that view to initContentView;
     * getContentLayoutResource is then not used.
     */
    public View getChildContentRoot(ViewGroup contentLayout) {
        return null;
    }

    /**
     * 获取内容视图
     */
    @LayoutRes
    public abstract int getContentLayoutResource();

    /**
     * 初始化内容视图
     *
     * @param rootView 内容根视图
     */
    public abstract void initContentView(View rootView);

    /**
     * 初始化内容数据
     */
    public abstract void initContentData();

    public String getDefaultAppTitle() {
        return this.getString(R.string.app_name);
    }

    @Override
    public final int getLayoutResource() {
        // Final, so subclasses supply only their content layout through getContentLayoutResource.
        return R.layout.activity_app_base;
    }

    @Override
    public final void initView() {
        // 初始化基类视图
        View titleRootView = findViewById(R.id.app_base_title_layout_id);

        mBackLayout = titleRootView.findViewById(R.id.back_icon_layout_id);
        mBackView = titleRootView.findViewById(R.id.back_text_id);
        mTitleView = titleRootView.findViewById(R.id.center_title_id);
        mSearchView = titleRootView.findViewById(R.id.search_id);
        mSearchViewLayout = titleRootView.findViewById(R.id.search_layout_id);
        mQuestionView = titleRootView.findViewById(R.id.tips_id);
        mQuestionViewLayout = titleRootView.findViewById(R.id.tips_layout_id);
        mRightTextView = titleRootView.findViewById(R.id.right_text_id);

        mContentLayout = findViewById(R.id.app_base_content_layout_id);
        // The title is set only when extras exist. Extras with a missing or empty "title" fall
        // back to the app name; no extras leave the title untouched.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            setTitle(TextUtils.isEmpty(title) ? getDefaultAppTitle() : title);
        }
        // 初始化自定义内容视图
        try {
            View content = getChildContentRoot(mContentLayout);
            if (content != null) {
                initContentView(content);
            } else {
                // 获取自定义内容视图
                int contentLayoutResource = getContentLayoutResource();
                // 加载到内容根视图
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // Inflating with a root attaches the layout and returns the root, so
                // initContentView receives mContentLayout rather than the inflated child.
                content = layoutInflater.inflate(contentLayoutResource, mContentLayout);
                initContentView(content);
            }

        } catch (Exception e) {
            // On any failure during content setup, initContentView is called with null, so
            // implementations must handle a null rootView.
            e.printStackTrace();
            initContentView(null);
        }
    }

    @Override
    public void initData() {
        // Listeners call the run methods, which forward to the on hooks, so an override of a hook
        // takes effect without rewiring.
        mBackLayout.setOnClickListener(v -> runBackClick(v));
        mSearchViewLayout.setOnClickListener(v -> runSearchClick(v));
        mQuestionViewLayout.setOnClickListener(v -> runTipsClick(v));
        mRightTextView.setOnClickListener(v -> runRightTextClick(v));
        initContentData();
    }

    void runRightTextClick(View v) {
        onRightTextClicked();
    }

    /**
     * 点击返回事件
     */
    public void onBackClicked() {
        // By default the back button simply finishes the activity.
        finish();
    }

    void runBackClick(View v) {
        onBackClicked();
    }

    @Override
    public void setTitle(CharSequence text) {
        // Updates both the window title and the bar text; mTitleView must already be bound by
        // initView.
        super.setTitle(text);
        mTitleView.setText(text);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        super.setTitle(titleId);
        mTitleView.setText(titleId);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Skips the superclass call and only logs, so no instance state, view state included, is
        // saved through this method.
        LogUtils.DEBUG.d(getClass().getSimpleName(), "ignore onSaveInstanceState()");
    }

    void runTipsClick(View v) {
        onTipsClicked();
    }

    public void onTipsClicked() {
        // By default the tips button opens the help centre page.
        WebActivity.startHelpCenter(this);
    }

    /**
     * 右上角TextView按钮点击事件
     */
    public void onRightTextClicked() {

    }

    void runSearchClick(View v) {
        onSearchClicked();
    }

    public void onSearchClicked() {
        GlobalSearchActivity.Companion.start(this, -1, 0);
    }

    public void showSearchButton() {
        // Visibility is toggled on the layout, the whole clickable area, not only the icon; GONE
        // also frees its space.
        mSearchViewLayout.setVisibility(View.VISIBLE);
    }

    public void hideSearchButton() {
        mSearchViewLayout.setVisibility(View.GONE);
    }

    public void showQuestionButton() {
        mQuestionViewLayout.setVisibility(View.VISIBLE);
    }

    public void hideQuestionButton() {
        mQuestionViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void setWrapData(WrapData wrapData) {
        super.setWrapData(wrapData);
        // After the superclass handles the data, it is applied to the title view as well.
        setWrapData(wrapData, mTitleView);
    }

}
