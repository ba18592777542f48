/*
 * Builds a compound row by inflating a generated layout binding into itself, showing a left title,
 * a right title and a state label inside a card with a small dot card. Every constructor calls
 * init, which reads XML attributes once into cached fields and then pushes them into the bound
 * views. After construction, the public setters update a cached field, a bound view, or both.
 * Because binding is assigned during construction, it is already set before any setter can run.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes

import com.velvono.R
import com.velvono.databinding.DzItemBuySellSectionBinding
import com.velvono.util.UIUtils

class BuySellSectionView : FrameLayout {

    /**
     * Null only until init inflates the layout; the safe-call chains below depend on init having
     * set it.
     */
    private var binding: DzItemBuySellSectionBinding? = null
    /**
     * Pixel sizes read from attributes; 0 means unset, and init then keeps the layout's own text
     * size.
     */
    private var leftTextSize = 0
    private var rightTextSize = 0
    private var leftText = ""
    private var rightText = ""
    /**
     * "1" is also the fallback when the bsStateText attribute is absent.
     */
    private var stateText = "1"
    private var statePointColor = Color.parseColor("#EF5A3C")
    private var stateBackgroundColor = Color.parseColor("#00000000")
    private var leftTextColor = Color.BLACK
    private var rightTextColor = Color.BLACK

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init(context, attributeSet)
    }

    /**
     * Reads attributes only when an AttributeSet is given, so the one-argument constructor keeps
     * every default. The TypedArray is recycled in finally even if a read throws. It then inflates
     * the binding and applies each cached value.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        var obtainStyledAttributes: TypedArray? = null
        try {
            if (attributeSet != null) {
                obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.BuySellSectionView)
                leftTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.BuySellSectionView_bsLeftTextSize, 0)
                rightTextSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.BuySellSectionView_bsRightTextSize, 0)
                leftTextColor = obtainStyledAttributes.getColor(R.styleable.BuySellSectionView_bsLeftTextColor, leftTextColor)
                rightTextColor = obtainStyledAttributes.getColor(R.styleable.BuySellSectionView_bsRightTextColor, rightTextColor)
                statePointColor = obtainStyledAttributes.getColor(R.styleable.BuySellSectionView_bsStatePointColor, statePointColor)
                stateBackgroundColor = obtainStyledAttributes.getColor(R.styleable.BuySellSectionView_bsStateBackgroundColor, stateBackgroundColor)
                leftText = obtainStyledAttributes.getString(R.styleable.BuySellSectionView_bsLeftText) ?: ""
                rightText = obtainStyledAttributes.getString(R.styleable.BuySellSectionView_bsRightText) ?: ""
                stateText = obtainStyledAttributes.getString(R.styleable.BuySellSectionView_bsStateText) ?: "1"
            }
        } finally {
            // The null check covers the path where no attributes were read; recycle runs after the
            // last read.
            obtainStyledAttributes?.recycle()
        }
        // attachToParent true adds the inflated root as a child of this FrameLayout.
        binding = DzItemBuySellSectionBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.buySellSectionLeftTitleId?.setText(leftText)
        binding?.buySellSectionLeftTitleId?.setTextColor(leftTextColor)
        binding?.buySellSectionRightTitleId?.setText(rightText)
        binding?.buySellSectionRightTitleId?.setTextColor(rightTextColor)
        binding?.buySellSectionStateId?.setText(stateText)
        binding?.buySellSectionStateLayoutId?.setCardBackgroundColor(stateBackgroundColor)
        binding?.buySellSectionStatePointId?.setCardBackgroundColor(statePointColor)
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps them from being
        // scaled again; for example, 14sp at a scaled density of 3 arrives as 42 and is set as
        // 42px.
        if (leftTextSize > 0){
            binding?.buySellSectionLeftTitleId?.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize * 1.0f)
        }
        if (rightTextSize > 0){
            binding?.buySellSectionRightTitleId?.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize * 1.0f)
        }
    }

    /**
     * Returns the state card so callers can position or style it; binding is assigned in init, so
     * the safe call finds it set.
     */
    fun getBuySellSectionStateLayoutId(): View {
        return binding?.buySellSectionStateLayoutId!!
    }

    fun getClBuySellSectionStateLayoutId(): View {
        return binding?.clBuySellSectionStateLayout!!
    }

    fun setLeftText(leftText: String) {
        this.leftText = leftText
        binding?.buySellSectionLeftTitleId?.setText(leftText)
    }

    /**
     * Passing null removes the listener from the state card.
     */
    fun setOnStateClickListener(listener: View.OnClickListener?) {
        binding?.buySellSectionStateLayoutId?.setOnClickListener(listener)
    }


    /**
     * INVISIBLE rather than GONE keeps the dot's space, so nearby views do not shift when it
     * toggles.
     */
    fun setRedPointVisible(isShow: Boolean) {
        binding?.buySellSectionStatePointId?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    fun setRightText(rightText: String) {
        this.rightText = rightText
        binding?.buySellSectionRightTitleId?.setText(rightText)
    }

    /**
     * Replaces the background applied from XML. Elevation defaults to 0, so a call without it also
     * resets any existing elevation.
     */
    fun setStateParentBackground(bgColor: Int, cornerRadius: Float, elevation: Float = 0f) {
        binding?.buySellSectionStateLayoutId?.setCardBackgroundColor(bgColor)
        binding?.buySellSectionStateLayoutId?.radius = cornerRadius
        binding?.buySellSectionStateLayoutId?.cardElevation = elevation
    }

    fun setStatePoint(state: String) {
        stateText = state
        binding?.buySellSectionStateId?.setText(state)
    }

    /**
     * Delegates with an empty state, so setting the drawable also clears the label text.
     */
    fun setStatePointDrawable(@DrawableRes resId: Int) {
        setStatePointDrawableWithText(resId, "")
    }

    fun setStatePointDrawableAttr(@AttrRes resId: Int) {
        setStatePointDrawableAttrWithText(resId, "")
    }

    /**
     * Passes the context and attribute id to UIUtils.getDrawableByAttr, then sets the result as
     * the label's background, replacing the text in the same call.
     */
    fun setStatePointDrawableAttrWithText(@AttrRes resId: Int, state: String = "") {
        stateText = state
        binding?.buySellSectionStateId?.text = state
        binding?.buySellSectionStateId?.background = UIUtils.getDrawableByAttr(context, resId)
    }

    /**
     * Takes a drawable resource id directly rather than a theme attribute.
     */
    fun setStatePointDrawableWithText(@DrawableRes resId: Int, state: String = "") {
        stateText = state
        binding?.buySellSectionStateId?.text = state
        binding?.buySellSectionStateId?.setBackgroundResource(resId)
    }
}
