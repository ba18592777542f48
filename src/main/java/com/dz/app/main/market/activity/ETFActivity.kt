/*
 * Shows an ETF quote list fragment next to a side drawer of filter grids and range inputs. The
 * view model fetches the ETF filter options, which fill the drawer's five grids, and the confirm
 * button turns the current selections into an ETFParameter passed to the list fragment. Each grid
 * starts with an "all" item whose id is ALL_ID, and a selection led by that item is sent as null,
 * meaning no filter on that field. While the drawer is open, a global layout listener moves the
 * button bar up by as much as the visible window bottom has shrunk, as when the soft keyboard
 * opens. Closing the drawer removes the listener, clears the margin and hides the keyboard.
 */
package com.dz.app.main.market.activity

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBActivity
import com.dz.app.databinding.DzActivityEtfBinding
import com.dz.app.main.market.fragment.ETFParameter
import com.dz.app.main.market.fragment.NewETFStockQuoteFragment
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.manager.GlobalConfig
import com.velvono.common.Callback
import com.velvono.quote.MarketQuotationViewModel
import com.velvono.quote.entity.ViewETFItem
import com.velvono.quote.entity.ViewItem
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import com.velvono.widget.SelectionGridView

open class ETFActivity : VBActivity<DzActivityEtfBinding>(), Callback,
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Created lazily on first use in initData, with the quote URL already set by
     * createQuotationViewModel.
     */
    private val mQuotationViewModel by lazy { createQuotationViewModel() }
    private var mListFragment: NewETFStockQuoteFragment? = null

    /**
     * Baseline for the visible window bottom, taken on the first global layout callback; 0 means
     * not yet measured. It is never cleared on close, so later drawer openings reuse the first
     * baseline.
     */
    private var defaultLayoutBottom: Int = 0
    private var layoutRect: Rect = Rect()

    /**
     * Hook called once from initView. The result is added under the tag "etf" and kept for
     * searchByParams; USETFActivity overrides it.
     */
    open fun createETFFragment(): NewETFStockQuoteFragment {
        return NewETFStockQuoteFragment.getInstance()
    }

    override fun getViewBinding(): DzActivityEtfBinding = DzActivityEtfBinding.inflate(layoutInflater)

    override fun getLayoutResource(): Int = R.layout.dz_activity_etf

    override fun initData() {
        // Delivers the result of requestETFTypes below to onEtfTypesResult, which fills the five
        // grids.
        mQuotationViewModel?.etfTypeLiveData?.observe(this) {
            onEtfTypesResult(it)
        }
        // One adapter instance is shared by all five grids.
        val adapter = SelectionGridView.ColorAdapter(
            R.drawable.selector_selection_grid,
            R.color.selector_text_selection_grid
        )
        binding.etfParams.etfParamsTypeId.setColorAdapter(adapter)
        binding.etfParams.etfParamsPublisherId.setColorAdapter(adapter)
        binding.etfParams.etfParamsAssetTypesId.setColorAdapter(adapter)
        binding.etfParams.etfInvestmentAreasId.setColorAdapter(adapter)
        binding.etfParams.etfInvestmentDirectionId.setColorAdapter(adapter)
        mQuotationViewModel?.requestETFTypes(hashCode().toString())

        binding.etfDrawerRootLayoutId.apply {
            addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerStateChanged(newState: Int) {}

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

                // The layout listener is added only while the drawer is open and is removed again
                // in onDrawerClosed, so the two calls stay paired.
                override fun onDrawerOpened(drawerView: View) {
                    binding.etfParams.etfParamsBtnLayoutId.viewTreeObserver.addOnGlobalLayoutListener(
                        this@ETFActivity
                    )
                }

                override fun onDrawerClosed(drawerView: View) {
                    binding.etfParams.etfParamsBtnLayoutId.viewTreeObserver.removeOnGlobalLayoutListener(
                        this@ETFActivity
                    )
                    // With the listener gone nothing would clear the keyboard offset, so the
                    // margin is reset here.
                    setLayoutMargin(binding.etfParams.etfParamsBtnLayoutId, 0)
                    UIUtils.hideSoftKeyboard(this@ETFActivity)
                }
            })
        }

        binding.etfParams.etfParamsResetId.setOnClickListener {
            resetParams()
        }
        binding.etfParams.etfParamsSureId.setOnClickListener {
            searchByParams()
        }
    }

    override fun initView() {
        binding.etfTitle.centerTitleId.setText(R.string.nav_hk_menu_etf)
        binding.etfTitle.backIconLayoutId.isFocusable = false
        binding.etfTitle.backIconLayoutId.setOnClickListener {
            onBackClick()
        }
        // Locked closed, so swiping cannot open the drawer; only the calls in nextStep move it.
        binding.etfDrawerRootLayoutId.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        binding.etfDrawerChildRootLayoutId2.apply {
            val params = layoutParams
            // Drawer width is the screen width minus 80dp, e.g. 1080px at density 3 gives 1080 -
            // 240 = 840px.
            params.width =
                UIUtils.getDisplayMetrics(mActivity).widthPixels - UIUtils.dp2px(mActivity, 80f)
            layoutParams = params
        }
        mListFragment = createETFFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.etfContentRootLayoutId, mListFragment!!, "etf")
            .commit()
    }

    /**
     * Callback entry: code 0 toggles the drawer and any other code is ignored.
     */
    override fun nextStep(code: Int, msg: String?) {
        if (code == 0) {
            if (binding.etfDrawerRootLayoutId.isDrawerOpen(binding.etfDrawerChildRootLayoutId2)) {
                binding.etfDrawerRootLayoutId.closeDrawers()
            } else {
                binding.etfDrawerRootLayoutId.openDrawer(binding.etfDrawerChildRootLayoutId2)
            }
        }
    }

    fun onBackClick() {
        finish()
    }

    fun createQuotationViewModel(): MarketQuotationViewModel? {
        return ViewModelProvider(this).get(MarketQuotationViewModel::class.java).also {
            it.setQuoteUrl(GlobalConfig.quoteUrl)
        }
    }

    /**
     * A null answer or null data is ignored. runOnUiThread runs the fill at once if already on the
     * main thread, otherwise it posts it there.
     */
    fun onEtfTypesResult(ans: MarketQuotationViewModel.ETFTypeResultAns?) {
        if (ans != null) {
            ans.data?.let {
                runOnUiThread {
                    fillEtfTypes(ans)
                }
            }
        }
    }

    fun fillEtfTypes(ans: MarketQuotationViewModel.ETFTypeResultAns) {
        fill(binding.etfParams.etfParamsTypeId, ans.data?.getTypeList())
        fill(binding.etfParams.etfParamsPublisherId, ans.data?.getPublisherList())
        fill(binding.etfParams.etfParamsAssetTypesId, ans.data?.getAssetClassList())
        fill(binding.etfParams.etfInvestmentAreasId, ans.data?.getInvestAreaList())
        fill(binding.etfParams.etfInvestmentDirectionId, ans.data?.getInvestDirectionList())
    }

    private fun createOneItem(): ViewItem {
        val text = UIUtils.getString(this, R.string.etf_all)
        return ViewItem.createItem(text, ALL_ID, true)
    }

    /**
     * A null list leaves the grid untouched. Otherwise the grid gets the "all" item followed by
     * one item per ETF entry, e.g. 3 entries give 4 items. Each name comes from transferName with
     * name as the fallback, and the !! requires that result to be non-null.
     */
    private fun fill(etfGridView: SelectionGridView?, list: List<ViewETFItem>?) {
        if (list != null) {
            val newList = mutableListOf<ViewItem>()
            newList.add(0, createOneItem())
            for (etfItem in list) {
                val name = TransferUtils.transferName(etfItem.name, etfItem.nameTw, etfItem.name)
                val item = ViewItem.createItem(name!!, etfItem.code, false)
                newList.add(item)
            }
            etfGridView?.append(newList, false)
        }
    }

    /**
     * Index 0 is the "all" item put first by fill, so a reset clears every grid filter; the two
     * range inputs are reset as well.
     */
    fun resetParams() {
        binding.etfParams.etfParamsTypeId.setSelectedItem(0)
        binding.etfParams.etfParamsPublisherId.setSelectedItem(0)
        binding.etfParams.etfParamsAssetTypesId.setSelectedItem(0)
        binding.etfParams.etfInvestmentAreasId.setSelectedItem(0)
        binding.etfParams.etfInvestmentDirectionId.setSelectedItem(0)
        binding.etfParams.etfParamsCostThanId.reset()
        binding.etfParams.etfParamsAssetScaleId.reset()
    }

    /**
     * Returns null when nothing is selected or when the first selected item is the "all" entry;
     * e.g. [all] gives null and [A, B] gives [A, B]. Only the first item is checked.
     */
    private fun filter(list: List<ViewItem>?): List<ViewItem>? {
        if (list == null || list.isEmpty() || list[0].id == ALL_ID) return null
        return list
    }

    /**
     * Builds a new parameter on each confirm. Range inputs are passed as entered, and the drawer
     * closes before the list fragment is asked to reload.
     */
    fun searchByParams() {
        val parameter = ETFParameter()
        parameter.setType(filter(binding.etfParams.etfParamsTypeId.getSelectedItems()))
        parameter.setPublisher(filter(binding.etfParams.etfParamsPublisherId.getSelectedItems()))
        parameter.setAssetsType(filter(binding.etfParams.etfParamsAssetTypesId.getSelectedItems()))
        parameter.setInvestmentAreas(filter(binding.etfParams.etfInvestmentAreasId.getSelectedItems()))
        parameter.setInvestmentDirection(
            filter(binding.etfParams.etfInvestmentDirectionId.getSelectedItems()))

        parameter.setCostThan(
            binding.etfParams.etfParamsCostThanId.firstInput,
            binding.etfParams.etfParamsCostThanId.secondInput
        )
        parameter.setAssetScale(
            binding.etfParams.etfParamsAssetScaleId.firstInput,
            binding.etfParams.etfParamsAssetScaleId.secondInput
        )

        binding.etfDrawerRootLayoutId.closeDrawers()

        mListFragment?.request(parameter)
    }

    companion object {
        /**
         * An item with this id at the head of a selection turns that filter off in filter().
         */
        const val ALL_ID = "0"
    }

    /**
     * The first call stores the baseline, and each later call sets the margin to the distance from
     * it; e.g. baseline 2000 and bottom 1200 give a margin of 800, and a return to 2000 gives 0.
     */
    override fun onGlobalLayout() {
        binding.etfParams.etfParamsBtnLayoutId.getWindowVisibleDisplayFrame(layoutRect)
        val bottom = layoutRect.bottom
        if (defaultLayoutBottom == 0) {
            defaultLayoutBottom = bottom
        }
        val abs = Math.abs(defaultLayoutBottom - bottom)
        setLayoutMargin(binding.etfParams.etfParamsBtnLayoutId, abs)

        LogUtils.DEBUG.d("ETF", "bottom=$bottom, marginBottom=$abs")
    }

    /**
     * Only ConstraintLayout params are changed, and other params are left as they are.
     * setLayoutParams requests a new layout, which fires onGlobalLayout again, so an unchanged
     * margin is skipped to avoid looping.
     */
    private fun setLayoutMargin(view: View?, marginBottom: Int) {
        val params = view?.layoutParams
        val parames = if (params is ConstraintLayout.LayoutParams) params else null
        parames?.takeIf { it.bottomMargin != marginBottom }?.let {
            it.bottomMargin = marginBottom
            view?.layoutParams = it
        }
    }
}
