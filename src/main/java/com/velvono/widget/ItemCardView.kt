/*
 * Builds a CardView that holds one centered TextView whose size, color and text come from XML
 * attributes or from defaults. Each constructor runs init, which reads the attributes, recycles
 * the TypedArray, then creates the TextView and adds it. After that, text, setText, setTextColor
 * and setViewBackground act on that child. Before the child exists, they only change stored
 * fields.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import com.velvono.R
import com.velvono.util.UIUtils

class ItemCardView : CardView {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    /**
     * Kotlin runs these initializers after the super call and before each constructor body, so
     * init sees these values as its defaults.
     */
    private var textSize = 0
    /**
     * Only the value 1 changes how textSize is applied in init; any other value applies it in
     * pixels.
     */
    private var textSizeType = -1
    private var textColor = Color.WHITE
    var text = ""
        set(value) {
            field = value
            // The safe call is needed because init assigns text from the attributes before the
            // TextView is created.
            mContentTextView?.text = value
        }
    private var mContentTextView: TextView? = null

    private fun init(context: Context, attributeSet: AttributeSet?) {
        var array: TypedArray? = null
        try {
            // 10sp converted to pixels is the size used when there are no attributes or the size
            // attribute is absent.
            val defaultTextSize = UIUtils.sp2px(context, 10F)
            if (attributeSet != null) {
                attributeSet.let {
                    val attr = context.obtainStyledAttributes(it, R.styleable.ItemCardView)
                    array = attr
                    textSize = attr.getDimensionPixelSize(R.styleable.ItemCardView_itemTextSize, defaultTextSize)
                    textSizeType = attr.getInteger(R.styleable.ItemCardView_itemTextSizeType, defaultTextSize)
                    textColor = attr.getColor(R.styleable.ItemCardView_itemTextColor, textColor)
                    text = attr.getString(R.styleable.ItemCardView_itemText) ?: ""
                }
            } else {
                textSize = defaultTextSize
            }
        } finally {
            // This runs even if reading an attribute throws, so the TypedArray is still recycled.
            array?.recycle()
        }
        mContentTextView = TextView(context).also {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER
            it.setTextColor(textColor)
            // With type 1 the pixel size is converted back to dp and applied as dip; otherwise the
            // pixel size is applied directly.
            if (textSizeType == 1) it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UIUtils.px2dp(context, textSize.toFloat()).toFloat()) else it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            it.includeFontPadding = false
            it.layoutParams = params
            it.gravity = Gravity.CENTER
            it.text = text
        }
        addView(mContentTextView)
    }

    fun setText(text: CharSequence?) {
        this.text = text?.toString() ?: ""
        mContentTextView?.text = this.text
    }

    fun setTextColor(textColor: Int) {
        mContentTextView?.setTextColor(textColor)
    }

    /**
     * A drawable takes priority over a color when both are given; passing neither leaves both
     * backgrounds unchanged.
     */
    fun setViewBackground(@DrawableRes drawableRes: Int? = null, backgroundColor: Int? = null) {
        when {
            drawableRes != null -> {
                mContentTextView?.setBackgroundResource(drawableRes)
                // The card is made transparent so that the drawable on the text view is what
                // shows.
                this.setCardBackgroundColor(Color.TRANSPARENT)
            }
            backgroundColor != null -> {
                mContentTextView?.setBackgroundColor(Color.TRANSPARENT)
                this.setCardBackgroundColor(backgroundColor)
            }
        }
    }
}
