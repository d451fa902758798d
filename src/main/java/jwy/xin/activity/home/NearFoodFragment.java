/*
 * Lists nearby food under three tabs (stores, packages and coupons), below a header that holds a
 * banner and the tab row. The shared fields type, page, typeFood and key shape every request.
 * requestData sends type 0 to loadKey, which asks for stores by key, page and food type, and sends
 * other types to load, which asks for coupon data. Both callbacks clear dataBeanList0 on page 1,
 * append rows to it, and hand the whole list to the adapter. select switches tabs and restarts at
 * page 1, pull-to-refresh reloads page 1, load-more advances page, and finishLoading steps page
 * back on failure.
 */
package jwy.xin.activity.home;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.Constant;
import jwy.xin.R;
import jwy.xin.activity.account.model.BannerList;
import jwy.xin.activity.food.FoodCouponActivity;
import jwy.xin.activity.food.FoodPackageActivity;
import jwy.xin.activity.food.FoodRestaurantActivity;
import jwy.xin.activity.food.bean.CouponData;
import jwy.xin.activity.home.adapter.CouponAdapter;
import jwy.xin.activity.home.bean.Coupon1Bean;
import jwy.xin.activity.home.bean.FoodBean;
import jwy.xin.activity.home.bean.FoodStore1Bean;
import jwy.xin.activity.home.bean.FoodStoreBean;
import jwy.xin.application.JWYApplication;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.util.ToastUtil;
import zuo.biao.library.util.statusbar.StatusBarUtil;

public class NearFoodFragment extends BaseFragment {
    @BindView(R.id.view_title_bar)
    View viewTitleBar;
    @BindView(R.id.edit_food_search)
    EditText mEditFoodSearch;
    @BindView(R.id.image_search_food)
    ImageView mImageSearch;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CouponAdapter mCouponAdapter;

    private Banner cardBanner;
    private View mLineRestaurant;
    private TextView mTvRestaurant;

    private TextView mTvAllFood;

    private View mLinePackage;
    private TextView mTvPackage;

    private View mLineCoupon;
    private TextView mTvCoupon;

    private int type = 0;//美食类型
    /**
     * The 1-based page of the current list; page 1 replaces the rows, and higher pages append to
     * them.
     */
    private int page = 1;
    /**
     * Sent with store requests; -1 matches the extra first entry in NearFoodDialogFragment.
     */
    private int typeFood = -1;//美食食物类型
    /**
     * Search text sent with store requests; it starts empty and changes only when the search icon
     * is tapped.
     */
    private String key = "";

    /**
     * One list reused across pages and tabs; the adapter is handed this same instance after every
     * successful response.
     */
    private List<FoodBean> dataBeanList0 = new ArrayList<>();


    public static Fragment createInstance() {
        return new NearFoodFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_near_food);
        ButterKnife.bind(this, view);

        // Pads the title bar by the status bar height so its content sits below the status bar.
        viewTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(getContext()), 0, 0);

        // initView must run before initData: it builds the header that holds cardBanner, which the
        // banner callback fills.
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Load-more starts off; a full page in a response turns it on.
        mSmartRefreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        mSmartRefreshLayout.setReboundDuration(100);
        mSmartRefreshLayout.setEnableAutoLoadmore(false);//是否在列表滚动到底部时自动加载更多

        mCouponAdapter = new CouponAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mCouponAdapter);
        mCouponAdapter.setOnItemClickListener((adapter, view, position) -> {

            FoodBean foodBean = mCouponAdapter.getItem(position);

            if (foodBean != null) {
                // The item type picks the screen: 0 opens the restaurant by its store id, while 1
                // and 2 open the package or coupon screen by the coupon data id; other values do
                // nothing.
                switch (foodBean.getItemType()) {
                    case 0:
                        FoodRestaurantActivity.startSelf(getContext(), foodBean.getFoodStore().getId());
                        break;
                    case 1:
                        FoodPackageActivity.startSelf(getContext(), foodBean.getCouponData().getId());
                        break;
                    case 2:
                        FoodCouponActivity.startSelf(getContext(), foodBean.getCouponData().getId());
                        break;
                }
            }
        });
        // Building the header ends in a call to select, so the first list request is sent here,
        // before initData runs.
        mCouponAdapter.addHeaderView(getHeadView());
    }

    private List<BannerList.DataBean> bannerBeanLists;

    @Override
    public void initData() {
        // Empty responses are ignored. On 200, the carousel starts only if at least one banner
        // path was collected; any other status shows the server message.
        ShoppingRequest.getBannerList("4", 0, (requestCode, resultJson, e) -> {
            if (!TextUtils.isEmpty(resultJson)) {
                BannerList resul = JWYApplication.getGson().fromJson(resultJson, BannerList.class);
                if (resul.getStatusCode() == 200) {
                    bannerBeanLists = resul.getData();

                    if (bannerBeanLists == null) bannerBeanLists = new ArrayList<>();

                    List<String> imageData = new ArrayList<>();

                    for (BannerList.DataBean bean : bannerBeanLists) {
                        imageData.add(bean.getBannerPath());
                    }
                    if (imageData.size() > 0) {
                        cardBanner.setImages(imageData);
                        cardBanner.start();
                    }
                } else {
                    ToastUtil.makeText(getContext(), resul.getMsg());
                }

            }
        });
    }


    private void loadKey() {
        ShoppingRequest.getNearFood(key, page, typeFood, (requestCode, resultJson, e) -> {
            if (!TextUtils.isEmpty(resultJson)) {
                FoodStore1Bean resul = JWYApplication.getGson().fromJson(resultJson, FoodStore1Bean.class);
                if (resul.getStatusCode() == 200) {
                    List<FoodStoreBean> beanList = resul.getData();
                    if (beanList == null) beanList = new ArrayList<>();

                    // Page 1 replaces the rows; for example, page 2 appends its stores after those
                    // of page 1.
                    if (page == 1) dataBeanList0.clear();
                    for (FoodStoreBean foodStoreBean : beanList) {

                        FoodBean foodBean = new FoodBean();
                        foodBean.setFoodStore(foodStoreBean);
                        // Type 0 marks a store row, which the click handler's case 0 expects.
                        foodBean.setType(0);

                        dataBeanList0.add(foodBean);

                    }
                    if (page == 1) mSmartRefreshLayout.finishRefresh();
                    else mSmartRefreshLayout.finishLoadmore();
                    // A page shorter than Constant.LIMIT is taken as the last one, so load-more is
                    // disabled; a full page enables it again.
                    if (beanList.size() < Constant.LIMIT) mSmartRefreshLayout.setEnableLoadmore(false);
                    else mSmartRefreshLayout.setEnableLoadmore(true);
                    mCouponAdapter.setNewData(dataBeanList0);

                } else {
                    // A non-200 status ends loading through finishLoading, which shows the
                    // server's message.
                    finishLoading(resul.getMsg());
                }
            } else {
                // An empty body also ends loading, and a load-more gives back its page.
                finishLoading("加载失败");
            }
        });
    }

    private void load(int type) {
        // type % 2 maps tab 1 to 1 and tab 2 to 0 for the request, while each row keeps the tab
        // number; tab 2, for example, sends 0 but stores rows with type 2.
        ShoppingRequest.getCouponData(page, type % 2, (requestCode, resultJson, e) -> {
            if (!TextUtils.isEmpty(resultJson)) {
                Coupon1Bean resul = JWYApplication.getGson().fromJson(resultJson, Coupon1Bean.class);
                if (resul.getStatusCode() == 200) {
                    List<CouponData> beanList = resul.getData();
                    if (beanList == null) beanList = new ArrayList<>();

                    // Same paging rule as loadKey: page 1 replaces the shared list, and later
                    // pages append to it.
                    if (page == 1) dataBeanList0.clear();
                    for (CouponData foodStoreBean : beanList) {
                        FoodBean foodBean = new FoodBean();
                        foodBean.setCouponData(foodStoreBean);
                        foodBean.setType(type);
                        dataBeanList0.add(foodBean);

                    }
                    // Stops whichever indicator matches the page: refresh for page 1, load-more
                    // otherwise.
                    if (page == 1) mSmartRefreshLayout.finishRefresh();
                    else mSmartRefreshLayout.finishLoadmore();
                    if (beanList.size() < Constant.LIMIT) mSmartRefreshLayout.setEnableLoadmore(false);
                    else mSmartRefreshLayout.setEnableLoadmore(true);
                    mCouponAdapter.setNewData(dataBeanList0);
                } else {
                    finishLoading(resul.getMsg());
                }
            } else {
                finishLoading("加载失败");
            }
        });
    }

    /** Ends a failed request: stops its indicator, gives a load-more's page back and shows why. */
    private void finishLoading(String message) {
        if (page == 1) mSmartRefreshLayout.finishRefresh();
        else {
            // For example, if load-more raised page from 2 to 3 and the request failed, page drops
            // back to 2, so the next load-more asks for page 3 again.
            page--;
            mSmartRefreshLayout.finishLoadmore();
        }
        ToastUtil.makeText(getContext(), message);
    }

    private View getHeadView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_near_food_head, null);
        //添加轮播图
        cardBanner = view.findViewById(R.id.banner);
        // Banner images load through Glide, bound to the host activity.
        cardBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(NearFoodFragment.this.getActivity()).load(path).into(imageView);
            }
        });
        cardBanner.setBannerStyle(1);
        cardBanner.setIndicatorGravity(7);
        // Slides advance every 2000 ms.
        cardBanner.setDelayTime(2000);

        mLineRestaurant = view.findViewById(R.id.view_restaurant_line);
        mTvRestaurant = view.findViewById(R.id.tv_restaurant);
        mTvAllFood = view.findViewById(R.id.tv_all_food);

        // Each tab row calls select with its own line, label and type: 0 for restaurants, 1 for
        // packages and 2 for coupons.
        view.findViewById(R.id.layout_restaurant).setOnClickListener(v -> select(mLineRestaurant, mTvRestaurant, 0));
        view.findViewById(R.id.layout_all_food).setOnClickListener(v -> {
            NearFoodDialogFragment foodDialogFragment = NearFoodDialogFragment.newInstance();
            // Choosing the type already shown does nothing. Any other choice selects the restaurant
            // tab, which resets to page 1 and reloads through loadKey, the store request.
            foodDialogFragment.setAction((data, t) -> {

                if (mTvAllFood.getText().equals(data)) return;
                typeFood = t;
                mTvAllFood.setText(data);
                select(mLineRestaurant, mTvRestaurant, 0);
            });
            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            foodDialogFragment.show(getChildFragmentManager(), "");
        });


        mLinePackage = view.findViewById(R.id.view_package_line);
        mTvPackage = view.findViewById(R.id.tv_package);
        view.findViewById(R.id.layout_package).setOnClickListener(v -> select(mLinePackage, mTvPackage, 1));

        mLineCoupon = view.findViewById(R.id.view_coupon_line);
        mTvCoupon = view.findViewById(R.id.tv_coupon);
        view.findViewById(R.id.layout_coupon).setOnClickListener(v -> select(mLineCoupon, mTvCoupon, 2));

        // Needs every tab view above to be found already, because select touches all three; it
        // highlights the restaurant tab and sends the first request using the current type.
        select(mLineRestaurant, mTvRestaurant, type);
        return view;
    }


    /**
     * Resets all three tabs to plain text with a hidden underline, then bolds and underlines the
     * chosen one, stores its type and reloads page 1.
     */
    private void select(View lineView, TextView label, int type) {
        mTvRestaurant.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineRestaurant.setVisibility(View.INVISIBLE);

        mTvPackage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLinePackage.setVisibility(View.INVISIBLE);

        mTvCoupon.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineCoupon.setVisibility(View.INVISIBLE);

        // Stored before requestData, which reads it to choose the query.
        this.type = type;
        lineView.setVisibility(View.VISIBLE);
        label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


        page = 1;
        requestData();
        // Disabled after the request is sent; the response turns it back on only when it brings a
        // full page.
        mSmartRefreshLayout.setEnableLoadmore(false);
    }

    private void requestData() {
        // Type 0 goes to the store query; every other value goes to the coupon query with that
        // type.
        if (type == 0) loadKey();
        else load(type);
    }

    @Override
    public void initEvent() {
        mSmartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            page = 1;
            requestData();
        });
        // Advances the page before requesting; on failure, finishLoading steps it back.
        mSmartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            requestData();
        });
        mImageSearch.setOnClickListener(v -> {

            // Skips only when both the box and the current key are empty; an empty box with an
            // earlier key still runs, resetting key to empty and reloading.
            if (mEditFoodSearch.getText().toString().isEmpty() && TextUtils.isEmpty(key))
                return;
            key = mEditFoodSearch.getText().toString();
            page = 1;
            // Search always queries stores through loadKey, whatever tab is selected, and leaves
            // type and the tab highlight unchanged.
            loadKey();
        });
    }

    @Override
    public void onDestroyView() {
        // Only defers to BaseFragment; nothing extra is released here.
        super.onDestroyView();
    }
}
