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
    /** Tries a 2FA code gets. */
    static final int TRADE_2FA_TRIES = 5;
    /** The app's trade market values (TradeMarketType) of the data markets' "big". */
    static final Map<String, String> TRADE_MARKETS = Map.of("HK", "HKEX", "US", "USA", "SH", "SHMK", "SZ", "SZMK");

    private final Store mStore;
    private final Market mMarket;
    private final Map<String, JsonObject> mSessions = new HashMap<>();
    /** trade2faCode -> user waiting for the second factor. */
    private final Map<String, JsonObject> mPending = new HashMap<>();

    TradeGateway(Store store, Market market) {
        mStore = store;
        mMarket = market;
        market.addListener(this);
    }

    synchronized JsonObject handle(RecordedRequest request) {
        JsonObject b = HttpApi.body(request);
        JsonElement fn = mStore.data().getAsJsonObject("tradeFunctions").get(String.valueOf(request.getHeader("MF")));
        if (fn == null) return HttpApi.error(404, "不支持的功能：" + request.getHeader("MF"));
        if (fn.getAsString().equals("tradeLogin")) return login(b);
        if (fn.getAsString().equals("get2FACode")) return send2FA(b);
        if (fn.getAsString().equals("check2FACode")) return check2FA(b);
        JsonObject user = mStore.userOf(request.getHeader("token"));
        if (user == null) return HttpApi.error(HttpApi.KICK_OFF_LINE, "您的账号已在其他设备登录，请重新登录");
        if (fn.getAsString().equals("bindTradeToService")) return user.has("tradeAccount") ? HttpApi.ok(session(user, java.util.UUID.randomUUID().toString())) : HttpApi.error(ERR_TRADE, "未绑定证券账户");
        if (fn.getAsString().equals("resetTradePwd")) return resetPwd(user, b);
        JsonObject account = mSessions.get(request.getHeader("sessionId"));
        // The statement download (DownloadManager) sends only MF and token.
        if (!fn.getAsString().equals("statement") && (account == null || account != user)) return HttpApi.error(TRADE_LOGIN_EXPIRED, "交易登录已过期，请重新登录");
        switch (fn.getAsString()) {
            case "checkTradeToken": return HttpApi.ok(new JsonPrimitive(""));
            case "checkTradePwd": return HttpApi.str(user, "tradePassword").equals(HttpApi.str(b, "pwd"))
                    ? HttpApi.ok(new JsonPrimitive("")) : HttpApi.error(ERR_TRADE, "交易密码错误");
            case "changeTradePwd": {
                if (!HttpApi.str(user, "tradePassword").equals(HttpApi.str(b, "oldPwd"))) return HttpApi.error(ERR_TRADE, "交易密码错误");
                user.addProperty("tradePassword", HttpApi.str(b, "pwd"));
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "queryAssetCard": case "queryAllAssetCard": case "queryOtherAssetCard": return HttpApi.ok(assetCard(user, b));
            case "queryFundAssetCard": return HttpApi.ok(new JsonObject());
            case "queryHold": return HttpApi.ok(holdings(user, b));
            case "queryFundHold": case "queryFundEntrust": case "queryFundDeal": return HttpApi.ok(new JsonArray());
            case "queryEntrust": return HttpApi.ok(filter(user.getAsJsonArray("orders"), b, "orderTime"));
            case "queryEntrustActive": return HttpApi.ok(firstActive(user, b.getAsJsonArray("orderList")));
            case "entrustWithdraw": return HttpApi.str(user, "tradePassword").equals(HttpApi.str(b, "pwd"))
                    ? cancel(user, HttpApi.str(b, "orderNo")) : HttpApi.error(ERR_TRADE, "交易密码错误");
            case "placeOrder": return place(user, b);
            case "queryTodayDeal": {
                JsonObject today = b.deepCopy();
                today.addProperty("startDate", mStore.data().getAsJsonArray("markets").get(0).getAsJsonObject().get("trade_day").getAsString());
                return HttpApi.ok(filter(user.getAsJsonArray("deals"), today, "tradeDate"));
            }
            case "queryDealHistory": case "queryBuySellRecord": return HttpApi.ok(filter(user.getAsJsonArray("deals"), b, "tradeDate"));
            case "queryIpoSubscriptionNum": return HttpApi.ok(new JsonPrimitive(user.has("ipoApplies") ? user.getAsJsonArray("ipoApplies").size() : 0));
            case "getNewIpoList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : mStore.data().getAsJsonArray("ipos")) {
                    JsonObject i = e.getAsJsonObject(), o = new JsonObject();
                    if (i.get("status").getAsInt() != 1) continue;
                    o.add("stockName", i.get("name"));
                    o.addProperty("stockCode", HttpApi.str(i, "stk_uni_id").split("\\.")[0]);
                    list.add(o);
                }
                return HttpApi.ok(list);
            }
            case "signHkidr": user.addProperty("bcanStatus", HttpApi.str(b, "status")); return HttpApi.ok(new JsonPrimitive(""));
            case "checkHkidr": {
                JsonObject r = new JsonObject();
                r.addProperty("bcanStatus", user.has("bcanStatus") ? HttpApi.str(user, "bcanStatus") : "N");
                return HttpApi.ok(r);
            }
            case "complianceNoRemind": user.addProperty("complianceNoRemind", b.get("noRemind").getAsBoolean()); return HttpApi.ok(new JsonPrimitive(""));
            default: return HttpApi.error(404, "不支持的交易功能：" + fn.getAsString());
        }
    }

    /** Statement PDF (GET, query statementDate and statementType) listing the holdings and cash at the current prices. */
    okhttp3.mockwebserver.MockResponse statement(RecordedRequest request) {
        JsonObject user = mStore.userOf(request.getHeader("token"));
        if (user == null) return HttpApi.json(HttpApi.error(HttpApi.KICK_OFF_LINE, "您的账号已在其他设备登录，请重新登录"));
        java.util.List<String> lines = new java.util.ArrayList<>();
        lines.add("Statement " + request.getRequestUrl().queryParameter("statementType") + " " + request.getRequestUrl().queryParameter("statementDate"));
        lines.add("Account " + HttpApi.str(user, "tradeAccount"));
        for (JsonElement e : holdings(user, new JsonObject())) {
            JsonObject h = e.getAsJsonObject();
            lines.add(HttpApi.str(h, "stockCode") + " qty " + HttpApi.str(h, "currentQty") + " value " + HttpApi.str(h, "marketValue") + " " + HttpApi.str(h, "currency"));
        }
        JsonObject cash = user.getAsJsonObject("cash");
        for (String cur : cash.keySet()) lines.add("Cash " + cur + " " + cash.get(cur).getAsString());
        return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/pdf").setBody(pdf(lines));
    }

    /** A one-page PDF with one text line per entry. */
    private static String pdf(java.util.List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL");
        for (String l : lines) text.append(" (").append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString();
    }

    /**
     * body {account, pwd}: the trade account (or the mobile) and the trade password. A user with
     * "trade2fa" gets loginStatus "S" and a trade2faCode for the SMS second factor; otherwise the
     * session is opened at once (loginStatus "N", type TOKEN).
     */
    private JsonObject login(JsonObject b) {
        JsonObject user = mStore.findUser("tradeAccount", HttpApi.str(b, "account"));
        if (user == null) user = mStore.findUser("mobile", HttpApi.str(b, "account"));
        if (user == null || !HttpApi.str(user, "tradePassword").equals(HttpApi.str(b, "pwd"))) {
            return HttpApi.error(ERR_TRADE, "交易账号或密码错误");
        }
        if (user.has("trade2fa") && user.get("trade2fa").getAsBoolean()) {
            String faCode = java.util.UUID.randomUUID().toString();
            mPending.put(faCode, user);
            JsonObject r = account(user);
            r.addProperty("loginStatus", "S");
            r.addProperty("trade2faCode", faCode);
            // The app keeps this answer's session (Trade2FAFlowViewModel.saveLoginHistory); the right code opens it.
            r.addProperty("sessionId", faCode);
            // The ways the code can go (Trade2FAFlowViewModel.get2FAInfo); none is sent until the user asks.
            JsonObject auth = new JsonObject();
            auth.addProperty("email", mask(HttpApi.str(user, "email")));
            auth.addProperty("mobile", mask(HttpApi.str(user, "mobile")));
            auth.addProperty("remainTimes", String.valueOf(TRADE_2FA_TRIES));
            auth.addProperty("sendFlag", false);
            r.add("authInfo", auth);
            return HttpApi.ok(r);
        }
        return HttpApi.ok(session(user, java.util.UUID.randomUUID().toString()));
    }

    /** The first 3 and last 4 characters shown, as the app masks them (DzUtils inMask). */
    private static String mask(String s) {
        return s.length() > 7 ? s.substring(0, 3) + "*".repeat(s.length() - 7) + s.substring(s.length() - 4) : s;
    }

    private JsonObject account(JsonObject user) {
        JsonObject r = new JsonObject();
        r.add("account", user.get("tradeAccount"));
        r.addProperty("accountType", "CASH");
        r.add("areaCode", user.get("areaCode"));
        r.add("mobile", user.get("mobile"));
        r.addProperty("sendFlag", false);
        return r;
    }

    /** Opens the trade session named: a fresh uniform token and the sessionId. */
    private JsonObject session(JsonObject user, String session) {
        mSessions.put(session, user);
        if (!user.has("orders")) user.add("orders", new JsonArray());
        if (!user.has("deals")) user.add("deals", new JsonArray());
        JsonObject r = account(user);
        r.addProperty("code", mStore.issueToken(user));
        r.addProperty("type", "TOKEN");
        r.addProperty("loginStatus", "N");
        r.addProperty("sessionId", session);
        // The app keeps a session only together with its trade2faCode (TradeManager.saveTradeToken).
        r.addProperty("trade2faCode", session);
        return r;
    }

    /** body {sendType, trade2faCode}: sends the code to the account's mobile. */
    private JsonObject send2FA(JsonObject b) {
        JsonObject user = mPending.get(HttpApi.str(b, "trade2faCode"));
        if (user == null) return HttpApi.error(TRADE_LOGIN_EXPIRED, "交易登录已过期，请重新登录");
        mStore.sendSms(HttpApi.str(user, "areaCode"), HttpApi.str(user, "mobile"), "TRADE_2FA");
        JsonObject r = new JsonObject();
        r.addProperty("mobile", HttpApi.str(user, "mobile"));
        r.addProperty("email", HttpApi.str(user, "email"));
        r.addProperty("remainTimes", TRADE_2FA_TRIES);
        return HttpApi.ok(r);
    }

    /** body {code, trade2faCode}: a right code opens the session. */
    private JsonObject check2FA(JsonObject b) {
        JsonObject user = mPending.get(HttpApi.str(b, "trade2faCode"));
        if (user == null) return HttpApi.error(TRADE_LOGIN_EXPIRED, "交易登录已过期，请重新登录");
        if (!mStore.checkSms(HttpApi.str(user, "areaCode"), HttpApi.str(user, "mobile"), "TRADE_2FA", HttpApi.str(b, "code"))) {
            return HttpApi.error(HttpApi.ERR_SMS, "验证码错误");
        }
        mPending.remove(HttpApi.str(b, "trade2faCode"));
        return HttpApi.ok(session(user, HttpApi.str(b, "trade2faCode")));
    }

    /** body {account, idCard, email}: matching details get a new 6-digit trade password, sent by SMS. */
    private JsonObject resetPwd(JsonObject user, JsonObject b) {
        if (!HttpApi.str(user, "tradeAccount").equals(HttpApi.str(b, "account")) || !HttpApi.str(user, "idCard").equals(HttpApi.str(b, "idCard"))) {
            return HttpApi.error(ERR_TRADE, "账户信息不符");
        }
        user.addProperty("tradePassword", mStore.sendSms(HttpApi.str(user, "areaCode"), HttpApi.str(user, "mobile"), "TRADE_PWD"));
        JsonObject r = new JsonObject();
        r.addProperty("passwordReset", "Y");
        r.addProperty("returnCode", "0");
        return HttpApi.ok(r);
    }

    /** fund/fundOrder/cancel body {orderId}: the user's fund orders (none unless data.json gives some). */
    JsonObject cancelFund(JsonObject user, JsonObject b) {
        return HttpApi.error(ERR_TRADE, "基金委托不存在：" + HttpApi.str(b, "orderId"));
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
        // holdRatio: the holding's value (in HKD) over the account's total assets, as the all-markets card counts them.
        double total = Double.parseDouble(HttpApi.str(assetCard(user, new JsonObject()), "totalAsset"));
        JsonObject fx = mStore.data().getAsJsonObject("fx");
        for (JsonElement e : user.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            Market.Sym s = mMarket.find(h.get("market").getAsInt(), h.get("code").getAsString());
            String market = tradeMarket(s);
            if (!inMarkets(b, market) || (!HttpApi.str(b, "stockCode").isEmpty() && !HttpApi.str(b, "stockCode").equals(s.code()))) continue;
            double qty = num(h, "qty"), cost = num(h, "cost"), now = s.now(), prev = s.prevClose();
            double today = Market.round((now - prev) * qty), totalPercent = (now - cost) / cost * 100;
            JsonObject o = new JsonObject();
            o.addProperty("bigMarket", s.marketId() / 1000);
            o.addProperty("smallMarket", s.marketId());
            o.addProperty("tradeMarket", market);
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
            // Shown under 今日盈亏: today's, as the card's todayPL.
            o.addProperty("floatingPL", today);
            o.addProperty("floatingPLPercent", fmt(totalPercent));
            o.addProperty("totalPL", Market.round((now - cost) * qty));
            // The adapters show these two as given: the text carries its % sign.
            o.addProperty("totalPLPercent", (now > cost ? "+" : "") + fmt(totalPercent) + "%");
            o.addProperty("holdRatio", fmt(now * qty * fx.get(s.market.get("currency").getAsString()).getAsDouble() / total * 100) + "%");
            o.addProperty("yesterPL", today);
            o.addProperty("yesterPLRate", String.format(java.util.Locale.US, "%.2f", (now - prev) / prev * 100));
            o.addProperty("isValidFund", "0");
            list.add(o);
        }
        return list;
    }

    /**
     * Totals in body "currency" (HKD when empty) over the holdings and active orders of body "markets"; data.json "fx"
     * gives HKD per unit. Frozen: the holdings' frozen (sell-ordered) quantities at the price and the active buys' cash.
     * The cash of all active buys, taken out of cash when placed, counts in the total assets.
     */
    private JsonObject assetCard(JsonObject user, JsonObject b) {
        JsonObject fx = mStore.data().getAsJsonObject("fx");
        double cash = 0, value = 0, pl = 0, today = 0, frozen = 0, buying = 0;
        JsonObject c = user.getAsJsonObject("cash");
        for (String cur : c.keySet()) cash += c.get(cur).getAsDouble() * fx.get(cur).getAsDouble();
        for (JsonElement e : user.getAsJsonArray("holdings")) {
            JsonObject h = e.getAsJsonObject();
            Market.Sym s = mMarket.find(h.get("market").getAsInt(), h.get("code").getAsString());
            if (!inMarkets(b, tradeMarket(s))) continue;
            double rate = fx.get(s.market.get("currency").getAsString()).getAsDouble(), qty = num(h, "qty");
            value += s.now() * qty * rate;
            pl += (s.now() - num(h, "cost")) * qty * rate;
            today += (s.now() - s.prevClose()) * qty * rate;
            frozen += s.now() * num(h, "frozen") * rate;
        }
        for (JsonElement e : user.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!"1".equals(HttpApi.str(o, "isActive")) || !"B".equals(HttpApi.str(o, "bs"))) continue;
            double money = o.get("orderPrice").getAsDouble() * o.get("qty").getAsDouble() * fx.get(HttpApi.str(o, "currency")).getAsDouble();
            buying += money;
            if (inMarkets(b, HttpApi.str(o, "tradeMarket"))) frozen += money;
        }
        String cur = HttpApi.str(b, "currency").isEmpty() ? "HKD" : HttpApi.str(b, "currency");
        double unit = fx.get(cur).getAsDouble();
        cash /= unit;
        value /= unit;
        pl /= unit;
        today /= unit;
        frozen /= unit;
        buying /= unit;
        JsonObject r = new JsonObject();
        r.addProperty("totalAsset", fmt(cash + buying + value));
        r.addProperty("totalMarketValue", fmt(value));
        r.addProperty("buyingPower", fmt(cash));
        r.addProperty("withdrawableAmount", fmt(cash));
        r.addProperty("ledgerBalace", fmt(cash));
        r.addProperty("holdPL", fmt(pl));
        r.addProperty("totalPL", fmt(pl));
        r.addProperty("totalIncome", fmt(pl));
        r.addProperty("marginableAmount", fmt(0));
        r.addProperty("holdAmount", fmt(frozen));
        r.addProperty("todayPL", fmt(today));
        r.addProperty("cashRatio", fmt((cash / (cash + buying + value)) * 100));
        r.addProperty("stockRatio", fmt((value / (cash + buying + value)) * 100));
        return r;
    }

    private static String fmt(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static String tradeMarket(Market.Sym s) {
        return TRADE_MARKETS.get(s.market.get("big").getAsString());
    }

    static boolean inMarkets(JsonObject b, String market) {
        return !b.has("markets") || !b.get("markets").isJsonArray() || b.getAsJsonArray("markets").size() == 0
                || b.getAsJsonArray("markets").contains(new JsonPrimitive(market));
    }

    /** Orders or deals filtered by the body's "markets", "stockCode" and yyyyMMdd "startDate"/"endDate". */
    private static JsonArray filter(JsonArray list, JsonObject b, String dateKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String day = HttpApi.str(o, dateKey).replace("-", "");
            day = day.length() >= 8 ? day.substring(0, 8) : day;
            if (!inMarkets(b, HttpApi.str(o, "tradeMarket"))) continue;
            if (!HttpApi.str(b, "stockCode").isEmpty() && !HttpApi.str(b, "stockCode").equals(HttpApi.str(o, "stockCode"))) continue;
            if (!HttpApi.str(b, "startDate").isEmpty() && day.compareTo(HttpApi.str(b, "startDate").replace("-", "")) < 0) continue;
            if (!HttpApi.str(b, "endDate").isEmpty() && day.compareTo(HttpApi.str(b, "endDate").replace("-", "")) > 0) continue;
            out.add(o);
        }
        return out;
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
        if (s == null) return HttpApi.error(ERR_TRADE, "股票不存在");
        double price = b.get("price").getAsDouble(), qty = b.get("qty").getAsDouble();
        int lot = s.market.get("lot_size").getAsInt();
        if (qty <= 0 || qty % lot != 0) return HttpApi.error(ERR_TRADE, "委托数量须为每手股数（" + lot + "）的整数倍");
        boolean buy = "B".equals(HttpApi.str(b, "bs"));
        String cur = s.market.get("currency").getAsString();
        JsonObject cash = user.getAsJsonObject("cash");
        if (buy) {
            double have = cash.has(cur) ? cash.get(cur).getAsDouble() : 0;
            if (have < price * qty) return HttpApi.error(ERR_TRADE, "可用资金不足");
            cash.addProperty(cur, Market.round(have - price * qty));
        } else {
            JsonObject h = holding(user, s.marketId(), s.code());
            if (h == null || num(h, "qty") - num(h, "frozen") < qty) return HttpApi.error(ERR_TRADE, "可卖持仓不足");
            h.addProperty("frozen", num(h, "frozen") + qty);
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", String.valueOf(mStore.nextId()));
        o.addProperty("stockCode", s.code());
        o.addProperty("stockName", s.name());
        o.addProperty("smallMarket", s.marketId());
        o.addProperty("bigMarket", s.marketId() / 1000);
        o.addProperty("tradeMarket", tradeMarket(s));
        o.addProperty("currency", cur);
        o.addProperty("bs", buy ? "B" : "S");
        o.addProperty("orderPrice", price);
        o.addProperty("qty", qty);
        o.addProperty("filledQty", 0);
        o.addProperty("orderTime", Market.clientTime(s.time(mMarket.step(s))));
        o.addProperty("orderType", "LO");
        o.addProperty("isActive", "1");
        o.addProperty("isCancel", "1");
        o.addProperty("status", 1);
        o.addProperty("statusDescription", "排队中");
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
        o.addProperty("statusDescription", "已成交");
        JsonObject d = new JsonObject();
        for (String k : new String[]{"stockCode", "orderNo", "stockName", "bs", "orderPrice", "tradeMarket", "bigMarket", "smallMarket", "currency", "qty"}) d.add(k, o.get(k));
        d.addProperty("price", now);
        d.addProperty("amount", Market.round(now * qty));
        d.add("tradeDate", new JsonPrimitive(s.market.get("trade_day").getAsString()));
        d.addProperty("dealTime", Market.clientTime(s.time(mMarket.step(s))));
        d.add("instrumentId", o.get("stockCode"));
        user.getAsJsonArray("deals").add(d);
    }

    private JsonObject cancel(JsonObject user, String orderNo) {
        for (JsonElement e : user.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("orderNo").getAsString().equals(orderNo)) continue;
            if (!"1".equals(HttpApi.str(o, "isActive"))) return HttpApi.error(ERR_TRADE, "该委托无法撤单");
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
            o.addProperty("statusDescription", "已撤单");
            JsonObject r = new JsonObject();
            r.addProperty("orderNo", orderNo);
            return HttpApi.ok(r);
        }
        return HttpApi.error(ERR_TRADE, "委托不存在");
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
