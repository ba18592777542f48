/*
 * Builds a horizontally scrolling row of selectable text tabs from ViewItem lists. init reads
 * styled attributes into the fields and creates one horizontal LinearLayout as the scroll view's
 * child. If the XML supplies a title array, init adds those tabs right away. Every addTabs variant
 * goes through addTabsBy, which clears the row, builds one UnderlineTextView per item, adds
 * optional dividers and hands the text views to a new UnderlineHelper that tracks selection.
 * Clicks come back through the helper's listener, which can scroll the tab into view and then
 * calls the per-call or stored listener. setTabWidthHeight and setWeightList only store values
 * that are read while tabs are built, so they must be called before addTabs.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velvono.R
import com.velvono.common.OnItemSelectedListener
import com.velvono.quote.entity.ViewItem
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

class ScrollTabView : HorizontalScrollView {
    /**
     * Created in init and added as the scroll view's only child; every tab and divider lives here,
     * so scrolling maps a tab index to a child index of this layout.
     */
    private var mChildLayout: LinearLayout? = null
    /**
     * Replaced on every addTabsBy call and null until the first tabs exist, so the public getters
     * fall back to null, -1, 0 or an empty list.
     */
    private var mUnderlineHelper: UnderlineHelper? = null
    private var tabNormalColor = Color.DKGRAY  /**< 正常字体颜色 */
    private var tabCheckedColor = Color.BLACK  /**< 选中字体颜色 */
    private var tabUnderlineColor = Color.BLACK  /**< 选中下划线颜色 */
    private var isUnderlineVisible: Boolean = true
    /**
     * Only the listener installed by addTabsBy reads this flag; dispatchItemSelected scrolls
     * regardless of it.
     */
    private var isSupportedScrollWhileClicking: Boolean = true //是否可以点击之后滚动
    private var isSupportedMultiCheck: Boolean = false  /**< 是否支持多选 */
    private var mClickListener: OnItemSelectedListener<ViewItem>? = null
    /**
     * Used only by getEdgeAlignTabView, and only when its size equals the tab count; each tab then
     * takes the weight at its own position.
     */
    private val weightList: MutableList<Float> = mutableListOf()
    private var tabNumInScreen: Int = -1    /**< the number of tabs shown in one screen when aligning to the edges */
    /**
     * -1 means unset; init converts a set value with UIUtils.px2sp because the TextView textSize
     * setter takes scaled-pixel units.
     */
    private var tabNormalTextSize: Int = -1
    private var tabCheckedTextSize: Int = -1

    // The way item/text view to stretch: 0 aligns text sizes, 1 stretches all, 2 uses a fixed size
    private var tabStretchMode = 0
    private var fixedWidth: Int = 0  /**< fixed width when stretchMode is 2 */
    private var fixedHeight: Int = 0 /**< fixed height when stretchMode is 2 */
    /**
     * Passed to each tab's LayoutParams, but any weight rule below replaces the width with 0.
     */
    private var tabWidth = LayoutParams.WRAP_CONTENT
    private var tabHeight = LayoutParams.MATCH_PARENT
    /**
     * Holds the raw stvGravity integer until init maps it. The default START is neither 0 nor 2,
     * so it falls to the else branch and stays START.
     */
    private var childGravity = START
    private var usingTabWeight = false/**< whether using weight attribute of TabView */
    private var tabShowDivisionLine = false /**< whether show the division line between each tab or not */
    private var tabDivisionLineColor = Color.parseColor("#EBEBEB")    /**< the color of the division line of each tab */
    private var tabNormalTextStyle = 0
    private var tabCheckedTextStyle = 0
    private var tabWeightSum = 0f    /**< the number of total tab weight below the HorizontalScrollView */
    /**
     * -1 means unset. tabPadding overrides all four sides; otherwise each side uses its own value
     * or keeps the inflated view's padding.
     */
    private var tabPadding = -1
    private var tabPaddingStart = -1
    private var tabPaddingEnd = -1
    private var tabPaddingTop = -1
    private var tabPaddingBottom = -1
    /**
     * Same -1 rule as padding, but a side left unset keeps the LayoutParams margin of 0.
     */
    private var tabMargin = -1
    private var tabMarginStart = -1
    private var tabMarginEnd = -1
    private var tabMarginTop = -1
    private var tabMarginBottom = -1
    /**
     * A resource id of 0 means none, and getDrawable is only called for non-zero ids.
     */
    private var tabCheckedBackground = 0
    private var tabNormalBackground = 0
    private var tabUnderlineDrawableResId = 0
    /**
     * Chooses getEdgeAlignTabView, which wraps each text view in its own LinearLayout, over
     * getNormalTabView.
     */
    private var isEdgeAlignNeed: Boolean = false

    /**
     * All three constructors finish in init, so attribute defaults and the child layout are set up
     * the same way.
     */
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
     * Gravity values for the tab row; init picks one of them from the stvGravity attribute.
     */
    companion object {
        const val START = Gravity.START or Gravity.CENTER_VERTICAL

        const val END = Gravity.END or Gravity.CENTER_VERTICAL
        const val CENTER = Gravity.CENTER
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Lets the row stretch to the scroll view's width when the tabs are narrower, so gravity
        // and weights have room to act.
        isFillViewport = true
        setScrollBarSize(0)
        mChildLayout = LinearLayout(context)
        mChildLayout!!.orientation = LinearLayout.HORIZONTAL
        // FrameLayout params because HorizontalScrollView lays out its child as a FrameLayout
        // does.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mChildLayout!!.layoutParams = params
        val tabArrays:ArrayList<ViewItem> = ArrayList()
        // Without an AttributeSet, which is the case for code-built views, every field keeps its
        // declared default.
        var typedArray: TypedArray? = null
        if (attributeSet != null) {
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ScrollTabView)
            tabUnderlineColor = typedArray.getColor(R.styleable.ScrollTabView_stvUnderlineColor, Color.BLACK)
            tabCheckedColor = typedArray.getColor(R.styleable.ScrollTabView_stvTabCheckedTextColor, Color.BLACK)
            /**< 正常字体颜色 */
            tabNormalColor = typedArray.getColor(R.styleable.ScrollTabView_stvTabNormalTextColor, Color.DKGRAY)
            tabUnderlineColor = typedArray.getColor(R.styleable.ScrollTabView_stvUnderlineColor, Color.BLACK)
            tabStretchMode = typedArray.getInt(
                R.styleable.ScrollTabView_stvStretchMode,
                0
            )
            fixedHeight =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvFixedHeight, 0)
            fixedWidth =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvFixedWidth, 0)
            tabWidth =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabWidth, LayoutParams.WRAP_CONTENT)
            tabHeight =
                typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabHeight, LayoutParams.MATCH_PARENT)
            tabNormalTextSize = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabNormalTextSize, -1)
            tabCheckedTextSize = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabCheckedTextSize, -1)
            /**< 居左|居中|居右 */
            childGravity = typedArray.getInt(R.styleable.ScrollTabView_stvGravity, START)
            /**< 是否使用weight */
            usingTabWeight = typedArray.getBoolean(R.styleable.ScrollTabView_stvUsingTabWeight, false)
            tabShowDivisionLine =
                typedArray.getBoolean(R.styleable.ScrollTabView_stvTabShowDivisionLine, false)
            tabDivisionLineColor =
                typedArray.getColor(R.styleable.ScrollTabView_stvTabDivisionLineColor, tabDivisionLineColor)
            tabNormalTextStyle = typedArray.getInt(R.styleable.ScrollTabView_stvTabNormalTextStyle, 0)
            tabCheckedTextStyle = typedArray.getInt(R.styleable.ScrollTabView_stvTabCheckedTextStyle, 0)
            // The default of 0 leaves the row's weightSum untouched, because init only applies a
            // positive value.
            tabWeightSum = typedArray.getFloat(R.styleable.ScrollTabView_stvTabWeightSum, 0f)

            /**< 间距 */
            tabPadding = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabPadding, -1)
            tabPaddingStart = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabPaddingStart, -1)
            tabPaddingEnd = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabPaddingEnd, -1)
            tabPaddingTop = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabPaddingTop, -1)
            tabPaddingBottom = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabPaddingBottom, -1)

            tabMargin = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabMargin, -1)
            tabMarginStart = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabMarginStart, -1)
            tabMarginEnd = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabMarginEnd, -1)
            tabMarginTop = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabMarginTop, -1)
            tabMarginBottom = typedArray.getDimensionPixelSize(R.styleable.ScrollTabView_stvTabMarginBottom, -1)
            tabCheckedBackground = typedArray.getResourceId(R.styleable.ScrollTabView_tabCheckedBackground, 0)
            tabNormalBackground = typedArray.getResourceId(R.styleable.ScrollTabView_tabNormalBackground, 0)
            tabUnderlineDrawableResId =
                typedArray.getResourceId(R.styleable.ScrollTabView_stvUnderlineDrawableResId, 0)
            isSupportedMultiCheck = typedArray.getBoolean(R.styleable.ScrollTabView_stvSupportedMultiCheck, false)
            isEdgeAlignNeed = typedArray.getBoolean(R.styleable.ScrollTabView_stvTabEdgeAlign, false)
            // -1 when unset. With -1, any tab count compares greater, so getEdgeAlignTabView takes
            // the natural-width branch.
            tabNumInScreen = typedArray.getInt(R.styleable.ScrollTabView_stvTabNumInScreen, -1)
            isUnderlineVisible = typedArray.getBoolean(R.styleable.ScrollTabView_tabIsNeedUnLine, true)
            // -1 is checked first so the sentinel is not converted into a real size.
            if (tabNormalTextSize != -1) {
                tabNormalTextSize = UIUtils.px2sp(context, tabNormalTextSize.toFloat())
            }
            if (tabCheckedTextSize != -1) {
                tabCheckedTextSize = UIUtils.px2sp(context, tabCheckedTextSize.toFloat())
            }

            // Each title becomes a ViewItem built from its text, its index as a string and false.
            val titles = typedArray.getTextArray(R.styleable.ScrollTabView_stvTabArray)
            if (!titles.isNullOrEmpty()) {
                titles.forEachIndexed { i, it ->
                    tabArrays.add(ViewItem.createItem(it.toString(), i.toString(), false))
                }
            }
            // The TypedArray is recycled only after the last read; reading it afterwards is not
            // allowed.
            typedArray.recycle()

        }

        // stvGravity: 0 centers the tabs, 2 puts them at the end, anything else at the start
        mChildLayout!!.gravity = when (childGravity) {
            0 -> CENTER
            2 -> END
            else -> START
        }

        // LinearLayout only honours a positive weightSum, so 0 leaves it to sum the children's
        // weights.
        if (usingTabWeight) {
            tabWeightSum.let {
                if (it > 0) {
                    mChildLayout?.weightSum = it
                }
            }
        }

        // The scroll view holds this one layout; tabs are added to it, never directly to the
        // scroll view.
        addView(mChildLayout)

        // XML tabs get no per-call listener, so clicks fall back to mClickListener when it is set
        // later.
        if (tabArrays.isNotEmpty()) {
            addTabs(tabArrays, null)
        }

    }

    /**
     * Add tabs with a [tabs] array
     */
    fun addTabs(tabs: List<ViewItem>?, listener: OnItemSelectedListener<ViewItem>?) {
        // checkTabs only logs a warning; it does not stop the call before tabs is used.
        checkTabs(tabs)
        // Uses the stretch mode and fixed size from the attributes or from an earlier addTabs
        // variant.
        addTabsBy(tabs!!, tabStretchMode, fixedWidth, fixedHeight, listener)
    }

    /**
     * Add tabs with a [tabs] array and stretch all nested ImageView to fill in the horizontal direction and set [listener] as callback
     */
    fun addTabsStretchAll(tabs: List<ViewItem>?, listener: OnItemSelectedListener<ViewItem>?) {
        checkTabs(tabs)
        // Mode 1 with no fixed size; addTabsBy stores the mode for later addTabs calls.
        addTabsBy(tabs!!, 1, 0, 0, listener)
    }

    /**
     * Add tabs with a [tabs] array, use fixed width of nested ImageView and set [listener] as callback
     */
    fun addTabsStretchFixedSize(
        tabs: List<ViewItem>?,
        fixedWidth: Int,
        fixedHeight: Int,
        listener: OnItemSelectedListener<ViewItem>?
    ) {
        checkTabs(tabs)
        // The width and height given here reach only this build. tabStretchMode stays 2
        // afterwards, so a later addTabs call uses mode 2 with the attribute sizes.
        addTabsBy(
            tabs!!, 2, fixedWidth, fixedHeight,
            listener
        )
    }

    /**
     * Add tabs with a [tabs] array and stretch all children to align with each other
     */
    fun addTabsStretchText(tabs: List<ViewItem>?, listener: OnItemSelectedListener<ViewItem>?) {
        // Mode 0 with no fixed size.
        checkTabs(tabs)
        addTabsBy(
            tabs!!, 0, 0, 0,
            listener
        )
    }

    /**
     * Logs null or empty input and returns without throwing.
     */
    private fun checkTabs(tabs: List<ViewItem>?) {
        if (tabs == null || tabs.isEmpty()) {
            LogUtils.ERROR.w("ScrollTabView", "tab array is null or empty: $tabs")

        }
    }

    /**
     * Add tabs with a [tabs] array and some extra attrs([stretchMode], [fixedWidth], [fixedHeight]) to stretch
     */
    private fun addTabsBy(
        tabs: List<ViewItem>, stretchMode: Int, fixedWidth: Int, fixedHeight: Int,
        listener: OnItemSelectedListener<ViewItem>?
    ) {
        // Clearing first makes a repeat call replace the tabs instead of appending to them.
        mChildLayout?.removeAllViews()
        // Stored so that a later plain addTabs call reuses this mode.
        tabStretchMode = stretchMode

        // Holds only the text views, not dividers or edge-align wrappers, so helper positions
        // equal tab indices.
        val tabViews: ArrayList<UnderlineTextView> = ArrayList()

        if (usingTabWeight) {
            // Lowers the row's weightSum to the tab count but never raises it. With a sum of 5 and
            // 3 tabs of weight 1 it becomes 3 and each tab fills a third. With a sum of 4 it stays
            // 4, and a quarter of the row stays empty.
            if (tabWeightSum > tabs.size) {
                mChildLayout?.weightSum = tabs.size.toFloat()
            }
        }

        // Each builder adds its own view to mChildLayout before the divider, so children alternate
        // tab, divider, tab.
        tabs.forEachIndexed { i, tab ->
            val underlineTextView = if (isEdgeAlignNeed) {
                getEdgeAlignTabView(
                    tab, stretchMode, fixedWidth, fixedHeight,
                    tabs.size,
                    i
                )
            } else {
                getNormalTabView(
                    tab, stretchMode, fixedWidth, fixedHeight)
            }
            tabViews.add(underlineTextView)
            // A divider goes between tabs, never after the last. Dividers are children of
            // mChildLayout too, so when they are shown, tab i is child 2 * i. scrollToTarget
            // and scrollToCenter map the tab index to its child.
            if (tabShowDivisionLine && i != tabs.size - 1) {
                // The divider is 1dp wide and 12dp tall and uses tabDivisionLineColor.
                val lineParam = LinearLayout.LayoutParams(
                    UIUtils.dp2px(
                        context, 1f
                    ), UIUtils.dp2px(context, 12f)
                )
                val lineView = View(context)
                lineView.layoutParams = lineParam
                lineView.setBackgroundColor(tabDivisionLineColor)
                mChildLayout?.addView(lineView)

            }
        }

        mUnderlineHelper = UnderlineHelper(tabViews, true, isSupportedMultiCheck)
        // Passes -1 through when a size is unset.
        mUnderlineHelper!!.setTextSizeDp(
            tabNormalTextSize,
            tabCheckedTextSize
        )
        mUnderlineHelper!!.setTextStyle(tabNormalTextStyle, tabCheckedTextStyle)
        // In single-select mode the first tab starts selected; in multi-select mode each tab keeps
        // the isSelected state from its ViewItem.
        if (!isSupportedMultiCheck) {
            mUnderlineHelper!!.setCurrentItem(0)
        }

        // This lambda captures this call's listener and tabViews; a later
        // setOnItemSelectedListener call replaces it on the helper.
        mUnderlineHelper!!.setOnItemSelectedListener { view, data, position: Int ->
            if (isSupportedScrollWhileClicking) {
                scrollToTarget(position)//点击后将图片移动到可视范围内
            }

            /**< 当前自身监听点击 */
            val clickListener = if (listener != null) listener else mClickListener

            // A listener passed to addTabs wins. mClickListener is read at click time, so one set
            // later still applies. The item sent is the tab's tag, not the helper's data argument.
            clickListener?.onItemSelected(view, tabViews[position].tag as? ViewItem, position)

        }
    }

    // 均分
    private fun getNormalTabView(
        tab: ViewItem,
        stretchMode: Int,
        fixedWidth: Int,
        fixedHeight: Int
    ): UnderlineTextView {
        // Inflated against mChildLayout for its layout params but not attached; it is added at the
        // end of this method.
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.dz_item_underline_view, mChildLayout, false)
        // The layout must contain this id, or the non-null assertion throws.
        val underlineTextView = view.findViewById<UnderlineTextView>(R.id.item_underline_text_view_id)!!
        underlineTextView.setStretchMode(stretchMode)
        // Only mode 2 uses the fixed width and height.
        if (stretchMode == 2) {
            underlineTextView.setFixedWidthHeight(fixedWidth, fixedHeight)
        }
        val layoutParams = LinearLayout.LayoutParams(tabWidth, tabHeight)
        // Weight 1 with width 0 splits the row's space evenly and overrides tabWidth.
        if (usingTabWeight) {
            layoutParams.weight = 1f
            layoutParams.width = 0
        }

        // tabMargin sets all four sides. Otherwise each set side is applied on its own, so start 8
        // alone gives margins of 8, 0, 0, 0.
        if (tabMargin != -1) {
            layoutParams.leftMargin = tabMargin
            layoutParams.topMargin = tabMargin
            layoutParams.rightMargin = tabMargin
            layoutParams.bottomMargin = tabMargin
        } else {
            if (tabMarginStart != -1) {
                layoutParams.leftMargin = tabMarginStart
            }
            if (tabMarginTop != -1) {
                layoutParams.topMargin = tabMarginTop
            }
            if (tabMarginEnd != -1) {
                layoutParams.rightMargin = tabMarginEnd
            }

            if (tabMarginBottom != -1) {
                layoutParams.bottomMargin = tabMarginBottom
            }
        }

        // With tabPadding unset and only a start of 8px, the start becomes 8 and the other sides
        // keep the inflated layout's padding.
        if (tabPadding != -1) {
            underlineTextView.setPadding(tabPadding, tabPadding, tabPadding, tabPadding)
        } else {
            val start: Int = if (tabPaddingStart != -1) {
                tabPaddingStart
            } else {
                underlineTextView.paddingStart
            }

            val top: Int = if (tabPaddingTop != -1) {
                tabPaddingTop
            } else {
                underlineTextView.paddingTop
            }

            val end: Int = if (tabPaddingEnd != -1) {
                tabPaddingEnd
            } else {
                underlineTextView.paddingEnd
            }

            val bottom: Int = if (tabPaddingBottom != -1) {
                tabPaddingBottom
            } else {
                underlineTextView.paddingBottom
            }
            underlineTextView.setPadding(
                start, top, end,
                bottom
            )
        }
        if (tabNormalTextSize != -1) {
            underlineTextView.textSize = tabNormalTextSize.toFloat()
        }
        underlineTextView.layoutParams = layoutParams
        underlineTextView.text = tab.name
        // The ViewItem is kept as the tag; the listeners and clickItem read it back from there.
        underlineTextView.tag = tab

        // When the underline is hidden, its color and selected state are not set.
        if (!isUnderlineVisible) {
            underlineTextView.setUnderlineIsShow(false)
        } else {
            underlineTextView.setUnderlineColor(tabUnderlineColor)
            underlineTextView.setUnderlineVisible(tab.isSelected)
        }

        // The starting state comes from the item; in single-select mode addTabsBy then selects tab
        // 0 through the helper.
        underlineTextView.isSelected = tab.isSelected
        underlineTextView.setTextColor(tabNormalColor)
        underlineTextView.setTextColorList(tabNormalColor, tabCheckedColor)

        // A failed drawable lookup is logged and skipped, so the tab is still added without that
        // background.
        try {
            val normalBackground =
                if (tabNormalBackground != 0) ContextCompat.getDrawable(context, tabNormalBackground) else null
            val checkedBackground =
                if (tabCheckedBackground != 0 )ContextCompat.getDrawable(context, tabCheckedBackground) else null
            underlineTextView.setBackgroundList(normalBackground, checkedBackground)
        } catch (e: Exception) {
            LogUtils.DEBUG.w("ScrollTabView", "解析drawable资源异常${e.message}" )

        }

        try {
            if (tabUnderlineDrawableResId != 0) {
                underlineTextView.setUnderlineBackground(
                    ContextCompat.getDrawable(
                        context,
                        tabUnderlineDrawableResId
                    )
                )
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.w("ScrollTabView", "解析drawable资源异常${e.message}" )
        }
        // Added without a wrapper, so the row child for tab i is at i, or at 2 * i when dividers
        // are shown.
        mChildLayout?.addView(underlineTextView)
        return underlineTextView
    }

    /**
     * 边缘对齐
     */
    private fun getEdgeAlignTabView(
        tab: ViewItem,
        stretchMode: Int,
        fixedWidth: Int,
        fixedHeight: Int,
        tabsSize: Int,
        position: Int
    ): UnderlineTextView {
        // Uses a different layout whose root LinearLayout goes into the row; the text view stays
        // inside that root.
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.dz_item_underline_tv, mChildLayout, false)
        val itemBackground = view.findViewById<LinearLayout>(R.id.item_underline_root_view)
        val underlineTextView = view.findViewById<UnderlineTextView>(R.id.item_underline_text_view_id)!!
        underlineTextView.setStretchMode(stretchMode)
        if (stretchMode == 2) {
            underlineTextView.setFixedWidthHeight(fixedWidth, fixedHeight)
        }

        // The text view gets its margins inside the wrapper, while width, height and weight go on
        // the wrapper.
        val wrapLayoutParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT
        )
        val layoutParams = LinearLayout.LayoutParams(tabWidth, tabHeight)
        //单独使用权重等分（weightSum用layout的weightSum）
        when {
            // The first match wins: a weight list of matching size, then an exact fit, then
            // overflow, then usingTabWeight. With tabNumInScreen 4, four tabs share the row
            // equally. Six tabs keep their natural widths, even when usingTabWeight is true.
            weightList.size == tabsSize -> {
                layoutParams.weight = weightList[position]
                layoutParams.width = 0
            }

            isEdgeAlignNeed && tabsSize == tabNumInScreen -> {
                layoutParams.weight = 1f
                layoutParams.width = 0
            }
            isEdgeAlignNeed && tabsSize > tabNumInScreen -> {
                //使用边对齐
            }

            usingTabWeight -> {
                layoutParams.weight = 1f
                layoutParams.width = 0
            }
        }

        if (tabMargin != -1) {
            wrapLayoutParams.leftMargin = tabMargin
            wrapLayoutParams.topMargin = tabMargin
            wrapLayoutParams.rightMargin = tabMargin
            wrapLayoutParams.bottomMargin = tabMargin
        } else {
            if (tabMarginStart != -1) {
                wrapLayoutParams.leftMargin = tabMarginStart
            }
            if (tabMarginTop != -1) {
                wrapLayoutParams.topMargin = tabMarginTop
            }
            if (tabMarginEnd != -1) {
                wrapLayoutParams.rightMargin = tabMarginEnd
            }

            if (tabMarginBottom != -1) {
                wrapLayoutParams.bottomMargin = tabMarginBottom
            }
        }

        // With tabNumInScreen 4 and 6 tabs, tab 0 aligns to the start, tab 3 aligns to the end and
        // tabs 1, 2, 4 and 5 are centered. Only the start or end padding is applied here;
        // tabPadding and the top and bottom values are not read.
        if (isEdgeAlignNeed && tabsSize >= tabNumInScreen) {
            when (position) {
                0 -> {
                    val start = if (tabPaddingStart!=-1) tabPaddingStart else underlineTextView.paddingStart
                    underlineTextView.setPadding(
                        start, underlineTextView.paddingTop,
                        underlineTextView.paddingRight, underlineTextView.paddingBottom
                    )
                    itemBackground.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                }

                // When tabNumInScreen is 1, position 0 matches the first branch before this one.
                tabNumInScreen - 1 -> {
                    val end = if (tabPaddingEnd != -1) tabPaddingEnd else underlineTextView.paddingEnd

                    underlineTextView.setPadding(
                        underlineTextView.paddingStart, underlineTextView.paddingTop,
                        end, underlineTextView.paddingBottom
                    )
                    itemBackground.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                }

                else -> {

                    itemBackground.setGravity(Gravity.CENTER)
                }

            }

        } else {
            if (tabPadding != -1) {
                underlineTextView.setPadding(tabPadding, tabPadding, tabPadding, tabPadding)
            } else {
                val start: Int = if (tabPaddingStart != -1) {
                    tabPaddingStart
                } else {
                    underlineTextView.paddingStart
                }

                val top: Int = if (tabPaddingTop != -1) {
                    tabPaddingTop
                } else {
                    underlineTextView.paddingTop
                }

                val end: Int = if (tabPaddingEnd != -1) {
                    tabPaddingEnd
                } else {
                    underlineTextView.paddingEnd
                }

                val bottom: Int = if (tabPaddingBottom != -1) {
                    tabPaddingBottom
                } else {
                    underlineTextView.paddingBottom
                }
                underlineTextView.setPadding(
                    start, top, end,
                    bottom
                )
            }
            // Outside edge alignment, every wrapper centers its text.
            itemBackground.setGravity(Gravity.CENTER)
        }

        if (tabNormalTextSize != -1) {
            underlineTextView.textSize = tabNormalTextSize.toFloat()
        }
        // The wrapper carries the width and weight rules; the text view inside carries the
        // margins.
        itemBackground.layoutParams = layoutParams
        underlineTextView.layoutParams = wrapLayoutParams
        underlineTextView.text = tab.name
        underlineTextView.tag = tab

        if (!isUnderlineVisible) {
            underlineTextView.setUnderlineIsShow(false)
        } else {
            underlineTextView.setUnderlineColor(tabUnderlineColor)
            underlineTextView.setUnderlineVisible(tab.isSelected)
        }
        underlineTextView.isSelected = tab.isSelected
        underlineTextView.setTextColor(tabNormalColor)
        underlineTextView.setTextColorList(tabNormalColor, tabCheckedColor)

        try {
            val normalBackground =
                if (tabNormalBackground != 0) ContextCompat.getDrawable(context, tabNormalBackground) else null
            val checkedBackground = if (tabCheckedBackground != 0)ContextCompat.getDrawable(context, tabCheckedBackground) else null
            underlineTextView.setBackgroundList(normalBackground, checkedBackground)
        } catch (e: Exception) {
            LogUtils.DEBUG.w("ScrollTabView", "解析drawable资源异常${e.message}" )

        }

        try {
            if (tabUnderlineDrawableResId != 0) {
                underlineTextView.setUnderlineBackground(
                    ContextCompat.getDrawable(
                        context,
                        tabUnderlineDrawableResId
                    )
                )
            }
        } catch (e: Exception) {
            LogUtils.DEBUG.w("ScrollTabView", "解析drawable资源异常${e.message}" )
        }

        // The wrapper is added to the row but the text view is returned, so the helper tracks the
        // text views while scrolling indexes the row's children.
        mChildLayout?.addView(itemBackground)
        return underlineTextView
    }

    /**
     * Get the [UnderlineTextView] at [position] under this [ScrollTabView]
     */
    fun getTextViewBy(position: Int): UnderlineTextView? {
        // Returns null before any tabs are built.
        return mUnderlineHelper?.get(position)
    }

    /**
     * Set current Item at [position]
     */
    fun setCurrentItem(position: Int) {
        mUnderlineHelper?.setCurrentItem(position)
    }

    /**
     * 单独使用默认样式
     */
    fun setCurrentItemDefault(position: Int) {
        mUnderlineHelper?.setCurrentItemDefault(position)
    }

    /**
     * 设置权重比例-记录占比总和，按权重显示
     */
    fun setUsingTabWeight(usingTabWeight: Boolean, weightSum: Float) {
        // The row's weightSum changes at once, even when the flag is false; the tabs' own weights
        // change only at the next build.
        this.usingTabWeight = usingTabWeight
        tabWeightSum = weightSum
        mChildLayout?.weightSum = weightSum
    }

    /**
     * 设置权重比例-记录占比总和，按权重显示
     * @param weightList 权重列表
     */
    fun setWeightList(weightList: List<Float>) {
        // The values are copied into this view's own list, so later changes to the caller's list
        // have no effect.
        this.weightList.clear()
        this.weightList.addAll(weightList)
    }

    /**
     * 设置宽高
     */
    fun setTabWidthHeight(tabWidth: Int, tabHeight: Int) {
        // Read only when tabs are built; existing tabs keep their size.
        this.tabWidth = tabWidth
        this.tabHeight = tabHeight
    }

    /**
     * 设置内部元素权重值
     */
    fun setTabWeightSum(weightSum: Float) {
        tabWeightSum = weightSum
        // Applies at once, with no cap; addTabsBy lowers the row's value again if it exceeds the
        // tab count.
        mChildLayout?.weightSum = weightSum
    }

    /**
     * Set [OnItemSelectedListener] to listen the click event
     */
    fun setOnItemSelectedListener(listener: OnItemSelectedListener<ViewItem>?) {
        // Stores the listener and, when a helper exists, replaces its click handler. The new
        // handler always scrolls and ignores any listener passed to addTabs.
        this.mClickListener = listener
        mUnderlineHelper?.setOnItemSelectedListener { view, data, position: Int ->
            dispatchItemSelected(listener, view, data, position)
        }
    }

    /**
     * Scrolls first, then reports the tab's tag as the item; the data argument is not forwarded.
     */
    fun dispatchItemSelected(listener: OnItemSelectedListener<ViewItem>?, view: View?, data: Int?, position: Int) {
        scrollToTarget(position)//点击后将图片移动到可视范围内
        listener?.onItemSelected(
            view,
            mUnderlineHelper?.get(position)?.tag as? ViewItem, position
        )
    }

    /**
     * Set supported multi check
     * 设置是否支持多选
     */
    fun setSupportedMultiCheck(multiCheck: Boolean) {
        isSupportedMultiCheck = multiCheck
        // Updates the current helper; addTabsBy passes the stored flag to each new helper.
        mUnderlineHelper?.setSupportedMultiCheck(isSupportedMultiCheck)
    }

    /**
     * 设置点击之后是否滚动
     */
    fun setSupportedScrollWhileClicking(canClickScroll: Boolean) {
        // Read at click time by the listener that addTabsBy installs.
        isSupportedScrollWhileClicking = canClickScroll
    }

    /**
     * Get current selected [ViewItem], treated as single check
     * //获取当前选中的 T
     */
    fun getSelectedItem(): ViewItem? {
        return mUnderlineHelper?.getSelectedItem(ViewItem::class.java)
    }

    /**
     * Get the [List<ViewItem>] of tab, treated as multi-check
     * 当前所有选中标签 for multi
     */
    fun getSelectedItems(): List<ViewItem> {
        // Returns an empty list instead of null when no tabs exist.
        return mUnderlineHelper?.getSelectedItems(ViewItem::class.java) ?: listOf()

    }

    /**
     * Get the selected position
     * 获取当前选中标签下标
     */
    val selectedPosition: Int
        get() = mUnderlineHelper?.selectedPosition ?: -1

    /**
     * Get the size of tabs under this [ScrollTabView]
     *
     */
    fun getTabCount(): Int {
        // Counts text views only, so dividers and wrappers are not included.
        return mUnderlineHelper?.size() ?: 0
    }

    /**
     * Scrolls so that the tab's left edge lands at displacement from the view's left. Both
     * branches below reduce to child_left - displacement. With a screen of 1080, centerWidth 200
     * and leftMargin 40, displacement is 400; a tab at left 1000 gives 600, and one at left 300
     * gives -100, which is clamped to 0.
     */
    fun scrollToCenter(
        position: Int, centerWidth: Int,
        leftMargin: Int
    ) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val displacement = (screenWidth - centerWidth) / 2 - leftMargin
        mChildLayout?.let { layout ->

            if (layout.childCount > 0) {
                // Skips dividers when they are shown. With edge alignment the child is the tab's
                // wrapper.
                val child: View? = layout.getChildAt(if (tabShowDivisionLine) position * 2 else position)//得到tab对应的视图对象（包括其的margin）
                val scrollX: Int = scrollX//这个HorizontalScrollView横向内部子级，初始化的当前滚动指针l=0，滚动指针改变，左边显示内容的位置更靠左(逐渐)。

                //已滚动距离 + 当前偏移>点击对象的left-即左边隐藏部分的宽度（大于屏宽时，只算隐藏部分的宽）？则右移，否则左移。
                if (child != null) {
                    //目的居中
                    val child_left = child.left

                    var toX = if (scrollX + displacement > child_left) {
                        scrollX - (displacement - (child_left - scrollX))
                    } else {
                        //因屏宽不多部分有一部分未显示，不一定算父级的其中一部分距离，所以要断开直接算点击元素的“左边”不可见部分
                        //即在左边不可见的部分,toX<scrollX
                        scrollX + child_left - scrollX - displacement
                    }

                    // Negative targets are raised to 0 so the row does not scroll past its start.
                    if (toX <= 0) {
                        toX = 0
                    }
                    LogUtils.DEBUG.d("ScrollTabView", "scroll: toX=" + toX + ", left=" + child_left + ", scrollX=" + scrollX)
                    // Animates the move, while scrollToTarget jumps at once with scrollTo.
                    smoothScrollTo(toX, 0)

                }
            }
        }

    }

    /**
     * Only calls mClickListener with the tab and its tag. The selection, the scroll and any
     * listener passed to addTabs are not touched.
     */
    fun clickItem(position: Int) {
        val itemVew: View? = mUnderlineHelper?.get(position)
        val item: ViewItem? = itemVew?.tag as? ViewItem
        if (itemVew != null && item != null) {
            mClickListener?.onItemSelected(itemVew, item, position)
        }

    }

    /**
     * Scroll to target tab position, internally will invoke [scrollToTarget] method
     */
    private fun scrollToTarget(position: Int) {
        val screenWidth = context.resources.displayMetrics.widthPixels
        // A margin of screen width minus this view's width makes the displacement equal the view's
        // width. With a screen of 1080 and a view of 1000, the margin is 80 and the displacement
        // is 1000.
        scrollToTarget(position, screenWidth-this.measuredWidth)
    }

    /**
     * 滚动到对应的位置
     * @param position         目标
     * @param margin 从屏宽中减去的宽度
     */
    fun scrollToTarget(position: Int, margin: Int) {
        //屏宽-减去滑动条的宽度
        val displacement = (context.resources.displayMetrics.widthPixels-margin)
        // Converts the tab index to a row child index when dividers sit between the tabs.
        val index = if (tabShowDivisionLine) position * 2 else position
        mChildLayout?.let { layout ->

            if (layout.childCount > 0) {
                if (index == layout.childCount - 1) {
                    // The row's width overshoots on purpose. HorizontalScrollView clamps scrollTo to
                    // the maximum scroll, so this lands at the far end.
                    scrollTo(layout.measuredWidth, 0)
                } else {
                    // index must be below childCount - 1 here. A larger index gives null from
                    // getChildAt and fails on the non-null View type.
                    val rightView: View = layout.getChildAt(index + 1)
                    // Scrolls so that the next child's right edge meets the right edge of the
                    // visible width. With displacement 1000 and a next child at left 1150 and 200
                    // wide, the result is 350, so that child spans 800 to 1000 on screen and the
                    // target lies left of it. When dividers are shown, the next child is the 1dp
                    // divider.
                    val rightLeft: Int = rightView.left - (displacement - rightView.measuredWidth)
                    // A negative result, when the next child already fits, scrolls to the start.
                    scrollTo(if (rightLeft > 0) rightLeft else 0, 0)

                }
            }
        }

    }


}
