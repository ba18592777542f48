/*
 * Image view that keeps its measured width and sets its height to that width divided by the
 * aspectRatio XML attribute, so the ratio is width over height.
 */
package com.dz.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dz.app.R;

/**
 * 固定宽高比的ImageView
 */
public class AspectRatioImageView extends AppCompatImageView {
    private float aspectRatio = 0;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        aspectRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 0.0f);
        typedArray.recycle();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 0 is the attribute default, and the code-only constructor never sets the ratio, so such
        // views keep the normal measurement; the check also avoids dividing by zero.
        if (aspectRatio == 0) {
            return;
        }
        int width = getMeasuredWidth();
        // Width 300 with ratio 1.5 gives height 200; the cast truncates, and the parent's height
        // spec is ignored.
        int height = (int) (width / aspectRatio);
        setMeasuredDimension(width, height);
    }
}
