/*
 * Parses a snapshot reply into one DZQuoteSnapshots per row of the symbols array through the
 * shared parseList helper, and keeps the rows in a new mutable list.
 */
package dz.app.quote.model;

import dz.app.quote.DZResponse;
import dz.app.quote.bean.DZQuoteSnapshots;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 快照回复: body {"fields":[…], "symbols":[[row…],…]}
 */
public class DZQuoteSnapshotResp extends DZResponse {
    public List<DZQuoteSnapshots> dataList;

    @Override
    public void parseBody(JSONObject body) {
        dataList = new ArrayList<>(parseList(body, "symbols", DZQuoteSnapshots::new));
    }
}
