/*
 * Shows a store's products as a paged, pull-to-refresh list on the right, filtered by a category
 * list on the left. initView registers for EventBus, sets up both lists and asks for the
 * categories. getfirstproducttypelist puts a synthetic all-products entry with id 0 at the top,
 * selects it and then loads the products. Picking a category, pulling to refresh, load-more and a
 * matching EventBus message all call getmerchantproductlist. That request uses the store id from
 * AppCache, the selected category id, the page and the type argument. The reply replaces or
 * extends the shared data list that the right adapter shows.
 */
package jwy.xin.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.adapter.LeftGoodsInfoAdapter;
import jwy.xin.adapter.RightGoodsInfoAdapter;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetfirstproducttypelistBean;
import jwy.xin.util.net.model.GetmerchantproductlistBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class GoodsInfoFragment extends BaseFragment {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.rv_left)
    RecyclerView rv_left;

    /**
     * Backing list for the right adapter; it is cleared or added to in place and never replaced,
     * so the adapter keeps seeing it.
     */
    List<GetmerchantproductlistBean.DataBean> data;
    private RightGoodsInfoAdapter adapter;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;

    /**
     * One-based page number: refresh and a category pick reset it to 1, load-more adds one first,
     * and a failed load-more takes that one back off.
     */
    private int page = 1;
    /**
     * Product-list mode from the arguments; it goes to both the right adapter and the product
     * request.
     */
    private int type;
    private List<GetfirstproducttypelistBean.DataBean> list;
    private LeftGoodsInfoAdapter leftGoodsInfoAdapter;

    public GoodsInfoFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public GoodsInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read from the arguments, so a page that the system recreates keeps its type.
        type = getArguments().getInt("type");
        // The base onCreate runs initView, which passes type to the adapter, so the field has to
        // be read before this call.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getViews() {
        return R.layout.fragment_moods_info;
    }

    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        smartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off and is turned on only after a product reply comes back with a full
        // page.
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setReboundDuration(100);
        smartRefreshLayout.setEnableAutoLoadmore(false);

        data = new ArrayList<>();
        adapter = new RightGoodsInfoAdapter(R.layout.item_goods_info, data, type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(adapter);

        //获取主页商品类别
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        rv_left.setLayoutManager(layoutManager2);
        list = new ArrayList<>();
        // Selecting a category stores its id and replaces the product list from page 1.
        leftGoodsInfoAdapter = new LeftGoodsInfoAdapter(R.layout.item_left_goods, list, types -> {
            id = types;
            page = 1;
            getmerchantproductlist(page, 0);
        });
        rv_left.setAdapter(leftGoodsInfoAdapter);
        // Products are not requested here; the category reply sets id and then starts the first
        // product load.
        getfirstproducttypelist();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(MessageEvent event) {
        String message = event.getMessage();
        // Only the one matching message reloads products from page 1 for the current category;
        // other messages are ignored.
        switch (message) {
            case "修改商品信息成功":
                page = 1;
                getmerchantproductlist(page, 0);
                break;
        }
    }

    @Override
    public void initListener() {
        // Refresh keeps the selected category id and starts again from page 1.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getmerchantproductlist(page, 0);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            getmerchantproductlist(page, 1);
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Selected category id, where 0 is the synthetic all-products entry; it is still null if a
     * refresh comes before the categories have loaded.
     */
    private Integer id;

    /**
     * @param type 0 refreshes the list, otherwise appends the next page
     */
    private void getmerchantproductlist(int page, int type) {
        // The flag type decides only how the reply is merged; this.type is what goes into the
        // request.
        RequestClient.getInstance(getContext()).getmerchantproductlist(AppCache.getMerchantInfo().getStoreId(), id, page, this.type).subscribe(new Observer<GetmerchantproductlistBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("CheckResult")
            @Override
            public void onNext(GetmerchantproductlistBean httpResult) {
                // Any other status code stops the indicator and leaves the list and placeholder
                // untouched.
                if (httpResult.getStatusCode() == 200) {
                    if (type == 0) {
                        data.clear();
                        data.addAll(httpResult.getData());
                        smartRefreshLayout.finishRefresh();
                    } else {
                        data.addAll(httpResult.getData());
                        smartRefreshLayout.finishLoadmore();
                    }

                    // A full page suggests more may follow. For example, if LIMIT were 10, 10
                    // products turn load-more on and 9 turn it off.
                    if (httpResult.getData() != null && httpResult.getData().size() >= Constant.LIMIT) {
                        smartRefreshLayout.setEnableLoadmore(true);
                    } else {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }

                    adapter.notifyDataSetChanged();
                    // The placeholder is shown only when the whole list is empty after the merge.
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
                    GoodsInfoFragment.this.page--;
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
                    GoodsInfoFragment.this.page--;
                    smartRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

    private void getfirstproducttypelist() {
        RequestClient.getInstance(getContext()).getfirstproducttypelist().subscribe(new Observer<GetfirstproducttypelistBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetfirstproducttypelistBean httpResult) {
                if (httpResult.getStatusCode() == 200) {
                    // The category list is rebuilt from scratch each time, so a repeat call does
                    // not add a second all-products entry.
                    list.clear();
                    // first entry "all goods" with id 0, selected by default
                    GetfirstproducttypelistBean.DataBean dataBean = new GetfirstproducttypelistBean.DataBean();
                    dataBean.setProducttypeName("全部商品");
                    dataBean.setId(0);
                    list.add(dataBean);
                    list.addAll(httpResult.getData());
                    // The synthetic entry is marked checked, and its id becomes the current
                    // filter, so the first product load covers all categories.
                    list.get(0).setCheck(true);
                    id = list.get(0).getId();
                    leftGoodsInfoAdapter.notifyDataSetChanged();
                    // This passes the page field as it stands, not a literal 1, and uses flag 0,
                    // so the list is replaced.
                    getmerchantproductlist(page, 0);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
