/*
 * Takes a recharge amount and a payment method, asks the server to create an order, then hands the
 * returned order info to WeChat Pay or to Alipay's PayTask. Every outcome, whether success, server
 * message or parsing failure, is posted as a string on the "event_recharge_result" bus channel.
 * initView observes that channel for the activity's lifecycle and shows a toast: "true" means
 * success and any other text is shown as is. payType is the state shared by the two selector
 * handlers, the recharge button and pay, and WeChat is selected at start.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;

import java.util.Map;

import jwy.xin.R;
import jwy.xin.activity.BaseActivity;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.util.AccountRequest;
import jwy.xin.util.BasePresenter;

import org.json.JSONObject;

import xin.smartlink.jwy.WeChatPayDelegate;

import zuo.biao.library.util.ToastUtil;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton mBack;
    @BindView(R.id.edit_money)
    EditText mEditMoney;
    @BindView(R.id.l_w)
    LinearLayout mLW;
    @BindView(R.id.l_z)
    LinearLayout mLZ;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;

    /**
     * Either "weixin" or "alipay"; pay does nothing for any other value.
     */
    private String payType;


    public static void startSelf(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this).init();
    }


    @Override
    protected BasePresenter createPresenter() {
        // The screen works without a presenter.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        super.initView();
        mBack.setOnClickListener(v -> finish());

        mTvRecharge.setOnClickListener(v -> {
            String money = mEditMoney.getText().toString();
            // Rejects an empty, unparsable or zero amount. The text is sent exactly as typed.
            double amount;
            try {
                amount = money.isEmpty() ? 0 : Double.parseDouble(money);
            } catch (NumberFormatException ex) {
                amount = 0;
            }
            if (amount == 0) {
                ToastUtil.makeText(mActivity, "请输入充值金额");
                return;
            }
            // The method is captured at tap time, so switching methods while the order request is
            // in flight does not change which branch handles its answer.
            final String type = payType;
            AccountRequest.recharge(type, money, (requestCode, resultJson, e) -> {
                // The server's body goes straight to pay whatever the outcome of the request.
                pay(type, resultJson);
            });
        });

        // Selects WeChat Pay as the default and highlights its row.
        onWeiXinPayClick(mLW);

        // The same channel carries the result of both payment paths, including messages posted
        // from WeChatPayDelegate.
        LiveDataBus.get().with("event_recharge_result", String.class).observe(this, str -> {
            if (TextUtils.equals(str, "true")) {
                Toast.makeText(mActivity, "充值成功", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mActivity, str, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void pay(String payType, String resultJson) {
        switch (payType) {
            case "weixin":
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    String orderInfo = jsonObject.optString("orderInfo");
                    if (!TextUtils.isEmpty(orderInfo)) {
                        // The delegate is given the channel name, so it can report its own result
                        // there.
                        WeChatPayDelegate.getInstant(mActivity).pay(orderInfo, "event_recharge_result");
                    } else {
                        // Used when the server sends no order info and no message. The "2"
                        // separates this case from the "1" used when the body cannot be handled at
                        // all.
                        String msg = "生成支付订单失败2";
                        String msg2 = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg2)) {
                            msg = msg2;
                        }
                        LiveDataBus.get().with("event_recharge_result", String.class).postValue(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LiveDataBus.get().with("event_recharge_result", String.class).postValue("生成支付订单失败1");
                }
                break;
            case "alipay":
                // payV2 is run on a separate thread rather than on the UI thread, so results are
                // reported through the bus instead of touching views directly.
                Runnable payRunnable = () -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        String orderInfo = jsonObject.optString("orderInfo");
                        if (!TextUtils.isEmpty(orderInfo)) {
                            PayTask alipay = new PayTask(mActivity);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            // Only resultStatus "9000" counts as success. Any other status posts
                            // the SDK's memo text.
                            if ("9000".equals(result.get("resultStatus"))) {
                                LiveDataBus.get().with("event_recharge_result", String.class).postValue("true");
                            } else {
                                LiveDataBus.get().with("event_recharge_result", String.class).postValue(result.get("memo"));
                            }
                        } else {
                            String msg = "生成支付订单失败2";
                            String msg2 = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg2)) {
                                msg = msg2;
                            }
                            LiveDataBus.get().with("event_recharge_result", String.class).postValue(msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveDataBus.get().with("event_recharge_result", String.class).postValue("生成支付订单失败1");
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onWeiXinPayClick(View view) {
        payType = "weixin";
        mLW.setBackground(getDrawable(R.drawable.shape_pay_selected_item));
        mLZ.setBackground(getDrawable(R.drawable.shape_pay_item));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onZhiFuBaoClick(View view) {
        // Mirrors onWeiXinPayClick, highlighting the Alipay row instead.
        payType = "alipay";
        mLW.setBackground(getDrawable(R.drawable.shape_pay_item));
        mLZ.setBackground(getDrawable(R.drawable.shape_pay_selected_item));
    }

}
