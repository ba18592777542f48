/*
 * Rewrites the list instance an adapter already holds so it matches new stock rows, with at most
 * one notifyDataSetChanged per update. applyDiffUpdate snapshots the old rows, runs DiffUtil only
 * to learn whether anything differs, writes the new rows in place through assignListContents and
 * lets SingleNotifyListUpdateCallback turn any reported change into one refresh. Row identity is
 * stockKey and content equality isSameDisplayItem; syncBothAdapters skips the diff and writes one
 * snapshot into two adapters.
 */
package com.dz.app.main.optional.util;

import android.text.TextUtils;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.dz.app.main.optional.entity.OptionalBean;
import com.velvono.quote.list.ContentAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 自选股列表数据更新辅助类
 * <p>
 * 通过 {@link DiffUtil} 判断新旧数据是否有插入、删除、移动或内容变化，
 * 原地改写 adapter 持有的 List 实例，有变化时只调用一次 notifyDataSetChanged。
 */
public final class OptionalListDiffHelper {

    /**
     * Because stockKey includes statusTop, a row whose statusTop flips is reported as a removal
     * plus an insertion, not as a change.
     */
    public static final class OptionalBeanDiffCallback extends DiffUtil.Callback {

        private final List<OptionalBean> oldList;
        private final List<OptionalBean> newList;

        public OptionalBeanDiffCallback(List<OptionalBean> oldList, List<OptionalBean> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // DiffUtil calls this only for pairs areItemsTheSame matched; same key but a new price
            // gives false and a change is reported.
            return isSameDisplayItem(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return stockKey(oldList.get(oldItemPosition)).equals(stockKey(newList.get(newItemPosition)));
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }
    }

    /**
     * BaseAdapter refreshes only as a whole, so positions and counts are ignored and every
     * callback just raises one flag, which is never cleared.
     */
    public static final class SingleNotifyListUpdateCallback implements ListUpdateCallback {

        private final BaseAdapter adapter;
        private boolean changed;

        public SingleNotifyListUpdateCallback(BaseAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Call after dispatchUpdatesTo; if nothing was reported, no refresh happens.
         */
        public void dispatchIfNeeded() {
            if (changed) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onChanged(int position, int count, @Nullable Object payload) {
            changed = true;
        }

        @Override
        public void onInserted(int position, int count) {
            changed = true;
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            changed = true;
        }

        @Override
        public void onRemoved(int position, int count) {
            changed = true;
        }
    }

    private OptionalListDiffHelper() {
    }

    // ======================================================
    // 单 adapter DiffUtil 更新
    // ======================================================

    /**
     * 用 DiffUtil 计算新旧列表差异并应用到 adapter
     * <p>
     * 新旧列表每个位置引用都相同时，直接写入并刷新；否则先计算差异，再把新内容原地写入
     * adapter.getList()，仅当 DiffUtil 报告有变化时调用一次 notifyDataSetChanged。
     *
     * @param targetAdapter 目标 adapter，为 null 时不处理
     * @param newData       新数据列表
     */
    public static void applyDiffUpdate(@Nullable final ContentAdapter<OptionalBean> targetAdapter,
                                       @NonNull List<OptionalBean> newData) {
        // A null adapter or list drops newData without writing or notifying.
        if (targetAdapter == null) {
            return;
        }
        List<OptionalBean> list = targetAdapter.getList();
        if (list == null) {
            return;
        }
        ArrayList<OptionalBean> oldSnapshot = new ArrayList<>(list);
        // isSameDisplayItem finds a bean equal to itself, so DiffUtil cannot see fields changed
        // inside the same objects; this shortcut refreshes unconditionally instead. Two empty
        // lists fail the test and take the diff path, which reports nothing and so does not
        // refresh.
        if (isSameReferencesSameOrder(oldSnapshot, newData)) {
            assignListContents(list, new ArrayList<>(newData));
            targetAdapter.notifyDataSetChanged();
            return;
        }
        // With detectMoves false a reorder such as [A,B] to [B,A] comes back as removals and
        // insertions, which still sets the flag.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new OptionalBeanDiffCallback(oldSnapshot, newData), false);
        SingleNotifyListUpdateCallback listUpdateCallback = new SingleNotifyListUpdateCallback(targetAdapter);
        // Written before dispatch so the adapter already holds the new rows when dispatchIfNeeded
        // notifies. Example: old [A,B,C], new [A',B] with A' sharing A's key but a new price
        // yields a change and a removal, one refresh, and the list [A',B].
        assignListContents(list, new ArrayList<>(newData));
        result.dispatchUpdatesTo(listUpdateCallback);
        listUpdateCallback.dispatchIfNeeded();
    }

    /**
     * 将一个 List 的内容原地替换为另一个 List 的内容（保持 List 实例不变）。
     * <p>
     * 只改写引用不同的位置，多出的元素从尾部删除，不足的元素追加到尾部。
     *
     * @param target 被改写的目标 List（即 adapter.getList() 返回的那个）
     * @param source 提供新内容的源 List
     */
    private static void assignListContents(@NonNull List<OptionalBean> target,
                                           @NonNull List<OptionalBean> source) {
        if (target == source) {
            return;
        }
        // target must allow set, remove and add; an unmodifiable list would throw
        // UnsupportedOperationException.
        int newSize = source.size();
        int oldSize = target.size();
        int common = Math.min(oldSize, newSize);
        for (int i = 0; i < common; i++) {
            OptionalBean next = source.get(i);
            if (target.get(i) != next) {
                target.set(i, next);
            }
        }
        // Removes from the tail so earlier indexes don't shift: old size 5, new 3 removes index 4
        // then 3. When new is larger this loop does nothing and the next appends, e.g. old 2, new
        // 4 adds source[2] and source[3].
        for (int i = oldSize - 1; i >= newSize; i--) {
            target.remove(i);
        }
        for (int i = oldSize; i < newSize; i++) {
            target.add(source.get(i));
        }
    }

    // ======================================================
    // 内容一致性判断 + 稳定 key
    // ======================================================

    /**
     * 判断两个 OptionalBean 是否展示信息一致
     */
    public static boolean isSameDisplayItem(@Nullable OptionalBean oldItem, @Nullable OptionalBean newItem) {
        // A null on either side gives false, even two nulls. Double.compare, unlike ==, treats NaN
        // as equal to NaN and 0.0 as different from -0.0.
        return oldItem != null
                && newItem != null
                && oldItem.getMarketId() == newItem.getMarketId()
                && TextUtils.equals(oldItem.getCode(), newItem.getCode())
                && Double.compare(oldItem.getPrice(), newItem.getPrice()) == 0
                && Double.compare(oldItem.getChange(), newItem.getChange()) == 0
                && Double.compare(oldItem.getChangePct(), newItem.getChangePct()) == 0
                && Double.compare(oldItem.getLastClose(), newItem.getLastClose()) == 0
                && oldItem.symbolFlag == newItem.symbolFlag
                && oldItem.statusTop == newItem.statusTop
                && oldItem.sortId == newItem.sortId
                && oldItem.continuousRiseDay == newItem.continuousRiseDay
                && oldItem.isHistoryData == newItem.isHistoryData
                && TextUtils.equals(oldItem.optionalCreateTime, newItem.optionalCreateTime);
    }

    /**
     * 新旧列表长度相同且每个索引上为同一引用时返回 true；两者都为空时返回 false。
     */
    private static boolean isSameReferencesSameOrder(List<OptionalBean> oldList, List<OptionalBean> newList) {
        final int n = oldList.size();
        if (n != newList.size()) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            if (oldList.get(i) != newList.get(i)) {
                return false;
            }
        }
        return !oldList.isEmpty();
    }

    /**
     * 判断两个列表是否包含同一组股票（按 {@link #stockKey} 比较）。均为空时返回 true；
     * left 中有重复 key 时返回 false。
     */
    public static boolean isSameStockSet(@Nullable List<OptionalBean> left, @Nullable List<OptionalBean> right) {
        if (left == null || right == null) {
            return false;
        }
        if (left.isEmpty() && right.isEmpty()) {
            return true;
        }
        if (left.size() != right.size()) {
            return false;
        }
        final Set<String> leftKeys = new HashSet<>(left.size());
        for (OptionalBean bean : left) {
            leftKeys.add(stockKey(bean));
        }
        // A smaller key set means left repeats a key: [A,A] against [A,B] stops here.
        if (leftKeys.size() != left.size()) {
            return false;
        }
        for (OptionalBean bean : right) {
            // Each right key must remove a distinct left key, so left [A,B], right [A,A] fails on
            // the second A, while [A,B] and [B,A] match.
            if (!leftKeys.remove(stockKey(bean))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 取稳定行标识（市场+代码+statusTop）哈希的无符号值作为行 id
     */
    public static long stableItemId(@Nullable OptionalBean item) {
        if (item == null) {
            return 0L;
        }
        // Widening the int hash and masking maps it to 0..4294967295, e.g. a hash of -1 becomes
        // 4294967295. Distinct keys can share a hash and so an id.
        return (long) stockKey(item).hashCode() & 0xFFFFFFFFL;
    }

    /**
     * 用「市场+代码+statusTop」拼出稳定 key
     */
    @NonNull
    public static String stockKey(@Nullable OptionalBean item) {
        if (item == null) {
            return "";
        }
        // Concatenation turns a null code into the text null.
        return item.getMarketId() + "|" + item.getCode() + "|" + item.statusTop;
    }

    // ======================================================
    // 双 adapter 同步
    // ======================================================

    /**
     * 将新数据原地写入两个 adapter 的列表并通知刷新
     * <p>
     * 两个 adapter 共用同一 List 实例时只写一次，只通知 targetAdapter；
     * 否则分别写入两份列表，两个 adapter 各自 notifyDataSetChanged。
     *
     * @param targetAdapter 主 adapter
     * @param altAdapter    另一个 adapter
     * @param newData       新数据列表
     */
    public static void syncBothAdapters(@Nullable final ContentAdapter<OptionalBean> targetAdapter,
                                        @Nullable final ContentAdapter<OptionalBean> altAdapter,
                                        @NonNull List<OptionalBean> newData) {
        // If either adapter or either list is null, neither adapter is written or notified.
        if (targetAdapter == null || altAdapter == null) {
            return;
        }
        List<OptionalBean> targetList = targetAdapter.getList();
        List<OptionalBean> altList = altAdapter.getList();
        if (targetList == null || altList == null) {
            return;
        }
        // One copy feeds both writes, so both lists hold the same bean references in the same
        // order.
        ArrayList<OptionalBean> newSnapshot = new ArrayList<>(newData);

        if (targetList == altList) {
            assignListContents(targetList, newSnapshot);
            targetAdapter.notifyDataSetChanged();
            return;
        }

        assignListContents(targetList, newSnapshot);
        assignListContents(altList, newSnapshot);
        // No diff here: both adapters refresh on every call, even when nothing changed.
        targetAdapter.notifyDataSetChanged();
        altAdapter.notifyDataSetChanged();
    }
}
