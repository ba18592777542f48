/*
 * Stock list fragment that opens the detail screen when a row is tapped and sets the third header
 * title from its currentPosition. A tap rotates the adapter's list so the tapped stock comes
 * first, converts each ViewStock into a BaseStock, and starts StockDetailActivity at index 0.
 * initData must have run with a non-null adapter before a tap is handled. The getInstance
 * overloads pack the stocks, a Params built from their arguments and the lazy-load flag into the
 * arguments bundle.
 */
package com.dz.app.main.market.fragment

import android.os.Bundle
import com.dz.app.R
import com.dz.app.base.BaseStock
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.activity.StockDetailActivity
import com.dz.app.main.market.util.TransferUtils
import com.velvono.quote.entity.ViewStock
import android.view.View

open class SimpleStockRecyclerFragment : BaseStockRecyclerFragment(){
    /**
     * Fills the display name through TransferUtils from the three language names and also keeps
     * each raw name.
     */
    private fun copy(bs: BaseStock, vs: ViewStock) {
        bs.name= TransferUtils.transferName(vs.name, vs.nameTw, vs.nameEn)
        bs.cnName=vs.name
        bs.twName=vs.nameTw
        bs.enName=vs.nameEn
    }

    // Builds the list starting at the clicked item and wrapping around to the items before it
    private fun getNewList(list:List<ViewStock>, position:Int):List<BaseStock>{
        // clicked holds the list size. With 4 items and position 2, the result order is 2, 3, 0,
        // 1. A one-item list skips the loop and returns just that item, and position must be a
        // valid index.
        var index = position
        val clicked = list.size
        val result: MutableList<BaseStock> = ArrayList()
        val first = BaseStock(list[position].marketId,list[position].code)
        copy(first, list[position])
        result.add(first)
        index += 1
        while (clicked > 1 && index != position) {
            // Wraps from the end of the list back to the start.
            if (index == clicked) {
                index = 0
            }
            if (index == position) {
                break
            } else {
                val next = BaseStock(list[index].marketId,list[index].code)
                copy(next, list[index])
                result.add(next)
            }
            index += 1
        }
        return result
    }
    override fun initData() {
        super.initData()
        mAdapter?.setOnItemClickListener { _, _, position -> onStockItemClick(position) }
    }

    fun onStockItemClick(position: Int) {
        // The adapter must be set; index 0 in the call below points at the tapped stock because
        // the new list starts with it.
        val newList = getNewList(mAdapter!!.list, position)
        StockDetailActivity.start(context,newList,0)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        when(currentPosition){
            // Index 1 shows rise/fall and sets desc to 0, the same desc that newFragment gives
            // position 1.
            1 ->{
                binding?.baseRankingHeader?.headerTitle3Id?.setText(R.string.ranking_rise_fall)
                desc=0
            }
            2 ->{
                binding?.baseRankingHeader?.headerTitle3Id?.setText(R.string.dz_hsl)
            }
            3 ->{
                binding?.baseRankingHeader?.headerTitle3Id?.setText(R.string.ranking_amount)
            }
            else ->{
                binding?.baseRankingHeader?.headerTitle3Id?.setText(R.string.ranking_rise_fall)
            }
        }
    }

    companion object {
        fun getInstance(
            stocks: ArrayList<SimpleStock?>,
            sortField: Int=2,
            count:Int=5,
            position:Int=0,
            isLazyLoad: Boolean = true,
            needUsingAnXinFont:Boolean=true,
            viewModelType:Int=0
        ): SimpleStockRecyclerFragment {
            val args = Bundle()
            val fragment = SimpleStockRecyclerFragment()
            // Positional arguments: the first is fixed at 0, then count, sortField, desc 1,
            // position, viewModelType, and the font flag as 1 or 0.
            val params=Params(
                0,
                count,
                sortField,
                desc = 1,
                position,
                viewModelType,
                if (needUsingAnXinFont) 1 else 0)
            args.putParcelableArrayList("object", stocks)
            args.putParcelable("arg", params)
            args.putBoolean("lazyLoad", isLazyLoad)
            fragment.arguments = args
            return fragment
        }
        fun getInstance(
            stocks: ArrayList<SimpleStock?>,
            sortField: Int=2,
            isLazyLoad: Boolean = true,
            viewModelType:Int
        ): SimpleStockRecyclerFragment {
            // Fills in count 5, position 0 and the font flag true.
            return getInstance(stocks,sortField,5,0,isLazyLoad,true,viewModelType)
        }

        fun getInstance(
            stocks: ArrayList<SimpleStock?>,
            isLazyLoad: Boolean = true,
            viewModelType:Int
        ): SimpleStockRecyclerFragment {
            // Same as above, and also fixes sortField at 2.
            return getInstance(stocks,2,5,0,isLazyLoad,true,viewModelType)
        }
    }
}
