/*
 * Builds one horizontal form row in code: a title, two numeric input boxes each overlaid with a
 * right-aligned unit label inside its own FrameLayout, a short divider bar between them, and a tip
 * text filling the rest. initView creates and wires every child once from any constructor, and the
 * public setters then restyle both inputs together. Values are read back as strings, or as doubles
 * where an empty box gives NaN, and setValue writes them back while skipping NaN so an unset side
 * stays empty.
 */
package com.dz.app.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dz.app.R;
import com.dz.common.BUtils;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

/**
 * 占用一行的 View，包含 标题，两个输入框
 */
public class LineView extends LinearLayout {
    /**
     * Wrappers holding an input and its unit label; setInputViewSize resizes them together with
     * the inputs.
     */
    private FrameLayout mFirstLayout;
    private FrameLayout mSecondLayout;
    private TextView mFirstUnitView;
    private TextView mSecondUnitView;
    private TextView mTitleView;
    private EditText mFirstInputView;
    private EditText mSecondInputView;
    private TextView mTipView;

    public LineView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Input sized for a FrameLayout parent that accepts digits with a decimal point; the cursor
     * drawable is applied only from Android 10 (Q), where setTextCursorDrawable exists.
     */
    private EditText createEditText(Context context, int width, int height) {
        EditText editText = new EditText(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        editText.setLayoutParams(params);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setTextSize(13);
        editText.setTextColor(BUtils.getColorByAttr(context, R.attr.market_hk_warrant_condition_more_edit));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.drawable.bg_shape_edit_r2);
        editText.setPadding(UIUtils.dp2px(context, 3), 0, UIUtils.dp2px(context, 3), 0);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(R.drawable.text_black_cursor);
        }
        return editText;
    }

    /**
     * Uses LinearLayout params because title, tip and divider are direct children of this row.
     */
    private TextView createTextView(Context context, int width, int height) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(13);
        textView.setTextColor(BUtils.getColorByAttr(context, R.attr.market_hk_warrant_condition_more_title));
        return textView;
    }

    /**
     * Unit label pinned to the end of its FrameLayout with a 5dp right margin, so it sits over the
     * right edge of the input beneath it.
     */
    private TextView createUnitTextView(Context context ){
        TextView unitView = new TextView(context);
        FrameLayout.LayoutParams unitParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        unitParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        unitParams.rightMargin = UIUtils.dp2px(context, 5);
        unitView.setLayoutParams(unitParams);
        unitView.setGravity(Gravity.CENTER);
        unitView.setTextSize(13);
        unitView.setLines(1);
        unitView.setTextColor(BUtils.getColorByAttr(context, R.attr.market_hk_warrant_condition_more_title));
        return unitView;
    }

    /**
     * Shared height for the title and the tip so both line up with the 35dp inputs.
     */
    private int getLineHeight() {
        return BUtils.dp2px(30);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, BUtils.dp2px(10), 0, BUtils.dp2px(10));

        FrameLayout valueLayout1 = new FrameLayout(context);
        FrameLayout valueLayout2 = new FrameLayout(context);
        // LayoutParams here is LinearLayout's, since the wrappers are children of this row; they
        // start at the same 80x35dp as the inputs they hold.
        valueLayout1.setLayoutParams(new LayoutParams(BUtils.dp2px(80), BUtils.dp2px(35)));
        valueLayout2.setLayoutParams(new LayoutParams(BUtils.dp2px(80), BUtils.dp2px(35)));

        mTitleView = createTextView(context, BUtils.dp2px(70), getLineHeight());
        mFirstInputView = createEditText(context, BUtils.dp2px(80), BUtils.dp2px(35));
        mSecondInputView = createEditText(context, BUtils.dp2px(80), BUtils.dp2px(35));
        // MATCH_PARENT lets the tip take the width left over after the fixed-width children.
        mTipView = createTextView(context, LayoutParams.MATCH_PARENT, getLineHeight());
        mTipView.setText("");
        // The divider is an empty 10x1dp text view whose background color forms the line between
        // the two inputs.
        TextView divideView = createTextView(context, UIUtils.dp2px(context, 10), UIUtils.dp2px(context, 1));
        divideView.setText("");
        divideView.setGravity(Gravity.CENTER);

        // The cast holds because createTextView gave the divider LinearLayout params.
        LayoutParams layoutParams = (LayoutParams) divideView.getLayoutParams();
        layoutParams.leftMargin = UIUtils.dp2px(context, 6);
        layoutParams.rightMargin = UIUtils.dp2px(context, 6);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        divideView.setLayoutParams(layoutParams);

        divideView.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.market_hk_warrant_condition_more_edit_divide));

        mFirstUnitView = createUnitTextView(context);
        mSecondUnitView = createUnitTextView(context);


        // Each input is added before its unit label so the label is drawn over the input.
        valueLayout1.addView(mFirstInputView);
        valueLayout1.addView(mFirstUnitView);
        valueLayout2.addView(mSecondInputView);
        valueLayout2.addView(mSecondUnitView);

        mFirstLayout = valueLayout1;
        mSecondLayout = valueLayout2;

        // Children are added in display order: title, first wrapper, divider, second wrapper, tip.
        addView(mTitleView);
        addView(valueLayout1);
        addView(divideView);
        addView(valueLayout2);
        addView(mTipView);
    }

    public String getFirstInputString() {
        return mFirstInputView.getText().toString();
    }

    public double getFirstValue() {
        String firstInput = mFirstInputView.getText().toString();
        double result = Double.NaN;
        if (!TextUtils.isEmpty(firstInput)) {
            result = NumberUtils.toDouble(firstInput);
        }
        return result;
    }

    public String getSecondInputString() {
        return mSecondInputView.getText().toString();
    }

    /**
     * Same conversion as getFirstValue, for the second box.
     */
    public double getSecondValue() {
        String secondInput = mSecondInputView.getText().toString();
        double result = Double.NaN;
        if (!TextUtils.isEmpty(secondInput)) {
            result = NumberUtils.toDouble(secondInput);
        }
        return result;
    }

    /**
     * GONE rather than INVISIBLE, so the row no longer reserves the tip's space.
     */
    public void noTip() {
        mTipView.setVisibility(GONE);
    }

    public void noTitle() {
        mTitleView.setVisibility(GONE);
    }


    /**
     * Clears only the text; hints, units and styling stay.
     */
    public void reset() {
        mFirstInputView.setText("");
        mSecondInputView.setText("");
    }

    public void setHintText(String hint1, String hint2) {
        mFirstInputView.setHint(hint1);
        mSecondInputView.setHint(hint2);
    }

    /**
     * Replaces the numeric decimal type set in createEditText on both boxes.
     */
    public void setInputType(int type) {
        mFirstInputView.setInputType(type);
        mSecondInputView.setInputType(type);
    }

    /**
     * A plain color replaces the rounded background drawable set in createEditText.
     */
    public void setInputViewBackground(@ColorInt int color) {
        mFirstInputView.setBackgroundColor(color);
        mSecondInputView.setBackgroundColor(color);
    }

    public void setInputViewBackgroundResId(@DrawableRes int resId) {
        mFirstInputView.setBackgroundResource(resId);
        mSecondInputView.setBackgroundResource(resId);
    }

    public void setInputViewHintTextColor(@ColorInt int color) {
        mFirstInputView.setHintTextColor(color);
        mSecondInputView.setHintTextColor(color);
    }

    public void setInputViewPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mFirstInputView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        mSecondInputView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Inputs and their wrapper FrameLayouts get the same size so the unit labels stay aligned with
     * the inputs' right edges.
     */
    public void setInputViewSize(int width, int height) {
        setInputViewSize(mFirstInputView, width, height);
        setInputViewSize(mSecondInputView, width, height);

        UIUtils.setViewWidthHeightWithoutPost(mFirstLayout, width, height);
        UIUtils.setViewWidthHeightWithoutPost(mSecondLayout, width, height);
    }

    public void setInputViewTextColor(@ColorInt int color) {
        mFirstInputView.setTextColor(color);
        mSecondInputView.setTextColor(color);
    }

    /**
     * The size is in sp, TextView's default unit for setTextSize.
     */
    public void setInputViewTextSize(int size) {
        mFirstInputView.setTextSize(size);
        mSecondInputView.setTextSize(size);
    }

    public void setInputViewUnit(String unitFirst, String unitSecond) {
        mFirstUnitView.setText(unitFirst);
        mSecondUnitView.setText(unitSecond);
    }

    /**
     * Unlike the other setters, the two unit labels take separate colors.
     */
    public void setInputViewUnitColor(int firstColor, int secondColor) {
        mFirstUnitView.setTextColor(firstColor);
        mSecondUnitView.setTextColor(secondColor);
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public void setTipTextAndColor(@StringRes int tip, @ColorInt int color, int textSize) {
        setTipTextAndColor(getContext().getString(tip), color, textSize);
    }

    public void setTitle(@StringRes int strId) {
        mTitleView.setText(strId);
    }

    /**
     * String.valueOf prints the double form, so 5 shows as "5.0" and values of 1e7 or more appear
     * as "1.0E7"; a NaN side keeps its current text.
     */
    public void setValue(double firstInput, double secondInput) {
        if (!Double.isNaN(firstInput)) {
            mFirstInputView.setText(String.valueOf(firstInput));
        }
        if (!Double.isNaN(secondInput)) {
            mSecondInputView.setText(String.valueOf(secondInput));
        }

    }

    /**
     * Existing FrameLayout params are reused so gravity and margins survive; new params are
     * created only when none are set.
     */
    private void setInputViewSize(EditText editText, int width, int height) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editText.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        editText.setLayoutParams(layoutParams);
    }

    /**
     * The text size is in sp.
     */
    public void setTipTextAndColor(String tipText, @ColorInt int color, int textSize) {
        if (mTipView != null) {
            mTipView.setText(tipText);
            mTipView.setTextColor(color);
            mTipView.setTextSize(textSize);
        }
    }

    public LineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
