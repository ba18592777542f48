/*
 * Verifies the currently bound security mobile before it is changed. The screen shows the masked
 * current number, sends an SMS code to it and checks the code the user enters. All three steps go
 * through the activity-scoped SecurityMobileViewModel, and LiveData observers update the hint and
 * the countdown. The create() factory stores an "action" flag that readBundle copies into
 * isReqSmsCodeDefault, and when that flag is true initData requests a code immediately. A
 * customer-service link opens a call dialog listing one or two phone numbers.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.TelItem
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SecurityMobileViewModel
import com.dz.common.inMask
import com.dz.common.showCallCustomerDialog

/**
 *
 * @desc :   更换安全手机号
 */
class ChangeSecurityMobileFragment : AbstractVerifyCodeFragment() {

    /**
     * Stays false unless readBundle finds "action" set; it only has an effect if readBundle runs
     * before initData.
     */
    private var isReqSmsCodeDefault = false
    private val securityViewModel: SecurityMobileViewModel by lazy { obtainSecurityViewModel() }

    fun obtainSecurityViewModel(): SecurityMobileViewModel {
        return ViewModelProvider(requireActivity()).get(SecurityMobileViewModel::class.java)
    }

    override fun initData() {
        securityViewModel.bindMobile.observe(this) { phone ->
            onBindMobileChanged(phone)
        }
        securityViewModel.getOldCodeResult.observe(this) { handleSmsCodeResult(it) }
        securityViewModel.oldCheckResult.observe(this) { result ->
            onOldCheckResult(result)
        }
        // Auto-sends the code on entry, so the user does not have to press send.
        if (isReqSmsCodeDefault) {
            securityViewModel.getSmsCode()
        }
    }

    fun onBindMobileChanged(phone: String?) {
        // Numbers that are already masked are shown as they are
        val maskedPhone = if (phone!!.contains("*")) {
            phone
        } else {
            phone.inMask()
        }
        // The masked number fills the single placeholder in the security_mobile_current format
        // string.
        val content =
            String.format(getString(R.string.security_mobile_current), maskedPhone)
        binding?.verifySendToTvId?.text = content
    }

    fun onOldCheckResult(result: Result<String>) {
        // Any non-zero code shows the server message; 0 clears the hint.
        if (result.code != 0) {
            binding?.verifyCodeHintTvId?.text = result.message
        } else {
            binding?.verifyCodeHintTvId?.text = ""
        }
    }

    fun handleSmsCodeResult(result: Result<String>) {
        toast(result.message)
        if (result.code == 0) {
            onCountDownStart()
        } else {
            onCountDownCancel()
        }
    }

    override fun onInitViews(view: View?) {
        binding?.verifyHintTvId?.visibility = View.GONE
        binding?.verifyCodeCs?.tlCustomerServiceLayoutId?.visibility = View.GONE
        binding?.verifyTitleTvId?.text = getString(R.string.security_mobile_title)
        binding?.verifySubmitBtnId?.text = getString(R.string.btn_ok)
        binding?.verifyExtraHintTvId?.text =
            getString(R.string.user_fragment_tv_customer_service)
        binding?.verifyExtraHintTvId?.setOnClickListener { clickedView ->
            showCustomerServiceDialog(clickedView)
        }
    }

    fun showCustomerServiceDialog(clickedView: View?) {
        val tel1Num = getString(R.string.customer_tel1_num)
        val tel1 = TelItem(
            getString(R.string.customer_service_mainland),
            tel1Num
        )
        val tel2 = TelItem(
            getString(R.string.customer_service_hk),
            getString(R.string.customer_tel2_num)
        )
        // The mainland entry is dropped when its number resource is empty, for example giving a
        // one-item list with only the HK entry; the HK entry is always present.
        val list = if (tel1Num.isNotEmpty()) {
            mutableListOf(tel1, tel2)
        } else {
            mutableListOf(tel2)
        }
        // The click listener always passes the clicked view, so the !! holds on that path.
        clickedView!!.showCallCustomerDialog(list)
    }

    override fun onSendCodeClick() {
        securityViewModel.getSmsCode()
    }

    override fun onSubmit(code: String) {
        // The outcome arrives asynchronously through oldCheckResult.
        securityViewModel.checkSmsCode(code)
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // A missing key yields false; a null bundle leaves the field unchanged.
        bundle?.let { isReqSmsCodeDefault = it.getBoolean("action", false) }
    }

    companion object {

        /**
         * Writes the same "action" key that readBundle reads; the default false means no automatic
         * code request.
         */
        fun create(isReqSms: Boolean = false): ChangeSecurityMobileFragment {
            val fragment = ChangeSecurityMobileFragment()
            val bundle = Bundle()
            bundle.putBoolean("action", isReqSms)
            fragment.arguments = bundle
            return fragment
        }
    }
}
