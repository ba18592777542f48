/*
 * An abstract BaseStateView subclass that supplies default state views: a CircleLoadingView while
 * loading, and a FullPageSimpleEmptyView for the empty and error states, the error one showing a
 * reload message and icon. Subclasses provide the data view and loadData. setEmptyText changes the
 * text of emptyView only when that view is a TextView.
 */
package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.velvono.R;
import com.velvono.util.UIUtils;

public abstract class StateViewSwitcher extends BaseStateView {
    /**
     * @return 显示数据的view
     */
    @Override
    public abstract View getDataView();

    public StateViewSwitcher(Context context) {
        super(context);
    }

    public StateViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只需重写该方法,即可实现在任意时间调用,实现加载动作
     */
    @Override
    public abstract void loadData();

    /***
     * @return 加载中View
     */
    @Override
    public View getLoadingView() {
        // Each call creates a new instance.
        return new CircleLoadingView(getContext());
    }

    @Override
    public View getEmptyView() {
        return new FullPageSimpleEmptyView(getContext());
    }

    @Override
    public View getErrorView() {
        return new FullPageSimpleEmptyView(getContext(),
                R.string.fail_get_data_with_reload, R.mipmap.load_refresh);
    }

    public void setEmptyText(int resId) {
        // Resolves the string resource, then passes the text to the String overload.
        setEmptyText(UIUtils.getString(getContext(), resId));
    }

    public void setEmptyText(String text) {
        try {
            TextView tv = (TextView) emptyView;
            if (tv != null) {
                tv.setText(text);
            }
        } catch (Exception e) {
            // 空视图不是TextView时忽略
        }
    }
}
