/*
 * Inflates one table header cell with a title, an optional right-hand icon and a sort icon, and
 * tracks its sort state in sortCount. When sortType is not negative, clicks on the title or sort
 * icon advance sortCount, change the icon and tell the OnTitleSortListener with "D", "A" or "N".
 * setSortCount sets the state from outside, without telling the listener. Drawables from
 * setSortDrawable replace the built-in mipmap icons.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.R;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.UIUtils;

/**
 * <pre>
 * 表头标题
 * </pre>
 */
public class TitleCell {
    /**
     * 上下文
     */
    private final Context mContext;
    /**
     * 索引
     */
    private final int index;
    /**
     * sort主键
     */
    private final int sortType;
    /**
     * 根view
     */
    private View mView;
    /**
     * title布局
     */
    private LinearLayout mTitleLayout;
    /**
     * 标题
     */
    private TextView mTitleView;
    /**
     * 标题右边的图标
     */
    private ImageView mTitleRightIcon;
    /**
     * 排序图标
     */
    private ImageView mSortView;
    /**
     * 排序监听
     */
    private OnTitleSortListener mListener;

    /**
     * 标示的索引
     * <pre>
     *     0 : 未排序；
     *     1 : 降序；
     *     2 : 升序；*
     * </pre>
     */
    private int sortCount = 0;

    /**
     * 标题状态是否只有升序降序，默认为true
     */
    private boolean isOnlyUpDown = true;

    /**
     * The three values sortCount can hold; setSortCount resets anything else to SORT_COUNT_NONE.
     */
    public static final int SORT_COUNT_NONE = 0;//什么都没排序
    public static final int SORT_COUNT_DESC = 1;//降序
    public static final int SORT_COUNT_ASC = 2;//升序
    /**
     * 升序
     */
    private Drawable sortUp;
    /**
     * 降序
     */
    private Drawable sortDown;
    /**
     * 默认状态升降两用
     */
    private Drawable sortNone;

    /**
     * The view is inflated and listeners are attached here, so whether the cell can be sorted is
     * fixed by sort at construction.
     */
    public TitleCell(Context context, String title, int index, int sort) {
        this.mContext = context;
        this.index = index;
        this.sortType = sort;
        inflate(title);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        // 能否排序
        if (sortType > -1) {
            AvoidDoubleClickListener itemClickListener = new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                    sortCount++;
                    // With isOnlyUpDown true the clicks go 0→1→2→1→2, so "none" is only the
                    // starting state; with it false they go 0→1→2→0.
                    if (isOnlyUpDown) {
                        if (sortCount > SORT_COUNT_ASC) {
                            sortCount = SORT_COUNT_DESC;
                        }
                    } else {
                        if (sortCount > SORT_COUNT_ASC) {
                            sortCount = SORT_COUNT_NONE;
                        }
                    }
                    switch (sortCount) {
                        case SORT_COUNT_DESC://降序
                        {
                            // A missing drawable leaves the current icon unchanged, but the
                            // listener is still told.
                            if (sortDown != null) {
                                mSortView.setImageDrawable(sortDown);
                            }
                            if (mListener != null) {
                                mListener.onSort(TitleCell.this, "D", sortType);
                            }
                        }
                        break;
                        case SORT_COUNT_ASC://升序
                        {
                            if (sortUp != null) {
                                mSortView.setImageDrawable(sortUp);
                            }
                            if (mListener != null) {
                                mListener.onSort(TitleCell.this, "A", sortType);
                            }
                        }
                        break;
                        default://不排序
                        {
                            if (sortNone != null) {
                                mSortView.setImageDrawable(sortNone);
                            }
                            if (mListener != null) {
                                // The "none" state reports SORT_NONE (-1) rather than this cell's
                                // sortType.
                                mListener.onSort(TitleCell.this, "N", OnTitleSortListener.SORT_NONE);
                            }
                        }
                        break;
                    }
                }
            };

            // The title and the icon share one listener, so clicking either moves the sort state
            // on by one step.
            mSortView.setVisibility(View.VISIBLE);//存在排序字符，必须显示
            mSortView.setOnClickListener(itemClickListener);
            mTitleView.setOnClickListener(itemClickListener);
        } else {
            // A cell that cannot be sorted hides its icon and drops any click listeners.
            mSortView.setVisibility(View.GONE);
            mSortView.setOnClickListener(null);
            mTitleView.setOnClickListener(null);//清理掉之前的监听事件
        }
    }

    /**
     * 初始化
     *
     * @param title title
     */
    private void inflate(String title) {
        // Inflated without a parent, so the caller must attach getView() itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dz_item_stock_quote_title, null);
        TextView titleView = v.findViewById(R.id.center_title_id);
        ImageView finalRightIcon = v.findViewById(R.id.titleRightIcon);
        mTitleLayout = v.findViewById(R.id.quote_item_title_layout_id);

        // A null or empty title shows as blank text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

        mView = v;
        mTitleView = titleView;
        mTitleRightIcon = finalRightIcon;
        mSortView = v.findViewById(R.id.sort_id);
        // Must run after mSortView and mTitleView are assigned, because addListener uses both.
        addListener();
    }

    /**
     * 自动改变字体大小。前提是使用宽度固定的单元格。
     */
    public void autoFitTextSize() {
        UIUtils.autoFitTextSize(mTitleView);
    }

    /**
     * 获取索引
     *
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * 获取右侧的图标控件
     *
     * @return View
     */
    public View getRightIconView() {
        return mTitleRightIcon;
    }

    /**
     * 获取排序索引
     *
     * @return sort
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * get title.
     *
     * @return title.
     */
    public String getTitle() {
        // Returns the text as shown, so a missing title gives "".
        return mTitleView.getText().toString();
    }

    /**
     * get root view.
     *
     * @return view.
     */
    public View getView() {
        return mView;
    }

    /**
     * Set default icon.
     *
     * @param sortRes icon drawable.
     */
    public void setDefaultIcon(Drawable sortRes) {
        mSortView.setImageDrawable(sortRes);
    }

    /**
     * 设置隐藏显示
     *
     * @param isVisibility 是否显示
     */
    public void setItemVisibility(boolean isVisibility) {
        mTitleLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Set on sort listener.
     *
     * @param listener listener.
     */
    public void setOnTitleSortListener(OnTitleSortListener listener) {
        mListener = listener;
    }

    /**
     * 设置单元格点击事件的状态是否只有升序降序
     *
     * @param onlyUpDown 是否只有升序降序状态
     */
    public void setOnlyUpDown(boolean onlyUpDown) {
        isOnlyUpDown = onlyUpDown;
    }

    /**
     * Set Sort count.
     */
    public void setSortCount(int sortCount) {
        this.sortCount = sortCount;
        // Out-of-range values are stored as 0; the switch uses the raw argument, whose default
        // branch also shows the none icon, e.g. 5 stores 0 and shows none.
        if (sortCount > SORT_COUNT_ASC || sortCount < SORT_COUNT_NONE) {
            this.sortCount = 0;
        }
        if (mSortView != null) {
            switch (sortCount) {
                default:
                case SORT_COUNT_NONE:
                    // Built-in mipmap icons are used for any state whose drawable was not
                    // supplied.
                    if (sortNone == null) {
                        mSortView.setImageResource(R.mipmap.sort_none);
                    } else {
                        mSortView.setImageDrawable(sortNone);
                    }
                    break;
                case SORT_COUNT_DESC:
                    if (sortDown == null) {
                        mSortView.setImageResource(R.mipmap.sort_down);
                    } else {
                        mSortView.setImageDrawable(sortDown);
                    }
                    break;
                case SORT_COUNT_ASC:
                    if (sortUp == null) {
                        mSortView.setImageResource(R.mipmap.sort_up);
                    } else {
                        mSortView.setImageDrawable(sortUp);
                    }
                    break;
            }
        }
    }

    /**
     * @param sortUp   升序图标
     * @param sortDown 降序图标
     * @param none     取消排序图标
     */
    public void setSortDrawable(Drawable sortUp, Drawable sortDown, Drawable none) {
        this.sortUp = sortUp;
        this.sortDown = sortDown;
        this.sortNone = none;
        // The none icon is shown at once, whatever the current sortCount; a null none clears the
        // icon.
        setDefaultIcon(sortNone);
    }

    /**
     * 设置最小宽度
     */
    public void setSortIconMinWidth() {
        // Sets the sort icon's width to 8 dp.
        UIUtils.setViewWidth(mSortView, UIUtils.dp2px(mContext, 8.0F));
    }

    /**
     * 设置字体颜色。
     *
     * @param color 0XAARRGGBB
     */
    public void setTextColor(int color) {
        mTitleView.setTextColor(color);
    }

    /**
     * 设置字体大小，单位sp
     *
     * @param sizeSp 字体大小
     */
    public void setTextSizeSp(float sizeSp) {
        // TextView.setTextSize(float) takes scaled pixels (sp).
        mTitleView.setTextSize(sizeSp);
    }

    /**
     * Set title.
     *
     * @param title title.
     */
    public void setTitle(String title) {
        // Unlike the constructor, a null or empty title keeps the current text instead of clearing
        // it.
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }

    /**
     * 设置右侧图片
     *
     * @param drawable drawable
     */
    public void setTitleDrawableEnd(Drawable drawable) {
        // A null drawable hides the right-hand icon rather than clearing its image.
        if (drawable != null) {
            mTitleRightIcon.setVisibility(View.VISIBLE);
            mTitleRightIcon.setImageDrawable(drawable);
        } else {
            mTitleRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 修改根布局的gravity
     *
     * @param gravity 文本位置
     */
    public void setTitleParentGravity(int gravity) {
        mTitleLayout.setGravity(gravity);
    }

    /**
     * Sorting something by title
     */
    public interface OnTitleSortListener {
        /**
         * 没有对任何列进行排序
         */
        int SORT_NONE = -1;

        /**
         * Sort, Maybe none.
         *
         * @param cell 列
         * @param type A = asc 升序，D = desc 降序， N = none 无排序
         * @param sort 根据标题的排序
         */
        void onSort(TitleCell cell, String type, int sort);
    }

    /**
     * 点击listener,需要的自己按正常流程修改
     */
    public interface TitleRightIconListener {
        /**
         * 右侧的单元格监听
         *
         * @param index 标题的索引
         */
        void onClickListener(int index);
    }
}
