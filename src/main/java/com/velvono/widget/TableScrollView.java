/*
 * Shows a table inside a vertical ScrollView, with a first column on the left and a block of cells
 * on the right, and sizes every cell to one third of the view's width. Callers fill it row by row
 * through fillContents or column by column through fillContentsVertical. Both paths reuse existing
 * cell views, create any that are missing and hide the extras, and the shared mode field records
 * which layout the right container holds, so that switching layouts clears it first. A delayed
 * resize then gives matching left and right cells the same fixed height. The column count and the
 * horizontal scroll position decide whether the left and right arrow overlays are shown.
 */
package com.velvono.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;

import app.text.TextUtilsKt;

import com.dz.app.main.trade.guide.GuideTaskRunnable;
import com.velvono.R;
import com.velvono.quote.list.SyncHorizontalScrollView;
import com.velvono.util.LogUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.Collections;
import java.util.List;

public class TableScrollView extends ScrollView {


    /**
     * Root of the inflated layout; each fill call repaints its background with the parent colour,
     * and that colour shows through the 1dp margins between cells.
     */
    private View mRootView;
    private View mArrowLayout;
    /**
     * Holds one TextView per table row, reused across fill calls and hidden with GONE when a later
     * call has fewer rows.
     */
    private LinearLayout mLeftContainer;
    /**
     * In row mode it is vertical and holds one horizontal row layout per row; in column mode it is
     * horizontal and holds one vertical layout per column.
     */
    private LinearLayout mRightContainer;
    private FrameLayout mArrowLeft;
    private FrameLayout mArrowRight;

    /**
     * Colour fields start with the defaults set in init and are read only when cells are created
     * or restyled, so setter changes show up on the next fill call.
     */
    private int mItemParentBackgroundColor;
    private int mItemBackgroundColor;
    private int mItemColor;
    private int mFirstRowItemBackgroundColor;
    private int mFirstRowItemColor;
    private int mFirstColItemBackgroundColor;
    private int mFirstColItemColor;
    private int mFirstItemBackgroundColor;
    private int mFirstItemColor;
    private int mHighlightBackgroundColor;
    private int mHighlightTextColor;

    private ImageView mArrowLeftIv;
    private ImageView mArrowRightIv;

    /**
     * Number of right-hand columns: the size of the first row in row mode, or the number of column
     * lists in column mode; the arrow logic compares it with 2.
     */
    private int mRightCount = 0;
    //    渲染方式：0 表示按行填充，1 表示纵向填充
    private int mode = 0;
    /**
     * When false, onTouchEvent consumes touches without passing them to ScrollView, so the view
     * does not scroll vertically.
     */
    private boolean scroll = true;

    public TableScrollView(Context context) {
        super(context);
        init(context);
    }

    public TableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Static entry point to the private arrow sizing method.
     */
    public static void updateArrowLayout(TableScrollView scrollView) {
        scrollView.applyArrowLayoutSize();
    }

    /**
     * Static entry point used by the delayed runnables in the fill methods to run resize with the
     * given mode.
     */
    public static void resizeItems(TableScrollView scrollView, int mode) {
        scrollView.resize(mode);
    }

    /**
     * Left-column cell: start-aligned text, one item width wide, with a 1dp top margin separating
     * it from the row above.
     */
    private TextView createLeftItem(Context context, ItemData itemData) {
        TextView view = createTextView(context, itemData.getFormatValue(getContext()));
        view.setGravity(GravityCompat.START | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = UIUtils.dp2px(getContext(), 1);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Right-hand cell, end-aligned. A cell in a horizontal row gets top and left 1dp margins so
     * neighbouring cells stay apart; a cell in a vertical column gets only the top margin.
     */
    private TextView createRightItem(Context context, ItemData itemData, int orientation) {
        TextView view = createTextView(context, itemData.getFormatValue(getContext()));
        view.setGravity(GravityCompat.END | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getItemWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        if (orientation == LinearLayout.HORIZONTAL) {
            params.topMargin = UIUtils.dp2px(context, 1);
            params.leftMargin = UIUtils.dp2px(context, 1);
        } else {
            params.topMargin = UIUtils.dp2px(context, 1);
        }
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Builds one row (HORIZONTAL) or one column (VERTICAL) of right-hand cells. For example, a
     * 4-item row on a 1080px screen is 4 × 360 = 1440px wide and 50dp high, while a column is one
     * item width wide and fills the parent's height.
     */
    private LinearLayout createRightItemLayout(Context context, List<ItemData> items, int orientation, int row) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        LinearLayout.LayoutParams params;
        if (orientation == LinearLayout.HORIZONTAL) {
            int width = getItemWidth() * items.size();
            int minHeight = getItemMinHeight();
            params = new LinearLayout.LayoutParams(width, minHeight);
            params.topMargin = UIUtils.dp2px(getContext(), 1);
        } else {
            int width = getItemWidth();
            params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layout.setLayoutParams(params);
        int index = 0;
        for (ItemData item : items) {
            TextView view = createRightItem(context, item, orientation);
            // Header styling depends on the layout. In a column, only its first cell is the
            // header. In a row, every cell of row 0 is.
            if (orientation == LinearLayout.VERTICAL) {
                if (index == 0) {
                    view.setBackgroundColor(mFirstRowItemBackgroundColor);
                    view.setTextColor(mFirstRowItemColor);
                }
            } else {
                if (row == 0) {
                    view.setBackgroundColor(mFirstRowItemBackgroundColor);
                    view.setTextColor(mFirstRowItemColor);
                }
            }
            // The highlight is applied after the header colours, so a marked header cell is shown
            // highlighted.
            if (item.isMarked != 0) {
                view.setBackgroundColor(mHighlightBackgroundColor);
                view.setTextColor(mHighlightTextColor);
            }
            layout.addView(view);
            index++;
        }
        return layout;
    }


    /**
     * Base cell with the default item colours and a 50dp minimum height. Empty content shows "--";
     * any other text is parsed as HTML, which is needed for the font tag that getFormatValue
     * builds.
     */
    private TextView createTextView(Context context, String content) {
        TextView view = new TextView(context);
        view.setText(TextUtils.isEmpty(content) ? "--" : UIUtils.fromHtml(content));
        view.setTextSize(13);
        view.setTextColor(mItemColor);
        view.setBackgroundColor(mItemBackgroundColor);
        view.setPadding(UIUtils.dp2px(context, 5), 0, UIUtils.dp2px(context, 5), 0);
        view.setMinHeight(getItemMinHeight());
        return view;
    }

    private int getItemMinHeight() {
        return UIUtils.dp2px(getContext(), 50);
    }

    /**
     * Before the first measure pass the measured width is 0, so the screen width is used instead.
     * For example, 1080px / 3 = 360px per cell, so the left column plus two right columns fill the
     * width.
     */
    private int getItemWidth() {
        int width = getMeasuredWidth();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        if (width == 0) {
            width = metrics.widthPixels;
        }
        return width / 3;
    }

    /**
     * Inflates the table layout into this view, looks up the containers and arrow views, and sets
     * the default colours. The lambda then updates the arrows whenever the horizontal scroll
     * position changes.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dz_item_table_scroll_view, this);
        mLeftContainer = view.findViewById(R.id.left_container_layout_id);
        mRightContainer = view.findViewById(R.id.right_container_layout_id);
        mArrowLayout = view.findViewById(R.id.table_arrow_layout_id);
        mArrowLeft = view.findViewById(R.id.table_left_image_layout_id);
        mArrowRight = view.findViewById(R.id.table_right_image_layout_id);
        mArrowLeftIv = view.findViewById(R.id.table_left_image_id);
        mArrowRightIv = view.findViewById(R.id.table_right_image_id);
        SyncHorizontalScrollView horizontalScrollView = view.findViewById(R.id.table_left_right_scroll_id);
        mRootView = view;
        mItemParentBackgroundColor = Color.parseColor("#F4F4F4");
        mItemBackgroundColor = Color.WHITE;
        mFirstRowItemBackgroundColor = Color.WHITE;
        mFirstColItemBackgroundColor = Color.WHITE;
        mFirstItemBackgroundColor = Color.WHITE;
        mItemColor = Color.GRAY;
        mFirstRowItemColor = Color.GRAY;
        mFirstColItemColor = Color.GRAY;
        mFirstItemColor = Color.GRAY;

        mHighlightTextColor = Color.BLACK;
        mHighlightBackgroundColor = Color.parseColor("#C4E1FF");

        post(new GuideTaskRunnable(this, 16));
        horizontalScrollView.setOnScrollChangeListener2((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Within 10px of the left edge, the left arrow is hidden and the right arrow is shown
            // only when there are more than two columns to scroll to.
            if (scrollX - 10 <= 0) {
                mArrowLeft.setVisibility(View.INVISIBLE);
                if (mRightCount > 2) {
                    mArrowRight.setVisibility(View.VISIBLE);
                } else {
                    mArrowRight.setVisibility(View.INVISIBLE);
                }
            } else {
                mArrowLeft.setVisibility(View.VISIBLE);
                // The right arrow stays visible until the last two columns are in view. For
                // example, with 5 columns of 360px it is hidden once scrollX reaches (5 − 2) × 360
                // = 1080.
                if (scrollX < (mRightCount - 2) * getItemWidth()) {
                    mArrowRight.setVisibility(View.VISIBLE);
                } else {
                    mArrowRight.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Sizes the arrow strip to two item widths wide and one minimum item height tall. This assumes
     * the arrow layout sits in a FrameLayout, since the cast fails otherwise.
     */
    private void applyArrowLayoutSize() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mArrowLayout.getLayoutParams();
        layoutParams.width = getItemWidth() * 2;
        layoutParams.height = this.getItemMinHeight();
        mArrowLayout.setLayoutParams(layoutParams);
    }


    /**
     * Sets both views to the fixed 50dp minimum height. A view whose layout params are null is
     * left unchanged.
     */
    private void resetItemHeight(View rightView, View leftView, int height, int di) {
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) rightView.getLayoutParams();
        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
        if (rightParams != null) {
            rightParams.height = this.getItemMinHeight();
            rightView.setLayoutParams(rightParams);
        }
        if (leftParams != null) {
            leftParams.height = this.getItemMinHeight();
            leftView.setLayoutParams(leftParams);
        }
    }

    /**
     * In row mode, left row i is paired with right row i, and only as many rows as both containers
     * hold are handled. In column mode, left row i is paired with cell i of every column that has
     * at least i + 1 cells. Children hidden with GONE are counted as well.
     */
    private void resize(int mode) {
        int count = mode == 0 ? Math.min(mLeftContainer.getChildCount(), mRightContainer.getChildCount()) : mLeftContainer.getChildCount();
        int di = UIUtils.dp2px(getContext(), 1);
        for (int i = 0; i < count; i++) {
            View leftView = mLeftContainer.getChildAt(i);
            int height = leftView.getMeasuredHeight();
            if (mode == 0) {
                resetItemHeight(mRightContainer.getChildAt(i), leftView, height, di);
            } else {
                for (int j = 0; j < mRightContainer.getChildCount(); j++) {
                    LinearLayout layout = (LinearLayout) mRightContainer.getChildAt(j);
                    if (i < layout.getChildCount()) {
                        resetItemHeight(layout.getChildAt(i), leftView, height, 0);
                    }
                }
            }
        }
    }

    /**
     * Reuses existing left cells and appends new ones as needed. For example, with 3 existing
     * cells, 5 items reuse 3 and create 2; a later call with 2 items hides the last 3. Cell 0 uses
     * the first-item colours; other cells are highlighted if marked, or otherwise use the
     * first-column colours.
     */
    private void updateLeftContainer(List<ItemData> items) {
        try {
            int rows = mLeftContainer.getChildCount();
            int index = 0;
            for (ItemData item : items) {
                TextView view;
                if (index < rows) {
                    view = (TextView) mLeftContainer.getChildAt(index);
                    view.setVisibility(View.VISIBLE);
                    view.setText(UIUtils.fromHtml(item.getFormatValue(getContext())));
                } else {
                    view = createLeftItem(getContext(), item);
                    mLeftContainer.addView(view);
                }
                if (index == 0) {
                    view.setTextColor(mFirstItemColor);
                    view.setBackgroundColor(mFirstItemBackgroundColor);
                } else {
                    if (item.isMarked != 0) {
                        view.setTextColor(mHighlightTextColor);
                        view.setBackgroundColor(mHighlightBackgroundColor);
                    } else {
                        view.setTextColor(mFirstColItemColor);
                        view.setBackgroundColor(mFirstColItemBackgroundColor);
                    }
                }
                index++;
            }
            rows = mLeftContainer.getChildCount();
            if (index < rows) {
                for (int i = index; i < rows; i++) {
                    View view = mLeftContainer.getChildAt(i);
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            // A failure such as a child that is not a TextView is logged and ends the update,
            // leaving the rows already updated in place.
            LogUtils.DEBUG.e("设置左侧首列内容异常：" + ex.toString());
        }
    }

    /**
     * Row mode: each inner list becomes one horizontal row, reusing existing rows and hiding the
     * extras. A null inner list is treated as empty and gives a zero-width row.
     */
    private void updateRightContainer(List<List<ItemData>> itemData) {
        try {
            int rows = mRightContainer.getChildCount();
            int index = 0;
            for (List<ItemData> items : itemData) {
                if (items == null) {
                    items = Collections.emptyList();
                }
                LinearLayout layout;
                if (index < rows) {
                    layout = (LinearLayout) mRightContainer.getChildAt(index);
                    layout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams rowParams = layout.getLayoutParams();
                    // A reused row must be resized to its current item count, because its width
                    // was fixed when it was created.
                    rowParams.width = getItemWidth() * items.size();
                    layout.setLayoutParams(rowParams);
                    updateRightRowLayout(layout, items, 0);
                } else {
                    layout = createRightItemLayout(getContext(), items, 0, index);
                    mRightContainer.addView(layout);
                }
                index++;
            }
            rows = mRightContainer.getChildCount();
            if (index < rows) {
                for (int i = index; i < rows; i++) {
                    View view = mRightContainer.getChildAt(i);
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            LogUtils.DEBUG.e("设置右侧列内容异常：" + ex.toString());
        }
    }

    /**
     * Column mode: each inner list becomes one vertical column, with the same reuse and hiding
     * rules as the row version.
     */
    private void updateRightContainerVertical(List<List<ItemData>> itemData) {
        try {
            mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
            mode = 1;
            int rows = mRightContainer.getChildCount();
            int index = 0;
            for (List<ItemData> items : itemData) {
                LinearLayout layout;
                if (index < rows) {
                    layout = (LinearLayout) mRightContainer.getChildAt(index);
                    layout.setVisibility(View.VISIBLE);
                    updateRightRowLayout(layout, items, 1);
                } else {
                    layout = createRightItemLayout(getContext(), items, 1, index);
                    mRightContainer.addView(layout);
                }
                index++;
            }
            rows = mRightContainer.getChildCount();
            if (index < rows) {
                for (int i = index; i < rows; i++) {
                    View view = mRightContainer.getChildAt(i);
                    view.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the cells of a single row or column, creates any that are missing and hides the rest.
     * The orientation argument picks both the margins for new cells and how the header is
     * detected.
     */
    private void updateRightRowLayout(LinearLayout layout, List<ItemData> items, int orientation) {
        int columns = layout.getChildCount();
        int index = 0;
        for (ItemData item : items) {
            TextView itemTv;
            if (index < columns) {
                itemTv = (TextView) layout.getChildAt(index);
                itemTv.setVisibility(View.VISIBLE);
                String value = item.getFormatValue(getContext());
                itemTv.setText(TextUtils.isEmpty(value) ? "--" : UIUtils.fromHtml(value));
            } else {
                itemTv = createRightItem(getContext(), item, orientation);
                layout.addView(itemTv);
            }
            // A reused cell gets header, item or highlight colours here, in the same order as
            // when a cell is created.
            boolean header = orientation == LinearLayout.VERTICAL ? index == 0 : mRightContainer.indexOfChild(layout) == 0;
            if (item.isMarked != 0) {
                itemTv.setTextColor(mHighlightTextColor);
                itemTv.setBackgroundColor(mHighlightBackgroundColor);
            } else if (header) {
                itemTv.setTextColor(mFirstRowItemColor);
                itemTv.setBackgroundColor(mFirstRowItemBackgroundColor);
            } else {
                itemTv.setTextColor(mItemColor);
                itemTv.setBackgroundColor(mItemBackgroundColor);
            }
            index++;
        }
        columns = layout.getChildCount();
        if (index < columns) {
            for (int i = index; i < columns; i++) {
                View view = layout.getChildAt(i);
                view.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 填充左右两边的数据。
     *
     * @param leftItems  左侧第一列数据
     * @param rightItems 右侧数据
     */
    public void fillContents(List<ItemData> leftItems, List<List<ItemData>> rightItems) {
        // Empty or null input on either side returns early and leaves the current table unchanged.
        if (leftItems == null || leftItems.size() == 0) return;
        if (rightItems == null || rightItems.size() == 0) return;
        // Column layouts left from a vertical fill cannot be reused as rows, so they are removed
        // before filling.
        if (mode == 1) {
            mRightContainer.removeAllViews();
        }
        if (rightItems.size() > 0) {
            int cnt = 0;
            List<ItemData> first = rightItems.get(0);
            // The column count comes from the first row only, so later rows of other lengths do
            // not change the arrow logic.
            if (first != null) {
                cnt = first.size();
            }
            mRightCount = cnt;
            if (first != null && first.size() > 2) {
                mArrowRight.setVisibility(View.VISIBLE);
            } else {
                mArrowRight.setVisibility(View.INVISIBLE);
            }
        } else {
            mArrowRight.setVisibility(View.INVISIBLE);
        }
        mArrowLeft.setVisibility(View.INVISIBLE);
        // 根布局的背景色
        mRootView.setBackgroundColor(mItemParentBackgroundColor);
        mRightContainer.setOrientation(LinearLayout.VERTICAL);
        mode = 0;
        updateLeftContainer(leftItems);
        updateRightContainer(rightItems);
        // Runs after a delay; the mode check skips the row-mode resize if fillContentsVertical has
        // switched the table to column mode in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mode == 0) {
                    resizeItems(TableScrollView.this, 0);
                }
            }
        }, 500);
    }


    /**
     * 纵向填充左右两边的数据。
     *
     * @param leftItems  左侧第一列数据
     * @param rightItems 右侧数据，每个列表为一列
     */
    public void fillContentsVertical(List<ItemData> leftItems, List<List<ItemData>> rightItems) {
        if (leftItems == null || leftItems.size() == 0) return;
        if (rightItems == null || rightItems.size() == 0) return;
        // Row layouts left from a row-mode fill are removed before columns are built.
        if (mode == 0) {
            mRightContainer.removeAllViews();
        }
        // In column mode, each inner list is a column, so their count is the number of scrollable
        // columns.
        mRightCount = rightItems.size();
        if (rightItems.size() > 2) {
            mArrowRight.setVisibility(View.VISIBLE);
        } else {
            mArrowRight.setVisibility(View.INVISIBLE);
        }
        mArrowLeft.setVisibility(View.INVISIBLE);
        // 根布局的背景色
        mRootView.setBackgroundColor(mItemParentBackgroundColor);
        mRightContainer.setOrientation(LinearLayout.HORIZONTAL);
        mode = 1;
        updateLeftContainer(leftItems);
        updateRightContainerVertical(rightItems);
        // This runnable does not check the mode, so it resizes in column mode even if a row fill
        // has happened in the meantime.
        postDelayed(new Runnable() {
            @Override
            public void run() {

                resizeItems(TableScrollView.this, 1);
            }
        }, 200);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes the event, so vertical scrolling stops
        // while scrolling is disabled.
        if (scroll) {
            return super.onTouchEvent(ev);
        } else {
            return true;
        }
    }

    //设置左边箭头更换
    public void setArrowLeftIv(int resId) {
        mArrowLeftIv.setImageResource(resId);
    }

    //设置右边箭头更换
    public void setArrowRightIv(int resId) {
        mArrowRightIv.setImageResource(resId);
    }


    /**
     * 设置样式。
     *
     * @param parentBackground 网格背景
     * @param itemBackground   单元格背景
     * @param itemTextColor    单元格字体颜色
     */
    public void setColors(int parentBackground, int itemBackground, int itemTextColor) {
        // Applies to the grid background and to plain cells on the next fill call; views already
        // shown keep their colours until then.
        this.mItemParentBackgroundColor = parentBackground;
        this.mItemBackgroundColor = itemBackground;
        this.mItemColor = itemTextColor;
    }

    public void setFirstColumnTextColor(int background, int textColor) {
        this.mFirstColItemBackgroundColor = background;
        this.mFirstColItemColor = textColor;
    }

    public void setFirstItemTextColor(int background, int textColor) {
        this.mFirstItemBackgroundColor = background;
        this.mFirstItemColor = textColor;
    }

    /**
     * 设置首行样式。
     *
     * @param backgroundFirstRowItem 首行背景
     * @param textColorFirstRowItem  首行字体颜色
     */
    public void setFirstRowBackground(int backgroundFirstRowItem, int textColorFirstRowItem) {
        // Besides storing the header colours, it paints both arrow containers with the header
        // background right away.
        this.mFirstRowItemBackgroundColor = backgroundFirstRowItem;
        this.mFirstRowItemColor = textColorFirstRowItem;
        if (mArrowLeft != null) {
            mArrowLeft.setBackgroundColor(backgroundFirstRowItem);
        }
        if (mArrowRight != null) {
            mArrowRight.setBackgroundColor(backgroundFirstRowItem);
        }
    }

    public void setHighlightColor(int backgroundItem, int textColorItem) {
        this.mHighlightBackgroundColor = backgroundItem;
        this.mHighlightTextColor = textColorItem;
    }

    public void setScrollEnabled(boolean toScroll) {
        this.scroll = toScroll;
    }

    /**
     * One table cell: its display value, an optional rate shown as a coloured percentage after the
     * value, and a mark flag. A non-zero mark makes the table draw the cell with the highlight
     * colours.
     */
    public static final class ItemData {

        public final String value;
        final String valueRate;
        final int isMarked;

        private int upColor = Color.parseColor("#EF5A3C");
        private int downColor = Color.parseColor("#029A01");
        /**
         * The even colour starts equal to the up colour until setColors replaces all three.
         */
        private int evenColor = upColor;


        private ItemData(String value, String rate, int marked) {
            this.isMarked = marked;
            // A rate that is empty or the literal text "null" is stored as "", and
            // getFormatValueRate then returns "" for it.
            valueRate = TextUtils.isEmpty(rate) || "null".equals(rate) ? "" : rate;
            this.value = value;
        }


        public static ItemData create(String value, String rate, int marked) {
            return new ItemData(value, rate, marked);
        }

        private String getFormatValueRate() {
            if (TextUtils.isEmpty(valueRate) || "null".equals(valueRate)) return "";
            // Formats the rate with NumberUtils and appends a percent sign.
            String result = NumberUtils.format(valueRate, 2, true);
            return result + "%";
        }


        @Override
        public boolean equals(@Nullable Object obj) {
            // Two items are equal only when the other's value is non-empty and equal to this one;
            // the rate and mark are ignored. Objects of other types fall back to identity
            // comparison.
            if (obj instanceof ItemData) {
                String other = ((ItemData) obj).value;
                return !TextUtils.isEmpty(other) && other.equals(this.value);
            }
            return super.equals(obj);
        }

        /**
         * Builds an HTML fragment: the value, or "--" if empty, then two non-breaking spaces and a
         * font tag. The tag's colour comes from UIUtils.getColor, given the rate as a double and
         * the up, down and even colours; the formatted rate and the closing tag are joined through
         * TextUtilsKt.
         */
        public String getFormatValue(Context context) {
            String itemValue = TextUtils.isEmpty(value) ? "--" : value;
            int color = UIUtils.getColor(context, NumberUtils.toDouble(valueRate), new int[]{upColor, downColor, evenColor});
            String colorStr = UIUtils.toStringColor(color);
            StringBuilder itemValueRate = new StringBuilder().append(itemValue).append("&nbsp;&nbsp;<font color='").append(colorStr).append("'>");
            return TextUtilsKt.appendTwoTexts(itemValueRate, getFormatValueRate(), "</font>");
        }

        public void setColors(int up, int down, int even) {
            this.upColor = up;
            this.downColor = down;
            this.evenColor = even;
        }


        public static ItemData create(String value, int marked) {
            return new ItemData(value, "", marked);
        }
    }


}
