/*
 * Row of page indicators rebuilt by fill in one of three modes: IMAGE_MODE gives one view per page
 * with a selected or normal drawable background, RECT_CIRCLE_MODE gives one view per page painted
 * by RectCircleBackground as a pill when selected and a dot otherwise, and RECT_ROUND_MODE gives a
 * single bar painted by RectRoundBackground with the selected page as a highlighted segment.
 * Colors come from theme attributes read at construction and from setters, and take effect at the
 * next fill. setSelectedItem switches drawable backgrounds on the existing children without
 * rebuilding them.
 */
package com.dz.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.common.BUtils;
import com.velvono.util.UIUtils;

public class PagerIndicator extends LinearLayout {
    /**
     * Mode values checked by fill and createItem; any value other than 1 or 2 is sized like
     * IMAGE_MODE.
     */
    public static final int IMAGE_MODE = 0;
    public static final int RECT_CIRCLE_MODE = 1;
    public static final int RECT_ROUND_MODE = 2;
    /**
     * Drawables used in IMAGE_MODE and by setSelectedItem until the setters replace them.
     */
    private int normalDrawableId = R.drawable.bg_shape_circle_gray;
    private int selectedDrawableId = R.drawable.bg_shape_circle_white;
    /**
     * rectCircleColor colors both dot and pill in RECT_CIRCLE_MODE; defaultColor and selectedColor
     * are the bar's track and highlighted segment in RECT_ROUND_MODE.
     */
    private int rectCircleColor;
    private int defaultColor;
    private int selectedColor;

    public PagerIndicator(Context context) {
        super(context);
        initView(context);
    }

    /**
     * largeWidth is 6dp, smallWidth 4dp and margin 2dp. Bar mode is one view 18dp per page wide
     * (count=4 gives 72dp) by 6dp. Circle mode is 12x4dp when selected and 4x4dp otherwise. Any other
     * mode is 6x6dp.
     */
    private CustomBgTextView createItem(int mode, int count, boolean selected) {
        Context context = getContext();
        int largeWidth = UIUtils.dp2px(context, 6);
        int smallWidth = UIUtils.dp2px(context, 4);
        int margin = smallWidth / 2;
        LayoutParams layoutParams;
        CustomBgTextView textView = new CustomBgTextView(context);
        if (mode == RECT_ROUND_MODE) {
            // Here count is the page count, so each page gets an 18dp slice of the bar; no margins
            // are set.
            layoutParams = createLayoutParams(largeWidth * 3 * count, largeWidth, 0, 0, 0, 0);
        } else if (mode == RECT_CIRCLE_MODE) {
            if (selected) {
                layoutParams = createLayoutParams(largeWidth * 2, smallWidth, margin, margin, margin, margin);
            } else {
                layoutParams = createLayoutParams(smallWidth, smallWidth, margin, margin, margin, margin);
            }
        } else {
            layoutParams = createLayoutParams(largeWidth, largeWidth, margin, margin, margin, margin);
        }
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private LayoutParams createLayoutParams(int width, int height, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
        return layoutParams;
    }

    /**
     * Builds one IMAGE_MODE item, which fill then hides because the size is 1.
     */
    private void initView(Context context) {
        initView(context, 1, 0, 0);
    }

    public void fill(int count, int selectedPosition, int mode) {
        // Previous items are dropped, so each fill rebuilds the whole row from the current colors
        // and drawables.
        removeAllViews();
        // count <= 0 is treated as one item, and a selection outside 0..size-1 falls back to 0.
        final int size = count <= 0 ? 1 : count;
        final int selected = (selectedPosition >= size || selectedPosition < 0) ? 0 : selectedPosition;
        if (mode == RECT_ROUND_MODE) {
            CustomBgTextView view = createItem(mode, size, false);
            // One view paints all pages; its width from createItem is the page count times 18dp.
            view.setAbsCustomCanvas(new RectRoundBackground(selected, size, defaultColor, selectedColor));
            addView(view);
        } else {
            for (int i = 0; i < size; i++) {
                boolean selectedItem = i == selected;
                CustomBgTextView view = createItem(mode, size, selectedItem);
                if (mode == IMAGE_MODE) {
                    view.setBackgroundResource(selectedItem ? selectedDrawableId : normalDrawableId);
                } else if (RECT_CIRCLE_MODE == mode) {
                    view.setAbsCustomCanvas(new RectCircleBackground(selectedItem, rectCircleColor));
                }
                addView(view);
            }
        }
        // fill hides the indicator for a single item. A later fill with more items makes it
        // visible again.
        if (size == 1){
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setNormalDrawableId(int normalDrawableId) {
        this.normalDrawableId = normalDrawableId;
    }

    public void setRectCircleColor(int rectCircleColor) {
        this.rectCircleColor = rectCircleColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedDrawableId(int selectedDrawableId) {
        this.selectedDrawableId = selectedDrawableId;
    }

    /**
     * Index outside 0..childCount-1 does nothing; otherwise every child's background is set to the
     * selected or normal drawable.
     */
    public void setSelectedItem(int selected) {
        int childCount = getChildCount();

        if (selected >= childCount || selected < 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            boolean selectedItem = i == selected;
            getChildAt(i).setBackgroundResource(selectedItem ? selectedDrawableId : normalDrawableId);
        }
    }

    /**
     * Theme colors are read before fill so the first build already uses them; the circle color and
     * the bar's default color come from the same attribute.
     */
    private void initView(Context context, int count, int selectedPosition, int mode) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setRectCircleColor(BUtils.getColorByAttr(context, R.attr.indicator_rect_circle));
        setDefaultColor(BUtils.getColorByAttr(context, R.attr.indicator_rect_circle));
        setSelectedColor(BUtils.getColorByAttr(context, R.attr.blue));
        fill(count, selectedPosition, mode);
    }

    /**
     * Builds the row at once with the given page count, selection and mode, applying the same
     * fallbacks as fill.
     */
    public PagerIndicator(Context context, int count, int selectedPosition, int mode) {
        super(context);
        initView(context, count, selectedPosition, mode);
    }

    public PagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static class RectRoundBackground extends AbsCustomCanvas<String> {
        private int defaultColor;
        private int selectedColor;
        private int count;
        private int position;

        public RectRoundBackground(int position, int count, int defaultColor, int selectedColor) {
            super("");
            this.selectedColor = selectedColor;
            this.defaultColor = defaultColor;
            // Negative positions clamp to 0 and a non-positive count to 1; fill already keeps the
            // position below count.
            this.position = Math.max(position, 0);
            this.count = count > 0 ? count : 1;
            setColor(defaultColor);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String s) {
            int width = view.getWidth();
            int height = view.getHeight();

            // Integer division: width 216px with count 4 gives 54px segments, and position 2 spans
            // 108 to 162px; remainder pixels stay in the track at the right end.
            int itemWidth = width / count;
            int radius = BUtils.dp2px(3);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(defaultColor);
            // The full rounded track is drawn first, then the selected segment over it with the
            // same 3dp radius.
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            int start = position * itemWidth;
            paint.setColor(selectedColor);
            RectF rect = new RectF(start, 0, start + itemWidth, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    public static class RectCircleBackground extends AbsCustomCanvas<String> {
        private boolean isChecked;

        public RectCircleBackground(boolean isChecked, int color) {
            super("");
            this.isChecked = isChecked;
            setColor(color);
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, String s) {
            int width = view.getWidth();
            int height = view.getHeight();
            paint.setStyle(Paint.Style.FILL);
            // mColor comes from the constructor's setColor call.
            paint.setColor(mColor);
            int radius = BUtils.dp2px(3);
            // Selected items get a rounded rect filling the view; others get a centered circle
            // whose radius is half the shorter side, so a 4x4dp item gets a 2dp radius.
            if (isChecked) {
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            } else {
                canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
            }

        }
    }
}
