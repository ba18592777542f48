/*
 * Shows the user's trade holdings through four child list fragments, each in its own container: an
 * all-markets list, a fund list, a shared list for the other, more and bond market types, and a
 * default list for every remaining type. initData creates the children and attaches them, and
 * initLayout caches the container views. Each update through the IUpdatable callbacks treats its
 * msg argument as the market type, so one string decides both which container is visible and which
 * child receives the rows. Empty and error updates hide the whole list area and show the empty
 * layout instead.
 */
package com.dz.app.main.trade.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.entity.TradeHoldItem
import com.dz.app.main.trade.bean.TradeTabMarketType
import com.dz.app.main.trade.hold.fragment.AllHoldListFragment
import com.dz.app.main.trade.hold.fragment.FundHoldFragment
import com.dz.app.main.trade.hold.fragment.OtherHoldFragment
import com.dz.app.main.trade.hold.fragment.TradeHoldListFragment
import com.dz.app.main.trade.viewModel.TradeHomeViewModel
import com.velvono.common.IUpdatable

class TradeHoldFragment : BaseFragment(), IUpdatable<TradeHoldItem> {

    /**
     * Parent of the four list containers; the empty and error callbacks hide it, and only
     * onUpdateDataList makes it visible again.
     */
    private var listLayout:View? = null
    private var allHoldListLayout:View? = null
    private var holdListLayout:View? = null
    private var otherListLayout:View? = null
    private var fundListLayout:View? = null
    private var emptyLayout:View? = null
    private var listModel:TradeHomeViewModel? = null

    /**
     * Null until initData runs, which is why every later use checks for null before calling into a
     * child.
     */
    private var allHoldFragment:AllHoldListFragment? = null
    private var holdFragment:TradeHoldListFragment? = null
    private var otherFragment:OtherHoldFragment? = null
    private var fundFragment:FundHoldFragment? = null

    override fun getLayoutResource(): Int {
        return R.layout.trade_hold_fragment
    }

    override fun initData() {
        // Scoped to the hosting activity, so other fragments in the same activity get this same
        // TradeHomeViewModel instance.
        listModel = ViewModelProvider(requireActivity()).get(TradeHomeViewModel::class.java)
        allHoldFragment = AllHoldListFragment()
        holdFragment = TradeHoldListFragment()
        otherFragment = OtherHoldFragment()
        fundFragment = FundHoldFragment()
        // All four children go into one transaction, each into its own container, so all of them
        // stay attached and switching market types only changes container visibility.
        // commitAllowingStateLoss lets the commit go ahead after the state has been saved, but
        // then the adds can be lost if the activity is recreated.
        childFragmentManager.beginTransaction()
                .add(R.id.allHoldListLayout, allHoldFragment!!)
                .add(R.id.holdListLayout, holdFragment!!)
                .add(R.id.otherListLayout, otherFragment!!)
                .add(R.id.fundListLayout, fundFragment!!)
                .commitAllowingStateLoss()
    }

    override fun initLayout(view: View?) {
        listLayout = view?.findViewById(R.id.listLayout)
        allHoldListLayout = view?.findViewById(R.id.allHoldListLayout)
        holdListLayout = view?.findViewById(R.id.holdListLayout)
        otherListLayout = view?.findViewById(R.id.otherListLayout)
        fundListLayout = view?.findViewById(R.id.fundListLayout)
        emptyLayout = view?.findViewById(R.id.holdEmptyLayout)
    }

    /**
     * Forwards the scroll to every child that exists, including those in hidden containers, so
     * each list is already in the same position when its type is shown later.
     */
    fun listScrollLeft(){
        if (allHoldFragment != null) {
            allHoldFragment!!.listScrollLeft()
        }
        if (holdFragment != null){
            holdFragment!!.listScrollLeft()
        }
        if (otherFragment != null) {
            otherFragment!!.listScrollLeft()
        }

        if (fundFragment != null) {
            fundFragment!!.listScrollLeft()
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks the fragment as shown on every resume, while setUserVisibleHint below can also set
        // the flag to false.
        isFragmentShown = true
    }

    /**
     * Makes exactly one container visible and hides the empty layout. For example, FUND shows only
     * the fund list, and OTHER, MORE or BOND all share the other list. A null type or any unlisted
     * value matches no branch, so it falls through to the default hold list.
     */
    private fun showListLayout(type: String?) {

        if (type == TradeTabMarketType.FUND.value) {
            allHoldListLayout?.visibility = View.GONE
            holdListLayout?.visibility = View.GONE
            fundListLayout?.visibility = View.VISIBLE
            otherListLayout?.visibility = View.GONE
            emptyLayout?.visibility = View.GONE
        } else if (type == TradeTabMarketType.OTHER.value || type == TradeTabMarketType.MORE.value || type == TradeTabMarketType.BOND.value) {
            allHoldListLayout?.visibility = View.GONE
            holdListLayout?.visibility = View.GONE
            fundListLayout?.visibility = View.GONE
            otherListLayout?.visibility = View.VISIBLE
            emptyLayout?.visibility = View.GONE
        } else if (type == TradeTabMarketType.ALL.value) {
            allHoldListLayout?.visibility = View.VISIBLE
            holdListLayout?.visibility = View.GONE
            fundListLayout?.visibility = View.GONE
            otherListLayout?.visibility = View.GONE
            emptyLayout?.visibility = View.GONE
        } else {
            allHoldListLayout?.visibility = View.GONE
            holdListLayout?.visibility = View.VISIBLE
            fundListLayout?.visibility = View.GONE
            otherListLayout?.visibility = View.GONE
            emptyLayout?.visibility = View.GONE
        }
    }

    /**
     * Uses the same type-to-container mapping as showListLayout, so the rows always go to the
     * child whose container was just made visible. Only the shared other list is also given the
     * type, because one fragment serves three types.
     */
    private fun updateListByMarketType(list: MutableList<TradeHoldItem>?, code: Int, type: String?){
        if (type == TradeTabMarketType.FUND.value) {
            if (fundFragment != null) {
                fundFragment!!.showData(list)
            }
        } else if (type == TradeTabMarketType.OTHER.value || type == TradeTabMarketType.BOND.value || type == TradeTabMarketType.MORE.value) {
            if (otherFragment != null) {
                otherFragment!!.showData(list, type)
            }
        } else if (type == TradeTabMarketType.ALL.value) {
            if (allHoldFragment != null) {
                allHoldFragment!!.showData(list)
            }
        } else {
            if (holdFragment != null) {
                holdFragment!!.showData(list)
            }
        }
    }

    override fun onUpdateDataList(list: List<TradeHoldItem>?, code: Int, msg: String?) {
        // This must come first, because an earlier empty or error update may have hidden the whole
        // list area.
        listLayout?.visibility = View.VISIBLE
        showListLayout(msg)
        // The rows are handed on as a new mutable copy of the list. A null list stays null and is
        // still passed to the child.
        updateListByMarketType(list?.toMutableList(), code, msg)
    }

    /**
     * Errors below are handled the same way: the list area is hidden and the empty layout is
     * shown, until a later data update calls showListLayout and hides the empty layout again.
     */
    override fun onUpdateEmptyList(msg: String?) {
        listLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
    }

    override fun onUpdateError(code: Int, msg: String?) {
        listLayout?.visibility = View.GONE
        emptyLayout?.visibility = View.VISIBLE
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isFragmentShown = isVisibleToUser
    }

}
