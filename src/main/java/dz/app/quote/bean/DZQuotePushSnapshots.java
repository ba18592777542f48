/*
 * Marks a pushed snapshot. The constructor overwrites the inherited volume, hold, order-book and
 * count fields with -1 or NaN, so any field not later assigned holds that marker rather than 0.
 * quote_push_id tags the push, and toString prefixes it to the snapshot text.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

/**
 * 推送的快照数据项
 */
public class DZQuotePushSnapshots extends DZQuoteSnapshots {
    public long quote_push_id;

    public DZQuotePushSnapshots() {
        // super() runs first, so the DZQuoteSnapshots defaults are set and then replaced here.
        // Without these lines an unassigned value would read as 0.
        super();
        // 全部初始化为无效值（-1 或 NaN）
        cur_volume = -1;
        volume = -1;
        prev_hold = -1;
        hold = -1;

        // Book volumes use NaN rather than -1, so readers must test them with Double.isNaN; an ==
        // comparison with NaN is always false.
        buy_volume_0 = Double.NaN;
        buy_volume_1 = Double.NaN;
        buy_volume_2 = Double.NaN;
        buy_volume_3 = Double.NaN;
        buy_volume_4 = Double.NaN;
        buy_volume_5 = Double.NaN;
        buy_volume_6 = Double.NaN;
        buy_volume_7 = Double.NaN;
        buy_volume_8 = Double.NaN;
        buy_volume_9 = Double.NaN;
        buy_volume_10 = Double.NaN;
        buy_volume_11 = Double.NaN;

        // Broker slots 0 to 11 on each side, twelve in all, start at -1, the same marker as the
        // integer volume fields above.
        buy_broker_0 = -1;
        buy_broker_1 = -1;
        buy_broker_2 = -1;
        buy_broker_3 = -1;
        buy_broker_4 = -1;
        buy_broker_5 = -1;
        buy_broker_6 = -1;
        buy_broker_7 = -1;
        buy_broker_8 = -1;
        buy_broker_9 = -1;
        buy_broker_10 = -1;
        buy_broker_11 = -1;

        sell_volume_0 = Double.NaN;
        sell_volume_1 = Double.NaN;
        sell_volume_2 = Double.NaN;
        sell_volume_3 = Double.NaN;
        sell_volume_4 = Double.NaN;
        sell_volume_5 = Double.NaN;
        sell_volume_6 = Double.NaN;
        sell_volume_7 = Double.NaN;
        sell_volume_8 = Double.NaN;
        sell_volume_9 = Double.NaN;
        sell_volume_10 = Double.NaN;
        sell_volume_11 = Double.NaN;

        sell_broker_0 = -1;
        sell_broker_1 = -1;
        sell_broker_2 = -1;
        sell_broker_3 = -1;
        sell_broker_4 = -1;
        sell_broker_5 = -1;
        sell_broker_6 = -1;
        sell_broker_7 = -1;
        sell_broker_8 = -1;
        sell_broker_9 = -1;
        sell_broker_10 = -1;
        sell_broker_11 = -1;

        // These four counters also start at -1, matching the other non-book fields.
        net_hold = -1;
        auction_vol = -1;
        auction_no_match_vol = -1;
        trade_count = -1;
    }

    @NonNull
    @Override
    public String toString() {
        return quote_push_id + "/" + super.toString();
    }
}
