/*
 * Shows a one-line quote-permission tip under the market view. It builds a single centred
 * TextView, and when the host context is an Activity it observes the activity-scoped
 * UserViewModel's quote tips, so any tip that model later emits replaces the text. At construction
 * it first shows the locally configured level/supplier string through checkQuoteState.
 * getQuotePermission then asks the view model to refresh, but only when that string is non-empty.
 */
package com.dz.app.main.market.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.dz.app.R
import com.dz.app.main.service.viewmodel.UserViewModel
import com.dz.app.manager.GlobalConfig
import com.velvono.util.UIUtils

/**
 * 显示行情权限状态的提示文字
 *
 */
class QuoteStateDescView : FrameLayout {
    /**
     * The only child view. It is created in initView, which every constructor calls, so it is set
     * once construction ends.
     */
    private var textView: TextView? = null
    /**
     * Stays null when the context is not an Activity, and then every call made through it is
     * skipped.
     */
    private var mUserViewModel: UserViewModel? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        textView = TextView(context).also {
            it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            it.textSize = 12f
            // Base minimum height. checkQuoteState later replaces it with a value scaled by the
            // font scale.
            it.minHeight = UIUtils.getDimen(context, R.dimen.bottom_level_height).toInt()
            it.gravity = Gravity.CENTER
            it.setTextColor(UIUtils.getColorByAttr(context, R.attr.market_level_title))
        }
        addView(textView)

        // The casts assume the Activity is also a ViewModelStoreOwner and LifecycleOwner. The
        // observer then lives as long as the activity's lifecycle, not the view's.
        if (context is Activity) {
            mUserViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(UserViewModel::class.java)
            mUserViewModel?.getQuoteTips()?.observe(context as LifecycleOwner) {
                textView?.text = it
            }
        }

        if (!checkQuoteState()) {
            getQuotePermission()
        }

    }

    /**
     * 调用接口更新行情权限状态；（前提是设置中有maxLevel）
     */
    fun getQuotePermission() {
        val maxLevel = GlobalConfig.levelObject.getQuoteLevelAndSupplier(this@QuoteStateDescView.context)
        // An empty level/supplier string means no level is configured, so no request is sent.
        if (maxLevel != "") {
            mUserViewModel?.getQuotePermission()
        }
    }

    /**
     * 刷新行情权限状态，并按字体缩放设置提示栏的最小高度
     *
     * @return 如果false，则表示设置中未设置行情权限
     */
    fun checkQuoteState(): Boolean {
        val levelObject = GlobalConfig.levelObject
        val tip = levelObject.getQuoteLevelAndSupplier(this@QuoteStateDescView.context)
        textView?.run {
            text = tip
            visibility = View.VISIBLE
            // Example: a 30px dimen with font scale 1.2 gives minHeight (30 × 1.2).toInt() = 36.
            minHeight = (UIUtils.getDimen(context, R.dimen.bottom_level_height) * GlobalConfig.getFontScale(context)).toInt()
        }
        // The text is set and shown even when tip is empty. Only the return value tells the caller
        // that no level is configured.
        return tip.isNotEmpty()
    }

    fun setText(tip: String){
        textView?.text = tip
    }
}
