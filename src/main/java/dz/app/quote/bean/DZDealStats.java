/*
 * Holds per-price deal statistics for one security. Each item pairs a price with total, buy and
 * sell volumes. hasData is true only when deal_count is non-null and non-empty.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZDealStats extends DZBaseBean {
    public int market_id;
    public String code;
    public List<DZDealStatsItem> deal_count;

    @Override
    public boolean hasData() {
        return null != deal_count && deal_count.size() > 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + market_id + "," + code + ", deal_count=" + deal_count + "]";
    }

    public static class DZDealStatsItem extends DZBaseBean {
        public double price;  // 成交价格(股份)、交易量(期货)
        /**
         * The three volumes are stored as received. Nothing here ties all_vol to buy_vol and
         * sell_vol.
         */
        public long all_vol;
        public long buy_vol;
        public long sell_vol;

        @NonNull
        @Override
        public String toString() {
            return "[" + price + "," + all_vol + "," + buy_vol + "," + sell_vol + "]";
        }
    }
}
