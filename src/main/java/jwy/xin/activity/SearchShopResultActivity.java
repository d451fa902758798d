/*
 * Shows the products that match the keyword passed in the "key" extra. They are fetched once
 * through getSearchStoreProductList, and tapping one opens GoodsDetailActivity. The keyword is
 * also stored with SharePreUtil.putSearchShopKey, which is the list SearchShopActivity shows as
 * search history. initListener attaches the click handler to mAdapter, which initData creates, so
 * it has to run after initData. The screen has no paging or refresh.
 */
package jwy.xin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.shopping.GoodsDetailActivity;
import jwy.xin.activity.shopping.model.ShopInfo;
import jwy.xin.adapter.SearchShopInfoAdapter;
import jwy.xin.im.utils.SharePreUtil;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.net.HttpResult;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetShopStoreBean;

/**
 * 商品搜索结果界面
 */
public class SearchShopResultActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton mBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.layoutNo)
    LinearLayout layoutNo;
    /**
     * The starting list given to the adapter; item clicks read the shown rows through
     * mAdapter.getData(), not through this field.
     */
    List<ShopInfo> data;
    private SearchShopInfoAdapter mAdapter;

    public static void startSelf(Context context, String key) {
        Intent intent = new Intent(context, SearchShopResultActivity.class);
        // The extra name must match the one read in initData.
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search_shop_result;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {

        mTvTitle.setText("搜索结果");

        data = new ArrayList<>();
        mAdapter = new SearchShopInfoAdapter(R.layout.item_search_shop, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setAdapter(mAdapter);

        // The key is passed unchecked to both the request and the history store, even when the
        // extra is missing.
        String key = getIntent().getStringExtra("key");
        getSearchStoreProductList(key);
        // The keyword is saved as soon as the request is started, whether or not the search later
        // succeeds.
        SharePreUtil.putSearchShopKey(key);

    }

    @Override
    public void initListener() {
        mBack.setOnClickListener(v -> finish());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShopInfo shopInfo = mAdapter.getData().get(position);
            if (shopInfo == null) {
                return;
            }
            // The product id is passed as a string to the detail screen.
            GoodsDetailActivity.startSelf(mActivity, String.valueOf(shopInfo.getId()));
        });
    }

    @Override
    public void init() {
        super.init();
        // Applies the immersive status bar after the base initialisation has run.
        ImmersionBar.with(this).init();
    }

    private void getSearchStoreProductList(String key) {
        RequestClient.getInstance(this).getSearchStoreProductList(2, key)
                .subscribe(new Observer<HttpResult<GetShopStoreBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("CheckResult")
                    @Override
                    public void onNext(HttpResult<GetShopStoreBean> httpResult) {
                        if (httpResult.getStatusCode() == 200) {
                            GetShopStoreBean data = httpResult.getData();
                            if (data != null) {
                                // A null body leaves the adapter's previous contents unchanged.
                                mAdapter.setNewData(data.getProductList());
                            }
                            // The empty view replaces the list when the body is null or has no
                            // products; a non-200 status changes neither view.
                            if (data == null || data.getProductList().isEmpty()) {
                                layoutNo.setVisibility(View.VISIBLE);
                                rvInfo.setVisibility(View.GONE);
                            } else {
                                layoutNo.setVisibility(View.GONE);
                                rvInfo.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, and both views stay as the layout first set
                        // them.
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
