/*
 * Shows the quote chart settings page, where the user picks a price adjustment mode (0 none, 1
 * forward, 2 backward) and switches buy/sell point markers on the chart. readBundle seeds the mode
 * from the arguments and the saved settings from stored JSON, and then initLayout wires the radio
 * group and checkbox. Mode changes go out only as a local broadcast. Buy/sell changes from a
 * signed-in user go to SettingViewModel and a broadcast. The settings are written back to storage
 * only after the view model reports a successful update.
 */
package com.dz.app.main.market.chart.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.entity.QuoteSettingItem
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SettingViewModel
import com.dz.app.manager.Setting
import com.dz.common.AccountUtil
import com.dz.common.ThemeUtil
import com.dz.common.getSaveItemJson
import com.dz.common.saveItem
import com.velvono.util.JsonUtil
import com.velvono.util.UIUtils

class QuoteChartSettingFragment : BaseFragment() {

    /**
     * Built on first access, which happens when initData observes the update result or when a
     * signed-in user toggles buy/sell.
     */
    private val settingViewModel: SettingViewModel by lazy { createSettingViewModel() }

    fun createSettingViewModel(): SettingViewModel = ViewModelProvider(this@QuoteChartSettingFragment).get(SettingViewModel::class.java)

    /**
     * Starts with default values and is overwritten in readBundle when saved JSON exists. It is
     * the object both sent to the view model and saved locally.
     */
    private var setting: QuoteSettingItem = QuoteSettingItem()

    private var forwardRadio: RadioButton? = null
    private var backwardRadio: RadioButton? = null
    private var noneRadio: RadioButton? = null

    /**
     * Uses the same codes as setWeightType. It falls back to 1 (forward) when the bundle or its
     * "weight" key is missing.
     */
    private var weightType = 1
    private var isBuySellSettingEnable = true

    override fun getPageTitle(): String {
        return getString(R.string.quote_chart_setting_title)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_quote_chart_setting
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        weightType = bundle?.getInt("weight", 1) ?: 1
        isBuySellSettingEnable = bundle?.getBoolean("arg_boolean") ?: true
        // This is the same storage key that handleUpdateResult writes. If the stored JSON is
        // empty, the defaults are kept.
        val json = context.getSaveItemJson("APP", "quote_setting_price_twinkle")
        if (!TextUtils.isEmpty(json)) {
            val item = JsonUtil.jsonToBean(json, QuoteSettingItem::class.java)
            setting.copyFrom(item)
        }
    }

    override fun initLayout(view: View?) {
        val rgWeight = view?.findViewById<RadioGroup>(R.id.rg_qcs_weight)
        forwardRadio = view?.findViewById(R.id.rb_qcs_forward_weight)
        backwardRadio = view?.findViewById(R.id.rb_qcs_backward_weight)
        noneRadio = view?.findViewById(R.id.rb_qcs_no_weight)
        // This runs before the group listener is attached, so showing the starting mode does not
        // send a change broadcast.
        setWeightType(weightType)
        rgWeight?.setOnCheckedChangeListener { group, checkedId ->
            onRadioCheckedChanged(group, checkedId)
        }
        val ivBuySellPreview = view?.findViewById<ImageView>(R.id.iv_qcs_buy_sell_preview)
        // The listener is attached before initBuySellStatus sets the box. If that first assignment
        // changes the box's state, it runs this code, including the view model update for a
        // signed-in user.
        val cbBuySell = view?.findViewById<CheckBox>(R.id.cb_qcs_buy_sell)?.apply {
            setOnCheckedChangeListener { _, isChecked ->
                setPreviewVisible(ivBuySellPreview, isChecked)
                // A guest only sees the preview image change. Nothing is sent to the view model
                // and no broadcast goes out.
                if (!AccountUtil.isGuest(this@QuoteChartSettingFragment.context)) {
                    setting.buySellPoint = isChecked
                    // The result comes back through updateResult. Local storage is updated in
                    // handleUpdateResult only on success.
                    settingViewModel.updateSetting(Setting.QUOTATION, setting)
                    val intentBroadcast = Intent("chart.view.change_buy_sell_status")
                    com.dz.common.AppUtil.sendLocalBroadcast(this@QuoteChartSettingFragment.context, intentBroadcast)
                }
            }
        }
        initBuySellStatus(view, cbBuySell)
    }

    /**
     * Any unrecognised id falls back to forward adjustment (1) and still broadcasts.
     */
    fun onRadioCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_qcs_forward_weight -> setWeightType(1, isBroadCast = true)
            R.id.rb_qcs_backward_weight -> setWeightType(2, isBroadCast = true)
            R.id.rb_qcs_no_weight -> setWeightType(0, isBroadCast = true)
            else -> setWeightType(1, isBroadCast = true)
        }
    }

    private fun initBuySellStatus(view: View?, cbBuySell: CheckBox?) {
        // A guest always starts with the box checked, whatever the saved value is.
        cbBuySell?.isChecked = if (AccountUtil.isGuest(context)) true else setting.buySellPoint
    }


    /**
     * Picks one of four preview images from the theme group and the checked state. For example,
     * theme 3 with the box unchecked gives type 1, which selects the red-up "off" preview.
     */
    private fun setPreviewVisible(view: ImageView?, isChecked: Boolean) {
        // themes 1, 3 and 5 use the red-up preview images
        val type = when (ThemeUtil.getThemeConfig(context)) {
            1, 3, 5 -> 1
            else -> 2
        }
        when {
            type == 1 && isChecked -> {
                view?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_chart_setting_buy_sell_on_preview_red_up))
            }
            type == 1 -> {
                view?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_chart_setting_buy_sell_off_preview_red_up))
            }
            isChecked -> {
                view?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_chart_setting_buy_sell_on_preview))
            }
            else -> {
                view?.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.quote_chart_setting_buy_sell_off_preview))
            }
        }
    }

    /**
     * type  0 不复权 1 前复权 2 后复权
     */
    private fun setWeightType(newWeightType: Int, isBroadCast: Boolean = false) {
        // When the user has clicked, the radio is already checked, so only the broadcast is sent.
        // Otherwise the matching radio is checked without broadcasting. Values outside 0 to 2
        // change nothing here or in the icon step.
        if (isBroadCast) {
            val intentBroadcast = Intent("chart.view.change_weight")
            intentBroadcast.putExtra("weight", newWeightType)
            com.dz.common.AppUtil.sendLocalBroadcast(context, intentBroadcast)
        } else {
            when (newWeightType) {
                0 -> {
                    noneRadio?.isChecked = true
                }
                1 -> {
                    forwardRadio?.isChecked = true
                }
                2 -> {
                    backwardRadio?.isChecked = true
                }
            }
        }

        // Puts the check icon at the end of the selected radio and clears it from the other two.
        // For example, mode 2 marks only backwardRadio.
        val drawable = UIUtils.getDrawableByAttr(context, R.attr.quote_chart_setting_weight_check_icon)
        when (newWeightType) {
            //不复权
            0 -> {
                forwardRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                backwardRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                noneRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            //前复权
            1 -> {
                forwardRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                backwardRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                noneRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            //后复权
            2 -> {
                forwardRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                backwardRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                noneRadio?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }



    override fun initData() {
        // Uses the fragment as lifecycle owner, so results are delivered only while it is active.
        settingViewModel.updateResult.observe(this@QuoteChartSettingFragment) {
            handleUpdateResult(it)
        }
    }

    fun handleUpdateResult(it: Result<String>?) {
        // A null or failed result saves nothing, so storage keeps the previously saved settings.
        if (it?.isSuccessful() == true) {
            context.saveItem("APP", "quote_setting_price_twinkle", setting)
        }
    }
}
