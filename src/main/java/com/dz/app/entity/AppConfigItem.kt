/*
 * Holds app configuration read through Gson, where some JSON keys are mapped by SerializedName,
 * and derives a randomly picked server from the two comma-separated server lists.
 */
package com.dz.app.entity

import com.dz.common.checkUrl
import com.google.gson.annotations.SerializedName
import java.util.Random

data class AppConfigItem(
    val fundUrl: String? = null,//基金新h5
    @SerializedName("h5-new")
    val h5: String = "",//h5公共地址
    @SerializedName("edda-new")
    val edda: String = "",
    @SerializedName("ipo")
    val ipo: String = "",//港股新股申购
    @SerializedName("open")
    val open: String = "",//开户地址
    @SerializedName("hkServerIp")
    val hkServerIp: String = "",//港股正式服务器
    @SerializedName("szServerIp")
    val szServerIp: String = "",//切换为深圳
    @SerializedName("netHall")
    val netHall: String = "",//网上营业厅
    @SerializedName("checkOpen")
    val checkOpen: String = "",//验证开户
    @SerializedName("isFundEnabled")
    val isFundEnabled: String? = "",//是否有基金功能
    @SerializedName("isQuoteFundEnabled")
    val isQuoteFundEnabled: String? = "",//是否有行情讯息内基金
    val financialLink: String? = "",//财富板块落地页
    var alternateServerIp: String = "",//备用服务器ip
    val status: Int = 0,
    val verId: Int = 0,
    val queryBcanStatus: Int = 0,
    val customerServiceUrl: String = "",//客服地址
    val dilutedCostPriceQuestionId: String = "",//稀释成本问卷id
    val fund: String = ""
) {
    // 服务器ip,用于切换服务器活动
    val alternateServer: String get() {
        // The list is rebuilt on every read, so two reads of alternateServer may give different
        // hosts.
        val list: MutableList<String> = ArrayList()
        // Splitting an empty string yields one empty entry, and the isNotEmpty check drops it and
        // blank segments such as in "a,,b"; spaces are not trimmed.
        for (host in hkServerIp.split(",")) {
            if (host.isNotEmpty()) list.add(host)
        }
        for (host in szServerIp.split(",")) {
            if (host.isNotEmpty()) list.add(host)
        }
        // For example, "a,b" and "c" give [a,b,c], and nextInt(3) picks index 0 to 2; with no
        // hosts, the result is "".
        return if (list.isNotEmpty()) {
            val index: Int = Random().nextInt(list.size)
            list[index].checkUrl(true)
        } else ""
    }
}
