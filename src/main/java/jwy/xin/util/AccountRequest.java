/*
 * Static helpers for account, coupon, address, bill and follow requests. Each helper builds a
 * fresh HashMap of parameters and sends it as a GET or POST to URL_BASE plus a fixed path through
 * HttpManager. The result goes to the given OnHttpResponseListener along with the caller's request
 * code, or 0 where the method takes none. Some helpers pass DataManager's stored authorization to
 * HttpManager.getInstance, and the rest call the no-argument getInstance. Password parameters go
 * through MD5Util.MD5 before they are put in the map.
 */
package jwy.xin.util;

import java.util.HashMap;
import java.util.Map;

import jwy.xin.Constant;
import jwy.xin.activity.account.model.AddressList;
import jwy.xin.manager.DataManager;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.MD5Util;

public class AccountRequest extends HttpRequest {
    /**
     * Lists the user's own coupons one page at a time. The page size is always Constant.LIMIT, and
     * pstatus and types filter the list. The response arrives with request code 0.
     */
    public static void getMyCouponList(int page, int pstatus,int types, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("limit", Constant.LIMIT);
        params.put("pstatus", pstatus);
        params.put("types", types);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/mycouponlist"
                , 0, onHttpResponseListener);
    }

    /**
     * Same parameters as getMyCouponList, but sent to the released-coupon list.
     */
    public static void getReleaseCouponList(int page, int pstatus,int types, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("limit", Constant.LIMIT);
        params.put("pstatus", pstatus);
        params.put("types", types);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/myreleasecoupon"
                , 0, onHttpResponseListener);
    }

    /**
     * Sends a single coupon id as a GET, with request code 0.
     */
    public static void offCoupon(int id, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap();
        params.put("id", id);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/offcoupon"
                , 0, onHttpResponseListener);
    }

    /**
     * Sends only the mobile number to the register SMS path, using the stored authorization and
     * the caller's request code.
     */
    public static void getRegisterSmsCode(String mobileNo, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobileNo);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/sendsms"
                , requestCode, onHttpResponseListener);
    }
    /**
     * The id is sent as a String, and isIosPay is always false.
     */
    public static void backCoupon(String id,String reason, OnHttpResponseListener onHttpResponseListener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("reason", reason);
        params.put("isIosPay", false);
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).get(params, URL_BASE + "/api/app/backcoupon"
                , 0, onHttpResponseListener);
    }


    /**
     * The mobile number and code are sent as given, while the password is sent as the output of
     * MD5Util.MD5.
     */
    public static void register(String mobileNo, String password, String code, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        //必填字段
        params.put("mobile", mobileNo);
        params.put("pwd", MD5Util.MD5(password));
        params.put("code", code);
        // This stores the current authorization on the no-argument HttpManager instance before the
        // POST, which itself goes through getInstance with the same value.
        HttpManager.getInstance().setAuthorization(DataManager.getInstance().getAuthorization());
        HttpManager.getInstance(DataManager.getInstance().getAuthorization()).post(params, URL_BASE + "/api/app/register"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Uses the keys loginname and password, not register's mobile and pwd. The request goes
     * through the no-argument HttpManager instance with no authorization passed in.
     */
    public static void login(String mobileNo, String password, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginname", mobileNo);
        params.put("password", MD5Util.MD5(password));
        HttpManager.getInstance().post(params, URL_BASE + "/api/app/memberlogin"
                , requestCode, onHttpResponseListener);
    }

    /**
     * The type argument is sent as loginIdenType, with request code 0.
     */
    public static void getUserInfo(int type, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("loginIdenType",type);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/mine"
                , 0, onHttpResponseListener);
    }

    /**
     * A POST with an empty parameter map, so only the endpoint and whatever HttpManager adds
     * identify the request.
     */
    public static void logonOut(OnHttpResponseListener onHttpResponseListener) {
        HttpManager.getInstance().post(new HashMap<>(), URL_BASE + "/api/app/userlogout"
                , 0, onHttpResponseListener);
    }

    /**
     * Uses the path /send, not the /sendsms path used for registration, and goes through the
     * no-argument HttpManager instance.
     */
    public static void getResetPasswordSmsCode(String mobileNo, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobileNo);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/send"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Both values are Strings and go out exactly as passed, with no parsing or formatting of the
     * amount.
     */
    public static void recharge(String payType, String money, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("payType", payType);
        params.put("money", money);

        HttpManager.getInstance().post(params, URL_BASE + "/api/app/recharge"
                , 0, onHttpResponseListener);
    }
    /**
     * A GET carrying mobile, code and the MD5Util.MD5 output of the new password.
     */
    public static void resetPassword(String mobileNo, String password, String code, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobileNo);
        params.put("pwd", MD5Util.MD5(password));
        params.put("code", code);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/getbackpwd"
                , requestCode, onHttpResponseListener);
    }

    /**
     * type names the field to change and editVal holds its new value. Only userType 1 goes to
     * edituser, and every other value, such as 0 or 2, goes to modifyuser.
     */
    public static void modifyUserInfo(int userType, String type, String param, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("editVal", param);
        if (userType == 1){
            //用户
            HttpManager.getInstance().post(params, URL_BASE + "/api/app/edituser"
                    , 0, onHttpResponseListener);
        } else {
            //商户
            HttpManager.getInstance().post(params, URL_BASE + "/api/app/modifyuser"
                    , 0, onHttpResponseListener);
        }

    }

    /**
     * Both the old and the new password are passed through MD5Util.MD5 before the POST.
     */
    public static void modifyPassword(String password, String newPassword, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("password", MD5Util.MD5(password));
        params.put("newPassword", MD5Util.MD5(newPassword));
        HttpManager.getInstance().post(params, URL_BASE + "/api/app/editpwd"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Unlike the coupon lists, the caller chooses the page size here.
     */
    public static void queryCollections(int page, int limit, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/collist"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Same paging parameters as queryCollections, sent to the follow list.
     */
    public static void queryFollows(int page, int limit, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/followlist"
                , requestCode, onHttpResponseListener);
    }

    /**
     * setType is forwarded unchanged, and the storeid argument is sent under the key storeId.
     */
    public static void modifyFollows(int setType, String storeid, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("setType", setType);
        params.put("storeId", storeid);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/setfollow"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Hits the same mybill path as mybill below, but takes billType as a String and forwards the
     * caller's request code.
     */
    public static void queryOrders(int page, int limit, int year, int month, String billType, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        params.put("year", year);
        params.put("month", month);
        params.put("billType", billType);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/mybill"
                , requestCode, onHttpResponseListener);
    }

    /**
     * 查找所有地址
     *
     * @param requestCode
     * @param onHttpResponseListener
     */
    public static void queryMyRAddress(int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // The map stays empty because the request carries no filter.
        Map<String, Object> params = new HashMap<>();
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/addresslist"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Sends the address id as a String, under the lower-case key id.
     */
    public static void setDefaultRAddress(String id, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/setdefault"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Pairs a market id given as a String with a numeric address id.
     */
    public static void caladdress(String marketId, int addressId, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("marketId", marketId);
        params.put("addressId", addressId);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/caladdress"
                , requestCode, onHttpResponseListener);
    }

    /**
     * Copies every RAddress field except the id under capitalised keys, so the server creates a
     * new record.
     */
    public static void addRAddress(AddressList.RAddress address, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Name", address.getName());
        paramsMap.put("Phone", address.getPhone());
        paramsMap.put("Province", address.getProvince());
        paramsMap.put("City", address.getCity());
        paramsMap.put("County", address.getCounty());
        paramsMap.put("Address", address.getAddress());
        paramsMap.put("IsDefault", address.isDefault());
        HttpManager.getInstance().post(paramsMap, URL_BASE + "/api/app/addaddress"
                , requestCode, onHttpResponseListener);

    }
    /**
     * Category is always 1 and Remarks is always the literal "Android". Only the card number and
     * holder come from the caller.
     */
    public static void addbank(String CardNo,String Master, OnHttpResponseListener onHttpResponseListener) {
        Map<String,Object> params = new HashMap<>();
        params.put("Category", 1);
        params.put("Remarks", "Android");
        params.put("CardNo", CardNo);
        params.put("Master", Master);
        HttpManager.getInstance().post(params, URL_BASE + "/api/app/addbank"
                , 0, onHttpResponseListener);

    }    public static void mineAliPay( OnHttpResponseListener onHttpResponseListener) {
        // Sends a GET with no parameters, with request code 0.
        Map<String,Object> params = new HashMap<>();
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/minealipay"
                , 0, onHttpResponseListener);

    }


/**
     * 修改地址
     *
     * @param address
     * @param requestCode
     * @param onHttpResponseListener
     */
    public static void modifyRAddress(AddressList.RAddress address, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        // Uses the same capitalised keys as addRAddress plus Id, which picks the record to
        // overwrite.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("Id", address.getId());
        paramsMap.put("Name", address.getName());
        paramsMap.put("Phone", address.getPhone());
        paramsMap.put("Province", address.getProvince());
        paramsMap.put("City", address.getCity());
        paramsMap.put("County", address.getCounty());
        paramsMap.put("Address", address.getAddress());
        paramsMap.put("IsDefault", address.isDefault());
        HttpManager.getInstance().post(paramsMap, URL_BASE + "/api/app/editaddress"
                , requestCode, onHttpResponseListener);
    }

    /**
     * The address id is sent under the lower-case key id.
     */
    public static void deleteRAddress(String addressId, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", addressId);
        HttpManager.getInstance().get(paramsMap, URL_BASE + "/api/app/deladdress"
                , requestCode, onHttpResponseListener);

    }

    /**
     * opid is the only parameter and picks which clause text the server returns.
     */
    public static void getContractThusMessage(String opid, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("opid", opid);
        HttpManager.getInstance().get(paramsMap, URL_BASE + "/api/app/clause",
                requestCode, onHttpResponseListener);

    }

    /**
     * Sends a GET with no parameters, with request code 0.
     */
    public static void getSysService(OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        HttpManager.getInstance().get(paramsMap, URL_BASE + "/api/app/syservice"
                , 0, onHttpResponseListener);
    }

    /**
     * type is sent as IdenType, and the page size is fixed at Constant.LIMIT.
     */
    public static void getNoticeList(int type, int page, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("IdenType", type);
        paramsMap.put("page", page);
        paramsMap.put("limit", Constant.LIMIT);
        HttpManager.getInstance().get(paramsMap, URL_BASE + "/api/app/noticelist"
                , 0, onHttpResponseListener);
    }

    /**
     * The feedback text is sent as the single POST field Content.
     */
    public static void sendFeedBack(String content, int requestCode, OnHttpResponseListener onHttpResponseListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("Content",content);
        HttpManager.getInstance().post(params, URL_BASE + "/api/app/idea",
                requestCode,onHttpResponseListener);
    }

    /**
     * The guid argument is sent under the key orderId.
     */
    public static void getOrderDistribution(String guid, OnHttpResponseListener onHttpResponseListener) {
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",guid);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/deliverydetail"
                , 0, onHttpResponseListener);
    }
    /**
     * Takes limit, year, month and billType as longs, sends them to the same path as queryOrders,
     * and always replies with request code 0.
     */
    public static void mybill(int page, long limit, long year, long month, long billType, OnHttpResponseListener onHttpResponseListener) {
        Map<String,Object> params = new HashMap<>();
        params.put("page",page);
        params.put("limit",limit);
        params.put("year",year);
        params.put("month",month);
        params.put("billType",billType);
        HttpManager.getInstance().get(params, URL_BASE + "/api/app/mybill"
                , 0, onHttpResponseListener);
    }
}
