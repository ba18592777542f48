/*
 * Shows the first step of the security-mobile flow: the currently bound mobile number, masked,
 * taken from the activity-scoped SecurityMobileViewModel's bindMobile. Its submit button asks the
 * parent SecurityMobileFlowFragment to advance to the next page, with clicks gated by a
 * DelayInterval.
 */
package com.dz.app.main.login.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentSecurityMobileBinding
import com.dz.app.main.service.viewmodel.SecurityMobileViewModel
import com.dz.common.inMask
import com.velvono.util.DelayInterval

class SecurityMobileFragment : VBFragment<DzFragmentSecurityMobileBinding>() {

    private val securityViewModel by lazy { obtainSecurityViewModel() }

    fun obtainSecurityViewModel(): SecurityMobileViewModel = ViewModelProvider(requireActivity())[SecurityMobileViewModel::class.java]

    /**
     * Built with 1000; onNextClick returns early whenever beyond() reports false.
     */
    private val timeInterval = DelayInterval(1000)

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_security_mobile
    }

    override fun getViewBinding(view: View?): DzFragmentSecurityMobileBinding = DzFragmentSecurityMobileBinding.bind(view ?: requireView())

    override fun initLayout(view: View?) {
        binding?.smSubmitBtnId?.setOnClickListener { onNextClick() }
    }

    fun onNextClick() {
        val parent = parentFragment
        if (!timeInterval.beyond()) return
        // The page advances only when this fragment is hosted inside SecurityMobileFlowFragment;
        // under any other parent the click does nothing.
        if (parent is SecurityMobileFlowFragment) {
            parent.nextPage()
        }
    }

    override fun initData() {
        securityViewModel.bindMobile.observe(this) { showMaskedMobile(it) }
    }

    fun showMaskedMobile(mobile: String) {
        // A value that already contains "*" is taken as masked and shown as is; any other value is
        // passed through inMask().
        val mobileInMask = when (mobile.contains("*")) {
            true -> mobile
            else -> mobile.inMask()
        }
        // The masked number fills the placeholder in the security_already string.
        val selectedTextM = String.format(getString(R.string.security_already), mobileInMask)
        binding?.smMobileTvId?.text = selectedTextM
    }

}
