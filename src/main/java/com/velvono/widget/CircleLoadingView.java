/*
 * A FrameLayout that inflates its loading layout into itself in both constructors; the attributes
 * are passed along but not read.
 */
package com.velvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.velvono.R;

public class CircleLoadingView extends FrameLayout {
    public CircleLoadingView(Context context) {
        super(context);
        init(context, null);
    }


    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attributeSet) {
        // Inflating with this as parent attaches the layout's views to this frame.
        LayoutInflater.from(context).inflate(R.layout.dz_circle_loading_layout, this);
    }
}
