// Part of the stand-in backend for the app's real server, which can't be had: the in-memory store,
// loaded from the one seed file, with the record helpers and the JSON shapes the app reads.
package jwy.xin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import jwy.xin.stubserver.StandInServer.Fail;

/**
 * Builds tables from a JSON seed read at the path in the jwy.server.seed system property. Each
 * "{base}" in the text is replaced by the given base, the "settings" object is held apart, and
 * every other top-level key becomes a table of row objects. Rows are plain JsonObjects that
 * callers change in place, and lookups scan a table in order. New ids continue from the highest id
 * a table holds at its first insert, through a per-table counter in ids. Login tokens map to
 * member ids, and SMS codes are kept per mobile with a purpose and a five-minute expiry until a
 * matching check removes them. The shape methods return copies or new objects with derived counts,
 * distances and alias fields added.
 */
class Store {
    final String base;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, Integer> ids = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** mobile -> [purpose, code, expiry millis] */
    final Map<String, String[]> sms = new HashMap<>();
    final Map<String, String> lastSms = new HashMap<>();
    final JsonObject settings;
    final Random random = new Random();

    Store(String base) {
        this.base = base;
        String file = System.getProperty("jwy.server.seed", "stubs/server/seed.json");
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("seed not found: " + Paths.get(file).toAbsolutePath(), e);
        }
        JsonObject root = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        settings = root.has("settings") ? root.remove("settings").getAsJsonObject() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement el : e.getValue().getAsJsonArray()) rows.add(el.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
    }

    // ------------------------------------------------------------------ tables

    List<JsonObject> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject find(String table, Predicate<JsonObject> p) {
        for (JsonObject o : t(table)) if (p.test(o)) return o;
        return null;
    }

    JsonObject byId(String table, int id) {
        return find(table, o -> i(o, "id") == id);
    }

    JsonObject need(String table, int id, String what) {
        JsonObject o = byId(table, id);
        if (o == null) throw new Fail(what + "不存在");
        return o;
    }

    int nextId(String table) {
        Integer cur = ids.get(table);
        if (cur == null) {
            cur = 0;
            for (JsonObject o : t(table)) cur = Math.max(cur, i(o, "id"));
        }
        ids.put(table, cur + 1);
        return cur + 1;
    }

    JsonObject insert(String table, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId(table));
        t(table).add(o);
        return o;
    }

    // ------------------------------------------------------------------ field helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        try {
            return (int) Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static double d(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return Double.parseDouble(e.getAsString());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return false;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean();
        return s(o, k).equalsIgnoreCase("true") || i(o, k) != 0;
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static List<JsonObject> objs(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(o, k)) l.add(e.getAsJsonObject());
        return l;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject ok() {
        return new JsonObject();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) put(o, (String) kv[k], kv[k + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) o.add(k, null);
        else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else o.addProperty(k, v.toString());
    }

    /** Copies the named fields of `from` into a new object. */
    static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, from.has(k) ? from.get(k) : null);
        return o;
    }

    static JsonArray toArray(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** The app's page object around one page of rows. */
    static JsonObject pageObj(List<JsonObject> all, int page, int limit) {
        return obj("currentPage", page, "totalPages", (all.size() + limit - 1) / limit, "totalItems", all.size(),
                "itemsPerPage", limit, "items", toArray(page(all, page, limit)));
    }

    static final String DATE = "yyyy-MM-dd HH:mm:ss";

    static String now() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    static String fmt(long millis) {
        return new SimpleDateFormat(DATE).format(new Date(millis));
    }

    static long parse(String date) {
        if (date == null || date.isEmpty()) return 0;
        for (String f : new String[]{DATE, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"}) {
            try {
                return new SimpleDateFormat(f).parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    static boolean contains(String hay, String key) {
        return key == null || key.isEmpty() || hay.toLowerCase().contains(key.toLowerCase());
    }

    static List<Integer> idList(String csv) {
        List<Integer> l = new ArrayList<>();
        if (csv == null) return l;
        for (String x : csv.split("[,;]")) {
            try {
                if (!x.trim().isEmpty()) l.add((int) Double.parseDouble(x.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return l;
    }

    String code(int digits) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < digits; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    // ------------------------------------------------------------------ members, auth

    JsonObject memberByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer id = tokens.get(token);
        return id == null ? null : byId("members", id);
    }

    JsonObject memberByTel(String tel) {
        return find("members", m -> s(m, "memberTel").equals(tel) || (!s(m, "account").isEmpty() && s(m, "account").equals(tel)));
    }

    String issueToken(JsonObject m) {
        String t = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(m, "id"));
        return t;
    }

    void dropTokens(int memberId) {
        tokens.values().removeIf(v -> v == memberId);
    }

    /** The store owned by the member (merchant), or null. */
    JsonObject storeOf(JsonObject m) {
        return m == null ? null : byId("stores", i(m, "storeID"));
    }

    JsonObject myStore(JsonObject m) {
        JsonObject s = storeOf(m);
        if (s == null) throw new Fail("您还不是商家");
        return s;
    }

    String sendSms(String mobile, String purpose) {
        String c = code(6);
        sms.put(mobile, new String[]{purpose, c, String.valueOf(System.currentTimeMillis() + 5 * 60_000)});
        lastSms.put(mobile, c);
        return c;
    }

    void checkSms(String mobile, String purpose, String c) {
        String[] v = sms.get(mobile);
        if (v == null || !v[0].equals(purpose) || !v[1].equals(c)) throw new Fail("验证码错误");
        if (Long.parseLong(v[2]) < System.currentTimeMillis()) throw new Fail("验证码已过期");
        sms.remove(mobile);
    }

    /** A ledger line: owner member, account ("user", "goods", "delivery"), income (pm 1) or expense (pm 0). */
    void ledger(int memberId, String account, String title, int pm, double number) {
        insert("ledger", obj("memberId", memberId, "account", account, "title", title, "pm", pm, "number", money(number), "createDate", now()));
    }

    void addMoney(JsonObject m, String field, double v) {
        m.addProperty(field, money(d(m, field) + v));
    }

    // ------------------------------------------------------------------ shapes

    /** Distance in km between two points. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    JsonObject community(JsonObject c, Double lat, Double lng) {
        JsonObject o = c.deepCopy();
        String name = s(c, "communityName");
        o.addProperty("all", s(c, "province") + s(c, "city") + s(c, "county") + name);
        o.addProperty("string", name);
        double j = lat == null ? 0 : money(km(lat, lng, d(c, "lat"), d(c, "lng")));
        o.addProperty("juli", j);
        o.addProperty("formatJuli", String.format("%.2f", j));
        return o;
    }

    JsonObject market(JsonObject m) {
        JsonObject o = m.deepCopy();
        int id = i(m, "id");
        List<JsonObject> stores = where("stores", st -> i(st, "marketId") == id && i(st, "type") == 1);
        o.addProperty("marketStoreCount", stores.size());
        o.addProperty("marketProductCount", where("products", p -> stores.stream().anyMatch(st -> i(st, "id") == i(p, "storeId")) && i(p, "isShow") == 1).size());
        o.addProperty("riderCount", where("members", x -> i(x, "identityType") == 1 && i(x, "marketId") == id).size());
        return o;
    }

    JsonObject shop(JsonObject st, JsonObject me) {
        JsonObject o = pick(st, "id", "storeName", "storeHeadImg", "storeImg", "type", "marketId", "storeTel", "address", "areaAddress",
                "isLive", "isAuth", "stratTime", "endTime", "reputation", "categoryName", "infos", "code", "state");
        int id = i(st, "id");
        o.addProperty("isFollow", me != null && arr(me, "follows").contains(new com.google.gson.JsonPrimitive(id)) ? 1 : 0);
        boolean bond = d(st, "bond") > 0;
        o.addProperty("isBond", bond);
        o.addProperty("bond", bond);
        o.addProperty("orderCount", where("orders", x -> !b(x, "cancelled") && b(x, "isPay") && objs(x, "lines").stream().anyMatch(l -> i(l, "storeId") == id)).size());
        o.addProperty("productCount", where("products", p -> i(p, "storeId") == id && i(p, "isShow") == 1).size());
        return o;
    }

    static JsonObject productRow(JsonObject p) {
        JsonObject o = pick(p, "id", "productName", "productPicture", "productSalePrice", "productUnit", "productSaleCount",
                "productStockCount", "productIntegralPrice", "storeId", "marketId", "productType");
        o.add("salePrice", p.get("productSalePrice"));
        o.add("unit", p.get("productUnit"));
        o.add("saleCount", p.get("productSaleCount"));
        return o;
    }

    /** The market of a product's store, 0 for a mall/food store. */
    int marketOf(JsonObject product) {
        JsonObject st = byId("stores", i(product, "storeId"));
        return st != null && i(st, "type") == 1 ? i(st, "marketId") : 0;
    }

    /** Products on sale; `show` as the merchant tabs count it: 1 on sale with stock, 2 sold out, 3 warehouse, 0 off. */
    static int show(JsonObject p) {
        int s = i(p, "isShow");
        if (s == 1) return i(p, "productStockCount") > 0 ? 1 : 2;
        return s;
    }

    static boolean onSale(JsonObject p) {
        return i(p, "isShow") == 1;
    }

    JsonObject address(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("default", b(a, "isDefault"));
        o.addProperty("isDefault", b(a, "isDefault"));
        o.addProperty("fullAddress", s(a, "province") + s(a, "city") + s(a, "county") + s(a, "address"));
        return o;
    }

    JsonElement defaultAdd(JsonObject me) {
        JsonObject a = find("addresses", x -> i(x, "memberId") == i(me, "id") && b(x, "isDefault"));
        if (a == null) a = find("addresses", x -> i(x, "memberId") == i(me, "id"));
        if (a == null) return null;
        return obj("statusCode", 200, "id", i(a, "id"), "name", s(a, "name"), "phone", s(a, "phone"),
                "address", s(a, "province") + s(a, "city") + s(a, "county") + s(a, "address"), "isDefault", b(a, "isDefault"));
    }
}
