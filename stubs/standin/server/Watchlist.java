package standin.server;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The /self/* watchlist API: groups (id, name, orderNo, isDefault, type, isShow, stocks) kept on
 * each user, stocks as {id, marketCode, stockCode, orderNo, groupId, name, twName}. A user with no
 * groups gets the default group (isDefault 1, type 1) on first use.
 */
public class Watchlist {

    private final Store mStore;
    private final Market mMarket;

    Watchlist(Store store, Market market) {
        mStore = store;
        mMarket = market;
    }

    synchronized JsonObject handle(String api, JsonObject user, JsonObject b) {
        JsonArray groups = groups(user);
        switch (api) {
            case "/queryGroup": return HttpApi.ok(groups);
            case "/listByBigMarket": return HttpApi.ok(byBigMarket(groups, b.getAsJsonArray("bigMarkets")));
            case "/addGroup": return addGroup(user, groups, HttpApi.str(b, "name"));
            case "/delGroup": {
                JsonObject g = group(groups, b.get("id").getAsInt());
                if (g == null || g.get("isDefault").getAsInt() == 1) return HttpApi.error(102001, "该分组不能删除");
                groups.remove(g);
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "/modifyGroup": {
                JsonObject g = group(groups, b.get("id").getAsInt());
                if (g == null) return HttpApi.error(102002, "分组不存在");
                g.addProperty("name", HttpApi.str(b, "name"));
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "/groupShow": {
                JsonObject g = group(groups, b.get("groupId").getAsInt());
                if (g == null) return HttpApi.error(102002, "分组不存在");
                g.addProperty("isShow", b.get("isShow").getAsInt() == 1);
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "/sortGroup": return sortGroup(groups, HttpApi.str(b, "ids"));
            case "/addStock": return addStock(groups, b);
            case "/delStock": {
                for (JsonObject g : targets(groups, b.has("groupId") ? b.get("groupId").getAsInt() : 0)) {
                    for (JsonElement s : b.getAsJsonArray("stocks")) removeStock(g, key(s.getAsJsonObject(), "market", "code"));
                }
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "/sortStock": return sortStock(groups, b);
            case "/topStock": {
                JsonObject g = group(groups, b.get("groupId").getAsInt());
                JsonObject s = removeStock(g, HttpApi.str(b, "market") + "|" + HttpApi.str(b, "code"));
                if (s == null) return HttpApi.error(102003, "该股票不在分组中");
                JsonArray stocks = g.getAsJsonArray("stocks");
                if (b.get("isTop").getAsBoolean()) stocks.asList().add(0, s); else stocks.add(s);
                renumber(stocks);
                return HttpApi.ok(new JsonPrimitive(""));
            }
            case "/stockMoveGroup": return moveStock(groups, b);
            case "/queryStockIsExist": {
                JsonArray ids = new JsonArray();
                String key = HttpApi.str(b, "market") + "|" + HttpApi.str(b, "code");
                for (JsonElement g : groups) {
                    if (find(g.getAsJsonObject(), key) != null) ids.add(g.getAsJsonObject().get("id"));
                }
                return HttpApi.ok(ids);
            }
            case "/visitorSelf": return uploadGuest(groups, b.getAsJsonArray("groups"));
            default: return HttpApi.error(404, "不支持的接口：/self" + api);
        }
    }

    private JsonArray groups(JsonObject user) {
        if (!user.has("groups")) {
            JsonArray groups = new JsonArray();
            JsonObject g = newGroup(user, "自选", 1);
            g.addProperty("isDefault", 1);
            g.addProperty("type", 1);
            groups.add(g);
            for (JsonElement e : mStore.data().getAsJsonArray("defaultWatchlist")) {
                JsonArray pair = e.getAsJsonArray();
                g.getAsJsonArray("stocks").add(stock(pair.get(0).getAsString(), pair.get(1).getAsString(), g));
            }
            renumber(g.getAsJsonArray("stocks"));
            user.add("groups", groups);
        }
        return user.getAsJsonArray("groups");
    }

    private JsonObject newGroup(JsonObject user, String name, int orderNo) {
        JsonObject g = new JsonObject();
        g.addProperty("id", mStore.nextId());
        g.addProperty("name", name);
        g.add("customerId", user.get("cusNo"));
        g.addProperty("orderNo", orderNo);
        g.addProperty("isDefault", 0);
        g.addProperty("type", 0);
        g.addProperty("typeName", name);
        g.addProperty("editEnabled", 1);
        g.addProperty("editDataEnabled", 1);
        g.addProperty("isShow", true);
        g.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        g.add("stocks", new JsonArray());
        return g;
    }

    private JsonObject stock(String market, String code, JsonObject group) {
        JsonObject s = new JsonObject();
        s.addProperty("id", mStore.nextId());
        s.addProperty("marketCode", market);
        s.addProperty("stockCode", code);
        s.add("groupId", group.get("id"));
        s.addProperty("status", 0);
        Market.Sym sym = market.equals("FUND") ? null : mMarket.find(Integer.parseInt(market), code);
        s.addProperty("name", sym == null ? code : sym.name());
        s.addProperty("twName", sym == null ? code : sym.data.get("tr_name").getAsString());
        s.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        return s;
    }

    private static String key(JsonObject param, String market, String code) {
        return param.get(market).getAsString() + "|" + param.get(code).getAsString();
    }

    private static JsonObject group(JsonArray groups, int id) {
        for (JsonElement g : groups) {
            if (g.getAsJsonObject().get("id").getAsInt() == id) return g.getAsJsonObject();
        }
        return null;
    }

    /** The group with that id, or every group when id is 0 or less. */
    private static List<JsonObject> targets(JsonArray groups, int id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement g : groups) {
            if (id <= 0 || g.getAsJsonObject().get("id").getAsInt() == id) list.add(g.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject find(JsonObject group, String key) {
        for (JsonElement e : group.getAsJsonArray("stocks")) {
            if (key(e.getAsJsonObject(), "marketCode", "stockCode").equals(key)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject removeStock(JsonObject group, String key) {
        JsonObject s = find(group, key);
        if (s != null) {
            group.getAsJsonArray("stocks").remove(s);
            renumber(group.getAsJsonArray("stocks"));
        }
        return s;
    }

    private static void renumber(JsonArray list) {
        for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().addProperty("orderNo", i + 1);
    }

    private JsonObject addGroup(JsonObject user, JsonArray groups, String name) {
        for (JsonElement g : groups) {
            if (g.getAsJsonObject().get("name").getAsString().equals(name)) return HttpApi.error(102004, "分组名称已存在");
        }
        JsonObject g = newGroup(user, name, groups.size() + 1);
        groups.add(g);
        JsonObject r = g.deepCopy();
        r.remove("stocks");
        return HttpApi.ok(r);
    }

    private JsonObject addStock(JsonArray groups, JsonObject b) {
        JsonArray ids = b.has("groupIds") ? b.getAsJsonArray("groupIds") : new JsonArray();
        if (b.has("groupId")) ids.add(b.get("groupId"));
        JsonArray added = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject g = group(groups, id.getAsInt());
            if (g == null) return HttpApi.error(102002, "分组不存在");
            for (JsonElement e : b.getAsJsonArray("stocks")) {
                JsonObject p = e.getAsJsonObject();
                if (find(g, key(p, "marketCode", "stockCode")) != null) continue;
                JsonObject s = stock(p.get("marketCode").getAsString(), p.get("stockCode").getAsString(), g);
                // New stocks go on top of the group.
                g.getAsJsonArray("stocks").asList().add(0, s);
                renumber(g.getAsJsonArray("stocks"));
                added.add(s);
            }
        }
        return HttpApi.ok(added);
    }

    /** The group's stocks are put in the order of "stocks"; stocks not named keep their order after them. */
    private JsonObject sortStock(JsonArray groups, JsonObject b) {
        JsonObject g = group(groups, b.get("groupId").getAsInt());
        if (g == null) return HttpApi.error(102002, "分组不存在");
        JsonArray sorted = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("stocks")) {
            JsonObject s = find(g, key(e.getAsJsonObject(), "market", "code"));
            if (s != null) sorted.add(s);
        }
        for (JsonElement s : g.getAsJsonArray("stocks")) {
            if (!sorted.contains(s)) sorted.add(s);
        }
        renumber(sorted);
        g.add("stocks", sorted);
        return HttpApi.ok(new JsonPrimitive(""));
    }

    private JsonObject sortGroup(JsonArray groups, String ids) {
        JsonArray sorted = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject g = group(groups, Integer.parseInt(id.trim()));
            if (g != null) sorted.add(g);
        }
        for (JsonElement g : groups) {
            if (!sorted.contains(g)) sorted.add(g);
        }
        renumber(sorted);
        groups.asList().clear();
        groups.addAll(sorted);
        return HttpApi.ok(new JsonPrimitive(""));
    }

    private JsonObject moveStock(JsonArray groups, JsonObject b) {
        JsonObject from = group(groups, b.get("groupId").getAsInt());
        JsonArray ids = b.has("newGroupIds") ? b.getAsJsonArray("newGroupIds") : new JsonArray();
        if (b.has("newGroupId")) ids.add(b.get("newGroupId"));
        for (JsonElement e : b.getAsJsonArray("stocks")) {
            String key = key(e.getAsJsonObject(), "market", "code");
            // The default group keeps the stock, as the app does: it is copied to the other groups.
            JsonObject s = from.get("isDefault").getAsInt() == 1 ? find(from, key) : removeStock(from, key);
            if (s == null) continue;
            for (JsonElement id : ids) {
                JsonObject to = group(groups, id.getAsInt());
                if (to == null || find(to, key) != null) continue;
                String[] mc = key.split("\\|");
                to.getAsJsonArray("stocks").asList().add(0, stock(mc[0], mc[1], to));
                renumber(to.getAsJsonArray("stocks"));
            }
        }
        return HttpApi.ok(new JsonPrimitive(""));
    }

    private JsonArray byBigMarket(JsonArray groups, JsonArray bigMarkets) {
        JsonArray list = new JsonArray();
        JsonObject all = groups.get(0).getAsJsonObject();
        for (JsonElement e : all.getAsJsonArray("stocks")) {
            String market = e.getAsJsonObject().get("marketCode").getAsString();
            String big = market.equals("FUND") ? "FUND" : bigMarketOf(Integer.parseInt(market));
            if (bigMarkets.contains(new JsonPrimitive(big))) list.add(e);
        }
        return list;
    }

    private String bigMarketOf(int marketId) {
        JsonObject m = mMarket.marketInfo(marketId);
        return m == null ? "" : m.get("big").getAsString();
    }

    /** A guest's local watchlist merged in: stocks of each uploaded group go into the group of the same name. */
    private JsonObject uploadGuest(JsonArray groups, JsonArray uploaded) {
        for (JsonElement e : uploaded) {
            JsonObject up = e.getAsJsonObject();
            if (!up.has("stocks")) continue;
            JsonObject target = groups.get(0).getAsJsonObject();
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().get("name").getAsString().equals(HttpApi.str(up, "name"))) target = g.getAsJsonObject();
            }
            for (JsonElement s : up.getAsJsonArray("stocks")) {
                JsonObject p = s.getAsJsonObject();
                if (find(target, key(p, "marketCode", "stockCode")) == null) {
                    target.getAsJsonArray("stocks").add(stock(p.get("marketCode").getAsString(), p.get("stockCode").getAsString(), target));
                }
            }
            renumber(target.getAsJsonArray("stocks"));
        }
        return HttpApi.ok(new JsonPrimitive(""));
    }
}
