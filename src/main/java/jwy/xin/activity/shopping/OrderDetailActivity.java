/*
 * Loads one order's details from the server and shows its address, goods, prices, a six-step
 * progress bar and the action buttons that fit its status. It also handles cancelling, confirming
 * receipt, requesting a refund and paying by WeChat, Alipay or balance. startSelf puts the list
 * item into the intent, and onCreate reads it back. initView then creates the pay dialog, initData
 * requests the detail and fills the views from its callback, and initEvent wires the clicks and
 * subscribes to the pay-result channel. WeChat and Alipay results arrive on the
 * "event_pay_result_order_detail" bus key and are handled by the observer in initEvent; balance
 * results are handled inline. Every request is keyed by itemsBean, while display is driven by
 * orderDetailBean.
 */
package jwy.xin.activity.shopping;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.CommentOnActivity;
import jwy.xin.activity.account.model.CancelOrder;
import jwy.xin.activity.account.model.OrderList;
import jwy.xin.activity.account.order.SelectPayTypeDialog;
import jwy.xin.activity.account.order.UserOrderDistributionDetailsActivity;
import jwy.xin.activity.shopping.model.OrderDetail;
import jwy.xin.activity.shoppingcard.bean.DirectBuy;
import jwy.xin.activity.shoppingcard.bean.PayResult;
import jwy.xin.application.JWYApplication;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.util.BigDecimalUtils;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.StringUtils;

import org.json.JSONObject;

import xin.smartlink.jwy.WeChatPayDelegate;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

/**
 * 订单详情界面
 */

public class OrderDetailActivity extends BaseActivity {

    /**
     * Intent extra key: startSelf writes the order item under it and onCreate reads it back with
     * getSerializableExtra, so the item is expected to travel as a Serializable extra.
     */
    public static final String ORDER = "order";
    public static void startSelf(Context context, OrderList.DataBean.OrderProductsInfo itemsBean) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(ORDER,itemsBean);
        context.startActivity(intent);
    }

    /**
     * Refund information block. setStep hides it first and shows it only for statuses 2 to 4 when
     * the refund status is non-zero; tv_aaa, tv_bbb and tv_ccc fill it with the refund state text,
     * refund price and review reason.
     */
    @BindView(R.id.layout_back)
    LinearLayout mLayoutBack;
    @BindView(R.id.tv_aaa)
    TextView tv_aaa;
    @BindView(R.id.step_view)
    HorizontalStepView step_view;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_total_goods)
    TextView tv_total_goods;
    @BindView(R.id.good_list)
    LinearLayout good_list;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_order_pay_way)
    TextView tv_order_pay_way;
    @BindView(R.id.tv_order_remark)
    TextView tv_order_remark;
    @BindView(R.id.tv_order_amount)
    TextView tv_order_amount;
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    /**
     * Its padding is set to zero when the bottom action bar l_pay is hidden, so content can use
     * the space the bar would take.
     */
    @BindView(R.id.scrollView)
    View scrollView;
    /**
     * Bottom action bar. setStep shows it only when at least one of the detail, evaluate, refund,
     * cancel or confirm buttons is visible.
     */
    @BindView(R.id.l_pay)
    View l_pay;
    @BindView(R.id.tv_yuan)
    View tv_yuan;

    @BindView(R.id.bt_detail)
    TextView bt_detail;
    @BindView(R.id.bt_evaluate)
    TextView bt_evaluate;
    @BindView(R.id.bt_refund)
    TextView bt_refund;
    @BindView(R.id.bt_cancel_order)
    TextView bt_cancel_order;
    @BindView(R.id.bt_pay)
    TextView bt_pay;
    @BindView(R.id.tv_pay_name)
    TextView tv_pay_name;
    @BindView(R.id.image_state)
    ImageView image_state;
    @BindView(R.id.tv_tag)
    TextView tvDefaultTag;
    /**
     * Shown only for statuses 3 and 4; other statuses leave it at its layout default.
     */
    @BindView(R.id.linearLayout_pay_amount)
    View linearLayout_pay_amount;
    @BindView(R.id.tv_ccc)
    TextView tv_ccc;
    @BindView(R.id.tv_bbb)
    TextView tv_bbb;
    @BindView(R.id.bt_confirm_order)
    TextView bt_confirm_order;
    /**
     * Created once in initView and reused on every tap of bt_pay; each tap installs a fresh
     * item-select listener before showing it.
     */
    private SelectPayTypeDialog selectPayTypeDialog;
    /**
     * Null until the detail request returns; setStep and the view filling in initData both read
     * it, so they must run only after it is assigned.
     */
    OrderDetail.DataBean orderDetailBean;
    /**
     * Source of the order id and order number for every request, so actions work even before the
     * detail has loaded.
     */
    OrderList.DataBean.OrderProductsInfo itemsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        // itemsBean must be read before initData, which uses its id at once. initView must run
        // before initEvent because the bt_pay handler uses the dialog it creates.
        itemsBean= (OrderList.DataBean.OrderProductsInfo) getIntent().getSerializableExtra(ORDER);
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View view) {
    }

    @Override
    public void initView() {
        selectPayTypeDialog =new SelectPayTypeDialog();
    }

    @Override
    public void initData() {
        // The callback's error argument is not checked; a response Gson parses to null returns
        // early and leaves every view at its layout default.
        ShoppingRequest.getOrderDetail(itemsBean.getId() + "", (requestCode, resultJson, e) -> {

            OrderDetail orderDetail = JWYApplication.getGson().fromJson(resultJson, OrderDetail.class);
            if (orderDetail == null) {
                return;
            }
            orderDetailBean = orderDetail.getData();

            tv_name.setText(orderDetailBean.getName());
            tv_mobile.setText(orderDetailBean.getPhone());
            tv_address.setText(orderDetailBean.getAddress());

            // Counts product lines, not units: two lines with quantities 3 and 1 show "共2件商品".
            tv_total_goods.setText("共" + orderDetailBean.getProInfo().size() + "件商品");
            setGoods(orderDetailBean.getProInfo());
            // Status 0 means the goods still have to be weighed, so a placeholder replaces the
            // price and the unit label is hidden.
            tv_price.setText(orderDetailBean.getOrderStatus() == 0 ? "价格待称重" : "¥" + orderDetailBean.getTotalPrice());
            if (orderDetailBean.getOrderStatus() == 0) {
                tv_unit.setVisibility(View.GONE);
            }
            tv_fee.setText("¥" + orderDetailBean.getDeliveryFee());
            tv_state.setText(orderDetailBean.getTipMsg());
            tv_order_no.setText(orderDetailBean.getOrderNo());
            tv_order_time.setText(orderDetailBean.getCrateDate());

            tv_order_state.setText(orderDetailBean.getOrderStatusString());
            tv_order_pay_way.setText(orderDetailBean.getPayType());
            tv_order_remark.setText(orderDetailBean.getFeedBack());
            // Both amount fields get the pay price here; for status 0 setStep later overwrites
            // them with the weighing placeholder.
            tv_order_amount.setText("¥" + orderDetailBean.getPayPrice());
            tv_pay_amount.setText("¥" + orderDetailBean.getPayPrice());
            // Runs last because it reads orderDetailBean and overrides some of the texts set
            // above.
            setStep();
        });

    }

    @SuppressLint("SetTextI18n")
    private void setStep() {
        // Each step is marked 1 once the status has moved past it. With status 3, steps 0 to 2 get
        // 1 (3>0, 3>1, 3>2) and steps 3 to 5 get 0. The last step uses >=, so status 5 marks all
        // six as done.
        List<StepBean> stepsBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("待称重", orderDetailBean.getOrderStatus() > 0 ? 1 : 0);
        StepBean stepBean1 = new StepBean("待付款", orderDetailBean.getOrderStatus() > 1 ? 1 : 0);
        StepBean stepBean2 = new StepBean("待发货", orderDetailBean.getOrderStatus() > 2 ? 1 : 0);
        StepBean stepBean3 = new StepBean("待收货", orderDetailBean.getOrderStatus() > 3 ? 1 : 0);
        StepBean stepBean4 = new StepBean("待评价", orderDetailBean.getOrderStatus() > 4 ? 1 : 0);
        StepBean stepBean5 = new StepBean("已完成", orderDetailBean.getOrderStatus() >= 5 ? 1 : 0);
        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        stepsBeanList.add(stepBean4);
        stepsBeanList.add(stepBean5);
        step_view.setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getActivity(), android.R.color.black))//StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getActivity(), R.color.black))//StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(getActivity(), android.R.color.black))//StepsView已完成文字的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getActivity(), R.color.black))//StepsView未完成文字的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_finished))//StepsViewIndicator完成图标
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_undering))//StepsViewIndicator未完图标
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_undering));//StepsViewIndicator选中图标
        // Picks the header icon by status; a status outside 0 to 5 leaves the image unchanged.
        switch (orderDetailBean.getOrderStatus()) {
            case 0:
                image_state.setImageDrawable(getDrawable(R.drawable.ic_unpay));
                break;
            case 1:
                image_state.setImageDrawable(getDrawable(R.drawable.ic_unpay));
                break;
            case 2:
                image_state.setImageDrawable(getDrawable(R.drawable.ic_payed));
                break;
            case 3:
                image_state.setImageDrawable(getDrawable(R.drawable.ic_undering));
                break;
            case 4:
                image_state.setImageDrawable(getDrawable(R.drawable.ic_wait_remark));
                break;
            case 5:
                image_state.setImageDrawable(getDrawable(R.drawable.ic_finished));
                break;
        }

        // Hides every optional control first so the switch below only has to turn on what a status
        // needs. bt_pay is not reset here; only statuses 0 and 1 touch it.
        bt_detail.setVisibility(View.GONE);
        bt_evaluate.setVisibility(View.GONE);
        bt_refund.setVisibility(View.GONE);
        bt_cancel_order.setVisibility(View.GONE);
        bt_confirm_order.setVisibility(View.GONE);
        mLayoutBack.setVisibility(View.GONE);
        // 0 shows cancel and a disabled pay button with placeholder amounts, and 1 enables
        // payment. For 2 to 4, refund status 0 offers the refund button; otherwise the refund
        // block is shown. 3 adds confirm receipt, 3 and 4 show the pay amount row, and 5 adds
        // nothing.
        switch (orderDetailBean.getOrderStatus()) {
            case 0:
                bt_cancel_order.setVisibility(View.VISIBLE);
                bt_pay.setVisibility(View.VISIBLE);
                bt_pay.setBackgroundResource(R.drawable.shape_bg_disable_button);
                bt_pay.setEnabled(false);//不可点击
                tv_pay_amount.setText("价格待称重");
                tv_order_amount.setText("价格待称重");
                tv_yuan.setVisibility(View.INVISIBLE);
                break;
            case 1:
                bt_cancel_order.setVisibility(View.VISIBLE);
                bt_pay.setVisibility(View.VISIBLE);
                bt_pay.setBackgroundResource(R.drawable.shape_bg_enable_button);
                bt_pay.setEnabled(true);//可点击
                break;
            case 2:
                if (orderDetailBean.getRefundStatus() == 0) {
                    bt_refund.setVisibility(View.VISIBLE);
                } else {
                    mLayoutBack.setVisibility(View.VISIBLE);
                    tv_aaa.setText(StringUtils.getOrderState(orderDetailBean.getRefundStatus(), orderDetailBean.getRefundVerify()));
                    tv_bbb.setText(orderDetailBean.getRefundPrice() + "");
                    tv_ccc.setText(orderDetailBean.getRefundVerifyReason() == null ? "-" : orderDetailBean.getRefundVerifyReason());
                }
                break;
            case 3:
                if (orderDetailBean.getRefundStatus() == 0) {
                    bt_refund.setVisibility(View.VISIBLE);
                } else {
                    mLayoutBack.setVisibility(View.VISIBLE);
                    tv_aaa.setText(StringUtils.getOrderState(orderDetailBean.getRefundStatus(), orderDetailBean.getRefundVerify()));
                    tv_bbb.setText(orderDetailBean.getRefundPrice() + "");
                    tv_ccc.setText(orderDetailBean.getRefundVerifyReason() == null ? "-" : orderDetailBean.getRefundVerifyReason());
                }
                bt_confirm_order.setVisibility(View.VISIBLE);
                linearLayout_pay_amount.setVisibility(View.VISIBLE);
                break;
            case 4:
                if (orderDetailBean.getRefundStatus() == 0) {
                    bt_refund.setVisibility(View.VISIBLE);
                } else {
                    mLayoutBack.setVisibility(View.VISIBLE);
                    tv_aaa.setText(StringUtils.getOrderState(orderDetailBean.getRefundStatus(), orderDetailBean.getRefundVerify()));
                    tv_bbb.setText(orderDetailBean.getRefundPrice() + "");
                    tv_ccc.setText(orderDetailBean.getRefundVerifyReason() != null ? orderDetailBean.getRefundVerifyReason() : "-");
                }
                bt_evaluate.setVisibility(View.GONE);
                linearLayout_pay_amount.setVisibility(View.VISIBLE);
                break;
            case 5:
                break;
        }
        // bt_pay is not part of this check. For status 5 nothing is visible, so the bar is removed
        // and the scroll padding is cleared. That padding is never restored, which is fine as long
        // as each load calls setStep only once.
        if (bt_detail.getVisibility() == View.VISIBLE ||
                bt_evaluate.getVisibility() == View.VISIBLE ||
                bt_refund.getVisibility() == View.VISIBLE
                || bt_cancel_order.getVisibility() == View.VISIBLE
                || bt_confirm_order.getVisibility() == View.VISIBLE) {
            l_pay.setVisibility(View.VISIBLE);
        } else {
            l_pay.setVisibility(View.GONE);
            scrollView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void refreshUI() {
    }

    @Override
    public void initEvent() {
        // Every handler reads itemsBean rather than orderDetailBean, so none of them depends on
        // the detail request having finished.
        bt_detail.setOnClickListener(v -> UserOrderDistributionDetailsActivity.startSelf(OrderDetailActivity.this, itemsBean.getId()));
        bt_evaluate.setOnClickListener(v -> CommentOnActivity.startSelf(OrderDetailActivity.this, itemsBean));
        bt_refund.setOnClickListener(v -> RefundActivity.startSelf(getActivity(), itemsBean));
        // Asks for confirmation, then calls cancelOrder with an empty second argument. The server
        // message is always toasted, and the screen closes only on status code 200.
        bt_cancel_order.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示");
            builder.setMessage("您确认取消订单吗？");
            builder.setPositiveButton("确定", (dialogInterface, i) ->
                    ShoppingRequest.cancelOrder(itemsBean.getId() + "", "", (requestCode, resultJson, e) -> {
                CancelOrder cancelOrder = JWYApplication.getGson().fromJson(resultJson, CancelOrder.class);
                if (cancelOrder == null) {
                    return;
                }
                ToastUtil.makeText(getActivity(), cancelOrder.getMsg());
                if (cancelOrder.getStatusCode() == 200) {
                    finish();
                }
            }));
            builder.setNegativeButton("取消", (dialog, which) -> {

            });
            builder.create().show();
        });
        // Same confirm-then-request flow as cancelling. Here finish() runs before the toast, and
        // the toast uses this activity as its context.
        bt_confirm_order.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示");
            builder.setMessage("您确认收到货物了吗？");
            builder.setPositiveButton("确定", (dialogInterface, i) ->
                    ShoppingRequest.confirmOrder(itemsBean.getId() + "", (requestCode, resultJson, e) -> {
                CancelOrder cancelOrder = JWYApplication.getGson().fromJson(resultJson, CancelOrder.class);
                if (cancelOrder == null) {
                    return;
                }
                if (cancelOrder.getStatusCode() == 200) {
                    finish();
                }
                ToastUtil.makeText(this, cancelOrder.getMsg());
            }));
            builder.setNegativeButton("取消", (dialog, which) -> {

            });
            builder.create().show();
        });
        bt_pay.setOnClickListener(view -> {
            // Maps the dialog index to a pay type: 0 weixin, 1 alipay, 2 yue. Any other index
            // keeps the initial "weixin".
            selectPayTypeDialog.setOnPayItemSelectListener(index -> {
                String payType = "weixin";
                switch (index) {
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

                // A second confirmation dialog shows the item's own confirmation text; the
                // selection dialog is dismissed right after it appears.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("温馨提示");
                builder.setMessage(itemsBean.getPayConfirmString());
                // The lambda below can only capture an effectively final variable, and payType is
                // reassigned in the switch, so a final copy is taken.
                String finalPayType = payType;
                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    // Pays by the item's order number; the raw response goes to pay(), which
                    // decides how to read it based on the chosen type.
                    ShoppingRequest.directPay(itemsBean.getOrderNo() + "",
                            finalPayType, (requestCode, resultJson, e) -> {
                        pay(finalPayType, resultJson);
                    });
                });
                builder.setNegativeButton("取消", (dialogInterface, i) -> {

                });
                AlertDialog dialog = builder.create();
                dialog.show();
                selectPayTypeDialog.dismiss();
            });
            // The balance shown in the dialog comes from the cached current user, formatted as
            // money, not from this order's response.
            selectPayTypeDialog.setBalanceAmount(BigDecimalUtils.moneyFormat(AppCache.getCurrentUser().getBalance()));
            selectPayTypeDialog.show(getSupportFragmentManager(), "");
        });
        // Bound to this activity's lifecycle. The value "true" means success: open the success
        // page and close this screen. Any other value is an error message shown as a long toast.
        LiveDataBus.get().with("event_pay_result_order_detail", String.class).observe(this, s -> {
            if (TextUtils.equals(s, "true")) {
                PaySucceedActivity.startSelf(getActivity());
                OrderDetailActivity.this.finish();
            } else {
                Toast.makeText(context, s, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Dispatches on the pay type. For weixin and alipay, every outcome, including failures, is
     * posted to the bus key observed in initEvent. The balance case acts directly on its parsed
     * result.
     */
    private void pay(String payType, String resultJson) {
        switch (payType) {
            case "weixin":
                try {
                    // A non-empty orderInfo is handed to the WeChat delegate with the bus key so
                    // its result reaches the observer. If it is empty, the server's msg is posted,
                    // or the fallback text when msg is empty. A JSON parse failure posts the other
                    // fallback.
                    JSONObject jsonObject = new JSONObject(resultJson);
                    String orderInfo = jsonObject.optString("orderInfo");
                    if (!TextUtils.isEmpty(orderInfo)) {
                        WeChatPayDelegate.getInstant(context).pay(orderInfo, "event_pay_result_order_detail");
                    } else {
                        String msg = "生成支付订单失败2";
                        String msgFromServer = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msgFromServer)) {
                            msg = msgFromServer;
                        }
                        LiveDataBus.get().with("event_pay_result_order_detail", String.class).postValue(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveDataBus.get().with("event_pay_result_order_detail", String.class).postValue("生成支付订单失败1");
                }
                break;
            case "alipay":
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread; results use
                // postValue, which can be called from a background thread.
                Runnable payRunnable = () -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        String orderInfo = jsonObject.optString("orderInfo");
                        if (!TextUtils.isEmpty(orderInfo)) {
                            PayTask alipay = new PayTask(context);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            String resultStatus = result.get("resultStatus");
                            // The Alipay SDK reports success with resultStatus "9000". Any other
                            // status posts the SDK's memo text as the error message.
                            if (TextUtils.equals("9000", resultStatus)) {
                                LiveDataBus.get().with("event_pay_result_order_detail", String.class).postValue("true");
                            } else {
                                LiveDataBus.get().with("event_pay_result_order_detail", String.class).postValue(result.get("memo"));
                            }
                        } else {
                            String msg = "生成支付订单失败2";
                            String msgFromServer = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msgFromServer)) {
                                msg = msgFromServer;
                            }
                            LiveDataBus.get().with("event_pay_result_order_detail", String.class).postValue(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveDataBus.get().with("event_pay_result_order_detail", String.class).postValue("生成支付订单失败1");
                    }
                };
                Thread paythread = new Thread(payRunnable);
                paythread.start();
                break;
            case "yue":
                // Balance payment needs no SDK. The response is parsed directly, and a null parse
                // does nothing. The message is toasted, and status code 200 opens the success page
                // and closes this screen.
                PayResult.YuEPayResult payResult = JsonUtils.formJson(resultJson, PayResult.YuEPayResult.class);
                if (payResult == null) {
                    break;
                }
                ToastUtil.makeText(getActivity(), payResult.getMsg());
                if (payResult.getStatusCode() == 200) {
                    PaySucceedActivity.startSelf(getActivity());
                    finish();
                }
                break;
        }
    }

    /**
     * Appends one row per product without clearing good_list first, so calling it twice would
     * duplicate the rows; initData calls it once per load. An empty list adds nothing.
     */
    private void setGoods(List<DirectBuy.DataBean.ProInfoBean> proInfo) {
        for (DirectBuy.DataBean.ProInfoBean goods : proInfo) {
            // Inflated with no parent, so explicit layout params are set to make the row fill the
            // list width.
            View view = inflater.inflate(R.layout.item_shop_cart_goods, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            ((TextView) view.findViewById(R.id.tv_product_name)).setText(goods.getTitle());
            ((TextView) view.findViewById(R.id.tv_count)).setText("x" + goods.getNum());
            ((TextView) view.findViewById(R.id.tv_price_value)).setText("¥" + goods.getPrice() + "元");
            // Image loading is tied to this activity through Glide.with.
            Glide.with(getActivity()).load(goods.getPicture()).into(((ImageView) view.findViewById(R.id.goodsImage)));
            good_list.addView(view);
        }
    }

}
