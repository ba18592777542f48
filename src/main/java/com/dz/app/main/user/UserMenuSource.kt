/*
 * Supplies the user business menu to MenuSource. Menu keys are read from a string-array resource
 * at construction, and the UiMap extensions map each key to an icon attr, a drawable-start attr, a
 * title resource and a URL. Positions and tags are fixed at four entries rather than derived from
 * the keys. A second resource array marks which keys need a trade login. getUrlAfterTradeLogin
 * appends the trade token and the encoded session to three specific H5 pages.
 */
package com.dz.app.main.user

import com.dz.app.R
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.TradeManager
import com.dz.app.manager.UiMap
import com.dz.common.BUtils
import com.dz.common.appendParams
import com.velvono.widget.MenuSource
import java.net.URLEncoder

/**
 * 用户业务菜单：
 * - menu 名字
 * - 菜单图标
 * - 点击响应位置
 */
class UserMenuSource : MenuSource() {

    // 菜单实际业务名称
    private val menuConfigIds: MutableList<String> = mutableListOf()
    /**
     * Keys from trade_login_require_menu that require a trade login before the menu opens.
     */
    private val loginRequiredMenus: MutableList<String> = mutableListOf()

    /**
     * The order of keys in the resource array sets the index used by every array getter and by
     * isTradeLoginRequired.
     */
    init {
        val res = BUtils.getApp().resources
        val menus = res.getStringArray(R.array.user_business_menu_keys)
        val tradeLoginRequireMenu = res.getStringArray(R.array.trade_login_require_menu)

        menuConfigIds.addAll(menus.toList())
        loginRequiredMenus.addAll(tradeLoginRequireMenu.toList())
    }

    // 每一个图标点击之后选中状态的图标，这里与未选中时使用同一组图标
    override fun getIconSelectedAttrs(): IntArray {
        // The selected state shows the same icons as the unselected state.
        return getIconAttrs()
    }

    val drawableStartAttrs: IntArray get() {
        val result: MutableList<Int> = mutableListOf()

        menuConfigIds.forEach {
            val startId = with(UiMap) { it.key2DrawableStartId() }
            result.add(startId)
        }

        return result.toIntArray()
    }

    override fun getIconAttrs(): IntArray {
        val result: MutableList<Int> = mutableListOf()

        menuConfigIds.forEach {
            val startId = with(UiMap) { it.key2IconAttrId() }
            result.add(startId)
        }

        return result.toIntArray()
    }

    val menuKeys: List<String> get() = menuConfigIds

    // 这个位置值，必须是从 0 开始的，并且是连续的递增的一个定义
    override fun getPositions(): IntArray {
        // This array and getTags are hard-coded to four entries and are independent of how many
        // keys were loaded.
        return intArrayOf(0, 1, 2, 3)
    }

    override fun getTags(): Array<String> {
        return arrayOf("user_menu_0", "user_menu_1", "user_menu_2", "user_menu_3")
    }

    // 获取菜单所对应的业务名称
    override fun getTitles(): IntArray {
        val result = mutableListOf<Int>()

        menuConfigIds.forEach {
            result.add(with(UiMap) { it.key2NameResId() })
        }

        return result.toIntArray()
    }

    // 根据菜单 key 获取对应的 URL
    fun getUrlByMenuKey(key: String): String {
        return with(UiMap) { key.key2Url() }
    }

    // 用户是否需要登录才能点击之的菜单？
    fun isTradeLoginRequired(position: Int): Boolean {
        if (loginRequiredMenus.isEmpty()) return false
        // A position past the end of the key list returns false instead of throwing.
        if (position >= menuConfigIds.size) return false

        val menuKey: String = menuConfigIds[position]

        return loginRequiredMenus.contains(menuKey)
    }

    // 获取菜单 key 对应的 URL，部分 H5 页面需附带交易登录参数
    fun getUrlAfterTradeLogin(menuKey: String): String {
        val originUrl = with(UiMap) { menuKey.key2Url() }

        return when (originUrl) {
            // Matching uses exact string equality against full URLs built by
            // GlobalConfig.h5Object.
            GlobalConfig.h5Object.getUrlBy("/#/AddCard"),
            GlobalConfig.h5Object.getUrlBy("/#/UploadCard"),
            GlobalConfig.h5Object.getUrlBy("/#/RiskAssessmentUI") -> {
                // The session is URL-encoded, but the token is appended as it is.
                originUrl.appendParams("token=${TradeManager.tradeToken}&sessionId=${URLEncoder.encode(TradeManager.tradeSession)}")
            }
            else -> {
                originUrl
            }
        }
    }
}
