/*
 * Shows broker net buy and net sell figures for one stock over a chosen period of 1, 5, 20 or 60
 * days. The stock comes from the fragment arguments. The first lazy load, and each later period
 * change, calls request(), which asks BrokerViewModel for data. The view model's LiveData,
 * observed from initLayout, hands each result to onBrokerLineResult. That method either fills
 * BrokerAnalysisAdapter through updateList or clears the list and shows the empty view. Each
 * adapter row draws one buy bar and one sell bar, and both are scaled against the single maximum
 * that updateList stores on the adapter.
 */
package com.dz.app.main.market.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.databinding.DzFragmentBrokerAnalysisBinding
import com.dz.app.main.market.activity.BrokerHoldingStockRatioActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.quote.BrokerViewModel
import com.velvono.quote.entity.ViewBrokerAnalysis
import com.velvono.util.DateTimeUtils
import com.velvono.util.LogUtils
import com.velvono.util.QuoteUtils
import com.velvono.util.UIUtils
import com.velvono.widget.BrokerBarView

/**
 * 经纪商分析.
 */
class BrokerAnalysisFragment : BaseLazyFragment<DzFragmentBrokerAnalysisBinding>() {
    /**
     * Set to true on the first result with code 0 or code 2018, and never reset. From then on
     * delayTime returns 2000 instead of the base value.
     */
    private var isDataLoaded = false
    private var mStock: BaseStock? = null
    /**
     * Period sent with every request. It starts at 1 and changes only through the radio buttons,
     * to 1, 5, 20 or 60.
     */
    private var mDays: Int = 1 // 周期

    /**
     * Created on first access, which is the observe call in initLayout or a request() call,
     * whichever runs first.
     */
    private val mBrokerModel: BrokerViewModel by lazy {
        createBrokerModel()
    }

    /**
     * The provider is scoped to this fragment. The quote URL from GlobalConfig is set before the
     * model is handed out, so every request goes to that URL.
     */
    fun createBrokerModel(): BrokerViewModel {
        val model = ViewModelProvider(this)[BrokerViewModel::class.java]
        model.setUrl(GlobalConfig.quoteUrl.url)
        return model
    }

    private val mAdapter: BrokerAnalysisAdapter by lazy {
        createAdapter()
    }

    /**
     * context!! throws if the fragment is not attached when the adapter is first touched. That
     * first touch happens in initLayout.
     */
    fun createAdapter(): BrokerAnalysisAdapter {
        return BrokerAnalysisAdapter(context!!)
    }

    /**
     * Falls back to the base class delay until some result has been received.
     */
    override val delayTime: Long get() {
        if (isDataLoaded) {
            return 2000L //2 seconds
        }
        return super.delayTime
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_broker_analysis
    }

    /**
     * The observer is tied to viewLifecycleOwner, so results stop arriving once the view is
     * destroyed.
     */
    override fun initLayout(view: View?) {
        binding?.brokerAnalysisRadioGroupId?.setOnCheckedChangeListener { group, checkedId ->
            onRadioCheckedChanged(group, checkedId)
        }

        binding?.brokerAnalysisSectionId?.setOnSubtitleClickListener {
            onHoldingRatioClicked(it)
        }
        mAdapter.setLoadMoreEnable(false)
        binding?.brokerAnalysisRecyclerViewId?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding?.brokerAnalysisRecyclerViewId?.adapter = mAdapter

        mBrokerModel.brokerLineLiveData.observe(viewLifecycleOwner) { ans ->
            onBrokerLineResult(ans)
        }
    }

    /**
     * Only two cases change the screen. Code 0 with data hides the empty view and schedules a list
     * update. Code 2018 clears the rows and shows the empty view. Any other code leaves the
     * previous list, the empty view and isDataLoaded as they were.
     */
    fun onBrokerLineResult(ans: BrokerViewModel.BrokerLineResultAns) {
        if (ans.code == 0 && ans.data != null) {
            binding?.brokerAnalysisEmpty?.visibility = View.GONE
            // The list refresh is deferred through post, but the flag below is set at once.
            post { updateList(ans) }
            isDataLoaded = true
        } else if (ans.code == 2018) {
            mAdapter.update(ArrayList<ViewBrokerAnalysis.BrokerLine>())
            binding?.brokerAnalysisEmpty?.visibility = View.VISIBLE
            isDataLoaded = true
        }
    }

    /**
     * Passes null when no stock was read from the arguments.
     */
    fun onHoldingRatioClicked(view: View?) {
        BrokerHoldingStockRatioActivity.start(context, mStock?.simpleStock)
    }

    /**
     * IDs other than the four period buttons are ignored. Every recognised selection stores the
     * new period and sends a new request.
     */
    fun onRadioCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.brokerAnalysisRB1Id -> {
                onCycleClicked(1)
            }

            R.id.brokerAnalysisRB5Id -> {
                onCycleClicked(5)
            }

            R.id.brokerAnalysisRB20Id -> {
                onCycleClicked(20)
            }

            R.id.brokerAnalysisRB60Id -> {
                onCycleClicked(60)
            }
        }
    }

    fun updateList(ans: BrokerViewModel.BrokerLineResultAns) {
        val data = ans.data
        // 要与mAdapter的数值保持同步
        val maxValue = data.maxBuy.coerceAtLeast(data.maxSell)
        mAdapter.maxBuy = maxValue
        // Both adapter limits get the same value. The sell column reads minSell in
        // onBindViewHolderImpl.
        mAdapter.minSell = maxValue
        mAdapter.update(data.netBuySellList)

        // 显示更新的时间
        val formatTip = UIUtils.getString(context, R.string.net_time_tip)
        // formatTip!! throws if the string resource lookup returns null. The update time is
        // formatted as month and day and then inserted into the template.
        binding?.brokerAnalysisTip1Id?.text =
            formatTip!!.format(DateTimeUtils.getTime(ans.data.updateTime, "MM月dd日"))
    }

    /**
     * The first load runs the same request as a period change.
     */
    override fun lazyLoad() {
        request()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        // Pending requests are cancelled whenever the fragment is hidden, and the same happens on
        // pause below.
        cancelAll()
    }

    override fun onPause() {
        super.onPause()
        cancelAll()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // Reads the stock under the "object" key. A missing stock is only logged, after which
        // request() does nothing.
        mStock = bundle?.getParcelable("object")

        if (mStock == null) {
            LogUtils.DEBUG.w("lazyLoad: ", "stock is null.")
        }
    }

    override fun getViewBinding(view: View?): DzFragmentBrokerAnalysisBinding? {
        val root = view ?: requireView()
        return DzFragmentBrokerAnalysisBinding.bind(root)
    }

    private fun onCycleClicked(days: Int) {
        // The period is stored before requesting, because request() reads mDays.
        mDays = days
        request()
    }

    private fun request() {
        // Nothing is sent without a stock. Otherwise the request carries the market ID, the stock
        // code, the current period and the UI language.
        mStock?.let {
            val market = it.marketId
            val code = it.code
            val language = ThemeUtil.getLanguageForParams(context)
            mBrokerModel.requestBuySellBrokers(market, code, mDays, language)
        }
    }

    /**
     * 经纪商分析内部 RecyclerViewAdapter
     * @param context 上下文实例.
     */
    class BrokerAnalysisAdapter(
        context: Context,
        var maxBuy: Double = 0.0,
        var minSell: Double = 0.0
    ) :
        AbsRecyclerViewAdapter<ViewBrokerAnalysis.BrokerLine, SimpleViewHolder>(
            context,
            ArrayList<ViewBrokerAnalysis.BrokerLine>()
        ) {

        /**
         * Fills one bar. A null broker empties the text and width and turns the bar INVISIBLE, so
         * the row keeps its space. For non-null data, the value and the maximum are both divided
         * by 10000, which keeps their ratio. For example, 2,500,000 against 5,000,000 becomes 250
         * against 500, a half-width bar. The text stays hidden until setBarWidth runs its
         * callback.
         */
        private fun set(
            brokerBarView: BrokerBarView,
            brokerAnalysis: ViewBrokerAnalysis?,
            maxBuySell: Double,
            isBuy: Boolean = true
        ) {
            if (brokerAnalysis == null) {
                brokerBarView.setName("")
                brokerBarView.setBarText("")
                brokerBarView.setBarWidth(0, 0)
                brokerBarView.visibility = View.INVISIBLE
                return
            }

            try {
                brokerBarView.setName(brokerAnalysis.brokerName)

                val numberUnit = UIUtils.getStringArray(context.resources, R.array.number_unit)
                val value = brokerAnalysis.netBuySell / 10000.0
                val max = maxBuySell / 10000.0
                val formatAmount =
                    if (value.isNaN()) "--" else QuoteUtils.getAmount(value, 2, false, numberUnit, true)
                // On the buy side a positive value gets "+". On the sell side a positive value
                // gets "-". Zero, negative and NaN values get no prefix.
                val flag =
                    if (isBuy) if (value > 0) "+" else "" else if (value > 0) "-" else ""

                brokerBarView.visibility = View.VISIBLE
                brokerBarView.setBarText(flag + formatAmount)
                brokerBarView.setBarTextVisibility(View.INVISIBLE)
                brokerBarView.setBarWidth(
                    Math.abs(max),
                    Math.abs(if (value.isNaN()) 0.0 else value)
                ) { brokerBarView.setBarTextVisibility(View.VISIBLE) }
            } catch (e: Exception) {
                // On any error the bar and its text are forced visible, so the row is not left
                // blank.
                LogUtils.DEBUG.i("买卖经纪商", e.message)
                brokerBarView.setBarTextVisibility(View.VISIBLE)
                brokerBarView.visibility = View.VISIBLE
            }
        }

        /**
         * 原地更新已有条目，多余条目清空数据.
         */
        fun replace(newList: List<ViewBrokerAnalysis.BrokerLine>) {
            // Rows that already exist keep their objects and take copies of the new brokers. Extra
            // incoming rows are appended, and surplus old rows are cleaned rather than removed, so
            // the list never shrinks here.
            for (index in newList.indices) {
                val data = newList[index]
                if (index >= 0 && index < mList.size) {
                    val item = mList[index]
                    item.netBuyBroker?.copy(data.netBuyBroker)
                    item.netSellBroker?.copy(data.netSellBroker)
                } else {
                    mList.add(data)
                }
            }
            if (mList.size > newList.size) {
                for (index in newList.size until mList.size) {
                    mList[index]?.netBuyBroker?.clean()
                    mList[index]?.netSellBroker?.clean()
                }
            }
            // Refreshes every row, since updates can change rows both in place and at the end.
            notifyDataSetChanged()
        }

        override fun onBindViewHolderImpl(holder: SimpleViewHolder, position: Int) {
            val netBuyBar =
                holder.itemView.findViewById<BrokerBarView>(R.id.itemBrokerAnalysisNetBuyId)
            val netSellBar =
                holder.itemView.findViewById<BrokerBarView>(R.id.itemBrokerAnalysisNetSellId)
            // If getItem returns null, the row's bars are left as they were last bound.
            getItem(position)?.let {
                this.set(netBuyBar!!, it.netBuyBroker, maxBuy, true)
                this.set(netSellBar!!, it.netSellBroker, minSell, false)
            }
        }

        /**
         * Inflates without attaching the view to the parent, as RecyclerView requires, and passes
         * viewType on to the holder.
         */
        override fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            val view = LayoutInflater.from(context).inflate(
                R.layout.dz_item_broker_analysis_line,
                parent, false
            )
            return SimpleViewHolder(view, viewType)
        }
    }

}
