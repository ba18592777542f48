/*
 * Converts a ranking reply into ViewStock rows, with each name picked by language, and posts them
 * to the view model's ranking LiveData. If that LiveData is null, no callback posts anything. The
 * flag begin != 0 marks whether the request started past the first row: begin 0 gives false and
 * begin 20 gives true.
 */
package com.velvono.quote

import com.velvono.common.IUpdatable
import com.velvono.quote.entity.ViewQuotation
import com.velvono.quote.entity.ViewStock

/**
 * 市场行情排行榜单数据获取回调
 */
class MarketRankingListener(private val language: Fields.Language, private val viewModel: MarketQuotationViewModel, private val viewModelType: Int, private val begin: Int) : IUpdatable<ViewQuotation> {
    override fun onUpdateDataList(list: MutableList<ViewQuotation>?, resultCode: Int, msg: String) {
        // A reply with data but a non-zero resultCode is dropped without posting anything.
        if (list.isNullOrEmpty() || resultCode != 0) {
            return
        }
        val data = arrayListOf<ViewStock>()
        for (d in list) {
            data.add(ViewStock.newRanking(d.marketId, d.code, Transfers.transferName(language, d.name, d.traditionalName, d.englishName), d.price, d.prevClose, d.priceRise, d.priceRiseRate, d.tradeRate, d.amount, d.dec))
        }
        viewModel.rankingItemsLiveData?.postValue(MarketQuotationViewModel.RankingItemResultAns(resultCode, msg, viewModelType, begin != 0, data))
    }

    override fun onUpdateEmptyList(msg: String) {
        viewModel.rankingItemsLiveData?.postValue(MarketQuotationViewModel.RankingItemResultAns(MarketQuotationViewModel.EMPTY, msg, viewModelType, begin != 0, null))
    }

    override fun onUpdateError(resultCode: Int, msg: String) {
        viewModel.rankingItemsLiveData?.postValue(MarketQuotationViewModel.RankingItemResultAns(resultCode, msg, viewModelType, begin != 0, null))
    }
}
