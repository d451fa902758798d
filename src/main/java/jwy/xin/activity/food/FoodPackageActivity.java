/*
 * Shows one coupon package fetched by its id and lets a logged-in user buy it with WeChat, Alipay
 * or account balance. onCreate binds the views, sets up the list, requests the coupon info and
 * registers the click handlers, in that order. The fetched CouponInfo is kept in mCouponInfo, and
 * the click handlers do nothing until it is set. A purchase goes from the buy button to
 * SelectPayTypeDialog, then a confirm AlertDialog, then ShoppingRequest.addCoupon, and pay acts on
 * the created order. WeChat and Alipay outcomes come back as strings on the
 * "event_pay_result_package" LiveDataBus channel that initEvent observes, while balance payment
 * reports through toasts.
 */
package jwy.xin.activity.food;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;

import java.util.Map;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.order.SelectPayTypeDialog;
import jwy.xin.activity.food.bean.CouponInfo;
import jwy.xin.activity.home.adapter.PackageInfoAdapter;
import jwy.xin.activity.shoppingcard.bean.PayResult;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.BigDecimalUtils;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.TileListView;

import org.json.JSONObject;

import xin.smartlink.jwy.WeChatPayDelegate;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

public class FoodPackageActivity extends BaseActivity {
    /**
     * The id travels as the "ID" extra; initData and initEvent read it back with -1 as the missing
     * value, so passing -1 leaves the screen empty and without handlers.
     */
    public static void startSelf(Context context, int id) {
        Intent intent = new Intent(context, FoodPackageActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    @BindView(R.id.package_listView)
    TileListView mListView;

    @BindView(R.id.image_share)
    ImageView mImageShare;
    @BindView(R.id.image_collection)
    ImageView mImageCollection;
    @BindView(R.id.tv_food_coupon_discount)
    TextView mTvFoodCouponDiscount;
    @BindView(R.id.tv_food_coupon_price_old)
    TextView mTvFoodCouponPriceOld;
    @BindView(R.id.tv_food_coupon_sale_num)
    TextView mTvFoodCouponSaleNum;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_food_coupon_price_bottom)
    TextView mTvFoodCouponPriceBottom;
    @BindView(R.id.tv_food_coupon_discount_bottom)
    TextView mTvFoodCouponDiscountBottom;
    @BindView(R.id.tv_home_coupon_buy)
    TextView mTvHomeCouponBuy;
    @BindView(R.id.tv_food_coupon_price)
    TextView mTvFoodCouponPrice;
    @BindView(R.id.tv_package_name)
    TextView mTvPackageName;
    @BindView(R.id.iamge_logo)
    ImageView mIamgeLogo;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_home_coupon_other)
    TextView tvHomeCouponOther;
    /**
     * Created in initView and filled with the package's menu items in loadData.
     */
    private PackageInfoAdapter mAdapter;
    /**
     * Null until the coupon request succeeds; the buy and other-store handlers return early while
     * it is null.
     */
    private CouponInfo mCouponInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_package);
        // Binding must come first because initView immediately uses mListView.
        ButterKnife.bind(this);
        // initView creates mAdapter, which loadData needs once the request in initData answers.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PackageInfoAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        int id = getIntent().getIntExtra("ID", -1);
        // Without an id no request is made, so mCouponInfo stays null and the views keep their
        // layout defaults.
        if (id == -1) {
            return;
        }
        ShoppingRequest.getCouponInfo(id, new OnHttpResponseListenerImpl(false, new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                mCouponInfo = JsonUtils.formJson(resultData, CouponInfo.class);
                // loadData returns at once if parsing gave no object, leaving the screen as it
                // was.
                loadData();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                // The error is only shown as a toast; mCouponInfo stays null, so the buy button
                // stays inert.
                e.printStackTrace();
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    private void loadData() {
        if (mCouponInfo == null) {
            return;
        }
        Glide.with(this).load(mCouponInfo.getCoverImg()).into(mIamgeLogo);
        mTvPackageName.setText(mCouponInfo.getCouponName());
        // The detail text is HTML and is only applied when present, so an empty detail leaves the
        // layout's own text.
        if (!TextUtils.isEmpty(mCouponInfo.getDetail())) {
            mTvDetail.setText(Html.fromHtml(mCouponInfo.getDetail()));//优惠券介绍
        }

        mTvFoodCouponSaleNum.setText("已售" + mCouponInfo.getSaleCount());//销量
        mTvFoodCouponPrice.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 1));
        mTvFoodCouponPriceBottom.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 1));
        // The discount is the sale price as tenths of the original price: with a sale price of
        // 45.0 and a price of 60.0 it is 45.0 / 60.0 * 10 = 7.5, shown with a 折 suffix on both the
        // top and bottom labels.
        String discount = StringUtil.getPrice(mCouponInfo.getSalePrice() / mCouponInfo.getPrice() * 10) + "折";
        mTvFoodCouponDiscount.setText(discount);
        mTvFoodCouponDiscountBottom.setText(discount);
        mTvFoodCouponPriceOld.setText(StringUtil.getPrice(mCouponInfo.getPrice(), 2));
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        mTvFoodCouponPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mAdapter.setNewData(mCouponInfo.getMenuDetail());
    }

    @Override
    public void initEvent() {
        // The same sentinel check as initData, so with no id neither the click handlers nor the
        // payment result observer are registered.
        int id = getIntent().getIntExtra("ID", -1);
        if (id == -1) {
            return;
        }
        tvHomeCouponOther.setOnClickListener(v -> {
            if (mCouponInfo == null) {
                return;
            }
            // Opens the restaurant screen for the store that sells this coupon.
            FoodRestaurantActivity.startSelf(context, mCouponInfo.getStoreId());
        });
        // One dialog is created per activity and reused on every buy tap; its field is declared
        // below initEvent.
        mSelectPayTypeDialog = new SelectPayTypeDialog();
        mSelectPayTypeDialog.setOnPayItemSelectListener(payType -> {
            // Starts as "weixin", so a payType other than 0, 1 or 2 is treated as WeChat.
            String payMethod = "weixin";
            switch (payType) {
                case 0:
                    payMethod = "weixin";
                    break;
                case 1:
                    payMethod = "alipay";
                    break;
                case 2:
                    payMethod = "yue";
                    break;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");
            // mCouponInfo is non-null here because the pay type dialog is only shown after the buy
            // handler's null check.
            builder.setMessage("确定购买【" + mCouponInfo.getCouponName() + "】?");
            // payMethod is reassigned in the switch, so the lambdas need this unchanging copy to
            // capture.
            String finalPayMethod = payMethod;
            // Confirming creates the order for this coupon id with the chosen method; the response
            // JSON goes to pay and the msg argument is not used.
            builder.setPositiveButton("确定", (dialog, which) -> ShoppingRequest
                    .addCoupon(id, finalPayMethod, (requestCode, resultJson, msg) -> pay(finalPayMethod, resultJson)));
            builder.setNegativeButton("取消", (dialog, which) -> {

            });
            builder.create().show();
            // The pay type dialog closes as soon as the confirm dialog opens, whether or not the
            // user confirms.
            mSelectPayTypeDialog.dismiss();
        });

        mTvHomeCouponBuy.setOnClickListener(v -> {
            if (mCouponInfo == null) {
                return;
            }
            // Only a logged-in user reaches the pay type dialog, which is given the current
            // balance formatted as money for the balance option.
            if (LoginUtil.isLogin(getActivity(), true)) {
                mSelectPayTypeDialog.setBalanceAmount(BigDecimalUtils
                        .moneyFormat(AppCache.getCurrentUser().getBalance()));
                mSelectPayTypeDialog.show(getSupportFragmentManager(), "");
            }
        });

        // The observer is bound to this activity's lifecycle; the string "true" means success and
        // any other value is shown as an error message in a long toast.
        LiveDataBus.get().with("event_pay_result_package", String.class).observe(this, s -> {
            if (TextUtils.equals(s, "true")) {
                ToastUtil.makeText(getActivity(), "购买成功");
            } else {
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private SelectPayTypeDialog mSelectPayTypeDialog;

    /**
     * resultJson is the addCoupon response; payType is one of the three method strings set in
     * initEvent, and any other value does nothing.
     */
    private void pay(String payType, String resultJson) {
        switch (payType) {
            case "weixin":
                try {
                    // A parse failure posts the fixed 失败1 message; a missing orderInfo posts the
                    // server's msg, or the 失败2 text when that is empty too.
                    JSONObject jsonObject = new JSONObject(resultJson);
                    String payInfo = jsonObject.optString("orderInfo");
                    if (!TextUtils.isEmpty(payInfo)) {
                        // On this path the method posts nothing itself; the channel name is passed
                        // along with the order info.
                        WeChatPayDelegate.getInstant(context).pay(payInfo, "event_pay_result_package");
                    } else {
                        String msg = "生成支付订单失败2";
                        String tmpMsg = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(tmpMsg)) {
                            msg = tmpMsg;
                        }
                        LiveDataBus.get().with("event_pay_result_package", String.class)
                                .postValue(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveDataBus.get().with("event_pay_result_package", String.class)
                            .postValue("生成支付订单失败1");
                }
                break;
            case "alipay":
                // PayTask.payV2 blocks until Alipay finishes, so the whole step runs on a new
                // thread, and results are sent with postValue, which LiveData allows from a
                // background thread.
                Runnable payRunnable = () -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        String payInfo = jsonObject.optString("orderInfo");
                        if (!TextUtils.isEmpty(payInfo)) {
                            PayTask alipay = new PayTask(context);
                            Map<String, String> result = alipay.payV2(payInfo, true);
                            String resultStatus = result.get("resultStatus");
                            // Any status other than "9000", including a user cancel, posts
                            // Alipay's memo text as the error.
                            if ("9000".equals(resultStatus)) {// 如果返回状态码为"9000"则代表支付成功
                                LiveDataBus.get().with("event_pay_result_package", String.class)
                                        .postValue("true");
                            } else {
                                LiveDataBus.get().with("event_pay_result_package", String.class)
                                        .postValue(result.get("memo"));
                            }
                        } else {
                            String msg = "生成支付订单失败2";
                            String tmpMsg = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(tmpMsg)) {
                                msg = tmpMsg;
                            }
                            LiveDataBus.get().with("event_pay_result_package", String.class)
                                    .postValue(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveDataBus.get().with("event_pay_result_package", String.class)
                                .postValue("生成支付订单失败1");
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case "yue":
                // Balance payment has no SDK step: the outcome is read straight from resultJson
                // and shown as toasts, so the LiveDataBus observer is not involved.
                final PayResult.YuEPayResult yuEPayResult = JsonUtils.formJson(resultJson, PayResult.YuEPayResult.class);
                if (yuEPayResult == null) {
                    ToastUtil.makeText(getActivity(), "生成支付订单失败1");
                    break;
                }
                // The server's message is always shown, and a status code of 200 adds a second
                // success toast.
                ToastUtil.makeText(getActivity(), yuEPayResult.getMsg());
                if (yuEPayResult.getStatusCode() == 200) {
                    ToastUtil.makeText(getActivity(), "购买成功");
                }
                break;
        }
    }
}
