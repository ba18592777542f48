/*
 * Lets the user pick language, light or dark theme and font size, and clear the cache, then
 * persists the choice and restarts the page. initData loads the saved setting, keeps a copy as a
 * baseline and, for non-guests, asks SettingViewModel for the server copy. Each user change goes
 * through saveSetting, which acts only when the setting differs from the baseline. It saves
 * locally, uploads for non-guests and schedules restartTask. The restart posts a MessageEvent, and
 * onSwitchTheme answers it by relaunching BaseContainerActivity with the change type in the
 * bundle.
 */
package com.dz.app.main.login.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentGeneralSettingBinding
import com.dz.app.entity.GeneralSettingItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SettingViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.LanguageSet
import com.dz.app.manager.Setting
import com.dz.app.manager.ThemeSet
import com.dz.app.widget.dialog.CommonDialog
import com.dz.common.AccountUtil
import com.dz.common.ThemeUtil
import com.dz.common.clearAppCache
import com.dz.common.getSaveItemJson
import com.dz.common.saveItem
import com.velvono.app.MessageEvent
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import org.greenrobot.eventbus.EventBus

class GeneralSettingFragment : VBFragment<DzFragmentGeneralSettingBinding>() {
    /**
     * These values go into currentSwitchType and the "action" bundle entry; 0 there means nothing
     * has been saved yet.
     */
    private val TYPE_CHANGE_THEME = 1
    private val TYPE_CHANGE_LANGUAGE = 2
    private val TYPE_CHANGE_FONT = 3

    private var currentSwitchType: Int = 0

    private var languageType: Int = 0
    private var themeType: Int = 0

    /**
     * Live setting edited by the click handlers; saveSetting compares it with oldSetting.
     */
    var generalSetting = GeneralSettingItem()
    /**
     * Baseline copy; a save happens only while generalSetting differs from it.
     */
    private var oldSetting = GeneralSettingItem()

    private var settingViewModel: SettingViewModel? = null

    private val restartTask = Runnable { restartPage() }

    /**
     * Creates the ViewModel on first access and reuses it afterwards.
     */
    val viewModel: SettingViewModel? get() {
            if (settingViewModel == null) settingViewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
            return settingViewModel
        }

    override fun getViewBinding(view: View?): DzFragmentGeneralSettingBinding {
        return DzFragmentGeneralSettingBinding.bind(view?: requireView())
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_general_setting
    }

    override fun getPageTitleResId(): Int = R.string.set_general


    override fun initData() {
        // Local copy under "APP"/"general_setting"; if nothing is stored, the defaults are written
        // so later reads find an entry.
        val savedJSon: String? = context.getSaveItemJson("APP", "general_setting")
        if (!TextUtils.isEmpty(savedJSon)) {
            val item = JsonUtil.jsonToBean(savedJSon, GeneralSettingItem::class.java)
            generalSetting.language = item.language
            generalSetting.theme = item.theme
            generalSetting.font = item.font
        } else {
            context.saveItem("APP", "general_setting", generalSetting)

        }
        // Snapshot taken before any server data arrives, so only later edits count as changes.
        oldSetting = generalSetting.copy()

        viewModel!!.commonSetting.observe(this) { result ->
            onCommonSettingLoaded(result)
        }
        viewModel!!.updateResult.observe(this) { result ->
            onSettingUpdated(result)
        }
        // Guests never fetch the server setting, so for them the local copy is the only source.
        if (!AccountUtil.isGuest(context)) {
            viewModel!!.fetchCommonSetting()
        }
    }

    fun onCommonSettingLoaded(result: Result<GeneralSettingItem>) {
        if (result.isSuccessful()) {
            val data = result.data
            // No stored copy on the server, so the local setting is uploaded to create it.
            if (data == null) {
                viewModel!!.updateSetting(Setting.GENERAL, generalSetting)
            } else {
                result.data?.let { generalSetting.run {
                    theme = it.theme
                    language = it.language
                    font = it.font
                } }
                // generalSetting already holds the server values here but oldSetting still holds
                // the local ones. So if a checkbox has to flip, selectLanguage or selectTheme
                // reaches saveSetting, which sees a difference and saves and schedules a restart.
                synchronizeSettingView(data)
                oldSetting = result.data!!.copy()
            }
        }
    }

    /**
     * currentSwitchType is 0 until a local change is saved, so upload results that no user edit
     * triggered are ignored.
     */
    fun onSettingUpdated(result: Result<String>) {
        if (currentSwitchType != 0) {
            // scheduleRestart first removes the pending task, so a successful upload replaces
            // saveSetting's 1000 ms delay with 50 ms.
            if (result.isSuccessful()) scheduleRestart(50) else toast(result.message)
        }
    }

    private fun synchronizeSettingView(savedSettingItem: GeneralSettingItem) {
        // A language value matching neither type leaves the checkboxes untouched; the theme check
        // below behaves the same way.
        if (savedSettingItem.language == LanguageSet.SIMPLIFIED.type) {
            if (binding?.gsCnLanCbId?.isChecked != true) selectLanguage(false)
        } else if (savedSettingItem.language == LanguageSet.TRADITIONAL.type) {
            if (binding?.gsTwLanCbId?.isChecked != true) selectLanguage(true)
        }

        if (savedSettingItem.theme == ThemeSet.LIGHT.type) {
            if (binding?.gsLightCbId?.isChecked != true) selectTheme(true)
        } else if (savedSettingItem.theme == ThemeSet.DARK.type) {
            if (binding?.gsDeepCbId?.isChecked != true) selectTheme(false)
        }

        // Equal progress means the font is already applied, so the config write is skipped.
        if (binding?.gsFontSize?.progress == savedSettingItem.font) return

        ThemeUtil.putGlobalFontIntConfig(context, savedSettingItem.font)
        binding?.gsFontSize?.progress = savedSettingItem.font
    }

    override fun initLayout(view: View?) {
        // Checkbox state comes from the stored config values, not from generalSetting.
        themeType = ThemeUtil.getThemeConfig(context)
        initThemeTypeView()
        languageType = ThemeUtil.getLanguageConfig(context)
        initLanguageTypeView()

        binding?.gsCnLanCbId?.setOnClickListener {
            onSimplifiedChineseClick(it)
        }
        binding?.gsTwLanCbId?.setOnClickListener {
            onTraditionalChineseClick(it)
        }
        binding?.gsLightCbId?.setOnClickListener {
            onLightThemeClick(it)
        }
        binding?.gsDeepCbId?.setOnClickListener {
            onDarkThemeClick(it)
        }

        binding?.gsCcHintTvId?.setOnClickListener {
            onClearCacheClick(it)
        }

        binding?.gsFontSize?.progress = ThemeUtil.getGlobalFontInt(context)
        // Progress is captured once, when the layout is set up, so later drags are compared with
        // this starting value and not with the last saved one.
        val integer: Int? = binding?.gsFontSize?.progress
        binding?.gsFontSize?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Releasing the thumb at the starting value changes nothing.
                if (integer == seekBar?.progress) return
                // Falls back to 1 only when the listener gets a null SeekBar.
                ThemeUtil.putGlobalFontIntConfig(context, seekBar?.progress ?: 1)
                if (seekBar != null) generalSetting.font = seekBar.progress
                saveSetting(TYPE_CHANGE_FONT)
            }
        })
    }

    fun onSimplifiedChineseClick(view: View) {
        selectLanguage(false)
    }

    fun onTraditionalChineseClick(view: View) {
        selectLanguage(true)
    }

    fun onLightThemeClick(view: View) {
        selectTheme(true)
    }

    fun onDarkThemeClick(view: View) {
        selectTheme(false)
    }

    fun onClearCacheClick(view: View) {
        val dialog = CommonDialog.Builder(getContext())
            .setTitle(getString(R.string.tips))
            .setRightButton(getString(R.string.btn_ok))
            .setCancelButtonEnable(true)
            .setLeftButton(getString(R.string.dialog_cancel_to_login))
            .setMessage(getString(R.string.gs_are_you_sure_clear_cache_txt))
            .setCancelable(false)
            .setListener { dialog: DialogInterface?, which: Int -> onClearCacheDialogClick(dialog, which) }
            .setOnDismissListener { dialog: DialogInterface? -> }
            .show()
        // The dialog message view is centred after show(); the null-safe call skips this if the
        // view is not found.
        val tips = dialog!!.findViewById<TextView?>(R.id.content)
        tips?.setGravity(Gravity.CENTER)
    }

    /**
     * Only the positive button clears the cache; every other button does nothing here.
     */
    fun onClearCacheDialogClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            DialogInterface.BUTTON_POSITIVE -> {
                getContext().clearAppCache()
                toast(R.string.gs_clear_cache_success_hint)
            }
        }
    }

    private fun initLanguageTypeView() {
        // 6: traditional Chinese, otherwise simplified
        if (languageType == 6) {
            binding?.gsCnLanCbId?.isChecked = false
            binding?.gsTwLanCbId?.isChecked = true
        } else {
            binding?.gsCnLanCbId?.isChecked = true
            binding?.gsTwLanCbId?.isChecked = false
        }
    }

    /**
     * Sets languageType to 6 for traditional and 5 for simplified; saveSetting later writes it to
     * the config.
     */
    private fun selectLanguage(tw: Boolean) {
        if (tw) {
            binding?.gsTwLanCbId?.isChecked = true
            binding?.gsCnLanCbId?.isChecked = false
            languageType = 6
            generalSetting.language = LanguageSet.TRADITIONAL.type
        } else {
            binding?.gsCnLanCbId?.isChecked = true
            binding?.gsTwLanCbId?.isChecked = false
            languageType = 5
            generalSetting.language = LanguageSet.SIMPLIFIED.type
        }
        saveSetting(TYPE_CHANGE_LANGUAGE)
    }

    private fun initThemeTypeView() {
        // 1 and 2 are the dark theme variants
        if (themeType == 1 || themeType == 2) {
            binding?.gsLightCbId?.isChecked = false
            binding?.gsDeepCbId?.isChecked = true
        } else {
            binding?.gsLightCbId?.isChecked = true
            binding?.gsDeepCbId?.isChecked = false
        }
    }

    private fun selectTheme(b: Boolean) {
        if (b) {
            binding?.gsLightCbId?.isChecked = true
            binding?.gsDeepCbId?.isChecked = false
            // switchType maps the current themeType to the light (0) or dark (1) variant rather
            // than overwriting it with a fixed value.
            themeType = ThemeUtil.switchType(0, themeType)
            generalSetting.theme = ThemeSet.LIGHT.type
        } else {
            binding?.gsDeepCbId?.isChecked = true
            binding?.gsLightCbId?.isChecked = false
            themeType = ThemeUtil.switchType(1, themeType)
            generalSetting.theme = ThemeSet.DARK.type
        }
        saveSetting(TYPE_CHANGE_THEME)
    }

    /**
     * Removing the pending task first keeps only one restart queued, even when saves come quickly
     * one after another.
     */
    private fun scheduleRestart(delayMillis: Long) {
        getHandler().removeCallbacks(restartTask)
        post(restartTask, delayMillis)
    }

    /**
     * Called on every user edit; setting back the baseline value skips the whole save, so no
     * restart is queued for it.
     */
    private fun saveSetting(type: Int) {
        if (generalSetting != oldSetting) {
            LogUtils.DEBUG.e("setting_change", "设置不一样再执行提交云端，保存设置和重启页面的操作")
            AppManager.isBannerReq = false
            // Guests skip the upload, so onSettingUpdated never fires for them and the restart
            // relies on the 0 ms delay below.
            if (!AccountUtil.isGuest(context)) viewModel!!.updateSetting(Setting.GENERAL, generalSetting)
            context.saveItem("APP", "general_setting", generalSetting)
            // languageType and themeType are written even when only the font changed, keeping the
            // config in line with the checkboxes.
            ThemeUtil.putLanguageConfig(context, languageType)
            ThemeUtil.putThemeConfig(context, themeType)
            currentSwitchType = type
            //语言切换，清除哪些被集中缓存的对应语言的数据
            if (type == TYPE_CHANGE_LANGUAGE) {
                viewModel!!.updatePushWithLanguageChanged(context)
                AppManager.clearRegionCache()
            }
            // Non-guests wait 1000 ms, which leaves the upload time to finish and shorten the
            // delay through onSettingUpdated.
            scheduleRestart(if (AccountUtil.isGuest(context)) 0L else 1000L)
        }
    }

    fun restartPage() {
        // A language change sends a two-argument event; any other change sends the one-argument
        // form.
        EventBus.getDefault().post(if (currentSwitchType == TYPE_CHANGE_LANGUAGE) MessageEvent(1, 4) else MessageEvent(1))
    }

    /**
     * "to" names this page and "action" carries the last saved change type.
     */
    override fun restartPageBundle(): Bundle {
        val bundle = Bundle().apply { putString("to", "general_setting") }
        bundle.putInt("action", currentSwitchType)
        return bundle
    }

    /**
     * Starts a fresh container on this page with the change type, then finishes the current
     * activity so the new theme or language takes effect.
     */
    override fun onSwitchTheme(event: MessageEvent) {
        val bundle = Bundle()
        bundle.putInt("action", currentSwitchType)
        BaseContainerActivity.start(getContext(), "general_setting", false, bundle)
        requireActivity().finish()
    }

    override fun onDestroy() {
        // Drops a queued restart so restartPage cannot run after this fragment is destroyed.
        getHandler().removeCallbacks(restartTask)
        super.onDestroy()
    }

}
