/*
 * Declares the Retrofit endpoints the app uses to reach its backend for store settings, products,
 * cart, orders and delivery, weighing, income and cash-out, bank cards, media upload and print
 * data. Retrofit builds the implementation from these annotations. Each method maps to one
 * relative path, resolved against the base URL of the Retrofit instance that creates it, and
 * returns an RxJava Observable of the parsed response. GET methods put their arguments in the
 * query string, the form POSTs send them as url-encoded fields, and the multipart POSTs send one
 * part that the caller prepares. No state is held here; some paths are reached by more than one
 * method, and those methods differ only in their extra query values or in the model the JSON is
 * parsed into.
 */
package jwy.xin.util.net;

import io.reactivex.Observable;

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

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ServerAPI {

    /**
     * 获取快递公司列表
     */
    @GET("app/expresslist")
    Observable<CompanyInfoBean> toExpresslist();

    /**
     * Takes no arguments. The payload is read through the generic HttpResult wrapper, so callers
     * unwrap a GetmchmoneyBean from it rather than receiving the bean directly as with endpoints
     * like toExpresslist.
     */
    @GET("app/mchmoney")
    Observable<HttpResult<GetmchmoneyBean>> mchmoney();

    /**
     * The path segment starts with a capital letter and is requested exactly as written, because
     * URL paths are case-sensitive.
     */
    @GET("App/getstorevideolist")
    Observable<GetstorevideolistBean> getstorevideolist(@Query("storeid") int storeid);

    /**
     * Both ints are always sent, so toMerchantDistribution(42, 1) requests
     * app/mchsetdistri?orderId=42&disType=1.
     */
    @GET("app/mchsetdistri")
    Observable<MerchantDistributionBean> toMerchantDistribution(@Query("orderId") int orderId,
                                                                @Query("disType") int disType);

    /**
     * Retrofit URL-encodes the two strings. A null express or expressNo is left out of the query
     * rather than sent as an empty value.
     */
    @GET("app/delivery")
    Observable<DeliveryBean> toDelivery(@Query("orderId") int orderId,
                                        @Query("express") String express,
                                        @Query("expressNo") String expressNo);

    /**
     * The state int is sent as given. Which numbers the server accepts is not checked on this
     * side.
     */
    @GET("app/setstorestate")
    Observable<HttpBaseBean> setstorestate(@Query("storeId") int storeId,
                                           @Query("state") int state);

    /**
     * The payload comes back inside HttpResult as a TakegoodsBean.
     */
    @GET("app/takegoods")
    Observable<HttpResult<TakegoodsBean>> toTakegoods(@Query("orderId") int orderId,
                                                      @Query("linkId") int linkId);

   @GET("app/takegoodsinfo")
    Observable<GetGoodsInfoBean> toTakegoodsinfo(@Query("orderId") int orderId);

    /**
     * modifyVals travels as a single encoded query value. Whatever structure the caller packs into
     * it must fit in the URL of a GET request.
     */
    @GET("app/confirmweigh")
    Observable<HttpResult> toWeigh(@Query("orderId") int orderId,
                                           @Query("modifyVals") String modifyVals);



    /**
     * Reads the weighing data for one order, parsed into Weighorderinfo.
     */
    @GET("app/weighorderinfo")
    Observable<Weighorderinfo> weighorderinfo(@Query("orderId") int orderId);

    /**
     * Only the order id is sent; the response is read as a bare HttpResult with no payload type.
     */
    @GET("app/finishdelivery")
    Observable<HttpResult> toFinishdelivery(@Query("orderId") int orderId);

    /**
     * Query values follow parameter order, so mycashout(2, 10, y, m) requests
     * app/mycashout?page=2&limit=10&year=y&month=m.
     */
    @GET("app/mycashout")
    Observable<MycashoutBean> mycashout(@Query("page") int page,
                                             @Query("limit") int limit,@Query("year") int year,@Query("month") int month);

    /**
     * Takes the same page, limit, year and month values as mycashout and parses into the same
     * MycashoutBean, but hits a different path.
     */
    @GET("app/mybill")
    Observable<MycashoutBean> mybill(@Query("page") int page,
                                        @Query("limit") int limit,@Query("year") int year,@Query("month") int month);

    /**
     * A null key is omitted from the query, while page and limit, being ints, are always sent.
     */
    @GET("app/mycustomers")
    Observable<HttpResult<MyCustomersBean>> mycustomers(@Query("page") int page,
                                                        @Query("limit") int limit,
                                                        @Query("key") String key);

    /**
     * Uses the same paging and year/month shape as mybill, but the result arrives wrapped in
     * HttpResult as a DelincomeBean.
     */
    @GET("app/delincome")
    Observable<HttpResult<DelincomeBean>> toDelincome(@Query("page") int page,
                                                      @Query("limit") int limit,@Query("year") int year,@Query("month") int month);

    /**
     * Parses the distribution details for one order into MchdistrinfoBean.
     */
    @GET("app/mchdistrinfo")
    Observable<MchdistrinfoBean> toMchdistrinfo(@Query("orderId") int orderId);
    /**
     * toClause and clause build identical requests; for example, opid 3 gives app/clause?opid=3
     * for either method.
     */
    @GET("app/clause")
    Observable<HttpResult<ClauseBean>> toClause(@Query("opid") int opid);
    /**
     * Duplicates toClause in path, parameter and response type.
     */
    @GET("app/clause")
    Observable<HttpResult<ClauseBean>> clause(@Query("opid") int opid);
    /**
     * The RequestBody is sent unchanged as the POST body. Its content type and encoding are
     * whatever the caller built into it.
     */
    @POST("app/SubmitOrder")
    Observable<OrderPayBean> SubmitOrder(@Body RequestBody requestBody);
    /**
     * Takes no arguments and parses into HttpBaseBean2 instead of HttpBaseBean.
     */
    @GET("app/checkapply")
    Observable<HttpBaseBean2>  checkapply();

    /**
     * Takes no arguments; the bank data is parsed into MinBankBean.
     */
    @GET("app/minebank")
    Observable<MinBankBean> minebank();

    /**
     * Each argument becomes one form field whose name matches the annotation exactly, including
     * case. A null String field is dropped from the body, while the int Id is always present.
     */
    @FormUrlEncoded
    @POST("app/editstoreinfo")
    Observable<HttpBaseBean> editstoreinfo(@Field("Id") int Id,
                                      @Field("StoreName") String StoreName,
                                      @Field("CategoryId") String CategoryId,
                                      @Field("CategoryName") String CategoryName,
                                      @Field("StoreImg") String StoreImg,
                                      @Field("License") String License,
                                      @Field("CardId") String CardId,
                                      @Field("Infos") String Infos,
                                      @Field("Address") String Address,
                                      @Field("StratTime") String StratTime,
                                      @Field("EndTime") String EndTime,
                                      @Field("StoreTel") String StoreTel,
                                           @Field("StoreHeadImg") String StoreHeadImg
    );

    /**
     * Sends 18 form fields. Doubles are written with Java's toString, so a sale price of 10 goes
     * out as "10.0" and 9.9 as "9.9". Field names such as productComePrice are sent with the
     * casing shown.
     */
    @FormUrlEncoded
    @POST("app/storeproductadd")
    Observable<HttpBaseBean> storeproductadd(@Field("ProductType") int ProductType,
                                        @Field("ProductName") String ProductName,
                                        @Field("IsShow") int IsShow,
                                        @Field("ProductPicture") String ProductPicture,
                                        @Field("ProductStore") int ProductStore,
                                        @Field("ProductCategoryName") String ProductCategoryName,
                                        @Field("ProductSpce") String ProductSpce,
                                        @Field("ProductUnit") String ProductUnit,
                                        @Field("ProductSalePrice") double ProductSalePrice,
                                        @Field("ProductIntegralPrice") String ProductIntegralPrice,
                                           @Field("productComePrice") String  productComePrice,
                                           @Field("ProductobjectDetail") String  ProductobjectDetail,
                                           @Field("ProductStockCount")  int  ProductStockCount,
                                           @Field("ProductImages")   String ProductImages,
                                           @Field("ProductCategory")  int ProductCategory,
                                           @Field("ProductStoreName")   String ProductStoreName,
                                           @Field("Postage") double Postage,
                                           @Field("Type") int Type
    );

    /**
     * Carries the same product fields as storeproductadd, with id prepended and without the Type
     * field, so edits cannot send a Type value.
     */
    @FormUrlEncoded
    @POST("app/storeproductedit")
    Observable<HttpBaseBean> storeproductedit(@Field("id") int id,
                                              @Field("ProductType") int ProductType,
                                              @Field("ProductName") String ProductName,
                                              @Field("IsShow") int IsShow,
                                              @Field("ProductPicture") String ProductPicture,
                                              @Field("ProductStore") int ProductStore,
                                              @Field("ProductCategoryName") String ProductCategoryName,
                                              @Field("ProductSpce") String ProductSpce,
                                              @Field("ProductUnit") String ProductUnit,
                                              @Field("ProductSalePrice") double ProductSalePrice,
                                              @Field("ProductIntegralPrice") String ProductIntegralPrice,
                                              @Field("productComePrice") String  productComePrice,
                                              @Field("ProductobjectDetail") String  ProductobjectDetail,
                                              @Field("ProductStockCount")  int  ProductStockCount,
                                              @Field("ProductImages")   String ProductImages,
                                              @Field("ProductCategory")  int ProductCategory,
                                              @Field("ProductStoreName")   String ProductStoreName,
                                              @Field("Postage") double Postage

    );

    /**
     * cartlist and cartlist2 send identical requests; only the response model differs.
     */
    @GET("app/cartlist")
    Observable<GetCartList> cartlist(@Query("page") int page,
                               @Query("limit") int limit,@Query("types") int types,@Query("marketId") int marketId);


    /**
     * Same path and query as cartlist, but the JSON is parsed into GetCartList2.
     */
    @GET("app/cartlist")
    Observable<GetCartList2> cartlist2(@Query("page") int page,
                                       @Query("limit") int limit,@Query("types") int types,@Query("marketId") int marketId);

    /**
     * ids goes out as one string value. Any list the caller wants deleted must already be joined
     * into that string.
     */
    @GET("app/delcart")
    Observable<HttpBaseBean> delcart(@Query("marketId") int marketId,
                                     @Query("ids") String ids);
    /**
     * Sets the quantity num for the cart entry with the given id.
     */
    @GET("app/upcart")
    Observable<HttpBaseBean> upcart(@Query("id") int id,
                                    @Query("num") int num);

    /**
     * Looks up one product by productid, parsed into GetstoreproductaddBean.
     */
    @GET("app/updategetproduct")
    Observable<GetstoreproductaddBean> updategetproduct(@Query("productid") int productid);

    /**
     * Takes no arguments and parses into GetfirstproducttypelistBean.
     */
    @GET("app/getfirstproducttypelist")
    Observable<GetfirstproducttypelistBean> getfirstproducttypelist();

    /**
     * The types int is sent as the only filter.
     */
    @GET("app/getproducttypelist")
    Observable<GetproducttypelistBean> getproducttypelist(@Query("types") int types);

    /**
     * Takes no arguments and parses into GetproductselectlistBean.
     */
    @GET("app/getproductselectlist")
    Observable<GetproductselectlistBean> getproductselectlist();

    /**
     * The query name is lowercase storeid, so it is sent exactly that way.
     */
    @GET("app/getproductstratcount")
    Observable<GetproductstratcountBean> getproductstratcount(@Query("storeid") int storeid);

    /**
     * The Java parameter storeId maps to the query name storeid. Order follows the parameters, so
     * (5, 1, 10, 2, 1) requests
     * app/getmerchantproductlist?storeid=5&types=1&limit=10&page=2&show=1.
     */
    @GET("app/getmerchantproductlist")
    Observable<GetmerchantproductlistBean> getmerchantproductlist(@Query("storeid") int storeId,
                                                                  @Query("types") int types,
                                                                  @Query("limit") int limit,
                                                                  @Query("page") int page,
                                                                  @Query("show") int show);


    /**
     * Sends a product id together with a setType int.
     */
    @GET("app/updatetypeproduct")
    Observable<HttpBaseBean> updatetypeproduct(
                                               @Query("productid") int productid,
                                               @Query("setType") int setType);

    @Multipart
    @POST("app/imageupload")
    Observable<HttpResult<GetimageuploadBean>> imageupload(@Part MultipartBody.Part body);

    /**
     * Has the same single-part contract as imageupload, but the result is parsed into
     * NewHttpBaseBean.
     */
    @Multipart
    @POST("app/uploadvideo")
    Observable<NewHttpBaseBean> uploadvideo(@Part MultipartBody.Part body);

    /**
     * Sends the video type, store id, description and path as form fields; null strings are left
     * out.
     */
    @FormUrlEncoded
    @POST("app/addvideo")
    Observable<NewHttpBaseBean> addvideo(@Field("VideoType") int VideoType,
                                         @Field("VideoStoreId") int VideoStoreId,
                                         @Field("VideoInfo") String VideoInfo,
                                         @Field("VideoPath") String VideoPath);

    /**
     * Takes no arguments and parses into GetImgTypeBean.
     */
    @GET("app/imgtype")
    Observable<GetImgTypeBean> imgtype();

    /**
     * Unlike the other paged calls, page is a String here. A null page or typeValue is omitted,
     * while limit is always sent.
     */
    @GET("app/imglist")
    Observable<GetImageListBean> imglist(@Query("page") String page,
                                         @Query("limit") int limit,
                                         @Query("typeValue") String typeValue);


    /**
     * All five fields are strings, so any of them passed as null is missing from the form body
     * instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("app/addbank")
    Observable<NewHttpBaseBean> addbank(@Field("Name") String Name,
                                        @Field("MinName") String MinName,
                                        @Field("CardNo") String CardNo,
                                        @Field("Master") String Master,
                                        @Field("Remarks") String Remarks);

    /**
     * The key is URL-encoded into the query; a null key is omitted.
     */
    @GET("app/getsearchstoreproductlist")
    Observable<HttpResult<GetShopStoreBean>> getSearchStoreProductList(@Query("types") int types,
                                                                      @Query("key") String key);

    /**
     * The amount goes in the query via Double.toString, so 50 is sent as "50.0" and amounts of ten
     * million or more appear in exponent form such as "1.0E7".
     */
    @GET("app/withdrawal")
    Observable<HttpBaseBean>  withdrawal(@Query("money") double money,
                                         @Query("bankId") int bankId,
                                         @Query("recType") int recType,
                                         @Query("category") int category);


    /**
     * The phone string is sent as a single encoded query value.
     */
    @GET("app/searchuser")
    Observable<HttpResult<GetsearchuserBean>> searchuser(@Query("phone") String phone);


    /**
     * Sends setType with the target userId.
     */
    @GET("app/setliveadmin")
    Observable<HttpBaseBean> setliveadmin(@Query("setType") int setType,
                                          @Query("userId") int userId);

    /**
     * Takes no arguments and parses into GetmineliveadminBean.
     */
    @GET("app/mineliveadmin")
    Observable<GetmineliveadminBean> mineliveadmin();

    /**
     * Uses the same payload type as toDeliveryorderinfo, but reads from the merchant order path.
     */
    @GET("app/mchorderinfo")
    Observable<HttpResult<GetOrderDetailsBean>> getOrderDetails(@Query("orderId") int orderId);

    /**
     * 获取派送列表
     * @return HttpResult
     */
    @GET("app/deliveryorder")
    Observable<HttpResult<GetOrderInfoBean>> getDeliveryorder(@Query("page") int page,
                                                              @Query("limit") int limit,
                                                              @Query("type") int type);
    /**
     * 获取订单列表
     * @return HttpResult
     */
    @GET("app/mchorderlist")
    Observable<HttpResult<GetOrderInfoBean>> getOrderInfo(@Query("page") int page,
            @Query("limit") int limit,
            @Query("type") int type);

    /**
     * Reads the same GetOrderDetailsBean shape as getOrderDetails, from the delivery path.
     */
    @GET("app/deliveryorderinfo")
    Observable<HttpResult<GetOrderDetailsBean>> toDeliveryorderinfo(@Query("orderId") int orderId);

    /**
     * Shares the app/mchorderlist path with getOrderInfo and only adds key. When key is null it is
     * omitted, so the request matches getOrderInfo with the same page, limit and type.
     */
    @GET("app/mchorderlist")
    Observable<HttpResult<GetOrderInfoBean>> toSearchOrder(@Query("page") int page,
                                                           @Query("limit") int limit,
                                                           @Query("type") int type,
                                                           @Query("key") String key);

    /**
     * 获取订单打印信息
     * @return obj
     */
    @GET("app/orderprintinfo")
    Observable<HttpResult<OrderPrintInfo>> getOrderPrintInfo(@Query("orderId") int orderId);

    /**
     * 获取券打印信息
     * @return obj
     */
    @GET("app/couponprintinfo")
    Observable<HttpResult<FoodPrintInfo>> getCouponPrintInfo(@Query("id") String id);
}
