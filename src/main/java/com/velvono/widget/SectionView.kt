/*
 * A settings-style row built by inflating a layout into this FrameLayout: a title on the start
 * side, a subtitle with an optional end drawable, and a divider line. init reads the XML
 * attributes into fields once, then pushes them into the child views it has just looked up. The
 * public setters run after construction and change the child views directly. Any setter that also
 * stores a value into a field does not re-run init.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velvono.R
import com.velvono.util.UIUtils

class SectionView : FrameLayout {

    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var divideView: View? = null
    private var sectionLayout: ConstraintLayout? = null

    /**
     * A size or color of 0 means "not set": the matching setter call in init is skipped. So a
     * color that resolves to 0 (fully transparent) can't be applied to the text from XML.
     */
    private var titleTextSize = 0
    private var subtitleTextSize = 0
    private var titleTextColor = 0
    private var subtitleTextColor = 0
    /**
     * Views built from code keep these empty strings; XML inflation without the attribute gives
     * "--" instead.
     */
    private var title: String? = ""
    private var subtitle: String? = ""
    private var subtitleEnabled = true
    private var divideColor = 0
    private var divideHeight = 0
    private var svPaddingStart = 0
    private var svPaddingEnd = 0
    private var svDrawableEnd: Drawable? = null

    /**
     * With no attributes, init skips the attribute block and the children get the default field
     * values. The subtitle stays visible and the divider height is 0.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    /**
     * defStyleAttr reaches only the superclass; init reads values from attrs alone.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        var attributes: TypedArray? = null
        if (attrs != null) {
            try {
                attributes = context.obtainStyledAttributes(attrs, R.styleable.SectionView)
                titleTextSize = attributes.getDimensionPixelSize(R.styleable.SectionView_svTitleTextSize, 0)
                subtitleTextSize = attributes.getDimensionPixelSize(R.styleable.SectionView_svSubtitleTextSize, 0)
                titleTextColor = attributes.getColor(R.styleable.SectionView_svTitleTextColor, 0)
                subtitleTextColor = attributes.getColor(R.styleable.SectionView_svSubtitleTextColor, 0)
                subtitleEnabled = attributes.getBoolean(R.styleable.SectionView_svSubtitleEnabled, true)
                divideColor = attributes.getColor(R.styleable.SectionView_svDivideColor, 0)
                divideHeight = attributes.getDimensionPixelSize(R.styleable.SectionView_svDivideHeight, 0)
                svPaddingStart = attributes.getDimensionPixelSize(R.styleable.SectionView_svPaddingStart, 0)
                svPaddingEnd = attributes.getDimensionPixelSize(R.styleable.SectionView_svPaddingEnd, 0)
                svDrawableEnd = attributes.getDrawable(R.styleable.SectionView_svDrawableEnd)
                title = attributes.getString(R.styleable.SectionView_svTitle) ?: "--"
                subtitle = attributes.getString(R.styleable.SectionView_svSubtitle) ?: "--"
            } finally {
                // Recycling in finally returns the TypedArray even when a read above throws.
                attributes?.recycle()
            }
        }

        /* init */
        val mView = LayoutInflater.from(context).inflate(R.layout.dz_item_section_view, this)
        // The inflate call uses this view as root, so it returns this view and the lookups search
        // the newly attached children.
        titleView = mView?.findViewById(R.id.section_title_id)
        subtitleView = mView?.findViewById(R.id.section_subtitle_id)
        divideView = mView?.findViewById(R.id.section_divide_id)
        sectionLayout = mView?.findViewById(R.id.section_layout_id)
        /* 文字标题 */
        titleView?.apply {
            text = title

            // Only the left padding is replaced, so when svPaddingStart is unset the layout's own
            // left padding becomes 0.
            setPadding(svPaddingStart,paddingTop,paddingRight,paddingBottom)
            // The attribute is read in pixels and converted to sp, because the one-argument
            // setTextSize takes sp.
            if (titleTextSize != 0) setTextSize(UIUtils.px2sp(context, titleTextSize.toFloat()).toFloat())
            if (titleTextColor != 0) setTextColor(titleTextColor)
        }
        /* 文字内容 */
        subtitleView?.apply {
            text = subtitle
            // From XML a disabled subtitle is INVISIBLE and keeps its space, while
            // setSubtitleEnabled(false) uses GONE.
            visibility = if (!subtitleEnabled) View.INVISIBLE else View.VISIBLE
            // Keeps the start padding and replaces the right padding with svPaddingEnd, which is 0
            // when unset.
            setPadding(paddingStart,paddingTop,svPaddingEnd,paddingBottom)
            if (subtitleTextSize != 0) setTextSize(UIUtils.px2sp(context, subtitleTextSize.toFloat()).toFloat())
            if (subtitleTextColor != 0) setTextColor(subtitleTextColor)
            if (svDrawableEnd != null) setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, svDrawableEnd, null)
        }
        /* 分隔线 */
        divideView?.setBackgroundColor(divideColor)
        UIUtils.setViewHeight(divideView, divideHeight)
    }

    /**
     * 设置标题内容
     */
    fun setTitle(title: String?) {
        this.title = title
        titleView?.text = title
    }

    /* 设置标题颜色 */
    fun setTitleColor(color: Int) {
        // The color is not written to titleTextColor, so the field still holds the value from XML.
        titleView?.setTextColor(color)
    }

    /* 设置右边文字 */
    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        subtitleView?.text = subtitle
    }

    /* 设置右边文字颜色 */
    fun setSubtitleColor(color: Int) {
        subtitleView?.setTextColor(color)
    }

    /* 设置SubtitleView控件的visibility */
    fun setSubtitleEnabled(subtitleEnabled: Boolean) {
        this.subtitleEnabled = subtitleEnabled
        // Enabling sets VISIBLE, and disabling removes the subtitle from layout entirely.
        subtitleView?.visibility = if (subtitleEnabled) View.VISIBLE else View.GONE
    }

    /* 设置点击事件 */
    fun setOnSubtitleClickListener(listener: View.OnClickListener?) {
        subtitleView?.setOnClickListener(listener)
    }

    fun setOnTitleClickListener(listener: View.OnClickListener?) {
        titleView?.setOnClickListener(listener)
    }

    /* 文字控件 drawablePadding */
    fun setSubtitleViewDrawablePadding(padding: Float) {
        // The padding is given in dp and converted to pixels for compoundDrawablePadding.
        subtitleView?.compoundDrawablePadding = UIUtils.dp2px(context, padding)
    }

    fun setSectionLayoutBackground(res: Int) {
        // The background goes on the inner ConstraintLayout, not on this FrameLayout.
        sectionLayout?.setBackgroundResource(res)
    }

}
