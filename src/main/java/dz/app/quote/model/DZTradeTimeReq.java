/*
 * Builds the body of a trade-session query in one of two modes. The first constructor asks by
 * security under "by_symbol", with an optional time. The second asks by configuration under
 * "by_config", using market and trade-time ids. byConfig records which constructor was used, and
 * getBody branches on it.
 */
package dz.app.quote.model;

import android.text.TextUtils;

import dz.app.quote.DZJSONParamsWrapper;
import dz.app.quote.DZRequest;

import org.json.JSONArray;

/**
 * 交易时段<br/><p>
 *
 * sf: 4 <br/>
 */
public class DZTradeTimeReq extends DZRequest {

    public final int    marketId;  
    public final int    tradeTimeId;

    public final String code;
    public final String time;

    public final boolean byConfig; 

    public DZTradeTimeReq(String module, String action, int marketId, String code, String time) {
        super(module, action);

        this.marketId   = marketId;
        // -1 marks the id as unused. getBody reads tradeTimeId only in config mode.
        this.tradeTimeId = -1;
        this.code       = code;
        this.time       = time;
        this.byConfig   = false;
    }

    public DZTradeTimeReq(String module, String action, int marketId, int tradeTimeId) {
        super(module, action);

        this.marketId   = marketId;
        this.tradeTimeId = tradeTimeId;
        this.code       = null;
        this.time       = null;
        this.byConfig   = true;
    }

    @Override
    public int getSf() {
        return SF_STRUCT_TRADE_TIME_SCH;
    }

    @Override
    public DZJSONParamsWrapper getBody() {
        final DZJSONParamsWrapper packer = new DZJSONParamsWrapper();

        if (byConfig) {
            DZJSONParamsWrapper configs = new DZJSONParamsWrapper();

            // Negative market ids are left out of the config object.
            if (marketId >= 0)
                configs.put("market_id", marketId);

            // Only positive ids are sent, so 0 and the -1 default both leave trade_time_id out.
            if (tradeTimeId > 0)
                configs.put("trade_time_id", tradeTimeId);

            packer.put("by_config", configs.get());
        }
        else {
            final JSONArray list = new JSONArray();

            // The symbol is sent as a two-element array [marketId, code], for example [1, "A"].
            list.put(marketId);
            list.put(code);
            packer.put("by_symbol", list);

            // time is optional: null or "" omits the key.
            if (!TextUtils.isEmpty(time))
                packer.put("time", time);
        }

        return packer;
    }
}
