/*
 * Runs the combined login screen: phone plus password, service account plus password, phone plus
 * SMS code, and WeChat or Facebook authorization. The mode, the protocol-agreement flag, the
 * history lists and the results all live in a LoginViewModel scoped to the host activity.
 * initLayout wires the views so that their events write into that model, and initData then
 * observes the model and redraws the views, so each user action goes out to the model and comes
 * back through an observer. Third-party results re-enter the flow through a different route for
 * each service: a Facebook callback arrives via onActivityResult, and WeChat reports through a
 * local broadcast. The SMS countdown timer, the click gate and the broadcast receiver are created
 * here and released in onDestroy.
 */
package com.dz.app.main.login.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.format.DateUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzLayoutLoginBinding
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.widget.dialog.ElementPopupWindow
import com.dz.common.AccountUtil
import com.dz.common.DzEvent
import com.dz.common.addLoginProtocol
import com.dz.common.bindChooseRegion
import com.dz.common.bindDropDown
import com.dz.common.bindGetCodeEvent
import com.dz.common.bindInputWatch
import com.dz.common.getServicePwdFilter
import com.dz.common.hasFacebookInstalled
import com.dz.common.isPhoneLegal
import com.dz.common.isServicePwdLengthLegal
import com.dz.common.removeDivider
import com.dz.common.toDividerForm
import com.velvono.common.BroadcastRegister
import com.velvono.util.DelayInterval
import com.velvono.util.LogUtils
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class CombineLoginFragment : VBFragment<DzLayoutLoginBinding>() {

    /**
     * Stays null until a Facebook login starts, and is replaced with a new instance on every
     * attempt. onActivityResult forwards results to whichever instance is current.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Built on first use, so it must not be touched before the fragment is attached. Because it is
     * keyed to the activity, this fragment and any other fragment that asks the same activity
     * share one model and its LiveData.
     */
    private val loginViewModel: LoginViewModel by lazy {
        createLoginViewModel()
    }

    fun createLoginViewModel(): LoginViewModel {
        return ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }

    /**
     * Receiver for the "wechat_oauthed" local broadcast. It is registered at the end of initLayout
     * and unregistered in onDestroy.
     */
    private var register: BroadcastRegister? = null

    private var wxApi: IWXAPI? = null
    /**
     * One gate, built with 1000 / 2 = 500 ms, is shared by the submit button, the left and right
     * links, both third-party icons and requestSmsCode, so they are all throttled by the same
     * instance.
     */
    private val clickInterval = DelayInterval(DateUtils.SECOND_IN_MILLIS / 2)

    /**
     * Runs for 60 s and ticks each second. The label shows whole seconds by integer division, so
     * 42 500 ms remaining displays as "42s".
     */
    private val countDownTimer = object : CountDownTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
        // Puts the button back into a usable state with the resend text and the theme's gold
        // colour. The binding is null-checked because the timer can finish after the view is gone.
        override fun onFinish() {
            binding?.loginGetCodeTvId?.let {
                it.text = getString(R.string.resend_code)
                it.setTextColor(UIUtils.getColorByAttr(it.context, R.attr.gold_main_color))
                it.isEnabled = true
            }
        }

        // The button is disabled again on every tick, so it stays locked even if something enables
        // it while the countdown is running.
        override fun onTick(millisUntilFinished: Long) {
            val countdownText = "${millisUntilFinished / 1000}s"
            binding?.loginGetCodeTvId?.let {
                it.text = countdownText
                it.isEnabled = false
            }
        }
    }

    override fun getViewBinding(view: View?): DzLayoutLoginBinding? {
        // If no view is passed, the fragment's root view is used; requireView throws if the
        // fragment has no view yet.
        return DzLayoutLoginBinding.bind(view ?: requireView())
    }

    override fun getLayoutResource() = R.layout.dz_layout_login

    override fun initLayout(view: View?) {
        // The same app id is used both to create the API object and to register with it;
        // checkThirdPartyStatus and openWxAuthorizationLogin rely on this object existing.
        wxApi = WXAPIFactory.createWXAPI(context, AppManager.getWxAppId(), true)
        wxApi?.registerApp(AppManager.getWxAppId())

        // The app setting decides first. checkThirdPartyStatus later hides any icon whose app is
        // not installed, so a setting can only narrow the choices, never add one back.
        if (AppManager.appSetting.hasThirdPartyLogin) {
            binding?.loginThirdPartyLayoutId?.visibility = View.VISIBLE

            if (!AppManager.appSetting.hasThirdPartyLoginFacebook) {
                binding?.loginFacebookIvId?.visibility = View.GONE
                binding?.loginFacebookTv?.visibility = View.GONE
                binding?.loginRecentFacebookId?.visibility = View.GONE
            }
        } else {
            binding?.loginThirdPartyLayoutId?.visibility = View.GONE
        }

        binding?.loginTypeRgId?.setOnCheckedChangeListener { group, checkedId ->
            onRadioCheckedChanged(group, checkedId)
        }

        // Mark the third-party channel used for the last login
        if (AccountUtil.getLoginMode(context) == 5) {
            // A third-party type of 0 marks WeChat as the last channel used; any other value marks
            // Facebook.
            if (AccountUtil.getThirdPartyType(context) == 0) {
                binding?.loginRecentWechatId?.visibility = View.VISIBLE
            } else {
                binding?.loginRecentFacebookId?.visibility = View.VISIBLE
            }
        }

        // The first entry of the phone array is the default area code shown before the user picks
        // one.
        val array = resources.getStringArray(R.array.phone)
        binding?.loginPhoneHeadId?.text = array[0]
        binding?.loginPhoneHeadId?.bindChooseRegion(object : ElementPopupWindow.OnItemSelectedCallback {
            override fun onItemClicked(v: View?, s: String?) {
                binding?.let {
                    // When the user picks a code different from the one shown, the number is
                    // cleared first, so the reformat below only ever runs when the same code is
                    // chosen again. Example: "+1" shown and "+1" picked keeps the number and
                    // re-divides it, while "+44" picked empties the field.
                    if (it.loginPhoneHeadId.text != null && it.loginPhoneHeadId.text!! != s) {
                        it.loginPhoneEtId.setText("")
                    }
                }
                // The chosen code is also stored as a tag on the view, keyed by the view's own id,
                // alongside the displayed text.
                binding?.loginPhoneHeadId?.setTag(R.id.login_phone_head_id, s)
                binding?.loginPhoneHeadId?.text = s
                val number = binding?.loginPhoneEtId?.text.toString()
                if (number.isNotEmpty()) {
                    binding?.loginPhoneEtId?.setText(number.toDividerForm(s ?: ""))
                    binding?.loginPhoneEtId?.setSelection(number.length)
                }
            }

            override fun onDismiss() {
            }
        })

        // Every input field re-evaluates the submit button on each change. The !! operators assume
        // the binding exists while initLayout runs.
        binding?.loginPhoneEtId?.bindInputWatch(binding?.loginPhoneClearIvId!!, areaCodeView = binding?.loginPhoneHeadId!!) {
            checkSubmitButtonState()
        }

        binding?.loginServiceEtId?.bindInputWatch(binding?.loginServiceClearIvId!!) {
            checkSubmitButtonState()
        }

        // The password field also receives the show-password toggle, and it clears the error hint
        // whenever its text changes.
        binding?.loginPwdEtId?.bindInputWatch(binding?.loginPwdClearIvId!!, binding?.loginPwdShowIvId) {
            checkSubmitButtonState()
            binding?.loginErrorHintTvId?.text = ""
        }

        binding?.loginCodeEtId?.bindInputWatch(binding?.loginCodeClearIvId!!) {
            checkSubmitButtonState()
        }

        // The SMS trigger is given the phone field, the area-code view and the error hint, and its
        // block returns requestSmsCode's throttled result.
        binding?.loginGetCodeTvId?.bindGetCodeEvent(binding?.loginPhoneEtId!!, binding?.loginPhoneHeadId!!, binding?.loginErrorHintTvId) {
            requestSmsCode()
        }

        binding?.loginLeftTvId?.setOnClickListener {
            // The keyboard is hidden and the password and code fields are cleared before the click
            // gate is checked, so even a throttled tap wipes them.
            UIUtils.hideSoftKeyboard(requireActivity())
            clearInputPwdAndSmsCode()
            if (clickInterval.beyond()) {
                loginViewModel.onLeftFunctionClick()
            }
        }
        binding?.loginRightTvId?.setOnClickListener {
            if (clickInterval.beyond()) {
                loginViewModel.onRightFunctionClick(context)
            }
        }
        binding?.loginWechatIvId?.setOnClickListener {
            if (clickInterval.beyond()) {
                // Only an explicit false opens the agreement dialog; a null value is treated as
                // agreed. The dialog's first callback grants agreement and then continues the
                // login, and the second does nothing.
                if (loginViewModel.isProtocolAgree.value == false) {
                    UIUtils.hideSoftKeyboard(requireActivity())
                    context.showLoginAgreementDialog({
                        agreeAndOpenWxLogin()
                    }, {})
                    return@setOnClickListener
                }
                openWxAuthorizationLogin()
            }
        }
        binding?.loginFacebookIvId?.setOnClickListener {
            if (clickInterval.beyond()) {
                if (loginViewModel.isProtocolAgree.value == false) {
                    UIUtils.hideSoftKeyboard(requireActivity())
                    context.showLoginAgreementDialog({
                        agreeAndOpenFacebookLogin()
                    }, {})
                    return@setOnClickListener
                }
                openFacebookAuthorizationLogin()
            }
        }

        // The checkbox writes into the model, and the observer in initData writes the value back
        // into the checkbox.
        binding?.loginProtocolLayoutId?.loginProtocolCbId?.setOnCheckedChangeListener { buttonView, isChecked ->
            onProtocolAgreeCheckedChanged(buttonView, isChecked)
        }

        binding?.loginSubmitBtnId?.setOnClickListener {
            if (clickInterval.beyond()) {
                // The agreement check comes before input validation. If the user accepts in the
                // dialog, the login goes through agreeAndSubmitLogin instead of this branch.
                if (loginViewModel.isProtocolAgree.value == false) {
                    UIUtils.hideSoftKeyboard(requireActivity())
                    context.showLoginAgreementDialog({
                        agreeAndSubmitLogin()
                    }, {})
                    return@setOnClickListener
                }
                if (isInputCheckOk()) {
                    // All five fields are packed whatever the mode, and the model decides which
                    // ones it uses. The dividers shown in the phone field are stripped before
                    // sending.
                    val phone = binding?.loginPhoneEtId?.text.toString().removeDivider()
                    val account = binding?.loginServiceEtId?.text.toString()
                    val code = binding?.loginCodeEtId?.text.toString()
                    val pwd = binding?.loginPwdEtId?.text.toString()
                    val areaCode = binding?.loginPhoneHeadId?.text.toString()
                    val item = UserLoginItem(account, phone, pwd, code, areaCode)
                    loginViewModel.loginInfo.value = item
                    loginViewModel.onSubmit()
                    UIUtils.hideSoftKeyboard(requireActivity())
                }
            }
        }

        binding?.loginPwdEtId?.apply {
            // Assigning the array replaces any filters already set on the field with just the
            // password filter.
            filters = arrayOf<InputFilter>(getServicePwdFilter())
        }

        setProtocolViews()
        // This runs after the setting-based visibility above, so apps that are not installed are
        // hidden on top of the setting.
        checkThirdPartyStatus()
        binding?.loginProtocolLayoutId?.root?.visibility = View.VISIBLE

        // When service login is enabled, the screen starts in the non-service style;
        // onLoginModeChanged switches it again once a mode is observed.
        if (AppManager.appSetting.isServiceLoginEnable) {
            setServiceLoginStyle(false)
        }

        // The broadcast carries the WeChat result back in; onWechatOauthed handles it.
        register = BroadcastRegister.registerLocal(context, { _, intent -> onWechatOauthed(intent) }, "wechat_oauthed")
    }

    fun onProtocolAgreeCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        loginViewModel.isProtocolAgree.value = isChecked
    }

    /**
     * Each radio id maps to one mode, and any other id is ignored. The mode observer then checks
     * the same button again; CompoundButton only notifies on a real change, so this does not loop.
     */
    fun onRadioCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.login_phone_rb_id -> {
                loginViewModel.loginMode.value = LoginViewModel.TYPE_PHONE_PWD
            }
            R.id.login_service_rb_id -> {
                loginViewModel.loginMode.value = LoginViewModel.TYPE_SERVICE_ACCOUNT
            }
        }
    }

    fun onWechatOauthed(intent: Intent) {
        val action = intent.action
        // The action is checked again here. A missing "data" extra is sent to the model as an
        // empty string.
        if (action == "wechat_oauthed") {
            val data = intent.getStringExtra("data") ?: ""
            loginViewModel.loginByWechat(data)
        }
    }

    /**
     * Returns true when the request was sent and false when the click gate rejected it. The phone
     * is sent without dividers, together with the displayed area code.
     */
    fun requestSmsCode(): Boolean {
        return if (clickInterval.beyond()) {
            loginViewModel.getSmsCode(
                binding?.loginPhoneEtId?.text.toString().removeDivider(),
                binding?.loginPhoneHeadId?.text.toString()
            )
            true
        } else {
            false
        }
    }

    /**
     * Sets agreement first, so the protocol checkbox observer is updated before authorization
     * opens.
     */
    fun agreeAndOpenWxLogin() {
        loginViewModel.isProtocolAgree.value = true
        openWxAuthorizationLogin()
    }

    fun agreeAndOpenFacebookLogin() {
        loginViewModel.isProtocolAgree.value = true
        openFacebookAuthorizationLogin()
    }

    /**
     * Agreement is recorded, then the same five-field item as the submit button is built and
     * submitted. This path does not call isInputCheckOk or hide the keyboard.
     */
    fun agreeAndSubmitLogin() {
        loginViewModel.isProtocolAgree.value = true
        val phone = binding?.loginPhoneEtId?.text.toString().removeDivider()
        val account = binding?.loginServiceEtId?.text.toString()
        val code = binding?.loginCodeEtId?.text.toString()
        val pwd = binding?.loginPwdEtId?.text.toString()
        val areaCode = binding?.loginPhoneHeadId?.text.toString()
        val item = UserLoginItem(account, phone, pwd, code, areaCode)
        loginViewModel.loginInfo.value = item
        loginViewModel.onSubmit()
    }

    override fun initData() {
        // Every observer uses the fragment itself as lifecycle owner, so updates stop when the
        // fragment is destroyed.
        loginViewModel.loginMode.observe(this) { mode ->
            onLoginModeChanged(mode)
        }
        loginViewModel.getCodeResult.observe(this) { result ->
            onGetCodeResult(result)
        }
        loginViewModel.isOneKeyLoginSupport.observe(this) { support ->
            onOneKeyLoginSupportChanged(support)
        }
        loginViewModel.mobileHistoryList.observe(this) { list ->
            onMobileHistoryChanged(list)
        }
        loginViewModel.accountHistoryList.observe(this) { list ->
            onAccountHistoryChanged(list)
        }
        loginViewModel.deleteEvent.observe(this) { event ->
            onHistoryDeleted(event)
        }
        loginViewModel.errorMsg.observe(this) { event ->
            loginViewModel.loadingStatus.value = Result(0, "")
            val msg = event.getEventIfNotHandled()
            if (msg != null) {
                binding?.loginErrorHintTvId?.visibility = View.VISIBLE
                binding?.loginErrorHintTvId?.text = msg
            }
        }
        loginViewModel.toastMsg.observe(this) { event ->
            event.getEventIfNotHandled()?.let {
                toast(it)
            }
        }
        // CompoundButton only notifies its listener when the checked state actually changes, so
        // writing the same value back does not loop through the listener set in initLayout.
        loginViewModel.isProtocolAgree.observe(this) { agree ->
            if (agree != null) {
                binding?.loginProtocolLayoutId?.loginProtocolCbId?.isChecked = agree
            }
        }
        // Only the forget-password destination is acted on. The phone without dividers goes under
        // "arg" and the area code under "arg1".
        loginViewModel.destination.observe(this) { destination ->
            if (destination == LoginViewModel.DEST_FORGET_PWD) {
                val bundle = Bundle()
                val phone = binding?.loginPhoneEtId?.text.toString().removeDivider()
                val areaCode = binding?.loginPhoneHeadId?.text.toString()
                bundle.putString("arg", phone)
                bundle.putString("arg1", areaCode)
                bundle.putBoolean("key_hide_title_divider", true)
                BaseContainerActivity.start(context, "forget_pwd_flow", true, bundle)
            }
        }
    }

    fun onLoginModeChanged(mode: Int?) {
        // Null and unknown modes change nothing. Inside each branch, mode matched a constant, so
        // mode!! cannot throw. Each branch assumes the protocol layout sits in a ConstraintLayout,
        // because the cast on its layout params is not checked.
        when (mode) {
            LoginViewModel.TYPE_PHONE_PWD -> {
                // Both password modes switch to the service style only when the setting allows it.
                // They also empty the password field and show the forget-password link.
                if (AppManager.appSetting.isServiceLoginEnable) {
                    setServiceLoginStyle(true)
                }
                binding?.loginPhoneLayoutId?.visibility = View.VISIBLE
                binding?.loginServiceLayoutId?.visibility = View.GONE
                binding?.loginPwdLayoutId?.visibility = View.VISIBLE
                binding?.loginCodeLayoutId?.visibility = View.GONE
                binding?.loginCodeHintTvId?.visibility = View.GONE
                binding?.loginErrorHintTvId?.visibility = View.GONE
                binding?.loginLeftTvId?.text = getString(R.string.code_login_or_register)
                binding?.loginRightTvId?.text = getString(R.string.forget_password)
                binding?.loginSubmitBtnId?.text = getString(R.string.btn_login)
                binding?.loginPhoneRbId?.isChecked = true
                setDrawableBottom(mode!!)
                binding?.loginPwdEtId?.setText("")
                binding?.loginRightTvId?.visibility = View.VISIBLE
                (binding?.loginProtocolLayoutId?.root?.layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(0, resources.getDimension(R.dimen.pwd_login_protocol_margin_top).toInt(), 0, 0)
            }
            LoginViewModel.TYPE_SERVICE_ACCOUNT -> {
                if (AppManager.appSetting.isServiceLoginEnable) {
                    setServiceLoginStyle(true)
                }
                binding?.loginPhoneLayoutId?.visibility = View.GONE
                binding?.loginServiceLayoutId?.visibility = View.VISIBLE
                binding?.loginPwdLayoutId?.visibility = View.VISIBLE
                binding?.loginCodeLayoutId?.visibility = View.GONE
                binding?.loginCodeHintTvId?.visibility = View.GONE
                binding?.loginErrorHintTvId?.visibility = View.GONE
                binding?.loginLeftTvId?.text = getString(R.string.code_login_or_register)
                binding?.loginRightTvId?.text = getString(R.string.forget_password)
                binding?.loginSubmitBtnId?.text = getString(R.string.btn_login)
                binding?.loginServiceRbId?.isChecked = true
                setDrawableBottom(mode!!)
                binding?.loginPwdEtId?.setText("")
                binding?.loginRightTvId?.visibility = View.VISIBLE
                (binding?.loginProtocolLayoutId?.root?.layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(0, resources.getDimension(R.dimen.pwd_login_protocol_margin_top).toInt(), 0, 0)
            }
            LoginViewModel.TYPE_PHONE_CODE -> {
                // Code mode always drops the service style, whatever the setting. It leaves the
                // password text, the radio buttons and the underlines as they were.
                setServiceLoginStyle(false)
                binding?.loginPhoneLayoutId?.visibility = View.VISIBLE
                binding?.loginServiceLayoutId?.visibility = View.GONE
                binding?.loginPwdLayoutId?.visibility = View.GONE
                binding?.loginCodeLayoutId?.visibility = View.VISIBLE
                binding?.loginCodeHintTvId?.visibility = View.VISIBLE
                binding?.loginErrorHintTvId?.visibility = View.GONE
                binding?.loginLeftTvId?.text = getString(R.string.pwd_login)
                binding?.loginRightTvId?.text = getString(R.string.one_key_login_or_register)
                binding?.loginSubmitBtnId?.text = getString(R.string.btn_login_register)
                // One-key login is offered only when supported; onOneKeyLoginSupportChanged updates
                // this if support is reported after the mode switch.
                binding?.loginRightTvId?.visibility =
                    if (loginViewModel.isOneKeyLoginSupport.value == true) View.VISIBLE else View.GONE
                (binding?.loginProtocolLayoutId?.root?.layoutParams as ConstraintLayout.LayoutParams)
                    .setMargins(0, resources.getDimension(R.dimen.code_login_protocol_margin_top).toInt(), 0, 0)
            }
        }
    }

    /**
     * The server message is toasted either way. A code of 0 restarts the full countdown, and any
     * other code stops it and re-enables the button.
     */
    fun onGetCodeResult(result: Result<String>) {
        toast(result.message)
        if (result.code == 0) {
            onCountDownStart()
        } else {
            onCountDownCancel()
        }
    }

    fun onOneKeyLoginSupportChanged(support: Boolean?) {
        // Outside code mode the right link belongs to forget-password, so support changes are
        // ignored there.
        if (loginViewModel.loginMode.value == LoginViewModel.TYPE_PHONE_CODE) {
            binding?.loginRightTvId?.visibility = if (support == true) View.VISIBLE else View.GONE
        }
    }

    fun onMobileHistoryChanged(list: List<UserLoginItem>?) {
        // The first history entry fills the phone field only if the field is empty, so typed text
        // is never overwritten. The more icon appears only with two or more entries; example: one
        // saved number fills the field but shows no icon.
        if (!list.isNullOrEmpty()) {
            if (binding?.loginPhoneEtId?.text.toString() == "") {
                binding?.loginPhoneHeadId?.text = list[0].areaCode
                val number = list[0].phone.toDividerForm(list[0].areaCode)
                binding?.loginPhoneEtId?.setText(number)
            }
            binding?.loginPhoneMoreIvId?.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            // The drop-down is given the field text at bind time. Deleting an entry goes through
            // the model, which answers through deleteEvent.
            binding?.loginPhoneMoreIvId?.bindDropDown(
                binding?.loginPhoneLayoutId,
                list,
                binding?.loginPhoneEtId?.text.toString(),
                onDelete = { loginViewModel.deleteLoginHistory(it) },
                onSelect = { item: UserLoginItem ->
                    val number = item.phone.toDividerForm(item.areaCode)
                    binding?.loginPhoneHeadId?.text = item.areaCode
                    binding?.loginPhoneEtId?.setText(number)
                    LogUtils.DEBUG.e("set_history", "onSelect=>>loginPhoneEtId.setText($number)")
                },
                showView = binding?.loginPhoneMoreIvId
            )
        } else {
            binding?.loginPhoneMoreIvId?.visibility = View.GONE
        }
    }

    fun onAccountHistoryChanged(list: List<UserLoginItem>?) {
        // Same rules as the phone history: the first account fills an empty field, and the more
        // icon needs at least two entries.
        if (!list.isNullOrEmpty()) {
            if (binding?.loginServiceEtId?.text.toString() == "") {
                binding?.loginServiceEtId?.setText(list[0].account)
            }
            binding?.loginServiceMoreIvId?.visibility = if (list.size > 1) View.VISIBLE else View.GONE
            binding?.loginServiceMoreIvId?.bindDropDown(
                binding?.loginServiceLayoutId,
                list,
                binding?.loginServiceEtId?.text.toString(),
                onDelete = { loginViewModel.deleteLoginHistory(it) },
                onSelect = { item: UserLoginItem ->
                    binding?.loginServiceEtId?.setText(item.account)
                },
                showView = binding?.loginServiceMoreIvId
            )
        } else {
            binding?.loginServiceMoreIvId?.visibility = View.GONE
        }
    }

    fun onHistoryDeleted(event: DzEvent<UserLoginItem>) {
        // The event is read only in the branch for the current mode, and the field is cleared only
        // when it still holds the deleted entry. Phone numbers are compared without dividers.
        val mode = loginViewModel.loginMode.value
        if (mode == LoginViewModel.TYPE_PHONE_PWD || mode == LoginViewModel.TYPE_PHONE_CODE) {
            event.getEventIfNotHandled()?.let { item ->
                if (binding?.loginPhoneEtId?.text.toString().removeDivider() == item.phone) {
                    binding?.loginPhoneEtId?.setText("")
                }
            }
        } else if (mode == LoginViewModel.TYPE_SERVICE_ACCOUNT) {
            event.getEventIfNotHandled()?.let { item ->
                if (binding?.loginServiceEtId?.text.toString() == item.account) {
                    binding?.loginServiceEtId?.setText("")
                }
            }
        }
    }

    private fun clearInputPwdAndSmsCode() {
        binding?.loginPwdEtId?.setText("")
        binding?.loginCodeEtId?.setText("")
    }

    /**
     *
     * 方法: isInputCheckOk <br></br>
     * 描述: 校验登录内容是否有效 <br></br>
     * @return boolean
     */
    private fun isInputCheckOk(): Boolean {
        // Both password modes read the password field here, and it is the only field checked.
        val number = binding?.loginPhoneEtId?.text.toString().removeDivider()
        val pwdOrSmsCode = binding?.loginPwdEtId?.text.toString()
        // Phone-password mode checks the number against the area code before the password length.
        // Service mode checks only the length. Code mode and any other value have no branch, so
        // they always pass and the hint is cleared.
        when (loginViewModel.loginMode.value) {
            LoginViewModel.TYPE_PHONE_PWD -> {
                if (!number.isPhoneLegal(binding?.loginPhoneHeadId?.text.toString())) {
                    binding?.loginErrorHintTvId?.text = getString(R.string.hint_incorrect_phone)
                    binding?.loginErrorHintTvId?.visibility = View.VISIBLE
                    return false
                } else if (!pwdOrSmsCode.isServicePwdLengthLegal()) {
                    binding?.loginErrorHintTvId?.text = getString(R.string.login_service_pwd_hint)
                    binding?.loginErrorHintTvId?.visibility = View.VISIBLE
                    return false
                }
            }
            LoginViewModel.TYPE_SERVICE_ACCOUNT -> {
                if (!pwdOrSmsCode.isServicePwdLengthLegal()) {
                    binding?.loginErrorHintTvId?.text = getString(R.string.login_service_pwd_hint)
                    binding?.loginErrorHintTvId?.visibility = View.VISIBLE
                    return false
                }
            }
        }

        binding?.loginErrorHintTvId?.text = ""
        binding?.loginErrorHintTvId?.visibility = View.GONE
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is forwarded to the Facebook callback manager before super, which is how the
        // Facebook flow delivers its outcome to the callback registered in
        // openFacebookAuthorizationLogin.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Cancels the countdown so no tick or finish runs after destruction, and removes the
        // broadcast receiver registered in initLayout.
        onCountDownCancel()
        register?.unregisterLocal()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding?.loginSubmitBtnId?.let {
            // The submit button is handed to the model on each resume.
            loginViewModel.keepVisibleView.value = it
        }

        // The block passed here clears the password when AppManager reports a return from the
        // background.
        AppManager.checkAppFromBackground {
            clearPwdOnReturn()
        }
    }

    fun clearPwdOnReturn() {
        binding?.loginPwdEtId?.setText("")
    }

    private fun onCountDownCancel() {
        // Re-enables the button immediately rather than waiting for onFinish.
        binding?.loginGetCodeTvId?.isEnabled = true
        countDownTimer.cancel()
    }

    private fun onCountDownStart() {
        // Cancelling first makes a repeated success restart the full minute from the beginning.
        countDownTimer.cancel()
        countDownTimer.start()
        binding?.loginGetCodeTvId?.let {
            it.setTextColor(UIUtils.getColorByAttr(it.context, R.attr.color_gold_verify_code_num))
            it.isEnabled = false
        }
    }

    private fun openFacebookAuthorizationLogin() {
        // Stops with a toast when the app is not installed, so no callback manager is created in
        // that case.
        if (!context.hasFacebookInstalled()) {
            toast(R.string.hint_fb_not_install)
            return
        }

        callbackManager = CallbackManager.Factory.create()
        // The callback is registered on the shared LoginManager instance with the new manager
        // created just above.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                toast(R.string.third_party_user_cancel)
            }

            override fun onError(error: FacebookException) {
                toast(error.message)
                // On an authorization error with a current token, the SDK is logged out so the
                // next attempt starts without that token.
                if (error is FacebookAuthorizationException) {
                    val accessToken = AccessToken.getCurrentAccessToken()
                    if (accessToken != null) {
                        LoginManager.getInstance().logOut()
                    }
                }
            }

            override fun onSuccess(result: LoginResult) {
                // Only the access token string is passed to the model.
                val token = result.accessToken.token
                loginViewModel.loginByFacebook(token)
                LogUtils.DEBUG.e("facebook", "onSuccess")
            }
        })

        callbackManager?.let {
            // Asks only for the "public_profile" read permission, with this fragment receiving the
            // result.
            LoginManager.getInstance().logInWithReadPermissions(this, it, listOf("public_profile"))
        }
    }

    private fun openWxAuthorizationLogin() {
        // A null API skips the install check, and sendReq below is then skipped by the safe call.
        if (wxApi != null && !wxApi!!.isWXAppInstalled) {
            toast(R.string.hint_wx_not_install)
            return
        }

        // The request is sent through ThreadUtils.doSync.
        ThreadUtils.doSync { sendWxAuthRequest() }
    }

    /**
     * The authorization request asks for the "snsapi_userinfo" scope; the fragment waits for the
     * result through the "wechat_oauthed" broadcast.
     */
    fun sendWxAuthRequest() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        wxApi?.sendReq(req)
    }

    /**
     * Only emptiness is checked here, with no format rules; a null mode leaves the button as it
     * was. Example: in code mode, a phone number and a one-digit code are enough to enable it.
     */
    private fun checkSubmitButtonState() {
        binding?.let {
            val phone = it.loginPhoneEtId.text.toString()
            val service = it.loginServiceEtId.text.toString()
            val pwd = it.loginPwdEtId.text.toString()
            val code = it.loginCodeEtId.text.toString()

            when (loginViewModel.loginMode.value) {
                LoginViewModel.TYPE_PHONE_PWD -> {
                    it.loginSubmitBtnId.isEnabled = phone.isNotEmpty() && pwd.isNotEmpty()
                }
                LoginViewModel.TYPE_PHONE_CODE -> {
                    it.loginSubmitBtnId.isEnabled = phone.isNotEmpty() && code.isNotEmpty()
                }
                LoginViewModel.TYPE_SERVICE_ACCOUNT -> {
                    it.loginSubmitBtnId.isEnabled = service.isNotEmpty() && pwd.isNotEmpty()
                }
            }
        }
    }

    private fun checkThirdPartyStatus() {
        // Counts the services whose app is missing. Example: with only Facebook missing the count
        // is 1, and the WeChat icon is widened to 160 dp; with both missing the whole third-party
        // area is hidden.
        var thirdPartyErrorCount = 0
        if (wxApi != null && !wxApi!!.isWXAppInstalled) {
            binding?.loginWechatIvId?.visibility = View.GONE
            binding?.loginWechatTv?.visibility = View.GONE
            binding?.loginRecentWechatId?.visibility = View.GONE
            thirdPartyErrorCount++
        }

        if (!context.hasFacebookInstalled()) {
            binding?.loginFacebookIvId?.visibility = View.GONE
            binding?.loginFacebookTv?.visibility = View.GONE
            binding?.loginRecentFacebookId?.visibility = View.GONE
            thirdPartyErrorCount++
        }

        if (thirdPartyErrorCount == 1) {
            val size = UIUtils.dp2px(context, 160.0f)
            if (binding?.loginWechatIvId?.visibility == View.VISIBLE) {
                binding?.loginWechatIvId?.layoutParams?.width = size
            } else if (binding?.loginFacebookIvId?.visibility == View.VISIBLE) {
                binding?.loginFacebookIvId?.layoutParams?.width = size
            }
        } else if (thirdPartyErrorCount == 2) {
            binding?.loginThirdPartyLayoutId?.visibility = View.GONE
        }
    }

    private fun bindThirdPartyLoginIcon(textView: TextView?, @DrawableRes resId: Int) {
        if (textView == null) {
            return
        }

        val size = resources.getDimensionPixelSize(R.dimen.login_third_party_icon_size)
        val drawable = UIUtils.getDrawable(textView.context, resId)?.mutate()
        drawable?.setBounds(0, 0, size, size)
        textView.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    private fun setServiceLoginStyle(isServiceLogin: Boolean) {
        // The radio group, the logo and the bottom background are shown only in service style. The
        // parent is told the opposite flag, and nothing is sent when the parent is not a
        // LoginFlowFragment.
        binding?.loginRbLayoutGr?.visibility = if (isServiceLogin) View.VISIBLE else View.GONE
        binding?.imgLoginLogo?.visibility = if (isServiceLogin) View.VISIBLE else View.GONE
        binding?.bottomLayoutBg?.visibility = if (isServiceLogin) View.VISIBLE else View.GONE
        ((parentFragment as? LoginFlowFragment)?.apply {
            isShowAnXinLogo(!isServiceLogin)
        })
    }

    /**
     * Only the two password modes move the underline; any other mode leaves both underlines as
     * they were.
     */
    private fun setDrawableBottom(loginMode: Int) {
        when (loginMode) {
            LoginViewModel.TYPE_PHONE_PWD -> {
                binding?.phoneLoginUnderline?.visibility = View.VISIBLE
                binding?.anXinLoginUnderline?.visibility = View.INVISIBLE
            }
            LoginViewModel.TYPE_SERVICE_ACCOUNT -> {
                binding?.phoneLoginUnderline?.visibility = View.INVISIBLE
                binding?.anXinLoginUnderline?.visibility = View.VISIBLE
            }
        }
    }

    private fun setProtocolViews() {
        // Each protocol link in the title opens the linked URL in WebActivity, with the link name
        // as its title.
        binding?.loginProtocolLayoutId?.loginProtocolTitleId?.addLoginProtocol { index, name, url ->
            onProtocolLinkClick(index, name, url)
        }
    }

    fun onProtocolLinkClick(index: Int, name: String, url: String) {
        WebActivity.startActivity(context, url, name)
    }

}
