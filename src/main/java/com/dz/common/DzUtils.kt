/*
 * Gathers top-level and extension helpers used across the app: a post-login compliance check
 * chain, URL query editing, view binding for dropdowns, phone and password inputs and dialogs, an
 * account-keyed preference cache, server setting sync, notifications, bitmap handling and input
 * validation. The compliance chain starts in scheduleComplianceNoticeThenHkidr on a background IO
 * scope and ends either in a ComplianceEvent or a HkidrEvent, both posted on the main thread
 * through EventBus. Cached data lives in the "sp_common_config" preferences under keys shaped
 * "<account>_<key>", written by saveItem and read by getSaveItem and getSaveItemJson.
 * handleAllSetting merges server settings into that cache and leaves -1 or a new code in
 * AppManager.switchTheme, switchLanguage and switchFont. Dialog helpers take callbacks and route
 * button presses through small top-level functions that run the callback first and dismiss second.
 */
package com.dz.common

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import androidx.viewpager.widget.ViewPager

import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.entity.CheckHkidrItem
import com.dz.app.entity.GeneralSettingItem
import com.dz.app.entity.GlobalSettingItem
import com.dz.app.entity.LoginSettingItem
import com.dz.app.entity.MessageSettingItem
import com.dz.app.entity.QuoteSettingItem
import com.dz.app.entity.RegionItem
import com.dz.app.entity.SettingItem
import com.dz.app.entity.UserLoginItem
import com.dz.app.main.launcher.LauncherActivity
import com.dz.app.main.market.util.CleanTimer
import com.dz.app.main.market.util.Stocks
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.service.SpecialPresenter
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.user.DepositRestrictHelper
import com.dz.app.main.web.activity.WebActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.LanguageSet
import com.dz.app.manager.QuoteWsHelper
import com.dz.app.manager.Setting
import com.dz.app.manager.ThemeSet
import com.dz.app.manager.TradeManager
import com.dz.app.manager.UpDownSet
import com.dz.app.widget.BottomPopupWindow
import com.dz.app.widget.ChooseRegionPopupWindow
import com.dz.app.widget.CirclePagerGuideView
import com.dz.app.widget.dialog.CommonDialog
import com.dz.app.widget.dialog.DialogManager
import com.dz.app.widget.dialog.ElementPopupWindow
import com.dz.common.event.ComplianceEvent
import com.dz.common.event.HkidrEvent
import com.velvono.app.MessageEvent
import com.velvono.common.Callback
import com.velvono.log.Utils
import com.velvono.quote.MarketUtils
import com.velvono.quote.chart.SubChartViewItem
import com.velvono.quote.chart.TrendChartViewItem
import com.velvono.quote.chart.TrendHelper
import com.velvono.quote.chart.canvas.BigChartOneDayScaleAdapter
import com.velvono.util.CommonUtils
import com.velvono.util.DateTimeUtils
import com.velvono.util.EncryptUtil
import com.velvono.util.FileUtils
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.PreferencesConfig
import com.velvono.util.PreferencesUtils
import com.velvono.util.UIUtils
import com.velvono.widget.MenuItem

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.regex.Pattern

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * 合规检查使用的协程作用域
 */
private val complianceCheckScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/**
 * 在IO协程中依次执行合规公告检查与 hkidr 协议检查
 */
fun scheduleComplianceNoticeThenHkidr(isNS: Boolean) {
    // The scope pairs a SupervisorJob with the IO dispatcher, so one failed check doesn't cancel
    // the scope, and later calls can still launch on it.
    complianceCheckScope.launch {
        checkComplianceNoticeThenHkidr(isNS)
    }
}

/**
 * Chooses exactly one outcome per call: clear the deposit cache, run the hkidr check, or post a
 * ComplianceEvent. When the compliance popup is posted, the hkidr check does not run here;
 * continueHkidr = true is handed to the event's subscriber instead.
 */
suspend fun checkComplianceNoticeThenHkidr(isNS: Boolean) {
    // For NS users only the deposit-restriction cache is cleared, and neither the compliance
    // notice nor the hkidr agreement is checked.
    if (isNS) {
        DepositRestrictHelper.clearCache()
        return
    }
    if (!AppManager.iterationFeatureConfig.isCompliancePopupEnable) {
        checkHkidrAgreement()
        return
    }
    // The prefetch is started before the popup request, and its outcome is not awaited or used in
    // this function.
    DepositRestrictHelper.prefetchAsync()
    var needPopup = false
    try {
        val result = RetrofitBuilder.getApiService().checkLoginComplianceNeedPopup()
        // Only a successful response whose data is exactly true asks for the popup; false or null
        // data falls through to the hkidr check.
        needPopup = result.isSuccessful && result.data == true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // 请求失败时不弹合规公告，继续 hkidr 检查
    }
    if (needPopup) {
        // The flag is set before the event is posted, so it already reads true when any
        // ComplianceEvent subscriber runs.
        AppManager.isCompliancePopupBlockingBanners = true
        postComplianceEventWhenMainReady(continueHkidr = true)
        return
    }
    checkHkidrAgreement()
}

/**
 * bcanStatus == 1 时调用 hkidr 接口，成功且 status != "Y" 则发送协议弹窗事件
 */
suspend fun checkHkidrAgreement() {
    // Only a queryBcanStatus of exactly 1 continues; every other value returns at once without a
    // request or an event.
    if (AppManager.queryBcanStatus != 1) return
    // This call is not wrapped in a try: the service returns a failed request as an unsuccessful
    // result, which ends the check without posting an event.
    val result = RetrofitBuilder.getApiService().checkHkidr()
    // An unsuccessful result ends the check silently. On success, a "Y" status means the agreement
    // is already done and nothing is posted.
    if (result.isSuccessful) {
        val item = result.data
        // The literal is compared on the left, so a null bcanStatus counts as not done and the
        // event is still posted.
        if ("Y" == item.bcanStatus) return
        // 延迟 200ms 在主线程发送 hkidr 事件
        Handler(Looper.getMainLooper())
            .postDelayed(
                Runnable {
                    // The Runnable runs on the main looper, so the event is posted from the main
                    // thread, 200 ms after the response arrives.
                    postHkidrEvent(item)
                },
                200L,
            )
    }
}

/**
 * Copies the title, content, link name and link from the server item into the event, in that
 * order, and posts it on the default EventBus.
 */
fun postHkidrEvent(item: CheckHkidrItem) {
    EventBus.getDefault().post(HkidrEvent(item.title, item.content, item.linkName, item.link))
}

/**
 * With a 100 ms delay, up to 50 retries give the main screen about 5 seconds (50 × 100 ms) to
 * become active before the event is posted anyway.
 */
private const val COMPLIANCE_EVENT_MAX_RETRY = 50
private const val COMPLIANCE_EVENT_RETRY_DELAY_MS = 100L

/**
 * 等待主界面处于活动状态后发送合规事件，超过重试次数则直接发送
 */
private fun postComplianceEventWhenMainReady(continueHkidr: Boolean) {
    // A single main-looper Handler is created here and passed to every retry, so each attempt runs
    // on the main thread.
    val handler = Handler(Looper.getMainLooper())
    handler.post(Runnable { tryPostComplianceEvent(continueHkidr, handler, 0) })
}

/**
 * Attempt numbers count upward from 0. An active app posts at once. Otherwise attempts 0 to 49
 * reschedule themselves, and attempt 50 posts regardless. For example, if the app becomes active
 * after 320 ms, the post happens on attempt 4, at about 400 ms.
 */
fun tryPostComplianceEvent(continueHkidr: Boolean, handler: Handler, attempt: Int) {
    if (AppManager.isActive) {
        EventBus.getDefault().post(ComplianceEvent(continueHkidr))
        return
    }
    if (attempt >= COMPLIANCE_EVENT_MAX_RETRY) {
        // 重试次数用尽后直接发送
        EventBus.getDefault().post(ComplianceEvent(continueHkidr))
        return
    }
    handler.postDelayed(
        Runnable { tryPostComplianceEvent(continueHkidr, handler, attempt + 1) },
        COMPLIANCE_EVENT_RETRY_DELAY_MS,
    )
}

/**
 * 将目标字符串进行url参数追加
 */
fun String.appendParams(key: String, value: String?): String {
    // Delegates to handleAppendParams. A null value is concatenated as the text "null", not
    // skipped.
    return this.handleAppendParams(key, value)
}

/**
 * The Int is turned into its decimal text and appended the same way as a string value.
 */
fun String.appendParams(key: String, value: Int): String {
    return this.handleAppendParams(key, value.toString())
}

/**
 * 追加已拼好的 key=value 参数，为空时原样返回
 */
fun String.appendParams(keyValue: String): String {
    // The split happens before the empty check, but an empty keyValue returns the receiver
    // unchanged. Example: "a.html#top" with "x=1" splits into "a.html" and "#top" and becomes
    // "a.html?x=1#top".
    val pairByUrl = this.getPairByUrl()
    if (keyValue.isEmpty()) {
        return this
    }
    // Only the part before the fragment is checked for "?", so a "?" inside the fragment doesn't
    // turn the separator into "&".
    return if (pairByUrl.first.contains("?")) {
        pairByUrl.first + "&" + keyValue + pairByUrl.second
    } else {
        pairByUrl.first + "?" + keyValue + pairByUrl.second
    }
}

/**
 * Adds key=value before any fragment and does not replace an existing parameter with the same key.
 * Example: "h/p?a=1#s" with key b and value 2 gives "h/p?a=1&b=2#s".
 */
fun String.handleAppendParams(key: String, value: String?): String {
    val pairByUrl = this.getPairByUrl()
    return if (pairByUrl.first.contains("?")) {
        pairByUrl.first + "&" + key + "=" + value + pairByUrl.second
    } else {
        pairByUrl.first + "?" + key + "=" + value + pairByUrl.second
    }
}

/**
 * 将url拆分为 #锚点 之前的部分和锚点部分（file:// 地址不拆分）
 */
fun String.getPairByUrl(): Pair<String, String> {
    val index = if (!this.startsWith("file://")) this.lastIndexOf("#") else -1
    if (index != -1) {
        return Pair(this.substring(0, index), this.substring(index))
    }
    return Pair(this, "")
}

/**
 * 按需补全或去掉url末尾的斜杠
 */
fun String.checkUrl(needSlashEnd: Boolean): String {
    // An empty string stays empty whatever needSlashEnd asks for.
    if (this.isEmpty()) {
        return ""
    }
    if (this.endsWith("/") && !needSlashEnd) {
        // Removes only one trailing slash: "a//" becomes "a/".
        return this.substring(0, this.lastIndexOf("/"))
    }
    return if (!this.endsWith("/") && needSlashEnd) this + "/" else this
}

/**
 * 主题和语言处理
 */
fun String.appendThemeLanguage(): String {
    // Theme and language come from the application context, not from any activity, and are
    // appended in that order through the fragment-aware appender.
    val context = BUtils.getApp()
    val theme = ThemeUtil.getThemeForHtml(context)
    val language = ThemeUtil.getLanguageForParams(context)
    return this.appendParams("theme", theme).appendParams("language", language)
}

/**
 * 绑定底部popupwindow点击事件
 */
fun View.bindBottomPopupWindow(
        title: String,
        anchorView: View,
        contentView: View,
        callback: () -> Unit
) {
    // One popup instance is built when the listener is bound, and that same instance is shown on
    // every click.
    val bottomPopupWindow = BottomPopupWindow()
    bottomPopupWindow.init(this.context, title, anchorView, contentView, callback)

    setOnClickListener { bottomPopupWindow.show() }
}

/**
 * 绑定选择区域点击回调事件
 */
fun TextView.bindChooseRegion(callback: ElementPopupWindow.OnItemSelectedCallback) {
    // Each click builds a new region popup anchored to this TextView, and the chosen item reaches
    // the callback through onRegionItemSelected.
    setOnClickListener {
        showChooseRegionPopup(callback, it)
    }
}

fun TextView.showChooseRegionPopup(callback: ElementPopupWindow.OnItemSelectedCallback, view: View?) {
    val regionPopupWindow = ChooseRegionPopupWindow()
    // A new ChooseRegionPopupWindow is created for each call, and it is anchored to this TextView.
    regionPopupWindow.show(context, this) { item -> callback.onRegionItemSelected(this, item) }
}

/**
 * Only the region's code, not the RegionItem itself, is passed to onItemClicked along with the
 * view.
 */
fun ElementPopupWindow.OnItemSelectedCallback.onRegionItemSelected(view: TextView, item: RegionItem) {
    onItemClicked(view, item.code)
}

/**
 * 绑定客服点击事件
 */
fun View?.bindCustomerServiceEntry() {
    // A null receiver is ignored. When the setting disables top customer service, the view is
    // hidden and no click listener is set.
    if (this == null) {
        return
    }
    if (!AppManager.getAppSetting().isTopCustomerServiceEnable) {
        visibility = View.GONE
        return
    }
    visibility = View.VISIBLE
    setOnClickListener { view -> view.context.openCustomerServicePage() }
}

/**
 * The delete callback runs before the popup is dismissed, so the dismiss listener that resets the
 * arrow icon runs after onDelete.
 */
fun invokeAndDismissPopup(onDelete: (Int) -> Unit, position: Int, pw: PopupWindow, view: View?) {
    onDelete(position)
    pw.dismiss()
}

/**
 * 绑定popwindow下拉点击事件
 */
fun <T> View.bindDropDown(
        anchorView: View? = null,
        list: List<T>,
        defaultText: String = "",
        alignView: View? = null,
        defaultColor: Int? = null,
        windowWidth: Int? = null,
        isAnchorViewWidth: Boolean? = null,
        onDelete: ((Int) -> Unit),
        onSelect: ((T) -> Unit),
        showView: ImageView? = null
) {
    // The default text is stored as a tag keyed by this view's id before the Activity check, so it
    // is stored even when no listener is bound.
    setTag(id, defaultText)
    // The popup is only wired up when the view's context is an Activity; otherwise clicks do
    // nothing.
    if (context !is Activity) {
        return
    }
    // 当前选中项的文字
    var selectedText = defaultText
    setOnClickListener {
        // On open, the arrow switches to the "up" drawable, and the dismiss listener set below
        // switches it back.
        if (showView != null) {
            showView.setImageDrawable(
                UIUtils.getDrawableByAttr(
                    context,
                    R.attr.login_edit_up_history
                )
            )
        }
        val activity = context as Activity
        val spaceHeight = UIUtils.dp2px(activity, 40.0f)
        val bottomHeight = UIUtils.dp2px(activity, 15.0f)
        val listSize = list.size
        val view = LayoutInflater.from(context).inflate(R.layout.dz_popup_choose_account, null)
        // More than five rows gives a height of rows × 40 dp (for example, 7 rows make 280 dp);
        // five or fewer wrap their content.
        val listViewHeight = if (listSize > 5) listSize * spaceHeight else ViewGroup.LayoutParams.WRAP_CONTENT
        val popWidth = windowWidth ?: ViewGroup.LayoutParams.MATCH_PARENT
        // The anchor's width is used only when isAnchorViewWidth is true and an anchor exists;
        // otherwise windowWidth is used, or MATCH_PARENT when that is null.
        val pw = PopupWindow(view, if (isAnchorViewWidth == true && anchorView != null) anchorView.width else popWidth, listViewHeight)
        // A background drawable together with isOutsideTouchable lets a touch outside the popup
        // dismiss it, and focusable lets it take key events such as back.
        pw.setBackgroundDrawable(BitmapDrawable())
        pw.isFocusable = true
        pw.isOutsideTouchable = true
        if (isAnchorViewWidth == true && anchorView != null) {
            anchorView.width
        }
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val recyclerView = view.findViewById<RecyclerView>(R.id.pop_rv_id)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        val adapter = ChooseAccountAdapter(
            activity,
            list,
            R.layout.dz_item_popup_account,
            convert = { root, entity, position ->
                val guideId = root.findViewById<Guideline>(R.id.ipa_guide_id)
                val headTv = root.findViewById<TextView>(R.id.ipa_head_id)
                val accountTv = root.findViewById<TextView>(R.id.ipa_account_tv_id)
                val clearIv = root.findViewById<ImageView>(R.id.ipa_clear_iv_id)

                if (alignView != null) {
                    // The guideline offset is the horizontal distance between the left edges of
                    // alignView and anchorView on screen. If alignView is at x = 120 and the
                    // anchor is at x = 40, the text starts 80 px in. alignView therefore needs a
                    // non-null anchorView.
                    val rectGuideView = Rect()
                    val rectHeadKey = Rect()
                    alignView.getGlobalVisibleRect(rectGuideView)
                    anchorView!!.getGlobalVisibleRect(rectHeadKey)
                    guideId.setGuidelineBegin(rectGuideView.left - rectHeadKey.left)
                }

                when (entity) {
                    is String -> {
                        // Plain string rows are compared with defaultText, not with the latest
                        // selection, before being given the highlight color.
                        accountTv.text = entity
                        if (defaultColor != null && entity == defaultText) {
                            accountTv.setTextColor(defaultColor)
                        }
                    }

                    is MenuItem -> {
                        // MenuItem rows are compared with selectedText. The checked icon is used
                        // only for the selected row when it has a non-zero icon; otherwise
                        // iconResId is used if it is non-zero.
                        val value = entity.name ?: ""
                        headTv.layoutParams.width = UIUtils.dp2px(activity, 8.0f)

                        accountTv.text = value

                        var checked = false
                        if (defaultColor != null) {
                            if (value == selectedText) {
                                accountTv.setTextColor(defaultColor)
                                checked = true
                            }
                        }
                        val drawablePadding = UIUtils.dp2px(activity, 4.0f)
                        if (checked && entity.iconCheckedResId != 0) {
                            accountTv.compoundDrawablePadding = drawablePadding
                            accountTv.setCompoundDrawablesWithIntrinsicBounds(entity.iconCheckedResId, 0, 0, 0)
                        } else if (entity.iconResId != 0) {
                            accountTv.compoundDrawablePadding = drawablePadding
                            accountTv.setCompoundDrawablesWithIntrinsicBounds(entity.iconResId, 0, 0, 0)
                        }

                    }

                    is UserLoginItem -> {
                        // Mode 0 shows the area code in the head cell and the phone number split
                        // with spaces. Any other mode shows the trade-account label and the raw
                        // account.
                        if(entity.mode == 0) {
                            UIUtils.setViewWidth(headTv, activity.resources.getDimension(R.dimen.login_head_width).toInt())
                            headTv.text = entity.areaCode
                            accountTv.text = entity.phone.toDividerForm(entity.areaCode)
                        } else {
                            UIUtils.setViewWidth(headTv, activity.resources.getDimension(R.dimen.trade_login_head_width).toInt())
                            headTv.text = activity.getString(R.string.login_trade_account)
                            accountTv.text = entity.account
                        }
                        // Only UserLoginItem rows change the clear button's visibility; String and
                        // MenuItem rows keep whatever visibility the row layout gives it.
                        clearIv.visibility = if (!entity.isDeletable) View.GONE else View.VISIBLE
                    }


                }
                clearIv.setOnClickListener {
                    // The row's adapter position is what onDelete receives, and the popup closes
                    // right after.
                    invokeAndDismissPopup(onDelete, position, pw, it)
                }
            })

        // A null item is ignored. Strings and MenuItems update selectedText, and any other type
        // resets it to "". onSelect then runs before the popup is dismissed.
        adapter.setOnItemClickListener { _, _, index, _ ->
            val entity = adapter.getItem(index)
            if (entity != null) {
                selectedText = when (entity) {
                    is String -> entity
                    is MenuItem -> entity.name ?: ""
                    else -> ""
                }
                onSelect(entity)
                pw.dismiss()
            }
        }

        recyclerView.adapter = adapter

        pw.showAsDropDown(anchorView)
        // The dismiss listener fires for every close, whether from a selection, a delete or an
        // outside tap, and restores the "more" arrow each time.
        pw.setOnDismissListener { updateDropDownIcon(showView) }
    }
}

/**
 * Sets the collapsed-state arrow drawable. A null showView means there is nothing to update.
 */
fun View.updateDropDownIcon(showView: ImageView?) {
    showView?.setImageDrawable(
        UIUtils.getDrawableByAttr(
            context,
            R.attr.login_edit_more_history
        )
    )
}

/**
 * 绑定获取验证码的事件
 */
fun TextView.bindGetCodeEvent(
        phoneView: EditText,
        areaView: TextView,
        errorView: TextView? = null,
        clickEvent: () -> Boolean
) {
    // The filter reads the area code text on every keystroke, so changing the region changes the
    // length limit without rebinding.
    setOnClickListener { onGetCodeClick(phoneView, areaView, errorView, clickEvent) }
    phoneView.filters = arrayOf(areaView.getMobileInputFilter())
}

/**
 * 获取验证码的回调事件
 */
fun TextView.onGetCodeClick(
        phoneView: EditText,
        areaView: TextView,
        errorView: TextView?,
        clickEvent: () -> Boolean
) {
    // Spaces are stripped first, so the length checks see digits only, not the spaced display
    // form.
    val phone = phoneView.text.toString().removeDivider() // 手机号码移除空格
    val areaCode = areaView.text.toString()
    // An empty number is reported before the format check. The message goes to errorView when
    // there is one, and to a toast otherwise.
    if (phone == "") {
        val input = context.getString(R.string.hint_input_phone)
        if (errorView != null) {
            errorView.text = input
        } else {
            CommonUtils.toast(context, input)
        }
        errorView?.visibility = View.VISIBLE
        return
    } else if (!phone.isPhoneLegal(areaCode)) {
        val incorrect = context.getString(R.string.hint_incorrect_phone)
        if (errorView != null) {
            errorView.text = incorrect
        } else {
            CommonUtils.toast(context, incorrect)
        }
        errorView?.visibility = View.VISIBLE
        return
    }
    // The button is disabled only when clickEvent returns true, and nothing in this function
    // enables it again.
    if (clickEvent()) {
        isEnabled = false
    }
    // Earlier error text is cleared only after both checks pass.
    errorView?.text = ""
    errorView?.visibility = View.GONE
}

/**
 * 绑定滑动指示器
 */
fun ViewPager.bindIndicator(indicatorView: CirclePagerGuideView, pagerChange: (Int) -> Unit) {
    // Only onPageSelected does any work. The indicator is moved before pagerChange runs, so the
    // callback sees the indicator already updated.
    this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            indicatorView.checked(position)
            pagerChange(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    })
}

/**
 * 绑定输入框text观察者
 */
fun EditText.bindInputWatch(
        clearView: View,
        showView: ImageView? = null,
        areaCodeView: TextView? = null,
        onFocusCallback: Callback? = null,
        watcher: ((Int) -> Unit)? = null
) {
    // The eye icon toggles between hidden and visible password text through
    // toggleTransformationMethod.
    if (showView != null) {
        showView.setOnClickListener { toggleTransformationMethod(showView) }
    }
    clearView.setOnClickListener { setText("") }
    // This replaces any earlier focus listener. The clear icon is shown only while the field is
    // focused and not empty, and losing focus reports nextStep(0, "lose focus").
    onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            clearView.visibility =
                if (!TextUtils.isEmpty(text.toString())) View.VISIBLE else View.GONE
        } else {
            onFocusCallback?.nextStep(0, "lose focus")
            clearView.visibility = View.GONE
        }
    }
    // Phone spacing applies only when an area-code view with non-empty text was given; otherwise
    // onTextChanged leaves the text alone.
    val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val areaCode = areaCodeView?.text?.toString()
            if (!TextUtils.isEmpty(areaCode)) {
                // The watcher removes itself before setText and adds itself back afterwards,
                // because setText would otherwise call onTextChanged again and loop.
                removeTextChangedListener(this)
                // Existing spaces are removed and the number is spaced again for the current area
                // code, so each edit yields the canonical layout.
                val phone = s?.toString()?.replace(" ", "") ?: ""
                val newPhone = phone.toDividerForm(areaCode ?: "")
                setText(newPhone)
                // 设置新的光标所在位置
                var position = start
                val number = newPhone.length
                if (count > 0) {
                    position = if (position >= number) number - 1 else position
                    if (position < 0) {
                        position = 0
                    } else {
                        if (newPhone[position].toString() == " " && !TextUtils.isEmpty(" ")) {
                            position += 2
                        } else {
                            position++
                        }
                    }
                } else {
                    // When deleting, if the character just before the cursor is a space, the
                    // cursor steps back onto it so it doesn't sit after a dangling separator.
                    var index = position - 1
                    if (1 <= number && number <= index) {
                        index = position - 2
                    }
                    if (index > 0 && newPhone[index].toString() == " " && !TextUtils.isEmpty(
                            " "
                        )
                    ) {
                        position = index
                    }
                }
                // The final position is capped at the new text length, since reformatting can make
                // the text shorter than the old cursor position.
                setSelection(if (position <= number) position else number)
                addTextChangedListener(this)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // The watcher receives the length of the text as shown, spaces included. The clear icon
        // needs both non-empty text and focus.
        override fun afterTextChanged(s: Editable?) {
            watcher?.let { it(s?.length ?: 0) }
            val text = text.toString()
            clearView.visibility =
                if (TextUtils.isEmpty(text) || !isFocused) View.GONE else View.VISIBLE
        }
    }
    addTextChangedListener(textWatcher)

    // Stored under the view's id as the tag key. removeBindWatcher only removes a
    // TextWatcher found there.
    setTag(id, textWatcher)
}

/**
 * 移除通过tag保存的输入监听
 */
fun EditText.removeBindWatcher() {
    // Only a TextWatcher stored under this view's id is removed. The tag is left in place, and
    // removing an already removed watcher does nothing.
    val tag = getTag(id)
    if (tag is TextWatcher) {
        removeTextChangedListener(tag)
    }
}

/**
 *  温馨提示二次确认框
 */
fun String.showTipsDialogV2(
        context: Context,
        title: String = context.getString(R.string.subscribe_tips),
        confirmButton: String = context.getString(R.string.btn_ok),
        cancelButton: String = context.getString(R.string.btn_cancel),
        isContentCenter:Boolean = false,
        isSpString:Boolean = false,
        startIndex:Int = 0,
        endIndex:Int = 0,
        spColor:Int = UIUtils.getColorByAttr(context, R.attr.text_first_color),
        confirm: (() -> Unit),
        cancel: (() -> Unit)
): AlertDialog {
    // The title is hidden when empty. Button texts fall back to the defaults resolved from the
    // given context.
    val contentView = View.inflate(context, R.layout.dialog_privacy_v2, null)
    val dialogTitle = contentView.findViewById<TextView>(R.id.title_id)
    val dialogContent = contentView.findViewById<TextView>(R.id.content_id)
    val confirmBtn = contentView.findViewById<Button>(R.id.privacy_confirm)
    val cancelBtn = contentView.findViewById<Button>(R.id.privacy_cancel)
    dialogTitle.text = title
    if (TextUtils.isEmpty(title)) dialogTitle.visibility = View.GONE
    confirmBtn.text = confirmButton
    cancelBtn.text = cancelButton

    if(isContentCenter){
        dialogContent.gravity = Gravity.CENTER
    }

    // The span covers startIndex to endIndex of this string, so both must lie within its length.
    // The defaults 0 and 0 give an empty span.
    if(isSpString){
        val spanString = SpannableStringBuilder()
        spanString.append(this)
        spanString.setSpan(ForegroundColorSpan(spColor), startIndex,endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        dialogContent.text = spanString
    }else{
        dialogContent.text = this
    }

    val dialog = DialogManager.getTemplateDialog(context, contentView, false, 40)
    // A back press or outside cancel calls cancel through the cancel listener. The cancel button
    // calls it directly and then dismisses, and dismiss() does not call the cancel listener, so
    // cancel runs once on either path.
    dialog.setOnCancelListener { cancel() }
    cancelBtn.setOnClickListener { onDialogCancel(cancel, dialog, it) }
    confirmBtn.setOnClickListener { onDialogConfirm(confirm, dialog, it) }
    // show() is skipped when the dialog is already showing. An exception from show() is logged,
    // and the dialog is still returned.
    try {
        if (!dialog.isShowing) {
            dialog.show()
        }
    } catch (e: Exception) {
        LogUtils.DEBUG.e("温馨提示", "对话框调用show()异常：${e.message}", e)
    }
    return dialog
}

/**
 * The cancel callback runs before the dialog is dismissed.
 */
fun onDialogCancel(cancel: () -> Unit, dialog: AlertDialog, view: View) { cancel();dialog.dismiss() }

/**
 * The confirm callback runs before the dialog is dismissed.
 */
fun onDialogConfirm(confirm: () -> Unit, dialog: AlertDialog, view: View) { confirm();dialog.dismiss() }

/**
 * 获取字符串在url中的参数对应的值，如果没有找到返回默认值[defaultValue]
 */
fun String.getParamInUrl(key: String, defaultValue: String = ""): String {
    // Tries "?key=" first and then "&key=". The value runs to the next "&" or to the end of the
    // string, so a trailing fragment stays in it. Example: "a?x=1&y=2" with key y finds "&y=" and
    // returns "2"; an empty value returns defaultValue.
    if (TextUtils.isEmpty(this)) {
        return defaultValue
    }
    val keyList: MutableList<String> = mutableListOf("?", "&")
    var index: Int
    // Each pass uses up one prefix, so the loop runs at most twice before the empty list returns
    // defaultValue.
    do {
        if (keyList.isEmpty()) {
            return defaultValue
        }
        val tag: String = keyList.removeAt(0) + key + "="
        index = this.indexOf(tag)
        if (index != -1) {
            val substr = this.substring(index + tag.length)
            val paramIndex = substr.indexOf("&")
            return if (paramIndex != -1) {
                val param = substr.substring(0, paramIndex)
                if (TextUtils.isEmpty(param)) defaultValue else param
            } else {
                (if (TextUtils.isEmpty(substr)) defaultValue else substr)
            }
        }
    } while (index == -1)
    return defaultValue
}

/**
 * 从map中取出以当前字符串为key的值，没有则返回空串
 */
fun String.getParamsByKey(map: HashMap<String, String>?): String {
    // A null map or a missing key both give "".
    if (map != null) {
        return map[this] ?: ""
    }
    return ""
}

/**
 * 获取url中 ?id= 参数对应的数字id
 */
fun String.getInfoId(): Int {
    // Only an id right after "?" is found; "&id=" is not. Example: "page?id=12&x=1" gives 12. A
    // last-position id goes through NumberUtils.toInt, while a middle one uses String.toInt, which
    // throws on non-digits. An empty id returns 0.
    if (!TextUtils.isEmpty(this)) {
        var index = this.indexOf("?id=")
        if (index != -1) {
            index += 4
            val substr = this.substring(index)
            val endIndex = substr.indexOf("&")
            if (endIndex == -1) {
                return NumberUtils.toInt(substr)
            }
            val id = substr.substring(0, endIndex)
            if (!TextUtils.isEmpty(id)) {
                return id.toInt()
            }
        }
    }
    return 0
}

/**
 * 更新用户信息及设置参数信息
 */
suspend fun UniformUserService.queryQuoteServer(isVisitor: Boolean = false): Result<String> {
    // Starts the app-config, quote-server and quote-permission requests in parallel, plus settings
    // and user info for non-visitors. Inside coroutineScope, a failing child cancels the others,
    // and the catch below turns any exception into Result(-1, "").
    try {
        return coroutineScope {
            val application = BUtils.getApp()
            val appConfig = async { appConfigDeferred(this@queryQuoteServer) }
            val serverUrl = async { quoteServerDeferred(this@queryQuoteServer) }
            val quoteRight = async { quotePermissionDeferred(this@queryQuoteServer) }

            if (!isVisitor) {
                val setting = async { allSettingDeferred(this@queryQuoteServer) }
                val userInfo = async { userInfoDeferred(this@queryQuoteServer) }
                // Settings and user info are awaited first because the user's mobile number is the
                // account handleAllSetting stores against.
                val settingResult = setting.await()
                val useResult = userInfo.await()
                var mobile = ""
                if (useResult.isSuccessful) {
                    useResult.data?.let {
                        AccountUtil.putUniformUserInfo(application, it)
                        PreferencesUtils.putInt(application, PreferencesConfig.ACCOUNT_DATA, PreferencesConfig.CUSTOMER_ID, it.id)
                    }
                    mobile = useResult.data.mobile
                }

                // Errors in handleAllSetting are logged and do not fail the query. An empty mobile
                // number makes handleAllSetting return without changes.
                try {
                    if (settingResult.isSuccessful && settingResult.data != null) {
                        application.handleAllSetting(mobile, settingResult.data)
                    }
                } catch (ex: Exception) {
                    LogUtils.DEBUG.d("queryQuoteServer", "==handleAllSetting出错==" + ex.message)
                }

                // The account is saved only when user info produced a mobile number.
                if (mobile != "") {
                    AccountUtil.saveAccount(application, mobile)
                }
            }

            // The config is applied to AppManager, then alternateServerIp is copied from
            // alternateServer on the same object, and then it is saved encrypted under the plain
            // key "app_config" with no account prefix.
            val appConfigResult = appConfig.await()
            if (appConfigResult.isSuccessful && appConfigResult.data != null) {
                AppManager.updateAppConfig(appConfigResult.data!!)
                val appConfigJson = appConfigResult.data.apply {
                    alternateServerIp = alternateServer
                }
                application.saveItem("app_config", appConfigJson, true)
            }

            val serverUrlResult = serverUrl.await()
            // The WebSocket URL changes only for a non-empty value, so an empty response keeps the
            // old server.
            if (serverUrlResult.isSuccessful && serverUrlResult.data != null){
                if(serverUrlResult.data.isNotEmpty()){
                    GlobalConfig.setWebSocketServerUrl(serverUrlResult.data)
                }
            }
            val quoteRightResult = quoteRight.await()
            if (quoteRightResult.isSuccessful && quoteRightResult.data != null) {
                GlobalConfig.checkQuotePermission(quoteRightResult.data)
            }
            // Success is reported even when some of the responses were unsuccessful and skipped
            // above.
            return@coroutineScope Result(0, "")
        }

    } catch (e: Exception) {
        LogUtils.DEBUG.e("queryQuoteServer", "==协程并行任务出错==" + e.message)
        return Result(-1, "")
    }
}

/**
 * bitmap裁剪成宽为targetWidth高为targetHeight的bitmap
 */
fun Bitmap.cropBitmap(targetHeight: Int, targetWidth: Int): Bitmap {
    // Scales by the larger of the two ratios so both sides cover the target, then crops the
    // center. Example: 200×100 to 100×100 gives sx 0.5 and sy 1, so s is 1, and the crop starts at
    // x = 50, y = 0. The receiver is returned as is only when it is square and its width equals
    // targetWidth; targetHeight is not compared.
    val widtt = width
    val hight = height
    if (hight == widtt && widtt == targetWidth) {
        return this
    }

    val sx = targetWidth / widtt.toFloat()
    // 根据比例来计算缩放的尺寸
    val sy = targetHeight / hight.toFloat()

    // 缩放图片与缩放比例，取较大值
    val s = Math.max(sx, sy)

    val matrix = Matrix()
    matrix.setScale(s, s)
    // This is the scaled copy of the whole source. Its size is rounded by the matrix, and the crop
    // below centers on it.
    val bitmap = Bitmap.createBitmap(this, 0, 0, widtt, hight, matrix, false)

    // （bitmap.getWidth() - targetWidth） / 2和（bitmap.getHeight() - targetHeight）/2  意思是要裁剪的开始坐标
    return Bitmap.createBitmap(
        bitmap,
        (bitmap.width - targetWidth) / 2,
        (bitmap.height - targetHeight) / 2,
        targetWidth,
        targetHeight
    )
}

/**
 * 读取图片文件角度
 */
fun String.readImageFileDegree(): Int {
    // Only the 90, 180 and 270 rotation tags map to degrees. Any other orientation, and any read
    // failure, gives 0.
    var degree = 0
    try {
        val exifInterface = ExifInterface(this)
        val orientation = exifInterface.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            else -> {}
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return degree
}

/**
 * For front-camera shots, the image is mirrored before it is rotated: vertically when phoneDegree
 * is 0 or 180, horizontally otherwise. If creating the bitmap runs out of memory, the original is
 * returned. When a new bitmap is made, the receiver is recycled, so callers must use only the
 * return value.
 */
fun Bitmap.rotateBitmap(degree: Int, isFrontCamera: Boolean = false, phoneDegree: Int = 0): Bitmap {
    var returnBm: Bitmap? = null
    //旋转图片 动作
    val matrix = Matrix()
    if (isFrontCamera) {
        if (phoneDegree == 0 || phoneDegree == 180) {
            matrix.setScale(1f, -1f)
        } else {
            matrix.setScale(-1f, 1f)
        }
    }
    matrix.postRotate(degree.toFloat())
    // 创建新的图片
    try {
        returnBm = Bitmap.createBitmap(
            this, 0, 0,
            this.width, this.height, matrix, true
        )
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
    }
    if (returnBm == null) {
        returnBm = this
    }
    if (this != returnBm) {
        this.recycle()
    }
    return returnBm
}

/**
 * The quality comes from the file's current size, read before it is overwritten. Above 1 MiB it is
 * 100 × 1 MiB ÷ size, so 2 MiB gives 50 and 4 MiB gives 25. A missing file has length 0 and gets
 * 100. The JPEG is encoded in memory and then written over the file.
 */
fun Bitmap.saveImage(file: File) {
    val length = file.length()
    var quality = 100
    quality = if (length > 1024 * 1024) {
        ((1024 * 1024 * 100) / length).toInt()
    } else {
        100
    }
    val baos = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, quality, baos)
    val bytes: ByteArray = baos.toByteArray()
    val count: Int = bytes.size

    try {
        FileOutputStream(file).use { outputStream ->
            outputStream.write(bytes, 0, count)
            outputStream.flush()
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Returns null when no URI or stream can be opened. The stream is closed by use, and an image that
 * can't be decoded gives null from BitmapFactory.
 */
fun Context.getSaveImage(file: File): Bitmap? {
    val uri = AppUtil.createUri(this, file) ?: return null
    val fileInputStream = contentResolver.openInputStream(uri) ?: return null
    return fileInputStream.use { BitmapFactory.decodeStream(it) }
}

/**
 * 缓存保存数据
 */
fun Context.saveItem(account: String = "", key: String, obj: Any, isOnlyKey: Boolean = false) {
    // Strings are stored as they are and other objects as JSON. An empty account falls back to the
    // signed-in account. Example: account "APP" and key "general_setting" are stored under
    // "APP_general_setting", and isOnlyKey drops the prefix.
    val resolvedAccount = if (account == "") AccountUtil.getAccount(this) else account
    val value = if (obj is String) obj else JsonUtil.beanToJson(obj)
    PreferencesUtils.putString(
        this, "sp_common_config",
        if (!isOnlyKey) "$resolvedAccount" + "_" + key else key,
        value
    )
}

/**
 * 缓存取出数据
 */
inline fun <reified T> Context.getSaveItem(account: String = "", key: String, isOnlyKey: Boolean = false): T? {
    // Reads the same key that saveItem writes, so account and isOnlyKey must match the ones used
    // when saving. The JSON is parsed into T through JsonUtil.
    val resolvedAccount = if (account == "") AccountUtil.getAccount(this) else account
    val json = PreferencesUtils.getString(
        this,
        "sp_common_config",
        if (!isOnlyKey) "$resolvedAccount" + "_" + key else key
    )
    return JsonUtil.jsonToBean(json, T::class.java)
}

/**
 * Uses the same key rule as getSaveItem but returns the stored text without parsing it.
 */
fun Context.getSaveItemJson(account: String = "", key: String, isOnlyKey: Boolean = false): String? {
    val resolvedAccount = if (account == "") AccountUtil.getAccount(this) else account
    return PreferencesUtils.getString(
        this,
        "sp_common_config",
        if (!isOnlyKey) "$resolvedAccount" + "_" + key else key
    )
}

/**
 * 按 key 保存（不拼账号）；isEncrypt 时以本地缓存的 AES 密钥（同经纪人缓存）加密后保存
 */
fun Context.saveItem(key: String, obj: Any, isEncrypt: Boolean) {
    // The AES key pair comes from GlobalConfig.getRandomString().first, the same way as in
    // getSaveItemJson(key, isDecrypt), so values only decrypt while that source gives the same
    // value. The key is stored with no account prefix.
    val value = if (obj is String) obj else JsonUtil.beanToJson(obj)
    val keyPair = EncryptUtil.getKey2(GlobalConfig.getRandomString().first)
    saveItem(key = key, obj = if (isEncrypt) EncryptUtil.encryptByAes(value, keyPair.first, keyPair.second) else value, isOnlyKey = true)
}

/**
 * 按 key 取出；isDecrypt 时先解密，解不开时为 null
 */
fun Context.getSaveItemJson(key: String, isDecrypt: Boolean): String? {
    // A value is returned as stored when decryption isn't asked for or when it is null or empty;
    // otherwise the result is whatever decryptByAes gives.
    val value = getSaveItemJson(key = key, isOnlyKey = true)
    if (!isDecrypt || value.isNullOrEmpty()) return value
    val keyPair = EncryptUtil.getKey2(GlobalConfig.getRandomString().first)
    return EncryptUtil.decryptByAes(value, keyPair.first, keyPair.second)
}

/**
 * 保存服务端返回的设置项信息
 */
fun Context.handleAllSetting(account: String, resultList: List<SettingItem>) {
    // An empty account or an empty list returns before anything is read, so the three AppManager
    // switch fields are left unchanged.
    if (TextUtils.isEmpty(account)
        || resultList.isEmpty()) {
        return
    }
    // The local theme and language are read before the loop, so the comparisons below are made
    // against what was in effect when the call started.
    val initTheme = ThemeUtil.getThemeConfig(this)
    val initLanguage = ThemeUtil.getLanguageConfig(this)
    val allSettings = GlobalSettingItem()
    // These cached settings use the literal account "APP", so they are app-wide and shared by
    // every user. Missing entries start from default objects.
    val generalSettingItem = getSaveItem<GeneralSettingItem>("APP", "general_setting")?:GeneralSettingItem()
    val priceFlash =
        getSaveItem<QuoteSettingItem>("APP", "quote_setting_price_twinkle")?:QuoteSettingItem()
    val messageSetting =
        getSaveItem<MessageSettingItem>("APP", "message_setting")?:MessageSettingItem()
    // Each entry is turned back into JSON and parsed into its own type. General settings copy only
    // language, theme and font. Quote settings go through copyFrom. Message settings copy only
    // optionalPush. Login stores autoLogin. Trade and unknown codes are ignored. If a code
    // repeats, the later entry wins.
    for (item: SettingItem in resultList) {
        val jsonData = JsonUtil.beanToJson(item.item)
        when (item.code) {
            Setting.GENERAL.code -> {
                val generalSetting = JsonUtil.jsonToBean(jsonData, GeneralSettingItem::class.java)
                if (generalSetting != null) {
                    generalSettingItem.language = generalSetting.language
                    generalSettingItem.theme = generalSetting.theme
                    generalSettingItem.font = generalSetting.font
                    allSettings.appSetting = generalSetting
                }
                // The general setting is saved even when parsing fails, which writes the cached
                // values back unchanged.
                saveItem("APP", "general_setting", generalSettingItem)
            }

            Setting.LOGIN.code -> {
                val loginSetting = JsonUtil.jsonToBean(jsonData, LoginSettingItem::class.java)
                if (loginSetting != null) {
                    allSettings.loginSetting = loginSetting
                    AccountUtil.saveAutologin(this, loginSetting.autoLogin)
                }
            }

            Setting.QUOTATION.code -> {
                val qutoteSetting = JsonUtil.jsonToBean(jsonData, QuoteSettingItem::class.java)
                if (qutoteSetting != null) {
                    priceFlash.copyFrom(qutoteSetting)
                    allSettings.quoteSetting = qutoteSetting
                }
                saveItem("APP", "quote_setting_price_twinkle", priceFlash)
            }

            Setting.MESSAGE.code -> {
                val msgSetting = JsonUtil.jsonToBean(jsonData, MessageSettingItem::class.java)
                if (msgSetting != null) {
                    messageSetting.optionalPush = msgSetting.optionalPush
                    allSettings.msgSetting = msgSetting
                }
                saveItem("APP", "message_setting", messageSetting)
            }

            Setting.TRADE.code -> {}
        }
    }
    // Combines the server's theme and up/down color into one key. It stays light_red when no
    // general setting came back, and red is assumed when the quote setting is missing.
    var initColor = ThemeSet.LIGHT.type + "_" + UpDownSet.RED.type
    if (allSettings.appSetting != null) {
        val curColor = if (allSettings.quoteSetting != null) allSettings.quoteSetting?.upDownColor else UpDownSet.RED.type
        val curTheme = allSettings.appSetting?.theme
        initColor = curTheme.toString() + "_" + curColor
    }
    // Maps the local theme code to the same key form: 1 dark red, 2 dark green, 3 light red, and
    // anything else light green.
    val curColor: String = if (initTheme == 1) {
        ThemeSet.DARK.type + "_" + UpDownSet.RED.type
    } else if (initTheme == 2) {
        ThemeSet.DARK.type + "_" + UpDownSet.GREEN.type
    } else if (initTheme == 3) {
        ThemeSet.LIGHT.type + "_" + UpDownSet.RED.type
    } else {
        ThemeSet.LIGHT.type + "_" + UpDownSet.GREEN.type
    }
    // -1 means no change. Otherwise the server combination is stored as a theme code and
    // announced. Example: local code 1 (dark red) against a server light theme with green gives
    // light_green, which falls into the last branch and stores 4.
    AppManager.switchTheme = if (initColor == curColor) {
        -1
    } else if (initColor == ThemeSet.LIGHT.type + "_" + UpDownSet.RED.type) {
        ThemeUtil.putThemeConfig(this, 3)
        3
    } else if (initColor == ThemeSet.DARK.type + "_" + UpDownSet.RED.type) {
        ThemeUtil.putThemeConfig(this, 1)
        1
    } else if (initColor == ThemeSet.DARK.type + "_" + UpDownSet.GREEN.type) {
        ThemeUtil.putThemeConfig(this, 2)
        2
    } else {
        ThemeUtil.putThemeConfig(this, 4)
        4
    }
    // Local code 6 means traditional and anything else simplified. That is compared with the
    // merged general language. On a mismatch, 6 (traditional) or 5 is stored and the region cache
    // is cleared.
    val languageSet: String =   if (initLanguage == 6) LanguageSet.TRADITIONAL.type else LanguageSet.SIMPLIFIED.type
    AppManager.switchLanguage = if (languageSet == generalSettingItem.language) {
        -1
    } else {
        val language = if (generalSettingItem.language == LanguageSet.TRADITIONAL.type) 6 else 5
        ThemeUtil.putLanguageConfig(this, language)
        AppManager.clearRegionCache()
        language
    }
    // The font level is compared as a plain int, and only a different value is stored and
    // announced.
    val curFont: Int = ThemeUtil.getGlobalFontInt(this)
    AppManager.switchFont = if (curFont == generalSettingItem.font) {
        -1
    } else {
        ThemeUtil.putGlobalFontIntConfig(this, generalSettingItem.font)
        generalSettingItem.font
    }
}

/***
 * 设置推送通知样式
 */
fun Context.setPushNotification() {
    // Reminder codes here are 3 for both, 1 for vibrate only, 2 for voice only and 0 for neither.
    // The codes used in showNormalNotification swap 1 and 2, so the two are not interchangeable.
    val messageSetting = getSaveItemJson("APP", "message_setting")

    var messageSettingItem = MessageSettingItem()
    if (!TextUtils.isEmpty(messageSetting)) {
        messageSettingItem = JsonUtil.jsonToBean(messageSetting, MessageSettingItem::class.java)
    }

    val defaultNotification = BasicCustomPushNotification()
    defaultNotification.remindType = if(messageSettingItem.vibrate && messageSettingItem.voice) 3 else {
        if (messageSettingItem.vibrate) 0x01 else {
            if (messageSettingItem.voice) 0x02 else 0x00
        }
    }

    defaultNotification.notificationFlags = Notification.FLAG_AUTO_CANCEL
    defaultNotification.statusBarDrawable = R.mipmap.ic_launcher

    // The style is registered under AppManager.getPushNotificationId() with the push SDK's
    // CustomNotificationBuilder.
    CustomNotificationBuilder.getInstance().setCustomNotification(
        AppManager.getPushNotificationId(),
        defaultNotification
    )
}

/**
 * 显示普通通知栏
 */
fun Context.showNormalNotification(title: String, content: String) {
    val messageSetting = getSaveItemJson("APP", "message_setting")
    var messageSettingItem = MessageSettingItem()
    if (!TextUtils.isEmpty(messageSetting)) {
        messageSettingItem = JsonUtil.jsonToBean(messageSetting, MessageSettingItem::class.java)
    }
    // The same id is used as the notification id and as the PendingIntent request code, so a later
    // message with the same id replaces both.
    val id = AppManager.getPushNotificationId()
    val voiceVibrate = if(messageSettingItem.vibrate && messageSettingItem.voice) 3 else {
        if (messageSettingItem.vibrate) 0x02 else {
            if (messageSettingItem.voice) 0x01 else 0x00
        }
    }

    // An app can't change a channel's sound or vibration once the channel exists, so each
    // combination gets its own channel. Example: code 3 gives "<package>12003", named "消息推送4".
    val channelId = this.packageName + (12000 + voiceVibrate)
    val vibrationPattern = longArrayOf(0, 100, 1000, 300, 200, 100, 500, 200, 100)
    var builder: NotificationCompat.Builder? = null
    // Create the notification channel, but only on API 26+ because
    // the NotificationChannel class is new and not in the support library
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationChannel = NotificationChannel(
            channelId,
            "消息推送" + (voiceVibrate + 1),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.description = content
        notificationChannel.setShowBadge(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        notificationChannel.enableVibration(messageSettingItem.vibrate)
        if (messageSettingItem.vibrate) {
            notificationChannel.setVibrationPattern(vibrationPattern)
        }

        // Turning voice off removes the channel's sound; with voice on, the channel keeps the
        // default sound.
        if (!messageSettingItem.voice) {
            notificationChannel.setSound(null, null)
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(notificationChannel)
        builder = NotificationCompat.Builder(this, channelId)
    } else {
        // Before API 26 the channel id has no effect, so vibration and sound are set on each
        // notification.
        builder = NotificationCompat.Builder(this, channelId)
        if (messageSettingItem.vibrate) {
            builder.setVibrate(vibrationPattern)
        }
        if (!messageSettingItem.voice) {
            builder.setSound(null)
        }
    }

    builder.setSmallIcon(R.mipmap.ic_launcher)
        .setWhen(System.currentTimeMillis())
        .setContentTitle(title)
        .setContentText(content)
        .setContentInfo(content)
        .setTicker(content)
        .setOnlyAlertOnce(true)

    val bigTextStyle = NotificationCompat.BigTextStyle()
    bigTextStyle.bigText(content)
    bigTextStyle.setBigContentTitle(title)
    builder.setStyle(bigTextStyle)

    // Creates an explicit intent for an Activity in your app
    val intent = Intent()
    // Tapping the notification opens the launcher with from = "notification" and the current
    // version and flavor as extras.
    intent.setClass(this, LauncherActivity::class.java)
    val bundle = Bundle()
    bundle.putString("from", "notification")
    bundle.putString("version", AppManager.appVersion)
    bundle.putString("flavor", AppManager.appFlavorName)
    intent.putExtras(bundle)

    // FLAG_UPDATE_CURRENT keeps an existing PendingIntent with this request code but replaces its
    // extras with these.
    val resultPendingIntent: PendingIntent =
        PendingIntent.getActivity(
            this, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    builder.setContentIntent(resultPendingIntent)
    val notification = builder.build()
    // These fields are set after build(). The flags assignment replaces every flag the builder set
    // with FLAG_AUTO_CANCEL alone.
    notification.iconLevel = 2
    notification.priority = NotificationCompat.PRIORITY_MAX
    notification.flags = Notification.FLAG_AUTO_CANCEL
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.notify(id, notification)
    LogUtils.DEBUG.i("push_notification", "channelId=$channelId, notification id=$id, version=${AppManager.appVersion}, flavor=${AppManager.appFlavorName}, [title=$title, content=$content]")
}

/**
 * 系统通知开关是否打开
 */
fun Context.getNotifySettingStatus(): Boolean {
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

/**
 * 文字dialog
 */
fun String.showTextDialog(
        context: Context,
        confirmText: String = context.getString(R.string.btn_confirm),
        confirm: (() -> Unit),
        cancel: (() -> Unit)
) {
    // Only the positive button calls confirm; every other button value calls cancel.
    DialogManager.showConfirmDialog(
        context, this, "",
        context.getString(R.string.btn_cancel),
        confirmText, true, false, null
    ) { _, which, _ ->
        if (which == DialogInterface.BUTTON_POSITIVE) {
            confirm()
        } else {
            cancel()
        }
    }
}

/**
 * 通用提示信息dialog
 */
fun String.showNormalDialog(
        context: Context, confirm: (() -> Unit),
        cancel: (() -> Unit)
) {
    // Same routing as showTextDialog, but through the text-confirm dialog with an OK label.
    DialogManager.showTextConfirmDialog(
        context, this, "",
        context.getString(R.string.btn_cancel),
        context.getString(R.string.btn_ok), true
    ) { _, which, _ ->
        if (which == DialogInterface.BUTTON_POSITIVE) {
            confirm()
        } else {
            cancel()
        }
    }
}

/**
 * 温馨提示对话框
 */
fun String.showTipsDialog(
        context: Context,
        title: String = context.getString(R.string.subscribe_tips),
        confirmButton: String = context.getString(R.string.btn_ok),
        cancelButton: String = context.getString(R.string.btn_cancel),
        cancelBtnColor: Int = R.attr.text_third_color,
        isContentCenter:Boolean = false,
        confirm: (() -> Unit),
        cancel: (() -> Unit)
): AlertDialog {
    // Unlike showTipsDialogV2, this uses the dialog_privacy layout, never spans the content, and
    // lets the caller color the cancel button.
    val contentView = View.inflate(context, R.layout.dialog_privacy, null)
    val dialogTitle = contentView.findViewById<TextView>(R.id.privacy_title_id)
    val dialogContent = contentView.findViewById<TextView>(R.id.privacy_content_function_id)
    val confirmBtn = contentView.findViewById<Button>(R.id.privacy_confirm)
    val cancelBtn = contentView.findViewById<Button>(R.id.privacy_cancel)
    dialogTitle.text = title
    if (TextUtils.isEmpty(title)) dialogTitle.visibility = View.GONE
    dialogContent.text = this
    confirmBtn.text = confirmButton
    cancelBtn.text = cancelButton

    if(isContentCenter){
        dialogContent.gravity = Gravity.CENTER
    }
    // cancelBtnColor is a theme attribute id, resolved against the dialog's context, not a color
    // value.
    cancelBtn.setTextColor(UIUtils.getColorByAttr(context, cancelBtnColor))

    // The content is centered inside its parent only when the layout params are LinearLayout
    // params; other parents keep their gravity.
    val layoutParams = dialogContent.layoutParams
    if (layoutParams is LinearLayout.LayoutParams) {
        layoutParams.gravity = Gravity.CENTER
    }

    val dialog = DialogManager.getTemplateDialog(context, contentView)
    dialog.setOnCancelListener { cancel() }
    cancelBtn.setOnClickListener { onDialogClose(cancel, dialog, it) }
    confirmBtn.setOnClickListener { onDialogAction(confirm, dialog, it) }
    try {
        if (!dialog.isShowing) {
            dialog.show()
        }
    } catch (e: Exception) {
        LogUtils.DEBUG.e("温馨提示", "对话框调用show()异常：${e.message}", e)
    }
    return dialog
}

fun onDialogClose(cancel: () -> Unit, dialog: AlertDialog, view: View) { cancel();dialog.dismiss() }

fun onDialogAction(confirm: () -> Unit, dialog: AlertDialog, view: View) { confirm();dialog.dismiss() }

/**
 * 显示交易 token 离线对话
 */
fun Context.showTradeOfflineDialog(msg: String?): androidx.appcompat.app.AlertDialog? {
    // Guests get no dialog. Their trade token is cleared and null is returned.
    if (AccountUtil.isGuest(this)) {
        TradeManager.saveTradeToken("")
        return null
    }
    val context = this
    // The token is cleared as soon as the dialog is shown, not when the user confirms; confirming
    // only runs the uniform-token check.
    val dialog = DialogManager.showTextConfirmDialog(
        this, msg, this.getString(R.string.tips),
        this.getString(R.string.btn_confirm), false
    ) { title, which, text -> checkTradeOfflineToken(context, which, title, text) }
    TradeManager.saveTradeToken("")
    return dialog
}

/**
 * Whatever code and isOffline the check reports, the callback logs the user out locally through
 * onServiceKickOffline.
 */
fun checkTradeOfflineToken(context: Context, which: Int, title: String?, text: String?) {
    SpecialPresenter().checkUniformTokenOffline(object : SpecialPresenter.OfflineCallback {
        override fun offline(code: Int, isOffline: Boolean) {
            context.onServiceKickOffline()
        }
    })
}

/**
 * Maps font levels 0, 1, 3 and 4 to scale factors; level 2 and any other value give 1.0.
 */
fun Int.toFontScale(): Float {
    return when (this) {
        0 -> {
            0.8571f
        }
        1 -> {
            0.9286f
        }
        3 -> {
            1.0714f
        }
        4 -> {
            1.1429f
        }
        else -> {
            1.0f
        }
    }
}

/**
 * Uses exact float equality, so only 0.85, 1.15, 1.25 and 1.35 map to levels and everything else
 * gives 1. It is not the reverse of toFontScale: 0.8571f gives 1.
 */
fun Float.toFontSize(): Int {
    return when (this) {
        0.85f -> {
            0
        }
        1.15f -> {
            2
        }
        1.25f -> {
            3
        }
        1.35f -> {
            4
        }
        else -> {
            1
        }
    }
}

/**
 * 绑定切换密码的点击事件
 */
fun EditText.setTransformationMethod(showView: ImageView? = null) {
    // Only the click handling is bound; the field's current transformation method is left as it
    // is.
    if (showView != null) {
        showView.setOnClickListener { toggleTransformationMethod(showView) }
    }
}

fun EditText.toggleTransformationMethod(showView: ImageView) {
    // Hidden text is made visible and visible text hidden, with the icon changed to match. The
    // cursor is then put at the end of the text.
    val isHidePwd = this.transformationMethod is PasswordTransformationMethod
    if (isHidePwd) {
        this.transformationMethod = HideReturnsTransformationMethod.getInstance()
        showView.setImageDrawable(
            UIUtils.getDrawableByAttr(
                context,
                R.attr.login_show_password
            )
        ) // 密码可见
    } else {
        this.transformationMethod = PasswordTransformationMethod.getInstance()
        showView.setImageDrawable(
            UIUtils.getDrawableByAttr(
                context,
                R.attr.login_hide_password
            )
        ) // 密码不可见
    }
    this.setSelection(text.toString().length)
}

/**
 * 根据区号限制手机号输入长度的过滤器
 */
fun TextView.getMobileInputFilter(dividerEnable: Boolean = true): InputFilter {
    // The limit uses the length before the edit, and the whole inserted text is kept or dropped.
    // +86 allows 13 characters with spaces (11 digits and 2 spaces) or 11 without; +852 allows 9
    // or 8; other codes allow 14. A paste while under the limit goes through in full.
    return InputFilter { source, _, _, dest, _, _ ->
        val input = source.toString()
        val result = dest.toString()
        val areaCode = text.toString()
        val len = result.length
        if (areaCode == "+86") {
            if (dividerEnable && len < 13 || len < 11) {
                input
            } else {
                ""
            }
        } else if (areaCode == "+852") {
            if (dividerEnable && len < 9 || len < 8) {
                input
            } else {
                ""
            }
        } else {
            if (len < 15) {
                input
            } else {
                ""
            }
        }
    }
}

/**
 * 获取交易输入框过滤器
 */
fun getTradePwdFilter(isSupportedSpecialCharInput: Boolean = false): InputFilter {
    // Input is blocked once the field holds tradePwdMax characters. Below that, only letters and
    // digits pass unless special characters are allowed. Deletions pass, because an empty source
    // matches.
    return InputFilter { source, _, _, dest, _, _ ->
        val input = source.toString()
        val result = dest.toString()
        if (result.length >= AppManager.getAppSetting().tradePwdMax) {
            ""
        } else if (isSupportedSpecialCharInput || input.isTradePwd()) {
            input
        } else {
            ""
        }
    }
}

/**
 * 获取服务密码过滤器
 */
fun getServicePwdFilter(): InputFilter {
    return InputFilter { source, start, end, dest, dstart, dend -> filterInput(source, start, end, dest, dstart, dend) }
}

/**
 * Caps the field at 16 characters and accepts letters, digits and underscores. Anything else in
 * the inserted text rejects the whole insertion.
 */
fun filterInput(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
    val tempSource = source.toString()
    val result = dest.toString()
    return if (result.length >= 16) {
        ""
    } else if (tempSource.isServicePwd()) {
        tempSource
    } else {
        ""
    }
}

/**
 * The first-run flag is cleared and the current uniform token saved before any event. The
 * "login.success" local broadcast is sent even when the EventBus post is skipped.
 */
fun Context.onLoginSuccess(isDefaultPostEvent: Boolean = true, isTrade2FA: Boolean = false) {
    if (AccountUtil.isFirstRunning(this)) {
        AccountUtil.saveFirstRunning(this, false)
    }
    AccountUtil.saveUniformToken(this, UniformUserService.getToken())
    if (isDefaultPostEvent) {
        // The second value is WHAT_TRADE_LOGIN_SUCCESS for trade 2FA and 0 otherwise.
        EventBus.getDefault().post(MessageEvent(MessageEvent.LOGIN_SUCCESS, if (isTrade2FA) MessageEvent.WHAT_TRADE_LOGIN_SUCCESS else 0))
    }
    AppUtil.sendLocalBroadcast(this, "login.success")
}

/**
 * Clears the guest flag, session, uniform and trade tokens, releases the clean timer, disconnects
 * quote sockets off the main thread, marks the session overdue and clears the head image. Only the
 * broadcast is optional.
 */
fun Context.onServiceKickOffline(isBroadCast: Boolean = true) {
    AccountUtil.saveIsGuest(this, true)
    AccountUtil.saveSessionCode(this, "")
    UniformUserService.updateToken("")
    TradeManager.saveTradeToken("")
    AccountUtil.saveUniformToken(this, "")
    CleanTimer.staticRelease()
    QuoteWsHelper.disconnectAllOffMainThread()
    AccountUtil.setOverdue(true)
    AppManager.clearUserHeadImg()
    if (isBroadCast) {
        AppUtil.sendLocalBroadcast(this, "trade_login.cancel")
    }
}

/**
 * 重启程序
 */
fun Context.restartApp() {
    // The launcher is started with from = "restart_app" and the version read from the
    // "APP_VERSION_app_version" cache key.
    val intent = Intent()
    intent.setClass(this, LauncherActivity::class.java)
    val bundle = Bundle()
    bundle.putString("from", "restart_app")
    bundle.putString("version", getSaveItemJson("APP_VERSION", "app_version"))
    intent.putExtras(bundle)

    startActivity(intent)
}

/**
 * Here the receiver is the value and the parameter is the account; readPwd has the opposite roles.
 * The value goes into the "trade_aes" encrypted preferences under "<account>_pwd_aes". Failures
 * are printed and dropped.
 */
fun String.saveInAes(account: String) {
    try {
        val key = MasterKey.Builder(BUtils.getApp())
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
            BUtils.getApp(),
            "trade_aes",
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        sharedPreferences.edit().putString("${account}_pwd_aes", this).apply()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The receiver is the account name. A missing entry or any failure opening the encrypted
 * preferences gives "".
 */
fun String.readPwd(): String {
    try {
        val key = MasterKey.Builder(BUtils.getApp())
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
            BUtils.getApp(),
            "trade_aes",
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return sharedPreferences.getString("${this}_pwd_aes", "") ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * Expects digits with no spaces. +86 lengths 4 to 7 split 3 + rest, and 8 or more split 3-4-rest:
 * "13812345678" becomes "138 1234 5678". +852 longer than 4 splits 4 + rest: "91234567" becomes
 * "9123 4567". Other area codes are left unchanged.
 */
fun String.toDividerForm(areaCode: String, divider: String = " "): String {
    var temp: String = this
    val length = this.length
    if (areaCode == "+86") {
        if (4 <= length && length < 8) {
            temp = this.substring(0, 3) + divider + this.substring(3, length)
        } else if (length > 7) {
            temp =
                this.substring(0, 3) + divider + this.substring(3, 7) + divider + this.substring(
                    7,
                    length
                )
        }
    } else if (areaCode == "+852") {
        if (length > 4) {
            temp = this.substring(0, 4) + divider + this.substring(4, length)
        }
    }
    return temp
}

/**
 * 获取字符串不带空格或其他分隔符的手机号
 */
fun String.removeDivider(divider: String = " "): String {
    // Removes every occurrence of the divider, not just leading or trailing ones.
    return replace(divider, "")
}

/**
 * 去掉协议名称中的顿号和书名号
 */
fun String.removeProtocolSymbols(): String {
    // Each symbol is removed wherever it appears; no other punctuation is touched.
    return replace("、", "").replace("《", "").replace("》", "")
}

/**
 * 去掉url末尾的token参数
 */
fun String.removeToken(): String {
    // Removes the token only when the string ends exactly with "?token=" plus the current session
    // code; an "&token=" form or an older code is left in place.
    return removeSuffix("?token=" + AccountUtil.getSessionCode())
}

/**
 * The customer-service URL opens in the web page with an empty title.
 */
fun Context.openCustomerServicePage() {
    WebActivity.startActivity(
            this,
            AppManager.getCustServiceUrl(),
            ""
    )
}

/**
 * 打开消息中心
 */
fun Context.clickMessageIcon() {
    // The message-center page URL is built by h5Object from its relative path and opens with the
    // news-center title.
    WebActivity.startActivity(
        this,
        GlobalConfig.h5Object.getUrlBy("/message-center-home.html"),
        R.string.news_home_center_title
    )
}

/**
 * 校验手机号是否合法
 */
fun String.isPhoneLegal(areaCode: String): Boolean {
    // Checks length only, not digits: exactly 11 for +86, exactly 8 for +852, and 6 to 15 for
    // other codes.
    if (areaCode == "+86") {
        return this.length == 11
    } else if (areaCode == "+852") {
        return this.length == 8
    } else {
        val length = this.length
        return 6 <= length && length < 16
    }
}

/**
 * 校验交易密码长度，不合法时提示
 */
fun Context.checkTradePwdRule(pwd: String): Boolean {
    // Both limits are inclusive. A length outside them shows the rule hint with min and max filled
    // in and returns false.
    val min = AppManager.getAppSetting().tradePwdMin
    val max = AppManager.getAppSetting().tradePwdMax
    val length = pwd.length
    return if (length in min..max) {
        true
    } else {
        val errorTips = this.getString(R.string.trade_pwd_rule_hint)
        val message = String.format(errorTips, min.toString(), max.toString())
        CommonUtils.toast(this, message)
        false
    }
}

/**
 * 输入密码是否合法
 * @param length 密码长度
 * @param isTradePwd 是否交易密码
 * @param isCheckMinLength 是否检查密码最小长度
 * @return
 */
fun Context.isInputPwdLengthLegal(
        length: Int,
        isTradePwd: Boolean = false,
        isCheckMinLength: Boolean = false
): Boolean {
    // Length 0 always counts as legal. A length inside the range is legal. A length from 1 to one
    // below the minimum is legal only when isCheckMinLength is false. Anything above the maximum
    // is illegal. Example for service passwords (8 to 16): 5 passes without the min check and
    // fails with it, and 17 fails.
    val maxLength = if (isTradePwd) AppManager.getAppSetting().tradePwdMax else 16
    val minLength = if (isTradePwd) AppManager.getAppSetting().tradePwdMin else 8
    // 长度为0时视为合法
    if (length == 0) {
        return true
    } else if (length in minLength..maxLength) {
        return true
    } else if (1 <= length && length < minLength) {
        return !isCheckMinLength
    }
    return false
}

/**
 * Uses the largest of the status-bar dimension and the two notch heights, so content clears
 * whichever is taller.
 */
fun Context.getSafeAreaTop(): Int {
    return Math.max(
        this.resources.getDimension(R.dimen.status_height).toInt(),
        Math.max(Constant.iNotchHeight, Constant.iNotchHeight2)
    )
}

/**
 * 交易密码是否同时包含数字和字母且长度合法
 */
fun String.isTradePwdLegal(): Boolean {
    val min = AppManager.getAppSetting().tradePwdMin
    val max = AppManager.getAppSetting().tradePwdMax
    // Needs at least one digit and one ASCII letter, with any characters, and a total length
    // between min and max inclusive. With 6 to 16, "abc123" passes and "abcdef" fails.
    return Pattern.matches("^(?=.*\\d)(?=.*[a-zA-Z])" + ".{" + min + "," + max + "}" + "$", this)
}

/**
 * 判断密码合法性
 */
fun String.isTradePwd(): Boolean {
    // The star also matches the empty string, so deletions pass filters built on this check.
    return Pattern.matches("^[0-9a-zA-Z]*$", this)
}

/**
 * Same as isTradePwd, but also allows underscores.
 */
fun String.isServicePwd(): Boolean {
    return Pattern.matches("^[0-9a-zA-Z_]*$", this)
}

/**
 * Legal lengths are 8 to 16 inclusive; empty text fails.
 */
fun String.isServicePwdLengthLegal(): Boolean {
    if (!TextUtils.isEmpty(this)) {
        val length = this.length
        if (8 <= length && length < 17) {
            return true
        }
    }
    return false
}

/**
 * 账号等信息打码，保留首尾指定位数
 */
fun String.inMask(startShowNum: Int = 3, endShowNum: Int = 4): String {
    // Keeps the first and last characters and masks the middle one character at a time.
    // "13812345678" with the defaults gives "138****5678". Short strings fall back step by step: 6
    // characters use (3, 2) to give "123*56", 4 or 5 use (1, 1) to give "1**4", 2 characters give
    // "1****", 1 gives "****", and empty stays empty.
    val length = this.length
    val showNum = startShowNum + endShowNum
    if (length > showNum) {
        var result = ""
        for (i in 0 until length) {
            result += if (startShowNum <= i && i < length - endShowNum) "*" else this[i].toString()
        }
        return result
    }
    if (showNum > 5) {
        return inMask(3, 2)
    }
    if (showNum > 2) {
        return inMask(1, 1)
    }
    if (length == 2) {
        return this[0] + "****"
    }
    if (length == 1) {
        return "****"
    }
    return this
}

/**
 * True only for the three listed codes.
 */
fun Int.isSmsErrorCode(): Boolean {
    return when (this) {
        101002, 101412, 101413 -> true
        else -> false
    }
}

/**
 * True only for the two listed codes.
 */
fun Int.isErrorCodeAboutMobile(): Boolean {
    return when (this) {
        101001, 101512 -> true
        else -> false
    }
}

/**
 * 写日志
 */
fun Context.writeLog(msg: String) {
    // The file name is the current DateTimeUtils date-time text plus ".txt", so each distinct
    // value of that text gets its own file. Text is appended in GBK.
    val path = FileUtils.getFileDir(
        this,
        DateTimeUtils.getDateTime() + ".txt"
    ).absolutePath
    FileUtils.writeFileGBK(path, msg, true)
}

/**
 * True only for codes 76 and 30231.
 */
fun Int.isTradeOffLineError(): Boolean {
    return this == 76 || this == 30231
}

/**
 * 根据错误码获取错误提示，未知错误码返回原信息
 */
fun getErrorMsgByCode(msg: String, errorCode: Int): String {
    // Unknown codes keep the given text.
    if (Constant.isUnknownErrorCode(errorCode)) {
        // Known codes are looked up as a string resource from the application context, so the
        // message follows the app's current locale.
        return msg
    }
    return BUtils.getApp().getString(Constant.checkErrorMessageByCode(errorCode))
}

fun Int.marketId2TradeMarket(): String {
    return Stocks.getTradeMarketBy(this)
}

/**
 * 根据屏幕密度获取图片倍率
 */
fun dpi2Magnification(): Int {
    // 640 dpi and up gives 3, 480 to 639 gives 2, and everything lower gives 1.
    val densityDpi = BUtils.getApp().resources.displayMetrics.densityDpi
    if (densityDpi >= 640) {
        return 3
    }
    if (480 <= densityDpi && densityDpi < 640) {
        return 2
    }
    return 1
}

fun Context.sp2Scale(sp: Float): Float {
    // Converts sp to pixels using the current display metrics, so the user's font scale is
    // included.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.resources.displayMetrics)
}

/**
 * 是否安装了任一给定包名的应用
 */
fun Context.isPackageExist(vararg packageName: String): Boolean {
    // Checks every name with no early exit and returns true if any is installed. A name that isn't
    // found is ignored, and an empty list gives false.
    val packageManager = this.packageManager
    var exist = false
    for (name in packageName) {
        var found = false
        try {
            packageManager.getPackageInfo(name, PackageManager.GET_META_DATA)
            found = true
        } catch (e: PackageManager.NameNotFoundException) {
        }
        exist = exist || found
    }
    return exist
}

fun Context.hasFacebookInstalled(): Boolean {
    // True if any one of the four listed packages is installed.
    return isPackageExist("com.facebook.orca", "com.facebook.katana", "com.example.facebook", "com.facebook.android")
}

fun Context.isBiometricSettingShow(): Boolean {
    // All three must hold: fingerprint hardware is detected, the stored biometric type isn't 1,
    // and the app setting enables biometrics.
    val biometricType = AccountUtil.getBiometricType(this, "")
    return FingerprintManagerCompat.from(this).isHardwareDetected && biometricType != 1
            && AppManager.getAppSetting().isBiometricEnable
}

/**
 * 值为空时显示默认占位文字
 */
fun TextView.setDefaultValeText(context: Context, value: String?) {
    // Both null and "" show the none2 placeholder.
    text = if (value == null || value.isEmpty()) context.getString(R.string.none2) else value
}

fun SubChartViewItem.setNoTitleLayout() {
    setNoTitleView()
}

/**
 * 设置分时图价格数据及坐标刻度
 */
fun TrendChartViewItem.setPriceData(helper: TrendHelper, longitudeNum: Int, latitudeNum: Int, marketId: Int) {
    // The helper's max and min are replaced by the first and last left-scale labels when there are
    // at least two, so the axis limits match the printed labels. A null label counts as 0, and
    // non-numeric text throws. The line count defaults to 240 when the market isn't known.
    var maxPrice = helper.maxPrice
    var minPrice = helper.minPrice
    val timeSharingScale = helper.getTimeSharingScale(latitudeNum)
    val leftScale = timeSharingScale["leftscale"]
    if ((leftScale?.size ?: 0) >= 2) {
        maxPrice = (leftScale!![0] ?: "0").toDouble()
        minPrice = (leftScale[leftScale.size - 1] ?: "0").toDouble()
    }
    val lineCount = MarketUtils.get(marketId)?.lineCount ?: 240
    setAllMaxMinValue(maxPrice.toFloat(), minPrice.toFloat(), lineCount)
    // The adapter prints no bottom labels. It colors the top left label with up_color and the
    // bottom one with down_color, and leaves the rest to the base class.
    val scaleAdapter = object : BigChartOneDayScaleAdapter(context, marketId, 2) {
        override fun getXBottomScaleString(dataList: List<String>?): Array<String> {
            return arrayOf()
        }

        override fun getYLeftScaleColor(
                dataList: List<String>?,
                drawPointIndex: Int,
                showPointNums: Int,
                scaleIndex: Int,
                totalYScaleNum: Int
        ): Int {
            if (scaleIndex == 0) {
                return UIUtils.getColorByAttr(this@setPriceData.context, R.attr.up_color)
            }
            if (scaleIndex == totalYScaleNum - 1) {
                return UIUtils.getColorByAttr(this@setPriceData.context, R.attr.down_color)
            }
            return super.getYLeftScaleColor(dataList, drawPointIndex, showPointNums, scaleIndex, totalYScaleNum)
        }

        override fun getXBottomScaleString(
                dataList: List<String>?,
                drawPointIndex: Int,
                showPointNums: Int,
                scaleIndex: Int,
                totalXScaleNum: Int
        ): String {
            return ""
        }
    }
    // The left and right label lists from getTimeSharingScale go straight to the adapter before it
    // is attached below.
    scaleAdapter.setLeft(leftScale)
    scaleAdapter.setRight(timeSharingScale["rightscale"])
    chartViewImp.coordinates.setNeedChangeYLeftScaleColor(true)
    chartViewImp.setCoordinateLongitudeNum(longitudeNum)
    chartViewImp.setCoordinateLatitudeNum(latitudeNum)
    chartViewImp.setCoordinateScaleAdapter(scaleAdapter)
    chartViewImp.setCoordinateLineColor(
        UIUtils.getColorByAttr(context, R.attr.market_stock_detail_chart_coordinate)
    )
    // The default number of visible points equals the market's line count, the same value used for
    // the value range above.
    setDefaultShowPointNumbers(lineCount)
    // The two-argument setPriceData is a different overload, so this call does not recurse into
    // this extension.
    this.setPriceData(helper, null)
}

/**
 * 显示消息图标
 */
fun TextView.showMsgIcon() {
    // The message icon is placed at the right end of the TextView, and the view is made visible.
    val resourceIdByAttr = UIUtils.getResourceIdByAttr(context, R.attr.market_message_iv_id_img)
    visibility = View.VISIBLE
    setCompoundDrawablesWithIntrinsicBounds(0, 0, resourceIdByAttr, 0)
}

/**
 * Both functions would otherwise compile to the same static toastOptionalMessage(Context, String),
 * so Java callers get this null-tolerant version under a different name. A null context does
 * nothing.
 */
@JvmName("toastOptionalMessageOf")
fun toastOptionalMessage(context: Context?, message: String?) = context?.toastOptionalMessage(message)

/**
 * 将自选操作的消息码转换为提示文字并toast
 */
fun Context.toastOptionalMessage(message: String?) {
    // Known message codes become localized text, and any other string is shown as is. Null or
    // empty text shows no toast.
    val text = when (message) {
        "MSG_DELETE_STOCK_FAIL" -> getString(R.string.optional_delete_failed)
        "MSG_ADD_GROUP_FAIL" -> getString(R.string.optional_group_new_failed)
        "MSG_DELETE_GROUP_FAIL" -> getString(R.string.optional_group_delete_failed)
        "MSG_RENAME_GROUP_FAIL" -> getString(R.string.optional_group_rename_failed)
        "MSG_RENAME_GROUP_SUCCESS" -> getString(R.string.optional_group_rename_success)
        "MSG_GROUP_EXIST" -> getString(R.string.optional_group_name_exist)
        "MSG_DELETE_GROUP_SUCCESS" -> getString(R.string.optional_group_delete_success)
        "MSG_ADD_GROUP_SUCCESS" -> getString(R.string.optional_group_new_success)
        "MSG_DELETE_STOCK_SUCCESS" -> getString(R.string.optional_delete_success)
        "MSG_ADD_STOCK_SUCCESS" -> getString(R.string.optional_add_success)
        "MSG_SELECT_GROUP" -> getString(R.string.optional_no_groups)
        "MSG_ADD_STOCK_FAIL" -> getString(R.string.optional_add_failed)
        "MSG_INPUT_GROUP_NAME" -> getString(R.string.optional_group_new_input_empty)
        else -> message
    }
    if (!TextUtils.isEmpty(text)) {
        CommonUtils.toast(this, text)
    }
}

/**
 * 清除app缓存文件（保留日志文件及h5、HotUpdateLog目录）
 */
fun Context.clearAppCache() {
    // Steps run in order: empty the guest watchlist cache, delete cacheDir, clean the files
    // directory, clear the region cache and clear cookies. Any exception is logged and skips the
    // steps after it.
    try {
        // 清空本地游客自选缓存
        val optionalCache = NewOptionalPresenter.cache
        optionalCache.write(this, JSONArray(), APIConfig.getGuestAccount())
        // This is the directory FileUtils.getFileDir returns for an empty name, the same base
        // directory writeLog uses.
        val sharedPreferenceDir = FileUtils.getFileDir(this, "")
        //删除系统缓存
        val cacheDir = this.cacheDir
        if (cacheDir.isDirectory) {
            FileUtils.deleteFile(cacheDir.absolutePath)
        }
        //删除应用文件目录下的缓存文件
        if (sharedPreferenceDir.isDirectory) {
            val childFile = sharedPreferenceDir.listFiles()
            if (childFile != null) {
                for (file in childFile) {
                    // Keeps any file whose name ends in "log", a test that also matches names
                    // without a ".log" extension. Other files are deleted.
                    if (file.isFile && !file.name.endsWith("log")) {
                        file.delete()
                        continue
                    }
                    // Every directory is deleted except ones named exactly "h5" or "HotUpdateLog".
                    if (file.isDirectory && file.name != "h5" && file.name != "HotUpdateLog") {
                        FileUtils.deleteFile(file.absolutePath)
                    }
                }
            }
        }
        //清除区域缓存信息
        AppManager.clearRegionCache()
        UIUtils.clearCookie(this)
    } catch (e: Exception) {
        val stackTrace = Utils.getThrowableMessage(e)
        LogUtils.write(this, "清除缓存异常，原因是：" + e.toString() + "\r\n " + stackTrace)
    }
}

/**
 * 生成单个键值对的JSON字符串
 */
fun getJsonString(key: String, value: String): String {
    // JSONObject escapes quotes and control characters in both key and value.
    val obj = JSONObject()
    obj.put(key, value)
    return obj.toString()
}

/**
 * 显示密码输入对话框
 */
fun Context.showInputPwd(
        isTrade: Boolean = false,
        dialogTitle: String = getString(R.string.auto_login_dialog_title),
        inputHintText: String = getString(R.string.auto_login_input_hint),
        errorHintText: String = getString(R.string.password_empty_hint),
        oneClickEnable: Boolean = false,
        action: (switchType: Int, pwd: String, errorView: TextView, dialog: androidx.appcompat.app.AlertDialog?) -> Boolean
): androidx.appcompat.app.AlertDialog? {
    // action receives a switch code: tvOneClickAction's id for the one-click button, -1 for
    // cancel, 2 for an empty confirm, 0 for a confirm with a password, and 1 on dismiss. An empty
    // confirm sets the error text and returns false; a filled one returns whatever action returns.
    val unit = UIUtils.dp2px(this, 10.0f)
    val contentView = LayoutInflater.from(this).inflate(R.layout.dz_item_auto_login_pwd, null)
    val inputView = contentView.findViewById<EditText>(R.id.etPwdInput)
    val clearView = contentView.findViewById<ImageView>(R.id.ivPwdInputClear)
    val showView = contentView.findViewById<ImageView>(R.id.ivPwdInputShow)
    val errorView = contentView.findViewById<TextView>(R.id.tvInputErrorHint)
    val oneClickActionView = contentView.findViewById<TextView>(R.id.tvOneClickAction)

    // 设置一键操作按钮
    if (oneClickEnable) {
        oneClickActionView.visibility = View.VISIBLE
    }
    // 设置内边距
    inputView.setPadding(unit, unit / 2, unit, unit / 2)
    inputView.setTextColor(
        UIUtils.getColorByAttr(inputView.context, R.attr.optional_edit_dialog_create_group_et_text)
    )
    inputView.setHintTextColor(
        UIUtils.getColorByAttr(
            inputView.context,
            R.attr.optional_edit_dialog_create_group_et_hint
        )
    )
    inputView.hint = inputHintText
    inputView.maxLines = 1
    // Assigning the array replaces every filter already on the field, including any length limit
    // from the layout.
    val filter = if (isTrade) getTradePwdFilter() else getServicePwdFilter()
    inputView.filters = arrayOf(filter)
    // 绑定输入watcher
    inputView.bindInputWatch(clearView, showView, watcher = { })
    // The one-click callback always passes null for the dialog, even though the dialog exists by
    // the time the button can be tapped.
    oneClickActionView.onSingleClick { action(R.id.tvOneClickAction, "", errorView, null) }
    // Both vars are captured by the dialog callbacks and assigned after showDialog returns, so
    // callbacks that fire later see the real window and dialog.
    var window: Window? = null
    var dialog: androidx.appcompat.app.AlertDialog? = null
    dialog = this.showDialog(
        dialogTitle, contentView,
        isCancelable = false,
        isCloseEnable = false,
        confirmDrawableId = R.drawable.bg_gradient_bottom_right_8dp,
        onCancel = { action(-1, "", errorView, dialog) },
        onConfirm = {
            if (inputView.text.toString() == "") {
                errorView.text = errorHintText
                action(2, "", errorView, dialog)
                false
            } else {
                action(0, inputView.text.toString(), errorView, dialog)
            }
        },
        onDismiss = {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            action(1, "", errorView, dialog)
        }
    )
    // FLAG_SECURE is added after the dialog is shown and removed in onDismiss, so the window can't
    // be captured in screenshots while it is open.
    window = dialog?.window
    // 禁止截屏
    window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    return dialog
}

/**
 * 修改昵称弹窗
 */
@SuppressLint("CutPasteId")
fun Context.showInputNickName(oldNickName: String,
                              dialogTitle: String = getString(R.string.user_info_nickname_update),
                              hintText: String = getString(R.string.user_info_nickname_input),
                              callback: Callback) {
    val view = LayoutInflater.from(this).inflate(R.layout.dz_item_update_nick_name_input, null)
    val editText = view.findViewById<EditText>(R.id.etNickNameInput)
    val errorText = view.findViewById<TextView>(R.id.set_nickname_error_id)
    ThemeUtil.isTW(this)

    editText.setTextColor(UIUtils.getColorByAttr(editText.context, R.attr.optional_edit_dialog_create_group_et_text))
    editText.setHintTextColor(UIUtils.getColorByAttr(editText.context, R.attr.optional_edit_dialog_create_group_et_hint))
    editText.hint = hintText
    editText.maxLines = 1
    editText.setText(oldNickName)
    // A non-empty name equal to the old one shows the "same name" hint. Clearing the field leaves
    // the hint as it was.
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
        override fun afterTextChanged(s: Editable?) {
            if (s!!.isNotEmpty()) {
                if (oldNickName == (s.toString())) {
                    errorText.text = UIUtils.getString(editText.context, R.string.user_info_nickname_same)
                    errorText.visibility = View.VISIBLE
                } else {
                    errorText.visibility = View.GONE
                }
            }
        }
    })

    // Confirm goes through validateAndSubmitNickName. Cancel reports -1 and dismiss reports 1 to
    // the callback.
    this.showDialog(dialogTitle,
            view,
            isCancelable = false,
            isCloseEnable = false,
            confirmDrawableId = R.drawable.bg_gradient_bottom_right_8dp,
            onCancel = { callback.nextStep(-1, "") },
            onConfirm = { validateAndSubmitNickName(editText, this, callback, oldNickName, errorText) },
            onDismiss = { callback.nextStep(1, "") })

}

/**
 * The name is trimmed first. Empty input shows a toast, reports 2 and returns false. Any other
 * name, even one equal to the old name, is passed to the callback with 0 and returns true; a name
 * equal to the old one also shows the hint.
 */
fun validateAndSubmitNickName(editText: EditText, context: Context, callback: Callback,
                              oldNickName: String, errorText: TextView): Boolean {
    val nickName = editText.text.toString().trim()
    return if (TextUtils.isEmpty(nickName)) {
        CommonUtils.toast(context, R.string.user_info_nickname_input_empty)
        callback.nextStep(2, "")
        false
    } else {
        if (oldNickName == nickName) {
            errorText.text = UIUtils.getString(context, R.string.user_info_nickname_same)
            errorText.visibility = View.VISIBLE
        } else {
            errorText.visibility = View.GONE
        }
        callback.nextStep(0, nickName)
        true
    }
}

/**
 * 校验输入的密码：为空时在textView显示text提示；结果（密码、提示、是否非空、回调）交给onResult
 */
fun validateInputPwd(editText: EditText, textView: TextView, text: String,
                     onResult: (String, String, Boolean, Callback?) -> Unit,
                     callbackRef: Ref.ObjectRef<Callback?>?): Boolean {
    // The text is not trimmed, so whitespace-only input counts as non-empty. The hint is shown
    // only for empty input and is never hidden here. onResult runs in both cases.
    val pwd = editText.text.toString()
    val isNotEmpty = pwd.isNotEmpty()
    if (!isNotEmpty) {
        textView.text = text
        textView.visibility = View.VISIBLE
    }
    onResult(pwd, text, isNotEmpty, callbackRef?.element)
    return isNotEmpty
}

/**
 * 显示通用对话框
 */
fun Context.showDialog(
        title: String = "",
        contentView: View? = null,
        contentText: String = "",
        cancelBtn: String = getString(R.string.btn_cancel),
        confirmBtn: String = getString(R.string.btn_confirm),
        isContentCenter:Boolean = false,
        isCancelable: Boolean = true,
        isCancelBtnEnable: Boolean = !TextUtils.isEmpty(cancelBtn),
        isCloseEnable: Boolean = false,
        cancelDrawableId: Int = -1,
        confirmDrawableId: Int = -1,
        onCancel: (() -> Unit),
        onConfirm: (() -> Boolean),
        onDismiss: (() -> Unit),
        onClose: (() -> Unit)? = null,
): androidx.appcompat.app.AlertDialog? {
    // The button style is 0 when neither drawable id is given and 1 otherwise. The confirm text
    // color is fixed. Every button press goes through handleDialogButtonClick.
    val dialog = CommonDialog
        .Builder(this)
        .setTitle(title)
        .setCommonView(contentView)
        .setMessage(contentText)
        .setLeftButton(cancelBtn)
        .setRightButton(confirmBtn)
        .setContentGravity(if(isContentCenter) Gravity.CENTER else Gravity.START)
        .setCancelButtonEnable(isCancelBtnEnable)
        .setCancelable(isCancelable)
        .setCloseable(isCloseEnable)
        .setButtonType(if(cancelDrawableId == -1 && confirmDrawableId == -1) 0 else 1)
        .setConfirmButtonColor(UIUtils.getColor(this, R.color.base_color_text_first_white))
        .setButtonLayoutDrawableRes(cancelDrawableId, confirmDrawableId)
        .setDialogListener { dialog, which -> handleDialogButtonClick(onClose, onCancel, onConfirm, onDismiss, dialog, which) }
        .create()
    // The dialog is shown before it is returned, so callers receive a dialog that is already
    // showing.
    dialog.show()
    return dialog
}

/**
 * Neutral calls onClose, then dismisses and returns true. Negative calls onCancel and returns true
 * without dismissing here. Positive returns onConfirm's result. Any other value calls onDismiss,
 * then dismisses and returns true. The Boolean goes back to CommonDialog's listener.
 */
fun handleDialogButtonClick(onClose: (() -> Unit)?, onCancel: (() -> Unit), onConfirm: (() -> Boolean),
                            onDismiss: (() -> Unit), dialog: DialogInterface, which: Int): Boolean {
    return when (which) {
        DialogInterface.BUTTON_NEUTRAL -> {
            onClose?.invoke()
            dialog.dismiss()
            true
        }
        DialogInterface.BUTTON_NEGATIVE -> {
            onCancel()
            true
        }
        DialogInterface.BUTTON_POSITIVE -> onConfirm()
        else -> {
            onDismiss()
            dialog.dismiss()
            true
        }
    }
}

/**
 * 主题切换
 */
fun Context.switchTheme(onSwitch: (String) -> Unit) {
    // A light theme switches to dark and any other to light. switchType turns that choice and the
    // current code into the new theme code.
    var themeSet = ""
    var theme = 0
    val initTheme = ThemeUtil.getThemeConfig(this)

    if (ThemeUtil.isWhiteTheme(this)) {
        themeSet = ThemeSet.DARK.type
        theme = ThemeUtil.switchType(1, initTheme) // 切换为深色
    } else {
        themeSet = ThemeSet.LIGHT.type
        theme = ThemeUtil.switchType(0, initTheme) // 切换为亮色
    }

    // Non-guests are told about the new theme before it is stored locally; guests only get the
    // local change.
    if(!AccountUtil.isGuest(this)) onSwitch(themeSet)

    ThemeUtil.putThemeConfig(this, theme)

    val generalSetting = getSaveItemJson("APP", "general_setting")
    var setting: GeneralSettingItem? = null
    // The cached general setting keeps its other fields and only its theme changes. A new one is
    // created when nothing is cached.
    setting = if (!TextUtils.isEmpty(generalSetting)) {
        val entity = JsonUtil.jsonToBean(generalSetting, GeneralSettingItem::class.java)
        entity.theme = themeSet
        entity
    } else {
        GeneralSettingItem(theme = themeSet)
    }

    saveItem("APP", "general_setting", setting!!)

    // Setting switchTheme and then posting MessageEvent.SWITCH_THEME lets subscribers read the new theme.
    AppManager.switchTheme = theme;
    // Banner requests are reset before the theme event is posted.
    AppManager.isBannerReq = false
    val event = MessageEvent(MessageEvent.SWITCH_THEME)
    EventBus.getDefault().post(event)
}
