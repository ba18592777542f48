/*
 * Supplies the bottom tab bar's positions, icons, animations, titles, tags and fragments, in a
 * four-tab or five-tab form. Every method reads hasFundTab from AppManager.getAppSetting() on each
 * call and picks its array from that, so the arrays line up by index only while the setting stays
 * the same between calls. In the five-tab form the fund tab sits at index 1 and the entries after
 * it shift right by one.
 */
package com.dz.app

import com.dz.app.base.BaseFragment
import com.dz.app.main.login.fragment.FundHomeFragment
import com.dz.app.main.market.fragment.MarketFragment
import com.dz.app.main.market.fragment.NewInfoFragment
import com.dz.app.main.trade.fragment.TradeSummaryFragment
import com.dz.app.main.user.fragment.UserFragment
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.velvono.util.LogUtils
import com.velvono.widget.MenuSource

/**
 * 底部Tab 的初始化源，有无基金Tab 时分别返回对应的配置
 */
open class MainMenuSource : MenuSource() {

    /**
     * 获取选中动效资源
     */
    fun getCheckedAnima(): Array<String> {
        // Index i here belongs to the tab at index i of getTitles and getTags; in the five-tab
        // form the fund entry at index 1 reuses the trade animation file.
        return if (!AppManager.getAppSetting().hasFundTab) {
            arrayOf(
                "homeTab/tab_quotation_animation_sel.pag", "homeTab/tab_trade_animation_sel.pag",
                "homeTab/tab_info_animation_sel.pag", "homeTab/tab_mine_animation_sel.pag"
            )
        } else {
            arrayOf(
                "homeTab/tab_quotation_animation_sel.pag", "homeTab/tab_trade_animation_sel.pag",
                "homeTab/tab_trade_animation_sel.pag", "homeTab/tab_info_animation_sel.pag",
                "homeTab/tab_mine_animation_sel.pag"
            )
        }
    }

    /**
     * 获取未选中动效资源
     */
    fun getNormalAnima(): Array<String> {
        // Same layout as getCheckedAnima with the unselected files; both must keep the same length
        // and order.
        return if (!AppManager.getAppSetting().hasFundTab) {
            arrayOf(
                "homeTab/tab_quotation_animation_nor.pag", "homeTab/tab_trade_animation_nor.pag",
                "homeTab/tab_info_animation_nor.pag", "homeTab/tab_mine_animation_nor.pag"
            )
        } else {
            arrayOf(
                "homeTab/tab_quotation_animation_nor.pag", "homeTab/tab_trade_animation_nor.pag",
                "homeTab/tab_trade_animation_nor.pag", "homeTab/tab_info_animation_nor.pag",
                "homeTab/tab_mine_animation_nor.pag"
            )
        }
    }

    /**
     * 根据底部Tab的数量 指定
     */
    override fun getPositions(): IntArray {
        // One position per tab, matching the length of the other arrays: 4 without the fund tab, 5
        // with it.
        return if (!AppManager.getAppSetting().hasFundTab) {
            intArrayOf(0, 1, 2, 3)
        } else {
            intArrayOf(0, 1, 2, 3, 4)
        }

    }

    /**
     * 获取Tab 未选中icon 主题属性中 注入资源别名
     */
    override fun getIconAttrs(): IntArray {
        // In the five-tab form index 1, the fund tab, reuses the selection icon attribute, and the
        // later entries move down one index.
        return if (!AppManager.getAppSetting().hasFundTab) {
            intArrayOf(
                R.attr.main_menu_optional_normal,
                R.attr.main_menu_selection_normal,
                R.attr.main_menu_features_normal,
                R.attr.main_menu_user_normal
            )
        } else {
            intArrayOf(
                R.attr.main_menu_optional_normal,
                R.attr.main_menu_selection_normal,
                R.attr.main_menu_selection_normal,
                R.attr.main_menu_features_normal,
                R.attr.main_menu_user_normal
            )
        }
    }

    /**
     * 获取Tab 选中icon 主题属性中 注入资源别名
     */
    override fun getIconSelectedAttrs(): IntArray {
        // Pairs with getIconAttrs by index; a tab's normal and checked attributes must sit at the
        // same index in both arrays.
        return if (!AppManager.getAppSetting().hasFundTab) {
            intArrayOf(
                R.attr.main_menu_optional_checked,
                R.attr.main_menu_selection_checked,
                R.attr.main_menu_features_checked,
                R.attr.main_menu_user_checked
            )
        } else {
            intArrayOf(
                R.attr.main_menu_optional_checked,
                R.attr.main_menu_selection_checked,
                R.attr.main_menu_selection_checked,
                R.attr.main_menu_features_checked,
                R.attr.main_menu_user_checked
            )
        }

    }

    /**
     * 根据条目数量 指定title文案
     */
    override fun getTitles(): IntArray {
        // Here the fund title is at index 1, before trade, which fixes the order the other
        // five-tab arrays follow.
        return if (!AppManager.getAppSetting().hasFundTab) {
            intArrayOf(
                R.string.nav_menu_quote, R.string.nav_menu_trade,
                R.string.nav_menu_info, R.string.nav_menu_user
            )
        } else {
            intArrayOf(
                R.string.nav_menu_quote, R.string.nav_menu_fund, R.string.nav_menu_trade,
                R.string.nav_menu_info, R.string.nav_menu_user
            )
        }
    }

    /**
     * 构造fragment
     */
    fun getFragments(): MutableList<BaseFragment> {
        // Resolved through GlobalConfig.h5Object each time the list is built; the info URL goes
        // into the info fragment.
        val infoUrl = GlobalConfig.h5Object.getUrlBy("/information-home.html")
        val tradeUrl = GlobalConfig.h5Object.getUrlBy("/trade.html#/trade/index")
        val tradeFragment = TradeSummaryFragment()
        val infoFragment = NewInfoFragment.getNewInfoFragment(infoUrl)
        LogUtils.DEBUG.d("MainActivity", "infoUrl=$infoUrl， tradeUrl=$tradeUrl")
        // Order is market, trade, info, user, matching the four-tab order of the other arrays;
        // with the fund tab, its fragment goes in at index 1 as in the five-tab arrays.
        return mutableListOf<BaseFragment>(
            MarketFragment.create(),
            tradeFragment,
            infoFragment,
            UserFragment()
        ).apply {
            if (AppManager.getAppSetting().hasFundTab) {
                // Inserting at index 1 shifts trade, info and user to indices 2 to 4, the same
                // order as the five-tab titles.
                add(1, FundHomeFragment.create(GlobalConfig.h5Object.getFundDetailsUrl("/fund-main.html")))
            }
        }

    }

    /**
     * 获取各Tab 的标签，用于底部tab 动效
     */
    override fun getTags(): Array<String> {
        // Same index order as getTitles, with "fund" at index 1 in the five-tab form.
        return if (AppManager.getAppSetting().hasFundTab) {
            arrayOf("optional", "fund", "trade", "info", "user")
        } else {
            arrayOf("optional", "trade", "info", "user")
        }
    }
}
