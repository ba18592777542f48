/*
 * Switches between an industry child fragment and a concept child fragment in one layout that
 * shows a single child by index. Choosing a radio button sets the shown index, bolds that button,
 * tells the two children which one is visible and stores the choice in mType. The "more" link
 * opens HotIndustryConceptActivity with that stored choice. Refreshes and visibility changes of
 * this fragment are passed on to both children.
 */
package com.dz.app.main.market.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentBlockV2Binding
import com.dz.app.main.market.activity.HotIndustryConceptActivity

class NewHkBlockFragment : VBFragment<DzFragmentBlockV2Binding>() {

    /**
     * 行业
     */
    private var industryBlockFragment: IndustryBlockFragmentV2? = null

    /**
     * 概念
     */
    private var conceptBlockFragment: ConceptBlockFragment? = null

    /**
     * 0 means industry and 1 means concept; it is kept in step with the selected radio button and
     * given to HotIndustryConceptActivity.
     */
    private var mType = 0

    override fun getViewBinding(view: View?): DzFragmentBlockV2Binding {
        return DzFragmentBlockV2Binding.bind(view ?: requireView())
    }

    override fun initLayout(view: View?) {
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_block_v2
    }

    private fun createBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("lazyLoad", false)
        return bundle
    }

    override fun initData() {
        binding?.hotViewMore?.setOnClickListener {
            onHotViewMoreClicked(it)
        }

        binding?.hotRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            onRadioCheckedChanged(group, checkedId)
        }

        // This runs before the children exist, so only the shown index and the button styles
        // change; the child calls are skipped through null-safe access.
        setFragmentShown(0)

        industryBlockFragment = IndustryBlockFragmentV2()
        conceptBlockFragment = ConceptBlockFragment()
        industryBlockFragment?.arguments = createBundle()
        conceptBlockFragment?.arguments = createBundle()

        binding?.blockFragmentLayout?.displayedChild = 0

        // If binding is null, the layout id constants are used as containers;
        // commitAllowingStateLoss runs later, not at once, so the children are not attached
        // directly after this call.
        childFragmentManager.beginTransaction()
            .add(binding?.industryLayoutId?.id ?: R.id.industryLayoutId, industryBlockFragment!!)
            .add(binding?.conceptListLayoutId?.id ?: R.id.conceptListLayoutId, conceptBlockFragment!!)
            .commitAllowingStateLoss()
    }

    fun onHotViewMoreClicked(view: View?) {
        HotIndustryConceptActivity.start(context, mType)
    }

    fun onRadioCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Any other checked id leaves both the shown child and mType unchanged.
        when (checkedId) {
            R.id.industryBtn -> {
                setFragmentShown(0)
                mType = 0
            }
            R.id.conceptBtn -> {
                setFragmentShown(1)
                mType = 1
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        industryBlockFragment?.onRefresh()
        conceptBlockFragment?.onRefresh()
    }

    override fun onFragmentHidden(isInitDone: Boolean) {
        super.onFragmentHidden(isInitDone)
        industryBlockFragment?.onFragmentHidden()
        conceptBlockFragment?.onFragmentHidden()
    }

    /**
     * Passed on to both children, whichever tab is selected.
     */
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        industryBlockFragment?.onFragmentShown()
        conceptBlockFragment?.onFragmentShown()
    }

    /**
     * Position 0 selects industry and any other value selects concept; for example, 1 shows child
     * 1, marks industry hidden and concept shown, and bolds the concept button.
     */
    private fun setFragmentShown(position: Int) {
        binding?.blockFragmentLayout?.displayedChild = position
        if (position == 0) {
            industryBlockFragment?.onFragmentShown()
            conceptBlockFragment?.onFragmentHidden()
            binding?.industryBtn?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            binding?.conceptBtn?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
        } else {
            industryBlockFragment?.onFragmentHidden()
            conceptBlockFragment?.onFragmentShown()
            binding?.industryBtn?.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
            binding?.conceptBtn?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        }
    }
}
