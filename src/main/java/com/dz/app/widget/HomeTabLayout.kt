/*
 * Turns a TabLayout into a tab bar where each tab inflates home_tab_item_layout holding an icon, a
 * PAG animation view and a label, and styles it as selected or normal. Titles come from the
 * tabTitleArray attribute during construction or later from setTitle, and both paths go through
 * initTabItemView, which rebuilds every tab and installs one selection listener. That listener
 * restyles the tab being left and the tab being entered, and first lets OnTabInterceptListener
 * veto the tap. isInitTab is true right after a build, so the first styling shows static icons
 * only; setCurrentItem clears it, and later style changes also play PAG animations.
 */
package com.dz.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.market.util.DisplayUtil
import com.velvono.util.UIUtils
import com.google.android.material.tabs.TabLayout
import org.libpag.PAGFile
import org.libpag.PAGView

class HomeTabLayout : TabLayout {
    /**
     * Titles read from tabTitleArray; when the attribute is absent no tabs exist until setTitle is
     * called.
     */
    private var textArray: Array<CharSequence>? = null

    //图标
    private var selectedDrawable: IntArray? = null
    /**
     * Both arrays hold theme attribute ids indexed by tab position and resolved through
     * UIUtils.getDrawableByAttr, so a non-null array needs an entry for every tab or indexing
     * throws.
     */
    private var normalDrawable: IntArray? = null

    //动画
    private var selectedAnima: Array<String?>? = null
    /**
     * Asset file names indexed by tab position; a null or empty entry leaves that tab on its
     * static icon.
     */
    private var normalAnima: Array<String?>? = null

    /**
     * Sizes are kept in sp because the TextView.textSize setter interprets its value as sp.
     */
    private var selectedTextSize = 0f
    private var selectedColor = 0
    private var normalTextSize = 0f
    private var normalColor = 0
    private lateinit var mContext: Context
    /**
     * Last accepted tab position, restored when the intercept listener vetoes a tap; it is -1
     * until set, and getTabAt(-1) returns null, so a veto at that point reselects nothing.
     */
    private var beforePosition = -1
    /**
     * Read from tabDefaultPosition and clamped during a build, e.g. 5 with three titles becomes 0.
     */
    private var defaultPosition = 0
    /**
     * True between a build and the next setCurrentItem; while true, both style methods skip the
     * animation branch.
     */
    private var isInitTab = false

    private var mOnTabInterceptListener: OnTabInterceptListener? = null
    private var mTabSelectedListener: OnTabSelectedListener? = null

    // The delegated constructor already runs initView
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initTabItemView(titleList: List<CharSequence>) {
        // A rebuild takes off the previous build's listener, so each build has exactly one.
        mTabSelectedListener?.let { removeOnTabSelectedListener(it) }
        removeAllTabs()
        // All tabs are added before any custom view is set. TabLayout auto-selects the first tab
        // added, and because the old listener is already removed and the new one not yet added,
        // that selection triggers no styling callback.
        titleList.forEach { _ ->
            val tab: Tab = newTab()
            addTab(tab)
        }

        // Set before the styling loop so that the initial styles show icons without starting
        // animations.
        isInitTab = true

        for (i in titleList.indices) {
            val tabAt = getTabAt(i) ?: continue
            tabAt.setCustomView(R.layout.home_tab_item_layout)
            val tabItemImg: ImageView? =
                tabAt.customView?.findViewById(R.id.tabItemImg)
            val tabPAGView: PAGView? = tabAt.customView?.findViewById(R.id.tabItemPagImg)
            val tabItemText: TextView? =
                tabAt.customView?.findViewById(R.id.tabItemText)

            tabItemText?.text = titleList[i].trim()

            if (defaultPosition >= titleList.size) {
                defaultPosition = 0
            }

            // This only styles the tab; TabLayout still reports tab 0 as selected after the build
            // until setCurrentItem moves the real selection.
            if (i == defaultPosition) {
                setSelectedItemStyle(tabItemImg, tabPAGView, tabItemText, i)
            } else {
                setNoSelectedItemStyle(tabItemImg, tabPAGView, tabItemText, i)
            }
        }
        mTabSelectedListener = object : OnTabSelectedListener {

            override fun onTabSelected(tab: Tab) {
                val tabItemImg: ImageView? =
                    tab.customView?.findViewById(R.id.tabItemImg)
                val tabPAGView: PAGView? = tab.customView?.findViewById(R.id.tabItemPagImg)
                val tabItemText: TextView? =
                    tab.customView?.findViewById(R.id.tabItemText)

                // On a veto TabLayout has already called onTabUnselected for the previous tab.
                // setCurrentItem(beforePosition) then unselects the tapped tab and reselects the
                // previous one, which restores both styles, and the early return keeps
                // beforePosition unchanged.
                mOnTabInterceptListener?.run {
                    if (onMenuIntercepted(tab.position)) {
                        setCurrentItem(beforePosition)
                        return
                    }
                }
                beforePosition = tab.position
                setSelectedItemStyle(tabItemImg, tabPAGView, tabItemText, tab.position)
            }

            override fun onTabUnselected(tab: Tab) {
                val tabItemImg: ImageView? =
                    tab.customView?.findViewById(R.id.tabItemImg)
                val tabPAGView: PAGView? = tab.customView?.findViewById(R.id.tabItemPagImg)
                val tabItemText: TextView? =
                    tab.customView?.findViewById(R.id.tabItemText)

                setNoSelectedItemStyle(tabItemImg, tabPAGView, tabItemText, tab.position)
            }

            override fun onTabReselected(tab: Tab) {
            }
        }
        // The listener is registered only after the loop, so the initial styling never runs
        // through it.
        addOnTabSelectedListener(mTabSelectedListener!!)
    }

    private fun setNoSelectedItemStyle(
        tabItemImg: ImageView?,
        tabPAGView: PAGView?,
        tabItemText: TextView?,
        position: Int
    ) {
        tabItemText?.isSelected = false
        tabItemImg?.isSelected = true
        tabItemText?.textSize = normalTextSize
        tabItemText?.setTextColor(normalColor)

        // The icon is swapped before the animation check, so a tab without an animation still gets
        // its normal drawable.
        normalDrawable?.run {
            val drawableAttr = this[position]
            tabItemImg?.setImageDrawable(UIUtils.getDrawableByAttr(context, drawableAttr))
        }

        // The animation only runs once setCurrentItem has cleared isInitTab. The PAG view starts
        // hidden, and the listener's onAnimationStart shows it while the static icon is hidden.
        if (!isInitTab) {
            val picPath: String? = normalAnima?.get(position)
            if (picPath.isNullOrEmpty()) {
                return
            }
            tabPAGView?.visibility = View.GONE
            tabItemImg?.visibility = View.VISIBLE

            setPagListener(tabPAGView, tabItemImg)
            setPagAnima(tabPAGView, position, false)
        }

    }

    /**
     * Picks the selected or normal array by isSelected, loads that position's file from assets and
     * plays it once. A null array or a null entry does nothing, and callers have already filtered
     * out empty names.
     */
    private fun setPagAnima(tabPAGView: PAGView?, position: Int, isSelected: Boolean) {
        if (isSelected) {
            selectedAnima?.run {
                val fileName = this[position]
                if (fileName != null) {
                    tabPAGView?.setComposition(PAGFile.Load(context.assets, fileName))
                    tabPAGView?.setRepeatCount(1)
                    tabPAGView?.play()
                }
            }
        } else {
            normalAnima?.run {
                val fileName = this[position]
                if (fileName != null) {
                    tabPAGView?.setComposition(PAGFile.Load(context.assets, fileName))
                    tabPAGView?.setRepeatCount(1)
                    tabPAGView?.play()
                }
            }
        }
    }

    /**
     * While an animation plays the PAG view is shown in place of the static icon, and the icon
     * returns when it ends. Cancel and repeat leave visibility as it is.
     */
    private fun setPagListener(pagView: PAGView?, imageView: ImageView?) {
        if (pagView != null) {
            pagView.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView) {
                    pagView.visibility = View.VISIBLE
                    imageView?.visibility = View.GONE
                }

                override fun onAnimationEnd(view: PAGView) {
                    pagView.visibility = View.GONE
                    imageView?.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(view: PAGView) {
                }

                override fun onAnimationRepeat(view: PAGView) {
                }

                override fun onAnimationUpdate(view: PAGView) {
                }
            })
        }
    }

    private fun setSelectedItemStyle(
        tabItemImg: ImageView?,
        tabPAGView: PAGView?,
        tabItemText: TextView?,
        position: Int
    ) {
        tabItemText?.isSelected = true
        tabItemImg?.isSelected = true
        tabItemText?.textSize = selectedTextSize
        tabItemText?.setTextColor(selectedColor)

        selectedDrawable?.run {
            val drawableAttr = this[position]
            tabItemImg?.setImageDrawable(UIUtils.getDrawableByAttr(context, drawableAttr))
        }

        if (!isInitTab) {
            val picPath: String? = selectedAnima?.get(position)
            if (picPath.isNullOrEmpty()) {
                return
            }
            // Unlike the normal style, the selected style shows the PAG view at once instead of
            // waiting for onAnimationStart.
            tabPAGView?.visibility = View.VISIBLE
            tabItemImg?.visibility = View.GONE
            setPagListener(tabPAGView, tabItemImg)
            setPagAnima(tabPAGView, position, true)
        }
    }

    /**
     * Defaults are 16sp selected and 14sp normal text, with the main theme color and white.
     * Dimensions arrive in pixels and go through DisplayUtil.pxToSp to match textSize's sp unit.
     */
    fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        val selectedDefaultTextSize: Int = DisplayUtil.spToPx(mContext, 16f)
        val normalDefaultTextSize = DisplayUtil.spToPx(mContext, 14f)

        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.HomeTabLayout)
        textArray = typedArray.getTextArray(R.styleable.HomeTabLayout_tabTitleArray)

        selectedColor =
            typedArray.getColor(
                R.styleable.HomeTabLayout_tabSelectedColor,
                mContext.getColor(R.color.light_theme_main)
            )
        normalColor =
            typedArray.getColor(
                R.styleable.HomeTabLayout_tabNormalColor,
                mContext.getColor(R.color.white)
            )
        selectedTextSize =
            DisplayUtil.pxToSp(mContext, typedArray.getDimension(R.styleable.HomeTabLayout_tabSelectedTextSize, selectedDefaultTextSize.toFloat()))
        normalTextSize =
            DisplayUtil.pxToSp(mContext, typedArray.getDimension(R.styleable.HomeTabLayout_tabNormalTextSize, normalDefaultTextSize.toFloat()))

        defaultPosition = typedArray.getInt(R.styleable.HomeTabLayout_tabDefaultPosition, 0)
        // Every value is copied into fields first, so recycling here does not affect the build
        // below.
        typedArray.recycle()

        textArray?.run {
            val titleList: List<CharSequence> = toList()
            initTabItemView(titleList)
        }

        // A null ripple color removes the touch ripple from the tabs.
        tabRippleColor = null

    }

    /**
     * 初始化TabTitle
     */
    fun setTitle(titleList: List<CharSequence>) {
        // Rebuilds every tab, resets isInitTab to true and replaces the selection listener, so
        // call setCurrentItem afterwards to get animated switching.
        initTabItemView(titleList)
    }


    /**
     * 设置TabItem图标样式
     */
    fun setTabDrawable(normal: IntArray?, selected: IntArray? = null) {
        // Stored only; the new icons appear the next time a tab is restyled or the tabs are
        // rebuilt, so set them before setTitle to cover the initial styling.
        normalDrawable = normal
        selectedDrawable = selected
    }

    /**
     * Also stored only, and indexed by tab position in the same way as the icon arrays.
     */
    fun setTabAnima(normal: Array<String?>?, selected: Array<String?>? = null) {
        normalAnima = normal
        selectedAnima = selected
    }

    /**
     * Passing null turns vetoing off, and every tap is then accepted.
     */
    fun setOnTabInterceptListener(listener: OnTabInterceptListener?) {
        mOnTabInterceptListener = listener
    }

    /**
     * beforePosition is recorded before select() so a veto during this call returns to the same
     * position. isInitTab is cleared after select(), so a call right after a build restyles
     * without animation. An out-of-range position selects nothing but still updates both fields.
     */
    fun setCurrentItem(position: Int) {
        beforePosition = position
        val tab = getTabAt(position)
        tab?.select()
        isInitTab = false
    }


    /**
     * Returning true refuses the tapped tab, and the bar snaps back to the last accepted one.
     */
    interface OnTabInterceptListener {
        fun onMenuIntercepted(position: Int): Boolean
    }

}
