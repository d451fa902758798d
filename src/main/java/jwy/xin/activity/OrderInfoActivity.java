/*
 * Shows one order's details for the intent's "id" extra, with a five-step progress bar and a
 * bottom action button whose text, background and click target depend on the order status.
 * initData fetches the details, and the onNext callback fills every view and builds the product
 * list adapter; onRestart repeats initView and initData, so the order is requested again whenever
 * the screen restarts. Statuses 3, 4 and 5 make the button open the delivery details screen, while
 * status 0 without weighing opens the weighing screen with the products copied into the list item
 * model. showDialog leads to toMerchantDistribution, which sends a distribution flag for the same
 * order id and closes the screen on success.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.adapter.OrderInfoActivityAdapter;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.StringUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderDetailsBean;
import jwy.xin.util.net.model.GetOrderInfoBean;
import jwy.xin.util.net.model.MerchantDistributionBean;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单信息
 */


public class OrderInfoActivity extends BaseActivity {

    @BindView(R.id.layout_back)
    LinearLayout mLayoutBack;
    @BindView(R.id.step_view)
    HorizontalStepView stepView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_shop_number)
    TextView tvShopNumber;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_deliveryFee)
    TextView tv_deliveryFee;
    @BindView(R.id.tv_deliveryDate)
    TextView tv_deliveryDate;
    @BindView(R.id.tv_logisticsNo)
    TextView tv_logisticsNo;
    @BindView(R.id.tv_confirmGoodsDate)
    TextView tv_confirmGoodsDate;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.tv_to_weigh2)
    TextView tvToWeigh2;
    @BindView(R.id.tv_to_weigh)
    TextView tvToWeigh;
    @BindView(R.id.tv_to_money)
    TextView tvToMoney;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_aaa)
    TextView tv_aaa;
    @BindView(R.id.tv_bbb)
    TextView tv_bbb;
    @BindView(R.id.tv_ccc)
    TextView tv_ccc;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }

    /**
     * Fetches the order again on every restart, so what is shown after returning from another
     * screen comes from a fresh request rather than the earlier response.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initView();
        initData();
    }

    @Override
    public void initView() {

    }

    /**
     * Needs an array of at least five entries, one per step in the fixed order awaiting payment,
     * awaiting shipment, awaiting receipt, awaiting review, completed. The arrays passed from the
     * status switch put 1 on steps already passed, 0 on the current step and -1 on later ones; for
     * example status 3 passes {1, 1, 0, -1, -1}, making the third step current.
     */
    private void initStepView(int[] ints) {
        List<StepBean> stepsBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("待付款", ints[0]);
        StepBean stepBean1 = new StepBean("待发货", ints[1]);
        StepBean stepBean2 = new StepBean("待收货", ints[2]);
        StepBean stepBean3 = new StepBean("待评价", ints[3]);
        StepBean stepBean4 = new StepBean("已完成", ints[4]);

        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        stepsBeanList.add(stepBean4);

        // The completed and uncompleted colours and the three icons set how each of those per-step
        // values is drawn.
        stepView
                .setStepViewTexts(stepsBeanList) //总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(Color.parseColor("#57c22d"))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.white_alpha_6))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(Color.parseColor("#57c22d"))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.black))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.ic_succeed))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.ic_unchecked))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.attention));//设置StepsViewIndicator AttentionIcon
    }

    @Override
    public void initData() {
        GetOrderDetails();
    }

    /**
     * 返回内容布局id
     */
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_info;
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 订单详情
     */

    private void GetOrderDetails() {
        // A missing "id" extra sends -1 as the order id.
        RequestClient.getInstance(this)
                .getOrderDetails(getIntent().getIntExtra("id", -1))
                .subscribe(new Observer<HttpResult<GetOrderDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(HttpResult<GetOrderDetailsBean> httpResult) {
                        // Only status code 200 touches the views; any other code leaves the screen
                        // as it was, and request failures go to onError, which just logs.
                        if (httpResult.getStatusCode() == 200) {
                            GetOrderDetailsBean data = httpResult.getData();
                            // Resets the status-dependent parts before the switch: refund block
                            // hidden, bottom bar shown, old click listener removed, so a reload
                            // after onRestart keeps nothing from the previous status.
                            mLayoutBack.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            tvToWeigh.setOnClickListener(null);

                            // A status not listed below leaves the button text and step bar as
                            // they were, while the common fields after the switch are still
                            // filled.
                            switch (httpResult.getData().getOrderStatus()) {
                                //待付款
                                case 1:
                                    // Awaiting payment: a label and background only, since the
                                    // listener was cleared above.
                                    tvToWeigh.setText("待支付");
                                    tvToWeigh.setBackgroundResource(R.drawable.shape_corner_down7);
                                    tvToMoney.setText("￥" + httpResult.getData().getPayPrice());
                                    initStepView(new int[]{0, -1, -1, -1, -1});
                                    break;
                                // 待发货
                                case 2:
                                    tvToMoney.setText("￥" + httpResult.getData().getPayPrice());
                                    // Awaiting shipment offers no action, so the whole bottom bar
                                    // is hidden.
                                    bottomLayout.setVisibility(View.GONE);
                                    initStepView(new int[]{1, 0, -1, -1, -1});
                                    break;
                                //待收货
                                case 3:
                                    tvToMoney.setText("￥" + httpResult.getData().getPayPrice());
                                    tvToWeigh.setText("配送明细");
                                    // The click passes the order id from this response to the
                                    // delivery details screen.
                                    tvToWeigh.setOnClickListener(v -> {
                                        toDistributionDetailsActivity(httpResult.getData().getId());
                                    });
                                    initStepView(new int[]{1, 1, 0, -1, -1});
                                    break;
                                //已完成
                                case 5:
                                    // A non-zero refund status reveals the refund block: state
                                    // text built from refund status and verification, the refund
                                    // amount, and the verification reason or "-" when it is null.
                                    if (httpResult.getData().getRefundStatus() != 0) {
                                        mLayoutBack.setVisibility(View.VISIBLE);
                                        tv_aaa.setText(StringUtils.getOrderState(data.getRefundStatus(), data.getRefundVerify()));
                                        tv_bbb.setText("" + httpResult.getData().getRefundPrice());
                                        tv_ccc.setText(httpResult.getData().getRefundVerifyReason() != null ? httpResult.getData().getRefundVerifyReason() : "-");
                                    }

                                    tvToMoney.setText("￥" + httpResult.getData().getPayPrice());
                                    tvToWeigh.setText("配送明细");
                                    tvToWeigh.setOnClickListener(v -> {
                                        toDistributionDetailsActivity(httpResult.getData().getId());
                                    });
                                    // Completed marks all five steps as passed.
                                    initStepView(new int[]{1, 1, 1, 1, 1});
                                    break;
                                //待评价
                                case 4:
                                    if (httpResult.getData().getRefundStatus() != 0) {
                                        mLayoutBack.setVisibility(View.VISIBLE);
                                        tv_aaa.setText(StringUtils.getOrderState(data.getRefundStatus(), data.getRefundVerify()));
                                        tv_bbb.setText("" + httpResult.getData().getRefundPrice());
                                        tv_ccc.setText(httpResult.getData().getRefundVerifyReason() != null ? httpResult.getData().getRefundVerifyReason() : "-");
                                    }

                                    tvToMoney.setText("￥" + httpResult.getData().getPayPrice());
                                    tvToWeigh.setText("配送明细");
                                    tvToWeigh.setOnClickListener(v -> {
                                        toDistributionDetailsActivity(httpResult.getData().getId());
                                    });
                                    initStepView(new int[]{1, 1, 1, 0, -1});
                                    break;
                                //待称重
                                case 0:
                                    // Status 0 is awaiting weighing; its step bar looks the same
                                    // as awaiting payment.
                                    tvToWeigh.setText("称重");
                                    tvToMoney.setText("待称重");
                                    initStepView(new int[]{0, -1, -1, -1, -1});
                                    // Once weighed, the button only changes background and keeps
                                    // no listener.
                                    if (httpResult.getData().isWeight()) {
                                        tvToWeigh.setBackgroundResource(R.drawable.shape_corner_down7);
                                    } else {
                                        tvToWeigh.setBackgroundResource(R.drawable.shape_corner_down4);
                                        tvToWeigh.setOnClickListener(v -> {
                                            GetOrderInfoBean.ItemsBean itemsBean = new GetOrderInfoBean.ItemsBean();
                                            List<GetOrderInfoBean.ItemsBean.ProInfoBean> list = new ArrayList<>();
                                            // With an empty product list the click does nothing;
                                            // otherwise each product's title and price are copied
                                            // into the list item model and sent with the order id
                                            // to the weighing screen.
                                            if (httpResult.getData().getProInfo().size() > 0) {
                                                for (GetOrderDetailsBean.ProInfoBean bean : httpResult.getData().getProInfo()) {
                                                    GetOrderInfoBean.ItemsBean.ProInfoBean itemsBean1 = new GetOrderInfoBean.ItemsBean.ProInfoBean();
                                                    itemsBean1.setTitle(bean.getTitle());
                                                    itemsBean1.setPrice(bean.getPrice());
                                                    list.add(itemsBean1);
                                                }
                                                itemsBean.setProInfo(list);
                                                itemsBean.setOrderId(httpResult.getData().getId());
                                                Intent intent = new Intent(OrderInfoActivity.this, ShopWeighActivity.class);
                                                intent.putExtra("data", itemsBean);
                                                startActivity(intent);
                                            }

                                        });
                                    }
                                    break;
                            }

                            tvUserName.setText(httpResult.getData().getName());
                            tvUserPhone.setText(httpResult.getData().getPhone());
                            tv_address.setText(httpResult.getData().getAddress());
                            // Counts entries in the product list, not quantities within an entry.
                            tvShopNumber.setText("共" + httpResult.getData().getProInfo().size() + "件商品");
                            tvMoney.setText("￥" + httpResult.getData().getTotalPrice());

                            tv_deliveryFee.setText("" + httpResult.getData().getDeliveryFee());
                            // A null delivery date shows the awaiting-shipment label; a null
                            // logistics number or confirm date shows a none-yet placeholder.
                            tv_deliveryDate.setText(httpResult.getData().getDeliveryDate() == null ? "待发货" : httpResult.getData().getDeliveryDate());
                            tv_logisticsNo.setText(httpResult.getData().getLogisticsNo() == null ? "暂无" : httpResult.getData().getLogisticsNo());
                            tv_confirmGoodsDate.setText(httpResult.getData().getConfirmGoodsDate() == null ? "暂无" : "" + httpResult.getData().getConfirmGoodsDate());

                            tvId.setText(httpResult.getData().getOrderNo());
                            tvTime.setText(httpResult.getData().getCrateDate());
                            tvType.setText(httpResult.getData().getPayType());
                            tvRemark.setText(httpResult.getData().getFeedBack());
                            // The paid flag alone picks the paid or unpaid label, separate from
                            // the order status above.
                            if (httpResult.getData().isIsPay()) {
                                tvState.setText("已支付");
                            } else {
                                tvState.setText("未支付");
                            }

                            // A new adapter is built on every load, so a reload replaces the
                            // product rows instead of adding to them.
                            OrderInfoActivityAdapter orderInfoActivityAdapter = new OrderInfoActivityAdapter(R.layout.item_order_info_activity, httpResult.getData().getProInfo());
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OrderInfoActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvInfo.setLayoutManager(linearLayoutManager);
                            rvInfo.setAdapter(orderInfoActivityAdapter);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the order id with the given distribution flag. The server message is toasted for any
     * status code, and only 200 posts a MessageEvent on the default EventBus and closes this
     * screen.
     */
    private void toMerchantDistribution(int isDestributionS) {
        RequestClient.getInstance(this)
                .toMerchantDistribution(getIntent().getIntExtra("id", -1), isDestributionS)
                .subscribe(new Observer<MerchantDistributionBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(MerchantDistributionBean httpResult) {
                        Toast.makeText(OrderInfoActivity.this, httpResult.getMsg(), Toast.LENGTH_LONG).show();
                        if (httpResult.getStatusCode() == 200) {
                            EventBus.getDefault().post(new MessageEvent("修改成功"));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the screen stays open and no toast is shown.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks for confirmation first: cancel just dismisses, and confirm passes type on as the
     * distribution flag.
     */
    private void showDialog(String title, String context, int type) {
        MyDialog myDialog = new MyDialog(this).builder();
        myDialog.setGone().setTitle(title)
                .setMsg(context)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", v -> {
                    toMerchantDistribution(type);
                })
                .show();
    }

    /**
     * Sends the order id under the same "id" extra name this screen reads for its own order.
     */
    private void toDistributionDetailsActivity(int OrderId) {
        Intent intent = new Intent(this, DistributionDetailsActivity.class);
        intent.putExtra("id", OrderId);
        startActivity(intent);
    }

}
