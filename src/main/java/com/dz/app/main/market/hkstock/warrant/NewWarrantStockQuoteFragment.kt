/*
 * Shows a list of warrant quotes for one underlying stock, driven by a WarrantParameter read from
 * the fragment arguments. Each request copies the current sort order and start position into that
 * parameter, builds a request through a new presenter, and sends results back to this fragment as
 * the IUpdatable. Filter changes arrive through updateWarrantParameter or a
 * QUERY_WARRANT_CBBC_BY_PARAMS bus event, and both reload the list from the first row. After each
 * load, nextStep issues the same request again through refreshPush.
 */
package com.dz.app.main.market.hkstock.warrant

import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.fragment.AbsBasicListStockQuoteFragment
import com.dz.app.main.market.fragment.ViewQuotationStockQuoteFragment
import com.dz.app.manager.GlobalConfig
import com.velvono.app.MessageEvent
import com.velvono.common.Callback
import com.velvono.common.IUpdatable
import com.velvono.quote.NewQuotationPresenter
import com.velvono.quote.WarrantParameter
import com.velvono.quote.entity.ViewQuotation
import com.velvono.util.UIUtils
import dz.app.quote.model.DZQueryWarrantCBBCReq

/**
 * (権証リアルタイム)上の証(正股コード)の権証リアルタイムViewQuotationリスト
 */
open class NewWarrantStockQuoteFragment :
    ViewQuotationStockQuoteFragment(),
    IUpdatable<ViewQuotation>,
    Callback {

    private var mWarrantParameter: WarrantParameter? = null
    private var mFirstTitleClickListener: View.OnClickListener? = null

    override fun readBundle(args: Bundle?) {
        super.readBundle(args)
        val tmp = args?.getSerializable("object")
        // Falls back to a default WarrantParameter when the "object" argument is missing or of
        // another type, so the !! below cannot fail; the sort fields start from this parameter.
        mWarrantParameter = if (tmp is WarrantParameter) tmp else WarrantParameter()
        mSortType = mWarrantParameter!!.sortType
        mDesc = mWarrantParameter!!.desc
    }

    override fun initChildData() {
        super.initChildData()

        run {
            // ソート(降順、昇順、リセット状態切替)の画像デフォルト状態を設定
            val iconId = UIUtils.getResourceIdByAttr(context, R.attr.market_hk_warrant_filtrate)
            val color = UIUtils.getColorByAttr(context, R.attr.market_hk_warrant_filtrate_text)
            val width = UIUtils.dp2px(context, 15.0f)
            val height = width
            // The click goes through onFirstTitleClicked, so a listener set later with
            // setFirstTitleClickListener still takes effect without styling the title again.
            setListViewFirstTitleSortStyle(iconId, color, width, height, View.OnClickListener { onFirstTitleClicked(it) })
        }

        // Looks first at the host activity, then at the parent of the parent fragment; if neither
        // implements the listener, the field is set to null.
        var listener = context as? AbsBasicListStockQuoteFragment.OnBasicScrollListener
        if (listener == null) {
            val parent = parentFragment
            if (parent != null) {
                listener = parent.parentFragment as? AbsBasicListStockQuoteFragment.OnBasicScrollListener
            }
        }
        mOnBasicScrollListener = listener
    }

    fun setFirstTitleClickListener(listener: View.OnClickListener?) {
        mFirstTitleClickListener = listener
    }

    fun onFirstTitleClicked(view: View?) {
        mFirstTitleClickListener?.onClick(view)
    }

    fun updateWarrantParameter(parameter: WarrantParameter?) {
        parameter?.let {
            // Copies only the "other" and "more" conditions, so the stock, sort order and position
            // already held are kept. A null parameter skips the copy but still reloads.
            mWarrantParameter?.copyOtherCondition(parameter)
            mWarrantParameter?.copyMoreCondition(parameter)
        }
        // Reloads from position 0, so a changed filter always starts a new list.
        request(0)
    }

    fun updateWarrantStock(stock: SimpleStock?) {
        // Sends no request; the new stock is used by the next request or refreshPush.
        mWarrantParameter?.setStock(stock)
    }

    override fun isFragmentShowOnCreate(): Boolean = true
    override fun isNeedEventBus(): Boolean = true

    override fun onMessageEvent(messageEvent: MessageEvent?) {
        super.onMessageEvent(messageEvent)
        messageEvent?.let {
            if (it.data is WarrantParameter) {
                val parameter = it.data as? WarrantParameter
                // Other event types carrying a WarrantParameter are ignored here.
                if (it.type == MessageEvent.QUERY_WARRANT_CBBC_BY_PARAMS && parameter != null) {
                    updateWarrantParameter(parameter)
                }
            }
        }
    }

    override fun getFrom(): String = "warrant_cbbc"

    /** 権証リアルタイムの本当のリストリクエストメソッド  */
    private fun requestWarrantSymbolList(
        warrantParameter: WarrantParameter?,
        updatable: IUpdatable<ViewQuotation>
    ) {
        warrantParameter?.let {
            val url = GlobalConfig.quoteUrl.getUrl()
            val presenter = NewQuotationPresenter(url)
            // The presenter's hash code becomes the request's "from" tag, so the tag belongs to
            // this presenter instance.
            val from = "" + presenter.hashCode()
            // requestCount from the base class sets the page size for every request, first page or
            // later.
            warrantParameter.setCount(requestCount)
            val req: DZQueryWarrantCBBCReq = warrantParameter.getNewData(url, from, false)
            presenter.requestWarrantSymbolList(req, from, false, updatable, 0)
        }
    }

    override fun request(begin: Int, count: Int) {
        // Only a fresh load (begin 0) shows the loading state; paging keeps the current rows on
        // screen.
        if (begin == 0) setLoadingState()
        // Sort fields are copied in before each request because title clicks change mDesc and
        // mSortType, not the parameter.
        mWarrantParameter?.desc = mDesc
        mWarrantParameter?.sortType = mSortType
        mWarrantParameter?.setBeginPos(begin)
        requestWarrantSymbolList(mWarrantParameter, this@NewWarrantStockQuoteFragment)
    }

    override val titleStringArrayId: Int get() {
        return R.array.warrant_titles
    }

    override fun nextStep(code: Int, msg: String?) {
        refreshPush()
    }

    open fun refreshPush() {
        requestWarrantSymbolList(mWarrantParameter, this@NewWarrantStockQuoteFragment)
    }
}
