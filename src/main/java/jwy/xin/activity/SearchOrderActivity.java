/*
 * Searches the user's orders by the typed keyword and shows them in a paged list, where each item
 * can start a phone call. The search button and pull-to-refresh both reset page to 1 and call
 * toSearchOrder with type 0, which replaces the list; load-more increments page and calls it with
 * type 1, which appends. Load-more starts disabled and is enabled only after a response returns a
 * full page of Constant.LIMIT items. When a load-more fails, the shared page field is rolled back
 * so the next attempt requests the same page again.
 */
package jwy.xin.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.OrderInfoAdapter;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.SharedPreferencesUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderInfoBean;

import zuo.biao.library.util.ToastUtil;

public class SearchOrderActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * The adapter shares this list, and toSearchOrder changes it in place and then notifies the
     * adapter, so it must not be reassigned after initData.
     */
    List<GetOrderInfoBean.ItemsBean> data;
    private OrderInfoAdapter adapter;
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_search;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a search returns a full page.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        data = new ArrayList<>();
        // The callback receives an item's phone number, asks for CALL_PHONE at tap time, and then
        // either starts ACTION_CALL with a tel: URI or shows a toast if the permission is refused.
        adapter = new OrderInfoAdapter(R.layout.item_order_info, data, phone -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            // 已经获取权限
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            ToastUtil.makeText(this, "拨打电话失败，请先允许权限");
                        }
                    });
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            toSearchOrder(page, 0);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page += 1;
            toSearchOrder(page, 1);
        });
    }

    @OnClick({R.id.back, R.id.btnRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnRight:
                // The check uses the untrimmed text, so input made only of spaces is still sent as
                // a search.
                if (et_search.getText().toString().isEmpty()) {
                    ToastUtil.makeText(this, "请输入您要查询的商品名或订单编号");
                    return;
                } else {
                    page = 1;
                    toSearchOrder(page, 0);
                }
                break;
        }
    }


    private void toSearchOrder(int page, int type) {
        // Without a stored token, whether null or the empty default, the method returns before
        // making any request.
        String token = (String) SharedPreferencesUtils.getParam(this, "Token", "");
        if (token == null) return;
        if (token.isEmpty()) return;
        // The keyword is read from the field at request time, so a load-more searches for whatever
        // text is currently typed.
        RequestClient.getInstance(this).toSearchOrder(page, et_search.getText().toString())
                .subscribe(new Observer<HttpResult<GetOrderInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(HttpResult<GetOrderInfoBean> httpResult) {
                        // Any other status code stops the refresh indicators and leaves the list
                        // and the empty view as they were.
                        if (httpResult.getStatusCode() == 200) {
                            // Guards against a null body or item list, so a 200 response with no
                            // items still clears the list on refresh and leaves it unchanged on
                            // load-more.
                            boolean hasItems = httpResult.getData() != null && httpResult.getData().getItems() != null;
                            if (type == 0) {
                                data.clear();
                                if (hasItems) data.addAll(httpResult.getData().getItems());
                                smartRefreshLayout.finishRefresh();
                            } else {
                                if (hasItems) data.addAll(httpResult.getData().getItems());
                                smartRefreshLayout.finishLoadmore();
                            }
                            // A page with fewer than Constant.LIMIT items, or with no items, means
                            // there are no further pages, so load-more is turned off; a full page
                            // turns it back on.
                            if (httpResult.getData() == null || httpResult.getData().getItems() == null || httpResult.getData().getItems().size() < Constant.LIMIT) {
                                smartRefreshLayout.setEnableLoadmore(false);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(true);
                            }
                            adapter.notifyDataSetChanged();
                            // The empty view is shown whenever the list is empty after the update,
                            // including after a refresh that returned nothing.
                            if (adapter.getData().size() > 0) {
                                layoutNo.setVisibility(View.GONE);
                            } else {
                                layoutNo.setVisibility(View.VISIBLE);
                            }
                        } else if (type == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            // Undoes the increment made by the load-more listener; the qualified
                            // name is needed because the page parameter shadows the field. For
                            // example, a failed request for page 3 sets page back to 2, so the
                            // next load-more asks for 3 again.
                            SearchOrderActivity.this.page -= 1;
                            smartRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (type == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            // A network error gets the same handling as a non-200 status: a
                            // refresh just stops, and a load-more also rolls page back by one.
                            SearchOrderActivity.this.page -= 1;
                            smartRefreshLayout.finishLoadmore();
                        }
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
