/*
 * Binds a list of OptionalBean records to the rows of an editable stock list, reusing inflated
 * rows through a ViewHolder kept in each row's tag. Each row shows a name and code, or fixed
 * placeholder strings for delisted entries, along with a checkbox that mirrors the bean's selected
 * flag, a pin-to-top control, a market badge and a background chosen by statusTop. Selection
 * changes, from the checkbox or from a tap on the name/code area, are written into the bean before
 * the whole list is passed to the listener's onSelected. Pin taps pass the row position to onTop.
 */
package com.dz.app.main.optional.entity

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.dz.app.R
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.GlobalConfig
import com.dz.common.AppUtil
import com.velvono.quote.Fields
import com.velvono.util.UIUtils
import com.velvono.widget.ItemCardView

class StockEditAdapter(private val context: Context,
                       private val mStockList: List<OptionalBean>,
                       val itemClickListener: OnStockEditItemClickListener) : BaseAdapter() {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = mStockList.size

    override fun getItem(position: Int): OptionalBean = mStockList[position]

    /**
     * The id is just the position, so an id follows the slot rather than the stock when rows are
     * reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View? {
        val convertView: View
        val holder: ViewHolder
        // A fresh row is inflated with attachToRoot false so the list attaches it itself, and its
        // child views are looked up once and cached in the holder.
        if (_convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_optional_edit_list_item, parent, false)
            holder = ViewHolder().apply {
                this.checkboxOperateData = convertView.findViewById<CheckBox>(R.id.chb_stock_checked)
                this.txtStockName = convertView.findViewById<TextView>(R.id.stockName)
                this.txtStockCode = convertView.findViewById<TextView>(R.id.stockCode)
                this.imgSetTop = convertView.findViewById<ImageView>(R.id.img_set_top)
                this.imgMove = convertView.findViewById<ImageView>(R.id.img_move)
                this.imgSetTopLayout = convertView.findViewById(R.id.img_set_top_layout_id)
                this.imgMoveLayout = convertView.findViewById(R.id.img_move_layout_id)
                this.stockNameCodeLayout = convertView.findViewById(R.id.stock_name_code_layout_id)
                this.markView = convertView.findViewById<ItemCardView>(R.id.stock_mark_id)
                this.rootView = convertView.findViewById(R.id.optional_edit_list_item_root_layout_id)
            }
            convertView.tag = holder
        } else {
            convertView = _convertView
            // Recycled rows always carry a ViewHolder, because the inflate branch is the only
            // place the tag is set.
            holder = convertView.tag as ViewHolder
        }

        val data = getItem(position)
        var stockName: String?
        var stockCode: String?
        val delisted = Fields.helper.isStockDelisted(data.symbolFlag)
        // Delisted entries skip all of the code rewriting below and show only the placeholder
        // strings.
        if (delisted) {
            stockName = context.getString(R.string.optional_delisted_unknown_name)
            stockCode = context.getString(R.string.optional_delisted_unknown_code)
        } else {
            stockName = if (TextUtils.isEmpty(data.name)) "--" else data.name
            stockCode = data.code

            // 期货优先显示交易代码
            if (Stocks.isFutures(data.marketId) && !TextUtils.isEmpty(data.tradeCode)) {
                stockCode = data.tradeCode
            } else if (Stocks.isFund(data.marketCode)) {
                stockCode = data.isin
            }

            // The code is cut at its first dot, so "600000.SH" becomes "600000". Codes without a
            // dot are left unchanged.
            if (!TextUtils.isEmpty(stockCode) && stockCode!!.contains(".")) {
                stockCode = stockCode.substring(0, stockCode.indexOf("."))
            }
        }
        holder.txtStockName?.text = stockName
        holder.txtStockCode?.text = stockCode

        // 选择框
        holder.checkboxOperateData?.setOnCheckedChangeListener(null)
        // The recycled row's old listener was detached just above, so setting the state here does
        // not report a change for the bean that row showed before.
        holder.checkboxOperateData?.isChecked = data.isSelected()
        holder.checkboxOperateData?.setOnCheckedChangeListener { buttonView, isChecked ->
            onItemCheckedChanged(data, buttonView, isChecked)
        }

        // 置顶
        holder.imgSetTop?.isEnabled = position != 0
        // Position 0 is already first, so both the icon and its surrounding layout are disabled
        // there. Either one calls onTop with this row's position.
        holder.imgSetTopLayout?.isEnabled = position != 0
        holder.imgSetTop?.setOnClickListener { itemClickListener.onTop(position) }
        holder.imgSetTopLayout?.setOnClickListener { itemClickListener.onTop(position) }

        // 股票标记角标
        if (delisted) {
            holder.markView?.visibility = View.GONE
        } else {
            holder.markView?.visibility = View.VISIBLE
            val mark = Stocks.getMarkString(data.marketId)
            val marketCode = data.marketCode

            // Fund badges take their text and colors from marketCode. Other markets use the mark
            // derived from marketId, and the badge is hidden when that mark is empty.
            if (Stocks.isFund(marketCode)) {
                holder.markView?.text = Stocks.getMarkStringByMarket(data.marketCode)
                holder.markView?.setCardBackgroundColor(Stocks.getMarkColorByTradeType(context, marketCode))
                holder.markView?.setTextColor(Stocks.getMarkTextColorByTradeType(context, marketCode))
                holder.markView?.visibility = View.VISIBLE
                AppUtil.setMarkLayoutWidthHeight(context, holder.markView)
            } else {
                if (mark!!.isNotEmpty()) {
                    holder.markView?.text = mark
                    holder.markView?.setViewBackground(null, Stocks.getMarkColorBy(context, mark))
                    holder.markView?.setTextColor(Stocks.getMarkTextColor(context, mark))
                    AppUtil.setMarkLayoutWidthHeight(context, holder.markView)
                } else {
                    holder.markView?.visibility = View.GONE
                }
            }
        }

        // A statusTop of 0 gets the edit-list background, and any other value gets the common item
        // background.
        if (data.statusTop == 0) {
            convertView.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.optional_edit_list_item_bg))
        } else {
            convertView.setBackgroundColor(UIUtils.getColorByAttr(context, R.attr.option_comm_item_bg))
        }
        // Clicking the name/code area toggles the selection checkbox
        holder.stockNameCodeLayout?.setOnClickListener { toggleSelection(holder, data, it) }

        // The minimum height grows with the font scale, so a 50px dimension at scale 1.2 gives
        // 60px. toInt() truncates any fraction.
        var heightPx = UIUtils.getDimen(context, R.dimen.optional_edit_list_min_height)
        heightPx *= GlobalConfig.getFontScale(context)

        holder.rootView?.minimumHeight = heightPx.toInt()
        holder.stockNameCodeLayout?.minimumHeight = heightPx.toInt()

        return convertView
    }

    /**
     * Called from the checkbox listener. The selection is stored on the bean first, so the list
     * handed to onSelected already reflects this change.
     */
    fun onItemCheckedChanged(data: OptionalBean, buttonView: CompoundButton?, isChecked: Boolean) {
        data.setSelected(isChecked)
        itemClickListener.onSelected(mStockList)
    }

    /**
     * Reads the checkbox's current state, treating a missing checkbox as unchecked, then writes
     * the opposite state to both the checkbox and the bean.
     */
    fun toggleSelection(holder: ViewHolder, data: OptionalBean, view: View) {
        val checked = holder.checkboxOperateData?.isChecked ?: false
        holder.checkboxOperateData?.isChecked = !checked
        data.setSelected(!checked)
        itemClickListener.onSelected(mStockList)
    }

    /**
     * One holder is created per inflated row. Its fields are nullable and every access in getView
     * goes through ?., so a view missing from the layout leaves that part of the row unbound.
     */
    inner class ViewHolder {
        var rootView: View? = null
        var txtStockName: TextView? = null
        var txtStockCode: TextView? = null
        var imgSetTop: ImageView? = null
        var imgMove: ImageView? = null
        var imgSetTopLayout: View? = null
        var imgMoveLayout: View? = null
        var stockNameCodeLayout: View? = null
        var checkboxOperateData: CheckBox? = null
        var markView: ItemCardView? = null
    }

    /**
     * onTop receives the adapter position of the tapped row. onSelected receives the adapter's
     * full backing list after each selection change, not only the changed item.
     */
    interface OnStockEditItemClickListener {
        fun onTop(position: Int)
        fun onSelected(stockList: List<OptionalBean>)
    }
}
