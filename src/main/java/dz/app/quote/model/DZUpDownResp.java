/*
 * Parses an up/down count reply from whichever key is present, checked in the order "symbols",
 * "markets", "blocks". A symbol reply holds one object and gives a one-element list. Market and
 * block replies are arrays, and the bean factory with type 5 builds one element per entry. If none
 * of the keys is present, dataList stays null.
 */
package dz.app.quote.model;

import dz.app.quote.DZBaseBean;
import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZUpDown;

import app.quote.factory.QuoteBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 涨跌家数<br/>sf: 41<br/>
 */
public class DZUpDownResp extends DZResponse {

    public List<DZUpDown> dataList = null;

    @Override
    public void parseBody(JSONObject json) {
        if (!json.isNull("symbols")) {
            final DZBaseBean bean = new DZUpDown();
            bean.parse(json.optJSONObject("symbols"));

            dataList = new ArrayList<DZUpDown>(1);
            dataList.add((DZUpDown)bean);
        }
        else if (!json.isNull("markets")) {
            final JSONArray l = json.optJSONArray("markets");
            final List list = parseList(l, new QuoteBeanFactory(5));
            dataList = new ArrayList<DZUpDown>(list);
        }
        else if (!json.isNull("blocks")) {
            final JSONArray l = json.optJSONArray("blocks");
            final List list = parseList(l, new QuoteBeanFactory(5));
            dataList = new ArrayList<DZUpDown>(list);
        }
    }
}
