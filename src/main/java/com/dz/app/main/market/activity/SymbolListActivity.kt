package com.dz.app.main.market.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.AppBaseActivity
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.fragment.BaseStockRecyclerFragment
import com.dz.app.main.market.fragment.NewRankingStockQuoteFragment

/**
 * Shows every constituent of an index or block as a sortable quote list, titled by the caller.
 */
class SymbolListActivity : AppBaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, stock: SimpleStock, title: String?) {
            val intent = Intent(context, SymbolListActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("object", stock)
            bundle.putString("title", title)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var stock: SimpleStock? = null

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_common_quote_list
    }

    override fun initContentData() {
    }

    override fun initContentView(contentView: View?) {
        val stock = stock ?: return
        // An index that belongs to a block lists the block's members; otherwise the symbol
        // itself is asked for its members.
        val target = if (stock.blockId > 0) SimpleStock(stock.blockId, 3) else stock
        val fragment = NewRankingStockQuoteFragment.getInstance(arrayListOf(target),
            BaseStockRecyclerFragment.Params(sortField = 2))
        supportFragmentManager.beginTransaction()
            .add(R.id.quote_list_fragment_layout_id, fragment)
            .commitAllowingStateLoss()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        stock = bundle?.getParcelable("object")
    }
}
