/*
 * Drives the login screens: it holds the form input and current login mode as LiveData, runs each
 * login request in viewModelScope through the shared API client, and reports results through
 * LiveData that the UI observes. The code, password, guest, third-party and one-key logins share
 * one shape: call the login endpoint, post errorMsg on failure, and when the response type is
 * DEST_FRONT_PAGE query the quote server before posting loginResult and saving a login-mode number
 * that init later maps back to a destination. The one-key helper is created by checkOneKeyLogin,
 * and showOneKeyLoginPage, loginByOneKey and onAuthUIClick act on it only after that. Login
 * history lists are loaded by readLoginHistory, reordered by saveLoginHistory and pruned by
 * deleteLoginHistory, all stored by AccountUtil under index 0, 1 or 2.
 */
package com.dz.app.main.service.viewmodel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.RegionItem
import com.dz.app.entity.TradeLoginResItem
import com.dz.app.entity.TradeSettingItem
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.preference.Preferences
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.user.activity.DialogActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.Setting
import com.dz.app.manager.TradeManager
import com.dz.app.widget.dialog.CommonDialog
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.dz.common.Constant
import com.dz.common.DzEvent
import com.dz.common.ThemeUtil
import com.dz.common.queryQuoteServer
import com.dz.common.removeDivider
import com.velvono.util.DateTimeUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils
import com.velvono.util.UIUtils
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import kotlinx.coroutines.launch

@Suppress("HardCodedStringLiteral")
class LoginViewModel : ViewModel() {

    /**
     * The DEST_ strings are values posted to destination, and the TYPE_ values are the form modes
     * held in loginMode. The numbers saved through AccountUtil.saveLoginMode are a separate scheme
     * that init reads back: 0 password, 1 code, 2 or 6 one-key, 4 service account, 5 third party.
     * Several calls store a TYPE_ constant only for its number; for example, TYPE_PHONE_CODE
     * stores 4.
     */
    companion object {
        private const val TAG = "LoginViewModel"

        const val DEST_ONE_KEY_LOGIN = "to_one_key_login"
        const val DEST_CODE_LOGIN = "to_code_login"
        const val DEST_SERVICE_LOGIN = "to_service_login"
        const val DEST_PWD_LOGIN = "to_pwd_login"
        const val DEST_TRADE_LOGIN = "to_trade_login"
        const val DEST_OLD_USER = "old_user"
        const val DEST_NEW_USER = "new_user"
        const val DEST_THIRD_PARTY_LOGIN = "to_third_party_login"

        const val DEST_OPEN_ACCOUNT = "to_open_account"
        const val DEST_FORGET_PWD = "to_forget_pwd"
        const val DEST_RESET_TRADE_PWD = "to_reset_trade_pwd"

        const val DEST_2FA_FLOW = "to_2fa_flow"

        const val TYPE_FIRST_LAUNCH = 0
        const val TYPE_TRADE_ACCOUNT = 1
        const val TYPE_PHONE_PWD = 2
        const val TYPE_SERVICE_ACCOUNT = 3
        const val TYPE_PHONE_CODE = 4
        const val TYPE_PHONE_ONE_KEY = 5
        const val TYPE_THIRD_PARTY = 6

        /**
         * These three are compared with the type field of login responses and are not posted as
         * routes. Only a response typed "TOKEN" leads to the quote-server query and a saved login
         * mode, and a trade login typed DEST_BIND_TRADE_ACCOUNT is sent to DEST_OLD_USER.
         */
        const val DEST_FRONT_PAGE = "TOKEN"
        const val DEST_FIRST_SET_PWD = "SET_PWD"
        const val DEST_BIND_TRADE_ACCOUNT = "BIND_MOBILE"
    }

    /**
     * Form input shared by the login methods; the password and code logins read it when their
     * coroutine starts and set its mode field (0 phone, 1 account). That mode later decides the
     * deduplication key in removeEmptyItem and whether saveLoginHistory stores the password.
     */
    val loginInfo = MutableLiveData<UserLoginItem>()
    /**
     * Current TYPE_ mode; onSubmit, both function-button handlers, toResetPwdPage,
     * saveLoginHistory and deleteLoginHistory all branch on it, so it must be set before those are
     * called.
     */
    val loginMode = MutableLiveData<Int>()
    /**
     * Route requests for the UI, written both with value and with postValue; posted values reach
     * observers on a later main-thread pass.
     */
    val destination = MutableLiveData<String>()

    val isProtocolAgree = MutableLiveData(false)
    /**
     * Raw result of the SMS request, posted whether or not it succeeded, so observers check the
     * outcome themselves.
     */
    val getCodeResult = MutableLiveData<Result<String>>()
    /**
     * Carries the login response: paths that receive a token post it only after the quote server
     * answered successfully, while other response types are posted without that query.
     */
    val loginResult = MutableLiveData<DzEvent<LoginResItem>>()
    val errorMsg = MutableLiveData<DzEvent<String>>()
    val toastMsg = MutableLiveData<DzEvent<String>>()
    /**
     * onSubmit and the guest, third-party and one-key logins post a Result with code 1 before
     * their request; tradeLoginAction posts Result.error here on failure instead of using
     * errorMsg.
     */
    val loadingStatus = MutableLiveData<Result<String>>()

    /**
     * Starts true and is set false by checkOneKeyLogin or toNewUser when AppManager reports
     * one-key login disabled.
     */
    val isOneKeyLoginSupport = MutableLiveData(true)
    /**
     * Deduplicated history lists filled by readLoginHistory from AccountUtil indexes 0, 1 and 2
     * respectively; saveLoginHistory puts the current account in front of the matching list and
     * deleteLoginHistory removes entries from it.
     */
    val mobileHistoryList = MutableLiveData<List<UserLoginItem>>()
    val accountHistoryList = MutableLiveData<List<UserLoginItem>>()
    val tradeAccountHistoryList = MutableLiveData<List<UserLoginItem>>()

    val deleteEvent = MutableLiveData<DzEvent<UserLoginItem>>()
    val keepVisibleView = MutableLiveData<View>()

    /**
     * Created only in checkOneKeyLogin; the other one-key methods reach it through safe calls and
     * do nothing with it while it is null.
     */
    internal var phoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    internal var isOneKeyLoginPageShow = false //是否展示一键登录页面

    /**
     * Keeps the listener passed to PhoneNumberAuthHelper.getInstance referenced by the view model;
     * replaced on each checkOneKeyLogin call.
     */
    private var listener: TokenResultListener? = null

    /**
     * Returned by get2FAInfo; null until assigned.
     */
    internal var tradeLoginRes: TradeLoginResItem? = null

    /**
     * Shared API client taken from RetrofitBuilder when the view model is created; every request
     * in this class, including those in tradeLoginAction, goes through it.
     */
    internal val apiService = RetrofitBuilder.apiService

    /**
     * Resets the form to a phone entry (mode 0) on every call. Then, only when a uniform token is
     * stored, it routes to the screen of the last saved login mode. For example, a saved mode of 4
     * sets DEST_SERVICE_LOGIN; with no token nothing is routed.
     */
    fun init(context: Context) {
        val sessionToken = AccountUtil.getUniformToken(context)

        loginInfo.value = UserLoginItem(
            mode = 0
        )

        if (TextUtils.isEmpty(sessionToken)) {
            return
        }

        //保存协议勾选状态
        Preferences.get().statePreference.isProtocolRead = true
        val mode = AccountUtil.getLoginMode(context)

        //根据上次保存的登录方式跳转
        when (mode) {
            0 -> {
                destination.value = DEST_PWD_LOGIN
                LogUtils.DEBUG.e(TAG, "密码登录")
            }
            1 -> {
                destination.value = DEST_CODE_LOGIN
                // Mode 1 also probes one-key availability without opening its page (isCheckOnly
                // true); if one-key login is disabled, that call sets destination to
                // DEST_CODE_LOGIN again.
                checkOneKeyLogin(context, true)
                LogUtils.DEBUG.e(TAG, "验证码登录")
            }
            4 -> {
                destination.value = DEST_SERVICE_LOGIN
                LogUtils.DEBUG.e(TAG, "中台号登录")
            }
            5 -> {
                destination.value = DEST_THIRD_PARTY_LOGIN
                LogUtils.DEBUG.e(TAG, "第三方登录")
            }
            // Mode 2 is the number guestLogin saves, so a guest with a token lands on the one-key
            // page, the same as mode 6.
            2 -> {
                destination.value = DEST_ONE_KEY_LOGIN
            }
            6 -> {
                destination.value = DEST_ONE_KEY_LOGIN
                LogUtils.DEBUG.e(TAG, "一键登录")
            }
            else -> {
            }
        }

    }

    /**
     * Marks the protocol as read and writes it before dispatching, so it is persisted even when
     * the selected mode starts no request. TYPE_FIRST_LAUNCH and TYPE_PHONE_ONE_KEY only post the
     * loading state and save that flag.
     */
    fun onSubmit() {
        loadingStatus.postValue(Result<String>().apply { code = 1 })

        val context = BUtils.getApp()

        Preferences.get().statePreference.isProtocolRead = true
        Preferences.get().statePreference.write(context)

        when (loginMode.value) {
            TYPE_FIRST_LAUNCH -> {
            }
            TYPE_TRADE_ACCOUNT -> {
                if (loginInfo.value != null)
                    tradeLogin()
            }
            TYPE_PHONE_PWD -> {
                // Saves 0 before the request, which init maps to password login; loginByPwd saves
                // 0 again after a successful token login.
                AccountUtil.saveLoginMode(context, TYPE_FIRST_LAUNCH)
                if (loginInfo.value != null)
                    loginByPwd(true)
            }
            TYPE_SERVICE_ACCOUNT -> {
                if (loginInfo.value != null)
                    loginByPwd(false)
            }
            TYPE_PHONE_CODE -> {
                // This branch has no null check of its own; loginByMobileCode returns from its
                // coroutine when loginInfo is null.
                loginByMobileCode()
            }
            TYPE_PHONE_ONE_KEY -> {
            }
            TYPE_THIRD_PARTY -> {
                // Only stores login mode 5, which init maps to DEST_THIRD_PARTY_LOGIN; the
                // third-party request itself starts from loginByWechat or loginByFacebook.
                AccountUtil.saveLoginMode(context, TYPE_PHONE_ONE_KEY)
            }
            else -> {
            }
        }
    }

    /**
     * Toggles between code and password entry. Password or service-account mode goes to
     * TYPE_PHONE_CODE, code or one-key mode goes to TYPE_PHONE_PWD, and other modes are left
     * unchanged.
     */
    fun onLeftFunctionClick() {
        when (loginMode.value) {
            TYPE_PHONE_PWD, TYPE_SERVICE_ACCOUNT -> {
                loginMode.value = TYPE_PHONE_CODE
            }
            TYPE_PHONE_CODE, TYPE_PHONE_ONE_KEY ->
                loginMode.value = TYPE_PHONE_PWD
            else -> {
            }
        }
    }

    /**
     * Password-style modes open a reset page through toResetPwdPage, which picks the trade or
     * ordinary reset by loginMode. Code and one-key modes switch to one-key mode and route to the
     * one-key page.
     */
    fun onRightFunctionClick(context: Context) {
        when (loginMode.value) {
            TYPE_SERVICE_ACCOUNT, TYPE_PHONE_PWD, TYPE_TRADE_ACCOUNT ->
                toResetPwdPage()
            TYPE_PHONE_CODE, TYPE_PHONE_ONE_KEY -> {
                loginMode.value = TYPE_PHONE_ONE_KEY
                destination.value = DEST_ONE_KEY_LOGIN
            }
            else -> {
            }
        }
    }

    /**
     * When one-key login is disabled, this falls back to code login and clears the agreement flag.
     * Otherwise checkOneKeyLogin decides the route through its listener.
     */
    fun toNewUser(context: Context) {
        if (AppManager.isOneKeyLoginEnable().not()) {
            LogUtils.DEBUG.i(TAG, "==一键登录不可用==")
            isOneKeyLoginSupport.value = false
            destination.postValue(DEST_CODE_LOGIN)
            isProtocolAgree.value = false
            return
        }

        checkOneKeyLogin(context)
    }

    /**
     * Routes to the existing-user page in trade-account mode and clears the agreement flag.
     */
    fun toOldUser() {
        destination.postValue(DEST_OLD_USER)
        loginMode.value = TYPE_TRADE_ACCOUNT
        isProtocolAgree.value = false
    }

    /**
     * Third-party type 0; inside loginByThirdParty the same number becomes reserveNo or the saved
     * third-party type.
     */
    fun loginByWechat(authCode: String) {
        //第三方微信登录
        loginByThirdParty(authCode, 0)
    }

    /**
     * Third-party type 1, used the same way as type 0 in loginByThirdParty.
     */
    fun loginByFacebook(code: String) {
        //第三方facebook登录
        loginByThirdParty(code, 1)
    }

    /**
     * 验证码登录 获取短信验证码
     */
    fun getSmsCode(mobile: String, areaCode: String) {
        // Sends purpose "LOGIN" with the area code and number, and posts the result as it comes
        // back, success or failure.
        viewModelScope.launch {
            val res = apiService.sendSmsCode(areaCode, mobile, "LOGIN")
            getCodeResult.postValue(res)
        }
    }

    /**
     * 验证码登录
     */
    private fun loginByMobileCode() {
        // The request uses the phone, area code and code currently in loginInfo, and mode is set
        // to 0 afterwards whatever the outcome. The quote server is queried as soon as login
        // succeeds, but its result only counts when the response type is DEST_FRONT_PAGE; any
        // other type is posted unchanged. A token login saves mode 1, which init maps to code
        // login.
        LogUtils.DEBUG.i("Uniform", "验证码登录 url=${AppManager.getUniformUserUrl()}")
        viewModelScope.launch {
            val item = loginInfo.value ?: return@launch
            val resResult = apiService.loginByMobileCode(
                mobile = item.phone,
                areaCode = item.areaCode,
                verCode = item.code,
            )

            item.mode = 0
            if (resResult.isSuccessful().not()) {
                errorMsg.postValue(DzEvent(resResult.message))
                return@launch
            }
            val resResultServer = apiService.queryQuoteServer()
            // The non-null assertion requires a successful response to carry data; a null body
            // throws inside the coroutine.
            if (resResult.data!!.type == DEST_FRONT_PAGE) {
                if (resResultServer.isSuccessful()) {
                    loginResult.postValue(DzEvent(resResult.data))
                    AccountUtil.saveLoginMode(BUtils.getApp(), 1)
                } else {
                    errorMsg.postValue(DzEvent(resResultServer.message))
                }
            } else {
                loginResult.postValue(DzEvent(resResult.data))
            }
        }
    }

    /**
     * 账号密码登录
     * @param isPhone true:手机号_密码登录, false:中台号_密码登录
     */
    private fun loginByPwd(isPhone: Boolean) {
        // Phone mode sends identity type MOBILE with phone and area code and sets mode 0; account
        // mode sends USER_NO with the account and sets mode 1. A DEST_FRONT_PAGE response is
        // followed by the quote-server query, and only when that succeeds is loginResult posted
        // and the login mode saved: 0 for phone (init opens password login) or 4 for account (init
        // opens service-account login). Other response types skip the quote server.
        LogUtils.DEBUG.i("Uniform", "密码登录 url=${AppManager.getUniformUserUrl()}")
        viewModelScope.launch {
            val item = loginInfo.value ?: return@launch

            val resResult = when (isPhone) {
                true -> {
                    item.mode = 0
                    apiService.loginByPwd(
                        identity = item.phone,
                        areaCode = item.areaCode,
                        identityType = "MOBILE",
                        pwd = item.pwd,
                    )

                }
                false -> {
                    item.mode = 1
                    apiService.loginByPwd(
                        identity = item.account,
                        identityType = "USER_NO",
                        pwd = item.pwd,
                    )
                }
            }
            if (resResult.isSuccessful().not()) {
                errorMsg.postValue(DzEvent(resResult.message))
                return@launch
            }
            if (resResult.data!!.type == DEST_FRONT_PAGE) {

                val resResultServer = apiService.queryQuoteServer()
                if (resResultServer.isSuccessful()) {
                    loginResult.postValue(DzEvent(resResult.data))
                    AccountUtil.saveLoginMode(
                        BUtils.getApp(),
                        if (isPhone) LoginViewModel.TYPE_FIRST_LAUNCH else LoginViewModel.TYPE_PHONE_CODE
                    )
                } else {
                    errorMsg.postValue(DzEvent(resResultServer.message))
                }
            } else {
                loginResult.postValue(DzEvent(resResult.data))
            }
        }
    }

    /**
     * 游客登录
     */
    fun guestLogin() {
        loadingStatus.postValue(Result<String>().apply { code = 1 })
        viewModelScope.launch {
            LogUtils.DEBUG.e(TAG, "游客登录")

            val resResult = apiService.loginByVisitor()
            val context = BUtils.getApp()
            if (resResult.isSuccessful().not()) {
                errorMsg.postValue(DzEvent(resResult.message))
                return@launch
            }

            // A non-token response is posted and mode 2 saved without a quote query. For a token,
            // mode 2 is saved before the query, so it stays saved even if the query fails.
            // getQuoteServer(true) also stores the guest account before querying.
            if (resResult.data!!.type != DEST_FRONT_PAGE) {
                loginResult.postValue(DzEvent(resResult.data))
                AccountUtil.saveLoginMode(context, TYPE_PHONE_PWD)
                return@launch
            }

            AccountUtil.saveLoginMode(BUtils.getApp(), TYPE_PHONE_PWD)
            val resResultServer = getQuoteServer(true)

            if (resResultServer.isSuccessful()) {
                loginResult.postValue(DzEvent(resResult.data))
            } else {
                errorMsg.postValue(DzEvent(resResultServer.message))
            }
        }
    }

    /**
     * 自动登录：校验token后获取行情服务器
     */
    fun autoLogin() {
        // Validates the stored token with isAuto set; code 990151 opens DialogActivity with the
        // server message and stops without posting errorMsg. After a valid token, the quote server
        // is queried as guest or as an account according to AccountUtil.isGuest. Success posts a
        // LoginResItem typed DEST_FRONT_PAGE, so observers handle it like a fresh token login.
        viewModelScope.launch {
            val context = BUtils.getApp()
            val resResult = apiService.checkToken(isAuto = true)
            if (resResult.code == 990151) {
                DialogActivity.start(context, resResult.message)
                return@launch
            }
            if (resResult.isSuccessful().not()) {
                errorMsg.postValue(DzEvent(resResult.message))
                return@launch
            }

            val isGuest = AccountUtil.isGuest(context)

            val resResultServer = getQuoteServer(isGuest)
            if (resResultServer.isSuccessful()) {
                loginResult.postValue(DzEvent(LoginResItem("", DEST_FRONT_PAGE)))
            } else {
                errorMsg.postValue(DzEvent(resResultServer.message))
            }
        }
    }

    fun checkEncToken() {
        // Requests an encryption token only when AppManager requires encrypted requests and the
        // API client has none enabled; the response is not examined here.
        if (AppManager.isReqEncrypt() && !apiService.isEncTokenEnable()) {
            viewModelScope.launch {
                apiService.getEncryptToken()
            }
        }
    }

    /**
     * When one-key login is disabled, this sets the support flag false and routes to code login at
     * once. Otherwise it registers a new OneKeyLoginCheckListener (given isCheckOnly, this view
     * model and the context) through PhoneNumberAuthHelper.getInstance. SDK logging follows
     * APIConfig.isDebug and the secret comes from AppManager. checkEnvAvailable starts the check,
     * whose outcome reaches that listener, not this method.
     */
    fun checkOneKeyLogin(context: Context, isCheckOnly: Boolean = false) {
        val appManager = AppManager
        if (appManager.isOneKeyLoginEnable().not()) {
            isOneKeyLoginSupport.value = false
            destination.value = DEST_CODE_LOGIN
            return
        }

        //获取一键登录实例
        listener = OneKeyLoginCheckListener(isCheckOnly, this, context)
        phoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(BUtils.getApp(), listener)
        phoneNumberAuthHelper?.run {
            reporter.setLoggerEnable(APIConfig.isDebug())//日志管理
            setAuthSDKInfo(appManager.getOneKeyLoginSecret())
            checkEnvAvailable(2)
        }
    }


    /**
     * 询价服务器
     */
    private suspend fun getQuoteServer(isGuest: Boolean = false): Result<String> {
        // For guests, the guest account from APIConfig is saved before the query, so the stored
        // account agrees with the guest flag sent with it.
        val context = BUtils.getApp()
        if (isGuest) {
            AccountUtil.saveAccount(context, APIConfig.getGuestAccount())
        }
        return apiService.queryQuoteServer(isGuest)
    }

    internal suspend fun getTradeSetting() {
        // Fetches the customer setting for Setting.TRADE and converts its data through a JSON
        // round trip into TradeSettingItem before copying it into the shared
        // TradeManager.tradeSetting. A failed call or null data leaves that setting untouched, and
        // a failed conversion copies a default TradeSettingItem.
        val setting = apiService.getCustomerSetting(Setting.TRADE.code)
        if (setting.isSuccessful()) {
            setting.data?.let {
                val settingItem =
                    JsonUtil.jsonToBean(JsonUtil.beanToJson(setting.data), TradeSettingItem::class.java)
                TradeManager.tradeSetting.copyFrom(settingItem ?: TradeSettingItem())
            }
        }
    }

    /**
     * 根据token进行会话登录
     */
    private suspend fun tradeLoginAction(loginViewModel: LoginViewModel) {
        // Awaits the trade setting before the trade login call, so TradeManager holds it before
        // any result is posted. A success typed DEST_BIND_TRADE_ACCOUNT routes to DEST_OLD_USER,
        // and any other success with data posts loginResult. On failure, code 990151 opens
        // DialogActivity; other codes post Result.error to loadingStatus. Every result is written
        // to the passed loginViewModel.
        getTradeSetting()

        val resResult = loginViewModel.apiService.goTradeLogin()

        if (resResult.isSuccessful()) {
            resResult.data?.let {
                if (it.type == DEST_BIND_TRADE_ACCOUNT) {
                    loginViewModel.destination.postValue(DEST_OLD_USER)
                } else {
                    loginViewModel.loginResult.postValue(DzEvent(resResult.data))
                }
            }
        } else {
            if (resResult.code == 990151) {
                DialogActivity.start(BUtils.getApp(), resResult.message)
            } else {
                //登录弹窗保持点开
                loginViewModel.loadingStatus.postValue(Result.error(resResult.message))
            }
        }
    }

    /**
     * Posts loading, then logs in with the code and type. A failure of the login or of the quote
     * query posts the message and routes to code login; destination is set directly, which is
     * allowed because viewModelScope runs on the main thread. A non-token response gets reserveNo
     * set to the type before posting. Only a token response whose quote query succeeds saves login
     * mode 5 and the third-party type.
     */
    private fun loginByThirdParty(authCode: String, type: Int) {
        loadingStatus.postValue(Result<String>().apply { code = 1 })

        viewModelScope.launch {
            val thirdPartyRes = apiService.loginByThirdParty(authCode, type)
            if (!thirdPartyRes.isSuccessful()) {
                errorMsg.postValue(DzEvent(thirdPartyRes.message))
                destination.value = DEST_CODE_LOGIN
                return@launch
            }

            if (thirdPartyRes.data!!.type != DEST_FRONT_PAGE) {
                thirdPartyRes.data!!.reserveNo = type
                loginResult.postValue(DzEvent(thirdPartyRes.data))
                return@launch
            }

            val queryResServer = apiService.queryQuoteServer()
            if (!queryResServer.isSuccessful()) {
                errorMsg.postValue(DzEvent(queryResServer.message))
                destination.value = DEST_CODE_LOGIN
                return@launch
            }
            AccountUtil.saveLoginMode(BUtils.getApp(), 5)
            AccountUtil.saveThirdPartyType(BUtils.getApp(), type)
            loginResult.postValue(DzEvent(thirdPartyRes.data))
        }
    }

    /*
    =====================================
    一键登录 start 
    ====================================
    */

    fun loginByOneKey(accessCode: String) {
        // Exchanges accessCode for a login result. A failure routes to code login without closing
        // the auth page, while a success closes it before the response type is checked. A token
        // response needs the quote query to succeed before loginResult is posted and mode 6 saved
        // (init maps 6 to one-key login). If that query fails, the page is already closed and the
        // route becomes code login.
        loadingStatus.postValue(Result<String>().apply { code = 1 })

        viewModelScope.launch {
            val resResult = apiService.loginByOneKey(accessCode)
            if (resResult.isSuccessful().not()) {
                errorMsg.postValue(DzEvent(resResult.message))
                destination.value = DEST_CODE_LOGIN
                return@launch
            }
            phoneNumberAuthHelper?.quitLoginPage()
            //判断接口是否返回了token
            if (resResult.data!!.type == DEST_FRONT_PAGE) {
                //获取Quote信息
                val resResultServer = apiService.queryQuoteServer()
                if (resResultServer.isSuccessful()) {
                    loginResult.postValue(DzEvent(resResult.data))
                    AccountUtil.saveLoginMode(BUtils.getApp(), 6)
                } else {
                    errorMsg.postValue(DzEvent(resResultServer.message))
                    destination.value = DEST_CODE_LOGIN
                }
            } else {
                loginResult.postValue(DzEvent(resResult.data))
            }
        }
    }

    /**
     * Handles click callbacks from the auth page: 700002, 700003 and 700004 only log their
     * payload, and 700001 only logs. 700000 closes the page, first starting guestLogin when
     * UniformUserService holds an empty token.
     */
    fun onAuthUIClick(code: String?, jsonString: String?) {
        when (code) {
            "700002" -> LogUtils.DEBUG.i(
                TAG,
                "CODE_ERROR_USER_LOGIN_BTN=$jsonString"
            )
            "700003" -> LogUtils.DEBUG.i(
                TAG,
                "CODE_ERROR_USER_CHECKBOX=$jsonString"
            )
            "700004" -> LogUtils.DEBUG.i(
                TAG,
                "CODE_ERROR_USER_PROTOCOL_CONTROL=$jsonString"
            )
            "700001" -> {
                LogUtils.DEBUG.i(TAG, "点击了授权页默认切换其他登录方式")
            }
            "700000" -> {
                LogUtils.DEBUG.i(TAG, "点击了授权页默认返回按钮")
                if (UniformUserService.getToken() == "") {
                    guestLogin()
                }
                phoneNumberAuthHelper?.quitLoginPage()
            }
            else -> {
            }
        }
    }

    /**
     * Marks the page as shown, routes its click callbacks to onAuthUIClick and rebuilds its
     * configuration. Earlier XML and view configs are removed before the custom layout with
     * OneKeySwitchWayLayoutCallback is added, so each call registers the layout afresh. The UI
     * config is built from the given context's theme and the current bottom inset.
     */
    fun showOneKeyLoginPage(context: Context) {
        LogUtils.DEBUG.e(TAG, "showOneKeyLoginPage()")
        isOneKeyLoginPageShow = true

        phoneNumberAuthHelper?.setUIClickListener { code, _, jsonString -> onAuthUIClick(code, jsonString) }

        phoneNumberAuthHelper?.run {
            removeAuthRegisterXmlConfig()
            removeAuthRegisterViewConfig()
            addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(
                        R.layout.one_key_switch_other_way,
                        OneKeySwitchWayLayoutCallback(
                            context,
                            this@LoginViewModel,
                            this
                        )
                    )
                    .build()
            )

            // API level 26 gets orientation value 3 and every other level gets 7; the value is
            // passed unchanged to setScreenOrientation.
            val screenOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                3
            } else {
                7
            }

            // Asset names follow the status-bar font check: a dark font picks the dark background,
            // logo and button assets and a colored status bar; otherwise the light ones with a
            // transparent status bar.
            val isUseDarkTheme = ThemeUtil.isStatusDarkFont(context)
            val backgroundPath = if (isUseDarkTheme) "img_market_title_dark_bg" else "img_market_title_light_bg"
            val logoImgPath = if (isUseDarkTheme) "icon_login_logo_dark" else "icon_login_logo"

            val isStatusDarkFont = ThemeUtil.isStatusDarkFont(context)
            val iBottomInset = Constant.iBottomInset
            // Offsets the privacy text above the navigation bar: the bottom inset in pixels is
            // converted to dp, and an inset of zero or less falls back to 20. Example: an inset of
            // 0 gives a bottom offset of 20.
            val navPadding = if (iBottomInset > 0) {
                UIUtils.px2dp(context, iBottomInset.toFloat())
            } else {
                20
            }

            LogUtils.DEBUG.e(
                "nav_bottom", "iBottomInset=$iBottomInset, navPadding=$navPadding"
            )
            setAuthUIConfig(
                AuthUIConfig.Builder()
                    // 导航栏背景色
                    .setNavColor(context.getColor(R.color.transparent))
                    // 导航栏标题颜色
                    .setNavTextColor(UIUtils.getColorByAttr(context, R.attr.login_one_key_nav_text_color))
                    .setNavText("")
                    // 如果App状态栏为亮色，开发者可设置该字段为true,此时授权页状态栏与App状态栏元素为暗色
                    .setLightColor(isStatusDarkFont.not())
                    .setPageBackgroundPath(backgroundPath)
                    // 导航栏返回按钮图标的显示模式 默认居中
                    .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    // 手机号码下边距
                    .setNumFieldOffsetY(165)
                    // 手机号码字体大小
                    .setNumberSizeDp(24)

                    // 手机号码字体颜色
                    .setNumberColor(UIUtils.getColorByAttr(context, R.attr.login_one_key_number_color))
                    // slogan下边距
                    .setSloganOffsetY(145)
                    // slogan字体大小
                    .setSloganTextSizeDp(12)
                    // slogan字体颜色
                    .setSloganTextColor(UIUtils.getColorByAttr(context, R.attr.text_third_color))

                    .setLogoWidth(160)
                    .setLogoHeight(42)
                    // LOGO图片下边距
                    .setLogoOffsetY(20)
                    // 登录按钮下边距
                    .setLogBtnOffsetY(330)

                    .setPrivacyOffsetY_B(navPadding)
                    .setProtocolGravity(Gravity.BOTTOM)
                    .setPrivacyBefore(context.getString(R.string.one_key_read_and_agree))
                    .setAppPrivacyOne(
                        context.getString(R.string.one_key_risk_protocol),
                        GlobalConfig.h5Object.getUrlBy("/privacy-policy-home.html")
                    )
                    .setAppPrivacyTwo(
                        context.getString(R.string.one_key_user_protocol),
                        GlobalConfig.h5Object.getUrlBy("/service-agreement-home.html")
                    )
                    .setAppPrivacyColor(
                        UIUtils.getColorByAttr(context, R.attr.login_one_key_app_privacy_basics_color),
                        UIUtils.getColorByAttr(context, R.attr.gold_main_color)
                    )
                    //设置登录按钮高度
                    .setLogBtnHeight(42)
                    .setLogBtnTextSizeDp(15)
                    //设置登录按钮字体颜色
                    .setLogBtnTextColor(context.getColor(R.color.base_color_text_first_white))
                    //设置登录按钮左右边距
                    .setLogBtnMarginLeftAndRight(26)
                    //设置登录按钮文字
                    .setLogBtnText(context.getString(R.string.one_key_login_or_register))
                    //设置登录按钮背景图路径
                    .setLogBtnBackgroundPath(if (isUseDarkTheme) "bg_one_key_login_back" else "bg_one_key_login_light")
                    .setSwitchAccHidden(true)
                    //设置登录页切换按钮文本
                    .setSwitchAccText(context.getString(R.string.one_key_other_way))
                    //设置登录页切换按钮颜色
                    .setSwitchAccTextColor(UIUtils.getColorByAttr(context, R.attr.login_one_key_switch_acc_text_color))
                    //设置登录页切换按钮字体大小
                    .setSwitchAccTextSizeDp(14)
                    //设置隐私栏checkbox初始状态(默认不选)
                    .setCheckboxHidden(false)
                    .setPrivacyState(false)

                    //设置授权页背景图
                    .setPageBackgroundPath(
                        if (isUseDarkTheme) "bg_login_one_key_black" else "bg_login_one_key_white"
                    )
                    .setStatusBarColor(
                        context.getColor(R.color.base_color_background_first_black).takeIf { isUseDarkTheme }
                            ?: Color.TRANSPARENT
                    )
                    //webview状态栏颜色
                    .setWebViewStatusBarColor(
                        UIUtils.getColorByAttr(context, R.attr.login_one_key_status_bar_color)
                    )
                    .setWebNavColor(UIUtils.getColorByAttr(context, R.attr.login_one_key_web_nav_color))
                    .setWebNavTextColor(UIUtils.getColorByAttr(context, R.attr.login_one_key_web_nav_text_color))
                    .setWebNavTextSize(20)
                    .setAuthPageActIn("in_activity", "out_activity")
                    .setAuthPageActOut("in_activity", "out_activity")
                    .setVendorPrivacyPrefix("《")
                    .setVendorPrivacySuffix("》")
                    //设置登录页的logo图片
                    .setLogoImgPath(logoImgPath)

                    //设置横竖屏
                    .setScreenOrientation(screenOrientation)
                    //显示toast提示
                    .setLogBtnToastHidden(false)
                    //设置选择框图标
                    .setCheckedImgPath("ic_white_check")
                    .setUncheckedImgPath("ic_white_unchecked")

                    .create()
            )
        }
    }

    /*
   =====================================
   一键登录 end
   ====================================
   */

    //刷新手机号、中台号和交易账号登录历史
    fun readLoginHistory(context: Context) {
        // Reads AccountUtil indexes by number. TYPE_FIRST_LAUNCH (0) holds phones,
        // TYPE_TRADE_ACCOUNT (1) service accounts and TYPE_PHONE_PWD (2) trade accounts, matching
        // the indexes saveLoginHistory and deleteLoginHistory write. Each list is deduplicated
        // before posting, and the region-list check runs afterwards.
        val phoneList = AccountUtil.getLoginAccountList(
            context,
            TYPE_FIRST_LAUNCH,
        )

        val accountList = AccountUtil.getLoginAccountList(
            context,
            TYPE_TRADE_ACCOUNT,
        )

        val tradeAccountList = AccountUtil.getLoginAccountList(
            context,
            TYPE_PHONE_PWD,
        )
        mobileHistoryList.postValue(removeEmptyItem(phoneList))
        accountHistoryList.postValue(removeEmptyItem(accountList))
        tradeAccountHistoryList.postValue(removeEmptyItem(tradeAccountList))

        checkRegionListAvailable()
    }

    /**
     * Keeps the first item for each key in the original order and drops items whose key is empty.
     * Phone items (mode 0) are keyed on the phone passed through removeDivider; all other items
     * are keyed on the account. Example: accounts [A, "", A, B] become [A, B].
     */
    private fun removeEmptyItem(originList: List<UserLoginItem>): List<UserLoginItem> {
        val newList = ArrayList<UserLoginItem>()
        val filterItem = LinkedHashSet<String?>()
        for (item in originList) {
            val key = if (item.mode == 0) {
                item.phone.removeDivider()
            } else {
                item.account
            }
            if (key == "" || filterItem.contains(key)) {
                continue
            }
            newList.add(item)
            filterItem.add(key)
        }
        return newList
    }

    private fun checkRegionListAvailable() {
        // Skips the request when the stored area_code_update string equals the current
        // DateTimeUtils.getDateTime value.
        if (DateTimeUtils.getDateTime() == PreferencesUtils.getString(
                BUtils.getApp(),
                "sp_common_config",
                "area_code_update",
                ""
            )
        ) return
        viewModelScope.launch {
            val result = apiService.queryAreaCodeList()
            if (result.isSuccessful()) {
                val regionList = ArrayList<RegionItem>()
                // Each areaCode entry must be a list of at least two values, code first and region
                // name second; shorter or non-list entries are skipped. Example: an entry ["X",
                // "Y"] yields RegionItem(0, "X", "Y"), on which convert() is then called.
                val areaList = result.data!!["areaCode"] as List<*>?
                areaList?.forEach {
                    if (it is List<*> && it.size > 1) {
                        val region = it[1].toString()
                        val code = it[0].toString()
                        regionList.add(
                            RegionItem(0, code, region).apply {
                                convert()
                            })
                    }
                }
                // An empty parse leaves the saved region list as it was.
                if (regionList.isNotEmpty()) {
                    AppManager.saveRegionList(regionList)
                }
            }
        }
    }

    /**
     * Stores the current uniform token as the session code, then rebuilds the history for the
     * current mode: the account just used comes first, followed by the previous entries that
     * differ from it. Example: phone history [B, A] after a login with A is saved as [A, B] under
     * index 0. Trade accounts are saved under 2 with mode 2 and also passed to TradeManager, and
     * service accounts under 1 with mode 1. Any other mode saves no list.
     */
    fun saveLoginHistory() {
        val context = BUtils.getApp()

        //更新sessionCode
        AccountUtil.saveSessionCode(context, UniformUserService.getToken())

        val historyList = ArrayList<UserLoginItem>()

        var firstAccount = ""
        val saveIndex = when (loginMode.value) {
            TYPE_TRADE_ACCOUNT -> {
                loginInfo.value?.let {
                    firstAccount = it.account
                    TradeManager.saveTradeAccount(firstAccount)
                    historyList.add(UserLoginItem(account = firstAccount, mode = 2))
                }
                tradeAccountHistoryList.value?.let {
                    for (item in it) {
                        if (item.account != firstAccount) {
                            historyList.add(UserLoginItem(account = item.account, mode = 2))
                        }
                    }
                }
                2
            }
            TYPE_PHONE_CODE, TYPE_PHONE_PWD -> {
                loginInfo.value?.let {
                    firstAccount = it.phone
                    historyList.add(
                        UserLoginItem(
                            phone = it.phone,
                            areaCode = it.areaCode,
                            mode = 0
                        )
                    )
                }

                mobileHistoryList.value?.let {
                    for (item in it) {
                        if (item.phone != firstAccount) {
                            historyList.add(
                                UserLoginItem(
                                    phone = item.phone,
                                    areaCode = item.areaCode,
                                    mode = 0
                                )
                            )
                        }
                    }
                }
                0
            }
            TYPE_SERVICE_ACCOUNT -> {
                loginInfo.value?.let {
                    firstAccount = it.account
                    historyList.add(UserLoginItem(account = firstAccount, mode = 1))
                }
                accountHistoryList.value?.let {
                    for (item in it) {
                        if (item.account != firstAccount) {
                            historyList.add(UserLoginItem(account = item.account, mode = 1))
                        }
                    }
                }
                1
            }
            else -> -1
        }

        if (saveIndex != -1) {
            AccountUtil.saveLoginAccountList(context, historyList, saveIndex)
        }

        loginInfo.value?.let {
            // The password is saved only for a non-empty pwd on an item whose mode is not 2.
            if (it.mode != 2 && !TextUtils.isEmpty(it.pwd)) {
                AccountUtil.savePassword(context, it.pwd)
            }
        }
    }

    /**
     * Removes entries from the list of the current mode, posts deleteEvent for each one removed
     * and saves the rest under that mode's index (2 trade, 0 phone, 1 service account). For trade
     * accounts, a non-empty tradeAccount removes every entry with that account; otherwise position
     * picks the item. A position outside the list removes nothing but still saves, a null list
     * saves an empty one, and other modes change nothing.
     */
    fun deleteLoginHistory(position: Int, tradeAccount: String = "") {
        val remainList = ArrayList<UserLoginItem>()
        var index = -1
        when (loginMode.value) {
            LoginViewModel.TYPE_TRADE_ACCOUNT -> {
                tradeAccountHistoryList.value?.let {
                    for ((i, item) in it.withIndex()) {
                        if (tradeAccount != "") {
                            if (tradeAccount == item.account) {
                                deleteEvent.postValue(DzEvent(item))
                            } else {
                                remainList.add(item)
                            }
                        } else {
                            if (i != position) {
                                remainList.add(item)
                            } else {
                                deleteEvent.postValue(DzEvent(item))
                            }
                        }
                    }
                }
                tradeAccountHistoryList.postValue(remainList)
                index = 2
            }
            LoginViewModel.TYPE_PHONE_PWD, LoginViewModel.TYPE_PHONE_CODE -> {
                mobileHistoryList.value?.let {
                    for ((i, item) in it.withIndex()) {
                        if (i != position) {
                            remainList.add(item)
                        } else {
                            deleteEvent.postValue(DzEvent(item))
                        }
                    }
                }
                mobileHistoryList.postValue(remainList)
                index = 0
            }
            LoginViewModel.TYPE_SERVICE_ACCOUNT -> {
                accountHistoryList.value?.let {
                    for ((i, item) in it.withIndex()) {
                        if (i != position) {
                            remainList.add(item)
                        } else {
                            deleteEvent.postValue(DzEvent(item))
                        }
                    }
                }
                accountHistoryList.postValue(remainList)
                index = 1
            }
        }
        if (index != -1) {
            AccountUtil.saveLoginAccountList(BUtils.getApp(), remainList, index)
        }
    }

    /**
     * Returns tradeLoginRes as currently held.
     */
    fun get2FAInfo(): TradeLoginResItem? {
        return tradeLoginRes
    }

    fun toOpenAccount() {
        destination.postValue(DEST_OPEN_ACCOUNT)
    }

    private fun tradeLogin() {
        // Runs runTradeLogin in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            runTradeLogin()
        }
    }

    fun toTradeLogin() {
        destination.postValue(DEST_TRADE_LOGIN)
    }

    fun toResetPwdPage() {
        // Trade-account mode goes to the trade password reset page; every other mode, including an
        // unset one, goes to the forget-password page.
        if (loginMode.value != LoginViewModel.TYPE_TRADE_ACCOUNT) {
            destination.postValue(DEST_FORGET_PWD)
            return
        } else {
            destination.postValue(DEST_RESET_TRADE_PWD)
        }
    }

    /**
     * Shows a confirm dialog on the given context with the message and a single right button; its
     * dismiss listener does nothing.
     */
    private fun showAlert(context: Context, msg: String) {
        val alertDialog: Dialog = CommonDialog.Builder(context)
            .setMessage(msg)
            .setRightButton(R.string.btn_confirm).setCancelButtonColor(
                UIUtils.getColorByAttr(
                    context,
                    R.attr.optional_edit_dialog_create_group
                )
            )
            .setOnDismissListener(DialogInterface.OnDismissListener { })
            .create()
        alertDialog.show()
    }
}
