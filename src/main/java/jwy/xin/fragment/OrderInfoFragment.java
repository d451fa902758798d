/*
 * Lists the orders of one status in a pull-to-refresh RecyclerView and prints a single order on
 * request. The status code arrives as the "type" argument, is read in onCreate and is sent with
 * every list request. getOrderInfo(page, mode) either replaces the list (mode 0: first load,
 * pull-to-refresh, "修改成功" event) or appends to it (mode 1: load-more), and turns load-more on only
 * after a full page of 20. The adapter callbacks dial a customer once CALL_PHONE is granted. They
 * also check permissions and the cached printer before fetching print data through the
 * one-argument getOrderInfo(orderId) overload.
 */
package jwy.xin.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.adapter.OrderInfoAdapter;
import jwy.xin.blue.BlueToothActivity;
import jwy.xin.blue.dialog.TipDialogUtils;
import jwy.xin.blue.utils.PrinterUtils;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.SharedPreferencesUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderInfoBean;
import jwy.xin.util.net.model.OrderPrintInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.util.ToastUtil;

@SuppressLint("ValidFragment")
public class OrderInfoFragment extends BaseFragment {

    /**
     * Request code passed to ActivityCompat.requestPermissions for the five permissions in
     * requestBlueQuest.
     */
    private static final int REQUEST_READ_STATE = 19;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    /**
     * Next page to request, starting at 1; it is raised before a load-more and lowered again if
     * that load fails, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * A response with at least this many items counts as a full page and enables load-more.
     */
    private int pageSize = 20;
    private OrderInfoAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced once the adapter holds it.
     */
    List<GetOrderInfoBean.ItemsBean> data;
    /**
     * Order status sent to the server with each list request; set from the arguments in onCreate.
     */
    private int type;


    /**
     * Stores type in the arguments Bundle rather than only in the field, so onCreate can read it
     * back.
     */
    public OrderInfoFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public OrderInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read from the arguments, so a page that the system recreates keeps its type.
        type = getArguments().getInt("type");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_order_info;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Refresh is on; load-more starts off and is enabled only when getOrderInfo receives a
        // full page.
        smartRefreshLayout.setEnableRefresh(true);//启用下拉刷新
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);
        data = new ArrayList<>();
        // Phone callback: requests CALL_PHONE through RxPermissions and, if granted, starts
        // ACTION_CALL on "tel:" plus the number; otherwise it shows a toast. The inner Uri named
        // data shadows the list field.
        adapter = new OrderInfoAdapter(R.layout.item_order_info, data, phone -> new RxPermissions(Objects.requireNonNull(getActivity()))
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted)
                    {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        Objects.requireNonNull(getContext()).startActivity(intent);
                    } else
                    {
                        ToastUtil.makeText(getActivity(), "拨打电话失败，请先允许权限");
                    }
                }));
        adapter.setPrintCall(new OrderInfoAdapter.PrintCall() {
            @Override
            public void onCall(int orderId) {
                // requestBlueQuest returns false right after asking for permissions, so this tap
                // ends with a toast and the user must tap print again after granting.
                if (!requestBlueQuest())
                {
                    ToastUtil.makeText(getContext(), "请先同意授权");
                    return;
                }
                // With no printer cached in AppCache, offer to open BlueToothActivity; otherwise
                // fetch this order's print data.
                if (AppCache.getBlueDevice() == null)
                {
                    TipDialogUtils.retry(getActivity(), "提示", "还没有连接打印机", "去连接", view ->
                    {
                        BlueToothActivity.start(getContext());
                    });
                } else
                {
                    getOrderInfo(orderId);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);

        // Initial load of page 1 in replace mode.
        getOrderInfo(page,0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        // Only "修改成功" triggers a reload; it resets to page 1 and replaces the list.
        switch (message) {
            case "修改成功":
                page = 1;
                getOrderInfo(page, 0);
                break;
        }
    }

    @Override
    public void initListener() {
        // Pull-to-refresh restarts at page 1 and replaces the list.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getOrderInfo(page, 0);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The page is raised before the request; getOrderInfo lowers it again on failure.
            page++;
            getOrderInfo(page, 1);
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Checks five permissions; if any one is missing it requests all five together and returns
     * false. It returns true only when all five are already granted.
     */
    private boolean requestBlueQuest()
    {

        int permissionPhone = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE);
        int permissionAccessCoarseLocation = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionAccessFineLocation = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int permissionReadStorage = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteStorage = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!(permissionPhone == PackageManager.PERMISSION_GRANTED &&
                permissionAccessFineLocation == PackageManager.PERMISSION_GRANTED &&
                permissionReadStorage == PackageManager.PERMISSION_GRANTED &&
                permissionWriteStorage == PackageManager.PERMISSION_GRANTED &&
                permissionAccessCoarseLocation == PackageManager.PERMISSION_GRANTED))
        {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, REQUEST_READ_STATE);

            return false;

        } else
        {
            return true;
        }

    }


    /**
     * Fetches print data for one order and passes it to PrinterUtils.printOrderInfo on status 200;
     * other statuses and errors only show a toast. Shares its name with the list loader but is a
     * separate overload.
     */
    private void getOrderInfo(int orderId){
        RequestClient.getInstance(getContext()).getOrderPrintInfo(orderId).subscribe(new Observer<HttpResult<OrderPrintInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<OrderPrintInfo> info) {
                if (info.getStatusCode() == 200)
                {
                    PrinterUtils.printOrderInfo(info.getData());
                } else
                {
                    ToastUtil.makeText(getContext(), "请求出错:" + info.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.makeText(getContext(), "请求出错" +e.getMessage());

            }

            @Override
            public void onComplete() {

            }
        });

    }
    /**
     * 获取商城订单
     */
    private void getOrderInfo(int page , int type){
        // Here the parameter type is the load mode (0 replace, 1 append), while this.type is the
        // order status sent in the request; page likewise shadows the field. A null or empty token
        // returns before any request is made.
        String token = (String) SharedPreferencesUtils.getParam(getContext(), "Token", "");
        if (token == null)
        {
            return;
        }
        if (token.isEmpty())
        {
            return;
        }
        RequestClient.getInstance(getContext()).getOrderInfo(page,this.type).subscribe(new Observer<HttpResult<GetOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            @SuppressLint("CheckResult")
            public void onNext(HttpResult<GetOrderInfoBean> info) {
                if (info.getStatusCode() == 200)
                {
                    // Null data or a null items list counts as an empty page, so a refresh with no
                    // results still clears the list.
                    List<GetOrderInfoBean.ItemsBean> items = info.getData() != null && info.getData().getItems() != null ? info.getData().getItems() : new ArrayList<>();
                    if (type == 0)
                    {
                        OrderInfoFragment.this.data.clear();
                        OrderInfoFragment.this.data.addAll(items);
                        smartRefreshLayout.finishRefresh();
                    } else
                    {
                        OrderInfoFragment.this.data.addAll(items);
                        smartRefreshLayout.finishLoadmore();
                    }
                    // Load-more stays on only while pages come back full: 20 items enables it,
                    // while 7 items or a null list disables it.
                    if (info.getData()!=null&&info.getData().getItems()!=null&&info.getData().getItems().size() >= pageSize)
                    {
                        smartRefreshLayout.setEnableLoadmore(true);
                    } else
                    {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty view shows when the whole list is empty, not merely the last page.
                    if (adapter.getData().size() > 0)
                    {
                        layoutNo.setVisibility(View.GONE);
                    } else
                    {
                        layoutNo.setVisibility(View.VISIBLE);
                    }
                } else
                {
                    // A non-200 status stops the indicator and leaves the list unchanged; for
                    // load-more the counter is rolled back, e.g. a failed request for page 3
                    // leaves page at 2.
                    if (type == 0)
                    {
                        smartRefreshLayout.finishRefresh();
                    } else
                    {
                        smartRefreshLayout.finishLoadmore();
                        OrderInfoFragment.this.page--;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are handled the same way as a non-200 status, with no toast.
                if (type == 0)
                {
                    smartRefreshLayout.finishRefresh();
                } else
                {
                    smartRefreshLayout.finishLoadmore();
                    OrderInfoFragment.this.page--;
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
