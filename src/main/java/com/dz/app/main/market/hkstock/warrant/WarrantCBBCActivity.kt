/*
 * Hosts the warrant list fragment under a title bar, inside a drawer layout run by
 * WarrantCBBCDrawerHandler. initView adds a WarrantCBBCFragment with lazy loading off, wires the
 * back button, and ties drawer open and close to the handler's global layout listener. Activity
 * results go to the fragment and then the drawer handler, and bus events go to the handler after
 * base handling.
 */
package com.dz.app.main.market.hkstock.warrant

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.dz.app.R
import com.dz.app.base.VBActivity
import com.dz.app.databinding.DzActivityWarrantCbbcBinding
import com.dz.app.widget.WarrantCBBCDrawerHandler
import com.velvono.app.MessageEvent
import com.velvono.util.UIUtils

class WarrantCBBCActivity : VBActivity<DzActivityWarrantCbbcBinding>() {
    private var mFragment: WarrantCBBCFragment? = null
    private val mDrawerHandler = WarrantCBBCDrawerHandler()

    override fun getLayoutResource(): Int {
        return R.layout.dz_activity_warrant_cbbc
    }

    override fun getViewBinding(): DzActivityWarrantCbbcBinding {
        return DzActivityWarrantCbbcBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mDrawerHandler.initData()
    }

    override fun initView() {
        mFragment = WarrantCBBCFragment.getInstance(null, false, false)
        val instanceParam = Bundle()
        // This Bundle replaces the fragment's arguments, so the fragment sees lazyLoad as false
        // and loads at once.
        instanceParam.putBoolean("lazyLoad", false)
        mFragment!!.arguments = instanceParam
        // Uses the layout resource id when the binding or its view is null.
        val viewId: Int = binding?.warrantContentRootLayoutId?.id ?: R.id.warrantContentRootLayoutId
        supportFragmentManager.beginTransaction()
            .add(viewId, mFragment!!)
            .commit()
        binding.warrantTitle.centerTitleId
            .text = UIUtils.getString(this, R.string.warrant_cbbc)
        // Stops the back area from taking focus; a click still finishes the activity.
        binding.warrantTitle.backIconLayoutId.isFocusable = false
        binding.warrantTitle.backIconLayoutId.setOnClickListener(
            View.OnClickListener {
                finish()
            }
        )
        mDrawerHandler.initView(binding.warrantDrawerRootLayoutId)
        binding.warrantDrawerRootLayoutId.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            // The layout listener is set only while the drawer is open and removed when it closes.
            override fun onDrawerOpened(drawerView: View) {
                mDrawerHandler.setOnGlobalLayoutListener()
            }

            override fun onDrawerClosed(drawerView: View) {
                mDrawerHandler.cleanGlobalLayoutListener()
                // Closing the drawer also hides the soft keyboard.
                UIUtils.hideSoftKeyboard(this@WarrantCBBCActivity)
            }

            override fun onDrawerStateChanged(newState: Int) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment gets the result explicitly, before the drawer handler does.
        mFragment?.onActivityResult(requestCode, resultCode, data)
        mDrawerHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onMessageEvent(messageEvent: MessageEvent?) {
        super.onMessageEvent(messageEvent)
        mDrawerHandler.onMessageEvent(messageEvent)
    }
}
