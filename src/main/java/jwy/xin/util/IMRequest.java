/*
 * Live-stream requests: opening and closing a live session, looking up a live by store, checking
 * follow state, listing and adding live products, and fetching head images for a set of mobile
 * numbers. Every call builds a fresh parameter map and goes through HttpManager.getInstance with
 * DataManager's stored authorization. The result reaches the caller's listener tagged with the
 * caller's request code. getUserHead joins its numbers into one comma-separated parameter, and its
 * String overload funnels into the List version.
 */
package jwy.xin.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.manager.DataManager;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

/**
 * 直播网络请求类
 */
public class IMRequest extends HttpRequest {
    /**
     * 开启直播
     */
    public static void openLive(String title, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // LiveType is always 1. The store id comes from AppCache's current user, so a cached user
        // must exist before this is called.
        Map<String, Object> params = new HashMap<>();
        params.put("LiveType", 1);
        params.put("LiveStoreid", AppCache.getCurrentUser().getStoreID());
        params.put("LiveTilie", title);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).post(params, URL_BASE + "/api/app/openlive", requestCode, onHttpResponseListener);
    }

    /**
     * 获取指定用户的直播ID
     */
    public static void getLiveInfo(int storeId, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // Sends the numeric store id as a GET to useropenlive.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/useropenlive", requestCode, onHttpResponseListener);
    }

    /**
     * 根据产品id、获取主播店铺信息
     */
    public static void getproductidstoreinfo(String productid, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // The product id is sent as a String under the key productid.
        Map<String, Object> params = new HashMap<>();
        params.put("productid", productid);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/getproductidstoreinfo", requestCode, onHttpResponseListener);
    }

    /**
     * 关闭直播
     */
    public static void leaveLive(int liveId, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // Sends the live id to closelive as a POST, not a GET.
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).post(params, URL_BASE + "/api/app/closelive", requestCode, onHttpResponseListener);
    }

    /**
     * 获取用户是否关注主播
     */
    public static void getFollow(int storeId, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // The store id is sent under the key storeId, with a capital I, unlike the product list
        // below.
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/getisfollow", requestCode, onHttpResponseListener);
    }

    /**
     * 获取主播的所有直播商品
     */
    public static void getmerchantproductlist(int storeId, int page, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // show is always 1 and the page size is fixed at Constant.LIMIT. The store id goes out
        // under the lower-case key storeid.
        Map<String, Object> params = new HashMap<>();
        params.put("storeid", storeId);
        params.put("limit", Constant.LIMIT);
        params.put("page", page);
        params.put("show", 1);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/getmerchantproductlist", requestCode, onHttpResponseListener);
    }

    /**
     * 请求主播的直播商品列表（与getmerchantproductlist请求相同）
     */
    public static void likeAnchor(int storeId, int page, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeid", storeId);
        params.put("limit", Constant.LIMIT);
        params.put("page", page);
        params.put("show", 1);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/getmerchantproductlist", requestCode, onHttpResponseListener);
    }

    /**
     * 直播选购接口
     *
     * @param liveId        直播ID
     * @param liveStoreId   主播店铺ID
     * @param liveProductId 直播商品ID
     * @param requestCode
     * @param onHttpResponseListener
     */
    public static void liveProductAdd(int liveId, int liveStoreId, int liveProductId, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // The three ids go under the keys liveStoreid, liveid and liveProductid, with that exact
        // casing.
        Map<String, Object> params = new HashMap<>();
        params.put("liveStoreid", liveStoreId);
        params.put("liveid", liveId);
        params.put("liveProductid", liveProductId);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).post(params, URL_BASE + "/api/app/liveproductadd", requestCode, onHttpResponseListener);
    }

    /**
     * A null or empty list only logs an error and returns, so no request is sent and the listener
     * is never called.
     */
    public static void getUserHead(List<String> userIds, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        if (userIds == null || userIds.isEmpty()) {
            LogUtils.e("手机号为空！");
            return;
        }
        // Joins the numbers with commas, adding a comma only once something is already in the
        // string. For example, ["a","b"] becomes "a,b".
        String mb = "";
        for (String s : userIds) {
            if (!TextUtils.isEmpty(mb)) {
                mb += ",";
            }
            mb += s;
        }
        LogUtils.d("手机号:" + mb);
        Map<String, Object> params = new HashMap<>();
        params.put("mobiles", mb);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/getheadimg", requestCode, onHttpResponseListener);
    }

    /**
     * Wraps one non-empty value in a single-element list and delegates, so the server receives it
     * unchanged as mobiles.
     */
    public static void getUserHead(String userIds, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        if (TextUtils.isEmpty(userIds)) {
            LogUtils.e("手机号为空！");
            return;
        }
        ArrayList<String> mobiles = new ArrayList<>();
        mobiles.add(userIds);
        getUserHead(mobiles, requestCode, onHttpResponseListener);
    }
}
