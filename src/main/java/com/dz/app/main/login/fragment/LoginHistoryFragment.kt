/*
 * Shows the login history as a paged list. initData asks LoginHistoryViewModel for data, and the
 * historyList observer builds the RecyclerView, its adapter and an endless-scroll listener. When
 * the user scrolls to the end, the listener requests more keyed by the last item's id. Results
 * arriving on moreHistoryList are appended, or switch the footer to its nothing-more state. A span
 * colors part of the top hint.
 */
package com.dz.app.main.login.fragment

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentLoginHistoryBinding
import com.dz.app.entity.LoginHistoryItem
import com.dz.app.main.service.viewmodel.LoginHistoryViewModel
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.app.recycler.EndlessRecyclerOnScrollListener
import com.velvono.app.recycler.FooterViewHolder
import com.velvono.util.UIUtils

class LoginHistoryFragment : VBFragment<DzFragmentLoginHistoryBinding>() {
    private val lhViewModel by lazy { getLhViewModelOf() }

    fun getLhViewModelOf(): LoginHistoryViewModel {
        return ViewModelProvider(requireActivity()).get(LoginHistoryViewModel::class.java)
    }
    /**
     * Set in setupList and read by the moreHistoryList observer and the scroll listener; until
     * then the safe calls make those observers do nothing.
     */
    private var adapter: AbsRecyclerAdapterKt<LoginHistoryItem>? = null

    override fun getPageTitle(): String {
        return getString(R.string.security_setting_history);
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_login_history
    }

    override fun getViewBinding(contentView: View?): DzFragmentLoginHistoryBinding {
        return DzFragmentLoginHistoryBinding.bind(contentView ?: requireView())
    }

    override fun initData() {
        // Starts the first request; the list view is built only when historyList emits.
        lhViewModel.queryHistoryList()
    }

    override fun initLayout(contentView: View?) {
        val span = SpannableStringBuilder()
        span.append(getString(R.string.login_history_hint))
        val customClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }

            override fun updateDrawState(ds: TextPaint) { //去除下划线并上色
                ds.color = UIUtils.getColorByAttr(context, R.attr.gold_main_color)
                ds.isUnderlineText = false
            }
        }
        // Styles characters at indexes 7 to 9 of the hint (end exclusive); the string must have at
        // least 10 characters or setSpan throws IndexOutOfBoundsException.
        span.setSpan(customClickableSpan, 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.lhHintTvTopId?.text = span
        binding?.lhHintTvTopId?.movementMethod = LinkMovementMethod.getInstance()

        lhViewModel.historyList.observe(this) { list ->
            setupList(list)
        }

        // An empty page moves the footer to its no-more state; a non-empty one ends the loading
        // state and appends the items after the current ones.
        lhViewModel.moreHistoryList.observe(this) { list ->
            if (list.isEmpty()) {
                adapter?.setLoadingNothing()
            } else {
                adapter?.setLoadingComplete()
                adapter?.appendList(list!!)
            }
        }
    }

    fun setupList(loginHistoryItems: List<LoginHistoryItem>) {
        // Brand and model joined by a space, e.g. BRAND "google" and MODEL "Pixel 7" give "google
        // Pixel 7", compared with each item's deviceVersion.
        val nowDevice = "${Build.BRAND} ${Build.MODEL}"
        val lhRvId = binding?.lhRvId
        val dividerColor = UIUtils.getColorByAttr(context, R.attr.devices_manager_list_divide)
        lhRvId?.addItemDecoration(DividerItemDecoration(dividerColor, UIUtils.dp2px(context, 1f)))
        lhRvId?.layoutManager = LinearLayoutManager(context)
        object : AbsRecyclerAdapterKt<LoginHistoryItem>(
            context,
            R.layout.item_login_history,
            loginHistoryItems.toMutableList(),
            { itemView, _, position ->
                bindItemView(adapter?.list ?: loginHistoryItems, nowDevice, itemView, position)
            }) {
            override fun canLoadMore(): Boolean {
                return true
            }
        }.also {
            adapter = it
            it.setLoadMoreEnable(true)
            adapter?.setColorAdapter(FooterViewHolder.FooterColorAdapter().apply {
                mFooterBackground = 0
                mFooterTextColor = UIUtils.getColorByAttr(context, R.attr.item_login_history_loading_status)
                mFooterTextSize = 12
                mNoMoreTextId = R.string.hint_no_more
            })
        }
        lhRvId?.adapter = adapter

        lhRvId?.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
            override fun onLoadMore(view: View) {
                adapter?.setLoadingMore()
                // The next page is keyed by the last loaded item's id; if adapter or its list is
                // null the id falls back to -1 and no request is sent.
                val id = adapter?.list?.last()?.id ?: -1
                if (id != -1) {
                    lhViewModel.queryHistoryList(id)
                }
            }
        })

        // A first page of fewer than 20 rows is marked complete at once; for example, 12 items
        // show the finished footer immediately.
        if (loginHistoryItems.size < 20) {
            adapter?.setLoadingComplete()
        }
    }

    companion object {
        /**
         * Fills one row from the item at position with its date, device, system version and time.
         * It hides the date block when loginTime is empty and shows the tag only when
         * deviceVersion equals the current device string.
         */
        fun bindItemView(loginHistoryItems: List<LoginHistoryItem>, nowDevice: String, itemView: View, position: Int) {
            val dateLayout = itemView.findViewById<FrameLayout>(R.id.date_layout)
            val historyTitleTv = itemView.findViewById<TextView>(R.id.item_lh_title_tv_id)
            val deviceTv = itemView.findViewById<TextView>(R.id.item_lh_name_tv_id)
            val brandTv = itemView.findViewById<TextView>(R.id.item_lh_brand_tv_id)
            val timeTv = itemView.findViewById<TextView>(R.id.item_lh_right_tv_id)
            val tagTv = itemView.findViewById<TextView>(R.id.item_lh_tag_tv_id)

            historyTitleTv.text = loginHistoryItems[position].date
            deviceTv.text = loginHistoryItems[position].deviceVersion
            brandTv.text = loginHistoryItems[position].systemVersion
            timeTv.text = loginHistoryItems[position].time
            dateLayout.isGone = loginHistoryItems[position].loginTime == ""
            tagTv.isVisible = loginHistoryItems[position].deviceVersion == nowDevice
        }
    }

}
