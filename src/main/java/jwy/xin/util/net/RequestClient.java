/*
 * Wraps every server endpoint the app uses in a single shared client, so screens call one method
 * per endpoint and get back an Observable they can subscribe to. The constructor builds a Retrofit
 * instance once, and each public method forwards its arguments to the matching ServerAPI call. It
 * then sets the same two schedulers: the request runs on a fresh background thread and results
 * arrive on the Android main thread. Paged list methods fill in the page size from Constant.LIMIT,
 * so callers pass only the page index and filters. The one instance is created lazily by
 * getInstance and kept in a static field for the rest of the process.
 */
package jwy.xin.util.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.util.net.model.ClauseBean;
import jwy.xin.util.net.model.CompanyInfoBean;
import jwy.xin.util.net.model.DelincomeBean;
import jwy.xin.util.net.model.DeliveryBean;
import jwy.xin.util.net.model.FoodPrintInfo;
import jwy.xin.util.net.model.GetCartList;
import jwy.xin.util.net.model.GetCartList2;
import jwy.xin.util.net.model.GetGoodsInfoBean;
import jwy.xin.util.net.model.GetImageListBean;
import jwy.xin.util.net.model.GetImgTypeBean;
import jwy.xin.util.net.model.GetOrderDetailsBean;
import jwy.xin.util.net.model.GetOrderInfoBean;
import jwy.xin.util.net.model.GetShopStoreBean;
import jwy.xin.util.net.model.GetfirstproducttypelistBean;
import jwy.xin.util.net.model.GetimageuploadBean;
import jwy.xin.util.net.model.GetmchmoneyBean;
import jwy.xin.util.net.model.GetmerchantproductlistBean;
import jwy.xin.util.net.model.GetmineliveadminBean;
import jwy.xin.util.net.model.GetproductselectlistBean;
import jwy.xin.util.net.model.GetproductstratcountBean;
import jwy.xin.util.net.model.GetproducttypelistBean;
import jwy.xin.util.net.model.GetsearchuserBean;
import jwy.xin.util.net.model.GetstoreproductaddBean;
import jwy.xin.util.net.model.GetstorevideolistBean;
import jwy.xin.util.net.model.HttpBaseBean;
import jwy.xin.util.net.model.HttpBaseBean2;
import jwy.xin.util.net.model.MchdistrinfoBean;
import jwy.xin.util.net.model.MerchantDistributionBean;
import jwy.xin.util.net.model.MinBankBean;
import jwy.xin.util.net.model.MyCustomersBean;
import jwy.xin.util.net.model.MycashoutBean;
import jwy.xin.util.net.model.NewHttpBaseBean;
import jwy.xin.util.net.model.OrderPayBean;
import jwy.xin.util.net.model.OrderPrintInfo;
import jwy.xin.util.net.model.TakegoodsBean;
import jwy.xin.util.net.model.Weighorderinfo;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends BaseApiRetrofit only to reuse its constructor and its getClient() HTTP client; all
 * endpoint knowledge lives in ServerAPI, and this class adds threading and a few fixed arguments.
 */
public class RequestClient extends BaseApiRetrofit {
    /**
     * Set once in the constructor and never reassigned; every wrapper below depends on it being
     * non-null, which holds because the constructor is the only way an instance is made.
     */
    public ServerAPI mApi;
    /**
     * Holds the single shared instance; it stays null until the first getInstance call and is
     * never cleared afterwards.
     */
    public static RequestClient mInstance;

    /**
     * Private so that getInstance is the only way in; otherwise two clients with separate Retrofit
     * setups could exist at once.
     */
    private RequestClient(Context mContext) {
        super(mContext);
        // Lenient parsing lets Gson accept JSON that strict mode rejects, such as single-quoted
        // strings or unquoted names, so slightly malformed server replies still map onto the bean
        // classes instead of failing the stream.
        Gson gson = new GsonBuilder().setLenient().create();
        // The base URL ends in "/api/" with a trailing slash, which Retrofit requires; relative
        // endpoint paths in ServerAPI resolve beneath it. The Gson converter maps response bodies
        // to the bean types, and the RxJava2 adapter is what lets ServerAPI methods return
        // Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(jwy.xin.util.HttpRequest.URL_BASE + "/api/")
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Retrofit generates the ServerAPI implementation here; each generated call is cold, so
        // nothing is sent until a subscriber attaches.
        mApi = retrofit.create(ServerAPI.class);
    }

    /**
     * Only the context from the very first call reaches the constructor; later calls ignore their
     * argument and return the existing instance.
     */
    public static RequestClient getInstance(Context context) {
        if (mInstance == null) {
            // The lock is taken only while no instance exists, so later calls return without
            // synchronizing.
            synchronized (RequestClient.class) {
                // Checked again inside the lock so that two threads that both saw null before
                // locking do not each build a client; the second one finds the instance the first
                // created.
                if (mInstance == null) {
                    mInstance = new RequestClient(context);
                }
            }
        }
        // Every caller receives this same object, so all requests share one Retrofit setup and one
        // HTTP client.
        return mInstance;
    }

    //获取打印商家小票
    public Observable<HttpResult<OrderPrintInfo>> getOrderPrintInfo(int orderId) {
        // Every wrapper repeats this pair: subscribeOn starts the network call on a new thread for
        // each subscription, and observeOn hands results to the main thread so subscribers can
        // touch views. Subscribing twice sends the request twice.
        return mApi.getOrderPrintInfo(orderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取商家优惠券小票
    public Observable<HttpResult<FoodPrintInfo>> getCouponPrintInfo(String id) {
        // The id is a String here, while the order receipt above takes an int order id.
        return mApi.getCouponPrintInfo(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取订单列表
    public Observable<HttpResult<GetOrderInfoBean>> getOrderInfo(int page, int orderstatus) {
        // Page size is fixed by Constant.LIMIT. For example, page 2 with status 1 becomes
        // getOrderInfo(2, LIMIT, 1); callers choose only the page and the status filter.
        return mApi.getOrderInfo(page, Constant.LIMIT, orderstatus)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //订单详情

    public Observable<HttpResult<GetOrderDetailsBean>> getOrderDetails(int id) {
        // The result is wrapped in HttpResult, like toDeliveryorderinfo below, which reuses the
        // same GetOrderDetailsBean type.
        return mApi.getOrderDetails(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //确认称重
    public Observable<HttpResult> toWeigh(int id, String info) {
        // The reply carries no typed payload, so subscribers can only inspect the outer
        // HttpResult.
        return mApi.toWeigh(id, info)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //配送模式
    public Observable<MerchantDistributionBean> toMerchantDistribution(int id, int disType) {
        // Returns the bean directly rather than inside HttpResult, so subscribers read status
        // fields from MerchantDistributionBean itself.
        return mApi.toMerchantDistribution(id, disType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //配送信息

    public Observable<MchdistrinfoBean> toMchdistrinfo(int id) {
        return mApi.toMchdistrinfo(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //配送信息

    public Observable<HttpResult<GetOrderDetailsBean>> toDeliveryorderinfo(int id) {
        return mApi.toDeliveryorderinfo(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取协议条款
    public Observable<HttpResult<ClauseBean>> toClause() {
        // The id argument is fixed at 10005 instead of coming from the caller; clause() at the end
        // of the class calls a different ServerAPI method with 10006.
        return mApi.toClause(10005)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //搜索订单

    public Observable<HttpResult<GetOrderInfoBean>> toSearchOrder(int PageIndex, String key) {
        // Passes Constant.LIMIT as page size and a fixed 0 as the status argument, so only the
        // page index and search key vary per call.
        return mApi.toSearchOrder(PageIndex, Constant.LIMIT, 0, key)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //搜索
    public Observable<HttpResult<GetShopStoreBean>> getSearchStoreProductList(int type, String key) {
        return mApi.getSearchStoreProductList(type, key)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //配送订单列表
    public Observable<HttpResult<GetOrderInfoBean>> getDeliveryorder(int page, int type) {
        // Same paging shape as getOrderInfo: the page comes from the caller, the size from
        // Constant.LIMIT, then the type filter.
        return mApi.getDeliveryorder(page, Constant.LIMIT, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //确认送达
    public Observable<HttpResult> toFinishdelivery(int id) {
        return mApi.toFinishdelivery(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //取货
    public Observable<HttpResult<TakegoodsBean>> toTakegoods(int id, int linkId) {
        return mApi.toTakegoods(id, linkId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //取货成功信息
    public Observable<GetGoodsInfoBean> toTakegoodsinfo(int id) {
        return mApi.toTakegoodsinfo(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //快递列表
    public Observable<CompanyInfoBean> toExpresslist() {
        return mApi.toExpresslist()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //物流信息
    public Observable<DeliveryBean> toDelivery(int orderId, String express, String expressNo) {
        return mApi.toDelivery(orderId, express, expressNo)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取配送收益
    public Observable<HttpResult<DelincomeBean>> toDelincome(int page,int year, int month) {
        // The year and month are forwarded unchanged after the page size, so the caller decides
        // which period is requested.
        return mApi.toDelincome(page, Constant.LIMIT, year, month)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取我的客户
    public Observable<HttpResult<MyCustomersBean>> mycustomers(int page,String key){
        // The key is forwarded as given; this wrapper neither checks nor trims it.
        return mApi.mycustomers(page,Constant.LIMIT,key)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取商家视频介绍
    public Observable<GetstorevideolistBean> getstorevideolist(int StoreId) {
        return mApi.getstorevideolist(StoreId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取管理员信息
    public Observable<GetmineliveadminBean> mineliveadmin() {
        return mApi.mineliveadmin()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //设置管理员信息
    public Observable<HttpBaseBean> setliveadmin(int setType, int userId) {
        return mApi.setliveadmin(setType, userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //搜索用户
    public Observable<HttpResult<GetsearchuserBean>> searchuser(String MobilePhone) {
        return mApi.searchuser(MobilePhone)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //上传视频
    public Observable<NewHttpBaseBean> uploadvideo(MultipartBody.Part file) {
        // The caller must build the multipart part, including its form name and media type, before
        // calling; this method only schedules the upload.
        return mApi.uploadvideo(file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //添加视频
    public Observable<NewHttpBaseBean> addvideo(int VideoType,int VideoStoreId,String VideoInfo,String VideoPath) {
        // The four values go to ServerAPI positionally, so their order here must match the
        // ServerAPI signature.
        return mApi.addvideo(VideoType,VideoStoreId,VideoInfo,VideoPath)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //店铺状态
    public Observable<HttpBaseBean> setstorestate(int storeId, int state) {
        return mApi.setstorestate(storeId, state)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //一级商品分类
    public Observable<GetfirstproducttypelistBean> getfirstproducttypelist() {
        return mApi.getfirstproducttypelist()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取商家商品列表
    public Observable<GetmerchantproductlistBean> getmerchantproductlist(int storeid,int types,int page,int show) {
        // Argument order differs from the other paged calls: page size comes before the page
        // index. For example, store 5, type 0, page 1, show 1 becomes getmerchantproductlist(5, 0,
        // LIMIT, 1, 1).
        return mApi.getmerchantproductlist(storeid,types,Constant.LIMIT,page,show)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //上传图片
    public Observable<HttpResult<GetimageuploadBean>> imageupload(MultipartBody.Part file) {
        // Like uploadvideo, this expects a prepared MultipartBody.Part, but its reply comes inside
        // HttpResult.
        return mApi.imageupload(file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //商品分类列表
    public Observable<GetproducttypelistBean> getproducttypelist(int ProductType) {
        return mApi.getproducttypelist(ProductType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //编辑商家信息
    public Observable<HttpBaseBean> editstoreinfo(
            int Id,
            String StoreName,
            String CategoryId,
            String CategoryName,
            String StoreImg,
            String License,
            String CardId,
            String Infos,
            String Address,
            String StratTime,
            String EndTime,
            String StoreTel,
            String StoreHeadImg
    ) {
        // Thirteen values are passed by position, many of them Strings, so swapping two String
        // arguments still compiles but sends the wrong fields; keep this order in step with
        // ServerAPI.
        return mApi.editstoreinfo(Id, StoreName, CategoryId, CategoryName, StoreImg, License, CardId, Infos, Address, StratTime, EndTime, StoreTel, StoreHeadImg)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //我的银行卡
    public Observable<MinBankBean> minebank() {
        return mApi.minebank()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //提现列表
    public Observable<MycashoutBean> mycashout(int PageIndex,int years,int Month) {
        // The page index comes first, then Constant.LIMIT, then year and month; mybill below uses
        // the same order and the same MycashoutBean reply type.
        return mApi.mycashout(PageIndex, Constant.LIMIT, years, Month)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //账单收益
    public Observable<MycashoutBean> mybill(int PageIndex,int years,int Month) {
        // It differs from mycashout only in the ServerAPI endpoint it calls.
        return mApi.mybill(PageIndex, Constant.LIMIT, years, Month)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //增加银行卡
    public Observable<NewHttpBaseBean> addbank(
            String Name,
            String MinName,
            String CardNo,
            String Master,
            String Remarks) {
        // The five Strings are forwarded in order with no checks, so an empty card number reaches
        // the server as given.
        return mApi.addbank(Name, MinName, CardNo, Master, Remarks)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //商品统计
    public Observable<GetproductstratcountBean> getproductstratcount(int storeid) {
        return mApi.getproductstratcount(storeid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //商品销量列表
    public Observable<GetproductselectlistBean> getproductselectlist() {
        return mApi.getproductselectlist()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取商品详情
    public Observable<GetstoreproductaddBean> updategetproduct(int productid) {
        return mApi.updategetproduct(productid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //上传图片类型
    public Observable<GetImgTypeBean> imgtype() {
        return mApi.imgtype()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //img图片列表
    public Observable<GetImageListBean> imglist(String page,String typeValue ) {
        // Unlike the other paged calls, the page index arrives as a String and is forwarded
        // unchanged, placed before Constant.LIMIT and the type value.
        return mApi.imglist(page, Constant.LIMIT, typeValue)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //编辑商品信息
    public Observable<HttpBaseBean> storeproductedit(
            int id,
            int ProductType,
            String ProductName,
            int IsShow,
            String ProductPicture,
            int ProductStore,
            String ProductCategoryName,
            String ProductSpce,
            String ProductUnit,
            double ProductSalePrice,
            String ProductIntegralPrice,
            String comePrice,
            String ProductobjectDetail,
            int ProductStockCount,
            String ProductImages,
            int ProductCategory,
            String ProductStoreName,
            double DeliveryMoney
    ) {
        // The editing variant takes the product id first and otherwise sends the same fields as
        // storeproductadd, but it does not add the user type that storeproductadd appends.
        return mApi.storeproductedit(id, ProductType, ProductName, IsShow, ProductPicture, ProductStore, ProductCategoryName, ProductSpce, ProductUnit, ProductSalePrice, ProductIntegralPrice, comePrice, ProductobjectDetail, ProductStockCount, ProductImages, ProductCategory, ProductStoreName, DeliveryMoney)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //添加商品
    public Observable<HttpBaseBean> storeproductadd(
            int ProductType,
            String ProductName,
            int IsShow,
            String ProductPicture,
            int ProductStore,
            String ProductCategoryName,
            String ProductSpce,
            String ProductUnit,
            double ProductSalePrice,
            String ProductIntegralPrice,
            String comePrice,
            String ProductobjectDetail,
            int ProductStockCount,
            String ProductImages,
            int ProductCategory,
            String ProductStoreName,
            double DeliveryMoney

    ) {
        // Adds one more argument than the caller supplies: the current user's type, read from
        // AppCache when this method runs. A current user must therefore already be cached in
        // AppCache before a product is added.
        return mApi.storeproductadd(ProductType, ProductName, IsShow, ProductPicture, ProductStore, ProductCategoryName, ProductSpce, ProductUnit, ProductSalePrice, ProductIntegralPrice, comePrice, ProductobjectDetail, ProductStockCount, ProductImages, ProductCategory, ProductStoreName, DeliveryMoney, AppCache.getCurrentUser().getType())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //修改商品分类
    public Observable<HttpBaseBean> updatetypeproduct(int productid, int setType) {
        return mApi.updatetypeproduct(productid, setType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //提现
    public Observable<HttpBaseBean> withdrawal(double money, int bankId, int recType, int category) {
        // The amount is a double and is forwarded as given; any rounding or limit checks are left
        // to the caller or the server.
        return mApi.withdrawal(money, bankId, recType, category)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //商家资金
    public Observable<HttpResult<GetmchmoneyBean>> mchmoney() {
        return mApi.mchmoney()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取采购赏分区
    public Observable<GetCartList> cartlist(int page, int types, int marketId) {
        // Same paging pattern, with the market id last; cartlist2 below has the same arguments but
        // calls a different endpoint and returns GetCartList2.
        return mApi.cartlist(page, Constant.LIMIT, types, marketId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //获取商家分区
    public Observable<GetCartList2> cartlist2(int page, int types, int marketId) {
        // Callers must choose between cartlist and cartlist2, because the two reply types are
        // separate bean classes.
        return mApi.cartlist2(page, Constant.LIMIT, types, marketId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //删除
    public Observable<HttpBaseBean> delcart(int marketId, String ids) {
        // The ids argument is one String sent as is, so any separator format used to list several
        // items is decided by the caller.
        return mApi.delcart(marketId, ids)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //修改购物车数量
    public Observable<HttpBaseBean> upcart(int id, int num) {
        return mApi.upcart(id, num)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //采购下单
    public Observable<OrderPayBean> SubmitOrder(RequestBody body) {
        // The whole order payload must already be built as a RequestBody by the caller; this
        // method adds only the scheduling.
        return mApi.SubmitOrder(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }
    //称重单据

    public Observable<Weighorderinfo> weighorderinfo(int OrderId) {
        // Returns the Weighorderinfo bean directly, without the HttpResult wrapper used by the
        // order-details calls.
        return mApi.weighorderinfo(OrderId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //查询申请状态
    public Observable<HttpBaseBean2> checkapply() {
        return mApi.checkapply()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //入驻协议

    public Observable<HttpResult<ClauseBean>> clause() {
        // Uses the fixed id 10006 and a separate ServerAPI method from toClause, while returning
        // the same HttpResult<ClauseBean> shape.
        return mApi.clause(10006)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
