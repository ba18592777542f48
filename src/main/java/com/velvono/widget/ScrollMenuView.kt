/*
 * Shows a horizontally scrollable row of menu items built from a list of MenuItem, each rendered
 * as a MenuItemView inside one horizontal LinearLayout that the scroll view hosts. Styling
 * attributes are read once at construction and applied to every item when addMenus rebuilds the
 * row, so later attribute changes need another addMenus call. Item clicks go through
 * handleMenuItemClick, which either keeps one persistent checked item or briefly flashes the
 * tapped item, then runs the item's runnable and notifies the listener. Red-point and
 * checked-state methods address children by their position in the row.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import com.velvono.R

class ScrollMenuView : HorizontalScrollView {

    /**
     * Called on every menu click after the item's own runnable has run, whether or not the view is
     * clickable.
     */
    interface OnMenuClickListener {
        /**
         * 点击选项菜单的回调接口
         *
         * @param menu     被点击的菜单项
         * @param position 被点击的菜单位置
         */
        fun onMenuClicked(menu: MenuItem, position: Int)
    }

    /**
     * Single row holding every item view; it is created in init and cleared by each addMenus call,
     * so a child's index equals its position in the last list passed.
     */
    private var mChildLayout: LinearLayout? = null
    private var mOnMenuClickListener: OnMenuClickListener? = null

    /**
     * Read from smvWeightSum; any positive value makes addMenusImpl switch weight mode on even
     * when smvUsingWeightMode is false.
     */
    private var weightSum = 0f
    private var usingWeightMode = false
    /**
     * Number of items meant to fit on screen when widths are computed; it only matters when the
     * list has more items than this.
     */
    private var maxShowColumn = MAX_COLUMNS
    /**
     * When true, checkable menus stay checked until another checkable item is tapped; otherwise
     * every tap only flashes the item.
     */
    private var isCheckable = false
    /**
     * Applied only when both icon width and height are positive pixel sizes; the WRAP_CONTENT
     * default is negative and keeps the item's own icon size.
     */
    private var iconWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var iconHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    /**
     * Zero keeps MenuItemView's own text size.
     */
    private var textSize = 0
    private var normalTextColor = Color.DKGRAY
    private var checkedTextColor = Color.BLACK
    /**
     * Used directly as the item layout width; a positive value also turns off the automatic width
     * calculation.
     */
    private var menuWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var menuHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    private var itemPadding = 0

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
     * Attributes are read only when an AttributeSet is given, so the code-only constructor keeps
     * the field defaults; the TypedArray is recycled in finally even if a read throws.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        var typedArray: TypedArray? = null
        try {
            if (attrs != null) {
                typedArray = context.obtainStyledAttributes(attrs,
                        R.styleable.ScrollMenuView)
                weightSum = typedArray.getFloat(R.styleable.ScrollMenuView_smvWeightSum, 0f)
                usingWeightMode = typedArray.getBoolean(R.styleable.ScrollMenuView_smvUsingWeightMode,
                        false)
                maxShowColumn = typedArray.getInt(R.styleable.ScrollMenuView_smvColumn, MAX_COLUMNS)
                isCheckable = typedArray.getBoolean(R.styleable.ScrollMenuView_smvCheckable, false)

                iconWidth = typedArray.getDimensionPixelSize(R.styleable.ScrollMenuView_smvIconWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                iconHeight = typedArray.getDimensionPixelSize(R.styleable.ScrollMenuView_smvIconHeight,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                textSize = typedArray.getDimensionPixelSize(R.styleable.ScrollMenuView_smvTextSize, 0)
                normalTextColor = typedArray.getColor(R.styleable.ScrollMenuView_smvNormalTextColor, Color.DKGRAY)
                checkedTextColor = typedArray.getColor(R.styleable.ScrollMenuView_smvCheckedTextColor, Color.BLACK)
                menuWidth = typedArray.getDimensionPixelSize(R.styleable.ScrollMenuView_smvMenuWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                menuHeight = typedArray.getDimensionPixelSize(R.styleable.ScrollMenuView_smvMenuHeight,
                        ViewGroup.LayoutParams.WRAP_CONTENT)

                itemPadding = typedArray.getDimensionPixelSize(R.styleable.ScrollMenuView_smvMenuPadding, 0)
            }
        } finally {
            typedArray?.recycle()
        }

        // Stretches the row to at least the viewport width, so weight-mode items can share the
        // visible width when they would not otherwise fill it.
        isFillViewport = true

        // init views
        mChildLayout = LinearLayout(context)
        mChildLayout!!.orientation = LinearLayout.HORIZONTAL
        mChildLayout!!.gravity = Gravity.CENTER_VERTICAL
        mChildLayout!!.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // HorizontalScrollView accepts a single direct child, so every item goes into this layout
        // rather than into the scroll view.
        addView(mChildLayout)
    }

    /**
     * 添加选项
     *
     * @param menuList 需要显示的选项菜单列表
     */
    fun addMenus(menuList: List<MenuItem>?) {
        // Throws before the current row is touched, so a null or empty list leaves the existing
        // items in place.
        checkTabs(menuList)
        menuList?.let { addMenusImpl(it) }
    }

    /**
     * 添加选项
     *
     * @param menuList 需要显示的选项菜单列表
     */
    private fun addMenusImpl(menuList: List<MenuItem>) {
        // Each call replaces the whole row; the click lambdas capture index, so positions stay
        // aligned with the new list.
        mChildLayout?.removeAllViews()

        // Re-applies the stored weight sum to the container; with a weightSum of 0, weight mode
        // stays as read from smvUsingWeightMode.
        setWeightMode(weightSum)

        menuList.forEachIndexed { index: Int, menu: MenuItem ->
            val menuItemView = MenuItemView(context)
            menuItemView.setItemDrawablePadding(itemPadding)

            val lp = LinearLayout.LayoutParams(menuWidth, menuHeight)
            // Equal weights with zero width split the row: with weightSum 5 and three items, each
            // item takes a fifth and two fifths stay empty.
            if (usingWeightMode) {
                lp.weight = 1f
                lp.width = 0
            }

            if (iconWidth > 0 && iconHeight > 0) {
                menuItemView.setImageSize(iconWidth, iconHeight)
            }

            menuItemView.setTextColor(normalTextColor, checkedTextColor)
            menuItemView.text = menu.name
            menuItemView.setImageResource(menu.isAttrResId, menu.iconResId, menu.iconCheckedResId)
            if (textSize > 0) {
                menuItemView.setTextSizePixel(textSize.toFloat())
            }

            menuItemView.setBackgroundColor(Color.TRANSPARENT)
            menuItemView.setOnClickListener {
                handleMenuItemClick(menu, index, it)
            }

            // Runs after the weight setup; needCalculateWidth returns false in weight mode, so the
            // zero width is kept.
            calculateWidth(menuList.size, lp)
            menuItemView.layoutParams = lp
            mChildLayout?.addView(menuItemView)
        }
    }

    /**
     * The checked-state display changes only when the view is clickable, but the menu's runnable
     * and the listener run on every call.
     */
    fun handleMenuItemClick(menu: MenuItem, index: Int, view: View?) {
        if (isClickable) {
            if (isCheckable) {
                if (menu.isCheckable) {
                    // Only this item's MenuItem flag is set; other MenuItems keep their isChecked
                    // values, while all their views are unchecked below.
                    menu.isChecked = true
                    setCheckedDisplayedItemImpl(index)
                } else {
                    menu.isChecked = false
                    setDisplayedItemImpl(index)
                    // Flash effect: the view shows as checked, then 100 ms later the view at the
                    // same position is unchecked.
                    handler.postDelayed({ setNotDisplayedItemImpl(index) }, 100L)
                }
            } else {
                setDisplayedItemImpl(index)
                handler.postDelayed({ setNotDisplayedItemImpl(index) }, 100L)
            }
        }
        menu.runnable?.run()

        mOnMenuClickListener?.onMenuClicked(menu, index)
    }

    /**
     * Example: a measured row width of 1000 px with MAX_COLUMNS 4 and maxShowColumn 4 gives (1000
     * - 1000/4/2) / 4 = 875 / 4 = 218 px, so about four and a half items show. Until the row has
     * been measured, the width stays at menuWidth.
     */
    private fun calculateWidth(size: Int, lp: LinearLayout.LayoutParams) {
        if (needCalculateWidth(size)) {
            val totalWidth = mChildLayout?.measuredWidth ?: 0
            if (totalWidth > 0) {
                lp.width = (totalWidth - totalWidth / MAX_COLUMNS / 2) / maxShowColumn
            }
        }
    }

    /**
     * Widths are computed only when the items outnumber the column count, are not weight-driven
     * and have no positive fixed menuWidth.
     */
    private fun needCalculateWidth(size: Int): Boolean {
        return size > maxShowColumn
                && !usingWeightMode
                && menuWidth <= 0
    }

    /**
     * 检查菜单
     */
    private fun checkTabs(menuList: List<MenuItem>?) {
        // The message shows the size, or null when the list itself is null.
        if (menuList == null || menuList.isEmpty()) {
            throw NullPointerException("menu list is null or empty: ${menuList?.size}")
        }
    }

    /**
     * 设置选项菜单被点击的回调接口
     *
     * @param listener 选项菜单被点击的回调接口
     */
    fun setOnMenuClickListener(listener: OnMenuClickListener?) {
        mOnMenuClickListener = listener
    }

    /**
     * 显示指定选项的红点
     *
     * @param position 需要显示红点的选项位置
     */
    fun showRedPoint(position: Int) {
        // Out-of-range positions, including any position before addMenus has filled the row, are
        // ignored.
        val childCount = mChildLayout?.childCount ?: 0
        if (position < 0 || position >= childCount) {
            return
        }

        (mChildLayout?.getChildAt(position) as? MenuItemView)?.showRedPoint()
    }

    /**
     * 清除已显示的红点
     *
     * @param position 需要清除红点的选项位置
     */
    fun clearRedPoint(position: Int) {
        // Uses the same bounds rule as showRedPoint.
        val childCount = mChildLayout?.childCount ?: 0
        if (position < 0 || position >= childCount) {
            return
        }

        (mChildLayout?.getChildAt(position) as? MenuItemView)?.clearRedPoint()
    }

    /**
     * Zero or negative sums leave the current mode and the container weightSum untouched. Items
     * already added keep their layout params until addMenus rebuilds them.
     */
    fun setWeightMode(weightSum: Float) {
        if (weightSum > 0) {
            this.weightSum = weightSum
            this.usingWeightMode = true

            mChildLayout?.weightSum = weightSum
        }
    }

    /**
     * Makes the item at index the only checked view; an index outside the row unchecks every item.
     */
    private fun setCheckedDisplayedItemImpl(index: Int) {
        val childCount = mChildLayout?.childCount ?: 0
        for (i in 0 until childCount) {
            (mChildLayout?.getChildAt(i) as? MenuItemView)
                    ?.setChecked(index == i)
        }
    }

    /**
     * Checks only the view at index and leaves the others unchanged; an out-of-range index does
     * nothing.
     */
    private fun setDisplayedItemImpl(index: Int) {
        val childCount = mChildLayout?.childCount ?: 0
        for (i in 0 until childCount) {
            if (index != i) {
                continue
            }

            (mChildLayout?.getChildAt(index) as? MenuItemView)
                    ?.setChecked(true)

            return
        }
    }

    /**
     * Also used by the delayed flash reset; it unchecks only the view at index.
     */
    fun setNotDisplayedItemImpl(index: Int) {
        val childCount = mChildLayout?.childCount ?: 0
        for (i in 0 until childCount) {
            if (i != index) {
                continue
            }

            (mChildLayout?.getChildAt(index) as? MenuItemView)
                    ?.setChecked(false)

            return
        }
    }

    companion object {
        /**
         * Also sets the default column count and the reserved share in calculateWidth, which is an
         * eighth of the row width (width / 4 / 2).
         */
        private const val MAX_COLUMNS = 4
    }
}
