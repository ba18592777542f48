/*
 * Shows indicator groups as titles on the left and one fragment per group on the right. It runs in
 * an add mode, where the user checks indicators up to a cap and confirms, or a setting mode, where
 * tapping an indicator opens the parameter editor. initContentData reads the mode and builds an
 * IndexHelper, either at once from the cached user group or from IndexManager on a new thread. It
 * then posts message 0 to the main looper, where handleMessage builds both panels. Parameter edits
 * arrive by local broadcast and update the helper; add mode saves on confirm, and setting mode
 * requests a file write in onDestroy.
 */
package com.dz.app.main.index.activity;

import app.text.TextUtilsKt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.base.AppBaseActivity;
import com.dz.app.base.BaseActivity;
import com.dz.app.main.index.fragment.IndexGroupShownFragment;
import com.dz.common.AccountUtil;
import com.velvono.common.BroadcastRegister;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.index.IndexCacheData;
import com.velvono.quote.index.IndexCacheUtils;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexHelper;
import com.velvono.quote.index.IndexManager;
import com.velvono.quote.index.IndexProvider;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.quote.index.entity.IndexGroup;
import com.velvono.quote.index.entity.Param;
import com.velvono.util.CommonUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 指标栏目增加指标或设置指标参数
 */
public class IndexAddOrModifyActivity extends AppBaseActivity implements IndexProvider,
 OnItemSelectedListener<Index>, Handler.Callback {

    /**
     * 添加模式
     */
    public static final int INDEX_ADDITION_MODE = 1;
    /**
     * 设置模式
     */
    private static final int PARAM_SETTING_MODE = 2;
    /**
     * 模式
     */
    private int mMode = INDEX_ADDITION_MODE;
    /**
     * 指标帮手类
     */
    private IndexHelper mIndexHelper;
    /**
     * 左面板
     */
    private LinearLayout mLeftLayout;
    /**
     * 确定按钮
     */
    private TextView mConfirmView;
    /**
     * 确定按钮布局
     */
    private View mConfirmLayout;
    /**
     * Holders for the left titles, in the order of the helper's group list; every title click
     * walks this list to reset the selection.
     */
    private List<LeftViewHolder> mLeftViewHolderList;
    /**
     * 右侧内容片段集合
     */
    private HashMap<String, IndexGroupShownFragment> mIndexGroupShownFragmentMap;
    /**
     * 广播接收器注册
     */
    private BroadcastRegister mBroadcastRegister;
    /**
     * Set once a parameter from a change broadcast is copied into the helper; onDestroy checks it
     * together with setting mode before requesting a file write.
     */
    private boolean isIndexParamChanged = false;

    /**
     * 创建左面板UI
     */

    private void createLeftContentUI() {
        // Both panels read the same group list, so each left title and its right fragment are
        // paired through the group name.
        List<IndexGroup> groupList = mIndexHelper.getIndexGroupList();
        final  int  size  =  groupList .size();
        // Clearing first keeps a repeated call from stacking a second set of titles.
        mLeftLayout.removeAllViews();
        mLeftViewHolderList = new ArrayList<>(size);
        int checkedColor = UIUtils.getColorByAttr(this,
         R.attr.index_modify_left_title_checked);//标题选中颜色
        int uncheckedColor = UIUtils.getColorByAttr(this,
         R.attr.index_modify_left_title);//标题未选择颜色
        int checkedBgColor = UIUtils.getColorByAttr(this,
         R.attr.index_modify_left_title_checked_bg);//标题选中背景色
        int uncheckedBgColor = UIUtils.getColorByAttr(this,
         R.attr.index_modify_left_title_bg);//标题未选择背景色

        // Group 0 starts selected, which matches the only fragment createRightContentUI commits up
        // front.
        for (int i = 0; i < size; i++) {
            IndexGroup  group  =  groupList .get(i);
            View view = LayoutInflater.from(this)
              .inflate(R.layout.activity_index_add_left_item, mLeftLayout, false);
            final LeftViewHolder viewHolder = new LeftViewHolder(view);
            viewHolder.mTitleView.setText(group.name);
            mLeftViewHolderList.add(viewHolder);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each title fills the width and wraps
            // its height.
            mLeftLayout.addView(view, new LinearLayout.LayoutParams(-1, -2));
            if (i == 0) {//默认选中的大类的UI
                viewHolder.isChecked = true;
                viewHolder.mTitleView.setTextColor(checkedColor);
                viewHolder.mTitleView.setBackgroundColor(checkedBgColor);
            } else {
                viewHolder.isChecked = false;
                viewHolder.mTitleView.setTextColor(uncheckedColor);
                viewHolder.mTitleView.setBackgroundColor(uncheckedBgColor);
            }
            //点击切换选中的大类
            viewHolder.mTitleView.setOnClickListener(view1-> {
                // Every holder is passed with the clicked one as the selected holder, so exactly
                // one ends checked and only that one swaps the fragment; clicking the third of
                // four titles recolors titles one, two and four as unchecked and shows the third
                // group's fragment.
                for (LeftViewHolder vh : mLeftViewHolderList) {
                    handleLeftViewHolder(vh, viewHolder,
                       checkedColor, uncheckedColor, checkedBgColor, uncheckedBgColor
                    );
                }
            });
        }
    }

    /**
     * 创建右侧内容
     */
    private void createRightContentUI() {
        List<IndexGroup> groupList = mIndexHelper.getIndexGroupList();
        final int size = groupList.size();
        // Fragments are keyed by group name, so two groups with the same name leave only the later
        // fragment in the map.
        mIndexGroupShownFragmentMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            IndexGroup  group  =  groupList .get(i);
            Bundle args = new Bundle();
            // Each fragment receives the mode under "arg" and its group name under "type".
            args.putInt("arg", mMode);
            args.putString("type", group.name);
            IndexGroupShownFragment fragment = new IndexGroupShownFragment();
            fragment.setArguments(args);
            mIndexGroupShownFragmentMap.put(group.name, fragment);
            // Only the first group's fragment is committed now; the others are attached on their
            // first title click, and commitAllowingStateLoss lets the commit proceed even after
            // state has been saved.
            if (i == 0) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.index_addition_right_layout_id, fragment, group.name)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * 创建UI
     */
    private void createUI() {
        // Both panels need mIndexHelper to be set, which is why this only runs from handleMessage
        // after the helper is built.
        createLeftContentUI();
        createRightContentUI();
    }

    /**
     * @param viewHolder  待处理的项
     * @param selectedVH 当前被选中
     * @param checkedColor 标题选中文字颜色
     * @param uncheckedColor 标题未选择文字颜色
     * @param checkedBgColor 标题选中背景色
     * @param uncheckedBgColor 标题未选择背景色
     */
    private void handleLeftViewHolder(LeftViewHolder viewHolder,
      LeftViewHolder selectedVH, int checkedColor, int uncheckedColor,
      int checkedBgColor, int uncheckedBgColor) {
        // Selection is decided by holder identity, not by comparing title text.
        if (viewHolder == selectedVH) {//选中状态
            viewHolder.isChecked = true;
            viewHolder.mTitleView.setTextColor(checkedColor);
            viewHolder.mTitleView.setBackgroundColor(checkedBgColor);
            // The title text was set from group.name, so it matches the fragment map key.
            showIndexGroupShownFragment(viewHolder.mTitleView.getText().toString());
        } else {//未选择状态
            viewHolder.isChecked = false;
            viewHolder.mTitleView.setTextColor(uncheckedColor);
            viewHolder.mTitleView.setBackgroundColor(uncheckedBgColor);
        }
    }

    /**
     * 指标参数已更新的广播接收回调
     */
    public static void dispatchParamBroadcast(IndexAddOrModifyActivity activity, Context context, Intent intent) {
        // Static entry that forwards a received parameter broadcast to the instance's private
        // handler.
        activity.onParamBroadcastReceived(context, intent);
    }

    private void onParamBroadcastReceived(final Context context, Intent intent) {
        updateParamFromBroadcast(intent);
    }

    /**
     * 确定按钮点击回调
     */
    public static void dispatchConfirmClick(IndexAddOrModifyActivity activity, View view) {
        activity.onConfirmClicked(view);
    }

    private void onConfirmClicked(View view) {
        //关闭当前页面
        writeSkillIfNeed();
        finish();
    }

    /**
     * 设置指标帮手
     */
    public static void setIndexHelper(IndexAddOrModifyActivity indexAddOrModifyActivity,
            IndexHelper indexHelper) {
        // Called from the loader thread in initContentData; the UI only reads the field after the
        // handler message sent right after this call.
        indexAddOrModifyActivity.mIndexHelper = indexHelper;
    }

    /**设置确定按钮文本，只在添加模式调用 */
    private void setConfirmViewText() {
        // In setting mode the confirm button is hidden, so its text is left unchanged.
        if (mMode == INDEX_ADDITION_MODE) {
          // The label ends with the helper's current indicator count in parentheses, such as "(5)"
          // when five are counted.
          StringBuilder text = TextUtilsKt.builderOfTwo(UIUtils.getString(this, R.string.index_add_confirm), "(")
            .append(mIndexHelper.getIndexCount()).append(")");
            mConfirmView.setText(text.toString());
        }
    }

    private void showIndexGroupShownFragment(String type) {
        // An unknown name yields null and the right panel keeps its current fragment.
        IndexGroupShownFragment fragment = mIndexGroupShownFragmentMap.get(type);
        if (fragment != null) {//替换
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.index_addition_right_layout_id, fragment, type)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 从添加按钮启动
     */
    public static void startForAddition(Context context) {
        Bundle args = new Bundle();
        // "title" holds the screen title; "arg" carries the mode that initContentData reads back.
        args.putString("title", UIUtils.getString(context, R.string.index_add_skill2));
        args.putInt("arg", INDEX_ADDITION_MODE);
        BaseActivity.start(context, args, IndexAddOrModifyActivity.class);
    }

    /**
     * 从设置按钮启动
     */
    public static void startForSetting(Context context) {
        Bundle args = new Bundle();
        args.putString("title", UIUtils.getString(context, R.string.index_param_setting));
        // Same extras as startForAddition but with setting mode, which hides the confirm button
        // and makes item taps open the parameter editor.
        args.putInt("arg", PARAM_SETTING_MODE);
        BaseActivity.start(context, args, IndexAddOrModifyActivity.class);
    }

    /**
     * 从广播中更新指标参数
     */
    private void updateParamFromBroadcast(Intent intent) {
        // The broadcast carries an Index under "object"; each of its params is matched in the
        // helper by indicator id and param name, and only defaultStr is copied over.
        Index index = (Index) intent.getSerializableExtra("object");
        if (index != null) {
            List<Param> paramList = index.paramList;
            if (paramList != null) {
              for (Param paramss : paramList) {
                    Param param =
                     mIndexHelper.findParamBy(index.id, paramss.name);
                    param.defaultStr = paramss.defaultStr;
                    // Set once per copied param, so an index with a missing or empty param list
                    // leaves the flag unchanged.
                    isIndexParamChanged = true;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastRegister != null) {
            // Unregistering here stops change broadcasts from reaching this activity after it is
            // destroyed.
            mBroadcastRegister.unregisterLocal();
        }
        // Only setting mode reports parameter edits here; add mode saves through writeSkillIfNeed
        // when confirm is pressed.
        if (isIndexParamChanged && mMode == PARAM_SETTING_MODE) {
            //通知写入文件
            Intent intent = new Intent("broadcast.action.WRITE_INDEX_FILE");
            // The helper's whole group travels with the write request, under the same "object" key
            // used by incoming change broadcasts.
            intent.putExtra("object", mIndexHelper.getGroup());
            sendLocalBroadcast(intent);
        }
    }

    /**
     * 添加模式下指标列表有改变时保存
     */
    private void writeSkillIfNeed() {
        // Nothing is written unless in add mode and the helper reports the full list changed, so
        // leaving without changes keeps the cache as it was.
        if (mMode == INDEX_ADDITION_MODE && mIndexHelper.isAllSkillListChanged()) {//已经改变
            String account = AccountUtil.getNewAccount(this);
            List<IndexCacheData> cacheData =
             mIndexHelper.getAllIndexCacheDataList();//获取所有指标类Cache
            IndexCacheUtils.writeAllSkillList(this, cacheData, account);//保存修改后所有指标列表
            // Runs after the full list is written, with the same cache data and account.
            IndexCacheUtils.removeIndexUnchecked(this, cacheData, account);//移除未选中指标的Cache
            IndexConst.ALL_SKILL_CHANGED.set(true);//标记已改变
        }
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.activity_index_add;
    }

  //在添加或修改指标列表的时候用的。
    @Override
    public List<Index> getIndexList(String category) {
        // Fragments call this per category; mIndexHelper is already set because fragments are only
        // created in createUI, after the helper exists.
        return mIndexHelper.getIndexListBy(category);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 0 is the only code handled and is sent once the helper is ready; other codes
        // return false so they are not treated as consumed.
        switch (msg.what) {
            case 0: {
                createUI();//创建UI
                setConfirmViewText();//设置确定按钮文本
                return true;
            }
            default: {
                break;
            }
        }
        return false;
    }

    @Override
    public void initContentData() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Missing extras or a missing "arg" key leave the default add mode.
            mMode = args.getInt("arg", INDEX_ADDITION_MODE);
        }
        // This reads mConfirmView, so initContentView must already have found the views.
        if (mMode != INDEX_ADDITION_MODE) {//设置模式不显示确定按钮
            mConfirmView.setVisibility(View.GONE);
            UIUtils.setViewHeight(mConfirmLayout, 1);//去掉确定按钮
        }
        // Bound to the main looper so a message sent from the loader thread runs createUI on the
        // UI thread.
        final Handler handler = new Handler(Looper.getMainLooper(), this);
        Group group = IndexConst.USER_GROUP.get();//已经存在的指标列表
        final String account = AccountUtil.getNewAccount(this);
        // A cached user group builds the helper at once on the main thread; otherwise the group is
        // loaded on a new thread, and both paths end by sending message 0.
        if (group != null) {//不为空
            mIndexHelper = new IndexHelper(mActivity, group, account);//指标帮手类
            handler.sendEmptyMessage(0);
        } else {
            new Thread() {
                @Override
                public void run() {
                    // getGroup runs off the main thread here, so any slow load does not block the
                    // UI.
                    Group group = IndexManager.getManager().getGroup(IndexAddOrModifyActivity.this);//获取当前指标列表
                    setIndexHelper(IndexAddOrModifyActivity.this,
                            new IndexHelper(mActivity, group, account));
                    handler.sendEmptyMessage(0);
                }
            }.start();
        }
    }

    @Override
    public void initContentView(View parent) {
        mLeftLayout = parent.findViewById(R.id.index_addition_left_layout_id);
        mConfirmLayout = parent.findViewById(R.id.index_addition_submit_fl_id);
        mConfirmView = parent.findViewById(R.id.index_addition_submit_id);
        // Confirm clicks are routed through the static dispatchConfirmClick.
        mConfirmView.setOnClickListener(v -> dispatchConfirmClick(this, v));
        // Registers a local receiver for "broadcast.action.CHANGE_INDEX_PARAM"; the returned
        // register is kept so onDestroy can unregister it.
        mBroadcastRegister =
                 BroadcastRegister.registerLocal(this,
                 new androidx.core.view.inputmethod.ListenerDispatcher(this,1), "broadcast.action.CHANGE_INDEX_PARAM");
    }

    @Override
    public boolean isChecked(Index index) {
        return mIndexHelper.isChecked(index);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(View view, Index item, int position) {
        if (mMode == INDEX_ADDITION_MODE) {//添加模式
            // A new indicator is refused once 22 are counted, while already-checked items pass so
            // they can still be unchecked; with 22 counted, tapping an unchecked item resets its
            // checkbox, shows a toast and leaves the count at 22.
            if (!mIndexHelper.isChecked(item) && mIndexHelper.getIndexCount() >= 22) {
                if (view instanceof CheckBox) {
                    ((CheckBox) view).setChecked(false);
                }
                CommonUtils.toast(this, R.string.index_max_count_addition);//最多添加22个指标
                return;
            }
            // Past the cap check, the helper records the tap and the confirm label is redrawn with
            // the new count.
            mIndexHelper.onIndexSelected(item);//指标选中
            setConfirmViewText();//设置确定按钮文本
        } else {
            IndexParamModifyActivity.start(this, item);//启动指标参数修改
        }
    }

    /**
     * Wraps one inflated left item; isChecked is kept in step with the title colors by
     * createLeftContentUI and handleLeftViewHolder.
     */
    public static class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView mTitleView;
        View mMarkView;
        boolean isChecked = false;

        public LeftViewHolder(View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.index_addition_title_id);
            mMarkView = itemView.findViewById(R.id.index_addition_mark_id);
        }
    }

}
