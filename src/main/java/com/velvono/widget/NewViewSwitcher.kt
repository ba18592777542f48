/*
 * Shows one child of a FrameLayout at a time and sets all the others to GONE. The index comes from
 * an XML attribute and is applied twice. During init no children are inflated yet, so the call
 * does nothing; onFinishInflate applies it once the children exist. setDisplayChild ignores an
 * index outside the current children and can call back with the chosen index.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.velvono.R

class NewViewSwitcher : FrameLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private var displayChild = 0

    private fun init(context: Context, attributeSet: AttributeSet?) {
        var array: TypedArray? = null
        try {
            if (attributeSet != null) {
                attributeSet.let {
                    val attr = context.obtainStyledAttributes(it, R.styleable.NewViewSwitcher)
                    array = attr
                    displayChild = attr.getInt(R.styleable.NewViewSwitcher_nvsDisplayChild, 0)
                }
            }
        } finally {
            array?.recycle()
        }
        // Inflated children are not added until after the constructor, so in that case this call
        // changes nothing.
        setDisplayChild(displayChild)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setDisplayChild(displayChild)
    }

    fun hideAllChildren() {
        val count = childCount
        for (i in 0 until count) {
            getChildAt(i).visibility = View.GONE
        }
    }

    fun setDisplayChild(position: Int) {
        setDisplayChild(position) { }
    }

    fun setDisplayChild(position: Int, showView: (Int) -> Unit) {
        val count = childCount
        // An out-of-range index leaves both displayChild and every child's visibility unchanged.
        if (position in 0 until count) {
            displayChild = position
            for (i in 0 until count) {
                // The callback runs for the chosen index before that child's visibility is set to
                // VISIBLE.
                if (i == displayChild) showView(i)
                getChildAt(i).visibility = if (i == displayChild) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }
}
