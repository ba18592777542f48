/*
 * Parses the data array of an option group reply into DZOptionGroup beans, using the factory
 * numbered 23.
 */
package dz.app.quote.model;

import com.dz.app.main.trade.guide.TradeGuideCallbackDispatcher;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZOptionGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DZOptionGroupResp extends DZResponse {
    public List<DZOptionGroup> dataList;

    @Override
    public void parseBody(JSONObject body) {
        // Copied into a new ArrayList so the stored list is mutable.
        List<DZOptionGroup> list = parseList(body, "data", new TradeGuideCallbackDispatcher(23));
        this.dataList = new ArrayList<>(list);
    }
}
