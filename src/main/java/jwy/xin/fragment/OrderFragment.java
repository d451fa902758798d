/*
 * Shows the user's orders under six status tabs, each a pager page backed by its own
 * OrderInfoFragment. initView registers with EventBus, switches between the login prompt and the
 * content, then builds the pages and binds the tab strip to the ViewPager. A "登录成功" event
 * re-checks login and replaces the pages and adapter with new ones. A "用户退出" event hides the
 * content behind the login prompt. onViewClicked handles the search icon and the login prompt.
 */
package jwy.xin.fragment;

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

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.SearchOrderActivity;
import jwy.xin.activity.account.LoginActivity;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    //标题内容
    private String[] mTitleDataList = {"全部", "待称重","待配送","待收货","待评价","已完成"};

    /**
     * One page per title, in the same order as mTitleDataList; on login it is replaced, not
     * reused.
     */
    private List<Fragment> mFragments;
    //适配器adapter
    private FragmentAdapter adapter;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    @Override
    protected int getViews() {
        ImmersionBar.with(this).init();
        return R.layout.fragment_my_order;
    }

    /**
     * Runs on the main thread because both branches touch views. Messages are matched by exact
     * text, and any other message falls through the switch unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(MessageEvent messageEvent) {
        String message = messageEvent.getMessage();
        switch (message){
            case "登录成功":
                toUpdate();
                // A new list and adapter replace the old ones, and bind is repeated so the tab
                // strip tracks the new adapter.
                initFragments();
                adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
                viewPager.setAdapter(adapter);
                ViewPagerHelper.bind(magicIndicator, viewPager);
                break;
            // Unlike toUpdate, this hides the content without asking LoginUtil.
            case "用户退出":
                tvLogin.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Login is re-checked only when the fragment becomes hidden, not when it is shown again.
        if(hidden){
            toUpdate();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // The guard matters because EventBus throws if the same subscriber registers twice, which
        // would happen if initView runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        // Login state is applied before the pager is built; the pages are created whether or not
        // the user is logged in.
        toUpdate();
        //放入 magicIndicator view 之后再绑定ViewPager

        initMagicIndicator();

    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        initFragments();
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Six tabs here; this must match the six fragments from initFragments.
                return mTitleDataList == null ? 0 : mTitleDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //单个标签
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.WHITE);
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#f0f87b"));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setText(mTitleDataList[index]);
                // Tapping tab i selects pager page i.
                colorTransitionPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //绘制控件下方的直线
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#f0f87b"));
                return indicator;
            }
        });
        //把指示器放入MagicIndicator并设置参数
        magicIndicator.setNavigator(commonNavigator);

        // The child fragment manager keeps the pages owned by this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);

        ViewPagerHelper.bind(magicIndicator, viewPager);


    }
    /**
     * 初始化 mFragments列表里面Fragment实例化
     */
    private void initFragments() {

        mFragments = new ArrayList<>();
        // Tab index and order type diverge from index 2 on: "全部" gets 0, "待称重" gets 1, "待配送" gets
        // 3, and so on up to "已完成" with 6; the value 2 is not used.
        mFragments.add(new OrderInfoFragment(0));
        mFragments.add(new OrderInfoFragment(1));
        mFragments.add(new OrderInfoFragment(3));
        mFragments.add(new OrderInfoFragment(4));
        mFragments.add(new OrderInfoFragment(5));
        mFragments.add(new OrderInfoFragment(6));

    }

    private void toUpdate(){
        //未登录时显示登录按钮
        if (LoginUtil.isLogin(getContext()))
        {
            tvLogin.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else
        {
            tvLogin.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The search icon opens SearchOrderActivity; the login prompt opens LoginActivity.
     */
    @OnClick({R.id.image_search, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_search:
                startActivity(new Intent(getContext(), SearchOrderActivity.class));
                break;
            case R.id.tv_login:
                LoginActivity.actionStart(getContext());
                break;
        }
    }
}
