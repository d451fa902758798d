/*
 * Shows a logged-in user's cart as two swipeable pages with a matching tab strip and a market
 * label. initView first switches between the login prompt and the content, then builds the child
 * fragments, binds the tab strip to the ViewPager and hides the address label. initListener hides
 * the label again on every page change and makes it open SelectMarketActivity. The chosen market
 * comes back through onActivityResult, which reads it from AppCache, shows its name and posts a
 * MessageEvent for subscribers elsewhere. setAddress does the same sync from AppCache on demand,
 * falling back to the selected community when no market is cached.
 */
package jwy.xin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.market.SelectMarketActivity;
import jwy.xin.activity.market.bean.CommunityList;
import jwy.xin.activity.shoppingcard.ShopCartActivity;
import jwy.xin.adapter.FragmentAdapter;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LoginUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Shopping-cart screen with two tab pages (mall, market) and a market address label. When hosted inside
 * ShopCartActivity it also shows a back button.
 */
public class MyShopCartFragment extends BaseFragment {


    /**
     * Request code checked in onActivityResult, so only results from the market picker update the
     * label.
     */
    private static final int SELECT_MARKET_REQUEST_CODE = 1000;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.back)
    ImageView mBack;

    /**
     * Returns a new fragment only when LoginUtil.isLogin(context, true) reports a login; otherwise
     * returns null, so callers must check the result before adding it.
     */
    public static MyShopCartFragment createInstance(Context context) {
        if (LoginUtil.isLogin(context, true)) {
            return new MyShopCartFragment();
        }
        return null;
    }

    /**
     * Initialises ImmersionBar for this fragment as a side effect of supplying the layout id.
     */
    @Override
    protected int getViews() {
        ImmersionBar.with(this).init();
        return R.layout.fragment_my_shop_cart;
    }

    //标题内容
    private String[] mTitleDataList = {"商城", "市场"};

    /**
     * Child pages in tab order; rebuilt from scratch by initFragments each time initMagicIndicator
     * runs.
     */
    private List<Fragment> mFragments;
    //适配器adapter
    private FragmentAdapter adapter;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    @Override
    public void initView() {
        // The login check runs before the pager is built, so a logged-out user sees only the login
        // prompt while the hidden content is still set up.
        toUpdate();
        //放入 magicIndicator view 之后再绑定ViewPager
        initMagicIndicator();
        FragmentActivity activity = getActivity();
        // The back arrow is made visible only when the host is ShopCartActivity, and tapping it
        // finishes that activity; in other hosts the arrow keeps its layout visibility.
        if(activity instanceof ShopCartActivity){
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(v -> {
                activity.finish();
            });
        }

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    //在地址栏中显示最终选择的地址
    public void setAddress(){
        // With no market cached, show the selected community's text if one exists; otherwise the
        // label is left unchanged.
        if(AppCache.getMarket() == null){
            CommunityList data = AppCache.getSelectCommunity();
            if(data != null){
                tv_address.setText(data.getString());
            }
        }else{
            // Posts the MessageEvent only when the label already shows a different, non-empty
            // name; e.g. label "A" with cached market "B" posts once and then shows "B", while an
            // empty label, or "B" again, posts nothing.
            if(!TextUtils.isEmpty(tv_address.getText()) &&
                   !TextUtils.equals(tv_address.getText(),AppCache.getMarket().getMarketName())){
                EventBus.getDefault().post(new MessageEvent("付款成功"));
            }
            tv_address.setText(AppCache.getMarket().getMarketName());
        }
    }


    @SuppressLint("SetTextI18n")
    private void toUpdate(){
        //未登录时显示登录按钮
        if (LoginUtil.isLogin(getContext()))
        {
            // Logged in: hide the login prompt and show the pager content; the else branch does
            // the reverse.
            tvLogin.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else
        {
            tvLogin.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

    }



    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        // Fragments must exist before the FragmentAdapter below is created, since it is handed
        // mFragments.
        initFragments();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles array, two here; it must equal the number of
                // fragments from initFragments so each tab has a page.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //单个标签
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#f0f87b"));
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setText(mTitleDataList[index]);
                // Tapping tab i selects pager page i; ViewPagerHelper.bind below makes the strip
                // follow swipes in the other direction.
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //绘制控件下方的直线
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the tab text and uses the same yellow as the
                // selected title.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#f0f87b"));
                return indicator;
            }
        });
        //把指示器放入MagicIndicator并设置参数
        magicIndicator.setNavigator(commonNavigator);
        // Uses the child fragment manager, so the pages are owned by this fragment rather than the
        // host activity.
        adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // The label starts hidden; nothing in this class makes it visible, and onPageSelected
        // hides it again.
        tv_address.setVisibility(View.GONE);

    }

    @Override
    public void initListener() {
        // Only onPageSelected does work; the scroll callbacks are left empty.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tv_address.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tapping the label opens the market picker for a result under SELECT_MARKET_REQUEST_CODE.
        tv_address.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SelectMarketActivity.class);
            startActivityForResult(intent,SELECT_MARKET_REQUEST_CODE);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both RESULT_OK and the matching request code; the new market is read from
        // AppCache, not from the returned Intent.
        if(resultCode == Activity.RESULT_OK && requestCode == SELECT_MARKET_REQUEST_CODE){
            tv_address.setText(AppCache.getMarket().getMarketName());
            EventBus.getDefault().post(new MessageEvent("付款成功"));
        }
    }

    /**
     * 初始化 mFragments列表里面Fragment实例化
     */
    private void initFragments() {

        mFragments = new ArrayList<>();
        // Page 0 (mall tab) is ShopCartInfoFragment with argument 1, and page 1 (market tab) is
        // GoodsShopCartInfoFragment with argument 0; this order must match mTitleDataList.
        mFragments.add(new ShopCartInfoFragment(1));
        mFragments.add(new GoodsShopCartInfoFragment(0));
    }
}
