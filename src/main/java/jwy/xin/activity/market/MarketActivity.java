/*
 * Shows the shops of one market, whose id and title arrive as intent extras. A left menu lists
 * product types, with a local "全部商店" entry of id 0 put first. A two-column grid shows shops of the
 * selected type, loaded in pages with pull-to-refresh and load-more. The selected type (mData),
 * the page counter and the shops list are shared by the menu click, the refresh and load-more
 * listeners and both response handlers. shops is the one list the grid displays, changed in place,
 * so grid positions index it.
 */
package jwy.xin.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.activity.market.adapter.MarketContentListRecyclerViewAdapter;
import jwy.xin.activity.market.adapter.MarketMenuListRecyclerViewAdapter;
import jwy.xin.activity.market.bean.ProductTypeList;
import jwy.xin.activity.shopping.ShoppingMallTabActivity;
import jwy.xin.activity.shopping.model.ShopDetail;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class MarketActivity extends BaseActivity {


    @BindView(R.id.image_icon)
    ImageView mImageIcon;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.layoutNo)
    LinearLayout mLayoutNo;
    @BindView(R.id.recyclerView_menu)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    String markName;
    /**
     * Set from the "id" extra in onCreate; it is 0 when the extra is missing.
     */
    int id;
    private MarketMenuListRecyclerViewAdapter marketMenuListRecyclerViewAdapter;
    private MarketContentListRecyclerViewAdapter marketContentListRecyclerViewAdapter;
    /**
     * Null until initData succeeds; the menu click returns early until then.
     */
    private List<ProductTypeList> productTypes;
    private List<ShopDetail> shops = new ArrayList<>();
    /**
     * The type whose shops are shown. It stays null until initData succeeds, and getShopList reads
     * its id, so any path that requests shops must first make sure it is set.
     */
    private ProductTypeList mData;
    /**
     * One-based. Load-more raises it, a type change or refresh resets it to 1, and a failed
     * load-more lowers it again.
     */
    int page = 1;

    public static void startSelf(Context context, int id,String name) {
        Intent intent = new Intent(context, MarketActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        ButterKnife.bind(this);
        // Read before initView so the title and requests can use it.
        id = getIntent().getIntExtra("id", 0);
        markName = getIntent().getStringExtra("name");
        initView();
        initData();
        initEvent();
    }


    public void onRechargeClick(View view) {

    }

    @Override
    public void initView() {
        mTvHint.setText("暂无市场");
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more stays off until a response returns a full page.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mImageSearch.setVisibility(View.GONE);
        tvTitle.setText(markName);
        // Clears the grid at once, so the old type's shops vanish before the new type's first page
        // arrives.
        marketMenuListRecyclerViewAdapter = new MarketMenuListRecyclerViewAdapter(position -> {
            if (productTypes == null || productTypes.isEmpty()) {
                return;
            }
            page = 1;
            marketMenuListRecyclerViewAdapter.setSelectIndex(position);
            shops.clear();

            marketContentListRecyclerViewAdapter.setShopList(shops);
            mData = productTypes.get(position);
            getShopList();
        });
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMenu.setAdapter(marketMenuListRecyclerViewAdapter);
        marketContentListRecyclerViewAdapter = new MarketContentListRecyclerViewAdapter(position -> {
            // The shop id becomes a String through concatenation; 2 is passed through unchanged.
            ShoppingMallTabActivity.startSelf(getActivity(), shops.get(position).getId() + "", 2);

        });
        recyclerViewContent.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewContent.setAdapter(marketContentListRecyclerViewAdapter);
    }

    @Override
    public void initData() {
        showProgressDialog("加载中");
        ShoppingRequest.getProductTypeList(1, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                productTypes = JsonUtils.formArrayJson(resultData, new TypeToken<List<ProductTypeList>>() {
                }.getType());
                if (productTypes == null) {
                    productTypes = new ArrayList<>();
                }
                dismissProgressDialog();
                // A local entry of id 0 is put at index 0 and made the selection, so the first
                // getShopList sends type id "0".
                mData = new ProductTypeList();
                mData.setId(0);
                mData.setName("全部商店");
                productTypes.add(0, mData);
                marketMenuListRecyclerViewAdapter.setProductTypes(productTypes);
                getShopList();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(context, e.getMessage());
                dismissProgressDialog();
            }
        }));

    }

    private void getShopList() {
        // Snapshots the type and page at send time so the handlers can tell whether the reply is
        // still current.
        final ProductTypeList requestType = mData;
        final int requestPage = page;
        ShoppingRequest.getShopListByProductType(String.valueOf(id), String.valueOf(mData.getId()),
                page, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                    @Override
                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                        // Compares by reference: if the user picks another type before this reply
                        // arrives, mData has changed, and the stale reply is dropped so it cannot
                        // mix its shops into the new type's list.
                        if (requestType != mData) {
                            return;
                        }
                        List<ShopDetail> shopDetails = JsonUtils.formArrayJson(resultData, new TypeToken<List<ShopDetail>>() {
                        }.getType());
                        if (shopDetails == null) {
                            shopDetails = new ArrayList<>();
                        }
                        // Page 1 replaces the list; later pages append to it.
                        if (requestPage == 1) {
                            shops.clear();
                            shops.addAll(shopDetails);
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            shops.addAll(shopDetails);
                            mSmartRefreshLayout.finishLoadmore();
                        }
                        // a full page of 20 means more may follow
                        if (shopDetails.size() < Constant.LIMIT) {
                            mSmartRefreshLayout.setEnableLoadmore(false);
                        } else {
                            mSmartRefreshLayout.setEnableLoadmore(true);
                        }
                        // Shows the empty-state layout with its "暂无市场" hint when no shops remain.
                        if (shops.isEmpty()) {
                            mLayoutNo.setVisibility(View.VISIBLE);
                        } else {
                            mLayoutNo.setVisibility(View.GONE);
                        }
                        marketContentListRecyclerViewAdapter.setShopList(shops);
                    }

                    @Override
                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                        ToastUtil.makeText(context, e.getMessage());
                        if (shops.isEmpty()) {
                            mLayoutNo.setVisibility(View.VISIBLE);
                        }
                        if (requestPage == 1) {
                            mSmartRefreshLayout.finishRefresh();
                        } else {
                            // Rolls page back only if nothing has moved it since; for example, if
                            // page 3 fails while page is still 3, it drops to 2, so the next
                            // load-more asks for page 3 again.
                            if (page == requestPage) {
                                page--;
                            }
                            mSmartRefreshLayout.finishLoadmore();
                        }
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            // Refresh before initData succeeds has no type to load, so it just ends the spinner.
            if (mData == null) {
                mSmartRefreshLayout.finishRefresh();
                return;
            }
            page = 1;
            getShopList();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // Raised before the request, so getShopList sends the next page number.
            page++;
            getShopList();
        });
        mImageSearch.setOnClickListener(v -> ToastUtil.makeText(context, "待完善"));
    }


}
