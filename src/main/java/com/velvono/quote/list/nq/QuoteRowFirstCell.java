/*
 * Default left-column cell: inflates a layout that holds a title, a code line and a mark badge,
 * then fills them from the first DataCell of a list. createCellView must run before handlerCell,
 * because it finds the views that handlerCell writes to and stores the Context that handlerCell
 * uses to resolve the mark colors.
 */
package com.velvono.quote.list.nq;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvono.R;
import com.velvono.quote.Fields;
import com.velvono.widget.ItemCardView;

import java.util.List;

/**
 * 默认的左侧元素
 */
public class QuoteRowFirstCell implements ViewCell {

    private View mLeftRootView;

    private View mView;

    private ItemCardView mMarkView;
    private TextView mTitleView;
    private TextView mCodeView;

    private Context context;

    @SuppressLint("InflateParams")
    @Override
    public void createCellView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the view has no layout params until QuoteRow assigns its
        // own.
        mView = inflater.inflate(R.layout.dz_item_stock_quote_left_content, null);
        mLeftRootView = mView.findViewById(R.id.left_root_layout_id);

        mMarkView = mView.findViewById(R.id.mark_layout_id);
        mTitleView = mView.findViewById(R.id.center_title_id);
        mCodeView = mView.findViewById(R.id.code_id);
    }

    @Override
    public View getCellView() {
        return mView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    @Override
    public void handlerCell(List<? extends DataCell> data) {
        TextView mTitleView = this.mTitleView;
        TextView mCodeView = this.mCodeView;
        ItemCardView mMarkView = this.mMarkView;

        int size = data.size();
        if (size > 0) {
            //只处理第一个元素
            DataCell m = data.get(0);
            float textSize = m.textSize;
            String text = m.text;
            String code = m.code;

            mTitleView.setTextSize(textSize);
            mTitleView.setText(text);
            mTitleView.setTextColor(m.textColor);
            mCodeView.setText(code);
            mCodeView.setTextColor(m.codeColor);
            mCodeView.setTextSize(m.codeTextSize);
            //有标签时按标签设置文字和背景颜色，否则隐藏标签
            if(!TextUtils.isEmpty(m.mark)){
                mMarkView.setVisibility(View.VISIBLE);
                mMarkView.setText(m.mark);
                // The mark's text color and card color are both looked up per mark value through
                // Fields.helper as resource ids.
                mMarkView.setTextColor(context.getResources().getColor(Fields.helper.getTextColorResId(m.mark)));
                mMarkView.setCardBackgroundColor(context.getResources().getColor(Fields.helper.getMarkColorResIdV2(m.mark)));
            }else {
                mMarkView.setVisibility(View.GONE);
            }
            PaddingEx padding = m.paddingEx;
            if (padding != null) {
                // A side given as -1 keeps the root's current padding. For example, start -1, top
                // 8, end 0 and bottom 8 keep the existing start and set the other sides to 8, 0
                // and 8 px.
                int s = padding.getStart() == -1 ? mLeftRootView.getPaddingStart() : padding.getStart();
                int t = padding.getTop() == -1 ? mLeftRootView.getPaddingTop() : padding.getTop();
                int e = padding.getEnd() == -1 ? mLeftRootView.getPaddingEnd() : padding.getEnd();
                int b = padding.getBottom() == -1 ? mLeftRootView.getPaddingBottom() : padding.getBottom();
                mLeftRootView.setPaddingRelative(s, t, e, b);
            }
        } else {
            //无数据
            mTitleView.setTextSize(16f);
            // Only the title size and both texts are reset; mark visibility, colors and padding
            // keep what the previous bind set.
            mTitleView.setText("--");
            mCodeView.setText("--");
        }
    }
}
