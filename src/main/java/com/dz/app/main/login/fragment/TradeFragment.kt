/*
 * Hosts the web trading page in a fragment and answers the commands that page sends over the JS
 * bridge. An enterPage command sets a level in the activity-scoped TradeViewModel, and an observer
 * switches the title bar between a top-level style and a back-button style. Password-confirm
 * commands store the bridge callback and command, then show a password dialog. The verify view
 * model's result either sends a status JSON back to the page or opens a retry/forgot-password
 * dialog. Idle-lock broadcasts open an unlock dialog that can switch to biometrics, and lifecycle
 * hooks start the idle timer and reload the page.
 */
package com.dz.app.main.login.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.AbsWebFragment
import com.dz.app.entity.TradeSettingItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.search.GlobalSearchActivity
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.TradeVerifyViewModel
import com.dz.app.main.service.viewmodel.TradeViewModel
import com.dz.app.main.user.BiometricHelper
import com.dz.app.main.user.IAuthorizeCallback
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.main.web.bean.CommandBean
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.TradeManager
import com.dz.common.AccountUtil
import com.dz.common.appendParams
import com.dz.common.bindCustomerServiceEntry
import com.dz.common.getJsonString
import com.dz.common.gotoForgetTradePwdPage
import com.dz.common.isBiometricSettingShow
import com.dz.common.isTradeOffLineError
import com.dz.common.setMarqueeStatus
import com.dz.common.showExpandMenuWindow
import com.dz.common.showInputPwd
import com.dz.common.showTipsDialog
import com.dz.common.showTradeOfflineDialog
import com.dz.common.showTradeVerifyPwdDialog
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import com.velvono.widget.MenuItem
import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * 交易页面，承载H5交易界面并处理其通过exeCommand发来的命令
 */
class TradeFragment : AbsWebFragment() {

    /**
     * Last title passed to setTitleText; enterPage writes it again into whichever title view
     * matches the new level.
     */
    private var mTitleString: String? = null
    private var leftTitleView: TextView? = null
    private var centerTitleView: TextView? = null
    private var backButton: TextView? = null
    private var backLayout: View? = null
    private var searchLayout: View? = null
    private var settingIv: TextView? = null
    /**
     * Shown only in the top-level title style, as set by onLevelTopChanged.
     */
    private var webTitleBg: View? = null
    /**
     * Holds either the shares-confirm dialog or the password-error tips dialog, whichever was
     * shown last.
     */
    private var tipsDialog: AlertDialog? = null
    /**
     * Holds the order-confirm input dialog or an offline dialog; dismissOtherDialog and
     * clearPwdInputsOnReturn reach it through this field.
     */
    private var tradeDialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Idle-unlock dialog; dismissOtherDialog leaves it open, so callers that must close it dismiss
     * it separately.
     */
    private var unlockDialog: androidx.appcompat.app.AlertDialog? = null
    private var quoteRootView: LinearLayout? = null
    private var quoteTipsView: TextView? = null
    /**
     * Scoped to the hosting activity through requireActivity, so other fragments of that activity
     * share it; first access must happen while the fragment is attached.
     */
    private val tradeViewModel by lazy { createTradeViewModel() }

    fun createTradeViewModel(): TradeViewModel = ViewModelProvider(requireActivity())[TradeViewModel::class.java]

    private val checkViewModel by lazy { createCheckViewModel() }

    fun createCheckViewModel(): TradeVerifyViewModel = ViewModelProvider(requireActivity())[TradeVerifyViewModel::class.java]

    /**
     * Kept so that onActivityResult can forward results to the helper that started the biometric
     * prompt.
     */
    private var biometricHelper: BiometricHelper? = null

    private var h5Callback: CallBackFunction? = null//H5界面通过命令exeCommand调用Android的回调
    /**
     * Only its content is read later, in onPwdErrorRetry.
     */
    private var h5CmdBean: CommandBean? = null //H5命令:exeCommand的CommandBean数据，密码错误重试时用于判断重新弹出哪个弹框
    /**
     * Posted 5000 ms after initChildData; receiveCommand removes it, so the reload only happens if
     * the page sends no command within that delay.
     */
    private val delayReloadTask = Runnable {
        reloadUrl()
    }

    fun reloadUrl() {
        loadUrl(url)
    }

    /**
     * 激活生物识别
     */
    private fun checkUnlockShow() {
        // Type 1 is the value saved by showUnlockTradeDialog after a successful biometric unlock.
        // With it, the biometric prompt comes first and a failure falls back to the password
        // dialog; any other value goes straight to the password dialog.
        val bioType = AccountUtil.getBiometricType(context, "")
        if (bioType == 1) {
            val authorize = BiometricHelper(false, context, object : IAuthorizeCallback {
                override fun onAuthorizeResult(isSuccess: Boolean) {
                    if (!isSuccess) {
                        showUnlockTradeDialog()
                    } else {
                        TradeManager.onUnlockDone()
                    }
                }
            })
            biometricHelper = authorize
            authorize.openFingerprintAuthorize()
        } else {
            showUnlockTradeDialog()
        }
    }

    /**
     * 父布局有点击事件及其标题导致子布局无法点击
     * @param baseTitleLayout View 父布局
     */
    private fun disableTitleOverlayTouch(baseTitleLayout: View) {
        // Turns off focus and clicks on the title root, its background and both title texts so
        // that taps fall through to the buttons inside.
        baseTitleLayout.isFocusableInTouchMode = false
        baseTitleLayout.isFocusable = false
        baseTitleLayout.isClickable = false

        webTitleBg?.let { bgView ->
            bgView.isFocusableInTouchMode = false
            bgView.isFocusable = false
            bgView.isClickable = false
        }

        leftTitleView?.let { leftTextView ->
            leftTextView.isFocusableInTouchMode = false
            leftTextView.isFocusable = false
            leftTextView.isClickable = false
        }

        centerTitleView?.let { centerTextView ->
            centerTextView.isFocusableInTouchMode = false
            centerTextView.isFocusable = false
            centerTextView.isClickable = false
        }

        // Pins the left title to the start edge, vertically centred, at wrap width. This only
        // applies when its params are RelativeLayout params; any other parent type keeps its
        // layout.
        leftTitleView?.let {
            val param = it.layoutParams
            if (param is RelativeLayout.LayoutParams) {
                param.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                param.addRule(RelativeLayout.ALIGN_PARENT_START)
                param.addRule(RelativeLayout.CENTER_VERTICAL)
                param.removeRule(RelativeLayout.CENTER_IN_PARENT)
                it.layoutParams = param
            }
        }
    }

    /**
     * Returns null; titles are written by setTitleText to the left or center view instead.
     */
    override fun getTitleView(): TextView? {
        return null
    }

    fun dismissOtherDialog() {
        tradeDialog?.dismiss()
        tipsDialog?.dismiss()
    }

    override fun getTitleDefaultBackgroundResource(): Int {
        return R.drawable.bg_transparent_title
    }

    /**
     * true selects the left title used at top level; false selects the center title used on
     * sub-pages.
     */
    private fun getIsTopTitleView(isTop: Boolean) = if (isTop) leftTitleView else centerTitleView

    /**
     * 初始化标题延时行情提示
     */
    private fun initQuoteTipsView(view: View) {
        // When the setting is off, quoteRootView and quoteTipsView stay null, so
        // onDelayTipShowChanged does nothing.
        if (!AppManager.appSetting.isDelayTipEnableInTrade) return
        quoteRootView = view.findViewById<LinearLayout>(R.id.base_title_extra_id)
        // With a non-null root, inflate attaches the banner and returns the root, so the lookups
        // below search quoteRootView.
        val tipsView = LayoutInflater.from(context).inflate(R.layout.dz_item_status_banner, quoteRootView)
        quoteTipsView = tipsView.findViewById<TextView?>(R.id.banner_text_id)?.apply {
            text = GlobalConfig.levelObject.getQuoteLevelAndSupplier(this@TradeFragment.context)
        }
        tipsView.findViewById<View>(R.id.banner_close_id).setOnClickListener {
            onQuoteTipCloseClick(it)
        }
    }

    /**
     * Marks the tip as closed app-wide and posts false, so the isDelayTipShow observer hides the
     * banner.
     */
    fun onQuoteTipCloseClick(view: View) {
        AppManager.isUserCloseQuoteTip = true
        tradeViewModel.isDelayTipShow.postValue(false)
    }

    /**
     * 标题设置按钮
     */
    private fun initSettingButton() {
        settingIv?.visibility = View.VISIBLE
        settingIv?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            UIUtils.getResourceIdByAttr(context, R.attr.user_title_setting),
            0
        )
        // Item ids 0, 1 and 2 equal their list positions, because onSettingMenuSelected uses the
        // selected value both to branch and to index this list.
        val menuList = mutableListOf(
            MenuItem(
                0,
                context.getString(R.string.trade_setting),
                iconResId = UIUtils.getResourceIdByAttr(context, R.attr.trade_menu_setting)
            ),
            MenuItem(
                1,
                context.getString(R.string.security_modify_trade_pwd_title),
                iconResId = UIUtils.getResourceIdByAttr(context, R.attr.trade_menu_pwd)
            ),
            MenuItem(
                2,
                context.getString(R.string.login_trade_account_switch),
                iconResId = UIUtils.getResourceIdByAttr(context, R.attr.trade_menu_switch)
            )
        )
        settingIv?.setOnClickListener { anchor ->
            showSettingMenu(menuList, anchor)
        }
    }

    fun showSettingMenu(menuList: MutableList<MenuItem>, anchor: View) {
        context.showExpandMenuWindow(anchor, menuList) { onSettingMenuSelected(menuList, it) }
    }

    /**
     * 0 opens the trade-setting web page titled with that item's name. 1 opens password
     * modification with the current trade account as "arg". 2 opens the uniform login page with
     * the TRADE way, for switching accounts. Any other value does nothing.
     */
    fun onSettingMenuSelected(menuList: List<MenuItem>, it: Int) {
        if (it == 0) {
            val url = GlobalConfig.h5Object.getUrlBy("/trade-setting.html")
            WebActivity.startActivity(context, url, menuList[it].name)
        } else if (it == 1) {
            val bundle = Bundle()
            bundle.putString("arg", TradeManager.getTradeAccount())
            BaseContainerActivity.start(context, "trade_modify_pwd", true, bundle)
        } else if (it == 2) {
            AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
        }
    }

    /**
     * 按融资方类型刷新交易地址，地址有变化并重新加载时返回true
     */
    private fun isHotUpdate(): Boolean {
        // Only north or south accounts are rebuilt: the financial link gets financierType appended
        // and is loaded only if it differs from the current url. onFragmentShown reloads the
        // current url on a false result, so the page loads exactly once either way.
        if (TradeManager.isNorthAccount() || TradeManager.isSouthAccount()) {
            val type = TradeManager.financierType
            val newUrl = AppManager.getFinancialLink().appendParams("financierType", type)
            if (newUrl != url) {
                loadUrl(newUrl)
                return true
            }
        }
        return false
    }

    /**
     * 返回键监听
     * @return Boolean
     */
    override fun onBackClick(): Boolean {
        // Goes back only on a sub-level page (level false, not null) that has web history;
        // returning false leaves the back press to the caller.
        if (tradeViewModel.isLevelTop.value == false && webView?.canGoBack() == true) {
            webView?.goBack()
            return true
        }
        return false
    }

    /**
     * 显示"订单确认"弹框
     */
    private fun showConfirmOrderDialog() {
        val dialogTitle = context.getString(R.string.trade_unlock_input_title)
        val inputHint = context.getString(R.string.trade_unlock_input_hint)
        // Stored in tradeDialog so dismissOtherDialog and clearPwdInputsOnReturn can reach it.
        tradeDialog = context.showInputPwd(true, dialogTitle, inputHint) { status, msg, tv, dialogInstance ->
            onOrderPwdInput(status, msg, tv, dialogInstance)
        }
    }

    /**
     * Status 0 submits the password to the server. Status 2 is ignored. Any other status reports
     * status -1 through the stored bridge callback so the page stops waiting. Always returns true.
     */
    fun onOrderPwdInput(status: Int, msg: String, tv: TextView, dialogInstance: androidx.appcompat.app.AlertDialog?): Boolean {
        if (status == 0) {
            //请求后台验证
            checkViewModel.checkTradePwd(msg) { isSuccess, code, _ ->
                onConfirmOrderPwdChecked(dialogInstance, tv, isSuccess, code)
            }
        } else if (status != 2) {
            val jsonString = getJsonString("status", "-1")
            h5Callback?.onCallBack(jsonString)
        }
        return true
    }

    /**
     * A failure that is not an offline error shows the failure text and keeps the dialog open;
     * success or an offline error closes it. The status sent to the page comes from
     * onTradeVerifyResult, which observes checkPwdResult.
     */
    fun onConfirmOrderPwdChecked(dialogInstance: androidx.appcompat.app.AlertDialog?, tv: TextView, isSuccess: Boolean, code: Int): Boolean {
        if (!isSuccess && !code.isTradeOffLineError()) {
            tv.text = getString(R.string.third_party_unbind_check_failed)
        } else {
            dialogInstance?.dismiss()
        }
        return false
    }

    /**
     * 显示"持仓确认"弹框
     */
    private fun showConfirmSharesDialog() {
        // Stored in tipsDialog; confirm checks the password, and cancel reports status -1 to the
        // page.
        tipsDialog = context.showTradeVerifyPwdDialog(
            { pwd, textView, dialog ->
                onPasswordConfirm(pwd, textView, dialog)
            },
            {
                onSharesDialogCancel()
            }
        )
    }

    /**
     * Applies the same rule as onConfirmOrderPwdChecked: a failure that is not an offline error
     * goes into textView, and other outcomes close the dialog.
     */
    fun onPasswordConfirm(pwd: String, textView: TextView, dialog: AlertDialog) {
        // 输入密码后验证
        checkViewModel.checkTradePwd(pwd) { isSuccess, code, _ ->
            if (!isSuccess && !code.isTradeOffLineError()) {
                textView?.text = getString(R.string.third_party_unbind_check_failed)
            } else {
                dialog?.dismiss()
            }
            false
        }
        dialog?.dismiss()
    }

    fun onSharesDialogCancel() {
        val jsonString = getJsonString("status", "-1")
        h5Callback?.onCallBack(jsonString) // 取消,h5要处理回调
    }

    /**
     * 交易验证错误时显示错误弹框
     */
    private fun showTradePwdError(msg: String) {
        // Confirm retries and cancel goes to the forgot-password page, as wired to the two
        // callbacks below.
        val confirmButton = getString(R.string.security_verify_retry)
        val cancelButton = getString(R.string.forget_password)
        tipsDialog = msg.showTipsDialog(
            context,
            "",
            confirmButton,
            cancelButton,
            R.attr.trade_verify_dialog_cancel,
            true,
            {
                onPwdErrorRetry()
            },
            {
                onPwdErrorForgetPwd()
            })
    }

    /**
     * Reopens the dialog that matches the stored command's content; if no confirm command was
     * stored, nothing opens.
     */
    fun onPwdErrorRetry() {
        // 重试，重新弹出对应的确认弹框
        val content = h5CmdBean?.content
        if (content == "confirmOrderDialog") {
            showConfirmOrderDialog()
        } else if (content == "confirmSharesDialog") {
            showConfirmSharesDialog()
        }
    }

    /**
     * Also sends status -1 so the page does not keep waiting for a result from the abandoned
     * check.
     */
    fun onPwdErrorForgetPwd() {
        // 去忘记密码页
        context.gotoForgetTradePwdPage()
        val jsonString = getJsonString("status", "-1")
        h5Callback?.onCallBack(jsonString)
    }

    /**
     * 处理交易验证的结果
     */
    fun onTradeVerifyResult(res: Result<*>) {
        // Success toasts the message and sends status 0. An offline error code shows the offline
        // dialog without calling the page. Any other failure shows the retry/forgot dialog with
        // the server message.
        if (res.isSuccessful) {
            toast(res.message)
            val jsonString = getJsonString("status", "0")
            h5Callback?.onCallBack(jsonString)//根据命令的结果调用js回调,h5需要处理
        } else if (res.code.isTradeOffLineError()) {
            tradeDialog = context.showTradeOfflineDialog(res.message)
        } else showTradePwdError(res.message)
    }

    /**
     * 显示空闲时间后的交易解锁弹框，可切换为生物识别解锁
     */
    private fun showUnlockTradeDialog() {
        // Success saves biometric type 1, so the next checkUnlockShow tries biometrics first. A
        // failure leaves the password dialog open.
        val authorizeCallback = object : IAuthorizeCallback {
            override fun onAuthorizeResult(isSuccess: Boolean) {
                if (isSuccess) {
                    AccountUtil.saveBiometricType(context, 1)
                    unlockDialog?.dismiss()
                    TradeManager.onUnlockDone()
                }
            }
        }

        // Captured once so the dialog lambda and the later biometric helper use the same context.
        val context = context
        val dialogTitle = context.getString(R.string.trade_idle_lock_title)
        val inputHint = context.getString(R.string.trade_unlock_input_hint)
        // oneClickEnable adds the biometric shortcut only when isBiometricSettingShow allows it.
        unlockDialog = context.showInputPwd(
            true, dialogTitle, inputHint, oneClickEnable = context.isBiometricSettingShow()
        ) { status, msg, errorView, dialog ->
            onUnlockTradeAuthorize(authorizeCallback, context, status, msg, errorView, dialog)
        }
    }

    fun onUnlockTradeAuthorize(authorizeCallback: IAuthorizeCallback, context: Context, status: Int, msg: String, errorView: TextView, dialog: androidx.appcompat.app.AlertDialog?): Boolean {
        // Status equal to the tvOneClickAction view id means the shortcut was tapped: biometrics
        // start and report to authorizeCallback. Status 0 checks the password; -1 cancels the
        // unlock in TradeManager and returns true. Other statuses return false.
        return if (status == R.id.tvOneClickAction) {
            val helper = BiometricHelper(true, context, authorizeCallback)
            biometricHelper = helper
            helper.openFingerprintAuthorize()
            false
        } else if (status == 0) {
            checkViewModel.checkTradePwd(msg, false) { isSuccess, code, msg2 ->
                onUnlockPwdChecked(dialog, context, errorView, isSuccess, code, msg2)
            }
            false
        } else if (status == -1) {
            TradeManager.onCancelUnlock()
            true
        } else {
            false
        }
    }

    /**
     * Success closes the dialog and completes the unlock. An offline error swaps it for the
     * offline dialog. Any other failure shows the server message in errorView and keeps the dialog
     * open.
     */
    fun onUnlockPwdChecked(dialog: androidx.appcompat.app.AlertDialog?, context: Context, errorView: TextView, isSuccess: Boolean, code: Int, msg2: String): Boolean {
        return if (isSuccess) {
            dialog?.dismiss()
            TradeManager.onUnlockDone()
            true
        } else if (code.isTradeOffLineError()) {
            tradeDialog = context.showTradeOfflineDialog(msg2)
            dialog?.dismiss()
            true
        } else {
            errorView.text = msg2
            false
        }
    }

    /**
     * A level not yet known (null) is treated as top level, so the left title receives the text.
     */
    override fun setTitleText(title: String?) {
        mTitleString = title
        getIsTopTitleView(tradeViewModel.isLevelTop.value ?: false)?.text = mTitleString
    }

    override fun initChildLayout() {
        // Inflates the title bar into webTitleLayout in the top-level style: the left title reads
        // the trade name, search is shown, and back and center title are hidden. Touch is disabled
        // last, after every title view field has been assigned.
        val view = LayoutInflater.from(context).inflate(R.layout.activity_app_base_title, webTitleLayout)
        webTitleLayout?.visibility = View.VISIBLE
        centerTitleView = view.findViewById(R.id.center_title_id)
        leftTitleView = view.findViewById(R.id.leftTitleId)
        backButton = view.findViewById(R.id.back_text_id)
        backLayout = view.findViewById(R.id.back_icon_layout_id)
        searchLayout = view.findViewById(R.id.tips_layout_id)
        settingIv = view.findViewById(R.id.right_text_id)
        webTitleBg = view.findViewById(R.id.web_title_bg_iv)
        view.findViewById<View>(R.id.base_title_divider)?.visibility = View.GONE

        backLayout?.visibility = View.GONE
        searchLayout?.visibility = View.VISIBLE
        leftTitleView?.text = getString(R.string.nav_menu_trade)
        leftTitleView?.visibility = View.VISIBLE
        centerTitleView?.visibility = View.GONE
        webTitleBg?.visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.tips_id)?.setImageResource(
            UIUtils.getResourceIdByAttr(
                context,
                R.attr.market_search_iv_id_img
            )
        )
        // 点击搜索按钮，去全局搜索
        searchLayout?.setOnClickListener { onSearchClick(it) }
        view.findViewById<View>(R.id.customer_service_layout_id).bindCustomerServiceEntry() // 联系客服
        initSettingButton() // 设置按钮
        initQuoteTipsView(view) // 延时报价提示
        shadowView?.visibility = View.GONE
        disableTitleOverlayTouch(view)
    }

    fun onSearchClick(view: View) {
        GlobalSearchActivity.start(context, -1, 0)
    }

    /**
     * Observers are bound to this fragment's lifecycle. The 5000 ms delay equals DELAY_TASK_TIME.
     */
    override fun initChildData() {
        tradeViewModel.isLevelTop.observe(this) { isTopLevel ->
            onLevelTopChanged(isTopLevel)
        }
        tradeViewModel.isDelayTipShow.observe(this) { show ->
            onDelayTipShowChanged(show)
        }
        tradeViewModel.settingResult.observe(this) {
            onTradeSettingResult(it)
        }
        checkViewModel.checkPwdResult.observe(this) { onTradeVerifyResult(it) }
        tradeViewModel.checkTokenResult.observe(this) {
            onCheckTokenResult(it)
        }
        post(delayReloadTask, 5000L)
    }

    /**
     * Top level shows the left title, background, home icon, search and settings. Sub-level shows
     * the center title and back button and hides search and settings. Each sub-level switch sets
     * the back listener again, replacing the previous one.
     */
    fun onLevelTopChanged(isTopLevel: Boolean) {
        leftTitleView?.visibility = if (isTopLevel) View.VISIBLE else View.GONE
        centerTitleView?.visibility = if (isTopLevel) View.GONE else View.VISIBLE
        webTitleBg?.visibility = if (isTopLevel) View.VISIBLE else View.GONE
        if (isTopLevel) {
            val iconId = UIUtils.getResourceIdByAttr(context, R.attr.market_header_iv_id_img)//主页风格
            backButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
            backLayout?.visibility = View.GONE
            searchLayout?.visibility = View.VISIBLE
            settingIv?.visibility = View.VISIBLE
        } else {
            val iconId = UIUtils.getResourceIdByAttr(context, R.attr.app_back_iv)
            backButton?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0)
            backLayout?.visibility = View.VISIBLE
            backLayout?.setOnClickListener { onBackLayoutClick(it) }
            searchLayout?.visibility = View.GONE
            settingIv?.visibility = View.GONE
        }
    }

    /**
     * Delegates to onBackClick, so a tap moves back in web history only on a sub-level page that
     * has history.
     */
    fun onBackLayoutClick(view: View) {
        onBackClick()
    }

    /**
     * Showing the banner requests focus and restarts the marquee before refreshing the quote text;
     * hiding it stops the marquee first.
     */
    fun onDelayTipShowChanged(show: Boolean) {
        if (show) {
            quoteRootView?.visibility = View.VISIBLE
            quoteTipsView?.requestFocus()//重新开启跑马灯
            quoteTipsView?.setMarqueeStatus()
            quoteTipsView?.text = GlobalConfig.levelObject.getQuoteLevelAndSupplier(context)
        } else {
            quoteTipsView?.setMarqueeStatus(false)
            quoteRootView?.visibility = View.GONE
        }
    }

    /**
     * On success the result is copied into the shared tradeSetting. Either way the current
     * tradeSetting is sent as JSON, so on failure the page still gets the last known settings.
     */
    fun onTradeSettingResult(result: Result<TradeSettingItem>) {
        if (result.isSuccessful) {
            val item = result.data as TradeSettingItem
            TradeManager.tradeSetting.copyFrom(item)
        }
        val jsonString = JsonUtil.beanToJson(TradeManager.tradeSetting)
        h5Callback?.onCallBack(jsonString)
    }

    /**
     * Any non-zero code shows the offline hint; code 0 does nothing.
     */
    fun onCheckTokenResult(result: Result<String>) {
        val code = result.code
        if (code != 0) webViewHelper?.showOfflineHint(result)
    }

    override fun onAction(action: String?) {
        if (action == "dismiss_other_dialog") {
            // Posted, so the dialogs close on the handler after the current action returns.
            post { dismissOtherDialog() }
        }
    }

    override fun onResume() {
        super.onResume()
        // The idle check runs only while the fragment is shown. The hot-update result is ignored
        // here.
        if (isFragmentShown) tradeViewModel.checkTradeIdleOnResume()
        AppManager.checkAppFromBackground {
            clearPwdInputsOnReturn()
        }
        isHotUpdate()
    }

    /**
     * Clears whichever password dialogs exist; a dialog that was never created is skipped by the
     * null checks.
     */
    fun clearPwdInputsOnReturn() {
        // 从后台返回时清空密码输入框
        tradeDialog?.findViewById<EditText>(R.id.etPwdInput)?.setText("")
        unlockDialog?.findViewById<EditText>(R.id.etPwdInput)?.setText("")
    }

    /**
     * These three actions are the ones onReceive handles.
     */
    override fun getLocalBroadcast() =
        arrayOf("trade_login.cancel", "action.TRADE_IDLE_LOCK", "action.CHANGE_USER_CONFIG")

    /**
     * Starts the idle timer only when leaving a shown, initialised trade page.
     */
    override fun onPreFragmentHidden(isInitDone: Boolean) {
        if (isFragmentShown && isInitDone) {
            // 离开交易页时启动空闲定时任务
            TradeManager.checkTimeForIdle(true)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stopping while shown starts the idle timer too, so backgrounding the app counts as
        // leaving.
        if (isFragmentShown) TradeManager.checkTimeForIdle(true)
    }

    override fun onReceive(action: String) {
        // Login cancel reloads the page and closes the unlock, offline and other dialogs. Idle
        // lock opens unlock only if the fragment is shown and no unlock dialog is showing, which
        // avoids stacking two. A user config change pushes updateUserInfo to the page.
        when (action) {
            "trade_login.cancel" -> {
                // 登录取消时，重新刷新下页面
                webViewHelper?.loadUrl(url)
                unlockDialog?.dismiss()
                webViewHelper?.dismissTradeOfflineDialog()
                dismissOtherDialog()
            }

            "action.TRADE_IDLE_LOCK" -> {
                if (isFragmentShown && unlockDialog?.isShowing != true) { // 弹出解锁框
                    checkUnlockShow()
                }
            }

            "action.CHANGE_USER_CONFIG" -> {
                webViewHelper?.callBackJs("updateUserInfo", webViewHelper?.userInfoJsonBean)
            }
        }
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // Each time the fragment is shown, the page is told to reloadPage, the idle state is
        // checked, and then either the hot-updated url or the current url is loaded.
        webViewHelper?.callBackJs2("reloadPage", null)
        tradeViewModel.checkTradeIdleOnResume()
        if (!isHotUpdate()) {
            loadUrl(url)
        }
        LogUtils.DEBUG.d("TradeFragment", "重新加载:$url")
    }

    override fun onLoginSuccess() {
        // 登录结束后，关闭旧账号的解锁框
        unlockDialog?.takeIf { it.isShowing }?.dismiss()
        // 交易登录成功后 ：启动空闲定时任务
        val tradeManager = TradeManager
        // The idle timer starts only when a trade login is actually present.
        if (tradeManager.isTradeLogin()) {
            tradeManager.checkTimeForIdle(true)
        }
    }

    /**
     * Activity返回Fragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the biometric helper that last started a prompt.
        biometricHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /*
     * 上面是Fragment生命周期管理
     * 下面是Android与JS的通信事件管理
     */
    override fun receiveCommand(cmdType: Int, bean: CommandBean?, function: CallBackFunction?): Boolean {
        // Any command proves the page is alive, so the pending 5-second reload is cancelled.
        getHandler().removeCallbacks(delayReloadTask)
        if (cmdType == 0 && "enterPage" == bean?.content) {
            val params = bean?.params
            if (params != null) {
                // A missing level defaults to 1, and level <= 1 means top level; for example, "2"
                // gives false and the sub-level title style. The tip flag is true only for "true"
                // in any case.
                val tradeLevel = params["level"]?.toInt() ?: 1
                val showTip = params["tip"]?.toBoolean() ?: false
                val level = tradeLevel <= 1
                tradeViewModel.isLevelTop.postValue(level)//通知刷新标题背景
                tradeViewModel.checkQuoteTipShow(showTip)//检查是否要显示延时提示
                // The title is set directly from the new level because postValue reaches the
                // observer later.
                getIsTopTitleView(level)?.text = mTitleString //刷新title
            }
            // enterPage counts as handled even without params.
            return true
        } else if (cmdType == 0 && "getTradeConfig" == bean?.content) { //获取交易设置
            h5Callback = function
            tradeViewModel.getTradeSetting()
            return true
        } else if (cmdType == 1 && "confirmOrderDialog" == bean?.content) {
            h5Callback = function
            h5CmdBean = bean
            showConfirmOrderDialog()
            return true
        } else if (cmdType == 1 && "confirmSharesDialog" == bean?.content) {
            h5Callback = function
            h5CmdBean = bean
            showConfirmSharesDialog()
            return true
        }
        // false signals that the command was not handled.
        return false
    }

    companion object {
        const val DELAY_TASK_TIME = 5000L

        /**
         * Passes url and title in the fragment arguments; the title defaults to empty.
         */
        fun getTradeFragment(url: String, title: String = ""): TradeFragment {
            val fragment = TradeFragment()
            val bundle = Bundle().apply {
                putString("url", url)
                putString("title", title)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
