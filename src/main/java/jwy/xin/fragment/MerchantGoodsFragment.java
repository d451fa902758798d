/*
 * Shows a merchant's goods in four tabs under a MagicIndicator title bar, or a login prompt when
 * the user is not logged in. initView builds the titles and the GoodsInfoFragment pages, then asks
 * the server for per-tab counts and rewrites the titles with them. EventBus messages drive later
 * updates: login rebuilds the pages, logout shows the prompt, and a new goods message refreshes
 * the counts. getproductstratcount uses the title list and navigator that initMagicIndicator
 * creates, so it must run after it.
 */
package jwy.xin.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.AppCache;
import jwy.xin.R;
import jwy.xin.activity.ReleaseGoodsActivity;
import jwy.xin.activity.account.LoginActivity;
import jwy.xin.adapter.FragmentAdapter;
import jwy.xin.model.MessageEvent;
import jwy.xin.util.BasePresenter;
import jwy.xin.util.LogUtils;
import jwy.xin.util.LoginUtil;
import jwy.xin.util.net.RequestClient;
import jwy.xin.util.net.model.GetproductstratcountBean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantGoodsFragment extends BaseFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    /**
     * Tab titles in the same order as mFragments; the navigator adapter reads this field on each
     * call, so refilling it and calling notifyDataSetChanged relabels the tabs.
     */
    private List<String> mTitleDataList;
    /**
     * Pager pages, one per title, in title order.
     */
    private List<Fragment> mFragments;
    private FragmentAdapter adapter;
    private CommonNavigator commonNavigator;

    @Override
    protected int getViews() {
        // The immersive status bar is set up before the layout id is returned.
        ImmersionBar.with(this).init();
        return R.layout.fragment_merchant_goods;
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(MessageEvent event) {
        switch (event.getMessage()) {
            case "登录成功":
                // Login rebuilds the four pages and attaches a new adapter, so the pager shows
                // newly created pages.
                toUpdate();
                initFragments();
                adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
                viewPager.setAdapter(adapter);
                ViewPagerHelper.bind(magicIndicator, viewPager);
                break;
            case "用户退出":
                // Logout hides the content and shows the login prompt.
                tvLogin.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
            case "新增商品信息成功":
                // Refreshes the per-tab counts after a new goods message.
                getproductstratcount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Login state is re-evaluated when the fragment is shown again.
        if (!hidden) {
            toUpdate();
        }
    }

    @Override
    public void initView() {
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);

        toUpdate();

        initMagicIndicator();
        // Needs mTitleDataList and commonNavigator, created in the line above.
        getproductstratcount();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private void initMagicIndicator() {
        mTitleDataList = new ArrayList<>();

        mTitleDataList.add("售卖中");
        mTitleDataList.add("已售空");
        mTitleDataList.add("仓库中");
        mTitleDataList.add("已下架");

        initFragments();
        commonNavigator = new CommonNavigator(getContext());
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With no title list the bar shows no tabs.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#f0f87b"));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                // Tapping a title moves the pager to that tab.
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#f0f87b"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        // Binding keeps the indicator in step with swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * The type values must stay aligned with the title order: index 0 gets 1, 1 gets 2, 2 gets 3
     * and index 3 gets 0.
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new GoodsInfoFragment(1));
        mFragments.add(new GoodsInfoFragment(2));
        mFragments.add(new GoodsInfoFragment(3));
        mFragments.add(new GoodsInfoFragment(0));
    }

    private void toUpdate() {

        // Shows the content only for a logged-in user, otherwise the login prompt.
        if (LoginUtil.isLogin(getContext())) {
            tvLogin.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            tvLogin.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_login, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Opens the goods release screen, passing its title as an extra.
                Intent intent = new Intent(getContext(), ReleaseGoodsActivity.class);
                intent.putExtra("title", "发布商品");
                startActivity(intent);
                break;
            case R.id.tv_login:
                LoginActivity.actionStart(getContext());
                break;
        }
    }


    private void getproductstratcount() {
        // Counts are requested for the store id in AppCache's merchant info.
        RequestClient.getInstance(getContext()).getproductstratcount(AppCache.getMerchantInfo().getStoreId())
                .subscribe(new Observer<GetproductstratcountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint({"CheckResult", "SetTextI18n"})
                    @Override
                    public void onNext(GetproductstratcountBean httpResult) {

                        // Only a 200 status with data relabels the tabs, each title getting its
                        // count in brackets; a saling count of 3 makes the first title "售卖中(3)".
                        // The four counts map to the tabs in list order.
                        if (httpResult.getStatusCode() == 200 && httpResult.getData() != null) {

                            mTitleDataList.clear();
                            mTitleDataList.add("售卖中("+httpResult.getData().getSaling()+")");
                            mTitleDataList.add("已售空("+httpResult.getData().getSaled()+")");
                            mTitleDataList.add("仓库中("+httpResult.getData().getSalestore()+")");
                            mTitleDataList.add("已下架("+httpResult.getData().getSale()+")");
                            commonNavigator.notifyDataSetChanged();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Failures are only logged; the titles keep their previous text.
                        LogUtils.e(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
