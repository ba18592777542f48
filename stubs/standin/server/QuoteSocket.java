package standin.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One quote WebSocket: answers each {mf, sf, req_id, session, body} request with the same mf, sf,
 * req_id and session, a code and a body from {@link Market} (plugin requests {ReqType, ReqID, Data}
 * go to {@link Plugins}); keeps this socket's subscriptions and
 * pushes sf 101 (quotes), 102 (ticks) and 103 (broker queues) when the subscribed symbols change.
 */
public class QuoteSocket extends WebSocketListener implements Market.Listener {

    private static final String[] PUSH_FIELDS = {"time", "market_id", "code", "now", "prev_close", "open", "high", "low",
            "volume", "amount", "price_rise", "price_rise_rate", "price_amplitude", "avg", "market_value", "trade_rate", "quote_state"};
    /** The order book levels the detail snapshot asks for (buy/sell price, volume, broker 0-9); a push carries them all. */
    private static final int BOOK_LEVELS = 10;

    private final Store mStore;
    private final Market mMarket;
    private final String mToken;
    /** "marketId|code" -> subscribed types (quote, tick, bq, ...). */
    private final Map<String, Set<String>> mSubs = new LinkedHashMap<>();
    private WebSocket mSocket;
    /** Set by drop(): the client may see the upgrade before onOpen runs here, and a drop then must still close. */
    private boolean mDropped;
    private final Derivatives mDerivatives;
    private final Plugins mPlugins;

    QuoteSocket(Store store, Market market, String token) {
        mStore = store;
        mMarket = market;
        mToken = token;
        mDerivatives = new Derivatives(store, market);
        mPlugins = new Plugins(store, market);
    }

    /**
     * POST /http/sv: the gateway probe {"mf":10,"sf":1,"req_id":N} answered with code 0 and the
     * server time; mf 7 sf 9 (new listings, body {type, page_num, page_size, language, column,
     * sort}) answered with "result": a page of data.json "ipos" sorted by list_date.
     */
    static JsonObject probe(Store store, String request) {
        JsonObject req = JsonParser.parseString(request).getAsJsonObject();
        JsonObject resp = reply(req, 0, "成功");
        if (req.get("mf").getAsInt() == 7 && req.get("sf").getAsInt() == 9) {
            JsonObject b = req.getAsJsonObject("body");
            List<JsonElement> ipos = new java.util.ArrayList<>(store.data().getAsJsonArray("ipos").asList());
            ipos.sort((x, y) -> x.getAsJsonObject().get("list_date").getAsString().compareTo(y.getAsJsonObject().get("list_date").getAsString()));
            if ("desc".equals(b.get("sort").getAsString())) java.util.Collections.reverse(ipos);
            int size = b.get("page_size").getAsInt(), from = b.get("page_num").getAsInt() * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < ipos.size() && i < from + size; i++) page.add(ipos.get(i));
            resp.addProperty("message", "成功");
            resp.add("result", page);
            return resp;
        }
        resp.add("body", serverTime());
        return resp;
    }

    private static JsonObject serverTime() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject body = new JsonObject();
        body.addProperty("time", f.format(new Date()));
        return body;
    }

    private static JsonObject reply(JsonObject req, int code, String msg) {
        JsonObject resp = new JsonObject();
        resp.add("mf", req.get("mf"));
        resp.add("sf", req.get("sf"));
        resp.add("req_id", req.get("req_id"));
        resp.add("session", req.has("session") ? req.get("session") : new com.google.gson.JsonPrimitive(""));
        resp.addProperty("code", code);
        resp.addProperty("msg", msg);
        return resp;
    }

    @Override
    public synchronized void onOpen(WebSocket webSocket, Response response) {
        mSocket = webSocket;
        if (mDropped) {
            webSocket.close(1001, "going away");
            return;
        }
        if (mStore.userOf(mToken) == null) {
            webSocket.close(4001, "invalid token");
            return;
        }
        mMarket.addListener(this);
    }

    @Override
    public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
        onMessage(webSocket, bytes.utf8());
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        JsonObject req = JsonParser.parseString(text).getAsJsonObject();
        if (Plugins.isPlugin(req)) {
            webSocket.send(mPlugins.answer(req).toString());
            return;
        }
        JsonObject body = req.has("body") ? req.getAsJsonObject("body") : new JsonObject();
        JsonObject resp = reply(req, 0, "成功");
        JsonObject out = answer(req.get("mf").getAsInt(), req.get("sf").getAsInt(), body);
        if (out == null) {
            resp.addProperty("code", 404);
            resp.addProperty("msg", "不支持的请求");
            out = new JsonObject();
        }
        resp.add("body", out);
        webSocket.send(resp.toString());
    }

    private JsonObject answer(int mf, int sf, JsonObject body) {
        if (mf == 10) return serverTime();
        if (mf == 101) return search(body);
        if (mf == 7) return mDerivatives.broker(sf, body);
        if (mf == 104 && sf == 1) return body.has("indexs") ? indexStocks(body) : indexUpDown(body);
        if (mf == 108 && sf == 1) return volumeRate(body);
        if (mf != 100) return null;
        if (sf >= 40 && sf <= 78) return mDerivatives.answer(sf, body);
        switch (sf) {
            case 1: return markets(body);
            case 2: case 20: return snapshots(body);
            case 3: return tradeDays(body);
            case 4: return tradeTime(body);
            case 21: return sort(body);
            case 22: return brokers(body);
            case 23: return kline(body);
            case 24: return ticks(body);
            case 25: return trend(body);
            case 120: return usTrend(body);
            case 100: return subscribe(body);
            default: return null;
        }
    }

    private Market.Sym sym(JsonArray pair) {
        return mMarket.find(pair.get(0).getAsInt(), pair.get(1).getAsString());
    }

    private Market.Sym bodySym(JsonObject body) {
        return sym(body.getAsJsonArray("symbol"));
    }

    /** sf 1: {"fields":[...], "markets":[[...]]} for the asked "markets" / "big_markets" (exchange ids), or all. */
    private JsonObject markets(JsonObject body) {
        JsonArray fields = body.has("fields") ? body.getAsJsonArray("fields") : new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonElement e : mMarket.markets()) {
            JsonObject m = e.getAsJsonObject();
            if (body.has("markets") && body.getAsJsonArray("markets").size() > 0 && !body.getAsJsonArray("markets").contains(m.get("market_id"))) continue;
            if (body.has("big_markets") && body.getAsJsonArray("big_markets").size() > 0 && !body.getAsJsonArray("big_markets").contains(m.get("exchange_id"))) continue;
            JsonArray row = new JsonArray();
            for (JsonElement f : fields) row.add(f.getAsString().equals("big_market_id") ? m.get("exchange_id") : m.get(f.getAsString()));
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("markets", rows);
        return out;
    }

    /** sf 2/20: {"fields":[...], "symbols":[[row]...]} for "symbols":[[market_id, code]...] or "market":{market_id, begin, count}. */
    private JsonObject snapshots(JsonObject body) {
        JsonArray fields = Market.named(body.getAsJsonArray("fields"));
        JsonArray rows = new JsonArray();
        if (body.has("symbols")) {
            for (JsonElement e : body.getAsJsonArray("symbols")) {
                Market.Sym s = sym(e.getAsJsonArray());
                if (s != null) rows.add(mMarket.row(s, fields));
            }
        } else if (body.has("market")) {
            JsonObject m = body.getAsJsonObject("market");
            int begin = m.get("begin").getAsInt(), count = m.get("count").getAsInt(), i = 0;
            for (Market.Sym s : mMarket.symbols()) {
                if (s.marketId() == m.get("market_id").getAsInt() && i++ >= begin && rows.size() < count) rows.add(mMarket.row(s, fields));
            }
        }
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("symbols", rows);
        return out;
    }

    /** sf 3: {"days":[yyyymmdd...]} from the shipped daily bars plus today, within "day_range" [begin, end]. */
    private JsonObject tradeDays(JsonObject body) {
        JsonArray range = body.has("day_range") ? body.getAsJsonArray("day_range") : new JsonArray();
        long begin = range.size() > 0 ? range.get(0).getAsLong() : 0, end = range.size() > 1 ? range.get(1).getAsLong() : Long.MAX_VALUE;
        JsonArray days = new JsonArray();
        for (Market.Sym s : mMarket.symbols()) {
            if (s.marketId() != body.get("market_id").getAsInt()) continue;
            for (JsonElement d : s.daily) {
                long day = d.getAsJsonArray().get(0).getAsLong();
                if (day >= begin && day <= end) days.add(day);
            }
            long today = Long.parseLong(s.tradeDay());
            if (today >= begin && today <= end) days.add(today);
            break;
        }
        JsonObject out = new JsonObject();
        out.add("days", days);
        return out;
    }

    /**
     * sf 4: {"trade_times":{market_id, time (the market's clock), cur_day, next_day}} for "by_symbol" [market_id, code]
     * or "by_config" {market_id, trade_time_id}. The sections are the runs of the market's
     * shipped intraday bars (a gap longer than one bar is the midday break).
     */
    private JsonObject tradeTime(JsonObject body) {
        Market.Sym s = null;
        if (body.has("by_symbol")) {
            s = sym(body.getAsJsonArray("by_symbol"));
        } else {
            JsonObject c = body.getAsJsonObject("by_config");
            for (Market.Sym x : mMarket.symbols()) {
                if ((!c.has("market_id") || x.marketId() == c.get("market_id").getAsInt())
                        && (!c.has("trade_time_id") || x.market.get("trade_time_id").getAsInt() == c.get("trade_time_id").getAsInt())) {
                    s = x;
                    break;
                }
            }
        }
        JsonObject t = new JsonObject();
        if (s != null) {
            String today = day(s.tradeDay());
            t.addProperty("market_id", s.marketId());
            t.addProperty("time", body.has("time") ? body.get("time").getAsString()
                    : Market.clientTime(s.time(mMarket.step(s))));
            java.time.LocalDate next = java.time.LocalDate.parse(today).plusDays(1);
            while (next.getDayOfWeek().getValue() > 5) next = next.plusDays(1);
            t.add("cur_day", mMarket.tradeDay(s, today));
            t.add("next_day", mMarket.tradeDay(s, next.toString()));
        }
        JsonObject out = new JsonObject();
        out.add("trade_times", t);
        return out;
    }

    private static String day(String yyyymmdd) {
        return yyyymmdd.substring(0, 4) + "-" + yyyymmdd.substring(4, 6) + "-" + yyyymmdd.substring(6, 8);
    }

    /**
     * sf 21: symbols of "symbols", of the "markets" or of the "blocks" (a market's block, or the ids a symbol's
     * data.json "blocks" lists, such as the connect markets 8300/8600 and blocks 8400/8500), sorted by "sort_field"
     * ("desc" 1 = descending), cut to "begin"/"count": {"fields", "symbols":[[row]...], "total"}.
     */
    private JsonObject sort(JsonObject body) {
        JsonArray fields = Market.named(body.getAsJsonArray("fields"));
        List<Market.Sym> list = new java.util.ArrayList<>();
        for (Market.Sym s : mMarket.symbols()) {
            if (body.has("symbols")) {
                for (JsonElement e : body.getAsJsonArray("symbols")) {
                    if (sym(e.getAsJsonArray()) == s) list.add(s);
                }
            } else if (body.has("markets") ? body.getAsJsonArray("markets").contains(new com.google.gson.JsonPrimitive(s.marketId())) || listed(s, body.getAsJsonArray("markets"))
                    : inBlocks(s, body.getAsJsonArray("blocks"))) {
                list.add(s);
            }
        }
        String key = body.get("sort_field").getAsString();
        int desc = body.get("desc").getAsInt();
        list.sort((a, b) -> {
            int c = Double.compare(mMarket.field(a, key).getAsDouble(), mMarket.field(b, key).getAsDouble());
            return desc == 1 ? -c : c;
        });
        int begin = body.get("begin").getAsInt(), count = body.get("count").getAsInt();
        JsonArray rows = new JsonArray();
        for (int i = begin; i < list.size() && i < begin + count; i++) rows.add(mMarket.row(list.get(i), fields));
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("symbols", rows);
        out.addProperty("total", list.size());
        return out;
    }

    /**
     * mf 104 sf 1: {"symbols":[fields, row...]}, a row per asked index {"eid" exchange, "c" code}, its
     * index_up_count / index_down_count / index_equ_count counted over the stocks (block 1) of its "big" market.
     */
    private JsonObject indexUpDown(JsonObject body) {
        JsonArray fields = Market.named(body.getAsJsonArray("fields")), rows = new JsonArray();
        rows.add(fields);
        List<String> counted = java.util.Arrays.asList("index_up_count", "index_equ_count", "index_down_count");
        for (JsonElement e : body.getAsJsonArray("symbols")) {
            JsonObject q = e.getAsJsonObject();
            Market.Sym s = mMarket.onExchange(q.get("eid"), q.get("c").getAsString());
            if (s == null) continue;
            int[] n = new int[3];
            for (Market.Sym m : mMarket.symbols()) {
                if (m.market.get("block").getAsInt() != 1 || !m.market.get("big").equals(s.market.get("big"))) continue;
                double rise = mMarket.field(m, "price_rise").getAsDouble();
                n[rise > 0 ? 0 : rise < 0 ? 2 : 1]++;
            }
            JsonArray row = mMarket.row(s, fields);
            for (int i = 0; i < fields.size(); i++) {
                int k = counted.indexOf(fields.get(i).getAsString());
                if (k >= 0) row.set(i, new com.google.gson.JsonPrimitive(n[k]));
            }
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("symbols", rows);
        return out;
    }

    /**
     * mf 104 sf 1 with "indexs" [{"eid", "c"}]: {"symbols":[fields, row...]}, the members of the asked
     * indexes (data.json "members" of the index symbol) sorted by "sort_field" ("desc" true or 1 =
     * descending; members without a number there last) and cut to "begin"/"count".
     */
    private JsonObject indexStocks(JsonObject body) {
        JsonArray fields = Market.named(body.getAsJsonArray("fields")), rows = new JsonArray();
        rows.add(fields);
        List<Market.Sym> list = new java.util.ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("indexs")) {
            JsonObject q = e.getAsJsonObject();
            Market.Sym s = mMarket.onExchange(q.get("eid"), q.get("c").getAsString());
            if (s == null || !s.data.has("members")) continue;
            for (JsonElement m : s.data.getAsJsonArray("members")) {
                Market.Sym member = sym(m.getAsJsonArray());
                if (member != null && !list.contains(member)) list.add(member);
            }
        }
        String key = body.has("sort_field") ? body.get("sort_field").getAsString() : "";
        JsonElement d = body.get("desc");
        boolean desc = d != null && (d.getAsJsonPrimitive().isBoolean() ? d.getAsBoolean() : d.getAsInt() == 1);
        list.sort((a, b) -> {
            JsonElement x = mMarket.field(a, key), y = mMarket.field(b, key);
            boolean xn = x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber(), yn = y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber();
            if (!xn || !yn) return Boolean.compare(!xn, !yn);
            int c = Double.compare(x.getAsDouble(), y.getAsDouble());
            return desc ? -c : c;
        });
        int begin = body.has("begin") ? body.get("begin").getAsInt() : 0, count = body.has("count") ? body.get("count").getAsInt() : list.size();
        for (int i = begin; i < list.size() && i < begin + count; i++) rows.add(mMarket.row(list.get(i), fields));
        JsonObject out = new JsonObject();
        out.add("symbols", rows);
        return out;
    }

    /**
     * mf 108 sf 1: body {exchange_id, code, indexs ["volume_rate"], last_day, day_count} answered with
     * {"volume_rate":[["time", "volume_rate"], [time, rate]...]}: the day_count trading days up to last_day
     * (0: today), oldest first, as Market.volumeRate gives them; a symbol the data doesn't hold has only the header.
     */
    private JsonObject volumeRate(JsonObject body) {
        JsonArray rows = new JsonArray(), header = new JsonArray();
        header.add("time");
        header.add("volume_rate");
        rows.add(header);
        long last = body.get("last_day").getAsLong();
        Market.Sym s = mMarket.onExchange(body.get("exchange_id"), body.get("code").getAsString());
        if (s != null) {
            for (int i : Market.days(s, last == 0 ? Long.MAX_VALUE : last, body.get("day_count").getAsInt())) rows.addAll(mMarket.volumeRate(s, i));
        }
        JsonObject out = new JsonObject();
        out.add("volume_rate", rows);
        return out;
    }

    /** Whether the symbol is in one of the blocks: its market's block, or one its data.json "blocks" list. */
    private static boolean inBlocks(Market.Sym s, JsonArray ids) {
        return ids.contains(s.market.get("block")) || listed(s, ids);
    }

    /** Whether the symbol's data.json "blocks" (the connect markets and blocks, ETF blocks it is listed in) hold one of the ids. */
    private static boolean listed(Market.Sym s, JsonArray ids) {
        if (!s.data.has("blocks")) return false;
        for (JsonElement id : s.data.getAsJsonArray("blocks")) if (ids.contains(id)) return true;
        return false;
    }

    /** sf 22 / mf 7: {"bqs":[{code, market_id, bq_fields, buys, sells}]}. */
    private JsonObject brokers(JsonObject body) {
        JsonArray bqs = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("symbols")) {
            Market.Sym s = sym(e.getAsJsonArray());
            if (s != null) bqs.add(mMarket.brokerQueue(s));
        }
        JsonObject out = new JsonObject();
        out.add("bqs", bqs);
        return out;
    }

    /**
     * sf 23: body {fields, symbol:[market_id, code], kline_type, end_time, count, desc} answered with
     * {"symbols":[{market_id, code, fields, klines:[[row]...]}]}; desc true lists the newest first.
     * A symbol the data doesn't hold has no klines.
     */
    private JsonObject kline(JsonObject body) {
        Market.Sym s = bodySym(body);
        JsonObject k = header(s, body.getAsJsonArray("symbol"));
        String end = body.has("end_time") && !body.get("end_time").isJsonNull() ? body.get("end_time").getAsString() : null;
        k.add("fields", body.getAsJsonArray("fields"));
        JsonArray rows = s == null ? new JsonArray()
                : mMarket.kline(s, body.get("kline_type").getAsString(), body.getAsJsonArray("fields"), end, body.get("count").getAsInt());
        k.add("klines", body.has("desc") && body.get("desc").getAsBoolean() ? reversed(rows) : rows);
        JsonArray symbols = new JsonArray();
        symbols.add(k);
        JsonObject out = new JsonObject();
        out.add("symbols", symbols);
        return out;
    }

    private static JsonArray reversed(JsonArray rows) {
        JsonArray r = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) r.add(rows.get(i));
        return r;
    }

    /**
     * sf 24: body {fields, symbol, tick_type, and begin_time/end_time or time/count/first} answered
     * with {market_id, code, tick_type, fields, ticks}; no ticks for a symbol the data doesn't hold.
     */
    private JsonObject ticks(JsonObject body) {
        Market.Sym s = bodySym(body);
        JsonArray fields = tickFields(body);
        JsonObject out = header(s, body.getAsJsonArray("symbol"));
        out.add("tick_type", body.get("tick_type"));
        out.add("fields", fields);
        JsonArray ticks;
        if (s == null) {
            ticks = new JsonArray();
        } else if (body.has("begin_time")) {
            String begin = body.get("begin_time").getAsString(), end = body.get("end_time").getAsString();
            ticks = new JsonArray();
            for (int i = 0; i <= mMarket.step(s); i++) {
                if (s.time(i).compareTo(begin) >= 0 && s.time(i).compareTo(end) <= 0) ticks.add(mMarket.tick(s, i, fields));
            }
        } else {
            String time = body.has("time") ? body.get("time").getAsString() : null;
            int count = body.has("count") ? body.get("count").getAsInt() : mMarket.step(s) + 1;
            ticks = mMarket.ticks(s, fields, time, count);
        }
        out.add("ticks", ticks);
        return out;
    }

    private static JsonArray tickFields(JsonObject body) {
        if (body.has("fields")) return body.getAsJsonArray("fields");
        JsonArray fields = new JsonArray();
        for (String f : Market.TICK_FIELDS) fields.add(f);
        return fields;
    }

    /**
     * sf 25: body {fields, symbol, last_day, day_count} answered with {market_id, code, prev_close,
     * prev_settle, prev_refer_price, time, fields, days:[{day, prev_close, trends}]}: the day_count
     * trading days up to last_day (today when absent), oldest first; earlier days are drawn from
     * their daily bars (Market.trend). A symbol the data doesn't hold has no days.
     */
    private JsonObject trend(JsonObject body) {
        Market.Sym s = bodySym(body);
        JsonArray fields = body.getAsJsonArray("fields");
        JsonObject t = s == null ? header(null, body.getAsJsonArray("symbol")) : prices(s);
        t.add("fields", fields);
        int count = body.has("day_count") ? body.get("day_count").getAsInt() : 1;
        JsonArray days = new JsonArray();
        if (s != null) {
            long last = Long.parseLong(body.has("last_day") ? body.get("last_day").getAsString() : s.tradeDay());
            for (int i : Market.days(s, last, count)) {
                JsonObject day = new JsonObject();
                day.addProperty("day", Long.parseLong(s.day(i)));
                day.addProperty("prev_close", i == 0 ? s.daily.get(0).getAsJsonArray().get(1).getAsDouble()
                        : s.daily.get(i - 1).getAsJsonArray().get(4).getAsDouble());
                day.add("trends", mMarket.trend(s, i, fields));
                days.add(day);
            }
        }
        t.add("days", days);
        return t;
    }

    /**
     * sf 120: body {fields, symbol, range: prev|in|post|all} answered with {"ranges":[{market_id,
     * code, range, day, time, prev_close, prev_settle, prev_refer_price, fields, trends}]}: prev from
     * the symbol's premarket bars, in from today's, all both, post from its afterhours bars (day is
     * then the previous trading day, whose close prev_close is); a symbol the data doesn't hold has
     * no trends.
     */
    private JsonObject usTrend(JsonObject body) {
        Market.Sym s = bodySym(body);
        JsonArray fields = body.getAsJsonArray("fields");
        String range = body.get("range").getAsString();
        JsonObject r = s == null ? header(null, body.getAsJsonArray("symbol")) : prices(s);
        r.addProperty("range", range);
        if (s != null) r.addProperty("day", range.equals("post") ? s.prevDay() : s.tradeDay());
        r.add("fields", fields);
        r.add("trends", s == null ? new JsonArray() : mMarket.usTrend(s, range, fields));
        JsonArray ranges = new JsonArray();
        ranges.add(r);
        JsonObject out = new JsonObject();
        out.add("ranges", ranges);
        return out;
    }

    private JsonObject prices(Market.Sym s) {
        JsonObject t = header(s);
        t.addProperty("prev_close", s.prevClose());
        t.addProperty("prev_settle", s.prevClose());
        t.addProperty("prev_refer_price", s.prevClose());
        t.add("time", mMarket.field(s, "time"));
        return t;
    }

    private static JsonObject header(Market.Sym s) {
        JsonObject o = new JsonObject();
        o.addProperty("market_id", s.marketId());
        o.addProperty("code", s.code());
        return o;
    }

    /** The header of a requested [market_id, code]: the symbol's, or the pair as asked when the data doesn't hold it (s null). */
    private static JsonObject header(Market.Sym s, JsonArray pair) {
        if (s != null) return header(s);
        JsonObject o = new JsonObject();
        o.add("market_id", pair.get(0));
        o.add("code", pair.get(1));
        return o;
    }

    /**
     * mf 101: "content" matched against code and the names (substring, any case), within
     * "markets" when given, else within "blocks" when given (as sf 21), at most "limit":
     * {"fields":[market, block, code, sc_name, tc_name, en_name, shortname, is_delisting],
     * "symbols":[[row]...]}. With "derivative" 1 only stocks with
     * warrants or CBBCs, with "option" 1 only stocks with options, found also by those codes.
     */
    private JsonObject search(JsonObject body) {
        String key = body.get("content").getAsString().toLowerCase(Locale.ROOT);
        int limit = body.has("limit") ? body.get("limit").getAsInt() : 100;
        JsonArray fields = new JsonArray();
        for (String f : new String[]{"market", "block", "code", "sc_name", "tc_name", "en_name", "shortname", "is_delisting"}) fields.add(f);
        JsonArray rows = new JsonArray();
        JsonArray markets = body.has("markets") ? body.getAsJsonArray("markets") : new JsonArray();
        JsonArray blocks = body.has("blocks") ? body.getAsJsonArray("blocks") : new JsonArray();
        for (Market.Sym s : mMarket.symbols()) {
            if (markets.size() > 0 ? !markets.contains(new com.google.gson.JsonPrimitive(s.marketId()))
                    : blocks.size() > 0 && !inBlocks(s, blocks)) continue;
            JsonObject d = s.data;
            List<JsonObject> kids = body.get("derivative").getAsInt() == 1 ? mDerivatives.derivatives(s, "warrant", "cbbc")
                    : body.get("option").getAsInt() == 1 ? mDerivatives.derivatives(s, "option") : null;
            if (kids != null && kids.isEmpty()) continue;
            boolean hit = s.code().toLowerCase(Locale.ROOT).contains(key)
                    || d.get("name").getAsString().contains(key) || d.get("tr_name").getAsString().contains(key)
                    || d.get("en_name").getAsString().toLowerCase(Locale.ROOT).contains(key)
                    || kids != null && kids.stream().anyMatch(k -> k.get("code").getAsString().toLowerCase(Locale.ROOT).contains(key));
            if (!hit || rows.size() >= limit) continue;
            JsonArray row = new JsonArray();
            row.add(s.marketId());
            row.add(s.market.get("block"));
            row.add(s.code());
            row.add(d.get("name"));
            row.add(d.get("tr_name"));
            row.add(d.get("en_name"));
            row.add(d.get("short_name"));
            row.add(0);
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("symbols", rows);
        return out;
    }

    /** sf 100: "set" replaces, "add" adds, "remove" drops [market_id, code, type...] entries. */
    private synchronized JsonObject subscribe(JsonObject body) {
        if (body.has("set")) mSubs.clear();
        for (String op : new String[]{"set", "add", "remove"}) {
            if (!body.has(op)) continue;
            for (JsonElement e : body.getAsJsonArray(op)) {
                JsonArray item = e.getAsJsonArray();
                String key = item.get(0).getAsInt() + "|" + item.get(1).getAsString();
                Set<String> types = mSubs.computeIfAbsent(key, k -> new TreeSet<>());
                for (int i = 2; i < item.size(); i++) {
                    if (op.equals("remove")) types.remove(item.get(i).getAsString());
                    else types.add(item.get(i).getAsString());
                }
                if (types.isEmpty()) mSubs.remove(key);
            }
        }
        return new JsonObject();
    }

    /** Subscribed types of a symbol on this socket (empty when not subscribed). */
    public synchronized Set<String> subscriptions(int marketId, String code) {
        return mSubs.getOrDefault(marketId + "|" + code, new TreeSet<>());
    }

    @Override
    public void onChanged(List<Market.Sym> changed) {
        JsonArray pushFields = new JsonArray();
        for (String f : PUSH_FIELDS) pushFields.add(f);
        for (int i = 0; i < BOOK_LEVELS; i++) {
            for (String f : new String[]{"buy_price_", "buy_volume_", "buy_broker_", "sell_price_", "sell_volume_", "sell_broker_"}) pushFields.add(f + i);
        }
        JsonArray quotes = new JsonArray();
        for (Market.Sym s : changed) {
            Set<String> types = subscriptions(s.marketId(), s.code());
            if (types.contains("quote")) quotes.add(mMarket.object(s, pushFields));
            if (types.contains("tick")) {
                JsonObject t = header(s);
                t.addProperty("tick_type", 0);
                JsonArray fields = tickFields(new JsonObject());
                t.add("fields", fields);
                JsonArray ticks = new JsonArray();
                ticks.add(mMarket.tick(s, mMarket.step(s), fields));
                t.add("ticks", ticks);
                send(102, t);
            }
            if (types.contains("bq")) {
                JsonArray bqs = new JsonArray();
                bqs.add(mMarket.brokerQueue(s));
                JsonObject b = new JsonObject();
                b.add("bqs", bqs);
                send(103, b);
            }
        }
        if (quotes.size() > 0) {
            JsonObject q = new JsonObject();
            q.add("quotes", quotes);
            send(101, q);
        }
    }

    private void send(int sf, JsonObject body) {
        JsonObject push = new JsonObject();
        push.addProperty("mf", 100);
        push.addProperty("sf", sf);
        // An empty req_id: the client hands pushes to listeners whose own request id is empty (PushManager).
        push.addProperty("req_id", "");
        push.addProperty("session", "");
        push.addProperty("code", 0);
        push.addProperty("msg", "");
        push.add("body", body);
        mSocket.send(push.toString());
    }

    synchronized void drop() {
        mDropped = true;
        mMarket.removeListener(this);
        if (mSocket != null) mSocket.close(1001, "going away");
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        mMarket.removeListener(this);
        webSocket.close(code, reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        mMarket.removeListener(this);
    }
}
