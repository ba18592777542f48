package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;
import dz.app.quote.DZUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易日详细查询<br/><p>
 *
 * sf: 3  <br/>
 */
public class DZTradeDayReq extends DZRequest {

    public final int        marketId;
    public final List<Long> dayRange;

    public DZTradeDayReq(String module, String action, int marketId, String beginDay, String endDay) {
        super(module, action);

        this.marketId = marketId;
        this.dayRange = new ArrayList<Long>(2);

        // day_range holds 0, 1 or 2 values: nothing when both are empty, and an empty beginDay
        // with endDay set goes as 0, so endDay keeps the second place.
        if (!TextUtils.isEmpty(beginDay) || !TextUtils.isEmpty(endDay))
            this.dayRange.add(DZUtils.toLong(beginDay));

        if (!TextUtils.isEmpty(endDay))
            this.dayRange.add(DZUtils.toLong(endDay));
    }

    @Override
    public int getSf() {
        return SF_STRUCT_TRADE_DAY;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        final DZJSONParamsWrapper packer = new DZJSONParamsWrapper();

        packer.put("market_id", marketId);
        packer.put("day_range", DZUtils.createFields(dayRange));

        return packer;
    }
}
