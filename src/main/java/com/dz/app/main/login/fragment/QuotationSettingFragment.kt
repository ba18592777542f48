/*
 * Shows and edits how quotes are displayed: the up/down color scheme (red-up or green-up) and
 * whether prices flash. The local JSON saved under "APP"/"quote_setting_price_twinkle" is loaded
 * first, and for non-guests the remote setting is then requested through SettingViewModel. A
 * remote result overwrites the local state and the widgets; an empty result uploads the current
 * state instead. Every user change passes through switchType or the flicker listener into
 * saveSetting, which shares the type, quoteSettingItem and isSettingChange fields with the load
 * paths.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentQuotationSettingBinding
import com.dz.app.entity.QuoteSettingItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SettingViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.app.manager.Setting
import com.dz.common.AccountUtil
import com.dz.common.getSaveItemJson
import com.dz.common.saveItem
import com.dz.common.ThemeUtil
import com.velvono.app.MessageEvent
import com.velvono.quote.Settings
import com.velvono.util.JsonUtil
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.EventBus

/**
 * 行情设置页
 */
class QuotationSettingFragment : VBFragment<DzFragmentQuotationSettingBinding>() {
    /**
     * Theme config number: 1, 3 and 5 show red-up, while 2, 4 and 6 show green-up; switchType
     * moves between the two groups.
     */
    private var type = 0
    /**
     * Single working copy of the settings, filled by copyFrom from local or remote data and
     * changed in place before each save.
     */
    private val quoteSettingItem = QuoteSettingItem()

    private var redUpCheckBox: CheckBox? = null
    private var greenUpCheckBox: CheckBox? = null
    private var flickerCheckBox: CheckBox? = null
    /** 是否设置更改过  */
    private var isSettingChange = false
    /** 是否需要在页面恢复时重新读取本地行情设置（从自选标题设置页返回后同步） */
    private var shouldReloadLocalSettingOnResume = false
    /** 切换主题任务 */
    private val switchThemeTask = Runnable {
        // 发送主题切换事件
        postSwitchThemeEvent()
    }

    /**
     * Lazy, so the fragment-scoped ViewModel is first created in initData.
     */
    private val settingViewModel: SettingViewModel by lazy { createSettingViewModel() }

    fun createSettingViewModel(): SettingViewModel {
        return ViewModelProvider(this).get(SettingViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun postSwitchThemeEvent() {
            val event = MessageEvent(1)
            EventBus.getDefault().post(event)
        }
    }

    override fun getLayoutResource() = R.layout.dz_fragment_quotation_setting
    override fun getPageTitle(): String = getString(R.string.set_quote)


    override fun initLayout(view: View?) {
        redUpCheckBox = binding?.qsRgCbId
        greenUpCheckBox = binding?.qsGrCbId
        flickerCheckBox = binding?.qsFlickerCbId

        binding?.qsTvOptionalTitleSetting?.setOnClickListener {
            if (AccountUtil.isGuest(context)) {
                AppManager.toUniformLoginPage(context, LoginEnterWay.VISITOR_TO_SERVICE.type)
                return@setOnClickListener
            }

            // Set before opening the title setting page, so that onResume re-reads the locally
            // saved settings when the user returns.
            shouldReloadLocalSettingOnResume = true
            BaseContainerActivity.start(context, "quote_optional_title_setting", false, Bundle())
        }

        // 红涨绿跌
        val redUpText = SpannableString(getString(R.string.qs_hongzhanglvdie_txt))
        // Colors characters 0–2 red and 2–4 green, so the label must have at least four characters
        // or setSpan throws.
        redUpText.setSpan(ForegroundColorSpan(UIUtils.getColor(context, R.color.red)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        redUpText.setSpan(ForegroundColorSpan(UIUtils.getColor(context, R.color.green)), 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        redUpCheckBox?.text = redUpText
        redUpCheckBox?.setOnClickListener {
            // This handler checks the boxes itself; the green handler instead relies on
            // setTypeViewShow after switchType.
            redUpCheckBox?.isChecked = true
            greenUpCheckBox?.isChecked = false
            // 红涨绿跌
            switchType(true)
            setTypeViewShow()
        }

        // 绿涨红跌
        val greenUpText = SpannableString(getString(R.string.qs_lvzhanghongdie_txt))
        greenUpText.setSpan(ForegroundColorSpan(UIUtils.getColor(context, R.color.green)), 0, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        greenUpText.setSpan(ForegroundColorSpan(UIUtils.getColor(context, R.color.red)), 2, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        greenUpCheckBox?.text = greenUpText
        greenUpCheckBox?.setOnClickListener {
            // 绿涨红跌
            switchType(false)
            setTypeViewShow()
        }
    }

    override fun initData() {
        // Read before setTypeViewShow so the boxes match the stored theme before the local JSON is
        // applied.
        type = ThemeUtil.getThemeConfig(context)
        setTypeViewShow()
        // 先读取本地行情设置
        reloadLocalQuotationSetting()
        // Registered after the local load, so a remote result arriving later overrides local
        // values.
        settingViewModel.quoteSetting.observe(this) {
            onQuotationSettingResult(it)
        }
        // 游客模式不请求远程
        if (!AccountUtil.isGuest(context)) {
            settingViewModel.getQuotationSetting()
        }
        // Attached after the local load, so restoring the box from local JSON does not trigger a
        // save; later changes from synchronizeSetting or onResume do.
        flickerCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onPriceTwinkleCheckedChanged(buttonView, isChecked)
        }
    }

    fun onQuotationSettingResult(result: Result<QuoteSettingItem>) {
        if (result.isSuccessful) {
            val res = result.data
            // A successful call with no data builds a copy of the current item, takes the color
            // from whichever box is checked (or keeps the copied color if neither is checked), and
            // uploads it.
            if (res == null) {
                // 没有获取到远程设置，则更新远程一次
                val quoteSetting = QuoteSettingItem()
                quoteSetting.copyFrom(quoteSettingItem)
                if (redUpCheckBox?.isChecked == true) {
                    quoteSetting.upDownColor = "red"
                } else if (greenUpCheckBox?.isChecked == true) {
                    quoteSetting.upDownColor = "green"
                }
                quoteSetting.priceTwinkle = flickerCheckBox?.isChecked == true
                settingViewModel.updateSetting(Setting.QUOTATION, quoteSetting)
            } else {
                synchronizeSetting(res as QuoteSettingItem)
            }
        }
    }

    fun onPriceTwinkleCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Forces saveSetting to persist even when the theme number has not changed.
        isSettingChange = true
        quoteSettingItem.priceTwinkle = isChecked
        saveSetting()
    }

    /**
     * 对比远程和本地设置，并同步到本地之后，
     * 再设置控件状态
     */
    private fun synchronizeSetting(setting: QuoteSettingItem) {
        // Copied first so that a save triggered by switchType below stores the remote values.
        quoteSettingItem.copyFrom(setting)
        val upDownColor = setting.upDownColor
        // The type switches only when the matching box is not already checked, which avoids a
        // redundant save; any other color value leaves the scheme unchanged.
        if ("red" == upDownColor) {
            if (redUpCheckBox?.isChecked == false) {
                switchType(true)
                setTypeViewShow()
            }
        } else if ("green" == upDownColor) {
            if (greenUpCheckBox?.isChecked == false) {
                switchType(false)
                setTypeViewShow()
            }
        }
        // Returns early when the values are equal; otherwise setting isChecked fires
        // onPriceTwinkleCheckedChanged, which saves locally and remotely.
        if (flickerCheckBox?.isChecked == setting.priceTwinkle) return
        flickerCheckBox?.isChecked = setting.priceTwinkle
    }

    private fun reloadLocalQuotationSetting() {
        val localQuotationSettingJson = context.getSaveItemJson("APP", "quote_setting_price_twinkle")
        // Missing or empty JSON leaves the current state as it is.
        if (TextUtils.isEmpty(localQuotationSettingJson) == false) {
            val localQuotationSetting = JsonUtil.jsonToBean(localQuotationSettingJson, QuoteSettingItem::class.java)
            if (localQuotationSetting != null) {
                quoteSettingItem.copyFrom(localQuotationSetting)
                if (flickerCheckBox == null || flickerCheckBox?.isChecked != quoteSettingItem.priceTwinkle) {
                    flickerCheckBox?.isChecked = quoteSettingItem.priceTwinkle
                }
                // Any value other than "red", including null, selects green-up; only the boxes
                // change here, not type.
                if ("red" == quoteSettingItem.upDownColor) {
                    redUpCheckBox?.isChecked = true
                    greenUpCheckBox?.isChecked = false
                } else {
                    redUpCheckBox?.isChecked = false
                    greenUpCheckBox?.isChecked = true
                }
            }
        }
    }

    /** 保存设置  */
    private fun saveSetting() {
        // The stored theme is compared with the type selected on this page.
        val themeConfig = ThemeUtil.getThemeConfig(context)
        // 设置有更改，或本地之前的主题色和当前选择的主题色不一样时，再修改
        if (isSettingChange || type != themeConfig) {
            // 游客模式不请求远程
            if (!AccountUtil.isGuest(context)) {
                settingViewModel.updateSetting(Setting.QUOTATION, quoteSettingItem)
            }
            // 本地保存设置
            context.saveItem("APP", "quote_setting_price_twinkle", quoteSettingItem)
            // 设置行情行是否闪烁
            Settings.setNeedFlashRow(quoteSettingItem.priceTwinkle)
        }

        // Example: stored 1, user picks green-up, so type becomes 2; 2 is stored, the banner flag
        // is reset, and the event is posted after 80 ms. Removing any pending task first means
        // rapid toggles post the event only once.
        if (type != themeConfig) {
            // 本地保存主题配置
            ThemeUtil.putThemeConfig(context, type)
            // 重置banner请求标志
            AppManager.isBannerReq = false
            getHandler().removeCallbacks(switchThemeTask)
            post(switchThemeTask, 80)
        }
    }

    /**
     * Any other type value, such as 0, leaves both boxes unchanged.
     */
    private fun setTypeViewShow() {
        when (type) {
            1, 3, 5 -> {
                redUpCheckBox?.isChecked = true
                greenUpCheckBox?.isChecked = false
            }
            2, 4, 6 -> {
                greenUpCheckBox?.isChecked = true
                redUpCheckBox?.isChecked = false
            }
        }
    }

    private fun switchType(isRedUpGreenDown: Boolean) {
        if (isRedUpGreenDown) {
            quoteSettingItem.upDownColor = "red"
            // Example: 2 becomes 1, 6 becomes 5, and any other value, including 0 or 4, becomes 3.
            type = when (type) {
                2 -> 1
                6 -> 5
                else -> 3
            }
        } else {
            quoteSettingItem.upDownColor = "green"
            type = when (type) {
                1 -> 2
                5 -> 6
                else -> 4
            }
        }
        // Saving happens here, before setTypeViewShow runs in the click handlers.
        saveSetting()
    }

    override fun onDestroy() {
        // Drops a pending theme-switch post so it cannot run after the fragment is destroyed.
        getHandler().removeCallbacks(switchThemeTask)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (shouldReloadLocalSettingOnResume) {
            shouldReloadLocalSettingOnResume = false
            reloadLocalQuotationSetting()
        }
    }

    /**
     * Falls back to requireView() when no view is passed.
     */
    override fun getViewBinding(view: View?): DzFragmentQuotationSettingBinding =
        DzFragmentQuotationSettingBinding.bind(view ?: requireView())
}
