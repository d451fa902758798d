/*
 * Lists items fetched by product type in a two-column grid, with a category menu beside it,
 * pull-to-refresh and paged load-more. On creation it binds views, builds both adapters, fetches
 * the product types, puts a made-up entry with id 0 at the front of the menu and loads page 1 for
 * it. The fields mData (current category), page and shops are shared by the menu click handler,
 * the refresh listeners and getShopMall, which replaces or appends results depending on page.
 * Tapping an item opens its detail screen; the buy button checks login, asks for a quantity in a
 * bottom sheet and sends that count to the cart.
 */
package jwy.xin.activity.shopping;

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
import jwy.xin.activity.SearchShopActivity;
import jwy.xin.activity.market.adapter.MarketMenuListRecyclerViewAdapter;
import jwy.xin.activity.market.bean.ProductTypeList;
import jwy.xin.activity.shopping.adapter.ShopMallContentListRecyclerViewAdapter;
import jwy.xin.activity.shopping.model.GoodsDetail;
import jwy.xin.activity.shopping.model.ShopInfo;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.ShoppingRequest;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

/**
 * @description 商品
 */
public class ShopMallActivity extends BaseActivity {


    @BindView(R.id.recyclerView_menu)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView_content)
    RecyclerView recyclerViewContent;
    @BindView(R.id.layoutNo)
    LinearLayout mLayoutNo;
    @BindView(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.image_icon)
    ImageView mImageIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    /**
     * Left-hand category menu; its click callback switches mData and reloads from page 1.
     */
    private MarketMenuListRecyclerViewAdapter marketMenuListRecyclerViewAdapter;
    /**
     * Grid adapter fed with the shops list after every successful load.
     */
    private ShopMallContentListRecyclerViewAdapter marketContentListRecyclerViewAdapter;
    /**
     * Stays null until the type request succeeds, so menu clicks before that are ignored; index 0
     * is the made-up entry.
     */
    private List<ProductTypeList> productTypes;

    /**
     * Category whose id getShopMall sends, so it must be set before any call to getShopMall.
     */
    private ProductTypeList mData;
    /**
     * Accumulated results across pages; the position passed to the grid callbacks indexes into
     * this list.
     */
    List<ShopInfo> shops = new ArrayList<>();
    /**
     * 1-based page number; 1 means replace the list, anything higher means append.
     */
    int page = 1;

    /**
     * Starts the screen with no extras; everything is loaded from the network.
     */
    public static void startSelf(Context context) {
        Intent in = new Intent(context, ShopMallActivity.class);
        context.startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_market);
        ButterKnife.bind(this);
        // Views must be bound before initView touches them, and the adapters created in initView
        // must exist before the callbacks from initData fill them.
        initView();
        initData();
        initEvent();
    }

    public void onRechargeClick(View view) {

    }

    @Override
    public void initView() {
        mTvHint.setText("暂无商品");
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more starts disabled and is switched on by getShopMall only after a full page
        // arrives.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        tvTitle.setText("商品列表");
        //菜单
        marketMenuListRecyclerViewAdapter = new MarketMenuListRecyclerViewAdapter(position -> {
            if (productTypes == null || productTypes.isEmpty()) {
                return;
            }
            // Switching category restarts at page 1 and empties the grid at once, so the old
            // category's items are not shown while the new request runs.
            page = 1;
            marketMenuListRecyclerViewAdapter.setSelectIndex(position);
            shops.clear();
            marketContentListRecyclerViewAdapter.setShopList(shops);
            mData = productTypes.get(position);
            getShopMall();
        });
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewMenu.setAdapter(marketMenuListRecyclerViewAdapter);
        //商品
        marketContentListRecyclerViewAdapter = new ShopMallContentListRecyclerViewAdapter(new ShopMallContentListRecyclerViewAdapter.OnItemClick() {
            //加入购物车
            @Override
            public void onBuyClick(int position) {
                // Stops here if the user is not logged in; the true argument is passed on to
                // LoginUtil.
                if (!LoginUtil.isLogin(context, true)) {
                    return;
                }
                ShopInfo shopInfo = shops.get(position);
                if (shopInfo == null) {
                    return;
                }
                GoodsDetail dataBean = new GoodsDetail();
                dataBean.setId(shopInfo.getId());
                // Items here always go to the cart with market id "0"; price, unit, stock and
                // picture are copied from the list entry.
                dataBean.setMarketId("0");
                dataBean.setSalePrice(shopInfo.getProductSalePrice());
                dataBean.setUnit(shopInfo.getProductUnit());
                dataBean.setProductStockCount(shopInfo.getProductStockCount());
                dataBean.setProductImages(shopInfo.getProductPicture());
                AddToShoppingCartBottomFragment addToShoppingCartBottomFragment = new AddToShoppingCartBottomFragment(dataBean);
                addToShoppingCartBottomFragment.show(getSupportFragmentManager(), "");
                //加入购物车，数量确定
                addToShoppingCartBottomFragment.setConfirmCount(count -> {
                    ShoppingRequest.addToCart(dataBean.getMarketId(), dataBean.getId(), count, false, "", 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                        @Override
                        public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                            ToastUtil.makeText(getActivity(),"加入购物车成功");
                            // Notifies EventBus subscribers after a successful add so they can
                            // react to the changed cart.
                            EventBus.getDefault().post(new MessageEvent("付款成功"));
                        }

                        @Override
                        public void onHttpError(int requestCode, int resultCode, Exception e) {
                            ToastUtil.makeText(getActivity(),e.getMessage());
                        }
                    }));
                });
            }

            @Override
            public void onItemClick(int position) {
                // Opens the detail screen with the item id converted to a string.
                ShopInfo shopInfo = shops.get(position);
                if (shopInfo == null) {
                    return;
                }
                GoodsDetailActivity.startSelf(getActivity(), shopInfo.getId() + "");
            }
        });
        recyclerViewContent.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewContent.setAdapter(marketContentListRecyclerViewAdapter);
    }

    @Override
    public void initData() {
        // Each callback closes this dialog; getShopMall closes it again, which covers loads
        // started from the menu or refresh.
        showProgressDialog("加载中");
        ShoppingRequest.getProductTypeList(2, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                dismissProgressDialog();
                productTypes = JsonUtils.formArrayJson(resultData, new TypeToken<List<ProductTypeList>>() {
                }.getType());
                // A failed parse is treated as no types, so the menu still shows the made-up
                // entry.
                if (productTypes == null) {
                    productTypes = new ArrayList<>();
                }
                // Made-up category with id 0, put first in the menu and made current so the first
                // load uses id 0.
                mData = new ProductTypeList();
                mData.setId(0);
                mData.setName("全部商店");
                productTypes.add(0, mData);
                marketMenuListRecyclerViewAdapter.setProductTypes(productTypes);
                getShopMall();
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                dismissProgressDialog();
                ToastUtil.makeText(context,e.getMessage());
            }
        }));
    }

    private void getShopMall() {
        // Requests one page for mData's id and page. On success page 1 replaces shops and any
        // other page appends to it. On failure the refresh or load-more spinner is stopped and a
        // failed load-more undoes its page increment.
        ShoppingRequest.getShopMallByProductType(mData.getId(), page, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                dismissProgressDialog();
                List<ShopInfo> shopDetails = JsonUtils.formArrayJson(resultData, new TypeToken<List<ShopInfo>>() {
                }.getType());
                if (shopDetails == null) {
                    shopDetails = new ArrayList<>();
                }
                if (page == 1) {
                    shops.clear();
                    shops.addAll(shopDetails);
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    shops.addAll(shopDetails);
                    mSmartRefreshLayout.finishLoadmore();
                }
                // A page shorter than Constant.LIMIT is taken to be the last one, so load-more is
                // turned off; a full page turns it back on.
                if (shopDetails.size() < Constant.LIMIT) {
                    mSmartRefreshLayout.setEnableLoadmore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadmore(true);
                }
                // The empty-state layout follows the whole accumulated list, not just the latest
                // page.
                if (shops.isEmpty()) {
                    mLayoutNo.setVisibility(View.VISIBLE);
                } else {
                    mLayoutNo.setVisibility(View.GONE);
                }
                marketContentListRecyclerViewAdapter.setShopList(shops);

            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                dismissProgressDialog();
                ToastUtil.makeText(context,e.getMessage());
                // Keeps already shown items visible on error and shows the empty layout only when
                // nothing is loaded.
                if(shops.isEmpty()){
                    mLayoutNo.setVisibility(View.VISIBLE);
                }
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    // For example, if loading page 3 fails, page returns to 2, so the next
                    // load-more asks for page 3 again.
                    page--;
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
        // Pull-to-refresh reloads page 1 of the current category, keeping the menu selection.
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            getShopMall();
        });
        // Load-more advances page before the request; getShopMall rolls it back if the request
        // fails.
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            getShopMall();
        });
        mImageSearch.setOnClickListener(v -> {
            //搜索
            SearchShopActivity.startSelf(context);
        });
    }
}
