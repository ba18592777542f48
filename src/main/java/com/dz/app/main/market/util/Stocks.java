/*
 * Classifies integer market ids into stock types and market families, and turns ids, trade-market
 * strings and quotation fields into the labels, colors, decimal counts, chart types and stock
 * lists the UI shows. Most predicates and lookups go through getStockType, which checks fixed id
 * sets in order and otherwise maps the symbol type of the MarketInfo returned by MarketUtils
 * through getStockTypeBy. Two string vocabularies are kept apart: two-letter marks such as "HK" or
 * "SH" from Fields.helper, and TradeMarketType values such as "HKEX". getTradeMarketBy and
 * getMarkStringByMarket convert between them. Several lists and id arrays read AppManager and
 * GlobalConfig state, so their content follows the app flavor and settings.
 */
package com.dz.app.main.market.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.trade.bean.TradeMarketType;
import com.dz.app.manager.AppFlavor;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.StockType;
import com.velvono.quote.chart.ChartType;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;

/**
 * Every member is static; the class keeps no state of its own.
 */
public final class Stocks {

    /**
     * Immutable pair of a trade-day string and a numeric time value, both fixed in the
     * constructor.
     */
    public static class Result {
        private final String tradeDay;
        private final long timeValue;

        public Result(String tradeDay, long timeValue) {
            this.tradeDay = tradeDay;
            this.timeValue = timeValue;
        }

        public long getTimeValue() {
            return timeValue;
        }

        public String getTradeDay() {
            return tradeDay;
        }
    }

    /**
     * Keeps the text before the first space, so "day time" becomes "day"; input without a space
     * comes back unchanged.
     */
    public static String getDayOnly(String day) {
        final String blank = " ";
        int index = day.indexOf(blank);
        return index != -1 ? day.substring(0, index) : day;
    }

    public static long getMinute(String time) {
        return DateTimeUtils.getMinute(time);
    }

    public static String getKey(int marketId, String code) {
        return QuoteUtils.getKey(marketId, code);
    }

    /**
     * Scales the raw volume by the market's display unit, then formats the scaled value with the
     * localized number_unit suffixes from resources; the second QuoteUtils.getVolume call receives
     * what the first returned, so their order matters.
     */
    public static String getVolume(Context context, double volume, int marketId, int type) {
        boolean isToHKD = isUsingHKUnit(marketId);
        long scale = MarketUtils.getShowVolumeUnit(marketId);
        String[] units = context.getResources().getStringArray(R.array.number_unit);
        volume = QuoteUtils.getVolume(volume, scale);
        return QuoteUtils.getVolume(volume, type, isToHKD, units, true);
    }

    /**
     * Picks the theme color from the sign of QuoteUtils.getChange(newValue, oldValue): positive
     * gives up_color and negative gives down_color, while a change of exactly zero or NaN returns
     * defaultColor unchanged.
     */
    public static int getColor(Context context, double newValue, double oldValue, int defaultColor) {
        double result = QuoteUtils.getChange(newValue, oldValue);
        if (result != 0.0 && !Double.isNaN(result)) {
            return UIUtils.getColorByAttr(context,
                    result > 0.0 ? R.attr.up_color : result < 0.0 ? R.attr.down_color : R.attr.even_color);
        }
        return defaultColor;
    }

    public static boolean isUsingHKUnit(int marketId) {
        return false;
    }

    /**
     * True for HK/US stock types, warrants, HK funds, stock type 6 or one of four listed ids; for
     * example 1 resolves to type 6 and is tradable, while 2007 (type 3) matches none of the tests
     * and is not.
     */
    public static boolean isTradableMarket(int marketId) {
        return isHKUSStock(marketId) || isWarrant(marketId) || isHKFund(marketId) ||
                getStockType(marketId) == 6 || marketId == 3 || marketId == 1003 || marketId == 2033 || marketId == 17000;
    }

    /**
     * Matches on stock type only, so ids resolved through the MarketInfo fallback count too when
     * their type falls in this set; 2002 (type 1) and 2003 (type 2) are both included.
     */
    public static boolean isHKStock(int marketId) {
        int stockType = getStockType(marketId);
        return stockType == 0 || stockType == 1 || stockType == 21 || stockType == 20 || stockType == 2 || stockType == 22 || stockType == 17;
    }

    public static boolean isHKOption(int marketId) {
        int stockType = getStockType(marketId);
        return stockType == 3;
    }

    /**
     * 2006, 2010 and 2015 are listed explicitly because their stock types (9, 9 and 19) are not
     * caught by the warrant or option checks.
     */
    public static boolean isHKDerivative(int marketId) {
        return isWarrant(marketId) || isHKOption(marketId) ||
                marketId == 2015 || marketId == 2006 || marketId == 2010;
    }

    public static boolean isHKStockIndexFutures(int marketId) {
        return marketId == 2015;
    }

    /**
     * Needs both tests: 2033 resolves to type 22 and is in the HK id list, so it qualifies.
     */
    public static boolean isHKBond(int marketId) {
        return getStockType(marketId) == 22 && isHKMarket(marketId);
    }

    /**
     * Type 10 alone is not enough: 3, 1003 and 42000 resolve to type 10 but are not HK ids, so
     * only ids such as 2000, 2032 and 2034 pass.
     */
    public static boolean isHKFund(int marketId) {
        return getStockType(marketId) == 10 && isHKMarket(marketId);
    }

    public static boolean isUSStock(int marketId) {
        return Fields.helper.isUSStock(marketId);
    }

    /**
     * Plain membership in a fixed id list; unlike isHKStock it never consults getStockType or
     * MarketInfo.
     */
    public static boolean isHKMarket(int marketId) {
        return marketId == 2002 || marketId == 2005 || marketId == 2031 ||
                marketId == 8300 || marketId == 8600 || marketId == 2006 ||
                marketId == 2008 || marketId == 2009 || marketId == 2010 ||
                marketId == 41000 || marketId == 39000 || marketId == 2018 ||
                marketId == 2003 || marketId == 2004 || marketId == 2007 ||
                marketId == 8000 || marketId == 20000 || marketId == 2015 ||
                marketId == 2032 || marketId == 2034 || marketId == 2000 ||
                marketId == 2033 || marketId == 17000;
    }

    public static boolean isBlockMarket(int marketId) {
        return marketId == 57001 || marketId == 57002 ||
                marketId == 39000 || marketId == 57024 ||
                marketId == 57025 || marketId == 41000;
    }

    public static boolean isFund(String type) {
        return TradeMarketType.FUND.getValue().equals(type);
    }

    /**
     * Converts the two-letter mark from Fields.helper into a trade-market code; when the mark is
     * none of the four, a market of stock type 10 maps to "FUND" and anything else to the empty
     * string.
     */
    public static String getTradeMarketBy(int marketId) {
        String mark = getMarkString(marketId);
        switch (mark) {
            case "HK":
                return "HKEX";
            case "SH":
                return "SHMK";
            case "SZ":
                return "SZMK";
            case "US":
                return "USA";
        }
        int stockType = getStockType(marketId);
        if (stockType == 10) {
            return "FUND";
        }
        return "";
    }

    /**
     * Reverse of getTradeMarketBy, except that the fund code yields "MF" and every unmatched value
     * yields "OT".
     */
    public static String getMarkStringByMarket(String market) {
        if (TradeMarketType.HKEX.getValue().equals(market)) {
            return "HK";
        }
        if (TradeMarketType.USA.getValue().equals(market)) {
            return "US";
        }
        if (TradeMarketType.SHMK.getValue().equals(market)) {
            return "SH";
        }
        if (TradeMarketType.SZMK.getValue().equals(market)) {
            return "SZ";
        }
        if (TradeMarketType.FUND.getValue().equals(market)) {
            return "MF";
        }
        return "OT";
    }

    /**
     * True when the value matches none of the five TradeMarketType codes, which are exactly the
     * values getMarkStringByMarket turns into "OT".
     */
    public static boolean isOther(String market) {
        return !(TradeMarketType.HKEX.getValue().equals(market) ||
                TradeMarketType.USA.getValue().equals(market) ||
                TradeMarketType.SHMK.getValue().equals(market) ||
                TradeMarketType.SZMK.getValue().equals(market) ||
                TradeMarketType.FUND.getValue().equals(market));
    }

    public static String getMarkString(int marketId) {
        return Fields.helper.getMarkString(marketId);
    }

    /**
     * Marks outside the four known ones fall back to the same neutral resource that
     * getMarkColorResIdV2 uses.
     */
    @ColorRes
    public static int getMarkColorResIdStockDetails(String market) {
        if ("HK".equals(market)) {
            return R.color.mark_hk_stc;
        }
        if ("US".equals(market)) {
            return R.color.mark_us_stc;
        }
        if ("SH".equals(market)) {
            return R.color.mark_sh_stc;
        }
        if ("SZ".equals(market)) {
            return R.color.mark_sz_stc;
        }
        return R.color.mark_none_v2;
    }

    @ColorRes
    public static int getMarkColorResIdV2(String market) {
        if ("HK".equals(market)) {
            return R.color.mark_hk_v2;
        }
        if ("US".equals(market)) {
            return R.color.mark_us_v2;
        }
        if ("SH".equals(market)) {
            return R.color.mark_sh_v2;
        }
        if ("SZ".equals(market)) {
            return R.color.mark_sz_v2;
        }
        return R.color.mark_none_v2;
    }

    @ColorRes
    public static int getTextColorResId(String market) {
        if ("HK".equals(market)) {
            return R.color.text_hk_v2;
        }
        if ("US".equals(market)) {
            return R.color.text_us_v2;
        }
        if ("SH".equals(market)) {
            return R.color.text_sh_v2;
        }
        if ("SZ".equals(market)) {
            return R.color.text_sz_v2;
        }
        return R.color.text_none_v2;
    }

    /**
     * Resolves the resource chosen by getMarkColorResIdV2, so it expects two-letter marks, not
     * trade-market codes.
     */
    @ColorInt
    public static int getMarkColorBy(Context context, String market) {
        return UIUtils.getColor(context, getMarkColorResIdV2(market));
    }

    @ColorInt
    public static int getMarkTextColor(Context context, String market) {
        return UIUtils.getColor(context, getTextColorResId(market));
    }

    @ColorInt
    public static int getMarkColorStockDetails(Context context, String market) {
        return UIUtils.getColor(context, getMarkColorResIdStockDetails(market));
    }

    /**
     * Takes TradeMarketType values rather than two-letter marks, adds a fund color, and falls back
     * to a theme attribute instead of a fixed color resource.
     */
    @ColorInt
    public static int getMarkColorByTradeType(Context context, String value) {
        if (TradeMarketType.HKEX.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.mark_hk_v2);
        }
        if (TradeMarketType.USA.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.mark_us_v2);
        }
        if (TradeMarketType.SHMK.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.mark_sh_v2);
        }
        if (TradeMarketType.SZMK.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.mark_sz_v2);
        }
        if (TradeMarketType.FUND.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.mark_fund_v2);
        }
        return UIUtils.getColorByAttr(context, R.attr.gold_main_color_16);
    }

    /**
     * Text-color counterpart of getMarkColorByTradeType, with the same matching order; unmatched
     * values use the gold_main_color theme attribute.
     */
    @ColorInt
    public static int getMarkTextColorByTradeType(Context context, String value) {
        if (TradeMarketType.HKEX.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.text_hk_v2);
        }
        if (TradeMarketType.USA.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.text_us_v2);
        }
        if (TradeMarketType.SHMK.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.text_sh_v2);
        }
        if (TradeMarketType.SZMK.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.text_sz_v2);
        }
        if (TradeMarketType.FUND.getValue().equals(value)) {
            return UIUtils.getColor(context, R.color.text_fund_v2);
        }
        return UIUtils.getColorByAttr(context, R.attr.gold_main_color);
    }

    /**
     * Maps option style code 1 or 2 to a label in the script chosen by isTw; any other code gets
     * the unknown label.
     */
    private static String getOptionUsEu(int optionUsEu, boolean isTw) {
        switch (optionUsEu) {
            case 1:
                return isTw ? "美式" : "美式";
            case 2:
                return isTw ? "歐式" : "欧式";
        }
        return isTw ? "未知" : "未知";
    }

    /**
     * For HK options it formats fields 5, 90 and 91 itself. Everything else, including the other
     * fields of HK options, goes to Fields.helper with the HK-unit and US flags.
     */
    public static String getValueBy(Context context, ViewQuotation quotation, int field, String[] units) {
        if (quotation == null) {
            return "?";
        }
        boolean isToHKD = isUsingHKUnit(quotation.getMarketId());
        boolean isUS = isUSMarket(quotation.getMarketId());
        if (isHKOption(quotation.getMarketId())) {
            boolean isTw = ThemeUtil.isTW(context);
            String unit = isTw ? "張" : "张";
            // Volume is cut to a long before the unit is appended, so 12.7 shows as "12" plus the
            // unit; NaN shows as "--".
            if (field == 5) {
                double volume = quotation.getVolume();
                if (Double.isNaN(volume)) {
                    return "--";
                }
                return (long) volume + unit;
            }
            if (field == 90) {
                return getOptionUsEu(quotation.getOptionUsEu(), isTw);
            }
            // Holdings are a long, so they get no NaN check and are shown with the unit as is.
            if (field == 91) {
                long hold = quotation.getHold();
                return hold + unit;
            }
        }
        return Fields.helper.getValueBy(context, quotation, field, units, isToHKD, isUS);
    }

    /**
     * Tick data counts as absent for US markets that the level object reports as delayed, for HK
     * markets it reports through isHKBMP, and for stock types 0, 5, 7, 11 and 12. For example id 0
     * resolves to type 5, so hasTickStock(0) is false.
     */
    public static boolean hasTickStock(int marketId) {
        int stockType = getStockType(marketId);
        boolean notHasTickUS = isUSMarket(marketId) && GlobalConfig.INSTANCE.getLevelObject().isUSADelay(marketId);
        boolean notHasTickHK = isHKMarket(marketId) && GlobalConfig.INSTANCE.getLevelObject().isHKBMP(marketId);
        return !(notHasTickHK || notHasTickUS || stockType == 0 || stockType == 5 || stockType == 12 || stockType == 7 || stockType == 11);
    }

    /**
     * Translates a MarketInfo symbol type into this class's stock-type codes; 0, 5 and 8 all
     * become 9. Unlisted values give -1, which lands in the default branches of getChartTypeBy and
     * getDecByMarket.
     */
    public static int getStockTypeBy(int symbolType) {
        switch (symbolType) {
            case 1:
                return 6;
            case 2:
                return 11;
            case 3:
                return 5;
            case 4:
                return 1;
            case 0:
            case 5:
            case 8:
                return 9;
            case 6:
                return 15;
            case 9:
                return 13;
            case 7:
                return 2;
            case 12:
                return 3;
            case 10:
                return 7;
            case 11:
                return 16;
            case 20:
                return 14;
        }
        return -1;
    }

    /**
     * Checks run top to bottom and the first hit wins, so explicit ids override both the
     * 47000–54000 range and the MarketInfo fallback; 2015 sits in the type-9 group but the inner
     * test returns 19 for it.
     */
    public static int getStockType(int marketId) {
        if (marketId == 0 || marketId == 1000) {
            return 5;
        }
        if (marketId == 2005) {
            return 0;
        }
        if (marketId == 30000) {
            return 7;
        }
        if (marketId == 30003 || marketId == 33000 || marketId == 32000) {
            return 11;
        }
        // Inclusive range, so it covers 48000 and 52000, which the US lists below use.
        if (marketId >= 47000 && marketId <= 54000) {
            return 8;
        }
        if (marketId == 1 || marketId == 1001 || marketId == 1008 || marketId == 1004 || marketId == 7
                || marketId == 2016 || marketId == 2021) {
            return 6;
        }
        if (marketId == 2002 || marketId == 2031 || marketId == 8300 || marketId == 8600) {
            return 1;
        }
        if (marketId == 2003) {
            return 2;
        }
        if (marketId == 2004) {
            return 20;
        }
        if (marketId == 2007) {
            return 3;
        }
        if (marketId == 2006 || marketId == 2008 || marketId == 2009 || marketId == 2010 || marketId == 3000
                || marketId == 3001 || marketId == 3002 || marketId == 3003 || marketId == 2018 || marketId == 2015) {
            if (marketId == 2015) {
                return 19;
            }
            return 9;
        }
        if (marketId == 3 || marketId == 1003 || marketId == 2000 || marketId == 2032 || marketId == 2034
                || marketId == 42000) {
            return 10;
        }
        if (marketId == 41000 || marketId == 39000 || marketId == 57025 || marketId == 57024
                || (marketId >= 39001 && marketId <= 39018) || marketId == 57001 || marketId == 57002) {
            return 12;
        }
        if (marketId == 2033) {
            return 22;
        }
        if (marketId == 30001 || marketId == 30002) {
            return 23;
        }
        if (marketId == 17000) {
            return 17;
        }
        // Other markets take their type from the market's symbol type
        MarketInfo mi = MarketUtils.get(BUtils.getApp(), marketId);
        // An id that MarketUtils cannot resolve yields -1.
        if (mi != null) {
            return getStockTypeBy(mi.symbolType);
        }
        return -1;
    }

    public static boolean isWarrant(int marketId) {
        return marketId == 2003 || marketId == 2004;
    }

    public static boolean isUSMarket(int marketId) {
        return Fields.helper.isUSMarket(marketId);
    }

    /**
     * Type-9 ids such as 2006 or 3000 qualify.
     */
    public static boolean isFutures(int marketId) {
        return getStockType(marketId) == 9 && !Stocks.isHKStockIndexFutures(marketId);
    }

    public static boolean isIndex(int marketId) {
        int stockType = getStockType(marketId);
        return stockType == 0 || stockType == 5 || stockType == 7;
    }

    public static boolean isHKUSStock(int marketId) {
        int stockType = getStockType(marketId);
        return stockType == 1 || stockType == 8;
    }

    /**
     * Requires a US market and bit 0x1000 set in flags; other flag bits are ignored.
     */
    public static boolean isUSEtf(int marketId, int flags) {
        return isUSMarket(marketId) && ((flags & 0x1000) != 0);
    }

    /**
     * Only the exact string "1" counts; null, empty or any other value returns false.
     */
    public static boolean isValidFund(String fund) {
        return TextUtils.equals(fund, "1");
    }

    public static boolean isHKStockOnly(int marketId) {
        return getStockType(marketId) == 1;
    }

    public static boolean isHSMarket(int marketId) {
        return Fields.helper.isHSMarket(marketId);
    }

    /**
     * Three fixed HK index entries, the same for every flavor and setting.
     */
    public static ArrayList<ViewSimpleStock> getHKIndexStocksTop3() {
        ArrayList<ViewSimpleStock> result = new ArrayList<>(3);
        result.add(new SimpleStock(StockType.HK_HSI));
        result.add(new SimpleStock(StockType.HK_HSCEI));
        result.add(new SimpleStock(StockType.HK_HSTECH));
        return result;
    }

    /**
     * Always starts with HSI; the custom flavor adds two entries and other flavors add one chosen
     * by the HS-HK setting, so the list holds three or two items.
     */
    public static ArrayList<SimpleStock> getOptionalIndexStocks() {
        ArrayList<SimpleStock> filter = new ArrayList<>(3);
        filter.add(new SimpleStock(StockType.HK_HSI));
        if (isCustom()) {
            filter.add(new SimpleStock(StockType.HK_HSTECH));
            filter.add(new SimpleStock(48000, "QQQ"));
        } else {
            if (AppManager.INSTANCE.getAppSetting().getHasHSHK())
                filter.add(new SimpleStock(StockType.HS_SHSZI));
            else
                filter.add(new SimpleStock(StockType.US_INDI));
        }
        return filter;
    }

    public static ArrayList<SimpleStock> getNDAQMarketStocks() {
        ArrayList<SimpleStock> result = new ArrayList<>(3);
        result.add(new SimpleStock(47000, 1));
        result.add(new SimpleStock(48000, 1));
        result.add(new SimpleStock(49000, 1));
        return result;
    }

    public static ArrayList<SimpleStock> getUSMarketStocks() {
        ArrayList<SimpleStock> result = new ArrayList<>(1);
        result.add(new SimpleStock(51000, 1));
        return result;
    }

    public static ArrayList<SimpleStock> getNYMarketStocks() {
        ArrayList<SimpleStock> result = new ArrayList<>(2);
        result.add(new SimpleStock(50000, 1));
        result.add(new SimpleStock(52000, 1));
        return result;
    }

    /**
     * Eight entries in all: the three from getNDAQMarketStocks, then 50000 through 54000 in
     * ascending order.
     */
    public static ArrayList<SimpleStock> getAllUSMarketStocks() {
        ArrayList<SimpleStock> result = new ArrayList<>(6);
        //NDAQ
        result.addAll(getNDAQMarketStocks());
        result.add(new SimpleStock(50000, 1));
        result.add(new SimpleStock(51000, 1));
        result.add(new SimpleStock(52000, 1));
        result.add(new SimpleStock(53000, 1));
        result.add(new SimpleStock(54000, 1));
        return result;
    }

    /**
     * The custom flavor names its three entries by market id and code, while other flavors use
     * StockType constants.
     */
    public static ArrayList<SimpleStock> getUSIndexStocks() {
        ArrayList<SimpleStock> filter = new ArrayList<>(3);
        if (isCustom()) {
            filter.add(new SimpleStock(48000, "QQQ"));
            filter.add(new SimpleStock(52000, "SPY"));
            filter.add(new SimpleStock(52000, "DIA"));
        } else {
            filter.add(new SimpleStock(StockType.US_INDI));
            filter.add(new SimpleStock(StockType.US_SPI));
            filter.add(new SimpleStock(StockType.US_NASDAQ));
        }
        return filter;
    }

    /**
     * Market ids come out in list order: 47000, 48000, 49000, 50000, 51000, 52000, 53000, 54000.
     */
    public static int[] getAllUSMarkets() {
        ArrayList<SimpleStock> stocks = getAllUSMarketStocks();
        int[] values = new int[stocks.size()];
        for (int i = 0; i < stocks.size(); i++) {
            values[i] = stocks.get(i).marketId;
        }
        return values;
    }

    private static boolean isCustom() {
        return AppFlavor.CUSTOM == AppManager.INSTANCE.getAppSetting().getAppFlavor();
    }

    public static int[] getDefaultSearchMarkets() {
        return new int[]{2002, 2031, 2005};
    }

    /**
     * The sixth slot holds 2007 only when HK options are enabled and 2002 otherwise, so the array
     * length does not depend on that setting.
     */
    public static int[] getSearchMarkets() {
        return new int[]{2002, 2031, 2005, 2003, 2004,
                AppManager.INSTANCE.getAppSetting().getHasHKOption() ? 2007 : 2002, 2032, 2034,
                2033, 17000, 30000, 30001,
                30002, 30003, 47000, 48000, 49000, 50000, 51000, 52000, 53000, 54000, 2033};
    }

    public static int[] getSearchShSzMarkets() {
        return new int[]{8300, 8600,
                8400, 8500};
    }

    /**
     * With the HS-HK setting on, two more ids come before 42000; otherwise 42000 is the only
     * entry.
     */
    public static int[] getSearchBlocks() {
        if (AppManager.INSTANCE.getAppSetting().getHasHSHK()) {
            return new int[]{8400, 8500, 42000};
        } else {
            return new int[]{42000};
        }
    }

    public static int[] getSearchWarrantCBBCMarkets() {
        return new int[]{2002, 2031, 2005};
    }

    public static int[] getSearchOptionMarkets() {
        return new int[]{2002, 2031, 2005};
    }

    public static int getSortFieldBySortType(int sortType) {
        return sortType;
    }

    public static String getSortFieldBy(int sortType) {
        return Fields.helper.getSortFieldBy(sortType);
    }

    public static int[] getHSMarkets() {
        return new int[]{2002, 2005, 0, 1, 1000, 1001, 1004, 1008};
    }

    /**
     * Ranges are inclusive, so 42 and 54 both give "US"; every other value, such as 3 through 16,
     * gives the empty string.
     */
    public static String getMarkByBigMarket(int bigMarket) {
        if (bigMarket == 0) {
            return "SH";
        }
        if (bigMarket == 1) {
            return "SZ";
        }
        if (bigMarket == 2 || bigMarket == 17) {
            return "HK";
        }
        if (bigMarket >= 42 && bigMarket <= 54) {
            return "US";
        }
        return "";
    }

    /**
     * Chart type follows the stock type. Type 9 splits three ways: 2006 is an HK id and gets
     * NOBLE_METAL_DAY, while other type-9 ids get ONE_DAY if Fields.helper counts them as HS and
     * EXCHANGE_FUTURE_DAY otherwise. Types without a case, -1 included, get HK_ONE_DAY.
     */
    public static ChartType getChartTypeBy(int marketId) {
        switch (getStockType(marketId)) {
            case 5:
            case 6:
            case 14:
            case 15:
                return ChartType.ONE_DAY;
            case 7:
            case 8:
                return ChartType.US_ONE_DAY;
            case 9:
                if (isHKMarket(marketId)) {
                    return ChartType.NOBLE_METAL_DAY;
                }
                if (isHSMarket(marketId)) {
                    return ChartType.ONE_DAY;
                }
                return ChartType.EXCHANGE_FUTURE_DAY;
            case 11:
                return ChartType.FOREIGN_EXCHANGE_DAY;
            case 13:
                return ChartType.EXCHANGE_FUTURE_DAY;
            case 16:
                return ChartType.NOBLE_METAL_DAY;
            case 19:
            case 22:
            case 23:
                return ChartType.HK_FUTURE_DAY;
            default:
                return ChartType.HK_ONE_DAY;
        }
    }

    /**
     * Chooses 3, 4 or 2 by stock type: 2005 (type 0) gives 3, id 3 (type 10) gives 4, and id 1
     * (type 6) or an unresolved id (-1) falls to 2.
     */
    public static int getDecByMarket(int marketId) {
        switch (getStockType(marketId)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 17:
            case 20:
            case 21:
            case 22:
                return 3;
            case 10:
            case 11:
                return 4;
            default:
                return 2;
        }
    }

    /**
     * The HS check runs before the US check, and every remaining market, HK or not, gets the HK
     * state text.
     */
    public static String getQuoteStateStringBy(Context context, int marketId, int state) {
        if (isHSMarket(marketId)) {
            return Fields.helper.getQuoteStateForA(context, state);
        }
        if (isUSMarket(marketId)) {
            return Fields.helper.getQuoteStateForUS(context, state);
        }
        return Fields.helper.getQuoteStateForHK(context, marketId, state);
    }

}
