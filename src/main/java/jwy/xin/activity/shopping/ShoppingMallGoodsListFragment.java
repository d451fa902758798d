/*
 * Shows one shop's goods in a two-column grid inside a SmartRefreshLayout. Pages are loaded from
 * ShoppingRequest.getShopGoodsList, using the shop id kept in the fragment arguments. Every
 * visibility hook and pull-to-refresh resets page to 1, while load-more moves it forward.
 * requestData merges each response into the shared goods list, which is both the adapter's data
 * and the list the click callbacks index into. Tapping an item opens the goods detail screen. The
 * buy button opens a bottom sheet, and its confirmed count is sent to the cart request with the
 * market id the host passed to setMarketId.
 */
package jwy.xin.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import jwy.xin.activity.shopping.adapter.ShopGoodsListRecyclerViewAdapter;
import jwy.xin.activity.shopping.model.GoodsDetail;
import jwy.xin.activity.shopping.model.ShopGoodsList;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.RecycleGridDivider;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;

public class ShoppingMallGoodsListFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "ShoppingMallGoodsListFragment";

    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.image_icon)
    ImageView mImageIcon;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.layoutNo)
    LinearLayout mLayoutNo;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created once in initView and fed the whole goods list again after every response.
     */
    private ShopGoodsListRecyclerViewAdapter shoppingMallGoodsListRecyclerViewAdapter;
    /**
     * Page number of the last request; 1 means the list is being replaced rather than appended to.
     */
    private int page = 1;
    /**
     * Accumulated goods across pages, and the same list reference handed to the adapter, so
     * adapter positions index directly into it.
     */
    List<ShopGoodsList> goods = new ArrayList<>();
    /**
     * Stays 0 unless the host calls setMarketId; it is copied into every cart request made from
     * this list.
     */
    int marketId = 0;

    /**
     * The id is stored under "ShopId", the same key requestData reads back, so a fragment built
     * without this factory has no shop to load.
     */
    public static ShoppingMallGoodsListFragment createInstance(String id) {
        ShoppingMallGoodsListFragment fragment = new ShoppingMallGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ShopId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * setContentView must run before ButterKnife.bind, because the binding looks up views inside
     * the inflated view, and initView, initData and initEvent all use the bound fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_shopping_mall_goods);
        ButterKnife.bind(this,view);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        recyclerViewGoods.setVisibility(View.VISIBLE);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewGoods.setLayoutManager(layoutManager);
        // Adds 20 as the spacing argument to the grid divider between the two columns and rows.
        RecycleGridDivider gridDivider = new RecycleGridDivider(20);
        recyclerViewGoods.addItemDecoration(gridDivider);
        shoppingMallGoodsListRecyclerViewAdapter = new ShopGoodsListRecyclerViewAdapter(new ShopGoodsListRecyclerViewAdapter.OnItemClick() {
            @Override
            public void onBuyClick(int position) {
                // The adapter position is used as an index into goods, which holds only while the
                // adapter shows this exact list.
                ShopGoodsList goodsList = goods.get(position);
                if (goodsList == null) {
                    return;
                }
                // Builds a minimal GoodsDetail from the list row for the bottom sheet. The market
                // id becomes a string, and the row's sale count is passed in as the stock count.
                GoodsDetail dataBean = new GoodsDetail();
                dataBean.setId(goodsList.getId());
                dataBean.setMarketId(String.valueOf(marketId));
                dataBean.setSalePrice(goodsList.getSalePrice());
                dataBean.setUnit(goodsList.getUnit());
                dataBean.setProductStockCount(goodsList.getSaleCount());
                dataBean.setProductImages(goodsList.getProductPicture());
                AddToShoppingCartBottomFragment addToShoppingCartBottomFragment = new AddToShoppingCartBottomFragment(dataBean);
                // The sheet is shown through the child fragment manager, so it is tied to this
                // fragment's lifecycle.
                addToShoppingCartBottomFragment.show(getChildFragmentManager(),"");
                // Runs only after the user confirms a count in the sheet. On success it toasts and
                // posts a MessageEvent on the default EventBus, and on failure it toasts the
                // exception message.
                addToShoppingCartBottomFragment.setConfirmCount(count ->
                        ShoppingRequest.addToCart(dataBean.getMarketId(), dataBean.getId(), count, false, "", 0,
                                new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
                                    @Override
                                    public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                                        ToastUtil.makeText(getActivity(),"加入购物车成功");
                                        EventBus.getDefault().post(new MessageEvent("付款成功"));
                                    }

                                    @Override
                                    public void onHttpError(int requestCode, int resultCode, Exception e) {
                                        ToastUtil.makeText(getActivity(),e.getMessage());
                                    }
                                }))
                );
            }
            @Override
            public void onItemClick(int position) {
                ShopGoodsList goodsList = goods.get(position);
                if (goodsList == null) {
                    return;
                }
                // The numeric id is turned into a string, because the detail screen takes its id
                // as a string.
                GoodsDetailActivity.startSelf(getContext(),goodsList.getId()+"");
            }
        });
        layoutManager = new GridLayoutManager(getContext(),2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerViewGoods.setAdapter(shoppingMallGoodsListRecyclerViewAdapter);
    }

    @Override
    public void initData() {
        // Load-more starts disabled and is turned on only once a response returns a full page.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
    }

    /**
     * Called by the host activity when the shop turns out to be a market; it only affects cart
     * requests made afterwards.
     */
    public void setMarketId(int marketId){
        this.marketId = marketId;
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            requestData();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            // The page is advanced before the request, and onHttpError undoes it if the load
            // fails.
            page ++;
            requestData();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * This hook, onHiddenChanged and onResume all reload whenever the fragment becomes visible.
     * They reset page to 1 and reload from the first page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            page = 1;
            requestData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            page = 1;
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        page = 1;
        requestData();
    }

    /**
     * Requests the page held in page; requestCode 0 is passed through to the listener.
     */
    private void requestData() {
        ShoppingRequest.getShopGoodsList(getArguments().getString("ShopId"), "" + page, 0, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                // An unparsable or null response counts as an empty page, so the flags and empty
                // view below still update.
                List<ShopGoodsList> goodsLists = JsonUtils.formArrayJson(resultData,new TypeToken<List<ShopGoodsList>>(){}.getType());
                if (goodsLists == null) {
                    goodsLists = new ArrayList<>();
                }
                // Page 1 clears the old goods before adding the new ones, so a refresh replaces
                // the list instead of duplicating it.
                if (page == 1) {
                    goods.clear();
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
                // A page shorter than Constant.LIMIT is taken as the last one, so load-more is
                // switched off; a full page leaves it on for the next request.
                if (goodsLists.size() < Constant.LIMIT) {
                    mSmartRefreshLayout.setEnableLoadmore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadmore(true);
                }
                goods.addAll(goodsLists);
                // The empty-state layout depends on the whole accumulated list, not only on this
                // page.
                if(goods.isEmpty()){
                    mLayoutNo.setVisibility(View.VISIBLE);
                }else {
                    mLayoutNo.setVisibility(View.GONE);
                }
                shoppingMallGoodsListRecyclerViewAdapter.setGoodsList(goods);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                ToastUtil.makeText(context, e.getMessage());
                // The empty view is only shown here, never hidden, so rows already loaded stay on
                // screen after a failed request.
                if(goods.isEmpty()){
                    mLayoutNo.setVisibility(View.VISIBLE);
                }
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    // Rolls back the increment made by load-more. For example, if loading page 2
                    // fails, page returns to 1 and the next load-more asks for page 2 again.
                    page--;
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
    }

}
