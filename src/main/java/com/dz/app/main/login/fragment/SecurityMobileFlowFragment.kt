/*
 * Runs a three-step security-mobile flow in a pager whose pages are SecurityMobileFragment,
 * ChangeSecurityMobileFragment and BindSecurityMobileFragment, at indices 0, 1 and 2. It moves
 * between pages in response to results observed on a SecurityMobileViewModel, which is scoped to
 * the activity so that the child pages get the same instance. A result code of 0 from the old-code
 * request jumps to page 1, and a code of 0 from the old check jumps to page 2. A successful bind
 * clears the saved token and marks the account overdue; 2000 ms later it finishes the activity and
 * opens the login page. The back key steps back one page at a time until page 0.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseActivity
import com.dz.app.base.BaseFragment
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzBaseViewpagerBinding
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SecurityMobileViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.velvono.app.BaseViewPagerAdapter

/**
 * 安全手机操作流程Fragment
 */
class SecurityMobileFlowFragment : VBFragment<DzBaseViewpagerBinding>() {

    /**
     * Lazy, so requireActivity() is called only on first use, after the fragment is attached.
     */
    private val securityViewModel by lazy { obtainSecurityViewModel() }

    fun obtainSecurityViewModel(): SecurityMobileViewModel {
        return ViewModelProvider(requireActivity())[SecurityMobileViewModel::class.java]
    }

    /**
     * The order of pages matters, because the result handlers and onBackClick use the fixed
     * indices 0, 1 and 2.
     */
    private val fragmentList: MutableList<BaseFragment> = mutableListOf()

    override fun getPageTitle(): String {
        return getString(R.string.security_mobile_page_title)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_base_viewpager
    }

    override fun getViewBinding(view: View?): DzBaseViewpagerBinding = DzBaseViewpagerBinding.bind(view ?: requireView())

    override fun initLayout(view: View?) {
        fragmentList.add(SecurityMobileFragment())
        fragmentList.add(ChangeSecurityMobileFragment.create())
        fragmentList.add(BindSecurityMobileFragment())
        // Pages sit under childFragmentManager, so each page's parentFragment is this fragment,
        // which SecurityMobileFragment relies on to call nextPage.
        binding?.baseViewPager?.adapter = BaseViewPagerAdapter(childFragmentManager, fragmentList)
    }

    override fun initData() {
        securityViewModel.getOldCodeResult.observe(this) { onGetOldCodeResult(it) }
        securityViewModel.oldCheckResult.observe(this) { onOldCheckResult(it) }
        securityViewModel.bindResult.observe(this) { onBindResult(it) }
        // All three observers are registered before the bound-mobile request starts the flow.
        securityViewModel.getBindMobile_2()
    }

    fun nextPage() {
        // advance the pager, then read back the page it actually landed on
        val currentItem = binding?.baseViewPager?.let {
            it.currentItem = it.currentItem + 1
            it.currentItem
        } ?: 0
        // The page read back is set again without animation, but only while it is below 3, the
        // number of pages.
        if (currentItem < fragmentList.size) {
            binding?.baseViewPager?.setCurrentItem(currentItem, false)
        }
    }

    fun onOldCheckResult(result: Result<*>) {
        when (result.code) {
            0 -> {
                toast(result.message)
                // From the old check, the flow goes straight to the bind page at index 2.
                binding?.baseViewPager?.setCurrentItem(2, false)
            }
            else -> {
            }
        }
    }

    fun onGetOldCodeResult(result: Result<*>) {
        when (result.code) {
            0 -> {
                val currentItem = binding?.baseViewPager?.currentItem ?: 0
                // Returns when the pager is already on page 1, so a repeated code-0 result does
                // not set the page again.
                if (currentItem == 1) {
                    return
                }
                binding?.baseViewPager?.setCurrentItem(1, false)

            }
            else -> {
            }
        }
    }

    fun onBindResult(result: Result<*>) {
        when (result.code) {
            0 -> {
                val message = getString(R.string.security_mobile_bind_success)
                // Only code 0 counts as a successful bind; any other code just shows the server
                // message.
                showBindSuccessHint(message)
            }
            else -> {
                toast(result.message)
            }
        }
    }

    private fun showBindSuccessHint(msg: String) {
        val activity = requireActivity()
        // If the host activity is not a BaseActivity, nothing happens, not even the toast.
        if (activity is BaseActivity) {
            toast(msg)
            // The saved token is overwritten with an empty string and the account is marked
            // overdue right away, before the delayed finish.
            AccountUtil.saveUniformToken(context, "")
            AccountUtil.setOverdue(true)
            post({ finishAfterBind() }, 2000)
        }
    }

    fun finishAfterBind() {
        // The local broadcast is sent first, then the activity is finished, and then the login
        // page is opened with the LOGOUT entry type.
        AppUtil.sendLocalBroadcast(context, "action.BIND_NEW_MOBILE")
        requireActivity().finish()
        AppManager.toUniformLoginPage(context, LoginEnterWay.LOGOUT.type)
    }

    /**
     * Returning true consumes the back press and steps back one page; on page 0 it returns false
     * so the caller handles back.
     */
    override fun onBackClick(): Boolean {
        var currentItem = binding?.baseViewPager?.currentItem ?: 0
        when (currentItem) {
            2 -> {
                binding?.baseViewPager?.setCurrentItem(1, false)
                return true
            }
            1 -> {
                binding?.baseViewPager?.setCurrentItem(0, false)
                return true
            }
        }
        return false
    }

}
