/*
 * Parses a linked A/H/ADR reply into a single DZQueryAhAdr, which is the only item in dataList.
 * Each of the a, hk and adr sections gets its own bean only when the section is present, and
 * DZUtils.parse fills it from the matching JSON object.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQueryAhAdr;
import dz.app.quote.DZUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个股关联A/H/ADR回复: body {"req_type":"a"|"hk"|"adr", "a":{…}, "hk":{…}, "adr":{…}} with the bean field names as keys
 */
public class DZQueryAhAdrResp extends DZResponse {
    public List<DZQueryAhAdr> dataList;

    @Override
    public void parseBody(JSONObject body) {
        DZQueryAhAdr ahAdr = new DZQueryAhAdr();
        // The explicit null default means a missing req_type leaves reqType null rather than an
        // empty string.
        ahAdr.reqType = body.optString("req_type", null);
        // isNull is true both for a missing key and for an explicit JSON null, so in either case
        // ahAdr.a stays null.
        if (!body.isNull("a")) {
            ahAdr.a = new DZQueryAhAdr.A();
            DZUtils.parse(ahAdr.a, body.optJSONObject("a"));
        }
        if (!body.isNull("hk")) {
            ahAdr.hk = new DZQueryAhAdr.HK();
            DZUtils.parse(ahAdr.hk, body.optJSONObject("hk"));
        }
        if (!body.isNull("adr")) {
            ahAdr.adr = new DZQueryAhAdr.ADR();
            DZUtils.parse(ahAdr.adr, body.optJSONObject("adr"));
        }
        dataList = new ArrayList<>(1);
        dataList.add(ahAdr);
    }
}
