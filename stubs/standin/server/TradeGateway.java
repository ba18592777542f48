package standin.server;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The trade gateway (base + trade_route). Every call posts to the one path; the header "MF" names
 * the function, by the numbers in data.json "tradeFunctions". Trade login gives a sessionId that
 * later calls send in the header "sessionId". Orders are placed against the account's cash and
 * holdings; a limit order that crosses the current price fills at once, others stay active until
 * the price reaches them or they are cancelled.
 */
public class TradeGateway implements Market.Listener {

    static final int TRADE_LOGIN_EXPIRED = 30231;
    static final int ERR_TRADE = 30001;

    private final Store mStore;
    private final Market mMarket;
    private final Map<String, JsonObject> mSessions = new HashMap<>();

    TradeGateway(Store store, Market market) {
        mStore = store;
        mMarket = market;
        market.addListener(this);
    }

    synchronized JsonObject handle(RecordedRequest request) {
        JsonObject b = HttpApi.body(request);
        JsonElement fn = mStore.data().getAsJsonObject("tradeFunctions").get(String.valueOf(request.getHeader("MF")));
        if (fn == null) return HttpApi.error(404, "unknown MF " + request.getHeader("MF"));
        JsonObject user = mStore.userOf(request.getHeader("token"));
        if (user == null) return HttpApi.error(HttpApi.KICK_OFF_LINE, "token invalid");
        if (fn.getAsString().equals("tradeLogin")) return login(user, b);
        JsonObject account = mSessions.get(request.getHeader("sessionId"));
        if (account == null || account != user) return HttpApi.error(TRADE_LOGIN_EXPIRED, "trade login expired");
        switch (fn.getAsString()) {
            case "checkTradeToken": return HttpApi.ok(new JsonPrimitive(""));
            case "checkTradePwd": return HttpApi.str(user, "tradePassword").equals(HttpApi.str(b, "password"))
                    ? HttpApi.ok(new JsonPrimitive("")) : HttpApi.error(ERR_TRADE, "trade password is wrong");
            case "changeTradePwd": {
                if (!HttpApi.str(user, "tradePassword").equals(HttpApi.str(b, "oldPwd"))) return HttpApi.error(ERR_TRADE, "trade password is wrong");
                user.addProperty("tradePassword", HttpApi.str(b, "newPwd"));
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "queryAssetCard": case "queryAllAssetCard": return HttpApi.ok(assetCard(user));
            case "queryHold": return HttpApi.ok(holdings(user, b));
            case "queryEntrust": return HttpApi.ok(user.getAsJsonArray("orders"));
            case "queryEntrustActive": return HttpApi.ok(firstActive(user, b.getAsJsonArray("orderNos")));
            case "entrustWithdraw": return cancel(user, HttpApi.str(b, "orderNo"));
            case "placeOrder": return place(user, b);
            case "queryTodayDeal": case "queryDealHistory": return HttpApi.ok(user.getAsJsonArray("deals"));
            default: return HttpApi.error(404, "unsupported trade function " + fn.getAsString());
        }
    }

    private JsonObject login(JsonObject user, JsonObject b) {
        if (!HttpApi.str(user, "tradeAccount").equals(HttpApi.str(b, "account"))
                || !HttpApi.str(user, "tradePassword").equals(HttpApi.str(b, "password"))) {
            return HttpApi.error(ERR_TRADE, "trade account or password is wrong");
        }
        String session = java.util.UUID.randomUUID().toString();
        mSessions.put(session, user);
        if (!user.has("orders")) user.add("orders", new JsonArray());
        if (!user.has("deals")) user.add("deals", new JsonArray());
        JsonObject r = new JsonObject();
        r.add("account", user.get("tradeAccount"));
        r.addProperty("accountType", "CASH");
        r.addProperty("code", mStore.issueToken(user));
        r.addProperty("type", "TOKEN");
        r.addProperty("loginStatus", "1");
        r.addProperty("sessionId", session);
        r.addProperty("sendFlag", false);
        r.add("areaCode", user.get("areaCode"));
        r.add("mobile", user.get("mobile"));
        return HttpApi.ok(r);
    }

    private JsonObject holding(JsonObject user, int market, String code) {
        for (JsonElement h : user.getAsJsonArray("holdings")) {
            JsonObject o = h.getAsJsonObject();
            if (o.get("market").getAsInt() == market && o.get("code").getAsString().equals(code)) return o;
        }
        return null;
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private JsonArray holdings(JsonObject user, JsonObject b) {
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            Market.Sym s = mMarket.find(h.get("market").getAsInt(), h.get("code").getAsString());
            String big = s.market.get("big").getAsString();
            if (b.has("markets") && b.getAsJsonArray("markets").size() > 0 && !b.getAsJsonArray("markets").contains(new JsonPrimitive(big))) continue;
            double qty = num(h, "qty"), cost = num(h, "cost"), now = s.now(), prev = s.prevClose();
            JsonObject o = new JsonObject();
            o.addProperty("bigMarket", s.marketId() / 1000);
            o.addProperty("smallMarket", s.marketId());
            o.addProperty("tradeMarket", big);
            o.addProperty("stockCode", s.code());
            o.addProperty("stockName", s.name());
            o.add("currency", s.market.get("currency"));
            o.addProperty("costPrice", cost);
            o.addProperty("currentQty", String.valueOf((long) qty));
            o.addProperty("enableQty", String.valueOf((long) (qty - num(h, "frozen"))));
            o.addProperty("tradeAbleQty", String.valueOf((long) (qty - num(h, "frozen"))));
            o.addProperty("lastPrice", now);
            o.addProperty("preClosePrice", prev);
            o.addProperty("marketValue", Market.round(now * qty));
            o.addProperty("floatingPL", Market.round((now - cost) * qty));
            o.addProperty("floatingPLPercent", String.format(java.util.Locale.US, "%.2f", (now - cost) / cost * 100));
            o.addProperty("totalPL", Market.round((now - cost) * qty));
            o.addProperty("yesterPL", Market.round((now - prev) * qty));
            o.addProperty("yesterPLRate", String.format(java.util.Locale.US, "%.2f", (now - prev) / prev * 100));
            o.addProperty("isValidFund", "0");
            list.add(o);
        }
        return list;
    }

    /** Totals in HKD, other currencies converted by data.json "fx". */
    private JsonObject assetCard(JsonObject user) {
        JsonObject fx = mStore.data().getAsJsonObject("fx");
        double cash = 0, value = 0, pl = 0, today = 0;
        JsonObject c = user.getAsJsonObject("cash");
        for (String cur : c.keySet()) cash += c.get(cur).getAsDouble() * fx.get(cur).getAsDouble();
        for (JsonElement e : user.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            Market.Sym s = mMarket.find(h.get("market").getAsInt(), h.get("code").getAsString());
            double rate = fx.get(s.market.get("currency").getAsString()).getAsDouble(), qty = num(h, "qty");
            value += s.now() * qty * rate;
            pl += (s.now() - num(h, "cost")) * qty * rate;
            today += (s.now() - s.prevClose()) * qty * rate;
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalAsset", fmt(cash + value));
        r.addProperty("totalMarketValue", fmt(value));
        r.addProperty("buyingPower", fmt(cash));
        r.addProperty("withdrawableAmount", fmt(cash));
        r.addProperty("ledgerBalace", fmt(cash));
        r.addProperty("holdPL", fmt(pl));
        r.addProperty("totalPL", fmt(pl));
        r.addProperty("todayPL", fmt(today));
        r.addProperty("cashRatio", fmt((cash / (cash + value)) * 100));
        r.addProperty("stockRatio", fmt((value / (cash + value)) * 100));
        return r;
    }

    private static String fmt(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private JsonObject firstActive(JsonObject user, JsonArray orderNos) {
        JsonObject r = new JsonObject();
        for (JsonElement e : user.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(HttpApi.str(o, "isActive")) && orderNos.contains(o.get("orderNo"))) {
                r.add("orderNo", o.get("orderNo"));
                return r;
            }
        }
        r.addProperty("orderNo", "");
        return r;
    }

    /** body {market, code, bs: "B"|"S", price, qty}: checks cash or sellable quantity, freezes it and fills if the price crosses. */
    private JsonObject place(JsonObject user, JsonObject b) {
        Market.Sym s = mMarket.find(b.get("market").getAsInt(), HttpApi.str(b, "code"));
        if (s == null) return HttpApi.error(ERR_TRADE, "unknown stock");
        double price = b.get("price").getAsDouble(), qty = b.get("qty").getAsDouble();
        int lot = s.market.get("lot_size").getAsInt();
        if (qty <= 0 || qty % lot != 0) return HttpApi.error(ERR_TRADE, "quantity must be a multiple of " + lot);
        boolean buy = "B".equals(HttpApi.str(b, "bs"));
        String cur = s.market.get("currency").getAsString();
        JsonObject cash = user.getAsJsonObject("cash");
        if (buy) {
            double have = cash.has(cur) ? cash.get(cur).getAsDouble() : 0;
            if (have < price * qty) return HttpApi.error(ERR_TRADE, "insufficient cash");
            cash.addProperty(cur, Market.round(have - price * qty));
        } else {
            JsonObject h = holding(user, s.marketId(), s.code());
            if (h == null || num(h, "qty") - num(h, "frozen") < qty) return HttpApi.error(ERR_TRADE, "insufficient position");
            h.addProperty("frozen", num(h, "frozen") + qty);
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", String.valueOf(mStore.nextId()));
        o.addProperty("stockCode", s.code());
        o.addProperty("stockName", s.name());
        o.addProperty("smallMarket", s.marketId());
        o.addProperty("bigMarket", s.marketId() / 1000);
        o.add("tradeMarket", s.market.get("big"));
        o.addProperty("currency", cur);
        o.addProperty("bs", buy ? "B" : "S");
        o.addProperty("orderPrice", price);
        o.addProperty("qty", qty);
        o.addProperty("filledQty", 0);
        o.addProperty("orderTime", mMarket.field(s, "time").getAsString());
        o.addProperty("orderType", "LO");
        o.addProperty("isActive", "1");
        o.addProperty("isCancel", "1");
        o.addProperty("status", 1);
        o.addProperty("statusDescription", "queued");
        o.addProperty("instrumentID", s.code());
        user.getAsJsonArray("orders").add(o);
        tryFill(user, o, s);
        JsonObject r = new JsonObject();
        r.add("orderNo", o.get("orderNo"));
        return HttpApi.ok(r);
    }

    private void tryFill(JsonObject user, JsonObject o, Market.Sym s) {
        boolean buy = "B".equals(HttpApi.str(o, "bs"));
        double price = o.get("orderPrice").getAsDouble(), qty = o.get("qty").getAsDouble(), now = s.now();
        if (!"1".equals(HttpApi.str(o, "isActive")) || (buy ? now > price : now < price)) return;
        String cur = HttpApi.str(o, "currency");
        JsonObject cash = user.getAsJsonObject("cash");
        JsonObject h = holding(user, s.marketId(), s.code());
        if (buy) {
            // Frozen at the limit price; the difference to the fill price comes back.
            cash.addProperty(cur, Market.round(cash.get(cur).getAsDouble() + (price - now) * qty));
            if (h == null) {
                h = new JsonObject();
                h.addProperty("market", s.marketId());
                h.addProperty("code", s.code());
                h.addProperty("qty", 0);
                h.addProperty("cost", 0);
                user.getAsJsonArray("holdings").add(h);
            }
            double held = num(h, "qty");
            h.addProperty("cost", Market.round((num(h, "cost") * held + now * qty) / (held + qty)));
            h.addProperty("qty", held + qty);
        } else {
            cash.addProperty(cur, Market.round((cash.has(cur) ? cash.get(cur).getAsDouble() : 0) + now * qty));
            h.addProperty("qty", num(h, "qty") - qty);
            h.addProperty("frozen", num(h, "frozen") - qty);
            if (num(h, "qty") == 0) user.getAsJsonArray("holdings").remove(h);
        }
        o.addProperty("isActive", "0");
        o.addProperty("isCancel", "0");
        o.addProperty("filledQty", qty);
        o.addProperty("averagePrice", now);
        o.addProperty("status", 2);
        o.addProperty("statusDescription", "filled");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"stockCode", "orderNo", "stockName", "bs", "orderPrice", "tradeMarket", "bigMarket", "smallMarket", "currency", "qty"}) d.add(k, o.get(k));
        d.addProperty("price", now);
        d.addProperty("amount", Market.round(now * qty));
        d.add("tradeDate", new JsonPrimitive(s.market.get("trade_day").getAsString()));
        d.add("dealTime", mMarket.field(s, "time"));
        d.add("instrumentId", o.get("stockCode"));
        user.getAsJsonArray("deals").add(d);
    }

    private JsonObject cancel(JsonObject user, String orderNo) {
        for (JsonElement e : user.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("orderNo").getAsString().equals(orderNo)) continue;
            if (!"1".equals(HttpApi.str(o, "isActive"))) return HttpApi.error(ERR_TRADE, "order cannot be cancelled");
            double qty = o.get("qty").getAsDouble();
            if ("B".equals(HttpApi.str(o, "bs"))) {
                JsonObject cash = user.getAsJsonObject("cash");
                String cur = HttpApi.str(o, "currency");
                cash.addProperty(cur, Market.round(cash.get(cur).getAsDouble() + o.get("orderPrice").getAsDouble() * qty));
            } else {
                JsonObject h = holding(user, o.get("smallMarket").getAsInt(), HttpApi.str(o, "stockCode"));
                h.addProperty("frozen", num(h, "frozen") - qty);
            }
            o.addProperty("isActive", "0");
            o.addProperty("isCancel", "0");
            o.addProperty("status", 3);
            o.addProperty("statusDescription", "cancelled");
            JsonObject r = new JsonObject();
            r.addProperty("orderNo", orderNo);
            return HttpApi.ok(r);
        }
        return HttpApi.error(ERR_TRADE, "order not found");
    }

    /** Active orders fill when the price reaches them. */
    @Override
    public synchronized void onChanged(java.util.List<Market.Sym> changed) {
        for (JsonObject user : new java.util.HashSet<>(mSessions.values())) {
            for (JsonElement e : user.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                tryFill(user, o, mMarket.find(o.get("smallMarket").getAsInt(), HttpApi.str(o, "stockCode")));
            }
        }
    }
}
