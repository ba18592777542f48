/*
 * Subclass of SyncScrollView whose measure and size-change overrides only pass through to the
 * parent, giving one place to adjust them for quote lists.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.util.AttributeSet;

public class QuoteSyncScrollView extends SyncScrollView {

    public QuoteSyncScrollView(Context context) {
        super(context);
    }

    public QuoteSyncScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


}
