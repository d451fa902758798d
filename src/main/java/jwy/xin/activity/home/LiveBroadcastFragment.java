/*
 * Builds a home tab that shows live streams in a two-column grid under a header. The header holds
 * an image carousel, a row of store tabs and the selected store's coupons. initView creates the
 * grid adapter and inflates the header, whose views are looked up by hand. initData then starts
 * separate requests for banners, the first page of streams and the store list. Paging runs through
 * the shared page, key and dataBeanList fields: search, pull-to-refresh and load-more each reset
 * or advance them before calling loadLive.
 */
package jwy.xin.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.MainTabActivity;
import jwy.xin.activity.account.model.BannerList;
import jwy.xin.activity.food.FoodCouponActivity;
import jwy.xin.activity.home.adapter.HomeCouponAdapter;
import jwy.xin.activity.home.adapter.LiveBroadcastRecyclerViewAdapter;
import jwy.xin.activity.home.bean.CouponBean;
import jwy.xin.activity.home.bean.LiveBroadcastList;
import jwy.xin.activity.home.bean.StoreBean;
import jwy.xin.activity.market.SelectMarketActivity;
import jwy.xin.application.JWYApplication;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.live.ui.LiveAudienceActivity;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;
import jwy.xin.view.TileListView;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;
import zuo.biao.library.util.statusbar.StatusBarUtil;

public class LiveBroadcastFragment extends BaseFragment {

    @BindView(R.id.view_title_bar)
    View viewTitleBar;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.edit_live_search)
    EditText mEditLiveSearch;
    @BindView(R.id.image_chat)
    ImageView mImageChat;
    @BindView(R.id.image_search)
    ImageView mImageSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private LiveBroadcastRecyclerViewAdapter liveBroadcastRecyclerViewAdapter;

    private HomeCouponAdapter mCouponAdapter;

    /**
     * Holds every page loaded since the last page-1 request; the adapter is handed this same list.
     */
    private List<LiveBroadcastList> dataBeanList = new ArrayList<>();
    /**
     * 1-based page number of the stream list.
     */
    private int page = 1;
    /**
     * Search text sent with every stream request. Only the search button changes it.
     */
    private String key = "";
    private List<BannerList.DataBean> bannerBeanLists; //bannerList

    /**
     * Assigned in getHeadView, because these views live in the separately inflated header layout
     * rather than the layout ButterKnife binds.
     */
    SlidingTabLayout mCommonTabLayout;
    ViewPager viewPager;
    TileListView mTileListView;
    Banner cardBanner;
    /**
     * Last non-null location from the host activity's listener; it stays null until the first fix
     * arrives.
     */
    BDLocation location;

    public static Fragment createInstance() {
        return new LiveBroadcastFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_live_broadcast);
        ButterKnife.bind(this, view);

        // Top padding equal to the status bar height keeps the title bar's contents below the
        // status bar.
        viewTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);

        // initView must run first, because it creates the adapters and header views that the
        // callbacks started in initData write into.
        initView();
        initData();
        initEvent();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Casts the host to MainTabActivity to register for locations, so any other host activity
     * throws ClassCastException here.
     */
    @Override
    public void initView() {
        ((MainTabActivity)getActivity()).registerLocationListener(new MainTabActivity.JWYLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                super.onReceiveLocation(bdLocation);
                if (bdLocation == null) return;
                location = bdLocation;
            }
        });
        liveBroadcastRecyclerViewAdapter = new LiveBroadcastRecyclerViewAdapter();
        liveBroadcastRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            LiveBroadcastList dataBean = liveBroadcastRecyclerViewAdapter.getItem(position);
            if (dataBean == null) return;
            // Type 1 is the placeholder row that loadLive adds when there are no streams, so
            // tapping it opens nothing.
            if (dataBean.getItemType() == 1) return;
            LiveAudienceActivity.actionStart(getContext(), dataBean.getId());
        });
        recyclerView.setAdapter(liveBroadcastRecyclerViewAdapter);
        GridLayoutManager layout = new GridLayoutManager(getContext(), 2);
        layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Position 0 is the header and spans both columns. Position 1 is the first data
                // row: a real stream takes one column, while the placeholder or a missing row
                // spans both. Example with three streams: the header fills row one, streams one
                // and two share row two, and stream three sits on the left of row three.
                if (i == 0) return layout.getSpanCount();
                if (i == 1) {
                    // Data index 0 is adapter position 1, because the header holds position 0.
                    LiveBroadcastList dataBean = liveBroadcastRecyclerViewAdapter.getItem(0);
                    if (dataBean != null && dataBean.getItemType() != 1) return 1;
                    return layout.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layout);
        // This call runs getHeadView, which creates mCouponAdapter and cardBanner before
        // initData's callbacks use them.
        liveBroadcastRecyclerViewAdapter.addHeaderView(getHeadView());

        tv_address.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), SelectMarketActivity.class);
            // Request code 1000 is matched in onActivityResult to refresh the market name.
            startActivityForResult(intent, 1000);
        });

        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off; loadLive turns it on only after a full page arrives.
        mSmartRefreshLayout.setEnableLoadmore(false);
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
    }

    private void initMagicIndicator(List<StoreBean> list) {
        // A null or empty store list leaves the tabs unset and loads no coupons.
        if (list == null || list.isEmpty()) return;
        ArrayList<Fragment> mFragments = new ArrayList<>();
        String[] ss = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ss[i] = list.get(i).getStoreName();
            // Each store gets an empty page so the ViewPager has one page per tab title. The
            // visible content is the coupon list instead.
            mFragments.add(new EmptyFragment());
        }

        mCommonTabLayout.setViewPager(viewPager,
                ss, getActivity(), mFragments);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int i) {
                // list is captured from this call, so tab i maps to the i-th store of the latest
                // store response.
                loadCoupon(list.get(i).getId());
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        // Loads coupons for the first store to match the first tab.
        loadCoupon(list.get(0).getId());
    }

    private void loadCoupon(int id) {
        ShoppingRequest.getCouponList(id, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                List<CouponBean> list = JsonUtils.formArrayJson(resultData, new TypeToken<List<CouponBean>>(){}.getType());
                // Replaces the coupon list wholesale; a failure leaves the previous store's
                // coupons in place.
                mCouponAdapter.setNewData(list);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getContext(), e.getMessage());
            }
        }));
    }

    @Override
    public void initData() {
        //轮播图
        ShoppingRequest.getBannerList("1", 0, (requestCode, resultJson, e) -> {
            // An empty response is ignored without a message. A status of 200 yields the banner
            // paths, and any other status shows the server's message.
            if (!TextUtils.isEmpty(resultJson)) {
                BannerList bannerList = JWYApplication.getGson().fromJson(resultJson, BannerList.class);
                if (bannerList.getStatusCode() == 200) {
                    bannerBeanLists = bannerList.getData();
                    List<String> imageData = new ArrayList<>();
                    for (BannerList.DataBean listBean : bannerBeanLists) {
                        imageData.add(listBean.getBannerPath());
                    }
                    // The carousel starts only when at least one image path came back.
                    if (imageData.size() > 0) {
                        cardBanner.setImages(imageData);
                        cardBanner.start();
                    }

                } else {
                    ToastUtil.makeText(getContext(), bannerList.getMsg());
                }
            }
        });

        // The banner, stream and store requests do not wait on each other, so their callbacks may
        // arrive in any order.
        loadLive();
        requestStore();
    }

    private View getHeadView() {
        // Inflated without a parent, because the adapter attaches it as the grid's first row.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_head, null);
        mCommonTabLayout = headView.findViewById(R.id.slidingTab);
        viewPager = headView.findViewById(R.id.viewPage);

        mTileListView = headView.findViewById(R.id.tile_listView);
        mCouponAdapter = new HomeCouponAdapter();
        mTileListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCouponAdapter.setOnItemClickListener((adapter, view, position) -> {
            CouponBean item = mCouponAdapter.getItem(position);
            if (item == null) return;
            FoodCouponActivity.startSelf(context, item.getId());
        });
        mCouponAdapter.setOnItemChildClickListener((adapter, view, position) -> {});
        mTileListView.setAdapter(mCouponAdapter);

        cardBanner = (Banner) headView.findViewById(R.id.banner);
        //设置图片加载器
        cardBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(LiveBroadcastFragment.this.getActivity())
                        .load(path)
                        .into(imageView);
            }
        });
        cardBanner.setBannerStyle(1);
        cardBanner.setIndicatorGravity(7);
        cardBanner.setDelayTime(2000);//轮播时间

        return headView;
    }

    public void requestStore() {
        ShoppingRequest.getCouponStore(new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                List<StoreBean> list = JsonUtils.formArrayJson(resultData, new TypeToken<List<StoreBean>>(){}.getType());
                initMagicIndicator(list);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getContext(), e.getMessage());
            }
        }));
    }

    public void loadLive() {
        ShoppingRequest.getLiveBroadcastList(page, key, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                List<LiveBroadcastList> liveList = JsonUtils.formArrayJson(resultData, new TypeToken<List<LiveBroadcastList>>(){}.getType());
                // A null parse result is treated as an empty page.
                if (liveList == null) liveList = new ArrayList<>();
                if (page == 1) {
                    // Page 1 means a refresh or a new search, so earlier pages are dropped before
                    // appending.
                    dataBeanList.clear();
                }
                dataBeanList.addAll(liveList);
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                }
                // A page shorter than Constant.LIMIT is taken as the last one and load-more is
                // switched off. A full page turns it on for the next request.
                if (liveList.size() < Constant.LIMIT) {
                    mSmartRefreshLayout.setEnableLoadmore(false);
                } else {
                    mSmartRefreshLayout.setEnableLoadmore(true);
                }
                // With nothing to show, one type-1 placeholder row is added. An empty first page
                // also disables load-more, so only a later page-1 load replaces the placeholder.
                if (dataBeanList.isEmpty()) {
                    LiveBroadcastList dataBean = new LiveBroadcastList();
                    dataBean.setItemType(1);
                    dataBeanList.add(dataBean);
                }
                liveBroadcastRecyclerViewAdapter.setNewData(dataBeanList);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getContext(), e.getMessage());
                if (page == 1) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    // Steps back so the next load-more asks for the same page: a failure on page 3
                    // sets page to 2, and the retry raises it to 3 again.
                    page--;
                }
            }
        }));
    }

    @Override
    public void initEvent() {
        mImageSearch.setOnClickListener(v -> {
            // Skipped only when both the box and the current key are empty. Submitting an empty
            // box after a search clears the filter.
            if (mEditLiveSearch.getText().toString().isEmpty() && TextUtils.isEmpty(key)) {
                return;
            }
            key = mEditLiveSearch.getText().toString();
            page = 1;
            loadLive();
        });
        // Reloads page 1 of the streams and rebuilds the store tabs; the banner is not reloaded.
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            loadLive();
            requestStore();
        });
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            loadLive();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the address text unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1000) {
            tv_address.setText(AppCache.getMarket().getMarketName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This covers hosting in a ViewPager and onHiddenChanged covers show/hide transactions. Both
     * show the current market name when the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tv_address.setText(AppCache.getMarket().getMarketName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            tv_address.setText(AppCache.getMarket().getMarketName());
        }
    }
}
