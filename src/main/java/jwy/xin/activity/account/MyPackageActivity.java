/*
 * Shows three MineCouponFragment tabs labelled usable, used and expired, built the same way as the
 * coupon screen but with 1 instead of 0 as each fragment's first argument. The second argument is
 * the tab index 0 to 2, matching the order of mTitles. setViewPager joins the tab strip and pager
 * from the title array and fragment list, so their lengths must match.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import jwy.xin.R;
import jwy.xin.activity.account.fragment.MineCouponFragment;

import zuo.biao.library.base.BaseActivity;

public class MyPackageActivity extends BaseActivity {
	private final String[] mTitles = { "可使用", "已使用", "已失效" };

	private ArrayList<Fragment> mFragments;

	@BindView(R.id.slidingTab)
	SlidingTabLayout mSlidingTabLayout;//tab框
	@BindView(R.id.viewPage)
	ViewPager mViewPager;

	public static void startSelf(Context context) {
		Intent intent = new Intent(context, MyPackageActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_package);
		ButterKnife.bind(this);
		//三步 初始化
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initView() {
		mFragments = new ArrayList<>();
		mFragments.add(MineCouponFragment.getInstance(1, 0));
		mFragments.add(MineCouponFragment.getInstance(1, 1));
		mFragments.add(MineCouponFragment.getInstance(1, 2));
		mSlidingTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);//需要ViewPager 与之关联
	}

	@Override
	public void initData() {//必须调用

	}

	@Override
	public void initEvent() {//必须调用

	}

}
