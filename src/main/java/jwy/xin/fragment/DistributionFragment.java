/*
 * Shows one category of delivery orders in a pull-to-refresh, paged list. The category comes from
 * the "type" argument. initView registers for EventBus, builds the adapter and loads page 1.
 * Pull-to-refresh, load-more and a matching EventBus message all go through GetOrderInfo, which
 * reads the saved token and requests the page. The reply either replaces the shared data list or
 * appends to it, and then updates the adapter and the empty placeholder. The page field counts
 * pages across calls: load-more raises it before the request, and a failed load-more lowers it
 * again.
 */
package jwy.xin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.adapter.UserDistributionAdapter;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.SharedPreferencesUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetOrderInfoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.ToastUtil;

@SuppressLint("ValidFragment")
public class DistributionFragment extends BaseFragment {
    
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    /**
     * This list is owned by the adapter as well, so GetOrderInfo changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    List<GetOrderInfoBean.ItemsBean> data;
    private UserDistributionAdapter adapter;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;

    /**
     * One-based page number: refresh resets it to 1, load-more adds one first, and a failed
     * load-more takes that one back off.
     */
    private int page = 1;
    /**
     * Order category sent with every request; it is separate from the refresh/append flag that
     * GetOrderInfo also calls type.
     */
    private int type;

    public DistributionFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public DistributionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read from the arguments, so a page that the system recreates keeps its type.
        type = getArguments().getInt("type");
        // The base onCreate runs initView, which sends the first request with this.type, so the
        // field has to be set before this call.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_order_info;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        // The guard stops a second initView on the same instance from registering twice, which
        // EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on only after a reply comes back with a full page.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);

        data = new ArrayList<>();
        // The row callback passes a phone number and asks for CALL_PHONE at runtime; only when it
        // is granted is a direct-dial intent started, otherwise a toast asks the user to allow it.
        adapter = new UserDistributionAdapter(R.layout.item_order_info, data, phone -> {
            new RxPermissions(Objects.requireNonNull(getActivity())).request(android.Manifest.permission.CALL_PHONE)
                    .subscribe(granted -> {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            // This local data is the tel: URI and hides the list field of the same
                            // name inside the lambda.
                            Uri data = Uri.parse("tel:" + phone);
                            intent.setData(data);
                            Objects.requireNonNull(getContext()).startActivity(intent);
                        } else {
                            ToastUtil.makeText(getActivity(), "拨打电话失败，请先允许权限");
                        }
                    });
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);
        // First load: page 1 with flag 0, so the list is replaced and the refresh indicator is
        // finished.
        GetOrderInfo(page, 0);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(MessageEvent event) {
        String message = event.getMessage();
        // Only the one matching message reloads the list from page 1; any other message is
        // ignored.
        switch (message) {
            case "修改成功":
                page = 1;
                GetOrderInfo(page, 0);
                break;
        }
    }
    
    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            GetOrderInfo(page, 0);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            GetOrderInfo(page, 1);
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * @param type 0 refreshes the list, otherwise appends the next page
     */
    private void GetOrderInfo(int page, int type) {

        String token = (String) SharedPreferencesUtils.getParam(getContext(), "Token", "");

        // With no saved token nothing is requested, so both indicators are stopped here to avoid a
        // spinner that never ends.
        if (token == null || token.isEmpty()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }

        if (token == null)
            return;

        if (token.isEmpty())
            return;

        // The request takes the page argument and the category field this.type; the flag type only
        // decides how the reply is merged.
        RequestClient.getInstance(getContext()).getDeliveryorder(page, this.type).subscribe(new Observer<HttpResult<GetOrderInfoBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(HttpResult<GetOrderInfoBean> httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    // A successful reply with no data or no items counts as an empty page, so a
                    // refresh clears the list.
                    List<GetOrderInfoBean.ItemsBean> items = httpResult.getData() != null && httpResult.getData().getItems() != null
                            ? httpResult.getData().getItems() : new ArrayList<GetOrderInfoBean.ItemsBean>();
                    if (type == 0) {
                        data.clear();
                        data.addAll(items);
                        smartRefreshLayout.finishRefresh();
                    } else {
                        data.addAll(items);
                        smartRefreshLayout.finishLoadmore();
                    }

                    // A full page suggests more may follow. For example, if LIMIT were 10, 10
                    // items turn load-more on and 7 turn it off.
                    if (httpResult.getData() != null && httpResult.getData().getItems() != null && httpResult.getData().getItems().size() >= Constant.LIMIT) {
                        smartRefreshLayout.setEnableLoadmore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }

                    adapter.notifyDataSetChanged();
                    Log.d("ZJW_LOG","大小："+adapter.getData().size());
                    // The placeholder is shown only when the whole list is empty after the merge,
                    // not when one appended page is empty.
                    if (adapter.getData().size() > 0) {
                        layoutNo.setVisibility(View.GONE);
                    } else {
                        layoutNo.setVisibility(View.VISIBLE);
                    }
                } else if (type == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Undoing the increment made in the load-more listener means the next
                    // load-more asks for the same page again.
                    DistributionFragment.this.page--;
                    smartRefreshLayout.finishLoadmore();
                }


            }

            @Override
            public void onError(Throwable e) {
                // Failure is handled the same way as a non-200 status: finish the matching
                // indicator and, for load-more, step the page back.
                if (type == 0) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    DistributionFragment.this.page--;
                    smartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }
}
