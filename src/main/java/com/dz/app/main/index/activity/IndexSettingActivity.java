/*
 * Shows the per-account list of all indicator entries in a drag-sortable list and keeps its order
 * in the cache. Dragging marks the order as changed, onPause writes the list and raises
 * ALL_SKILL_CHANGED, and onResume reloads from the cache when that flag is set after a pause. The
 * title-bar right button replaces the list with the defaults, and tapping an item opens parameter
 * editing on the file-writing path. A local broadcast receiver writes the index file or flags
 * parameter changes for other screens.
 */
package com.dz.app.main.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dz.app.R;
import com.dz.app.base.AppBaseActivity;
import com.dz.app.base.BaseActivity;
import com.dz.app.main.index.adapter.IndexSettingAdapter;
import com.dz.common.AccountUtil;
import com.dz.common.AppUtil;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.util.UIUtils;
import com.velvono.widget.drag.DragSortListView;

import java.util.List;

/**
 * 指标设置界面
 */
public class IndexSettingActivity extends AppBaseActivity implements OnItemSelectedListener<IndexCacheData> {
    private IndexSettingAdapter mAllSkillAdapter;
    /**
     * Set by the first drag and not cleared here, so every later pause writes the list again.
     */
    private boolean isSkillRankingChanged = false;
    private BroadcastRegister mBroadcastRegister;
    private String account;
    /**
     * Skips the reload on the first onResume, which follows creation rather than a return from a
     * pause.
     */
    private boolean isPause = false;


    @Override
    public int getContentLayoutResource() {
        return R.layout.activity_index_setting;
    }

    @Override
    public void initContentData() {
        setTitle(R.string.setting);
        mRightTextView.setText(R.string.index_reset);
        mRightTextView.setPadding(0, 0, (int) UIUtils.dp2px(this, 12), 0);
        mRightTextView.setVisibility(View.VISIBLE);
        // The receiver is registered here and released only in onDestroy, so it keeps handling
        // broadcasts while this screen is covered by another.
        mBroadcastRegister = BroadcastRegister.registerLocal(this,
                (context, intent) -> handleBroadcast(context, intent),
                "broadcast.action.WRITE_INDEX_FILE", "broadcast.action.CHANGE_INDEX_PARAM"
        );
    }

    /**
     * WRITE_INDEX_FILE carries the Group to write under "object"; CHANGE_INDEX_PARAM only raises a
     * shared flag, and the index it carries is not read here.
     */
    public void handleBroadcast(Context context, Intent intent) {
        if ("broadcast.action.WRITE_INDEX_FILE".equals(intent.getAction())) {
            Group group = (Group) intent.getSerializableExtra("object");
            writeIndexFile(group);
        } else if ("broadcast.action.CHANGE_INDEX_PARAM".equals(intent.getAction())) {
            // 指标参数有改变
            IndexConst.INDEX_PARAM_CHANGED.set(true);
        }
    }

    private void writeIndexFile(Group group) {
        AppUtil.writeIndexFile(this, group, null);
    }

    @Override
    public void initContentView(View contentView) {
        account = AccountUtil.getNewAccount(this);
        DragSortListView listView = contentView.findViewById(R.id.index_main_list_view_id);
        List<IndexCacheData> allSkillList = IndexCacheUtils.readAllSkillList(this, account);
        IndexSettingAdapter indexSettingAdapter = new IndexSettingAdapter(this, allSkillList);
        listView.setAdapter(indexSettingAdapter);
        indexSettingAdapter.setOnItemSelectedListener(this);
        mAllSkillAdapter = indexSettingAdapter;
        listView.setDropListener((from, to) -> onItemDropped(from, to));
        View addView = contentView.findViewById(R.id.index_setting_add_id);
        addView.setOnClickListener(v -> onStartAddClicked(v));
        View modifyView = contentView.findViewById(R.id.index_setting_modify_id);
        modifyView.setOnClickListener(v -> onStartModifyClicked(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastRegister != null) {
            mBroadcastRegister.unregisterLocal();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        // ALL_SKILL_CHANGED becomes true here, so the next onResume rereads the list that was just
        // written, along with any change other screens made to the cache.
        if (isSkillRankingChanged) {
            List<IndexCacheData> cacheList = mAllSkillAdapter.getDataList();
            IndexCacheUtils.writeAllSkillList(this, cacheList, account);
            IndexConst.ALL_SKILL_CHANGED.set(isSkillRankingChanged);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            Boolean newaddSkill = IndexConst.ALL_SKILL_CHANGED.get();
            if (newaddSkill != null && newaddSkill) {
                List<IndexCacheData> cacheList = IndexCacheUtils.readAllSkillList(this, account);
                mAllSkillAdapter.updateDataList(cacheList);
            }
        }
    }

    @Override
    public void onRightTextClicked() {
        super.onRightTextClicked();
        // The defaults are written to the cache before the adapter is updated, so a later pause or
        // resume reads the same list.
        List<IndexCacheData> cacheList = IndexCacheUtils.getAllDefaultSkillList(this);
        IndexCacheUtils.writeAllSkillList(this, cacheList, account);
        // Sets ALL_SKILL_CHANGED to true so that other screens reload the default list.
        IndexConst.ALL_SKILL_CHANGED.set(true);
        mAllSkillAdapter.updateDataList(cacheList);
    }

    public static void start(Context ctx) {
        Bundle bundle = new Bundle();
        BaseActivity.start(ctx, bundle, IndexSettingActivity.class);
    }

    void onStartAddClicked(View v) {
        IndexAddOrModifyActivity.startForAddition(mActivity);
    }

    void onStartModifyClicked(View v) {
        IndexAddOrModifyActivity.startForSetting(mActivity);
    }

    @Override
    public void onItemSelected(View view, IndexCacheData object, int position) {
        // Only entries found in the index cache open the editor; startFromKline makes its confirm
        // write the index file itself instead of broadcasting CHANGE_INDEX_PARAM.
        Index indexBy =IndexCacheUtils.getCacheIndexBy(object.id);
        if (indexBy != null) {
            IndexParamModifyActivity.startFromKline(mActivity, indexBy);
        }
    }

    /**
     * Moves one entry: [A, B, C, D] with from 0 and to 2 first removes A to get [B, C, D], then
     * inserts it at index 2, giving [B, C, A, D].
     */
    private void dropList(int fromPos, int toPos, IndexSettingAdapter indexSettingAdapter) {
        List<IndexCacheData> list = indexSettingAdapter.getDataList();
        list.add(toPos, list.remove(fromPos));
        indexSettingAdapter.notifyDataSetChanged();
    }

    public void onItemDropped(int from, int to) {
        dropList(from, to, mAllSkillAdapter);
        isSkillRankingChanged = true;
    }
}
