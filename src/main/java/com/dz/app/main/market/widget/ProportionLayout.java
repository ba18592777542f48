/*
 * A horizontal bar split into left, center and right segments whose widths follow three weights,
 * with optional labels and arrows at each end. The layout reads its settings from XML attributes
 * in init and builds a full-width center view. It hands drawing of that view to a
 * ProportionBackground painter through setAbsCustomCanvas. The public setters update the painter
 * or the labels and mostly invalidate the center view, so the bar repaints with the new weights,
 * colors or corner style.
 */
package com.dz.app.main.market.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dz.app.R;
import com.dz.app.manager.GlobalConfig;
import com.dz.app.widget.AbsCustomCanvas;
import com.dz.app.widget.CustomBgTextView;
import com.dz.common.BUtils;
import com.velvono.util.UIUtils;

/**
 * RelativeLayout stacks the label views over the bar, which is added first, and positions them
 * with id-based rules.
 */
public class ProportionLayout extends RelativeLayout {

    /**
     * Value for setMode; in this mode a corner radius of 0 becomes half the view height, so the
     * bar ends turn into semicircles.
     */
    public final static int CIRCLE_MODE = 1;

    /**
     * Default bar height in dp, used when plItemHeight is unset, before the font-scale factor is
     * applied.
     */
    private final static int ITEM_HEIGHT_DP = 16;

    private TextView mLeftView;
    private CustomBgTextView mCenterView;
    private TextView mRightView;
    private ImageView mLeftArrow;
    private ImageView mRightArrow;
    private ProportionBackground mProportion;

    private int leftTextSizePx;

    private int leftTextColor = Color.WHITE;

    private int leftPaddingStart = 0;

    private String leftText = "50%";

    private int rightTextSizePx;

    private int rightTextColor = Color.WHITE;

    private int rightPaddingEnd = 0;

    private String rightText = "50%";

    /**
     * 0 means unset; getItemHeight then falls back to ITEM_HEIGHT_DP.
     */
    private int itemHeight = 0;

    /**
     * Segment colors passed to the painter, which replaces a color of exactly 0 with a color
     * looked up from the context when it draws.
     */
    private int leftBackground = Color.parseColor("#5C85EC");
    private int rightBackground = Color.parseColor("#FF8D3A");
    private int centerBackground = Color.parseColor("#666666");


    /**
     * Relative weights rather than percentages: each segment gets weight / sum of the bar width,
     * so the defaults 50, 0, 50 give two halves and no center segment.
     */
    private int leftValue = 50;
    private int rightValue = 50;
    private int centerValue = 0;

    private int radius = 0;
    /**
     * When true, the labels and arrows are still created but never added to the layout.
     */
    private boolean noLeftRightView = false;

    public ProportionLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ProportionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProportionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Base params shared by every child: wrap-content width, the scaled item height and vertical
     * centering; callers then override width, height or rules.
     */
    private RelativeLayout.LayoutParams createLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                getItemHeight());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    private TextView createTextView(Context context, int textSize, int textColor) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(1);
        textView.setTextColor(textColor);
        return textView;
    }

    /**
     * The explicit height or the 16 dp default, multiplied by the app font scale and truncated.
     * For example, 16 dp at density 3 is 48 px, and at scale 1.15 that gives 55.2, so 55.
     */
    private int getItemHeight() {
        float itemHeight = this.itemHeight == 0
                ? BUtils.dp2px(ITEM_HEIGHT_DP)
                : this.itemHeight;
        return (int) (itemHeight * GlobalConfig.INSTANCE.getFontScale(getContext()));
    }

    /**
     * Attribute defaults are the current field values, so an attribute that is missing keeps the
     * initializer. The text views and arrows are built even when they are not shown, so that the
     * setters always have non-null targets.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        if (null != attrs) {
            TypedArray array = null;
            try {
                // The TypedArray is recycled in the finally block even if reading an attribute
                // throws.
                array = context.obtainStyledAttributes(attrs, R.styleable.ProportionLayout);
                leftText = array.hasValue(R.styleable.ProportionLayout_plLeftText)
                        ? array.getString(R.styleable.ProportionLayout_plLeftText) : leftText;
                leftTextSizePx = array.getDimensionPixelSize(R.styleable.ProportionLayout_plLeftTextSize,
                        leftTextSizePx);
                leftPaddingStart = array.getDimensionPixelSize(R.styleable.ProportionLayout_plLeftPaddingStart,
                        leftPaddingStart);
                leftTextColor = array.getColor(R.styleable.ProportionLayout_plLeftTextColor, leftTextColor);
                rightText = array.hasValue(R.styleable.ProportionLayout_plRightText)
                        ? array.getString(R.styleable.ProportionLayout_plRightText) : rightText;
                rightTextSizePx = array.getDimensionPixelSize(R.styleable.ProportionLayout_plRightTextSize,
                        rightTextSizePx);
                rightPaddingEnd = array.getDimensionPixelSize(R.styleable.ProportionLayout_plRightPaddingEnd,
                        rightPaddingEnd);
                rightTextColor = array.getColor(R.styleable.ProportionLayout_plRightTextColor, rightTextColor);
                itemHeight = array.getDimensionPixelSize(R.styleable.ProportionLayout_plItemHeight,
                        itemHeight);
                leftBackground = array.getColor(R.styleable.ProportionLayout_plLeftBackground,
                        leftBackground);
                rightBackground = array.getColor(R.styleable.ProportionLayout_plRightBackground,
                        rightBackground);
                centerBackground = array.getColor(R.styleable.ProportionLayout_plCenterBackground,
                        centerBackground);
                leftValue = array.getInt(R.styleable.ProportionLayout_plLeftValue, leftValue);
                rightValue = array.getInt(R.styleable.ProportionLayout_plRightValue, rightValue);
                centerValue = array.getInt(R.styleable.ProportionLayout_plCenterValue, centerValue);
                // getDimension returns a float; the cast truncates it, so 7.8 px becomes 7.
                radius = (int) array.getDimension(R.styleable.ProportionLayout_plRadius, 0);
                noLeftRightView = array.getBoolean(R.styleable.ProportionLayout_plNoLeftRightValue, false);
            } finally {
                if (null != array) {
                    array.recycle();
                }
            }
        }
        // text size falls back to 12sp when not set
        TextView leftTextView = createTextView(context,
                leftTextSizePx == 0 ? UIUtils.sp2px(context, 12.0F) : leftTextSizePx, leftTextColor);
        // Right label text size, using the same 12sp fallback as the left label.
        TextView rightTextView = createTextView(context,
                rightTextSizePx == 0 ? UIUtils.sp2px(context, 12.0F) : rightTextSizePx, rightTextColor);
        ImageView leftArrow = new ImageView(context);
        ImageView rightArrow = new ImageView(context);
        CustomBgTextView centerBg = new CustomBgTextView(context);
        // The painter captures the scaled item height once, so a later font-scale change does not
        // alter the drawn bar height.
        mProportion = new ProportionBackground(leftValue, centerValue, rightValue, getItemHeight());
        mProportion.setRadius(radius);
        mProportion.setColors(leftBackground, centerBackground, rightBackground);
        centerBg.setId(R.id.center_id);
        // From here on the center view's drawing is delegated to mProportion, which shares its
        // state with the setters below.
        centerBg.setAbsCustomCanvas(mProportion);

        // The bar fills the width and is centered, so the labels drawn on top of it line up with
        // its middle.
        RelativeLayout.LayoutParams params = createLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerBg.setLayoutParams(params);
        addView(centerBg);
        if (!noLeftRightView) {
            // These ids are needed because the arrow and the right label are positioned relative
            // to left_id and right_arrow_id.
            leftTextView.setId(R.id.left_id);
            rightTextView.setId(R.id.right_id);
            rightArrow.setId(R.id.right_arrow_id);
            leftArrow.setImageResource(R.mipmap.icon_white_arrow_up);
            rightArrow.setImageResource(R.mipmap.icon_white_arrow_down);

            // Only the start padding is replaced; the TextView's existing top, right and bottom
            // padding are kept.
            leftTextView.setPadding(leftPaddingStart, leftTextView.getPaddingTop(),
                    leftTextView.getPaddingRight(), leftTextView.getPaddingBottom());
            leftTextView.setText(leftText);

            rightTextView.setPadding(rightTextView.getPaddingLeft(), rightTextView.getPaddingTop(),
                    rightPaddingEnd, rightTextView.getPaddingBottom());
            rightTextView.setText(rightText);

            // Left label sits at the parent start and keeps the full item height, so its text
            // centers on the bar.
            params = createLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            leftTextView.setLayoutParams(params);

            // Left arrow sits 4 dp after the left label; its height is wrap-content so the icon
            // keeps its own size.
            params = createLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.leftMargin = BUtils.dp2px(4);
            params.addRule(RelativeLayout.END_OF, R.id.left_id);
            leftArrow.setLayoutParams(params);

            // Right arrow is pinned to the parent end with a 4 dp margin, and the right label is
            // then placed before it.
            params = createLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.rightMargin = BUtils.dp2px(4);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            rightArrow.setLayoutParams(params);

            params = createLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.addRule(RelativeLayout.START_OF, R.id.right_arrow_id);
            rightTextView.setLayoutParams(params);

            // Added after the bar so that they are drawn above it.
            addView(leftTextView);
            addView(leftArrow);
            addView(rightArrow);
            addView(rightTextView);
        }
        // The fields are assigned whether or not the views were attached, so the later setters
        // work but have no visible effect when noLeftRightView is true.
        mLeftView = leftTextView;
        mCenterView = centerBg;
        mRightView = rightTextView;
        mLeftArrow = leftArrow;
        mRightArrow = rightArrow;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    /**
     * Passing 0 for a color makes the painter use its context-based default for that segment.
     */
    public void setColors(int left, int center, int right) {
        mProportion.setColors(left, center, right);
        mCenterView.invalidate();
    }

    public void setLeftRightValue(String left, String right) {
        mLeftView.setText(left);
        mRightView.setText(right);
    }

    /**
     * INVISIBLE rather than GONE keeps the labels' and arrows' space, so the layout does not shift
     * when they are toggled.
     */
    public void setLeftRightViewEnable(boolean enable) {
        int rule = enable ? View.VISIBLE : View.INVISIBLE;
        mLeftView.setVisibility(rule);
        mLeftArrow.setVisibility(rule);

        mRightView.setVisibility(rule);
        mRightArrow.setVisibility(rule);
    }

    public void setMode(int mode) {
        mProportion.setMode(mode);
    }

    /**
     * Updates the weights and repaints, then writes the raw numbers into the labels with no
     * percent sign; for example (30, 10, 60) shows "30" and "60".
     */
    public void setProportion(int left, int center, int right) {
        mProportion.setProportion(left, center, right);
        mCenterView.invalidate();

        mLeftView.setText(String.valueOf(left));
        mRightView.setText(String.valueOf(right));
    }

    /**
     * The new radius reaches the painter but no invalidate is issued, so it shows on the next
     * redraw of the center view.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        mProportion.setRadius(radius);
    }

    /**
     * Turning rounding off makes every segment a plain rectangle.
     */
    public void setRoundRect(boolean roundRect) {
        ProportionBackground.setRoundRect(mProportion, roundRect);
        mCenterView.invalidate();
    }

    /**
     * Clears any compound drawables on both labels and hides both arrows, leaving only the text.
     */
    public void setTextViewDrawableDisable() {
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        mRightArrow.setVisibility(View.INVISIBLE);
        mLeftArrow.setVisibility(View.INVISIBLE);
    }

    /**
     * Paints the three segments onto a host view. Weights are stored as absolute doubles and
     * turned into pixel positions only in draw, using the view's current width.
     */
    public static class ProportionBackground extends AbsCustomCanvas<Integer> {

        private int leftColor = 0;
        private int centerColor = 0;
        private int rightColor = 0;

        private double mUp;
        private double mEven;
        private double mDown;

        private boolean isRoundRect = true;

        /**
         * XOR of a value with itself is 0, so the default mode is not CIRCLE_MODE.
         */
        private int mode = CIRCLE_MODE ^ CIRCLE_MODE;

        private int radius = 0;

        /**
         * Upper bound for the painted height; a shorter view clips it to the view height.
         */
        private final int mItemHeight;

        /**
         * Passes the left weight to the base class and stores all three as absolute values.
         */
        public ProportionBackground(int left, int center, int right, int height) {
            super(left);
            setProportion(left, center, right);
            mItemHeight = height;
        }

        public void setColors(int left, int center, int right) {
            leftColor = left;
            centerColor = center;
            rightColor = right;
        }

        /**
         * Math.abs means a negative weight counts like a positive one, so -20 behaves as 20.
         */
        public void setProportion(double left, double center, double right) {
            mUp = Math.abs(left);
            mEven = Math.abs(center);
            mDown = Math.abs(right);
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public static void setRoundRect(ProportionBackground background, boolean isRoundRect) {
            background.isRoundRect = isRoundRect;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void draw(Canvas canvas, Paint paint, View view, Integer leftValue) {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();

            // The bar is centered vertically: with a 60 px view and a 48 px item, drawing runs
            // from y 6 to y 54.
            int drawHeight = Math.min(viewHeight, mItemHeight);
            int centerOfViewHeight = (viewHeight - drawHeight) / 2;

            paint.setStyle(Paint.Style.FILL);
            Context context = view.getContext();
            int left = getLeftColor(context);
            int right = getRightColor(context);
            int center = getCenterColor(context);

            double up = mUp;
            double even = mEven;
            double down = mDown;
            // Only the ratio of the weights matters, since every endpoint is divided by this sum.
            double total = up + even + down;
            int radius = this.radius;
            // The circle radius uses the view height, not drawHeight, so it can exceed half the
            // painted band when the view is taller than the item.
            if (mode == CIRCLE_MODE) {
                if (this.radius == 0) {
                    radius = viewHeight / 2;
                }
            }
            // A sum of 0 means all weights are 0, which is handled by the full-width center fill
            // below.
            if (total > 0.0D) {
                // Endpoints are cumulative and truncated. With width 300 and weights 2, 1, 3
                // (total 6), they are 100, 150 and 300.
                int endPoint1 = (int) (viewWidth * up / total);
                int endPoint2 = (int) (viewWidth * even / total + endPoint1);
                int endPoint3 = (int) (viewWidth * down / total + endPoint2);
                int top = centerOfViewHeight;
                int bottom = centerOfViewHeight + drawHeight;
                // at least one part is empty
                if (even == 0.0D || up == 0.0D || down == 0.0D) {
                    // A zero weight gives a zero-width span, so only the non-empty segments are
                    // drawn. A square patch of the left color, 2 × radius wide, then covers the
                    // rounded inner corners where the left segment meets its neighbour.
                    if (up != 0.0D) {
                        drawRoundRect(canvas, new RectF(0, top, endPoint1, bottom),
                                radius, radius, paint, left);
                        if (even != 0.0D) {
                            drawRoundRect(canvas, new RectF(endPoint1, top, endPoint2, bottom),
                                    radius, radius, paint, center);
                        } else if (down != 0.0D) {
                            drawRoundRect(canvas, new RectF(endPoint2, top, endPoint3, bottom),
                                    radius, radius, paint, right);
                        }
                        if (even != 0.0D || down != 0.0D) {
                            paint.setColor(left);
                            canvas.drawRect(new Rect(endPoint1 - radius, top, endPoint1 + radius, bottom),
                                    paint);
                        }
                    } else {
                        // With no left segment, the center segment starts at 0 and the center
                        // color squares off its joint with the right segment. If the center is
                        // also empty, the right segment covers the whole width on its own.
                        if (even != 0.0D) {
                            drawRoundRect(canvas, new RectF(endPoint1, top, endPoint2, bottom),
                                    radius, radius, paint, center);
                            if (down != 0.0D) {
                                drawRoundRect(canvas, new RectF(endPoint2, top, endPoint3, bottom),
                                        radius, radius, paint, right);
                                paint.setColor(center);
                                canvas.drawRect(new Rect(endPoint2 - radius, top, endPoint2 + radius, bottom),
                                        paint);
                            }
                        } else {
                            drawRoundRect(canvas, new RectF(endPoint2, top, endPoint3, bottom),
                                    radius, radius, paint, right);
                        }
                    }
                    return;
                }
                // All three segments are non-empty: both outer segments are drawn rounded, then
                // one center-colored rectangle overlaps each by the radius. With endpoints 100 and
                // 150 and radius 8, it spans 92 to 158, hiding the inner corners.
                drawRoundRect(canvas, new RectF(0, top, endPoint1, bottom), radius, radius, paint, left);
                drawRoundRect(canvas, new RectF(endPoint2, top, endPoint3, bottom), radius, radius, paint, right);
                paint.setColor(center);
                canvas.drawRect(new Rect(endPoint1 - radius, top, endPoint2 + radius, bottom), paint);
            } else {
                // No weights at all, so the whole bar is painted in the center color.
                paint.setColor(center);
                drawRoundRect(canvas, new RectF(0, centerOfViewHeight, viewWidth, centerOfViewHeight + drawHeight),
                        radius, radius, paint, center);
            }
        }

        /**
         * A stored color of 0 counts as unset and is replaced by the theme's
         * market_hk_proportion_even_text attribute, so fully transparent cannot be chosen this
         * way.
         */
        private int getCenterColor(Context context) {
            return centerColor != 0 ? centerColor
                    : BUtils.getColorByAttr(context, R.attr.market_hk_proportion_even_text);
        }

        /**
         * Falls back to BUtils.getColor with 1.0 when no left color was set; the right color uses
         * -1.0 in the same way.
         */
        private int getLeftColor(Context context) {
            return leftColor != 0 ? leftColor : BUtils.getColor(context, 1.0);
        }

        private int getRightColor(Context context) {
            return rightColor != 0 ? rightColor : BUtils.getColor(context, -1.0);
        }

        /**
         * Sets the paint color first, because the caller reuses one Paint for every segment.
         */
        private void drawRoundRect(Canvas canvas, RectF rect, float rx, float ry, Paint paint, int color) {
            paint.setColor(color);
            // A zero radius or rounding turned off gives square corners, which also keeps the
            // joint patches aligned with the segment edges.
            if (!isRoundRect || rx == 0 || ry == 0) {
                canvas.drawRect(rect, paint);
            } else {
                canvas.drawRoundRect(rect, rx, ry, paint);
            }
        }
    }
}
