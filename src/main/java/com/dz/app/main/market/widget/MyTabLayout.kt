/*
 * Extends TabLayout so each tab shows an inflated custom view, a text item plus an optional
 * indicator view, styled from XML attributes read once in initView. Titles come from the
 * titleArray attribute, setTitle or setTitleList, and initTabItemView rebuilds every tab, styles
 * it as selected or unselected by the default position, then selects that tab. Later selection
 * changes go through the selectTab override, which restyles the outgoing and incoming tabs before
 * the base class updates the indicator and listeners. Text sizes are kept in sp and indicator
 * sizes in dp, while item paddings stay in raw pixels.
 */
package com.dz.app.main.market.widget

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.market.util.DisplayUtil
import com.dz.app.main.trade.bean.TabItemBean
import com.google.android.material.tabs.TabLayout
import java.util.LinkedList

class MyTabLayout : TabLayout {
    /**
     * Delegates to the three-argument constructor, which already calls initView, so initView runs
     * a second time here; because it starts with removeAllTabs, the repeat replaces the tabs
     * rather than appending to them.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * Set first in initView and used by every dp/sp conversion; being lateinit, it must not be
     * read before initView runs.
     */
    private lateinit var mContext: Context
    /**
     * Holds sp values, because initView converts the attribute pixels with pxToSp and
     * TextView.textSize takes its argument as sp.
     */
    private var selectedTextSize = 0f
    private var normalTextSize = 0f
    private var selectedColor = 0
    private var normalColor = 0
    private var itemTextStyle = Typeface.NORMAL//（0正常，1粗体，2斜体），默认正常

    /**
     *  0：Gravity.CENTER (Tab item居中)
     *  1：Gravity.LEFT (Tab item居左)
     *  2：Gravity.RIGHT (Tab item居右)
     *  3：Gravity.TOP (Tab item居顶)
     *  4：Gravity.BOTTOM (Tab item居底)
     */
    private var itemGravity = Gravity.NO_GRAVITY
    /**
     * Right padding in raw pixels, applied to every tab container except the last, so it acts as
     * the gap between tabs.
     */
    private var itemPadding = 0f
    /**
     * Vertical paddings in raw pixels: the plain pair applies to the selected text item and the
     * NoSelect pair to the others, so the text can shift between states.
     */
    private var itemPaddingTop = 0f
    private var itemPaddingTopNoSelect = 0f
    private var itemPaddingBottom = 0f
    private var itemPaddingBottomNoSelect = 0f

    /**
     * When false, this class never makes the indicator visible, so it stays INVISIBLE once a tab
     * has been unselected.
     */
    private var needTabIndicator = false
    private var tabIndicatorDrawable = 0
    private var tabIndicatorColor = 0
    /**
     * Width, height and top margin are held in dp and converted back to pixels in
     * initTabIndicator.
     */
    private var tabIndicatorWith = 0
    private var tabIndicatorHeight = 0
    private var tabIndicatorMarginTop = 0
    /**
     * Reset to 0 in initTabItemView when it is past the last title, so 5 with three titles selects
     * tab 0; a negative value is not clamped, and every tab then gets the unselected style.
     */
    private var defaultPosition = 0
    private var textArray: Array<CharSequence>? = null
    /**
     * Only setTitleList fills this list; titles from titleArray or setTitle never reach it, so
     * getItemText returns an empty string for those tabs.
     */
    val titleList: MutableList<String> = LinkedList()

    /**
     * Removes the text item's background and, on API 26 and later, its default focus highlight; a
     * null view is ignored.
     */
    private fun clearTabItemBackground(marketTabItem: TextView?) {
        marketTabItem?.background = null

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            marketTabItem?.defaultFocusHighlightEnabled = false
        }
    }

    /**
     * Runs disableTabFocusHighlight over every current tab; initTabItemView also queues it through
     * post.
     */
    fun disableAllTabFocusHighlight() {
        val tabCount = tabCount
        for (i in 0 until tabCount) {
            getTabAt(i)?.let { disableTabFocusHighlight(it) }
        }
    }

    /**
     * Makes both the tab's container view and its custom view non-focusable and removes their
     * backgrounds, so neither draws a focus or background drawable of its own.
     */
    private fun disableTabFocusHighlight(tab: Tab) {
        val tabView = tab.view
        tabView.isFocusable = false
        tabView.isFocusableInTouchMode = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tabView.defaultFocusHighlightEnabled = false
        }
        tabView.background = null
        tab.customView?.let { customView ->
            customView.isFocusable = false
            customView.isFocusableInTouchMode = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                customView.defaultFocusHighlightEnabled = false
            }
            customView.background = null
        }
    }

    /**
     * Wraps the whole title in one StyleSpan, so the style (NORMAL, BOLD or ITALIC) covers index 0
     * to its length; an empty title gives a zero-length span.
     */
    private fun getTextStyleSpan(
        titleText: CharSequence, style: Int
    ): SpannableString {
        val spannableString = SpannableString(titleText)
        val span = StyleSpan(style)
        spannableString.setSpan(span, 0, titleText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Sizes the indicator in pixels from the dp fields; the top margin is set after the params are
     * assigned, and it still applies because the view holds that same instance.
     */
    private fun initTabIndicator(tabIndicatorView: View?) {
        val widthPx = DisplayUtil.dpToPx(mContext, tabIndicatorWith.toFloat())
        val heightPx = DisplayUtil.dpToPx(mContext, tabIndicatorHeight.toFloat())
        val lp = LinearLayout.LayoutParams(widthPx, heightPx)
        tabIndicatorView?.layoutParams = lp
        lp.setMargins(0, DisplayUtil.dpToPx(mContext, tabIndicatorMarginTop.toFloat()), 0, 0)
        //背景图
        if (tabIndicatorDrawable != 0) {
            tabIndicatorView?.setBackgroundResource(tabIndicatorDrawable)
        } else {
            //背景色
            tabIndicatorView?.setBackgroundColor(tabIndicatorColor)
        }
    }

    /**
     * Rebuilds all tabs in two passes: it first adds one bare Tab per title, then inflates
     * market_tab_item into each and styles it, so every index is valid while styling.
     */
    private fun initTabItemView(titleList: List<CharSequence>) {
        removeAllTabs()
        titleList.forEach { _ ->
            val tab = newTab()
            // Adding to an empty layout auto-selects this first tab through the selectTab override
            // while customView is still null, so the restyling there changes nothing.
            addTab(tab)
        }
        val count = titleList.size
        //绘制item
        for (p in 0 until count) {
            val tab = getTabAt(p)
            tab?.let { item ->
                item.setCustomView(R.layout.market_tab_item)
                val myTabLayout = item.customView?.findViewById<LinearLayout>(R.id.myTabLayout)
                val marketTabItem = item.customView?.findViewById<TextView>(R.id.marketTabItem)
                val tabIndicatorView = item.customView?.findViewById<View>(R.id.tabIndicatorView)
                initTabIndicator(tabIndicatorView)
                if (p < titleList.size - 1) {
                    myTabLayout?.setPadding(0, 0, itemPadding.toInt(), 0)//设置item内边距，除了最后一个
                }
                myTabLayout?.gravity = itemGravity
                val title = titleList[p].trim()

                // This check runs inside the loop, so an empty title list leaves defaultPosition
                // unchanged and no tab is selected.
                if (defaultPosition >= titleList.size) {
                    defaultPosition = 0
                }
                //选中
                if (p == defaultPosition) {
                    setSelectedItemStyle(title, marketTabItem, tabIndicatorView)
                } else {
                    setNoSelectedItemStyle(title, marketTabItem, tabIndicatorView)
                }
                disableTabFocusHighlight(item)
            }
        }
        // Changes the selection only when needed; with defaultPosition 2, selectTab moves from the
        // auto-selected tab 0 to tab 2 and restyles both from their TextView text.
        if (defaultPosition != selectedTabPosition) getTabAt(defaultPosition)?.select()
        // Repeats the focus and background clearing once the posted message runs on the UI thread,
        // which also covers state applied after this method returns.
        post { disableAllTabFocusHighlight() }

    }

    /**
     * Unselected tabs always use Typeface.NORMAL whatever itemTextStyle is; INVISIBLE rather than
     * GONE keeps the indicator's space, so the tab height stays the same in both states.
     */
    private fun setNoSelectedItemStyle(
        title: CharSequence?, marketTabItem: TextView?, indicatorView: View?
    ) {
        val titleText = title ?: ""
        marketTabItem?.textSize = normalTextSize//item文本尺寸
        clearTabItemBackground(marketTabItem)
        setTabItemNoSelectPadding(marketTabItem)
        //item文本颜色
        marketTabItem?.setTextColor(normalColor)
        //item文本字体样式
        marketTabItem?.text = getTextStyleSpan(titleText, Typeface.NORMAL)

        indicatorView?.visibility = View.INVISIBLE
    }

    /**
     * Mirrors setNoSelectedItemStyle with the selected size, colour, padding and itemTextStyle;
     * the indicator is shown only when needTabIndicator is true.
     */
    private fun setSelectedItemStyle(
        title: CharSequence?, marketTabItem: TextView?, indicatorView: View?
    ) {
        val titleText = title ?: ""
        marketTabItem?.textSize = selectedTextSize
        clearTabItemBackground(marketTabItem)
        setTabItemPadding(marketTabItem)
        //item文本颜色
        marketTabItem?.setTextColor(selectedColor)
        //item文本字体样式
        marketTabItem?.text = getTextStyleSpan(titleText, itemTextStyle)
        if (needTabIndicator) indicatorView?.visibility = View.VISIBLE
    }

    private fun setTabItemNoSelectPadding(marketTabItem: TextView?) {
        marketTabItem?.setPadding(
            0, itemPaddingTopNoSelect.toInt(), 0, itemPaddingBottomNoSelect.toInt()
        )
    }

    private fun setTabItemPadding(marketTabItem: TextView?) {
        marketTabItem?.setPadding(0, itemPaddingTop.toInt(), 0, itemPaddingBottom.toInt())
    }

    /**
     * Out-of-range positions, negative ones included, return an empty string instead of throwing.
     */
    fun getItemText(position: Int): String {
        return if (position in titleList.indices) {
            titleList[position]
        } else ""
    }

    /**
     * Reads every styled attribute once, then builds the tabs from titleArray if it is given;
     * without it, the layout stays empty until setTitle or setTitleList is called.
     */
    fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        //默认字体尺寸
        val defaultSelectedTextSize = DisplayUtil.spToPx(context, 16f)//默认选中字体尺寸
        val defaultNormalTextSize = DisplayUtil.spToPx(mContext, 14f)//默认正常字体尺寸
        val defaultTabIndicatorWith = DisplayUtil.dpToPx(mContext, 10f)//指示器宽度
        val defaultTabIndicatorHeight = DisplayUtil.dpToPx(mContext, 2f)//指示器高度


        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MyTabLayout)
        itemGravity = when (typedArray.getInt(R.styleable.MyTabLayout_itemGravity, 0)) {//tab item文本位置
            0 -> Gravity.CENTER//Tab item居中
            1 -> Gravity.LEFT//Tab item居左
            2 -> Gravity.RIGHT//Tab item居右
            3 -> Gravity.TOP//Tab item居顶部
            4 -> Gravity.BOTTOM//Tab item居底部
            else -> Gravity.CENTER//默认居中
        }
        // Missing or unknown values fall back to Typeface.NORMAL, and only the selected tab uses
        // this style.
        itemTextStyle = when (typedArray.getInt(R.styleable.MyTabLayout_itemTextStyle, 0)) {//tab item文本样式
            0 -> Typeface.NORMAL
            1 -> Typeface.BOLD
            2 -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        //设置文本数组
        textArray = typedArray.getTextArray(R.styleable.MyTabLayout_titleArray)

        //设置选中颜色
        selectedColor =
            typedArray.getColor(R.styleable.MyTabLayout_selectedColor, mContext.getColor(R.color.light_theme_main))
        //设置正常颜色
        normalColor = typedArray.getColor(R.styleable.MyTabLayout_normalColor, mContext.getColor(R.color.white))

        //设置选中字体尺寸
        selectedTextSize = DisplayUtil.pxToSp(
            mContext, typedArray.getDimension(
                R.styleable.MyTabLayout_selectedTextSize,
                defaultSelectedTextSize.toFloat()
            )
        )
        //设置正常字体尺寸
        normalTextSize = DisplayUtil.pxToSp(
            mContext, typedArray.getDimension(
                R.styleable.MyTabLayout_normalTextSize,
                defaultNormalTextSize.toFloat()
            )
        )
        //tab item内边距，除了最后一个
        itemPadding = typedArray.getDimension(R.styleable.MyTabLayout_tabItemPadding, 0f)
        // These padding attributes stay in pixels, as getDimension returns them, and default to 0.
        itemPaddingTop = typedArray.getDimension(R.styleable.MyTabLayout_itemPaddingTop, 0f)
        itemPaddingTopNoSelect = typedArray.getDimension(R.styleable.MyTabLayout_itemPaddingTopNoSelect, 0f)
        itemPaddingBottom = typedArray.getDimension(R.styleable.MyTabLayout_itemPaddingBottom, 0f)
        itemPaddingBottomNoSelect = typedArray.getDimension(R.styleable.MyTabLayout_itemPaddingBottomNoSelect, 0f)
        //tab item默认选中位置，默认第一个
        defaultPosition = typedArray.getInt(R.styleable.MyTabLayout_defaultPosition, 0)
        //是否需要tab指示器，默认不需要
        needTabIndicator = typedArray.getBoolean(R.styleable.MyTabLayout_needTabIndicator, false)
        //tab指示器margin top
        tabIndicatorMarginTop =
            DisplayUtil.pxToDp(mContext, typedArray.getDimension(R.styleable.MyTabLayout_indicatorMarginTop, 0f))
        //tab指示器宽度
        tabIndicatorWith = DisplayUtil.pxToDp(
            mContext, typedArray.getDimension(
                R.styleable.MyTabLayout_indicatorWith,
                defaultTabIndicatorWith.toFloat()
            )
        )
        //tab指示器高度
        tabIndicatorHeight = DisplayUtil.pxToDp(
            mContext, typedArray.getDimension(
                R.styleable.MyTabLayout_indicatorHeight,
                defaultTabIndicatorHeight.toFloat()
            )
        )
        //tab指示器背景色
        tabIndicatorColor = typedArray.getColor(R.styleable.MyTabLayout_indicatorColor, selectedColor)
        //tab指示器背景图
        tabIndicatorDrawable = typedArray.getResourceId(R.styleable.MyTabLayout_tabIndicatorDrawable, 0)
        // Recycled after the last attribute read and before the tabs are built, since a typed
        // array must not be used after recycle.
        typedArray.recycle()
        //初始化tab
        textArray?.toList()?.let { initTabItemView(it) }

        //禁用波纹效果
        setTabRippleColor(null)
    }

    /**
     * Restyles the outgoing tab as unselected and the incoming one as selected, each from the text
     * currently in its TextView, then lets TabLayout finish the selection; reselecting the current
     * tab restyles nothing, and a null tab only unstyles the old one.
     */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        val tabCount = tabCount
        val tabSelectedPosition = selectedTabPosition
        val selectedTab =
            if (tabSelectedPosition in 0 until tabCount) getTabAt(selectedTabPosition) else null
        if (selectedTab != null && selectedTab != tab) {
            val marketTabItem = selectedTab.customView?.findViewById<TextView>(R.id.marketTabItem)
            val tabIndicatorView =
                selectedTab.customView?.findViewById<View>(R.id.tabIndicatorView)
            // toString drops the previous StyleSpan, so the new style is applied to plain text.
            setNoSelectedItemStyle(marketTabItem?.text.toString(), marketTabItem, tabIndicatorView)
        }
        tab?.let {
            if (it != selectedTab) {
                val marketTabItem = it.customView?.findViewById<TextView>(R.id.marketTabItem)
                val tabIndicatorView = it.customView?.findViewById<View>(R.id.tabIndicatorView)
                setSelectedItemStyle(
                    (marketTabItem?.text ?: null).toString(), marketTabItem, tabIndicatorView
                )
                disableTabFocusHighlight(it)
            }

        }
        super.selectTab(tab, updateIndicator)
    }

    /**
     * Positions outside the tab range are ignored, because getTabAt returns null for them.
     */
    fun setCurrentItem(position: Int) {
        getTabAt(position)?.select()
    }

    /**
     * Restyles the tab with the new text according to its current selected state; a null tabText
     * reapplies the style to the existing text, and an unknown position does nothing.
     */
    fun setItemTabText(position: Int, tabText: String?) {
        val tab = getTabAt(position)
        val marketTabItem = tab?.customView?.findViewById<TextView>(R.id.marketTabItem)
        val tabIndicatorView = tab?.customView?.findViewById<View>(R.id.tabIndicatorView)
        val param = tabText ?: (marketTabItem?.text ?: null).toString()
        if (tab?.isSelected == true) {
            setSelectedItemStyle(param, marketTabItem, tabIndicatorView)
        } else {
            setNoSelectedItemStyle(param, marketTabItem, tabIndicatorView)
        }
    }

    fun setTitle(titleList: List<CharSequence>) {
        initTabItemView(titleList)
    }

    /**
     * Replaces the earlier entries in titleList with each bean's name, then rebuilds the tabs from
     * that list so that getItemText matches the visible tabs.
     */
    fun setTitleList(titleListBean: List<TabItemBean>) {
        this.titleList.clear()
        titleListBean.forEach {
            this.titleList.add(it.name)
        }
        setTitle(this.titleList)
    }

}
