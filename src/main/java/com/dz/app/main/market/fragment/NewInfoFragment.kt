package com.dz.app.main.market.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.SimpleWebFragment
import com.dz.app.main.search.GlobalSearchActivity
import com.dz.app.main.service.viewmodel.UserViewModel
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.common.bindCustomerServiceEntry
import com.dz.common.clickMessageIcon
import com.dz.common.showMsgIcon
import com.velvono.util.UIUtils

class NewInfoFragment : SimpleWebFragment() {

    private var webTitleBg: View? = null
    private var unReadMsgView: TextView? = null
    private val userViewModel by lazy { fetchUserViewModel() }

    fun fetchUserViewModel(): UserViewModel =
        requireActivity().run {
            ViewModelProvider(this).get(UserViewModel::class.java)
        }
    private var centerTitleView: TextView? = null
    private var leftTitleView: TextView? = null
    private var mTitleView: TextView? = null

    override fun initChildData() {
        reloadInfoUrlIfChanged()
        userViewModel.unreadMsgCount.observe(this) { unCount ->
            onIndexChanged(unCount)
        }
    }

    fun onIndexChanged(unCount: Int) {
        if (unCount > 0) {
            unReadMsgView?.visibility = View.VISIBLE
            unReadMsgView?.text =
                if (unCount > 99) getString(R.string.message_over_99) else unCount.toString()
        } else {
            unReadMsgView?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        reloadInfoUrlIfChanged()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        reloadInfoUrlIfChanged()
    }

    override fun reloadOnShown() {
        if (!reloadInfoUrlIfChanged()) {
            webViewHelper?.callBackJs2("reloadPage", null)
        }
    }

    /**
     * Loads the latest info page url when it differs from the current one; returns whether it was loaded.
     */
    private fun reloadInfoUrlIfChanged(): Boolean {
        val latestUrl = GlobalConfig.h5Object.getUrlBy("/information-home.html")
        if (latestUrl.isEmpty() || latestUrl == url) return false
        loadUrl(latestUrl)
        return true
    }

    override fun getTitleDefaultBackgroundResource(): Int {
        return if (AppManager.getAppSetting().hasInfoTopBackground) {
            R.drawable.bg_transparent_title
        } else {
            super.getTitleDefaultBackgroundResource()
        }
    }

    override fun initChildLayout() {
        val topTitleLayout: View? =
            LayoutInflater.from(context).inflate(R.layout.activity_app_base_title, webTitleLayout)
        centerTitleView = topTitleLayout?.findViewById(R.id.center_title_id)
        leftTitleView = topTitleLayout?.findViewById(R.id.leftTitleId)
        val bottomDividerView = topTitleLayout?.findViewById<View>(R.id.base_title_divider)
        webTitleBg = topTitleLayout?.findViewById(R.id.web_title_bg_iv)
        if (AppManager.getAppSetting().hasInfoTopBackground) {
            webTitleBg?.visibility = View.VISIBLE
        } else {
            webTitleBg?.visibility = View.GONE
        }
        webTitleLayout?.visibility = View.VISIBLE
        bottomDividerView?.visibility = View.GONE
        topTitleLayout?.findViewById<View>(R.id.tips_layout_id)?.visibility = View.VISIBLE
        val backIconLayout = topTitleLayout?.findViewById<View>(R.id.back_icon_layout_id)
        val searchView = topTitleLayout?.findViewById<ImageView>(R.id.tips_id)
        val messageView = topTitleLayout?.findViewById<TextView>(R.id.right_text_id)
        unReadMsgView = topTitleLayout?.findViewById<TextView>(R.id.red_point_msg_id)
        searchView?.visibility = View.VISIBLE
        messageView?.visibility = View.VISIBLE
        backIconLayout?.visibility = View.GONE
        centerTitleView?.visibility = View.GONE
        leftTitleView?.visibility = View.VISIBLE
        leftTitleView?.text = if (title.isEmpty()) {
            UIUtils.getString(context, R.string.info)
        } else {
            title
        }
        mTitleView = leftTitleView
        searchView?.setImageResource(
            UIUtils.getResourceIdByAttr(context, R.attr.market_search_iv_id_img)
        )
        searchView?.setOnClickListener {
            onSearchIconClick(it)
        }
        messageView?.showMsgIcon()
        messageView?.setOnClickListener {
            onMessageIconClick(it)
        }
        topTitleLayout?.findViewById<View>(R.id.customer_service_layout_id).bindCustomerServiceEntry()
    }

    fun onSearchIconClick(view: View) {
        GlobalSearchActivity.start(context, -1, 0)
    }

    fun onMessageIconClick(view: View) {
        context.clickMessageIcon()
    }

    override fun getLocalBroadcast(): Array<String> {
        return arrayOf("action.H5_LOCAL_PACKAGE_UPDATED")
    }

    override fun onReceive(action: String) {
        when (action) {
            "action.H5_LOCAL_PACKAGE_UPDATED" -> reloadInfoUrlIfChanged()
        }
    }

    override fun getTitleView(): TextView? {
        return mTitleView
    }

    companion object {

        fun getNewInfoFragment(url: String, title: String = ""): NewInfoFragment {
            return NewInfoFragment().apply {
                val bundle = Bundle()
                bundle.putString("url", url)
                bundle.putString("title", title)
                arguments = bundle
            }
        }
    }
}
