/*
 * Lists the user's released coupons in two tabs, "进行中" and "已结束", each a MineCouponReleaseFragment
 * created with index 0 or 1. An add button opens CouponReleaseActivity.
 */
package jwy.xin.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import jwy.xin.R;
import jwy.xin.activity.account.fragment.MineCouponReleaseFragment;

import zuo.biao.library.base.BaseActivity;

/**我的-优惠券-发布活动
 */
public class MineCouponReleaseActivity extends BaseActivity {
    /**
     * Title order must match the fragment order in initView: index 0 is ongoing, index 1 is ended.
     */
    private final  String[] mTitles = {"进行中","已结束"};
    private ArrayList<Fragment> mFragments;
    @BindView(R.id.slidingTab)
    SlidingTabLayout mSlidingTabLayout;

    @BindView(R.id.viewPage)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_release);
        // Binding must happen before initView, which uses the bound tab layout and pager.
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        mFragments = new ArrayList<>();
        mFragments.add(MineCouponReleaseFragment.getInstance(0));
        mFragments.add(MineCouponReleaseFragment.getInstance(1));
        // Connects the pager, the titles and the two fragments; title and fragment counts are both
        // two.
        mSlidingTabLayout.setViewPager(mViewPager,mTitles,this, mFragments);

        findView(R.id.btn_add).setOnClickListener( view -> CouponReleaseActivity.startSelf(context));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }
}
