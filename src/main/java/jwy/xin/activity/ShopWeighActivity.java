/*
 * Lets a shop enter an amount for each item of an order, shows the running total, and submits
 * per-item weights derived from those amounts. initData reads the order item from the "data" extra
 * and fetches its rows with weighorderinfo. The adapter is created only once rows arrive, and its
 * change callback recomputes the total. Submitting needs a nonzero amount in every row and sends
 * an "id,weight;…" string through toWeigh. On a 200 status it posts a MessageEvent and closes the
 * screen.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;

import jwy.xin.R;
import jwy.xin.adapter.ShopWeighAdapter;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderInfoBean;
import jwy.xin.util.net.model.Weighorderinfo;

import org.greenrobot.eventbus.EventBus;

public class ShopWeighActivity extends BaseActivity {


    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Order item passed in through the "data" extra; its order id keys both the load request and
     * the submit request.
     */
    private GetOrderInfoBean.ItemsBean bean;
    private ShopWeighAdapter adapter;
    private DecimalFormat df;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void init() {
        ImmersionBar.with(this).init();
    }


    @Override
    public void initData() {
        // Formats totals with two decimals, so 12.5 is shown as "12.50".
        df = new DecimalFormat("#0.00");
        bean = (GetOrderInfoBean.ItemsBean) getIntent().getSerializableExtra("data");
        weighorderinfo();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shop_weigh;
    }

    @OnClick({R.id.back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_submit:
                // The adapter stays null until rows have loaded, so submitting earlier does
                // nothing.
                if (adapter == null) {
                    break;
                }
                String info = "";
                for (Weighorderinfo.DataBean datum : adapter.getData()) {
                    // A single row still at 0 aborts the whole submit, with a toast naming that
                    // item.
                    if (datum.getNumber() == 0) {
                        Toast.makeText(this, "请先输入" + datum.getTitle() + "的商品重量", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // weight derived from the entered amount and the unit price
                    double weigh = datum.getNumber() / datum.getPrice();
                    // For example, id 7 with amount 30 and price 15 adds "7,2.0;"; a second row
                    // with id 8 gives "7,2.0;8,1.5;".
                    info = info + datum.getId() + "," + weigh + ";";
                }
                // The substring drops the trailing ";" before the string is logged and sent.
                LogUtils.d("提交的信息：" + info.substring(0, info.length() - 1));

                toWeigh(info.substring(0, info.length() - 1));
                break;
        }
    }


    private void toWeigh(String info) {
        RequestClient.getInstance(this).toWeigh(bean.getOrderId(), info).subscribe(new Observer<HttpResult>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint({"CheckResult", "SetTextI18n"})
            @Override
            public void onNext(HttpResult httpResult) {
                // The server message is shown whatever the status.
                Toast.makeText(ShopWeighActivity.this, httpResult.getMsg(), Toast.LENGTH_LONG).show();
                if (httpResult.getStatusCode() == 200) {
                    // Subscribers are notified and the screen closes only on 200; otherwise the
                    // user stays here to correct the amounts and resubmit.
                    EventBus.getDefault().post(new MessageEvent("修改成功"));
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                Toast.makeText(ShopWeighActivity.this, "提交失败，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void weighorderinfo() {
        RequestClient.getInstance(this).weighorderinfo(bean.getOrderId()).subscribe(new Observer<Weighorderinfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint({"CheckResult", "SetTextI18n"})
            @Override
            public void onNext(Weighorderinfo httpResult) {
                // A non-200 status or an empty list leaves the list blank and the adapter null.
                if (httpResult.getStatusCode() == 200 && httpResult.getData() != null) {
                    if (httpResult.getData().size() > 0) {

                        // The callback sums every row's amount, for example 30 and 12.5 giving
                        // "合计金额：￥42.50". It reads the adapter field, which is assigned by the time
                        // the callback runs.
                        adapter = new ShopWeighAdapter(R.layout.item_shop_weigh, httpResult.getData(), () -> {
                            double number = 0;
                            for (Weighorderinfo.DataBean datum : adapter.getData()) {
                                number += datum.getNumber();
                            }
                            tvMoney.setText("合计金额：￥" + df.format(number));
                        });
                        adapter.setHasStableIds(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ShopWeighActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvInfo.setLayoutManager(linearLayoutManager);
                        rvInfo.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                // A load failure only shows a toast; the list stays blank and submit remains
                // inactive.
                Toast.makeText(ShopWeighActivity.this, "加载失败，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
