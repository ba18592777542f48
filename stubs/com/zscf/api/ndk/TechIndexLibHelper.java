/*
 * Stand-in for TechIndexLibHelper of the native indicator engine (com.zscf.api.ndk), which no
 * registry serves. The formula engine is not rebuilt: computeTechIndex answers, in the JSON form
 * IndexMathTool and KlineIndexBean parse, the plain moving-average lines (5, 10, 20 and 60 bars)
 * of the bars in the request, over Vol for the VOL index and over Close for every other index.
 * Points before a line has enough bars carry the chart's invalid value.
 */
package com.zscf.api.ndk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

public final class TechIndexLibHelper {

    /** Gives the engine the stream of an indicator formula file. */
    public interface OpenInputStream {
        InputStream getInputStream();
    }

    private static final int[] PERIODS = {5, 10, 20, 60};
    private static final String INVALID = "140737488355327";

    private TechIndexLibHelper() {
    }

    /** Reloads the formula files; the moving averages need none, so there is nothing to read. */
    public static void reload(Context context) {
    }

    /** request: {IndexName, Ltype, Finance, KLine: [{Time, Open, High, Low, Close, Vol, Amo}]}. */
    public static String computeTechIndex(String request) throws JSONException {
        JSONObject in = new JSONObject(request);
        String name = in.getString("IndexName");
        String field = "VOL".equals(name) ? "Vol" : "Close";
        JSONArray bars = in.getJSONArray("KLine");
        double[] values = new double[bars.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = Double.parseDouble(bars.getJSONObject(i).getString(field));
        }
        JSONArray lines = new JSONArray();
        for (int period : PERIODS) {
            JSONArray data = new JSONArray();
            double sum = 0;
            for (int i = 0; i < values.length; i++) {
                sum += values[i];
                if (i >= period) {
                    sum -= values[i - period];
                }
                data.put(new JSONObject().put("Value1", i + 1 >= period ? String.valueOf(sum / period) : INVALID));
            }
            lines.put(new JSONObject().put("LName", "MA" + period).put("LType", "0").put("LTypeEx", "")
                    .put("DStyle", "").put("LColor", "").put("LThick", "1").put("EData", "")
                    .put("ValueNum", "1").put("Data", data));
        }
        return new JSONObject().put("IndexName", name).put("Lines", lines).toString();
    }
}
