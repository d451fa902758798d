/*
 * Builds the parameter maps for the shopping, coupon, cart, order, store and application endpoints
 * and passes each to HttpManager, which delivers the server's reply to the caller's
 * OnHttpResponseListener. Every method is static and keeps no state. All but addFoodCoupon fill a
 * fresh HashMap, append a path to HttpRequest.URL_BASE and issue a GET or a POST. Paged lists
 * share the PAGE and LIMIT keys, usually with Constant.LIMIT as the page size. Several
 * location-aware calls read the current coordinates from AppCache, and two coupon calls use the
 * HttpManager overload that takes DataManager's authorization value.
 */
package jwy.xin.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.manager.DataManager;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

public class ShoppingRequest {

    /**
     * Query key for the sort or type selector used by several list calls. getFoodInfoCoupon writes
     * the same "types" key as a literal, so changing this value does not change that call.
     */
    private final static String ORDER_TYPES = "types";

    /**
     * Query key for a search keyword. Some methods add it only when the keyword is non-empty,
     * while others always put it, even when it is null.
     */
    private final static String KEYWORD_KEY = "key";

    /**
     * Paging keys shared by the list calls. getShopGoodsList writes "page" as a literal and sends
     * a String value instead of an int.
     */
    private final static String PAGE = "page";
    private final static String LIMIT = "limit";

    /**
     * Forwards the caller's requestCode to HttpManager instead of the fixed 0 that most methods
     * here pass.
     */
    public static void getBannerList(String type, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("type", type);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/getbannerlist", requestCode, listener);
    }

    /**
     * 附近美食
     */
    public static void getNearFood(String key, int page, int types, OnHttpResponseListener listener) {
        // Builds a paged query around the current location. AppCache.getLocation() is dereferenced
        // directly, so a location must be available before calling, or a NullPointerException is
        // thrown.
        Map<String, Object> request = new HashMap<>();
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        // Coordinates are converted to strings here, whereas getCouponData and getFoodStoreInfo
        // put the raw double values.
        request.put("lng", String.valueOf(AppCache.getLocation().getLongitude()));
        request.put("lat", String.valueOf(AppCache.getLocation().getLatitude()));
        // TextUtils.isEmpty is true for both null and "", so in either case the key is left out
        // rather than sent blank.
        if (!TextUtils.isEmpty(key)) {
            request.put(KEYWORD_KEY, key);
        }
        // A negative types means no selector is sent: for example, -1 omits the key, while 0 is
        // sent as 0.
        if (types >= 0) {
            request.put(ORDER_TYPES, types);
        }
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/getnearbyfoodstore", 0, listener);
    }

    /**
     * 获取优惠券
     */
    public static void getCouponData(int page, int types, OnHttpResponseListener listener) {
        // Unlike getNearFood, types is always sent, even when it is negative, and the coordinates
        // stay numeric.
        Map<String, Object> request = new HashMap<>();
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        request.put("lng", AppCache.getLocation().getLongitude());
        request.put("lat", AppCache.getLocation().getLatitude());
        request.put(ORDER_TYPES, types);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/couponData", 0, listener);
    }

    /**
     * 获取餐馆信息
     */
    public static void getFoodStoreInfo(int id, OnHttpResponseListener listener) {
        // The current coordinates from AppCache go along with the store id, so this call has the
        // same location precondition as getNearFood.
        Map<String, Object> request = new HashMap<>();
        request.put("lng", AppCache.getLocation().getLongitude());
        request.put("lat", AppCache.getLocation().getLatitude());
        request.put("id", id);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/foodstoreinfo", 0, listener);
    }

    /**
     * 获取优惠券
     */
    public static void addCoupon(int id, String payType, OnHttpResponseListener listener) {
        // Uses the HttpManager obtained with DataManager's authorization value rather than the
        // default instance. isIosPay is fixed to false for every call.
        Map<String, Object> request = new HashMap<>();
        request.put("payType", payType);
        request.put("isIosPay", false);
        request.put("id", id);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(request, HttpRequest.URL_BASE + "/api/app/addcoupon", 0, listener);
    }


    /**
     * 获取美食优惠券
     */
    public static void addFoodCoupon(Map<String, Object> request, OnHttpResponseListener listener) {
        // The caller builds and owns the whole parameter map, which is posted as given. true is
        // passed as the extra argument of this post overload.
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/addfoodcoupon", true, 0, listener);
    }

    /**
     * 核销
     */
    public static void checkCoupon(String code, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("qcode", code);
        // Like addCoupon, this goes through the HttpManager built with DataManager's authorization
        // value. The code is sent under the key qcode.
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(request, HttpRequest.URL_BASE + "/api/app/checkCoupon", 0, listener);
    }


    /**
     * 美食优惠券信息
     */
    public static void getFoodInfoCoupon(int id, int types, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("id", id);
        // Uses the literal "types", which is the same key as ORDER_TYPES.
        request.put("types", types);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/foodinfocoupon", 0, listener);
    }

    /**
     * 获取广告商品列表
     */
    public static void getAdvProductList(OnHttpResponseListener listener) {
        // Sends an empty parameter map, so only the endpoint path selects the data.
        // getCouponStore, getStoreData, getComplaintReasonList and getApplyCategory do the same.
        Map<String, Object> request = new HashMap<>();
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/advproductlist", 0, listener);
    }


    /**
     * 获取优惠券商家
     */
    public static void getCouponStore(OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/couponStore", 0, listener);
    }

    /**
     * 优惠券明细
     */
    public static void getCouponInfo(int id, OnHttpResponseListener listener) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("id", id);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/couponinfo", 0, listener);
    }

    /**
     * 优惠券退款
     */
    public static void revokeCoupon(String id, OnHttpResponseListener listener) {
        HashMap<String, Object> request = new HashMap<>();
        // The id is a String here, whereas getCouponInfo sends an int id.
        request.put("id", id);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/revokeCoupon", 0, listener);
    }


    /**
     * 我的优惠券
     */
    public static void getCouponList(int id, OnHttpResponseListener listener) {
        HashMap<String, Object> request = new HashMap<>();
        // The id goes out under the capitalized key "Id", unlike the lowercase "id" used by the
        // other calls in this class.
        request.put("Id", id);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/couponList", 0, listener);
    }

    /**
     * 获取商品首页
     */
    public static void getShopGoodsIndex(int types, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // types is forwarded unchanged with no negative check, together with the caller's
        // requestCode.
        request.put(ORDER_TYPES, types);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/allshoplist", requestCode, listener);
    }

    /**
     * 获取商品详情
     */
    public static void getGoodsDetail(String id, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Product ids are passed as Strings here. getFoodStoreInfo and getCouponInfo take ints.
        request.put("id", id);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/productdetail", requestCode, listener);
    }

    /**
     * 商品收藏、取消收藏
     */
    public static void collection(String productId, String setType, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("productId", productId);
        // setType is forwarded as the caller's String, so this one endpoint covers both collecting
        // and uncollecting, depending on that value.
        request.put("setType", setType);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/setcoll", requestCode, listener);
    }

    /**
     * 获取商铺信息
     */
    public static void getShopDetailInfo(String id, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("id", id);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getstoreinfo", requestCode, listener);
    }

    /**
     * 商家数据
     */
    public static void getStoreData(OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/storedata", 0, listener);
    }

    /**
     * 店铺商品列表
     */
    public static void getShopGoodsList(String storeid, String page, int requestCode, OnHttpResponseListener listener) {
        // page arrives as a String and is stored under a literal "page" key. The page size is the
        // shared Constant.LIMIT.
        Map<String, Object> request = new HashMap<>();
        request.put("storeid", storeid);
        request.put("page", page);
        request.put(LIMIT, Constant.LIMIT);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/storeproductlist", requestCode, listener);
    }

    /**
     * 商品搜索
     */
    public static void storeProductList(String key, int types, int page, OnHttpResponseListener listener) {
        // Uses the same storeproductlist endpoint as getShopGoodsList, but with a keyword, types
        // and paging instead of a store id. key is put even when it is null or empty.
        Map<String, Object> request = new HashMap<>();
        request.put(KEYWORD_KEY, key);
        request.put(ORDER_TYPES, types);
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/storeproductlist", 0, listener);
    }

    /**
     * 加入购物车请求
     */
    public static void addToCart(String marketId, int pid, int num, boolean isNow, String unique, int requestCode, OnHttpResponseListener listener) {
        // Every argument is forwarded as given, and the caller's requestCode is passed through.
        // isNow is sent as a boolean.
        Map<String, Object> request = new HashMap<>();
        request.put("marketId", marketId);
        request.put("pid", pid);
        request.put("num", num);
        request.put("isNow", isNow);
        request.put("unique", unique);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/addcart", requestCode, listener);
    }

    /**
     * 直接购买请求
     */
    public static void directBuy(String marketId, int pid, int num, boolean isNow, String unique, int requestCode, OnHttpResponseListener listener) {
        // Goes to the nowbuy endpoint instead of addcart and sends marketId, pid, num and unique.
        Map<String, Object> request = new HashMap<>();
        request.put("marketId", marketId);
        request.put("pid", pid);
        request.put("num", num);
        request.put("unique", unique);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/nowbuy", requestCode, listener);
    }

    /**
     * 确认下单
     */
    public static void payOrder(String marketId, String addressId, int orderType, String cartIds, double totalPrice, boolean isWeigh, String feedBack, double payPostage, String payType, int requestCode, OnHttpResponseListener listener) {
        // Sent with post instead of get. totalPrice and payPostage are doubles computed by the
        // caller, and cartIds is one String that the caller has already joined.
        Map<String, Object> request = new HashMap<>();
        request.put("marketId", marketId);
        request.put("addressId", addressId);
        request.put("orderType", orderType);
        request.put("cartIds", cartIds);
        request.put("totalPrice", totalPrice);
        request.put("isWeigh", isWeigh);
        request.put("feedBack", feedBack);
        request.put("payPostage", payPostage);
        request.put("payType", payType);
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/AddOrder", requestCode, listener);
    }

    /**
     * 直接付款
     */
    public static void directPay(String orderNo, String payType, OnHttpResponseListener listener) {
        // Pays an existing order by its order number instead of resubmitting the cart fields that
        // payOrder needs.
        Map<String, Object> request = new HashMap<>();
        request.put("orderNo", orderNo);
        request.put("payType", payType);
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/gopay", 0, listener);
    }

    /**
     * 第三方通知
     */
    public static void payNotice(String orderNo, String payType, String money, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("orderNo", orderNo);
        request.put("payType", payType);
        // The money argument is a String and is sent under the key amount.
        request.put("amount", money);
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/paynotice", 0, listener);
    }

    /**
     * 获取购物车列表
     */
    public static void getCartList(String marketId, int page, int limit, int requestCode, int types, OnHttpResponseListener listener) {
        // The page size comes from the caller's limit argument rather than Constant.LIMIT, and
        // types is always sent.
        Map<String, Object> request = new HashMap<>();
        request.put("marketId", marketId);
        request.put(PAGE, page);
        request.put(LIMIT, limit);
        request.put(ORDER_TYPES, types);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/cartlist", requestCode, listener);
    }

    /**
     * 获取市场列表
     */
    public static void getMarketList(Double lng, Double lat, String communityId, String key, int page, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // lng and lat are Double objects unboxed by this comparison, so both must be non-null.
        // Coordinates are dropped only when both are exactly zero: (0.0, 0.0) omits them, while
        // (116.4, 0.0) sends both.
        if (lat != 0 || lng != 0) {
            request.put("lng", lng);
            request.put("lat", lat);
        }
        // communityId and key are always put, even when they are null or empty, unlike the
        // conditional keyword in getNearFood.
        request.put("communityId", communityId);
        request.put(KEYWORD_KEY, key);
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getmarketlist", requestCode, listener);
    }

    /**
     * 获取视频列表
     */
    public static void getVideoList(String storeid, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("storeid", storeid);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getstorevideolist", requestCode, listener);
    }

    /**
     * 商品分类获取
     */
    public static void getProductTypeList(int types, int requestCode, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put(ORDER_TYPES, types);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/getproducttypelist", requestCode, listener);
    }

    /**
     * 根据商品分类筛选店家
     */
    public static void getShopListByProductType(String marketId, String categoryId, int page, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("marketId", marketId);
        // The single categoryId is sent under the plural key categoryIds, and only when it is
        // non-empty. marketId is always sent.
        if (!TextUtils.isEmpty(categoryId))
            request.put("categoryIds", categoryId);
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getproductstorelist", 0, listener);
    }

    /**
     * 根据商品分类筛选相关商品
     */
    public static void getShopMallByProductType(int types, int page, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Paged with Constant.LIMIT. types is sent unconditionally.
        request.put(ORDER_TYPES, types);
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getcategoryproductlist", 0, listener);
    }

    /**
     * 获取投诉原因
     */
    public static void getComplaintReasonList(OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getcomplaintlist", 0, listener);
    }


    /**
     * 获取直播列表
     */
    public static void getLiveBroadcastList(int page, String key, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        // As in getNearFood, an empty or null keyword is omitted rather than sent blank.
        if (!TextUtils.isEmpty(key)) {
            request.put(KEYWORD_KEY, key);
        }
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getlivelist", 0, listener);
    }

    /**
     * 获取小区列表
     */
    public static void getCommunityList(Double lng, Double lat, String key, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Same rule as getMarketList: the coordinates are omitted only when both are zero, and a
        // null Double throws on unboxing.
        if (lat != 0 || lng != 0) {
            request.put("lng", lng);
            request.put("lat", lat);
        }
        request.put(KEYWORD_KEY, key);
        // Asks for page 1 with a limit of 200 in a single request, instead of paging with
        // Constant.LIMIT.
        request.put(PAGE, 1);
        request.put(LIMIT, 200);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/App/getcommunitylist", 0, listener);
    }

    /**
     * 提交投诉
     */
    public static void commitComplaint(String ComplaintStoreId, String ComplaintType, String ComplaintContent, String ComplaintPriture, String ComplaintVideo, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // The keys go out exactly as spelled here, including ComplaintPriture, and are posted.
        request.put("ComplaintStoreId", ComplaintStoreId);
        request.put("ComplaintType", ComplaintType);
        request.put("ComplaintContent", ComplaintContent);
        request.put("ComplaintPriture", ComplaintPriture);
        request.put("ComplaintVideo", ComplaintVideo);
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/complaintsubmit", 0, listener);
    }

    /**
     * 订单列表
     */
    public static void queryOrderList(String type, int page, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // type is a String filter. Paging uses the shared keys with Constant.LIMIT.
        request.put("type", type);
        request.put(PAGE, page);
        request.put(LIMIT, Constant.LIMIT);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/myorderlist", 0, listener);
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(String orderId, String cancelRmark, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("orderId", orderId);
        // The reason is sent under the key cancelRmark, exactly as spelled here.
        request.put("cancelRmark", cancelRmark);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/cancelorder", 0, listener);
    }

    /**
     * 订单确认收货
     */
    public static void confirmOrder(String orderId, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("orderId", orderId);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/confirmgood", 0, listener);
    }

    /**
     * 售后退货与退款
     */
    public static void refund(String orderId, String refundMark, String imgs, String refundType, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // All four values are Strings sent in a GET to applyRefund, and refundType is forwarded
        // unchanged.
        request.put("orderId", orderId);
        request.put("refundMark", refundMark);
        request.put("imgs", imgs);
        request.put("refundType", refundType);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/applyRefund", 0, listener);
    }

    /**
     * 购物车确认订单
     */
    public static void shoppingCartConfirm(String carIds, String marketId, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Both confirm variants use the orderconfim endpoint. This one omits type, while
        // shoppingCartConfirm2 adds it.
        request.put("carIds", carIds);
        request.put("marketId", marketId);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/orderconfim", 0, listener);
    }

    /**
     * 购物车确认订单（带类型）
     */
    public static void shoppingCartConfirm2(String carIds, String marketId, int type, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        request.put("carIds", carIds);
        request.put("marketId", marketId);
        // type is the only key that shoppingCartConfirm does not send.
        request.put("type", type);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/orderconfim", 0, listener);
    }

    /**
     * 修改数量
     */
    public static void shoppingCartModifyGoodsCount(String carIds, int num, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // The cart item id is sent under the key id, although the parameter is named carIds.
        request.put("id", carIds);
        request.put("num", num);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/upcart", 0, listener);
    }

    /**
     * 删除商品
     */
    public static void delShopCartGoods(String carIds, String marketId, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Here the cart ids go under the key ids, together with marketId.
        request.put("ids", carIds);
        request.put("marketId", marketId);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/delcart", 0, listener);
    }

    /**
     * 店家申请
     */
    public static void applyMerchant(String Name, String Phone, String CardId, String Photos, int type, int MarketId, String MarketName, String Address, String CategoryId, String CategoryName, String License, String IDCardImg, String IDCardImg1, double Lng, double Lat, int ApplyType, String StratTime, String EndTime, int ProvinceID, int CityID, int CountyID, String Province, String City, String County, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Posts to addapply, the endpoint applyRider also uses. The type parameter is stored under
        // the key Type, and ApplyType comes from the caller as an int.
        request.put("Name", Name);
        request.put("Phone", Phone);
        request.put("CardId", CardId);
        request.put("Photos", Photos);
        request.put("Type", type);
        request.put("MarketId", MarketId);
        request.put("MarketName", MarketName);
        request.put("Address", Address);
        request.put("CategoryId", CategoryId);
        request.put("CategoryName", CategoryName);
        request.put("License", License);
        request.put("IDCardImg", IDCardImg);
        request.put("IDCardImg1", IDCardImg1);
        // The coordinates come from the caller's doubles, not from AppCache.
        request.put("Lng", Lng);
        request.put("Lat", Lat);
        request.put("ApplyType", ApplyType);
        // Opening-hours strings are sent under StratTime and EndTime, exactly as spelled here.
        request.put("StratTime", StratTime);
        request.put("EndTime", EndTime);
        // The region is sent twice, as int ids and as name strings, and both come from the caller.
        request.put("ProvinceID", ProvinceID);
        request.put("CityID", CityID);
        request.put("CountyID", CountyID);
        request.put("Province", Province);
        request.put("City", City);
        request.put("County", County);
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/addapply", 0, listener);
    }

    /**
     * 配送员申请
     */
    public static void applyRider(String Name, String Phone, String CardId, String MarketId, String MarketName, String IDCardImg, String IDCardImg1, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Shares addapply with applyMerchant but fixes ApplyType to the String "1", and MarketId
        // is a String here instead of an int.
        request.put("Name", Name);
        request.put("Phone", Phone);
        request.put("CardId", CardId);
        request.put("MarketId", MarketId);
        request.put("MarketName", MarketName);
        request.put("IDCardImg", IDCardImg);
        request.put("IDCardImg1", IDCardImg1);
        request.put("ApplyType", "1");
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/addapply", 0, listener);
    }

    /**
     * 订单详情
     */
    public static void getOrderDetail(String orderId, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // The order id is a String sent as a GET query to myorderinfo.
        request.put("orderId", orderId);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/myorderinfo", 0, listener);
    }

    /**
     * 根据区县获取小区
     */
    public static void getApplyCommunityListByCityCode(String countyId, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Takes a county id and requests its communities. The id stays a String.
        request.put("countyId", countyId);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/getcountrycommunity", 0, listener);
    }

    /**
     * 根据小区获取市场
     */
    public static void getApplyMarketListByCityCode(String communityId, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // Takes a community id and requests its markets.
        request.put("communityId", communityId);
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/getcommunitymarket", 0, listener);
    }

    /**
     * 申请店家分类
     */
    public static void getApplyCategory(OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        HttpManager.getInstance().get(request, HttpRequest.URL_BASE + "/api/app/getfirstproducttypelist", 0, listener);
    }

    /**
     * 评价商品
     */
    public static void commentOnGoods(String OrderId, int ProductId, long PDetailUserId, String PDetailUserName, String PDetailContent, int PDetailState, String PDetailPriture, OnHttpResponseListener listener) {
        Map<String, Object> request = new HashMap<>();
        // PDetailDisplay is fixed at 1 for every evaluation this method posts.
        request.put("PDetailDisplay", 1);
        request.put("OrderId", OrderId);
        request.put("ProductId", ProductId);
        // PDetailUserId is a long, while ProductId is an int. Both are put as boxed values.
        request.put("PDetailUserId", PDetailUserId);
        request.put("PDetailUserName", PDetailUserName);
        request.put("PDetailContent", PDetailContent);
        request.put("PDetailState", PDetailState);
        request.put("PDetailPriture", PDetailPriture);
        HttpManager.getInstance().post(request, HttpRequest.URL_BASE + "/api/app/addproductevaluate", 0, listener);
    }
}
