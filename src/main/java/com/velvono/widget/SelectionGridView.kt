/*
 * Shows a titled grid of selectable text items, filled either from an XML text array or through
 * append. The full item list lives in mTotalContentList. mContentList holds what the RecyclerView
 * adapter shows, which getShowingList chooses: either every item or only the first mColumns *
 * mKeepLines. Tapping the title switches between the two. An item tap goes through onItemClick to
 * setSelection, which changes isSelected on the shared ViewItem objects and then refreshes the
 * adapter. Selection is single by default, or multiple with an optional exclusive item that clears
 * all others.
 */
package com.velvono.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvono.R
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.app.recycler.SpaceItemDecoration
import com.velvono.quote.entity.ViewItem
import com.velvono.util.AvoidDoubleClickListener
import com.velvono.util.UIUtils

class SelectionGridView : LinearLayout {

    /**
     * Drawable shown at the end of the title while isCollapse is false; 0 shows none.
     */
    private var mExtendIconResId = 0

    /**
     * Drawable shown at the end of the title while isCollapse is true.
     */
    private var mCollapseIconResId = 0

    /**
     * Number of grid rows shown while truncated; 0 turns truncation off, so the whole list is
     * shown.
     */
    private var mKeepLines: Int = 0

    private var isMultiChecked = false

    /**
     * When true the whole list is shown; when false and canCollapse holds, only the first
     * getShowingSize() items are, so a long list starts truncated.
     */
    private var isCollapse = false

    private var mTitleView: TextView? = null
    private var mTitle = ""

    private var mTitleColor = Color.parseColor("#000000")

    private var mAdapter: AbsRecyclerViewAdapter<ViewItem, SimpleViewHolder>? = null
    private var mRecyclerView: RecyclerView? = null

    /**
     * Every item of the grid, in order; selection state lives on these objects.
     */
    private val mTotalContentList = mutableListOf<ViewItem>()

    /**
     * Backing list handed to the adapter, holding the same ViewItem references as a prefix of
     * mTotalContentList, so a position here is also an index there.
     */
    private val mContentList = mutableListOf<ViewItem>()

    private var mColumns: Int = 3

    /**
     * Line count for each item's text; 0 or below leaves the layout's own setting.
     */
    private var mItemTextLines: Int = -1

    /**
     * Name of the exclusive item in multi-select mode; null or empty means no item is exclusive.
     */
    private var strMultiCheckedExcept: String? = null

    /**
     * Background and text-color resources applied to item views when their holders are created.
     */
    private var colorAdapter: ColorAdapter? = ColorAdapter()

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
     * True only when truncation is on and there are more items than fit in the kept rows: with 3
     * columns and 2 kept lines, 7 items gives 7 > 6 and returns true, while 6 items returns false.
     */
    private fun canCollapse(list: List<ViewItem>): Boolean {
        if (mKeepLines != 0 && list.size > (mColumns * mKeepLines)) {
            return true
        }
        return false
    }

    /**
     * Selecting the exclusive item clears every other item. The exclusive item ends up
     * selected even if the click had just toggled it off.
     */
    private fun checkExcept(vi: ViewItem) {
        // Matching is by name, so any item sharing the exclusive name is left as it was.
        for (item in mTotalContentList) {
            if (item.name != strMultiCheckedExcept) {
                item.isSelected = false
            }
        }
        if (!vi.isSelected) {
            vi.isSelected = true
        }
    }

    /**
     * Runs after a non-exclusive item was toggled. The exclusive item is first cleared, then
     * selected again only if no other item is still selected. With A, B and exclusive None,
     * unselecting A when it was the only selected item leaves nothing else selected, so None
     * becomes selected.
     */
    private fun checkNoneExcept() {
        var noneSelect = true
        var exceptViewItem: ViewItem? = null
        for (item in mTotalContentList) {
            if (item.name == strMultiCheckedExcept) {
                item.isSelected = false
                exceptViewItem = item
            }
            // This check runs after the clear above, so the exclusive item never counts as a
            // remaining selection.
            if (item.isSelected) {
                noneSelect = false
            }
        }
        if (noneSelect) {
            if (exceptViewItem != null) {
                exceptViewItem.isSelected = true
            }
        }
    }

    private fun getShowingList(): MutableList<ViewItem> {
        val resultList = mutableListOf<ViewItem>()
        // The sublist end is in range because canCollapse already required the size to exceed
        // getShowingSize().
        if (canCollapse(mTotalContentList) && !isCollapse) {
            resultList.addAll(mTotalContentList.subList(0, getShowingSize()))
        } else {
            resultList.addAll(mTotalContentList)
        }
        return resultList
    }

    private fun getShowingSize(): Int {
        return mColumns * mKeepLines
    }

    /**
     * Reads the XML attributes, then builds the title and the grid and adds them in that order, so
     * the title sits above the grid.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        var ta: TypedArray? = null
        try {
            if (attrs != null) {
                ta = context.obtainStyledAttributes(attrs, R.styleable.SelectionGridView)
                mTitle = ta.getString(R.styleable.SelectionGridView_sgvTitle) ?: ""
                mTitleColor = ta.getColor(R.styleable.SelectionGridView_sgvTitleColor, mTitleColor)
                mColumns = ta.getInt(R.styleable.SelectionGridView_sgvColumns, 3)
                mItemTextLines = ta.getInt(R.styleable.SelectionGridView_sgvLines, -1)
                mKeepLines = ta.getInt(R.styleable.SelectionGridView_sgvKeepLines, 0)
                isMultiChecked =
                    ta.getBoolean(R.styleable.SelectionGridView_sgvMultiChecked, isMultiChecked)
                strMultiCheckedExcept =
                    ta.getString(R.styleable.SelectionGridView_sgvMultiCheckedExcept)

                mExtendIconResId =
                    ta.getResourceId(R.styleable.SelectionGridView_sgvExtendIcon, 0)

                mCollapseIconResId =
                    ta.getResourceId(R.styleable.SelectionGridView_sgvCollapseIcon, 0)


                val descArray: Array<CharSequence>? =
                    ta.getTextArray(R.styleable.SelectionGridView_sgvContents)
                // Each text becomes an item whose id is its index as a string, and only the first
                // one starts selected.
                if (!descArray.isNullOrEmpty()) {
                    for ((index, value) in descArray.withIndex()) {
                        mTotalContentList.add(ViewItem.createItem(value.toString(), "$index", index == 0))
                    }
                }
            }
        } finally {
            ta?.recycle()
            mContentList.addAll(getShowingList())
        }
        orientation = VERTICAL
        mTitleView = TextView(context).apply {
            textSize = 14f
            text = mTitle
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setTextColor(mTitleColor)
            setPadding(paddingLeft, UIUtils.dp2px(context, 5f), paddingRight, UIUtils.dp2px(context, 5f))
        }


        // The adapter is built over mContentList itself, so edits to that list followed by update
        // or notify calls are what it displays.
        mAdapter = object : AbsRecyclerViewAdapter<ViewItem, SimpleViewHolder>(context, mContentList) {
            override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
                val itemView = LayoutInflater.from(context)
                    .inflate(R.layout.dz_item_selection_grid, parent, false)
                val tvView: TextView = itemView.findViewById<TextView>(R.id.item_selection_grid_id)!!
                // Colors are applied only when a holder is created, so a ColorAdapter set later
                // reaches only holders created after that.
                initColorAdapter(tvView)
                return SimpleViewHolder(itemView, viewType)
            }

            override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
                onBinder(holder, getItem(position)!!, position)
            }
        }

        mRecyclerView = RecyclerView(context).apply {
            layoutManager = GridLayoutManager(context, mColumns)
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }
        mAdapter!!.setLoadMoreEnable(false)
        mRecyclerView?.adapter = mAdapter
        // Turned off here; setNestedScrollingEnabled below forwards later changes to the grid.
        mRecyclerView?.isNestedScrollingEnabled = false
        val spacing = UIUtils.dp2px(context, 5f)
        mRecyclerView?.addItemDecoration(
            SpaceItemDecoration(
                spacing,
                spacing,
                spacing,
                spacing
            )
        )

        // Starts with the extend icon, matching isCollapse being false.
        mTitleView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, mExtendIconResId, 0)

        mTitleView?.compoundDrawablePadding = UIUtils.dp2px(context, 10f)

        mTitleView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(v: View) {
                onTitleClicked(v)
            }
        })

        addView(mTitleView)
        addView(mRecyclerView)
    }

    /**
     * Resource pair given to every item text view: a background drawable and a color state list
     * for the text, with the widget's own selector resources as defaults.
     */
    class ColorAdapter(
        @DrawableRes val backgroundResId: Int = R.drawable.dz_selector_selection_grid,
        @ColorRes val textColorSelectorId: Int = R.color.dz_selector_text_selection_grid
    )

    fun initColorAdapter(tv: TextView) {
        colorAdapter?.apply {
            tv.setTextColor(
                UIUtils.getColorStateList(
                    context,
                    textColorSelectorId
                )
            )
            tv.setBackgroundResource(backgroundResId)
        }
    }


    /**
     * The click listener captures the position at bind time. setSelection reads mContentList at
     * that position in multi mode and the same index of mTotalContentList in single mode.
     */
    private fun onBinder(
        vh: SimpleViewHolder,
        item: ViewItem,
        position: Int
    ) {
        val tvView: TextView =
            vh.itemView.findViewById<TextView>(R.id.item_selection_grid_id)!!
        tvView.text = item.name
        tvView.isSelected = item.isSelected
        tvView.setOnClickListener {
            onItemClick(tvView, position, it)
        }
        // A value of 1 also ellipsizes at the end; other positive values only fix the line count.
        if (mItemTextLines > 0) {
            if (mItemTextLines == 1) {
                tvView.ellipsize = TextUtils.TruncateAt.END
            }
            tvView.setLines(mItemTextLines)
        }
    }

    /**
     * Marks the tapped view selected at once. setSelection then recomputes every item and rebinds,
     * which can clear it again, as when a multi-select tap toggles an item off.
     */
    fun onItemClick(tvView: TextView, position: Int, view: View?) {
        tvView.isSelected = true
        setSelection(position)
    }

    /**
     * Flips isCollapse, swaps the title icon and rebuilds mContentList, so the grid switches
     * between the truncated prefix and the full list.
     */
    private fun onTitleClicked(v: View?) {
        if (isCollapse) {
            isCollapse = false
        } else {
            isCollapse = true
        }

        if (isCollapse) {
            mTitleView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, mCollapseIconResId, 0)
        } else {
            mTitleView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, mExtendIconResId, 0)
        }

        mContentList.clear()
        mContentList.addAll(getShowingList())
        mAdapter?.update(mContentList, false)
    }

    /**
     * In multi mode only the tapped item is toggled, then the exclusive-item rules apply, and an
     * out-of-range position changes nothing but still refreshes. In single mode every item is set
     * so that only index pos is selected.
     */
    private fun setSelection(pos: Int) {
        if (isMultiChecked) {
            if (pos >= 0 && pos < mContentList.size) {
                val item = mContentList[pos]
                item.isSelected = !item.isSelected
                if (!strMultiCheckedExcept.isNullOrEmpty()) {
                    if (item.name != strMultiCheckedExcept) {
                        checkNoneExcept()
                    } else {
                        checkExcept(item)
                    }
                }
            }
        } else {
            for ((index, item) in mTotalContentList.withIndex()) {
                item.isSelected = pos == index
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Null or empty input is ignored, even when replacing, so clear is the way to empty the grid.
     * With append false the full list is replaced; either way the shown list is recomputed and the
     * flag is passed on to the adapter.
     */
    fun append(list: List<ViewItem>?, append: Boolean = false) {
        if (list == null || list.isEmpty()) return
        if (!append) {
            mTotalContentList.clear()
        }
        mTotalContentList.addAll(list)
        mContentList.clear()
        mContentList.addAll(getShowingList())
        mAdapter?.update(mContentList, append)
    }

    fun clear() {
        mTotalContentList.clear()
        mContentList.clear()
        mAdapter?.update(mContentList, false)
    }

    /**
     * Returns the intId of each selected item in list order, or an empty array when none is
     * selected.
     */
    fun getIds(): IntArray {
        val items = getSelectedItems()
        if (items.isNotEmpty()) {
            var index = 0
            val results = IntArray(items.size)
            items.forEach {
                results[index++] = it.intId
            }
            return results
        } else {
            return intArrayOf()
        }
    }

    /**
     * Unlike getIds, returns null rather than an empty array when nothing is selected.
     */
    fun getNames(): Array<String?>? {
        val items = getSelectedItems()
        return if (items.isNotEmpty()) {
            var index = 0
            val results: Array<String?> = arrayOfNulls(items.size)
            repeat(results.size) {
                results[it] = ""
            }
            items.forEach {
                results[index++] = it.name
            }
            results
        } else {
            null
        }
    }


    /**
     * Returns the first selected item in list order, rebuilt through ViewItem.createItem, or null
     * if none is selected.
     */
    fun getSelectedItem(): ViewItem? {
        mTotalContentList.forEach {
            if (it.isSelected) {
                return ViewItem.createItem(it.name, it.id, true)
            }
        }
        return null
    }

    fun getSelectedItems(): MutableList<ViewItem> {
        val results: MutableList<ViewItem> = mutableListOf()
        mTotalContentList.forEach {
            if (it.isSelected) {
                results.add(ViewItem.createItem(it.name, it.id, true))
            }
        }
        return results
    }

    /**
     * Only swaps the RecyclerView's adapter; append, clear and title taps still update the
     * internal one.
     */
    fun setAdapter(adapter: AbsRecyclerViewAdapter<ViewItem, SimpleViewHolder>?) {
        if (adapter != null) {
            mRecyclerView?.adapter = adapter
        }
    }

    /**
     * Null is ignored, so the current ColorAdapter stays.
     */
    fun setColorAdapter(colorAdapter: ColorAdapter?) {
        if (colorAdapter != null) {
            this.colorAdapter = colorAdapter
        }
    }

    /**
     * Also forwards the flag to the grid, whose nested scrolling init turned off.
     */
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        super.setNestedScrollingEnabled(enabled)
        mRecyclerView?.isNestedScrollingEnabled = enabled
    }

    fun setSelectedItem(selected: Int) {
        // Out-of-range values fall back to 0, and the result is matched against intId rather than
        // position. With 3 items, 5 becomes 0 and selects the item whose intId is 0.
        val select = if (selected < 0 || selected >= mTotalContentList.size) 0 else selected
        mTotalContentList.forEach {
            it.isSelected = it.intId == select
        }
        mAdapter?.notifyDataSetChanged()
    }

    fun setTitle(title: String) {
        mTitleView?.text = title
    }


}
