/*
 * Holds app-wide settings and helpers in one singleton. It builds an SSL context from a bundled
 * certificate asset, keeps a stable random device token, clamps the font scale, stores the
 * price-flash setting, loads theme colours and strings into the chart library, and applies a
 * custom font when app settings turn one on. A quote permission change goes through levelObject
 * and posts an event-bus message only when the level really changed. BrokerCache keeps brokers in
 * memory and can load them from, or save them to, an encrypted broker.txt file. Reading and
 * writing both derive the AES key from the first value of getRandomString, so the two paths must
 * match.
 */
package com.dz.app.manager

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.Pair
import android.widget.TextView

import androidx.constraintlayout.motion.widget.EventPosts

import com.dz.app.R
import com.dz.app.entity.GateWay
import com.dz.app.entity.QuoteRightItem
import com.dz.app.entity.QuoteSettingItem
import com.dz.app.main.preference.Preferences
import com.dz.common.getSaveItemJson
import com.dz.common.saveItem
import com.dz.common.toFontScale
import com.dz.common.ThemeUtil
import com.velvono.app.AppContext
import com.velvono.quote.chart.Charts
import com.velvono.quote.entity.ViewBrokerInfo
import com.velvono.util.EncryptUtil
import com.velvono.util.FileUtils
import com.velvono.util.FontUtil
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import com.velvono.util.SSL
import com.velvono.util.UIUtils

import dz.app.quote.bean.DZBrokerInfo
import dz.app.quote.network.DZNetWorkOptions

import java.util.UUID

import javax.net.ssl.SSLContext

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

object GlobalConfig {

    //sp保存的name
    const val SHARED_PREFERENCES_NAME = "sp_name"

    //图片保存的dir
    const val DIR_PICTURE = "picture"

    const val showDownloadingLauncherImage = true

    const val showingTaxisFirst = false

    var isTW = false

    //权限等级
    val levelObject = Level()

    //h5页面配置文件
    val h5Object: Html = Html()

    //经纪人缓存
    val brokerInfoCache = BrokerCache()

    /**
     * Uses the given context, or the app context when it is null, to open the asset. Any
     * exception, such as a missing asset or a bad certificate, is printed and null is returned, so
     * callers must handle null.
     */
    fun createSSLContext(c: Context? = null): SSLContext? {
        return try {
            val info = getCertificateInfo()
            val inputStream = (c ?: AppContext.getInstance().context).assets.open(info[0])
            // info[0] is the asset name and info[1] the type. The "CER" type uses the one-argument
            // overload. Any other type also passes info[2], info[3] and 8 to the other overload.
            if (info[1] == "CER") {
                SSL.createSSLContext(inputStream)
            } else {
                SSL.createSSLContext(info[1], inputStream, info[2], info[3], 8)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns a "CER" entry with empty third and fourth values, so createSSLContext takes the
     * certificate branch with these values.
     */
    private fun getCertificateInfo(): Array<String> {
        return arrayOf("anxin.cer", "CER", "", "")
    }

    /**
     * Returns a fixed pair. In this code only the first value is used, by BrokerCache, to derive
     * the AES key and IV through EncryptUtil.getKey2. If it changes, an existing broker.txt no
     * longer reads back and readCache only logs the failure.
     */
    fun getRandomString(): Pair<String, String> {
        val key = "TVRJek5EVTJOemc9VFZSSmVrNUVWVEpPZW1jOTFhZ2VoR1dmZWdyc2FBUmRmRkRBM0ZBRnNkZ2VzZmRHREFhREYzRjNGQUdGM0ZhZGZlM0YzRkE="
        val iv = "cDZ0YkI2eHMvb3lRRzRuQW85WG1Odz09Cg=="
        return Pair(key, iv)
    }

    val quoteNetworkOptions = DZNetWorkOptions()

    /**
     * Filled by setDefaultDeviceToken from the stored value, or from a newly made UUID.
     */
    private var defaultDeviceToken = ""

    /**
     * 设置默认设备id
     */
    fun setDefaultDeviceToken(context: Context) {
        val valuePreference = Preferences.get().valuePreference
        val token = Preferences.get().valuePreference.defaultDeviceToken
        // An empty stored token means none was saved yet. A UUID is made and written once, so
        // later launches reuse the same id.
        if (token.isEmpty()) {
            val deviceId = UUID.randomUUID().toString()
            valuePreference.defaultDeviceToken = deviceId
            valuePreference.write(context)
            defaultDeviceToken = deviceId
        } else {
            defaultDeviceToken = token
        }
    }

    val quoteUrl = QuoteUrlImpl()

    /**
     * 获取字体级别
     */
    fun getFontScale(context: Context): Float {
        // Values below 1.0 are raised to 1.0, so text never shrinks below the default. For
        // example, 0.85 becomes 1.0 while 1.15 stays 1.15.
        var scale = ThemeUtil.getGlobalFontInt(context).toFontScale()
        if (scale < 1.0f) {
            scale = 1.0f
        }
        return scale
    }

    /**
     * 检查行情权限等级，有变化时发出通知
     */
    fun checkQuotePermission(item: QuoteRightItem) {
        // The change must be checked before setQuoteRightItem overwrites the stored item.
        // Otherwise the comparison would see the new item and never report a change.
        val changed = levelObject.isQuoteRightChanged(item)
        levelObject.setQuoteRightItem(item)
        if (changed) {
            // Event 31 is posted only when the permission level differs from the previous one.
            EventPosts.post(31, EventBus.getDefault())
        }
    }

    /**
     * 行情价格是否闪烁，未保存过时按默认设置保存
     */
    fun isQuotePriceTwinkle(context: Context): Boolean {
        val s = context.getSaveItemJson("APP", "quote_setting_price_twinkle")
        // A stored value wins. If the stored JSON does not parse to an item, the result is false.
        if (!TextUtils.isEmpty(s)) {
            val item = JsonUtil.jsonToBean(s, QuoteSettingItem::class.java)
            return item != null && item.priceTwinkle
        }
        // With nothing stored, the default comes from the app setting and is saved, so later calls
        // read the stored value instead.
        val item = QuoteSettingItem()
        item.priceTwinkle = AppManager.appSetting.isPriceTwinkleDefaultEnable
        context.saveItem("APP", "quote_setting_price_twinkle", item)
        return item.priceTwinkle
    }

    /**
     * Reads each colour from the context's theme attributes into the shared Charts.colorAdapter.
     * Calling this again with a context on another theme re-reads every value.
     */
    fun initChartSettings(c: Context) {
        val ca = Charts.colorAdapter
        ca.defCoordinateColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_default_title)
        ca.chartDefBackground = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_bg)
        ca.upColor = UIUtils.getColorByAttr(c, R.attr.up_color)
        ca.downColor = UIUtils.getColorByAttr(c, R.attr.down_color)
        ca.klineLoadingAnimResId = R.drawable.loading_anim

        ca.drawUpBitmapResourceId = R.mipmap.index_bartech_ktoc
        ca.drawDownBitmapResourceId = R.mipmap.index_bartech_dtoc


        ca.klineMaxMinColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_k_max_min)
        ca.crossLineBorderColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_cross_line_border)
        ca.crossLineBorderBgColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_cross_line_border_bg)
        ca.crossLineBorderTextColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_cross_line_border_text)
        ca.crossLineColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_cross_line)
        ca.coordinateLineColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_coordinate)
        ca.trendLineColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_price_line)
        ca.trendLineStartColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_price_line_start)
        ca.trendLineCenterColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_price_line_center)
        ca.trendLineEndColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_price_line_end)
        ca.trendLineAvgPriceColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_avg_line)
        ca.subChartDefaultTitleColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_default_title)
        ca.subChartVolumeLineColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_vr)
        ca.subChartMacdColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_macd)
        ca.subChartMacdDifColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_macd_dif)
        ca.subChartMacdDeaColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_macd_dea)
        ca.subChartKdjKColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_kdj_k)
        ca.subChartKdjDColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_kdj_d)
        ca.subChartKdjJColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_kdj_j)
        ca.subChartRsiRColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_rsi_r)
        ca.subChartRsiSColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_rsi_s)
        ca.subChartRsiIColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_rsi_i)
        ca.indexTitleColor = UIUtils.getColorByAttr(c, R.attr.market_stock_detail_chart_index_title)

        Charts.loadingString = UIUtils.getString(c, R.string.loading_msg)
        Charts.indexJanxLineTitle = UIUtils.getString(c, R.string.index_janx_line)
        Charts.indexYmjhLineTitle = UIUtils.getString(c, R.string.index_ymjh_line)
        Charts.numberUnits = UIUtils.getStringArray(c.resources, R.array.number_unit)
        // Uses the same clamp as getFontScale, so chart text scale is never below 1.0.
        Charts.fontScale = getFontScale(c)
    }

    /**
     *  设置自定义字体
     */
    fun setNewFonts(context: Context, vararg tvs: TextView) {
        val appSetting = AppManager.appSetting
        // The font is applied only when the setting is on and a font name is set. Otherwise the
        // views keep their current typeface.
        if (appSetting.hasSpecialFont && appSetting.specialFont.length > 0) {
            FontUtil.setNewFonts(context, appSetting.specialFont, tvs.toMutableList())
        }
    }

    /**
     *  设置自定义字体
     */
    fun setPaintFonts(context: Context, vararg tvs: Paint) {
        val appSetting = AppManager.appSetting
        // Works the same way as setNewFonts, but for Paint objects used in custom drawing.
        if (appSetting.hasSpecialFont && appSetting.specialFont.length > 0) {
            FontUtil.setPaintFonts(context, appSetting.specialFont, tvs.toMutableList())
        }
    }

    /**
     * 设置用户行情的socket连接地址
     */
    fun setWebSocketServerUrl(gateWay: List<GateWay>) {
        // Passes the gateway list on to quoteUrl, which holds the resulting socket address.
        quoteUrl.setUrl(gateWay)
    }

    /**
     * 经纪人缓存
     */
    class BrokerCache {

        private val brokerInfoList = arrayListOf<ViewBrokerInfo>()

        /**
         * 覆盖式添加经纪人缓存，传入为空时保留原缓存
         */
        @Synchronized
        fun addBrokerInfoList(list: List<ViewBrokerInfo>?) {
            // A null or empty list keeps the current cache. A non-empty list replaces it
            // completely.
            if (!list.isNullOrEmpty()) {
                brokerInfoList.clear()
                brokerInfoList += list
            }
        }

        /**
         * 按席位号查找经纪人
         */
        @Synchronized
        fun findBrokerInfoBy(seat: Int): ViewBrokerInfo? {
            if (brokerInfoList.isEmpty()) return null
            // A linear scan where the first match wins. If two brokers both list seat 1234, the
            // one earlier in the list is returned.
            for (brokerInfo in brokerInfoList) {
                val seatList = brokerInfo.seatList
                if (seatList.isNotEmpty() && seatList.contains(seat)) {
                    return brokerInfo
                }
            }
            return null
        }

        @Synchronized
        fun isEmpty() = brokerInfoList.isEmpty()

        /**
         * 读取经纪人本地缓存
         */
        fun readCache(context: Context) {
            // The file is read only when memory is empty, so an in-memory list is never replaced
            // by data from disk.
            if (brokerInfoList.isEmpty()) {
                val file = FileUtils.getFileDir(context, "broker.txt")
                // Steps: read the file as GBK text, AES-decrypt it with the derived key and IV,
                // trim, decode Base64, parse a JSON array, map it to DZBrokerInfo, then wrap each
                // item as ViewBrokerInfo. This is the reverse of writeCache.
                val content = FileUtils.readFileGBK(file.absolutePath)
                if (content.isNullOrEmpty()) return
                try {
                    val keyPair = EncryptUtil.getKey2(GlobalConfig.getRandomString().first)
                    val decrypted = EncryptUtil.decryptByAes(content.toString(), keyPair.first, keyPair.second, "gbk")
                    val json = EncryptUtil.base64ToString(decrypted.trim())
                    val array = JSONArray(json)
                    val list = JsonUtil.jsonToBeanList(array, DZBrokerInfo::class.java)
                    list?.forEach {
                        brokerInfoList.add(ViewBrokerInfo.create(it))
                    }
                } catch (e: Exception) {
                    LogUtils.DEBUG.e("经纪人", "读取经纪人缓存失败", e)
                }
            }
        }

        /**
         * 写本地缓存
         */
        fun writeCache(context: Context, list: List<ViewBrokerInfo>?) {
            // An empty list returns without touching the file. A null list falls through and
            // writes an encrypted empty array, replacing the earlier contents.
            if (null != list && list.size == 0) return
            try {
                val array = JSONArray()
                if (null != list) {
                    list.forEach {
                        // Each broker's toString must give a JSON object. Otherwise JSONObject
                        // throws, the exception is logged, and nothing is written.
                        array.put(JSONObject(it.toString()))
                    }
                }
                val s = array.toString()
                // Base64-encodes the JSON, then AES-encrypts it with the same derived key as
                // readCache, so the file can be read back by that method.
                val base64 = EncryptUtil.stringToBase64(s)
                val keyPair = EncryptUtil.getKey2(GlobalConfig.getRandomString().first)
                val encrypted = EncryptUtil.encryptByAes(base64, keyPair.first, keyPair.second, "gbk")
                val s1 = encrypted.trim()
                val file = FileUtils.getFileDir(context, "broker.txt")
                FileUtils.writeFileGBK(file.absolutePath, s1, false)
            } catch (e: Exception) {
                LogUtils.DEBUG.e("经纪人", "写入经纪人缓存失败", e)
            }
        }
    }

}
