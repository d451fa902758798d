/*
 * Shows the user's orders in six tabs over a ViewPager: all, awaiting payment, awaiting shipment,
 * awaiting receipt, awaiting review and completed. OrderAdaptor's constructor fills the activity's
 * fragments and titles lists, so the adapter must exist before initData links the tab strip and
 * selects the starting page from the ORDER_TYPE extra. Results delivered to this activity are
 * passed on to every order fragment.
 */
package jwy.xin.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.account.order.OrderFragment;
import jwy.xin.view.PagerSlidingTabStrip;

import zuo.biao.library.base.BaseActivity;

public class OrderActivity extends BaseActivity {

	private PagerSlidingTabStrip pagerSlidingTabStrip;
	private ViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();

	public static final String ORDER_TYPE = "order_type";

	/**
	 * index is a tab position, not the value given to OrderFragment: for example, 2 opens the
	 * third tab, 待发货, whose fragment was made with createInstance(3).
	 */
	public static void startSelf(Context context, int index) {
		Intent intent = new Intent(context, OrderActivity.class);
		intent.putExtra(ORDER_TYPE, index);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		//三步 初始化
		initView();
		initData();
		initEvent();
	}

	// 立即充值
	public void onRechargeClick(View view) {
	}

	@Override
	public void initView() {//必须调用
		pagerSlidingTabStrip = findView(R.id.pagerSlidingTabStrip);
		viewPager = findView(R.id.viewPager);
		// Creating the adapter appends six fragments and titles to the shared lists; a second
		// OrderAdaptor would append six more.
		viewPager.setAdapter(new OrderAdaptor(getSupportFragmentManager()));
		findView(R.id.back).setOnClickListener(v -> {
			finish();
		});
	}

	@Override
	public void initData() {//必须调用
		pagerSlidingTabStrip.setLayoutWeight(0);//每个Tab的平分的比例的weight
		pagerSlidingTabStrip.setSmoothScroll(true);//是否使用平滑移动过渡效果
		// Linking happens after initView has set the adapter, so the strip sees all six pages.
		pagerSlidingTabStrip.setViewPager(viewPager);
		pagerSlidingTabStrip.setOnTabClickListener(null);//点击Tab后会回调这个方法
		pagerSlidingTabStrip.setAutoHideBadge(true);//是否自动消失 Badge
		pagerSlidingTabStrip.addBadge(0);//增加显示 Badge
		pagerSlidingTabStrip.hideAllBadge();//隐藏所有Badge
		pagerSlidingTabStrip.hideBadge(0);//清除 Badge
		// A missing extra selects tab 0, all orders; valid values are page positions 0 to 5.
		viewPager.setCurrentItem(getIntent().getIntExtra(ORDER_TYPE, 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void initEvent() {//必须调用

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				// Every fragment gets every result, so each fragment has to check requestCode
				// itself.
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	private class OrderAdaptor extends FragmentPagerAdapter {

		public OrderAdaptor(FragmentManager fm) {
			super(fm);
			// The codes passed to createInstance skip 1, so from the second tab on a tab's
			// position and its code differ: position 1 uses 2, position 5 uses 6.
			fragments.add(OrderFragment.createInstance(0));//所有订单
			titles.add("全部");
			fragments.add(OrderFragment.createInstance(2));
			titles.add("待付款");
			fragments.add(OrderFragment.createInstance(3));
			titles.add("待发货");
			fragments.add(OrderFragment.createInstance(4));
			titles.add("待收货");
			fragments.add(OrderFragment.createInstance(5));
			titles.add("待评价");
			fragments.add(OrderFragment.createInstance(6));
			titles.add("已完成");
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Nullable @Override public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}
}
