/*
 * Drives the forgotten-password flow as a two-page pager, with an input page at index 0 and a
 * reset page at index 1. It reacts to results published by an activity-scoped ForgetPwdViewModel.
 * initData subscribes to four result streams. A successful code submission advances the pager to
 * page 1, failed submissions are shown as toasts, and the login result toasts and then, after a
 * delay, finishes the activity. readBundle can seed the view model's profile with a mobile number
 * and country code.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzBaseViewpagerBinding
import com.dz.app.entity.InputProfile
import com.dz.app.entity.LoginResItem
import com.dz.app.main.service.viewmodel.ForgetPwdViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.common.onLoginSuccess
import com.velvono.app.BaseViewPagerAdapter
import com.velvono.app.MessageEvent
import org.greenrobot.eventbus.EventBus

class ForgetPwdFlowFragment : VBFragment<DzBaseViewpagerBinding>() {
    /**
     * Lazy, so the activity is only looked up on first use; requireActivity throws if the fragment
     * is not yet attached at that point.
     */
    private val resetPwdViewModel by lazy { createResetPwdViewModel() }

    /**
     * Scoping to the activity returns the same instance to every fragment of that activity that
     * asks for this class, so results survive page switches.
     */
    fun createResetPwdViewModel(): ForgetPwdViewModel {
        return ViewModelProvider(requireActivity()).get(ForgetPwdViewModel::class.java)
    }

    private val fragmentList: MutableList<BaseFragment> = mutableListOf()

    override fun getLayoutResource(): Int = R.layout.dz_base_viewpager


    override fun getViewBinding(rootView: View?): DzBaseViewpagerBinding {
        return DzBaseViewpagerBinding.bind(rootView ?: requireView())
    }

    override fun initLayout(savedInstanceState: View?) {
        fragmentList.add(ResetPwdInputFragment())
        fragmentList.add(ResetPwdFragment())
        binding?.baseViewPager?.adapter =
                BaseViewPagerAdapter(childFragmentManager, fragmentList)
    }

    /**
     * Returns true when the press was consumed by stepping from page 1 back to page 0. On page 0,
     * or with no binding (treated as page 0), it returns false and leaves the press to the caller.
     */
    override fun onBackClick(): Boolean {
        when (binding?.baseViewPager?.currentItem ?: 0) {
            1 -> {
                binding?.baseViewPager?.setCurrentItem(0, false)
                return true
            }
        }
        return false
    }

    override fun initData() {
        // Each observer is tied to this fragment's lifecycle, so callbacks stop once it is
        // destroyed.
        resetPwdViewModel.getCodeResult.observe(this, {
            showCodeResult(it)
        })

        resetPwdViewModel.submitCodeResult.observe(this, {
            onSubmitCodeResult(it)
        })

        resetPwdViewModel.submitResetResult.observe(this, {
            toastOnFailure(it)
        })

        resetPwdViewModel.loginResult.observe(this, {
            onVerifyCodeResult(it)
        })
    }

    fun onVerifyCodeResult(result: Result<LoginResItem>) {
        toast(result.message)
        // finish after the toast has been shown for a while
        post({ onResetSuccess(result) }, 2000)
    }

    /**
     * The server message is toasted whatever the code is.
     */
    fun showCodeResult(result: Result<String>) {
        if (result.code == 0) {
            toast(result.message)
        } else {
            toast(result.message)
        }
    }

    fun onSubmitCodeResult(result: Result<String>) {
        if (result.code == 0) {
            toast(result.message)
            // Elvis binds tighter than !=, so a null pager counts as page 0 and the switch is
            // attempted; through the safe call it then does nothing.
            if (binding?.baseViewPager?.currentItem ?: 0 != 1) {
                binding?.baseViewPager?.setCurrentItem(1, false)
            }
        } else {
            toast(result.message)
        }
    }

    fun toastOnFailure(result: Result<String>) {
        if (result.code != 0) {
            toast(result.message)
        }
    }

    /**
     * Finishes the activity in every case. Only a result carrying data first records the login and
     * posts MessageEvent(2, 101) on the default EventBus.
     */
    fun onResetSuccess(it: Result<LoginResItem>?) {
        if (it?.data != null) {
            context.onLoginSuccess()
            EventBus.getDefault().post(MessageEvent(2, 101))
        }
        requireActivity().finish()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.let {
            // getString with a default yields "" for a missing key. So when "arg1" is absent the
            // seeding is skipped and userProfile stays as it was, even if "arg" holds a number.
            val mobile = it.getString("arg", "")
            val countryCode = it.getString("arg1", "")
            if (countryCode != "") {
                // The first two InputProfile fields are left null; only the mobile number and
                // country code are filled.
                resetPwdViewModel.userProfile.value = InputProfile(
                        null,
                        null,
                        mobile ?: "",
                        countryCode
                )
            }
        }
    }
}
