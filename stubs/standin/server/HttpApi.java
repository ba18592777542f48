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

    HttpApi(Store store, Market market) {
        mStore = store;
        mMarket = market;
        mWatchlist = new Watchlist(store, market);
    }

    static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    static JsonObject ok(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "success");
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

    static JsonObject body(RecordedRequest request) {
        String text = request.getBody().readUtf8();
        return text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    JsonObject handle(RecordedRequest request, String path) {
        JsonObject b = body(request);
        String token = request.getHeader("token");
        if (path.startsWith("/self/self/")) {
            if (token == null || token.isEmpty()) token = str(b, "sessionCode");
            JsonObject user = mStore.userOf(token);
            return user == null ? error(KICK_OFF_LINE, "session expired") : mWatchlist.handle(path.substring("/self/self".length()), user, b);
        }
        switch (path) {
            case "/platform/api/config/get": return ok(mStore.data().get("config"));
            case "/platform/api/startup/getStartupDiagram": return ok(mStore.data().get("startup"));
            case "/platform/api/version/queryVersion": return queryVersion(request);
            case "/platform/api/config/queryPackageModule": return ok(packageModule());
            case "/platform/api/version/log": return ok(new JsonPrimitive(""));
            case "/platform/api/config/getTradeLink": return ok(mStore.data().get("tradeLinks"));
            case "/platform/api/news/getNews": return ok(mStore.data().get("notices"));
            case "/platform/api/ad/getAdByRegionCode": return ok(mStore.data().getAsJsonArray("notices").get(0));
            case "/platform/common/dictList": case "/quotation/common/dictList": return ok(mStore.data().get("dict"));
            case "/gateway/security/getToken": return ok(new JsonPrimitive(mStore.issueEncToken(request.getHeader("deviceNo"))));
            case "/uc/sms/send": return sendSms(b);
            case "/uc/sms/check": return checkSms(b);
            case "/uc/login/byPwd": return loginByPwd(b);
            case "/uc/login/byMobileCode": return loginByCode(b);
            case "/uc/login/byVisitor": return tokenResult(mStore.newVisitor());
            case "/uc/login/forgetPwd": return forgetPwd(b);
            default: break;
        }
        JsonObject user = mStore.userOf(token);
        if (user == null) return error(KICK_OFF_LINE, "token invalid");
        switch (path) {
            case "/gateway/auth/checkToken": return ok(new JsonPrimitive(token));
            case "/uc/login/setPwd": user.addProperty("password", str(b, "pwd")); return tokenResult(user);
            case "/uc/customer/info/get": return ok(customerInfo(user));
            case "/uc/customer/info/updatePwd": return updatePwd(user, b);
            case "/uc/customer/info/checkPwd": return checkPwd(user, b);
            case "/uc/customer/info/updateNickname": user.addProperty("nickname", str(b, "nickname")); return ok(new JsonPrimitive(""));
            case "/uc/customer/info/updateAvatar": user.addProperty("avatar", str(b, "avatar")); return ok(new JsonPrimitive(""));
            case "/uc/customer/login/logout": mStore.revoke(token); return ok(new JsonPrimitive(""));
            case "/uc/customer/setting/all": return ok(allSettings(user));
            case "/uc/customer/setting/get": return ok(mStore.settings(user).get(str(b, "code")));
            case "/uc/customer/setting/update": return updateSetting(user, b);
            case "/uc/customer/setting/updateItem": return updateSettingItem(user, b);
            case "/quotation/gateway/list": return ok(gateways(request));
            case "/quotation/user/product/permissions": return ok(permissions(request));
            case "/push/pushDevice/update": user.addProperty("pushDevice", str(b, "deviceId")); return ok(new JsonPrimitive(""));
            case "/push/query/typeInfo": return ok(unread(user));
            default: return error(404, "unknown api " + path);
        }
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
        if (str(b, "mobile").isEmpty()) return error(ERR_PARAM, "mobile is empty");
        mStore.sendSms(str(b, "areaCode"), str(b, "mobile"), str(b, "type"));
        return ok(new JsonPrimitive(""));
    }

    private JsonObject checkSms(JsonObject b) {
        return mStore.checkSms(str(b, "areaCode"), str(b, "mobile"), str(b, "type"), str(b, "verCode"))
                ? ok(new JsonPrimitive("")) : error(ERR_SMS, "verification code is wrong");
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
        if (user == null || !str(user, "password").equals(str(b, "pwd"))) return error(ERR_LOGIN, "account or password is wrong");
        return tokenResult(user);
    }

    private JsonObject loginByCode(JsonObject b) {
        if (!mStore.checkSms(str(b, "areaCode"), str(b, "mobile"), "LOGIN", str(b, "verCode"))) return error(ERR_SMS, "verification code is wrong");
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

    private JsonObject forgetPwd(JsonObject b) {
        JsonObject user = mStore.findUser("mobile", str(b, "mobile"));
        if (user == null) return error(ERR_LOGIN, "mobile not registered");
        if (!mStore.checkSms(str(b, "areaCode"), str(b, "mobile"), "FORGET_PWD", str(b, "verCode"))) return error(ERR_SMS, "verification code is wrong");
        user.addProperty("password", str(b, "pwd"));
        return tokenResult(user);
    }

    private JsonObject updatePwd(JsonObject user, JsonObject b) {
        if (!str(user, "password").equals(str(b, "oldPwd"))) return error(ERR_PWD, "old password is wrong");
        user.addProperty("password", str(b, "newPwd"));
        return ok(new JsonPrimitive(""));
    }

    private JsonObject checkPwd(JsonObject user, JsonObject b) {
        JsonObject r = new JsonObject();
        r.addProperty("result", str(user, "password").equals(str(b, "pwd")));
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

    /** Replaces the item map of one setting code. */
    private JsonObject updateSetting(JsonObject user, JsonObject b) {
        mStore.settings(user).add(str(b, "code"), b.getAsJsonObject("item"));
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
