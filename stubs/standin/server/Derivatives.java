package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The quote requests beyond snapshots and charts: deal stats (sf 40), up/down counts (41), the HK
 * broker list (61), derivatives of a stock (62, 63, 66, 69-71) from data.json "derivatives",
 * A/H pairs (75, 76) from "ahPairs", ETFs (77, 78) from "etfs", and the mf 7 broker rankings
 * (sf 30, 31). A derivative's price follows its underlying: max(tick, (S - K) / ratio) for calls
 * and bulls, (K - S) / ratio for puts and bears. A stock the data doesn't hold has no derivatives,
 * deals or brokers.
 */
public class Derivatives {

    private final Store mStore;
    private final Market mMarket;

    Derivatives(Store store, Market market) {
        mStore = store;
        mMarket = market;
    }

    private JsonArray list(String key) {
        return mStore.data().has(key) ? mStore.data().getAsJsonArray(key) : new JsonArray();
    }

    private Market.Sym sym(JsonArray pair) {
        return mMarket.find(pair.get(0).getAsInt(), pair.get(1).getAsString());
    }

    /** The stock a request names by "zg" [market_id, code], "symbols" [[...]] or a bare "code"; null when the data doesn't hold it. */
    private Market.Sym stock(JsonObject body) {
        if (body.has("zg")) return sym(body.getAsJsonArray("zg"));
        if (body.has("symbols")) return sym(body.getAsJsonArray("symbols").get(0).getAsJsonArray());
        for (Market.Sym s : mMarket.symbols()) {
            if (s.code().equals(body.get("code").getAsString())) return s;
        }
        return null;
    }

    /** The derivatives of a stock the request named: none when the data doesn't hold it (s null). */
    private List<JsonObject> derivativesOf(Market.Sym s, String... kinds) {
        return s == null ? new ArrayList<>() : derivatives(s, kinds);
    }

    List<JsonObject> derivatives(Market.Sym s, String... kinds) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("derivatives")) {
            JsonObject d = e.getAsJsonObject();
            if (s != null && sym(d.getAsJsonArray("underlying")) != s) continue;
            for (String k : kinds) if (k.equals(HttpApi.str(d, "kind"))) out.add(d);
        }
        return out;
    }

    /** The price at the underlying's price s: intrinsic value plus data.json's time_value. */
    private double price(JsonObject d, double s) {
        double k = d.get("strike_price").getAsDouble(), ratio = d.get("strike_ratio").getAsDouble();
        boolean up = d.get("call").getAsBoolean();
        double time = d.has("time_value") ? d.get("time_value").getAsDouble() : 0;
        return Market.round(Math.max(0.001, (up ? s - k : k - s) / ratio) + time);
    }

    private double price(JsonObject d) {
        return price(d, sym(d.getAsJsonArray("underlying")).now());
    }

    /** Contracts traded: the underlying's volume / 100 / ratio. */
    private double volume(JsonObject d) {
        return Math.floor(sym(d.getAsJsonArray("underlying")).volume() / 100 / d.get("strike_ratio").getAsDouble());
    }

    /** Field names as the snapshot and warrant requests ask for them; data.json gives the others (c_delta, warrant_in_market_per). */
    private JsonElement field(JsonObject d, String f) {
        Market.Sym u = sym(d.getAsJsonArray("underlying"));
        double prev = price(d, u.prevClose());
        switch (f) {
            case "now": case "close": return Market.num(price(d));
            case "prev_close": return Market.num(prev);
            case "price_rise": return Market.num(Market.round(price(d) - prev));
            case "price_rise_rate": return Market.num((price(d) - prev) / prev);
            case "volume": return Market.num(volume(d));
            case "amount": return Market.num(Market.round(volume(d) * price(d)));
            case "market_id": return u.data.get("market_id");
            case "dec": return u.market.get("dec");
            case "zg_code": return u.data.get("code");
            case "zg_name": return u.data.get("name");
            case "zg_now": return Market.num(u.now());
            case "c_leverage_ratio": return Market.num(Market.round(u.now() / (price(d) * d.get("strike_ratio").getAsDouble())));
            case "c_eff_leverage_ratio": return Market.num(Market.round(field(d, "c_leverage_ratio").getAsDouble() * Math.abs(d.get("c_delta").getAsDouble())));
            case "c_premium": {
                double k = d.get("strike_price").getAsDouble(), p = price(d) * d.get("strike_ratio").getAsDouble();
                // A fraction to 4 places: the warrant pages show it to two decimals of a percent.
                return Market.num(Market.round((d.get("call").getAsBoolean() ? k + p - u.now() : u.now() - k + p) / u.now(), 4));
            }
            default: return d.has(f) ? d.get(f) : JsonNull.INSTANCE;
        }
    }

    private JsonArray row(JsonObject d, JsonArray fields) {
        JsonArray row = new JsonArray();
        for (JsonElement f : fields) row.add(field(d, f.getAsString()));
        return row;
    }

    JsonObject answer(int sf, JsonObject body) {
        JsonObject out = new JsonObject();
        switch (sf) {
            case 40: out.add("symbols", dealStats(body)); return out;
            case 41: return upDown(body);
            case 61: return brokerList();
            case 62: return derivativeTypes(stock(body));
            case 63: return warrants(body);
            case 66: {
                JsonArray fields = new JsonArray(), rows = new JsonArray();
                fields.add("market_id");
                fields.add("code");
                String code = body.getAsJsonArray("symbols").get(0).getAsJsonArray().get(1).getAsString();
                for (JsonObject d : derivatives(null, "warrant", "cbbc", "option")) {
                    if (HttpApi.str(d, "code").equals(code)) rows.add(d.get("underlying"));
                }
                out.add("fields", fields);
                out.add("symbols", rows);
                return out;
            }
            case 69: {
                TreeSet<String> dates = new TreeSet<>();
                for (JsonObject d : derivativesOf(stock(body), "option")) dates.add(HttpApi.str(d, "expire_date"));
                JsonArray a = new JsonArray();
                for (String date : dates) a.add(date);
                out.add("dates", a);
                return out;
            }
            case 70: return optionChain(body);
            case 71: return optionVolume(body);
            case 75: case 76: return ah(sf, body);
            case 77: return etfTypes();
            case 78: return etfs(body);
            default: return null;
        }
    }

    /** sf 40: per price, the volume traded and its buy (price up) and sell (price down) part. */
    private JsonArray dealStats(JsonObject body) {
        JsonArray symbols = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("symbols")) {
            Market.Sym s = sym(e.getAsJsonArray());
            JsonArray fields = new JsonArray();
            for (String f : new String[]{"price", "all_vol", "buy_vol", "sell_vol"}) fields.add(f);
            java.util.TreeMap<Double, long[]> byPrice = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
            JsonArray tf = new JsonArray();
            tf.add("price");
            tf.add("volume");
            tf.add("flag");
            // A stock the data doesn't hold has no ticks, so no rows.
            for (JsonElement t : s == null ? new JsonArray() : mMarket.ticks(s, tf, null, mMarket.step(s) + 1)) {
                JsonArray r = t.getAsJsonArray();
                long[] v = byPrice.computeIfAbsent(r.get(0).getAsDouble(), k -> new long[3]);
                long vol = r.get(1).getAsLong();
                v[0] += vol;
                if (r.get(2).getAsInt() == 1) v[1] += vol;
                if (r.get(2).getAsInt() == 2) v[2] += vol;
            }
            JsonArray rows = new JsonArray();
            for (java.util.Map.Entry<Double, long[]> p : byPrice.entrySet()) {
                JsonArray r = new JsonArray();
                r.add(p.getKey());
                for (long v : p.getValue()) r.add(v);
                rows.add(r);
            }
            JsonObject o = new JsonObject();
            if (s == null) {
                o.add("market_id", e.getAsJsonArray().get(0));
                o.add("code", e.getAsJsonArray().get(1));
            } else {
                o.addProperty("market_id", s.marketId());
                o.addProperty("code", s.code());
            }
            o.add("fields", fields);
            o.add("deal_count", rows);
            symbols.add(o);
        }
        return symbols;
    }

    /** sf 41: rising, falling and unchanged symbols against the previous close. */
    private JsonObject upDown(JsonObject body) {
        JsonObject out = new JsonObject();
        if (body.has("symbols")) {
            List<Market.Sym> syms = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("symbols")) {
                Market.Sym s = sym(e.getAsJsonArray());
                if (s != null) syms.add(s);
            }
            JsonObject o = count(syms);
            o.add("market_id", body.getAsJsonArray("symbols").get(0).getAsJsonArray().get(0));
            out.add("symbols", o);
            return out;
        }
        String key = body.has("markets") ? "markets" : "blocks";
        JsonArray list = new JsonArray();
        for (JsonElement id : body.getAsJsonArray(key)) {
            List<Market.Sym> syms = new ArrayList<>();
            for (Market.Sym s : mMarket.symbols()) {
                if (key.equals("markets") ? s.marketId() == id.getAsInt() : s.market.get("block").getAsInt() == id.getAsInt()) syms.add(s);
            }
            JsonObject o = count(syms);
            o.add(key.equals("markets") ? "market_id" : "block_id", id);
            list.add(o);
        }
        out.add(key, list);
        return out;
    }

    private static JsonObject count(List<Market.Sym> syms) {
        int up = 0, down = 0, same = 0;
        for (Market.Sym s : syms) {
            if (s.now() > s.prevClose()) up++; else if (s.now() < s.prevClose()) down++; else same++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("up", up);
        o.addProperty("down", down);
        o.addProperty("no_change", same);
        return o;
    }

    /** sf 61: {"fields", "brokers"} from data.json "brokers" (the seat is the broker id and its one seat). */
    private JsonObject brokerList() {
        JsonArray fields = new JsonArray(), rows = new JsonArray();
        for (String f : new String[]{"broker_id", "name_si", "sname_si", "name_tr", "sname_tr", "name_en", "sname_en", "broker_seat"}) fields.add(f);
        for (JsonElement e : list("brokers")) {
            JsonObject b = e.getAsJsonObject();
            JsonArray r = new JsonArray();
            r.add(b.get("seat"));
            for (int i = 0; i < 6; i++) r.add(b.get("name"));
            JsonArray seats = new JsonArray();
            seats.add(b.get("seat"));
            r.add(seats);
            rows.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("brokers", rows);
        return out;
    }

    /** sf 62: {"warrants":{all_count, call_put_count, bull_bear_count}, "futures":{codes}, "options":{codes}}. */
    private JsonObject derivativeTypes(Market.Sym s) {
        JsonObject w = new JsonObject();
        int warrants = derivativesOf(s, "warrant").size(), cbbc = derivativesOf(s, "cbbc").size();
        w.addProperty("all_count", warrants + cbbc);
        w.addProperty("call_put_count", warrants);
        w.addProperty("bull_bear_count", cbbc);
        JsonObject out = new JsonObject();
        out.add("warrants", w);
        out.add("futures", codes(derivativesOf(s, "future")));
        out.add("options", codes(derivativesOf(s, "option")));
        return out;
    }

    private static JsonObject codes(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject d : list) a.add(d.get("code"));
        JsonObject o = new JsonObject();
        o.add("codes", a);
        return o;
    }

    /** sf 63: warrants and CBBCs, of "symbol" when given, filtered by "type", sorted and paged. */
    private JsonObject warrants(JsonObject body) {
        List<JsonObject> list = body.has("symbol") ? derivativesOf(sym(body.getAsJsonArray("symbol")), "warrant", "cbbc") : derivatives(null, "warrant", "cbbc");
        if (body.has("type")) list.removeIf(d -> !body.getAsJsonArray("type").contains(d.get("type")));
        return page(list, body, "symbols");
    }

    private JsonObject page(List<JsonObject> list, JsonObject body, String key) {
        JsonArray fields = Market.named(body.getAsJsonArray("fields"));
        if (body.has("sort_field") && !HttpApi.str(body, "sort_field").isEmpty()) {
            String f = body.get("sort_field").getAsString();
            boolean desc = body.has("desc") && body.get("desc").getAsInt() == 1;
            list.sort((a, b) -> {
                JsonElement x = field(a, f), y = field(b, f);
                int c = x.isJsonNull() || y.isJsonNull() ? 0 : x.getAsString().matches("-?[0-9.]+")
                        ? Double.compare(x.getAsDouble(), y.getAsDouble()) : x.getAsString().compareTo(y.getAsString());
                return desc ? -c : c;
            });
        }
        int begin = body.has("begin") ? body.get("begin").getAsInt() : 0, count = body.has("count") ? body.get("count").getAsInt() : list.size();
        JsonArray rows = new JsonArray();
        for (int i = begin; i < list.size() && i < begin + count; i++) rows.add(row(list.get(i), fields));
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add(key, rows);
        return out;
    }

    /** sf 70: the option chain of a stock for one expiry: {fields, zg, zg_price, expire_date, lines:[{strike_price, call, put}]}. */
    private JsonObject optionChain(JsonObject body) {
        Market.Sym s = stock(body);
        String expire = HttpApi.str(body, "expire_date");
        List<JsonObject> options = derivativesOf(s, "option");
        if (expire.isEmpty() && !options.isEmpty()) expire = HttpApi.str(options.get(0), "expire_date");
        java.util.TreeMap<Double, JsonObject> lines = new java.util.TreeMap<>();
        JsonArray fields = Market.named(body.getAsJsonArray("fields"));
        for (JsonObject d : options) {
            if (!HttpApi.str(d, "expire_date").equals(expire)) continue;
            double k = d.get("strike_price").getAsDouble();
            JsonObject line = lines.computeIfAbsent(k, x -> {
                JsonObject l = new JsonObject();
                l.addProperty("strike_price", x);
                l.add("call", new JsonArray());
                l.add("put", new JsonArray());
                return l;
            });
            line.getAsJsonArray(d.get("call").getAsBoolean() ? "call" : "put").add(row(d, fields));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject l : lines.values()) rows.add(l);
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("lines", rows);
        out.addProperty("expire_date", expire);
        if (s == null) return out;
        out.addProperty("zg_price", String.valueOf(s.now()));
        JsonArray zg = new JsonArray();
        zg.add(s.marketId());
        zg.add(s.code());
        out.add("zg", zg);
        out.addProperty("code", s.code());
        return out;
    }

    /** sf 71: call and put contracts traded per stock; each contract trades its underlying's volume / 100 / ratio. */
    private JsonObject optionVolume(JsonObject body) {
        Market.Sym s = stock(body);
        long call = 0, put = 0;
        for (JsonObject d : derivativesOf(s, "option")) {
            long v = (long) (s.volume() / 100 / d.get("strike_ratio").getAsDouble());
            if (d.get("call").getAsBoolean()) call += v; else put += v;
        }
        JsonArray fields = new JsonArray(), row = new JsonArray(), rows = new JsonArray();
        for (String f : new String[]{"market", "code", "optionCode", "callVolume", "putVolume"}) fields.add(f);
        if (s != null) {
            row.add(s.marketId());
            row.add(s.code());
            row.add(s.code());
            row.add(call);
            row.add(put);
            rows.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("data", rows);
        return out;
    }

    /**
     * sf 75: pairs of data.json "ahPairs" [[a market, a code], [hk market, hk code]] as {a, hk, ah}
     * quote tables and total_count; sf 76: for one stock, its partner as {req_type, a, hk}. The
     * premium compares the A price with the H price in CNY, using "fx" (HKD per unit).
     */
    private JsonObject ah(int sf, JsonObject body) {
        JsonObject fx = mStore.data().getAsJsonObject("fx");
        JsonObject out = new JsonObject();
        if (sf == 75) {
            JsonObject a = table(Market.named(body.getAsJsonArray("a_fields"))), hk = table(Market.named(body.getAsJsonArray("hk_fields"))), ah = table(body.getAsJsonArray("ah_fields"));
            for (JsonElement e : list("ahPairs")) {
                Market.Sym sa = sym(e.getAsJsonArray().get(0).getAsJsonArray()), sh = sym(e.getAsJsonArray().get(1).getAsJsonArray());
                a.getAsJsonArray("quotes").add(mMarket.row(sa, a.getAsJsonArray("fields")));
                hk.getAsJsonArray("quotes").add(mMarket.row(sh, hk.getAsJsonArray("fields")));
                JsonObject p = new JsonObject();
                p.addProperty("ha_premium_rate", premium(sa, sh, fx));
                JsonArray r = new JsonArray();
                for (JsonElement f : ah.getAsJsonArray("fields")) r.add(p.has(f.getAsString()) ? p.get(f.getAsString()) : JsonNull.INSTANCE);
                ah.getAsJsonArray("quotes").add(r);
            }
            out.addProperty("total_count", list("ahPairs").size());
            out.add("a", a);
            out.add("hk", hk);
            out.add("ah", ah);
            return out;
        }
        JsonArray asked = body.getAsJsonArray("symbols").get(0).getAsJsonArray();
        for (JsonElement e : list("ahPairs")) {
            Market.Sym sa = sym(e.getAsJsonArray().get(0).getAsJsonArray()), sh = sym(e.getAsJsonArray().get(1).getAsJsonArray());
            if (sa != sym(asked) && sh != sym(asked)) continue;
            out.addProperty("req_type", sa == sym(asked) ? "a" : "hk");
            for (Market.Sym s : new Market.Sym[]{sa, sh}) {
                JsonObject o = new JsonObject();
                o.addProperty("market_id", s.marketId());
                o.addProperty("code", s.code());
                o.addProperty("now", s.now());
                o.addProperty("prev_close", s.prevClose());
                o.add("dec", s.market.get("dec"));
                o.addProperty("cnyToHKD", fx.get("CNY").getAsDouble());
                o.addProperty("haPremiumRate", premium(sa, sh, fx));
                out.add(s == sa ? "a" : "hk", o);
            }
        }
        return out;
    }

    private static double premium(Market.Sym a, Market.Sym h, JsonObject fx) {
        double hInCny = h.now() * fx.get("HKD").getAsDouble() / fx.get("CNY").getAsDouble();
        // A fraction to 5 places: the A+H list shows it to the HK price's three decimals of a percent.
        return Market.round((a.now() - hInCny) / hInCny, 5);
    }

    private static JsonObject table(JsonArray fields) {
        JsonObject t = new JsonObject();
        t.add("fields", fields);
        t.add("quotes", new JsonArray());
        return t;
    }

    /** sf 77: the distinct filter values of data.json "etfs" as [{code, name_si, name_tr}]. */
    private JsonObject etfTypes() {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"types", "publishers", "invest_areas", "invest_directions", "asset_types"}) {
            String f = key.substring(0, key.length() - 1);
            TreeSet<String> seen = new TreeSet<>();
            JsonArray a = new JsonArray();
            for (JsonElement e : list("etfs")) {
                String v = HttpApi.str(e.getAsJsonObject(), f);
                if (!seen.add(v)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("code", v);
                item.addProperty("name_si", v);
                item.addProperty("name_tr", v);
                a.add(item);
            }
            out.add(key, a);
        }
        return out;
    }

    /** sf 78: the ETFs of data.json "etfs" passing the set filters, as snapshot rows of their symbols. */
    private JsonObject etfs(JsonObject body) {
        JsonArray fields = Market.named(body.getAsJsonArray("fields")), rows = new JsonArray();
        for (JsonElement e : list("etfs")) {
            JsonObject etf = e.getAsJsonObject();
            boolean pass = true;
            for (String key : new String[]{"types", "publishers", "invest_areas", "invest_directions", "asset_types"}) {
                if (body.has(key) && body.get(key).isJsonArray() && body.getAsJsonArray(key).size() > 0
                        && !body.getAsJsonArray(key).contains(etf.get(key.substring(0, key.length() - 1)))) pass = false;
            }
            Market.Sym s = sym(etf.getAsJsonArray("symbol"));
            if (pass && s != null) rows.add(mMarket.row(s, fields));
        }
        JsonObject out = new JsonObject();
        out.add("fields", fields);
        out.add("symbols", rows);
        return out;
    }

    /**
     * mf 7 sf 22-style queues are in QuoteSocket; here sf 30: each broker's net buy and sell over
     * today's ticks (the ticks are dealt to the brokers in turn), and sf 31: the circulating
     * shares split over the brokers by the volume they dealt.
     */
    JsonObject broker(int sf, JsonObject body) {
        Market.Sym s = stock(body);
        JsonArray brokers = list("brokers");
        if (s == null) {
            // A stock the data doesn't hold: no broker dealt or holds it.
            JsonObject none = new JsonObject();
            if (sf == 30) none.add("days", body.get("days"));
            for (String key : sf == 30 ? new String[]{"buy_list", "sell_list"} : new String[]{"hold_list"}) none.add(key, new JsonArray());
            return sf == 30 || sf == 31 ? none : null;
        }
        double[] bought = new double[brokers.size()], sold = new double[brokers.size()];
        JsonArray tf = new JsonArray();
        tf.add("volume");
        tf.add("flag");
        int i = 0;
        for (JsonElement t : mMarket.ticks(s, tf, null, mMarket.step(s) + 1)) {
            JsonArray r = t.getAsJsonArray();
            if (r.get(1).getAsInt() == 2) sold[i % sold.length] += r.get(0).getAsDouble(); else bought[i % bought.length] += r.get(0).getAsDouble();
            i++;
        }
        JsonObject out = new JsonObject();
        if (sf == 30) {
            JsonArray buy = new JsonArray(), sell = new JsonArray();
            for (int k = 0; k < brokers.size(); k++) {
                JsonObject o = new JsonObject();
                o.add("broker", brokers.get(k).getAsJsonObject().get("name"));
                o.addProperty("chan_val", bought[k] - sold[k]);
                (bought[k] >= sold[k] ? buy : sell).add(o);
            }
            out.add("days", body.get("days"));
            out.addProperty("last_date", Long.parseLong(s.tradeDay()));
            out.add("buy_list", buy);
            out.add("sell_list", sell);
            return out;
        }
        if (sf != 31) return null;
        double total = 0;
        for (int k = 0; k < brokers.size(); k++) total += bought[k] + sold[k];
        JsonArray hold = new JsonArray();
        for (int k = 0; k < brokers.size(); k++) {
            JsonObject b = brokers.get(k).getAsJsonObject(), o = new JsonObject();
            double ratio = (bought[k] + sold[k]) / total;
            o.add("bid", b.get("seat"));
            o.add("name", b.get("name"));
            o.addProperty("stk_code", s.code());
            o.addProperty("share_holding", Math.round(ratio * s.data.get("circ_capital").getAsDouble()));
            // A fraction to 4 places: the holdings page shows it to two decimals of a percent.
            o.addProperty("share_holding_ratio", Market.round(ratio, 4));
            hold.add(o);
        }
        // The largest holding first, as the page marks its first row as the largest.
        hold.asList().sort((x, y) -> Double.compare(y.getAsJsonObject().get("share_holding_ratio").getAsDouble(),
                x.getAsJsonObject().get("share_holding_ratio").getAsDouble()));
        // The time of the latest bar on this machine's clock, in epoch milliseconds, as the holdings page reads it.
        out.addProperty("last_date", java.time.LocalDateTime.parse(s.time(mMarket.step(s)), java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        out.add("hold_list", hold);
        return out;
    }
}
