/*
 * Shows the account security settings screen: it binds its layout, hides rows according to app
 * setting flags, and sends each row tap to a container page, the login page or the unregister
 * screen. The shown values come from a SecuritySetViewModel whose LiveData fields are observed in
 * initData and reloaded by calling init on every resume. A local broadcast registered in
 * initLayout finishes the hosting activity once a new mobile number is bound, and onDestroy
 * unregisters it.
 */
package com.dz.app.main.login.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentSecuritySettingBinding
import com.dz.app.entity.ThirdPartyBindItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.login.UnregisterAccountActivity
import com.dz.app.main.service.viewmodel.SecuritySetViewModel
import com.dz.app.manager.AppFlavor
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager
import com.velvono.common.BroadcastRegister

class AccountSecurityFragment : VBFragment<DzFragmentSecuritySettingBinding>(), View.OnClickListener {

    /**
     * Created on first access; ViewModelProvider(this) scopes it to this fragment, so later calls
     * get the same instance while the fragment lives.
     */
    private val securityViewModel: SecuritySetViewModel by lazy { provideSecurityViewModel() }

    fun provideSecurityViewModel(): SecuritySetViewModel {
        return ViewModelProvider(this).get(SecuritySetViewModel::class.java)
    }

    /**
     * Kept so onDestroy can unregister the receiver; it stays null until initLayout runs.
     */
    private var register: BroadcastRegister? = null

    override fun getViewBinding(view: View?): DzFragmentSecuritySettingBinding {
        // Falls back to requireView() when no view is passed, which throws if the fragment has no
        // view yet.
        return DzFragmentSecuritySettingBinding.bind(view ?: requireView())
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_security_setting
    }
    override fun getPageTitle(): String {
        return getString(R.string.set_account_security)
    }

    override fun initData() {
        // Each LiveData drives one setter that writes one text view, so values appear whenever
        // init publishes them.
        securityViewModel.serviceNum.observe(this, Observer { setServiceAccountId(it) })
        securityViewModel.mobile.observe(this, Observer { setMobile(it) })
        securityViewModel.thirdPartyBind.observe(this, Observer { setThirdPartyStatus(it) })
        securityViewModel.autoLogin.observe(this, Observer { setLoginStatus(it) })
        securityViewModel.tradeAuth.observe(this, Observer { setVerifyStatus(it) })
    }

    override fun initLayout(view: View?) {
        binding?.setThirdPartyLayoutId?.visibility = if (AppManager.appSetting.hasThirdPartyLogin) View.VISIBLE else View.GONE
        binding?.setVerifyLayoutId?.visibility = if (AppManager.appSetting.isBiometricEnable) View.VISIBLE else View.GONE
        // For enum constants the !== check acts like !=, so this row shows for every flavor except
        // BASELINE.
        binding?.setSecurityLayoutId?.visibility = if (AppManager.appSetting.appFlavor !== AppFlavor.BASELINE) View.VISIBLE else View.GONE
        // The arrow shows only when phone changes are allowed, which matches the guard on the
        // mobile row in onClick, where a tap does nothing otherwise.
        binding?.arrowMobileIvId?.visibility = if (AppManager.appSetting.isModifyPhoneEnable) View.VISIBLE else View.GONE
        binding?.setSecurityLayoutId?.setOnClickListener(this)
        binding?.setMobileLayoutId?.setOnClickListener(this)
        binding?.setThirdPartyLayoutId?.setOnClickListener(this)
        binding?.setDeviceLayoutId?.setOnClickListener(this)
        binding?.setHistoryLayoutId?.setOnClickListener(this)
        binding?.setLoginLayoutId?.setOnClickListener(this)
        binding?.setVerifyLayoutId?.setOnClickListener(this)
        binding?.setServicePwdLayoutId?.setOnClickListener(this)
        binding?.setTradePwdLayoutId?.setOnClickListener(this)
        binding?.setUnregisterAccountLayoutId?.setOnClickListener(this)
        // Close the screen once a new mobile number has been bound
        register = BroadcastRegister.registerLocal(context, { _: Context?, intent: Intent -> onBindMobileBroadcast(intent) }, "action.BIND_NEW_MOBILE")
    }

    /**
     * Only "action.BIND_NEW_MOBILE" finishes the activity; a null or any other action is ignored.
     */
    fun onBindMobileBroadcast(intent: Intent) {
        val action = intent.action
        if (action != null) {
            when (action) {
                "action.BIND_NEW_MOBILE" -> requireActivity().finish()
            }
        }
    }

    /**
     * Most rows pass a page token to BaseContainerActivity.start; an id with no branch here does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.set_mobile_layout_id ->
                if (AppManager.appSetting.isModifyPhoneEnable) BaseContainerActivity.start(context, "change_security_mobile")
            R.id.set_third_party_layout_id -> BaseContainerActivity.start(context, "third_party_bind_status")
            R.id.set_device_layout_id -> BaseContainerActivity.start(context, "devices_manager")
            R.id.set_history_layout_id -> BaseContainerActivity.start(context, "login_history")
            R.id.set_login_layout_id -> BaseContainerActivity.start(context, "auto_login_setting")
            // Trade rows need a trade login. Without one, the uniform login page opens with the
            // TRADE enter way, not the settings page.
            R.id.set_verify_layout_id -> if (!TradeManager.isTradeLogin) {
                AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
            } else {
                BaseContainerActivity.start(context, "trade_login_setting")
            }
            R.id.set_service_pwd_layout_id -> BaseContainerActivity.start(context, "service_modify_pwd", true)
            R.id.set_trade_pwd_layout_id -> if (!TradeManager.isTradeLogin) {
                AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
            } else {
                // The current trade account goes to the password page under the key "arg".
                val data = Bundle()
                data.putString("arg", TradeManager.tradeAccount)
                BaseContainerActivity.start(context, "trade_modify_pwd", true, data)
            }
            R.id.set_unregister_account_layout_id -> UnregisterAccountActivity.start(context)
        }
    }

    override fun onDestroy() {
        // Null when initLayout never ran, so no receiver was registered.
        if (register != null) {
            register!!.unregisterLocal()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the shown values are reloaded each time the
        // screen comes back.
        securityViewModel.init(context)
    }

    /**
     * A null name leaves the text view empty.
     */
    fun setServiceAccountId(userName: String?) {
        binding?.serviceAccTvId?.text = userName
    }

    fun setMobile(mobile: String?) {
        binding?.ssMobileTvId?.text = mobile
    }

    fun setThirdPartyStatus(bind: ThirdPartyBindItem?) {
        if (bind != null) {
            // Status 0 shows the unbound label and any other status clears the text; a null item
            // leaves the current text unchanged.
            if (bind.status == 0) {
                binding?.ssThirdBindStatusTvId?.text = getString(R.string.third_party_status_unbind)
            } else {
                binding?.ssThirdBindStatusTvId?.text = ""
            }
        }
    }

    fun setLoginStatus(status: String?) {
        binding?.ssLoginStatusTvId?.text = status
    }

    /**
     * Shows the status string as given; null leaves the view empty.
     */
    fun setVerifyStatus(status: String?) {
        binding?.ssVerifyStatusTvId?.text = status
    }
}
