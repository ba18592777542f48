/*
 * Runs the trade-password reset as a three-step pager: account input on page 0, verify code on
 * page 1 and new password on page 2. Each successful result from the activity-scoped
 * ForgetTradePwdViewModel moves the pager one step forward. A successful reset finishes the
 * activity, and every result's message is toasted. Back presses walk the pager backwards one page
 * at a time.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzBaseViewpagerBinding
import com.dz.app.main.service.viewmodel.ForgetTradePwdViewModel
import com.dz.app.main.service.viewmodel.Result
import com.velvono.app.BaseViewPagerAdapter

class ForgetTradePwdFlowFragment : VBFragment<DzBaseViewpagerBinding>() {
    private val resetPwdViewModel by lazy { createResetPwdViewModel() }

    fun createResetPwdViewModel(): ForgetTradePwdViewModel {
        return ViewModelProvider(requireActivity()).get(ForgetTradePwdViewModel::class.java)
    }

    private val fragmentList: MutableList<BaseFragment> = mutableListOf()

    override fun getLayoutResource(): Int = R.layout.dz_base_viewpager


    override fun getViewBinding(rootView: View?): DzBaseViewpagerBinding {
        return DzBaseViewpagerBinding.bind(rootView ?: requireView())
    }

    override fun initLayout(savedInstanceState: View?) {
        fragmentList.add(InputTradeAccountFragment())
        fragmentList.add(ResetTradeVerifyCodeFragment())
        fragmentList.add(ResetTradePwdFragment())
        binding?.baseViewPager?.adapter =
            BaseViewPagerAdapter(childFragmentManager, fragmentList)
    }

    /**
     * Steps back exactly one page (2 to 1, 1 to 0) and returns true. From page 0, or with no
     * binding, it returns false.
     */
    override fun onBackClick(): Boolean {
        when (binding?.baseViewPager?.currentItem ?: 0) {
            1 -> binding?.baseViewPager?.setCurrentItem(0, false)
            2 -> binding?.baseViewPager?.setCurrentItem(1, false)
            else -> return false
        }
        return true
    }

    override fun initData() {
        resetPwdViewModel.getCodeResult.observe(this, {
            onGetCodeResult(it)
        })

        resetPwdViewModel.submitCodeResult.observe(this, {
            onSubmitCodeResult(it)
        })

        resetPwdViewModel.submitResetResult.observe(this, {
            onSubmitResetResult(it)
        })
    }

    /**
     * Success jumps to page 1 without animation; a repeated success while already there only
     * toasts.
     */
    fun onGetCodeResult(result: Result<String>) {
        if (result.code == 0) {
            toast(result.message)
            if (binding?.baseViewPager?.currentItem ?: 0 != 1) {
                binding?.baseViewPager?.setCurrentItem(1, false)
            }
        } else {
            toast(result.message)
        }
    }

    /**
     * Success moves to page 2; on failure the user stays on the code page to retry.
     */
    fun onSubmitCodeResult(result: Result<String>) {
        if (result.code == 0) {
            toast(result.message)
            if (binding?.baseViewPager?.currentItem ?: 0 != 2) {
                binding?.baseViewPager?.setCurrentItem(2, false)
            }
        } else {
            toast(result.message)
        }
    }

    /**
     * Only a zero code ends the flow; a failure keeps the current page open.
     */
    fun onSubmitResetResult(result: Result<String>) {
        if (result.code == 0) {
            toast(result.message)
            requireActivity().finish()
        } else {
            toast(result.message)
        }
    }
}
