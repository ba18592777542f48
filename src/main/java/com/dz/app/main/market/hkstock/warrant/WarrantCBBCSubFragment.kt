package com.dz.app.main.market.hkstock.warrant

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.base.BaseStock
import com.dz.app.databinding.DzFragmentWarrantCbbcSubBinding
import com.dz.app.main.market.fragment.page.StockSummaryFragment
import com.dz.app.main.market.fragment.page.StockWebFragment
import com.dz.app.main.market.presenter.StockDetailViewModel
import com.dz.app.manager.GlobalConfig
import com.dz.common.appendParams
import com.dz.common.resetStockNestedHeight
import com.dz.common.ThemeUtil
import com.velvono.app.AbsBaseFragment
import com.velvono.common.BroadcastRegister
import com.velvono.quote.WarrantParameter
import com.velvono.quote.entity.ViewItem
import com.velvono.util.UIUtils

class WarrantCBBCSubFragment : BaseLazyFragment<DzFragmentWarrantCbbcSubBinding>() {

    private var register: BroadcastRegister? = null
    private var mPosition = 0
    private var mStock: BaseStock? = null
    private var isInStock = true
    private val viewModel: StockDetailViewModel by lazy { obtainViewModel() }

    fun obtainViewModel(): StockDetailViewModel =
        ViewModelProvider(requireActivity()).get(StockDetailViewModel::class.java)

    override fun getViewBinding(view: View?): DzFragmentWarrantCbbcSubBinding? {
        return DzFragmentWarrantCbbcSubBinding.bind(view ?: requireView())
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        mStock = bundle?.getParcelable("object")
        // If there is no bundle, isInStock falls back to true.
        isInStock = bundle?.getBoolean("arg") ?: true
    }

    override fun initLayout(view: View?) {
        binding?.warrantScrollTabId?.setOnItemSelectedListener { _, item, position ->
            onTabClicked(item!!, position)
        }
        // The height is the summary tab height plus 1 dp, truncated to whole pixels.
        val tabHeight =
            (resources.getDimension(R.dimen.stock_summary_tab_height) + UIUtils.dp2px(
                context,
                1f
            )).toInt()
        // The first resize waits 500 ms for layout. Later resizes come from the local
        // height-change broadcast.
        post({
            binding?.warrantRootId?.let { it.resetStockNestedHeight(tabHeight) }
        }, 500)
        register =
            BroadcastRegister.registerLocal(context, { ctx, intent ->
                onContentHeightChanged(tabHeight, ctx, intent)
            }, "action.CONTENT_HEIGHT_CHANGE")
    }

    fun onContentHeightChanged(tabHeight: Int, context: android.content.Context?, intent: android.content.Intent?) {
        if (intent?.action == "action.CONTENT_HEIGHT_CHANGE") {
            binding?.warrantRootId?.let { it.resetStockNestedHeight(tabHeight) }
        }
    }

    override fun lazyLoad() {
        // Loads the last selected tab, which is 0 until a tab is clicked.
        createFragment(mPosition)
    }

    fun onTabClicked(item: ViewItem, position: Int) {
        mPosition = position
        // The switcher's child index must line up with the tab position and the fragment container
        // ids.
        binding?.warrantViewSwitcherId?.setDisplayChild(position)
        createFragment(position)
    }

    private fun createFragment(position: Int) {
        val tag = getFragmentTagBy(position)
        val fragment = childFragmentManager.findFragmentByTag(tag)
        val baseFragment =
            if (fragment is AbsBaseFragment) fragment else null
        if (baseFragment == null) {
            // The child is built and committed on a later message-queue pass. Until then,
            // findFragmentByTag for this tag still returns null.
            post {
                val childFragment = createFragmentBy(position)
                val fragmentId = getFragmentIdBy(position)
                if (childFragment != null) {
                    childFragmentManager.beginTransaction()
                        .replace(fragmentId, childFragment, tag).commitAllowingStateLoss()
                    val parentFragment = parentFragment
                    // The scroll-consume listener is handed on only when this fragment sits inside
                    // a StockSummaryFragment. Otherwise children get none.
                    if (parentFragment is StockSummaryFragment) {
                        val scrollConsumeListener =
                            (parentFragment as StockSummaryFragment).getScrollConsumeListener()
                        if (childFragment is StockWebFragment) {
                            childFragment.setScrollConsumeListener(scrollConsumeListener)
                        }
                        if (childFragment is SubNewWarrantStockQuoteFragment) {
                            childFragment.setScrollConsumeListener(scrollConsumeListener)
                        }
                    }
                }
            }
        } else {
            baseFragment.onFragmentShown()
        }
        // Runs right away, before the posted commit. It hides every other tab's child and leaves
        // the selected one alone.
        setHidden(position)
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        setHidden()
        cancelAll()
    }

    /**
     * The default of -1 matches no index, so every added child that is shown gets hidden.
     */
    private fun setHidden(position: Int = -1) {
        if (!isAdded) {
            return
        }
        // TAG_SIZE must equal the number of positions mapped in getFragmentTagBy, getFragmentIdBy
        // and createFragmentBy.
        for (i in 0 until TAG_SIZE) {
            if (i == position) {
                continue
            }
            val hideFragment =
                childFragmentManager.findFragmentByTag(getFragmentTagBy(i))
            val baseHideFragment =
                if (hideFragment is AbsBaseFragment) hideFragment else null
            if (baseHideFragment != null && baseHideFragment.isAdded) {
                if (baseHideFragment.isFragmentShown) {
                    baseHideFragment.onFragmentHidden()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the local receiver registered in initLayout.
        register?.unregisterLocal()
        super.onDestroy()
    }

    private fun getFragmentTagBy(position: Int): String {
        return when (position) {
            0 -> TAG1
            1 -> TAG2
            2 -> TAG3
            else -> ""
        }
    }

    private fun getFragmentIdBy(position: Int): Int {
        return when (position) {
            0 -> R.id.warrantFragmentId1
            1 -> R.id.warrantFragmentId2
            2 -> R.id.warrantFragmentId3
            else -> 0
        }
    }

    private fun createFragmentBy(position: Int): AbsBaseFragment? {
        when (position) {
            0 -> {
                val fragment = SubNewWarrantStockQuoteFragment()
                fragment.setFirstTitleClickListener { _: View? ->
                    viewModel.onWarrantFilterClick()
                }
                val param = WarrantParameter()
                param.setStock(mStock?.simpleStock)
                val bundle = Bundle()
                bundle.putSerializable("object", param)
                // Position 0 starts with the "fragmentShow" flag set to true.
                bundle.putBoolean("fragmentShow", true)
                fragment.arguments = bundle
                return fragment
            }
            1 -> {
                return StockWebFragment.getInstance(
                    GlobalConfig.h5Object.getUrlBy("/cbbc-outstanding-distribution.html").appendParams(
                        getStockParams()
                    ),
                    0, false, false, false
                )
            }
            2 -> {
                return StockWebFragment.getInstance(
                    GlobalConfig.h5Object.getUrlBy("/warrant-and-cbbc-deal-statistics-of-stock.html").appendParams(
                        getStockParams()
                    ),
                    0, false, false, false
                )
            }
        }
        // Positions outside 0..2 yield no child, so no transaction is committed.
        return null
    }

    private fun getStockParams(): String {
        val theme = ThemeUtil.getThemeForHtml(context)
        // trimIndent drops the blank first and last lines and the shared indentation, so the
        // result is one line, e.g. "market=1&code=00700&isStockPage=true&theme=dark".
        return if (mStock != null) {
            val marketId = mStock!!.marketId
            val code = mStock!!.code
            """
                  market=$marketId&code=$code&isStockPage=$isInStock&theme=$theme
                  """.trimIndent()
        } else {
            "theme=$theme"
        }
    }

    fun scrollBottom(v: View?) {
        val tag = getFragmentTagBy(mPosition)
        val fragment = childFragmentManager.findFragmentByTag(tag)
        val baseFragment =
            if (fragment is AbsBaseFragment) fragment else null
        // Only the first tab's quote list forwards scrollBottom. The web tabs ignore it.
        if (baseFragment is SubNewWarrantStockQuoteFragment) {
            (baseFragment as SubNewWarrantStockQuoteFragment?)!!.scrollBottom(v)
        }
    }

    val position: Int
        get() = mPosition

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_warrant_cbbc_sub
    }

    companion object {
        const val TAG1: String = "fragment1"
        const val TAG2: String = "fragment2"
        const val TAG3: String = "fragment3"

        const val TAG_SIZE = 3

        fun getInstance(
            stock: BaseStock?,
            isInStock: Boolean = true,
            isLazyLoad: Boolean = true
        ): WarrantCBBCSubFragment {
            val bundle = Bundle()
            val fragment = WarrantCBBCSubFragment()
            // The keys "object" and "arg" must match the ones read in readBundle.
            bundle.putParcelable("object", stock)
            bundle.putBoolean("arg", isInStock)
            bundle.putBoolean("lazyLoad", isLazyLoad)
            fragment.arguments = bundle
            return fragment
        }
    }
}
