/*
 * Shows a stock's staged timeline and price range from a Result<HKDarkDateBean> that the host
 * passes in. initData gets the StockDetailViewModel scoped to the activity, and initLayout binds
 * every view and sends button taps to a listener set through setResultsBtnClick. Each updateDate
 * call uses the status code to pick one of two timelines, fills in the price and dates, then calls
 * setUiState to style the steps. updateDate must run after initLayout, because unbound fields are
 * null and their updates are skipped, and while the fragment is attached, because it calls
 * requireContext.
 */
package com.dz.app.main.market.fragment.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.BaseStock
import com.dz.app.entity.HKDarkDateBean
import com.dz.app.main.market.presenter.StockDetailViewModel
import com.dz.app.main.service.viewmodel.Result
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils

class HKDarkFragment : BaseFragment() {
    private var placementResultsBtn: TextView? = null
    private var darkMainLayout: View? = null
    /**
     * Three-step timeline, made visible only when status is 4.
     */
    private var tradeStateLayout: View? = null
    private var firstState: ImageView? = null
    private var secondState: ImageView? = null
    private var thirdState: ImageView? = null

    /**
     * Connector views between the step icons; only setUiState changes their backgrounds.
     */
    private var firstToSecondState: View? = null
    private var secondToThirdState: View? = null

    private var firstDate: TextView? = null
    private var secondDate: TextView? = null
    private var thirdDate: TextView? = null

    private var noTradeFirstTitle: TextView? = null
    private var noTradeSecondTitle: TextView? = null
    private var noTradeThirdTitle: TextView? = null
    private var darkPrice: TextView? = null

    /**
     * Five-step timeline, made visible only when status is 1 to 3.
     */
    private var noTradeStateLayout: View? = null

    private var noTradeFirstState: ImageView? = null
    private var noTradeSecondState: ImageView? = null
    private var noTradeThirdState: ImageView? = null
    private var noTradeFourthState: ImageView? = null
    private var noTradeFifthState: ImageView? = null
    private var noTradeFirstToSecondState: View? = null
    private var noTradeSecondToThirdState: View? = null
    private var noTradeThirdToFourthState: View? = null
    private var noTradeFourthToFifthState: View? = null

    private var noTradeFirstDate: TextView? = null
    private var noTradeSecondDate: TextView? = null
    private var noTradeThirdDate: TextView? = null
    private var noTradeFourthDate: TextView? = null
    private var noTradeFifthDate: TextView? = null

    /**
     * The same instance is shared with the host activity and any other fragment that asks it for
     * this view model.
     */
    private var viewModel: StockDetailViewModel? = null
    /**
     * Stays null until setResultsBtnClick is called, so earlier taps do nothing.
     */
    private var listener: PlacementResultsBtnClickListener? = null
    private var stocks: BaseStock? = null

    override fun getLayoutResource(): Int {
        return R.layout.layout_hk_anpan
    }

    override fun initData() {
        // requireActivity throws if the fragment is not attached, so this must run after
        // attachment.
        viewModel = ViewModelProvider(requireActivity()).get(StockDetailViewModel::class.java)
    }

    override fun initLayout(view: View?) {
        // If view is null, every field stays null and all later safe calls on them do nothing.
        darkMainLayout = view?.findViewById(R.id.anpanMainLayout)
        tradeStateLayout = view?.findViewById(R.id.tradeStateLayout)
        firstState = view?.findViewById(R.id.firstState)
        secondState = view?.findViewById(R.id.secondState)
        thirdState = view?.findViewById(R.id.thirdState)
        firstToSecondState = view?.findViewById(R.id.firstToSecondState)
        secondToThirdState = view?.findViewById(R.id.secondToThirdState)
        firstDate = view?.findViewById(R.id.firstDate)
        secondDate = view?.findViewById(R.id.secondDate)
        thirdDate = view?.findViewById(R.id.thirdDate)

        placementResultsBtn = view?.findViewById(R.id.placementResultsBtn)

        darkPrice = view?.findViewById(R.id.anpanPrice)

        noTradeFirstTitle = view?.findViewById(R.id.noTradeFirstTitle)
        noTradeSecondTitle = view?.findViewById(R.id.noTradeSecondTitle)
        noTradeThirdTitle = view?.findViewById(R.id.noTradeThirdTitle)
        noTradeStateLayout = view?.findViewById(R.id.noTradeStateLayout)
        noTradeFirstState = view?.findViewById(R.id.noTradeFirstState)
        noTradeSecondState = view?.findViewById(R.id.noTradeSecondState)
        noTradeThirdState = view?.findViewById(R.id.noTradeThirdState)
        noTradeFourthState = view?.findViewById(R.id.noTradeFourthState)
        noTradeFifthState = view?.findViewById(R.id.noTradeFifthState)
        noTradeFirstToSecondState = view?.findViewById(R.id.noTradeFirstToSecondState)
        noTradeSecondToThirdState = view?.findViewById(R.id.noTradeSecondToThirdState)
        noTradeThirdToFourthState = view?.findViewById(R.id.noTradeThirdToFourthState)
        noTradeFourthToFifthState = view?.findViewById(R.id.noTradeFourthToFifthState)

        noTradeFirstDate = view?.findViewById(R.id.noTradeFirstDate)
        noTradeSecondDate = view?.findViewById(R.id.noTradeSecondDate)
        noTradeThirdDate = view?.findViewById(R.id.noTradeThirdDate)
        noTradeFourthDate = view?.findViewById(R.id.noTradeFourthDate)
        noTradeFifthDate = view?.findViewById(R.id.noTradeFifthDate)

        // The tapped view is handed on, but dispatchPlacementClick does not use it.
        placementResultsBtn?.setOnClickListener { dispatchPlacementClick(it) }
    }

    fun dispatchPlacementClick(view: View?) {
        listener?.onClick()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            // A safe cast, so a value of another type under "object" leaves stocks null instead of
            // throwing.
            stocks = bundle.getSerializable("object") as? BaseStock
        }
    }

    /**
     * Passing null removes the current listener.
     */
    fun setResultsBtnClick(listener: PlacementResultsBtnClickListener?) {
        this.listener = listener
    }

    /**
     * A failed result hides the whole block. A successful result with null data returns early and
     * leaves visibility as it was.
     */
    fun updateDate(result: Result<HKDarkDateBean>) {
        if (result.isSuccessful()) {
            val data = result.data ?: return
            darkMainLayout?.visibility = View.VISIBLE
            // A missing status becomes -1, which falls into the branch that hides everything.
            val state = data.status ?: -1
            if (state == 4) {
                tradeStateLayout?.visibility = View.VISIBLE
                noTradeStateLayout?.visibility = View.GONE
            } else if (state in 1..3) {
                tradeStateLayout?.visibility = View.GONE
                noTradeStateLayout?.visibility = View.VISIBLE
            } else {
                darkMainLayout?.visibility = View.GONE
                tradeStateLayout?.visibility = View.GONE
                noTradeStateLayout?.visibility = View.GONE
            }
            // 暗盘价处理
            val noneStr = requireContext().getString(R.string.none2)
            val minPriceDouble = NumberUtils.toDouble(data.minPrice)
            val maxPriceDouble = NumberUtils.toDouble(data.maxPrice)
            // Picks the price text. With min 0 and max 1.5, only the max is formatted. With max 0,
            // or min equal to max, only the min is formatted. With min 1.2 and max 1.5, both are
            // formatted and joined with "-". For status 4 the price is not touched and keeps its
            // earlier text.
            if (state in 0..3) {
                if (minPriceDouble == 0.0) {
                    darkPrice?.text = NumberUtils.format(maxPriceDouble, 3, false)
                } else if (maxPriceDouble == 0.0 || minPriceDouble == maxPriceDouble) {
                    darkPrice?.text = NumberUtils.format(minPriceDouble, 3, false)
                } else {
                    val newMinPriceStr = NumberUtils.format(minPriceDouble, 3, false)
                    val newMaxPriceStr = NumberUtils.format(maxPriceDouble, 3, false)
                    darkPrice?.text = newMinPriceStr + "-" + newMaxPriceStr
                }
                noTradeFirstDate?.text = data.openTime ?: noneStr
                // Swaps spaces for line breaks so the value wraps onto separate lines in the step
                // label. Only stopTime and tradeTime get this.
                noTradeSecondDate?.text = data.stopTime?.replace(" ", "\n") ?: noneStr
                noTradeThirdDate?.text = data.updateTime ?: noneStr
                noTradeFourthDate?.text = data.tradeTime?.replace(" ", "\n") ?: noneStr
                noTradeFifthDate?.text = data.marketTime ?: noneStr
            } else if (state == 4) {
                firstDate?.text = data.updateTime ?: noneStr
                secondDate?.text = data.tradeTime ?: noneStr
                thirdDate?.text = data.marketTime ?: noneStr
            }
            // Runs for every status, but only statuses 1 to 3 change anything.
            setUiState(state)
        } else {
            darkMainLayout?.visibility = View.GONE
        }
    }

    /**
     * Moves the five-step timeline forward. Step n gets the gold title and a "progress" connector
     * after it, while the steps before it get muted titles, "ready" icons and "ready" connectors.
     * For example, status 2 mutes step 1, makes step 2 gold, marks icons 1 and 2 ready, sets
     * connector 1-2 to ready and connector 2-3 to progress. Views are only set and never reset, so
     * steps not handled for a status keep their current look. The fourth and fifth icons are never
     * changed here.
     */
    private fun setUiState(state: Int) {
        if (state == 1) {
            noTradeFirstTitle?.setTextColor(UIUtils.getColorByAttr(context, R.attr.gold_main_color))
            noTradeFirstState?.setImageResource(R.drawable.anpan_state_ready)
            noTradeFirstToSecondState?.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.anpan_line_state_progress))
            noTradeFirstDate?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_first_color))
        } else if (state == 2) {
            noTradeFirstTitle?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_second_color))
            noTradeSecondTitle?.setTextColor(UIUtils.getColorByAttr(context, R.attr.gold_main_color))
            noTradeFirstState?.setImageResource(R.drawable.anpan_state_ready)
            noTradeSecondState?.setImageResource(R.drawable.anpan_state_ready)
            noTradeFirstToSecondState?.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.anpan_line_state_ready))
            noTradeSecondToThirdState?.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.anpan_line_state_progress))
            noTradeFirstDate?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_third_color))
            noTradeSecondDate?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_first_color))
        } else if (state == 3) {
            noTradeFirstTitle?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_second_color))
            noTradeSecondTitle?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_second_color))
            noTradeThirdTitle?.setTextColor(UIUtils.getColorByAttr(context, R.attr.gold_main_color))
            noTradeFirstState?.setImageResource(R.drawable.anpan_state_ready)
            noTradeSecondState?.setImageResource(R.drawable.anpan_state_ready)
            noTradeThirdState?.setImageResource(R.drawable.anpan_state_ready)
            noTradeFirstToSecondState?.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.anpan_line_state_ready))
            noTradeSecondToThirdState?.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.anpan_line_state_ready))
            noTradeThirdToFourthState?.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.anpan_line_state_progress))
            noTradeFirstDate?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_third_color))
            noTradeSecondDate?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_third_color))
            noTradeThirdDate?.setTextColor(UIUtils.getColorByAttr(context, R.attr.text_first_color))
        }
    }

    /**
     * Hides only the outer container. The inner timelines keep their visibility, and the next
     * successful updateDate shows the container again.
     */
    fun hideDarkMainLayout() {
        darkMainLayout?.visibility = View.GONE
    }

    /**
     * A single callback that the host implements to handle taps on the placement results button.
     */
    interface PlacementResultsBtnClickListener {
        fun onClick()
    }
}
