/*
 * A single-fragment host: start packs the caller's bundle with the "to" and "secure" extras,
 * beforeSuperOnCreateMethod reads "secure" to protect the window, and initContentView builds the
 * fragment from "to" and commits it into the base content area. The title text is applied
 * afterwards through a posted runnable. The right-hand title button is driven by the LiveData of
 * the activity-scoped BaseContainerViewModel. Back presses, right-button clicks and the restart
 * bundle all consult the hosted fragment first.
 */
package com.dz.app.main.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.FragmentObserver
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.base.AppBaseActivity
import com.dz.app.base.BaseFragment
import com.dz.app.entity.AppButtonItem
import com.dz.app.main.launcher.upgrade.DispatchRunnable
import com.dz.app.main.login.fragment.AccountSecurityFragment
import com.dz.app.main.login.fragment.AutoLoginSettingFragment
import com.dz.app.main.login.fragment.BindPhoneFragment
import com.dz.app.main.login.fragment.DevicesManagerFragment
import com.dz.app.main.login.fragment.FootprintFragment
import com.dz.app.main.login.fragment.ForgetPwdFlowFragment
import com.dz.app.main.login.fragment.ForgetTradePwdFlowFragment
import com.dz.app.main.login.fragment.ForgetTradePwdFragment
import com.dz.app.main.login.fragment.GeneralSettingFragment
import com.dz.app.main.login.fragment.LoginFlowFragment
import com.dz.app.main.login.fragment.LoginHistoryFragment
import com.dz.app.main.login.fragment.MessageSettingFragment
import com.dz.app.main.login.fragment.ModifyServicePwdFragment
import com.dz.app.main.login.fragment.ModifyTradePwdFragment
import com.dz.app.main.login.fragment.QuotationSettingFragment
import com.dz.app.main.login.fragment.QuoteOptionalTitleSettingFragment
import com.dz.app.main.login.fragment.SecurityMobileFlowFragment
import com.dz.app.main.login.fragment.ThirdPartyBindFragment
import com.dz.app.main.login.fragment.Trade2FAFlowFragment
import com.dz.app.main.login.fragment.TradeVerifySettingFragment
import com.dz.app.main.market.chart.fragment.QuoteChartSettingFragment
import com.dz.app.main.market.fragment.StatementFragment
import com.dz.app.main.service.viewmodel.BaseContainerViewModel

/**
 * Hosts one login, password or settings fragment, picked by the "to" extra, under the app title
 * bar. The other extras become the fragment's arguments.
 */
class BaseContainerActivity : AppBaseActivity() {

    /**
     * Scoped to this activity through ViewModelProvider, so any caller of obtainViewModel with
     * this activity receives the same instance, and the values it posts reach the observers set in
     * initContentData.
     */
    private val viewModel: BaseContainerViewModel by lazy { obtainViewModel(this) }
    /**
     * Stays null when "to" names no known page; the right-button click then does nothing, back
     * uses the activity default and the restart bundle is the base one.
     */
    private var fragment: BaseFragment? = null

    override fun beforeSuperOnCreateMethod() {
        // Pages opened as secure (password and verification pages) may not be captured when the
        // build disables screenshots.
        if (intent.getBooleanExtra("secure", false) && !APIConfig.isScreenShotsEnabled()) {
            // FLAG_SECURE also keeps the window content out of screenshots and the recent-apps
            // preview.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun getContentLayoutResource(): Int = 0

    // The content layout itself holds the fragment, so nothing is inflated into it.
    override fun getChildContentRoot(contentLayout: ViewGroup?): View? = contentLayout

    override fun initContentView(rootView: View?) {
        // A launch without extras still gets a bundle, so an intent with no "to" ends here with no
        // fragment, returning before any title or back-button setup.
        val extras = intent.extras ?: Bundle()
        val page = createFragment(extras.getString("to")) ?: return
        // The whole bundle, "to" and "secure" included, becomes the fragment's arguments.
        page.arguments = extras
        fragment = page
        // replace leaves at most one fragment in the content area; the commit itself runs after
        // this method returns.
        supportFragmentManager.beginTransaction().replace(R.id.app_base_content_layout_id, page).commit()
        // A fragment that draws its own header hides the activity title bar; the
        // "key_hide_title_divider" extra only removes the line below it.
        if (page.isIgnoreActivityTitle) {
            findViewById<View>(R.id.app_base_title_layout_id)?.visibility = View.GONE
        }
        if (extras.getBoolean("key_hide_title_divider", false)) {
            findViewById<View>(R.id.base_title_divider)?.visibility = View.GONE
        }
        // The fragment's title needs its view, so it is set once the commit has run.
        mTitleView.post(DispatchRunnable(page, this, mTitleView))
        // The title bar's back button asks the fragment first, like onBackPressed, but closes with
        // finish rather than the default back handling.
        mBackLayout.setOnClickListener { onBackClicked(page, this, it) }
    }

    override fun initContentData() {
        // All three observers use this activity as lifecycle owner, so updates stop arriving once
        // it is destroyed.
        viewModel.rightText.observe(this, FragmentObserver(this, 1))
        // A null button item hides the right text view.
        viewModel.rightTextParam.observe(this) { onSetRightButton(this, it) }
        // A null value counts as disabled.
        viewModel.rightTextEnable.observe(this) { onSetRightTextEnabled(this, it) }
    }

    override fun onRightTextClicked() {
        fragment?.onRightClick()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Falls through to the default when there is no fragment (null) or the fragment returns
        // false; only an explicit true consumes the press.
        if (fragment?.onBackClick() != true) {
            super.onBackPressed()
        }
    }

    override fun getRestartBundle(): Bundle {
        val bundle = super.getRestartBundle()
        // putAll overwrites, so a key the fragment supplies replaces the same key from the base
        // bundle.
        fragment?.restartPageBundle()?.let { bundle.putAll(it) }
        return bundle
    }

    /**
     * Maps the "to" extra to a new fragment instance; a null or unlisted value gives null.
     */
    private fun createFragment(to: String?): BaseFragment? = when (to) {
        "login_flow" -> LoginFlowFragment()
        "forget_pwd_flow" -> ForgetPwdFlowFragment()
        "forget_trade_pwd" -> ForgetTradePwdFragment()
        "reset_trade_pwd_flow" -> ForgetTradePwdFlowFragment()
        "service_modify_pwd" -> ModifyServicePwdFragment()
        "trade_modify_pwd" -> ModifyTradePwdFragment()
        "trade_2fa_flow" -> Trade2FAFlowFragment()
        "third_party_bind_phone" -> BindPhoneFragment()
        "third_party_bind_status" -> ThirdPartyBindFragment()
        "account_security_setting" -> AccountSecurityFragment()
        "auto_login_setting" -> AutoLoginSettingFragment()
        "trade_login_setting" -> TradeVerifySettingFragment()
        "change_security_mobile" -> SecurityMobileFlowFragment()
        "devices_manager" -> DevicesManagerFragment()
        "login_history" -> LoginHistoryFragment()
        "general_setting" -> GeneralSettingFragment()
        "quotation_setting" -> QuotationSettingFragment()
        "quote_optional_title_setting" -> QuoteOptionalTitleSettingFragment()
        "quote_chart_setting" -> QuoteChartSettingFragment()
        "message_setting" -> MessageSettingFragment()
        "footprint_page" -> FootprintFragment()
        "statement_pdf" -> StatementFragment()
        else -> null
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, to: String, isSecure: Boolean = false, bundle: Bundle = Bundle()) {
            // A null context makes the call do nothing.
            context ?: return
            val intent = Intent(context, BaseContainerActivity::class.java)
            intent.putExtras(bundle)
            // "to" and "secure" are written after the caller's bundle, so they replace any
            // same-named keys it carries; isSecure defaults to false.
            intent.putExtra("to", to)
            intent.putExtra("secure", isSecure)
            // Starting from an application or service context requires a new task.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun obtainViewModel(activity: BaseContainerActivity): BaseContainerViewModel =
            ViewModelProvider(activity)[BaseContainerViewModel::class.java]

        @JvmStatic
        fun setRightText(activity: BaseContainerActivity, text: String?) {
            activity.mRightTextView.text = text
            // Null and empty text both hide the view.
            activity.mRightTextView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun onSetRightButton(activity: BaseContainerActivity, item: AppButtonItem?) {
            val view = activity.mRightTextView
            // A null item hides the button; otherwise only the item's non-null fields are applied,
            // so a field left null keeps whatever the view showed before.
            if (item == null) {
                view.visibility = View.GONE
                return
            }
            item.text?.let { view.text = it }
            // The drawable goes on the right side at its intrinsic size; textSize is applied as
            // pixels, not sp.
            item.drawable?.let { view.setCompoundDrawablesWithIntrinsicBounds(null, null, it, null) }
            item.textSize?.let { view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, it.toFloat()) }
            item.textColor?.let { view.setTextColor(it) }
            view.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onSetRightTextEnabled(activity: BaseContainerActivity, enabled: Boolean?) {
            activity.mRightTextView.isEnabled = enabled == true
            // Disabled shows at half opacity.
            activity.mRightTextView.alpha = if (enabled == true) 1f else 0.5f
        }

        /** Title from the fragment: its text wins over its string id, and neither keeps the default. */
        @JvmStatic
        fun setPageTitleText(fragment: BaseFragment, activity: BaseContainerActivity, view: TextView) {
            if (activity.isFinishing) return
            val title = fragment.pageTitle
            if (!title.isNullOrEmpty()) {
                view.text = title
            } else if (fragment.pageTitleResId != 0) {
                view.setText(fragment.pageTitleResId)
            }
        }

        /** The fragment handles back first; the page closes only when it does not. */
        @JvmStatic
        fun onBackClicked(fragment: BaseFragment, activity: BaseContainerActivity, view: View?) {
            if (!fragment.onBackClick()) {
                activity.finish()
            }
        }
    }
}
