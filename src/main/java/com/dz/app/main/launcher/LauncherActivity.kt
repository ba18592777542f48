/*
 * Runs the app's launch sequence: it refuses rooted devices, obtains privacy consent, shows splash
 * images, checks for an upgrade, and then logs in automatically or opens the uniform login page.
 * Two flags gate the login step. finishSplash sets isFinishSplash and requests the version.
 * withoutUpgrade sets isFinishVersionChecking and posts a debounced loginTask, which starts login
 * only when both flags are true. LiveData observers registered in initData route view-model
 * results to the handle methods, and local broadcasts and LauncherHandler callbacks feed back into
 * the same flags. The launch source read in readBundle decides which app version initView and
 * realVersion use.
 */
package com.dz.app.main.launcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.dz.app.IntroduceActivity
import com.dz.app.MainActivity
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.VBActivity
import com.dz.app.databinding.DzActivityNewLauncherBinding
import com.dz.app.entity.LoginResItem
import com.dz.app.entity.VersionItem
import com.dz.app.main.login.BaseLoginActivity
import com.dz.app.main.service.viewmodel.LauncherViewModel
import com.dz.app.main.service.viewmodel.LoginViewModel
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.userset.bean.VersionBean
import com.dz.app.main.utils.SPUtils
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppConfig
import com.dz.app.manager.AppManager
import com.dz.app.widget.CirclePagerGuideView
import com.dz.app.widget.dialog.PrivacyDialog
import com.dz.common.AccountUtil
import com.dz.common.AppUtil
import com.dz.common.BUtils
import com.dz.common.Constant
import com.dz.common.DzEvent
import com.dz.common.PhoneUtil
import com.dz.common.PushStatusRegister
import com.dz.common.SimplePushStatusListener
import com.dz.common.ThemeUtil
import com.dz.common.getSaveImage
import com.dz.common.showDialog
import com.velvono.app.MessageEvent
import com.velvono.common.Callback
import com.velvono.util.EncryptUtil
import com.velvono.util.FileUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.PreferencesUtils
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import com.velvono.widget.NewViewPager

open class LauncherActivity : VBActivity<DzActivityNewLauncherBinding>(), LauncherHandler.ILauncher {
    /**
     * Local broadcast actions this activity subscribes to; onReceive branches on the delivered
     * action.
     */
    override fun getLocalBroadcastActions(): Array<String>? = arrayOf(
            "action.CANCEL_DOWNLOADING",
            "action.DOWNLOAD_FINISH",
            "login.success",
            "action.CHECK_MAIN_ACTIVITY_RESULT_OK"
        )

    /**
     * Main-looper handler whose only job is posting and cancelling loginTask in checkFinishState.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var viewPager: NewViewPager? = null
    private var pagerGuideView: CirclePagerGuideView? = null
    private var mLauncherHandler: LauncherHandler? = null
    /**
     * Launch source taken from the "from" extra; "notification" and "restart_app" make initView
     * and realVersion take the app version from the extras or AppManager instead of the installed
     * package.
     */
    private var from = ""
    /**
     * True when nothing is stored under "INTRODUCE_KEY"; a TOKEN login then opens
     * IntroduceActivity instead of MainActivity if the quote fund feature is enabled.
     */
    var isNeedShowIntroduce = false
    private var extra: Bundle? = null
    private var countDownTimer: CountDownTimer? = null
    private var mJumpView: TextView? = null
    /**
     * Set by onSkip so that a later finishSplashIfNotJumped does not finish the splash a second
     * time.
     */
    private var isJumpToClicked = false
    /**
     * Splash data last passed to setSplashIcon; openSplashLink indexes its icons by the pager's
     * current page.
     */
    private var mSplashIcon: SplashIcon? = null
    /**
     * Both this flag and isFinishVersionChecking must be true before checkStartLogin calls
     * startLogin.
     */
    private var isFinishSplash = false
    private var isFinishVersionChecking = false
    private val loginViewModel: LoginViewModel by lazy {
        createLoginViewModel()
    }

    fun createLoginViewModel(): LoginViewModel {
        return ViewModelProvider(this)[LoginViewModel::class.java]
    }

    private val launcherViewModel: LauncherViewModel by lazy {
        createLauncherViewModel()
    }

    fun createLauncherViewModel(): LauncherViewModel {
        return ViewModelProvider(this)[LauncherViewModel::class.java]
    }

    override fun readBundle(bundle: Bundle?) {
        extra = bundle
        bundle?.let {
            from = it.getString("from", "")
        }
        PushStatusRegister(this).initPushStatus(SimplePushStatusListener())
    }

    override fun getViewBinding(): DzActivityNewLauncherBinding {
        return DzActivityNewLauncherBinding.inflate(layoutInflater)
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_activity_new_launcher
    }

    override fun initData() {
        // On a rooted device the only button exits, the dialog cannot be cancelled, and the early
        // return means no observers are registered, so the launch never proceeds.
        if (PhoneUtil.isRoot().first) {
            val errorMsg = getString(R.string.risk_hint_root)
            val title = getString(R.string.tips)
            val exitText = getString(R.string.exit)
            showDialog(
                title,
                contentText = errorMsg,
                cancelBtn = "",
                confirmBtn = exitText,
                isCancelable = false,
                onCancel = { },
                onConfirm = {
                    finish()
                    true
                },
                onDismiss = { }
            )
            return
        }
        // Observers are registered before checkPrivacyStatus issues the requests whose results
        // they consume.
        mLauncherHandler = LauncherHandler(this, this)
        launcherViewModel.startupPicture.observe(this) { result -> handleSplashResult(result) }
        loginViewModel.loginResult.observe(this) { event -> onLoginTokenEvent(event) }
        loginViewModel.errorMsg.observe(this) { event -> showLoginError(event) }
        launcherViewModel.versionResult.observe(this) { result -> handleVersionResult(result) }
        checkPrivacyStatus()
    }

    fun handleSplashResult(result: Result<SplashIcon>) {
        // The cache is read before any change, so this launch always shows the previously cached
        // splash. Fresh server data is only handed to the download service. When the server
        // succeeds with null data, the cache is cleared, but the icon read here is still displayed
        // once. On failure the cache is left untouched.
        val cacheSplashIcon = getCacheSplashIcon()
        if (result.isSuccessful()) {
            if (result.data == null) {
                cleanCacheSplashIcon()
            }
            startDownloadService(result.data as SplashIcon?)
        }
        setSplashIcon(cacheSplashIcon)
    }

    fun onLoginTokenEvent(event: DzEvent<LoginResItem>?) {
        (event?.getEventIfNotHandled() as LoginResItem?)?.let {
            if (it.type == "TOKEN") {
                when {
                    // In the introduce branch the launcher is not finished here.
                    isNeedShowIntroduce && AppManager.isQuoteFundEnabled() -> {
                        IntroduceActivity.startActivity(this)
                    }

                    // Guard against a second TOKEN result starting MainActivity twice before
                    // finish takes effect; onDestroy resets it.
                    !isJumping2MainActivity -> {
                        isJumping2MainActivity = true
                        MainActivity.startMainInTab(this)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Any login error message shows a toast and opens the login page tagged "from launcher",
     * without finishing this activity.
     */
    fun showLoginError(event: DzEvent<String>) {
        (event.getEventIfNotHandled() as String?)?.let { errorMsg: String ->
            toast(errorMsg)
            BaseLoginActivity.startActivity(this, "from launcher")
        }
    }

    /**
     * A new native or H5 version builds a VersionBean and hands the decision to LauncherHandler
     * with withoutUpgrade as the continuation. isForceUpgrade == 1 marks the upgrade as forced. A
     * failed request or no new version goes straight to withoutUpgrade, so version checking never
     * blocks login.
     */
    fun handleVersionResult(result: Result<VersionItem>) {
        if (result.isSuccessful()) {
            val versionData = result.data as VersionItem
            if (versionData.isNewVersion || versionData.isH5NewVersion) {
                val versionBean = VersionBean()
                // For an H5 update the forced version number is left empty and the H5 flag is set;
                // otherwise it repeats versionNumber.
                versionBean.forceUpgradeVerNumber = if (versionData.isH5NewVersion) {
                    versionBean.setHasH5NewVersion(true)
                    ""
                } else {
                    versionData.versionNumber
                }
                versionBean.versionNumber = versionData.versionNumber
                versionBean.verInfo =
                    if (ThemeUtil.getLanguageConfig(BUtils.getApp()) == 6) {
                        versionData.verInfoTw
                    } else {
                        versionData.verInfo
                    }
                versionBean.verFileUrl = versionData.verFileUrl
                mLauncherHandler?.handleUpgrade(versionBean, versionData.isForceUpgrade == 1) { withoutUpgrade() }
            } else {
                withoutUpgrade()
            }
        } else {
            withoutUpgrade()
        }
    }

    /**
     * getAppConfig runs on every call, with or without consent, including each re-entry from the
     * refusal confirmation dialog.
     */
    fun checkPrivacyStatus() {
        val privacyStatus = AccountUtil.getPrivacyStatus(this)
        if (privacyStatus) {
            //已经同意隐私政策进入下一步
            checkStartupPicture()
        } else {
            showPrivacyDialog(Callback { resultCode, detail -> onPrivacyDialogResult(resultCode, detail) })
        }
        launcherViewModel.getAppConfig(realVersion)
    }

    /**
     * Code 0 (agree) stores consent and loads the splash; -1 (refuse) asks for confirmation; any
     * other code is ignored.
     */
    fun onPrivacyDialogResult(resultCode: Int, detail: String?) {
        when (resultCode) {
            0 -> {
                AccountUtil.savePrivacyStatus(this, true)
                checkStartupPicture()
            }

            -1 -> checkPrivacyDialog()
        }
    }

    /*版本检测完成，背景检测完成*/
    private fun checkFinishState() {
        // Removing before posting collapses repeated withoutUpgrade calls within 50 ms into a
        // single checkStartLogin.
        mHandler.removeCallbacks(loginTask)
        mHandler.postDelayed(loginTask, 50)

    }

    private val loginTask = Runnable {
        checkStartLogin()
    }

    override fun onMessageEvent(dzEvent: MessageEvent?) {
        super.onMessageEvent(dzEvent)
        dzEvent?.let {
            when (it.type) {
                MessageEvent.FINISH_LAUNCHER_ACTIVITY -> {
                    finish()
                }

            }
        }
    }

    /**
     * If either flag is still false nothing happens, and login only starts on a later
     * checkFinishState call.
     */
    fun checkStartLogin() {
        if (isFinishSplash && isFinishVersionChecking) {
            startLogin()
        }
    }

    override fun initView() {
        isNeedShowIntroduce = SPUtils.getInstance().getString("INTRODUCE_KEY", "").isEmpty()
        val mAppVersion = AppManager.appVersion

        // For "notification", mAppVersion was captured before any assignment. A non-empty stored
        // version finishes this launcher immediately. An empty one adopts the version and flavor
        // from the extras and continues. "restart_app" always adopts the extras' version. Any
        // other source uses the installed version and build-type flavor and broadcasts to close a
        // running main screen.
        when (from) {
            "notification" -> {
                extra?.let {
                    val bVersion = it.getString("version", "")
                    val mAppFlavor = it.getString("flavor", "")
                    if (mAppVersion == "") {
                        // Bundle.getString with a default returns that default for a missing or
                        // null value, so these values are non-null.
                        AppManager.appVersion = bVersion!!
                        AppManager.setAppFlavor(mAppFlavor!!)
                    }
                }

                if (mAppVersion != "") {
                    finish()
                    return
                }
            }
            "restart_app" -> {
                extra?.let {
                    val bVersion = it.getString("version", "")
                    AppManager.appVersion = bVersion!!
                    LogUtils.DEBUG.e("LauncherActivity", "from=$from, version=$bVersion")
                }
            }
            else -> {
                AppManager.appVersion = realVersion
                AppManager.setAppFlavor(appFlavor)
                AppUtil.sendLocalBroadcast(this, "action.FINISH_MAIN_ACTIVITY_FROM_LAUNCHER")
            }

        }

        viewPager = findViewById(R.id.launcher_new_viewpager_id)
        pagerGuideView = findViewById(R.id.launcher_pager_guide_id)
        //跳过启动页
        mJumpView = findViewById<View>(R.id.launcher_jump_id) as TextView?
        val jumpParams = mJumpView?.layoutParams
        if (jumpParams != null && jumpParams is FrameLayout.LayoutParams) {
            val iNoth = Constant.iNotchHeight
            // A non-zero notch height moves the skip button down by that amount; the right margin
            // is kept and the left and bottom margins become 0.
            if (iNoth != 0) {
                jumpParams.setMargins(0, iNoth, jumpParams.rightMargin, 0)

            }
        }
        mJumpView?.setOnClickListener { onSkip() }
        binding.launcherToDetailId.setOnClickListener {
            /*查看启动图详情*/
            openSplashLink(this, it)
        }

        // The locally saved image is shown at once, before any splash data arrives.
        val imageFile = FileUtils.getFileDir(this, "first_start_up.jpg")
        //加载本地上次启动页面
        if (imageFile.exists()) {
            LogUtils.DEBUG.e("LauncherActivity", "加载上次保存的启动图")
            val bitmap = this.getSaveImage(imageFile)
            bitmap?.let {
                binding.launcherIvId.setImageBitmap(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mLauncherHandler?.onActivityResult(this, requestCode, resultCode, data)
    }

    override val appFlavor: String
        get() {
            return APIConfig.getBuildType()
        }
    open val version: String
        get() {
            return AppUtil.getVersion(this)
        }
    /**
     * Matches initView: relaunches from a notification or a restart report the version held in
     * AppManager, and every other source reports the installed version.
     */
    private val realVersion: String
        get() {
            return when (from) {
                "notification",
                "restart_app" -> AppManager.appVersion
                else -> version
            }
        }

    override fun onDestroy() {
        countDownTimer?.cancel()
        // Reset so a recreated instance can navigate to MainActivity again.
        isJumping2MainActivity = false
        super.onDestroy()
    }

    private var isJumping2MainActivity: Boolean = false

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            "action.CANCEL_DOWNLOADING" -> {
                // The latest version result decides the outcome. Only isForceUpgrade == 0
                // continues to login. A forced upgrade, a null result or a null item finishes the
                // launcher.
                var versionItem: VersionItem? = null
                val result = launcherViewModel.versionResult.value
                if (result != null) {
                    versionItem = result.data as VersionItem?
                }

                if (versionItem?.isForceUpgrade == 0) {
                    //非强制更新进入欢迎页再次检测登录并进入主页
                    withoutUpgrade()
                } else {
                    finish()
                }
            }
            "action.DOWNLOAD_FINISH" -> {
                // Records the downloaded APK version through the view model.
                launcherViewModel.saveDownloadApkVersion(this)
            }
            "action.CHECK_MAIN_ACTIVITY_RESULT_OK" -> {
                // Finishes because MainActivity is already running, so the launch does not
                // continue.
                LogUtils.ERROR.logd("召唤起了Application，MainActivity在运行，不继续启动。")
                finish()
            }
        }
    }

    //启动页跳过
    fun onSkip() {
        // The timer is cancelled first so its onFinish cannot call finishSplash again after the
        // skip.
        countDownTimer?.cancel()
        isJumpToClicked = true
        finishSplash()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mLauncherHandler?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Every finish path cancels the view model's unfinished jobs.
     */
    override fun finish() {
        launcherViewModel.cancelUnFinishJob()
        super.finish()
    }

    private fun startDownloadService(splash: SplashIcon?) {
        if (splash == null) {
            LogUtils.DEBUG.e("启动图", "启动图数据为空，不启动下载。")
            return
        }
        //下载后启动页图片数据集合
        val bitmapIntent = Intent()
        val bundle = Bundle()
        // The splash data is passed to the download service as JSON under "object"; a null
        // serialization becomes an empty string.
        bundle.putString("object", splash.toJson() ?: "")
        bitmapIntent.putExtras(bundle)
        DownloadBitmapService.startWork(this, bitmapIntent)
    }

    fun updateViewBy(icon: SplashIcon?) {
        // The icon count picks the layout: more than one icon gives a carousel with a countdown,
        // exactly one gives a single page, and none shows the default image and finishes the
        // splash right away.
        val length = icon?.icons?.size ?: 0
        if (length > 0) {
            //WithIcons
            icon?.let {
                if (length > 1) {
                    mLauncherHandler?.handlerMoreImages(it, this.viewPager!!, this.pagerGuideView!!, supportFragmentManager)
                    this.pagerGuideView!!.visibility = View.VISIBLE
                    mJumpView?.visibility = View.VISIBLE
                    /*多图轮播*/
                    //启动倒计时（等同于启动页展示的时长,防止用户做慢一些没有到倒计时结束，才有此判断）
                    val time = (it.interval ?: 0L) * length
                    if (time > 0) {
                        countDownTimer = object : CountDownTimer(time, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                tickOnSplash(millisUntilFinished)
                            }

                            override fun onFinish() {
                                finishSplash()
                            }

                        }
                        countDownTimer?.start()
                    }
                    LogUtils.DEBUG.e("startup", "updateViewBy=>>INVISIBLE=>>length > 1")
                } else {
                    mLauncherHandler?.handlerOneImage(it, this.viewPager!!, this.pagerGuideView!!, supportFragmentManager)
                    this.pagerGuideView!!.visibility = View.INVISIBLE
                }
                //View.invisible 代表占位 View.gone 表示不占位置
                // 是否添加查看详情按钮
                binding.launcherToDetailId.visibility =
                    if (it.icons?.any { item -> !TextUtils.isEmpty(item.imageLink) && item.imageLink?.contains("http") == true } == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        } else {
            //WithoutIcon
            mJumpView?.visibility = View.GONE
            LogUtils.DEBUG.e("startup", "updateViewBy=>>GONE=>>没有启动图，不用停留，进行下一步")
            // 是否添加查看详情按钮
            binding.launcherToDetailId.visibility = View.GONE
            mLauncherHandler?.handleDefaultLauncherImage(this.viewPager!!, supportFragmentManager)
            // Requested through ThreadUtils.requestSync; finishSplashIfNotJumped does nothing if
            // the user already skipped.
            ThreadUtils.requestSync { finishSplashIfNotJumped() }

        }
    }

    /**
     * Both flags are set here, and finishSplash then requests the version, whose result calls
     * withoutUpgrade or the upgrade handler.
     */
    fun finishSplashIfNotJumped() {
        if (!isJumpToClicked) {
            isFinishSplash = true
            isFinishVersionChecking = true
            finishSplash()
        }
    }

    override fun tickOnSplash(millisUntilFinished: Long) {
        runOnUiThread {
            // Seconds are truncated and then incremented. For example, 8400 ms remaining gives 8 +
            // 1, shown as "9S", and the last tick under 1000 ms shows "1S".
            val jumpText = "${getString(R.string.jump)} ${millisUntilFinished / 1000 + 1}S"
            this.mJumpView?.text = jumpText
            this.mJumpView?.visibility = View.VISIBLE
            LogUtils.DEBUG.e("startup", "tickOnSplash=>>mJumpView?.visibility = View.VISIBLE")
        }
    }

    /**
     * Each call issues a new version request, so a skip and the timer's end would each request
     * once unless the timer is cancelled first.
     */
    override fun finishSplash() {
        isFinishSplash = true
        requestVersion()
        countDownTimer?.cancel()
    }

    override fun startLogin() {
        // Without auto-login enabled, the launcher opens the uniform login page and finishes;
        // otherwise loginViewModel's result arrives at onLoginTokenEvent or showLoginError.
        if (AppManager.isAutoLoginEnable(this)) {
            autoLogin()
        } else {
            AppManager.toUniformLoginPage(this)
            finish()
        }
    }

    override fun requestVersion() {
        launcherViewModel.requestVersion(realVersion)
    }

    override fun withoutUpgrade() {
        isFinishVersionChecking = true
        //无需更新
        checkFinishState()
    }

    /**
     * Declining finishes the activity. Agreeing re-runs checkPrivacyStatus, which shows the
     * privacy dialog again because consent has not been stored.
     */
    private fun checkPrivacyDialog() {
        val confirmContentView = TextView(this)
        confirmContentView.text = getString(R.string.risk_dialog_require_agree_title)
        confirmContentView.textSize = 16f
        confirmContentView.setTextColor(UIUtils.getColorByAttr(this, R.attr.dialog_privacy_confirm_content))
        val hpadding = UIUtils.dp2px(this, 14f)
        val vpadding = UIUtils.dp2px(this, 30f)
        confirmContentView.setPadding(hpadding, vpadding, hpadding, vpadding)
        val hit = getString(R.string.risk_dialog_require_agree)
        val decline = getString(R.string.risk_dialog_require_disagree)
        showDialog(
            "",
            confirmContentView,
            cancelBtn = decline,
            confirmBtn = hit,
            isCancelable = false,
            onCancel = {
                finish()
            },
            onConfirm = {
                checkPrivacyStatus()
                true
            },
            onDismiss = { }
        )
    }

    private fun showPrivacyDialog(listener: Callback?) {
        // Names are added in protocolList order, so a clicked index maps back to the same
        // protocol's h5Url.
        var protocolNames: MutableList<String> = mutableListOf()
        val protocolList = AppConfig.privacyProtocolList
        protocolList.forEach { protocol ->
            protocolNames.add(getString(protocol.nameResId))
        }

        PrivacyDialog(this, protocolNames)
            .setOnPrivacyClickListener(object : PrivacyDialog.PrivacyClickListener {
                override fun onClickProtocol(index: Int, name: String) {
                    if (index < protocolList.size) {
                        val h5Url = protocolList[index].h5Url
                        WebActivity.startActivity(this@LauncherActivity, h5Url, name)
                    }
                }

                override fun onAgree() {
                    // Consent is stored here, and code 0 makes onPrivacyDialogResult store it
                    // again before loading the splash.
                    AccountUtil.savePrivacyStatus(this@LauncherActivity, true)
                    listener?.nextStep(0, "agree")
                }

                override fun onRefuse() {
                    listener?.nextStep(-1, "refuse")
                }

            })
            .show()
    }


    private fun checkStartupPicture() {
        launcherViewModel.fetchStartupPicture()
    }

    private fun setSplashIcon(icon: SplashIcon?) {
        mSplashIcon = icon
        // updateViewBy touches views, so it is posted to the UI thread.
        runOnUiThread { updateViewBy(icon) }
    }

    private fun autoLogin() {
        loginViewModel.autoLogin()
    }

    fun openSplashLink(activity: LauncherActivity, v: View) {
        // The current pager page selects the icon; no data, an index past the list or an empty
        // link does nothing, and a link without "http" shows a toast.
        val startUpPagePosition = activity.viewPager?.currentItem ?: 0
        val icon = activity.mSplashIcon
        val icons = icon?.icons
        if (icons.isNullOrEmpty() || startUpPagePosition >= icons.size) {
            return
        }
        val link = icons[startUpPagePosition].imageLink
        if (link.isNullOrEmpty()) {
            return
        }
        if (link.contains("http")) {
            AppUtil.startBrowserActivity(activity, link)
        } else {
            activity.toast(R.string.url_link_invalid)
        }

    }

    private fun getCacheSplashIcon(): SplashIcon? {
        // The cache is Base64-encoded JSON stored in the "splash_data" preferences under
        // "key_splash_data"; an empty value means no cache and returns null.
        val cacheString = PreferencesUtils.getString(this, "splash_data", "key_splash_data", "")
        return if (!TextUtils.isEmpty(cacheString)) {
            val content = EncryptUtil.base64ToString(cacheString)
            JsonUtil.jsonToBean(content, SplashIcon::class.java)
        } else {
            null
        }
    }

    private fun cleanCacheSplashIcon() {
        // Writing an empty string is what getCacheSplashIcon treats as no cached splash.
        PreferencesUtils.putString(this, "splash_data", "key_splash_data", "")
    }
}
