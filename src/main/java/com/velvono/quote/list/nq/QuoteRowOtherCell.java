/*
 * Default right-column cell: a single centered TextView that shows the first DataCell's text,
 * optionally parsed as HTML, and can shrink that text to fit the column width. handlerCell needs
 * createCellView to have run and needs a non-empty list, because it reads index 0 directly.
 */
package com.velvono.quote.list.nq;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velvono.util.UIUtils;

import java.util.List;

/**
 * 默认的右侧元素
 */
public class QuoteRowOtherCell implements ViewCell {

    private TextView mTitleView;

    /**
     * Static entry point for the Runnable posted from handlerCell, which fits the text once layout
     * is done.
     */
    public static void autoFitTextCell(QuoteRowOtherCell cell, AutoFit autoFit) {
        cell.autoFitText(autoFit);
    }

    private void autoFitText(AutoFit autoFit) {
        UIUtils.autoFitTextSizeWithoutPost(mTitleView, autoFit.getMaxTextSize(), autoFit.getMinTextSize(), autoFit.getTextLength());
    }

    @Override
    public void createCellView(Context context) {
        mTitleView = new TextView(context);
        mTitleView.setText("");
        mTitleView.setTextSize(14f);
        mTitleView.setTextColor(Color.DKGRAY);
        mTitleView.setGravity(Gravity.CENTER);
    }

    @Override
    public View getCellView() {
        return mTitleView;
    }

    @Override
    public void handlerCell(List<? extends DataCell> data) {
        //QuoteRowOtherCell::只处理第一个元素，其他元素忽略
        DataCell m;
        // An empty list throws here; at least one DataCell is required.
        m = data.get(0);

        CharSequence text = m.text;
        if (TextUtils.isEmpty(text)) {
            text = "--";
        } else if (m.isHtmlText) {
            // With isHtmlText set the text must be a String, since it is cast before parsing.
            text = Html.fromHtml((String) text);
        }
        mTitleView.setText(text);
        mTitleView.setTextColor(m.textColor);
        mTitleView.setTextSize(m.textSize);
        mTitleView.setGravity(m.gravity);
        // Going back to multi-line on each bind undoes an earlier auto-fit's single-line mode when
        // the cell is reused for data without autoFit.
        mTitleView.setSingleLine(false);

        PaddingEx padding = m.paddingEx;
        if (padding != null) {
            int s = padding.getStart() == -1 ? mTitleView.getPaddingStart() : padding.getStart();
            int t = padding.getTop() == -1 ? mTitleView.getPaddingTop() : padding.getTop();
            int e = padding.getEnd() == -1 ? mTitleView.getPaddingEnd() : padding.getEnd();
            int b = padding.getBottom() == -1 ? mTitleView.getPaddingBottom() : padding.getBottom();
            mTitleView.setPaddingRelative(s, t, e, b);
        }

        AutoFit autoFit = m.autoFit;
        if (autoFit != null && autoFit.getAuto()) {
            mTitleView.setSingleLine(true);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            //尚未测量时，等布局完成后再自适应字号
            if (mTitleView.getMeasuredWidth() > 0) {
                UIUtils.autoFitTextSizeWithoutPost(mTitleView, autoFit.getMaxTextSize(), autoFit.getMinTextSize(), autoFit.getTextLength());
            } else {
                mTitleView.post(() -> autoFitTextCell(this, autoFit));
            }
        }
    }

}
