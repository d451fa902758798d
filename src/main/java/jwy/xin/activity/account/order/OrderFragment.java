/*
 * Shows a paged list of the user's orders, filtered by the integer type passed as the "type"
 * argument, and lets each row open details, review, refund, confirm receipt, cancel or pay. Every
 * row action looks up its position in orderListBean, the shared list that getOrderList replaces on
 * page 1 and appends to on later pages before handing it to the adapter. Paying runs from the
 * pay-type bottom sheet to a confirmation dialog, then to ShoppingRequest.directPay, then to
 * pay(). In pay(), WeChat and Alipay results go to the "event_pay_result" LiveDataBus channel
 * observed in initEvent, while balance results are handled directly. Resuming, becoming visible,
 * unhiding, pull-to-refresh and successful order actions all reset page to 1 and reload.
 */
package jwy.xin.activity.account.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.account.CommentOnActivity;
import jwy.xin.activity.account.adapter.OrderAdapter;
import jwy.xin.activity.account.model.CancelOrder;
import jwy.xin.activity.account.model.OrderList;
import jwy.xin.activity.shopping.OrderDetailActivity;
import jwy.xin.activity.shopping.PaySucceedActivity;
import jwy.xin.activity.shopping.RefundActivity;
import jwy.xin.activity.shoppingcard.bean.PayResult;
import jwy.xin.application.JWYApplication;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.common.LiveDataBus;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.BigDecimalUtils;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.SimplePaddingDecoration;

import org.json.JSONObject;

import xin.smartlink.jwy.WeChatPayDelegate;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;

public class OrderFragment extends BaseFragment {

    private static final String TAG="OrderFragment";
    /**
     * One dialog is created in onCreateView and reused for every pay click. Its listener is
     * replaced on each click, so it always uses the row that was clicked last.
     */
    SelectPayTypeDialog selectPayTypeDialog;
    @BindView(R.id.tv_hint)
    TextView tv_no_content;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private OrderAdapter orderAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layoutNo)
    View layoutNo;
    /**
     * 1-based page number sent to queryOrderList. It is set to 1 for a full reload, raised by
     * load-more, and stepped back in onHttpError when a later page fails.
     */
    private int page=1;
    /**
     * Rows shown by the adapter. Adapter callbacks index into it by position, so it must stay in
     * display order.
     */
    private List<OrderList.DataBean.OrderProductsInfo> orderListBean=new ArrayList<>();
    /**
     * Order filter read from the arguments in onCreateView and sent as a string to queryOrderList.
     */
    private int type;
    /**
     * Set by the detail, review and refund clicks; it stays -1 until one of them happens.
     */
    private int mPosition=-1;
    /**
     * Makes sure the pay-result observer is registered at most once per fragment instance, however
     * often initEvent runs.
     */
    private boolean payResultObserved;

    /**
     * Stores type under the "type" key, which onCreateView reads back through TYPE.
     */
    public static OrderFragment createInstance(int type){
        OrderFragment fragment=new OrderFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    public final static String TYPE = "type";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_order);
        // Binds the annotated fields to the inflated view; initView and initData below rely on
        // them.
        ButterKnife.bind(this, view);
        selectPayTypeDialog=new SelectPayTypeDialog();

        // Each callback receives an adapter position and resolves it against orderListBean.
        orderAdapter=new OrderAdapter(getContext(), new OrderAdapter.OnItemClick() {
            @Override
            public void onDetailClick(int position) {
                mPosition = position;
                //用户订单配送详情
                UserOrderDistributionDetailsActivity.startSelf(getContext(),orderListBean.get(position).getId());
            }

            @Override
            public void onEvaluateClick(int position) {
                mPosition = position;
                CommentOnActivity.startSelf(getContext(),orderListBean.get(position));
            }

            @Override
            public void onRefundClick(int position) {
                mPosition = position;
                RefundActivity.startSelf(getContext(),orderListBean.get(position));
            }

            @Override
            public void onConfirmClick(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("您确认收到货物了吗？");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    OrderList.DataBean.OrderProductsInfo orderInfo= orderListBean.get(position);
                    // The order id is sent as a string. If the reply cannot be parsed into a
                    // CancelOrder, nothing is shown. Status 200 reloads from page 1 so the order's
                    // new state appears, and the server message is toasted either way.
                    ShoppingRequest.confirmOrder(orderInfo.getId()+"", (int requestCode, String resultJson, Exception e) -> {
                        CancelOrder data = JWYApplication.getGson().fromJson(resultJson, CancelOrder.class);
                        if (data == null) return;
                        if (data.getStatusCode() == 200){
                            page = 1;
                            getOrderList();
                        }
                        ToastUtil.makeText(getContext(), data.getMsg());
                    });
                });
                builder.setNegativeButton("取消", (dialog, which) -> {

                });
                builder.create().show();

            }

            @Override
            public void onCancelOrderClick(int position) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("温馨提示");
                builder.setMessage("您确认取消订单吗？");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    OrderList.DataBean.OrderProductsInfo orderInfo= orderListBean.get(position);
                    // Cancels with an empty second argument. The toast comes before the reload
                    // here, and the reload happens only on status 200.
                    ShoppingRequest.cancelOrder(orderInfo.getId()+"", "", (int requestCode, String resultJson, Exception e) -> {
                        CancelOrder data = JWYApplication.getGson().fromJson(resultJson, CancelOrder.class);
                        if (data == null) return;
                        ToastUtil.makeText(getContext(), data.getMsg());
                        if (data.getStatusCode() == 200){
                            page = 1;
                            getOrderList();
                        }
                    });
                });
                builder.setNegativeButton("取消", (dialog, which) -> {

                });
                builder.create().show();
            }

            @Override
            public void onPayClick(int position) {
                // Maps 0 to "weixin", 1 to "alipay" and 2 to "yue". Any other index keeps the
                // "weixin" default.
                selectPayTypeDialog.setOnPayItemSelectListener(payItem -> {
                    String payType = "weixin";
                    switch (payItem) {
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
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("温馨提示");
                    //设置显示的消息 金额
                    builder.setMessage(orderListBean.get(position).getPayConfirmString());
                    // Effectively final copy so the lambdas below can capture it.
                    String finalPayType = payType;
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        // The directPay reply goes to pay() whatever requestCode or exception is
                        // reported. pay() handles an unparseable reply itself.
                        ShoppingRequest.directPay(orderListBean.get(position).getOrderNo()+"", finalPayType, (requestCode, resultJson, e) -> pay(finalPayType, resultJson));
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {

                    });
                    builder.create().show();
                    // The pay-type sheet closes as soon as the confirmation appears, so choosing
                    // Cancel there does not reopen it.
                    selectPayTypeDialog.dismiss();
                });
                // Formats the current user's balance before showing the sheet. setBalanceAmount
                // keeps the value, so it still appears if the sheet's views are not created yet.
                selectPayTypeDialog.setBalanceAmount(BigDecimalUtils.moneyFormat(AppCache.getCurrentUser().getBalance()));
                selectPayTypeDialog.show(getFragmentManager(), "");
            }

            @Override
            public void onItemClick(int position) {
                OrderDetailActivity.startSelf(getActivity(), orderListBean.get(position));
            }

        });
        // Read before initData, because the first getOrderList call sends type.
        type=getArguments().getInt(TYPE);
        // Order matters: initView sets up the refresh layout, initData attaches the adapter and
        // loads page 1, and initEvent registers the observers.
        initView();
        initData();
        initEvent();
        return view;
    }

    /**
     * Handles the directPay reply by pay type. For WeChat and Alipay, the outcome is posted to
     * "event_pay_result": the string "true" for success, otherwise a message to show. For balance,
     * the result is toasted and acted on here.
     */
    private void pay(String payType, String resultJson) {
        switch (payType){
            case "weixin":
                try {
                    JSONObject jsonObject=new JSONObject(resultJson);
                    String orderInfo = jsonObject.optString("orderInfo");
                    // If orderInfo is empty, the server's msg is shown, or a fixed fallback when
                    // msg is empty too. A JSON parse failure posts the other fallback.
                    if (!TextUtils.isEmpty(orderInfo)){
                        WeChatPayDelegate.getInstant(getContext()).pay(orderInfo,"event_pay_result");
                    }else {
                        String msg="生成支付订单失败2";
                        String msg2 = jsonObject.optString("msg");
                        if (!TextUtils.isEmpty(msg2)){
                            msg=msg2;
                        }
                        LiveDataBus.get().with("event_pay_result", String.class).postValue(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveDataBus.get().with("event_pay_result", String.class).postValue("生成支付订单失败1");
                }
                break;
            case "alipay":
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                // LiveData postValue can be called from that thread.
                Runnable payRunnable = () -> {
                    try {
                        JSONObject jsonObject = new JSONObject(resultJson);
                        String orderInfo = jsonObject.optString("orderInfo");
                        if (!TextUtils.isEmpty(orderInfo)) {
                            PayTask alipay = new PayTask(context);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            // A resultStatus of "9000" is treated as success; any other status
                            // posts the returned memo as the message.
                            if ("9000".equals(result.get("resultStatus"))) {
                                LiveDataBus.get().with("event_pay_result", String.class).postValue("true");
                            } else {
                                LiveDataBus.get().with("event_pay_result", String.class).postValue(result.get("memo"));
                            }

                        } else {
                            String msg = "生成支付订单失败2";
                            String msg2 = jsonObject.optString("msg");
                            if (!TextUtils.isEmpty(msg2)) {
                                msg = msg2;
                            }
                            LiveDataBus.get().with("event_pay_result", String.class).postValue(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LiveDataBus.get().with("event_pay_result", String.class).postValue("生成支付订单失败1");
                    }
                };
                new Thread(payRunnable).start();
                break;
            case "yue":
                // If the reply does not parse, nothing happens. On status 200, the success screen
                // opens and the list reloads from page 1.
                PayResult.YuEPayResult yuEPayResult = JsonUtils.formJson(resultJson, PayResult.YuEPayResult.class);
                if (yuEPayResult == null) break;
                ToastUtil.makeText(getActivity(), yuEPayResult.getMsg());
                if (yuEPayResult.getStatusCode() == 200) {
                    PaySucceedActivity.startSelf(getActivity());
                    page = 1;
                    getOrderList();
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Load-more starts off and is switched on by getOrderList only after a full page arrives.
        mRefreshLayout.setEnableRefresh(true);//是否开启下拉刷新功能
        mRefreshLayout.setEnableLoadmore(false);//是否开启上拉加载功能
        mRefreshLayout.setReboundDuration(100);
        mRefreshLayout.setEnableAutoLoadmore(false);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(orderAdapter);
        recyclerView.addItemDecoration(new SimplePaddingDecoration(getContext()));
        getOrderList();
    }

    /**
     * Hides the empty-state layout while the request is running. Both callbacks end the refresh or
     * load-more animation that matches the current page.
     */
    private void getOrderList() {
        layoutNo.setVisibility(View.GONE);
        ShoppingRequest.queryOrderList(type + "",page, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // A null body or null items list becomes an empty list, so the code below needs no
                // null checks.
                OrderList.DataBean orderList=JsonUtils.formJson(resultData, OrderList.DataBean.class);
                if (orderList==null){
                    orderList=new OrderList.DataBean();
                }
                if (orderList.getItems()==null){
                    orderList.setItems(new ArrayList<>());
                }
                // A full page means more may exist. For example, if LIMIT is 10, a reply with 10
                // items enables load-more and one with 7 disables it.
                if (orderList.getItems().size()<Constant.LIMIT){
                    mRefreshLayout.setEnableLoadmore(false);
                }else {
                    mRefreshLayout.setEnableLoadmore(true);
                }
                // Page 1 replaces the rows; later pages are appended.
                if (page==1){
                    orderListBean.clear();
                    orderListBean.addAll(orderList.getItems());
                    mRefreshLayout.finishRefresh();
                }else {
                    orderListBean.addAll(orderList.getItems());
                    mRefreshLayout.finishLoadmore();
                }
                if (orderListBean.isEmpty()) {
                    layoutNo.setVisibility(View.VISIBLE);
                    tv_no_content.setText("订单空空如也");
                } else {
                    layoutNo.setVisibility(View.GONE);
                }
                // The whole list is passed to the adapter after every successful load.
                orderAdapter.setOrderProductsInfos(orderListBean);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(context,e.getMessage());
                // A failed later page rolls page back, so the next load-more asks for the same
                // page again. For example, if page 3 fails, page becomes 2 and the next load-more
                // requests 3.
                if (page > 1) {
                    page--;
                    mRefreshLayout.finishLoadmore();
                } else {
                    mRefreshLayout.finishRefresh();
                }
                // The empty state is shown only when nothing is loaded; rows already on screen
                // stay.
                if (orderListBean.isEmpty()) {
                    layoutNo.setVisibility(View.VISIBLE);
                    tv_no_content.setText("订单空空如也");
                }
            }
        }));
    }



    @Override
    public void initEvent() {
        if (!payResultObserved) {
        payResultObserved = true;
        // The observer follows this fragment's lifecycle. Several order fragments may observe the
        // same channel, so only the one whose visible hint is true acts on a result.
        LiveDataBus.get().with("event_pay_result", String.class).observe(this, result -> {
            Log.e(TAG, "getUserVisibleHint: " + OrderFragment.this.getUserVisibleHint() + "  type " + type);
            if (!OrderFragment.this.getUserVisibleHint()) {
                return;
            }
            // "true" means success: open the success screen and reload page 1. Any other value is
            // shown as a long toast.
            if (TextUtils.equals(result, "true")) {
                PaySucceedActivity.startSelf(getActivity());
                page = 1;
                getOrderList();
            } else {
                Toast.makeText(context, result, Toast.LENGTH_LONG).show();
            }
        });
        }

        //下拉刷新
        mRefreshLayout.setOnRefreshListener((refreshlayout) -> {
            page=1;
            getOrderList();
        });
        //上拉加载
        mRefreshLayout.setOnLoadmoreListener((refreshlayout) -> {
            // Raised before the request; onHttpError lowers it again if the request fails.
            page++;
            getOrderList();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows changes made in the detail, review, refund or payment
        // screens.
        page = 1;
        getOrderList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can arrive before onCreateView has bound the views. A null layoutNo means
            // not bound yet, so the load is skipped and initData does it later.
            if (layoutNo != null) {
                page = 1;
                getOrderList();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment is shown again after being hidden.
        if (!hidden) {
            page = 1;
            getOrderList();
        }
    }
}
