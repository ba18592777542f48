package standin.server;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Plugin requests on the quote socket, {"ReqType", "ReqID", "Data"}, answered with {"ReqType",
 * "ReqID", "Status", "Msg", "ServerTime", "Data"} as the com.velvono.quote.plugin Plugin*Resp
 * classes read them: 1278 hot stocks (data.json "hotStockGroups" maps the group ids to "big"
 * markets; the busiest stocks by amount), 1253 the data.json "blocks" holding a stock, 1203 the
 * blocks of a category sorted by a plugin sort type, 1402 a stock's volume rate through today,
 * 1260 a market's rising and falling stocks by band (data.json "upDownGroups" maps the codes to "big" markets).
 * Rates are fractions (0.01 = 1%), as the snapshots give them.
 */
class Plugins {

    private final Store mStore;
    private final Market mMarket;

    Plugins(Store store, Market market) {
        mStore = store;
        mMarket = market;
    }

    static boolean isPlugin(JsonObject req) {
        return req.has("ReqType");
    }

    JsonObject answer(JsonObject req) {
        JsonObject data = req.has("Data") ? req.getAsJsonObject("Data") : new JsonObject();
        JsonElement out;
        switch (req.get("ReqType").getAsInt()) {
            case 1278: out = hotStocks(data); break;
            case 1253: out = blocksOf(data); break;
            case 1203: out = blockSort(data); break;
            case 1402: out = trendIndex(data); break;
            case 1260: out = upDown(data); break;
            default: out = null;
        }
        JsonObject resp = new JsonObject();
        resp.add("ReqType", req.get("ReqType"));
        resp.add("ReqID", req.get("ReqID"));
        resp.addProperty("Status", out == null ? 404 : 0);
        resp.addProperty("Msg", out == null ? "不支持的请求" : "成功");
        resp.addProperty("ServerTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        resp.add("Data", out == null ? new JsonObject() : out);
        return resp;
    }

    private JsonArray list(String key) {
        return mStore.data().has(key) ? mStore.data().getAsJsonArray(key) : new JsonArray();
    }

    private double num(Market.Sym s, String field) {
        return mMarket.field(s, field).getAsDouble();
    }

    /** Data {ID: "1999, 43000" (group ids), Count}: the busiest stocks, [{Name, Name_T, Market, Code, Remak (big market)}]. */
    private JsonArray hotStocks(JsonObject data) {
        // The app's default list goes out as the text of the list: "[1999, 43000, 8400,8500, 2000]".
        JsonElement id = data.get("ID");
        JsonObject groups = mStore.data().getAsJsonObject("hotStockGroups");
        JsonArray bigs = new JsonArray();
        for (String g : (id.isJsonArray() ? id.toString() : id.getAsString()).split("[^0-9]+")) {
            if (groups.has(g)) bigs.addAll(groups.getAsJsonArray(g));
        }
        List<Market.Sym> stocks = new ArrayList<>();
        for (Market.Sym s : mMarket.symbols()) {
            if (s.market.get("block").getAsInt() == 1 && bigs.contains(s.market.get("big"))) stocks.add(s);
        }
        stocks.sort((a, b) -> Double.compare(num(b, "amount"), num(a, "amount")));
        JsonArray out = new JsonArray();
        for (Market.Sym s : stocks.subList(0, Math.min(stocks.size(), data.get("Count").getAsInt()))) {
            JsonObject o = new JsonObject();
            o.add("Name", s.data.get("name"));
            o.add("Name_T", s.data.get("tr_name"));
            o.addProperty("Market", s.marketId());
            o.addProperty("Code", s.code());
            o.add("Remak", s.market.get("big"));
            out.add(o);
        }
        return out;
    }

    /**
     * Data {Code: "102" (HK) or "103" (US), Market, Type}: {Market, Code, StaticList:[{Raise, Fall,
     * NoChange, Rasie0To2 ... Rasie7ToLimit, RasieLimit, Fall0To2 ... FallLimit}]}, the stocks of the
     * code's markets counted by their rise (bands in percent; the limit band is 10% and over).
     */
    private JsonObject upDown(JsonObject data) {
        JsonObject groups = mStore.data().getAsJsonObject("upDownGroups");
        String code = data.get("Code").getAsString();
        JsonArray bigs = groups.has(code) ? groups.getAsJsonArray(code) : new JsonArray();
        String[] bands = {"0To2", "2To5", "5To7", "7ToLimit", "Limit"};
        double[] lows = {0, 2, 5, 7, 10};
        int[] up = new int[5], down = new int[5];
        int same = 0;
        for (Market.Sym s : mMarket.symbols()) {
            if (s.market.get("block").getAsInt() != 1 || !bigs.contains(s.market.get("big"))) continue;
            double rate = num(s, "price_rise_rate") * 100;
            if (rate == 0) same++;
            int band = 4;
            while (band > 0 && Math.abs(rate) < lows[band]) band--;
            if (rate > 0) up[band]++;
            if (rate < 0) down[band]++;
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("Raise", java.util.Arrays.stream(up).sum());
        counts.addProperty("Fall", java.util.Arrays.stream(down).sum());
        counts.addProperty("NoChange", same);
        for (int i = 0; i < bands.length; i++) {
            counts.addProperty("Rasie" + bands[i], up[i]);
            counts.addProperty("Fall" + bands[i], down[i]);
        }
        JsonArray list = new JsonArray();
        list.add(counts);
        JsonObject out = new JsonObject();
        out.add("Market", data.get("Market"));
        out.add("Code", data.get("Code"));
        out.add("StaticList", list);
        return out;
    }

    private List<Market.Sym> members(JsonObject block) {
        List<Market.Sym> out = new ArrayList<>();
        for (JsonElement m : block.getAsJsonArray("members")) {
            Market.Sym s = mMarket.find(m.getAsJsonArray().get(0).getAsInt(), m.getAsJsonArray().get(1).getAsString());
            if (s != null) out.add(s);
        }
        return out;
    }

    private static boolean atLevel(JsonObject block, JsonObject data) {
        int level = data.has("Level") ? data.get("Level").getAsInt() : 0;
        return level == 0 || block.get("level").getAsInt() == level;
    }

    /** The block's own fields and its members' average and market-value-weighted rise rates. */
    private JsonObject block(JsonObject b) {
        double sum = 0, weighted = 0, value = 0;
        List<Market.Sym> members = members(b);
        for (Market.Sym s : members) {
            double rate = num(s, "price_rise_rate"), mv = num(s, "market_value");
            sum += rate;
            weighted += rate * mv;
            value += mv;
        }
        JsonObject o = new JsonObject();
        o.add("BlockMarket", b.get("market"));
        o.add("BlockCode", b.get("code"));
        o.addProperty("BlockID", b.get("id").getAsString());
        o.add("BlockName", b.get("name"));
        o.add("BlockName_T", b.get("tr_name"));
        o.addProperty("AvgRise", sum / members.size());
        o.addProperty("WeightRise", weighted / value);
        o.addProperty("MarketValue", value);
        return o;
    }

    /** Data {Market, Code, Type, Level}: the blocks listing the stock, [{BlockMarket, BlockCode, BlockID, BlockName(_T), AvgRise, WeightRise}]. */
    private JsonArray blocksOf(JsonObject data) {
        Market.Sym s = mMarket.find(data.get("Market").getAsInt(), data.get("Code").getAsString());
        JsonArray out = new JsonArray();
        for (JsonElement e : list("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (s != null && atLevel(b, data) && members(b).contains(s)) out.add(block(b));
        }
        return out;
    }

    /** Plugin sort types as the block lists show them; others (201, 216, ...) sort by the block's rise. */
    private static String sortKey(int type) {
        switch (type) {
            case 209: return "WeekRise";
            case 210: return "MonthRise";
            case 211: return "AnnualRise";
            case 217: return "RiseCount";
            case 219: return "StockRiseRate";
            case 220: return "CapticalFlow";
            default: return "IndexRise";
        }
    }

    /**
     * Data {BlockID (category), Type, Desc, Level, StartPos, Count}: the category's blocks with their
     * rise (IndexRise, Change), week, month and year rise, rise/fall counts, amounts, flow and leading stock.
     */
    private JsonArray blockSort(JsonObject data) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : list("blocks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("category").getAsInt() != data.get("BlockID").getAsInt() || !atLevel(b, data)) continue;
            JsonObject o = block(b);
            o.add("IndexRise", o.get("AvgRise"));
            o.add("Change", o.get("AvgRise"));
            int rise = 0, fall = 0;
            double amount = 0, flow = 0, week = 0, month = 0, year = 0;
            Market.Sym lead = null;
            List<Market.Sym> members = members(b);
            for (Market.Sym s : members) {
                double rate = num(s, "price_rise_rate");
                if (rate > 0) rise++;
                if (rate < 0) fall++;
                amount += num(s, "amount");
                flow += netFlow(s);
                week += riseSince(s, 5);
                month += riseSince(s, 21);
                year += riseSince(s, 250);
                if (lead == null || rate > num(lead, "price_rise_rate")) lead = s;
            }
            o.addProperty("RiseCount", rise);
            o.addProperty("FallCount", fall);
            o.addProperty("NoChange", members.size() - rise - fall);
            o.addProperty("TotalAmount", amount);
            o.addProperty("CapticalFlow", flow);
            o.addProperty("WeekRise", week / members.size());
            o.addProperty("MonthRise", month / members.size());
            o.addProperty("AnnualRise", year / members.size());
            o.addProperty("Market", lead.marketId());
            o.addProperty("Code", lead.code());
            o.add("StockName", lead.data.get("name"));
            o.add("StockName_T", lead.data.get("tr_name"));
            o.addProperty("StockPrice", num(lead, "now"));
            o.addProperty("StockRiseRate", num(lead, "price_rise_rate"));
            rows.add(o);
        }
        String key = sortKey(data.get("Type").getAsInt());
        boolean desc = data.get("Desc").getAsInt() == 1;
        rows.sort((x, y) -> desc ? Double.compare(y.get(key).getAsDouble(), x.get(key).getAsDouble())
                : Double.compare(x.get(key).getAsDouble(), y.get(key).getAsDouble()));
        int begin = data.get("StartPos").getAsInt(), count = data.get("Count").getAsInt();
        JsonArray out = new JsonArray();
        for (int i = begin; i < rows.size() && i < begin + count; i++) out.add(rows.get(i));
        return out;
    }

    /** Rise of the last price over the close n daily bars back. */
    private double riseSince(Market.Sym s, int n) {
        double base = s.bar(s.daily, Math.max(0, s.daily.size() - n), 4);
        return (num(s, "now") - base) / base;
    }

    /** Today's net amount through now: amount on up ticks minus amount on down ticks. */
    private double netFlow(Market.Sym s) {
        double flow = 0;
        synchronized (mMarket) {
            for (int i = 0; i <= mMarket.step(s); i++) {
                double p = s.bar(s.intraday, i, 1), v = s.bar(s.intraday, i, 2);
                double before = i == 0 ? s.prevClose() : s.bar(s.intraday, i - 1, 1);
                flow += p > before ? v * p : p < before ? -v * p : 0;
            }
        }
        return flow;
    }

    /**
     * Data {Market, Code}: {Market, Code, Body:[{Time, VolumeRate, BuyVolumeSum, SellVolumeSum}]}, one
     * point per intraday bar through now. Time is the bar's wall-clock time read as UTC, in seconds
     * (the chart adds the zone to its own points before matching). VolumeRate is the volume per bar
     * so far over the average per bar of the last 5 days; the sums count up-tick and down-tick volume.
     */
    private JsonObject trendIndex(JsonObject data) {
        Market.Sym s = mMarket.find(data.get("Market").getAsInt(), data.get("Code").getAsString());
        JsonObject out = new JsonObject();
        out.add("Market", data.get("Market"));
        out.add("Code", data.get("Code"));
        JsonArray body = new JsonArray();
        if (s != null) {
            synchronized (mMarket) {
                double avg5 = 0;
                int days = Math.min(5, s.daily.size());
                for (int i = s.daily.size() - days; i < s.daily.size(); i++) avg5 += s.bar(s.daily, i, 5) / days;
                double perBar = avg5 / s.intraday.size(), vol = 0, buy = 0, sell = 0;
                DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
                for (int i = 0; i <= mMarket.step(s); i++) {
                    double p = s.bar(s.intraday, i, 1), v = s.bar(s.intraday, i, 2);
                    double before = i == 0 ? s.prevClose() : s.bar(s.intraday, i - 1, 1);
                    vol += v;
                    if (p > before) buy += v;
                    if (p < before) sell += v;
                    JsonObject o = new JsonObject();
                    o.addProperty("Time", LocalDateTime.parse(s.time(i), f).toEpochSecond(ZoneOffset.UTC));
                    o.addProperty("VolumeRate", Market.round(vol / (i + 1) / perBar));
                    o.addProperty("BuyVolumeSum", buy);
                    o.addProperty("SellVolumeSum", sell);
                    body.add(o);
                }
            }
        }
        out.add("Body", body);
        return out;
    }
}
