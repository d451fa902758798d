/*
 * Shows one shopping cart as a list of entries, each holding products the user can tick, and lets
 * the user refresh, page through, select all, delete or check out the ticked products. Pages from
 * RequestClient.cartlist go into the data list that the adapter also displays: a full reload
 * replaces it, a load-more appends to it, and the page field tracks the page in view. The adapter
 * callback recomputes the price total; delete and pay send the ticked cart ids as one
 * comma-separated string. A successful checkout posts an EventBus message that this fragment also
 * receives, reloading the cart from page one.
 */
package jwy.xin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.shoppingcard.PayOrderConfirmActivity2;
import jwy.xin.adapter.ShopCarInfoAdapter;
import jwy.xin.model.DirectBuy2;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LogUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetCartList;
import jwy.xin.util.net.model.HttpBaseBean;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.util.ToastUtil;

@SuppressLint("ValidFragment")
public class ShopCartInfoFragment extends BaseFragment {

    /**
     * Pull-to-refresh container; its refresh and load-more listeners in initListener drive every
     * cart request.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based index of the last page requested; reset to 1 by a full reload and rolled back by a
     * failed load-more.
     */
    private int page = 1;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    /**
     * Holds the same list instance as data, so changing data and then calling notifyDataSetChanged
     * redraws the rows.
     */
    private ShopCarInfoAdapter adapter;
    /**
     * Top-level cart entries, each with a list of product infos that carry the tick flag, price,
     * quantity and cart id used below.
     */
    private List<GetCartList.DataBean.ItemsBean> data;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_all2)
    TextView tv_all2;
    @BindView(R.id.tv_manage)
    TextView tv_manage;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * Bar with the money total, shown only while the ticked products add up to a nonzero amount.
     */
    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    /**
     * Bar with the delete action, shown only in manage mode, which tv_manage toggles.
     */
    @BindView(R.id.bottomLayout2)
    RelativeLayout bottomLayout2;
    // 0 means the cart belongs to the current market
    private int types;

    /**
     * Stores types in the arguments bundle rather than only in the field, so onCreate can read it
     * back.
     */
    public ShopCartInfoFragment(int types){
        Bundle args = new Bundle();
        args.putInt("types", types);
        setArguments(args);
    }

    public ShopCartInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read from the arguments, so a page that the system recreates keeps its types.
        types = getArguments().getInt("types");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_shop_car_info;
    }

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a full page arrives; cartlist turns it on.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);
        data = new ArrayList<>();
        // The callback sums price times quantity over every ticked product in every entry. For
        // example, ticked products at 12.5 × 2 and 3.0 × 1 give 28.0, shown as "￥28.00"; a sum of
        // exactly 0.0 hides the bar.
        adapter = new ShopCarInfoAdapter(R.layout.item_shop_cart_info, data, () -> {
            double number = 0.0;
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                    if (data.get(i).getProductInfos().get(j).isCheck()) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        number += data.get(i).getProductInfos().get(j).getProductPrice() * data.get(i).getProductInfos().get(j).getNum();
                    }
                }
            }
            if (number == 0.0) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                tv_money.setText(String.format("￥%.2f", number));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);
        // First load is a full reload of page one.
        cartlist(page, 0);
    }

    /**
     * Runs on the main thread because it touches views through cartlist; a "付款成功" message, also
     * posted by the pay flow below, reloads the cart from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case "付款成功":
                page = 1;
                cartlist(page, 0);
                break;
        }
    }

    @Override
    public void initListener() {
        // A pull resets to page one and replaces the list (type 0).
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            cartlist(page, 0);
        });
        // Load-more advances the page and appends (type 1); onError in cartlist undoes the
        // increment if the request fails.
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page += 1;
            cartlist(page, 1);
        });
        // The button label is the toggle state: "全选" means nothing is selected yet, so a click
        // ticks every product and switches both labels to "取消全选".
        tv_all.setOnClickListener(v -> {
            if (tv_all.getText().toString().equals("全选")) {
                tv_all.setText("取消全选");
                tv_all2.setText("取消全选");
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                        data.get(i).getProductInfos().get(j).setCheck(true);
                    }
                }
                adapter.notifyDataSetChanged();
                // The total is rewritten only when the bar is already showing.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    double number = 0.0;
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                            if (data.get(i).getProductInfos().get(j).isCheck()) {
                                number += data.get(i).getProductInfos().get(j).getProductPrice() * data.get(i).getProductInfos().get(j).getNum();
                            }
                        }
                    }
                    tv_money.setText(String.format("￥%.2f", number));
                }
            } else {
                // Clearing every tick brings the total to zero, so the visible bar just shows
                // "￥0.00" instead of summing.
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                        data.get(i).getProductInfos().get(j).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                tv_all.setText("全选");
                tv_all2.setText("全选");
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    tv_money.setText("￥0.00");
                }
            }
        });
        // Like tv_all, this toggle keeps both labels and the checks in step and recalculates the
        // total if the bar is showing.
        tv_all2.setOnClickListener(v -> {
            if (tv_all2.getText().toString().equals("全选")) {
                tv_all2.setText("取消全选");
                tv_all.setText("取消全选");
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                        data.get(i).getProductInfos().get(j).setCheck(true);
                    }
                }
                adapter.notifyDataSetChanged();
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    double number = 0.0;
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                            if (data.get(i).getProductInfos().get(j).isCheck()) {
                                number += data.get(i).getProductInfos().get(j).getProductPrice() * data.get(i).getProductInfos().get(j).getNum();
                            }
                        }
                    }
                    tv_money.setText(String.format("￥%.2f", number));
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                        data.get(i).getProductInfos().get(j).setCheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
                tv_all2.setText("全选");
                tv_all.setText("全选");
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    tv_money.setText("￥0.00");
                }
            }
        });
        // Manage mode is refused while the cart is empty; otherwise the "管理" label flips to "取消"
        // and the delete bar shows, and back.
        tv_manage.setOnClickListener(v -> {
            if (adapter.getData().size() == 0) {
                ToastUtil.makeText(getContext(), "请先添加商品！");
                return;
            }
            if (tv_manage.getText().toString().equals("管理")) {
                tv_manage.setText("取消");
                bottomLayout2.setVisibility(View.VISIBLE);
            } else {
                tv_manage.setText("管理");
                bottomLayout2.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request goes straight through RequestClient.
        return null;
    }

    /**
     * The parameter type selects how the result is merged: 0 replaces the list, anything else
     * appends. The field types chooses the cart, and only when it is 0 is the current market id
     * sent; otherwise 0 goes in its place.
     */
    private void cartlist(int page, int type) {
        RequestClient.getInstance(getContext()).cartlist(page, types, types == 0 ? AppCache.getMarket().getId() : 0)
                .subscribe(new Observer<GetCartList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(GetCartList httpResult) {
                        // Both finish calls run whatever the status, so the spinner from either
                        // gesture stops.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();
                        if (httpResult.getStatusCode() == 200) {
                            if (type == 0) {
                                data.clear();
                                if (httpResult.getData() != null) {
                                    data.addAll(httpResult.getData().getItems());
                                }
                            } else {
                                if (httpResult.getData() != null) {
                                    data.addAll(httpResult.getData().getItems());
                                }
                            }
                            // Load-more is enabled only when this page came back with at least
                            // Constant.LIMIT items; a shorter page is taken as the last one.
                            if (httpResult.getData() != null && httpResult.getData().getItems() != null && httpResult.getData().getItems().size() >= Constant.LIMIT) {
                                smartRefreshLayout.setEnableLoadmore(true);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(false);
                            }
                            adapter.notifyDataSetChanged();
                            // The empty placeholder shows only when no entries remain after the
                            // merge.
                            if (adapter.getData().size() > 0) {
                                layoutNo.setVisibility(View.GONE);
                            } else {
                                layoutNo.setVisibility(View.VISIBLE);
                            }
                            // The count shows the adapter's list size, that is the number of
                            // top-level entries, not of products.
                            tv_number.setText("" + adapter.getData().size());
                        } else {
                            ToastUtil.makeText(getContext(), httpResult.getMsg());
                        }
                        // A full reload or an empty list hides the total bar and zeroes its text,
                        // since the previous total no longer matches what is listed; an appended
                        // page leaves it as it was.
                        if (data == null || data.isEmpty() || type == 0) {
                            bottomLayout.setVisibility(View.GONE);
                            tv_money.setText("￥0.00");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the spinner of the failed gesture is stopped. The parameter page
                        // shadows the field, so the rollback of the load-more increment has to go
                        // through ShopCartInfoFragment.this.
                        if (type == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadmore();
                            ShopCartInfoFragment.this.page -= 1;
                        }
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.tv_delete, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                // Collects the ticked cart ids with a trailing comma; ids 5 and 9 give "5,9,",
                // which the confirm button trims to "5,9".
                String ids = "";
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                        if (data.get(i).getProductInfos().get(j).isCheck()) {
                            ids += data.get(i).getProductInfos().get(j).getCartId() + ",";
                        }
                    }
                }
                // The empty check guarantees at least one id and a trailing comma, so the
                // substring below never gets a negative end.
                if (ids.isEmpty()) {
                    ToastUtil.makeText(getContext(), "请先选择您要删除的商品！");
                    return;
                }
                // The lambda needs an effectively final copy, since ids is reassigned in the loop.
                String finalIds = ids;
                MyDialog myDialog = new MyDialog(getContext()).builder();
                myDialog.setGone().setTitle("提示").setMsg("确定要删除商品吗?")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", v -> {
                            delcart(finalIds.substring(0, finalIds.length() - 1));
                        })
                        .show();
                break;
            case R.id.tv_pay:
                // Same id gathering as delete, here for checkout.
                String ids2 = "";
                for (int i = 0; i < data.size(); i++) {
                    for (int j = 0; j < data.get(i).getProductInfos().size(); j++) {
                        if (data.get(i).getProductInfos().get(j).isCheck()) {
                            ids2 += data.get(i).getProductInfos().get(j).getCartId() + ",";
                        }
                    }
                }
                if (ids2.isEmpty()) {
                    ToastUtil.makeText(getContext(), "请先选择您要支付的商品！");
                    return;
                }
                // The market id goes as a string, or "0" when types is not 0.
                ShoppingRequest.shoppingCartConfirm2(ids2.substring(0, ids2.length() - 1), types == 0 ? AppCache.getMarket().getId()+"" : "0", types, (requestCode, resultJson, e) -> {
                    try {
                        LogUtils.d("resultJson2:" + resultJson);
                        // Parsing failures and a null result land in the catch below and show a
                        // generic error toast.
                        DirectBuy2 directBuy2 = JsonUtils.formJson(resultJson, DirectBuy2.class);
                        if (directBuy2.getStatusCode() == 200) {
                            // Posting "付款成功" makes onMessEvent reload this cart before the
                            // confirmation screen opens.
                            EventBus.getDefault().post(new MessageEvent("付款成功"));
                            ToastUtil.makeText(getContext(), directBuy2.getMsg());
                            Intent intent = new Intent(getContext(), PayOrderConfirmActivity2.class);
                            // The parsed DirectBuy2 travels as an Intent extra, so it must be
                            // Serializable or Parcelable.
                            intent.putExtra("data", directBuy2);
                            Objects.requireNonNull(getContext()).startActivity(intent);
                        } else {
                            ToastUtil.makeText(getContext(), directBuy2.getMsg());
                        }
                    } catch (Exception exception) {
                        LogUtils.d("Exception:" + exception.getMessage());
                        ToastUtil.makeText(getContext(), "系统异常");
                    }
                });
                break;
        }
    }

    /**
     * Deletes the given comma-separated cart ids; the server message is toasted whatever the
     * status.
     */
    private void delcart(String ids) {
        RequestClient.getInstance(getContext()).delcart(0, ids)
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        ToastUtil.makeText(getContext(), httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            // After a successful delete the list is reloaded from page one, and
                            // manage mode and both bottom bars are reset, since the ticked items
                            // are gone.
                            page = 1;
                            cartlist(page, 0);
                            tv_manage.setText("管理");
                            bottomLayout2.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        ToastUtil.makeText(getContext(), "系统异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
