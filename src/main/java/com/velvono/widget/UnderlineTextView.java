/*
 * A TextView that marks its checked state with an underline. Either a rounded bar is painted in
 * onDraw or a drawable is attached below the text as a compound drawable. setUnderlineVisible is
 * the central state switch: it sets the selected state, attaches or drops the bottom drawable, and
 * swaps text colour and background between the normal and checked values. Colour fields use
 * Integer.MAX_VALUE to mean "not set", and onDraw falls back to the current text colour when no
 * underline colour is set. UnderlineHelper drives a group of these views through the public
 * setters.
 */
package com.velvono.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvono.R;
import com.velvono.util.UIUtils;

public class UnderlineTextView extends AppCompatTextView {

    /**
     * Values for stretchMode: TEXT spans the text width, ALL spans the whole view, and FIXED_SIZE
     * uses fixedWidth by fixedHeight; with any other value no bar is drawn.
     */
    public static final int TEXT = 0;
    public static final int ALL = 1;
    public static final int FIXED_SIZE = 2;

    private int stretchMode = 0;
    private int normalColor = Integer.MAX_VALUE;
    private int checkedColor = Integer.MAX_VALUE;

    private Paint underlinePaint;
    private Shader shader;
    private boolean isUnderlineVisible = true;
    /**
     * When false, setUnderlineVisible forces the underline off and onDraw paints no bar; its
     * setter does not redraw.
     */
    private boolean underlineIsShow = true; //是否绘制下划线
    private int underlineColor = Integer.MAX_VALUE;

    private float mRadius;
    private int fixedWidth = 0;
    /**
     * Used as the bar height in FIXED_SIZE and as drawable bounds; inflation from XML replaces
     * this 1 with the attribute value, which defaults to 0.
     */
    private int fixedHeight = 1;
    // 底部 Drawable, 类型包含：图片、形状、颜色等各类 Drawbale
    private Drawable underlineBackground;
    private Drawable textNormalBackground;
    private Drawable textCheckedBackground;

    public UnderlineTextView(Context context) {
        super(context);
        init(context, null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs,
                    R.styleable.UnderlineTextView);
            // When the attribute is missing, the underline colour follows the text colour read at
            // inflation time rather than Integer.MAX_VALUE.
            underlineColor = attributes.getColor(
                    R.styleable.UnderlineTextView_underlineColor,
                    getCurrentTextColor());
            isUnderlineVisible = attributes
                    .getBoolean(R.styleable.UnderlineTextView_isUnderlineVisible, true);
            stretchMode = attributes
                    .getInt(R.styleable.UnderlineTextView_stretchMode,
                            TEXT);
            fixedHeight = attributes
                    .getDimensionPixelSize(
                            R.styleable.UnderlineTextView_fixedHeight, 0);
            fixedWidth = attributes
                    .getDimensionPixelSize(
                            R.styleable.UnderlineTextView_fixedWidth, 0);
            mRadius = attributes
                    .getDimensionPixelSize(
                            R.styleable.UnderlineTextView_utvRadius, 0);
            underlineBackground = attributes
                    .getDrawable(R.styleable.UnderlineTextView_drawableDown);
            attributes.recycle();
        }
        // Keeps View selection in step with the starting underline state, which
        // getSelectedPosition in UnderlineHelper reads.
        setSelected(isUnderlineVisible);
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.FILL);
        // Stroke width is not used as a stroke here: TEXT and ALL bars are half this width tall,
        // e.g. a 6 px stroke in a 48 px tall view gives a bar from 45 to 48.
        underlinePaint.setStrokeWidth(UIUtils.dp2px(context, 2.0F));
        underlinePaint.setColor(getCurrentTextColor());
        underlinePaint.setAntiAlias(true);

        // The drawable takes the fixed size when both are non-zero, else its intrinsic size.
        if (underlineBackground != null && fixedHeight != 0
                && fixedWidth != 0) {
            underlineBackground.setBounds(0, 0, fixedWidth, fixedHeight);
        } else if (underlineBackground != null) {
            underlineBackground.setBounds(0, 0, underlineBackground.getIntrinsicWidth(),
                    underlineBackground.getIntrinsicHeight());
        }
        // The drawable is attached below the text only when the underline starts visible; onDraw
        // then paints no bar.
        if (underlineBackground != null && isUnderlineVisible) {
            setCompoundDrawablesRelative(null, null, null, underlineBackground);
        }
    }

    public int getCheckedColor() {
        return checkedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public boolean isUnderlineVisible() {
        return isUnderlineVisible;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置底部设置的 Drawable 后，不再绘制 下划线
        float left;
        float right;
        float top;
        float bottom;
        // A bar is painted only with no underline drawable, a visible underline, and
        // underlineIsShow set.
        if (underlineBackground == null && isUnderlineVisible && underlineIsShow) {
            if (textNormalBackground == null && textCheckedBackground == null) {
                setBackgroundColor(Color.TRANSPARENT);
            }

            // A shader set through setShader takes priority over any solid colour.
            if (shader != null) {
                underlinePaint.setShader(shader);
            } else {
                // Integer.MAX_VALUE means no underline colour was set, so the bar takes the
                // current text colour.
                int color = underlineColor == Integer.MAX_VALUE ? getCurrentTextColor() : underlineColor;
                underlinePaint.setShader(null);
                underlinePaint.setColor(color);
            }

            if (stretchMode == ALL) {
                float lineWidth = underlinePaint.getStrokeWidth();
                left = 0;
                right = getWidth() + left;
                top = getHeight() - lineWidth / 2;
                bottom = getHeight();
                canvas.drawRoundRect(left, top, right, bottom, mRadius, mRadius, underlinePaint);
            } else if (stretchMode == TEXT) {
                float lineWidth = underlinePaint.getStrokeWidth();
                // A floor from dp2px with 10 keeps the bar visible for short or empty text.
                float width = Math.max(UIUtils.dp2px(getContext(), 10.0F), getPaint().measureText(getText().toString()));
                left = getLineX(width);
                right = left + width;
                top = getHeight() - lineWidth / 2;
                bottom = getHeight();
                canvas.drawRoundRect(left, top, right, bottom, mRadius, mRadius, underlinePaint);
            } else if (stretchMode == FIXED_SIZE) {
                float lineWidth = fixedWidth;
                left = getLineX(lineWidth);
                right = left + lineWidth;
                // FIXED_SIZE measures the bar from the bottom edge by fixedHeight, not by the
                // paint stroke width.
                top = getHeight() - fixedHeight;
                bottom = getHeight();
                canvas.drawRoundRect(left, top, right, bottom, mRadius, mRadius, underlinePaint);
            }
        }
    }

    /**
     * Returns the bar's left edge from the gravity bits; e.g. width 200 with a 40 px bar and
     * neither START nor END matched gives 80. Plain LEFT or RIGHT lacks the relative flag in START
     * and END, so it falls to the centred case.
     */
    private float getLineX(float lineWidth) {
        int gr = getGravity();
        float x;
        if ((gr & Gravity.START) == Gravity.START) {
            x = getPaddingStart();
        } else if ((gr & Gravity.END) == Gravity.END) {
            x = getWidth() - getPaddingEnd() - lineWidth;
        } else {
            x = (getWidth() - lineWidth) / 2;
        }
        return x;
    }

    /**
     * Reapplies the current state so the matching background shows at once.
     */
    public void setBackgroundList(Drawable unselected, Drawable selected) {
        textNormalBackground = unselected;
        textCheckedBackground = selected;

        setUnderlineVisible(isUnderlineVisible);
    }

    public void setFixedWidthHeight(int fixedWidth, int fixedHeight) {
        // Negative sizes clamp to 0; a 0 in either dimension makes setUnderlineVisible keep the
        // drawable's existing bounds.
        this.fixedWidth = Math.max(fixedWidth, 0);
        this.fixedHeight = Math.max(fixedHeight, 0);

        invalidate();
    }

    public void setShader(Shader shader) {
        this.shader = shader;

        invalidate();
    }

    public void setStretchMode(int stretchMode) {
        this.stretchMode = stretchMode;

        invalidate();
    }

    public void setTextColorList(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;

        setUnderlineVisible(isUnderlineVisible);
    }

    /**
     * Only stored and redrawn; it becomes the background on the next setUnderlineVisible call.
     */
    public void setTextNormalBackground(Drawable background) {
        textNormalBackground = background;
        invalidate();
    }

    /**
     * A non-null drawable stops onDraw from painting the bar at once, but it is not attached below
     * the text until setUnderlineVisible runs.
     */
    public void setUnderlineBackground(Drawable layer) {
        underlineBackground = layer;

        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;

        invalidate();
    }

    public void setUnderlineIsShow(boolean underlineIsShow) {
        this.underlineIsShow = underlineIsShow;
    }

    /**
     * With underlineIsShow false, the underline is forced off whatever isVisible says, while the
     * checked colour, background and selected state still follow isVisible (ScrollTabView's tabs
     * without an underline show their selection that way).
     */
    public void setUnderlineVisible(boolean isVisible) {
        if (!underlineIsShow) {
            isUnderlineVisible = false; //先判断控件是否需要显示选中状态而后进行的下面操作
        } else {
            this.isUnderlineVisible = isVisible;
        }
        setSelected(isUnderlineVisible);

        // Bounds are set only when both fixed sizes are non-zero; otherwise the drawable keeps the
        // bounds it already had, and setCompoundDrawables lays the drawable out from those bounds.
        Drawable layer = isUnderlineVisible ? underlineBackground : null;
        if (layer != null && fixedHeight != 0 && fixedWidth != 0) {
            layer.setBounds(0, 0, fixedWidth, fixedHeight);
        }
        setCompoundDrawables(null, null, null, layer);

        invalidate();

        // 设置默认值(未选中时的值)！
        setBackground(this.textNormalBackground);

        if (isVisible) {
            if (checkedColor != Integer.MAX_VALUE) {
                setTextColor(checkedColor);
            }
            if (textCheckedBackground != null) {
                setBackground(textCheckedBackground);
            }
            setSelected(true);
        } else {
            if (normalColor != Integer.MAX_VALUE) {
                setTextColor(normalColor);
            }
            if (textNormalBackground != null) {
                setBackground(textNormalBackground);
            }
            setSelected(false);
        }

    }

    public void setShader(final int startColor, final int endColor) {
        // Posted so the gradient is built after layout, when measured sizes are known.
        post(() -> {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // With fixed sizes the gradient box is centred and sits at the bottom, e.g. width 200,
            // height 48 and fixed 40 by 4 give left 80, top 44, right 120, bottom 48; with a fixed
            // size of 0 that dimension spans the whole view.
            int left = fixedWidth == 0 ? 0 : ((width - fixedWidth) / 2);
            int top = fixedHeight == 0 ? 0 : height - fixedHeight;
            int right = fixedWidth == 0 ? width : left + fixedWidth;
            int bottom = fixedHeight == 0 ? height : top + fixedHeight;

            int[] colors = new int[]{startColor, endColor};
            float[] position = new float[]{0, 1};
            Shader shader = new LinearGradient(left, top, right, bottom, colors, position, Shader.TileMode.CLAMP);
            // Passes the gradient to the Shader overload, which stores it and redraws; onDraw then
            // uses it in place of the solid colour.
            setShader(shader);
        });
    }

}
