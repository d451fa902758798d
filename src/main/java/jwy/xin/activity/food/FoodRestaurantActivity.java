/*
 * Shows one restaurant's details and a tabbed list of its coupons or set packages, keyed by the
 * store id passed in the "ID" extra. onCreate binds the views and builds the list adapter, then
 * initData fetches the store info. Only when that succeeds is the package tab selected, which
 * sends the first list request and fills the header. Tab changes go through select, which records
 * the tab in mType and asks for the list again; replies for a tab that is no longer selected are
 * dropped. Tapping a row opens the package or coupon screen for that row's id.
 */
package jwy.xin.activity.food;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.food.bean.CouponData;
import jwy.xin.activity.food.bean.FoodStoreInfo;
import jwy.xin.activity.home.adapter.CouponAdapter;
import jwy.xin.activity.home.bean.FoodBean;
import jwy.xin.interfaces.OnHttpResponseListener;
import jwy.xin.manager.OnHttpResponseListenerImpl;
import jwy.xin.util.JsonUtils;
import jwy.xin.util.ShoppingRequest;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.ToastUtil;

public class FoodRestaurantActivity extends BaseActivity {
    @BindView(R.id.image_collection)
    ImageView imageCollection;
    @BindView(R.id.image_share)
    ImageView imageShare;
    @BindView(R.id.tv_food_restaurant_location)
    TextView tvFoodRestaurantLocation;
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    @BindView(R.id.tv_food_restaurant_name)
    TextView tvFoodRestaurantName;
    @BindView(R.id.tv_food_restaurant_des)
    TextView tvFoodRestaurantDes;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_coupon)
    TextView mTvCoupon;
    @BindView(R.id.view_coupon_line)
    View mLineCoupon;
    @BindView(R.id.tv_package)
    TextView mTvPackage;
    @BindView(R.id.view_package_line)
    View mLinePackage;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_address)
    TextView mTvAddress;

    private CouponAdapter mCouponAdapter;

    /**
     * Current tab: 0 for coupons and 1 for packages. It is sent to the server as the list type,
     * and the response checks it to drop stale results.
     */
    private int mType = 1;

    /**
     * Stays null until the store-info request succeeds, and the call button does nothing until
     * then.
     */
    private FoodStoreInfo mFoodStoreInfo;

    /**
     * initData and requestData both read the id back with a default of -1, so a missing extra
     * becomes -1.
     */
    public static void startSelf(Context context, int id) {
        Intent intent = new Intent(context, FoodRestaurantActivity.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_restaurant);
        // Binding has to come before initView, which uses mRecyclerView. initView has to come
        // before initData, because initData's callback reaches mCouponAdapter through select.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.layout_coupon, R.id.layout_package, R.id.image_collection, R.id.image_share, R.id.tv_map_navigation, R.id.tv_call_phone})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.layout_coupon:
                select(mLineCoupon, mTvCoupon, 0);
                break;
            case R.id.layout_package:
                select(mLinePackage, mTvPackage, 1);
                break;
            case R.id.tv_call_phone:
                // The phone number comes from the store info, so a tap before it has loaded is
                // ignored.
                if (mFoodStoreInfo == null) return;
                callPhone(mFoodStoreInfo.getStoreTel());
                break;
        }
    }

    /**
     * Both tabs are reset to normal text with a hidden underline first. That way only the chosen
     * tab ends up highlighted, whichever one was active before.
     */
    private void select(View view, TextView textView, int type) {
        mTvPackage.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLinePackage.setVisibility(View.INVISIBLE);

        mTvCoupon.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        mLineCoupon.setVisibility(View.INVISIBLE);

        view.setVisibility(View.VISIBLE);
        mType = type;

        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        requestData();
    }

    private void requestData() {
        int id = getIntent().getIntExtra("ID", -1);
        // Captured so the callback knows which tab the request was made for. If the user switches
        // tabs before the reply arrives, type no longer equals mType and the older reply is thrown
        // away instead of overwriting the newer tab.
        final int type = mType;
        ShoppingRequest.getFoodInfoCoupon(id, type, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                if (type != mType) return;
                List<CouponData> data = JsonUtils.formArrayJson(resultData, new TypeToken<List<CouponData>>(){}.getType());
                List<FoodBean> list = new ArrayList<>();
                for (CouponData shopInfo : data) {
                    FoodBean foodBean = new FoodBean();
                    foodBean.setCouponData(shopInfo);
                    // Coupon-tab rows (type 0) get 2 and package-tab rows (type 1) keep 1,
                    // matching the values 1 and 2 that the click handler in initView switches on.
                    foodBean.setType(type == 0 ? 2 : type);
                    list.add(foodBean);
                }
                // Replaces the whole list, so the previous tab's rows are cleared even when the
                // new list is empty.
                mCouponAdapter.setNewData(list);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    @Override
    public void initView() {
        mCouponAdapter = new CouponAdapter(getActivity());
        mCouponAdapter.setOnItemClickListener((adapter, view, position) -> {
            FoodBean foodBean = mCouponAdapter.getItem(position);
            if (foodBean == null) return;
            // Type 1 opens the package screen and type 2 the coupon screen, both with the coupon
            // data's id. Any other value does nothing.
            switch (foodBean.getItemType()) {
                case 1:
                    FoodPackageActivity.startSelf(getActivity(), foodBean.getCouponData().getId());
                    break;
                case 2:
                    FoodCouponActivity.startSelf(getActivity(), foodBean.getCouponData().getId());
                    break;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mCouponAdapter);
    }

    private void init(FoodStoreInfo foodStoreInfo) {
        Glide.with(this).load(foodStoreInfo.getImg()).into(imageLogo);
        tvFoodRestaurantName.setText(foodStoreInfo.getStoreName());
        tvFoodRestaurantDes.setText(foodStoreInfo.getInfos());
        // Hours show as start and end joined by " ~ ". The address is the area followed directly
        // by the street address, with no separator.
        tvTime.setText(foodStoreInfo.getStratTime() + " ~ " + foodStoreInfo.getEndTime());
        mTvAddress.setText(foodStoreInfo.getAreaAddress() + foodStoreInfo.getAddress());
    }

    @Override
    public void initData() {
        int id = getIntent().getIntExtra("ID", -1);

        ShoppingRequest.getFoodStoreInfo(id, new OnHttpResponseListenerImpl(new OnHttpResponseListener() {
            @Override
            public void onHttpSuccess(int requestCode, int resultCode, String resultData) {
                mFoodStoreInfo = JsonUtils.formJson(resultData, FoodStoreInfo.class);
                // Selecting the package tab here, after the store has loaded, is what sends the
                // first list request. mType already starts at 1, so the tab and the state agree.
                select(mLinePackage, mTvPackage, 1);
                init(mFoodStoreInfo);
            }

            @Override
            public void onHttpError(int requestCode, int resultCode, Exception e) {
                e.printStackTrace();
                // If this fails, no list is requested until the user taps a tab.
                ToastUtil.makeText(getActivity(), e.getMessage());
            }
        }));
    }

    @Override
    public void initEvent() {

    }

    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

}
