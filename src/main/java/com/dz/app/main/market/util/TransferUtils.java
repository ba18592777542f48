/*
 * Converts quote-library quotation lists into the app's stock objects and chooses display names by
 * locale. transfer2BaseStock copies each quotation into a BaseStock, then sets its name through
 * transferName. It sets lastClose to the previous settlement price for continuing CN futures and
 * to the previous close otherwise. transferName reads the TW theme flag from the app context on
 * every call, so names follow the current theme, and null input lists give empty lists.
 */
package com.dz.app.main.market.util;

import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.common.KeyMark;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.Transfers;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TransferUtils {

    public static Map<String, ViewQuotation> newCopyPush(List<ViewQuotation> list) {
        return Transfers.INSTANCE.newCopyPush(list);
    }

    /**
     * Keeps only the market id and code of each quotation, in input order.
     */
    public static List<ViewSimpleStock> transferViewQuotation(List<ViewQuotation> list) {
        if (list != null) {
            List<ViewSimpleStock> result = new ArrayList<>(list.size());
            for (final ViewQuotation vq : list) {
                result.add(new SimpleStock(vq.getMarketId(), vq.getCode()));
            }
            return result;
        } else {
            return new ArrayList<>(0);
        }
    }

    public static List<BaseStock> transfer2BaseStock(List<ViewQuotation> list) {
        if (list != null) {
            List<BaseStock> result = new ArrayList<>(list.size());
            for (final ViewQuotation stock : list) {
                String name = transferName(stock.getName(), stock.getTraditionalName(), stock.getEnglishName());
                // A stock counts as continuing only when MarketUtils reports a CN futures market
                // and Stocks.isFutures agrees, meaning its stock type is 9.
                boolean continuation = MarketUtils.isCNFutures(BUtils.getApp(), stock.getMarketId()) && Stocks.isFutures(stock.getMarketId());
                BaseStock bs = new BaseStock();
                // name and lastClose are assigned after copyOnly, so these values take precedence
                // over anything the copy set.
                bs.copyOnly(stock);
                bs.name = name;
                bs.lastClose = continuation ? stock.getPrevSettle() : stock.getPrevClose();
                result.add(bs);
            }
            return result;
        } else {
            return new ArrayList<>(0);
        }

    }

    /**
     * Any theme that is not TW uses the CN language.
     */
    public static String transferName(String name, String traditionalName, String englishName) {
        boolean isTW = ThemeUtil.isTW(BUtils.getApp());
        return Transfers.INSTANCE.transferName(!isTW ? Fields.Language.CN : Fields.Language.TW, name, traditionalName, englishName);
    }

    public static String transferName(BaseStock stock) {
        // A null stock shows as "--".
        if (stock == null) return "--";
        return transferName(stock.name, stock.twName, stock.enName);
    }

    public static Map<String, ? super KeyMark> transferListToMap(List<? extends KeyMark> list) {
        return ListUtils.toMap(list);
    }
}
