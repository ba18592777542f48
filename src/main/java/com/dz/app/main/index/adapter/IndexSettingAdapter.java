/*
 * Backs a ListView of the user's configured indexes, where each row shows a localized name and a
 * delete button. A title tap goes straight to the registered OnItemSelectedListener. A delete tap
 * goes first to handleDeleteClick, which refuses to remove the last row. Otherwise delete shows a
 * confirmation dialog whose callback reaches handleDeleteResult, and only there is the row
 * removed, the list redrawn and the new list written to the index cache for the current account.
 * The adapter works on its own copy of the data, which updateDataList refills.
 */
package com.dz.app.main.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.widget.dialog.DialogManager;
import com.dz.common.AccountUtil;
import com.dz.common.ThemeUtil;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexConst;
import com.velvono.util.CommonUtils;
import com.velvono.util.LanguageTransfer;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexSettingAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<IndexCacheData> mDataList;
    private OnItemSelectedListener<IndexCacheData> mOnItemSelectedListener;

    /**
     * Copies the entries into a new list, so later additions or removals in the caller's list do
     * not reach the adapter. A null list gives an empty one.
     */
    public IndexSettingAdapter(Context context, List<IndexCacheData> list) {
        this.mContext = context;
        if (list == null) {
            this.mDataList = new ArrayList(0);
            return;
        }
        ArrayList<IndexCacheData> arrayList = new ArrayList<>(list.size());
        this.mDataList = arrayList;
        arrayList.addAll(list);
    }

    /**
     * This static bridge and the two below let lambdas and AdapterActionClickListener reach the
     * private handlers.
     */
    public static void onDeleteDialogResult(IndexSettingAdapter indexSettingAdapter, IndexCacheData indexCacheData, String result, int code, String detail) {
        indexSettingAdapter.handleDeleteResult(indexCacheData, result, code, detail);
    }

    public static void onDeleteClick(IndexSettingAdapter indexSettingAdapter, IndexCacheData indexCacheData, View view) {
        indexSettingAdapter.handleDeleteClick(indexCacheData, view);
    }

    public static void onTitleClick(IndexSettingAdapter indexSettingAdapter, IndexCacheData indexCacheData, int position, View view) {
        indexSettingAdapter.handleItemClick(indexCacheData, position, view);
    }

    private void delete(IndexCacheData indexCacheData) {
        // The dialog names the index by its id, converted with the Taiwan or mainland transfer
        // depending on ThemeUtil.isTW. Rows, by contrast, display name.
        String formatValue = ThemeUtil.isTW(this.mContext) ? LanguageTransfer.TRANSFER_TOTW.formatValue(indexCacheData.id) : LanguageTransfer.TRANSFER_TOCN.formatValue(indexCacheData.id);
        DialogManager.showTextConfirmDialog(this.mContext, UIUtils.getString(this.mContext, R.string.delete_index_tips) + formatValue + "?", "", this.mContext.getString(R.string.btn_cancel), this.mContext.getString(R.string.btn_confirm), true, (result, code, detail) -> onDeleteDialogResult(this, indexCacheData, result, code, detail));
    }

    private void handleDeleteClick(IndexCacheData indexCacheData, View view) {
        // Keeps at least one index. With exactly one row a toast is shown and no dialog opens, so
        // deletion here never empties the list.
        if (getDataList().size() == 1) {
            Context context = this.mContext;
            CommonUtils.toast(context, context.getString(R.string.index_keep_at_least_one));
            return;
        }
        delete(indexCacheData);
    }

    private void handleDeleteResult(IndexCacheData indexCacheData, String result, int code, String detail) {
        // Only result code -1 acts; any other code leaves the list and the cache untouched.
        if (code == -1) {
            List<IndexCacheData> dataList = getDataList();
            // remove matches by equals, so if entries are duplicated only the first match is
            // removed.
            dataList.remove(indexCacheData);
            notifyDataSetChanged();
            String newAccount = AccountUtil.getNewAccount(this.mContext);
            // Both cache calls receive the already-shortened list and the same account string. The
            // shared ALL_SKILL_CHANGED flag is set after them.
            IndexCacheUtils.writeAllSkillList(this.mContext, dataList, newAccount);
            IndexCacheUtils.removeIndexUnchecked(this.mContext, dataList, newAccount);
            IndexConst.ALL_SKILL_CHANGED.set(true);
        }
    }

    private void handleItemClick(IndexCacheData indexCacheData, int position, View view) {
        OnItemSelectedListener<IndexCacheData> onItemSelectedListener = this.mOnItemSelectedListener;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(view, indexCacheData, position);
        }
    }

    @Override
    public int getCount() {
        return this.mDataList.size();
    }

    public final List<IndexCacheData> getDataList() {
        return this.mDataList;
    }

    @Override
    public IndexCacheData getItem(int i) {
        return this.mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it does not stay with an item across deletions.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are inflated once and then recycled through the view tag, which holds their
        // ViewHolder.
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.activity_index_setting_item, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.mTitleView = (TextView) view.findViewById(R.id.center_title_id);
            viewHolder.mDeleteView = view.findViewById(R.id.index_setting_delete_id);
            viewHolder.itemView = view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        IndexCacheData item = getItem(i);
        viewHolder.mTitleView.setText(ThemeUtil.getLanguageTransfer(this.mContext).formatValue(item.name));
        // Listeners are set on every bind. A recycled row therefore always points at its current
        // item and position, not the one it was first built for.
        viewHolder.mDeleteView.setOnClickListener(v -> onDeleteClick(this, item, v));
        viewHolder.mTitleView.setOnClickListener(v -> onTitleClick(this, item, i, v));
        return view;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<IndexCacheData> onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    public void updateDataList(List<IndexCacheData> list) {
        // A null list is ignored and the current rows stay. Otherwise the contents are replaced in
        // place, keeping the same list object that getDataList returns.
        if (list != null) {
            getDataList().clear();
            getDataList().addAll(list);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        View itemView;
        View mDeleteView;
        TextView mTitleView;
    }
}
