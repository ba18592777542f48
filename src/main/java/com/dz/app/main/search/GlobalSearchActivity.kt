/*
 * Hosts the global search screen, swapping in the global history and result fragments and hiding
 * the warrant/CBBC entry. The companion start methods write the bundle keys that readBundle later
 * reads. start passes a group id and source hash, while startForResult passes a request code under
 * "what". initView turns that request code into the shared isH5CallbackNeed flag. For that flag to
 * be right, readBundle must already have stored requestCode.
 */
package com.dz.app.main.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.optional.presenter.OptionalContract
import com.velvono.common.Callback
import com.velvono.util.UIUtils

class GlobalSearchActivity : WarrantSearchActivity(), OptionalContract.IGetGroupIdCallback, Callback {
    private var mGroupId = 0

    private var requestCode = 0

    private var lastPageHashCode = 0

    override fun initView() {
        super.initView()
        mAllWarrantCBBCView?.visibility = View.GONE
        mCancelView?.visibility = View.VISIBLE
        mInputView?.hint = UIUtils.getString(this, R.string.search_input_hint)

        // The flag is true only when launched through startForResult with REQUEST_NEW_MARKETS;
        // both start() and a missing key leave requestCode at 0, so it is false.
        mSearchViewModel?.isH5CallbackNeed?.value = (requestCode == REQUEST_NEW_MARKETS)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing key yields 0, whereas start() without a groupId stores -1, so the two cases
        // stay distinguishable.
        mGroupId = bundle?.getInt("arg", 0) ?: 0
        lastPageHashCode = bundle?.getInt("arg3", 0) ?: 0
        requestCode = bundle?.getInt("what", 0) ?: 0
    }

    /**
     * Satisfies Callback for GlobalResultSearchFragment's click notice and deliberately does
     * nothing.
     */
    override fun nextStep(code: Int, msg: String?) {
    }

    override fun createHistorySearchFragment(): BaseFragment {
        return GlobalHistorySearchFragment()
    }

    override fun getCacheKey(): String = ""
    override fun createResultSearchFragment(): BaseFragment {
        return GlobalResultSearchFragment()
    }

    override fun getGroupId(): Int {
        return mGroupId
    }

    companion object {
        /**
         * Compared against requestCode in initView to decide whether result clicks go through the
         * base fragment handling.
         */
        const val REQUEST_NEW_MARKETS = 0x88d
        fun start(context: Context, groupId: Int = -1, sourceHashCode: Int = 0) {
            val bundle = Bundle()
            val intent = Intent(context, GlobalSearchActivity::class.java)
            bundle.putIntArray("object", Stocks.getSearchMarkets())
            bundle.putIntArray("object1", Stocks.getSearchBlocks())
            bundle.putInt("arg", groupId)
            bundle.putInt("arg3", sourceHashCode)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startForResult(context: Context, requestCode: Int) {
            val bundle = Bundle()
            val intent = Intent(context, GlobalSearchActivity::class.java)
            bundle.putIntArray("object", Stocks.getSearchMarkets())
            bundle.putIntArray("object1", Stocks.getSearchBlocks())
            bundle.putInt("what", requestCode)
            intent.putExtras(bundle)
            // Only an Activity can receive a result, so any other context falls back to a plain
            // start with the request code still in the bundle.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
