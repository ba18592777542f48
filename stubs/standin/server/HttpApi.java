/*
 * Answers the client's HTTP calls on a MockWebServer: handle reads the body as a JSON object or as
 * form fields, then sends /customer/ and /message/ paths to Legacy and /self/self/ paths to
 * Watchlist. Calls that need no login are answered straight from Store and its data. All other
 * calls look up the user by the token header and answer code 990151 when none matches. Replies use
 * the code/message/result envelope built by ok and error, except headImage, page and ipo/api.
 * Account state lives in Store's user JsonObjects, which logins, settings, bindings and login logs
 * change in place.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The HTTP API under platform/, gateway/, uc/, push/, quotation/ and self/, answering in the app's
 * envelope {"code":0,"message":"…","result":…}. Request bodies are plain JSON whose keys are the
 * parameter names of the client's calls (identity, identityType, pwd, areaCode, mobile, verCode…).
 */
public class HttpApi {

    static final int ERR_PARAM = 100001;
    static final int ERR_LOGIN = 100101;
    static final int ERR_SMS = 100102;
    static final int ERR_PWD = 100103;
    static final int KICK_OFF_LINE = 990151;

    private final Store mStore;
    private final Market mMarket;
    private final Watchlist mWatchlist;
    private final Legacy mLegacy;
    private final TradeGateway mTrade;

    HttpApi(Store store, Market market, TradeGateway trade) {
        mStore = store;
        mMarket = market;
        mTrade = trade;
        mWatchlist = new Watchlist(store, market);
        mLegacy = new Legacy(store);
    }

    /** GET /customer/headImg/<id>.<suffix>: the avatar uploaded through /customer/set_headImg. */
    MockResponse headImage(String path) {
        byte[] image = mLegacy.headImage(path);
        return image == null ? new MockResponse().setResponseCode(404)
                : new MockResponse().setHeader("Content-Type", "image/" + path.substring(path.lastIndexOf('.') + 1)).setBody(new okio.Buffer().write(image));
    }

    static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "操作成功");
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    /** A JSON object body, or a form body (key=value&..., as the legacy Volley calls post) read into one. */
    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().clone().readUtf8();
        if (text.trim().startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) o.addProperty(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    JsonObject handle(RecordedRequest request, String path) {
        JsonObject b = body(request);
        String token = request.getHeader("token");
        if (path.startsWith("/customer/") || path.startsWith("/message/")) return mLegacy.handle(request, path, b);
        if (path.startsWith("/self/self/")) {
            if (token == null || token.isEmpty()) token = str(b, "sessionCode");
            JsonObject user = mStore.userOf(token);
            return user == null ? error(KICK_OFF_LINE, "登录已过期，请重新登录") : mWatchlist.handle(path.substring("/self/self".length()), user, b);
        }
        switch (path) {
            case "/platform/api/config/get": return ok(config(request));
            case "/platform/api/startup/getStartupDiagram": return ok(mStore.data().get("startup"));
            case "/platform/api/version/queryVersion": return queryVersion(request);
            case "/platform/api/config/queryPackageModule": return ok(packageModule());
            case "/platform/api/version/log": return ok(new JsonPrimitive(""));
            case "/platform/api/config/getTradeLink": return ok(mStore.data().get("tradeLinks"));
            case "/platform/api/news/getNews": return ok(mStore.data().get("notices"));
            case "/platform/api/ad/getAdByRegionCode": return ok(mStore.data().getAsJsonArray("notices").get(0));
            case "/platform/common/dictList": case "/quotation/common/dictList": return ok(mStore.data().get("dict"));
            case "/gateway/security/getToken": return ok(new JsonPrimitive(mStore.issueEncToken(request.getHeader("deviceNo"))));
            case "/uc/sms/send": if (b.has("mobile")) return sendSms(b); break;
            case "/uc/sms/check": return checkSms(b);
            case "/uc/login/byPwd": return logged(request, loginByPwd(b));
            case "/uc/login/byMobileCode": return logged(request, loginByCode(b));
            case "/uc/login/byVisitor": return tokenResult(mStore.newVisitor());
            case "/uc/login/forgetPwd": return logged(request, forgetPwd(b));
            case "/uc/login/thirdParty/byWx": return logged(request, thirdPartyLogin("WX", b));
            case "/uc/login/thirdParty/byFaceBook": return logged(request, thirdPartyLogin("FACE_BOOK", b));
            case "/uc/login/thirdParty/bindMobile": return logged(request, bindMobile(b));
            case "/uc/login/setPwd": {
                JsonObject u = mStore.userOf(b.has("code") ? str(b, "code") : token);
                if (u == null) return error(KICK_OFF_LINE, "您的账号已在其他设备登录，请重新登录");
                u.addProperty("password", str(b, "pwd"));
                return logged(request, tokenResult(u));
            }
            case "/ipo/getDate": return ok(darkDate(b));
            case "/ipo/api": return b.has("mf") ? QuoteSocket.probe(mStore, b.toString()) : ipoCounts();
            case "/fund/fundMain/getNetValue": return ok(netValues(b));
            case "/fund/fundMain/getSelfFundChoice": return ok(fundChoice(b));
            default: break;
        }
        JsonObject user = mStore.userOf(token);
        if (user == null) return error(KICK_OFF_LINE, "您的账号已在其他设备登录，请重新登录");
        switch (path) {
            case "/gateway/auth/checkToken": return ok(new JsonPrimitive(token));
            case "/uc/sms/send": mStore.sendSms(str(user, "areaCode"), str(user, "mobile"), str(b, "type")); return ok(new JsonPrimitive(""));
            case "/uc/customer/info/get": return ok(customerInfo(user));
            case "/uc/customer/info/updatePwd": return updatePwd(user, b);
            case "/uc/customer/info/checkPwd": return checkPwd(user, b);
            case "/uc/customer/info/updateNickname": user.addProperty("nickname", str(b, "nickname")); return ok(new JsonPrimitive(""));
            case "/uc/customer/info/updateAvatar": user.addProperty("avatar", str(b, "avatar")); return ok(new JsonPrimitive(""));
            case "/uc/customer/login/logout": mStore.revoke(token); return ok(new JsonPrimitive(""));
            case "/uc/customer/setting/all": return ok(allSettings(user));
            case "/uc/customer/setting/get": return ok(mStore.settings(user).get(str(b, "code")));
            case "/uc/customer/setting/update": return updateSetting(user, b);
            case "/uc/customer/loginLog/list": return ok(loginLog(user, b));
            case "/uc/customer/loginDevice/List": return ok(new JsonPrimitive(devices(user, request.getHeader("deviceNo")).toString()));
            case "/uc/sys/file/upload/customer_modify_avatar": return uploadAvatar(request, user);
            case "/uc/customer/thirdParty/bindList": return ok(bindList(user));
            case "/uc/customer/thirdParty/bind": bindings(user).addProperty(str(b, "channel"), str(b, "authCode")); return ok(new JsonPrimitive(""));
            case "/uc/customer/thirdParty/unbind": bindings(user).remove(str(b, "channel")); return ok(new JsonPrimitive(""));
            case "/uc/customer/info/modifyMobileCheck":
                return mStore.checkSms(str(user, "areaCode"), str(user, "mobile"), "MODIFY_MOBILE_OLD", str(b, "verCode"))
                        ? ok(new JsonPrimitive("")) : error(ERR_SMS, "验证码错误");
            case "/uc/customer/info/modifyMobile": {
                if (!mStore.checkSms(str(b, "areaCode"), str(b, "mobile"), "MODIFY_MOBILE_NEW", str(b, "verCode"))) return error(ERR_SMS, "验证码错误");
                if (mStore.findUser("mobile", str(b, "mobile")) != null) return error(ERR_PARAM, "该手机号已注册");
                user.addProperty("areaCode", str(b, "areaCode"));
                user.addProperty("mobile", str(b, "mobile"));
                return ok(new JsonPrimitive(""));
            }
            case "/uc/customer/info/logoffCheck": return user.has("tradeAccount") ? error(ERR_PARAM, "该账号已绑定证券账户，无法注销") : ok(new JsonPrimitive(""));
            case "/uc/customer/info/logoffConfirm":
                if (!str(user, "password").equals(str(b, "pwd"))) return error(ERR_PWD, "密码错误");
                if (user.has("tradeAccount")) return error(ERR_PARAM, "该账号已绑定证券账户，无法注销");
                mStore.users().remove(user);
                mStore.revoke(token);
                return ok(new JsonPrimitive(""));
            case "/fund/fundOrder/cancel": return mTrade.cancelFund(user, b);
            case "/uc/compliance/check": {
                // The popup shows until the user ticks "no remind" (trade MF 2229).
                JsonObject r = new JsonObject();
                r.addProperty("needPopup", !(user.has("complianceNoRemind") && user.get("complianceNoRemind").getAsBoolean()));
                return ok(r);
            }
            case "/uc/customer/setting/updateItem": return updateSettingItem(user, b);
            case "/quotation/gateway/list": return ok(gateways(request));
            case "/quotation/user/product/permissions": return ok(permissions(request));
            case "/push/pushDevice/update": user.addProperty("pushDevice", str(b, "deviceNo")); return ok(new JsonPrimitive(""));
            case "/push/query/typeInfo": return ok(unread(user));
            default: return error(404, "不支持的接口：" + path);
        }
    }

    /** data.json's config, its customerServiceUrl (a path) on this server as the client reached it (the Host header). */
    private JsonObject config(RecordedRequest request) {
        JsonObject c = mStore.data().getAsJsonObject("config").deepCopy();
        c.addProperty("customerServiceUrl", "http://" + request.getHeader("Host") + str(c, "customerServiceUrl"));
        return c;
    }

    /** GET /message-center.html lists the notices; GET /customer-service.html shows data.json's customerService. */
    MockResponse page(String path) {
        String title;
        StringBuilder items = new StringBuilder();
        if (path.equals("/message-center.html")) {
            title = "消息中心";
            for (JsonElement e : mStore.data().getAsJsonArray("notices")) {
                JsonObject n = e.getAsJsonObject();
                items.append("<h3>").append(str(n, "title")).append("</h3><p>").append(str(n, "createTime"))
                        .append("</p><p>").append(str(n, "content")).append("</p>");
            }
        } else if (path.equals("/customer-service.html")) {
            JsonObject service = mStore.data().getAsJsonObject("customerService");
            title = str(service, "title");
            for (JsonElement line : service.getAsJsonArray("lines")) items.append("<p>").append(line.getAsString()).append("</p>");
        } else {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + items + "</body></html>");
    }

    /** isNewVersion when the data's versionNumber is above the client's appVersion header (App/x.y.z). */
    private JsonObject queryVersion(RecordedRequest request) {
        JsonObject v = mStore.data().getAsJsonObject("version").deepCopy();
        String app = request.getHeader("appVersion");
        String client = app == null ? "0" : app.substring(app.indexOf('/') + 1);
        v.addProperty("isNewVersion", compareVersions(v.get("versionNumber").getAsString(), client) > 0);
        v.addProperty("isH5NewVersion", false);
        return ok(v);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private JsonObject packageModule() {
        JsonObject m = new JsonObject();
        m.addProperty("id", 1);
        m.add("h5PackageVersion", mStore.data().getAsJsonObject("h5").get("h5_version"));
        m.addProperty("updateMsg", "");
        m.addProperty("updateType", 0);
        m.add("updateModuleList", new JsonArray());
        return m;
    }

    private JsonObject sendSms(JsonObject b) {
        if (str(b, "mobile").isEmpty()) return error(ERR_PARAM, "请输入手机号");
        mStore.sendSms(str(b, "areaCode"), str(b, "mobile"), str(b, "type"));
        return ok(new JsonPrimitive(""));
    }

    /** A right code is used up and answered with a one-time code that names the mobile (resetPwd sends it back). */
    private JsonObject checkSms(JsonObject b) {
        return mStore.checkSms(str(b, "areaCode"), str(b, "mobile"), str(b, "type"), str(b, "code"))
                ? ok(new JsonPrimitive(mStore.issueResCode(str(b, "mobile")))) : error(ERR_SMS, "验证码错误");
    }

    private JsonObject tokenResult(JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("code", mStore.issueToken(user));
        r.addProperty("type", "TOKEN");
        return ok(r);
    }

    private JsonObject loginByPwd(JsonObject b) {
        String key = "USER_NO".equals(str(b, "identityType")) ? "userNo" : "mobile";
        JsonObject user = mStore.findUser(key, str(b, "identity"));
        if (user == null || !str(user, "password").equals(str(b, "pwd"))) return error(ERR_LOGIN, "账号或密码错误");
        return tokenResult(user);
    }

    private JsonObject loginByCode(JsonObject b) {
        if (!mStore.checkSms(str(b, "areaCode"), str(b, "mobile"), "LOGIN", str(b, "verCode"))) return error(ERR_SMS, "验证码错误");
        JsonObject user = mStore.findUser("mobile", str(b, "mobile"));
        if (user == null) {
            // A first code login registers the mobile; it then has no password yet.
            user = mStore.newVisitor();
            user.remove("visitor");
            user.addProperty("areaCode", str(b, "areaCode"));
            user.addProperty("mobile", str(b, "mobile"));
            JsonObject r = new JsonObject();
            r.addProperty("code", mStore.issueToken(user));
            r.addProperty("type", "SET_PWD");
            return ok(r);
        }
        return tokenResult(user);
    }

    /** body {code: the one-time code of sms/check, pwd}. */
    private JsonObject forgetPwd(JsonObject b) {
        String mobile = mStore.useResCode(str(b, "code"));
        JsonObject user = mobile == null ? null : mStore.findUser("mobile", mobile);
        if (user == null) return error(ERR_SMS, "验证已过期，请重新获取验证码");
        user.addProperty("password", str(b, "pwd"));
        return tokenResult(user);
    }

    /**
     * The OAuth code stands for the third-party account: a bound one logs in; otherwise the reply
     * is type BIND_MOBILE with a one-time code for thirdParty/bindMobile.
     */
    private JsonObject thirdPartyLogin(String channel, JsonObject b) {
        for (JsonElement e : mStore.users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("thirdParty") && str(u.getAsJsonObject("thirdParty"), channel).equals(str(b, "authCode"))) return tokenResult(u);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", mStore.issueResCode(channel + "|" + str(b, "authCode")));
        r.addProperty("type", "BIND_MOBILE");
        return ok(r);
    }

    /** body {code (of the third-party login), verCode (LOGIN_BIND_MOBILE), areaCode, mobile}: binds and logs in, registering a new mobile. */
    private JsonObject bindMobile(JsonObject b) {
        String pending = mStore.useResCode(str(b, "code"));
        if (pending == null) return error(ERR_SMS, "验证已过期，请重新获取验证码");
        if (!mStore.checkSms(str(b, "areaCode"), str(b, "mobile"), "LOGIN_BIND_MOBILE", str(b, "verCode"))) return error(ERR_SMS, "验证码错误");
        JsonObject user = mStore.findUser("mobile", str(b, "mobile"));
        if (user == null) {
            user = mStore.newVisitor();
            user.remove("visitor");
            user.addProperty("areaCode", str(b, "areaCode"));
            user.addProperty("mobile", str(b, "mobile"));
        }
        String[] p = pending.split("\\|", 2);
        bindings(user).addProperty(p[0], p[1]);
        return tokenResult(user);
    }

    /** Records a successful login in the user's login log (device headers and time). */
    private JsonObject logged(RecordedRequest request, JsonObject reply) {
        if (reply.get("code").getAsInt() != 0) return reply;
        JsonObject user = mStore.userOf(reply.getAsJsonObject("result").get("code").getAsString());
        if (!user.has("loginLog")) user.add("loginLog", new JsonArray());
        java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
        JsonObject e = new JsonObject();
        e.addProperty("id", mStore.nextId());
        e.addProperty("deviceVersion", String.valueOf(request.getHeader("deviceVersion")));
        e.addProperty("channelType", String.valueOf(request.getHeader("channelType")));
        e.addProperty("systemVersion", String.valueOf(request.getHeader("systemVersion")));
        e.addProperty("deviceNo", String.valueOf(request.getHeader("deviceNo")));
        e.addProperty("loginTime", now.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        e.addProperty("date", now.toLocalDate().toString());
        e.addProperty("time", now.toLocalTime().toString());
        e.addProperty("epoch", System.currentTimeMillis());
        user.getAsJsonArray("loginLog").add(e);
        return reply;
    }

    /** Newest first, those with an id below "lastId" (when given; -1 asks for the first page), at most "pageSize". */
    private JsonArray loginLog(JsonObject user, JsonObject b) {
        JsonArray log = user.has("loginLog") ? user.getAsJsonArray("loginLog") : new JsonArray(), out = new JsonArray();
        int last = b.has("lastId") && !str(b, "lastId").isEmpty() && b.get("lastId").getAsInt() != -1 ? b.get("lastId").getAsInt() : Integer.MAX_VALUE;
        int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : log.size();
        for (int i = log.size() - 1; i >= 0 && out.size() < size; i--) {
            if (log.get(i).getAsJsonObject().get("id").getAsInt() < last) out.add(log.get(i));
        }
        return out;
    }

    /** One entry per device number in the login log: {name, brand, time} with the latest login; the asking device first. */
    private JsonArray devices(JsonObject user, String self) {
        java.util.Map<String, JsonObject> byDevice = new java.util.LinkedHashMap<>();
        for (JsonElement e : user.has("loginLog") ? user.getAsJsonArray("loginLog") : new JsonArray()) {
            JsonObject l = e.getAsJsonObject(), d = new JsonObject();
            d.add("name", l.get("deviceVersion"));
            d.add("brand", l.get("channelType"));
            d.add("time", l.get("epoch"));
            byDevice.put(str(l, "deviceNo"), d);
        }
        JsonArray list = new JsonArray();
        if (byDevice.containsKey(self)) list.add(byDevice.remove(self));
        byDevice.values().forEach(list::add);
        return list;
    }

    private JsonObject bindings(JsonObject user) {
        if (!user.has("thirdParty")) user.add("thirdParty", new JsonObject());
        return user.getAsJsonObject("thirdParty");
    }

    private JsonArray bindList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (String channel : new String[]{"WX", "FACE_BOOK"}) {
            JsonObject t = new JsonObject();
            t.addProperty("channel", channel);
            t.addProperty("name", channel.equals("WX") ? "微信" : "Facebook");
            t.addProperty("isBind", bindings(user).has(channel));
            t.addProperty("uniqueId", bindings(user).has(channel) ? str(bindings(user), channel) : "");
            t.addProperty("nickname", str(user, "nickname"));
            list.add(t);
        }
        return list;
    }

    /** The picture of a multipart upload becomes the user's avatar image, served at the url answered (GET /customer/headImg/). */
    private JsonObject uploadAvatar(RecordedRequest request, JsonObject user) {
        String type = String.valueOf(request.getHeader("Content-Type"));
        try (okhttp3.MultipartReader reader = new okhttp3.MultipartReader(request.getBody(), type.substring(type.indexOf("boundary=") + 9))) {
            okhttp3.MultipartReader.Part part = reader.nextPart();
            if (part == null) return error(ERR_PARAM, "请选择要上传的图片");
            String name = String.valueOf(part.headers().get("Content-Disposition")).replaceAll(".*filename=\"([^\"]*)\".*", "$1");
            String suffix = name.substring(name.lastIndexOf('.') + 1);
            user.addProperty("avatarImage", java.util.Base64.getEncoder().encodeToString(part.body().readByteArray()));
            JsonObject r = new JsonObject();
            r.addProperty("name", name);
            r.addProperty("suffix", suffix);
            r.addProperty("url", "http://" + request.getHeader("Host") + "/customer/headImg/" + str(user, "id") + "." + suffix);
            return ok(r);
        } catch (java.io.IOException e) {
            return error(ERR_PARAM, "上传失败，请重试");
        }
    }

    /** The grey-market (dark) date of data.json "ipos" for "stockCode", or the first; updateTime is its allotment announcement (ballotTime). */
    private JsonObject darkDate(JsonObject b) {
        for (JsonElement e : mStore.data().getAsJsonArray("ipos")) {
            JsonObject i = e.getAsJsonObject();
            String code = str(i, "stk_uni_id").split("\\.")[0];
            if (b.has("stockCode") && !code.equals(str(b, "stockCode"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("code", code);
            r.add("name", i.get("name"));
            r.addProperty("ipoCode", code);
            r.add("status", i.get("status"));
            r.addProperty("canTrade", i.get("status").getAsInt() == 1);
            for (String k : new String[]{"minPrice", "maxPrice", "openTime", "stopTime", "tradeTime", "marketTime"}) r.add(k, i.get(k));
            r.add("updateTime", i.get("ballotTime"));
            return r;
        }
        return null;
    }

    /**
     * ipo/api with an empty body answers in the "body" envelope: counts of the data's IPOs by status (1 subscribing,
     * 2 awaiting, 3 ballot) and of those whose list_date is after their market's trade day (market); with a {mf, sf, body} request (mf 7 sf 9, the new listings) it answers as /http/sv.
     */
    private JsonObject ipoCounts() {
        int[] n = new int[4];
        int listing = 0;
        for (JsonElement e : mStore.data().getAsJsonArray("ipos")) {
            JsonObject i = e.getAsJsonObject();
            n[i.get("status").getAsInt()]++;
            if (str(i, "list_date").compareTo(str(mMarket.marketInfo(i.get("small_market").getAsInt()), "trade_day")) > 0) listing++;
        }
        JsonObject r = new JsonObject();
        r.addProperty("subscribe", n[1]);
        r.addProperty("await", n[2]);
        r.addProperty("ballot", n[3]);
        r.addProperty("market", listing);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "操作成功");
        o.add("body", r);
        return o;
    }

    private JsonArray funds() {
        return mStore.data().has("funds") ? mStore.data().getAsJsonArray("funds") : new JsonArray();
    }

    /** Net values of the funds whose isin is in "isins" (a list or a comma-separated text). */
    private JsonArray netValues(JsonObject b) {
        String isins = b.has("isins") ? b.get("isins").toString() : "";
        JsonArray list = new JsonArray();
        for (JsonElement e : funds()) {
            JsonObject f = e.getAsJsonObject();
            if (!isins.contains(str(f, "isin"))) continue;
            JsonObject v = new JsonObject();
            for (String k : new String[]{"fundName", "netValue", "isin", "instrumentId", "netValueDate"}) v.add(k, f.get(k));
            v.addProperty("profitLoss", Market.round((f.get("netValue").getAsDouble() - f.get("prevNetValue").getAsDouble()) / f.get("prevNetValue").getAsDouble()));
            list.add(v);
        }
        return list;
    }

    /** {records:[funds]} paged by "pageNum" (from 1) and "pageSize". */
    private JsonObject fundChoice(JsonObject b) {
        int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 10, from = (b.has("pageNum") ? b.get("pageNum").getAsInt() - 1 : 0) * size;
        JsonArray records = new JsonArray();
        for (int i = from; i < funds().size() && i < from + size; i++) records.add(funds().get(i));
        JsonObject r = new JsonObject();
        r.add("records", records);
        return r;
    }

    /** body {verCode: the UPDATE_PWD code sent to the user's mobile, pwd}. */
    private JsonObject updatePwd(JsonObject user, JsonObject b) {
        if (!mStore.checkSms(str(user, "areaCode"), str(user, "mobile"), "UPDATE_PWD", str(b, "verCode"))) return error(ERR_SMS, "验证码错误");
        user.addProperty("password", str(b, "pwd"));
        return ok(new JsonPrimitive(""));
    }

    private JsonObject checkPwd(JsonObject user, JsonObject b) {
        JsonObject r = new JsonObject();
        r.addProperty("success", str(user, "password").equals(str(b, "pwd")));
        return ok(r);
    }

    private JsonObject customerInfo(JsonObject user) {
        JsonObject r = new JsonObject();
        for (String k : new String[]{"id", "areaCode", "cusNo", "nickname", "mobile", "avatar"}) {
            if (user.has(k)) r.add(k, user.get(k));
        }
        JsonArray accounts = new JsonArray();
        if (user.has("tradeAccount")) accounts.add(user.get("tradeAccount"));
        r.addProperty("bindTrade", accounts.size() > 0);
        r.add("tradeAccounts", accounts);
        return r;
    }

    private JsonArray allSettings(JsonObject user) {
        JsonArray list = new JsonArray();
        for (String code : mStore.settings(user).keySet()) {
            JsonObject s = new JsonObject();
            s.addProperty("code", code);
            s.add("item", mStore.settings(user).get(code));
            list.add(s);
        }
        return list;
    }

    /** Replaces the item map of one setting code; "value" is the map. */
    private JsonObject updateSetting(JsonObject user, JsonObject b) {
        mStore.settings(user).add(str(b, "code"), b.getAsJsonObject("value"));
        return ok(new JsonPrimitive(""));
    }

    /** Sets one key of one setting code. */
    private JsonObject updateSettingItem(JsonObject user, JsonObject b) {
        JsonObject settings = mStore.settings(user);
        if (!settings.has(str(b, "code"))) settings.add(str(b, "code"), new JsonObject());
        settings.getAsJsonObject(str(b, "code")).add(str(b, "key"), b.get("value"));
        return ok(new JsonPrimitive(""));
    }

    /** One gateway: this server as the client reached it (the Host header), so no address is fixed here. */
    private JsonArray gateways(RecordedRequest request) {
        JsonObject g = new JsonObject();
        g.addProperty("code", "standin");
        g.addProperty("linkCount", 0);
        g.addProperty("regionType", 1);
        g.addProperty("remark", "stand-in");
        g.addProperty("updateTime", "");
        g.addProperty("url", request.getHeader("Host"));
        JsonArray list = new JsonArray();
        list.add(g);
        return list;
    }

    private JsonObject permissions(RecordedRequest request) {
        JsonObject r = new JsonObject();
        r.add("gateways", gateways(request));
        r.add("products", mStore.data().get("products"));
        r.addProperty("tips", "");
        return r;
    }

    /** Unread notices per type: the notices minus those this user has read. */
    private JsonArray unread(JsonObject user) {
        JsonObject counts = new JsonObject();
        JsonArray read = user.has("readNotices") ? user.getAsJsonArray("readNotices") : new JsonArray();
        for (JsonElement e : mStore.data().getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (read.contains(n.get("id"))) continue;
            String type = str(n, "type");
            counts.addProperty(type, counts.has(type) ? counts.get(type).getAsInt() + 1 : 1);
        }
        JsonArray list = new JsonArray();
        for (String type : counts.keySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.add("num", counts.get(type));
            list.add(item);
        }
        return list;
    }
}
