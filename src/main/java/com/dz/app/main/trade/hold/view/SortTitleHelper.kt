/*
 * Links the sortable column headers in a holdings title view to a sort cycle and reports each
 * change through onSortCallback. The init block finds each header TextView, records it in
 * sortViewMap with a matching PositionSort in sortStatusList, applies the starting icon from
 * initSort and sets click handlers. A click runs changeSortStatus, which moves the clicked column
 * to its next direction, clears every other column and updates the end icons. When a column other
 * than a market-value one returns to unsorted, sorting falls back to descending market value.
 */
package com.dz.app.main.trade.hold.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import com.dz.app.R
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.onSingleClick
import com.velvono.util.UIUtils

class SortTitleHelper(
    private val view: View,
    private val initSort: PositionSort?,
    private val onSortCallback: (sortKey: SortKey,sortType:String) -> Unit
) {

    /**
     * A LinkedHashMap keeps insertion order, so sortStatusList is built in the same order as the
     * headers.
     */
    private val sortViewMap = LinkedHashMap<SortKey, View>()

    /**
     * Holds one entry per header that was found. Here "" means unsorted; this list is the only
     * record of each column's state.
     */
    private val sortStatusList = ArrayList<PositionSort>()

    /**
     * These drawables are resolved from theme attributes and may be null, which shows no icon.
     */
    private val sortNoneDrawable: Drawable?
    private val sortUpDrawable: Drawable?
    private val sortDownDrawable: Drawable?

    init {
        sortNoneDrawable = UIUtils.getDrawableByAttr(view.context, R.attr.sort_none)
        sortUpDrawable = UIUtils.getDrawableByAttr(view.context, R.attr.sort_up)
        sortDownDrawable = UIUtils.getDrawableByAttr(view.context, R.attr.sort_down)
        val tvTitleNumber = view.findViewById<TextView>(R.id.tv_title_number)
        val tvTitlePrice = view.findViewById<TextView>(R.id.tv_title_price)
        val tvTitleMktValue = view.findViewById<TextView>(R.id.tv_title_mkt_value)
        val tvTitlePl = view.findViewById<TextView>(R.id.tv_title_pl)
        val tvTitleTodayPl = view.findViewById<TextView>(R.id.tv_title_today_pl)
        val tvTitlePositionRatio = view.findViewById<TextView>(R.id.tv_title_position_ratio)

        val tvFundTitleMkt = view.findViewById<TextView>(R.id.tv_fund_title_mkt_value)
        val tvFundTitlePl = view.findViewById<TextView>(R.id.tv_fund_title_pl)
        val tvFundTitleNumber = view.findViewById<TextView>(R.id.tv_fund_title_number)
        val tvFundTitleNetValue = view.findViewById<TextView>(R.id.tv_fund_title_net_value)

        val positionSettingIcon = view.findViewById<View>(R.id.iv_title_position_setting)

        // Headers missing from the layout are skipped, so the same code serves both the stock
        // headers and the fund headers.
        tvTitleNumber?.let { sortViewMap.put(SortKey.CURRENT_QTY, it) }
        tvTitlePrice?.let { sortViewMap.put(SortKey.PRICE, it) }
        tvTitleMktValue?.let { sortViewMap.put(SortKey.MARKET_VALUE, it) }
        tvTitlePl?.let { sortViewMap.put(SortKey.TOTAL_PL, it) }
        tvTitleTodayPl?.let { sortViewMap.put(SortKey.TODAY_PL, it) }
        tvTitlePositionRatio?.let { sortViewMap.put(SortKey.POSITION_RATIO, it) }

        tvFundTitleMkt?.let { sortViewMap.put(SortKey.FUND_MKT_VALUE, it) }
        tvFundTitlePl?.let { sortViewMap.put(SortKey.FUND_PL, it) }
        tvFundTitleNumber?.let { sortViewMap.put(SortKey.FUND_QTY, it) }
        tvFundTitleNetValue?.let { sortViewMap.put(SortKey.FUND_NET_VALUE, it) }

        positionSettingIcon?.let {
            it.onSingleClick { openTradeSettings() }
        }

        for (key in sortViewMap.keys) {
            val sortView = sortViewMap[key] as? TextView
            // If initSort is null or names a column that is not shown, every column starts as "".
            // A sortType other than ASC or DESC is stored but sets no icon.
            if(key == initSort?.sortKey){
                val sortType : String = initSort.sortType
                if(sortType == "ASC"){
                    sortView?.setCompoundDrawablesWithIntrinsicBounds(null, null, sortUpDrawable, null)
                }else if (sortType == "DESC"){
                    sortView?.setCompoundDrawablesWithIntrinsicBounds(null, null, sortDownDrawable, null)
                }
                sortStatusList.add(PositionSort(key,sortType))
            }else{
                sortStatusList.add(PositionSort(key,""))
            }

            sortView?.setOnClickListener { changeSortStatus(key) }
        }
    }

    fun openTradeSettings() {
        // Opens the trade settings web page through WebActivity, titled with the trade_setting
        // string.
        WebActivity.startActivity(view.context,GlobalConfig.h5Object.getUrlBy("/trade-setting.html"),view.context.getString(R.string.trade_setting))
    }

    /**
     * Shows the down arrow on the given header and marks usedSortKey as DESC in sortStatusList. If
     * that key has no entry, only the icon changes.
     */
    fun setDescSortState(fallbackView: TextView, usedSortKey: SortKey) {
        fallbackView.setCompoundDrawablesWithIntrinsicBounds(null, null, sortDownDrawable, null)
        sortStatusList.find {
            return@find it.sortKey == usedSortKey
        }?.sortType = "DESC"
    }

    fun changeSortStatus(sortKey: SortKey) {
        val sortView = sortViewMap[sortKey] as? TextView

        for (itemWidth in sortStatusList) {
            if (itemWidth.sortKey == sortKey) {
                var sortType: String
                val previousSort = itemWidth.sortType

                // Most columns cycle "" to DESC to ASC and back to "". MARKET_VALUE and
                // FUND_MKT_VALUE go from ASC back to DESC, so they never become unsorted. An
                // unknown stored value resets to "".
                sortType = when (previousSort) {
                    "" -> "DESC"
                    "DESC" -> "ASC"
                    "ASC" -> {
                        when (sortKey) {
                            SortKey.MARKET_VALUE -> "DESC"
                            SortKey.FUND_MKT_VALUE -> "DESC"
                            else -> ""
                        }
                    }
                    else -> ""
                }

                var usedSortKey = sortKey
                if(SortKey.MARKET_VALUE != sortKey && SortKey.FUND_MKT_VALUE != sortKey){
                    // Example: clicking PRICE while it is ASC gives "", so usedSortKey becomes
                    // MARKET_VALUE and the callback receives (MARKET_VALUE, "DESC").
                    if(sortType == ""){
                        // Clearing this column falls back to descending market value
                        usedSortKey = if(listOf(SortKey.FUND_QTY,SortKey.FUND_NET_VALUE,SortKey.FUND_PL).contains(sortKey)) SortKey.FUND_MKT_VALUE  else SortKey.MARKET_VALUE
                        (sortViewMap[usedSortKey] as? TextView)?.let { fallbackView ->
                            fallbackView.postDelayed({
                                // The 200 ms post runs after this loop's else branch has already
                                // reset the fallback column to unsorted. A direct call here could
                                // be undone by a later pass of the loop.
                                setDescSortState(fallbackView, usedSortKey)
                            },200)
                        }
                        // The clicked column stays unsorted, while the callback reports the
                        // fallback column. The continue skips the generic icon update and callback
                        // below. If the fallback header is absent, only the callback fires.
                        itemWidth.sortType = ""
                        sortView?.setCompoundDrawablesWithIntrinsicBounds(null, null, sortNoneDrawable, null)
                        onSortCallback(usedSortKey,"DESC")
                        continue
                    }
                }

                val sortAscIcon = when (sortType) {
                    "ASC" -> sortUpDrawable
                    "DESC" -> sortDownDrawable
                    else -> sortNoneDrawable
                }

                itemWidth.sortType = sortType
                sortView?.setCompoundDrawablesWithIntrinsicBounds(null, null, sortAscIcon, null)

                // On this path usedSortKey is still the clicked column.
                onSortCallback(usedSortKey,sortType)
            } else {
                // Every column except the clicked one is reset to unsorted and shows the neutral
                // icon.
                itemWidth.sortType = ""
                val sortTV = sortViewMap[itemWidth.sortKey] as? TextView
                sortTV?.setCompoundDrawablesWithIntrinsicBounds(null, null, sortNoneDrawable, null)
            }
        }
    }
}
