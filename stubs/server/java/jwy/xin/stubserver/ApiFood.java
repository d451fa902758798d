// Part of the stand-in backend for the app's real server, which can't be had: nearby food stores,
// food coupons and packages (release, buy, list, refund, check and write-off).
package jwy.xin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import jwy.xin.stubserver.StandInServer.Fail;
import jwy.xin.stubserver.StandInServer.Req;

import static jwy.xin.stubserver.Store.*;

class ApiFood {
    static boolean active(JsonObject c) {
        long now = System.currentTimeMillis();
        return !b(c, "offSale") && parse(s(c, "startTime")) <= now && parse(s(c, "endTime")) >= now && i(c, "saleCount") < i(c, "issueCount");
    }

    static boolean expired(JsonObject c) {
        return parse(s(c, "endTime")) < System.currentTimeMillis();
    }

    static double juli(Req r, JsonObject store) {
        if (r.s("lat", null) == null || r.s("lng", null) == null) return 0;
        return money(km(r.d("lat", 0), r.d("lng", 0), d(store, "lat"), d(store, "lng")));
    }

    static JsonObject couponRow(Store st, JsonObject c) {
        JsonObject store = st.byId("stores", i(c, "storeId"));
        return obj("id", i(c, "id"), "couponName", s(c, "couponName"), "useDesc", s(c, "useDesc"), "price", d(c, "price"),
                "salePrice", d(c, "salePrice"), "coverImg", s(c, "coverImg"), "storeId", i(c, "storeId"), "storeName", s(store, "storeName"),
                "saleCount", i(c, "saleCount"), "startTime", s(c, "startTime"), "endTime", s(c, "endTime"));
    }

    static String qr(Store st, JsonObject uc) {
        return st.base + "/files/qr/" + s(uc, "code") + ".png";
    }

    /** A paid coupon purchase: hand the buyer a coupon with its own code. */
    static void issue(Store st, JsonObject payment) {
        JsonObject c = st.byId("coupons", arr(payment, "refs").get(0).getAsInt());
        c.addProperty("saleCount", i(c, "saleCount") + 1);
        String code = "QC" + st.code(7);
        while (exists(st, code)) code = "QC" + st.code(7);
        st.insert("userCoupons", obj("couponId", i(c, "id"), "memberId", i(payment, "memberId"), "code", code, "status", 0,
                "paidAmount", d(payment, "amount"), "payType", s(payment, "payType"), "buyDate", now(), "payNo", s(payment, "payNo")));
    }

    private static boolean exists(Store st, String code) {
        return st.find("userCoupons", x -> s(x, "code").equals(code)) != null;
    }

    static JsonObject myCoupon(Req r, JsonObject me, String key) {
        JsonObject uc = r.st.need("userCoupons", r.need(key), "优惠券");
        if (i(uc, "memberId") != i(me, "id")) throw new Fail("优惠券不存在");
        return uc;
    }

    static void register(StandInServer s) {
        s.on("getnearbyfoodstore", "[]", r -> {
            int cat = r.i("types", -1);
            String key = r.s("key", "");
            List<JsonObject> l = r.st.where("stores", x -> i(x, "type") == 3 && i(x, "state") != 3 && (cat < 0 || i(x, "foodCategoryId") == cat)
                    && contains(s(x, "storeName") + s(x, "infos"), key)).stream()
                    .map(x -> obj("id", i(x, "id"), "storeName", s(x, "storeName"), "infos", s(x, "infos"), "juli", juli(r, x),
                            "storeHeadImg", s(x, "storeHeadImg"))).sorted(Comparator.comparingDouble(x -> d(x, "juli"))).collect(Collectors.toList());
            return toArray(page(l, r.page(), r.limit()));
        });
        s.on("coupondata", "[]", r -> {
            boolean pack = r.i("types", 0) == 1;
            List<JsonObject> l = r.st.where("coupons", c -> active(c) && b(c, "isPackage") == pack);
            l.sort(Comparator.comparingDouble(c -> juli(r, r.st.byId("stores", i(c, "storeId")))));
            return toArray(page(l, r.page(), r.limit()).stream().map(c -> couponRow(r.st, c)).collect(Collectors.toList()));
        });
        s.on("foodstoreinfo", "{}", r -> {
            JsonObject x = r.st.need("stores", r.need("id"), "店铺");
            return obj("id", i(x, "id"), "img", s(x, "storeImg"), "storeName", s(x, "storeName"), "infos", s(x, "infos"),
                    "stratTime", s(x, "stratTime"), "endTime", s(x, "endTime"), "areaAddress", s(x, "areaAddress"), "address", s(x, "address"),
                    "storeTel", s(x, "storeTel"), "juli", juli(r, x));
        });
        s.on("foodinfocoupon", "[]", r -> {
            int sid = r.need("id");
            boolean pack = r.i("types", 0) == 1;
            return toArray(r.st.where("coupons", c -> i(c, "storeId") == sid && active(c) && b(c, "isPackage") == pack)
                    .stream().map(c -> couponRow(r.st, c)).collect(Collectors.toList()));
        });
        s.on("couponinfo", "{}", r -> {
            JsonObject c = r.st.need("coupons", r.need("id"), "优惠券");
            JsonObject o = couponRow(r.st, c);
            o.addProperty("detail", s(c, "detail"));
            o.addProperty("issueCount", i(c, "issueCount"));
            o.add("menuDetail", arr(c, "menuDetail").deepCopy());
            return o;
        });
        s.on("couponstore", "[]", r -> toArray(r.st.where("stores", x -> r.st.find("coupons", c -> i(c, "storeId") == i(x, "id")
                && !b(c, "isPackage") && active(c)) != null).stream().map(x -> pick(x, "id", "storeName")).collect(Collectors.toList())));
        s.on("couponlist", "[]", r -> {
            int sid = r.need("Id");
            return toArray(r.st.where("coupons", c -> i(c, "storeId") == sid && !b(c, "isPackage") && active(c)).stream()
                    .map(c -> pick(c, "id", "couponName", "price", "salePrice")).collect(Collectors.toList()));
        });
        s.on("addcoupon", "{}", r -> {
            JsonObject me = r.me();
            JsonObject c = r.st.need("coupons", r.need("id"), "优惠券");
            if (b(c, "offSale") || expired(c)) throw new Fail("该券已结束售卖");
            if (parse(s(c, "startTime")) > System.currentTimeMillis()) throw new Fail("该券尚未开始售卖");
            if (i(c, "saleCount") >= i(c, "issueCount")) throw new Fail("该券已售罄");
            JsonArray refs = new JsonArray();
            refs.add(i(c, "id"));
            ApiOrder.pay(r, me, "coupon", refs, "CP" + System.currentTimeMillis(), d(c, "salePrice"), r.s("payType", ""),
                    "购买" + s(c, "couponName"));
            return ok();
        });
        s.on("mycouponlist", "{}", r -> {
            JsonObject me = r.me();
            int ps = r.i("pstatus", 0);
            boolean pack = r.i("types", 0) == 1;
            List<JsonObject> l = r.st.where("userCoupons", uc -> {
                JsonObject c = r.st.byId("coupons", i(uc, "couponId"));
                if (i(uc, "memberId") != i(me, "id") || c == null || b(c, "isPackage") != pack || i(uc, "status") == 3) return false;
                int state = i(uc, "status") == 1 ? 1 : expired(c) ? 2 : 0;
                return state == ps;
            });
            l.sort(Comparator.comparing((JsonObject uc) -> s(uc, "buyDate")).reversed());
            return pageObj(l.stream().map(uc -> {
                JsonObject c = r.st.byId("coupons", i(uc, "couponId"));
                return obj("id", i(c, "id"), "resId", i(uc, "id"), "couponName", s(c, "couponName"), "price", d(c, "price"),
                        "salePrice", d(c, "salePrice"), "endTime", s(c, "endTime"), "qrCode", qr(r.st, uc), "code", s(uc, "code"),
                        "storeName", s(r.st.byId("stores", i(c, "storeId")), "storeName"));
            }).collect(Collectors.toList()), r.page(), r.limit());
        });
        s.on("backcoupon", "{}", r -> {
            JsonObject me = r.me();
            JsonObject uc = myCoupon(r, me, "id");
            if (i(uc, "status") != 0) throw new Fail(i(uc, "status") == 1 ? "已使用的券不能退款" : "该券已退款");
            uc.addProperty("status", 3);
            uc.addProperty("refundReason", r.s("reason", ""));
            r.st.addMoney(me, "balance", d(uc, "paidAmount"));
            r.st.ledger(i(me, "id"), "user", "券退款", 1, d(uc, "paidAmount"));
            r.msg("退款成功，已退回余额");
            return ok();
        });
        s.on("addfoodcoupon", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            String name = r.s("ProductName", "");
            if (name.isEmpty()) throw new Fail("请输入名称");
            double price = r.d("ProductIntegralPrice", 0), sale = r.d("ProductSalePrice", 0);
            int count = r.i("IssueCount", 0);
            if (price <= 0 || sale <= 0) throw new Fail("请输入正确的价格");
            if (count <= 0) throw new Fail("请输入发行数量");
            long start = parse(r.s("UseStartTime", "")), end = parse(r.s("UseEndTime", ""));
            if (start == 0 || end == 0) throw new Fail("请选择使用时间");
            if (end <= start) throw new Fail("结束时间必须晚于开始时间");
            boolean pack = r.b("IsPackage");
            JsonArray menu = new JsonArray();
            if (r.json != null && r.json.has("pageDetail") && r.json.get("pageDetail").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("pageDetail")) {
                    JsonObject f = e.getAsJsonObject();
                    menu.add(obj("foodName", s(f, "foodName"), "foodCount", i(f, "foodCount"), "foodPrice", s(f, "foodPrice")));
                }
            }
            if (pack && menu.size() == 0) throw new Fail("请添加套餐内容");
            JsonObject c = r.st.insert("coupons", obj("storeId", i(store, "id"), "isPackage", pack, "couponName", name, "price", money(price),
                    "salePrice", money(sale), "issueCount", count, "saleCount", 0, "startTime", fmt(start), "endTime", fmt(end),
                    "useDesc", r.s("ProductRemarks", ""), "detail", r.s("ProductobjectDetail", ""),
                    "coverImg", r.s("ProductPicture", s(store, "storeImg")), "menuDetail", menu, "offSale", false, "createDate", now()));
            r.msg("发布成功");
            return couponRow(r.st, c);
        });
        s.on("myreleasecoupon", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            boolean ended = r.i("pstatus", 0) == 1, pack = r.i("types", 0) == 1;
            List<JsonObject> l = r.st.where("coupons", c -> i(c, "storeId") == i(store, "id") && b(c, "isPackage") == pack
                    && (b(c, "offSale") || expired(c)) == ended);
            l.sort(Comparator.comparingInt((JsonObject c) -> i(c, "id")).reversed());
            return pageObj(l.stream().map(c -> couponRow(r.st, c)).collect(Collectors.toList()), r.page(), r.limit());
        });
        s.on("offcoupon", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject c = r.st.need("coupons", r.need("id"), "优惠券");
            if (i(c, "storeId") != i(store, "id")) throw new Fail("不是您店铺的券");
            if (b(c, "offSale")) throw new Fail("已下架");
            c.addProperty("offSale", true);
            r.msg("已下架");
            return ok();
        });
        s.on("checkcoupon", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            String code = r.s("qcode", "");
            JsonObject uc = r.st.find("userCoupons", x -> s(x, "code").equals(code));
            if (uc == null) throw new Fail("无效的券码");
            JsonObject c = r.st.byId("coupons", i(uc, "couponId"));
            if (i(c, "storeId") != i(store, "id")) throw new Fail("该券不属于本店");
            if (i(uc, "status") == 1) throw new Fail("该券已使用");
            if (i(uc, "status") == 3) throw new Fail("该券已退款");
            if (expired(c)) throw new Fail("该券已过期");
            return obj("id", i(uc, "id"), "storeName", s(store, "storeName"), "couponName", s(c, "couponName"), "price", d(c, "price"),
                    "useDesc", s(c, "useDesc"), "isPackage", b(c, "isPackage"));
        });
        s.on("revokecoupon", "{}", r -> {
            JsonObject me = r.me();
            JsonObject store = r.st.myStore(me);
            JsonObject uc = r.st.need("userCoupons", r.need("id"), "优惠券");
            JsonObject c = r.st.byId("coupons", i(uc, "couponId"));
            if (i(c, "storeId") != i(store, "id")) throw new Fail("该券不属于本店");
            if (i(uc, "status") != 0 || expired(c)) throw new Fail("该券不可使用");
            uc.addProperty("status", 1);
            uc.addProperty("usedDate", now());
            r.st.addMoney(me, "goodsBalance", d(uc, "paidAmount"));
            r.st.addMoney(me, "goodAllMoney", d(uc, "paidAmount"));
            r.st.ledger(i(me, "id"), "goods", "核销" + s(c, "couponName"), 1, d(uc, "paidAmount"));
            r.msg("核销成功");
            return ok();
        });
        s.on("couponprintinfo", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject uc = r.st.need("userCoupons", r.need("id"), "优惠券");
            JsonObject c = r.st.byId("coupons", i(uc, "couponId"));
            if (i(c, "storeId") != i(store, "id")) throw new Fail("该券不属于本店");
            JsonArray info = new JsonArray();
            for (JsonObject f : objs(c, "menuDetail")) info.add(obj("name", s(f, "foodName"), "count", i(f, "foodCount")));
            if (info.size() == 0) info.add(obj("name", s(c, "couponName"), "count", 1));
            return obj("packageName", s(c, "couponName"), "orderNo", s(uc, "code"), "info", info);
        });
    }
}
