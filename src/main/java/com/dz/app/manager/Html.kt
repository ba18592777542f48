package com.dz.app.manager

import android.net.Uri
import com.dz.common.appendParams
import com.dz.common.appendThemeLanguage

class Html {
    /**
     * HTML模块
     */
    enum class H5Model(val path: String) {
        /**
         * Each path is the folder name between {root} and {version} in a business link; MAIN is
         * also the fallback when no folder name matches.
         */
        MAIN("main"),
        FUND("fund"),
        DEPOSIT_WITHDRAWAL("deposit-and-withdrawal"),
        ONLINE_SERVICE_HALL("online-service-hall")
    }

    companion object {
        // 报单
        const val H5_TRADE_ORDER = "/trade.html#/trade/trade"
        const val H5_TRADE_WITHDRAW = "/trade.html#/trade/trade"
        const val H5_FEEDBACK = "/feedback.html"
        const val H5_TRADE_INDEX = "/trade.html#/trade/index"
        /**
         * Used by getTitleClickLink for positions 0, 1 and any position not listed there.
         */
        const val H5_TRADE_FLOATING = "/questions-detail-home.html?id=34"

        // 今日成交
        const val H5_TODAY_DEAL = "/trade.html#/trade/today-deal?code={code}"

        // 历史成交
        const val H5_HISTORY_DEAL =
            "/trade.html#/trade/history-deal?code={code}&start_end_date={start_end_date}"
        const val H5_MESSAGE_CENTER="/message-center-home.html"
        // 成交详情
        const val H5_TRADE_DEAL_DETAIL = "/trade.html#/trade/history-detail/agree"

        // 委托详情
        const val H5_TRADE_ENTRUST_DETAIL = "/trade.html#/trade/history-detail/entrust"
        // 结单查询
        const val H5_SETTLEMENT_QUERY="/electronic-spam.html"

        // 我的资产
        const val H5_MY_ASSET = "/my-asset.html"

        // 资金转入
        const val H5_FUND_TRANSFER_IN = "fund_transfer_in"
        /**
         * Like H5_FUND_TRANSFER_IN and H5_OPEN_ACCOUNT, this is a lookup key that getUrlBy
         * resolves to an AppManager address.
         */
        const val H5_FUND_HOME = "fund_home"

        // 资讯-首页
        const val H5_INFO_HOME = "/information-home.html"
        const val H5_MY_QUOTE_SUBSCRIBE = "/subscribe.html"

        // 报单页
        const val HK_DARK_TRADE_ORDER = "/ipo-buy.html?"

        // ipo页面
        const val H5_IPO = "/ipo.html"

        // 个股财务
        const val H5_STOCK_FINANCIAL = "/stock-financial-home.html"
        const val H5_INDIVIDUAL_SITUATION = "/individual-situation-home.html"
        const val H5_STOCK_INFO = "/stock-information.html"

        // 交易设置
        const val H5_TRADE_SETTING = "/trade-setting.html"

        // 隐私政策
        const val H5_PRIVACY_POLICY = "/privacy-policy-home.html"

        // 币种兑换
        const val H5_CURRENCY_EXCHANGE = "/base-currency.html"
        const val H5_SERVICE_AGREEMENT = "/service-agreement-home.html"

        // 资金流向
        const val H5_MONEY_FLOW = "/money-flow.html"

        // 港股暗盘信息
        const val H5_HK_DARK_MORE = "/dark-info.html"

        const val H5_TRADE_ALL = "/trade.html#/trade/all"
        // 摊薄成本价说明
        const val H5_TRADE_DILUTED_COST_PRICE="/questions-detail-home.html?id={dilutedCostPriceQuestionId}"

        // 新增证件
        const val H5_NEW_CERTIFICATE = "/#/AddCard"
        /**
         * The "/#/" paths lose their leading slash in getUrlBy and are attached after index.html
         * on the net hall base.
         */
        const val H5_UPDATE_CERTIFICATE = "/#/UploadCard"
        const val H5_RISK_ASSESSMENT = "/#/RiskAssessmentUI"
        const val H5_OPEN_ACCOUNT = "open_account"
        const val H5_TRADE_NOW_PRICE = "/questions-detail-home.html?id=35"
        const val H5_TRADE_PERCENT = "/questions-detail-home.html?id=33"
        const val H5_CBBC_DEAL_STATS_STOCK = "/warrant-and-cbbc-deal-statistics-of-stock.html"
        const val H5_CBBC_DEAL_STATS_MARKET = "/warrant-and-cbbc-deal-statistics-of-market.html"
        const val H5_CBBC_OUTSTANDING = "/cbbc-outstanding-distribution.html"

        const val H5_ASSET_QUESTIONS = "/questions-detail-home.html?id=32"
        const val H5_QUESTIONS_HOME = "/questions-home.html"
        const val H5_FINANCE_HOME = "/finance.html#/trade/index?financie=1"

        // 基金
        const val H5_FUND_MAIN = "/fund-main.html"
        /**
         * getFundDetailsUrl falls back to this page for any api it does not recognise.
         */
        const val H5_FUND_DETAIL = "/fund-details.html"
        const val H5_FUND_PURCHASE_INFO = "/trade.html#/purchase-info"
        const val H5_FUND_REDEEM_INFO = "/trade.html#/redeem-info"
        const val H5_FUND_REDEEM = "/trade.html#/redeem"
        const val H5_FUND_HOLD_INFO = "/trade.html#/position-info"

        const val H5_BIOMETRIC_PROTOCOL = "/bio-authentication-deal.html"

        /**
         * 将本地h5路径转为http路径
         */
        fun getHttpPathByFileUrl(fileUrl: String): String {
            // Only the MAIN module root is checked, so file paths under other module folders come
            // back unchanged.
            val frontDir = getLocalH5ModelRoot(H5Model.MAIN)
            val target = AppManager.h5Url
            if (fileUrl.startsWith(frontDir)) {
                // String.replace swaps every occurrence of the root, not only the leading one.
                return fileUrl.replace(frontDir,target)
            }
            return fileUrl
        }

        fun getLocalH5ModelRoot(model: H5Model) : String{
            return H5LocalManager.getLocalModulePath(model)
        }

        /**
         * 根据业务链接获取本地h5链接，例如 file://{root}/main/{version}/my-asset.html?arg1=a_b
         */
        fun getLocalPathByUrl(url: String): String {
            if (url.startsWith("file://") && url.contains("{root}")) {
                // 从 file://{root}/model/原路径中判断是哪个文件夹
                val currentPage = url.substring(url.indexOf("{version}") + "{version}".length, url.length)
                // The lazy group captures the folder name, "main" in the example; with no match
                // the name is empty and the loop keeps MAIN.
                val regex = Regex("\\{root\\}/(.*?)/\\{version\\}")
                val matchResult = regex.find(url)
                val model = matchResult?.groupValues?.get(1) ?: ""

                val h5Folders = H5Model.values()
                var targetModel = H5Model.MAIN
                for (h5Folder in h5Folders) {
                    if (h5Folder.path.equals(model)) {
                        targetModel = h5Folder
                        break
                    }
                }
                val localPath = getLocalH5ModelRoot(targetModel)
                // The local root of the matched module is joined directly to the page part, which
                // already starts with a slash.
                return localPath + currentPage
            }
            return url
        }
    }

    /**
     * Maps a title position to a question page: 2 gives id 35, 4 gives id 33, and any other
     * position gives id 34.
     */
    fun getTitleClickLink(position: Int): String {
        val localUrl: String
        localUrl = when (position) {
            2 -> {
                H5_TRADE_NOW_PRICE
            }
            4 -> {
                H5_TRADE_PERCENT
            }
            0, 1 -> {
                H5_TRADE_FLOATING
            }
            else -> {
                H5_TRADE_FLOATING
            }
        }
        // Routing through getUrlBy adds the H5 base address and the theme/language suffix.
        return GlobalConfig.h5Object.getUrlBy(localUrl)
    }

    fun getFundStartUrl(path: String): String {
        // Theme and language are appended here, so any parameters added later by getFundDetailsUrl
        // come after them.
        var url = "${AppManager.getFundBaseUrl()}$path"
        //在末尾补充theme/language
        return url.appendThemeLanguage()
    }
    private fun getApi(path: String): String {
        return AppManager.getH5BaseUrl() + path
    }

    /**
     * 获取基金详情及基金买入|赎回跳转地址
     */
    fun getFundDetailsUrl(
        api: String,
        isin: String? = "",
        id: String? = "",
        redShare: String? = "",
    ): String {
        // Only isin is percent-encoded here, with null becoming empty; id and redShare are passed
        // as given, and null becomes empty.
        var url = ""
        val isin = Uri.encode(isin ?: "", "UTF-8")
        // Each branch picks the page and the parameters it needs: isin only for holdings and
        // detail, id plus isin for purchase and redeem info, isin plus redShare for redeem.
        when (api) {
            H5_FUND_MAIN -> {
                url = getFundStartUrl(H5_FUND_MAIN)
            }
            // 持仓详情
            H5_FUND_HOLD_INFO -> {
                url = getFundStartUrl(H5_FUND_HOLD_INFO)
                url = url.appendParams("isin", isin)
            }
            H5_FUND_PURCHASE_INFO -> {
                url = getFundStartUrl(H5_FUND_PURCHASE_INFO)
                url = url.appendParams("id", id?:"")
                url = url.appendParams("isin", isin)
            }
            H5_FUND_REDEEM_INFO -> {
                url = getFundStartUrl(H5_FUND_REDEEM_INFO)
                url = url.appendParams("id", id?:"")
                url = url.appendParams("isin", isin)
            }
            H5_FUND_REDEEM -> {
                url = getFundStartUrl(H5_FUND_REDEEM)
                url = url.appendParams("isin", isin)
                url = url.appendParams("redShare", redShare?:"")
            }
            else -> {
                url = getFundStartUrl(H5_FUND_DETAIL)
                url = url.appendParams("isin", isin)
            }
        }
        return url
    }

    fun getUrlBy(api: String): String {
        val url = when (api) {
            H5_OPEN_ACCOUNT -> {
                AppManager.getOpenAccountUrl()
            }
            H5_FUND_HOME -> {
                AppManager.getH5FundUrl()
            }
            H5_FUND_TRANSFER_IN -> {
                AppManager.getH5EddaUrl().appendThemeLanguage()
            }
            // The placeholder is replaced with AppManager.getCostPriceQuestionId() before the H5
            // base is prefixed.
            H5_TRADE_DILUTED_COST_PRICE->{
                getApi(
                    api.replace("{dilutedCostPriceQuestionId}", AppManager.getCostPriceQuestionId()))
                    .appendThemeLanguage()
            }
            H5_UPDATE_CERTIFICATE,
            H5_RISK_ASSESSMENT,
            H5_NEW_CERTIFICATE -> {
                // 只需要h5的目录，不要加h5的域名
                "${AppManager.getNetHallBaseUrl()}/index.html${api.removePrefix("/")}".appendThemeLanguage()
            }
            else -> {
                // Every path not handled above is appended to AppManager.getH5BaseUrl().
                getApi(api).appendThemeLanguage()
            }
        }

        return url
    }
}
