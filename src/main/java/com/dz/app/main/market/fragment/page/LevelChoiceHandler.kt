/*
 * Manages the buy/sell depth level selector of a quote page: it decides how many price levels to
 * show for the stock's market and quote level, and lets permitted users change it. initLevel works
 * out the permission, sets the click handler and starting state, then setLevelCount replaces the
 * count per market and doUpdateTitleState applies it to the view. mTitles, mDrawables,
 * mCheckedDrawables and mBSTitleList share one index, held in titlePosition. A user choice from
 * the popup, or a call to switchLevel, updates count and the view, then is passed on to listener.
 */
package com.dz.app.main.market.fragment.page

import android.content.Context
import android.view.View
import com.dz.app.R
import com.dz.app.main.market.util.Stocks
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.Level
import com.dz.app.widget.CommonPopupImageWindow
import com.dz.app.widget.dialog.ElementPopupWindow
import com.velvono.util.AvoidDoubleClickListener
import com.velvono.util.LogUtils
import com.velvono.util.NumberUtils
import com.velvono.util.UIUtils
import com.velvono.widget.BuySellSectionView

class LevelChoiceHandler(
    var context: Context,
    var rootLayout: View,
    private var bsSectionView: BuySellSectionView?,
    var marketId: Int,
    var mode: Int = 0,
    var listener: ElementPopupWindow.OnItemSelectedCallback?
) {

    // 是否有权限开启多档
    private var hasRight = false
    /**
     * Left/right label pairs indexed like mTitles; null until setTitles runs, and setTitle does
     * nothing while it is null.
     */
    private var mBSTitleList: List<List<String>>? = null
    /**
     * Index of the current choice into mTitles, mDrawables and mBSTitleList; starts at 0.
     */
    private var titlePosition = 0
    /**
     * Entries are matched as strings against the count, so each must be the plain decimal form of
     * a level count.
     */
    private val mTitles = getTitleBy(mode)
    /**
     * Number of levels currently chosen; 0 means the whole section is hidden.
     */
    private var count = 1
    private val mDrawables = getDrawablesBy(mode)
    private val mCheckedDrawables = getCheckedDrawablesBy(mode)

    private fun doShowingPopupWindow() {
        // Without a section view there is nothing to anchor the popup to, so it is not shown.
        val context = bsSectionView?.context ?: return
        CommonPopupImageWindow(context).show(
            bsSectionView!!.getBuySellSectionStateLayoutId(), mTitles, mTitles[titlePosition],
            mDrawables, mCheckedDrawables, true,
            object : ElementPopupWindow.OnItemSelectedCallback {
                override fun onDismiss() {
                    listener?.onDismiss()
                }

                // count and the labels are updated before the outer listener runs, so a listener
                // that reads getLevelCount sees the new value.
                override fun onItemClicked(v: View?, text: String?) {
                    text?.let {
                        count = NumberUtils.toInt(it);
                        doUpdateTitleState(it)
                    }
                    listener?.onItemClicked(v, text)
                }
            })
    }

    /**
     * Mode 1 offers 5/10/40 levels, any other mode 1/5/10; the two drawable builders below must
     * keep the same length and order.
     */
    private fun getTitleBy(mode: Int): Array<String> {
        return if (1 == mode) {
            arrayOf("5", "10", "40")
        } else {
            arrayOf("1", "5", "10")
        }
    }

    private fun getDrawablesBy(mode: Int): IntArray {
        return if (1 == mode) {
            intArrayOf(R.attr.market_sd_level_5, R.attr.market_sd_level_10, R.attr.market_sd_level_40)
        } else {
            intArrayOf(R.attr.market_sd_level_1, R.attr.market_sd_level_5, R.attr.market_sd_level_10)
        }
    }

    private fun getCheckedDrawablesBy(mode: Int): IntArray {
        return if (1 == mode) {
            intArrayOf(R.attr.market_sd_level_5c, R.attr.market_sd_level_10c, R.attr.market_sd_level_40c)
        } else {
            intArrayOf(R.attr.market_sd_level_1c, R.attr.market_sd_level_5c, R.attr.market_sd_level_10c)
        }
    }

    /**
     * Builds one left/right label pair from two string resources.
     */
    private fun getTitle(title1: Int, title2: Int): MutableList<String> {
        val mList = ArrayList<String>(2)
        mList.add(UIUtils.getString(context, title1))
        mList.add(UIUtils.getString(context, title2))
        return mList
    }

    /**
     * Replaces the count set in initLevel for A-share, HK and US markets; any other market keeps
     * it. Example: an A-share Level1 stock with the permission flag gets 5, without it 1.
     */
    private fun setLevelCount() {
        bsSectionView?.getClBuySellSectionStateLayoutId()?.visibility = View.VISIBLE
        // A股按多档权限: Level2 有权限 10档, 否则 1档; Level1 有权限 5档, 否则 1档
        var level = ""
        // when (true) takes the first branch whose condition holds, so Level2 is tested before BMP
        // and Delay.
        when (true) {
            Stocks.isHSMarket(marketId) -> {
                val m5Level = AppManager.appSetting.isHSBuySellTaxisGrantPermission
                when (true) {
                    GlobalConfig.levelObject.isALevel2(marketId) -> {
                        level = "A Level2"
                        count = if (m5Level) 10 else 1
                    }

                    else -> {
                        level = "A Level1"
                        count = if (m5Level) 5 else 1
                    }
                }
            }
            Stocks.isHKMarket(marketId) -> {
                when (true) {
                    GlobalConfig.levelObject.isHKLevel2(marketId) -> {
                        if (mode == 1) {
                            level = "HK Level2"
                            count = 40
                        } else {
                            level = "HK Level2"
                            count = 10
                        }
                    }

                    GlobalConfig.levelObject.isHKBMP(marketId) -> {
                        level = "HK BMP"
                        // BMP quotes hide the whole root layout; count 0 makes doUpdateTitleState
                        // hide it as well.
                        rootLayout.visibility = View.GONE
                        count = 0
                    }

                    GlobalConfig.levelObject.isHKDelay(marketId) -> {
                        level = "HK Delay"
                        count = 1
                    }
                    else -> {
                        level = "HK Level1"
                        count = 1
                    }
                }
            }
            Stocks.isUSMarket(marketId) -> {
                when (true) {
                    GlobalConfig.levelObject.isUSALevel2(marketId) -> {
                        level = "USA Level2"
                        count = 1
                    }
                    GlobalConfig.levelObject.isUSADelay(marketId) -> {
                        level = "USA Delay"
                        count = 1
                    }
                    else -> {
                        level = "USA Level1"
                        count = 1
                    }
                }
            }
            else -> {}
        }
        LogUtils.DEBUG.d("Permission", level)
    }

    private fun setTitle(position: Int) {
        mBSTitleList?.let {
            // Out-of-range positions and incomplete pairs are ignored, so the labels keep their
            // old text.
            if (it.isNullOrEmpty() || it.size <= position) {
                return
            }
            val title = it[position]
            if (title.isNullOrEmpty() || title.size < 2) {
                return
            }
            bsSectionView?.setLeftText(title[0])
            bsSectionView?.setRightText(title[1])
        }
    }

    /**
     * The parameter shadows the count field and is only compared with mTitles. Example: "10" in
     * mode 0 matches index 2. A value not in mTitles, such as "40" in mode 0, leaves the view
     * unchanged.
     */
    fun doUpdateTitleState(count: String) {
        if ("0" == count) {
            rootLayout.visibility = View.GONE
            return
        }
        for (i in 0 until mTitles.size step 1) {
            if (mTitles[i] == count) {
                titlePosition = i
                bsSectionView?.setStatePointDrawableAttr(mDrawables[titlePosition])
                setTitle(titlePosition)
            }
        }
    }

    fun getLevelCount() = count

    /**
     * Only A-share Level2 (when the permission flag is set) or HK Level2 gets the red point and
     * the popup. The count and drawable set here are then replaced by setLevelCount and
     * doUpdateTitleState.
     */
    fun initLevel(defCount: Int = 10) {
        val levelObject: Level = GlobalConfig.levelObject
        hasRight = if (AppManager.appSetting.isHSBuySellTaxisGrantPermission) {
            levelObject.isALevel2(marketId) || levelObject.isHKLevel2(marketId)
        } else {
            levelObject.isHKLevel2(marketId)
        }
        if (hasRight) {
            bsSectionView?.setRedPointVisible(true)
            bsSectionView?.setOnStateClickListener(object : AvoidDoubleClickListener() {
                override fun onAvoidDoubleClick(view: View) {
                    doShowingPopupWindow()
                }

            })

            count = defCount

            // Index 2 is the highest level of the mode and index 0 the lowest.
            bsSectionView?.setStatePointDrawableAttr(mDrawables[2])
        } else {
            count = 1
            bsSectionView?.setRedPointVisible(false)
            bsSectionView?.setStatePointDrawableAttr(mDrawables[0])
        }
        // Must run before doUpdateTitleState, which reads the count it settles on. Example: HK
        // Level2 in mode 1 ends at 40, index 2.
        setLevelCount()
        doUpdateTitleState(getLevelCount().toString())
    }

    /**
     * Labels apply only if this runs before initLevel or a later level change; the three pairs
     * follow mTitles order.
     */
    fun setTitles(
        resId11: Int, resId12: Int,
        resId21: Int, resId22: Int,
        resId31: Int, resId32: Int
    ) {
        mBSTitleList = mutableListOf(
            getTitle(resId11, resId12),
            getTitle(resId21, resId22),
            getTitle(resId31, resId32)
        )
    }

    /**
     * Applies a level in code as if it had been picked in the popup, passing the section view to
     * the listener.
     */
    fun switchLevel(level: String) {
        count = NumberUtils.toInt(level)
        doUpdateTitleState(level)
        listener?.onItemClicked(bsSectionView, level)
    }

    fun initLevel() {
        initLevel(10)
    }

}
