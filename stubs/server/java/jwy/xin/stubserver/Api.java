// Part of the stand-in backend for the app's real server, which can't be had: accounts, profile,
// applications, markets/communities and the misc endpoints; register() wires up every area.
package jwy.xin.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import jwy.xin.stubserver.StandInServer.Fail;
import jwy.xin.stubserver.StandInServer.Req;

import static jwy.xin.stubserver.Store.*;

class Api {
    static void register(StandInServer s) {
        registerAccount(s);
        ApiShop.register(s);
        ApiOrder.register(s);
        ApiMerchant.register(s);
        ApiFood.register(s);
    }

    /** notice IdenType for a login identity: user 1, merchant 2, rider 3. */
    static int idenType(int identity) {
        return identity == 2 ? 2 : identity == 1 ? 3 : 1;
    }

    static JsonObject user(Store st, JsonObject m) {
        JsonObject o = pick(m, "id", "name", "memberTel", "headImg", "pHeadImg", "mHeadImg", "signInfo", "balance", "type", "storeID", "identityType");
        for (String k : new String[]{"name", "headImg", "pHeadImg", "mHeadImg", "signInfo"}) o.addProperty(k, s(m, k));
        o.addProperty("balance", d(m, "balance"));
        o.addProperty("type", i(m, "type"));
        o.addProperty("storeID", i(m, "storeID"));
        o.addProperty("identityType", i(m, "identityType"));
        return o;
    }

    static void registerAccount(StandInServer s) {
        s.on("sendsms", "\"\"", r -> {
            String mobile = mobile(r);
            if (r.st.memberByTel(mobile) != null) throw new Fail("该手机号已注册");
            r.st.sendSms(mobile, "register");
            r.msg("验证码已发送");
            return new JsonPrimitive("");
        });
        s.on("send", "\"\"", r -> {
            String mobile = mobile(r);
            if (r.st.memberByTel(mobile) == null) throw new Fail("该手机号未注册");
            r.st.sendSms(mobile, "reset");
            r.msg("验证码已发送");
            return new JsonPrimitive("");
        });
        s.on("register", "{}", r -> {
            String mobile = mobile(r);
            String pwd = r.s("pwd", "");
            if (pwd.isEmpty()) throw new Fail("请输入密码");
            if (r.st.memberByTel(mobile) != null) throw new Fail("该手机号已注册");
            r.st.checkSms(mobile, "register", r.s("code", ""));
            JsonObject m = r.st.insert("members", obj("memberTel", mobile, "pwd", pwd.toUpperCase(), "name", "用户" + mobile.substring(7),
                    "headImg", "", "signInfo", "", "identityType", 0, "type", 0, "storeID", 0, "balance", 0, "createDate", now()));
            r.msg("注册成功");
            return user(r.st, m);
        });
        s.on("memberlogin", "{}", r -> {
            String name = r.s("loginname", "");
            JsonObject m = r.st.memberByTel(name);
            if (m == null) throw new Fail("账号不存在");
            if (!s(m, "pwd").equalsIgnoreCase(r.s("password", ""))) throw new Fail("密码错误");
            if (i(m, "identityType") == 2 && i(r.st.storeOf(m), "state") == 3) throw new Fail("账号已被禁用");
            JsonObject info = user(r.st, m);
            info.addProperty("password", s(m, "pwd"));
            r.mirror = true;
            r.msg("登录成功");
            return obj("token", r.st.issueToken(m), "loginIdenType", i(m, "identityType"), "info", info);
        });
        s.on("mine", "{}", r -> {
            JsonObject m = r.me();
            Store st = r.st;
            int id = i(m, "id"), iden = r.i("loginIdenType", i(m, "identityType"));
            JsonObject o = user(st, m);
            List<JsonObject> mine = st.where("orders", x -> i(x, "memberId") == id && !b(x, "cancelled"));
            o.addProperty("collCount", arr(m, "colls").size());
            o.addProperty("followCount", arr(m, "follows").size());
            o.addProperty("waitPayCount", mine.stream().filter(x -> i(x, "orderStatus") <= 1).count());
            o.addProperty("waitDeliverCount", mine.stream().filter(x -> i(x, "orderStatus") == 2).count());
            o.addProperty("waitReceiptCount", mine.stream().filter(x -> i(x, "orderStatus") == 3).count());
            o.addProperty("waitEvaluateCount", mine.stream().filter(x -> i(x, "orderStatus") == 4).count());
            o.addProperty("refundCount", mine.stream().filter(x -> i(x, "refundStatus") == 1).count());
            int it = idenType(iden);
            int read = m.has("noticeRead") ? i(m.getAsJsonObject("noticeRead"), "" + it) : 0;
            o.addProperty("newNoticeCount", st.where("notices", n -> i(n, "idenType") == it && i(n, "id") > read).size());
            List<JsonObject> delivering = st.where("orders", x -> !b(x, "cancelled") && i(x, "delivererId") == id && i(x, "orderStatus") >= 2);
            o.addProperty("waitDisCount", delivering.stream().filter(x -> i(x, "deliveryStage") == 0).count());
            o.addProperty("disingCount", delivering.stream().filter(x -> i(x, "deliveryStage") == 1).count());
            JsonObject store = st.storeOf(m);
            o.addProperty("storeId", i(m, "storeID"));
            o.addProperty("code", s(store, "code"));
            o.addProperty("state", store == null ? 1 : i(store, "state"));
            double money = 0;
            int count = 0, rec = 0;
            if (store != null) {
                int sid = i(store, "id");
                for (JsonObject x : st.where("orders", x -> b(x, "isPay") && !b(x, "cancelled"))) {
                    double part = ApiOrder.storeAmount(x, sid);
                    if (part > 0) {
                        money += part;
                        count++;
                        if (i(x, "orderStatus") == 2) rec++;
                    }
                }
            }
            o.addProperty("orderMoney", money(money));
            o.addProperty("orderCount", count);
            o.addProperty("avgOrderPrice", count == 0 ? 0 : money(money / count));
            o.addProperty("recCount", rec);
            return o;
        });
        s.on("userlogout", "{}", r -> {
            if (r.token != null) r.st.tokens.remove(r.token);
            return ok();
        });
        s.on("getbackpwd", "{}", r -> {
            String mobile = mobile(r);
            JsonObject m = r.st.memberByTel(mobile);
            if (m == null) throw new Fail("该手机号未注册");
            String pwd = r.s("pwd", "");
            if (pwd.isEmpty()) throw new Fail("请输入新密码");
            r.st.checkSms(mobile, "reset", r.s("code", ""));
            m.addProperty("pwd", pwd.toUpperCase());
            r.st.dropTokens(i(m, "id"));
            r.msg("密码已重置");
            return ok();
        });
        StandInServer.Handler edit = r -> {
            JsonObject m = r.me();
            String v = r.s("editVal", "");
            switch (r.s("type", "")) {
                case "1":
                    if (v.isEmpty()) throw new Fail("请上传头像");
                    m.addProperty("headImg", v);
                    if (r.path.toLowerCase().endsWith("modifyuser")) {
                        m.addProperty("pHeadImg", v);
                        m.addProperty("mHeadImg", v);
                        JsonObject store = r.st.storeOf(m);
                        if (store != null) store.addProperty("storeHeadImg", v);
                    }
                    break;
                case "2":
                    if (v.isEmpty()) throw new Fail("昵称不能为空");
                    m.addProperty("name", v);
                    break;
                case "3":
                    m.addProperty("signInfo", v);
                    break;
                default:
                    throw new Fail("修改类型错误");
            }
            r.msg("修改成功");
            return ok();
        };
        s.on("edituser", "{}", edit);
        s.on("modifyuser", "{}", edit);
        s.on("editpwd", "{}", r -> {
            JsonObject m = r.me();
            if (!s(m, "pwd").equalsIgnoreCase(r.s("password", ""))) throw new Fail("原密码错误");
            String np = r.s("newPassword", "");
            if (np.isEmpty()) throw new Fail("请输入新密码");
            m.addProperty("pwd", np.toUpperCase());
            r.st.dropTokens(i(m, "id"));
            r.msg("密码修改成功，请重新登录");
            return ok();
        });
        s.on("checkapply", "\"\"", r -> {
            JsonObject m = r.me();
            List<JsonObject> l = r.st.where("applications", a -> i(a, "memberId") == i(m, "id"));
            return new JsonPrimitive(l.isEmpty() ? "0" : String.valueOf(i(l.get(l.size() - 1), "status")));
        });
        s.on("addapply", "{}", r -> {
            JsonObject m = r.me();
            Store st = r.st;
            if (st.find("applications", a -> i(a, "memberId") == i(m, "id") && i(a, "status") == 1) != null) throw new Fail("您的申请正在审核中");
            if (r.s("Name", "").isEmpty() || r.s("Phone", "").isEmpty() || r.s("CardId", "").isEmpty()) throw new Fail("请填写完整信息");
            int applyType = r.i("ApplyType", 1);
            if (applyType == 1 && st.byId("markets", r.i("MarketId", 0)) == null) throw new Fail("请选择市场");
            JsonObject a = obj("memberId", i(m, "id"), "applyType", applyType, "status", 1, "createDate", now());
            for (String[] kv : r.pairs) a.addProperty(kv[0], kv[1]);
            st.insert("applications", a);
            r.msg("申请已提交，请等待审核");
            return ok();
        });
        // Stand-in admin hook (no app screen approves applications): approve or reject one.
        s.on("verifyapply", "{}", r -> {
            Store st = r.st;
            JsonObject a = st.need("applications", r.need("id"), "申请");
            if (i(a, "status") != 1) throw new Fail("该申请已处理");
            boolean ok = r.i("pass", 1) == 1;
            a.addProperty("status", ok ? 2 : 3);
            if (ok) {
                JsonObject m = st.byId("members", i(a, "memberId"));
                if (i(a, "applyType") == 1) {
                    m.addProperty("identityType", 1);
                    m.addProperty("marketId", i(a, "MarketId"));
                } else {
                    int type = i(a, "Type") == 0 ? 1 : i(a, "Type");
                    JsonObject store = st.insert("stores", obj("memberId", i(m, "id"), "storeName", s(a, "Name"), "type", type,
                            "marketId", i(a, "MarketId"), "categoryIds", s(a, "CategoryId"), "categoryName", s(a, "CategoryName"),
                            "storeImg", s(a, "Photos"), "storeHeadImg", s(a, "Photos"), "storeTel", s(m, "memberTel"), "address", s(a, "Address"),
                            "areaAddress", s(a, "Province") + s(a, "City") + s(a, "County"), "lat", d(a, "Lat"), "lng", d(a, "Lng"),
                            "stratTime", s(a, "StratTime"), "endTime", s(a, "EndTime"), "infos", "", "license", s(a, "License"),
                            "cardId", s(a, "CardId"), "idCardImg", s(a, "IDCardImg"), "idCardImg1", s(a, "IDCardImg1"), "state", 1, "isAuth", 1, "bond", 0, "reputation", 1, "code", "", "isLive", 0));
                    m.addProperty("identityType", 2);
                    m.addProperty("type", type);
                    m.addProperty("storeID", i(store, "id"));
                }
            }
            return a;
        });

        // ---------------------------------------------------------------- markets & communities
        s.on("defaultdata", "{}", r -> {
            Store st = r.st;
            JsonObject c = st.byId("communities", i(st.settings, "defaultCommunity"));
            JsonObject m = st.byId("markets", i(st.settings, "defaultMarket"));
            r.mirror = true;
            return obj("data1", obj("version", s(st.settings, "version")), "data2", st.community(c, null, null),
                    "data3", st.market(m), "data4", s(st.settings, "policyUrl"));
        });
        s.on("getcommunitylist", "[]", r -> {
            Double lat = r.s("lat", null) == null ? null : r.d("lat", 0), lng = r.d("lng", 0);
            String key = r.s("key", "");
            List<JsonObject> l = r.st.t("communities").stream()
                    .filter(c -> contains(s(c, "province") + s(c, "city") + s(c, "county") + s(c, "communityName"), key))
                    .map(c -> r.st.community(c, lat, lng))
                    .sorted(Comparator.comparingDouble(c -> d(c, "juli"))).collect(Collectors.toList());
            return toArray(page(l, r.page(), r.i("limit", 200)));
        });
        s.on("getmarketlist", "[]", r -> {
            Store st = r.st;
            Double lat = r.s("lat", null) == null ? null : r.d("lat", 0), lng = r.d("lng", 0);
            int cid = r.i("communityId", 0);
            String key = r.s("key", "");
            List<JsonObject> l = st.t("markets").stream()
                    .filter(m -> (cid == 0 || i(m, "communityId") == cid) && contains(s(m, "marketName"), key))
                    .map(m -> {
                        JsonObject o = st.market(m);
                        if (lat != null) o.addProperty("juli", money(km(lat, lng, d(m, "marketLat"), d(m, "marketLng"))));
                        return o;
                    })
                    .sorted(Comparator.comparingDouble(m -> d(m, "juli"))).collect(Collectors.toList());
            JsonObject c = st.byId("communities", cid);
            if (c == null && lat != null) {
                c = st.t("communities").stream().min(Comparator.comparingDouble(x -> km(lat, lng, d(x, "lat"), d(x, "lng")))).orElse(null);
            }
            r.top.addProperty("station", c == null ? "" : s(c, "county") + s(c, "communityName"));
            return toArray(page(l, r.page(), r.limit()));
        });
        s.on("getcountrycommunity", "[]", r -> {
            String[] parts = r.s("countyId", "").split("\\|");
            return toArray(r.st.t("communities").stream().filter(c -> {
                String[] have = {s(c, "province"), s(c, "city"), s(c, "county")};
                for (int k = 0; k < parts.length && k < 3; k++) if (!parts[k].isEmpty() && !have[k].equals(parts[k])) return false;
                return true;
            }).map(c -> r.st.community(c, null, null)).collect(Collectors.toList()));
        });
        s.on("getcommunitymarket", "[]", r -> {
            int cid = r.need("communityId");
            return toArray(r.st.where("markets", m -> i(m, "communityId") == cid).stream().map(r.st::market).collect(Collectors.toList()));
        });

        // ---------------------------------------------------------------- misc
        s.on("clause", "{}", r -> {
            JsonObject c = r.st.need("clauses", r.need("opid"), "条款");
            // remark: the clause as a web page (Settings opens 服务条款/关于我们 with it)
            return obj("id", i(c, "id"), "name", s(c, "name"), "value", s(c, "value"), "remark", s.base() + "/files/page/clause" + i(c, "id"));
        });
        s.on("syservice", "[]", r -> toArray(r.st.where("clauses", c -> i(c, "id") == 10002 || i(c, "id") == 10003)));
        s.on("noticelist", "{}", r -> {
            int it = r.i("IdenType", 1);
            List<JsonObject> l = r.st.where("notices", n -> i(n, "idenType") == it);
            l.sort(Comparator.comparing((JsonObject n) -> s(n, "createDate")).reversed());
            JsonObject m = r.meOrNull();
            if (m != null && r.page() == 1) {
                if (!m.has("noticeRead")) m.add("noticeRead", new JsonObject());
                int max = l.stream().mapToInt(n -> i(n, "id")).max().orElse(0);
                m.getAsJsonObject("noticeRead").addProperty("" + it, max);
            }
            return pageObj(l.stream().map(n -> pick(n, "id", "title", "createDate", "picture", "viewUrl")).collect(Collectors.toList()), r.page(), r.limit());
        });
        s.on("idea", "{}", r -> {
            JsonObject m = r.me();
            String c = r.s("Content", "");
            if (c.isEmpty()) throw new Fail("请输入反馈内容");
            r.st.insert("ideas", obj("memberId", i(m, "id"), "content", c, "createDate", now()));
            r.msg("感谢您的反馈");
            return ok();
        });
        s.on("imageupload", "{}", r -> {
            if (r.files.isEmpty()) throw new Fail("请选择图片");
            JsonObject o = new JsonObject();
            for (int k = 0; k < r.files.size(); k++) o.addProperty("file" + k, s.saveUpload(r.files.get(k)));
            r.msg("上传成功");
            return o;
        });
        s.on("uploadvideo", "\"\"", r -> {
            if (r.files.isEmpty()) throw new Fail("请选择视频");
            r.msg("上传成功");
            return new JsonPrimitive(s.saveUpload(r.files.get(0)));
        });
    }

    static String mobile(Req r) {
        String m = r.s("mobile", "");
        if (!m.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        return m;
    }

    static boolean has(JsonArray a, int id) {
        for (JsonElement e : a) if (e.getAsInt() == id) return true;
        return false;
    }
}
