/*
 * Shows one shopping cart as a refreshable list, lets the user check items, totals the checked
 * ones, and sends their ids to checkout or to deletion. The types argument picks which cart the
 * server returns; when it is 0 the current market id goes with list and checkout requests,
 * otherwise 0 is sent. The page field and the data list are shared state: cartlist fills data page
 * by page, the adapter callback and select-all buttons read its check flags, and onViewClicked
 * collects checked ids from it. A successful checkout posts an event that this fragment receives
 * itself, which reloads the first page.
 */
package jwy.xin.fragment;

import android.annotation.SuppressLint;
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

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.shoppingcard.PayOrderConfirmActivity;
import jwy.xin.activity.shoppingcard.bean.DirectBuy;
import jwy.xin.adapter.ShopCarInfoChildAdapter2;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LogUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetCartList2;
import jwy.xin.util.net.model.HttpBaseBean;
import jwy.xin.view.MyDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.util.ToastUtil;

/**
 * The lint check is suppressed because of the constructor that takes a parameter; that value is
 * kept in the argument Bundle, so an instance the system rebuilds through the no-arg constructor
 * still gets it back.
 */
@SuppressLint("ValidFragment")
public class GoodsShopCartInfoFragment extends BaseFragment {

    @BindView(R.id.bottomLayout)
    RelativeLayout bottomLayout;
    @BindView(R.id.bottomLayout2)
    RelativeLayout bottomLayout2;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_all2)
    TextView tv_all2;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_manage)
    TextView tv_manage;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Cart kind read from the "types" argument; 0 scopes requests to the market held in AppCache,
     * any other value sends market id 0.
     */
    private int types;
    private ShopCarInfoChildAdapter2 adapter;
    /**
     * Rows on screen; it is cleared and refilled in place and never reassigned after initView, and
     * each row's check flag is the selection state.
     */
    private List<GetCartList2.DataBean.ItemsBean> data;

    /**
     * 1-based page of the most recent request; refresh resets it to 1, load-more increments it,
     * and a failed load-more rolls it back.
     */
    private int page = 1;

    /**
     * The type goes into the arguments rather than a field so it survives recreation; onCreate
     * reads it back.
     */
    public GoodsShopCartInfoFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("types", type);
        setArguments(args);
    }

    /**
     * Used when the system recreates the fragment; the restored arguments then supply types.
     */
    public GoodsShopCartInfoFragment() {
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
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        smartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response returns a full page, as decided in cartlist.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);//是否开启自动加载功能（非must）

        data = new ArrayList<>();
        // The callback recomputes the sum of price times quantity over checked rows, e.g. checked
        // rows 12.50×2 and 3.00×1 give "￥28.00"; a sum of exactly 0 hides the bottom bar even when
        // rows are checked.
        adapter = new ShopCarInfoChildAdapter2(R.layout.item_shopping_car_child2, data,
                () -> {
                    double number = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isCheck()) {
                            bottomLayout.setVisibility(View.VISIBLE);
                            number = number + data.get(i).getProductPrice() * data.get(i).getNum();
                        }
                    }
                    if (number == 0) {
                        bottomLayout.setVisibility(View.GONE);
                    } else {
                        bottomLayout.setVisibility(View.VISIBLE);
                        tv_money.setText(String.format("￥%.2f", number).toString());
                    }
                });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);
        // First load replaces the list (type 0).
        cartlist(page, 0);
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(MessageEvent event) {
        LogUtils.d("执行了：" + event.getMessage());
        // Only the "付款成功" message acts here, reloading page 1; this includes the event this
        // fragment posts itself after a checkout.
        switch (event.getMessage()) {
            case "付款成功":
                page = 1;
                cartlist(page, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void initListener() {

        // Pull-to-refresh restarts at page 1 and replaces the list.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            cartlist(page, 0);
        });

        // Load-more asks for the next page and appends it; if the request fails, onError
        // decrements page again.
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            cartlist(page, 1);
        });

        // The label text is the selection state: "全选" means a tap checks every row, any other
        // label unchecks them all. Both select-all labels are set together so the two buttons
        // never disagree.
        tv_all.setOnClickListener(v -> {
            if (tv_all.getText().toString().equals("全选")) {
                tv_all.setText("取消全选");
                tv_all2.setText("取消全选");
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(true);
                }
                adapter.notifyDataSetChanged();

                // Select-all never changes the bar's visibility; the total is recomputed only when
                // the bar is already showing.
                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    double number = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isCheck()) {
                            number = number + data.get(i).getProductPrice() * data.get(i).getNum();
                        }
                    }
                    tv_money.setText(String.format("￥%.2f", number).toString());
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                tv_all.setText("全选");
                tv_all2.setText("全选");
                if (bottomLayout.getVisibility() == View.VISIBLE)
                    tv_money.setText("￥0.00");
            }
        });

        // Same toggle as tv_all, started from the second select-all button.
        tv_all2.setOnClickListener(v -> {
            if (tv_all2.getText().toString().equals("全选")) {
                tv_all2.setText("取消全选");
                tv_all.setText("取消全选");

                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(true);
                }
                adapter.notifyDataSetChanged();

                if (bottomLayout.getVisibility() == View.VISIBLE) {
                    double number = 0;
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isCheck()) {
                            number = number + data.get(i).getProductPrice() * data.get(i).getNum();
                        }
                    }
                    tv_money.setText(String.format("￥%.2f", number).toString());
                }
            } else {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                adapter.notifyDataSetChanged();
                tv_all2.setText("全选");
                tv_all.setText("全选");
                if (bottomLayout.getVisibility() == View.VISIBLE)
                    tv_money.setText("￥0.00");
            }

        });

        // Toggles manage mode, which shows or hides bottomLayout2; with no rows loaded it only
        // shows a toast and the mode is unchanged.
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

    /**
     * No presenter; requests go straight through RequestClient.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    /**
     * page is the 1-based page to fetch; type 0 replaces data and any other value appends to it.
     * The market id is sent only when types is 0.
     */
    private void cartlist(int page, int type) {
        RequestClient.getInstance(getContext()).cartlist2(page, types, types == 0 ? AppCache.getMarket().getId() : 0)
                .subscribe(new Observer<GetCartList2>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(GetCartList2 httpResult) {

                        // Both spinners are stopped whatever kind of load this was, before the
                        // status is checked.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadmore();


                        if (httpResult.getStatusCode() == 200) {

                            if (type == 0) {
                                data.clear();
                                if (httpResult.getData() != null)
                                    data.addAll(httpResult.getData().getItems());
                            } else {
                                if (httpResult.getData() != null)
                                    data.addAll(httpResult.getData().getItems());
                            }


                            // A page holding at least Constant.LIMIT items may have more after it,
                            // so load-more is enabled; a shorter page or no items turns it off.
                            if (httpResult.getData() != null && httpResult.getData().getItems() != null &&
                                    httpResult.getData().getItems().size() >= Constant.LIMIT) {
                                smartRefreshLayout.setEnableLoadmore(true);
                            } else {
                                smartRefreshLayout.setEnableLoadmore(false);
                            }

                            adapter.notifyDataSetChanged();

                            if (adapter.getData().size() > 0) {
                                layoutNo.setVisibility(View.GONE);
                            } else {
                                layoutNo.setVisibility(View.VISIBLE);
                            }
                            // Shows how many rows are loaded so far, counting all pages fetched.
                            tv_number.setText(adapter.getData().size() + "");
                        } else {
                            // A non-200 status only shows the server message; data is left
                            // unchanged.
                            ToastUtil.makeText(getContext(), httpResult.getMsg());
                        }


                        // Runs for every status: after a replacing load, or when nothing is
                        // loaded, the bar is hidden and the total reset to zero; after an append
                        // to a non-empty list the current total stays.
                        if (data == null || data.isEmpty() || type == 0) {
                            bottomLayout.setVisibility(View.GONE);
                            tv_money.setText("￥0.00");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a failed load-more undoes the page increment; a failed refresh
                        // leaves page at 1.
                        if (type == 0) {
                            smartRefreshLayout.finishRefresh();
                        } else {
                            smartRefreshLayout.finishLoadmore();
                            GoodsShopCartInfoFragment.this.page -= 1;
                        }
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * ids is comma-separated with no trailing comma. The AppCache market id is sent whatever types
     * is.
     */
    private void delcart(String ids) {
        RequestClient.getInstance(getContext()).delcart(AppCache.getMarket().getId(), ids)
                .subscribe(new Observer<HttpBaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(HttpBaseBean httpResult) {
                        // The server message is shown for success and failure statuses alike.
                        ToastUtil.makeText(getContext(), httpResult.getMsg());
                        if (httpResult.getStatusCode() == 200) {
                            //刷新数据
                            page = 1;
                            cartlist(page, 0);
                            tv_manage.setText("管理");
                            bottomLayout2.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures only show and log the error; the list is left as it
                        // was.
                        ToastUtil.makeText(getContext(), e.getMessage());
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @OnClick({R.id.tv_pay, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Collects checked ids as "id," pieces; checked ids 5 and 9 give "5,9,", and the
                // substring below trims it to "5,9".
                String ids2 = "";
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isCheck()) {
                        ids2 = ids2 + data.get(i).getId() + ",";
                    }
                }

                // An empty string means no row is checked, so no checkout request is made.
                if (ids2.isEmpty()) {
                    ToastUtil.makeText(getContext(), "请先选择您要支付的商品！");
                    return;
                }
                // The second argument is the market id as text when types is 0, otherwise "0".
                ShoppingRequest.shoppingCartConfirm2(ids2.substring(0, ids2.length() - 1), types == 0 ? "" + AppCache.getMarket().getId() : "0", types, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        // Resets the UI, wraps the returned data in a DirectBuy, posts the payment
                        // event (which reloads this list through onMessEvent), then opens the
                        // order confirmation screen with the market id.
                        tv_manage.setText("管理");
                        bottomLayout2.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        DirectBuy.DataBean directBuy = JsonUtils.formJson(resultData, DirectBuy.DataBean.class);
                        DirectBuy directBuy1 = new DirectBuy();
                        directBuy1.setData(directBuy);
                        EventBus.getDefault().post(new MessageEvent("付款成功"));
                        PayOrderConfirmActivity.startSelf(getContext(), directBuy1, "" + AppCache.getMarket().getId());
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        ToastUtil.makeText(getContext(), e.getMessage());
                    }
                }));
                break;
            case R.id.tv_delete:

                // Same id collection as for checkout, here for deletion.
                String ids = "";
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isCheck()) {
                        ids = ids + data.get(i).getId() + ",";
                    }
                }

                if (ids.isEmpty()) {
                    ToastUtil.makeText(getContext(), "请先选择需要删除的商品！");
                    return;
                }

                MyDialog myDialog = new MyDialog(getContext()).builder();
                // Copied into an effectively final variable so the dialog lambda can capture it.
                String finalIds = ids;
                // Cancel has no listener; only confirm calls delcart, with the trailing comma
                // trimmed.
                myDialog.setGone().setTitle("提示").setMsg("确定要删除商品吗?"
                ).setNegativeButton("取消", null).setPositiveButton("确定",
                        v -> delcart(finalIds.substring(0, finalIds.length() - 1))).show();

                break;
        }
    }
}
