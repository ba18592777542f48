/*
 * Base list adapter that keeps its own list of rows and binds them with a view-holder pattern.
 * getView builds a holder and a row view only when no recycled view is passed in, tags the view
 * with the holder, and then always binds the row through handleConvertView. Subclasses supply the
 * holder, the view and the binding. Once a ListView is attached with setListView, the visible rows
 * can be rebound in place without a full data-set change. The adapter also keeps item sizes and a
 * copied list of column titles for subclasses to read.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.velvono.common.TCallback;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentAdapter<T> extends BaseAdapter {

    protected Context mContext;

    /**
     * Created once and never replaced; getList hands out this same instance, so outside changes
     * show only after a notify call.
     */
    private final List<T> list;
    private int itemWidth;
    private int itemHeight;

    public final void setItemSize(int itemWidth, int itemHeight) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    public final int getItemHeight() {
        return itemHeight;
    }

    public final int getItemWidth() {
        return itemWidth;
    }

    protected int itemBackgroundColor = -1;

    public ContentAdapter(Context context) {
        this.mContext = context;
        list = new ArrayList<>();
        titleList = new ArrayList<>();
    }

    public void updateList(List<T> newList, boolean reset) {
        updateList(newList, reset, null);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        T data = null;
        if (list != null) {
            data = list.get(position);
        }
        return data;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHold viewHold = null;

        T data = list.get(position);
        // A recycled view already carries the holder it was tagged with when first built, so only
        // new rows pay for inflation; binding below runs in both cases.
        if (convertView == null) {
            viewHold = createViewHold();
            view = createConvertView(viewHold, data, position);
            if (view != null) {
                view.setTag(viewHold);
            }
        } else {
            viewHold = (ViewHold) convertView.getTag();
            view = convertView;
        }

        handleConvertView(viewHold, data, position);
        return view;
    }

    public abstract ViewHold createViewHold();

    /**
     * These position-aware hooks fall back to the two-argument forms, so a subclass overrides
     * whichever form it needs.
     */
    public View createConvertView(ViewHold viewHold, T data, int position) {
        return createConvertView(viewHold, data);
    }

    public abstract View createConvertView(ViewHold viewHold, T data);

    public void handleConvertView(ViewHold viewHold, T data, int position) {
        handleConvertView(viewHold, data);
    }

    public abstract void handleConvertView(ViewHold viewHold, T data);

    public static class ViewHold {
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    public List<T> getList() {
        return list;
    }

    private ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public int getFirstVisiblePosition() {
        int firstVisibleIndex = 0;
        if (listView != null) {
            firstVisibleIndex = listView.getFirstVisiblePosition();
        }
        return firstVisibleIndex;
    }

    public void notifyPartialDataChanged(int firstVisiblePosition, int lastVisiblePosition) {
        notifyPartialDataChanged(listView, firstVisiblePosition, lastVisiblePosition);
    }

    /**
     * Does nothing until setListView has been called.
     */
    public void notifyPartialDataChanged() {
        if (listView != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            notifyPartialDataChanged(listView, firstVisiblePosition, lastVisiblePosition);
        }
    }

    /**
     * Rebinds the rows between two adapter positions. Each position becomes a child index counted
     * from the first one: first 10 and last 14 map children 0..4 to data 10..14. Children that do
     * not exist, have no holder tag or point past the end of the list are skipped, and isCopyPush
     * can veto each row.
     */
    private void notifyPartialDataChanged(ListView listView, int firstVisiblePosition, int lastVisiblePosition) {
        int dataPosition;
        int count;
        if (listView != null) {
            for (int childIndex = firstVisiblePosition; childIndex <= lastVisiblePosition; childIndex++) {
                dataPosition = childIndex - firstVisiblePosition;
                count = listView.getChildCount();
                if (dataPosition >= 0 && dataPosition < count) {
                    View child = listView.getChildAt(dataPosition);
                    if (child != null) {
                        ViewHold viewHold = (ViewHold) child.getTag();
                        if (viewHold != null) {
                            if (childIndex < list.size()) {
                                T data = list.get(childIndex);
                                if (isCopyPush(data)) {
                                    handleConvertView(viewHold, data, childIndex);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private int rightTitleCount;
    private final List<String> titleList;

    /**
     * Null or empty input is ignored and the previous titles stay; otherwise the titles are
     * copied, so later changes to the caller's list do not reach the adapter.
     */
    public void setTitleList(List<String> titleList) {
        if (titleList != null && titleList.size() > 0) {
            this.titleList.clear();
            this.titleList.addAll(titleList);
            rightTitleCount = titleList.size();
        }
    }

    /**
     * Returns null for any index outside the title list.
     */
    public String findTitleBy(int index) {
        if (titleList != null && titleList.size() > 0 && index >= 0 && titleList.size() > index) {
            return titleList.get(index);
        }
        return null;
    }

    public int getRightTitleCount() {
        return rightTitleCount;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public int getDefaultItemHeight() {
        return UIUtils.dp2px(mContext, 45.0F);
    }

    public int getDefaultItemWidth() {
        // A quarter of the screen width, rounded to nearest: 1080 px gives 270.5, which truncates
        // to 270.
        return (int) (0.25f * UIUtils.getDisplayMetrics(mContext).widthPixels + 0.5f);
    }

    public void clearCopyPushState(T data) {
    }

    /**
     * When reset is false, the current rows are dropped first; when it is true, the new rows are
     * appended. A null or empty newList adds nothing. The callback receives the adapter's own list
     * before notifyDataSetChanged runs.
     */
    public void updateList(List<T> newList, boolean reset, TCallback<List<T>> callback) {
        if (!reset) {
            list.clear();
        }
        if (newList != null && newList.size() > 0) {
            list.addAll(newList);
        }

        if (callback != null) {
            callback.nextStep(list, 0, "success");
        }
        notifyDataSetChanged();
    }

    /**
     * By default every row passes the partial refresh; a subclass can return false to skip a row.
     */
    public boolean isCopyPush(T data) {
        return true;
    }
}
