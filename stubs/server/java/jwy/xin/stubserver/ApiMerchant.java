// Part of the stand-in backend for the app's real server, which can't be had: merchant store and
// goods management, stock pictures, videos, and the wallet (funds, accounts, withdrawals, bills).
package jwy.xin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import jwy.xin.stubserver.StandInServer.Fail;
import jwy.xin.stubserver.StandInServer.Req;

import static jwy.xin.stubserver.Store.*;

class ApiMerchant {
    static JsonObject myProduct(Req r, JsonObject store, String key) {
        JsonObject p = r.st.need("products", r.need(key), "商品");
        if (i(p, "storeId") != i(store, "id")) throw new Fail("不是您店铺的商品");
        return p;
    }

    /** Fills a product from the storeproductadd/storeproductedit form. */
    static void fill(Req r, JsonObject store, JsonObject p) {
        String name = r.s("ProductName", "");
        if (name.isEmpty()) throw new Fail("请输入商品名称");
        if (r.s("ProductPicture", "").isEmpty()) throw new Fail("请上传商品主图");
        double price = r.d("ProductSalePrice", -1);
        if (price <= 0) throw new Fail("请输入正确的售价");
        int stock = r.i("ProductStockCount", -1);
        if (stock < 0) throw new Fail("请输入库存");
        JsonObject cat = r.st.byId("categories", r.i("ProductCategory", 0));
        if (cat == null) throw new Fail("请选择商品分类");
        p.addProperty("productType", r.i("ProductType", 1) == 2 ? 2 : 1);
        p.addProperty("productName", name);
        p.addProperty("productPicture", r.s("ProductPicture"));
        p.addProperty("productImages", r.s("ProductImages", r.s("ProductPicture")));
        p.addProperty("productobjectDetail", r.s("ProductobjectDetail", ""));
        p.addProperty("productCategory", i(cat, "id"));
        p.addProperty("productCategoryName", s(cat, "name"));
        p.addProperty("productSpce", r.s("ProductSpce", ""));
        p.addProperty("productUnit", r.s("ProductUnit", ""));
        p.addProperty("productSalePrice", money(price));
        p.addProperty("productIntegralPrice", money(r.d("ProductIntegralPrice", price)));
        p.addProperty("productComePrice", money(r.d("productComePrice", 0)));
        p.addProperty("productStockCount", stock);
        double postage = r.d("Postage", -1);
        p.addProperty("postage", postage < 0 ? 0 : money(postage));
    }

    static JsonObject fullProduct(Store st, JsonObject p) {
        JsonObject store = st.byId("stores", i(p, "storeId"));
        JsonObject o = pick(p, "id", "productName", "productCategory", "productCategoryName", "productIntegralPrice", "productSalePrice",
                "productComePrice", "productStockCount", "productSpce", "postage", "productUnit", "productType", "productPicture",
                "productImages", "productobjectDetail", "isShow", "productSaleCount", "productCollectionCount");
        o.addProperty("productStore", i(p, "storeId"));
        o.addProperty("productStoreName", s(store, "storeName"));
        o.addProperty("isHot", b(p, "isHot"));
        o.addProperty("productEvaluate", st.where("reviews", x -> i(x, "productId") == i(p, "id")).size());
        return o;
    }

    /** The caller's balance field for a withdrawal category. */
    static String balanceField(JsonObject me, int category) {
        if (i(me, "identityType") == 0) return "balance";
        if (i(me, "identityType") == 1 || category == 1) return "deliveryBalance";
        return "goodsBalance";
    }

    static void register(StandInServer s) {
        s.on("setstorestate", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            if (r.i("storeId", i(store, "id")) != i(store, "id")) throw new Fail("不是您的店铺");
            int state = r.i("state", 0);
            if (state != 1 && state != 2) throw new Fail("状态不正确");
            store.addProperty("state", state);
            r.msg(state == 1 ? "已开始营业" : "已暂停营业");
            return ok();
        });
        s.on("editstoreinfo", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            if (r.i("Id", i(store, "id")) != i(store, "id")) throw new Fail("不是您的店铺");
            if (r.s("StoreName", "").isEmpty()) throw new Fail("请输入店铺名称");
            String[][] map = {{"StoreName", "storeName"}, {"CategoryId", "categoryIds"}, {"CategoryName", "categoryName"}, {"StoreImg", "storeImg"},
                    {"License", "license"}, {"CardId", "cardId"}, {"Infos", "infos"}, {"Address", "address"}, {"StratTime", "stratTime"},
                    {"EndTime", "endTime"}, {"StoreTel", "storeTel"}, {"StoreHeadImg", "storeHeadImg"}};
            for (String[] kv : map) if (r.s(kv[0]) != null) store.addProperty(kv[1], r.s(kv[0]));
            r.msg("保存成功");
            return r.st.shop(store, null);
        });
        s.on("getproductselectlist", "{}", r -> {
            JsonObject me = r.me();
            JsonObject store = r.st.myStore(me);
            int kind = i(store, "type");
            return obj("typeList", toArray(r.st.where("categories", c -> i(c, "kind") == kind).stream()
                            .map(c -> obj("id", i(c, "id"), "producttypeName", s(c, "name"))).collect(Collectors.toList())),
                    "unitList", toArray(r.st.t("units").stream().map(u -> pick(u, "name")).collect(Collectors.toList())));
        });
        s.on("getproductstratcount", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            List<JsonObject> l = r.st.where("products", p -> i(p, "storeId") == i(store, "id"));
            return obj("saling", l.stream().filter(p -> show(p) == 1).count(), "saled", l.stream().filter(p -> show(p) == 2).count(),
                    "salestore", l.stream().filter(p -> show(p) == 3).count(), "sale", l.stream().filter(p -> show(p) == 0).count());
        });
        s.on("getmerchantproductlist", "[]", r -> {
            int sid = r.need("storeid");
            int cat = r.i("types", 0), show = r.i("show", 1);
            List<JsonObject> l = r.st.where("products", p -> i(p, "storeId") == sid && show(p) == show && (cat == 0 || i(p, "productCategory") == cat));
            l.sort(Comparator.comparing((JsonObject p) -> s(p, "createDate")).reversed());
            return toArray(page(l, r.page(), r.limit()).stream().map(Store::productRow).collect(Collectors.toList()));
        });
        s.on("updategetproduct", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            return fullProduct(r.st, myProduct(r, store, "productid"));
        });
        s.on("storeproductadd", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            if (r.i("ProductStore", i(store, "id")) != i(store, "id")) throw new Fail("不是您的店铺");
            JsonObject p = obj("storeId", i(store, "id"), "productSaleCount", 0, "productCollectionCount", 0, "isHot", false, "isAdv", 0, "createDate", now());
            fill(r, store, p);
            int show = r.i("IsShow", 1);
            p.addProperty("isShow", show == 3 ? 3 : 1);
            r.st.insert("products", p);
            r.msg(show == 3 ? "已放入仓库" : "发布成功");
            return fullProduct(r.st, p);
        });
        s.on("storeproductedit", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject p = myProduct(r, store, "id");
            fill(r, store, p);
            int show = r.i("IsShow", -1);
            if (show == 1 || show == 2) p.addProperty("isShow", 1);
            else if (show == 3 || show == 0) p.addProperty("isShow", show);
            r.msg("修改成功");
            return fullProduct(r.st, p);
        });
        s.on("updatetypeproduct", "{}", r -> {
            JsonObject store = r.st.myStore(r.me());
            JsonObject p = myProduct(r, store, "productid");
            int set = r.i("setType", -1);
            if (set != 0 && set != 1) throw new Fail("操作类型不正确");
            p.addProperty("isShow", set);
            r.msg(set == 1 ? "已上架" : "已下架");
            return ok();
        });
        s.on("imgtype", "[]", r -> toArray(r.st.t("imgTypes").stream().map(t -> pick(t, "name", "typeValue")).collect(Collectors.toList())));
        s.on("imglist", "{}", r -> {
            String tv = r.s("typeValue", "");
            JsonObject type = r.st.find("imgTypes", t -> s(t, "typeValue").equals(tv));
            r.top.addProperty("code", 0);
            if (type == null) throw new Fail("图片分类不存在");
            int from = r.i("page", 0), limit = r.limit();
            JsonArray imgs = arr(type, "images"), list = new JsonArray();
            for (int k = from; k < Math.min(imgs.size(), from + limit); k++) list.add(obj("name", imgs.get(k).getAsString()));
            r.top.addProperty("code", 200);
            r.top.addProperty("page", String.valueOf(Math.min(imgs.size(), from + limit)));
            r.top.add("list", list);
            return ok();
        });
        s.on("addvideo", "\"\"", r -> {
            JsonObject store = r.st.myStore(r.me());
            if (r.i("VideoStoreId", i(store, "id")) != i(store, "id")) throw new Fail("不是您的店铺");
            String path = r.s("VideoPath", "");
            if (path.isEmpty()) throw new Fail("请先上传视频");
            int sort = r.st.where("videos", v -> i(v, "storeId") == i(store, "id")).size() + 1;
            r.st.insert("videos", obj("storeId", i(store, "id"), "videoType", r.i("VideoType", 1), "videoInfo", r.s("VideoInfo", ""),
                    "videoPath", path, "videoCoverImage", s(store, "storeImg"), "videoSort", sort, "createDate", now()));
            r.msg("发布成功");
            return new com.google.gson.JsonPrimitive(path);
        });

        // ---------------------------------------------------------------- wallet
        s.on("mchmoney", "{}", r -> {
            JsonObject me = r.me();
            Store st = r.st;
            int id = i(me, "id"), sid = i(me, "storeID");
            double preGood = 0, preDel = 0;
            for (JsonObject o : st.where("orders", o -> b(o, "isPay") && !b(o, "cancelled") && i(o, "refundStatus") != 2
                    && i(o, "orderStatus") >= 2 && i(o, "orderStatus") <= 3)) {
                if (sid > 0) preGood += ApiOrder.storeAmount(o, sid);
                if (i(o, "delivererId") == id) preDel += d(o, "deliveryFee");
            }
            return obj("memberId", id, "storeId", sid, "balance", d(me, "goodsBalance"), "deliveryBalance", d(me, "deliveryBalance"),
                    "goodAllMoney", d(me, "goodAllMoney"), "deliveryAllMoney", d(me, "deliveryAllMoney"), "fineBalance", d(me, "fineBalance"),
                    "platServiceBalance", d(me, "platServiceBalance"), "preGoodBalance", money(preGood), "preDeliveryBalance", money(preDel),
                    "preAgentBalance", 0);
        });
        s.on("minebank", "[]", r -> {
            JsonObject me = r.me();
            return toArray(r.st.where("accounts", a -> i(a, "memberId") == i(me, "id") && s(a, "kind").equals("bank"))
                    .stream().map(a -> pick(a, "id", "name", "minName", "cardNo", "master", "icon")).collect(Collectors.toList()));
        });
        s.on("minealipay", "[]", r -> {
            JsonObject me = r.me();
            return toArray(r.st.where("accounts", a -> i(a, "memberId") == i(me, "id") && s(a, "kind").equals("alipay"))
                    .stream().map(a -> pick(a, "id", "cardNo", "master")).collect(Collectors.toList()));
        });
        s.on("addbank", "\"\"", r -> {
            JsonObject me = r.me();
            boolean bank = r.s("Name") != null;
            String no = r.s("CardNo", ""), master = r.s("Master", "");
            if (no.isEmpty() || master.isEmpty()) throw new Fail(bank ? "请填写卡号和持卡人" : "请填写支付宝账号和姓名");
            if (bank && (r.s("Name", "").isEmpty() || !no.matches("\\d{12,19}"))) throw new Fail("请填写正确的银行卡信息");
            String kind = bank ? "bank" : "alipay";
            if (r.st.find("accounts", a -> i(a, "memberId") == i(me, "id") && s(a, "kind").equals(kind) && s(a, "cardNo").equals(no)) != null) {
                throw new Fail("该账号已添加");
            }
            r.st.insert("accounts", obj("memberId", i(me, "id"), "kind", kind, "name", bank ? r.s("Name") : "支付宝", "minName", r.s("MinName", ""),
                    "cardNo", no, "master", master, "icon", "", "remarks", r.s("Remarks", "")));
            r.msg("添加成功");
            return new com.google.gson.JsonPrimitive("");
        });
        s.on("withdrawal", "{}", r -> {
            JsonObject me = r.me();
            double money = money(r.d("money", 0));
            if (money <= 0) throw new Fail("请输入提现金额");
            int rec = r.i("recType", 0), category = r.i("category", 0);
            JsonObject acc = r.st.byId("accounts", r.i("bankId", 0));
            if (acc == null || i(acc, "memberId") != i(me, "id") || !s(acc, "kind").equals(rec == 1 ? "alipay" : "bank")) throw new Fail("请选择提现账户");
            String field = balanceField(me, category);
            if (d(me, field) < money) throw new Fail("可提现余额不足");
            r.st.addMoney(me, field, -money);
            r.st.insert("withdrawals", obj("memberId", i(me, "id"), "money", money, "accountId", i(acc, "id"), "recType", rec, "category", category,
                    "verifyState", 0, "verifyMarks", "", "createDate", now()));
            String account = field.equals("balance") ? "user" : field.equals("deliveryBalance") ? "delivery" : "goods";
            r.st.ledger(i(me, "id"), account, "提现", 0, money);
            r.msg("提现申请已提交");
            return ok();
        });
        s.on("mycashout", "{}", r -> {
            JsonObject me = r.me();
            int year = r.i("year", 0), month = r.i("month", 0);
            List<JsonObject> l = r.st.where("withdrawals", w -> {
                if (i(w, "memberId") != i(me, "id")) return false;
                java.util.Calendar c = java.util.Calendar.getInstance();
                c.setTimeInMillis(parse(s(w, "createDate")));
                return (year == 0 || c.get(java.util.Calendar.YEAR) == year) && (month == 0 || c.get(java.util.Calendar.MONTH) + 1 == month);
            });
            l.sort(Comparator.comparing((JsonObject w) -> s(w, "createDate")).reversed());
            r.top.addProperty("totalMoney", money(l.stream().mapToDouble(w -> d(w, "money")).sum()));
            return pageObj(l.stream().map(w -> obj("title", (i(w, "recType") == 1 ? "提现到支付宝" : "提现到银行卡"), "money", d(w, "money"),
                    "createDate", s(w, "createDate"), "verifyState", i(w, "verifyState"), "verifyMarks", s(w, "verifyMarks"))).collect(Collectors.toList()),
                    r.page(), r.limit());
        });
        s.on("mybill", "{}", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = i(me, "identityType") == 0 ? ApiOrder.monthLedger(r, me, "user") : ApiOrder.monthLedger(r, me, "goods", "delivery");
            r.top.addProperty("inTotal", money(l.stream().filter(x -> i(x, "pm") == 1).mapToDouble(x -> d(x, "number")).sum()));
            r.top.addProperty("outTotal", money(l.stream().filter(x -> i(x, "pm") == 0).mapToDouble(x -> d(x, "number")).sum()));
            return pageObj(l.stream().map(x -> pick(x, "title", "createDate", "pm", "number")).collect(Collectors.toList()), r.page(), r.limit());
        });
        // Stand-in admin hook (no app screen reviews withdrawals): pass=1 approves, pass=0 rejects and refunds.
        s.on("verifywithdrawal", "{}", r -> {
            JsonObject w = r.st.need("withdrawals", r.need("id"), "提现");
            if (i(w, "verifyState") != 0) throw new Fail("该提现已处理");
            if (r.i("pass", 1) == 1) {
                w.addProperty("verifyState", 1);
            } else {
                JsonObject m = r.st.byId("members", i(w, "memberId"));
                w.addProperty("verifyState", 2);
                w.addProperty("verifyMarks", r.s("reason", "账户信息有误"));
                String field = balanceField(m, i(w, "category"));
                r.st.addMoney(m, field, d(w, "money"));
                r.st.ledger(i(m, "id"), field.equals("balance") ? "user" : field.equals("deliveryBalance") ? "delivery" : "goods", "提现退回", 1, d(w, "money"));
            }
            return w;
        });
    }
}
