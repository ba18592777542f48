/*
 * Lets the user edit the numeric parameters of one Index passed in the launch bundle. It builds
 * one row per Param, with a minus button, value text, plus button and seek bar, followed by the
 * help text. Every edit writes straight into the Param objects of mIndex and sets isParamChanged.
 * On confirm, a screen opened without a source sends the edited index in a local broadcast. A
 * screen opened from the K-line path instead drops deleted params, copies the result into the user
 * group, writes the index file and then broadcasts. A group read from assets on a background
 * thread supplies the values for reset.
 */
package com.dz.app.main.index.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.base.AppBaseActivity;
import com.dz.app.base.BaseActivity;
import com.dz.common.AppUtil;
import com.velvono.quote.index.IndexConst;
import com.velvono.quote.index.IndexManager;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;
import com.velvono.quote.index.entity.Param;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改参数
 *
 * @see Param
 */
public class IndexParamModifyActivity extends AppBaseActivity {
    /**
     * Value stored under "from" by startFromKline; any non-empty mFrom sends confirm down the
     * file-writing path instead of the plain broadcast.
     */
    private static final String FROM_KLINE = "from_kline";
    private LinearLayout mContentLayout;
    /**
     * 指标
     */
    private Index mIndex;
    private boolean isParamChanged = false;// true 参数修改状态，false参数未改变状态
    private boolean isMAType = false;// 是否是MA指标
    /**
     * Filled in by the background thread started in initContentData; while it is still null,
     * resetDefaultParam shows a "reading" toast and does nothing.
     */
    private Group mAssetGroup;
    /**
     * Number of params marked deleted; deleteParams keeps it below the param count, and reset sets
     * it back to 0.
     */
    private int deleteCount = 0;
    private String mFrom;

    /**
     * Plain holder for one inflated param row, not used with a RecyclerView adapter; each instance
     * is stored as its row's tag and keeps the Param it edits.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView mNameView;
        ImageView mReduceView;
        TextView mTextView;
        ImageView mAddView;
        SeekBar mSeekBar;
        TextView mDeleteView;
        Param mParam;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            mNameView = itemView.findViewById(R.id.index_modify_name_id);
            mReduceView = itemView.findViewById(R.id.index_modify_reduce_id);
            mTextView = itemView.findViewById(R.id.index_modify_text_id);
            mAddView = itemView.findViewById(R.id.index_modify_add_id);
            mSeekBar = itemView.findViewById(R.id.index_modify_seek_bar_id);
            mDeleteView = itemView.findViewById(R.id.delete_id);
        }
    }

    /**
     * 跳转
     */
    public static void start(Context context, Index index) {
        start(context, index, null);
    }

    /**
     * Packs the index as a Serializable under "object", its name as the title and the source under
     * "from"; the public start passes null, which leads confirm to the broadcast path.
     */
    private static void start(Context context, Index index, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("title", index.name);
        bundle.putSerializable("object", index);
        bundle.putString("from", from);
        BaseActivity.start(context, bundle, IndexParamModifyActivity.class);
    }

    public static void startFromKline(Context context, Index index) {
        start(context, index, FROM_KLINE);
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.activity_index_param_modify;
    }

    /**
     * Reads the index from the extras and builds the rows; any failure, including missing extras
     * or an index with neither params nor help, is logged and shown as a toast. The asset group
     * load sits in finally, so it starts even after such a failure. It runs on its own thread, so
     * mAssetGroup may still be null for a while after the screen appears. createUIByIndex adds
     * views to mContentLayout, which initContentView assigns.
     */
    @Override
    public void initContentData() {
        try {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                throw new NullPointerException("缺少参数");
            }
            Index index = (Index) extras.getSerializable("object");
            mFrom = extras.getString("from", null);
            mIndex = index;
            createUIByIndex(index);
        } catch (Exception e) {
            LogUtils.ERROR.loge("修改指标参数异常：" + e.getMessage(), e);
            toast(R.string.index_modify_err_tip);
        } finally {
            new Thread() {
                @Override
                public void run() {
                    IndexManager manager = IndexManager.getManager();
                    mAssetGroup = manager.getGroupFromAssets(IndexParamModifyActivity.this);
                }
            }.start();
        }
    }

    @Override
    public void initContentView(View contentView) {
        mContentLayout = contentView.findViewById(R.id.index_modify_layout_id);
        TextView confirmView = contentView.findViewById(R.id.index_modify_submit_id);
        confirmView.setOnClickListener(v -> confirm());
        TextView resetView = contentView.findViewById(R.id.index_modify_submit_default_id);
        resetView.setOnClickListener(v -> resetDefaultParam());
    }

    /**
     * 通过指标动态配置UI
     *
     * @param index 指标
     */
    private void createUIByIndex(Index index) {
        // An index without params still gets a screen if it has help text; with neither, the
        // exception reaches the caller's catch block.
        if (index == null || !index.hasParams()) {
            if (index != null && !TextUtils.isEmpty(index.help)) {
                createHelpUI(index.help);
                return;
            }
            throw new IllegalArgumentException("参数错误，没有相关指标数据");
        }

        String paramType = index.parentName;
        isMAType = UIUtils.getString(this, R.string.ma_type).equals(paramType);
        List<Param> params = index.paramList;// 参数
        createContentUI(params);
        String help = index.help;
        createHelpUI(help);
    }

    private void createHelpUI(String help) {
        final Context ctx = this;
        if (!TextUtils.isEmpty(help)) {
            // Every angle bracket is escaped first, then only <br>, <p> and </p> are restored, so
            // other tags show as literal text. For example, "<b>x</b><br>" becomes
            // "&lt;b&gt;x&lt;/b&gt;<br>". The restore is case-sensitive, so "<BR>" stays escaped.
            help = help.replace("<", "&lt;")// 过滤特殊字符
                    .replace(">", "&gt;")// 过滤特殊字符
                    .replace("&lt;br&gt;", "<br>")// 还原特殊字符
                    .replace("&lt;p&gt;", "<p>")// 还原特殊字符
                    .replace("&lt;/p&gt;", "</p>");// 还原特殊字符
        }
        // The help view is appended after any param rows and fills the remaining width and height.
        // Its bottom padding is three times the 10 dp side padding, so 30 dp.
        TextView textView = new TextView(ctx);
        textView.setText(UIUtils.fromHtml(help));
        textView.setTextSize(14);
        textView.setTextColor(UIUtils.getColorByAttr(ctx, R.attr.index_modify_param_desc));
        int lineSpace = (int) UIUtils.dp2px(ctx, 5);
        textView.setLineSpacing(lineSpace, 1.2f);
        int leftPadding = UIUtils.dp2px(ctx, 10);
        int rightPadding = leftPadding;
        int topPadding = leftPadding;
        int downPadding = leftPadding * 3;
        textView.setPadding(leftPadding, topPadding, rightPadding, downPadding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        mContentLayout.addView(textView, params);
    }

    /**
     * With no changes the screen just closes. On the K-line path the method returns without
     * finish, because handleParamFromKlineAction closes the screen from its file-write callback.
     */
    void confirm() {
        if (isParamChanged) {
            if (TextUtils.isEmpty(mFrom)) {
                sendBroadcast();
            } else {
                handleParamFromKlineAction(true);
                return;
            }
        }
        finish();
    }

    private void sendBroadcast() {
        Intent broadcast = new Intent("broadcast.action.CHANGE_INDEX_PARAM");
        broadcast.putExtra("object", mIndex);
        sendLocalBroadcast(broadcast);
    }

    /**
     * Replaces mIndex with index.copy() of the same-id entry from the asset group, then rebuilds
     * the rows from it.
     */
    void resetDefaultParam() {
        isParamChanged = false;
        deleteCount = 0;
        Group group = mAssetGroup;
        if (group == null) {
            toast(R.string.index_is_reading);
            return;
        }
        // isParamChanged is cleared first, but finally sets it to true whenever this block is
        // entered, even when no matching index is found or rebuilding fails; only the early return
        // for a null group leaves it false.
        try {
            // 根据指标id找到指标并配置
            Index index = group.findIndexBy(mIndex.id);
            if (index == null) {
                toast(R.string.index_modify_err_tip);
                return;
            }
            Index safeIndex = index.copy();
            mIndex = safeIndex;
            mContentLayout.removeAllViews();
            createUIByIndex(safeIndex);
            // Passing false writes the updated group file but skips the broadcast and finish that
            // confirm triggers.
            handleParamFromKlineAction(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isParamChanged = true;
        }
    }

    /**
     * 创建内容布局
     *
     * @param params 指标参数
     */
    private void createContentUI(final List<Param> params) {
        // Rows are rebuilt from scratch, so calling this again replaces earlier rows and any help
        // text.
        mContentLayout.removeAllViews();
        for (final Param param : params) {
            final int layout = R.layout.activity_index_param_modify_item;
            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(layout, mContentLayout, false);
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            mContentLayout.addView(contentView, params0);
            final ContentViewHolder cvh = new ContentViewHolder(contentView);
            int max = (int) NumberUtils.toDouble(param.max);
            int min = (int) NumberUtils.toDouble(param.min);
            int defaultValue = (int) NumberUtils.toDouble(param.defaultStr);
            contentView.setTag(cvh);
            cvh.mParam = param;
            cvh.mNameView.setText(param.name);
            cvh.mTextView.setText("" + defaultValue);
            cvh.mSeekBar.setMax(max);
            // The listener is attached after this setProgress, so building the rows does not mark
            // any param as changed.
            cvh.mSeekBar.setProgress(defaultValue);
            // SeekBar.setMin exists only from API 26; below that the bar still starts at 0, and
            // onSeekBarChanged ignores positions under min.
            if (UIUtils.isAPILevelUp26()) {
                cvh.mSeekBar.setMin(min);
            }
            cvh.mAddView.setOnClickListener(v -> add(cvh, param));
            cvh.mReduceView.setOnClickListener(v -> reduce(cvh, param));
            cvh.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onSeekBarChanged(cvh, param, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            cvh.mDeleteView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for user drags and also when add or reduce call setProgress. Values outside [min, max]
     * are ignored, which matters below API 26, where the bar itself can go under min.
     */
    private void onSeekBarChanged(ContentViewHolder cvh, Param param, int progress) {
        int max = (int) NumberUtils.toDouble(param.max);
        int min = (int) NumberUtils.toDouble(param.min);
        if (progress > max || progress < min) {
            return;
        }
        cvh.mTextView.setText(String.valueOf(progress));
        param.defaultStr = NumberUtils.format(progress, 3, true);
        isParamChanged = true;
    }

    /**
     * With 3 params, deleteCount can reach 2; a third attempt only shows a toast, so one param is
     * left. The param is only flagged and hidden here; handleParamFromKlineAction removes flagged
     * params from the list.
     */
    private void deleteParams(View parent, Param param) {
        if (mIndex.hasParams()) {
            int size = mIndex.paramList.size();
            if (deleteCount < size - 1) {
                isParamChanged = true;
                deleteCount++;
                param.isDeleted = true;
                parent.setVisibility(View.GONE);
            } else {
                toast(R.string.index_delete_tip);
            }
        }
    }

    /**
     * The next value comes from the displayed text, not the seek bar: text "9" with max 10 gives
     * 10, while "10" gives 11 and is ignored. setProgress then fires onSeekBarChanged, and the
     * assignment after it sets the final defaultStr as a plain integer string.
     */
    void add(ContentViewHolder cvh, Param param) {
        int max = (int) NumberUtils.toDouble(param.max);
        int progress = NumberUtils.toInt(cvh.mTextView.getText().toString()) + 1;
        if (progress > max) {
            return;
        }
        isParamChanged = true;
        cvh.mTextView.setText(String.valueOf(progress));
        cvh.mSeekBar.setProgress(progress);
        param.defaultStr = String.valueOf(progress);
    }

    /**
     * Mirror of add against the lower bound: text "1" with min 1 gives 0 and is dropped. Unlike
     * add, the stored value goes through NumberUtils.format, the same as the seek bar path.
     */
    void reduce(ContentViewHolder cvh, Param param) {
        int min = (int) NumberUtils.toDouble(param.min);
        int progress = NumberUtils.toInt(cvh.mTextView.getText().toString()) - 1;
        if (progress < min) {
            return;
        }
        isParamChanged = true;
        cvh.mTextView.setText(String.valueOf(progress));
        cvh.mSeekBar.setProgress(progress);
        param.defaultStr = NumberUtils.format(progress, 3, true);
    }

    /**
     * Applies deletions to mIndex, mirrors its params and content into the matching index of the
     * user group, then writes that group to the index file. With change set, the write callback
     * broadcasts the index id and its main-skill flag and closes the screen; without it nothing
     * follows the write. Exceptions, such as a null result from findIndexBy, are printed and
     * swallowed, so the screen then stays open.
     */
    private void handleParamFromKlineAction(boolean change) {
        try {
            Index index = mIndex;
            if (index == null) {
                return;
            }
            if (index.hasParams()) {
                // 移除参数
                List<Param> allParams = index.paramList;
                List<Param> removeParams = new ArrayList<>(allParams.size());
                // content holds ';'-separated entries; for each deleted param, the first entry
                // containing its name is dropped. For example, "A;B;C" with a deleted param named
                // in "B" leaves [A, C]. The break right after remove ends the inner loop, so the
                // for-each never continues over the changed list.
                List<String> contentList = UIUtils.asList(index.content.split(";"));
                for (Param param : allParams) {
                    if (param.isDeleted) {
                        // 记录要删除的参数
                        removeParams.add(param);
                        String paramName = param.name;
                        // 删除content数组中带有对应参数的索引项
                        for (String aContentList : contentList) {
                            if (aContentList.contains(paramName)) {
                                contentList.remove(aContentList);
                                break;
                            }
                        }
                    }
                } // for
                // 删除参数
                int count = removeParams.size();
                if (count > 0) {
                    allParams.removeAll(removeParams);
                }
                Group group = IndexConst.USER_GROUP.get();
                if (group != null) {
                    Index indexFromGroup = group.findIndexBy(index.id);
                    if (indexFromGroup.hasParams()) {
                        indexFromGroup.paramList.clear();
                        // addAll adds copies, so later edits on mIndex do not reach the user
                        // group until they are confirmed.
                        indexFromGroup.paramList.addAll(index.copy().paramList);
                        indexFromGroup.content = UIUtils.toString(contentList, ";");
                    }
                }
                // The callback does not look at resultCode or resultMessage, so the broadcast and
                // finish happen whatever the write reports.
                AppUtil.writeIndexFile(this, group, (resultCode, resultMessage) -> {
                    if (change) {
                        Intent intent = new Intent("broadcast.action.CHANGE_INDEX_PARAM_FROM_KLINE");
                        intent.putExtra("currentBtnIndex", index.id);
                        intent.putExtra("arg", index.isMainSkillType());
                        sendLocalBroadcast(intent);
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
