/*
 * Reads the "symbols" array of a security query reply into DZSymbolEx beans, which are built by
 * the bean factory with type 4.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZSymbolEx;

import app.quote.factory.QuoteBeanFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 证券信息查询<br/><p>sf: 2 <br/>
 */
public class DZSymbolResp extends DZResponse {

    public List<DZSymbolEx> dataList = null;

    public DZSymbolResp() { }

    @Override
    public void parseBody(JSONObject json) {
        List list = parseList(json, "symbols", new QuoteBeanFactory(4));
        // The raw list is copied without element checks, so dataList holds whatever objects the
        // factory created.
        dataList = new ArrayList<DZSymbolEx>(list);
    }
}
