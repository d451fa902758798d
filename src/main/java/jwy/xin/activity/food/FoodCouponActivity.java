/*
 * Shows a food coupon fetched by id and lets a logged-in user buy it with one of three payment
 * types. initData loads the coupon into mCouponInfo and loadData fills the views. initEvent wires
 * the buttons, the pay-type dialog and an observer on the event_pay_result_coupon bus key. A
 * purchase runs the pay-type choice, a confirm dialog, an order request to the server, then pay,
 * which hands the order to the WeChat or Alipay SDK or reads a balance result. Order-creation
 * failures and Alipay outcomes are posted to that key, which is also passed to the WeChat
 * delegate, while balance payments toast directly.
 */
package jwy.xin.activity.food;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.order.SelectPayTypeDialog;
import jwy.xin.activity.food.bean.CouponInfo;
import jwy.xin.activity.shoppingcard.bean.PayResult;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.BigDecimalUtils;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.ShoppingRequest;

import org.json.JSONObject;

import xin.smartlink.jwy.WeChatPayDelegate;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.ToastUtil;

public class FoodCouponActivity extends BaseActivity {
    @BindView(R.id.tv_coupon_num)
    TextView mTvCouponNum;
    @BindView(R.id.tv_use_des)
    TextView mTvUseDes;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    @BindView(R.id.tv_home_coupon_other)
    TextView tvHomeCouponOther;
    @BindView(R.id.image_share)
    ImageView mImageShare;
    @BindView(R.id.image_collection)
    ImageView mImageCollection;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_food_coupon_sale_num)
    TextView mTvFoodCouponSaleNum;
    @BindView(R.id.tv_food_coupon_price)
    TextView mTvFoodCouponPrice;
    @BindView(R.id.tv_food_coupon_price_bottom)
    TextView mTvFoodCouponPriceBottom;
    @BindView(R.id.tv_food_coupon_discount)
    TextView mTvFoodCouponDiscount;
    @BindView(R.id.tv_food_coupon_discount_bottom)
    TextView mTvFoodCouponDiscountBottom;
    @BindView(R.id.tv_food_coupon_price_old)
    TextView mTvFoodCouponPriceOld;
    @BindView(R.id.tv_home_coupon_buy)
    TextView mTvHomeCouponBuy;

    private CouponInfo mCouponInfo;

    private SelectPayTypeDialog mSelectPayTypeDialog;

    /**
     * The coupon id travels as an int extra under "ID". initData and initEvent both read it back
     * with -1 as the missing value.
     */
    public static void startSelf(Context context, int couponId) {
        Intent intent = new Intent(context, FoodCouponActivity.class);
        intent.putExtra("ID", couponId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_coupon);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        int id = getIntent().getIntExtra("ID", -1);
        // A missing id means no request is made, and the matching check in initEvent leaves every
        // button unwired.
        if (id == -1) {
            return;
        }
        ShoppingRequest.getCouponInfo(id, new OnHttpResponseListenerImpl(false, new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // Parsing replaces mCouponInfo, which loadData and the click handlers read.
                mCouponInfo = JsonUtils.formJson(resultData, CouponInfo.class);
                loadData();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    private void loadData() {
        if (mCouponInfo == null) {
            return;
        }
        tvCouponName.setText(mCouponInfo.getCouponName());
        // The face value keeps its fractional part, so 9.9 shows as "9.9元券".
        mTvCouponNum.setText(StringUtil.getPrice(mCouponInfo.getPrice()) + "元券");
        mTvUseDes.setText(mCouponInfo.getUseDesc());
        if(!TextUtils.isEmpty(mCouponInfo.getDetail()))
        tvDetail.setText(Html.fromHtml(mCouponInfo.getDetail()));
        mTvFoodCouponSaleNum.setText("已售" + mCouponInfo.getSaleCount());
        mTvFoodCouponPrice.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 1));
        mTvFoodCouponPriceBottom.setText(StringUtil.getPrice(mCouponInfo.getSalePrice(), 1));
        // The discount is expressed in tenths: the sale price over the face value, times ten,
        // followed by the 折 suffix. For example, 8.0 over 10.0 gives 8.0 before formatting.
        String discount = StringUtil.getPrice(mCouponInfo.getSalePrice() / mCouponInfo.getPrice() * 10) + "折";
        mTvFoodCouponDiscount.setText(discount);
        mTvFoodCouponDiscountBottom.setText(discount);
        mTvFoodCouponPriceOld.setText(StringUtil.getPrice(mCouponInfo.getPrice(), 2));
        // setFlags replaces any earlier paint flags with strike-through plus anti-aliasing.
        mTvFoodCouponPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void initEvent() {
        int id = getIntent().getIntExtra("ID", -1);
        if (id == -1) {
            return;
        }
        // Nothing happens until the coupon has loaded, because the store id comes from
        // mCouponInfo.
        tvHomeCouponOther.setOnClickListener(v -> {
            if (mCouponInfo == null) {
                return;
            }
            FoodRestaurantActivity.startSelf(context,mCouponInfo.getStoreId());
        });
        mSelectPayTypeDialog = new SelectPayTypeDialog();
        mSelectPayTypeDialog.setOnPayItemSelectListener(t -> {
            String payType = "weixin";
            // Dialog positions map 0 to weixin, 1 to alipay and 2 to yue; any other value keeps
            // the weixin default.
            switch (t) {
                case 0:
                    payType = "weixin";
                    break;
                case 1:
                    payType = "alipay";
                    break;
                case 2:
                    payType = "yue";
                    break;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");  //设置标题
            builder.setMessage("确定购买【" + mCouponInfo.getCouponName() + "】?");  //设置内容
            // The switch reassigns payType, so the lambda below needs this effectively final copy.
            String finalPayType = payType;
            builder.setPositiveButton("确定", (dialogInterface, i) -> {
                // A failed order request posts the first failure text to the bus instead of
                // calling pay, so the observer reports it.
                ShoppingRequest.addCoupon(id, finalPayType, (requestCode, resultJson, e) -> {
                    if (e != null) {
                        e.printStackTrace();
                        LiveDataBus.get().with("event_pay_result_coupon", String.class).postValue("生成支付订单失败1");
                        return;
                    }
                    pay(finalPayType, resultJson);
                });
            });
            builder.setNegativeButton("取消", (dialogInterface, i) -> {

            });
            builder.create().show();
            // The pay-type dialog closes as the confirm dialog opens, and cancelling the confirm
            // does not reopen it.
            mSelectPayTypeDialog.dismiss();
        });
        mTvHomeCouponBuy.setOnClickListener(v -> {
            // The buy button does nothing until the coupon has loaded, because the confirm dialog
            // reads the coupon name.
            if (mCouponInfo == null) {
                return;
            }
            // Only a logged-in user gets the pay-type dialog, and the current balance is formatted
            // into it before it is shown.
            if (LoginUtil.isLogin(getActivity(), true)) {
                mSelectPayTypeDialog.setBalanceAmount(BigDecimalUtils.moneyFormat(AppCache.getCurrentUser().getBalance()));
                mSelectPayTypeDialog.show(getSupportFragmentManager(), "");
            }
        });

        // Observed with this activity as the lifecycle owner, so results are delivered only while
        // it is active and the observer is removed on destroy.
        LiveDataBus.get().with("event_pay_result_coupon", String.class)
                .observe(this, s -> {
                    // "true" is a paid coupon; anything else is the failure text pay() posted.
                    if (TextUtils.equals(s, "true")) {
                        ToastUtil.makeText(getActivity(), "购买成功");
                    } else {
                        Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 支付接口
     */
    private void pay(String type, String result) {
        // type is one of the three strings chosen in initEvent, and result is the raw body
        // returned by the order request.
        switch (type) {
            case "weixin":
                try {
                    JSONObject object = new JSONObject(result);
                    // An empty orderInfo means no order was built: the server's msg is posted if
                    // present, otherwise the second failure text.
                    String orderInfo = object.optString("orderInfo");
                    if (!TextUtils.isEmpty(orderInfo)) {
                        WeChatPayDelegate.getInstant(context).pay(orderInfo,"event_pay_result_coupon");
                    } else {
                        String msg = "生成支付订单失败2";
                        String msg1 = object.optString("msg");
                        if (!TextUtils.isEmpty(msg1)) {
                            msg = msg1;
                        }
                        LiveDataBus.get().with("event_pay_result_coupon", String.class).postValue(msg);
                    }
                } catch (Exception e) {
                    // Unparseable JSON posts the first failure text.
                    e.printStackTrace();
                    LiveDataBus.get().with("event_pay_result_coupon", String.class).postValue("生成支付订单失败1");
                }
                break;
            case "alipay":
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Results go
                // out with postValue, which may be called off the main thread and delivers to the
                // main-thread observer.
                Runnable payRunnable = () -> {
                    try {
                        JSONObject json = new JSONObject(result);
                        String orderInfo = json.optString("orderInfo");
                        if (!TextUtils.isEmpty(orderInfo)) {
                            PayTask alipay = new PayTask(context);
                            Map<String, String> resultMap = alipay.payV2(orderInfo, true);
                            // Only resultStatus 9000 counts as paid and posts "true"; any other
                            // status posts the SDK's memo text.
                            if (TextUtils.equals("9000", resultMap.get("resultStatus"))) {
                                LiveDataBus.get().with("event_pay_result_coupon", String.class)
                                        .postValue("true");
                            } else {
                                LiveDataBus.get().with("event_pay_result_coupon", String.class)
                                        .postValue(resultMap.get("memo"));
                            }
                        } else {
                            String msg = "生成支付订单失败2";
                            String msg1 = json.optString("msg");
                            if (!TextUtils.isEmpty(msg1)) {
                                msg = msg1;
                            }
                            LiveDataBus.get().with("event_pay_result_coupon", String.class).postValue(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveDataBus.get().with("event_pay_result_coupon", String.class).postValue("生成支付订单失败1");
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            case "yue":
                // The balance path does not use the bus: it toasts the server's msg, then adds a
                // success toast only when statusCode is 200.
                PayResult.YuEPayResult yuEPayResult = JsonUtils.formJson(result, PayResult.YuEPayResult.class);
                ToastUtil.makeText(getActivity(), yuEPayResult.getMsg());
                if (yuEPayResult.getStatusCode() == 200) {
                    ToastUtil.makeText(getActivity(), "购买成功");
                }
                break;
        }
    }
}
