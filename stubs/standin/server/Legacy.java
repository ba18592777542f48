package standin.server;

import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The legacy form-posted calls of com.velvono.http: /customer/* (SMS, reset and change password,
 * user info, avatar, version) and /message/* (system notice popup, mark read). Users are named by
 * "customerId" (their id) or, for query_custInfo, by "sessionCode" (their token).
 */
public class Legacy {

    private final Store mStore;

    Legacy(Store store) {
        mStore = store;
    }

    JsonObject handle(RecordedRequest request, String path, JsonObject b) {
        switch (path) {
            case "/customer/sendSmsCaptcha":
                mStore.sendSms("", HttpApi.str(b, "mobile"), "LEGACY_" + HttpApi.str(b, "use"));
                return HttpApi.ok(new JsonPrimitive(""));
            case "/customer/reset_pwd": {
                JsonObject user = mStore.findUser("mobile", HttpApi.str(b, "mobile"));
                if (user == null) return HttpApi.error(HttpApi.ERR_LOGIN, "该手机号未注册");
                if (!mStore.checkSms("", HttpApi.str(b, "mobile"), "LEGACY_2", HttpApi.str(b, "verificationCode"))) {
                    return HttpApi.error(HttpApi.ERR_SMS, "验证码错误");
                }
                user.addProperty("password", HttpApi.str(b, "pwd"));
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "/customer/query_custInfo": {
                JsonObject user = mStore.userOf(HttpApi.str(b, "sessionCode"));
                return user == null ? HttpApi.error(HttpApi.KICK_OFF_LINE, "登录已过期，请重新登录") : HttpApi.ok(info(user));
            }
            case "/customer/query_lastProductVer": {
                JsonObject v = mStore.data().getAsJsonObject("version"), r = new JsonObject();
                r.add("versionNumber", v.get("versionNumber"));
                r.add("forceUpgradeVerNumber", v.get("isForceUpgrade").getAsInt() == 1 ? v.get("versionNumber") : new JsonPrimitive("0"));
                r.addProperty("isH5NewVersion", false);
                r.add("verInfo", "zh-TW".equals(request.getHeader("Accept-Language")) ? v.get("verInfoTw") : v.get("verInfo"));
                r.add("verFileUrl", v.get("verFileUrl"));
                return HttpApi.ok(r);
            }
            default: break;
        }
        JsonObject user = mStore.findUser("id", HttpApi.str(b, "customerId"));
        if (user == null) return HttpApi.error(HttpApi.KICK_OFF_LINE, "登录已过期，请重新登录");
        switch (path) {
            case "/customer/modify_pwd":
                if (!HttpApi.str(user, "password").equals(HttpApi.str(b, "pwd"))) return HttpApi.error(HttpApi.ERR_PWD, "原密码错误");
                user.addProperty("password", HttpApi.str(b, "pwdNew"));
                return HttpApi.ok(new JsonPrimitive(""));
            case "/customer/update_cust":
                if (b.has("iconUrl")) user.add("avatar", b.get("iconUrl"));
                if (b.has("nickName")) user.add("nickname", b.get("nickName"));
                return HttpApi.ok(info(user));
            case "/customer/set_headImg": {
                // The file comes URL-safe Base64 encoded; it is kept on the user and served back.
                byte[] image = Base64.getUrlDecoder().decode(HttpApi.str(b, "file").trim());
                user.addProperty("avatarImage", Base64.getEncoder().encodeToString(image));
                user.addProperty("avatar", "http://" + request.getHeader("Host") + "/customer/headImg/" + HttpApi.str(user, "id") + "." + HttpApi.str(b, "suffix"));
                JsonObject r = new JsonObject();
                r.add("iconUrl", user.get("avatar"));
                return HttpApi.ok(r);
            }
            case "/message/query_sys_notice": return HttpApi.ok(notice(user));
            case "/message/read": {
                if (!user.has("readNotices")) user.add("readNotices", new JsonArray());
                user.getAsJsonArray("readNotices").add(b.get("infoId").getAsInt());
                return HttpApi.ok(new JsonPrimitive(""));
            }
            default: return HttpApi.error(404, "不支持的接口：" + path);
        }
    }

    /** The stored avatar of GET /customer/headImg/<id>.<suffix>, or null. */
    byte[] headImage(String path) {
        JsonObject user = mStore.findUser("id", path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
        return user == null || !user.has("avatarImage") ? null : Base64.getDecoder().decode(HttpApi.str(user, "avatarImage"));
    }

    private static JsonObject info(JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("customerId", HttpApi.str(user, "id"));
        r.addProperty("loginName", HttpApi.str(user, "mobile"));
        r.addProperty("nickName", HttpApi.str(user, "nickname"));
        r.addProperty("mobile", HttpApi.str(user, "mobile"));
        r.addProperty("iconUrl", HttpApi.str(user, "avatar"));
        return r;
    }

    /** The newest notice this user has not read, as NoticeInfo (type 2, an image notice, when it has an image, else 1, text). */
    private JsonObject notice(JsonObject user) {
        JsonArray read = user.has("readNotices") ? user.getAsJsonArray("readNotices") : new JsonArray();
        JsonObject newest = null;
        for (JsonElement e : mStore.data().getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (read.contains(n.get("id"))) continue;
            if (newest == null || HttpApi.str(n, "createTime").compareTo(HttpApi.str(newest, "createTime")) > 0) newest = n;
        }
        if (newest == null) return null;
        JsonObject r = new JsonObject();
        r.add("id", newest.get("id"));
        r.add("title", newest.get("title"));
        r.add("content", newest.get("content"));
        r.addProperty("type", HttpApi.str(newest, "imgUrl").isEmpty() ? 1 : 2);
        r.add("link", newest.get("linkUrl"));
        r.add("appImg", newest.get("imgUrl"));
        r.addProperty("createTime", java.time.LocalDateTime.parse(HttpApi.str(newest, "createTime").replace(' ', 'T'))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        return r;
    }
}
