package standin.server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The shipped data (data.json on the classpath next to this class) and what clients changed:
 * users and passwords, issued tokens, SMS codes, settings. Users are the JSON objects of the data
 * file, changed in place.
 */
public class Store {

    private final JsonObject mData;
    private final Map<String, JsonObject> mTokens = new HashMap<>();
    private final Map<String, String> mSmsCodes = new HashMap<>();
    private final Map<String, String> mEncTokens = new HashMap<>();
    private final Map<String, String> mResCodes = new HashMap<>();
    private final Random mRandom = new Random();
    private int mNextId = 1000;

    private Store(JsonObject data) {
        mData = data;
    }

    static Store load() {
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject data() {
        return mData;
    }

    public synchronized int nextId() {
        return ++mNextId;
    }

    public JsonArray users() {
        return mData.getAsJsonArray("users");
    }

    /** A user by mobile (identityType MOBILE) or by user number (USER_NO). */
    public synchronized JsonObject findUser(String key, String value) {
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has(key) && u.get(key).getAsString().equals(value)) {
                return u;
            }
        }
        return null;
    }

    public synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, user);
        return token;
    }

    /** The user a token was issued to, or null for an unknown or revoked token. */
    public synchronized JsonObject userOf(String token) {
        return token == null ? null : mTokens.get(token);
    }

    public synchronized void revoke(String token) {
        mTokens.remove(token);
    }

    public synchronized JsonObject newVisitor() {
        JsonObject u = new JsonObject();
        int id = nextId();
        u.addProperty("id", id);
        u.addProperty("cusNo", id);
        u.addProperty("userNo", "V" + id);
        u.addProperty("nickname", "visitor" + id);
        u.addProperty("visitor", true);
        users().add(u);
        return u;
    }

    /** Issues a 6-digit code for mobile and purpose, replacing an earlier one. */
    public synchronized String sendSms(String areaCode, String mobile, String type) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(areaCode + "|" + mobile + "|" + type, code);
        System.out.println("stand-in sms " + areaCode + " " + mobile + " " + type + ": " + code);
        return code;
    }

    /** The code last sent to mobile for type (tests read it here instead of a phone). */
    public synchronized String lastSms(String areaCode, String mobile, String type) {
        return mSmsCodes.get(areaCode + "|" + mobile + "|" + type);
    }

    /** True when code is the one sent for any purpose to that mobile; it is then used up. */
    public synchronized boolean checkSms(String areaCode, String mobile, String type, String code) {
        String key = areaCode + "|" + mobile + "|" + type;
        if (code != null && code.equals(mSmsCodes.get(key))) {
            mSmsCodes.remove(key);
            return true;
        }
        return false;
    }

    /** A one-time code standing for a checked SMS code of a mobile (sms/check gives it, resetPwd spends it). */
    public synchronized String issueResCode(String mobile) {
        String code = UUID.randomUUID().toString().replace("-", "");
        mResCodes.put(code, mobile);
        return code;
    }

    /** The mobile a one-time code stands for, or null; the code is used up. */
    public synchronized String useResCode(String code) {
        return mResCodes.remove(code);
    }

    public synchronized String issueEncToken(String deviceNo) {
        String token = UUID.randomUUID().toString();
        mEncTokens.put(token, deviceNo);
        return token;
    }

    /** Settings of a user: code -> item map, kept on the user object. */
    public synchronized JsonObject settings(JsonObject user) {
        if (!user.has("settings")) {
            user.add("settings", new JsonObject());
        }
        return user.getAsJsonObject("settings");
    }
}
