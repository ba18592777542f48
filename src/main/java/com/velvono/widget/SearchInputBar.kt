/*
 * Provides a card-shaped search bar whose views come from DzItemSearchInputBarBinding: a search
 * mark image, an editable input and a shadow input field. Styled attributes are read once at
 * construction and copied onto both input fields, so either one looks the same when shown.
 * setInputMode swaps which of the two fields is visible, and inputEditText exposes the editable
 * one to callers.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView

import com.velvono.R
import com.velvono.databinding.DzItemSearchInputBarBinding
import com.velvono.util.UIUtils

class SearchInputBar : CardView {
    private var binding: DzItemSearchInputBarBinding? = null

    /**
     * Zero means no sibSearchMark was given, and the inflated image is left unchanged.
     */
    @DrawableRes
    private var markResId = 0
    /**
     * Pixel size from sibInputTextSize; zero keeps the inflated text size.
     */
    private var textSize = 0
    private var hintText: String = ""
    private var hintTextColor = Color.parseColor("#666666")
    private var text: String = ""
    private var textColor = Color.parseColor("#212121")

    /**
     * Holds the last mode passed to setInputMode; it does not change visibility at construction.
     */
    private var isInputMode = true

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int)
            : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    /**
     * The field initialisers act as fallbacks, so omitted color attributes keep these defaults.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        var typedArray: TypedArray? = null
        try {
            if (attrs != null) {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchInputBar)
                hintText = typedArray.getString(R.styleable.SearchInputBar_sibHintText) ?: ""
                hintTextColor = typedArray.getColor(R.styleable.SearchInputBar_sibHintTextColor,
                    hintTextColor)
                text = typedArray.getString(R.styleable.SearchInputBar_sibInputText) ?: ""
                textSize = typedArray.getDimensionPixelSize(R.styleable.SearchInputBar_sibInputTextSize,
                    textSize)
                textColor = typedArray.getColor(R.styleable.SearchInputBar_sibInputTextColor,
                    textColor)
                markResId = typedArray.getResourceId(R.styleable.SearchInputBar_sibSearchMark, 0)
            }
        } finally {
            typedArray?.recycle()
        }

        // Inflates into this card with attachToParent set to true only after the attributes are
        // read, because the values below are applied to the inflated views.
        binding = DzItemSearchInputBarBinding.inflate(LayoutInflater.from(context), this, true)
        if (markResId != 0) {
            binding?.searchMarkId?.setImageResource(markResId)
        }

        if (hintText.isNotEmpty()) {
            binding?.searchInputId?.hint = hintText
            binding?.searchShadowInputId?.hint = hintText
        }

        // The TextView textSize property takes sp units, so the pixel dimension is converted with
        // UIUtils.px2sp.
        if (textSize > 0) {
            binding?.searchInputId?.textSize =
                UIUtils.px2sp(context, textSize.toFloat()).toFloat()
            binding?.searchShadowInputId?.textSize =
                UIUtils.px2sp(context, textSize.toFloat()).toFloat()
        }
        if (text.isNotEmpty()) {
            // The editable field gets a SpannableStringBuilder, while the shadow field receives
            // the plain string.
            binding?.searchInputId?.text = SpannableStringBuilder(text)
            binding?.searchShadowInputId?.text = text
        }

        // Colors are applied unconditionally, so the defaults replace any colors set in the
        // inflated layout.
        binding?.searchInputId?.setHintTextColor(hintTextColor)
        binding?.searchInputId?.setTextColor(textColor)
        binding?.searchShadowInputId?.setHintTextColor(hintTextColor)
        binding?.searchShadowInputId?.setTextColor(textColor)
    }

    /**
     * Non-null once any constructor finishes, because init always creates the binding.
     */
    val inputEditText: EditText
        get() = binding!!.searchInputId!!

    /**
     * Exactly one of the two fields is visible after a call: true shows the editable input, false
     * shows the shadow field.
     */
    fun setInputMode(isInputMode: Boolean) {
        this.isInputMode = isInputMode
        binding?.searchInputId?.visibility = if (isInputMode) VISIBLE else GONE
        binding?.searchShadowInputId?.visibility = if (isInputMode) GONE else VISIBLE
    }
}
