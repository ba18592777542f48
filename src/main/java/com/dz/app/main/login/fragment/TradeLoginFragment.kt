/*
 * Runs the trade-account login screen. It observes a LoginViewModel shared with the host activity,
 * fills the account field from stored trade accounts and login history, and submits an
 * account/password pair through that view model. A submission comes either from the login button
 * or from a passed biometric prompt. initLayout wires the views and initData registers the
 * observers, and the submit button is enabled only while both fields hold text. Biometric
 * auto-login starts only for an account with saved biometric type 1 and a readable stored
 * password. The password field is cleared when the app returns from the background, and the
 * isFirstLaunch argument switches which view groups are shown.
 */
package com.dz.app.main.login.fragment

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzLayoutTradeAccountLoginBinding
import com.dz.app.entity.TelItem
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.user.BiometricHelper
import com.dz.app.main.user.IAuthorizeCallback
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.DzEvent
import com.dz.common.PushStatusListener
import com.dz.common.PushStatusRegister
import com.dz.common.addLoginProtocol
import com.dz.common.bindDropDown
import com.dz.common.bindInputWatch
import com.dz.common.getTradePwdFilter
import com.dz.common.isBiometricSettingShow
import com.dz.common.onSingleClick
import com.dz.common.readPwd
import com.dz.common.showCallCustomerDialog
import com.velvono.util.EncryptUtil
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import java.util.ArrayList

class TradeLoginFragment : VBFragment<DzLayoutTradeAccountLoginBinding>() {

    /**
     * The view model comes from the activity's ViewModelProvider, so its instance is shared with
     * other fragments of the same activity. lazy defers creation until first use, which must come
     * after attachment because requireActivity throws before that.
     */
    private val loginViewModel: LoginViewModel by lazy { createLoginViewModel() }

    //首次进入应用
    private var isFirstLaunch = true

    //生物识别帮助类
    private var biometricHelper: BiometricHelper? = null

    /**
     * This flag is true only while the prompt from showBiometricPrompt is up, and checkLoginWay
     * reads it so that a second prompt is not started over the first. It is reset on error or
     * success but not on onAuthenticationFailed, because a rejected attempt leaves the prompt
     * open.
     */
    private var isBiometricPromptShowing = false

    companion object {
        /**
         * The flag is stored under key "arg", the same key readBundle reads back. The default
         * false gives callers that omit it the non-first-launch layout.
         */
        fun create(isFirstLaunch: Boolean = false): TradeLoginFragment {
            val fragment = TradeLoginFragment()
            val bundle = Bundle()
            bundle.putBoolean("arg", isFirstLaunch)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_layout_trade_account_login
    }

    override fun getViewBinding(view: View?): DzLayoutTradeAccountLoginBinding? {
        // When no view is passed, this falls back to requireView, which throws if the fragment
        // view does not exist yet.
        return DzLayoutTradeAccountLoginBinding.bind(view ?: requireView())
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        if (bundle != null) {
            // A bundle without the key yields false, and with no bundle at all the field keeps its
            // initial value of true.
            isFirstLaunch = bundle.getBoolean("arg", false)
        }
    }

    override fun initData() {

        // Every observer uses the fragment as lifecycle owner. The as? casts in the handlers turn
        // any non-matching payload into null, and the handler then does nothing.
        loginViewModel.errorMsg.observe(this, ::showErrorMessage)
        loginViewModel.toastMsg.observe(this, ::showToastMessage)
        loginViewModel.tradeAccountHistoryList.observe(this, ::onAccountListChanged)
        loginViewModel.deleteEvent.observe(this, ::clearAccountIfDeleted)
        loginViewModel.isProtocolAgree.observe(this, ::onProtocolAgreeChanged)

        //注册推送
        val deviceId = PushServiceFactory.getCloudPushService().deviceId
        // Push registration runs only when the cloud push service has no device id yet. Every
        // listener callback just logs, so a registration failure never changes the login screen.
        if (deviceId.isNullOrEmpty()) {
            PushStatusRegister(context).initPushStatus(object : PushStatusListener {
                override fun successRegister(sDeviceId: String?) {
                    LogUtils.DEBUG.e(
                        "交易登录", "注册推送成功：${AppManager.getDeviceId()}"
                    )
                }

                override fun failedRegister(code: String?, message: String?) {
                    LogUtils.DEBUG.e(
                        "交易登录", "注册推送失败：${AppManager.getDeviceId()}"
                    )
                }

                override fun successOn() {
                    LogUtils.DEBUG.e(
                        "交易登录", "打开推送：${AppManager.getDeviceId()}"
                    )
                }

                override fun failedOn(code: String?, message: String?) {
                    LogUtils.DEBUG.e(
                        "交易登录", "打开推送失败：${AppManager.getDeviceId()}"
                    )
                }

                override fun alreadyOn() {
                    LogUtils.DEBUG.e(
                        "交易登录", "默认已打开推送：${AppManager.getDeviceId()}"
                    )
                }

                override fun failedStatus(code: String?, message: String?) {
                    LogUtils.DEBUG.e(
                        "交易登录", "检测推送状态失败：${AppManager.getDeviceId()}"
                    )
                }
            })
            LogUtils.DEBUG.e("交易登录", "注册推送服务")

        } else {
            LogUtils.DEBUG.e("交易登录", "已取得deviceNo：$deviceId")
        }
    }

    override fun initLayout(view: View?) {

        binding?.run {
            nonFirstLaunchGroupId.visibility = if (isFirstLaunch) View.GONE else View.VISIBLE
            //第一次启动不显示开户入口
            (parentFragment as? LoginFlowFragment)?.isShowAnXinLogo(true)
            // The bound-account check comes first, so it wins even on first launch. With the
            // setting off and a trade account bound, the entry is INVISIBLE and keeps its layout
            // space; otherwise it is GONE on first launch and VISIBLE everywhere else.
            tlToOaTvId.visibility = when {
                !AppManager.appSetting.hasOpenAccountEntranceAlways && AccountUtil.bindTrade(context) -> View.INVISIBLE
                isFirstLaunch -> View.GONE
                else -> View.VISIBLE
            }
            // Each account edit re-evaluates the submit button. It also rechecks the one-click
            // biometric entry for the typed text by calling onAccountSelectionChanged with index
            // 0.
            tradeAccEtId.bindInputWatch(tradeAccClearIvId) {
                onAccountInputChanged(it)
                onAccountSelectionChanged(0, tradeAccEtId.text.toString())
            }
            if (APIConfig.getBuildType() == "debug") {
                tradePwdEtId.setText(EncryptUtil.base64ToString("QWJjZDEyMzQ=").toString())
            }

            // The clear icon and the show-password icon are bound to the password field, and each
            // password edit runs onPasswordInputChanged.
            tradePwdEtId.bindInputWatch(
                tradePwdClearIvId, tradePwdShowIvId, watcher = ::onPasswordInputChanged
            )

            tvOneClickBiometric.onSingleClick { onFingerprintRequested() }

            // Assigning the array replaces any existing filters, leaving the trade-password filter
            // as the only one.
            tradePwdEtId.filters = arrayOf<InputFilter>(getTradePwdFilter(true))

            tlForgetPwdTvId.setOnClickListener { onForgetPasswordClick(it) }

            tlToOaTvId.setOnClickListener { onOpenAccountClick(it) }

            tradeLoginCs.tlCustomerTel1TvId.apply {
                // The mainland number shows only if the layout gives it non-empty text. The click
                // passes this TextView, so the dialog uses whatever text it currently holds.
                val isDocsFormat = text.isNotEmpty()
                visibility = when {
                    isDocsFormat -> View.VISIBLE
                    else -> View.GONE
                }
                setOnClickListener { callMainlandService(this, it) }
            }
            // The clicked view is cast to TextView and serves both as the number source and as the
            // view that shows the dialog; the cast throws if the view is not a TextView.
            tradeLoginCs.tlCustomerTel2TvId.setOnClickListener {
                callHongKongService(
                    it as TextView, it
                )
            }
            tradeLoginProtocolId.loginProtocolCbId.setOnCheckedChangeListener(::onProtocolCheckedChange)
            tradeLoginBtnId.setOnClickListener { onLoginClick(it) }

            //设置协议内容
            setProtocolViews()

            // The agreement block is visible only on first launch. Elsewhere the checkbox is
            // hidden, but onLoginClick still enforces isProtocolAgree.
            if (isFirstLaunch) {
                tradeLoginProtocolId.root.visibility = View.VISIBLE
            } else {
                tradeLoginProtocolId.root.visibility = View.GONE
            }
        }
    }

    //region 登录相关

    private fun checkSubmitButtonState() {
        val account = binding?.tradeAccEtId?.text.toString()
        val pwd = binding?.tradePwdEtId?.text.toString()
        // The button is enabled only when both fields are non-empty. For example, account "123"
        // with an empty password stays disabled until one character is typed.
        binding?.tradeLoginBtnId?.isEnabled = account.isNotEmpty() && pwd.isNotEmpty()
    }

    fun onLoginClick(view: View) {
        // Only an explicit false blocks here, because a null value fails the == false test and the
        // login goes ahead. When blocked, the keyboard is hidden and submitLoginAfterAgreement is
        // handed to the agreement dialog, so this click itself submits nothing.
        if (loginViewModel.isProtocolAgree.value == false) {
            UIUtils.hideSoftKeyboard(requireActivity())
            context.showLoginAgreementDialog(this::submitLoginAfterAgreement) {}
            return
        }
        val account = binding?.tradeAccEtId?.text.toString()
        val pwd = binding?.tradePwdEtId?.text.toString()
        // loginInfo is always set before onSubmit. The agreement path and the biometric success
        // path use the same order.
        loginViewModel.loginInfo.value = UserLoginItem(
            account = account, pwd = pwd
        )
        loginViewModel.onSubmit()
        UIUtils.hideSoftKeyboard(requireActivity())
    }

    private fun submitLoginAfterAgreement() {
        // Setting true checks the box through the onProtocolAgreeChanged observer. The checkbox
        // listener then writes true back once, and the loop stops there because setting an
        // unchanged checked state fires no listener.
        loginViewModel.isProtocolAgree.value = true
        // 自动勾选协议复选框
        val account = binding?.tradeAccEtId?.text.toString()
        val pwd = binding?.tradePwdEtId?.text.toString()
        loginViewModel.loginInfo.value = UserLoginItem(
            account = account, pwd = pwd
        )
        loginViewModel.onSubmit()
    }

    fun clearAccountIfDeleted(event: DzEvent<UserLoginItem>?) {
        // The field is emptied only when loginMode is 1 and the deleted item's account equals the
        // text currently in the field. A deletion of any other account leaves the input untouched.
        if (loginViewModel.loginMode.value == 1 && event != null) {
            val item = event.getEventIfNotHandled() as? UserLoginItem
            if (item != null && binding?.tradeAccEtId?.text.toString() == item.account) {
                binding?.tradeAccEtId?.setText("")
            }
        }
    }

    private fun showErrorMessage(msg: DzEvent<String>?) {
        // Each error event resets loadingStatus to Result(0, "") before its text is checked, even
        // when no message comes out of the event.
        loginViewModel.loadingStatus.value = Result(0, "")
        val error = msg?.getEventIfNotHandled() as? String
        if (error != null) {
            binding?.tradeErrorTvId?.text = error
        }
    }

    private fun showToastMessage(msg: DzEvent<String>?) {
        val message = msg?.getEventIfNotHandled() as? String
        if (message != null) {
            toast(message)
        }
    }

    private fun onAccountListChanged(list: List<UserLoginItem>?) {
        //登录账号名单
        val userInfo = AccountUtil.getUniformUserInfo(context)
        val accountList = arrayListOf<UserLoginItem>()
        userInfo?.tradeAccounts?.forEach {
            accountList.add(
                UserLoginItem(
                    it, mode = 2
                )
            )
        }
        //加入历史账号，跳过已在交易账号中的
        list?.forEach { loginItem ->
            if (userInfo == null || userInfo.tradeAccounts.isNullOrEmpty() || !userInfo.tradeAccounts!!.contains(
                    loginItem.account
                )
            ) {
                accountList.add(loginItem)
            }
        }

        if (accountList.isNotEmpty()) {
            // Only an empty field is prefilled with the first entry, so typed text survives later
            // list updates. Prefilling also rechecks the biometric entry and may start the
            // biometric prompt through checkLoginWay.
            if (binding?.tradeAccEtId?.text.toString() == "") {
                binding?.tradeAccEtId?.setText(accountList[0].account)
                checkBiometricEntranceShow(accountList[0].account)
                //生物识别入口显示
                checkLoginWay()
            }
            // The dropdown trigger is shown only when the list has two or more entries.
            binding?.tradeAccMoreTvId?.visibility = if (accountList.size > 1) View.VISIBLE else View.GONE
            // showView asserts that the binding is non-null, so this throws if the list arrives
            // while the view is gone.
            binding?.tradeAccMoreTvId?.bindDropDown(
                anchorView = binding?.tradeAccDividerId,
                list = accountList,
                defaultText = binding?.tradeAccEtId?.text.toString(),
                onDelete = { deleteHistoryAt(accountList, it) },
                onSelect = { onAccountItemSelected(it) },
                showView = binding?.tradeAccMoreTvId!!)
        } else {
            binding?.tradeAccMoreTvId?.visibility = View.GONE
        }
    }

    fun deleteHistoryAt(list: ArrayList<UserLoginItem>, i: Int) {
        // Deletion goes to the view model by account name, with -1 as the first argument. An index
        // outside the list throws.
        loginViewModel.deleteLoginHistory(-1, list[i].account)
    }

    private fun onAccountItemSelected(item: UserLoginItem) {
        // setText also fires the account watcher. After that, the biometric entry and auto-login
        // are rechecked for the chosen account.
        binding?.tradeAccEtId?.setText(item.account)
        checkBiometricEntranceShow(item.account)
        checkLoginWay()
    }

    private fun onProtocolAgreeChanged(isAgree: Boolean?) {
        if (isAgree != null) {
            binding?.tradeLoginProtocolId?.loginProtocolCbId?.isChecked = isAgree
        }
    }

    fun onProtocolCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        // Together with onProtocolAgreeChanged, this keeps the checkbox and isProtocolAgree in
        // step in both directions.
        loginViewModel.isProtocolAgree.value = isChecked
    }

    private fun onAccountInputChanged(start: Int) {
        checkSubmitButtonState()
    }

    private fun onPasswordInputChanged(start: Int) {
        checkSubmitButtonState()
        // Any password edit clears the error text that showErrorMessage last set.
        binding?.tradeErrorTvId?.text = ""
    }

    fun onAccountSelectionChanged(index: Int, text: String) {
        // Only index 0 acts. The text argument is ignored, and the field's current text is read
        // instead.
        if (index == 0) {
            checkBiometricEntranceShow(binding?.tradeAccEtId?.text.toString())
        }
    }

    fun onForgetPasswordClick(view: View) {
        val bundle = Bundle()
        // The current account, or an empty string when the text is null, is passed under "arg" to
        // the forget_trade_pwd container page.
        val account = binding?.tradeAccEtId?.text?.toString() ?: ""
        bundle.putString("arg", account)
        BaseContainerActivity.Companion.start(context, "forget_trade_pwd", true, bundle)
    }

    private fun onOpenAccountClick(view: View) {
        loginViewModel.toOpenAccount()
    }

    fun callMainlandService(tv: TextView, rootView: View) {
        val tel = tv.text.toString()
        val telName = getString(R.string.customer_service_mainland)
        // The dialog receives a one-entry list that pairs the mainland label with the number shown
        // on the tapped view.
        val customerInfo = arrayOf(
            TelItem(
                telName, tel
            )
        )
        rootView.showCallCustomerDialog(mutableListOf(*customerInfo))
    }

    fun callHongKongService(tv: TextView, rootView: View) {
        val tel = tv.text.toString()
        val telName = getString(R.string.customer_service_hk)
        val customerInfo = arrayOf(
            TelItem(
                telName, tel
            )
        )
        // The Hong Kong dialog is built the same way, with the Hong Kong label.
        rootView.showCallCustomerDialog(mutableListOf(*customerInfo))
    }

    //endregion

    //region 指纹相关

    private fun isSupportFingerprint(): Boolean {
        // This checks only that fingerprint hardware exists. Enrollment is checked later through
        // BiometricManager in checkFingerprintAvailable.
        return FingerprintManagerCompat.from(context).isHardwareDetected
    }

    private fun clearPasswordField() {
        binding?.tradePwdEtId?.setText("")
    }

    private fun onFingerprintRequested() {
        // The helper is created once and reused. Its callback saves biometric type 1 only when
        // authorization succeeds, and nothing is saved on failure.
        if (biometricHelper == null) {
            biometricHelper = BiometricHelper(true, context, object : IAuthorizeCallback {
                override fun onAuthorizeResult(isSuccess: Boolean) {
                    if (isSuccess) {
                        AccountUtil.saveBiometricType(context, 1)
                    }
                }
            })
        }

        biometricHelper?.openFingerprintAuthorize()
    }

    private fun createLoginViewModel(): LoginViewModel {
        return ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }
    //endregion

    private fun setProtocolViews() {
        binding?.apply {
            tradeLoginProtocolId.loginProtocolTitleId?.let {
                it.addLoginProtocol(::onProtocolLinkClick)
            }
        }
    }

    fun onProtocolLinkClick(index: Int, title: String, url: String) {
        WebActivity.startActivity(context, url, title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded so that the helper can complete its authorization flow.
        biometricHelper?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        binding?.apply {
            // Each resume hands the login button to keepVisibleView. The password is then cleared
            // only when AppManager reports a return from the background.
            loginViewModel.keepVisibleView.value = tradeLoginBtnId
        }
        //从后台返回时清空密码
        AppManager.checkAppFromBackground { clearPasswordField() }
    }

    //已登录交易账号且开启生物识别时，根据所选账号的生物识别类型决定是否显示一键生物识别入口
    private fun checkBiometricEntranceShow(selectAccount: String?) {
        // The entry shows only with an active trade session, biometrics enabled in settings, the
        // selected account equal to the logged-in one, and a stored type other than 1. For
        // example, logged in as A with type 0: selecting A shows it, while selecting B hides it.
        if (TradeManager.isTradeLogin && AppManager.appSetting.isBiometricEnable && selectAccount == TradeManager.tradeAccount) {
            if (AccountUtil.getBiometricType(context, selectAccount) != 1) {
                binding?.tvOneClickBiometric?.visibility = View.VISIBLE
            } else {
                binding?.tvOneClickBiometric?.visibility = View.GONE
            }
        } else {
            binding?.tvOneClickBiometric?.visibility = View.GONE
        }
    }

    //判断生物识别是否可用
    private fun checkFingerprintAvailable() {
        val biometricManager = BiometricManager.from(context)
        // BIOMETRIC_WEAK accepts any enrolled class 2 or stronger biometric. Only
        // BIOMETRIC_SUCCESS opens the prompt; every other result just logs, except NONE_ENROLLED.
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                LogUtils.DEBUG.e("TradeLoginFragment", "应用可以进行生物识别技术进行身份验证")
                showBiometricPrompt()
            }

            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                LogUtils.DEBUG.e("该设备上没有搭载可用的生物特征功能")
            }

            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                LogUtils.DEBUG.e("TradeLoginFragment", "用户没有录入生物识别数据")
                // Saving type 0 here means checkLoginWay will not try the prompt again until type
                // 1 is saved again.
                AccountUtil.saveBiometricType(
                    context, 0
                )

            }

            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                LogUtils.DEBUG.e("生物识别功能当前不可用")
            }

            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                LogUtils.DEBUG.e("该版本不支持生物识别")
            }

            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                LogUtils.DEBUG.e("未知状态")
            }

            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                LogUtils.DEBUG.e("需要安全更新后才可使用生物识别")
            }
        }
    }

    private fun showBiometricPrompt() {
        // 创建生物识别提示对话框
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.verify_open_fingerprint_prompt_title))
            .setNegativeButtonText(getString(R.string.btn_cancel))
            .build()

        // 创建生物识别回调
        val authenticationCallback =
            object : BiometricPrompt.AuthenticationCallback() {
                // Cancelling with the negative button and other unrecoverable errors arrive here.
                // The prompt has closed, so the flag is cleared and the error text is toasted.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // 处理生物识别错误
                    LogUtils.DEBUG.e("TradeLoginFragment", "Authentication error:[$errorCode, $errString]")
                    isBiometricPromptShowing = false
                    toast(errString.toString())
                }

                // A rejected attempt keeps the prompt open, so the flag stays true and only a
                // toast is shown.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // 处理生物识别失败
                    LogUtils.DEBUG.e("TradeLoginFragment", "onAuthenticationFailed()")
                    toast(getString(R.string.verify_biometric_finger_failed_login))
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)

                    LogUtils.DEBUG.e("TradeLoginFragment", "生物识别验证通过：$result")
                    // 处理生物识别通过
                    isBiometricPromptShowing = false
                    // The password does not come from the field: readPwd supplies the stored one
                    // for the account in the field. Submission then follows the login-button order
                    // but skips the protocol check.
                    val account = binding?.tradeAccEtId?.text.toString()
                    loginViewModel.loginInfo.value = UserLoginItem(
                        account = account, pwd = account.readPwd()
                    )
                    loginViewModel.onSubmit()
                }
            }

        // 创建生物识别对话框并显示
        val biometricPrompt = BiometricPrompt(this, authenticationCallback)
        // The flag is set before authenticate, so a checkLoginWay call made while the prompt is
        // opening does not start a second one.
        isBiometricPromptShowing = true
        biometricPrompt.authenticate(promptInfo)
    }

    fun checkLoginWay() {
        val tradeLogin = TradeManager.isTradeLogin
        // Auto biometric login is tried only with no active trade session, biometrics enabled in
        // settings, and no prompt already showing.
        if (!tradeLogin && AppManager.appSetting.isBiometricEnable && !isBiometricPromptShowing) {
            if (tradeLogin) {
                if (context.isBiometricSettingShow()) {
                    binding?.tvOneClickBiometric?.visibility = View.VISIBLE
                }
            }
            // The stored password is read from the account text currently in the field. If either
            // the account or the password is empty, nothing further happens.
            val accountInit = binding?.tradeAccEtId?.text.toString()
            val pwdInit = accountInit.readPwd()
            //确保之前就登陆过，并保存过，才能执行生物识别
            if (accountInit != "" && pwdInit != "") {
                // Besides a saved password, the account needs stored biometric type 1 and
                // fingerprint hardware on the device. Only then is availability checked and the
                // prompt possibly shown.
                if (AccountUtil.getBiometricType(
                        context, accountInit
                    ) == 1 && isSupportFingerprint()
                ) {
                    // 当前系统手机支持安全模块 且 已信任 进行指纹识别提示
                    checkFingerprintAvailable()
                }
            }
        }
    }
}
