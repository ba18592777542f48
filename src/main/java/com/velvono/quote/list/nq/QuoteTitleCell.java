/*
 * A column header cell for a stock quote list that can also drive sorting. createCellView inflates
 * the title layout, lets the OnTitleSortListener adjust the title and sort views through onCreate,
 * then wires click handling. When sortType is not OnTitleSortListener.SORT_NONE, each click on the
 * title or sort icon moves sortCount through its cycle, swaps the icon, and reports "D", "A" or
 * "N" with the sortType to the listener. Most view setters act only after createCellView has run.
 * The listener, the click listener and the custom icons are stored in fields, so they can be given
 * before creation.
 */
package com.velvono.quote.list.nq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvono.R;
import com.velvono.util.AvoidDoubleClickListener;
import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 股票标题单元格
 */

public class QuoteTitleCell implements ViewCell {

    /**
     * Click-cycle states held in sortCount. 1 is reported as SORT_DOWN and 2 as SORT_UP in onSort.
     */
    public static final int SORT_COUNT_NONE = 0;
    public static final int SORT_COUNT_DESC = 1;
    public static final int SORT_COUNT_ASC = 2;

    /**
     * Direction codes passed as the second argument of OnTitleSortListener.onSort.
     */
    public static final String SORT_UP = "A";
    public static final String SORT_DOWN = "D";
    public static final String SORT_NONE = "N";

    private final String mTitle;
    /**
     * Sort key handed back through onSort. OnTitleSortListener.SORT_NONE (-1) makes the cell
     * non-sortable and hides its sort icon.
     */
    private final int sortType;
    private final int index;
    /**
     * Current position in the click cycle. It is changed by clicks, setSortNone, setSortCount and
     * setSortUpDown.
     */
    private int sortCount = SORT_COUNT_NONE;
    /**
     * When true, clicks alternate between descending and ascending and never return to unsorted.
     */
    private boolean isOnlyUpDown = true;
    private View mView;
    private TextView mTitleView;
    private ImageView mSortView;
    private LinearLayout mTitleLayout;
    private OnTitleSortListener mListener;
    private View.OnClickListener mClickListener;
    /**
     * Optional custom icons. Where one is null, setSortICon falls back to the matching sort_up,
     * sort_down or sort_none mipmap.
     */
    private Drawable sortUp;
    private Drawable sortDown;
    private Drawable sortNone;

    public QuoteTitleCell(String title, int index, int sortType) {
        this.mTitle = title;
        this.index = index;
        this.sortType = sortType;
    }

    public int getIndex() {
        return index;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Reads the TextView, so it reflects setTitle changes. Because mTitleView is null until
     * createCellView, calling it earlier throws NullPointerException.
     */
    public String getTitle() {
        return mTitleView.getText().toString();
    }

    public View getView() {
        return mView;
    }

    public void setOnTitleSortListener(OnTitleSortListener listener) {
        this.mListener = listener;
    }

    /**
     * A side given as -1 keeps that side's current padding. For example, (-1, 8, -1, 8) changes
     * only top and bottom. Nothing happens before createCellView.
     */
    public void setTitleLayoutPadding(int left, int top, int right, int bottom) {
        if (mTitleLayout != null) {
            if (left == -1) {
                left = mTitleLayout.getPaddingStart();
            }
            if (top == -1) {
                top = mTitleLayout.getPaddingTop();
            }

            if (right == -1) {
                right = mTitleLayout.getPaddingEnd();
            }

            if (bottom == -1) {
                bottom = mTitleLayout.getPaddingBottom();
            }

            mTitleLayout.setPadding(left, top, right, bottom);
        }
    }

    public void setTitleLayoutGravity(int value) {
        if (mTitleLayout != null) {
            mTitleLayout.setGravity(value);
        }
    }

    public void setOnlyUpDown(boolean onlyUpDown) {
        this.isOnlyUpDown = onlyUpDown;
    }

    /**
     * Static accessor for the up/down-only flag of the given cell.
     */
    public static boolean isOnlyUpDown(QuoteTitleCell cell) {
        return cell.isOnlyUpDown;
    }

    @Override
    @SuppressLint("InflateParams")
    public void createCellView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's layout params are not applied here.
        View rootView = layoutInflater.inflate(R.layout.dz_item_stock_quote_title, null);
        mTitleLayout = rootView.findViewById(R.id.quote_item_title_layout_id);
        mTitleView = rootView.findViewById(R.id.center_title_id);
        mSortView = rootView.findViewById(R.id.sort_id);
        mTitleView.setText(mTitle);

        mView = rootView;
        // The plain click listener goes on all three views first. addListener then replaces it on
        // the title and sort views for a sortable column, or clears it from them otherwise. After
        // creation, mClickListener remains only on the layout.
        mTitleLayout.setOnClickListener(mClickListener);
        mTitleView.setOnClickListener(mClickListener);
        mSortView.setOnClickListener(mClickListener);

        // onCreate runs before addListener, so any visibility or click-handler change the listener
        // makes to the sort view is overwritten.
        if (this.mListener != null) {
            this.mListener.onCreate(this, mTitleView, mSortView, mTitle);
        }
        addListener(context);
    }

    private void addListener(final Context context) {
        // Column may be sorted: build the click handler that cycles sortCount.
        if (sortType != OnTitleSortListener.SORT_NONE) {
            AvoidDoubleClickListener listener = new AvoidDoubleClickListener() {
                @Override
                public void onAvoidDoubleClick(View v) {
                    // Trace with isOnlyUpDown: 0→1 (D), 1→2 (A), 2→3 which wraps to 1 (D), so the
                    // first click always sorts descending. Without it, 2→3 wraps to 0 (N), giving
                    // D, A, none.
                    sortCount++;

                    if (isOnlyUpDown) {
                        if (sortCount > SORT_COUNT_ASC) {
                            sortCount = SORT_COUNT_DESC;
                        }
                    } else {
                        if (sortCount > SORT_COUNT_ASC) {
                            sortCount = SORT_COUNT_NONE;
                        }
                    }

                    // Each state updates the icon before notifying the listener, so the icon is
                    // already current inside onSort.
                    switch (sortCount) {
                        case SORT_COUNT_NONE:
                            setSortICon(SORT_COUNT_NONE);

                            if (mListener != null) {
                                mListener.onSort(QuoteTitleCell.this, SORT_NONE, sortType);
                            }

                            break;
                        case SORT_COUNT_DESC:
                            setSortICon(SORT_COUNT_DESC);

                            if (mListener != null) {
                                mListener.onSort(QuoteTitleCell.this, SORT_DOWN, sortType);
                            }
                            break;
                        case SORT_COUNT_ASC:
                            setSortICon(SORT_COUNT_ASC);

                            if (mListener != null) {
                                mListener.onSort(QuoteTitleCell.this, SORT_UP, sortType);
                            }
                            break;
                    }
                }
            };

            mSortView.setVisibility(View.VISIBLE);
            mSortView.setOnClickListener(listener);
            mTitleView.setOnClickListener(listener);

        } else {
            // Non-sortable column: the icon is hidden and clicks on the title and icon do nothing.
            mSortView.setVisibility(View.GONE);
            mSortView.setOnClickListener(null);
            mTitleView.setOnClickListener(null);
        }
    }

    /**
     * Any count other than 1 or 2, including out-of-range values, shows the none icon.
     */
    private void setSortICon(int count) {
        switch (count) {
            default:

                if (sortNone != null) {
                    mSortView.setImageDrawable(sortNone);
                } else {
                    mSortView.setImageResource(R.mipmap.sort_none);
                }

                break;
            case SORT_COUNT_DESC:

                if (sortDown != null) {
                    mSortView.setImageDrawable(sortDown);
                } else {
                    mSortView.setImageResource(R.mipmap.sort_down);
                }

                break;
            case SORT_COUNT_ASC:

                if (sortUp != null) {
                    mSortView.setImageDrawable(sortUp);
                } else {
                    mSortView.setImageResource(R.mipmap.sort_up);
                }

                break;
        }
    }

    @Override
    public View getCellView() {
        return mView;
    }

    @Override
    public void handlerCell(List<? extends DataCell> dataCellList) {

    }

    /**
     * Null or empty text is ignored and the current title is kept. mTitleView must already exist.
     */
    public void setTitle(String charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            mTitleView.setText(charSequence);
        }
    }

    public void setTextColor(int color) {
        // Needs createCellView first, because mTitleView is used without a null check.
        mTitleView.setTextColor(color);
    }

    public void setTextSize(float size) {
        if (mTitleView != null) {
            // The size is taken in dip.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }

    /**
     * Gravity.START places the drawable before the text, TOP above and BOTTOM below. Any other
     * value, END included, places it after the text. The other three compound drawables are
     * cleared.
     */
    public void setDrawable(Drawable drawable, int gravity) {
        if (mTitleView != null) {
            switch (gravity) {
                case Gravity.START:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    break;
                case Gravity.TOP:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    break;
                case Gravity.BOTTOM:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    break;
                default:
                    mTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    break;
            }
        }
    }

    /**
     * Non-sortable columns are left as they are. With isResetSortCount false only the icon resets,
     * so the next click continues from the old count; for example, count 1 plus a click gives 2,
     * ascending.
     */
    public void setSortNone(boolean isResetSortCount) {
        if (sortType != OnTitleSortListener.SORT_NONE) {
            if (isResetSortCount) {
                sortCount = SORT_COUNT_NONE;
            }
            setSortICon(SORT_COUNT_NONE);
        }
    }

    public void setSortCount(int count) {
        // Out-of-range counts are stored as 0. The icon, however, is chosen from the raw count,
        // which setSortICon also treats as none; for example, 5 stores 0 and shows the none icon.
        sortCount = (count > SORT_COUNT_ASC || count < SORT_COUNT_NONE) ? SORT_COUNT_NONE : count;
        if (mSortView != null) {
            setSortICon(count);
        }
    }

    public void setSortUpDown(int sortUpDown) {
        if (mSortView != null) {
            // 0 means ascending and any other value descending. Before createCellView nothing
            // happens, and sortCount is not changed either.
            sortCount = (sortUpDown == 0) ? SORT_COUNT_ASC : SORT_COUNT_DESC;
            // Custom icons are used only when both up and down are set; otherwise both come from
            // mipmaps.
            if (sortUp != null && sortDown != null) {
                mSortView.setImageDrawable(sortUpDown == 0 ? sortUp : sortDown);
            } else {
                mSortView.setImageResource(sortUpDown == 0 ? R.mipmap.sort_up : R.mipmap.sort_down);
            }
        }
    }

    /**
     * Sets the background, not the image, so any icon set by setSortICon is drawn over it. Width
     * and height are applied only when both are positive.
     */
    public void setSortDrawable(int resid, int width, int height) {
        if (mSortView != null) {
            mSortView.setBackgroundResource(resid);
            mSortView.setVisibility(View.VISIBLE);
            if (width > 0 && height > 0) {
                UIUtils.setViewWidthHeight(mSortView, width, height);
            }
        }
    }

    /**
     * Only stores the drawables. The shown icon changes at the next setSortICon or setSortUpDown
     * call.
     */
    public void setSortIcon(Drawable up, Drawable down, Drawable none) {
        this.sortUp = up;
        this.sortDown = down;
        this.sortNone = none;
    }

    /**
     * Kept for createCellView and also applied to views that already exist. After creation, this
     * replaces the sort-cycling handler on the title and sort views.
     */
    public void setOnClickListener(View.OnClickListener l) {
        this.mClickListener = l;
        if (mTitleLayout != null) {
            mTitleLayout.setOnClickListener(mClickListener);
        }
        if (mTitleView != null) {
            mTitleView.setOnClickListener(mClickListener);
        }
        if (mSortView != null) {
            mSortView.setOnClickListener(mClickListener);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 接口
    ///////////////////////////////////////////////////////////////////////////

    public interface OnTitleSortListener {
        /**
         * sortType value that marks a column as not sortable.
         */
        int SORT_NONE = -1;

        /**
         * 排序监听。入是否排序参数type; 出：排序方向参数，SORT_UP：升序，SORT_DOWN：降序，SORT_NONE：不排序
         */
        void onSort(QuoteTitleCell cell, String sortUp, int type);

        /**
         * 创建此Cell的回调
         */
        void onCreate(QuoteTitleCell cell, TextView title, ImageView sort, String curTitle);
    }

}
