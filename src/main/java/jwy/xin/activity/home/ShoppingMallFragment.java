/*
 * Builds a shopping-mall home screen with an auto-scrolling banner, a three-column grid of
 * promoted products, a row of hot goods, and a two-tab section that switches between a store grid
 * and a goods grid. Views and adapters are set up once in onCreateView through initView and
 * initEvent. requestData refetches all content each time the fragment resumes, becomes visible, is
 * unhidden, or gets an OK result for the market-selection request. It fires three separate
 * requests whose callbacks fill the banner, the promoted grid, and, from the index response kept
 * in shoppingMallList, the hot row and both tab grids. Click handlers look items up by position in
 * shoppingMallList and bannerBeanLists, so those fields must hold the same lists the views were
 * last filled from.
 */
package jwy.xin.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.SearchShopActivity;
import jwy.xin.activity.account.ContractUsActivity;
import jwy.xin.activity.account.model.BannerList;
import jwy.xin.activity.account.model.ShoppingMallList;
import jwy.xin.activity.food.bean.AdvProduct;
import jwy.xin.activity.home.adapter.PreferredAdapter;
import jwy.xin.activity.home.adapter.ShoppingMallGoodsListRecyclerViewAdapter;
import jwy.xin.activity.home.adapter.ShoppingMallShopListRecyclerViewAdapter;
import jwy.xin.activity.home.bean.ProductBean;
import jwy.xin.activity.shopping.AddToShoppingCartBottomFragment;
import jwy.xin.activity.shopping.GoodsDetailActivity;
import jwy.xin.activity.shopping.ShopMallActivity;
import jwy.xin.activity.shopping.ShoppingMallTabActivity;
import jwy.xin.activity.shopping.model.GoodsDetail;
import jwy.xin.application.JWYApplication;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.PagerSlidingTabStrip;
import jwy.xin.view.RecycleGridDivider;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ToastUtil;

public class ShoppingMallFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "ShoppingMallFragment";
    public static final String ARGUMENT_CITY = "ARGUMENT_CITY";

    @BindView(R.id.banner)
    Banner cardBanner;

    @BindView(R.id.recyclerView_hot)
    LinearLayout recyclerViewHot;

    @BindView(R.id.recyclerView_shopping_mall)
    RecyclerView recyclerViewShoppingMall;

    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.image_kefu)
    View image_kefu;
    @BindView(R.id.image_shop_mall)
    View image_shop_mall;
    @BindView(R.id.layout_shop_mall_search)
    View layout_shop_mall_search;
    @BindView(R.id.tv_hot_more)
    TextView mTvHotMore;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.recycler_view2)
    RecyclerView mRecyclerViewTop;
    @BindView(R.id.pagerSlidingTabStrip)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    /**
     * Latest index response, replaced by each getShopGoodsIndex callback. The goods and store
     * click handlers read getHostList() and getStoreList() from it by adapter position.
     */
    ShoppingMallList shoppingMallList;
    private ShoppingMallGoodsListRecyclerViewAdapter shoppingMallGoodsListRecyclerViewAdapter;
    private ShoppingMallShopListRecyclerViewAdapter shoppingMallShopListRecyclerViewAdapter;
    public static final int SELECT_MARKET_REQUEST_CODE = 1000;
    /**
     * Banner entries from the last successful banner response, in the same order as the images
     * handed to cardBanner, so a banner click position indexes straight into this list.
     */
    private List<BannerList.DataBean> bannerBeanLists;

    /**
     * create an instance of ShoppingMallFragment
     */
    public static ShoppingMallFragment createInstance() {
        // No arguments Bundle is attached, so nothing here depends on fragment arguments.
        return new ShoppingMallFragment();
    }

    private PreferredAdapter mPreferredAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The bind has to come after setContentView because it looks views up in the inflated
        // view. initView and initEvent run after it because they use the bound fields.
        setContentView(R.layout.fragment_shopping_mall);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        // Tab index 0 shows the store grid and index 1 shows the goods grid. The listener hides
        // the other grid so only one is visible at a time.
        pagerSlidingTabStrip.setTabs(new String[]{"热门商户", "热门商品"});
        pagerSlidingTabStrip.setOnTabClickListener(position -> {
            if (position == 0) {
                recyclerViewGoods.setVisibility(View.GONE);
                recyclerViewShoppingMall.setVisibility(View.VISIBLE);
            } else {
                recyclerViewGoods.setVisibility(View.VISIBLE);
                recyclerViewShoppingMall.setVisibility(View.GONE);
            }
        });
        // Starting state matches tab 0, with the store grid shown.
        recyclerViewGoods.setVisibility(View.GONE);
        recyclerViewShoppingMall.setVisibility(View.VISIBLE);
        recyclerViewShoppingMall.setNestedScrollingEnabled(false);
        recyclerViewGoods.setNestedScrollingEnabled(false);

        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(getContext(), 2);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGoods.setLayoutManager(linearLayoutManager1);
        recyclerViewGoods.addItemDecoration(new RecycleGridDivider(20));
        shoppingMallGoodsListRecyclerViewAdapter = new ShoppingMallGoodsListRecyclerViewAdapter(new ShoppingMallGoodsListRecyclerViewAdapter.OnItemClick() {
            @Override
            public void onBuyClick(int position) {
                // Stops here when the user is not logged in, so no cart sheet opens.
                if(!LoginUtil.isLogin(context, true)){
                    return;
                }
                // Builds the GoodsDetail the cart sheet needs from the host-list entry at this
                // position. That is the same list passed to this adapter in requestData.
                ShoppingMallList.BlastListBean blasListBean = shoppingMallList.getHostList().get(position);
                GoodsDetail goodsDetail = new GoodsDetail();
                goodsDetail.setId(blasListBean.getId());
                goodsDetail.setSalePrice(blasListBean.getSalePrice());
                goodsDetail.setUnit(blasListBean.getUnit());
                // The market id is fixed to "0" and is passed as the first argument of addToCart
                // below.
                goodsDetail.setMarketId("0");
                goodsDetail.setProductStockCount(blasListBean.getProductStockCount());
                goodsDetail.setProductImages(blasListBean.getProductPicture());

                AddToShoppingCartBottomFragment addToShoppingCartBottomFragment = new AddToShoppingCartBottomFragment(goodsDetail);
                addToShoppingCartBottomFragment.show(getChildFragmentManager(), "");
                //加入购物车点击确定
                addToShoppingCartBottomFragment.setConfirmCount(count -> {
                    ShoppingRequest.addToCart(goodsDetail.getMarketId(), goodsDetail.getId(), count, false, "", 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                        @Override
                        public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                            ToastUtil.makeText(getActivity(), "加入购物车成功");
                            // After a successful add, a MessageEvent is posted on the default
                            // EventBus so any subscriber elsewhere can react.
                            EventBus.getDefault().post(new MessageEvent("付款成功"));
                        }

                        @Override
                        public void onHttpError(int requestCode, int resultCode, Exception e) {
                            // On failure the exception's message is shown as a toast.
                            ToastUtil.makeText(getActivity(), e.getMessage());
                        }
                    }));
                });
            }

            @Override
            public void onItemClick(int position) {
                // The id is turned into a String by appending "" because startSelf takes the id as
                // text.
                GoodsDetailActivity.startSelf(getContext(), shoppingMallList.getHostList().get(position).getId() + "");
            }
        });
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewShoppingMall.setLayoutManager(linearLayoutManager);
        recyclerViewShoppingMall.addItemDecoration(new RecycleGridDivider(20));
        // A store click opens the tab activity with that store's id from getStoreList() and the
        // value 2.
        shoppingMallShopListRecyclerViewAdapter = new ShoppingMallShopListRecyclerViewAdapter(position ->
                ShoppingMallTabActivity.startSelf(getActivity(), shoppingMallList.getStoreList().get(position).getId() + "", 2));

        recyclerViewGoods.setAdapter(shoppingMallGoodsListRecyclerViewAdapter);
        recyclerViewShoppingMall.setAdapter(shoppingMallShopListRecyclerViewAdapter);
        //设置图片加载器

        cardBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Called by the banner for each path given to setImages, and loads it with Glide
                // into the slide's ImageView.
                Glide.with(getActivity()).load(path).into(imageView);
            }
        });
        cardBanner.setBannerStyle(1);
        cardBanner.setIndicatorGravity(BannerConfig.RIGHT);
        // Slides advance every 2 × 1000 = 2000 ms.
        cardBanner.setDelayTime(2 * 1000);

        // The promoted grid starts empty and is replaced through setNewData when the product
        // request returns.
        final ArrayList<ProductBean> datas = new ArrayList<>();
        mPreferredAdapter = new PreferredAdapter(datas);
        mPreferredAdapter.setOnItemClickListener((adapter, view, position) -> {
            ProductBean item = mPreferredAdapter.getItem(position);
            // Ignores clicks where the adapter has no item at that position.
            if (item == null) {
                return;
            }
            GoodsDetailActivity.startSelf(getContext(), item.getId() + "");
        });
        // Promoted products are laid out three per row.
        mRecyclerViewTop.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerViewTop.setAdapter(mPreferredAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        // The banner position maps to bannerBeanLists because the image list was built from it in
        // order. The page opened is the entry's bannerUrl.
        cardBanner.setOnBannerListener(position -> startActivity(WebViewActivity.createIntent(getActivity(), "详细", bannerBeanLists.get(position).getBannerUrl())));
        mTvHotMore.setOnClickListener(v -> {

        });
        mTvMore.setOnClickListener(v -> {
            // Both this link and image_shop_mall open the same mall screen.
            ShopMallActivity.startSelf(getContext());
        });
        layout_shop_mall_search.setOnClickListener(v -> {
            SearchShopActivity.startSelf(getContext());
        });
        image_kefu.setOnClickListener(v -> {
            ContractUsActivity.startSelf(context);
        });
        image_shop_mall.setOnClickListener(v -> {
            ShopMallActivity.startSelf(context);
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refetches whenever the fragment becomes visible to the user, for example as a page in a
        // pager.
        if (isVisibleToUser) {
            requestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches when the fragment is shown again after being hidden, for example when switched
        // in with show/hide.
        if (!hidden) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次显示该页面，都自动刷新
        requestData();

    }

    /**
     * Starts three independent async requests whose callbacks can finish in any order. Each
     * callback only touches its own views, so no order between them is required.
     */
    private void requestData() {
        //请求定类型产品列表
        ShoppingRequest.getAdvProductList((requestCode, resultJson, e) -> {
            AdvProduct advProduct = JsonUtils.formJson(resultJson, AdvProduct.class);
            // The promoted grid is replaced only on status 200 with non-null data. Otherwise it
            // keeps its previous items.
            if(advProduct != null && advProduct.getStatusCode() == 200) {
                if (advProduct.getData() != null) {
                    mPreferredAdapter.setNewData(advProduct.getData());
                }
            }
        });
        // Clears both grids and the hot row before the requests start, so old content is not shown
        // while new data loads.
        shoppingMallGoodsListRecyclerViewAdapter.setGoodsList(new ArrayList<>());
        shoppingMallShopListRecyclerViewAdapter.setStoreList(new ArrayList<>());
        recyclerViewHot.removeAllViews();
        //加载轮播图
        ShoppingRequest.getBannerList("2", 0, (requestCode, resultJson, e) -> {
            // An empty response is ignored. A non-200 status shows the server message as a toast
            // instead.
            if (!TextUtils.isEmpty(resultJson)) {
                BannerList bannerList = JWYApplication.getGson().fromJson(resultJson, BannerList.class);
                if (bannerList.getStatusCode() == 200) {
                    bannerBeanLists = bannerList.getData();
                    List<String> imageData = new ArrayList<>();
                    for (BannerList.DataBean bean : bannerBeanLists) {
                        imageData.add(bean.getBannerPath());
                    }
                    // The banner is started only when there is at least one image. With an empty
                    // list it keeps whatever it showed before.
                    if (imageData.size() > 0) {
                        cardBanner.setImages(imageData);
                        cardBanner.start();
                    }
                } else {
                    ToastUtil.makeText(getContext(), bannerList.getMsg());
                }
            }
        });
        //请求首页数据
        ShoppingRequest.getShopGoodsIndex(2, 0, (requestCode, resultJson, e) -> {
            shoppingMallList = JsonUtils.formJson(resultJson, ShoppingMallList.class);
            // The Activity check keeps the callback from inflating views after the fragment has
            // been detached, since createHotGoodsView uses getActivity().
            if(shoppingMallList != null && shoppingMallList.getStatusCode() == 200 && getActivity() != null){
                // Clears the row again inside the callback because requestData can run several
                // times in quick succession, for example from onResume and visibility changes.
                // Without this, each response would append its goods to the previous one.
                recyclerViewHot.removeAllViews();
                //热门商品数据
                for (ShoppingMallList.BlastListBean blastListBean : shoppingMallList.getBlastList()) {
                    recyclerViewHot.addView(createHotGoodsView(blastListBean));
                }
                //热门商户数据
                shoppingMallShopListRecyclerViewAdapter.setStoreList(shoppingMallList.getStoreList());
                //商品数据
                shoppingMallGoodsListRecyclerViewAdapter.setGoodsList(shoppingMallList.getHostList());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * {@link #startActivityForResult(Intent, int)} 页面回退时触发此方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Only the market-selection request (code 1000) triggers a reload.
            case SELECT_MARKET_REQUEST_CODE:
                initData();
                requestData();
                break;
        }
    }

    private View createHotGoodsView(ShoppingMallList.BlastListBean blastListBean) {
        // Inflated without a parent, so the caller must add it to recyclerViewHot itself.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shopping_mall_hot, null, false);
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(blastListBean.getProductName());
        ((TextView) itemView.findViewById(R.id.tv_price)).setText(blastListBean.getSalePrice() + "");
        ((TextView) itemView.findViewById(R.id.tv_unit)).setText("/" + blastListBean.getUnit());
        ((TextView) itemView.findViewById(R.id.tv_count)).setText(String.format("%d人已购买", blastListBean.getSaleCount()));
        Glide.with(getActivity()).asBitmap().load(blastListBean.getProductPicture()).into((ImageView) itemView.findViewById(R.id.image));
        // Here both the buy button and the item body open the detail page. This differs from the
        // goods grid, where buy opens the cart sheet.
        itemView.findViewById(R.id.tv_buy).setOnClickListener(v -> GoodsDetailActivity.startSelf(getContext(), blastListBean.getId() + ""));
        itemView.findViewById(R.id.id_detail).setOnClickListener(v -> GoodsDetailActivity.startSelf(getContext(), blastListBean.getId() + ""));
        return itemView;
    }

}
