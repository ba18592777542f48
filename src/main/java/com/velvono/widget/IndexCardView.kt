/*
 * Shows market index cards in a grid: a RecyclerView with a GridLayoutManager fills this
 * FrameLayout, and each cell is a MarketIndexItem styled from the attributes read in init. Full
 * lists arrive through updateView, which keeps the previously selected key selected. Quote pushes
 * go through updatePushList, which merges them into the existing ViewStock objects by key on the
 * UI thread. The nested adapter keeps a reference back to this view and reads its private style
 * fields when it creates and binds cells. That is why init reads the attributes before it creates
 * the adapter. Adapter clicks come back to onCardItemClick, which updates the arrow icon and
 * selection flag, then calls the external listener.
 */
package com.velvono.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvono.R
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.OnItemClickListener
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.app.recycler.SpaceItemDecoration
import com.velvono.common.TCallback
import com.velvono.quote.Fields
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock
import com.velvono.util.ListUtils
import com.velvono.util.UIUtils
import com.velvono.util.resetDrawableSize

class IndexCardView : FrameLayout {

    /** 字段-列数， */
    private var columns = 3
    /** 字段-名称文本尺寸 */
    private var nameTextSize: Int = 0
    /** 字段-最新价文本尺寸 */
    private var priceTextSize: Int = 0
    /** 字段-涨幅文本尺寸 */
    private var changeTextSize: Int = 0
    /** 字段-名称文本颜色 */
    private var nameTextColor: Int = 0
    /** 字段-最新价文本颜色 */
    private var priceTextColor: Int = 0
    /** 字段-涨幅文本颜色 */
    private var changeTextColor: Int = 0

    /** 字段-垂直间距 */
    private var spaceVertical: Int = 0
    /** 字段-水平间距 */
    private var spaceHorizontal: Int = 0
    /** 字段-整个表项的宽度 */
    private var itemWidth: Int = -1
    /** 字段-整个表项的高度 */
    private var itemHeight: Int = -2
    /** 字段-背景 */
    private var itemUpBackgroundResId: Int = 0
    /**
     * Background resource for falling cards; the next field is for unchanged cards. Both default
     * to 0 when the attribute is absent.
     */
    private var itemDownBackgroundResId: Int = 0
    private var itemEvenBackgroundResId: Int = 0

    /** 字段-平盘状态文本颜色定义 */
    private var evenColor: Int = 0
    /** 字段-上涨状态文本颜色定义 */
    private var upColor: Int = 0
    /** 字段-下跌状态文本颜色定义 */
    private var downColor: Int = 0

    /** 字段-展开角度ViewResId */
    private var expandResId: Int = 0
    /** 字段-收缩角度ViewResId */
    private var collapseResId: Int = 0
    /** 字段-点击了Item时，后续补充操作的回调接口 */
    private var mOnItemClickListener: OnItemClickListener<ViewStock>? = null
    /**
     * Listener stored by setOnAngleClickListener.
     */
    private var mOnItemAngleClickListener: OnItemClickListener<ViewStock>? = null
    /** 字段-初始化Item时的后续补充操作的回调接口 */
    private var mOnItemInitCallback: TCallback<MarketIndexItem>? = null

    /** 基础 RecyclerView */
    private var mRecyclerView: RecyclerView? = null
    /**
     * Target of updateView, updatePushList, setLanguage, list and the notify calls. setNewAdapter
     * does not change it; setNewAdapter2 does.
     */
    private var mAdapter: NewCardAdapter<ViewStock>? = null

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
     * Attributes must be read first, because the column count and spacing are used right below,
     * and the adapter reads sizes and colours from this view when it creates cells.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        if (attributeSet != null) {
            val ta = context.obtainStyledAttributes(attributeSet, R.styleable.IndexCardView)
            try {
                columns = ta.getInt(R.styleable.IndexCardView_icvColumn, 3)
                nameTextSize = ta.getDimensionPixelSize(R.styleable.IndexCardView_icvNameTextSize, 0)
                priceTextSize = ta.getDimensionPixelSize(R.styleable.IndexCardView_icvPriceTextSize, 0)
                changeTextSize = ta.getDimensionPixelSize(R.styleable.IndexCardView_icvChangeTextSize, 0)
                nameTextColor = ta.getColor(R.styleable.IndexCardView_icvNameColor, 0)
                priceTextColor = ta.getColor(R.styleable.IndexCardView_icvPriceColor, 0)
                changeTextColor = ta.getColor(R.styleable.IndexCardView_icvChangeColor, 0)
                spaceVertical = ta.getDimensionPixelSize(R.styleable.IndexCardView_icvSpaceVertical, 0)
                spaceHorizontal = ta.getDimensionPixelSize(R.styleable.IndexCardView_icvSpaceHorizontal, 0)
                itemUpBackgroundResId = ta.getResourceId(R.styleable.IndexCardView_icvUpBackground, 0)
                itemDownBackgroundResId = ta.getResourceId(R.styleable.IndexCardView_icvDownBackground, 0)
                itemEvenBackgroundResId = ta.getResourceId(R.styleable.IndexCardView_icvEvenBackground, 0)
                // The defaults -1 and -2 equal MATCH_PARENT and WRAP_CONTENT, so by default cells
                // fill the column width and wrap their height.
                itemWidth = ta.getDimensionPixelSize(R.styleable.IndexCardView_icvItemWidth, -1)
                itemHeight = ta.getDimensionPixelSize(R.styleable.IndexCardView_icvItemHeight, -2)
                upColor = ta.getColor(R.styleable.IndexCardView_icvUpColor, 0)
                downColor = ta.getColor(R.styleable.IndexCardView_icvDownColor, 0)
                evenColor = ta.getColor(R.styleable.IndexCardView_icvEvenColor, 0)
                collapseResId = ta.getResourceId(R.styleable.IndexCardView_icvCollapse, 0)
                expandResId = ta.getResourceId(R.styleable.IndexCardView_icvExpand, 0)
            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                ta.recycle()
            }
        }// end 'attributeSet != null'

        // 创建 RecyclerView
        mRecyclerView = RecyclerView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A zero or negative icvColumn falls back to 3 columns, e.g. icvColumn=0 gives 3.
            layoutManager = GridLayoutManager(context, if (columns > 0) columns else 3)
        }
        mRecyclerView?.addItemDecoration(SpaceItemDecoration(spaceVertical, spaceHorizontal, spaceVertical, spaceHorizontal))

        mAdapter = IndexCardAdapter(context, this)
        mRecyclerView?.adapter = mAdapter

        addView(mRecyclerView)

        // This is the only place a click listener is attached to an adapter, and only to the one
        // created here.
        mAdapter?.setOnItemClickListener(OnItemClickListener { holder, data, position -> onCardItemClick(holder, data, position) })
    }

    /**
     * Uses this IndexCardView's own isSelected, not the item's flag. Because isOnClick is true,
     * setViewSelectStatus always shows the collapse icon here.
     */
    fun onCardItemClick(holder: RecyclerView.ViewHolder, data: ViewStock, position: Int) {
        val presenter = mAdapter as? IndexCardAdapter
        if (presenter != null) {
            val dataHolder = holder.itemView
            // 此处取的是 IndexCardView 自身的选中状态
            presenter.setViewSelectStatus(dataHolder as MarketIndexItem, isSelected, true)
        }
        // The new flag is the inverse of the card view's selection, e.g. card view not selected →
        // data.isSelected becomes true, whatever the item held before.
        data.isSelected = !isSelected
        mOnItemClickListener?.onItemClick(holder, data, position)
    }

    /**
     * Swaps only the RecyclerView's adapter; mAdapter keeps pointing at the previous adapter, so
     * data and push calls still go there.
     */
    fun <T> setNewAdapter(newAdapter: NewCardAdapter<T>?) {
        mRecyclerView?.adapter = newAdapter
    }

    /**
     * Replaces both references, but attaches no click listener to the new adapter.
     */
    fun <T> setNewAdapter2(newAdapter: NewCardAdapter<ViewStock>?) {
        mAdapter = newAdapter
        mRecyclerView?.adapter = newAdapter
    }

    /**
     * Null when no adapter is set.
     */
    val list: List<ViewStock>?
        get() = mAdapter?.list

    /**
     * A null or empty list is ignored and the current cards stay. Otherwise the first selected old
     * item's flag is copied to the new item with the same key. For example, old key A selected →
     * new item A selected; if no key matches, nothing is carried over.
     */
    fun updateView(list: List<ViewStock>?) {
        if (!list.isNullOrEmpty()) {
            // 保留之前选中项的选中状态
            val selectStock = findSelectedViewStock()
            if (selectStock != null) {
                for (item in list) {
                    if (item.key == selectStock.key) {
                        item.isSelected = selectStock.isSelected
                        break
                    }
                }
            }
            mAdapter?.update(list)
        }
    }

    /**
     * Returns the first selected item in adapter order, or null when nothing is selected or there
     * is no list.
     */
    private fun findSelectedViewStock(): ViewStock? {
        if (mAdapter != null && mAdapter!!.list != null) {
            for (item in mAdapter!!.list) {
                if (item.isSelected) return item
            }
        }
        return null
    }

    /**
     * Posts to the view's message queue so it can be called from any thread;
     * notifyAdapterDataSetChanged must itself run on the UI thread.
     */
    fun notifyDataSetChanged() {
        post { notifyAdapterDataSetChanged() }
    }

    fun notifyAdapterDataSetChanged() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Same deferral for quote pushes; the list is applied when the posted runnable runs.
     */
    fun updatePushList(list: List<ViewQuotation>?, isScrolling: Boolean) {
        post { applyPushList(list, isScrolling) }
    }

    fun applyPushList(list: List<ViewQuotation>?, isScrolling: Boolean) {
        mAdapter?.updatePushList(list, isScrolling)
    }

    fun setLanguage(language: Fields.Language) {
        mAdapter?.setLanguage(language)
    }

    fun setOnItemClickListener(listener: OnItemClickListener<ViewStock>?) {
        this.mOnItemClickListener = listener
    }

    fun setOnAngleClickListener(listener: OnItemClickListener<ViewStock>?) {
        this.mOnItemAngleClickListener = listener
    }

    fun setOnItemInitCallback(callback: TCallback<MarketIndexItem>?) {
        this.mOnItemInitCallback = callback
    }

    /**
     * Clears every item except selectPosition but does not set that item. An out-of-range index
     * therefore clears all items.
     */
    fun setOtherUnselected(selectPosition: Int) {
        val list = mAdapter?.list
        list?.forEachIndexed { index, viewStock ->
            if (index != selectPosition) viewStock.isSelected = false
        }
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * Holds the owning card view so subclasses can read its style fields. Subclasses must
     * implement push merging and language switching.
     */
    abstract class NewCardAdapter<T>(context: Context, var cardView: IndexCardView) : 
            AbsRecyclerViewAdapter<T, SimpleViewHolder>(context, null) {

        abstract fun updatePushList(list: List<com.velvono.quote.entity.ViewQuotation>?, isScrolling: Boolean)

        abstract fun setLanguage(language: Fields.Language)
    }

    class IndexCardAdapter(context: Context, cardView: IndexCardView) : NewCardAdapter<ViewStock>(context, cardView) {

        /**
         * Stays TW until setLanguage is called. setLanguage does not redraw, so the change shows
         * on the next bind.
         */
        private var language: Fields.Language = Fields.Language.TW

        override fun setLanguage(language: Fields.Language) {
            this.language = language
        }

        /**
         * Unselected cells, and any call from a click, show the collapse icon. Only a selected
         * cell during a normal bind shows the expand icon. The name view's drawable is resized to
         * 8 dp with 6 dp padding on each call.
         */
        fun setViewSelectStatus(view: MarketIndexItem, isSelected: Boolean, isOnClick: Boolean = false) {
            // `or` evaluates both sides; with isOnClick false this reduces to !isSelected.
            val expandResId = if (!isSelected or (isOnClick && isSelected)) {
                cardView.collapseResId
            } else {
                cardView.expandResId
            }
            view.setNameAngleViewResId(expandResId)
            val size: Int = UIUtils.dp2px(context, 8f)
            val padding: Int = UIUtils.dp2px(context, 6f)
            view.getMktNameView().apply { compoundDrawablePadding = padding; resetDrawableSize(size, size) }
        }

        /**
         * Quotes are matched to stocks by key through the map; quotes with no matching stock are
         * dropped. While scrolling, the data is still merged but no redraw is triggered, so the
         * cards show the new values on the next notify.
         */
        override fun updatePushList(list: List<ViewQuotation>?, isScrolling: Boolean) {
            val map = ListUtils.toMap(list)
            for (stock in mList) {
                val quote = map[stock.key]
                if (quote != null) {
                    stock.copyPush(quote as ViewQuotation)
                }
            }
            if (!isScrolling) {
                notifyDataSetChanged()
            }
        }

        /**
         * Sets the arrow state before filling the cell, and only for MarketIndexItem cells with a
         * non-null item.
         */
        override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
            val dataHolder: View = holder.itemView
            val data: ViewStock? = getItem(position)
            if (data != null) {
                val isSelected = data.isSelected
                if (dataHolder is MarketIndexItem) {
                    setViewSelectStatus(dataHolder, isSelected)
                }
                if (dataHolder is MarketIndexItem) {
                    dataHolder.updateView(data, language)
                }
            }
        }

        /**
         * Each cell takes the card view's itemWidth and itemHeight. The init callback runs before
         * the attribute-based setters below.
         */
        override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val itemView = MarketIndexItem(context).apply {
                layoutParams = RecyclerView.LayoutParams(cardView.itemWidth, cardView.itemHeight)
            }
            cardView.mOnItemInitCallback?.nextStep(itemView, 0, "")
            itemView.setDefaultTextColor(cardView.nameTextColor)
            // Every state setter receives the name text colour as its first argument, together
            // with that state's colour and background resource.
            itemView.setChangePctRed(cardView.nameTextColor, cardView.upColor, cardView.itemUpBackgroundResId)
            itemView.setChangePctDown(cardView.nameTextColor, cardView.downColor, cardView.itemDownBackgroundResId)
            itemView.setChangePctEven(cardView.nameTextColor, cardView.evenColor, cardView.itemEvenBackgroundResId)
            // Attribute sizes are in pixels and are converted to sp here; a missing size attribute
            // stays 0.
            var nameTextSize = UIUtils.px2sp(context, cardView.nameTextSize.toFloat())
            val priceTextSize = UIUtils.px2sp(context, cardView.priceTextSize.toFloat())
            val changeTextSize = UIUtils.px2sp(context, cardView.changeTextSize.toFloat())
            // The initial icon is collapse when one is defined, else expand, matching the
            // unselected case of setViewSelectStatus.
            val expandResId = if (cardView.collapseResId != 0) cardView.collapseResId else cardView.expandResId
            itemView.setTextSize(nameTextSize.toFloat(), priceTextSize.toFloat(), changeTextSize.toFloat())
            itemView.setFitNameTextSize(nameTextSize.toFloat())
            itemView.setNameAngleViewResId(expandResId)
            val size: Int = UIUtils.dp2px(context, 8f)
            val padding: Int = UIUtils.dp2px(context, 6f)
            itemView.getMktNameView().apply { compoundDrawablePadding = padding; resetDrawableSize(size, size) }
            return SimpleViewHolder(itemView, viewType)
        }
    } //end 'IndexCardAdapter'
}
