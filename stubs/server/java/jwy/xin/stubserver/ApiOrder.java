// Part of the stand-in backend for the app's real server, which can't be had: cart, checkout,
// payments, addresses, the order lifecycle on the user, merchant and delivery sides.
package jwy.xin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import jwy.xin.stubserver.StandInServer.Fail;
import jwy.xin.stubserver.StandInServer.Req;

import static jwy.xin.stubserver.Store.*;

class ApiOrder {
    /** Goods amount of one store's lines in an order. */
    static double storeAmount(JsonObject order, int storeId) {
        double t = 0;
        for (JsonObject l : objs(order, "lines")) if (i(l, "storeId") == storeId) t += d(l, "price") * d(l, "num");
        return money(t);
    }

    static double goodsAmount(JsonObject order) {
        double t = 0;
        for (JsonObject l : objs(order, "lines")) t += d(l, "price") * d(l, "num");
        return money(t);
    }

    static JsonObject myOrder(Req r, JsonObject me) {
        JsonObject o = r.st.need("orders", r.need("orderId"), "订单");
        if (i(o, "memberId") != i(me, "id") || b(o, "cancelled")) throw new Fail("订单不存在");
        return o;
    }

    /** An order with a line of the caller's store. */
    static JsonObject storeOrder(Req r, JsonObject store) {
        JsonObject o = r.st.need("orders", r.need("orderId"), "订单");
        if (b(o, "cancelled") || storeLines(o, i(store, "id")).isEmpty()) throw new Fail("订单不存在");
        return o;
    }

    static List<JsonObject> storeLines(JsonObject o, int sid) {
        return objs(o, "lines").stream().filter(l -> i(l, "storeId") == sid).collect(Collectors.toList());
    }

    static String statusText(JsonObject o) {
        if (i(o, "refundStatus") == 1) return i(o, "refundVerify") == 1 ? "退款成功" : "退款中";
        if (i(o, "refundStatus") == 2) return "退款成功";
        switch (i(o, "orderStatus")) {
            case 0: return "待称重";
            case 1: return "待付款";
            case 2: return i(o, "orderType") == 2 ? "待配送" : "待发货";
            case 3: return "待收货";
            case 4: return "待评价";
            default: return "已完成";
        }
    }

    static String tip(JsonObject o) {
        switch (i(o, "orderStatus")) {
            case 0: return "等待商家称重后付款";
            case 1: return "请尽快完成付款";
            case 2: return i(o, "orderType") == 2 ? "商家正在备货，等待配送" : "商家正在备货，等待发货";
            case 3: return i(o, "deliveryStage") == 2 ? "商品已送达，请确认收货" : "商品正在路上";
            case 4: return "交易成功，快去评价吧";
            default: return "交易已完成";
        }
    }

    static JsonObject proInfo(JsonObject l) {
        boolean ev = b(l, "isEvaluate");
        return obj("id", i(l, "productId"), "itemId", i(l, "id"), "title", s(l, "title"), "num", d(l, "num"), "price", d(l, "price"),
                "picture", s(l, "picture"), "unit", s(l, "unit"), "isWeigh", b(l, "isWeigh"), "isEvaluate", ev, "evaluate", ev,
                "storeId", i(l, "storeId"));
    }

    static JsonArray proInfos(List<JsonObject> lines) {
        return toArray(lines.stream().map(ApiOrder::proInfo).collect(Collectors.toList()));
    }

    /** The full order record the detail screens read (user, merchant and delivery side). */
    static JsonObject detail(Store st, JsonObject o, List<JsonObject> lines) {
        JsonObject d = obj("id", i(o, "id"), "orderId", i(o, "id"), "orderNo", s(o, "orderNo"), "name", s(o, "name"), "phone", s(o, "phone"),
                "address", s(o, "address"), "proInfo", proInfos(lines), "orderStatus", i(o, "orderStatus"), "orderStatusString", statusText(o),
                "orderStatusStr", statusText(o), "tipMsg", tip(o), "isPay", b(o, "isPay"), "totalPrice", d(o, "totalPrice"),
                "deliveryFee", d(o, "deliveryFee"), "payPostage", d(o, "deliveryFee"), "payPrice", d(o, "payPrice"),
                "payType", payText(s(o, "payType")), "feedBack", s(o, "feedBack"), "crateDate", s(o, "createDate"), "createDate", s(o, "createDate"),
                "payDate", s(o, "payDate"), "refundStatus", i(o, "refundStatus"), "refundVerify", i(o, "refundVerify"),
                "refundPrice", d(o, "refundPrice"), "refundType", i(o, "refundType"), "refundVerifyReason", s(o, "refundVerifyReason"),
                "orderType", i(o, "orderType"), "marketId", i(o, "marketId"));
        for (String k : new String[]{"deliveryDate", "finishDeliveryDate", "confirmGoodsDate", "logisticsNo"}) {
            String v = s(o, k);
            d.add(k, v.isEmpty() ? null : new JsonPrimitive(v));
        }
        boolean weighed = lines.stream().noneMatch(l -> b(l, "isWeigh") && !b(l, "weighed"));
        d.addProperty("isWeight", weighed);
        d.addProperty("weight", weighed);
        return d;
    }

    static String payText(String t) {
        return t.equals("yue") ? "余额支付" : t.equals("weixin") ? "微信支付" : t.equals("alipay") ? "支付宝支付" : "未支付";
    }

    // ------------------------------------------------------------------ cart & checkout

    static List<JsonObject> cartRows(Req r, JsonObject me, String csv) {
        List<JsonObject> rows = new ArrayList<>();
        for (int id : idList(csv)) {
            JsonObject c = r.st.byId("carts", id);
            if (c == null || i(c, "memberId") != i(me, "id")) throw new Fail("购物车商品不存在");
            rows.add(c);
        }
        if (rows.isEmpty()) throw new Fail("请选择商品");
        return rows;
    }

    static JsonObject line(Store st, JsonObject cart) {
        JsonObject p = st.need("products", i(cart, "productId"), "商品");
        if (!onSale(p)) throw new Fail(s(p, "productName") + "已下架");
        return obj("id", st.nextId("lines"), "storeId", i(p, "storeId"), "productId", i(p, "id"), "title", s(p, "productName"),
                "picture", s(p, "productPicture"), "unit", s(p, "productUnit"), "price", d(p, "productSalePrice"), "num", i(cart, "num"),
                "isWeigh", i(p, "productType") == 2, "weighed", false, "isEvaluate", false);
    }

    static String csv(List<JsonObject> rows) {
        return rows.stream().map(c -> s(c, "id")).collect(Collectors.joining(","));
    }

    /** Market checkout summary (nowbuy / orderconfim type 0). */
    static JsonObject marketSummary(Req r, JsonObject me, List<JsonObject> rows) {
        Store st = r.st;
        List<JsonObject> lines = new ArrayList<>();
        int market = 0;
        for (JsonObject c : rows) {
            JsonObject l = line(st, c);
            l.addProperty("id", i(c, "id"));
            lines.add(l);
            int m = st.marketOf(st.byId("products", i(c, "productId")));
            if (m == 0) throw new Fail("商城商品请在商城购物车结算");
            if (market != 0 && m != market) throw new Fail("只能结算同一市场的商品");
            market = m;
        }
        JsonObject mk = st.byId("markets", market);
        double total = lines.stream().mapToDouble(l -> d(l, "price") * d(l, "num")).sum();
        return obj("proInfo", proInfos(lines), "isHasWeigh", lines.stream().anyMatch(l -> b(l, "isWeigh")), "totalPrice", money(total),
                "fullShipping", d(mk, "marketMoreFree"), "deliveryFee", d(mk, "postage"), "balance", d(me, "balance"),
                "cartIds", csv(rows), "marketId", market, "defaultAdd", st.defaultAdd(me));
    }

    /** Mall checkout summary (nowbuy / orderconfim type 1): one group per store. */
    static JsonObject mallSummary(Req r, JsonObject me, List<JsonObject> rows) {
        Store st = r.st;
        Map<Integer, List<JsonObject>> byStore = new LinkedHashMap<>();
        for (JsonObject c : rows) {
            JsonObject l = line(st, c);
            if (st.marketOf(st.byId("products", i(c, "productId"))) != 0) throw new Fail("市场商品请在市场购物车结算");
            l.addProperty("id", i(c, "id"));
            byStore.computeIfAbsent(i(l, "storeId"), k -> new ArrayList<>()).add(l);
        }
        JsonArray groups = new JsonArray();
        double all = 0;
        for (Map.Entry<Integer, List<JsonObject>> e : byStore.entrySet()) {
            JsonObject store = st.byId("stores", e.getKey());
            double postage = postage(st, e.getValue());
            double total = money(e.getValue().stream().mapToDouble(l -> d(l, "price") * d(l, "num")).sum() + postage);
            all += total;
            groups.add(obj("storeId", e.getKey(), "storeName", s(store, "storeName"), "postage", postage, "totalPrice", total,
                    "proInfo", proInfos(e.getValue())));
        }
        return obj("storeInfo", groups, "allPrice", money(all), "balance", d(me, "balance"), "cartIds", csv(rows), "defaultAdd", st.defaultAdd(me));
    }

    /** Mall postage of one store's lines: the highest product postage among them. */
    static double postage(Store st, List<JsonObject> lines) {
        double p = 0;
        for (JsonObject l : lines) p = Math.max(p, d(st.byId("products", i(l, "productId")), "postage"));
        return p;
    }

    static JsonObject addressFor(Req r, JsonObject me) {
        JsonObject a = r.st.byId("addresses", r.i("addressId", 0));
        if (a == null || i(a, "memberId") != i(me, "id")) throw new Fail("请选择收货地址");
        return a;
    }

    static JsonObject newOrder(Store st, JsonObject me, JsonObject addr, int type, List<JsonObject> lines) {
        int id = st.nextId("orders");
        String no = "JWY" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + String.format("%05d", id);
        JsonObject o = obj("id", id, "orderNo", no, "memberId", i(me, "id"), "orderType", type, "name", s(addr, "name"), "phone", s(addr, "phone"),
                "address", s(addr, "province") + s(addr, "city") + s(addr, "county") + s(addr, "address"), "addressId", i(addr, "id"),
                "isPay", false, "createDate", now(), "lines", toArray(lines));
        JsonArray links = new JsonArray();
        for (int sid : lines.stream().map(l -> i(l, "storeId")).distinct().collect(Collectors.toList())) {
            links.add(obj("id", st.nextId("links"), "storeId", sid, "isPickUp", false, "pickGoodsTime", ""));
        }
        o.add("links", links);
        for (JsonObject l : lines) {
            JsonObject p = st.byId("products", i(l, "productId"));
            if (!b(l, "isWeigh") && i(p, "productStockCount") < d(l, "num")) throw new Fail(s(p, "productName") + "库存不足");
        }
        for (JsonObject l : lines) {
            JsonObject p = st.byId("products", i(l, "productId"));
            p.addProperty("productStockCount", Math.max(0, i(p, "productStockCount") - (int) Math.ceil(d(l, "num"))));
        }
        return st.insert("orders", o);
    }

    /** Pays `amount`: balance at once, or a pending Alipay/WeChat payment completed by paynotice. */
    static void pay(Req r, JsonObject me, String kind, JsonArray refs, String payNo, double amount, String payType, String title) {
        Store st = r.st;
        amount = money(amount);
        if (payType.equals("yue") && d(me, "balance") < amount) throw new Fail("余额不足");
        JsonObject p = st.insert("payments", obj("payNo", payNo, "kind", kind, "refs", refs, "memberId", i(me, "id"), "amount", amount,
                "payType", payType, "status", "pending", "title", title, "createDate", now()));
        switch (payType) {
            case "yue":
                st.addMoney(me, "balance", -amount);
                st.ledger(i(me, "id"), "user", title, 0, amount);
                complete(st, p);
                r.msg("支付成功");
                break;
            case "alipay":
                // The order string here carries no sign_type, timestamp or version, and its sign
                // is only the hex hash code of payNo plus amount, unlike Alipay's app pay order
                // string, whose sign is an RSA signature made with the merchant's private key over
                // the sorted parameters.
                r.top.addProperty("orderInfo", "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + "{\"out_trade_no\":\"" + payNo + "\",\"total_amount\":\"" + String.format("%.2f", amount) + "\",\"subject\":\"" + title + "\"}"
                        + "&sign=" + Integer.toHexString((payNo + amount).hashCode()));
                break;
            case "weixin":
                // The prepayid is built locally from payNo, and sign is the upper-case hex hash
                // code of payNo plus amount, unlike WeChat Pay, where the prepay id comes back
                // from WeChat's unified order call and the sign is a digest of the sorted
                // parameters and the merchant's API key.
                JsonObject w = obj("appId", "wxstandin", "appid", "wxstandin", "partnerId", "1900000001", "partnerid", "1900000001",
                        "prepayid", "wx" + payNo, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                        "noncestr", st.code(16), "sign", Integer.toHexString((payNo + amount).hashCode()).toUpperCase());
                r.top.addProperty("orderInfo", w.toString());
                break;
            default:
                throw new Fail("请选择支付方式");
        }
        r.top.addProperty("orderNo", payNo);
    }

    /** A payment has been made: move what it paid for on. */
    static void complete(Store st, JsonObject p) {
        p.addProperty("status", "paid");
        p.addProperty("payDate", now());
        String type = s(p, "payType");
        switch (s(p, "kind")) {
            case "order":
                for (JsonElement e : arr(p, "refs")) {
                    JsonObject o = st.byId("orders", e.getAsInt());
                    if (b(o, "isPay") || b(o, "cancelled")) continue;
                    o.addProperty("isPay", true);
                    o.addProperty("payType", type);
                    o.addProperty("payDate", now());
                    o.addProperty("orderStatus", 2);
                    o.addProperty("payNo", s(p, "payNo"));
                    if (i(o, "orderType") == 2) o.addProperty("disType", 0);
                    for (JsonObject l : objs(o, "lines")) {
                        JsonObject prod = st.byId("products", i(l, "productId"));
                        if (prod != null) prod.addProperty("productSaleCount", i(prod, "productSaleCount") + (int) Math.ceil(d(l, "num")));
                    }
                }
                break;
            case "recharge":
                JsonObject m = st.byId("members", i(p, "memberId"));
                st.addMoney(m, "balance", d(p, "amount"));
                st.ledger(i(m, "id"), "user", "余额充值", 1, d(p, "amount"));
                break;
            case "coupon":
                ApiFood.issue(st, p);
                break;
            default:
        }
    }

    static void settleDistribution(Store st, JsonObject o) {
        if (i(o, "orderType") == 2 && i(o, "orderStatus") == 2 && i(o, "disType") == 0
                && parse(s(o, "payDate")) + i(st.settings, "distributionMinutes") * 60_000L < System.currentTimeMillis()) {
            o.addProperty("disType", 2);
        }
    }

    static String distEnd(Store st, JsonObject o) {
        return fmt(parse(s(o, "payDate")) + i(st.settings, "distributionMinutes") * 60_000L);
    }

    static int waitStatus(JsonObject o, JsonObject me) {
        int dis = i(o, "disType");
        if (dis == 0) return 0;
        return dis == 1 && i(o, "delivererId") == i(me, "id") ? 1 : 2;
    }

    static double distance(Store st, JsonObject o, JsonObject from) {
        for (JsonObject c : st.t("communities")) {
            if (s(o, "address").contains(s(c, "communityName")) && from != null) {
                return money(km(d(from, "lat"), d(from, "lng"), d(c, "lat"), d(c, "lng")));
            }
        }
        return 0;
    }

    /** A row of the merchant's or deliverer's order lists. */
    static JsonObject workRow(Store st, JsonObject o, JsonObject me, List<JsonObject> lines, JsonObject from) {
        boolean weighed = lines.stream().noneMatch(l -> b(l, "isWeigh") && !b(l, "weighed"));
        return obj("orderId", i(o, "id"), "orderNo", s(o, "orderNo"), "createDate", s(o, "createDate"), "userName", s(o, "name"),
                "userPhone", s(o, "phone"), "distance", distance(st, o, from), "address", s(o, "address"), "orderStatus", i(o, "orderStatus"),
                "orderStatusStr", statusText(o), "isWeight", weighed, "weight", weighed, "isExpress", i(o, "orderType") == 2,
                "waitStatus", waitStatus(o, me), "proInfo", proInfos(lines));
    }

    static void register(StandInServer s) {
        s.on("addcart", "{}", r -> {
            JsonObject me = r.me();
            JsonObject p = r.st.need("products", r.need("pid"), "商品");
            int num = r.i("num", 1);
            if (num < 1) throw new Fail("数量不正确");
            if (!onSale(p)) throw new Fail("商品已下架");
            JsonObject c = r.st.find("carts", x -> i(x, "memberId") == i(me, "id") && i(x, "productId") == i(p, "id") && !b(x, "isNow"));
            int total = num + (c == null ? 0 : i(c, "num"));
            if (total > i(p, "productStockCount")) throw new Fail("库存不足");
            if (c == null) {
                r.st.insert("carts", obj("memberId", i(me, "id"), "productId", i(p, "id"), "num", num, "isNow", false, "createDate", now()));
            } else {
                c.addProperty("num", total);
            }
            r.msg("已加入购物车");
            return ok();
        });
        s.on("nowbuy", "{}", r -> {
            JsonObject me = r.me();
            JsonObject p = r.st.need("products", r.need("pid"), "商品");
            int num = r.i("num", 1);
            if (num < 1) throw new Fail("数量不正确");
            if (!onSale(p)) throw new Fail("商品已下架");
            if (i(p, "productType") != 2 && num > i(p, "productStockCount")) throw new Fail("库存不足");
            r.st.t("carts").removeIf(x -> i(x, "memberId") == i(me, "id") && b(x, "isNow"));
            JsonObject c = r.st.insert("carts", obj("memberId", i(me, "id"), "productId", i(p, "id"), "num", num, "isNow", true, "createDate", now()));
            List<JsonObject> rows = new ArrayList<>();
            rows.add(c);
            return r.st.marketOf(p) != 0 ? marketSummary(r, me, rows) : mallSummary(r, me, rows);
        });
        s.on("cartlist", "{}", r -> {
            JsonObject me = r.me();
            Store st = r.st;
            int types = r.i("types", 1), mid = r.i("marketId", 0);
            List<JsonObject> rows = st.where("carts", c -> i(c, "memberId") == i(me, "id") && !b(c, "isNow"));
            rows.sort(Comparator.comparingInt((JsonObject c) -> i(c, "id")).reversed());
            if (types == 0) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject c : rows) {
                    JsonObject p = st.byId("products", i(c, "productId"));
                    int m = st.marketOf(p);
                    if (m == 0 || (mid != 0 && m != mid)) continue;
                    JsonObject store = st.byId("stores", i(p, "storeId"));
                    l.add(obj("id", i(c, "id"), "cartId", i(c, "id"), "productId", i(p, "id"), "productName", s(p, "productName"),
                            "productImg", s(p, "productPicture"), "productPrice", d(p, "productSalePrice"), "num", i(c, "num"),
                            "storeId", i(store, "id"), "storeName", s(store, "storeName"), "productUnit", s(p, "productUnit")));
                }
                return pageObj(l, r.page(), r.limit());
            }
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject c : rows) {
                JsonObject p = st.byId("products", i(c, "productId"));
                if (st.marketOf(p) != 0) continue;
                JsonObject store = st.byId("stores", i(p, "storeId"));
                JsonObject g = groups.computeIfAbsent(i(store, "id"), k -> obj("storeId", k, "storeName", s(store, "storeName"), "productInfos", new JsonArray()));
                arr(g, "productInfos").add(obj("cartId", i(c, "id"), "productId", i(p, "id"), "productName", s(p, "productName"),
                        "productImg", s(p, "productPicture"), "productPrice", d(p, "productSalePrice"), "num", i(c, "num"),
                        "productUnit", s(p, "productUnit"), "productStockCount", i(p, "productStockCount")));
            }
            return pageObj(new ArrayList<>(groups.values()), r.page(), r.limit());
        });
        s.on("upcart", "{}", r -> {
            JsonObject me = r.me();
            JsonObject c = cartRows(r, me, r.s("id", "")).get(0);
            int num = r.i("num", 0);
            JsonObject p = r.st.byId("products", i(c, "productId"));
            if (num < 1) throw new Fail("数量不能小于1");
            if (num > i(p, "productStockCount")) throw new Fail("库存不足");
            c.addProperty("num", num);
            r.msg("修改成功");
            return ok();
        });
        s.on("delcart", "{}", r -> {
            JsonObject me = r.me();
            List<JsonObject> rows = cartRows(r, me, r.s("ids", ""));
            r.st.t("carts").removeAll(rows);
            r.msg("删除成功");
            return ok();
        });
        s.on("orderconfim", "{}", r -> {
            JsonObject me = r.me();
            List<JsonObject> rows = cartRows(r, me, r.s("carIds", r.s("cartIds", "")));
            int type = r.i("type", "0".equals(r.s("marketId", "0")) ? 1 : 0);
            return type == 1 ? mallSummary(r, me, rows) : marketSummary(r, me, rows);
        });
        s.on("addorder", "{}", r -> {
            JsonObject me = r.me();
            Store st = r.st;
            JsonObject addr = addressFor(r, me);
            List<JsonObject> rows = cartRows(r, me, r.s("cartIds", ""));
            JsonObject sum = marketSummary(r, me, rows);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonObject c : rows) lines.add(line(st, c));
            JsonObject o = newOrder(st, me, addr, 2, lines);
            st.t("carts").removeAll(rows);
            double goods = d(sum, "totalPrice");
            double fee = goods >= d(sum, "fullShipping") ? 0 : d(sum, "deliveryFee");
            o.addProperty("marketId", i(sum, "marketId"));
            o.addProperty("feedBack", r.s("feedBack", ""));
            o.addProperty("totalPrice", goods);
            o.addProperty("deliveryFee", fee);
            o.addProperty("payPrice", money(goods + fee));
            boolean weigh = b(sum, "isHasWeigh");
            o.addProperty("orderStatus", weigh ? 0 : 1);
            if (weigh) {
                r.msg("下单成功，请等待称重");
                return obj("orderId", i(o, "id"), "orderNo", s(o, "orderNo"));
            }
            JsonArray refs = new JsonArray();
            refs.add(i(o, "id"));
            pay(r, me, "order", refs, s(o, "orderNo"), d(o, "payPrice"), r.s("payType", ""), "订单支付 " + s(o, "orderNo"));
            return obj("orderId", i(o, "id"), "orderNo", s(o, "orderNo"));
        });
        s.on("submitorder", "{}", r -> {
            JsonObject me = r.me();
            Store st = r.st;
            JsonObject addr = addressFor(r, me);
            List<JsonObject> rows = cartRows(r, me, r.s("cartIds", ""));
            mallSummary(r, me, rows);
            Map<String, String> remarks = new java.util.HashMap<>();
            Map<String, String> ids = new java.util.HashMap<>();
            for (String[] kv : r.pairs) {
                if (kv[0].endsWith(".storeId")) ids.put(kv[0].substring(0, kv[0].indexOf('.')), kv[1]);
                if (kv[0].endsWith(".feedBack")) remarks.put(kv[0].substring(0, kv[0].indexOf('.')), kv[1]);
            }
            Map<String, String> feedBack = new java.util.HashMap<>();
            for (Map.Entry<String, String> e : ids.entrySet()) {
                String f = remarks.get(e.getKey());
                if (f != null && !f.equals("null") && !f.isEmpty()) feedBack.put(e.getValue(), f);
            }
            Map<Integer, List<JsonObject>> byStore = new LinkedHashMap<>();
            for (JsonObject c : rows) {
                JsonObject l = line(st, c);
                byStore.computeIfAbsent(i(l, "storeId"), k -> new ArrayList<>()).add(l);
            }
            String payNo = "PAY" + System.currentTimeMillis();
            JsonArray refs = new JsonArray();
            double all = 0;
            for (Map.Entry<Integer, List<JsonObject>> e : byStore.entrySet()) {
                JsonObject o = newOrder(st, me, addr, 1, e.getValue());
                double goods = goodsAmount(o), fee = postage(st, e.getValue());
                o.addProperty("totalPrice", goods);
                o.addProperty("deliveryFee", fee);
                o.addProperty("payPrice", money(goods + fee));
                o.addProperty("orderStatus", 1);
                o.addProperty("feedBack", feedBack.getOrDefault(String.valueOf(e.getKey()), ""));
                refs.add(i(o, "id"));
                all += goods + fee;
            }
            st.t("carts").removeAll(rows);
            pay(r, me, "order", refs, payNo, all, r.s("payType", ""), "商城订单支付");
            return obj("orderIds", refs);
        });
        s.on("myorderlist", "{}", r -> {
            JsonObject me = r.me();
            int type = r.i("type", 0);
            List<JsonObject> l = r.st.where("orders", o -> i(o, "memberId") == i(me, "id") && !b(o, "cancelled")
                    && (type == 0 || i(o, "orderStatus") == type - 1));
            l.sort(Comparator.comparing((JsonObject o) -> s(o, "createDate")).reversed());
            return pageObj(l.stream().map(o -> {
                JsonObject d = detail(r.st, o, objs(o, "lines"));
                d.addProperty("num", objs(o, "lines").stream().mapToDouble(x -> d(x, "num")).sum());
                return d;
            }).collect(Collectors.toList()), r.page(), r.limit());
        });
        s.on("myorderinfo", "{}", r -> {
            JsonObject o = myOrder(r, r.me());
            return detail(r.st, o, objs(o, "lines"));
        });
        s.on("cancelorder", "{}", r -> {
            JsonObject o = myOrder(r, r.me());
            if (i(o, "orderStatus") > 1 || b(o, "isPay")) throw new Fail("该订单不能取消");
            o.addProperty("cancelled", true);
            o.addProperty("cancelRmark", r.s("cancelRmark", ""));
            for (JsonObject l : objs(o, "lines")) {
                JsonObject p = r.st.byId("products", i(l, "productId"));
                if (p != null) p.addProperty("productStockCount", i(p, "productStockCount") + (int) Math.ceil(d(l, "num")));
            }
            r.msg("订单已取消");
            return ok();
        });
        s.on("confirmgood", "{}", r -> {
            Store st = r.st;
            JsonObject o = myOrder(r, r.me());
            if (i(o, "orderStatus") != 3) throw new Fail("当前订单状态不能确认收货");
            if (i(o, "refundStatus") == 1) throw new Fail("订单退款处理中");
            o.addProperty("orderStatus", 4);
            o.addProperty("confirmGoodsDate", now());
            List<Integer> stores = objs(o, "lines").stream().map(l -> i(l, "storeId")).distinct().collect(Collectors.toList());
            for (int sid : stores) {
                JsonObject owner = st.byId("members", i(st.byId("stores", sid), "memberId"));
                double amount = storeAmount(o, sid) + (i(o, "orderType") == 1 ? d(o, "deliveryFee") : 0);
                st.addMoney(owner, "goodsBalance", amount);
                st.addMoney(owner, "goodAllMoney", amount);
                st.ledger(i(owner, "id"), "goods", "订单收入 " + s(o, "orderNo"), 1, amount);
            }
            JsonObject deliverer = st.byId("members", i(o, "delivererId"));
            if (deliverer != null && d(o, "deliveryFee") > 0) {
                st.addMoney(deliverer, "deliveryBalance", d(o, "deliveryFee"));
                st.addMoney(deliverer, "deliveryAllMoney", d(o, "deliveryFee"));
                st.ledger(i(deliverer, "id"), "delivery", "配送收入 " + s(o, "orderNo"), 1, d(o, "deliveryFee"));
            }
            r.msg("确认收货成功");
            return ok();
        });
        s.on("applyrefund", "{}", r -> {
            JsonObject o = myOrder(r, r.me());
            if (!b(o, "isPay") || i(o, "orderStatus") < 2) throw new Fail("未付款订单不能退款");
            if (i(o, "refundStatus") != 0) throw new Fail("已申请过退款");
            if (r.s("refundMark", "").isEmpty()) throw new Fail("请填写退款原因");
            o.addProperty("refundStatus", 1);
            o.addProperty("refundVerify", 0);
            o.addProperty("refundType", r.i("refundType", i(o, "orderStatus") == 2 ? 1 : 2));
            o.addProperty("refundMark", r.s("refundMark"));
            o.addProperty("refundImgs", r.s("imgs", ""));
            o.addProperty("refundPrice", d(o, "payPrice"));
            r.msg("退款申请已提交");
            return ok();
        });
        // Stand-in admin hook (no app screen reviews refunds): pass=1 refunds to the balance, pass=0 rejects.
        s.on("verifyrefund", "{}", r -> {
            JsonObject o = r.st.need("orders", r.need("orderId"), "订单");
            if (i(o, "refundStatus") != 1 || i(o, "refundVerify") != 0) throw new Fail("没有待审核的退款");
            if (r.i("pass", 1) == 1) {
                o.addProperty("refundVerify", 1);
                o.addProperty("refundStatus", 2);
                JsonObject m = r.st.byId("members", i(o, "memberId"));
                r.st.addMoney(m, "balance", d(o, "refundPrice"));
                r.st.ledger(i(m, "id"), "user", "订单退款 " + s(o, "orderNo"), 1, d(o, "refundPrice"));
            } else {
                o.addProperty("refundVerify", 2);
                o.addProperty("refundStatus", 0);
                o.addProperty("refundVerifyReason", r.s("reason", "不符合退款条件"));
            }
            return detail(r.st, o, objs(o, "lines"));
        });
        s.on("addproductevaluate", "{}", r -> {
            JsonObject me = r.me();
            Store st = r.st;
            JsonObject o = st.need("orders", r.need("OrderId"), "订单");
            if (i(o, "memberId") != i(me, "id")) throw new Fail("订单不存在");
            if (i(o, "orderStatus") != 4) throw new Fail("当前订单不能评价");
            int pid = r.need("ProductId");
            JsonObject line = objs(o, "lines").stream().filter(l -> i(l, "productId") == pid && !b(l, "isEvaluate")).findFirst().orElse(null);
            if (line == null) throw new Fail("该商品已评价");
            if (r.s("PDetailContent", "").isEmpty()) throw new Fail("请填写评价内容");
            String pics = java.util.Arrays.stream(r.s("PDetailPriture", "").split(",")).filter(x -> !x.isEmpty() && !x.equals("null"))
                    .collect(Collectors.joining(","));
            st.insert("reviews", obj("productId", pid, "orderId", i(o, "id"), "pDetailUserId", i(me, "id"), "pDetailUserName", s(me, "name"),
                    "pDetailUserImages", s(me, "headImg"), "pDetailContent", r.s("PDetailContent"), "pDetailState", r.i("PDetailState", 3),
                    "pDetailPriture", pics, "createDate", now()));
            line.addProperty("isEvaluate", true);
            if (objs(o, "lines").stream().allMatch(l -> b(l, "isEvaluate"))) o.addProperty("orderStatus", 5);
            r.msg("评价成功");
            return ok();
        });
        s.on("deliverydetail", "{}", r -> {
            JsonObject o = myOrder(r, r.me());
            JsonObject dm = r.st.byId("members", i(o, "delivererId"));
            return obj("name", dm == null ? "" : s(dm, "name"), "phone", dm == null ? "" : s(dm, "memberTel"), "address", s(o, "address"),
                    "startTime", s(o, "deliveryDate"), "endTime", s(o, "finishDeliveryDate"));
        });

        // ---------------------------------------------------------------- payment
        s.on("gopay", "{}", r -> {
            JsonObject me = r.me();
            String no = r.s("orderNo", "");
            JsonObject o = r.st.find("orders", x -> s(x, "orderNo").equals(no) && i(x, "memberId") == i(me, "id") && !b(x, "cancelled"));
            if (o == null) throw new Fail("订单不存在");
            if (i(o, "orderStatus") != 1 || b(o, "isPay")) throw new Fail(i(o, "orderStatus") == 0 ? "订单等待称重" : "订单已支付");
            JsonArray refs = new JsonArray();
            refs.add(i(o, "id"));
            pay(r, me, "order", refs, no + "-" + r.st.nextId("payments"), d(o, "payPrice"), r.s("payType", ""), "订单支付 " + no);
            return ok();
        });
        s.on("paynotice", "{}", r -> {
            String no = r.s("orderNo", "");
            JsonObject p = r.st.find("payments", x -> s(x, "payNo").equals(no) && s(x, "status").equals("pending"));
            if (p == null) p = r.st.find("payments", x -> s(x, "payNo").startsWith(no + "-") && s(x, "status").equals("pending"));
            if (p == null) throw new Fail("支付单不存在或已支付");
            if (Math.abs(r.d("amount", d(p, "amount")) - d(p, "amount")) > 0.001) throw new Fail("支付金额不符");
            if (!r.s("payType", s(p, "payType")).equals(s(p, "payType"))) throw new Fail("支付方式不符");
            for (JsonElement e : arr(p, "refs")) {
                JsonObject o = s(p, "kind").equals("order") ? r.st.byId("orders", e.getAsInt()) : null;
                if (o != null && (b(o, "cancelled") || b(o, "isPay"))) throw new Fail("订单已取消或已支付");
            }
            complete(r.st, p);
            r.msg("支付成功");
            return ok();
        });
        s.on("recharge", "{}", r -> {
            JsonObject me = r.me();
            double money = r.d("money", 0);
            if (money <= 0) throw new Fail("请输入充值金额");
            String type = r.s("payType", "");
            if (type.equals("yue")) throw new Fail("请选择微信或支付宝");
            pay(r, me, "recharge", new JsonArray(), "RC" + System.currentTimeMillis(), money, type, "余额充值");
            return ok();
        });

        // ---------------------------------------------------------------- addresses
        s.on("addresslist", "{}", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = r.st.where("addresses", a -> i(a, "memberId") == i(me, "id")).stream()
                    .sorted(Comparator.comparing((JsonObject a) -> !b(a, "isDefault"))).map(r.st::address).collect(Collectors.toList());
            return pageObj(l, 1, Math.max(1, l.size()));
        });
        StandInServer.Handler save = r -> {
            JsonObject me = r.me();
            boolean edit = r.path.toLowerCase().endsWith("editaddress");
            JsonObject a;
            if (edit) {
                a = r.st.need("addresses", r.need("Id"), "地址");
                if (i(a, "memberId") != i(me, "id")) throw new Fail("地址不存在");
            } else {
                a = obj("memberId", i(me, "id"));
            }
            for (String k : new String[]{"Name", "Phone", "Province", "City", "County", "Address"}) {
                if (r.s(k, "").isEmpty()) throw new Fail("请填写完整的收货信息");
                a.addProperty(k.toLowerCase(), r.s(k));
            }
            if (!r.s("Phone").matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            boolean def = r.b("IsDefault") || r.st.where("addresses", x -> i(x, "memberId") == i(me, "id") && x != a).isEmpty();
            if (def) for (JsonObject x : r.st.where("addresses", x -> i(x, "memberId") == i(me, "id"))) x.addProperty("isDefault", false);
            a.addProperty("isDefault", def);
            if (!edit) r.st.insert("addresses", a);
            r.msg("保存成功");
            return r.st.address(a);
        };
        s.on("addaddress", "{}", save);
        s.on("editaddress", "{}", save);
        s.on("deladdress", "{}", r -> {
            JsonObject me = r.me();
            JsonObject a = r.st.need("addresses", r.need("id"), "地址");
            if (i(a, "memberId") != i(me, "id")) throw new Fail("地址不存在");
            r.st.t("addresses").remove(a);
            if (b(a, "isDefault")) {
                JsonObject next = r.st.find("addresses", x -> i(x, "memberId") == i(me, "id"));
                if (next != null) next.addProperty("isDefault", true);
            }
            r.msg("删除成功");
            return ok();
        });
        s.on("setdefault", "{}", r -> {
            JsonObject me = r.me();
            JsonObject a = r.st.need("addresses", r.need("id"), "地址");
            if (i(a, "memberId") != i(me, "id")) throw new Fail("地址不存在");
            for (JsonObject x : r.st.where("addresses", x -> i(x, "memberId") == i(me, "id"))) x.addProperty("isDefault", x == a);
            r.msg("设置成功");
            return ok();
        });
        s.on("caladdress", "{}", r -> {
            JsonObject me = r.me();
            JsonObject a = addressFor(r, me);
            JsonObject m = r.st.byId("markets", r.i("marketId", 0));
            if (m == null) return ok();
            if (!s(m, "marketCity").equals(s(a, "city")) || !s(m, "marketCounty").equals(s(a, "county"))) throw new Fail("该地址超出配送范围");
            return ok();
        });

        // ---------------------------------------------------------------- merchant side of orders
        s.on("mchorderlist", "{}", r -> {
            JsonObject me = r.me();
            Store st = r.st;
            JsonObject store = st.myStore(me);
            int sid = i(store, "id"), type = r.i("type", 0);
            String key = r.s("key", "");
            List<JsonObject> l = st.where("orders", o -> !b(o, "cancelled") && !storeLines(o, sid).isEmpty()
                    && (type == 0 || i(o, "orderStatus") == type - 1)
                    && (key.isEmpty() || contains(s(o, "orderNo") + s(o, "name") + s(o, "phone"), key)));
            l.forEach(o -> settleDistribution(st, o));
            l.sort(Comparator.comparing((JsonObject o) -> s(o, "createDate")).reversed());
            return pageObj(l.stream().map(o -> workRow(st, o, me, storeLines(o, sid), store)).collect(Collectors.toList()), r.page(), r.limit());
        });
        s.on("mchorderinfo", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject o = storeOrder(r, store);
            return detail(r.st, o, storeLines(o, i(store, "id")));
        });
        s.on("weighorderinfo", "[]", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject o = storeOrder(r, store);
            return toArray(storeLines(o, i(store, "id")).stream().filter(l -> b(l, "isWeigh"))
                    .map(l -> obj("id", i(l, "id"), "title", s(l, "title"), "price", d(l, "price"), "num", d(l, "num"), "unit", s(l, "unit"),
                            "weighed", b(l, "weighed"))).collect(Collectors.toList()));
        });
        s.on("confirmweigh", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject o = storeOrder(r, store);
            if (i(o, "orderStatus") != 0) throw new Fail("该订单不需要称重");
            Map<Integer, Double> weights = new java.util.HashMap<>();
            for (String pair : r.s("modifyVals", "").split(";")) {
                String[] kv = pair.split(",");
                if (kv.length != 2) continue;
                try {
                    weights.put((int) Double.parseDouble(kv[0].trim()), Double.parseDouble(kv[1].trim()));
                } catch (NumberFormatException e) {
                    throw new Fail("重量格式不正确");
                }
            }
            List<JsonObject> mine = storeLines(o, i(store, "id")).stream().filter(l -> b(l, "isWeigh")).collect(Collectors.toList());
            for (JsonObject l : mine) {
                Double w = weights.get(i(l, "id"));
                if (w == null || w <= 0) throw new Fail("请填写" + s(l, "title") + "的重量");
            }
            for (JsonObject l : mine) {
                l.addProperty("num", weights.get(i(l, "id")));
                l.addProperty("weighed", true);
            }
            double goods = goodsAmount(o);
            JsonObject mk = r.st.byId("markets", i(o, "marketId"));
            double fee = mk == null ? d(o, "deliveryFee") : goods >= d(mk, "marketMoreFree") ? 0 : d(mk, "postage");
            o.addProperty("totalPrice", goods);
            o.addProperty("deliveryFee", fee);
            o.addProperty("payPrice", money(goods + fee));
            if (objs(o, "lines").stream().noneMatch(l -> b(l, "isWeigh") && !b(l, "weighed"))) o.addProperty("orderStatus", 1);
            r.msg("称重完成");
            return ok();
        });
        s.on("orderprintinfo", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject o = storeOrder(r, store);
            List<JsonObject> lines = storeLines(o, i(store, "id"));
            JsonObject buyer = r.st.byId("members", i(o, "memberId"));
            return obj("consignee", s(o, "name") + " " + s(o, "phone"), "nickName", s(buyer, "name"), "orderNo", s(o, "orderNo"),
                    "address", s(o, "address"), "info", toArray(lines.stream().map(l -> obj("goodsName", s(l, "title"), "count", d(l, "num"),
                            "unit", s(l, "unit"), "price", d(l, "price"))).collect(Collectors.toList())),
                    "totalPirce", storeAmount(o, i(store, "id")), "totalPrice", storeAmount(o, i(store, "id")), "feedBack", s(o, "feedBack"));
        });
        s.on("expresslist", "[]", r -> toArray(r.st.t("express").stream().map(x -> pick(x, "id", "expressName")).collect(Collectors.toList())));
        s.on("delivery", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject o = storeOrder(r, store);
            if (i(o, "orderType") != 1) throw new Fail("市场订单请选择配送方式");
            if (i(o, "orderStatus") != 2) throw new Fail("当前订单不能发货");
            if (i(o, "refundStatus") == 1) throw new Fail("订单退款处理中");
            String ex = r.s("express", ""), no = r.s("expressNo", "");
            if (ex.isEmpty() || no.isEmpty()) throw new Fail("请填写快递公司和单号");
            o.addProperty("orderStatus", 3);
            o.addProperty("logisticsNo", ex + " " + no);
            o.addProperty("deliveryDate", now());
            r.msg("发货成功");
            return ok();
        });
        s.on("mycustomers", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            int sid = i(store, "id");
            String key = r.s("key", "");
            Map<Integer, JsonObject> by = new LinkedHashMap<>();
            for (JsonObject o : r.st.where("orders", o -> b(o, "isPay") && !b(o, "cancelled") && !storeLines(o, sid).isEmpty())) {
                JsonObject m = r.st.byId("members", i(o, "memberId"));
                if (!contains(s(m, "name") + s(m, "memberTel"), key)) continue;
                JsonObject c = by.computeIfAbsent(i(m, "id"), k -> obj("memberId", k, "memberName", s(m, "name"), "phone", s(m, "memberTel"),
                        "headImg", s(m, "headImg"), "count", 0, "money", 0));
                c.addProperty("count", i(c, "count") + 1);
                c.addProperty("money", money(d(c, "money") + storeAmount(o, sid)));
            }
            return pageObj(new ArrayList<>(by.values()), r.page(), r.limit());
        });

        // ---------------------------------------------------------------- distribution
        s.on("mchdistrinfo", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject o = storeOrder(r, store);
            settleDistribution(r.st, o);
            return obj("time", i(r.st.settings, "distributionMinutes"), "disType", i(o, "disType"), "endDate", distEnd(r.st, o));
        });
        s.on("mchsetdistri", "{}", r -> {
            JsonObject me = r.me();
            JsonObject store = r.st.myStore(me);
            JsonObject o = storeOrder(r, store);
            if (i(o, "orderType") != 2 || i(o, "orderStatus") != 2) throw new Fail("该订单不需要选择配送方式");
            settleDistribution(r.st, o);
            int dis = r.i("disType", 0);
            if (i(o, "disType") != 0) {
                if (i(o, "disType") == dis) return obj("disType", dis);
                throw new Fail("配送方式已确定");
            }
            if (dis != 1 && dis != 2) throw new Fail("配送方式不正确");
            o.addProperty("disType", dis);
            for (JsonObject link : objs(o, "links")) if (i(link, "storeId") == i(store, "id")) link.addProperty("distChoice", dis);
            if (dis == 1) {
                o.addProperty("delivererId", i(me, "id"));
                o.addProperty("deliveryStage", 0);
            }
            r.msg(dis == 1 ? "已选择商家配送" : "已交由骑手配送");
            return obj("disType", dis);
        });
        s.on("deliveryorder", "{}", r -> {
            JsonObject me = r.me();
            Store st = r.st;
            int stage = r.i("type", 0);
            st.t("orders").forEach(o -> settleDistribution(st, o));
            boolean rider = i(me, "identityType") == 1;
            List<JsonObject> l = st.where("orders", o -> !b(o, "cancelled") && i(o, "orderType") == 2 && i(o, "orderStatus") >= 2
                    && i(o, "deliveryStage") == stage && i(o, "refundStatus") != 2
                    && (i(o, "delivererId") == i(me, "id") || (rider && stage == 0 && i(o, "disType") == 2 && i(o, "delivererId") == 0
                    && i(o, "orderStatus") == 2 && i(o, "marketId") == i(me, "marketId"))));
            l.sort(Comparator.comparing((JsonObject o) -> s(o, "createDate")).reversed());
            JsonObject from = rider ? null : st.storeOf(me);
            return pageObj(l.stream().map(o -> {
                JsonObject row = workRow(st, o, me, objs(o, "lines"), from == null ? marketPoint(st, o) : from);
                row.addProperty("orderStatus", stage);
                return row;
            }).collect(Collectors.toList()), r.page(), r.limit());
        });
        s.on("deliveryorderinfo", "{}", r -> {
            JsonObject me = r.me();
            JsonObject o = r.st.need("orders", r.need("orderId"), "订单");
            boolean pool = i(o, "delivererId") == 0 && i(o, "disType") == 2 && i(o, "marketId") == i(me, "marketId");
            if (i(o, "delivererId") != i(me, "id") && !pool) throw new Fail("订单不存在");
            return detail(r.st, o, objs(o, "lines"));
        });
        s.on("takegoodsinfo", "[]", r -> {
            JsonObject me = r.me();
            JsonObject o = deliverable(r, me);
            return toArray(objs(o, "links").stream().map(link -> {
                JsonObject store = r.st.byId("stores", i(link, "storeId"));
                return obj("linkId", i(link, "id"), "mchName", s(store, "storeName"), "phone", s(store, "storeTel"), "address", s(store, "address"),
                        "isPickUp", b(link, "isPickUp"), "pickGoodsTime", s(link, "pickGoodsTime"),
                        "proInfo", toArray(storeLines(o, i(store, "id")).stream().map(l -> obj("title", s(l, "title"), "num", d(l, "num"),
                                "unit", s(l, "unit"))).collect(Collectors.toList())));
            }).collect(Collectors.toList()));
        });
        s.on("takegoods", "{}", r -> {
            JsonObject me = r.me();
            JsonObject o = deliverable(r, me);
            if (i(o, "orderStatus") != 2) throw new Fail("当前订单不能取货");
            if (i(o, "refundStatus") == 1) throw new Fail("订单退款处理中");
            int lid = r.need("linkId");
            JsonObject link = objs(o, "links").stream().filter(x -> i(x, "id") == lid).findFirst().orElseThrow(() -> new Fail("取货点不存在"));
            if (b(link, "isPickUp")) throw new Fail("已取货");
            if (i(o, "delivererId") == 0) o.addProperty("delivererId", i(me, "id"));
            link.addProperty("isPickUp", true);
            link.addProperty("pickGoodsTime", now());
            if (objs(o, "links").stream().allMatch(x -> b(x, "isPickUp"))) {
                o.addProperty("deliveryStage", 1);
                o.addProperty("orderStatus", 3);
                o.addProperty("deliveryDate", now());
            }
            r.msg("取货成功");
            return obj("orderNo", s(o, "orderNo"), "pickUpTime", s(link, "pickGoodsTime"));
        });
        s.on("finishdelivery", "{}", r -> {
            JsonObject me = r.me();
            JsonObject o = r.st.need("orders", r.need("orderId"), "订单");
            if (i(o, "delivererId") != i(me, "id")) throw new Fail("订单不存在");
            if (i(o, "deliveryStage") != 1) throw new Fail("请先完成取货");
            o.addProperty("deliveryStage", 2);
            o.addProperty("finishDeliveryDate", now());
            r.msg("配送完成");
            return ok();
        });
        s.on("delincome", "{}", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = monthLedger(r, me, "delivery");
            return pageObj(l.stream().map(x -> pick(x, "createDate", "pm", "number", "title")).collect(Collectors.toList()), r.page(), r.limit());
        });
    }

    static JsonObject marketPoint(Store st, JsonObject o) {
        JsonObject m = st.byId("markets", i(o, "marketId"));
        return m == null ? null : obj("lat", d(m, "marketLat"), "lng", d(m, "marketLng"));
    }

    /** An order the caller delivers, or (a rider) may take from the market's pool. */
    static JsonObject deliverable(Req r, JsonObject me) {
        JsonObject o = r.st.need("orders", r.need("orderId"), "订单");
        settleDistribution(r.st, o);
        boolean pool = i(me, "identityType") == 1 && i(o, "delivererId") == 0 && i(o, "disType") == 2 && i(o, "marketId") == i(me, "marketId");
        if (b(o, "cancelled") || (i(o, "delivererId") != i(me, "id") && !pool)) throw new Fail("订单不存在");
        return o;
    }

    /** The caller's ledger lines of one account in the asked month (all months when year/month are absent). */
    static List<JsonObject> monthLedger(Req r, JsonObject me, String... accounts) {
        int year = r.i("year", 0), month = r.i("month", 0);
        List<String> acc = java.util.Arrays.asList(accounts);
        List<JsonObject> l = r.st.where("ledger", x -> {
            if (i(x, "memberId") != i(me, "id") || !acc.contains(s(x, "account"))) return false;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(parse(s(x, "createDate")));
            return (year == 0 || c.get(Calendar.YEAR) == year) && (month == 0 || c.get(Calendar.MONTH) + 1 == month);
        });
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "createDate")).reversed());
        return l;
    }
}
