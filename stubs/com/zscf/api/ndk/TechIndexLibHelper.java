/*
 * Stand-in for TechIndexLibHelper of the native indicator engine (com.zscf.api.ndk), which no
 * registry serves. There is no formula interpreter: computeTechIndex answers each index that
 * assets/sys_index.xml offers (MA, EMA, SMA, BOLL, SAR, MACD, DMA, KDJ, RSI, PSY, VR, VOL) by its
 * usual formula, over the bars in the request, in the JSON form IndexMathTool and KlineIndexBean
 * parse. The parameters are those of the app's index file, read on reload (the user's file once
 * written, else the shipped one); until then each formula's usual defaults. Points before a line
 * has enough bars carry the chart's invalid value; other index names get no lines.
 */
package com.zscf.api.ndk;

import android.app.Activity;
import android.content.Context;

import com.velvono.quote.index.IndexManager;
import com.velvono.quote.index.entity.Group;
import com.velvono.quote.index.entity.Index;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TechIndexLibHelper {

    /** Gives the engine the stream of an indicator formula file. */
    public interface OpenInputStream {
        InputStream getInputStream();
    }

    private static final double INVALID = 140737488355327.0;

    /** Parameters by index id, in the order of the index file. */
    private static volatile Map<String, double[]> sParams = new HashMap<>();

    /** The bars of the request being computed: high, low, close and volume. */
    private static double[] mHigh, mLow, mClose, mVol;

    private TechIndexLibHelper() {
    }

    /** Reads the parameters of the app's index file; before the app names its file, the shipped one. */
    public static void reload(Context context) {
        IndexManager manager = IndexManager.getManager();
        Group group = manager.getGroup((Activity) context);
        if (group.mIndexMap.isEmpty()) {
            group = manager.getGroupFromAssets((Activity) context);
        }
        Map<String, double[]> params = new HashMap<>();
        for (Index index : group.mIndexMap.values()) {
            double[] values = new double[index.paramList.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = Double.parseDouble(index.paramList.get(i).defaultStr);
            }
            params.put(index.id, values);
        }
        sParams = params;
    }

    /** request: {IndexName, Ltype, Finance, KLine: [{Time, Open, High, Low, Close, Vol, Amo}]}. */
    public static synchronized String computeTechIndex(String request) throws JSONException {
        JSONObject in = new JSONObject(request);
        String name = in.getString("IndexName");
        JSONArray bars = in.getJSONArray("KLine");
        int n = bars.length();
        mHigh = new double[n];
        mLow = new double[n];
        mClose = new double[n];
        mVol = new double[n];
        for (int i = 0; i < n; i++) {
            JSONObject bar = bars.getJSONObject(i);
            mHigh[i] = bar.getDouble("High");
            mLow[i] = bar.getDouble("Low");
            mClose[i] = bar.getDouble("Close");
            mVol[i] = bar.getDouble("Vol");
        }
        JSONArray lines = new JSONArray();
        switch (name) {
            case "MA":
            case "EMA":
                double[] periods = params(name, name.equals("MA") ? new double[]{5, 10, 20, 60} : new double[]{12, 26});
                for (double p : periods) {
                    int period = (int) p;
                    line(lines, name + period, "0", name.equals("MA") ? ma(mClose, period) : ema(mClose, period));
                }
                break;
            case "SMA": {
                double[] p = params(name, new double[]{20, 1});
                line(lines, "SMA", "0", sma(mClose, (int) p[0], p[1]));
                break;
            }
            case "BOLL": {
                double[] p = params(name, new double[]{20, 2});
                int period = (int) p[0];
                double[] mid = ma(mClose, period), up = new double[n], down = new double[n];
                for (int i = 0; i < n; i++) {
                    double std = i + 1 >= period ? std(mClose, i, period) : 0;
                    up[i] = mid[i] == INVALID ? INVALID : mid[i] + p[1] * std;
                    down[i] = mid[i] == INVALID ? INVALID : mid[i] - p[1] * std;
                }
                line(lines, "BOLL", "0", mid);
                line(lines, "UB", "0", up);
                line(lines, "LB", "0", down);
                break;
            }
            case "SAR": {
                double[] p = params(name, new double[]{4, 2, 20});
                line(lines, "SAR", "3", sar((int) p[0], p[1] / 100, p[2] / 100));
                break;
            }
            case "MACD": {
                double[] p = params(name, new double[]{12, 26, 9});
                double[] diff = minus(ema(mClose, (int) p[0]), ema(mClose, (int) p[1]));
                double[] dea = ema(diff, (int) p[2]), macd = new double[n];
                for (int i = 0; i < n; i++) {
                    macd[i] = 2 * (diff[i] - dea[i]);
                }
                line(lines, "DIFF", "0", diff);
                line(lines, "DEA", "0", dea);
                line(lines, "MACD", "2", macd);
                break;
            }
            case "DMA": {
                double[] p = params(name, new double[]{10, 50, 10});
                double[] dif = minus(ma(mClose, (int) p[0]), ma(mClose, (int) p[1]));
                line(lines, "DIF", "0", dif);
                line(lines, "DIFMA", "0", ma(dif, (int) p[2]));
                break;
            }
            case "KDJ": {
                double[] p = params(name, new double[]{9, 3, 3});
                int period = (int) p[0];
                double[] rsv = new double[n], j = new double[n];
                for (int i = 0; i < n; i++) {
                    double high = mHigh[i], low = mLow[i];
                    for (int k = Math.max(0, i - period + 1); k < i; k++) {
                        high = Math.max(high, mHigh[k]);
                        low = Math.min(low, mLow[k]);
                    }
                    rsv[i] = high == low ? 0 : (mClose[i] - low) / (high - low) * 100;
                }
                double[] k = sma(rsv, (int) p[1], 1), d = sma(k, (int) p[2], 1);
                for (int i = 0; i < n; i++) {
                    j[i] = 3 * k[i] - 2 * d[i];
                }
                line(lines, "K", "0", k);
                line(lines, "D", "0", d);
                line(lines, "J", "0", j);
                break;
            }
            case "RSI":
                for (double p : params(name, new double[]{6, 12, 24})) {
                    int period = (int) p;
                    double[] rsi = new double[n];
                    double up = 0, all = 0;
                    for (int i = 0; i < n; i++) {
                        double change = i == 0 ? 0 : mClose[i] - mClose[i - 1];
                        up = i <= 1 ? Math.max(change, 0) : (Math.max(change, 0) + (period - 1) * up) / period;
                        all = i <= 1 ? Math.abs(change) : (Math.abs(change) + (period - 1) * all) / period;
                        rsi[i] = i == 0 || all == 0 ? INVALID : up / all * 100;
                    }
                    line(lines, "RSI" + period, "0", rsi);
                }
                break;
            case "PSY": {
                double[] p = params(name, new double[]{12, 6});
                double[] rise = new double[n];
                for (int i = 1; i < n; i++) {
                    rise[i] = mClose[i] > mClose[i - 1] ? 100 : 0;
                }
                double[] psy = ma(rise, (int) p[0]);
                line(lines, "PSY", "0", psy);
                line(lines, "PSYMA", "0", ma(psy, (int) p[1]));
                break;
            }
            case "VR": {
                double[] p = params(name, new double[]{26, 6});
                int period = (int) p[0];
                double[] vr = new double[n];
                for (int i = 0; i < n; i++) {
                    double th = 0, tl = 0, tq = 0;
                    for (int k = Math.max(1, i - period + 1); k <= i; k++) {
                        double c = mClose[k] - mClose[k - 1];
                        th += c > 0 ? mVol[k] : 0;
                        tl += c < 0 ? mVol[k] : 0;
                        tq += c == 0 ? mVol[k] : 0;
                    }
                    vr[i] = i < period || tl * 2 + tq == 0 ? INVALID : (th * 2 + tq) / (tl * 2 + tq) * 100;
                }
                line(lines, "VR", "0", vr);
                line(lines, "MAVR", "0", ma(vr, (int) p[1]));
                break;
            }
            case "VOL":
                line(lines, "", "1", mVol);
                for (double p : params(name, new double[]{5, 10})) {
                    line(lines, "MA" + (int) p, "0", ma(mVol, (int) p));
                }
                break;
            default:
                break;
        }
        return new JSONObject().put("IndexName", name).put("Lines", lines).toString();
    }

    /** The index's parameters from the app's file, else the formula's usual ones. */
    private static double[] params(String name, double[] defaults) {
        double[] values = sParams.get(name);
        return values != null && values.length > 0 ? values : defaults;
    }

    private static void line(JSONArray lines, String name, String type, double[] values) throws JSONException {
        JSONArray data = new JSONArray();
        for (double v : values) {
            data.put(new JSONObject().put("Value1", v == INVALID ? "140737488355327" : String.valueOf(v)));
        }
        lines.put(new JSONObject().put("LName", name).put("LType", type).put("LTypeEx", "").put("DStyle", "")
                .put("LColor", "").put("LThick", "1").put("EData", "").put("ValueNum", "1").put("Data", data));
    }

    /** MA(X, N): invalid until N valid values are in the window. */
    private static double[] ma(double[] x, int period) {
        double[] out = new double[x.length];
        double sum = 0;
        int valid = 0;
        for (int i = 0; i < x.length; i++) {
            if (x[i] != INVALID) {
                sum += x[i];
                valid++;
            }
            if (i >= period && x[i - period] != INVALID) {
                sum -= x[i - period];
                valid--;
            }
            out[i] = valid >= period ? sum / period : INVALID;
        }
        return out;
    }

    /** EMA(X, N) = (2X + (N - 1)Y') / (N + 1), from the first value. */
    private static double[] ema(double[] x, int period) {
        return sma(x, period + 1, 2);
    }

    /** SMA(X, N, M) = (MX + (N - M)Y') / N, from the first valid value. */
    private static double[] sma(double[] x, int period, double weight) {
        double[] out = new double[x.length];
        double y = INVALID;
        for (int i = 0; i < x.length; i++) {
            if (x[i] != INVALID) {
                y = y == INVALID ? x[i] : (weight * x[i] + (period - weight) * y) / period;
            }
            out[i] = y;
        }
        return out;
    }

    private static double[] minus(double[] a, double[] b) {
        double[] out = new double[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = a[i] == INVALID || b[i] == INVALID ? INVALID : a[i] - b[i];
        }
        return out;
    }

    /** Sample standard deviation of the N values ending at i. */
    private static double std(double[] x, int i, int period) {
        double mean = 0, sum = 0;
        for (int k = i - period + 1; k <= i; k++) {
            mean += x[k] / period;
        }
        for (int k = i - period + 1; k <= i; k++) {
            sum += (x[k] - mean) * (x[k] - mean);
        }
        return period > 1 ? Math.sqrt(sum / (period - 1)) : 0;
    }

    /** Parabolic SAR: starts after N bars at their low (rising) or high, the step grows to its limit. */
    private static double[] sar(int period, double step, double limit) {
        int n = mClose.length;
        double[] out = new double[n];
        boolean rising = n >= period && mClose[period - 1] >= mClose[0];
        double sar = 0, extreme = 0, factor = step;
        for (int i = 0; i < n; i++) {
            if (i < period - 1) {
                out[i] = INVALID;
                continue;
            }
            if (i == period - 1) {
                sar = rising ? mLow[0] : mHigh[0];
                extreme = rising ? mHigh[0] : mLow[0];
                for (int k = 1; k < period; k++) {
                    sar = rising ? Math.min(sar, mLow[k]) : Math.max(sar, mHigh[k]);
                    extreme = rising ? Math.max(extreme, mHigh[k]) : Math.min(extreme, mLow[k]);
                }
            } else {
                sar += factor * (extreme - sar);
                if (rising ? mLow[i] < sar : mHigh[i] > sar) {
                    rising = !rising;
                    sar = extreme;
                    extreme = rising ? mHigh[i] : mLow[i];
                    factor = step;
                } else if (rising ? mHigh[i] > extreme : mLow[i] < extreme) {
                    extreme = rising ? mHigh[i] : mLow[i];
                    factor = Math.min(factor + step, limit);
                }
            }
            out[i] = sar;
        }
        return out;
    }
}
