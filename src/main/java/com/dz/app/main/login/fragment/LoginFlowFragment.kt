/*
 * Runs the login flow. It reads the entry way from the bundle and picks a first child page in
 * setLoginViews. It then swaps child fragments in one container each time LoginViewModel's
 * destination LiveData changes. The view model is scoped to the activity and holds the
 * destination, loading, result and keyboard-view LiveData that initData observes. Loading codes
 * toggle a dialog and a background image. Login results open follow-up activities or reach
 * handleLoginSuccess, which finishes the activity and posts EventBus messages. Back and close
 * presses go through onBackClick, and the close button falls back to a guest login when it
 * declines.
 */
package com.dz.app.main.login.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import com.dz.app.IntroduceActivity
import com.dz.app.MainActivity
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentLoginBinding
import com.dz.app.entity.LoginResItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.utils.SPUtils
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.ServerManager.bindSwitchServer
import com.dz.app.manager.TradeManager
import com.dz.app.widget.dialog.LoadingDialog
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.dz.common.DzEvent
import com.dz.common.onLoginSuccess
import com.velvono.app.MessageEvent
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

import kotlin.math.max

import org.greenrobot.eventbus.EventBus

class LoginFlowFragment : VBFragment<DzFragmentLoginBinding>() {

    /**
     * Lazy, so the activity is only looked up on first use, after the fragment is attached;
     * requireActivity throws before that.
     */
    private val loginViewModel by lazy { createLoginViewModel() }

    fun createLoginViewModel(): LoginViewModel {
        // Scoped to the host activity, so any fragment asking that activity for LoginViewModel
        // gets this same instance.
        return ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }
    /**
     * These three pages are built once per flow and reused by every replace transaction, so each
     * destination swaps in the same fragment object.
     */
    private val firstLaunchFragment = FirstLaunchFragment()
    private val openAccountFragment = OpenAccountFragment()
    private val combineLoginFragment = CombineLoginFragment()
    /**
     * Built in initLayout because it needs isFirstLaunch; the !! uses in handleDestination and
     * setLoginViews rely on initLayout having run first.
     */
    private var tradeLoginFragment: TradeLoginFragment? = null
    private var loadingDialog: AlertDialog? = null
    /**
     * Stays LAUNCH unless readBundle finds "what". continueTradeLogin rewrites it, which changes
     * later back-press handling.
     */
    private var entryWay: Int = LoginEnterWay.LAUNCH.type
    private var isFirstLaunch = false //首次启动
    /**
     * Read from "arg_boolean"; when true, a back press on a trade entry way skips the
     * "trade_login.cancel" broadcast.
     */
    private var suppressCancelTradeLoginBroadcast = false
    /**
     * Set at the end of the normal success path; keeps onMessageEvent from running the success
     * steps a second time.
     */
    private var isLoginFinished = false

    override fun getLayoutResource(): Int = R.layout.dz_fragment_login

    override fun initData() {
        // Wiring is crossed by name: loadingStatus feeds handleLoginResult and loginResult feeds
        // handleLoginEvent.
        loginViewModel.destination.observe(this, ::handleDestination)
        loginViewModel.loginResult.observe(this, ::handleLoginEvent)
        loginViewModel.loadingStatus.observe(this, ::handleLoginResult)
        loginViewModel.keepVisibleView.observe(this, ::handleGlobalLayout)
    }

    override fun initLayout(view: View?) {
        binding?.loginLogoIvId?.bindSwitchServer()
        initTransitionBackground()
        printLastLogin()
        // Must be read before TradeLoginFragment.create and setLoginViews, which both branch on
        // it.
        isFirstLaunch = AccountUtil.isFirstRunning(context)
        tradeLoginFragment = TradeLoginFragment.create(isFirstLaunch)
        loginViewModel.readLoginHistory(context)
        setLoginViews()
        binding?.loginCloseIvId?.setOnClickListener {
            onCloseClick(it)
        }
    }

    fun onCloseClick(view: View?) {
        // Posted so the keyboard is hidden after the current click has been handled.
        post { hideSoftKeyboard() }
        // A false result from onBackClick means nothing was handled, so closing becomes a guest
        // login.
        if (!onBackClick()) {
            loginViewModel.guestLogin()
        }
    }

    fun isShowAnXinLogo(isShow: Boolean) {
        binding?.loginLogoIvId?.visibility = if (isShow) VISIBLE else GONE
    }

    /**
     * Returns true when it navigated or finished the activity, and false to let the caller act.
     * Example: entry way LOGOUT with an empty uniform token falls through to false, so the close
     * button starts a guest login. A pending login event with a non-empty pageTag is cleared first
     * on every path.
     */
    override fun onBackClick(): Boolean {
        val loginEnv = AppManager.loginEvent
        if (loginEnv.pageTag != "") {
            loginEnv.clearEvent()
        }
        // On first launch, backing out of mode 1 returns to the first-launch page instead of
        // leaving.
        if (isFirstLaunch && loginViewModel.loginMode.value == 1) {
            loginViewModel.destination.value = "new_user"
            return true
        } else if (entryWay == LoginEnterWay.OPEN_ACCOUNT.type) {
            AppUtil.sendLocalBroadcast(context, "service_login.cancel")
            requireActivity().finish()
            return true
        } else if (entryWay == LoginEnterWay.VISITOR_TO_TRADE.type
            || entryWay == LoginEnterWay.TRADE.type
        ) {
            LogUtils.DEBUG.e("login_page", "loginMode=TYPE_TRADE_ACCOUNT")
            // The cancel broadcast only goes out when no trade session is logged in and the bundle
            // did not suppress it.
            if (!TradeManager.isTradeLogin() && !suppressCancelTradeLoginBroadcast) {
                AppUtil.sendLocalBroadcast(context, "trade_login.cancel")
            }
            requireActivity().finish()
            return true
        } else if (entryWay == LoginEnterWay.LOGOUT.type) {
            // Leaves only when a uniform token exists; without one it returns false.
            if (AccountUtil.getUniformToken(context).isNotEmpty()) {
                AppUtil.sendLocalBroadcast(context, "service_login.cancel")
                requireActivity().finish()
                return true
            }
        } else if (entryWay == LoginEnterWay.VISITOR_TO_SERVICE.type
            && AppManager.isVisitorEnable
        ) {
            if (AccountUtil.getUniformToken(context).isNotEmpty()) {
                AppUtil.sendLocalBroadcast(context, "service_login.cancel")
                requireActivity().finish()
                return true
            }
        }
        return false
    }

    override fun isIgnoreActivityTitle(): Boolean = true

    override fun getViewBinding(view: View?): DzFragmentLoginBinding {
        return DzFragmentLoginBinding.bind(view ?: requireView())
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        bundle?.run {
            entryWay = getInt("what",
                LoginEnterWay.LAUNCH.type
            )
            suppressCancelTradeLoginBroadcast = getBoolean("arg_boolean", false)
        }
    }

    override fun isNeedEventBus(): Boolean = true

    override fun onMessageEvent(event: MessageEvent?) {
        // Only type 2 events count. 100 clears the overdue flag, and 102 is ignored; 102 is what
        // handleLoginSuccess posts on the visitor-to-trade path, so a copy of that post does not
        // finish the flow. Any other code runs success once, passing false so no new event is
        // posted.
        if (event != null && event.type == 2) {
            when (event.what) {
                100 -> AccountUtil.setOverdue(false)
                102 -> {}
                else -> if (!isLoginFinished) handleLoginSuccess(false)
            }
        }
    }

    /**
     * 导航处理
     */
    fun handleDestination(destination: String?) {
        // Null, empty or unknown destinations do nothing. Each known page destination replaces the
        // child in login_option_layout_id.
        if (!destination.isNullOrEmpty()) {
            when (destination) {
                "new_user" -> {
                    firstLaunchFragment.let {
                        val closeDrawable = UIUtils.getDrawableByAttr(context, R.attr.app_close_iv)
                        // The first-launch page uses mode 0 and a close icon, while the old-user
                        // page below uses mode 1 and a back icon.
                        loginViewModel.loginMode.value = 0
                        binding?.loginCloseIvId?.setImageDrawable(closeDrawable)
                        childFragmentManager.beginTransaction()
                            .replace(R.id.login_option_layout_id, it)
                            .commit()
                    }
                }

                "old_user" -> {
                    val closeDrawable = UIUtils.getDrawableByAttr(context, R.attr.app_back_iv)
                    binding?.loginCloseIvId?.setImageDrawable(closeDrawable)
                    loginViewModel.loginMode.value = 1
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.login_option_layout_id,
                            tradeLoginFragment!!
                        )
                        .commit()
                }

                "to_open_account" -> {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.login_option_layout_id, openAccountFragment)
                        .commit()
                }

                "to_code_login" -> {
                    // Code login resets protocol agreement to false. Third-party login sets the
                    // same mode 4 but leaves the agreement as it is.
                    loginViewModel.isProtocolAgree.value = false
                    loginViewModel.loginMode.value = 4
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.login_option_layout_id,
                            combineLoginFragment
                        )
                        .commit()
                }

                "to_pwd_login" -> {
                    loginViewModel.loginMode.value = 2
                    childFragmentManager.beginTransaction()
                        .replace(R.id.login_option_layout_id, combineLoginFragment)
                        .commit()
                }

                "to_service_login" -> {
                    loginViewModel.loginMode.value = 3
                    childFragmentManager.beginTransaction()
                        .replace(R.id.login_option_layout_id, combineLoginFragment)
                        .commit()
                }

                "to_third_party_login" -> {
                    loginViewModel.loginMode.value = 4
                    childFragmentManager.beginTransaction()
                        .replace(R.id.login_option_layout_id, combineLoginFragment)
                        .commit()
                }

                "to_trade_login" -> {
                    if (!isFirstLaunch) {
                        // Agreement is preset only for returning users; on first launch the trade
                        // page keeps whatever value is already there.
                        loginViewModel.isProtocolAgree.value = true
                    }
                    childFragmentManager.beginTransaction()
                        .replace(R.id.login_option_layout_id, tradeLoginFragment!!)
                        .commit()
                    // commit() is asynchronous, so the trade page's login-way check is delayed 500
                    // ms rather than run right after the transaction.
                    post({ checkTradeLoginWay() }, 500L)
                }

                "to_reset_trade_pwd" -> {
                    BaseContainerActivity.start(
                        context, "forget_trade_pwd", true, Bundle().apply {
                            // Falls back to an empty account when no login info is loaded yet.
                            putString("arg", loginViewModel.loginInfo.value?.account ?: "")
                            putBoolean("arg1", TradeManager.isTradeLogin())
                        }
                    )
                }

                "to_one_key_login" -> loginViewModel.checkOneKeyLogin(context)
                "BIND_MOBILE" -> {
                    BaseContainerActivity.start(
                        context, "trade_2fa_flow", true,
                        Bundle().apply {
                            putInt("what", 1)
                            putString("arg", loginViewModel.loginInfo.value?.account ?: "")
                            putBoolean("key_hide_title_divider", true)
                        }
                    )
                }

                "TOKEN" -> {
                    // A "TOKEN" destination only finishes the host activity; no success handling
                    // runs here.
                    requireActivity().finish()
                }
            }
        }
    }

    fun checkTradeLoginWay() {
        tradeLoginFragment?.checkLoginWay()
    }

    /**
     * 加载状态处理
     */
    fun handleLoginResult(loadingStatus: Result<*>) {
        // Codes other than 0 and 1 leave the loading UI unchanged.
        when (loadingStatus.code) {
            0 -> dismissLoading()
            1 -> showLoading()
        }
    }

    /**
     * 登录事件处理
     */
    fun handleLoginEvent(event: DzEvent<*>?) {
        // A null event, or a null result from getEventIfNotHandled, skips routing. The payload is
        // cast to LoginResItem, so any other type throws. Unknown types do nothing, and loading is
        // dismissed in every case.
        if (event != null) {
            (event.getEventIfNotHandled() as LoginResItem?)?.let {
                when (it.type) {
                    "BIND_MOBILE" -> {
                        // With 2FA info the bind goes through the trade 2FA flow with what=1 and
                        // the bean. Without it, the third-party bind-phone page opens and gets
                        // reserveNo as "from".
                        loginViewModel.get2FAInfo()?.let { bean ->
                            BaseContainerActivity.start(
                                context, "trade_2fa_flow", true,
                                Bundle().apply {
                                    putInt("what", 1)
                                    putString("arg", loginViewModel.loginInfo.value?.account ?: "")
                                    putString("action", it.code)
                                    putSerializable("object", bean)
                                    putBoolean("key_hide_title_divider", true)
                                }
                            )
                        } ?: kotlin.run {
                            //没有发现bean，走三方绑定手机号流程
                            BaseContainerActivity.start(
                                context, "third_party_bind_phone", true,
                                Bundle().apply {
                                    putString("action", it.code)
                                    putInt("from", it.reserveNo)
                                    putBoolean("key_hide_title_divider", true)
                                }
                            )
                        }
                    }

                    "SET_PWD" -> {
                        // Marks the user as newly registered before the 2FA flow opens with
                        // what=2. The serialized object falls back to loginInfo when there is no
                        // 2FA info.
                        AppManager.isRegisterUser = true
                        BaseContainerActivity.start(
                            context, "trade_2fa_flow", true,
                            Bundle().apply {
                                putInt("what", 2)
                                putString("arg", loginViewModel.loginInfo.value?.account ?: "")
                                putString("action", it.code)
                                putSerializable("object", loginViewModel.run {
                                    get2FAInfo() ?: loginInfo.value
                                })
                                putBoolean("key_hide_title_divider", true)
                            }
                        )
                    }

                    "to_2fa_flow" -> {
                        BaseContainerActivity.start(
                            context, "trade_2fa_flow", true,
                            Bundle().apply {
                                putString("arg", loginViewModel.loginInfo.value?.account ?: "")
                                putSerializable("object", loginViewModel.get2FAInfo())
                                putBoolean("key_hide_title_divider", true)
                            }
                        )
                    }

                    "TOKEN" -> {
                        // History is saved before the shared success hook. handleLoginSuccess then
                        // finishes the flow and posts its event.
                        loginViewModel.saveLoginHistory()
                        context.onLoginSuccess(false)
                        handleLoginSuccess()
                    }
                }
            }
        }
        dismissLoading()
    }

    fun handleGlobalLayout(view: View?) {
        if (view != null) {
            // The root binding is force-unwrapped. Each layout callback passes deltaY and key on
            // to scrollKeepVisibleView for the view being kept visible.
            UIUtils.addOnGlobalLayoutListener(binding?.loginFlowRootId!!) { deltaY, _, key ->
                scrollKeepVisibleView(view, deltaY, key)
            }
        }
    }

    private fun setLoginViews() {
        val hasOldUserPage = AppManager.getAppSetting().hasOldUserPage
        // A first launch with the old-user page enabled ignores entryWay. It uses add, not
        // replace, because the container is still empty.
        if (isFirstLaunch && hasOldUserPage) {
            loginViewModel.isProtocolAgree.value = true
            childFragmentManager.beginTransaction()
                .add(R.id.login_option_layout_id, firstLaunchFragment).commit()
        } else {
            when (this.entryWay) {
                LoginEnterWay.LAUNCH.type -> {
                    // On a normal launch, a one-key login check replaces auto login on first run
                    // or when auto login is off.
                    if (isFirstLaunch || !AppManager.isAutoLoginEnable(context)) {
                        loginViewModel.checkOneKeyLogin(context)
                    } else {
                        loginViewModel.init(context)
                    }
                }

                LoginEnterWay.VISITOR_TO_SERVICE.type, LoginEnterWay.VISITOR_TO_TRADE.type -> {
                    loginViewModel.checkOneKeyLogin(context)
                }

                LoginEnterWay.TRADE.type -> {
                    // A trade entry goes straight to the trade page in mode 1 with agreement
                    // preset, checks the encrypted token, then runs the delayed login-way check as
                    // in "to_trade_login".
                    loginViewModel.apply {
                        isProtocolAgree.value = true
                        loginMode.value = 1
                        childFragmentManager.beginTransaction()
                            .add(R.id.login_option_layout_id, tradeLoginFragment!!).commit()
                        checkEncToken()
                    }
                    post({ checkTradeLoginWay() }, 500L)
                }

                LoginEnterWay.LOGOUT.type -> {
                    // The check-only listener goes first: the one-click helper answers its last
                    // listener, which must be the full check setViewsByCheckingLastLogin may start.
                    loginViewModel.checkOneKeyLogin(context, true)
                    setViewsByCheckingLastLogin()
                }

                LoginEnterWay.OPEN_ACCOUNT.type -> {
                    loginViewModel.isProtocolAgree.value = true
                    loginViewModel.loginMode.value = 1
                    loginViewModel.toOpenAccount()
                }
            }
        }
    }

    /**
     * 初始化当前登录方式（登出）
     */
    private fun setViewsByCheckingLastLogin() {
        // Maps the stored login mode to a page mode: 0 becomes 2, 4 becomes 3, and 1 or 5 become
        // 4. Example: a stored 4 shows the combined page in mode 3. Any other stored value falls
        // back to a full one-key check.
        when (val myWay = AccountUtil.getLoginMode(context)) {
            0, 1, 4, 5 -> {
                childFragmentManager.beginTransaction()
                    .replace(R.id.login_option_layout_id, combineLoginFragment).commit()
                loginViewModel.loginMode.value = when (myWay) {
                    0 -> 2
                    4 -> 3
                    else -> 4
                }
            }

            else -> loginViewModel.checkOneKeyLogin(context)
        }
    }

    /**
     * 初始化过渡背景
     */
    private fun initTransitionBackground() {
        // Compares the pair's first and second values as floats. first < second picks app_bg4620,
        // and anything else, including equal values, picks app_bg5625.
        val wh = UIUtils.calculateWidthHeightRate(context)
        val resId =
            if (wh.first.toFloat() < wh.second.toFloat()) R.drawable.app_bg4620
            else R.drawable.app_bg5625
        binding?.loginRootIvId?.setImageResource(resId)
    }

    /**
     * 打印一键登录使用的图片资源ID
     */
    private fun printLastLogin() {
        when (AccountUtil.getLoginMode(context)) {
            5 -> AccountUtil.getThirdPartyType(context)
            else -> ""
        }.let {
            // Joins the drawable resource ids into one debug string, logged under the "login_flow"
            // tag.
            val ids = R.drawable.icon_one_key_back.toString() +
                    "\"\n" +
                    "        , ${R.drawable.icon_one_key_white}\n" +
                    "        , ${R.drawable.bg_login_one_key_white}\n" +
                    "        , ${R.drawable.bg_login_one_key_black}\n" +
                    "        , ${R.drawable.bg_one_key_login_back}\n" +
                    "        , ${R.drawable.icon_one_key_logo}\n" +
                    "        , ${R.drawable.icon_one_key_logo_dark}\n" +
                    "        , ${R.drawable.icon_one_key_cb_checked}\n" +
                    "        , ${R.drawable.icon_one_key_cb_unchecked}\n" +
                    "        "
            LogUtils.DEBUG.e("login_flow", "一键登录的ids==>>[$ids]")
        }
    }

    private fun handleLoginSuccess(isEventPost: Boolean = true) {
        val isGuest = AccountUtil.isGuest(context)
        // The success toast is skipped for guests and for the trade entry way.
        if (!isGuest && entryWay != LoginEnterWay.TRADE.type) toast(R.string.login_success)
        val isActive = AppManager.isActive
        val introduce = SPUtils.getInstance().getString("INTRODUCE_KEY", "")
        val isEmptyIntroduce = introduce.isEmpty()
        val isSwitchThemeNeeded = AppManager.isSwitchThemeNeeded()
        // When a theme switch is needed, MessageEvent(1) is posted before any navigation.
        if (isSwitchThemeNeeded) EventBus.getDefault()
            .post(MessageEvent(1))
        // A non-guest visitor moving to trade stays open: it continues to the trade or
        // open-account page, posts code 102 and returns. It neither finishes the activity nor sets
        // isLoginFinished.
        if (entryWay == LoginEnterWay.VISITOR_TO_TRADE.type && !isGuest) {
            continueTradeLogin(isActive, isSwitchThemeNeeded)
            if (isEventPost) EventBus.getDefault()
                .post(MessageEvent(2, 102))
            return
        }
        when {
            // The introduce page wins when no introduce key is stored and quote funds are enabled.
            // Otherwise the main screen opens only if the app is not already active.
            isEmptyIntroduce && AppManager.isQuoteFundEnabled() -> IntroduceActivity.startActivity(
                context
            )

            !isActive -> MainActivity.startMainInTab(context)
        }
        AccountUtil.setOverdue(false)
        requireActivity().finish()
        // Set before the post below so a copy of that event reaching onMessageEvent does not rerun
        // success.
        isLoginFinished = true
        // The posted code depends on the current mode. Example: mode 1 posts MessageEvent(2, 103),
        // and any other mode, null included, posts MessageEvent(2, 0).
        if (isEventPost) EventBus.getDefault().post(
            MessageEvent(
                2,
                when (loginViewModel.loginMode.value) {
                    1 -> 103
                    else -> 0
                }
            )
        )
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        // Hides the transition image and shows the form. In mode 1 the close button's visibility
        // is left as it was.
        binding?.loginRootIvId?.visibility = GONE
        binding?.loginRootLayoutId?.visibility = VISIBLE
        when (loginViewModel.loginMode.value) {
            1 -> {}
            else -> binding?.loginCloseIvId?.visibility = VISIBLE
        }
    }

    private fun showLoading() {
        // The first call has no dialog yet, so it is built through LoadingDialog.showLoginDialog.
        // Later calls show the kept dialog.
        loadingDialog?.show()
        loadingDialog = loadingDialog ?: LoadingDialog.showLoginDialog(context)
        // In mode 1 only the dialog changes; in other modes the form and close button are swapped
        // for the transition image.
        when (loginViewModel.loginMode.value) {
            1 -> {}
            else -> {
                binding?.loginRootIvId?.visibility = VISIBLE
                binding?.loginRootLayoutId?.visibility = GONE
                binding?.loginCloseIvId?.visibility = GONE
            }
        }
    }

    private fun continueTradeLogin(isAppActive: Boolean, isSwitchTheme: Boolean) {
        if (isAppActive) AccountUtil.setOverdue(false)
        // When a theme switch is needed, the uniform login page reopens with the TRADE entry way
        // and this activity finishes instead of navigating in place.
        if (isSwitchTheme) {
            AppManager.resetLoginEvent()
            AppManager.toUniformLoginPage(context, LoginEnterWay.TRADE.type)
            requireActivity().finish()
            return
        }
        // The entry way is rewritten to match the page chosen, so a later back press takes the
        // trade or open-account branch of onBackClick.
        if (AccountUtil.bindTrade(context)) {
            entryWay = LoginEnterWay.TRADE.type
            loginViewModel.destination.value = "to_trade_login"
        } else {
            entryWay = LoginEnterWay.OPEN_ACCOUNT.type
            loginViewModel.destination.value = "to_open_account"
        }
        loginViewModel.loginMode.value = 1
    }

    fun hideSoftKeyboard() {
        UIUtils.hideSoftKeyboard(this.requireActivity())
    }

    fun scrollKeepVisibleView(view: View, deltaY: Int?, key: String?) {
        // A null or non-positive deltaY resets scrolling to the top.
        if (deltaY != null && deltaY > 0) {
            val location = IntArray(2)
            val rect = Rect()
            binding?.loginFlowRootId?.getWindowVisibleDisplayFrame(rect)
            view.getLocationOnScreen(location)
            val viewY = location[1]
            // bottom is how far the view reaches below the visible window frame; it is negative
            // when the view is fully visible.
            val bottom = viewY + view.height - rect.bottom
            val scrollY = binding?.loginFlowRootId?.scrollY ?: 0
            // Example: deltaY 600, scrollY 0, view top 1500, height 100, frame bottom 1400 gives
            // bottom 200, so the target is 200. If scrollY or bottom is at least deltaY, the
            // target is 0.
            val scrollEdY = if (scrollY < deltaY && bottom < deltaY) {
                scrollY + max(bottom, 0)
            } else {
                0
            }
            // Only targets from 1 to deltaY-1 are applied. A fully visible view at scrollY 0 gives
            // target 0, so the root resets to the top.
            if (scrollEdY in 1 until deltaY) {
                binding?.loginFlowRootId?.scrollTo(0, scrollEdY)
            } else {
                binding?.loginFlowRootId?.scrollTo(0, 0)
            }
        } else {
            binding?.loginFlowRootId?.scrollTo(0, 0)
        }
    }

}
