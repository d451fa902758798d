/*
 * Demo list screen that fills a recycler view with pages of test users through
 * BaseHttpRecyclerActivity. onCreate reads the range extra, runs the init steps, then starts an
 * automatic refresh on srlBaseHttpRecycler. getListAsync supplies each page as JSON after a
 * one-second delay, and parseArray turns that JSON into User objects. setList hands the users to a
 * UserAdapter. Pages from 5 on produce null instead of JSON. Tapping an item with a positive id
 * opens that user's screen.
 */
package jwy.xin.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jwy.xin.R;
import jwy.xin.activity.UserActivity;
import jwy.xin.adapter.UserAdapter;
import jwy.xin.model.User;
import jwy.xin.util.TestUtil;
import jwy.xin.view.UserView;

import zuo.biao.library.base.BaseHttpRecyclerActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.OnBottomDragListener;
import zuo.biao.library.util.JSON;

/**demo
 */
public class DemoHttpRecyclerActivity extends
		BaseHttpRecyclerActivity<User, UserView, UserAdapter> implements OnBottomDragListener {

	//启动方法<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	public static final String INTENT_RANGE = "INTENT_RANGE";
	public static final int RANGE_ALL = 0;
	public static final int RANGE_RECOMMEND = 1;

	/**用这个启动Activity，可以添加要传的参数
	 * @param context
	 * @param range
	 * @return
	 */
	public static Intent createIntent(Context context, int range) {
		return new Intent(context, DemoHttpRecyclerActivity.class)
				.putExtra(INTENT_RANGE, range);
	}
	//启动方法>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>


	private int range = RANGE_ALL;



	//初始化区(初始化)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_http_recycler_activity, this);

		//获取到传进来的数据
		intent = getIntent();
		// Missing extra leaves range at RANGE_ALL.
		range = intent.getIntExtra(INTENT_RANGE, range);


		initView();
		initData();
		initEvent();

		// The refresh is started only after the init steps so the views and listeners already
		// exist.
		srlBaseHttpRecycler.autoRefresh();
	}


	@Override
	public void initView() {
		super.initView();
	}


	/**设置数据
	 * @param list
	 */
	@Override
	public void setList(final List<User> list) {
		// createAdapter builds the UserAdapter with this Activity's context; refreshAdapter passes
		// it the new list.
		setList(new AdapterCallBack<UserAdapter>() {

			@Override
			public UserAdapter createAdapter() {
				return new UserAdapter(context);
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
			}

		});
	}


	@Override
	public void initData() {
		super.initData();
	}


	@Override
	public void getListAsync(final int page) {
		// 模拟延迟返回测试数据，第5页起无数据
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Replies with -page as the request code; pages 0 to 4 carry 10 users from
				// TestUtil as JSON, and page 5 or later sends null.
				onHttpResponse(-page, page >= 5 ? null : JSON.toJSONString(TestUtil.getUserList(page, 10)), null);
			}
		}, 1000);
	}

	@Override
	public List<User> parseArray(String json) {
		// Converts the JSON text from getListAsync back into a list of User.
		return JSON.parseArray(json, User.class);
	}

	@Override
	public void initEvent() {
		super.initEvent();
	}


	/**
	 * 响应底部拖拽事件
	 */
	@Override
	public void onDragBottom(boolean rightToLeft) {
		// A right-to-left drag is ignored; only the opposite direction closes the screen.
		if (rightToLeft) {
			return;
		}
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only ids greater than 0 open UserActivity, so items with id 0 or below do nothing when
		// clicked.
		if (id > 0) {
			toActivity(UserActivity.createIntent(context, id));
		}

	}


}
