/*
 * Shows a paged intro screen and opens the main tabs after the last page. initData marks the intro
 * as seen, builds the adapter with a page-advance listener and renders page 0. refreshAdapter
 * rebuilds the page list for a size and jumps to a page, and both the listener and the screen-size
 * handler go through it; lastWidth and lastHeight carry the latest size between these calls.
 */
package com.dz.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.dz.app.base.BaseActivity
import com.dz.app.main.guide.IntroduceAdapter
import com.dz.app.main.utils.IntroducePageConfig
import com.dz.app.main.utils.LargeScreenUtils
import com.dz.app.main.utils.SPUtils
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des:多功能引导页
 */
class IntroduceActivity : BaseActivity() {

    private var introduceBeanList: List<IntroduceAdapter.IntroduceBean> = ArrayList()
    private var adapter: IntroduceAdapter? = null
    private var introduceVp: ViewPager? = null
    /**
     * Size of the latest render, reused when the listener advances so the next page keeps a size
     * set by a screen-size change.
     */
    private var lastWidth = 0f
    private var lastHeight = 0f
    override fun getLayoutResource() = R.layout.activity_introduce

    override fun initView() {
        introduceVp = findViewById(R.id.introduceVp)
    }

    override fun initData() {
        // 记录已进入过引导页
        SPUtils.getInstance().save("INTRODUCE_KEY", "INTRODUCE_KEY")
        // Falls back to 0 when the pager is missing, but refreshAdapter then returns without
        // rendering.
        val width = introduceVp?.width?.toFloat() ?: 0f
        val height = introduceVp?.height?.toFloat() ?: 0f
        adapter = IntroduceAdapter(this)
            .apply {
                setListener {
                    // With 3 pages, it = 1 gives 3 > 2 so page 2 is shown; it = 2 gives 3 == 3 so
                    // the main tabs open and this activity finishes; an empty list does neither.
                    if (introduceBeanList.isNotEmpty() && introduceBeanList.size > it + 1) {
                        val isLarge = LargeScreenUtils.isLargeScreen(this@IntroduceActivity, resources)
                        refreshAdapter(
                            lastWidth, lastHeight, isLarge, it + 1
                        )
                    } else if (introduceBeanList.isNotEmpty() && introduceBeanList.size == it + 1) {
                        MainActivity.startMainInTab(this@IntroduceActivity)
                        finish()
                    }
                }
            }
        val isLarge = LargeScreenUtils.isLargeScreen(this, resources)
        refreshAdapter(
            width, height, isLarge, 0
        )
    }

    /**
     * 刷新引导页
     */
    private fun refreshAdapter(
        width: Float,
        height: Float,
        isLarge: Boolean,
        index: Int
    ) {
        val adapter = adapter ?: return
        val viewPager = introduceVp ?: return
        lastWidth = width
        lastHeight = height
        // Rebuilt for each size, so the listener's bounds check uses the list of the latest
        // render.
        introduceBeanList = IntroducePageConfig.getIntroduceBeanList(width, height)
        LogUtils.DEBUG.v("引导页", "渲染引导页  width:$width  height:$height  isLarge:$isLarge")
        adapter.setIntroduceList(width.toInt(), height.toInt(), introduceBeanList, isLarge)
        // Setting the adapter again resets the pager, so setCurrentItem with smooth scrolling off
        // restores the requested page without animation.
        viewPager.adapter = adapter
        viewPager.setCurrentItem(index, false)
        adapter.notifyDataSetChanged()
    }

    /**
     * 屏幕尺寸切换，跟分屏/折叠屏手机有关系
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScreenSizeChange(event: LargeScreenUtils.ScreenSizeChangeEvent?) {
        val newConfig = event?.configuration ?: return
        val viewPager = introduceVp ?: return
        val item = viewPager.currentItem
        // The configuration gives the size in dp; it is converted to pixels like the pager size
        // read in initData, and the current page is kept.
        val pageWidth = UIUtils.dp2px(this, newConfig.screenWidthDp.toFloat()).toFloat()
        val pageHeight = UIUtils.dp2px(this, newConfig.screenHeightDp.toFloat()).toFloat()
        refreshAdapter(pageWidth, pageHeight, event.toLarge, item)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, IntroduceActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }
}
