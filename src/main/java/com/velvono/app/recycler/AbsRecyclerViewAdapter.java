/*
 * Base adapter that keeps its own copy of the items and, when load-more is enabled and there are
 * at least a minimum number of items, appends one extra footer row after them. Subclasses supply
 * item view types, holder creation and binding through the Impl hooks, while this class takes the
 * last position for the footer and wires a click listener that reports the holder, item and index.
 * Every mutation and every footer state change ends with notifyDataSetChanged, so the whole list
 * rebinds and the footer picks up footerState on its next bind.
 */
package com.velvono.app.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的 adapter 的通用模板
 * 支持自动添加 footer, 支持item点击事件
 * onBindViewHolderImpl onCreateViewHolderImpl 配合使用
 *
 * @param <T>:数据源
 * @param <VH>:viewHolder
 */
public abstract class AbsRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * View type reserved for the footer row; a subclass whose getItemViewTypeImpl returns this
     * value would get a FooterViewHolder created for that row.
     */
    private static final int FOOTER = 99999;
    private static final int MIN_COUNT = 10;
    private int canLoadMoreMinCount = MIN_COUNT;
    /**
     * Last state set through setLoadState; it starts at 0, which is neither LOADING nor COMPLETE,
     * so a footer bound before any state call shows the continue text.
     */
    private int footerState = 0;

    private boolean isLoadMoreEnable = true;

    protected List<T> mList;
    protected Context mContext;

    private FooterViewHolder.FooterColorAdapter mColorAdapter;

    public AbsRecyclerViewAdapter(Context context, List<T> datas) {
        mContext = context;
        // Elements are copied into a fresh list, so later changes to the caller's list do not
        // reach the adapter; null or empty input leaves it empty.
        mList = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            mList.addAll(datas);
        }
        setLoadMoreEnable(true);
    }

    /**
     * The footer reads this state only when it is bound, so the full notify is what makes a new
     * state visible.
     */
    private void setLoadState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    /**
     * 添加单个元素
     *
     * @param data 将要添加元素
     */
    public final void add(T data) {
        if (data != null) {
            mList.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加一系列元素
     *
     * @param index 位置
     * @param data  将要添加的数据
     */
    public final void addAll(int index, List<T> data) {
        if (data != null && data.size() > 0) {
            // index must lie in 0..size or ArrayList throws IndexOutOfBoundsException.
            mList.addAll(index, data);
            notifyDataSetChanged();
        }
    }

    /**
     * 将元素添加到第一个位置
     *
     * @param data 将要添加的数据
     */
    public final void addFirst(T data) {
        if (data != null) {
            mList.add(0, data);
            notifyDataSetChanged();
        }
    }

    /**
     * 判断是否可以显示load more
     */
    public boolean canLoadMore() {
        return getDataCount() >= canLoadMoreMinCount;
    }

    /**
     * 获取可加载 more view 的最小count数
     */
    public final int getCanLoadMoreMinCount() {
        return canLoadMoreMinCount;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 获取数据的总数量
     */
    public int getDataCount() {
        return mList.size();
    }

    /**
     * 获取 index 位置的数据
     *
     * @param index 位置
     */
    public T getItem(int index) {
        T t = null;
        // Out-of-range indexes, including the -1 a holder reports when it has no position, yield
        // null instead of throwing.
        if (mList.size() > index && index >= 0) {
            t = mList.get(index);
        }
        return t;
    }

    @Override
    public int getItemCount() {
        // Example: 12 items with the default minimum of 10 gives 13, with the footer at position
        // 12; 8 items gives 8 and no footer.
        int count = mList.size();
        if (isLoadMoreEnable && canLoadMore()) {
            count++;
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the last position is the footer, and only under the same condition getItemCount
        // used to add it, so the two stay in step.
        if (position + 1 == getItemCount() && isLoadMoreEnable
            && canLoadMore()) {
            return FOOTER;
        }
        return getItemViewTypeImpl(position);
    }

    public int getItemViewTypeImpl(int position) {
        return 0;
    }

    public final List<T> getList() {
        // Returns the live internal list; changes made through it need a notify call from the
        // caller.
        return mList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer branch pushes the current footerState into the holder on every bind.
        if (getItemViewType(position) == FOOTER) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.setLoadState(footerState);
        } else {
            // Each bind sets a new click listener that replaces the one set in onCreateViewHolder,
            // capturing the holder's adapter position at bind time.
            final int index = holder.getAdapterPosition();
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, getItem(index), index);
                }
            });
            onBindViewHolderImpl((VH) holder, index);
        }
    }

    public abstract void onBindViewHolderImpl(@NonNull VH holder, int position);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER) {
            return new FooterViewHolder(getContext(), mColorAdapter);
        }
        // The subclass holder is created first; its listener reports the position read at creation
        // and is replaced on the first bind.
        VH holder = onCreateViewHolderImpl(parent, viewType);
        final int index = holder.getAdapterPosition();
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, getItem(index), index);
            }
        });
        return holder;
    }

    public abstract VH onCreateViewHolderImpl(@NonNull ViewGroup parent, int viewType);

    /**
     * 移除元素
     *
     * @param data 将要移除的元素
     */
    public final void remove(T data) {
        if (data != null && mList.contains(data)) {
            // Removes the first element equal to data by equals.
            mList.remove(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置显示加载更多的最小数量
     *
     * @param minCount 数量
     */
    public final void setCanLoadMoreMinCount(int minCount) {
        // Values of 5 or less fall back to 10: 3 becomes 10, 6 stays 6. No notify is made here, so
        // the footer appears or vanishes only at the next layout.
        canLoadMoreMinCount = minCount <= 5 ? MIN_COUNT : minCount;
    }

    /**
     * 设置footer 字体样式和颜色
     *
     * @param adapter footerColorAdapter
     */
    public void setColorAdapter(FooterViewHolder.FooterColorAdapter adapter) {
        if (adapter != null) {
            // Null is ignored; the color adapter is read only when a footer holder is created, so
            // existing footers keep their styling.
            this.mColorAdapter = adapter;
        }
    }

    /**
     * 设置是否可有加载更多。当调用此接口时候，如果需要显示加载更多还需要
     * 调用 {@link #setCanLoadMoreMinCount(int)}
     *
     * @param enable 是否可用
     */
    public void setLoadMoreEnable(boolean enable) {
        this.isLoadMoreEnable = enable;
    }

    public void setLoadingComplete() {
        setLoadState(FooterViewHolder.COMPLETE);
    }

    public void setLoadingMore() {
        setLoadState(FooterViewHolder.LOADING);
    }

    /**
     * Shows the same COMPLETE state as setLoadingComplete.
     */
    public void setLoadingNothing() {
        setLoadState(FooterViewHolder.COMPLETE);
    }

    private OnItemClickListener<T> mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 更新数据
     *
     * @param data 数据
     */
    public final void update(List<T> data) {
        update(data, false);
    }

    /**
     * 更新数据
     *
     * @param datas 数据
     * @param add   是否添加更新 false=清空旧数据 true=在旧数据后追加
     */
    public final void update(List<T> datas, boolean add) {
        // Null leaves the list untouched even when add is false; an empty list with add false
        // clears everything.
        if (datas != null) {
            if (!add) {
                mList.clear();
            }
            mList.addAll(datas);
            notifyDataSetChanged();
        }
    }

}
