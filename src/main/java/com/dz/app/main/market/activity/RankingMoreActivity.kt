/*
 * Shows a RankingMoreFragment for a list of SimpleStock passed in the launch extras. readBundle
 * copies the type and the stock list into fields, and initContentView forwards them to the
 * fragment along with the optional "from" position. If initContentView ran before readBundle, the
 * fragment would get the defaults: type 1 and a null list.
 */
package com.dz.app.main.market.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.AppBaseActivity
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.fragment.RankingMoreFragment
import com.velvono.util.UIUtils

class RankingMoreActivity : AppBaseActivity() {

    companion object {
        fun start(
            context: Context, title: String?, stocks: java.util.ArrayList<SimpleStock>,
            type: Int
        ) {
            context.run {
                val intent = Intent(context, RankingMoreActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelableArrayList("object", stocks)
                bundle.putInt("type", type)
                bundle.putString("title", title)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }

        /**
         * Same as the overload above, but also stores pos under "from"; without it the fragment
         * receives 0.
         */
        fun start(
            context: Context, title: String?, stocks: ArrayList<SimpleStock>,
            type: Int, pos: Int
        ) {
            context.run {
                val intent = Intent(context, RankingMoreActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelableArrayList("object", stocks)
                bundle.putInt("type", type)
                bundle.putInt("from", pos)
                bundle.putString("title", title)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    private var stocks: java.util.ArrayList<SimpleStock>? = null
    /**
     * Defaults to 1, but readBundle overwrites it with getInt, which gives 0 when "type" is
     * missing from a non-null bundle.
     */
    private var type = 1

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_common_quote_list
    }

    override fun initContentData() {
        // do nothing
    }

    override fun initContentView(contentView: View?) {
        val fragment = RankingMoreFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        intent?.extras?.let {
            bundle.putInt("from", it.getInt("from", 0))
        }
        bundle.putParcelableArrayList("object", stocks)
        fragment.arguments = bundle
        // commitAllowingStateLoss does not throw after state is saved, but this transaction can
        // then be lost when the activity is restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.quote_list_fragment_layout_id, fragment)
            .commitAllowingStateLoss()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.run {
            type = bundle.getInt("type")
            stocks = bundle.getParcelableArrayList("object")
        }
        // title is read from the base class, and "more" is used when it is null or empty.
        if (title.isNullOrEmpty()) {
            setTitle(UIUtils.getString(this, R.string.more))
        }
    }
}
