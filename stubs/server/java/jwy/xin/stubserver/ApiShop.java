// Part of the stand-in backend for the app's real server, which can't be had: catalogue, shops and
// goods browsing, collections, follows, complaints, videos, and the IM/live endpoints.
package jwy.xin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import jwy.xin.stubserver.StandInServer.Fail;

import static jwy.xin.stubserver.Store.*;

class ApiShop {
    static List<JsonObject> rows(List<JsonObject> products) {
        return products.stream().map(Store::productRow).collect(Collectors.toList());
    }

    /** On-sale products of stores of the given kind (1 market, 2 mall; 0 = any). */
    static List<JsonObject> selling(Store st, int storeType) {
        return st.where("products", p -> onSale(p) && (storeType == 0 || i(st.byId("stores", i(p, "storeId")), "type") == storeType));
    }

    static JsonObject video(JsonObject v) {
        return obj("id", i(v, "id"), "videoPath", s(v, "videoPath"), "videoInfo", s(v, "videoInfo"), "videoCoverImage", s(v, "videoCoverImage"),
                "videoType", i(v, "videoType"), "videoStoreId", i(v, "storeId"), "videoSort", i(v, "videoSort"),
                "videoCreatedate", s(v, "createDate"), "videoLastDate", s(v, "createDate"), "videoDelete", false);
    }

    static JsonObject typeRow(JsonObject c) {
        return obj("id", i(c, "id"), "producttypeName", s(c, "name"), "producttypeImage", s(c, "image"), "producttypeparentId", 0,
                "producttypedepth", 1, "producttypeSort", i(c, "sort"), "producttypeStatus", 1, "producttypeRemark", "", "producttypeparentName", "");
    }

    static void register(StandInServer s) {
        s.on("getproductstorelist", "[]", r -> {
            int mid = r.need("marketId");
            int cat = r.i("categoryIds", 0);
            JsonObject me = r.meOrNull();
            List<JsonObject> l = r.st.where("stores", st -> i(st, "type") == 1 && i(st, "marketId") == mid && i(st, "state") != 3
                    && (cat == 0 || idList(s(st, "categoryIds")).contains(cat)));
            return toArray(page(l, r.page(), r.limit()).stream().map(st -> r.st.shop(st, me)).collect(Collectors.toList()));
        });
        s.on("getproducttypelist", "[]", r -> {
            int kind = r.i("types", 1);
            return toArray(r.st.where("categories", c -> i(c, "kind") == kind).stream().sorted(Comparator.comparingInt(c -> i(c, "sort")))
                    .map(c -> obj("id", i(c, "id"), "name", s(c, "name"), "image", s(c, "image"), "producttypeName", s(c, "name")))
                    .collect(Collectors.toList()));
        });
        s.on("getfirstproducttypelist", "[]", r -> toArray(r.st.where("categories", c -> i(c, "kind") != 3).stream()
                .map(ApiShop::typeRow).collect(Collectors.toList())));
        s.on("getbannerlist", "[]", r -> {
            String type = r.s("type", "");
            return toArray(r.st.where("banners", b -> s(b, "type").equals(type)).stream().sorted(Comparator.comparingInt(b -> i(b, "bannerSort")))
                    .map(b -> pick(b, "bannerID", "bannerPath", "bannerUrl", "bannerInfo", "bannerSort")).collect(Collectors.toList()));
        });
        s.on("getstoreinfo", "[]", r -> {
            JsonObject st = r.st.need("stores", r.need("id"), "店铺");
            JsonArray a = new JsonArray();
            a.add(r.st.shop(st, r.meOrNull()));
            return a;
        });
        s.on("storedata", "{}", r -> {
            JsonObject st = r.st.myStore(r.me());
            int sid = i(st, "id");
            JsonObject o = r.st.shop(st, null);
            double money = 0;
            for (JsonObject x : r.st.where("orders", x -> b(x, "isPay") && !b(x, "cancelled"))) money += ApiOrder.storeAmount(x, sid);
            o.addProperty("orderMoney", money(money));
            o.addProperty("followCount", r.st.where("members", m -> Api.has(arr(m, "follows"), sid)).size());
            // The store's own fields that store management shows and sends back through editstoreinfo.
            for (String k : new String[]{"categoryIds", "license", "cardId", "idCardImg", "idCardImg1"}) if (st.has(k)) o.add(k, st.get(k));
            return o;
        });
        s.on("storeproductlist", "[]", r -> {
            int sid = r.i("storeid", 0);
            String key = r.s("key", "");
            int types = r.i("types", 0);
            List<JsonObject> l = sid > 0 ? r.st.where("products", p -> i(p, "storeId") == sid && onSale(p))
                    : selling(r.st, types).stream().filter(p -> contains(s(p, "productName"), key)).collect(Collectors.toList());
            return toArray(page(rows(l), r.page(), r.limit()));
        });
        s.on("productdetail", "{}", r -> {
            Store st = r.st;
            JsonObject p = st.need("products", r.need("id"), "商品");
            int pid = i(p, "id");
            JsonObject me = r.meOrNull();
            List<JsonObject> rv = st.where("reviews", x -> i(x, "productId") == pid);
            long good = rv.stream().filter(x -> i(x, "pDetailState") == 3).count();
            long mid = rv.stream().filter(x -> i(x, "pDetailState") == 2).count();
            JsonObject o = obj("id", pid, "productName", s(p, "productName"), "productImages", s(p, "productImages"),
                    "salePrice", d(p, "productSalePrice"), "unit", s(p, "productUnit"), "marketId", String.valueOf(st.marketOf(p)),
                    "saleCount", i(p, "productSaleCount"), "productStockCount", i(p, "productStockCount"),
                    "productCollectionCount", i(p, "productCollectionCount"), "productobjectDetail", s(p, "productobjectDetail"),
                    "productSatisfied", rv.isEmpty() ? 100 : money(good * 100.0 / rv.size()), "goodevaluate", good, "soevaluate", mid,
                    "badevaluate", rv.size() - good - mid, "allevaluate", rv.size(),
                    "listtyevaluate", toArray(rv.stream().map(x -> pick(x, "id", "productId", "pDetailUserId", "pDetailUserImages",
                            "pDetailUserName", "pDetailContent", "pDetailState", "pDetailPriture")).collect(Collectors.toList())),
                    "storeid", s(p, "storeId"), "productType", s(p, "productType"),
                    "isCollection", me != null && Api.has(arr(me, "colls"), pid));
            o.addProperty("productSpce", s(p, "productSpce"));
            o.addProperty("productIntegralPrice", d(p, "productIntegralPrice"));
            o.addProperty("productPicture", s(p, "productPicture"));
            return o;
        });
        s.on("setcoll", "{}", r -> {
            JsonObject me = r.me();
            JsonObject p = r.st.need("products", r.need("productId"), "商品");
            int pid = i(p, "id");
            JsonArray c = arr(me, "colls");
            boolean has = Api.has(c, pid);
            if ("1".equals(r.s("setType", "1"))) {
                if (has) throw new Fail("已收藏");
                c.add(pid);
                p.addProperty("productCollectionCount", i(p, "productCollectionCount") + 1);
                r.msg("收藏成功");
            } else {
                if (!has) throw new Fail("未收藏该商品");
                removeInt(c, pid);
                p.addProperty("productCollectionCount", Math.max(0, i(p, "productCollectionCount") - 1));
                r.msg("已取消收藏");
            }
            return ok();
        });
        s.on("collist", "{}", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = new java.util.ArrayList<>();
            for (JsonElement e : arr(me, "colls")) {
                JsonObject p = r.st.byId("products", e.getAsInt());
                if (p != null) l.add(obj("productId", i(p, "id"), "productName", s(p, "productName"), "productImg", s(p, "productPicture"),
                        "productPrice", d(p, "productSalePrice"), "productUnit", s(p, "productUnit")));
            }
            return pageObj(l, r.page(), r.limit());
        });
        s.on("setfollow", "{}", r -> {
            JsonObject me = r.me();
            JsonObject st = r.st.need("stores", r.need("storeId"), "店铺");
            int sid = i(st, "id");
            JsonArray f = arr(me, "follows");
            boolean has = Api.has(f, sid);
            if (r.i("setType", 1) == 1) {
                if (has) throw new Fail("已关注");
                f.add(sid);
                r.msg("关注成功");
            } else {
                if (!has) throw new Fail("未关注该店铺");
                removeInt(f, sid);
                r.msg("已取消关注");
            }
            return ok();
        });
        s.on("followlist", "{}", r -> {
            JsonObject me = r.me();
            List<JsonObject> l = new java.util.ArrayList<>();
            for (JsonElement e : arr(me, "follows")) {
                JsonObject st = r.st.byId("stores", e.getAsInt());
                if (st == null) continue;
                JsonObject v = r.st.shop(st, me);
                l.add(obj("storeId", i(st, "id"), "storeName", s(st, "storeName"), "headImg", s(st, "storeHeadImg"),
                        "productCount", v.get("productCount"), "orderCount", v.get("orderCount"), "code", s(st, "code"), "isLive", i(st, "isLive")));
            }
            return pageObj(l, r.page(), r.limit());
        });
        s.on("allshoplist", "{}", r -> {
            Store st = r.st;
            int types = r.i("types", 2);
            List<JsonObject> goods = selling(st, types);
            r.top.add("blastList", toArray(rows(goods.stream().sorted(Comparator.comparingInt((JsonObject p) -> i(p, "productSaleCount")).reversed())
                    .limit(10).collect(Collectors.toList()))));
            r.top.add("storeList", toArray(st.where("stores", x -> i(x, "type") == types && i(x, "state") != 3).stream().map(x -> {
                JsonObject v = st.shop(x, null);
                return pick(v, "id", "storeName", "storeHeadImg", "productCount", "orderCount");
            }).collect(Collectors.toList())));
            r.top.add("hostList", toArray(rows(goods.stream().filter(p -> b(p, "isHot")).collect(Collectors.toList()))));
            return ok();
        });
        s.on("advproductlist", "[]", r -> toArray(selling(r.st, 0).stream().filter(p -> b(p, "isAdv"))
                .map(p -> obj("id", i(p, "id"), "productPicture", s(p, "productPicture"), "salePrice", d(p, "productSalePrice"),
                        "productName", s(p, "productName"))).collect(Collectors.toList())));
        s.on("getcategoryproductlist", "[]", r -> {
            int cat = r.i("types", 0);
            List<JsonObject> l = selling(r.st, 2).stream().filter(p -> cat == 0 || i(p, "productCategory") == cat).collect(Collectors.toList());
            return toArray(page(rows(l), r.page(), r.limit()));
        });
        s.on("getsearchstoreproductlist", "{\"productList\":[],\"storeList\":[]}", r -> {
            int types = r.i("types", 2);
            String key = r.s("key", "");
            JsonObject me = r.meOrNull();
            return obj("productList", toArray(rows(selling(r.st, types).stream().filter(p -> contains(s(p, "productName"), key)).collect(Collectors.toList()))),
                    "storeList", toArray(r.st.where("stores", x -> i(x, "type") == types && i(x, "state") != 3 && contains(s(x, "storeName"), key))
                            .stream().map(x -> r.st.shop(x, me)).collect(Collectors.toList())));
        });
        s.on("getstorevideolist", "[]", r -> {
            int sid = r.need("storeid");
            return toArray(r.st.where("videos", v -> i(v, "storeId") == sid).stream().sorted(Comparator.comparingInt(v -> i(v, "videoSort")))
                    .map(ApiShop::video).collect(Collectors.toList()));
        });
        s.on("getcomplaintlist", "[]", r -> toArray(r.st.t("complaintReasons").stream().map(c -> pick(c, "codeType", "name")).collect(Collectors.toList())));
        s.on("complaintsubmit", "{}", r -> {
            JsonObject me = r.me();
            r.st.need("stores", r.need("ComplaintStoreId"), "店铺");
            if (r.s("ComplaintType", "").isEmpty()) throw new Fail("请选择投诉原因");
            if (r.s("ComplaintContent", "").isEmpty()) throw new Fail("请填写投诉内容");
            r.st.insert("complaints", obj("memberId", i(me, "id"), "storeId", r.i("ComplaintStoreId", 0), "type", r.s("ComplaintType"),
                    "content", r.s("ComplaintContent"), "pictures", r.s("ComplaintPriture", ""), "video", r.s("ComplaintVideo", ""), "createDate", now()));
            r.msg("投诉已提交");
            return ok();
        });

        // ---------------------------------------------------------------- IM / live
        s.on("getlivelist", "[]", r -> {
            String key = r.s("key", "");
            List<JsonObject> l = r.st.where("lives", x -> b(x, "open")).stream().map(x -> r.st.byId("stores", i(x, "storeId")))
                    .filter(x -> x != null && contains(s(x, "storeName"), key)).distinct()
                    .map(x -> pick(x, "id", "storeName", "infos", "storeImg")).collect(Collectors.toList());
            return toArray(page(l, r.page(), r.limit()));
        });
        s.on("openlive", "{}", r -> {
            JsonObject st = r.st.myStore(r.me());
            for (JsonObject x : r.st.where("lives", x -> i(x, "storeId") == i(st, "id"))) x.addProperty("open", false);
            JsonObject live = r.st.insert("lives", obj("storeId", i(st, "id"), "title", r.s("LiveTilie", s(st, "storeName")), "open", true,
                    "products", new JsonArray(), "createDate", now()));
            st.addProperty("isLive", 1);
            return obj("liveId", i(live, "id"));
        });
        s.on("closelive", "{}", r -> {
            JsonObject st = r.st.myStore(r.me());
            JsonObject live = r.st.need("lives", r.need("liveId"), "直播");
            if (i(live, "storeId") != i(st, "id")) throw new Fail("不是您的直播");
            live.addProperty("open", false);
            st.addProperty("isLive", 0);
            return ok();
        });
        s.on("useropenlive", "{}", r -> {
            int sid = r.need("storeId");
            JsonObject live = r.st.find("lives", x -> i(x, "storeId") == sid && b(x, "open"));
            if (live == null) throw new Fail("主播暂未开播");
            return obj("liveId", i(live, "id"), "storeId", sid, "title", s(live, "title"));
        });
        s.on("getisfollow", "0", r -> new JsonPrimitive(Api.has(arr(r.me(), "follows"), r.need("storeId")) ? 1 : 0));
        s.on("liveproductadd", "{}", r -> {
            r.me();
            JsonObject live = r.st.need("lives", r.need("liveid"), "直播");
            JsonObject p = r.st.need("products", r.need("liveProductid"), "商品");
            if (i(p, "storeId") != r.i("liveStoreid", i(live, "storeId")) || i(p, "storeId") != i(live, "storeId")) throw new Fail("商品不属于该主播");
            if (!b(live, "open")) throw new Fail("直播已结束");
            if (!Api.has(arr(live, "products"), i(p, "id"))) arr(live, "products").add(i(p, "id"));
            r.msg("已推荐到直播间");
            return ok();
        });
        s.on("getheadimg", "[]", r -> {
            List<String> tels = java.util.Arrays.asList(r.s("mobiles", "").split(","));
            return toArray(r.st.where("members", m -> tels.contains(s(m, "memberTel")))
                    .stream().map(m -> obj("memberTel", s(m, "memberTel"), "name", s(m, "name"), "headImg", s(m, "headImg"))).collect(Collectors.toList()));
        });
        s.on("getproductidstoreinfo", "\"\"", r -> {
            JsonObject p = r.st.need("products", r.need("productid"), "商品");
            JsonObject st = r.st.need("stores", i(p, "storeId"), "店铺");
            return new JsonPrimitive(s(st, "storeTel"));
        });
        s.on("searchuser", "null", r -> {
            r.me();
            JsonObject m = r.st.memberByTel(r.s("phone", ""));
            if (m == null) {
                r.msg("未找到该用户");
                return JsonNull.INSTANCE;
            }
            return obj("memberId", i(m, "id"), "memberName", s(m, "name"), "headImg", s(m, "headImg"), "createDate", s(m, "createDate"));
        });
        s.on("setliveadmin", "{}", r -> {
            JsonObject st = r.st.myStore(r.me());
            int sid = i(st, "id"), uid = r.need("userId");
            r.st.need("members", uid, "用户");
            JsonObject cur = r.st.find("liveAdmins", a -> i(a, "storeId") == sid && i(a, "memberId") == uid);
            if (r.i("setType", 1) == 1) {
                if (cur != null) throw new Fail("该用户已是房管");
                r.st.insert("liveAdmins", obj("storeId", sid, "memberId", uid, "createDate", now()));
                r.msg("添加成功");
            } else {
                if (cur == null) throw new Fail("该用户不是房管");
                r.st.t("liveAdmins").remove(cur);
                r.msg("已移除");
            }
            return ok();
        });
        s.on("mineliveadmin", "[]", r -> {
            JsonObject st = r.st.myStore(r.me());
            return toArray(r.st.where("liveAdmins", a -> i(a, "storeId") == i(st, "id")).stream().map(a -> {
                JsonObject m = r.st.byId("members", i(a, "memberId"));
                return obj("memberId", i(a, "memberId"), "memberName", s(m, "name"), "headImg", s(m, "headImg"), "createDate", s(a, "createDate"));
            }).collect(Collectors.toList()));
        });
    }

    static void removeInt(JsonArray a, int v) {
        for (int k = a.size() - 1; k >= 0; k--) if (a.get(k).getAsInt() == v) a.remove(k);
    }
}
